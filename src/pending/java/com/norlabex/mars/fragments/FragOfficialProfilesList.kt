/*
 * Routes paged profile searches by filter kind and reacts to load-state changes. loadSearchResults
 * takes the Official list from the view model, or the Contest or Advance list from
 * RoastRepository, and feeds each PagingData into officialProfileAdapterR2. LoadStateListener sets
 * view visibility from the combined load states and the adapter's item count, and
 * RefreshStateSelector compares load states by their refresh part only.
 */
package com.norlabex.mars.fragments

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.google.gson.Gson
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.repository.roast.RoastRepository
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

class FragOfficialProfilesList{
    /**
     * Suspends while collecting, and collectLatest drops an unfinished submitData when a newer
     * value arrives. A null condition or an unlisted kind returns at once without submitting
     * anything.
     */
    private  suspend fun loadSearchResults(
        getProfileList: GetSearchByPaging
    ) {
        when (viewModel.filterCondition?.filterFunction) {
            FilterFunction.Official -> {
                viewModel.getOfficialProfileList(getProfileList).collectLatest {
                    officialProfileAdapterR2.submitData(it)
                }
            }
            FilterFunction.Contest ->{
                RoastRepository.getContestProfiles(getProfileList, usingFakeData = false)
                    .collectLatest { officialProfileAdapterR2.submitData(it) }
            }
            FilterFunction.Advance ->{
                RoastRepository.getAdvanceProfileList(getProfileList, usingFakeData = false)
                    .collectLatest { officialProfileAdapterR2.submitData(it) }
            }
            else -> {}
        }

    }
    /**
     * Declared as a function type so it can be passed wherever a (CombinedLoadStates) -> Unit
     * listener is expected.
     */
    private inner class LoadStateListener : (CombinedLoadStates)->Unit{
        override fun invoke(loadState: CombinedLoadStates) {
            Gson().toJson(loadState)
            binding!!.apply {
                // True only for an empty adapter whose refresh has finished or failed.
                D.isVisible = loadState.refresh is LoadState.NotLoading && officialProfileAdapterR2.itemCount == 0 || loadState.refresh is LoadState.Error && officialProfileAdapterR2.itemCount == 0
                v.isVisible = loadState.mediator?.refresh is LoadState.NotLoading && officialProfileAdapterR2.itemCount == 0 || loadState.refresh is LoadState.Error && officialProfileAdapterR2.itemCount == 0
                // When showingRecommend is false, this copies the value computed on the line
                // above.
                w.isVisible = if (showingRecommend) loadState.mediator?.refresh is LoadState.NotLoading && officialProfileAdapterR2.itemCount == 0 || loadState.refresh is LoadState.Error && officialProfileAdapterR2.itemCount == 0 else v.isVisible
                // For Official the flag is always true; otherwise it needs items and either a
                // finished mediator refresh or a mediator append that has not reached the end.
                if (viewModel.filterCondition?.filterFunction == FilterFunction.Official)
                    z.isVisible = true
                else
                    z.isVisible =  loadState.mediator?.refresh is LoadState.NotLoading && officialProfileAdapterR2.itemCount > 0 ||
                            (loadState.mediator != null && loadState.mediator?.append?.endOfPaginationReached == false && officialProfileAdapterR2.itemCount > 0)
                // Keeps its space in the layout while hidden
                A.isInvisible =  loadState.mediator?.refresh !is LoadState.Loading

                // The first error found wins, checked in this order: source append, source
                // prepend, combined append, combined prepend.
                val errorState = loadState.source.append as? LoadState.Error
                    ?: loadState.source.prepend as? LoadState.Error
                    ?: loadState.append as? LoadState.Error
                    ?: loadState.prepend as? LoadState.Error
                errorState?.let {
                    it.toString()
                }
            }

        }
    }

    private fun observeLoadStates() {
        officialProfileAdapterR2.loadStateFlow.distinctUntilChangedBy(RefreshStateSelector)
    }
    /**
     * Lets distinctUntilChangedBy pass a value on only when the refresh state differs from the
     * previous one.
     */
    private object RefreshStateSelector : (CombinedLoadStates) -> LoadState {
        override fun invoke(it: CombinedLoadStates) = it.refresh
    }

    private class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function
        override fun onChanged(o: T) {
            function.invoke(o)
        }
        /**
         * Two adapters are equal when they wrap the same function, so a second wrapper of one
         * function counts as the same observer; hashCode follows the function to match.
         */
        override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

        override fun hashCode(): Int = function.hashCode()
    }
}
