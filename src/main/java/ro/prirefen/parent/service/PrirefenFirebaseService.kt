/*
 * Handles Firebase Cloud Messaging events for the parent app by sending refreshed device tokens to
 * the backend and turning incoming data messages into tappable system notifications. onNewToken
 * reads the stored access token and posts the new FCM token on a background coroutine only when an
 * access token exists, dropping any failure. onMessageReceived branches on the "type" data field,
 * builds a title and body, and passes them to showNotification. showNotification posts on
 * MainActivity's channel with an intent that reopens MainActivity. Notification ids come from the
 * completion id or a fixed hash, so a repeated completion or a repeated protection alert replaces
 * the earlier notification.
 */
package ro.prirefen.parent.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ro.prirefen.parent.MainActivity
import ro.prirefen.parent.R
import ro.prirefen.parent.data.TokenManager
import ro.prirefen.parent.network.RetrofitClient
import ro.prirefen.parent.network.model.FcmTokenRequest

class PrirefenFirebaseService : FirebaseMessagingService() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later token uploads, and
     * the IO dispatcher runs the network call off the main thread.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onNewToken(token: String) {
        // Only the first 20 characters of the token reach the log.
        Log.d("PRIREFEN_FCM", "onNewToken: ${token.take(20)}...")
        super.onNewToken(token)
        serviceScope.launch {
            try {
                // first() takes a single current value, and with no access token the upload is
                // skipped, so this FCM token is not sent.
                val accessToken = TokenManager.getInstance(applicationContext)
                    .getAccessToken().first() ?: return@launch
                RetrofitClient.apiService.updateFcmToken(
                    "Bearer $accessToken",
                    FcmTokenRequest(token)
                )
            } catch (_: Exception) {}
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Log.d("PRIREFEN_FCM", "onMessageReceived: ${message.data}")
        super.onMessageReceived(message)
        // Messages without a type are ignored, and unknown types fall through the when without
        // showing anything.
        val type = message.data["type"] ?: return
        val childName = message.data["childName"] ?: ""
        val taskName = message.data["taskName"] ?: ""

        when (type) {
            "TASK_PENDING" -> {
                val id = notificationId(message)
                showNotification(
                    id = id,
                    title = "Task completat de $childName",
                    body = taskName.ifEmpty { "Verifică și aprobă!" }
                )
            }
            "PROTECTION_DISABLED" -> {
                // A fixed id means each new protection alert replaces the previous one instead of
                // adding another.
                val id = "PROTECTION_DISABLED".hashCode()
                showNotification(
                    id = id,
                    title = "⚠️ Protecție dezactivată",
                    body = "${childName.ifEmpty { "Copilul" }} a dezactivat serviciul de monitorizare Prirefen"
                )
            }
        }
    }

    private fun showNotification(id: Int, title: String, body: String) {
        val tapIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Using the notification id as the request code with FLAG_UPDATE_CURRENT keeps one
        // PendingIntent per id. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            this, id, tapIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, MainActivity.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        val nm = ContextCompat.getSystemService(this, NotificationManager::class.java)
        // If the manager is null, nothing is posted.
        nm?.notify(id, notification)
    }

    // Falls back to the current time when the message carries no completion id
    private fun notificationId(message: RemoteMessage): Int {
        val completionId = message.data["completionId"]
        // Equal completion ids give equal hashes, so one completion updates a single notification.
        // Otherwise the millisecond clock is truncated to its low 32 bits by toInt.
        return completionId?.hashCode() ?: System.currentTimeMillis().toInt()
    }

}
