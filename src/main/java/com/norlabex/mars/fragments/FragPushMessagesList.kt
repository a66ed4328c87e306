/*
 * Shows a paged, swipe-refreshable list of push messages. onCreateView inflates and binds the
 * layout and gets the view model, and onViewCreated wires the list and a load-state listener that
 * drives the list and progress-bar visibility and shows append or prepend errors. It then starts
 * search, which picks a guest or user paging flow depending on whether the shared token is empty.
 * Each page snapshot goes into one adapter created lazily for the fragment. When the unread-push
 * state is true, the matching unread-messages call is also enqueued.
 */
package com.norlabex.mars.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.norlabex.mars.R
import com.norlabex.mars.adapters.PushMessageAdapter
import com.norlabex.mars.repository.roast.CrmRepository
import com.norlabex.mars.repository.roast.SimpleStatusCallback
import com.norlabex.mars.repository.roast.StatusResultCallback
import com.norlabex.mars.viewmodel.CrmStateResetCallback
import com.norlabex.mars.viewmodel.CrmStateResetSimpleCallback
import com.norlabex.mars.viewmodel.PlainViewModel
import container.AppContainer
import app.databinding.RecyclerRefreshBinding2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

class FragPushMessagesList : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; every access uses !!, so callers must run
     * while a view exists.
     */
    private var binding: RecyclerRefreshBinding2?=null
    private lateinit var viewModel: PlainViewModel
    /**
     * Holds the current collection; search cancels it first so only one flow feeds the adapter at
     * a time.
     */
    private var searchJob : Job? = null
    private var initSearchJob : Job? = null
    /**
     * Kept so the listener from an earlier view can be removed, since the adapter lives as long as
     * the fragment, not the view.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * Read once, on first use; null when the key is absent, and then the guest search and the
     * guest unread call are skipped.
     */
    private val ssaid by lazy {
        requireActivity().application
            .getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
            .getString("ANDROID", null)
    }

    private val pushMessagesListAdapterDelegate by lazy {
        PushMessageAdapter()
    }

    fun getPushMessagesListAdapter() = pushMessagesListAdapterDelegate

    fun search(langCode: String, forceRefresh: Boolean){
        searchJob?.cancel()
        // An empty token means guest.
        val loggedIn = (AppContainer.getInstance().token != "")
        if(!loggedIn){
            // For a guest with a null ssaid, the old job stays cancelled and nothing new is
            // submitted.
            ssaid?.let { phoneId ->
                searchJob = lifecycleScope.launch{
                    CrmRepository.guestPushMessageFlow(langCode, phoneId, forceRefresh).collectLatest {data ->
                        getPushMessagesListAdapter().submitData(data)
                    }
                }
            }
        } else {
            searchJob = lifecycleScope.launch{
                CrmRepository.userPushMessageFlow(langCode, forceRefresh).collectLatest {data ->
                    getPushMessagesListAdapter().submitData(data)
                }
            }
        }

        // Runs right after the launch, so the swipe spinner is cleared before the new flow has
        // delivered any data.
        binding!!.refreshLayout.isRefreshing=false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(2131493043, container, false)
        // Bind the progress bar, the list and the refresh layout; the last id looked up is reported if one is missing
        var missingId = 2131297428
        // Each lookup runs only if the previous view was found, and missingId is set before each
        // one so the error names the first id not found.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, missingId)
        if (progressBar != null) {
            missingId = 2131297432
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
            if (recyclerView != null) {
                missingId = 2131297607
                val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, missingId)
                if (refreshLayout != null) {
                    // The root is cast to ConstraintLayout, which throws ClassCastException if the
                    // inflated root is another type.
                    binding = RecyclerRefreshBinding2(view as ConstraintLayout, progressBar, recyclerView, refreshLayout)

                    val viewModelFactory= PlainViewModel.PlainViewModelFactory(requireActivity().application)
                    // The viewModels delegate scopes the view model to this fragment and builds it
                    // with the factory on first access, on the next line.
                    val pushMessageListViewModel: PlainViewModel by viewModels { viewModelFactory }
                    viewModel = pushMessageListViewModel


                    return binding!!.root
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        binding=null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val itemDecor = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        binding!!.recyclerView.addItemDecoration(itemDecor)
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding!!.recyclerView.layoutManager=layoutManager
        binding!!.recyclerView.adapter=getPushMessagesListAdapter()
        // Without this, each call of onViewCreated would stack another listener on the shared
        // adapter.
        loadStateListener?.let { getPushMessagesListAdapter().removeLoadStateListener(it) }
        // Visibility follows the mediator refresh state: with no mediator, both checks see null,
        // so the list and the progress bar are both INVISIBLE.
        loadStateListener = { loadState: CombinedLoadStates ->
            if (loadState.refresh is LoadState.NotLoading)
                getPushMessagesListAdapter().itemCount
            binding!!.recyclerView.visibility=if (loadState.mediator?.refresh is LoadState.NotLoading) View.VISIBLE else View.INVISIBLE
            binding!!.progressBar.visibility=if (loadState.mediator?.refresh is LoadState.Loading) View.VISIBLE else View.INVISIBLE
            val errorState = loadState.source.append as? LoadState.Error?: loadState.source.prepend as? LoadState.Error?: loadState.append as? LoadState.Error?: loadState.prepend as? LoadState.Error?
            errorState?.let {
                // Falls back to toString when the error has no localized message.
                Toast.makeText(requireContext(), it.error.localizedMessage ?: it.error.toString(), Toast.LENGTH_LONG).show()
            }
        }
        getPushMessagesListAdapter().addLoadStateListener(loadStateListener!!)
        val languageCode=getString(R.string.code)
        // The first load passes forceRefresh false, while a swipe passes true.
        search(languageCode, false)

        initSearchJob?.cancel()
        initSearchJob = lifecycleScope.launch{
            getPushMessagesListAdapter().loadStateFlow
                // Only emit when REFRESH LoadState changes.
                .distinctUntilChangedBy { it.refresh }


        }
        // Only a value of exactly true triggers the call; null or false skip it, and the guest
        // branch also needs ssaid.
        if(AppContainer.getInstance().unReadPushState.value==true){
            if(AppContainer.getInstance().token == ""){
                ssaid?.let {
                    CrmRepository.api.listUnreadGuestMessages(it)?.enqueue(StatusResultCallback(CrmStateResetCallback()))
                }
            }
            else{
                CrmRepository.api.listUnreadUserMessages()?.enqueue(SimpleStatusCallback(CrmStateResetSimpleCallback()))
            }
        }
        // Add a Listener on SwipeRefreshLayout.
        binding!!.refreshLayout.setOnRefreshListener {
            // This method performs the actual data-refresh operation.
            val langCode=getString(R.string.code)
            search(langCode, true)
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
