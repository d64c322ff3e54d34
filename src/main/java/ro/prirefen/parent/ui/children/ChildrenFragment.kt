/*
 * Shows the parent's list of children and runs per-child actions through dialogs that pass their
 * input to ChildrenViewModel. onViewCreated connects the RecyclerView to a ChildAdapter whose
 * three callbacks open the pairing, weekly-budget and PIN flows. It then observes the view model's
 * LiveData for loading, the list, the pairing code, errors and messages, and starts the first
 * load. Results arrive only through those observers: a non-null pairing code opens the share
 * dialog, and errors or messages show a Snackbar and are then cleared in the view model. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package ro.prirefen.parent.ui.children

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ro.prirefen.parent.R
import ro.prirefen.parent.data.ChildrenRepository
import ro.prirefen.parent.data.TokenManager
import ro.prirefen.parent.databinding.FragmentChildrenBinding
import ro.prirefen.parent.network.RetrofitClient
import ro.prirefen.parent.network.model.ChildDto
import ro.prirefen.parent.network.model.PairingCodeResponse

class ChildrenFragment : Fragment() {

    /**
     * This is non-null only between onCreateView and onDestroyView, and binding throws outside
     * that window. Dialog callbacks that touch binding therefore depend on the view still
     * existing.
     */
    private var _binding: FragmentChildrenBinding? = null
    private val binding get() = _binding!!

    /**
     * The factory lambda runs lazily on the first access to vm, which happens in onViewCreated or
     * an adapter callback, when requireContext() is valid. The view model is scoped to this
     * fragment, so it survives configuration changes.
     */
    private val vm: ChildrenViewModel by viewModels {
        val tokenManager = TokenManager.getInstance(requireContext())
        ChildrenViewModel.Factory(
            ChildrenRepository(RetrofitClient.apiService, tokenManager)
        )
    }

    /**
     * The adapter is created with the fragment, not with its view, so it lives across view
     * recreation. Each callback receives the ChildDto of the tapped row.
     */
    private val childAdapter = ChildAdapter(
        onPairCode    = { child -> vm.generatePairingCode(child.id) },
        onBaseBudget  = { child -> showBaseBudgetDialog(child) },
        onSetPin      = { child -> showSetPinDialog(child) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChildrenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvChildren.layoutManager = LinearLayoutManager(requireContext())
        binding.rvChildren.adapter = childAdapter

        vm.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // An empty list swaps the RecyclerView for the no-children text, and a non-empty list does
        // the reverse, so only one of the two is visible.
        vm.children.observe(viewLifecycleOwner) { kids ->
            childAdapter.submitList(kids)
            binding.tvNoChildren.visibility = if (kids.isEmpty()) View.VISIBLE else View.GONE
            binding.rvChildren.visibility = if (kids.isEmpty()) View.GONE else View.VISIBLE
        }

        // Only a non-null value opens the dialog. Resetting it to null when the dialog closes
        // stops the observer from reopening it when the retained value is re-delivered after the
        // view is recreated.
        vm.pairingCode.observe(viewLifecycleOwner) { resp ->
            if (resp != null) showPairingCodeDialog(resp)
        }

        // Clearing right after showing keeps the retained LiveData value from showing the same
        // Snackbar again when the view is recreated. The message observer below relies on the same
        // rule.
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

        binding.fabAddChild.setOnClickListener {
            showAddChildDialog()
        }

        // This runs on every view creation, so returning to this fragment fetches the list again.
        vm.loadChildren()
    }

    private fun showAddChildDialog() {
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_add_child, null)
        val etName = dialogView.findViewById<EditText>(R.id.et_child_name)
        val etAge  = dialogView.findViewById<EditText>(R.id.et_child_age)

        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.title_add_child))
            .setView(dialogView)
            .setPositiveButton(getString(R.string.btn_save)) { _, _ ->
                val name = etName.text.toString().trim()
                // Age is optional: an empty field or non-numeric text such as "7a" becomes null
                // instead of failing.
                val age  = etAge.text.toString().toIntOrNull()
                // A blank or whitespace-only name is dropped silently, and the dialog still
                // closes.
                if (name.isNotEmpty()) vm.addChild(name, age)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showPairingCodeDialog(resp: PairingCodeResponse) {
        val code = resp.code
        val appUrl = resp.childAppUrl ?: CHILD_APP_URL

        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_pairing_code, null)

        dialogView.findViewById<TextView>(R.id.tv_pairing_code).text = code
        dialogView.findViewById<TextView>(R.id.tv_app_url).text = appUrl

        // Both the Close button and any other dismissal clear the pairing code in the view model.
        // Calling create() instead of show() lets the copy and send buttons be wired before the
        // dialog appears.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.title_pairing_code))
            .setView(dialogView)
            .setPositiveButton(getString(R.string.btn_close)) { _, _ ->
                vm.clearPairingCode()
            }
            .setOnDismissListener { vm.clearPairingCode() }
            .create()

        dialogView.findViewById<MaterialButton>(R.id.btn_copy_code)
            .setOnClickListener { copyToClipboard("cod", code) }

        dialogView.findViewById<MaterialButton>(R.id.btn_copy_link)
            .setOnClickListener { copyToClipboard("link", "https://$appUrl") }

        dialogView.findViewById<MaterialButton>(R.id.btn_whatsapp)
            .setOnClickListener { sendViaWhatsApp(code, "https://$appUrl") }

        dialog.show()
    }

    private fun copyToClipboard(label: String, text: String) {
        val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
        // The label only describes the clip; the text argument is what gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        // Own toast only below Android 13
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Toast.makeText(requireContext(), getString(R.string.msg_copied), Toast.LENGTH_SHORT).show()
        }
    }

    private fun sendViaWhatsApp(code: String, url: String) {
        val text = "Instalează aplicația Prirefen: $url\nApoi introdu codul: $code"
        val waIntent = Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?text=${Uri.encode(text)}"))
        try {
            startActivity(waIntent)
        } catch (e: ActivityNotFoundException) {
            // WhatsApp not installed — fall back to system share sheet
            val share = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            // createChooser shows the app picker every time instead of reusing a remembered
            // default app.
            startActivity(Intent.createChooser(share, "Trimite via…"))
        }
    }

    private fun showBaseBudgetDialog(child: ChildDto) {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_base_budget, null)
        val switchEnabled = dialogView.findViewById<MaterialSwitch>(R.id.switch_base_budget)
        val tilMinutes    = dialogView.findViewById<TextInputLayout>(R.id.til_minutes)
        val etMinutes     = dialogView.findViewById<TextInputEditText>(R.id.et_minutes)

        // A baseWeeklyMinutes of 0 or less means the budget is off. In that case the switch starts
        // unchecked and the minutes field stays hidden and empty.
        val isEnabled = child.baseWeeklyMinutes > 0
        switchEnabled.isChecked = isEnabled
        tilMinutes.visibility = if (isEnabled) View.VISIBLE else View.GONE
        if (isEnabled) etMinutes.setText(child.baseWeeklyMinutes.toString())

        switchEnabled.setOnCheckedChangeListener { _, checked ->
            tilMinutes.visibility = if (checked) View.VISIBLE else View.GONE
        }

        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Timp disponibil săptămânal")
            .setView(dialogView)
            .setPositiveButton(getString(R.string.btn_save)) { _, _ ->
                val minutes = if (switchEnabled.isChecked) {
                    // Entered values are clamped to 1..480, so 600 saves as 480. Empty or
                    // non-numeric input gives 0, which saves the same as switching the budget off.
                    etMinutes.text.toString().toIntOrNull()?.coerceIn(1, 480) ?: 0
                } else 0
                // The call is made even when nothing changed, so saving an off budget sends 0
                // again.
                vm.setBaseBudget(child.id, minutes)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showSetPinDialog(child: ChildDto) {
        val etPin = TextInputEditText(requireContext()).apply {
            hint = "4 cifre"
            inputType = EditorInfo.TYPE_CLASS_NUMBER or EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD
            maxLines = 1
            // LengthFilter stops typing after four characters, and the number input type brings up
            // a digit keyboard.
            filters = arrayOf(InputFilter.LengthFilter(4))
        }
        val container = FrameLayout(requireContext())
        // This converts 16dp to pixels. At density 2.0 that is 32px, which gives 64px of side
        // padding and 32px at the top.
        val pad = (16 * container.resources.displayMetrics.density).toInt()
        container.setPadding(pad * 2, pad, pad * 2, 0)
        container.addView(etPin)

        MaterialAlertDialogBuilder(requireContext())
            .setTitle("PIN setări — ${child.name}")
            .setMessage("Codul PIN va proteja accesul la setările Prirefen pe telefonul copilului.")
            .setView(container)
            .setPositiveButton(getString(R.string.btn_save)) { _, _ ->
                val pin = etPin.text.toString().trim()
                // Only exactly four characters after trimming are sent. A shorter entry shows the
                // Snackbar instead, and the dialog still closes, so the user must reopen it.
                if (pin.length == 4) vm.setSettingsPin(child.id, pin)
                else Snackbar.make(binding.root, "Codul PIN trebuie să aibă 4 cifre", Snackbar.LENGTH_SHORT).show()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached, else it keeps the destroyed list
        // registered.
        binding.rvChildren.adapter = null
        // Nulling the binding after clearing the adapter releases the view hierarchy. Any later
        // use of binding, for example from a dialog that is still open, throws.
        _binding = null
    }

    private companion object {
        const val CHILD_APP_URL = "downloads.example/child-app.apk"
    }
}
