/*
 * Pairs a task with a child; reward optional, frequency defaults to daily.
 */
package ro.prirefen.parent.network.model

data class ActivateTaskRequest(
    val taskId: String,
    val childId: String,
    val minutesReward: Int? = null,
    val frequency: String = "daily"
)
