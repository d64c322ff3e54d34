/*
 * Response with a pairing code, its expiry as a raw string, and a child app URL that may be null.
 */
package ro.prirefen.parent.network.model

data class PairingCodeResponse(
    val code: String,
    val expiresAt: String,
    val childAppUrl: String?
)
