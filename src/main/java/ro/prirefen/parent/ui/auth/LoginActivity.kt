/*
 * The login screen. It validates the email and password with AuthActivity's helpers, and if both
 * pass it hands a login call to authenticate, which saves the tokens and opens the main screen.
 * The register button swaps to the register screen.
 */
package ro.prirefen.parent.ui.auth

import android.content.Intent
import android.os.Bundle
import ro.prirefen.parent.databinding.ActivityLoginBinding
import ro.prirefen.parent.network.model.LoginRequest

class LoginActivity : AuthActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnLogin.setOnClickListener { attemptLogin() }
        binding.btnGoToRegister.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
            // Calling finish() makes login and register replace each other instead of stacking up
            // in the back stack.
            finish()
        }
    }

    private fun attemptLogin() {
        val email = binding.etEmail.text.toString().trim()
        // The password is not trimmed, unlike the email, so leading and trailing spaces stay part
        // of it.
        val password = binding.etPassword.text.toString()
        // Each field is checked, so every error shows at once.
        val emailOk = binding.tilEmail.check(emailError(email))
        val passwordOk = binding.tilPassword.check(requiredError(password))
        if (!emailOk || !passwordOk) return

        authenticate(binding.progressBar, binding.btnLogin) { login(LoginRequest(email, password)) }
    }
}
