/*
 * Wraps a list of ActiveTaskDto entries under the tasks key.
 */
package ro.prirefen.parent.network.model

data class ActiveTasksResponse(
    val tasks: List<ActiveTaskDto>
)
