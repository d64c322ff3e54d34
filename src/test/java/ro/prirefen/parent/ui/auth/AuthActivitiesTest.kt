/*
 * Drives the register and login screens under Robolectric against the stub backend. Each test
 * resets the backend, builds the activity, types into fields with fill and presses a button with
 * click. A successful submit is checked by landsOnMain, which waits for the activity to finish,
 * inspects the next started intent and reads the stored tokens. A failed one is checked through
 * the TextInputLayout errors, a snackbar text, the progress bar's visibility and an access token
 * that is still null.
 */
package ro.prirefen.parent.ui.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.prirefen.parent.Backend
import ro.prirefen.parent.MainActivity
import ro.prirefen.parent.R
import ro.prirefen.parent.SEED_EMAIL
import ro.prirefen.parent.SEED_PASSWORD
import ro.prirefen.parent.tokens
import ro.prirefen.parent.ui.home.snackbars
import ro.prirefen.parent.waitUntil

@RunWith(RobolectricTestRunner::class)
class AuthActivitiesTest {

    /**
     * Sets each (view id, text) pair in order; an id that does not resolve in this layout fails
     * with a null pointer exception on the assignment.
     */
    private fun Activity.fill(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> findViewById<TextView>(id).text = text }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.progress() = findViewById<View>(R.id.progressBar).visibility
    /**
     * Null when the layout shows no error, so comparing against null asserts that the field passed
     * validation.
     */
    private fun Activity.error(til: Int) = findViewById<TextInputLayout>(til).error?.toString()

    /**
     * Waits for at least one snackbar, then returns the first text found in the window's view
     * tree.
     */
    private fun Activity.snackbar(): String {
        waitUntil { snackbars(this).isNotEmpty() }
        return snackbars(this).first()
    }

    /**
     * Reads the stored access token once, blocking the test thread; null means no session was
     * saved.
     */
    private fun access() = runBlocking { tokens().getAccessToken().first() }

    /** Waits for the auth call to open the main screen on a new task; returns the saved name. */
    private fun Activity.landsOnMain(): String? {
        // The checks below need the asynchronous auth call to have finished, and the activity
        // finishing is what marks that here.
        waitUntil { isFinishing }
        val started = shadowOf(this).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The flags are compared exactly, so both must be set and no others; together they make
        // the main screen start a task of its own with the old one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
        assertNotNull(access())
        assertNotNull(runBlocking { tokens().getRefreshToken().first() })
        return runBlocking { tokens().getParentName().first() }
    }

    @Test
    fun newParentRegistersAndLandsOnMain() {
        Backend.reset(loggedIn = false)
        val a = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // The name has surrounding spaces, and landsOnMain must return it trimmed.
        a.fill(R.id.etName to " Ion Ionescu ", R.id.etEmail to "ion@example.ro", R.id.etPassword to "Secret123")
        a.click(R.id.btnRegister)
        assertEquals("Ion Ionescu", a.landsOnMain())
    }

    @Test
    fun registerFieldErrorsShowWithoutRequest() {
        Backend.reset(loggedIn = false)
        val a = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val required = a.getString(R.string.error_field_required)
        // Expected errors for a case where only the password fails: no name or email error, and
        // the given string on the password layout.
        fun pw(id: Int) = Triple(null, null, a.getString(id))
        // (name, email, password) -> their errors
        val cases = listOf(
            Triple("", "", "") to Triple(required, required, required),
            Triple("Ion", "ion@", "Secret123") to Triple(null, a.getString(R.string.error_email_invalid), null),
            Triple("Ion", "i@x.ro", "Sec12") to pw(R.string.error_password_too_short),
            Triple("Ion", "i@x.ro", "Secretxyz") to pw(R.string.error_password_no_digit),
            Triple("Ion", "i@x.ro", "secret123") to pw(R.string.error_password_no_uppercase),
        )
        // One activity is reused for all cases; fill overwrites all three fields each time, so
        // each click must replace or clear the previous case's errors.
        for ((input, expected) in cases) {
            a.fill(R.id.etName to input.first, R.id.etEmail to input.second, R.id.etPassword to input.third)
            a.click(R.id.btnRegister)
            assertEquals(expected, Triple(a.error(R.id.tilName), a.error(R.id.tilEmail), a.error(R.id.tilPassword)))
            // No request: the progress bar is shown synchronously when one starts.
            assertEquals(View.GONE, a.progress())
        }
        waitUntil { true }
        // No case started another activity, so none of the invalid inputs reached the main screen.
        assertNull(shadowOf(a).nextStartedActivity)
        // No token was stored by any of the rejected submits.
        assertNull(access())
    }

    @Test
    fun registerWithTakenEmailShowsServerError() {
        Backend.reset(loggedIn = false)
        val a = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        a.fill(R.id.etName to "Alta Ana", R.id.etEmail to SEED_EMAIL, R.id.etPassword to "Parola999")
        a.click(R.id.btnRegister)
        // SEED_EMAIL already belongs to a seeded parent, so the stub answers 409 and its error
        // text must appear verbatim in the snackbar.
        assertEquals("Există deja un cont cu acest email", a.snackbar())
        // After the failed request the button must be enabled again so the user can retry.
        assertTrue(a.findViewById<View>(R.id.btnRegister).isEnabled)
        assertNull(access())
    }

    @Test
    fun seededParentLogsInAndLandsOnMain() {
        Backend.reset(loggedIn = false)
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        a.fill(R.id.etEmail to SEED_EMAIL, R.id.etPassword to SEED_PASSWORD)
        a.click(R.id.btnLogin)
        assertEquals("Ana Popescu", a.landsOnMain())
    }

    @Test
    fun loginErrors() {
        Backend.reset(loggedIn = false)
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Both fields are checked at once, and nothing is sent.
        a.fill(R.id.etEmail to "ana", R.id.etPassword to "")
        a.click(R.id.btnLogin)
        assertEquals(a.getString(R.string.error_email_invalid), a.error(R.id.tilEmail))
        assertEquals(a.getString(R.string.error_field_required), a.error(R.id.tilPassword))
        assertEquals(View.GONE, a.progress())

        // This input passes the local checks and reaches the backend, which rejects the wrong
        // password with 401.
        a.fill(R.id.etEmail to SEED_EMAIL, R.id.etPassword to "Gresita123")
        a.click(R.id.btnLogin)
        assertEquals("Email sau parolă greșită", a.snackbar())
        // The progress bar must be hidden again once the request has failed.
        assertEquals(View.GONE, a.progress())
        assertNull(shadowOf(a).nextStartedActivity)
        assertNull(access())
    }

    @Test
    fun loginAndRegisterLinkToEachOther() {
        Backend.reset(loggedIn = false)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Only the target of the started intent is checked; the login activity is not required to
        // finish.
        login.click(R.id.btnGoToRegister)
        assertEquals(RegisterActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        // A second activity is built rather than following the intent, because Robolectric records
        // started intents without launching them.
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        register.click(R.id.btnGoToLogin)
        assertEquals(LoginActivity::class.java.name, shadowOf(register).nextStartedActivity.component?.className)
    }
}
