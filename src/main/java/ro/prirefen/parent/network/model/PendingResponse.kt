/*
 * Response body holding the list of pending completions.
 */
package ro.prirefen.parent.network.model

data class PendingResponse(
    val pending: List<PendingCompletionDto>
)
