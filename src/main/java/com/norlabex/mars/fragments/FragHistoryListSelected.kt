/*
 * Shows a list of locally stored records in which the user picks entries either to compare two of
 * them or to export many, depending on the purpose passed in the arguments. onCreate reads that
 * purpose and an optional list of cloud ids, and onCreateView binds the layout and obtains the
 * paging view model. onViewCreated then shapes the buttons for the purpose and observes either
 * every record or only the filtered ones, refilling the adapter on each emission. The compare
 * button broadcasts the chosen cloud ids, and the export button hands the selected entities to the
 * view model. Later, onViewCreated's result observer closes the progress dialog, reports success
 * or failure and resets the selection.
 */
package com.norlabex.mars.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlabex.mars.ClickListenerAdapter4
import com.norlabex.mars.Intents
import com.norlabex.mars.MultiClickListener
import com.norlabex.mars.R
import com.norlabex.mars.adapters.HistoryCompareAdapter
import com.norlabex.mars.adapters.RecyclerItemClickListener
import com.norlabex.mars.adapters.ResultComparator
import com.norlabex.mars.beans.roast.SelectedResults
import com.norlabex.mars.fragments.dialog.ProgressDialog
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.subactivity.HistoryActivity
import com.norlabex.mars.viewmodel.HistoryListUsePagingViewModel
import app.databinding.ListScreenDataBinding
import app.entity.LocalRecordEntity
import container.AppContainer

class FragHistoryListSelected : Fragment() {
    @Keep
    enum class SelectedRecordsFunction {
        TWICE_VS,
        MANY_TO_EXPORT,
        NOT_DOING
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes it is
     * used inside that window.
     */
    var binding: ListScreenDataBinding? = null

    /**
     * The adapter is built on first access and needs a context, so it must not be touched before
     * the fragment is attached.
     */
    private val adapterLazy = lazy { HistoryCompareAdapter(requireContext()) }

    val selectAdapter by adapterLazy

    /**
     * Assigned in onCreateView, so onViewCreated and later callbacks can use it.
     */
    lateinit var listUsePagingViewModel: HistoryListUsePagingViewModel
    /**
     * Null means every record is listed; otherwise only records whose cloud id is in this list are
     * observed.
     */
    private var filterIds: List<String>? = null

    /**
     * Replaced in onCreate from the arguments; the default keeps both purpose-specific branches
     * inactive.
     */
    var selectedPurpose = SelectedResults.NOT_DOING


    companion object {
        val defaultFlag = 0

    }

