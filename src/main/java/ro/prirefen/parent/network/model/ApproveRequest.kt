/*
 * Approves or rejects a completion, with an optional rejection reason.
 */
package ro.prirefen.parent.network.model

data class ApproveRequest(
    val completionId: String,
    val approved: Boolean,
    val rejectionReason: String? = null
)
