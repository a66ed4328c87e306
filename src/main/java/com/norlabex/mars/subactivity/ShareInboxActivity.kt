/*
 * Hosts the share inbox and picks its start screen from the launching intent. If the intent
 * carries a profile extra, the profile is uploaded through the view model and the inbox navigation
 * graph starts in ShareProfile mode; otherwise the graph starts in ShareResult mode. Text
 * submitted from the character-limit dialog arrives at this activity, which passes it on to
 * whichever share detail fragment is currently hosted in the navigation container. The toolbar
 * shows a fixed title and an up arrow that acts as back.
 */
package com.norlabex.mars.subactivity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.fragments.FragShareProfileDetail
import com.norlabex.mars.fragments.FragShareResultDetail
import com.norlabex.mars.fragments.ShareInboxFunction
import com.norlabex.mars.fragments.dialog.CharacterLimitDialog
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity
import com.norlabex.mars.viewmodel.ShareListViewModel

/**
 * Implementing the dialog's TextSubmitCallback here lets the dialog reach the fragments through
 * the activity, without holding a fragment reference.
 */
class ShareInboxActivity : AppCompatActivity(),
    FragShareProfileDetail.OnFragmentInteractionListener,
    FragShareResultDetail.OnFragmentInteractionListener,
    CharacterLimitDialog.TextSubmitCallback
{

    //////////////////////////////////////////////////////////////
    //    Variables
    //////////////////////////////////////////////////////////////

    lateinit var viewModel : ShareListViewModel
    // Assigned at the start of onCreate, so reading it before onCreate throws an
    // uninitialized-property error.
    lateinit var mToolbar : Toolbar


    //////////////////////////////////////////////////////////////
    //    Interface
    //////////////////////////////////////////////////////////////

    override fun onSubmit(name : String) {
        (supportFragmentManager.findFragmentById(R.id.fm_fragment_holder) as NavHostFragment)
            .childFragmentManager
            .fragments
            .stream()
            .forEach {
                // Every child fragment of the nav host is checked; only the two detail types
                // receive the text and any others are ignored, so if both are attached, both get
                // the same name.
                when (it) {
                    is FragShareResultDetail -> {
                        it.onSubmit(name)
                    }

                    is FragShareProfileDetail -> {
                        it.onSubmit(name)
                    }

                    else -> {}
                }
            }
    }
    //////////////////////////////////////////////////////////////
    //    Main delegation
    //////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_inbox)

        // The toolbar has to be installed as the support action bar before the supportActionBar
        // calls below, otherwise those safe calls would do nothing.
        mToolbar = findViewById(R.id.toolbar_main)
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        if (Common.isStagingServer()) {
            mToolbar.setBackgroundColor(getColor(R.color.colorStaging));
        }

        // Binding
        val factory = ShareListViewModel.ShareListViewModelFactory(application)
        // The viewModels delegate is lazy, so the view model is created with this factory, or
        // reused after a configuration change, only when it is read on the next line.
        val shareInboxListViewModel: ShareListViewModel by viewModels { factory }
        viewModel = shareInboxListViewModel
        findViewById<TextView>(R.id.tb_title)?.text =
            getString(R.string.ims_label_roasted)
        findViewById<TextView>(R.id.tb_title)?.visibility =
            View.VISIBLE

        // The cast throws if fm_fragment_holder is not a NavHostFragment, and every later
        // navigation call depends on it.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fm_fragment_holder) as NavHostFragment;
        // A missing extra sets the graph in ShareResult mode and returns from onCreate early, so
        // no upload runs and the ShareProfile graph is never set.
        val profileShare: LocalShareProfileEntity =
            intent.getParcelableExtra(Common.keyProfile) ?: let {
                navHostFragment.navController.setGraph(
                    R.navigation.navigation_inbox,
                    bundleOf("ShareInboxSelect" to ShareInboxFunction.ShareResult)
                )

                return
            };

        // The upload is started before the graph is set, so the profile screen's fragments are
        // created after the upload has been requested.
        viewModel.uploadShareProfile(profileShare)
        navHostFragment.navController.setGraph(
            R.navigation.navigation_inbox,
            bundleOf("ShareInboxSelect" to ShareInboxFunction.ShareProfile)
        )

    }

    override fun onResume() {
        super.onResume();
    }

    override fun onOptionsItemSelected(item : MenuItem) : Boolean {
        // The home item is the up arrow enabled in onCreate, and it is handled the same as the
        // system back action.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else
            super.onOptionsItemSelected(item)
    }
}
