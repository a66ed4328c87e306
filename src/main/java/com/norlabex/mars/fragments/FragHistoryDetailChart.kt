/*
 * Shows one saved roast, either a local record chosen by the integer "RESULT" argument or a shared
 * result chosen by the "SHARE_RESULT_CLOUD_ID" argument, as a full-screen landscape chart.
 * onCreate reads the arguments, and onCreateView builds the binding after checking each required
 * view. onViewCreated then attaches RoastChartViewModel LiveData to observers that draw through
 * showChartData or chartObserver. The observers are tied to viewLifecycleOwner, so they only run
 * while binding is set, which their !! reads depend on. onResume and onPause switch the window
 * between immersive and normal UI.
 */
package com.norlabex.mars.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.beans.roast.RecordR1RoastData
import com.norlabex.mars.mpchart.ResultVsChart
import com.norlabex.mars.viewmodel.RoastChartViewModel
import app.databinding.FragHistoryDetailChartBinding
import app.entity.LocalRecordEntity
import app.entity.LocalShareResultEntity

class FragHistoryDetailChart : Fragment() {
    /**
     * Scoped to this fragment and built lazily by the Factory with the application on the first
     * getViewModel call.
     */
    private val viewModelDelegate by viewModels<RoastChartViewModel> {
        RoastChartViewModel.Factory(
            requireActivity().application
        )
    }

    fun getViewModel(): RoastChartViewModel = viewModelDelegate

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: FragHistoryDetailChartBinding? = null

    /**
     * Null when "RESULT" is absent; the chart then receives 0 in its place.
     */
    var resultId: Int? = null
    private var shareCloudId: String? = null

    /**
     * A null emission is ignored, so the chart keeps whatever it last drew.
     */
    private val localResultObserver = Observer<LocalRecordEntity?> {
        val result = it ?: return@Observer

        showChartData(result.roastData)
    }

    private val shareResultObserver = Observer<LocalShareResultEntity?> {
        val result = it ?: return@Observer

        // A shared result carries its roast data already converted.
        val data = result.roastData
        showChartData(data)
    }

    /**
     * Ignores the weight value and rewrites the same title that onViewCreated sets.
     */
    private val stateObserver = Observer<Any?> {
        binding!!.tvWeightTitle.text = "%s/%s".format(
            getString(R.string.txt_start_weight), getString(R.string.txt_end_weight)
        )

    }

    /**
     * Each marker goes in as a one-element list built from the model's current value, or null when
     * unset. The last argument falls back to startHeat when dryEnd is null.
     */
    private val chartObserver = Observer<List<Heat>?> {
        val data = it ?: return@Observer
        binding!!.chart.setDataList(
            2,
            resultId ?: 0,
            data,
            getViewModel().firstCrack.value?.let { crack -> listOf(crack) },
            getViewModel().turningPoint.value?.let { point -> listOf(point) },
            getViewModel().endHeat.value?.let { point -> listOf(point) },
            getViewModel().dryEnd.value ?: getViewModel().startHeat.value
        )
    }

    /**
     * Ignores its own value and replays chartObserver with the current charge, so a new turning
     * point redraws the chart with the latest markers. The share branch never observes charge, but
     * this still reads it.
     */
    private val timelineObserver = Observer<Heat?> {
        chartObserver.onChanged(getViewModel().charge.value)
    }

    /**
     * Like timelineObserver, this only triggers a redraw from charge.
     */
    private val errorObserver = Observer<Int?> {
        chartObserver.onChanged(getViewModel().charge.value)
    }

    /**
     * Redraws from charge, the same as the two observers above.
     */
    private val finishObserver = Observer<Any?> {
        chartObserver.onChanged(getViewModel().charge.value)
    }

