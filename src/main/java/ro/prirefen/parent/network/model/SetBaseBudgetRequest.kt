/*
 * Request body that sets a base budget as a whole number of minutes.
 */
package ro.prirefen.parent.network.model

data class SetBaseBudgetRequest(
    val minutes: Int
)
