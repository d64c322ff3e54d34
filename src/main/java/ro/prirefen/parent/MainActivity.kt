/*
 * The main screen hosts three fragment pages in a ViewPager2 and keeps the pager and the bottom
 * navigation in step both ways: a swipe checks the matching menu item, and a menu tap moves the
 * pager. The `tabs` list maps menu ids to page positions, so its order must match the `when` in
 * `createFragment`. The fourth "more" item opens a bottom sheet and leaves the page unchanged. On
 * creation the activity also creates the notification channel. On Android 13 and later it asks for
 * notification permission if that is not yet granted, and shows a snackbar if the user refuses.
 */
package ro.prirefen.parent

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import ro.prirefen.parent.databinding.ActivityMainBinding
import ro.prirefen.parent.ui.children.ChildrenFragment
import ro.prirefen.parent.ui.home.HomeFragment
import ro.prirefen.parent.ui.more.MoreMenuBottomSheet
import ro.prirefen.parent.ui.tasks.TasksFragment

/**
 * The three tabs in a ViewPager2 kept in step with the bottom navigation; its fourth item opens
 * the More menu over the current tab.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Assigned at the start of onCreate. The permission callback reads binding.root, and the
     * permission request is only launched at the end of onCreate, after this field is set.
     */
    private lateinit var binding: ActivityMainBinding

    /** Bottom navigation items in the pager's page order. */
    private val tabs = listOf(R.id.homeFragment, R.id.tasksFragment, R.id.childrenFragment)

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so it is
     * registered here as a property initializer, which runs during construction.
     */
    private val notificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) {
                Snackbar.make(binding.root, R.string.msg_notifications_denied_parent, Snackbar.LENGTH_LONG).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        createNotificationChannel()

        // The adapter reports three pages. Position 2, and any position past the first two, builds
        // ChildrenFragment. FragmentStateAdapter(this) ties the page fragments to this activity's
        // lifecycle.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> HomeFragment()
                1 -> TasksFragment()
                else -> ChildrenFragment()
            }
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // This also fires after the nav listener calls setCurrentItem, so the item just
                // tapped is checked again. Example: a swipe to page 1 checks tabs[1], the tasks
                // item.
                binding.bottomNav.menu.findItem(tabs[position]).isChecked = true
            }
        })
        binding.bottomNav.setOnItemSelectedListener { item ->
            if (item.itemId == R.id.moreMenu) {
                MoreMenuBottomSheet().show(supportFragmentManager, MoreMenuBottomSheet.TAG)
                false // the current tab stays selected
            } else {
                // Maps the tapped id to its page, e.g. childrenFragment → 2. Passing false jumps
                // straight there without scrolling through the pages in between.
                binding.viewPager.setCurrentItem(tabs.indexOf(item.itemId), false)
                true
            }
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions nothing
        // is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /** The channel PrirefenFirebaseService posts on; it must exist before a notification is shown. */
    private fun createNotificationChannel() {
        // Notification channels exist only from API 26. Below that, notifications need no channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(
            CHANNEL_ID, "Notificări Prirefen", NotificationManager.IMPORTANCE_HIGH
        )
        // Creating a channel whose id already exists does not reset its importance, so running
        // this on every onCreate leaves the user's settings intact.
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }

    companion object {
        /**
         * Notifications posted anywhere in the app must use this id, or they will not show on API
         * 26 and later.
         */
        const val CHANNEL_ID = "prirefen_parent"
    }
}
