/*
 * Response body holding the list of child records, each a ChildDto.
 */
package ro.prirefen.parent.network.model

data class ChildrenResponse(
    val children: List<ChildDto>
)
