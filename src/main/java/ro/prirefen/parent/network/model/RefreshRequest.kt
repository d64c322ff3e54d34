/*
 * Request body carrying a single refresh token string.
 */
package ro.prirefen.parent.network.model

data class RefreshRequest(
    val refreshToken: String
)
