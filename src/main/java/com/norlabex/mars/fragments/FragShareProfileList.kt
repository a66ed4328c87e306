/*
 * Shows a paged list of share profiles in a swipe-to-refresh RecyclerView. Paging data from
 * RoastRepository is collected into the adapter: onResume starts a normal load, and a swipe starts
 * a forced refresh. A load-state listener switches the hint, list and progress bar and shows a
 * toast for paging errors, while a separate flow scrolls to the top whenever a refresh completes.
 * The activity-scoped view model supplies the counts for the header label, the loading flag and
 * the results of adding a profile. The binding is non-null only between onCreateView and
 * onDestroyView.
 */
package com.norlabex.mars.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.norlabex.mars.R
import com.norlabex.mars.adapters.ShareProfileByPagingAdapter
import com.norlabex.mars.fragments.dialog.ShareProfileAddDialog
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.repository.roast.RoastRepository
import com.norlabex.mars.viewmodel.ShareListViewModel
import app.databinding.RecyclerRefreshBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class FragShareProfileList : Fragment() {
    private var binding: RecyclerRefreshBinding? = null

    /**
     * Comes from ShareListViewModel.groupPriority(user) and is used as the denominator of the
     * header label.
     */
    private var totalCount = 0
    /**
     * Comes from the userTotalSize of the shareProfiles result and is used as the numerator of the
     * header label.
     */
    private var loadedCount = 0

    /**
     * Each restart cancels the previous job first, so only one collector submits PagingData to the
     * adapter at a time.
     */
    private var pagingJob: Job? = null
    private var loadStateJob: Job? = null
    /**
     * Kept so the same listener instance can be removed later, both on the next resume and when
     * the view is destroyed.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    private val navController: NavController by lazy {
        findNavController()
    }

    val viewModel by activityViewModels<ShareListViewModel> {
        ShareListViewModel.ShareListViewModelFactory(requireActivity().application)
    }

    /**
     * Scrolls to the top, replaces the current collector with a forced-refresh collection, and
     * collectLatest drops an unfinished submitData when newer PagingData arrives.
     */
    private fun refresh() {
        binding!!.recyclerView.scrollToPosition(DEFAULT_INDEX)
        pagingJob?.cancel()
        pagingJob = lifecycleScope.launch {
            // forceRefresh = true is used only for a user refresh, while onResume passes false.
            RoastRepository.getShareProfileListByPaging(forceRefresh = true)
                .collectLatest {
                    adapter.submitData(it)
                }
        }
        // The spinner stops as soon as the job is launched, not when loading ends; loading
        // progress is shown by the load-state listener instead.
        binding!!.swipeRefresh.isRefreshing = false
    }


    private fun updateCountLabel() {
        // When the loaded count reaches or passes the total, a check icon is shown and the label
        // stays at the total. For example, 3 and 5 give "3/5" with no icon, while 7 and 5 give
        // "5/5" with the check.
        if (loadedCount >= totalCount) {
            binding!!.labelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
            binding!!.labelText.compoundDrawablePadding = 6
            binding!!.labelText.text = "%s： %d/%d".format(getString(R.string.share_profiles),
                totalCount,
                totalCount)
        } else {
            binding!!.labelText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding!!.labelText.compoundDrawablePadding = 0
            binding!!.labelText.text = "%s： %d/%d".format(getString(R.string.share_profiles),
                loadedCount,
                totalCount)
        }
    }

    /**
     * MenuBuilder is a restricted AppCompat class; setOptionalIconsVisible makes icons show in the
     * overflow menu.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        requireActivity().menuInflater.inflate(R.menu.frag_related_devices, menu)
        if (menu is MenuBuilder) menu.setOptionalIconsVisible(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerRefreshBinding.inflate(inflater, container)
        return binding!!.root
    }

    /**
     * The jobs run in the fragment's lifecycleScope, which outlives the view, so they are
     * cancelled here by hand. The listener is removed because it dereferences the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        pagingJob?.cancel()
        loadStateJob?.cancel()
        loadStateListener?.let { adapter.removeLoadStateListener(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The dialog's result comes back through viewModel.accountResult as an "ADD" event,
            // which is handled in onViewCreated.
            R.id.add_item -> {
                ShareProfileAddDialog()
                    .show(requireActivity().supportFragmentManager, FragShareProfileList::class.java.simpleName)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Created lazily and held by the fragment, so the same adapter is reattached when the view is
     * recreated. A null id is ignored, and paging stops before moving to the detail screen.
     */
    val adapter by lazy {
        ShareProfileByPagingAdapter { id ->
            id?.let {
                pagingJob?.cancel()
                navController.navigate(
                    ActionShareProfileToShareProfileDetail(id)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Set the swipe-to-refresh trigger distance
        val triggerOffset =
            (resources.displayMetrics.heightPixels * 0.66).toFloat()
                .div(requireContext().resources.displayMetrics.densityDpi.toFloat() / 160)
        binding!!.swipeRefresh.setDistanceToTriggerSync(triggerOffset.toInt())

        pagingJob?.cancel()
        pagingJob = lifecycleScope.launch {
            // whenResumed suspends collection while the fragment is not resumed and continues when
            // it resumes.
            whenResumed {
                RoastRepository.getShareProfileListByPaging(forceRefresh = false)
                    .collectLatest {
                        adapter.submitData(it)
                    }
            }
        }

        // Scroll to top when the list has finished refreshing.
        loadStateJob?.cancel()
        loadStateJob = lifecycleScope.launch {
            whenResumed {
                // Only changes to the refresh state get through, so the list scrolls to the top
                // once for each completed refresh and not on every append or prepend.
                adapter.loadStateFlow.distinctUntilChangedBy { it.refresh }.filter {
                    val r = it.refresh
                    r is LoadState.NotLoading
                }.collect {
                    binding!!.recyclerView.scrollToPosition(0)
                }
            }
        }

        // onResume runs on every resume, so the old listener is removed first to avoid stacking
        // duplicate listeners.
        loadStateListener?.let { adapter.removeLoadStateListener(it) }
        // The hint shows only when a refresh has ended with no items. The list shows only when the
        // prepend end has been reached, or after a mediator refresh error while items exist. The
        // spinner follows the mediator refresh. The toast uses the first error found among source
        // append, source prepend, append and prepend, checked in that order.
        val listener: (CombinedLoadStates) -> Unit = {
            Gson().toJson(it)
            binding!!.hintText.visibility =
                if ((it.refresh is LoadState.NotLoading && adapter.itemCount == 0) ||
                    (it.refresh is LoadState.Error && adapter.itemCount == 0)
                )
                    View.VISIBLE
                else
                    View.GONE

            binding!!.recyclerView.visibility =
                if ((it.mediator?.refresh is LoadState.Error && adapter.itemCount > 0) ||
                    it.prepend.endOfPaginationReached
                ) View.VISIBLE
                else View.GONE

            binding!!.progressBar.visibility = when (it.mediator?.refresh) {
                is LoadState.Loading -> View.VISIBLE
                else -> View.INVISIBLE
            }

            val errorState = it.source.append as? LoadState.Error
                ?: it.source.prepend as? LoadState.Error
                ?: it.append as? LoadState.Error
                ?: it.prepend as? LoadState.Error
            errorState?.let { e -> Toast.makeText(requireContext(), e.error.localizedMessage ?: e.error.toString(), Toast.LENGTH_LONG).show() }
        }
        loadStateListener = listener
        adapter.addLoadStateListener(listener)

        setHasOptionsMenu(true)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lm = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        binding!!.recyclerView.layoutManager = lm
        binding!!.recyclerView.adapter = adapter

        // Either observer can fire first; each one updates its own count and then redraws the
        // label with the latest value of the other.
        viewModel.user.observe(viewLifecycleOwner) {
            it?.let { user ->
                totalCount = ShareListViewModel.groupPriority(user)
                updateCountLabel()
            }
        }

        viewModel.shareProfiles.observe(viewLifecycleOwner) {
            it?.let { res ->
                loadedCount = res.userTotalSize
                updateCountLabel()
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            // Assumes loading is never null. When loading ends, the spinner is hidden and
            // swipe-to-refresh is turned back on.
            if (it!!) {
                binding!!.progressBar.visibility = View.VISIBLE
            } else {
                binding!!.progressBar.visibility = View.INVISIBLE
                binding!!.swipeRefresh.isRefreshing = false
                binding!!.swipeRefresh.isEnabled = true
            }
        }

        adapter.setOnSwipeListener(
            ShareProfileClickListener(this)
        )

        viewModel.accountResult.observe(viewLifecycleOwner) { value ->
            val responseEvent = value?.getContentIfNotHandled()
            // Only "ADD" events show a dialog. Code 0 gives a success dialog whose action scrolls
            // to the top and closes it. Any other code shows the server's message, or a generic
            // error if there is none.
            if (responseEvent?.event == "ADD") {
                val dialog: SimpleInfoDialogFragment = if (responseEvent.code == 0)
                    SimpleInfoDialogFragment(getString(R.string.share_profile_list),
                        getString(R.string.share_profile_add_success)).also { successDialog ->
                        successDialog.resultProvider = {
                            binding!!.recyclerView.scrollToPosition(0)
                            successDialog.dismiss()
                        }
                    }
                else {
                    val msg = responseEvent.msg ?: getString(R.string.response_error)
                    SimpleInfoDialogFragment(getString(R.string.share_profile_list), msg)
                }
                dialog.show(requireActivity().supportFragmentManager, "ShareProfileAddDialog")
            }
        }

        // A swipe calls refresh(), which restarts paging with forceRefresh = true.
        binding!!.swipeRefresh.setOnRefreshListener {
            refresh()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
