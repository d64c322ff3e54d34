/*
 * Tests PrirefenFirebaseService against the stub backend. A new messaging token must be sent for
 * the logged-in parent. TASK_PENDING messages post one notification per completionId, with a
 * fallback text when no task name is given. Of two PROTECTION_DISABLED alerts, only the later one
 * should be left. Messages with no type or an unknown type post nothing. The service helper builds
 * MainActivity first so the notification channel exists, then creates the service. posted() reads
 * every notification and checks its channel and tap target.
 */
package ro.prirefen.parent.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.prirefen.parent.Backend
import ro.prirefen.parent.MainActivity
import ro.prirefen.parent.SEED_EMAIL
import ro.prirefen.parent.waitUntil

@RunWith(RobolectricTestRunner::class)
class PrirefenFirebaseServiceTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val nm get() = app.getSystemService(NotificationManager::class.java)

    /** As on a device: the parent has opened the app once (which creates the channel) and allowed notifications. */
    private fun service(): PrirefenFirebaseService {
        Backend.reset()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Building the activity runs createNotificationChannel. The permission is granted first,
        // so no request is made.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        return Robolectric.buildService(PrirefenFirebaseService::class.java).create().get()
    }

    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("x").apply { data.forEach { (k, v) -> addData(k, v) } }.build()

    /** Posted notifications by title -> text; each on an existing channel, opening MainActivity. */
    private fun posted(): Map<String, String> = shadowOf(nm).allNotifications.associate { n ->
        assertNotNull("channel ${n.channelId} exists", nm.getNotificationChannel(n.channelId))
        assertEquals("prirefen_parent", n.channelId)
        // The PendingIntent's saved intent must open MainActivity when the notification is tapped.
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component?.className)
        n.extras.getCharSequence(Notification.EXTRA_TITLE).toString() to
            n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    }

    @Test
    fun newTokenIsSentForTheLoggedInParent() {
        val service = service()
        service.onNewToken("tok")
        // The token is sent asynchronously, so the test polls until the stub has recorded it for
        // the seeded parent.
        waitUntil { Backend.stub.fcmToken(SEED_EMAIL) == "tok" }
    }

    @Test
    fun taskPendingNotifiesOncePerCompletion() {
        val service = service()
        val pending = arrayOf("type" to "TASK_PENDING", "childName" to "Maria", "completionId" to "cmp1")
        service.onMessageReceived(message(*pending, "taskName" to "Strânge-ți camera"))
        // The repeated completionId must not add a second notification.
        service.onMessageReceived(message(*pending, "taskName" to "Strânge-ți camera"))
        // This message has no taskName, so the expected text is the fallback.
        service.onMessageReceived(message("type" to "TASK_PENDING", "childName" to "Andrei", "completionId" to "cmp2"))
        assertEquals(
            mapOf("Task completat de Maria" to "Strânge-ți camera", "Task completat de Andrei" to "Verifică și aprobă!"),
            posted()
        )
    }

    @Test
    fun protectionAlertReplacesThePreviousAndOtherMessagesPostNothing() {
        val service = service()
        service.onMessageReceived(message("type" to "PROTECTION_DISABLED", "childName" to "Maria"))
        service.onMessageReceived(message("type" to "PROTECTION_DISABLED", "childName" to "Andrei"))
        // A message without a type, and the one with an unknown type below, must post nothing.
        service.onMessageReceived(message("childName" to "Maria", "completionId" to "cmp1"))
        service.onMessageReceived(message("type" to "SOMETHING_ELSE", "childName" to "Maria"))
        assertEquals(
            mapOf("⚠️ Protecție dezactivată" to "Andrei a dezactivat serviciul de monitorizare Prirefen"),
            posted()
        )
    }
}
