/*
 * Request body for creating a child: a required name and an optional age that may be null.
 */
package ro.prirefen.parent.network.model

data class CreateChildRequest(
    val name: String,
    val age: Int?
)