    /**
     * Builds the marker lists and sets the yellow-point view. It may append a closing heat point
     * to the record, and then passes everything to the chart.
     */
    fun showChartData(data: RecordR1RoastData) {
        Gson().toJson(data)
        // A turning point whose temperature equals ZERO is treated as absent.
        val turningPointList: List<Heat>? = data.turningPoint?.let {
            if (it.temperature == ZERO) null else listOf(it)
        }

        // A yellow point whose timeline equals ZERO is treated as absent. Otherwise the list holds
        // exactly that one point.
        val finishPointList: List<Heat>? = data.yellowPoint?.let {
            if (it.timeline == ZERO) null else listOf(it)
        }

        // The yellow-point view is shown only when a yellow point with a non-zero timeline exists.
        if (finishPointList == null) {
            binding!!.yellowPointView.visibility = View.GONE
        } else if (finishPointList.isEmpty()) {
            binding!!.yellowPointView.visibility = View.GONE
        } else {
            binding!!.yellowPointView.visibility = View.VISIBLE
            if (finishPointList.firstOrNull()?.timeline == 0) {
                binding!!.yellowPointView.visibility = View.GONE
            }
        }
        val data2 = data.heatList

        // With no heats the chart is left untouched, but the yellow-point visibility above has
        // already been applied.
        if (data2.isNullOrEmpty())
            return

        // Compares totalTime with the first heat's timeline. For example, totalTime 600 and a
        // first timeline of 500 give 100 > 30, which is true. If the first timeline is null, it
        // falls back to totalTime, gives 0 and is false.
        val isNoCarck =
            data.totalTime -
                    (data.heatList?.firstOrNull()?.timeline ?: data.totalTime) > 30
        if (isNoCarck) {
            // This adds to the caller's list in place. The record now ends at totalTime with
            // endTemperature, and a later call on the same object tests the same first element
            // again.
            data.heatList?.add(
                Heat(
                    data.totalTime,
                    null,
                    data.endTemperature,
                    null,
                    null,
                    null,
                    null
                )
            )
        }
        finishPointList?.size
        binding!!.chart.setDataList(
            2,
            resultId ?: 0,
            data.heatList,
            data.crackList,
            turningPointList,
            finishPointList,
            data.totalTime
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both ids stay null and onViewCreated attaches no data observers.
        arguments?.let {
            // resultId stays null when the RESULT key is missing, so only the shared-result
            // branch in onViewCreated runs.
            resultId = if (it.containsKey("RESULT")) it.getInt("RESULT") else null
            shareCloudId = it.getString("SHARE_RESULT_CLOUD_ID")
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The cancel item in this menu is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.share_menu, menu)
        menu.findItem(R.id.action_cancel)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, which only supplies layout parameters; the
        // fragment manager adds the returned view.
        val view = inflater.inflate(2131493029, container, false)

        // Finds a view of the layout or fails with the name of the missing id
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Views are checked in layout order; those not kept by the binding are only checked
        findRequired<Barrier>(2131296491)
        // Arguments must follow the binding constructor's order. The views checked inside also
        // blocks must exist but are not kept.
        binding = FragHistoryDetailChartBinding(
            view as ConstraintLayout,
            findRequired<ResultVsChart>(2131296701).also { findRequired<ConstraintLayout>(2131296726) },
            findRequired<ConstraintLayout>(2131297207),
            findRequired<SwitchMaterial>(2131297597).also { findRequired<TextView>(2131297756) },
            findRequired<TextView>(2131297758).also { findRequired<TextView>(2131297759) },
            findRequired<TextView>(2131297760),
            findRequired<TextView>(2131297763).also { findRequired<TextView>(2131297862) },
            findRequired<TextView>(2131297865).also {
                findRequired<TextView>(2131297893)
                findRequired<TextView>(2131297901)
            },
            findRequired<TextView>(2131297924).also {
                findRequired<TextView>(2131297948)
                findRequired<TextView>(2131297949)
            },
            findRequired<TextView>(2131297950),
            findRequired<TextView>(2131297991)
        )
        // This is the ConstraintLayout cast above; the cast throws if the layout root is a
        // different type.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views. The view-lifecycle observers have
        // stopped by now, so none of them dereferences it.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_cancel -> {
                // Cancel leaves the screen the same way the back button does.
                requireActivity().onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Undoes the immersive flags from onResume and restores the up button that onViewCreated
        // hid. The landscape lock is not reset here.
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        (requireActivity() as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        requireActivity().window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN)

        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(
            false
        )

        // The share-state label depends only on Common.isCloudEnabled.
        if (Common.isCloudEnabled) {
            binding!!.tvShareState.text = getString(R.string.txt_share_before)
        } else {
            binding!!.tvShareState.text = getString(R.string.txt_share_after)
        }
        // Runs before any observer is attached, so the chart is set up before data arrives.
        binding!!.chart.initView(false)

        resultId?.let {
            val viewModel = getViewModel()
            // The record LiveData is stored on the view model before it is observed. If the lookup
            // gives null, the safe call below attaches no record observer.
            viewModel.localResultEntity = viewModel.dataSource.getPagedRecord(it)
            getViewModel().weight.observe(viewLifecycleOwner, stateObserver)
            getViewModel().localResultEntity?.observe(viewLifecycleOwner, localResultObserver)
            getViewModel().charge.observe(viewLifecycleOwner, chartObserver)
            getViewModel().turningPoint.observe(viewLifecycleOwner, timelineObserver)
            getViewModel().dryEnd.observe(viewLifecycleOwner, errorObserver)
            getViewModel().firstCrack.observe(viewLifecycleOwner, finishObserver)
        }

        // Independent of the resultId branch: if both arguments are present, both sets of
        // observers are attached and the chart draws from both sources.
        shareCloudId?.let {
            val viewModel = getViewModel()
            viewModel.shareResultEntity =
                viewModel.dataSource.database.pushMessageDao.getByCloudId(it)
            getViewModel().weight.observe(viewLifecycleOwner, stateObserver)
            getViewModel().shareResultEntity?.observe(viewLifecycleOwner, shareResultObserver)
            getViewModel().maxHeat.observe(viewLifecycleOwner, chartObserver)
            getViewModel().turningPoint.observe(viewLifecycleOwner, timelineObserver)
            getViewModel().startHeat.observe(viewLifecycleOwner, errorObserver)
            getViewModel().endHeat.observe(viewLifecycleOwner, finishObserver)
        }

        binding!!.tvWeightTitle.text =
            "%s/%s".format(
                getString(R.string.txt_start_weight), getString(R.string.txt_end_weight)
            )

        // The rate curve and its label and value always switch together with the switch state.
        binding!!.switchRate.setOnCheckedChangeListener { _, it: Boolean ->
            binding!!.chart.setShowRate(it)
            binding?.tvRateLabel?.visibility = if (it) View.VISIBLE else View.GONE
            binding?.tvRateValue?.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val ZERO = 0
    }
}
