/*
 * Shows a paged list of roast profiles for one filter kind (Official, Advance or Contest) and
 * reruns paged searches from the filter condition the view model holds. onCreate reads the kind
 * from the arguments and asks the view model to load its condition. onResume observes that
 * condition, and on each non-null value it builds a new adapter, wires the buttons and touch
 * listener, starts the search and writes a summary of the parameters into the header. All searches
 * share searchJob, so starting one cancels the previous collection, and profiles that arrive
 * through previewProfile or selectedProfile open in RoastActivity.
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
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.adapters.CoffeeBeanPagingAdapter
import com.norlabex.mars.adapters.RecyclerItemClickListener
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.persistence.entity.FilterCondition
import com.norlabex.mars.subactivity.OfficialActivity
import com.norlabex.mars.subactivity.RoastActivity
import com.norlabex.mars.viewmodel.OfficialProfileListViewModel
import app.databinding.HistoryScreenBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.TimeZone

class FragOfficialProfilesList : Fragment() {

    /**
     * Built through the view model's Factory with the application object, so it needs the fragment
     * attached to an activity on first access; onCreate is where it is first touched.
     */
    val viewModel by viewModels<OfficialProfileListViewModel> {
        OfficialProfileListViewModel.Factory(requireActivity().application)
    }
    private var _binding: HistoryScreenBinding? = null
    /**
     * Throws a NullPointerException whenever _binding is null, that is before onCreateView and
     * after onDestroy, so read it only while a view exists.
     */
    val binding get() = _binding!!
    private lateinit var navController: NavController
    /**
     * Decides the filter navigation target, what the confirm button does and which profile
     * LiveData onViewCreated observes; onCreate replaces it from the arguments.
     */
    private var filterFunction: FilterFunction = FilterFunction.Official

    /**
     * Replaced with a new instance on each condition emission in onResume; reading it before the
     * first emission throws UninitializedPropertyAccessException.
     */
    lateinit var officialProfileAdapterR2: CoffeeBeanPagingAdapter

    /**
     * Set once the recommended list has been requested; onDestroy clears it.
     */
    private var showingRecommend = false
    /**
     * Holds the coroutine that collects paging data into the adapter; every search path cancels it
     * before launching, so only one stream feeds submitData at a time.
     */
    private var searchJob: Job? = null
    /**
     * Collects the adapter's load states to scroll the list back to the top; restarted for each
     * new adapter.
     */
    private var scrollJob: Job? = null
    /**
     * Kept so the previous listener can be removed before a new one is added; without that, each
     * condition emission would stack another click handler on the list.
     */
    private var itemClickListener: RecyclerItemClickListener? = null

    /**
     * Reused across empty-filter messages so a repeated warning updates the existing toast rather
     * than creating another.
     */
    private var toast: Toast? = null

    /**
     * collectLatest means a newer PagingData from the view model replaces the older one in the
     * adapter. The refresh spinner is stopped right after the launch, not when loading ends; the
     * adapter's loading bar shows progress instead.
     */
    private fun search(getProfileList: GetSearchByPaging) {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            viewModel.search(getProfileList).collectLatest { pagingData ->
                officialProfileAdapterR2.submitData(pagingData)
            }
        }
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * With null searchParams nothing is loaded, but the status text is still set and the
     * recommended list is still marked as shown.
     */
    fun searchRecommand() {
        viewModel.searchParams?.let {
            searchJob?.cancel()
            searchJob = lifecycleScope.launch {
                viewModel.searchRecommand(it).collectLatest { pagingData ->
                    officialProfileAdapterR2.submitData(pagingData)
                }
            }
            binding.refreshLayout.isRefreshing = false
        }
        binding.errorBinding.valueText.text = getString(R.string.successfull)
        showingRecommend = true

    }

    /**
     * Wraps the profile in an AppRoastProfile, renaming it from the localized name when one
     * exists, and passes it as a Serializable inside a nested bundle under Common.keyBundle.
     * REORDER_TO_FRONT brings an existing RoastActivity forward instead of stacking a new one.
     */
    fun openRoastActivity(profile: Profile) {
        val appProfile = AppRoastProfile(resources, profile, profile.data)
        profile.localeDictionary?.profileName?.let {
            appProfile.setProfileName(it, resources)
        }
        val intent = Intent(requireActivity(), RoastActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        val bundle = Bundle()
        bundle.putSerializable(Common.keyProfile, appProfile)
        intent.putExtra(Common.keyBundle, bundle)
        startActivityForResult(intent, 671)
    }

    /**
     * Advance and Contest go to their own filter screens; Official and any other kind use the
     * general filter action.
     */
    fun navigateByFilter() {
        val directions = when (filterFunction) {
            FilterFunction.Advance -> ActionOnlyNavDirections(R.id.profileListToAdvanceFilter)
            FilterFunction.Contest -> ActionOnlyNavDirections(R.id.profileListToContestFilter)
            else -> ActionOnlyNavDirections(R.id.profileListToFilter)
        }
        navController.navigate(directions)
    }

    // Skips null items; the separator goes before every item past the first position
    private fun joinNonNull(collection: Collection<*>, separator: String): String {
        val builder = StringBuilder("")
        // With ["Dev", null, "5g"] and ", " the result is "Dev, 5g": index 1 is skipped whole and
        // index 2 gets the separator.
        for ((index, each) in collection.withIndex()) {
            if (each != null) {
                if (index > 0) {
                    builder.append(separator)
                }
                builder.append(each)
            }
        }
        return builder.append("").toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the argument is missing, the Official list is shown.
        filterFunction =
            arguments?.getParcelable<FilterFunction>("SEARCH_CONDITION") ?: FilterFunction.Official
        // Defaults to false when absent and is stored on the view model as awaitingFilter.
        val isFromTypePage = arguments?.getBoolean("IS_FROM_TYPE_PAGE") ?: false
        viewModel.loadFilterCondition(filterFunction)
        viewModel.awaitingFilter = isFromTypePage
    }

    /**
     * MenuBuilder is restricted API, hence the SuppressLint; setOptionalIconsVisible lets overflow
     * items show their icons.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        requireActivity().menuInflater.inflate(R.menu.coffee_bean, menu)
        val targetItem = menu.findItem(R.id.actionSearch)
        // The search icon follows the current condition: an empty one shows the manage-search
        // icon, a non-empty one the plain search icon, and with no condition the menu's own icon
        // stays.
        viewModel.filterCondition?.apply {
            if (isEmpty) {
                targetItem?.icon = resources.getDrawable(R.drawable.baseline_manage_search_24, null)
            } else {
                targetItem?.icon =
                    resources.getDrawable(R.drawable.baseline_search_black_24, null)
            }
        }

        //开启菜单icon显示
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = HistoryScreenBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        showingRecommend = false
        searchJob?.cancel()
    }

    /**
     * Only the search action is handled here; it opens the filter screen for the current kind.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.actionSearch) {
            navigateByFilter()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Observers are removed first because onResume runs on every return to the fragment;
        // otherwise each resume would add another observer and repeat the whole setup per
        // emission.
        viewModel.filterConditionLiveData.removeObservers(viewLifecycleOwner)
        viewModel.filterConditionLiveData.observe(viewLifecycleOwner,
            Observer<FilterCondition?> { filterCondition ->
                Gson().toJson(filterCondition)
                // A null condition is ignored entirely, leaving the previous adapter and listeners
                // in place.
                filterCondition?.also {
                    // searchParams is the shared slot that the confirm, cancel and retry handlers
                    // read and overwrite.
                    viewModel.searchParams = filterCondition.toPaging()
                    val emptyListString = requireContext().getString(R.string.no_item_in_list)
                    // A new adapter per emission drops the old paging state, so the list starts
                    // again from its first page.
                    officialProfileAdapterR2 =
                        CoffeeBeanPagingAdapter(emptyListString, filterCondition.filterFunction)
                    binding.historyList.adapter = officialProfileAdapterR2
                    officialProfileAdapterR2.addLoadStateListener { loadState ->
                        binding.loadingBar.visibility =
                            if (loadState.refresh is LoadState.Loading) View.VISIBLE else View.GONE
                        // An empty list shows the empty group once its refresh has finished or failed,
                        // and the retry button once the server load has finished or the refresh failed.
                        val empty = officialProfileAdapterR2.itemCount == 0
                        binding.emptyGroup.isVisible = empty && (loadState.refresh is LoadState.NotLoading || loadState.refresh is LoadState.Error)
                        binding.retryButton.isVisible = empty && (loadState.mediator?.refresh is LoadState.NotLoading || loadState.refresh is LoadState.Error)
                        // Official always shows the content; Advance and Contest only once items came.
                        binding.contentGroup.isVisible = filterCondition.filterFunction == FilterFunction.Official || !empty &&
                            (loadState.mediator?.refresh is LoadState.NotLoading || loadState.mediator?.append?.endOfPaginationReached == false)
                    }
                    // Removing the old listener before adding the new one keeps exactly one click
                    // handler on the list.
                    itemClickListener?.let { binding.historyList.removeOnItemTouchListener(it) }
                    itemClickListener = RecyclerItemClickListener(
                        requireContext(), binding.historyList, OfficialProfileItemListener(this)
                    )
                    binding.historyList.addOnItemTouchListener(itemClickListener!!)
                    // Advance and Contest fetch one profile with data for the current parameters
                    // and open it when previewProfile emits; other kinds rerun the list search.
                    binding.confirmButton.setOnClickListener {
                        when (filterFunction) {
                            FilterFunction.Advance -> {
                                binding.refreshLayout.visibility = View.VISIBLE
                                binding.refreshBar.visibility = View.VISIBLE
                                // LiveData ignores a second observe call with the same observer
                                // and owner, so repeated taps do not register the profile observer
                                // twice.
                                viewModel.previewProfile.observe(
                                    viewLifecycleOwner, previewProfileObserver
                                )
                                viewModel.getProfileWithData(viewModel.searchParams)
                            }
                            FilterFunction.Contest -> {

                                binding.refreshLayout.visibility = View.VISIBLE
                                binding.refreshBar.visibility = View.VISIBLE
                                viewModel.previewProfile.observe(
                                    viewLifecycleOwner, previewProfileObserver
                                )
                                viewModel.getProfileWithData(viewModel.searchParams)
                            }
                            else -> {
                                //部分Filter搜尋值為空顯示提示訊息
                                viewModel.searchParams?.also { searchParams ->
                                    if (viewModel.filterCondition?.isEmpty == true) {
                                        requireContext().apply {
                                            Toast.makeText(
                                                this, getString(R.string.search_parameters_nothing), Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        return@also
                                    }
                                    viewModel.searchParams = searchParams
                                    search(searchParams)
                                } ?: run {
                                    searchRecommand()
                                }
                            }
                        }
                    }
                    binding.cancelButton.setOnClickListener {
                        // Cancel resets both the stored parameters and the list to default
                        // search parameters.
                        val defaultParams = GetSearchByPaging()
                        viewModel.searchParams = defaultParams
                        search(defaultParams)
                    }
                    binding.retryButton.setOnClickListener {
                        // When contentGroup is visible the current parameters are searched again.
                        // Otherwise the recommended list is reloaded.
                        if (binding.contentGroup.visibility == View.VISIBLE) {
                            viewModel.searchParams?.also { refreshParams ->
                                refreshParams.apply {
                                    viewModel.searchParams = refreshParams
                                    search(refreshParams)

                                }
                            }
                        } else {
                            searchRecommand()
                        }
                    }

                    // The first search for this condition starts here and cancels whatever
                    // collection was running.
                    val searchParams = filterCondition.toPaging()
                    searchJob?.cancel()
                    Gson().toJson(searchParams)
                    searchJob = lifecycleScope.launch {
                        viewModel.search(searchParams).collectLatest { pagingData ->
                            officialProfileAdapterR2.submitData(pagingData)
                        }
                    }
                    scrollJob?.cancel()
                    // Scrolls to the top on every load-state emission whose refresh part is
                    // NotLoading, so a new result set does not keep the old scroll position.
                    scrollJob = lifecycleScope.launch {
                        officialProfileAdapterR2.loadStateFlow.collectLatest { loadStates ->
                            if (loadStates.refresh is LoadState.NotLoading) {
                                binding.historyList.scrollToPosition(0)
                            }
                        }
                    }

                    // Pull-to-refresh searches with the parameters captured from this emission,
                    // not with later values assigned to viewModel.searchParams.
                    val getProfileList = filterCondition.toPaging()
                    binding.refreshLayout.setOnRefreshListener {
                        search(getProfileList)
                    }

                    // A missing device model shows the null-device text, so the summary always
                    // starts with a device entry.
                    val deviceName = filterCondition.deviceModel?.name
                        ?: getString(R.string.null_device_model)
                    // GA counts as no voltage, as does a null voltage, so joinNonNull leaves it
                    // out of the summary.
                    val voltage = filterCondition.deviceVoltage.let {
                        if (it != DeviceVoltage.GA) it?.value else null
                    }
                    val beanMinimum = filterCondition.lowerBeanWeight.toString()
                    val beanMaximum = filterCondition.upperBeanWeight.toString()
                    // Equal bounds collapse to one value: bounds that print as 200 and 200 give
                    // "200g", while 150 and 250 give "150g ~ 250g".
                    val beanWeight = if (beanMinimum == beanMaximum) {
                        String.format("%sg", beanMinimum)
                    } else {
                        String.format("%sg ~ %sg", beanMinimum, beanMaximum)
                    }

                    // A missing process shows the null-process text instead of being dropped.
                    val process = if (filterCondition.process == null) {
                        getString(R.string.null_process)
                    } else {
                        getString(filterCondition.process!!.res)
                    }

                    // Official summaries never carry a region; other kinds show the region name or
                    // the null-region text.
                    val region = when (filterCondition.filterFunction) {
                        FilterFunction.Official -> null

                        else -> {
                            if (filterCondition.region == null) {
                                getString(R.string.null_region)
                            } else {
                                getString(filterCondition.region!!.res)
                            }
                        }
                    }

                    // No degree list means no entry. Three or more selected degrees collapse into
                    // one generic label, and fewer are listed by name, separated by a comma with
                    // no space. An empty list yields an empty string, which still takes a slot in
                    // the summary.
                    val roastDegrees = if (filterCondition.degree == null) {
                        null
                    } else {
                        if (filterCondition.degree!!.size >= 3) {
                            (getString(R.string.search_parameters_roastDegree))
                        } else {
                            joinNonNull(filterCondition.degree!!.map {
                                getString(it.res)
                            }, ",")
                        }
                    }

                    // apply sets the time zone on the object that Common.yearFormat returns, and
                    // that same object then formats both bounds.
                    val dateFormat =
                        Common.yearFormat.apply { timeZone = TimeZone.getTimeZone("UTF-0") }

                    val importTimeMinimum = filterCondition.lowerTime?.let { dateFormat.format(it) }

                    val importTimeMaximum = filterCondition.upperTime?.let { dateFormat.format(it) }

                    // Shown only when both bounds exist: equal formatted dates appear once,
                    // otherwise as "min ~ max".
                    val importTime =
                        if (importTimeMaximum != null && importTimeMinimum != null) {
                            if (importTimeMaximum != importTimeMinimum) String.format(
                                "%s ~ %s", importTimeMinimum, importTimeMaximum
                            ) else importTimeMaximum
                        } else {
                            null
                        }

                    // Each kind lists its own fields in a fixed order, and null entries drop out.
                    // For example, Official gives device, voltage, weight and degrees, with a GA
                    // voltage omitted.
                    val searchParameters = joinNonNull(when (filterCondition.filterFunction) {
                        FilterFunction.Advance -> arrayListOf(
                            deviceName, beanWeight, region, process, roastDegrees
                        )
                        FilterFunction.Official -> arrayListOf(
                            deviceName, voltage, beanWeight, roastDegrees
                        )
                        else -> arrayListOf(
                            deviceName, beanWeight, importTime, region, process, roastDegrees
                        )
                    }, ", ")

                    binding.errorBinding.titleText.text = searchParameters
                    binding.errorBinding.titleText.isSelected = true

                    // The toolbar title follows the kind; the cast below throws if the host
                    // activity is not an OfficialActivity.
                    val title = when (filterCondition.filterFunction) {
                        FilterFunction.Advance -> getString(R.string.com_tab_text_2)
                        FilterFunction.Contest -> getString(R.string.com_tab_text_3)
                        else -> getString(R.string.official_profiles_title)
                    }
                    (requireActivity() as OfficialActivity).initToolbar(title)
                }
            })

        viewModel.emptyFilterEvent.observe(viewLifecycleOwner,
            Observer<Boolean> { requestEmpty ->
                if (requestEmpty) {
                    val text = requireContext().getString(R.string.plz_input_filter_condition)
                    // An existing toast gets the new text and a long duration and is shown again;
                    // only the first message creates a toast.
                    toast = toast?.apply {
                        setText(text)
                        this.duration = Toast.LENGTH_LONG
                    } ?: Toast.makeText(
                        requireContext(), text, Toast.LENGTH_LONG
                    )
                    toast?.show()
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initial status text, which searchRecommand replaces.
        binding.errorBinding.valueText.text = String.format("%s : ", getString(R.string.dash))

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)

        navController = findNavController()

        val linearLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        binding.historyList.layoutManager = linearLayoutManager

        // Advance opens the profile that selectedProfile emits and Contest the one previewProfile
        // emits; Official observes neither here.
        when (filterFunction) {
            FilterFunction.Advance -> {
                viewModel.selectedProfile.observe(
                    viewLifecycleOwner, previewProfileObserver
                )
            }
            FilterFunction.Contest -> {
                viewModel.previewProfile.observe(
                    viewLifecycleOwner, previewProfileObserver
                )
            }
            else -> {}
        }
    }
    /**
     * Hides the progress bar on every emission, null included, and opens RoastActivity only for a
     * non-null profile.
     */
    private val previewProfileObserver = Observer<Profile?> { profile ->
        binding.refreshBar.visibility = View.GONE
        profile?.let {
            openRoastActivity(it)
        }
    }
    companion object{
        const val ZERO = 0
    }
}
