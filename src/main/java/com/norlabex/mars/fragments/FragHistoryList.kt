/*
 * Shows a fragment with a paged list of stored roast records, driven by the filter condition
 * passed in its arguments and by the role held in AppContainer. onCreate reads the filter
 * condition. onCreateView binds the layout by hand. onViewCreated creates the adapter and then
 * calls initListener, which wires the observers, the tabs, pull to refresh and the buttons. The
 * server's GET result then decides which local paging source feeds the adapter: the filtered keys,
 * all user results, or manual records only. Every source runs in the single searchJob. The load
 * state listener reads searchMode to show or hide views, and onDestroyView resets the flags that
 * guard one-time registrations.
 */
package com.norlabex.mars.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.norlabex.mars.ClickDispatcher
import com.norlabex.mars.ClickHandler
import com.norlabex.mars.Common
import com.norlabex.mars.HomeActivity
import com.norlabex.mars.R
import com.norlabex.mars.adapters.ProfileRecordAdapter
import com.norlabex.mars.adapters.RecyclerItemClickListener
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.fragments.dialog.ShareAccountDialog
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.persistence.entity.FilterCondition
import com.norlabex.mars.repository.roast.RoastRepository
import com.norlabex.mars.subactivity.HistoryActivity
import com.norlabex.mars.viewmodel.HistoryListUsePagingViewModel
import com.norlabex.mars.viewmodel.ResultIdListCallback
import app.databinding.MainScreenBinding
import app.databinding.TwoLabelBinding
import java.util.Arrays
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import app.network.callback.ProfileRepository
import app.network.callback.ShareResultCallback
import roast.beans.PostShareResult
import app.response.ActionResult
import com.norlabex.mars.beans.Event
import com.norlabex.mars.persistence.entity.UserEntity
import app.response.ErrorMessages
import container.AppContainer
import soup.neumorphism.NeumorphImageButton

/**
 * Every view access goes through binding!!, so all handlers below assume they run between
 * onCreateView and onDestroyView.
 */
class FragHistoryList : Fragment() {
    /**
     * Set only when every required child view is found in onCreateView, and cleared in
     * onDestroyView.
     */
    private var _binding: MainScreenBinding? = null
    val binding get() = _binding
    /**
     * Recreated on each onViewCreated, so listeners registered on it must be added again after the
     * view is rebuilt.
     */
    lateinit var recordAdapter: ProfileRecordAdapter
    /**
     * Holds the one running paging collection; each search cancels it before starting another, so
     * two sources never submit to the adapter at once.
     */
    private var searchJob: Job? = null
    val viewModel: HistoryListUsePagingViewModel by viewModels {
        HistoryListUsePagingViewModel.Factory(requireActivity().application)
    }
    /**
     * Updated from vipLiveData in initListener; nothing in this class reads it.
     */
    var canEdit = false
    /**
     * Kept so the load state listener can hide the filter action on the manual-only tab.
     */
    private var filterMenuItem: MenuItem? = null
    /**
     * Guards against stacking tab listeners, because initListener runs again each time tab 0 is
     * selected.
     */
    private var tabListenerAdded = false
    /**
     * Lets initSearch register its adapter listeners only once per adapter instance.
     */
    private var adapterCallbacksAdded = false

    // 0 shows all records, 1 only manual ones
    var searchMode = 0
    /**
     * Resolved on first use, so the fragment must already sit inside a NavHostFragment when the
     * filter action is chosen.
     */
    val navHostController by lazy {
        NavHostFragment.findNavController(this)
    }

