/*
 * Tests the home tab and defines helpers that the other UI tests import. openMain builds the main
 * activity, page waits for a pager fragment's view, rows and rowTexts force a tall layout so every
 * list item is bound, and snackbars collects snackbar texts by walking the window's views. The
 * tests check the greeting, the children and pending lists filled from the stub's seed, approving
 * and rejecting a pending completion, and how a child row shows a zero or overspent budget when
 * the adapter is bound directly.
 */
package ro.prirefen.parent.ui.home

import android.app.Activity
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import ro.prirefen.parent.Backend
import ro.prirefen.parent.MainActivity
import ro.prirefen.parent.R
import ro.prirefen.parent.letSnackbarTimeOut
import ro.prirefen.parent.network.model.ChildDto
import ro.prirefen.parent.texts
import ro.prirefen.parent.waitUntil

/** MainActivity as a user opens it, logged in as the seeded parent (fresh stub state). */
fun openMain(): AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** The view of the pager's fragment of type [T] once it exists. */
inline fun <reified T : Fragment> AppCompatActivity.page(): View {
    // Waits for both the fragment and its view, because a fragment can be added before its view is
    // created.
    waitUntil { supportFragmentManager.fragments.any { it is T && it.view != null } }
    return supportFragmentManager.fragments.first { it is T }.requireView()
}

/** The list's rows, laid out tall enough to hold them all. */
fun rows(rv: RecyclerView): List<View> {
    // Measuring at exactly 1080 by 8000 pixels makes the list tall enough to lay out every seeded
    // item, not only those on screen; measuring again on each call picks up data changes.
    rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(8000, EXACTLY))
    rv.layout(0, 0, 1080, 8000)
    return (0 until rv.childCount).map { rv.getChildAt(it) }
}

fun rowTexts(rv: RecyclerView) = rows(rv).map { texts(it) }

fun rowWith(rv: RecyclerView, text: String): View? = rows(rv).firstOrNull { text in texts(it) }

/** Texts of the snackbars now in the activity's window. */
fun snackbars(activity: Activity): List<String> {
    fun walk(v: View): List<String> = when {
        // Matches the Material snackbar's text view by its library id, so only snackbar messages
        // are collected.
        v.id == com.google.android.material.R.id.snackbar_text -> listOf((v as TextView).text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
        else -> emptyList()
    }
    return walk(activity.window.decorView)
}

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Test
    fun greetsAndShowsChildrenTimeLeftAndPendingWithPhoto() {
        Backend.reset()
        val activity = openMain()
        val home = activity.page<HomeFragment>()
        val children = home.findViewById<RecyclerView>(R.id.rv_children)
        val pending = home.findViewById<RecyclerView>(R.id.rv_pending)
        // The seed has two children and two pending completions.
        waitUntil { rows(children).size == 2 && rows(pending).size == 2 }

        val greeting = home.findViewById<TextView>(R.id.tv_greeting)
        waitUntil { greeting.text.contains("Ana") }
        // The salutation depends on the time of day, so any of the three is accepted.
        assertTrue(greeting.text.toString(),
            Regex("Bună (dimineața|ziua|seara), Ana Popescu!").matches(greeting.text))
        // Each child row shows the name, the minutes left and "left of budget"; 90 of 120 means
        // the first child has used 30 minutes.
        assertEquals(listOf(listOf("Maria", "90", "90 din 120 min"), listOf("Andrei", "40", "40 din 60 min")),
            rowTexts(children))
        assertEquals(listOf(listOf("Strânge-ți camera", "Maria", "+20 min"),
            listOf("30 de minute de alergare", "Andrei", "+25 min")), rowTexts(pending).map { it.take(3) })

        // The second pending completion has no photo, so its proof image is hidden.
        val noPhoto = rowWith(pending, "Andrei")!!.findViewById<View>(R.id.iv_photo_proof)
        assertEquals(View.GONE, noPhoto.visibility)
        val photo = rowWith(pending, "Maria")!!.findViewById<View>(R.id.iv_photo_proof)
        assertEquals(View.VISIBLE, photo.visibility)
        photo.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The photo opens in a dialog whose window has the fullscreen flag set.
        assertTrue(dialog.window!!.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
    }

    @Test
    fun approveRaisesBudgetAndRejectLeavesIt() {
        val stub = Backend.reset()
        val activity = openMain()
        val home = activity.page<HomeFragment>()
        val pending = home.findViewById<RecyclerView>(R.id.rv_pending)
        val children = home.findViewById<RecyclerView>(R.id.rv_children)
        waitUntil { rows(pending).size == 2 }

        rowWith(pending, "Maria")!!.findViewById<View>(R.id.btn_approve).performClick()
        // Approving the 20-minute completion raises the first child's budget from 120 to 140; with
        // 30 minutes used, the row reads 110 of 140.
        waitUntil { "Task aprobat!" in snackbars(activity) && rowWith(children, "110 din 140 min") != null }
        assertEquals(140, stub.child("c1")["weekly_budget"].asInt)
        // Only the other completion is still pending.
        assertEquals(listOf("cmp2"), stub.pending().map { it["completion_id"].asString })
        assertEquals(null, rowWith(pending, "Maria"))

        letSnackbarTimeOut()
        rowWith(pending, "Andrei")!!.findViewById<View>(R.id.btn_reject).performClick()
        waitUntil { "Task respins." in snackbars(activity) && rows(pending).isEmpty() }
        assertTrue(stub.pending().isEmpty())
        // Rejecting adds no reward, so the second child's budget stays at its seeded 60.
        assertEquals(60, stub.child("c2")["weekly_budget"].asInt)
        // With no pending items left, the pending list is hidden.
        assertFalse(pending.isShown)
    }

    /** Time left for a zero budget and for usage above the budget. */
    @Test
    fun childRowWithZeroBudgetOrOverspent() {
        // A themed context lets the item layout resolve its Material attributes without an
        // activity.
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PrirefenParent)
        val adapter = ChildHomeAdapter()
        adapter.submitList(listOf(ChildDto("a", "A", null, 0, 10), ChildDto("b", "B", null, 60, 90)))
        // Binds each row without a RecyclerView, drops the first text and appends the progress
        // bar's value.
        val shown = (0..1).map { i ->
            adapter.onCreateViewHolder(FrameLayout(ctx), 0).also { adapter.onBindViewHolder(it, i) }.itemView
        }.map { texts(it).drop(1) + it.findViewById<ProgressBar>(R.id.progress_budget).progress.toString() }
        // A zero budget gets its own "time available" label, and usage of 90 against a budget of
        // 60 shows 0 left and progress 0 rather than a negative number.
        assertEquals(listOf(listOf("0", "0 min timp disponibil", "0"), listOf("0", "0 din 60 min", "0")), shown)
    }
}
