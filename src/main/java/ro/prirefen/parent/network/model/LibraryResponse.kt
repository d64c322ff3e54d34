/*
 * Response body that maps each string key to its own list of tasks.
 */
package ro.prirefen.parent.network.model

data class LibraryResponse(val tasks: Map<String, List<TaskDto>>)
