/*
 * The JSON body for auth/login; Gson uses these property names as the field names.
 */
package ro.prirefen.parent.network.model

data class LoginRequest(
    val email: String,
    val password: String
)
