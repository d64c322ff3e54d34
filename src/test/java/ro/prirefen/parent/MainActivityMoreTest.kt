/*
 * Robolectric tests for MainActivity's More sheet and its startup work. They check that the sheet
 * opens without changing the current tab, that its link items start ACTION_VIEW intents, and that
 * the about item shows a dialog. They also check that a confirmed logout clears the stored tokens
 * and restarts on the login screen, and that the notification channel and the refusal snackbar
 * appear. Each test calls Backend.reset first, so it starts with the seeded parent logged in.
 * waitUntil drives the main looper, because network and DataStore work finish on other threads.
 */
package ro.prirefen.parent

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ro.prirefen.parent.ui.auth.LoginActivity
import ro.prirefen.parent.ui.home.snackbars
import ro.prirefen.parent.ui.more.MoreMenuBottomSheet

@RunWith(RobolectricTestRunner::class)
class MainActivityMoreTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The permission is granted before creation, so MainActivity's permission check passes and it
     * makes no request. setup() drives the activity through create, start and resume.
     */
    private fun main(): MainActivity {
        Backend.reset()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Opens the More sheet through the bottom navigation and returns its view. */
    private fun MainActivity.openMore(): View {
        // Setting selectedItemId runs the listener as a tap would. For the more item the listener
        // returns false, so the selected tab does not change.
        findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.moreMenu
        // show() commits the sheet's transaction asynchronously, so the test waits until the
        // fragment is attached and its view exists.
        waitUntil { (supportFragmentManager.findFragmentByTag(MoreMenuBottomSheet.TAG) as? MoreMenuBottomSheet)?.view != null }
        return supportFragmentManager.findFragmentByTag(MoreMenuBottomSheet.TAG)!!.requireView()
    }

    private fun nextStarted(): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue, so it is kept in
        // `started` rather than read a second time.
        waitUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    @Test
    fun moreSheetOpensOverCurrentTabWithLinksAndAbout() {
        val a = main()
        val nav = a.findViewById<BottomNavigationView>(R.id.bottom_nav)
        nav.selectedItemId = R.id.tasksFragment
        // Both link items are tried in turn. Each pass checks that the tasks tab (page 1) is still
        // selected, opens the link, and waits for the sheet to close before the next pass.
        for ((item, url) in listOf(
            R.id.item_terms to "https://parental-app.example/termeni-conditii.html",
            R.id.item_privacy to "https://parental-app.example/politica-confidentialitate.html",
        )) {
            val sheet = a.openMore()
            assertEquals(R.id.tasksFragment, nav.selectedItemId)
            assertEquals(1, a.findViewById<ViewPager2>(R.id.view_pager).currentItem)
            sheet.findViewById<View>(item).performClick()
            val intent = nextStarted()
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
            // Without this wait, the next openMore could find the old sheet by its tag before it
            // was removed.
            waitUntil { a.supportFragmentManager.findFragmentByTag(MoreMenuBottomSheet.TAG) == null }
        }
        a.openMore().findViewById<View>(R.id.item_about).performClick()
        // The about item shows an AlertDialog. Robolectric records it as the latest dialog, and
        // the test checks the opening text of its message.
        val about = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(about.isShowing)
        assertTrue(about.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Versiunea 1.0"))
    }

    @Test
    fun logoutAfterConfirmingClearsTokensAndOpensLoginOnNewTask() {
        val a = main()
        a.openMore().findViewById<View>(R.id.item_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val intent = nextStarted()
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        // The flags are compared exactly, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
        runBlocking {
            // Logout must clear the stored parent name as well as the access token.
            assertNull(tokens().getAccessToken().first())
            assertNull(tokens().getParentName().first())
        }
    }

    @Test
    fun createsChannelAndExplainsRefusedNotifications() {
        Backend.reset()
        // Denying the permission makes the activity's check fail, so it launches the permission
        // request.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The activity should have created the channel under the same id as
        // MainActivity.CHANNEL_ID.
        val channel = a.getSystemService(NotificationManager::class.java).getNotificationChannel("prirefen_parent")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel!!.importance)

        // Robolectric records the request made by the ActivityResult launcher.
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Delivering DENIED here passes through the activity's result registry to the registered
        // callback, which shows the snackbar.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil { snackbars(a).isNotEmpty() }
        assertEquals(a.getString(R.string.msg_notifications_denied_parent), snackbars(a).first())
    }
}
