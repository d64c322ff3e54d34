/*
 * The registration screen follows the same flow as login, with an extra name field and stricter
 * password rules. It validates all three fields, then sends a register call through
 * AuthActivity.authenticate, which on success saves the tokens and name and opens the main screen.
 */
package ro.prirefen.parent.ui.auth

import android.content.Intent
import android.os.Bundle
import ro.prirefen.parent.R
import ro.prirefen.parent.databinding.ActivityRegisterBinding
import ro.prirefen.parent.network.model.RegisterRequest

class RegisterActivity : AuthActivity() {

    private lateinit var binding: ActivityRegisterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnRegister.setOnClickListener { attemptRegister() }
        binding.btnGoToLogin.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            // As on the login screen, finish() keeps only one of the two auth screens on the back
            // stack.
            finish()
        }
    }

    private fun attemptRegister() {
        val name = binding.etName.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString()
        val nameOk = binding.tilName.check(requiredError(name))
        val emailOk = binding.tilEmail.check(emailError(email))
        // The required check runs first, so an empty password shows "required" rather than "too
        // short". passwordError therefore only ever sees non-empty input.
        val passwordOk = binding.tilPassword.check(requiredError(password) ?: passwordError(password))
        // All three checks run before this return, so every invalid field shows its error at the
        // same time.
        if (!nameOk || !emailOk || !passwordOk) return

        authenticate(binding.progressBar, binding.btnRegister) {
            register(RegisterRequest(name, email, password))
        }
    }

    /** The first rule the password breaks: at least 8 characters, a digit, an uppercase letter. */
    private fun passwordError(password: String): Int? = when {
        password.length < MIN_PASSWORD_LENGTH -> R.string.error_password_too_short
        // The checks run in order and the first failure wins. "abcdefgh" → no digit. "abcdefg1" →
        // no uppercase. "Abcdefg1" → null. isDigit and isUpperCase follow Unicode, so non-Latin
        // digits and capitals also count.
        password.none { it.isDigit() } -> R.string.error_password_no_digit
        password.none { it.isUpperCase() } -> R.string.error_password_no_uppercase
        else -> null
    }

    private companion object {
        const val MIN_PASSWORD_LENGTH = 8
    }
}
