/*
 * Shows a paged list of the user's profiles for one device model, filtered by a FilterCondition
 * passed in the fragment arguments. onCreateView binds the views and reads the arguments.
 * onViewCreated wires the adapter, starts a job that feeds paging data from RoastRepository into
 * it, and starts a second job that scrolls to the top when a refresh finishes; swipe-to-refresh
 * repeats both through restartSearch. A load-state listener switches the list, spinner, title and
 * subtitle on and off, while the view model's recordQuantity and profileState drive the count
 * header and the share and delete results. searchJob and resumedJob are shared by every start path
 * and are cancelled together before each restart, before filter navigation and in onDestroy.
 */
package com.norlabex.mars.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import com.norlabex.mars.HomeActivity
import com.norlabex.mars.R
import com.norlabex.mars.adapters.ProfilePagingAdapter
import com.norlabex.mars.adapters.RecyclerItemClickListener
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.roast.LinkAction
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.fragments.dialog.ShareEmailDialog
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.persistence.entity.FilterCondition
import com.norlabex.mars.repository.roast.RoastRepository
import com.norlabex.mars.viewmodel.DeviceViewModel
import com.norlabex.mars.viewmodel.ShareResultCallback
import com.norlabex.mars.viewmodel.ShareLinkCallback as UpdateShareLinkCallback
import app.databinding.RefreshListBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import roast.beans.PostShareProfile
import roast.beans.ShareCodeResponse
import app.network.callback.ProfileRepository
import app.network.callback.ShareLinkCallback
import app.network.callback.SuccessCallback

class FragMineByDevice : Fragment() {

    /**
     * The factory runs on first access, which in this class is onViewCreated or onResume, after
     * onCreateView has copied deviceModel from the arguments; with no such argument the view model
     * is built for DeviceModel.R1.
     */
    val viewModel by viewModels<DeviceViewModel> {
        DeviceViewModel.Factory(
            deviceModel ?: DeviceModel.R1,
            requireActivity().application
        )
    }

    object Factory {
        /**
         * Stores both values under the keys "deviceModel" and "condition" that onCreateView reads
         * back; a null condition means onViewCreated starts no search and sets no refresh
         * listener.
         */
        fun newInstance(deviceModel: DeviceModel, condition: FilterCondition?): FragMineByDevice {
            val frag = FragMineByDevice()
            val bundle = Bundle()
            bundle.putSerializable("deviceModel", deviceModel)
            bundle.putParcelable("condition", condition)
            frag.arguments = bundle
            return frag
        }
    }

    private var deviceModel: DeviceModel? = null
    private var condition: FilterCondition? = null
    private var binding: RefreshListBinding? = null
    /**
     * Collects PagingData into the adapter; replaced on every restart.
     */
    private var searchJob: Job? = null
    /**
     * Watches refresh completion to scroll to the top; always cancelled along with searchJob.
     */
    private var resumedJob: Job? = null
    /**
     * Kept so onDestroyView can remove the same lambda instance, because the adapter outlives each
     * view.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * A fragment-level lazy, so the adapter survives view recreation while its listeners are
     * reattached in each onViewCreated.
     */
    private val mineProfileAdapter by lazy {
        ProfilePagingAdapter(getString(R.string.my_profile))
    }
    /**
     * Assigned in onViewCreated; scrollToTop must not run before that.
     */
    private lateinit var mLayoutManagement: LinearLayoutManager

