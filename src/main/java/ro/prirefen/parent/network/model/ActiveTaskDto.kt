/*
 * Describes one active task; SerializedName maps the snake_case JSON keys reward_minutes and
 * verify_method onto camelCase properties.
 */
package ro.prirefen.parent.network.model

import com.google.gson.annotations.SerializedName

data class ActiveTaskDto(
    val id: String,
    val name: String,
    val category: String,
    @SerializedName("reward_minutes") val rewardMinutes: Int,
    @SerializedName("verify_method") val verifyMethod: String,
    val frequency: String = "daily"
)
