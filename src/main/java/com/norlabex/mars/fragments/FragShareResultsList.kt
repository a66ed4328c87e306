/*
 * Shows the user's share records as a paged, swipe-to-refresh list, and keeps the hint text,
 * progress bar and count label in step with paging and view-model state. Paging data flows from
 * RoastRepository into the lazily created adapter through searchJob. scrollJob and a load-state
 * listener read the adapter's load states to scroll back to the top and to toggle views. Observers
 * on the view model set totalCount and loadedCount, and both pass through updateCountLabel. The
 * jobs and listener are set up in onViewCreated and released in onDestroyView, because they use
 * the view binding.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlabex.mars.R
import com.norlabex.mars.adapters.ShareResultByPagingAdapter
import com.norlabex.mars.repository.roast.RoastRepository
import com.norlabex.mars.viewmodel.ShareListViewModel
import app.databinding.RecyclerRefreshBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class FragShareResultsList : Fragment() {

    private var _binding: RecyclerRefreshBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every callback that uses it
     * must be stopped by onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Set from the user observer and read only by updateCountLabel.
     */
    private var totalCount = 0
    private var loadedCount = 0

    val viewModel by viewModels<ShareListViewModel> { ShareListViewModel.ShareListViewModelFactory(requireActivity().application) }
    private val navController by lazy { findNavController() }

    private var searchJob: Job? = null
    private var scrollJob: Job? = null
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * Held by the fragment rather than the view, so the same adapter outlives view recreation. Its
     * item callback ignores a null id, and it stops both jobs before navigating so they do not
     * keep submitting data.
     */
    val shareResultsAdapter by lazy {
        //侧滑适配器
        ShareResultByPagingAdapter { id ->
            id?.let { uid ->
                //跳转前取消加载任务
                cancelJobs()
                //跳转到详情
                navController.navigate(ActionShareInboxToShareHistoryDetail(uid))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RecyclerRefreshBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        cancelJobs()
        // The listener reads binding, and the adapter outlives the view, so the listener is
        // removed here so it cannot run against a null binding.
        loadStateListener?.let { shareResultsAdapter.removeLoadStateListener(it) }
        loadStateListener = null
    }

    private fun cancelJobs() {
        searchJob?.cancel()
        scrollJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        val displayMetrics = resources.displayMetrics
        val screenSizeInPixelY = displayMetrics.heightPixels
        // As a worked example, a 2000 px tall screen at 480 dpi gives a density of 3 and a trigger
        // of 1320 px, which becomes 440 here.
        val triggerDpi = 0.66
        val triggerPx = (screenSizeInPixelY * triggerDpi).toFloat()
        val contextDpi = requireContext().resources.displayMetrics.densityDpi
        //像素换算为dp
        val density = contextDpi.toFloat() / 160
        val triggerDistance = (triggerPx / density).toInt()
        binding.swipeRefresh.setDistanceToTriggerSync(triggerDistance)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lm = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = lm
        binding.recyclerView.adapter = shareResultsAdapter
        // Stops any jobs left from an earlier view before new ones are stored in the same fields.
        cancelJobs()
        binding.recyclerView.scrollToPosition(DEBUG_TAG_ZERO)
        searchJob = lifecycleScope.launch {
            // The first load, with false, is collected only while the lifecycle is at least
            // STARTED. collectLatest drops a page submission that is still running once newer
            // PagingData arrives.
            whenStarted {
                RoastRepository.getShareRecordListByPaging(false).collectLatest { pagingData ->
                    shareResultsAdapter.submitData(pagingData)
                }
            }
        }
        scrollJob = lifecycleScope.launch {
            // Scrolls to the top once each time the refresh state changes to NotLoading. Appends
            // and prepends do not trigger it, because only refresh is compared.
            shareResultsAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    binding.recyclerView.scrollToPosition(DEBUG_TAG_ZERO)
                }
        }


        //根据加载状态更新空列表提示、列表和进度条
        val listener: (CombinedLoadStates) -> Unit = { loadState ->
            //空列表提示(首次刷新结束后，数量是0则说明没有记录,错误后也是空列表)
            val isEmptyList = loadState.refresh is LoadState.NotLoading && shareResultsAdapter.itemCount == DEBUG_TAG_ZERO
            val isErrorList = loadState.refresh is LoadState.Error && shareResultsAdapter.itemCount == DEBUG_TAG_ZERO
            binding.hintText.isVisible = (isEmptyList || isErrorList)
            //已经有数据，但刷新出错
            val isErrorRefresh = loadState.mediator?.refresh is LoadState.Error && shareResultsAdapter.itemCount > DEBUG_TAG_ZERO
            //向前已没有更多数据可载入
            val existQuery = loadState.prepend.endOfPaginationReached
            //刷新出错但已有数据，或向前已载入完毕时显示列表
            binding.recyclerView.isVisible = isErrorRefresh || existQuery
            //远程刷新进行中时显示进度条
            binding.progressBar.isInvisible = loadState.mediator?.refresh !is LoadState.Loading

            val error = loadState.source.append as? LoadState.Error
                ?: loadState.source.prepend as? LoadState.Error
                ?: loadState.append as? LoadState.Error
                ?: loadState.prepend as? LoadState.Error
            error?.let { Toast.makeText(requireContext(), it.error.localizedMessage ?: it.error.toString(), Toast.LENGTH_SHORT).show() }
        }
        // Kept so onDestroyView can remove this exact listener instance.
        loadStateListener = listener
        shareResultsAdapter.addLoadStateListener(listener)

        //默认最大数量限制
        viewModel.user.observe(viewLifecycleOwner) {
            it?.let {
                // The result of groupPriority acts as the limit shown in the label.
                totalCount = ShareListViewModel.groupPriority(it)
                updateCountLabel()
            }
        }
        //已提交发布的数量
        viewModel.shareResults.observe(viewLifecycleOwner) {
            it?.let {
                loadedCount = it.userTotalSize
                updateCountLabel()
            }
        }
        //刷新数据
        binding.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }
        //加载结束后隐藏进度条并重新启用下拉刷新
        viewModel.loading.observe(viewLifecycleOwner) {
            // Pull-to-refresh is enabled again only on false, so loading true leaves its enabled
            // state unchanged.
            if (it) {
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.INVISIBLE
                binding.swipeRefresh.isEnabled = true
            }
        }
        shareResultsAdapter.setOnSwipeListener(ShareResultsClickListener(this))
        //删除操作的结果
        viewModel.shareResult.observe(viewLifecycleOwner) {
            // Each event is handled once. Only a DELETE result whose status is not 1 shows its
            // message.
            val actionResult = it.contentIfNotHandled ?: return@observe
            if (actionResult.action == "DELETE" && actionResult.status != 1) {
                Toast.makeText(requireContext(), actionResult.errMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onRefresh() {
        // Cancels the current collector so only one flow feeds the adapter. The reload passes true
        // and, unlike the first load, is not limited to STARTED.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            RoastRepository.getShareRecordListByPaging(true).collectLatest { pagingData ->
                shareResultsAdapter.submitData(pagingData)
            }
        }
        // Hides the spinner right after launching the reload, without waiting for it to finish.
        binding.swipeRefresh.isRefreshing = false
    }

    companion object {
        const val DEBUG_TAG_ZERO = 0
    }

    private fun updateCountLabel() {
        // This branch also covers the case where nothing has been loaded and the limit is zero.
        // For example, loaded 7 against a limit of 5 shows a check and "5/5", so the count never
        // appears above the limit, while loaded 2 against 5 shows "2/5" with no icon.
        if (loadedCount >= totalCount) {
            binding.labelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check, 0, 0, 0)
            binding.labelText.compoundDrawablePadding = 6
            binding.labelText.text = String.format("%s: %d/%d", getString(R.string.share_response), totalCount, totalCount)
        } else {
            binding.labelText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.labelText.compoundDrawablePadding = 0
            binding.labelText.text = String.format("%s: %d/%d", getString(R.string.share_response), loadedCount, totalCount)
        }
    }

}
