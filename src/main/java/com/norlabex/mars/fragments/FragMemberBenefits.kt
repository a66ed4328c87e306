/*
 * Shows member benefits in a vertical list. The view model is created with the view, and the list
 * is wired to a RoleBenefitAdapter once the views exist. Both adapters are refilled each time the
 * view model's benefits LiveData emits a non-null value. Tab selections on both tab bars go to
 * listener objects that get this fragment.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.norlabex.mars.R
import com.norlabex.mars.adapters.BasicRoleBenefitAdapter
import com.norlabex.mars.adapters.RoleBenefitAdapter
import com.norlabex.mars.viewmodel.MemberBenefitsViewModel

/**
 * Subclasses must call onCreateView before reading viewModel and onViewCreated before touching the
 * views, because all of these are lateinit.
 */
open class FragMemberBenefits : BaseFragment<Unit>() {
    lateinit var recyclerView: RecyclerView
    lateinit var tabLayout: TabLayout
    lateinit var levelTabLayout: TabLayout
    var benefitLevelAdapter = RoleBenefitAdapter()
    var benefitGuideAdapter = BasicRoleBenefitAdapter()
    lateinit var viewModel: MemberBenefitsViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val factory = MemberBenefitsViewModel.Factory(requireActivity().application)
        // Reading value at once creates the view model here, which initialises the lateinit
        // viewModel before onViewCreated runs.
        viewModel = viewModels<MemberBenefitsViewModel> { factory }.value
        return inflater.inflate(R.layout.frag_member_benefits, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(R.id.tab)
        levelTabLayout = view.findViewById(R.id.levelTab)
        levelTabLayout.visibility = View.INVISIBLE
        recyclerView = view.findViewById(R.id.recyclerview)
        val mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        // With a fixed size, the RecyclerView does not have to measure itself again when
        // notifyDataSetChanged is called below.
        recyclerView.setHasFixedSize(true)

        // This replaces the instance made by the field initializer, so the adapter attached to the
        // list is the one the observer fills.
        benefitLevelAdapter = RoleBenefitAdapter()
        recyclerView.adapter = benefitLevelAdapter


        viewModel.selectedGroup.observe(viewLifecycleOwner, Observer {

        })
        // Null emissions are ignored, so the list keeps its last content. Both adapters get the
        // same benefits object with different title arrays, then notifyDataSetChanged rebinds
        // their rows.
        viewModel.benefitsLiveData.observe(viewLifecycleOwner, Observer { ent ->
            if (ent != null) {
                benefitGuideAdapter.roleBenefit = ent
                benefitGuideAdapter.itemTitles =
                    requireContext().resources.getStringArray(R.array.level_content_compare)
                val jsonString = Gson().toJson(benefitGuideAdapter.itemTitles)
                benefitGuideAdapter.notifyDataSetChanged()


                benefitLevelAdapter.roleBenefit = ent
                benefitLevelAdapter.itemTitles =
                    requireContext().resources.getStringArray(R.array.level_content)
                benefitLevelAdapter.notifyDataSetChanged()
            }
        })
        tabLayout.addOnTabSelectedListener(MemberBenefitsTabListener(this))
        levelTabLayout.addOnTabSelectedListener(MemberBenefitsTabListener2(this))
    }
}
