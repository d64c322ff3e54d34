/*
 * Describes one pending completion: the task and its category, the child who submitted it, the
 * submission time, an optional photo and the reward in minutes.
 */
package ro.prirefen.parent.network.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the snake_case JSON keys onto these camelCase properties, and the submission
 * time stays a raw string.
 */
data class PendingCompletionDto(
    @SerializedName("completion_id") val completionId: String,
    @SerializedName("task_name") val taskName: String,
    val category: String,
    @SerializedName("child_id") val childId: String,
    @SerializedName("child_name") val childName: String,
    @SerializedName("submitted_at") val submittedAt: String,
    val photoUrl: String?,
    @SerializedName("reward_minutes") val rewardMinutes: Int
)
