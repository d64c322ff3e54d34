package ro.prirefen.parent.ui.auth

import android.content.Intent
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import kotlinx.coroutines.launch
import retrofit2.Response
import ro.prirefen.parent.MainActivity
import ro.prirefen.parent.R
import ro.prirefen.parent.data.TokenManager
import ro.prirefen.parent.network.ApiService
import ro.prirefen.parent.network.RetrofitClient
import ro.prirefen.parent.network.model.AuthResponse

/**
 * What the login and register screens share: field checks shown on their TextInputLayouts, and
 * the auth call that saves both tokens and the parent's name, then opens the main screen.
 */
abstract class AuthActivity : AppCompatActivity() {

    /** Shows [error] (a string id) on this field, or clears it; true when the field is valid. */
    protected fun TextInputLayout.check(error: Int?): Boolean {
        this.error = error?.let { getString(it) }
        return error == null
    }

    protected fun requiredError(value: String): Int? =
        if (value.isEmpty()) R.string.error_field_required else null

    protected fun emailError(email: String): Int? = requiredError(email)
        ?: if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) null else R.string.error_email_invalid

    /**
     * Runs [call] with the progress bar shown; a server error shows the server's "error" text, a
     * network failure R.string.error_network.
     */
    protected fun authenticate(progress: View, button: View, call: suspend ApiService.() -> Response<AuthResponse>) {
        progress.visibility = View.VISIBLE
        button.isEnabled = false
        lifecycleScope.launch {
            val message = try {
                val response = RetrofitClient.apiService.call()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    val tokenManager = TokenManager.getInstance(this@AuthActivity)
                    tokenManager.saveTokens(body.accessToken, body.refreshToken)
                    tokenManager.saveParentName(body.parent.name)
                    startActivity(Intent(this@AuthActivity, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    })
                    finish()
                    return@launch
                }
                serverError(response)
            } catch (e: IOException) {
                getString(R.string.error_network)
            }
            progress.visibility = View.GONE
            button.isEnabled = true
            Snackbar.make(findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun serverError(response: Response<*>): String = try {
        Gson().fromJson(response.errorBody()?.string(), JsonObject::class.java)
            ?.get("error")?.asString ?: "Eroare (${response.code()})"
    } catch (_: Exception) {
        "Eroare server (${response.code()})"
    }
}
