/*
 * Picks the first screen. A coroutine reads the stored access token once, starts either
 * MainActivity or LoginActivity, then finishes the splash so Back cannot return to it.
 */
package ro.prirefen.parent

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ro.prirefen.parent.data.TokenManager
import ro.prirefen.parent.databinding.ActivitySplashBinding
import ro.prirefen.parent.ui.auth.LoginActivity

/**
 * The launcher: opens the main screen when an access token is stored, else the login screen.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)

        lifecycleScope.launch {
            // first() takes the flow's current value and stops collecting. Null means no token is
            // stored. Any non-null string leads to the main screen, because the token is not
            // checked with the server here.
            val token = TokenManager.getInstance(this@SplashActivity).getAccessToken().first()
            val next = if (token != null) MainActivity::class.java else LoginActivity::class.java
            startActivity(Intent(this@SplashActivity, next))
            finish()
        }
    }
}
