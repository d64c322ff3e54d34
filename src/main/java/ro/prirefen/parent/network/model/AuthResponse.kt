/*
 * Bundles the parent's data with an access token and refresh token.
 */
package ro.prirefen.parent.network.model

data class AuthResponse(
    val parent: ParentDto,
    val accessToken: String,
    val refreshToken: String
)
