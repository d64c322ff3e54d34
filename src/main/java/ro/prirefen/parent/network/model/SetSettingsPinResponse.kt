/*
 * Response holding only a success flag for a settings PIN update.
 */
package ro.prirefen.parent.network.model

data class SetSettingsPinResponse(val ok: Boolean)
