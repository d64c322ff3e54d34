/*
 * Holds only a status string returned after an approval.
 */
package ro.prirefen.parent.network.model

data class ApproveResponse(
    val status: String
)