    /**
     * The ShareAccountDialog callback; only account submission does any work.
     */
    val actionCallback = object : ShareAccountDialog.ShareCallback {
        override fun onConfirm() {}

        // Builds a share request from the entered email and the record's cloud id, which may be
        // null, and sends it through ProfileRepository.
        override fun onAccountSubmitted(useremail: String, resultCloudid: String?) {
            val request = PostShareResult(useremail, resultCloudid)
            val repository = ProfileRepository.getInstance()
            val callback = DialogResultCallback(this@FragHistoryList)
            // The response reaches DialogResultCallback through ShareResultCallback, and a
            // success, HTTP error or API error dialog is shown on this fragment.
            repository.service.shareResult(request).enqueue(ShareResultCallback(callback))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment was opened without a "SEARCH_HISTORY" argument, which the rest of
        // the class treats as "no filter".
        viewModel.filterCondition = arguments?.getParcelable("SEARCH_HISTORY")
    }

    /**
     * Inflates the filter menu and sets the state of its single item from the current filter and
     * the user's role.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        requireActivity().menuInflater.inflate(R.menu.filter_menu, menu)
        filterMenuItem = menu.findItem(R.id.filterMenuItem)
        val defaultCondition =
            FilterCondition.Factory.create(FilterFunction.History)
        // The filter_off icon marks that no real filter is active, either because none was given
        // or because it equals the default History condition.
        if (viewModel.filterCondition == null || viewModel.filterCondition == defaultCondition) {
            filterMenuItem?.apply {
                icon = resources.getDrawable(R.drawable.filter_off_24, null)
            }
        }
        // ROLE_LV0 users never see the filter action; initListener also turns off the options menu
        // for them.
        if (AppContainer.getInstance().getRole() == Groups.ROLE_LV0) {
            filterMenuItem?.isVisible = false
        }
    }

    /**
     * Does by hand what a generated view binding does: each required child is looked up in turn,
     * and the first one missing stops the chain.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.main_screen, container, false)
        // missingId always holds the id being looked up, so if recyclerView were absent, missingId
        // would be R.id.recyclerView when the chain falls through and the exception would name it.
        var missingId = R.id.menuButton
        val menuButton = ViewBindings.findChildViewById<NeumorphImageButton>(view, R.id.menuButton)
        if (menuButton != null) {
            missingId = R.id.addButton
            val addButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.addButton)
            if (addButton != null) {
                missingId = R.id.firstButton
                val firstButton = ViewBindings.findChildViewById<Button>(view, R.id.firstButton)
                if (firstButton != null) {
                    missingId = R.id.secondButton
                    val secondButton = ViewBindings.findChildViewById<Button>(view, R.id.secondButton)
                    if (secondButton != null) {
                        missingId = R.id.layout
                        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout)
                        if (contentLayout != null) {
                            missingId = R.id.includedHeader
                            val headerView = ViewBindings.findChildViewById<View>(view, R.id.includedHeader)
                            if (headerView != null) {
                                val includedHeader = TwoLabelBinding.bind(headerView)
                                missingId = R.id.progressBar
                                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                                if (progressBar != null) {
                                    missingId = R.id.recyclerView
                                    val recyclerView =
                                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                                    if (recyclerView != null) {
                                        missingId = R.id.refreshLayout
                                        val refreshLayout =
                                            ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.refreshLayout)
                                        if (refreshLayout != null) {
                                            missingId = R.id.tabLayout
                                            val tabLayout =
                                                ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
                                            if (tabLayout != null) {
                                                missingId = R.id.countText
                                                val countText =
                                                    ViewBindings.findChildViewById<TextView>(view, R.id.countText)
                                                if (countText != null) {
                                                    missingId = R.id.emptyText
                                                    val emptyText =
                                                        ViewBindings.findChildViewById<TextView>(view, R.id.emptyText)
                                                    if (emptyText != null) {
                                                        // The root of main_screen is cast to
                                                        // ConstraintLayout; a different root type would
                                                        // throw ClassCastException here.
                                                        val root = view as ConstraintLayout
                                                        _binding = MainScreenBinding(
                                                            root,
                                                            menuButton,
                                                            addButton,
                                                            firstButton,
                                                            secondButton,
                                                            contentLayout,
                                                            includedHeader,
                                                            progressBar,
                                                            recyclerView,
                                                            refreshLayout,
                                                            tabLayout,
                                                            countText,
                                                            emptyText,
                                                        )
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and the message carries that view's
        // resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Runs when the view is torn down while the fragment may live on, for example on the back
     * stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        searchJob?.cancel()
        // Both flags are cleared because the next onViewCreated makes a new TabLayout and a new
        // adapter, and each needs its listeners attached again.
        tabListenerAdded = false
        adapterCallbacksAdded = false
    }

    /**
     * Returns true for the filter and home items, and passes any other item to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.filterMenuItem -> {
                // Cancelling first stops the list from collecting into an adapter that is about to
                // lose its view.
                searchJob?.cancel()
                // Any running collection is cancelled before leaving for the filter screen.
                // The list's own host: nav_host_fragment at home, history_container in HistoryActivity.
                navHostController.navigate(ActionOnlyNavDirections(R.id.searchTripleFragment))
            }
            // The up button starts HomeActivity rather than popping the back stack.
            android.R.id.home -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        HomeActivity::class.java
                    )
                )
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    /**
     * Sets the title only when the host is HistoryActivity; under other activities the title is
     * left as it is.
     */
    override fun onResume() {
        super.onResume()
        if (requireActivity() is HistoryActivity) {
            val parent = requireActivity() as HistoryActivity
            parent.setTitleText(getString(R.string.history))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.includedHeader.valueText.text =
            String.format("%s : ", getString(R.string.bean_model))
        // Menu callbacks start here; for ROLE_LV0, initListener turns them off again right after.
        setHasOptionsMenu(true)
        val emptyString = getString(R.string.n_a)
        // True for every role except ROLE_LV0, and passed to the adapter as its second argument.
        val bool  = AppContainer.getInstance().getRole() != Groups.ROLE_LV0
        // The adapter must exist before initListener, because searchAll and initSearch use the
        // lateinit recordAdapter; calling them earlier would throw
        // UninitializedPropertyAccessException.
        recordAdapter = ProfileRecordAdapter(emptyString, bool)
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = recordAdapter
        // Row taps go through the touch listener, and the adapter gets its own listener as well;
        // both take this fragment.
        binding!!.recyclerView.addOnItemTouchListener(
            RecyclerItemClickListener(
                requireContext(),
                binding!!.recyclerView,
                HistoryListItemListener(this),
            )
        )
        recordAdapter.listener = HistoryItemListener(this)
        initListener()
    }


    /**
     * Reloads from the view model's pendingKeys, excluding manual records; when pendingKeys is
     * null the old job is only cancelled and the adapter keeps its last data.
     */
    private fun searchFilter() {
        searchJob?.cancel()
        viewModel.pendingKeys?.let {
            searchJob = lifecycleScope.launch {
                whenResumed {
                    // whenResumed runs the collection only while the fragment is at least resumed,
                    // and collectLatest drops a PagingData still being submitted when a newer one
                    // arrives.
                    RoastRepository.getLocalSearchResultsListByPagingWithOutManual(it).collectLatest {
                        recordAdapter.submitData(it)
                    }
                }
            }
        }
        // Called even without keys, so the adapter listeners exist before any data comes in.
        initSearch()
    }

    /**
     * Runs from onViewCreated and again on every tab 0 selection, so each registration below
     * either removes its old observer first or is guarded by a flag.
     */
    private fun initListener() {
        if (AppContainer.getInstance().getRole() != Groups.ROLE_LV0) {
            // Attaches the listeners early only on the first user-result call with no filter;
            // otherwise the list waits for the GET result.
            if (Common.apiFirstCall[Common.Api.userResult] == true && viewModel.filterCondition == null) {
                initSearch()
            }
        } else {
            // ROLE_LV0 users get all local results at once, with pull to refresh and the menu
            // turned off.
            searchAll()
            binding!!.refreshLayout.isEnabled = false
            binding!!.refreshLayout.isRefreshing = false
            setHasOptionsMenu(false)
        }

        // Old observers are removed first, so repeated calls leave one observer per LiveData
        // instead of one more per tab selection.
        viewModel.userLiveData.removeObservers(viewLifecycleOwner)
        viewModel.vipLiveData.removeObservers(viewLifecycleOwner)
        viewModel.userLiveData.observe(viewLifecycleOwner, LiveDataFunctionObserver2(0) {
            // Each new user value starts a server fetch; none is made once the user has signed out.
            (it as UserEntity?)?.let { user -> viewModel.getUserResultFromServer(user) }
        })
        viewModel.vipLiveData.observe(viewLifecycleOwner, LiveDataFunctionObserver2(0) {
            canEdit = it as Boolean
        })

        // With no filter, the header shows the default History condition with a 0 to 550 weight
        // range, read as "0g ~ 550g".
        if (viewModel.filterCondition == null) {
            val condition = FilterCondition.Factory.create(FilterFunction.History)
            condition.lowerBeanWeight = 0
            condition.upperBeanWeight = 550
            showFilterSummary(condition)
        } else {
            viewModel.filterCondition!!.apply {
                showFilterSummary(this)
            }
        }

        // The GET branch decides the data source: status 1 with a filter sends the filter to the
        // server, status 2 reloads from pendingKeys, and any other case loads everything. For
        // example, status 1 with a null filter fails the first test and is not 2, so it calls
        // searchAll.
        viewModel.resultLiveData.removeObservers(viewLifecycleOwner)
        viewModel.resultLiveData.observe(viewLifecycleOwner, LiveDataFunctionObserver2(0) { event ->
            val result = (event as Event<*>).getContentIfNotHandled() as ActionResult?
            if (result != null) {
                when (result.action) {
                    "ADD" -> {}

                    "GET" -> {
                        // The spinner is not stopped in this branch; the reply comes back through
                        // ResultIdListCallback into the view model.
                        if (result.status == 1 && viewModel.filterCondition != null) {
                            val paging = viewModel.filterCondition!!.toPaging()
                            Gson().toJson(paging)
                            RoastRepository.searchProfiles(paging, ResultIdListCallback(viewModel))
                        } else {
                            if (result.status == 2) {
                                //重新搜索
                                searchFilter()
                                binding!!.refreshLayout.isRefreshing = false
                                binding!!.progressBar.visibility = View.GONE
                            } else {
                                searchAll()
                                binding!!.refreshLayout.isRefreshing = false
                                binding!!.progressBar.visibility = View.GONE
                            }
                        }
                    }

                    "DELETE" -> {
                        // A successful delete only redraws the current page; any failure shows the
                        // server message, or an empty one when there is none.
                        if (result.status == 1) {
                            recordAdapter.notifyDataSetChanged()
                        } else {
                            SimpleInfoDialogFragment(
                                getString(R.string.DeleteProfileFailFromServer),
                                result.errMessage ?: ""
                            ).show(childFragmentManager, "FragHistoryList")
                        }
                    }
                }
            }
        })
        // Observed only to keep the status LiveData active; the observer does nothing.
        viewModel.statusLiveData.removeObservers(viewLifecycleOwner)
        viewModel.statusLiveData.observe(viewLifecycleOwner, LiveDataFunctionObserver2(0) {})

        // Pull to refresh fetches the user's results from the server again; the GET result then
        // reloads the list and stops the spinner.
        binding!!.refreshLayout.setOnRefreshListener {
            // With no user loaded there is nothing to fetch, so the spinner is stopped at once.
            val user = viewModel.userLiveData.value
            if (user != null) {
                // Clearing this flag means later calls to initListener skip the early initSearch
                // in the non-LV0 branch.
                Common.apiFirstCall[Common.Api.userResult] = false
                viewModel.getUserResultFromServer(user)
            } else {
                binding!!.refreshLayout.isRefreshing = false
            }
        }
        binding!!.addButton.setOnClickListener(com.google.android.material.search.m_2(this, 3))
        binding!!.menuButton.setOnClickListener(FragmentClickHandler(this, 2))
        binding!!.secondButton.setOnClickListener(ClickHandler(this, 2))
        binding!!.firstButton.setOnClickListener(ClickDispatcher(this, 2))

        // Registered once per view. Tab 0 rebuilds listeners and the filtered search, and any
        // other tab loads only ProfileRole.Manual records.
        if (!tabListenerAdded) binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                when(tab.position){
                    // initListener runs before searchFilter so the header and observers are
                    // current when the filtered data arrives.
                    0 -> {
                        searchMode = 0
                        initListener()
                        searchFilter()
                    }
                    else -> {
                        // searchMode is set before the new collection starts, so the first load
                        // state callback already sees the manual tab.
                        searchMode = 1
                        searchJob?.cancel()
                        searchJob = lifecycleScope.launch {
                            whenResumed {
                                RoastRepository.getLocalSearchResultsListByPagingOnlyManual(ProfileRole.Manual).collectLatest {
                                    recordAdapter.submitData(it)
                                }
                            }
                        }
                        initSearch()
                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Set after the check, so a tab 0 selection that calls initListener again does not add a
        // second listener.
        tabListenerAdded = true
    }

    /**
     * Every search ends here; the flag makes sure one load state listener and one data observer
     * are added per adapter.
     */
    private fun initSearch(){
        lifecycleScope.launch {
            whenResumed {
                recordAdapter.loadStateFlow.distinctUntilChangedBy { it.refresh }
            }
        }
        if (adapterCallbacksAdded) return
        adapterCallbacksAdded = true
        recordAdapter.addLoadStateListener { loadState ->
            Gson().toJson(loadState)
            // The adapter count is one more than the record count, so an itemCount of 6 shows a
            // total of 5, and an itemCount of 1 counts as empty.
            binding!!.countText.text = "${getString(R.string.total_count)}: ${recordAdapter.itemCount - 1}"
            // The empty text shows only for a finished refresh with no records, or a failed
            // refresh with no records; while loading it stays hidden.
            binding!!.emptyText.visibility =
                if (loadState.refresh is LoadState.NotLoading && recordAdapter.itemCount == 1) {
                    View.VISIBLE
                } else if (loadState.refresh is LoadState.Error) {
                    if (recordAdapter.itemCount == 1) View.VISIBLE
                    else View.GONE
                } else View.GONE

            // When a remote mediator is present, the list stays hidden until its refresh is
            // NotLoading; without a mediator the list is always shown.
            binding!!.recyclerView.visibility =
                if (loadState.mediator != null && loadState.mediator?.refresh !is LoadState.NotLoading) View.GONE
                else View.VISIBLE

            // ROLE_LV0 users never get the add button.
            binding!!.addButton.visibility =
                if (AppContainer.getInstance().getRole() != Groups.ROLE_LV0) {
                    if (loadState.refresh is LoadState.NotLoading) View.VISIBLE else View.INVISIBLE
                } else View.GONE
            // For users other than ROLE_LV0 this runs after the group-based assignment above, so the
            // button's final state comes from searchMode: always VISIBLE on the all-records tab; on
            // the manual tab INVISIBLE once loaded and GONE while loading or after an error.
            if (AppContainer.getInstance().getRole() != Groups.ROLE_LV0) binding!!.addButton.visibility =if(searchMode == 1){
                if (loadState.refresh is LoadState.NotLoading)
                    View.INVISIBLE
                else View.GONE
            }else View.VISIBLE

            // The content layout is never made visible here: GONE on the manual tab until its
            // refresh finishes, INVISIBLE in every other case.
            binding!!.contentLayout.visibility =
                if(searchMode == 1 && loadState.refresh !is LoadState.NotLoading)
                    View.GONE
                else
                    View.INVISIBLE

            // Filtering applies only to the all-records tab, so the action is hidden on the manual
            // tab.
            filterMenuItem?.run {
                if (searchMode == 1)
                    isVisible = false
                else
                    isVisible = true
            }


            // The spinner follows only the mediator's refresh; with no mediator it stays
            // INVISIBLE.
            binding!!.progressBar.visibility =
                if (loadState.mediator?.refresh is LoadState.Loading) View.VISIBLE else View.INVISIBLE
            val errorState = listOf(
                loadState.source.append,
                loadState.source.prepend,
                loadState.append,
                loadState.prepend,
            ).firstOrNull { it2 -> it2 is LoadState.Error } as? LoadState.Error

            errorState?.let {
                it.toString()
            }

            binding!!.countText.visibility =
                if (loadState.mediator != null && loadState.mediator?.refresh !is LoadState.NotLoading) View.GONE
                else View.VISIBLE
        }
        // Scrolls back to the top whenever rows are inserted at or moved to position 0, so new top
        // rows are in view.
        recordAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (0 == positionStart) {
                    binding!!.recyclerView.scrollToPosition(0)
                }
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                if (toPosition == 0) {
                    binding!!.recyclerView.scrollToPosition(0)
                }
            }
        })
    }

    /**
     * Loads every local user result, with no filter and manual records included, through the
     * shared searchJob.
     */
    private fun searchAll() {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            whenResumed {
                RoastRepository.getLocalUserResultsListByPaging().collectLatest {
                    recordAdapter.submitData(it)
                }
            }
        }
        initSearch()
    }

