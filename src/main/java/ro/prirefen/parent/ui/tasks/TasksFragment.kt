/*
 * Shows the tasks of one selected child, grouped under category headers, and lets the user switch
 * child, add a task from the library with a frequency, or remove a task after confirming.
 * TasksViewModel holds the data as LiveData: the fragment observes its loading, children, grouped,
 * error and message values, and calls its load, activate and deactivate methods. selectedChildId
 * is the shared state that decides whose tasks are loaded, refreshed on resume, added to or
 * removed from. Adding takes two dialogs in a fixed order: the chosen task's id is carried into
 * the frequency dialog, which then calls activateTask.
 */
package ro.prirefen.parent.ui.tasks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar

import ro.prirefen.parent.R
import ro.prirefen.parent.data.ChildrenRepository
import ro.prirefen.parent.data.TaskRepository
import ro.prirefen.parent.data.TokenManager
import ro.prirefen.parent.databinding.FragmentTasksBinding
import ro.prirefen.parent.network.RetrofitClient
import ro.prirefen.parent.network.model.ChildDto

class TasksFragment : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws through the !! in its getter.
     */
    private var _binding: FragmentTasksBinding? = null

    private val binding: FragmentTasksBinding
        get() = _binding!!

    /**
     * The factory lambda runs on first access to vm, which happens in onViewCreated, so
     * requireContext() already has a context; both repositories share one TokenManager and
     * RetrofitClient.apiService.
     */
    private val vm: TasksViewModel by viewModels {
        val tokenManager = TokenManager.getInstance(requireContext())
        TasksViewModel.Factory(
            TaskRepository(RetrofitClient.apiService, tokenManager),
            ChildrenRepository(RetrofitClient.apiService, tokenManager)
        )
    }

    /**
     * Kept on the fragment, not the view, so the chosen child survives view destruction and
     * recreation.
     */
    private var selectedChildId: String? = null
    private var children: List<ChildDto> = emptyList()

    /**
     * If no child is selected, confirming the dialog does nothing, because the let block is
     * skipped.
     */
    private val taskAdapter = TaskAdapter { task ->
        AlertDialog.Builder(requireContext())
            .setTitle("Elimină task")
            .setMessage("Elimini \"${task.name}\" din lista lui?")
            .setPositiveButton("Elimină") { _, _ ->
                selectedChildId?.let { vm.deactivateTask(task.id, it) }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTasksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvTasks.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTasks.adapter = taskAdapter

        vm.loading.observe(viewLifecycleOwner) { loading ->
            binding.progressLoading.visibility =
                if (loading) View.VISIBLE else View.GONE
        }

        vm.children.observe(viewLifecycleOwner) { kids ->
            children = kids
            // Auto-select the first child only when none is chosen yet, so a picked child survives
            // later updates of the children list; a new view shows that child's name again.
            if (kids.isNotEmpty() && selectedChildId == null) {
                selectChild(kids.first())
            } else {
                kids.find { it.id == selectedChildId }?.let { binding.tvSelectedChild.text = it.name }
            }
        }

        binding.rowChildSelector.setOnClickListener { showChildPickerDialog() }

        // The map is flattened in its iteration order, e.g. {A=[t1, t2], B=[t3]} becomes
        // Header(A), Task(t1), Task(t2), Header(B), Task(t3).
        vm.grouped.observe(viewLifecycleOwner) { grouped ->
            val items = mutableListOf<TaskListItem>()
            grouped.forEach { (category, assignedList) ->
                items.add(TaskListItem.Header(category))
                assignedList.forEach { items.add(TaskListItem.Task(it)) }
            }
            taskAdapter.submitList(items)
        }

        // Only non-null values show a Snackbar, errors for a long time and messages for a short
        // time, and each shown value is followed by clearMessages().
        vm.error.observe(viewLifecycleOwner) { msg ->
            if (msg != null) {
                Snackbar.make(binding.root, msg, Snackbar.LENGTH_LONG).show()
                vm.clearMessages()
            }
        }

        vm.message.observe(viewLifecycleOwner) { msg ->
            if (msg != null) {
                Snackbar.make(binding.root, msg, Snackbar.LENGTH_SHORT).show()
                vm.clearMessages()
            }
        }

        binding.fabAddTask.setOnClickListener { showAddTaskDialog() }

        // Both loads run on every view creation, so a recreated view fetches fresh children and
        // library data.
        vm.loadChildren()
        vm.loadLibrary()
    }

    private fun selectChild(child: ChildDto) {
        selectedChildId = child.id
        binding.tvSelectedChild.text = child.name
        vm.loadTasksForChild(child.id)
    }

    private fun showChildPickerDialog() {
        if (children.isEmpty()) return
        val names = children.map { it.name }.toTypedArray()
        // indexOfFirst returns -1 when the selected id is null or not in the list, and
        // coerceAtLeast turns that into 0, so the first child is preselected.
        val currentIndex = children.indexOfFirst { it.id == selectedChildId }.coerceAtLeast(0)
        // Tracks the radio choice; only OK applies it through selectChild, while Cancel discards
        // it.
        var selected = currentIndex

        AlertDialog.Builder(requireContext())
            .setTitle("Selectează copilul")
            .setSingleChoiceItems(names, currentIndex) { _, which -> selected = which }
            .setPositiveButton(android.R.string.ok) { _, _ -> selectChild(children[selected]) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showAddTaskDialog() {
        // Returns without feedback when no child is selected or the library has not loaded yet.
        val childId = selectedChildId ?: return
        val library = vm.library.value ?: return

        // Flatten all tasks from the library, one per name
        val allTasks = library.values.flatten().distinctBy { it.name }
        if (allTasks.isEmpty()) return

        val taskNames = allTasks.map { "${it.name} (${it.rewardMinutes} min)" }.toTypedArray()
        // Starts at 0 to match the preselected item, so pressing the button without tapping picks
        // the first task.
        var selectedIndex = 0

        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.title_add_task))
            .setSingleChoiceItems(taskNames, 0) { _, which -> selectedIndex = which }
            .setPositiveButton(getString(R.string.btn_activate)) { _, _ ->
                val task = allTasks[selectedIndex]
                showFrequencyDialog(task.id, childId)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showFrequencyDialog(taskId: String, childId: String) {
        val frequencies = arrayOf(
            getString(R.string.frequency_daily),
            getString(R.string.frequency_weekly),
            getString(R.string.frequency_once),
            getString(R.string.frequency_anytime)
        )
        // Matched by index to the labels above, so both arrays must keep the same order, e.g.
        // index 2 sends "once".
        val frequencyValues = arrayOf("daily", "weekly", "once", "anytime")
        var selectedIndex = 0

        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.label_frequency))
            .setSingleChoiceItems(frequencies, 0) { _, which -> selectedIndex = which }
            .setPositiveButton(getString(R.string.btn_activate)) { _, _ ->
                vm.activateTask(taskId, childId, null, frequencyValues[selectedIndex])
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Refresh the selected child's active tasks on resume
        selectedChildId?.let { vm.loadTasksForChild(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached, else it keeps the destroyed list
        // registered.
        binding.rvTasks.adapter = null
        // Cleared only after the adapter is detached, because that line still reads the binding.
        _binding = null
    }
}
