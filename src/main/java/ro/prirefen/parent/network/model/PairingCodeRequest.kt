/*
 * Request body naming, by id, the child a pairing code is requested for.
 */
package ro.prirefen.parent.network.model

data class PairingCodeRequest(
    val childId: String
)