    /**
     * Called from swipe-to-refresh. It jumps to index 0, cancels the previous jobs, and collects
     * again with true as the second argument, where the first load passes false. The refresh
     * spinner is cleared right after launching, not when the load ends.
     */
    private fun restartSearch(getProfileList: GetSearchByPaging) {
        binding!!.resultList.scrollToPosition(0)
        // cancel the old search
        cancelSearchJobs()
        // update for new search
        searchJob = lifecycleScope.launch {
            Gson().toJson(getProfileList)
            // collectLatest drops work on an older PagingData as soon as a newer one arrives.
            RoastRepository.getMineProfileList(getProfileList, true).collectLatest {
                mineProfileAdapter.submitData(it)
            }
        }
        binding!!.refreshLayout.isRefreshing = false
        // whenResumed runs the block only while the fragment is resumed and suspends it otherwise.
        resumedJob = lifecycleScope.launch {
            whenResumed {
                mineProfileAdapter.loadStateFlow
                    // Only emit when REFRESH changes, as we only want to react on loads replacing the list.
                    .distinctUntilChangedBy { it.refresh }
                    // Only react to cases where REFRESH completes i.e., NotLoading.
                    .filter { it.refresh is LoadState.NotLoading }
                    .collect { binding!!.resultList.scrollToPosition(0) }
            }
            scrollToTop()
        }
    }

    /**
     * Safe-call cancels, so a missing job is skipped; cancelling an already finished job has no
     * effect.
     */
    private fun cancelSearchJobs() {
        searchJob?.cancel()
        resumedJob?.cancel()
    }

