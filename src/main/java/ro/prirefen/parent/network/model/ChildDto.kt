/*
 * Describes a child with a nullable age; SerializedName maps the snake_case JSON keys, and weekly
 * used and base minutes default to zero.
 */
package ro.prirefen.parent.network.model

import com.google.gson.annotations.SerializedName

data class ChildDto(
    val id: String,
    val name: String,
    val age: Int?,
    @SerializedName("weekly_budget") val weeklyBudget: Int,
    @SerializedName("weekly_used") val weeklyUsed: Int = 0,
    @SerializedName("base_weekly_minutes") val baseWeeklyMinutes: Int = 0
)
