package com.norlabex.mars.subactivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ToolbarListBinding
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.adapters.SettingAdapter
import com.norlabex.mars.fragments.dialog.RadioChoiceDialog
import com.norlabex.mars.fragments.dialog.RadioOptionDialog

/**
 * SettingActivity — settings screen.
 *
 * Shows a list of titles with a value beside each, reveals a hidden UDID row after
 * repeated taps on the version row, and opens the debug and ROR dialogs, the system
 * language settings and the first-crack tips page.
 *
 * Architecture:
 * - Extends AppCompatActivity and uses ViewBinding for UI loading.
 * - Implements RadioOptionDialog and RadioChoiceDialog callbacks to refresh the values.
 * - Delegates row rendering to SettingAdapter, driven by two parallel lists:
 *      A. titles
 *      B. values (text displayed next to each title)
 */

class SettingActivity : AppCompatActivity(), RadioOptionDialog.OptionSelectedCallback, RadioChoiceDialog.RadioChoiceCallback {

    private lateinit var binding: ToolbarListBinding
    private lateinit var settingAdapter: SettingAdapter
    /**
     * Counts taps on the version row; it drives the hidden UDID row.
     */
    private var tapCount: Int = defaultCount

    companion object {
        const val defaultCount = 0
    }

    /** refreshes the list values after a dialog selection */
    override fun onSelect() {
        // Values are rebuilt from scratch, then the whole list is redrawn.
        val items = buildSettingItems()
        if (settingAdapter.titles.contains("UDID")) {
            items.add(1, getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE).getString("ANDROID", "") ?: "")
        }
        settingAdapter.values = items
        settingAdapter.notifyDataSetChanged()
    }

    /** toolbar back arrow tap */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()  // returns to previous activity
                finish()
            }
        }
        // Returning true consumes every menu item, not only home.
        return true
    }

    /** inflate UI, configure toolbar, wire adapter lists, hook launchers for external settings */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setTitle(R.string.setting)

        // Launches the system locale settings; the screen is reloaded on return.
        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            recreate()
        }
        // UDID shown in the hidden UDID row.
        val pref = getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE).getString("ANDROID", "") ?: ""

        // Titles and list must be parallel (index-based insertion uses values[1] for UDID).
        val titles = resources.getStringArray(R.array.SettingOptions).toMutableList()

        val repository = (application as MarsApplication).getRepository()!!
        settingAdapter = SettingAdapter(
            repository,
            titles,
            buildSettingItems(),
            object : SettingAdapter.SettingAdapterListener {

                // Handles taps on the version, debug, language, ROR and first-crack rows.
                override fun onItemSelected(title: String) {
                    when (title) {
                        getString(R.string.version) -> {
                            // Hidden row: tap version row 8 times to show UDID row at index 1.
                            tapCount = if (tapCount > 8) defaultCount else tapCount + 1
                            if (tapCount == 8) {
                                // The contains check keeps repeated hits on 8 from adding
                                // duplicate rows.
                                if (!settingAdapter.titles.contains("UDID")) {
                                    settingAdapter.titles.add(1, "UDID")
                                    settingAdapter.values.add(1, pref)
                                }
                            }
                            else {
                                if (settingAdapter.titles.contains("UDID")) {
                                    settingAdapter.titles.remove("UDID")
                                    // removeAt(1) relies on UDID sitting at index 1 in both lists,
                                    // keeping titles and values parallel.
                                    settingAdapter.values.removeAt(1) // ensures UDID value removed too
                                }
                            }
                            settingAdapter.notifyDataSetChanged()
                        }
                        getString(R.string.debug) -> {
                            RadioOptionDialog().show(supportFragmentManager, "com.norlabex.mars.fragments.dialog.k2")
                        }
                        getString(R.string.action_language) -> {
                            // Clear cookies, then open the system language settings.
                            CookieManager.getInstance().removeAllCookies(null)
                            CookieManager.getInstance().flush()
                            val intent = Intent(Settings.ACTION_LOCALE_SETTINGS)
                            launcher.launch(intent)
                        }
                        "ROR" -> {
                            // Matched against a literal, so this row reacts only if the titles
                            // array holds exactly "ROR".
                            RadioChoiceDialog().show(supportFragmentManager, RadioChoiceDialog.TAG)
                        }
                        getString(R.string.fristCrackTitle) -> {
                            // Open the first-crack tips page.
                            val intent = Intent(this@SettingActivity, FristCrackTipActivity::class.java)
                            intent.putExtra("message", "Hello, Second Activity!")
                            startActivity(intent)
                        }
                        else -> {
                        }
                    }
                }

                // Shows/hides the ProgressBar and sets/clears the window's FLAG_NOT_TOUCHABLE.
                override fun onToggleFlag(enabled: Boolean) {
                    // While set, FLAG_NOT_TOUCHABLE blocks all touches on the window, so every
                    // true call needs a later false call.
                    if (enabled) {
                        binding.progressBar.visibility = View.VISIBLE
                        window?.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    }
                    else {
                        binding.progressBar.visibility = View.GONE
                        window?.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    }
                }
            }
        )

        // Horizontal divider between rows.
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.recyclerView.addItemDecoration(divider)

        // Enable vertical list, use DefaultItemAnimator, bind completed adapter.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = settingAdapter
    }

    /**
     * Builds the list of value strings shown beside the titles (version, system label,
     * Bluetooth label, interval). Order follows R.array.SettingOptions.
     */
    private fun buildSettingItems(): ArrayList<String> {
        val deviceTitle = (if (Common.isCloudEnabled) resources.getString(R.string.withBluetooth)
            else resources.getString(R.string.withoutBluetooth))
        val systemTitle = resources.getString(R.string.androidDevice)
        // Shows 30s when BLE is enabled, otherwise 60s.
        val debugUnit = if (Common.isBleEnabled) "30s" else "60s"
        val settingItems = ArrayList<String>()
        // Six entries in title order; the last two are blank for rows that show no value.
        settingItems.add("3.8.7.250214.407")
        settingItems.add(systemTitle)
        settingItems.add(deviceTitle)
        settingItems.add(debugUnit)
        settingItems.add("")
        settingItems.add("")
        return settingItems
    }

    /**
     * Both accessors throw UninitializedPropertyAccessException if called before onCreate.
     */
    fun getSettingAdapter(): SettingAdapter {
        return settingAdapter
    }
    fun getBinding(): ToolbarListBinding {
        return binding
    }
}
