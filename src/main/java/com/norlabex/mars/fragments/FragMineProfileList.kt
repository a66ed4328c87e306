/*
 * Shows two tabbed pages, one for R1 and one for R2, each a FragMineByDevice built from the same
 * FilterCondition, plus a header line that summarizes that condition. The condition is read from
 * the arguments in onCreate, or a default Mine condition is made, so it exists before any view or
 * page uses it. A TabLayoutMediator links the tabs to the ViewPager2, and picking a tab scrolls
 * the matching page to its top. When the fragment is destroyed, a condition that differs from the
 * default clears the first-call flags of both profile APIs.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.MainTabsBinding
import container.AppContainer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.norlabex.mars.ClickDispatchListener
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.persistence.entity.FilterCondition
import com.norlabex.mars.subactivity.MineActivity
import com.norlabex.mars.viewmodel.DeviceViewModel

class FragMineProfileList : Fragment() {

    companion object {
        const val ZERO_VALUE = 0
    }

    private var _binding: MainTabsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    val binding: MainTabsBinding get() = _binding!!

    /**
     * Set in onCreate and never replaced, so both pages, the header and onDestroy all work on one
     * shared object.
     */
    private lateinit var searchCondition: FilterCondition

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchCondition = arguments?.getParcelable<FilterCondition>("mine_search_condition")
            ?: FilterCondition.Factory.create(FilterFunction.Mine)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MainTabsBinding.inflate(inflater, container, false)
        val factory = DeviceViewModel.Factory(DeviceModel.OTHER, requireActivity().application)
        // Creates the view model in this fragment's store
        viewModels<DeviceViewModel> { factory }.value
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // The device is cleared first, so a device set on the shared condition does not by itself
        // make it differ from a fresh default.
        searchCondition.deviceModel = null
        Gson().toJson(searchCondition)
        Gson().toJson(FilterCondition.Factory.create(FilterFunction.Mine))
        // Any other filter change resets the R1 and R2 first-call flags in Common.apiFirstCall.
        if (searchCondition != FilterCondition.Factory.create(FilterFunction.Mine)) {
            Common.apiFirstCall[Common.Api.userProfileR1] = false
            Common.apiFirstCall[Common.Api.userProfileR2] = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be released while the fragment instance lives
        // on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MineActivity).binding.titleBar.titleText.text = getString(R.string.mine_title)
        // A new observer is added on every resume, tied to the view lifecycle so it is removed
        // with the view.
        AppContainer.getInstance().deviceSpec.safeObserve(viewLifecycleOwner, FragLiveDataObserver(this, 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pagerHeader.valueText.text = String.format("%s : ", getString(R.string.sameple_roast_log_find_profile_mode_title))

        binding.pager.adapter = object : FragmentStateAdapter(this) {
            // Both pages share the one searchCondition object.
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        FragMineByDevice.Factory.newInstance(DeviceModel.R1, searchCondition)
                    }
                    else -> {
                        FragMineByDevice.Factory.newInstance(DeviceModel.R2, searchCondition)
                    }
                }
            }

            override fun getItemCount() = 2
        }
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = getString(R.string.mine_r1)
                }
                else -> {
                    tab.text = getString(R.string.mine_r2)
                }
            }
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // pageAt returns null for a page that is not created yet, and the call is then
                // skipped.
                pageAt(tab.position)?.scrollToTop()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                pageAt(tab.position)?.scrollToTop()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        // Swiping is turned off, so pages change only through the tabs.
        binding.pager.isUserInputEnabled = false
        binding.addButton.setOnClickListener(ClickDispatchListener(this@FragMineProfileList, 2))

        searchCondition.run {
            // The weight text is built from the string forms of the bounds: lower 15 and upper 15
            // give "15g", while lower 15 and upper 20 give "15g ~ 20g".
            val beanWeightStr = "${searchCondition.lowerBeanWeight}".run {
                if (this == "${searchCondition.upperBeanWeight}") {
                    "%sg".format(this)
                } else {
                    "%sg ~ %sg".format(this, "${searchCondition.upperBeanWeight}")
                }
            }

            val processStr = searchCondition.process?.res?.let { getString(it) }
                ?: getString(R.string.process)
            // Official filters leave out the region part; the null is dropped by joinNonNull.
            val locationOrPartnerStr = when (searchCondition.filterFunction) {
                FilterFunction.Official -> { null }
                else -> { searchCondition.region?.res?.let { getString(it) }
                    ?: getString(R.string.region) }
            }
            val roastDegreeStr = searchCondition.degree?.let { roastDegrees ->
                when {
                    // Three or more selected degrees are shown as the single "all" string instead
                    // of a list.
                    roastDegrees.size >= 3 -> {
                        getString(R.string.all)
                    }
                    else -> {
                        roastDegrees.map { getString(it.res) }.joinNonNull(",")
                    }
                }
            }
            // For example, weight "15g", no process, an Official filter and no degree give "15g"
            // followed by the default process label, joined with ", ".
            val titleText = arrayListOf(beanWeightStr, processStr, locationOrPartnerStr, roastDegreeStr).joinNonNull(", ")
            binding.pagerHeader.titleText.text = titleText
            binding.pagerHeader.titleText.isSelected = true
        }
    }

    /**
     * Skips null elements, but the separator check uses the element's index in the whole
     * collection, not the count of elements already written.
     */
    private fun Collection<*>.joinNonNull(separator: String): String {
        val buffer = StringBuilder("")
        withIndex().forEach { (index, element) ->
            element?.let {
                if (index > ZERO_VALUE) {
                    buffer.append(separator)
                }
                buffer.append(element)
            }
        }
        val willPutLog = "$buffer"
        return willPutLog
    }

    private fun pageAt(position: Int): FragMineByDevice? =
        childFragmentManager.findFragmentByTag("f$position") as? FragMineByDevice
}
