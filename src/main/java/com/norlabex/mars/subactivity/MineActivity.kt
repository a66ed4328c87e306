/*
 * Hosts the mine screen inside a layout that must contain the mine container and the included
 * title bar, and throws naming the first of them that is missing. The title bar's toolbar becomes
 * the action bar, with its built-in title blanked. The screen name is shown in titleText instead,
 * set once in onCreate. On the staging server the toolbar takes the staging color.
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
import app.databinding.TitledPanelBinding
import app.databinding.ToolbarTitleBinding

class MineActivity : AppCompatActivity() {
    lateinit var binding: TitledPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view: View = layoutInflater.inflate(R.layout.activity_mine, null, false)
        var missingId = R.id.mine_container
        // missingId tracks the view whose lookup is being tried, so the final exception names the
        // first absent one.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.mine_container) != null) {
            missingId = R.id.included_navigation
            val navigationView = ViewBindings.findChildViewById<View>(view, R.id.included_navigation)
            if (navigationView != null) {
                val titleBar = ToolbarTitleBinding.bind(navigationView)
                // The cast requires the layout's root to be a ConstraintLayout.
                val root = view as ConstraintLayout
                binding = TitledPanelBinding(root, titleBar)
                setContentView(root)

                binding.titleBar.titleText.text = getString(R.string.mine)
                setSupportActionBar(binding.titleBar.toolbar)
                supportActionBar?.title = ""
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                if (Common.isStagingServer()) {
                    val color = getColor(R.color.colorStaging)
                    binding.titleBar.toolbar.setBackgroundColor(color)
                }
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Only the up arrow is handled here, as a back press; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }
}
