/*
 * Plain record of a parent's id, name and email, all three non-null strings.
 */
package ro.prirefen.parent.network.model

data class ParentDto(
    val id: String,
    val name: String,
    val email: String
)
