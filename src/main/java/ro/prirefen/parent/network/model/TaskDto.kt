/*
 * Task record whose snake_case JSON keys reward_minutes and verify_method map onto camelCase
 * fields through Gson annotations.
 */
package ro.prirefen.parent.network.model

import com.google.gson.annotations.SerializedName

data class TaskDto(
    val id: String,
    val name: String,
    val category: String,
    @SerializedName("reward_minutes") val rewardMinutes: Int,
    @SerializedName("verify_method") val verifyMethod: String
)
