/*
 * Holds three integer counts of the budget: earned, used and remaining.
 */
package ro.prirefen.parent.network.model

data class BudgetResponse(
    val earned: Int,
    val used: Int,
    val remaining: Int
)
