/*
 * Holds only the id of the activated child task.
 */
package ro.prirefen.parent.network.model

data class ActivateTaskResponse(
    val childTaskId: String
)
