/*
 * Tests the tasks tab. openTasks opens the main activity on that tab and waits for the first
 * child's four grouped rows, and choose answers the single-choice dialogs used to pick a child, a
 * library task and a frequency. The UI tests check category headers and task rows for two
 * children, activating a library task and removing a task after confirmation. Two tests skip the
 * UI: one drives TasksViewModel directly through an OkHttp interceptor that holds each child's
 * request on a latch, and the other binds TaskAdapter to show frequency labels the seed never
 * uses.
 */
package ro.prirefen.parent.ui.tasks

import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ro.prirefen.parent.Backend
import ro.prirefen.parent.R
import ro.prirefen.parent.settle
import ro.prirefen.parent.data.ChildrenRepository
import ro.prirefen.parent.data.TaskRepository
import ro.prirefen.parent.network.ApiService
import ro.prirefen.parent.network.model.ActiveTaskDto
import ro.prirefen.parent.texts
import ro.prirefen.parent.tokens
import ro.prirefen.parent.ui.home.openMain
import ro.prirefen.parent.ui.home.page
import ro.prirefen.parent.ui.home.rowTexts
import ro.prirefen.parent.ui.home.rowWith
import ro.prirefen.parent.ui.home.snackbars
import ro.prirefen.parent.waitUntil

@RunWith(RobolectricTestRunner::class)
class TasksFragmentTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var list: RecyclerView

    /** Opens the tasks tab and waits for Maria's tasks; returns the selected child's name view. */
    private fun openTasks(): TextView {
        activity = openMain()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.tasksFragment
        val tasks = activity.page<TasksFragment>()
        list = tasks.findViewById(R.id.rv_tasks)
        val selected = tasks.findViewById<TextView>(R.id.tv_selected_child)
        // Four rows: two category headers, each followed by one task.
        waitUntil { selected.text == "Maria" && rowTexts(list).size == 4 }
        return selected
    }

    /** Picks row [index] of the newest single-choice dialog and presses its positive button. */
    private fun choose(index: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's list fills in asynchronously, so the test waits until the wanted row
        // exists.
        waitUntil { dialog.listView.childCount > index }
        // Passes the row's view, position and id, as a tap would, which selects the item in the
        // single-choice list.
        dialog.listView.performItemClick(dialog.listView.getChildAt(index), index, index.toLong())
        dialog.getButton(BUTTON_POSITIVE).performClick()
        waitUntil { !dialog.isShowing } // the button's listener runs from the looper
    }

    @Test
    fun showsFirstChildsTasksByCategoryThenPickedChilds() {
        Backend.reset()
        val selected = openTasks()
        // A header row has a single text; a task row shows the name, the reward, a verify-method
        // mark and the frequency.
        assertEquals(listOf(listOf("Casă"), listOf("Strânge-ți camera", "20 min", "📷", "Zilnic"),
            listOf("Școală"), listOf("Citește 20 de pagini", "20 min", "✓", "Zilnic")),
            rowTexts(list).map { it.take(4) })

        activity.findViewById<View>(R.id.row_child_selector).performClick()
        // Index 1 is the second child in the picker.
        choose(1)
        waitUntil { selected.text == "Andrei" && rowWith(list, "Sport") != null }
        assertEquals(listOf(listOf("Școală"), listOf("Temele la matematică", "30 min", "📷", "Zilnic"),
            listOf("Sport"), listOf("30 de minute de alergare", "25 min", "✓", "Săptămânal")),
            rowTexts(list).map { it.take(4) })
    }

    @Test
    fun addsLibraryTaskWeekly() {
        val stub = Backend.reset()
        openTasks()
        val fab = activity.findViewById<View>(R.id.fab_add_task)
        // The button does nothing until the library has loaded.
        waitUntil { fab.performClick(); ShadowDialog.getLatestDialog()?.isShowing == true }
        choose(6) // "Antrenament de fotbal (20 min)", category Sport
        choose(1) // "Săptămânal"
        // The list must reload after activation and contain the new task.
        waitUntil { "Task activat!" in snackbars(activity) && rowWith(list, "Antrenament de fotbal") != null }

        val added = stub.activeTasks("c1").single { it["name"].asString == "Antrenament de fotbal" }
        // The weekly choice is sent as "weekly"; the stub would store "daily" if the frequency
        // were blank.
        assertEquals("weekly", added["frequency"].asString)
        val shown = rowTexts(list).map { it.take(4) }
        // The new task goes under a new Sport header after the child's two existing groups, so the
        // header is at position 4 and the task at 5.
        assertEquals(listOf("Sport"), shown[4])
        assertEquals(listOf("Antrenament de fotbal", "20 min", "📷", "Săptămânal"), shown[5])
    }

    @Test
    fun removesTaskAfterConfirming() {
        val stub = Backend.reset()
        openTasks()
        rowWith(list, "Citește 20 de pagini")!!.findViewById<View>(R.id.btn_deactivate).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation's positive button is the remove action.
        assertEquals("Elimină", confirm.getButton(BUTTON_POSITIVE).text)
        confirm.getButton(BUTTON_POSITIVE).performClick()
        waitUntil { "Task eliminat" in snackbars(activity) && rowTexts(list).size == 2 }
        // Only ct1 is left, and the emptied category shows no header, so two rows remain: one
        // header and one task.
        assertEquals(listOf("ct1"), stub.activeTasks("c1").map { it["id"].asString })
        assertNull(rowWith(list, "Citește 20 de pagini"))
    }

    /** Maria's reply, landing while Andrei's fetch is still pending, neither shows nor ends loading. */
    @Test
    fun newerChildFetchSupersedesOneInFlight() {
        Backend.reset()
        // One latch per child id holds that child's task request inside the interceptor until the
        // test counts it down.
        val held = mapOf("c1" to CountDownLatch(1), "c2" to CountDownLatch(1))
        val started = ConcurrentHashMap.newKeySet<String>()
        val ended = ConcurrentHashMap.newKeySet<String>()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val child = held.keys.first { "/$it/" in chain.request().url().encodedPath() }
            started += child
            // ended is recorded in a finally block, so it is set even if the wait or the call
            // fails.
            try {
                held.getValue(child).await()
                chain.proceed(chain.request())
            } finally { ended += child }
        }.build()
        val api = Retrofit.Builder().baseUrl(Backend.stub.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        // A separate Retrofit client on the stub's base URL routes every request of this view
        // model through the interceptor.
        val vm = TasksViewModel(TaskRepository(api, tokens()), ChildrenRepository(api, tokens()))

        vm.loadTasksForChild("c1")
        // Waiting for the first request to start ensures the second load begins while the first is
        // still in flight.
        waitUntil { "c1" in started }
        vm.loadTasksForChild("c2")
        waitUntil { "c2" in started }
        // The first child's reply is released while the second's is still held.
        held.getValue("c1").countDown()
        waitUntil { "c1" in ended }
        settle()
        // The stale reply must neither fill grouped nor end loading.
        assertEquals(emptyMap<String, Any>(), vm.grouped.value)
        assertEquals(true, vm.loading.value)

        held.getValue("c2").countDown()
        waitUntil { vm.loading.value == false }
        // Once the second child's reply arrives, its two categories appear in the order the stub
        // returns them.
        assertEquals(listOf("Școală", "Sport"), vm.grouped.value!!.keys.toList())
    }

    /** Frequency labels the seed never shows: "once" and "anytime". */
    @Test
    fun frequencyLabels() {
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PrirefenParent)
        // The click callback does nothing here.
        val adapter = TaskAdapter {}
        adapter.submitList(listOf("once", "anytime").map {
            // Only the last argument, the frequency, differs between the two items.
            TaskListItem.Task(ActiveTaskDto("x", "X", "C", 5, "none", it))
        })
        val labels = (0..1).map { i ->
            val holder = adapter.onCreateViewHolder(FrameLayout(ctx), adapter.getItemViewType(i))
            adapter.onBindViewHolder(holder, i)
            holder.itemView.findViewById<TextView>(R.id.tv_frequency).text.toString()
        }
        assertEquals(listOf("O singură dată", "Oricând"), labels)
    }
}
