/*
 * Two kinds of row for the task list: a category header or one wrapped task.
 */
package ro.prirefen.parent.ui.tasks

import ro.prirefen.parent.network.model.ActiveTaskDto

sealed class TaskListItem {
    data class Header(val category: String) : TaskListItem()
    data class Task(val task: ActiveTaskDto) : TaskListItem()
}
