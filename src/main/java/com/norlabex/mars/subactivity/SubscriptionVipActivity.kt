/*
 * Shows the VIP subscription layout with a titled toolbar, a staging color tint when applicable,
 * and an up arrow that acts as back.
 */
package com.norlabex.mars.subactivity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.norlabex.mars.Common
import com.norlabex.mars.R

class SubscriptionVipActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vip)

        val title = getString(R.string.vip_title)
        val toolBar = findViewById<Toolbar>(R.id.toolbar_main)
        // If the layout lacks tb_title, this lookup returns null and setting visibility throws.
        findViewById<TextView>(R.id.tb_title).apply {
            visibility = View.VISIBLE
            text = title
        }
        if (Common.isStagingServer()) {
            toolBar.setBackgroundColor(getColor(R.color.colorStaging));
        }
        setSupportActionBar(toolBar)
        // The action bar title is blanked so that only the tb_title text view shows the title.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate is routed to the back action.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else
            super.onOptionsItemSelected(item)
    }

}