    /**
     * Builds the header line from the condition, and each unset part falls back to its "all" or
     * label string.
     */
    private fun showFilterSummary(condition: FilterCondition) {
        val modelStr = condition.deviceModel?.name ?: getString(
                R.string.BeanModel
        )

        val str = condition.timePeriod?.str?.let {
            getString(it)
        } ?: getString(R.string.AllTimePeriod)

        val processStr =
                condition.process?.res?.let { getString(it) } ?: getString(R.string.BeanProcess)

        val strRegion = condition.region?.res?.let { getString(it) } ?: getString(R.string.AllRegions)


        // Parts are joined with ", " in a fixed order: model, weight range, time period, region,
        // process.
        binding!!.includedHeader.titleText.text = Arrays.asList<String?>(
            modelStr,
            String.format(
                "%dg ~ %dg",
                *arrayOf<Any?>(
                    condition.lowerBeanWeight,
                    condition.upperBeanWeight
                )
            ),
            str,
            strRegion,
            processStr
        ).joinToString(", ")
        // Selecting the TextView lets it scroll when the layout gives it marquee ellipsizing.
        binding!!.includedHeader.titleText.isSelected = true
    }

    /**
     * Responses arriving after the fragment is detached are dropped, since requireContext throws
     * IllegalStateException otherwise.
     */
    class DialogResultCallback(val fragment: FragHistoryList) : ProfileRepository.SuccessListener {

