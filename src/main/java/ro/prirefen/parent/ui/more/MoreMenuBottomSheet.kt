/*
 * Shows a bottom-sheet menu with four entries: two open a web page in an external handler, one
 * shows an informational dialog, and one asks for confirmation before signing out. The view
 * binding is created in onCreateView, given click listeners in onViewCreated and released in
 * onDestroyView, so it may only be touched between those callbacks. Sign-out runs in the
 * fragment's lifecycle coroutine scope, clearing stored tokens through TokenManager before
 * starting LoginActivity as a fresh task.
 */
package ro.prirefen.parent.ui.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import ro.prirefen.parent.data.TokenManager
import ro.prirefen.parent.databinding.BottomSheetMoreMenuBinding
import ro.prirefen.parent.ui.auth.LoginActivity

class MoreMenuBottomSheet : BottomSheetDialogFragment() {

    /**
     * Backing field for the binding, null whenever no view exists, so the sheet keeps no reference
     * to a destroyed view hierarchy.
     */
    private var _binding: BottomSheetMoreMenuBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetMoreMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.itemTerms.setOnClickListener {
            openUrl("https://parental-app.example/termeni-conditii.html")
        }

        binding.itemPrivacy.setOnClickListener {
            openUrl("https://parental-app.example/politica-confidentialitate.html")
        }

        binding.itemAbout.setOnClickListener {
            showAboutDialog()
        }

        binding.itemLogout.setOnClickListener {
            showLogoutConfirmation()
        }
    }

    private fun openUrl(url: String) {
        // The URL goes to whatever activity handles ACTION_VIEW, and the sheet is then closed so
        // it is not still showing when the user comes back.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
        dismiss()
    }

    private fun showAboutDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Despre Prirefen")
            .setMessage(
                "Versiunea 1.0\n\n" +
                "Aplicație de control parental — copiii câștigă timp pe telefon completând task-uri stabilite de părinți.\n\n" +
                "© 2026 Prirefen"
            )
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Logout runs only from the positive button, while cancel just closes the dialog and leaves
     * the sheet open.
     */
    private fun showLogoutConfirmation() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Deconectare")
            .setMessage("Ești sigur că vrei să te deconectezi?")
            .setPositiveButton("Deconectare") { _, _ ->
                logout()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun logout() {
        lifecycleScope.launch {
            // Clear tokens
            val tokenManager = TokenManager.getInstance(requireContext())
            // Tokens are cleared before navigating, so LoginActivity starts with no stored
            // session.
            tokenManager.clearTokens()

            // Navigate to LoginActivity
            val intent = Intent(requireContext(), LoginActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
            // Back from the login screen cannot return to signed-in screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the reference here lets the old views be
        // collected.
        _binding = null
    }

    companion object {
        /**
         * Constant tag for identifying this sheet when it is shown through a FragmentManager.
         */
        const val TAG = "MoreMenuBottomSheet"
    }
}