    /**
     * Shows the title in HistoryActivity's toolbar; under the home screen the toolbar keeps its own.
     */
    fun showToolbarTitle(title: String) {
        (requireActivity() as? HistoryActivity)?.setTitleText(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The purpose argument must be present and of type SelectedResults, or this cast throws.
        selectedPurpose = arguments?.get("RESULTS_SELECT_PURPOSE") as SelectedResults
        arguments?.let {
            // The optional filter arrives as a String array and is kept as a list for the DAO
            // query.
            val bundle = it.get("FILTER_RESULTS_ID")
            bundle?.let { itBundle: Any ->
                filterIds = (itBundle as Array<String>).toList()
                filterIds?.forEach { id ->

                }
            }
        }

    }

    /**
     * MenuBuilder is a restricted AppCompat class, hence the lint suppression for the icon call
     * below.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = requireActivity().menuInflater
        // Offers the select-all and select-none actions handled in onOptionsItemSelected; the menu
        // is only enabled in export mode.
        inflater.inflate(R.menu.home, menu)
        (menu as? MenuBuilder)?.setOptionalIconsVisible(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.frag_history_list_selected, container, false)
        val factory = HistoryListUsePagingViewModel.Factory(requireActivity().application)
        // The delegate is scoped to this fragment, so repeated view creation reuses the same view
        // model while the fragment lives.
        val historyListUsePagingViewModel: HistoryListUsePagingViewModel by viewModels { factory }
        listUsePagingViewModel = historyListUsePagingViewModel
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the old view hierarchy be released while the fragment
        // itself survives.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_select_all -> {
                // Marks every row selected and mirrors them into selectedItems, then redraws all
                // rows; with 5 rows the button count becomes 5 and the button is enabled.
                val itemList = selectAdapter.items
                for (x in itemList) {
                    x.selected = true
                }
                selectAdapter.selectedItems.clear()
                selectAdapter.selectedItems.addAll(itemList)
                selectAdapter.notifyDataSetChanged()
                binding!!.refreshButton.text =
                    getString(R.string.export_many_text).format(selectAdapter.selectedItems.size)
                // An empty list yields a count of 0, which keeps the button disabled.
                binding!!.refreshButton.isEnabled = selectAdapter.selectedItems.size > 0
                return true

            }

            R.id.action_select_none -> {
                // Resets the selection and relabels the button, which shows 0 and is disabled.
                selectAdapter.clearSelection()
                binding!!.refreshButton.text =
                    getString(R.string.export_many_text).format(selectAdapter.selectedItems.size)
                binding!!.refreshButton.isEnabled = selectAdapter.selectedItems.size > 0
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }

    }

    override fun onResume() {
        super.onResume()

        // Selection is cleared on each resume, so picks do not survive leaving and returning to
        // this screen.
        selectAdapter.clearSelection()
        when (selectedPurpose) {
            SelectedResults.TWICE_VS -> {
                showToolbarTitle(this.getString(R.string.compare_roast_result))
            }

            SelectedResults.MANY_TO_EXPORT -> {
                showToolbarTitle(title = this.getString(R.string.export_many_result))
            }

            else -> {}
        }
        // The screen is forced to portrait while this fragment is resumed.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding!!.recyclerView.itemAnimator = DefaultItemAnimator()
        binding!!.recyclerView.adapter = selectAdapter

        // Pull-to-refresh is turned off; the list updates only through the observers below.
        binding!!.refreshLayout.isEnabled = false
        binding!!.refreshLayout.isRefreshing = false


        when (selectedPurpose) {
            SelectedResults.TWICE_VS -> {
                // Compare mode shows only the secondary button, labelled with the current
                // selection count.
                binding!!.emptyText.text = getString(R.string.need_select_two)
                binding!!.secondaryButton.text =
                    getString(R.string.compare_3_3).format(selectAdapter.selectedItems.size)
                binding!!.secondaryButton.visibility = View.VISIBLE
                binding!!.refreshButton.visibility = View.GONE
                binding!!.fabPrimary.visibility = View.GONE
                binding!!.fabSecondary.visibility = View.GONE
            }

            SelectedResults.MANY_TO_EXPORT -> {
                // Only export mode registers the options menu, so select all and select none exist
                // only there.
                setHasOptionsMenu(true)
                binding!!.refreshButton.text =
                    getString(R.string.export_many_text).format(selectAdapter.selectedItems.size)
                binding!!.secondaryButton.visibility = View.GONE
                binding!!.refreshButton.visibility = View.VISIBLE
                binding!!.fabSecondary.visibility = View.GONE
                binding!!.fabPrimary.visibility = View.GONE
            }

            else -> {}
        }
        // Shared by both data sources: a null list only reveals countText, while a real list
        // rebuilds the rows sorted by ResultComparator.
        fun applyList(list: List<LocalRecordEntity>?) {
            if (list == null) {
                binding!!.countText.visibility = View.VISIBLE
            } else {
                when (selectedPurpose) {
                    SelectedResults.TWICE_VS -> {
                        // The selection limit goes through sizeLiveData into the adapter's
                        // maxCount: 2 when comparing, or the whole list size when exporting, so 12
                        // records give 12.
                        listUsePagingViewModel.sizeLiveData.postValue(2)
                    }

                    SelectedResults.MANY_TO_EXPORT -> {
                        listUsePagingViewModel.sizeLiveData.postValue(list.size)
                    }

                    else -> {}
                }
                binding!!.countText.visibility = View.INVISIBLE
                selectAdapter.items.clear()
                list.sortedWith(ResultComparator()).forEach {
                    selectAdapter.items.add(HistoryCompareAdapter.HistoryCompareItem(entity = it))
                }
                // The items are replaced wholesale, so the entire list is redrawn instead of
                // animating individual changes.
                selectAdapter.notifyDataSetChanged()
            }
        }

        // Both branches observe with the view lifecycle owner, so the observers stop when the view
        // is destroyed.
        if (filterIds == null) {
            listUsePagingViewModel.recordsLiveData.observe(
                this.viewLifecycleOwner
            ) {
                applyList(it)
            }
        } else {
            // Observes only records matching the ids passed in FILTER_RESULTS_ID.
            listUsePagingViewModel
                .dataSource
                .database
                .remoteKeysDao
                .getByCloudIds(filterIds!!)
                .observe(
                    this.viewLifecycleOwner
                ) {
                    applyList(it)
                }
        }
        listUsePagingViewModel.sizeLiveData.observe(this.viewLifecycleOwner) {
            selectAdapter.maxCount = it
        }

        // Click event for RecyclerView
        binding!!.recyclerView.addOnItemTouchListener(
            RecyclerItemClickListener(
                requireContext(),
                binding!!.recyclerView,
                HistoryListSelectionListener(this)
            )
        )

        binding!!.secondaryButton.setOnClickListener(View.OnClickListener {
            // The intent starts with the action "crossCompare"; in compare mode that action is
            // replaced and the selected cloud ids are attached, so two picks send an array of two
            // ids.
            requireActivity().sendBroadcast(Intent("crossCompare").also { intent ->
                if (selectedPurpose == SelectedResults.TWICE_VS) {
                    val selectResults = selectAdapter
                        .selectedItems.map {
                            it.entity.cloudId
                        }.toTypedArray()
                    intent.action = Intents.Actions.HISTORY_COMPARE_CROSS_ACTION
                    intent.putExtra(
                        Intents.Keys.FILTER_RESULTS_ID,
                        selectResults
                    )
                }
            })
            // With the two records chosen, the comparison opens (MultiClickListener kind 2).
            if (selectedPurpose == SelectedResults.TWICE_VS) MultiClickListener(this, 2).onClick(it)
        })

        binding!!.refreshButton.setOnClickListener(View.OnClickListener {
            // With an account the server confirmed, the server mails the selected records
            // (ClickListenerAdapter4 kind 3); otherwise they are saved to a file below.
            if (selectedPurpose == SelectedResults.MANY_TO_EXPORT && AppContainer.getInstance().getAccountId() != "") {
                ClickListenerAdapter4(this, 3).onClick(it)
            } else if (selectedPurpose == SelectedResults.MANY_TO_EXPORT) {
                // The view model's selection is refilled from the adapter so the export file is
                // built only from the current picks.
                listUsePagingViewModel.selectedIds.clear()
                listUsePagingViewModel.selectedIds.addAll(
                    selectAdapter
                        .selectedItems.map {
                            it.entity
                        }
                )
                val file = listUsePagingViewModel.saveExportFile()
                // When no file is returned, nothing happens and the button stays enabled.
                if (file != null) {

                    val mDialog = ProgressDialog().also { progressDialog ->
                        progressDialog.arguments = Bundle().also { bundle ->
                            bundle.putString(ProgressDialog.KEY_PROGRESS_MESSAGE, "export File...")
                        }
                    }
                    // showNow makes the dialog's window exist at once, so setFlags below can reach
                    // it; the tag is later used to dismiss it.
                    mDialog.showNow(childFragmentManager, "ProgressDialog")
                    // The button stays disabled until the FINISH result arrives, blocking a second
                    // export in the meantime.
                    it.isEnabled = false
                    // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows
                    // behind it.
                    mDialog.dialog?.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    )
                    binding!!.progressBar.visibility = View.VISIBLE
                    listUsePagingViewModel.startExport(file)
                }
            }
        })
        // Reads the event through contentIfNotHandled and acts only when that content is non-null.
        listUsePagingViewModel.resultLiveData.observe(viewLifecycleOwner) { itEvent ->
            val resultId = itEvent.contentIfNotHandled
            if (resultId != null) {
                // Only a FINISH action is handled; every other action is ignored here.
                if (resultId.action == "FINISH") {
                    (childFragmentManager.findFragmentByTag("ProgressDialog") as? DialogFragment)?.dismiss()
                    val dialogFragment:DialogFragment
                    // Status 1 reports a saved file; any other status shows the error message, or
                    // an empty text when there is none.
                    if (resultId.status == 1) {
                        dialogFragment = SimpleInfoDialogFragment(
                            getString(R.string.file_save_success),
                            getString(R.string.file_save_to_downloads),
                            getString(R.string.okay)
                        )
                    }else{
                        dialogFragment = SimpleInfoDialogFragment(
                            getString(R.string.export_many_result),
                            resultId.errMessage ?: "",
                            getString(R.string.okay)
                        )
                    }
                    dialogFragment.show(
                        childFragmentManager,
                        "FragHistoryListSelected"
                    )
                    // Re-enables export, hides the progress bar and clears every selection, so the
                    // button label drops back to a count of 0.
                    binding!!.refreshButton.isEnabled = true
                    binding!!.progressBar.visibility = View.GONE
                    selectAdapter.selectedItems.clear()
                    selectAdapter.clearSelection()
                    binding!!.refreshButton.text =
                        getString(R.string.export_many_text).format(selectAdapter.selectedItems.size)

                }
            }


        }

    }
}
