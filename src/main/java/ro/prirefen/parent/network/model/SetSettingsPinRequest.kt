/*
 * Request body holding a single settings PIN string, serialized by field name.
 */
package ro.prirefen.parent.network.model

data class SetSettingsPinRequest(val pin: String)
