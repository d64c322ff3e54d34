/*
 * Response body wrapping the single ChildDto that a create call returns.
 */
package ro.prirefen.parent.network.model

data class CreateChildResponse(
    val child: ChildDto
)
