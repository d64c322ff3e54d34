/*
 * Request body carrying one FCM token string under the key fcmToken.
 */
package ro.prirefen.parent.network.model

data class FcmTokenRequest(val fcmToken: String)
