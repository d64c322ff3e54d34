package ro.prirefen.parent

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.prirefen.parent.data.TokenManager
import ro.prirefen.stub.BackendStub

fun tokens(): TokenManager = TokenManager.getInstance(RuntimeEnvironment.getApplication())

/** The seeded parent in stubs/seed.json. */
const val SEED_EMAIL = "ana@example.ro"
const val SEED_PASSWORD = "Parola123"
const val SEED_TOKEN = "seed-token-ana"

/**
 * The backend stand-in from stubs/, one per test JVM, with the app's base-URL setting pointed at
 * it before RetrofitClient is first used.
 */
object Backend {
    val stub: BackendStub by lazy {
        BackendStub.start(0, Paths.get("stubs/seed.json")).also {
            System.setProperty("prirefen.api.url", it.baseUrl())
        }
    }

    /** Fresh seed state; logged in as the seeded parent when [loggedIn], else no token stored. */
    fun reset(loggedIn: Boolean = true): BackendStub {
        // Material keeps the current snackbar in a process-wide SnackbarManager, which Robolectric
        // does not reset between tests: one left current by the previous test would make this
        // test's first snackbar wait behind it, held only weakly, and a GC meanwhile loses it.
        Class.forName("com.google.android.material.snackbar.SnackbarManager")
            .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
        stub.reset()
        runBlocking {
            tokens().clearTokens()
            if (loggedIn) {
                tokens().saveTokens(SEED_TOKEN, "refresh")
                tokens().saveParentName("Ana Popescu")
            }
        }
        return stub
    }
}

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

/**
 * Runs the clock past a long snackbar's time, so the shown one is gone before the next is shown:
 * one shown while another is current waits behind it, held only weakly, and a GC can lose it.
 */
fun letSnackbarTimeOut() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

/** Lets any request or reply that should not have been made reach the stub and the screen. */
fun settle() = repeat(30) { waitUntil { true }; Thread.sleep(10) }

/** Every shown text under [view], depth first. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextInputLayout -> listOf("${view.hint}: ${view.editText?.text}")
    view is TextView -> listOf(view.text.toString())
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
