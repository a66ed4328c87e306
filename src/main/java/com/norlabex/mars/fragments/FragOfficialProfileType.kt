/*
 * Shows a RecyclerView list of filter types and keeps the user's row selection in step with the
 * view model. onCreateView inflates the binding and gets the fragment-scoped view model and the
 * nav controller. onViewCreated then observes the user group and the Official, Advance and Contest
 * filter conditions. Each filter-condition observer passes the stored value back to the view model
 * with the remembered-filter flag. Tapping a row toggles its selection within its type, except an
 * Advance row, which resets its condition and navigates away. conditionObserver merges a new item
 * list into the adapter, carrying over current selections and animating the difference with
 * DiffUtil.
 */
package com.norlabex.mars.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlabex.mars.R
import com.norlabex.mars.adapters.RecyclerItemClickListener
import com.norlabex.mars.adapters.TypeListAdapter
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.viewmodel.OfficialProfileListViewModel
import app.databinding.RecyclerBindingBase
import model.FilterItem

class FragOfficialProfileType:Fragment(){
    private var _binding:RecyclerBindingBase? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var mViewModel: OfficialProfileListViewModel
    lateinit var navController: NavController
    /**
     * Read once from the MARS_PREF preferences on first use and false when the key is absent, so
     * later changes to the preference are not seen by this fragment instance.
     */
    private val isFilterConditionRemember:Boolean by lazy { requireActivity().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE).getBoolean("FILTER_CONDITION", false) }
    /**
     * Holds the adapter's rows and is refilled after each tap; the list shares the same FilterItem
     * objects, so later changes to their selected flag show here too.
     */
    val items = arrayListOf<FilterItem>()
    /** The entry currently chosen; it stays enabled whatever the user's group. */
    var selectedIndex = 0
    /**
     * The number of keyed Advance items allowed before conditionObserver deselects the first ones.
     */
    private val maxItems = 3
    lateinit var mAdapter:TypeListAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerBindingBase.inflate(inflater, container, false)
        val factory = OfficialProfileListViewModel.Factory(requireActivity().application)
        // The viewModels delegate scopes the view model to this fragment, and reading it here
        // creates it with the application-based factory.
        val officialProfileListViewModel: OfficialProfileListViewModel by viewModels { factory }
        mViewModel = officialProfileListViewModel
        navController = NavHostFragment.findNavController(this)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ChangeObserver kind 2 rebuilds the type list whenever the user group changes.
        mViewModel.userGroup.observe(viewLifecycleOwner, ChangeObserver(this, 2))
        // Each stored condition is fed back into the view model whenever it changes; the three
        // observers differ only in the FilterFunction they pass.
        mViewModel.dataSource.getFilterCondition(FilterFunction.Official)
            .observe(viewLifecycleOwner) { value->
                mViewModel.dispatchFilterCondition(isFilterConditionRemember, FilterFunction.Official, value)
            }
        mViewModel.dataSource.getFilterCondition(FilterFunction.Advance)
            .observe(viewLifecycleOwner) { value->
                mViewModel.dispatchFilterCondition(isFilterConditionRemember, FilterFunction.Advance, value)
            }


        mViewModel.dataSource.getFilterCondition(FilterFunction.Contest)
            .observe(viewLifecycleOwner) { value->
                mViewModel.dispatchFilterCondition(isFilterConditionRemember, FilterFunction.Contest, value)
            }

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        mAdapter =  TypeListAdapter(requireContext())
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addOnItemTouchListener(
            RecyclerItemClickListener(requireContext(), binding.recyclerView,
                com.norlabex.mars.fragments.OfficialTypeItemClickListener(this)
            )
        )

    }

    inner class OfficialTypeItemClickListener : RecyclerItemClickListener.OnItemClickCallback {
        override fun onItemClick(position: Int) {
            // getOrNull turns a position outside the list into no selection change, though items
            // is still refilled below.
            val item = mAdapter.items.getOrNull(position)
            if(item != null) {
                // Advance is never toggled in place. Its stored condition is put back to the
                // default, then its own screen opens.
                if(item.type == FilterFunction.Advance){
                    // Passes true instead of the preference flag, with null as the value, for this
                    // reset.
                    mViewModel.dispatchFilterCondition(true, item.type, null)
                    navController.navigate(R.id.navigation_frag_advance)
                }else {
                    if (item.selected) {
                        item.selected = false
                    } else {
                        // Selection is exclusive per type. For example, picking a second Contest
                        // row clears the first one before the new row is marked.
                        mAdapter.items.filter { it.type == item.type }.forEach { it.selected = false }
                        item.selected = true
                        selectedIndex = position
                    }
                    // Redraws every row because the loop above may have changed any row of this
                    // type.
                    mAdapter.notifyDataSetChanged()
                }
            }
            items.apply {
                items.clear()
                items.addAll(mAdapter.items)
            }

        }

        override fun onItemLongClick() {

        }

    }

    /**
     * The emitted value is cast to a MutableList of FilterItem, and the cast fails for any other
     * type. list2 is a shallow copy, so setting selected through it changes the same objects that
     * list holds.
     */
    private val conditionObserver = Observer<Any> { list ->
        list as MutableList<FilterItem>
        val list2 = list.toMutableList()
        // Deselect the first maxItems advance filters once more than maxItems are present
        val advanceItems = list.filter {
            it.type == FilterFunction.Advance && it.key.orEmpty().isNotEmpty()
        }
        // Example: with five keyed Advance items, the first three in list order are deselected and
        // the last two keep their flag.
        if (advanceItems.size > maxItems) {
            val selectedIndexes = advanceItems.subList(0, maxItems).map { list.indexOf(it) }
            for (n in selectedIndexes.indices) {
                val index = selectedIndexes[n]
                list[index].selected = false
            }
        }

        // Sync each item's selection with the list shown; the first (all) entry is left as is
        list2.forEach { item ->
            val selectedItem = item
            // Skips index 0 and the Advance items just deselected, so they keep the state set
            // above. indexOf compares by equals, so equal items resolve to their first match.
            if (list2.indexOf(item) != 0 && !(advanceItems.size > maxItems && advanceItems.subList(0, maxItems).any { list.indexOf(it) == list2.indexOf(item) })) {
                // An item the shown list does not hold as selected ends up unselected.
                val change = mAdapter.items.any {
                    it.selected && it.type == selectedItem.type && it.key == selectedItem.key && it.value == selectedItem.value
                }
                // An item matching a selected adapter row by type, key and value comes out
                // selected.
                selectedItem.selected = change
            }
        }

        val newItems = ArrayList(list)
        // The diff is taken against the old adapter list before it is replaced. Dispatching it
        // after the swap lets the adapter update only the rows that changed.
        val result = DiffUtil.calculateDiff(TypeListAdapter.TypeDiffCallback(mAdapter.items, newItems))
        mAdapter.items.clear()
        mAdapter.items.addAll(newItems)
        result.dispatchUpdatesTo(mAdapter)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
