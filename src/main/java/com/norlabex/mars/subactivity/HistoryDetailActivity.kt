/*
 * Shows one history record, chosen by the RESULT id in the starting intent, and can open its
 * chart. onCreate places a frag_history_detail in the container. onResultSelected replaces it with
 * the chart fragment and adds a back stack entry. onBackPressed forces portrait, restores the
 * action bar title and up arrow, and hides the custom title view that onResultSelected showed.
 * Edits arrive through onHistoryEdited. The new record is set on the detail view model's session
 * entity and saved one of two ways. When frag_history_detail.userEmail is set it goes through
 * ProfileRepository.shareProfile; otherwise it is saved with updateRecord on the disk executor.
 */
package com.norlabex.mars.subactivity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction
import roast.beans.UserDataRecord
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.fragments.FragHistoryDetailChart
import com.norlabex.mars.fragments.dialog.EditHistoryDialogkt
import com.norlabex.mars.fragments.frag_history_detail
import com.norlabex.mars.viewmodel.ProfileUpdateCallback
import app.network.callback.ProfileRepository

/**
 * Shows the history record given by its result id; its chart opens in [FragHistoryDetailChart].
 */
class HistoryDetailActivity : AppCompatActivity(), com.norlabex.mars.fragments.ResultSelectListener,
    EditHistoryDialogkt.EditHistoryListener {
    /**
     * Created once in onCreate and reused for every selection; only its arguments change.
     */
    lateinit var chartFragment: FragHistoryDetailChart
    lateinit var detailFragment: frag_history_detail
    lateinit var toolbar: Toolbar
    lateinit var titleView: TextView

    override fun onHistoryEdited(userDataRecord: UserDataRecord?) {
        // The !! throws if the detail fragment has no view model yet; a null record or an empty
        // sessionState makes the whole call do nothing.
        val viewModel = detailFragment.viewModel!!
        val userEmail = frag_history_detail.userEmail
        if (userDataRecord != null && viewModel.sessionState.value != null) {
            val entity = viewModel.sessionState.value!!
            // The session entity is changed in place before either save path runs, so the view
            // model already holds the edited record even if saving later fails.
            entity.userData = userDataRecord
            val deviceIDNonFormatted =
                Common.deviceModels
            if (userEmail != null) {
                ProfileRepository.getInstance().shareProfile(
                    userEmail,
                    userDataRecord,
                    null,
                    ProfileUpdateCallback(viewModel, entity))
            } else {
                // updateRecord runs on the view model's diskExecutor instead of the thread that
                // delivered the edit.
                viewModel.executors.diskExecutor.execute {
                    viewModel.updateRecord(entity)
                }
            }
        }
    }

    override fun onResultSelected(resultID: Int) {
        titleView.setText(getString(R.string.history))
        // The action bar's title and up arrow are hidden and the custom title view shown;
        // onBackPressed undoes all three.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        titleView.setVisibility(View.VISIBLE)

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        chartFragment.arguments = Bundle().apply { putInt("RESULT", resultID) }
        // The isAdded check stops a second selection from replacing the chart with itself and
        // adding another back stack entry; the new arguments are set either way.
        if (!chartFragment.isAdded) {
            transaction.replace(R.id.container, chartFragment)
                .addToBackStack(detailFragment::class.java.name)
                .commit()
        }
    }

    override fun onBackPressed() {
        // Leaving a screen always locks portrait, whereas onResume allows either portrait
        // direction from the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        val stack: Int = fragmentManager.getBackStackEntryCount()
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        titleView.setVisibility(View.GONE)
        if (stack == 0) {
            super.onBackPressed()
        } else {
            fragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_detail)
        // The !! throws if the activity is started without extras; a missing RESULT gives -1.
        val resultID = intent.extras!!.getInt("RESULT", -1)
        toolbar = findViewById(R.id.toolbar)
        titleView = findViewById(R.id.toolbar_title)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = getString(R.string.history)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        val fragmentManager = supportFragmentManager
        detailFragment = frag_history_detail().apply {
            arguments = Bundle().apply { putInt("RESULT", resultID) }
        }
        chartFragment = FragHistoryDetailChart()
        // start a fragment
        fragmentManager.beginTransaction()
            .replace(R.id.container, detailFragment)
            .commit()
        toolbar.setVisibility(View.VISIBLE)
    }

    override fun onResume() {
        super.onResume()
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
    }

    /**
     * Only when the menu class is named MenuBuilder does this call its setOptionalIconsVisible
     * method by reflection, so overflow items show their icons; any failure is printed and the
     * menu is prepared as usual.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu?.javaClass?.let { clazz ->
                clazz.simpleName.equals(
                    "MenuBuilder",
                    ignoreCase = true)
            } == true) {
            try {
                val m =
                    menu.javaClass.getDeclaredMethod("setOptionalIconsVisible", Boolean::class.java)
                m.isAccessible = true
                m.invoke(menu, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

}
