/*
 * Exercises the children tab of the main activity against the stub backend. Each test gets a new
 * class instance, and its field initializers reset the stub, open the main activity and switch the
 * bottom navigation to the children tab, so every test starts from the seed state. Rows are found
 * by child name through the shared rows helper, which lays the list out tall enough to bind every
 * item. Dialogs are taken as the latest one shown. Assertions check both what the UI shows and
 * what the stub stored, read back through its child and childIdByName methods.
 */
package ro.prirefen.parent.ui.children

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ro.prirefen.parent.Backend
import ro.prirefen.parent.MainActivity
import ro.prirefen.parent.R
import ro.prirefen.parent.letSnackbarTimeOut
import ro.prirefen.parent.settle
import ro.prirefen.parent.texts
import ro.prirefen.parent.ui.home.rows
import ro.prirefen.parent.waitUntil

@RunWith(RobolectricTestRunner::class)
class ChildrenFragmentTest {

    /**
     * Properties initialize in declaration order, so the reset happens before the activity is
     * built and its first requests already see the seed state.
     */
    private val stub = Backend.reset()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.childrenFragment
    }

    /** The shown row for [name], laid out tall enough that every row exists. */
    private fun row(name: String): View? {
        // Null until the fragment's view exists, which lets waitUntil keep polling instead of
        // throwing.
        val rv = activity.findViewById<RecyclerView>(R.id.rv_children) ?: return null
        return rows(rv).firstOrNull { it.findViewById<TextView>(R.id.tv_child_name).text == name }
    }

    /**
     * Polls until the named row exists and its texts satisfy cond, then looks the row up again;
     * the default cond accepts any row.
     */
    private fun rowWhen(name: String, cond: (List<String>) -> Boolean = { true }): View {
        waitUntil { row(name)?.let { cond(texts(it)) } == true }
        return row(name)!!
    }

    private fun shown(text: String) = text in texts(activity.window.decorView)

    /**
     * Waits until a dialog is showing, then casts the latest one; if the latest dialog is not an
     * AlertDialog, the cast throws.
     */
    private fun dialog(): AlertDialog {
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * The dialogs here save through their positive button.
     */
    private fun AlertDialog.save() = getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    private fun addChild(name: String, age: String) {
        activity.findViewById<View>(R.id.fab_add_child).performClick()
        val d = dialog()
        d.findViewById<EditText>(R.id.et_child_name)!!.setText(name)
        d.findViewById<EditText>(R.id.et_child_age)!!.setText(age)
        d.save()
    }

    @Test
    fun listsChildrenAndAddsOneWithAge() {
        // Only the first four texts of each row are compared.
        assertEquals(listOf("Maria", "9 ani", "Buget săptămânal: 120 min", "Timp de bază: 120 min/săpt."),
            texts(rowWhen("Maria")).take(4))
        assertEquals(listOf("Andrei", "12 ani", "Buget săptămânal: 60 min", "Timp de bază: 60 min/săpt."),
            texts(rowWhen("Andrei")).take(4))

        addChild("Elena", "7")
        waitUntil { shown("Profil creat pentru Elena!") }
        // The stub stores age as a JSON number, so asInt reads back 7.
        assertEquals(7, stub.child(stub.childIdByName("Elena"))["age"].asInt)
        // A new child has a base budget of 0 and no approved rewards, so its weekly budget is 0 +
        // 0 = 0 and its base time shows as disabled.
        assertEquals(listOf("Elena", "7 ani", "Buget săptămânal: 0 min", "Timp de bază: dezactivat"),
            texts(rowWhen("Elena")).take(4))
    }

    @Test
    fun emptyNameIsIgnoredAndEmptyAgeHidesTheAgeRow() {
        rowWhen("Maria")
        // A name of only spaces must be rejected before any request. The stub's 400 message for a
        // blank name contains "obligatoriu" and the success text contains "Profil", so neither may
        // appear, and the list keeps its two seeded rows.
        addChild("   ", "5")
        settle()
        assertFalse(texts(activity.window.decorView).any { "obligatoriu" in it || "Profil" in it })
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv_children).adapter!!.itemCount)

        addChild("Radu", "")
        waitUntil { shown("Profil creat pentru Radu!") }
        // Whether the empty age is sent as null or left out, the stub stores JSON null.
        assertTrue(stub.child(stub.childIdByName("Radu"))["age"].isJsonNull)
        val radu = rowWhen("Radu")
        assertEquals(View.GONE, radu.findViewById<View>(R.id.tv_child_age).visibility)
    }

    @Test
    fun pairingCodeDialogCopiesAndSharesTheCode() {
        rowWhen("Maria").findViewById<View>(R.id.btn_pair_code).performClick()
        val d = dialog()
        val code = d.findViewById<TextView>(R.id.tv_pairing_code)!!.text.toString()
        // The stub formats codes as six zero-padded digits; passing code as the message shows the
        // actual value if the match fails.
        assertTrue(code, code.matches(Regex("\\d{6}")))
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Reads the first clip item as text; fails with a null pointer exception if nothing has
        // been copied yet.
        fun clip() = clipboard.primaryClip!!.getItemAt(0).text.toString()

        d.findViewById<View>(R.id.btn_copy_code)!!.performClick()
        assertEquals(code, clip())
        d.findViewById<View>(R.id.btn_copy_link)!!.performClick()
        // The stub's pairing reply has a null childAppUrl, so the copied link comes from the app.
        assertEquals("https://downloads.example/child-app.apk", clip())

        // Like a device without WhatsApp: unresolvable intents throw, the system chooser resolves.
        shadowOf(activity.application).checkActivities(true)
        // With checkActivities on, only the chooser has a resolver, so a direct send intent would
        // throw and the share must go through the chooser.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } })
        d.findViewById<View>(R.id.btn_whatsapp)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        @Suppress("DEPRECATION")
        val send = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The wrapped intent is a plain-text send that carries the pairing code.
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code))
    }

    @Test
    fun baseBudgetIsClampedAndCanBeSwitchedOff() {
        // The first seeded child starts with a base budget, so the switch opens checked.
        rowWhen("Maria").findViewById<View>(R.id.btn_base_budget).performClick()
        var d = dialog()
        assertTrue(d.findViewById<MaterialSwitch>(R.id.switch_base_budget)!!.isChecked)
        d.findViewById<EditText>(R.id.et_minutes)!!.setText("600")
        d.save()
        // The stub only rejects negative minutes, so a stored 480 for an input of 600 shows that
        // the app caps the value at 480 before sending it.
        waitUntil { shown("Timp disponibil săptămânal: 480 min/săpt.") }
        assertEquals(480, stub.child("c1")["base_weekly_minutes"].asInt)

        // Called before the second save so that the next shown check cannot be met by the earlier
        // snackbar text.
        letSnackbarTimeOut()
        rowWhen("Maria") { "Timp de bază: 480 min/săpt." in it }
            .findViewById<View>(R.id.btn_base_budget).performClick()
        d = dialog()
        // With the switch off, the app must send 0 whatever the minutes field holds; the stub then
        // stores 0 and the row shows the disabled label.
        d.findViewById<MaterialSwitch>(R.id.switch_base_budget)!!.isChecked = false
        d.save()
        waitUntil { shown("Timp disponibil săptămânal dezactivat") }
        assertEquals(0, stub.child("c1")["base_weekly_minutes"].asInt)
        rowWhen("Maria") { "Timp de bază: dezactivat" in it }
    }

    @Test
    fun settingsPinNeedsFourDigits() {
        fun setPin(pin: String) {
            rowWhen("Andrei").findViewById<View>(R.id.btn_set_pin).performClick()
            val d = dialog()
            // The PIN field is found by type, searching the dialog's view tree depth first and
            // taking the first TextInputEditText.
            fun find(v: View): TextInputEditText? = v as? TextInputEditText
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(d.window!!.decorView)!!.setText(pin)
            d.save()
        }

        // A two-digit PIN must be stopped by the app's own check. The stub would answer with a
        // different message containing "PIN-ul", so the absence of that text shows that no request
        // was sent.
        setPin("12")
        waitUntil { shown("Codul PIN trebuie să aibă 4 cifre") }
        settle()
        assertFalse(texts(activity.window.decorView).any { "PIN-ul" in it })
        // The second seeded child has no PIN, and the rejected attempt did not set one.
        assertTrue(stub.child("c2")["settings_pin"].isJsonNull)

        letSnackbarTimeOut()
        setPin("1234")
        waitUntil { shown("Cod PIN setat cu succes") }
        assertEquals("1234", stub.child("c2")["settings_pin"].asString)
    }

    @Test
    fun viewDestroyedWhileFragmentStaysReleasesTheList() {
        rowWhen("Maria")
        // Detaching destroys the fragment's view but keeps the fragment itself, which is the case
        // where a view-bound adapter must be let go.
        val fragment = activity.supportFragmentManager.fragments.first { it is ChildrenFragment }
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_children).adapter!!
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        assertNull(fragment.view)
        // No observers on the adapter means no RecyclerView is still attached to it after the view
        // was destroyed.
        assertFalse(adapter.hasObservers())
    }
}
