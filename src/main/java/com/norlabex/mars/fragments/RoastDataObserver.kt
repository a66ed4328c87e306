/*
 * Handles the roast record. It shows the total time and end temperature in the weight label and
 * stores the total time in pendingIndex. While isViewCreated is set, it also builds the heat list
 * view and registers observers on the view model's profile, heat-list and four heat live data,
 * then clears the flag so later records only refresh the label.
 */
package com.norlabex.mars.fragments

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.adapters.HeatListAdapter
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.beans.roast.RecordR1RoastData
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

internal class RoastDataObserver(private val fragment: frag_history_detail) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        data as RecordR1RoastData?
        val TAG: String = frag_history_detail.TAG

        // A null record changes nothing.
        data?.let {
            val totalTime: String = Common.formatMinSecColon(data.totalTime!!)
            fragment.pendingIndex = data.totalTime!!
            if (Common.isCloudEnabled) {
                fragment.weightText!!.text = String.format(
                    fragment.getString(R.string.format_timep),
                    totalTime,
                    data.endTemperature
                )
            } else {
                // Here the Fahrenheit value is truncated to an integer, whereas the cloud branch
                // passes the end temperature through unchanged.
                fragment.weightText!!.text = String.format(
                    fragment.getString(R.string.format_timep_f),
                    totalTime,
                    Common.celsiusToFahrenheit(data.endTemperature!!.toDouble()).toInt()
                )
            }
            // The list and its observers are set up only once
            if ((fragment.isViewCreated)) {
                // Both lists are wrapped in refs; every adapter observer below gets the same two
                // lists.
                val pendingHeats = Ref.ObjectRef<ArrayList<Heat>>()
                // The refs' elements are passed below, so every observer holds these same two new
                // ArrayLists, which are separate from the fragment's own pendingHeats and
                // heatHistory fields.
                pendingHeats.element = ArrayList<Heat>()
                val heatHistory = Ref.ObjectRef<ArrayList<Heat>>()
                heatHistory.element = ArrayList<Heat>()
                val mLayoutManager = LinearLayoutManager(
                    fragment.requireContext(), RecyclerView.VERTICAL, false
                )
                fragment.binding?.listView?.layoutManager = mLayoutManager
                fragment.binding?.listView?.itemAnimator = DefaultItemAnimator()
                // The new adapter is kept in pagerAdapter as well as being set on the list view.
                fragment.pagerAdapter = HeatListAdapter()
                fragment.binding?.listView?.adapter = fragment.pagerAdapter

                // These observers are bound to viewLifecycleOwner, so they stop when the
                // fragment's view is destroyed. Profile and heat-list updates receive both lists
                // and the fragment, while the four heat streams receive only the pending list.
                fragment.viewModel!!.profileLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserver(ProfileHeatsLambda(pendingHeats.element, heatHistory.element, fragment))
                )
                fragment.viewModel!!.heatListLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserver(HeatResultsLambda(pendingHeats.element, heatHistory.element, fragment))
                )
                fragment.viewModel!!.heatLiveData3.observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserver(DoorAngle4Lambda(pendingHeats.element))
                )
                fragment.viewModel!!.heatLiveData4.observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserver(DoorAngle4AltLambda(pendingHeats.element))
                )
                fragment.viewModel!!.heatLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserver(DoorAngle5Lambda(pendingHeats.element))
                )
                fragment.viewModel!!.heatLiveData2.observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserver(DoorAngle6Lambda(pendingHeats.element))
                )
                // The flag is cleared after registration, so a later record does not register
                // every observer a second time.
                fragment.isViewCreated = false
            }
        }
    }
}
