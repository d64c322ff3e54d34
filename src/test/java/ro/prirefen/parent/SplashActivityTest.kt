/*
 * Checks SplashActivity's routing: an empty token store leads to LoginActivity, and a stored token
 * leads to MainActivity. openedBySplash waits until the splash finishes, because the token is read
 * in a coroutine, then returns the class name of the activity it started.
 */
package ro.prirefen.parent

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.prirefen.parent.ui.auth.LoginActivity

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private fun openedBySplash(): String? {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun withoutTokenOpensLogin() {
        runBlocking { tokens().clearTokens() }
        assertEquals(LoginActivity::class.java.name, openedBySplash())
    }

    @Test
    fun withStoredTokenOpensMain() {
        // Any non-null token is enough, since the splash never contacts the server.
        runBlocking { tokens().saveTokens("access", "refresh") }
        assertEquals(MainActivity::class.java.name, openedBySplash())
    }
}
