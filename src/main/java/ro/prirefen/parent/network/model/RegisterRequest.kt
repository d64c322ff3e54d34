/*
 * The JSON body for auth/register, serialized by Gson under these property names.
 */
package ro.prirefen.parent.network.model

data class RegisterRequest(
    val name: String,
    val email: String,
    val password: String
)
