package com.norlabex.mars.subactivity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.viewmodel.AccountFormViewModel

class AccountActivityKt : AppCompatActivity() {

    /**
     * The factory receives the application. viewModels scopes the model to this activity, so it
     * survives configuration changes.
     */
    private val viewModelLazy: Lazy<AccountFormViewModel> = viewModels { AccountFormViewModel.AccountFormViewModelFactory(application) }
    /**
     * accountHost only exists after setContentView(activity_account), so this must not be read
     * before that.
     */
    private val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.accountHost) as NavHostFragment
    }
    private val navController by lazy { navHostFragment.navController }
    private var currentDestination: NavDestination? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        // This is an initial title only. The destination listener replaces it on every destination
        // change.
        setTitleText(getString(R.string.norlabex_account_form_title))
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val titleView = findViewById<TextView>(R.id.title)
        titleView.visibility = View.VISIBLE
        if (Common.isStagingServer()) {
            toolbar.setBackgroundColor(getColor(R.color.custom_error_staging))
        }
        setSupportActionBar(toolbar)
        // The action bar title is blank so that only the custom title view shows text.
        supportActionBar?.title = ""
        supportActionBar?.setHomeButtonEnabled(false)
        // A null user goes to sign-in (signupFragment). A signed-in user moves to the account
        // section only after some destination has been recorded and not while on the verify
        // screen. Room emits again on every write to the user table (a save, a sign-out), so a
        // screen already shown is not pushed a second time.
        viewModelLazy.value.user.observe(this) { user ->
            if (user == null) {
                if (currentDestination?.id != R.id.signupFragment) navController.navigate(R.id.signupFragment)
            } else {
                if (currentDestination != null && currentDestination?.id != R.id.verifyFragment
                    && currentDestination?.id != R.id.accountFragmentSection) {
                    navController.navigate(R.id.accountFragmentSection)
                }
            }
        }
        // This also fires at once for the current destination, so currentDestination is set before
        // later user updates.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            currentDestination = destination
            if (destination.id == R.id.accountFragmentSection) {
                // Show the account form title when in the accountFragment
                setTitleText(getString(R.string.norlabex_account_form_title))
            } else {
                // Destinations without a label show an empty title.
                if (destination.id == R.id.signupFragment) {
                    // Show "Profile" when in the signupFragment
                    setTitleText("Profile")
                } else {
                    // Show the current destination label/title for other fragments
                    setTitleText(destination.label?.toString() ?: "")
                }
            }
        }
    }

    fun setTitleText(title: String) {
        val titleView = findViewById<TextView>(R.id.title)
        titleView.text = title
    }
}