    /**
     * Smoothly scrolls to index 0 through the layout manager and does nothing after onDestroyView
     * has cleared binding.
     */
    fun scrollToTop() {
        binding?.let {
            mLayoutManagement.smoothScrollToPosition(it.resultList, null, 0)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // With no condition no menu is inflated, so the filter action never appears.
        val filterCondition = condition ?: return
        // Clears the device model that onViewCreated set on the shared condition, so the equality
        // check below compares only the other fields.
        filterCondition.deviceModel = null
        requireActivity().menuInflater.inflate(R.menu.menu_search_result, menu)
        val itemFilter = menu.findItem(R.id.action_filter)
        // The plain icon marks the default Mine filter, and the highlighted icon marks any
        // condition that differs from it.
        if (filterCondition == FilterCondition.Factory.create(FilterFunction.Mine)) {
            itemFilter?.setIcon(resources.getDrawable(R.drawable.btn_fliter, null))
        } else {
            itemFilter?.setIcon(resources.getDrawable(R.drawable.btn_fliter_hl, null))
        }
        // workaround to show icons on the options menu
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
    }

    /**
     * Binds the views by hand: each view that is found moves missingId on to the next ID, so if
     * resultList is absent, missingId is still R.id.resultList and the exception names it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.refresh_list, container, false)
        // bind the layout's views, remembering the first one that is missing
        var missingId = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
        if (progressBar != null) {
            missingId = R.id.resultList
            val resultList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.resultList)
            if (resultList != null) {
                missingId = R.id.refreshLayout
                val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.refreshLayout)
                if (refreshLayout != null) {
                    missingId = R.id.titleText
                    val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleText)
                    if (titleText != null) {
                        missingId = R.id.subtitleText
                        val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.subtitleText)
                        if (subtitleText != null) {
                            binding = RefreshListBinding(
                                view as ConstraintLayout,
                                progressBar,
                                resultList,
                                refreshLayout,
                                titleText,
                                subtitleText
                            )
                            // Arguments are read only once every view is found, so deviceModel and
                            // condition are set before onViewCreated uses them.
                            arguments?.let {
                                (it.getSerializable("deviceModel"))?.let { model -> deviceModel = model as DeviceModel }
                                (it.getParcelable<FilterCondition>("condition"))?.let { condition ->
                                    this.condition = condition
                                }
                            }
                            return binding!!.root
                        }
                    }
                }
            }
        }
        // Reached only when one of the five views is missing; the message gives that view's
        // resource name.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    /**
     * The jobs are cancelled only here, in restartSearch, in onViewCreated and before filter
     * navigation, not in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelSearchJobs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener dereferences binding with !!, so it is removed before binding is set to
        // null.
        loadStateListener?.let { mineProfileAdapter.removeLoadStateListener(it) }
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up/home action opens HomeActivity instead of popping back.
            android.R.id.home -> {
                startActivity(Intent(requireActivity(), HomeActivity::class.java))
                true
            }
            R.id.action_filter -> {
                // Stops both jobs before leaving for the search form.
                cancelSearchJobs()
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_fragMine_to_searchForm))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        scrollToTop()
        // onResume runs on every resume with the same view owner, so old observers are removed
        // first to avoid stacking duplicates.
        viewModel.recordQuantity.removeObservers(viewLifecycleOwner)
        viewModel.recordQuantity.observe(viewLifecycleOwner) {
            if (it == null) {
                // A null count is shown as zero; with a limit of 50 the title reads the profiles
                // label, then 0/ 50.
                binding!!.titleText.text = String.format(
                    "%s：%d/ %d",
                    getString(R.string.profiles), 0, viewModel.getProfileLimit()
                )
            } else {
                val current = it.userTotalSize
                binding!!.titleText.text = String.format(
                    "%s：%d/ %d",
                    getString(R.string.profiles), current, viewModel.getProfileLimit()
                )
                // The warning icon appears once the total reaches userLimitSize, for example 50 of
                // 50, while the text shows getProfileLimit() as its limit.
                if (current >= it.userLimitSize) {
                    binding!!.titleText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_outline_error_outline_24px,
                        0, 0, 0
                    )
                } else {
                    binding!!.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLayoutManagement = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding!!.resultList.layoutManager = mLayoutManagement
        binding!!.resultList.adapter = mineProfileAdapter

        mineProfileAdapter.listener = MineDeviceClickListener(this)
        binding!!.resultList.addOnItemTouchListener(
            RecyclerItemClickListener(
                requireContext(), binding!!.resultList, ProfileItemClickListener(this)
            )
        )
        val displayMetrics = resources.displayMetrics
        // Sets the pull distance to 66% of the screen height divided by the density scale
        // (densityDpi/160); for a height of 2400 px at 480 dpi that is 1584 / 3 = 528.
        val distanceInDpi = (displayMetrics.heightPixels * 0.66).toFloat() / (requireContext().resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        binding!!.refreshLayout.setDistanceToTriggerSync(distanceInDpi.toInt())
        setHasOptionsMenu(true)
        // setup search profile
        condition?.deviceModel = deviceModel
        // The first load is collected in the view lifecycle scope, and the scroll watcher is
        // collected in the fragment scope.
        condition?.let {
            val getProfileList = it.toPaging()
            cancelSearchJobs()
            searchJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                Gson().toJson(getProfileList)
                RoastRepository.getMineProfileList(getProfileList, false).collectLatest {
                    mineProfileAdapter.submitData(it)
                }
            }
            // Scrolls to the top each time a refresh changes and reaches NotLoading.
            resumedJob = lifecycleScope.launchWhenResumed {
                mineProfileAdapter.loadStateFlow
                    .distinctUntilChangedBy { it.refresh }
                    .filter { it.refresh is LoadState.NotLoading }
                    .collect { scrollToTop() }
            }
        }
        // listen for swiperefresh embedded recyclerview
        condition?.let {
            val getProfileList = it.toPaging()
            // The paging request is built once here, so every swipe repeats the same query.
            binding!!.refreshLayout.setOnRefreshListener { restartSearch(getProfileList) }
        }
        // listen for load state to show list or not
        loadStateListener = { loadState ->
            binding!!.subtitleText.isVisible = when {
                // The subtitle shows when a refresh has finished or failed and the adapter holds
                // exactly one item.
                loadState.refresh is LoadState.NotLoading && mineProfileAdapter.itemCount == 1 -> true
                loadState.refresh is LoadState.Error && mineProfileAdapter.itemCount == 1 -> true
                else -> false
            }
            // Only show the list if refresh succeeds.
            binding!!.resultList.isVisible = loadState.refresh is LoadState.NotLoading
            // Show loading spinner during initial load or refresh.
            binding!!.progressBar.visibility =
                if (loadState.mediator?.refresh is LoadState.Loading) View.VISIBLE else View.INVISIBLE
            val errorState = loadState.source.append as? LoadState.Error
                ?: loadState.source.prepend as? LoadState.Error
                ?: loadState.append as? LoadState.Error
                ?: loadState.prepend as? LoadState.Error
            errorState?.let {
                // Shows the first error found, checking source append, source prepend, combined
                // append and combined prepend in that order.
                Toast.makeText(requireContext(), it.error.toString(), Toast.LENGTH_LONG).show()
            }
            binding!!.titleText.isVisible = loadState.mediator?.refresh is LoadState.NotLoading
        }
        // Uses the stored field so onDestroyView can later remove this exact listener.
        mineProfileAdapter.addLoadStateListener(loadStateListener!!)
        // Events whose content getContentIfNotHandled returns as null are skipped.
        viewModel.profileState.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { actionResult ->
                when (actionResult.action) {
                    "SHARE" -> {
                        when (actionResult.status) {
                            // Status 1 confirms the sent share with both a dialog and a toast.
                            1 -> {
                                val dialogEmailSend = getString(R.string.share_roastProfile_sent)
                                SimpleInfoDialogFragment(
                                    getString(R.string.notification),
                                    dialogEmailSend,
                                    getString(R.string.menu_ok)
                                ).show(childFragmentManager, "v1")
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.share_roastProfile_sent),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            // Status 3 fills the share_code_url_format string with cloudObjectId
                            // and offers the resulting URL through a text/plain share chooser.
                            3 -> {
                                val urlFormat = getString(R.string.share_code_url_format)
                                val url = String.format(urlFormat, actionResult.cloudObjectId)
                                val shareTitle = getString(R.string.share_code)
                                val intent = ShareCompat.IntentBuilder.from(requireActivity())
                                    .setChooserTitle(shareTitle)
                                    .setType("text/plain")
                                    .setText(url)
                                intent.startChooser()
                            }
                            else -> {
                                // Any other status reports failure, using an empty body when
                                // errMessage is null.
                                SimpleInfoDialogFragment(
                                    getString(R.string.share_roastProfile_fail),
                                    actionResult.errMessage ?: "",
                                    getString(R.string.menu_ok)
                                ).show(childFragmentManager, "v1")
                                Toast.makeText(
                                    context,
                                    getString(R.string.share_roastProfile_fail),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                    "DELETE" -> {
                        if (actionResult.status == 1) {
                            // A successful delete only redraws the rows already loaded; it starts
                            // no new paging load.
                            mineProfileAdapter.notifyDataSetChanged()
                        } else {
                            // A failed delete shows the error message from the result.
                            Toast.makeText(
                                context,
                                actionResult.errMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Passed to the email dialog; both paths enqueue a network call whose callback wraps
     * viewModel.
     */
    val dialogCallback = object : ShareEmailDialog.ShareEmailListener {
        override fun onEmailSubmitted(profile: PostShareProfile?) {
            Gson().toJson(profile)
            // The call is enqueued and runs asynchronously; ShareResultCallback receives the
            // outcome through SuccessCallback.
            ProfileRepository.getInstance().service.shareInboxProfile(profile)
                .enqueue(SuccessCallback(ShareResultCallback(viewModel)))
        }

        override fun onEmailDeleted(profileId: String?) {
            // A null or empty profile ID sends no request.
            if (!profileId.isNullOrEmpty()) {
                // Builds a shareProfile link request that carries only the profile ID, with an
                // empty string and two null fields.
                val payload = ShareCodeResponse(
                    LinkAction.shareProfile,
                    "",
                    profileId,
                    null,
                    null
                )
                ProfileRepository.getInstance().service.postUrl(payload)
                    .enqueue(ShareLinkCallback(UpdateShareLinkCallback(viewModel)))
            }
        }
    }
}
