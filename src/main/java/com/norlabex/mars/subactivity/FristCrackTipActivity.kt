/*
 * Shows the two temperature settings, R1 from Common.maxTemperature and R2 from
 * Common.minTemperature, as a two-row list, and opens a PreheatTempDialog for the row that is
 * tapped. onCreate binds the layout, picks Celsius or Fahrenheit text from Common.isCloudEnabled
 * and builds the SettingAdapter. refresh(), the Refreshable hook, rebuilds the row text from the
 * current Common values. It also writes both raw values to the MARS_PREF shared preferences.
 * settingAdapter must be set by onCreate before refresh runs, or the lateinit access throws.
 */
package com.norlabex.mars.subactivity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.adapters.SettingAdapter
import com.norlabex.mars.fragments.dialog.PreheatTempDialog
import com.norlabex.mars.fragments.dialog.Refreshable
import app.databinding.ListToolbarBinding

class FristCrackTipActivity : AppCompatActivity(), Refreshable {
    lateinit var settingAdapter: SettingAdapter
    lateinit var binding: ListToolbarBinding

    /**
     * The up arrow goes back and then finishes the activity; every item, home or not, is reported
     * as handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            finish()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The views are checked and bound by hand: missingId always holds the id of the lookup
        // being tried, so the exception at the end names the first required view that is absent.
        val view: View = layoutInflater.inflate(R.layout.activity_first_crack_tip, null, false)
        var missingId = R.id.recycle_firstcrack_tip
        val recycleFirstcrackTip = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycle_firstcrack_tip)
        if (recycleFirstcrackTip != null) {
            missingId = R.id.tip_toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.tip_toolbar)
            if (toolbar != null) {
                // The root view is cast to ConstraintLayout, so a layout with any other root type
                // fails here with a ClassCastException.
                binding = ListToolbarBinding(view as ConstraintLayout, recycleFirstcrackTip, toolbar)
                setContentView(binding.root)
                setSupportActionBar(binding.toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowTitleEnabled(true)
                supportActionBar?.title = getString(R.string.temp_adjust)

                binding.apply {
                    recycleFirstcrackTip.apply {
                        layoutManager = LinearLayoutManager(this@FristCrackTipActivity)
                        val repository = (application as MarsApplication).getRepository()
                        val r1temp: String
                        val r2temp: String
                        val unit: String
                        // When isCloudEnabled is true the values are shown as stored; otherwise
                        // each is converted to Fahrenheit and truncated by toInt, so a conversion
                        // result of 392.9 shows as 392.
                        if (Common.isCloudEnabled) {
                            r1temp = "%d".format(Common.maxTemperature)
                            r2temp = "%d".format(Common.minTemperature)
                            println("alex CELSIUS R1temp:$r1temp R2temp:${r2temp}")
                            unit = resources.getString(R.string.tempC)
                        } else {
                            r1temp = "%d".format(Common.celsiusToFahrenheit(Common.maxTemperature.toDouble()).toInt())
                            r2temp = "%d".format(Common.celsiusToFahrenheit(Common.minTemperature.toDouble()).toInt())
                            println("alex Fahrenheit R1temp:$r1temp R2temp:${r2temp}")
                            unit = resources.getString(R.string.tempF)
                        }
                        // These titles are the exact strings onItemSelected compares against, and
                        // desc must keep the same R1-then-R2 order so each row gets its own value.
                        val titles = arrayListOf("R1", "R2")
                        val desc = arrayListOf("%s%s".format(r1temp, unit),
                                "%s%s".format(r2temp, unit))
                        // The !! throws a NullPointerException if the application returns no
                        // repository.
                        settingAdapter = SettingAdapter(repository!!, titles, desc, object : SettingAdapter.SettingAdapterListener {
                            override fun onItemSelected(title: String) {
                                // Both rows open the same dialog class and differ only in the
                                // boolean under arg_is_r1: true for R1, false for R2.
                                val dialog = if (title == "R1") {
                                    PreheatTempDialog().apply {
                                        arguments = Bundle().apply { putBoolean("arg_is_r1", true) }
                                    }
                                } else if (title == "R2") {
                                    PreheatTempDialog().apply {
                                        arguments = Bundle().apply { putBoolean("arg_is_r1", false) }
                                    }
                                } else {
                                    null
                                }
                                // Any title other than R1 or R2 gives null, so nothing is shown;
                                // the dialog class name is used as the fragment tag.
                                dialog?.show(supportFragmentManager, PreheatTempDialog::class.java.name)
                            }
                            override fun onToggleFlag(enabled: Boolean) {}
                        })
                        adapter = settingAdapter
                        addItemDecoration(DividerItemDecoration(this@FristCrackTipActivity, DividerItemDecoration.VERTICAL))
                    }
                }
                // This second block replaces the layout manager set above with an explicit
                // vertical, non-reversed one, adds a DefaultItemAnimator and sets the same adapter
                // again.
                binding.apply {
                    recycleFirstcrackTip.layoutManager = LinearLayoutManager(this@FristCrackTipActivity, LinearLayoutManager.VERTICAL, false)
                    recycleFirstcrackTip.itemAnimator = DefaultItemAnimator()
                    recycleFirstcrackTip.adapter = settingAdapter
                }
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Refills the adapter's values list in place and redraws every row with notifyDataSetChanged.
     * With max 200 and Celsius chosen, the first row reads 200 followed by the unit sign.
     */
    override fun refresh() {
        println("alex onDialogDismissed")
        val unit = if (Common.isCloudEnabled) {
            "\u2103"
        } else {
            "\u2109"
        }
        // Shown as onCreate shows them: converted to Fahrenheit unless Celsius is chosen.
        val desc = listOf(Common.maxTemperature, Common.minTemperature).map {
            "%d%s".format(if (Common.isCloudEnabled) it else Common.celsiusToFahrenheit(it.toDouble()).toInt(), unit) }

        settingAdapter.apply {
            values.clear()
            values.addAll(desc)
            notifyDataSetChanged()
        }

        // The raw Celsius values are stored, not the converted text, each through its own
        // asynchronous apply().
        val sharedPreferences = getSharedPreferences("MARS_PREF", MODE_PRIVATE)
        sharedPreferences
            .edit()
            .putInt("R1CrackTip", Common.maxTemperature)
            .apply()
        sharedPreferences
            .edit()
            .putInt("R2CrackTip", Common.minTemperature)
            .apply()
    }
}
