/*
 * Shows a two-tab pager of shared results and shared profiles and opens it on the tab requested in
 * the navigation arguments. The binding exists from onCreateView until onDestroyView.
 * onViewCreated stores the requested tab, and onResume then wires the pager and tabs and selects
 * that tab by its ordinal.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.norlabex.mars.R
import app.databinding.TabsDataBinding

class FragShareInboxListView : Fragment() {
    private var binding: TabsDataBinding? = null
    /**
     * Both pages are created on first use and kept for the life of this fragment, so every adapter
     * built in onResume hands back the same two instances.
     */
    private val shareResultsFragment by lazy { FragShareResultsList() }
    private val shareProfileFragment by lazy { FragShareProfileList() }
    private val navArgs: FragShareInboxListArgs by navArgs()
    private var selectedTab =
        ShareInboxFunction.ShareResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabsDataBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // A new adapter is built on each resume. Position 0 is the results list and any other
        // position is the profile list, the same order the tab titles use below.
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> shareResultsFragment
                    else -> shareProfileFragment
                }
            }
        }
        binding!!.pager.adapter = adapter

        TabLayoutMediator(binding!!.tabLayout, binding!!.pager) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.option_shared_results)
                else -> tab.text = getString(R.string.option_shared_profile)
            }
        }.attach()

        // Swiping is off, so the page changes only when a tab is tapped.
        binding!!.pager.isUserInputEnabled = false

        //index of selected tab
        val index = selectedTab.ordinal
        // This local shadows the field. getTabAt gives null for an ordinal beyond the two tabs,
        // and then no tab is selected.
        val selectedTab = binding!!.tabLayout.getTabAt(index)
        selectedTab?.select()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before onResume, so onResume selects the tab the caller asked for.
        this.selectedTab = navArgs.shareInboxSelect
    }
}
