/*
 * Hosts the history screen: it checks that the layout has the fragment container and the included
 * title bar, then uses that title bar's toolbar as the action bar. The action bar's own title is
 * blanked, so the visible title comes from titleText. onResume resets that text to the history
 * string, so a title set through setTitleText lasts only until the activity is next resumed. On
 * the staging server the toolbar gets the staging color.
 */
package com.norlabex.mars.subactivity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.norlabex.mars.Common
import com.norlabex.mars.R
import app.databinding.ToolbarBinding2
import app.databinding.ToolbarTitleBinding

class HistoryActivity : AppCompatActivity() {
    lateinit var binding: ToolbarBinding2

    /**
     * Home goes back; every other item is passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var isHandled = true
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else {
            isHandled = super.onOptionsItemSelected(item)
        }
        return isHandled
    }

    override fun onResume() {
        super.onResume()
        binding.includedNavigation.titleText.setText(getString(R.string.history))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view: View = layoutInflater.inflate(R.layout.activity_history, null, false)
        var missingId = R.id.history_container
        // The container is only checked for presence, not kept; missingId moves to the next view
        // once each check passes, so the thrown message names the view that failed.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.history_container) != null) {
            missingId = R.id.included_navigation
            val navigationView = ViewBindings.findChildViewById<View>(view, R.id.included_navigation)
            if (navigationView != null) {
                val includedNavigation = ToolbarTitleBinding.bind(navigationView)
                val root = view as ConstraintLayout
                binding = ToolbarBinding2(root, includedNavigation)
                setContentView(root)

                setSupportActionBar(binding.includedNavigation.toolbar)
                supportActionBar?.title = ""
                supportActionBar?.setDisplayHomeAsUpEnabled(true)

                if (Common.isStagingServer()) {
                    val color = getColor(R.color.colorStaging)
                    binding.includedNavigation.toolbar.setBackgroundColor(color)
                }
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Writes straight to the bound title view, so it must not be called before onCreate has set
     * binding.
     */
    fun setTitleText(title: String) {
        binding.includedNavigation.titleText.text = title
    }
}
