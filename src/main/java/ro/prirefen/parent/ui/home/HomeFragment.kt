/*
 * Shows the parent's home screen: a greeting, a list of children and a list of pending tasks that
 * can be approved or rejected, all driven by HomeViewModel LiveData. The view model is created
 * lazily with task and children repositories that share one TokenManager and the Retrofit API
 * service. onViewCreated attaches the adapters and observers, then loads data. onResume loads
 * again and starts a 30-second refresh loop, which onPause cancels. Error and action messages
 * appear as snackbars, and then clearMessages is called on the view model.
 */
package ro.prirefen.parent.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ro.prirefen.parent.data.ChildrenRepository
import ro.prirefen.parent.data.TaskRepository
import ro.prirefen.parent.data.TokenManager
import ro.prirefen.parent.databinding.FragmentHomeBinding
import ro.prirefen.parent.network.RetrofitClient

class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this throws.
     */
    private val binding get() = _binding!!

    /**
     * Reassigned on each onResume so that onPause can cancel the current refresh loop.
     */
    private var refreshJob: Job? = null

    /**
     * The factory lambda runs on the first access of vm, so it needs the fragment to be attached
     * for requireContext.
     */
    private val vm: HomeViewModel by viewModels {
        val tokenManager = TokenManager.getInstance(requireContext())
        HomeViewModel.Factory(
            TaskRepository(RetrofitClient.apiService, tokenManager),
            ChildrenRepository(RetrofitClient.apiService, tokenManager)
        )
    }

    private val childHomeAdapter = ChildHomeAdapter()
    /**
     * Each callback passes the tapped item straight to the view model.
     */
    private val pendingAdapter = PendingTaskAdapter(
        onApprove = { vm.approveTask(it) },
        onReject  = { vm.rejectTask(it) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvChildren.layoutManager = LinearLayoutManager(requireContext())
        binding.rvChildren.adapter = childHomeAdapter

        binding.rvPending.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPending.adapter = pendingAdapter

        // Reads the stored name once with first(); a null or blank name gives the greeting
        // followed only by an exclamation mark.
        lifecycleScope.launch {
            val name = TokenManager.getInstance(requireContext()).getParentName().first()
            binding.tvGreeting.text = if (name.isNullOrBlank())
                "${greetingByHour()}!"
            else
                "${greetingByHour()}, $name!"
        }

        vm.loading.observe(viewLifecycleOwner) { loading ->
            binding.progressLoading.visibility = if (loading) View.VISIBLE else View.GONE
        }

        vm.children.observe(viewLifecycleOwner) { children ->
            binding.tvChildrenLabel.text = if (children.size > 1) "Copii" else "Copil"
            childHomeAdapter.submitList(children)
        }

        vm.pending.observe(viewLifecycleOwner) { items ->
            pendingAdapter.submitList(items)
            // Exactly one of the empty-state text and the pending list is visible at any time.
            binding.tvNoPending.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            binding.rvPending.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        }

        // Both message observers ignore null, show a non-null message once, then call
        // clearMessages.
        vm.error.observe(viewLifecycleOwner) { msg ->
            if (msg != null) { Snackbar.make(binding.root, msg, Snackbar.LENGTH_LONG).show(); vm.clearMessages() }
        }

        vm.actionDone.observe(viewLifecycleOwner) { msg ->
            if (msg != null) { Snackbar.make(binding.root, msg, Snackbar.LENGTH_SHORT).show(); vm.clearMessages() }
        }

        vm.loadData()
    }

    override fun onResume() {
        super.onResume()
        vm.loadData()
        // Reload every 30 seconds while the fragment is resumed
        refreshJob = lifecycleScope.launch {
            // The first tick waits 30 seconds because onResume has just loaded; the loop ends when
            // onPause cancels the job.
            delay(30_000)
            while (isActive) {
                vm.loadData()
                delay(30_000)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        refreshJob?.cancel()
    }

    /**
     * Uses the device's local hour: 5 to 11 gives the first greeting, 12 to 17 the second, and any
     * other hour, such as 18 or 4, the third.
     */
    private fun greetingByHour(): String = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
        in 5..11  -> "Bun\u0103 diminea\u021ba"
        in 12..17 -> "Bun\u0103 ziua"
        else      -> "Bun\u0103 seara"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached, else it keeps the destroyed list
        // registered.
        binding.rvChildren.adapter = null
        binding.rvPending.adapter = null
        // Cleared last, because the adapter lines above still go through binding, which throws
        // once _binding is null.
        _binding = null
    }
}