        /**
         * Turns the HTTP status code into a message with ErrorMessages and shows it in a
         * dismissable dialog.
         */
        override fun onHttpError(code: Int) {
            if (!fragment.isAdded) return
            val s = ErrorMessages.httpErrorMessage(code, fragment.requireContext())
            SimpleInfoDialogFragment(
                    fragment.getString(R.string.ErrorTitle),
                    s,
                    fragment.getString(R.string.Dismiss)
            ).show(fragment.childFragmentManager, "FragHistoryList")
        }

        override fun onApiError(apiStatusCode: Int) {
            if (!fragment.isAdded) return
            val s = ErrorMessages.apiErrorMessage(apiStatusCode, fragment.requireContext())
            SimpleInfoDialogFragment(
                    fragment.getString(R.string.ErrorTitle),
                    s,
                    fragment.getString(R.string.Dismiss)
            ).show(fragment.childFragmentManager, "FragHistoryList")
        }

        /**
         * A successful share shows a fixed confirmation dialog with no server details.
         */
        override fun onSuccess() {
            if (!fragment.isAdded) return
            SimpleInfoDialogFragment(
                    fragment.getString(R.string.ShareResultOkTitle),
                    fragment.getString(R.string.ShareResultOkInfo),
                    fragment.getString(R.string.Dismiss)
            ).show(fragment.childFragmentManager, "FragHistoryList")
        }
    }

    companion object {
        /**
         * Matches tab position 0, which the tab listener maps to searchMode 0.
         */
        const val DEFAULT_TAB = 0

    }
}
