package ro.prirefen.parent

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.prirefen.parent.data.TokenManager

fun tokens(): TokenManager = TokenManager.getInstance(RuntimeEnvironment.getApplication())

/** Runs the main looper until [done] holds; network and DataStore work finish on other threads. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(10)
    }
}
