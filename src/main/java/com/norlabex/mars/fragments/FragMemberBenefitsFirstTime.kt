/*
 * A first-run form of the member benefits screen that reuses the parent's view model and view
 * setup with its own layout. It seeds the local database with a benefits guide read from the app's
 * assets, then wires a checkbox and two buttons to listener objects that get this fragment.
 */
package com.norlabex.mars.fragments

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.benefits.MemberBenefitsHolder
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import app.util.MathUtils

class FragMemberBenefitsFirstTime : FragMemberBenefits() {
    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    lateinit var btnDirect: MaterialButton
    lateinit var btnLogin: MaterialButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This call only makes the parent set viewModel, and its inflated view is thrown away. The
        // layout used here must still contain the ids the parent looks up.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.frag_member_benefits_first, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must run first, because the parent assigns recyclerView and the other lateinit
        // views used below.
        super.onViewCreated(view, savedInstanceState)
        // Load the member benefits guide from assets and pass it to the repository on the disk executor
        with(viewModel) {
            // The asset UserGuide/MemberBenfits.json is read and parsed on the calling thread.
            // Only the database write runs on the disk executor.
            val entFile = Gson().fromJson(
                MathUtils.readAssetText(getApplication<Application>(), String.format("UserGuide/%s.json", "MemberBenfits")),
                MemberBenefitsHolder::class.java
            )
            val repository = (getApplication<Application>() as MarsApplication).getRepository()
            executors.diskExecutor.execute {
                // The stored benefits are replaced by the guide's (getLocalRecordDao is the
                // database's MemberBenefitsDao).
                repository.database.localRecordDao.run {
                    // Deleting before inserting leaves the table holding only the guide's entries.
                    deleteAll()
                    insertAll(entFile.toMemberBenefitsList())
                }
            }
        }

        recyclerView.isNestedScrollingEnabled = false
        btnDirect = view.findViewById(R.id.btnDirect)
        btnLogin = view.findViewById(R.id.btnLogin)
        view.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener(
            SwitchCheckListener(this, 2)
        )
        btnDirect.setOnClickListener(com.google.android.material.search.m_2(this, 4))
        btnLogin.setOnClickListener(FragmentClickHandler(this, 3))
    }
}
