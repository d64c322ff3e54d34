package ro.prirefen.parent

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: the README's start command. Starts the backend stand-in with its seed, then the
 * launcher activity under Robolectric, and prints which screen opened and what it shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val stub = Backend.stub
        println("Backend stand-in at ${stub.baseUrl()}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { splash.isFinishing }
        val intent = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        waitUntil { true }
        println("Screen opened: ${screen.simpleName}")
        texts(activity.window.decorView).filter { it.isNotBlank() }.forEach { println("  | $it") }
    }
}
