/*
 * Request body that sends the refresh token string with a logout call.
 */
package ro.prirefen.parent.network.model

data class LogoutRequest(
    val refreshToken: String
)
