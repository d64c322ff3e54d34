/*
 * Gson-read reply carrying a success flag and the weekly base minutes.
 */
package ro.prirefen.parent.network.model

import com.google.gson.annotations.SerializedName

data class SetBaseBudgetResponse(
    val ok: Boolean,
    @SerializedName("baseWeeklyMinutes") val baseWeeklyMinutes: Int
)
