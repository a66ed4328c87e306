/*
 * Hosts a navigation fragment whose graph is inflated and assigned at runtime, under a custom
 * toolbar. The toolbar's own TextView carries the title, its up arrow acts as back, and on staging
 * servers it takes the warning colour.
 */
package com.norlabex.mars.subactivity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.norlabex.mars.Common
import com.norlabex.mars.R

class OfficialActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_official_event)

        initToolbar( getString( R.string.official_event ) )

        (supportFragmentManager.findFragmentById(R.id.officialFragmentContainer) as NavHostFragment).navController.let {
            Common.deviceModels.let { deviceModel ->
                set( deviceModel, it )
            }
        }
    }

    private fun set( deviceModels: ArrayList<String>, navController: NavController ) {
        // Assigning the graph also navigates to its start destination.
        navController.graph = navController.navInflater.inflate(R.navigation.official_navigation)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when( item.itemId ) {
        // This is the up arrow enabled in initToolbar.
        android.R.id.home -> {
            onBackPressed()
            true
        }

        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    fun initToolbar( title: String? = "" ) {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val toolbarTitle: TextView = findViewById(R.id.toolbarTitle)
        toolbarTitle.visibility = View.VISIBLE
        // A null title becomes an empty string.
        toolbarTitle.text = title ?: ""

        if ( Common.isStagingServer() ) {
            getColor(R.color.color_warning).let {
                toolbar.setBackgroundColor(it)
            }
        }

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            // The action bar's own title is cleared so that only toolbarTitle shows text.
            setTitle("")
            setDisplayHomeAsUpEnabled(true)
        }
    }

}
