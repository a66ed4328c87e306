/*
 * Shows two stored roast records on one chart in landscape, full screen. onCreate reads both
 * record ids from the arguments, and onCreateView obtains the fragment-scoped chart view model.
 * onViewCreated then loads each id's record from the view model's data source and converts every
 * emitted record into a roast result on firstSeries or secondSeries. Observers of those series
 * draw the data into chart series 0 and 1. The view model must be assigned in onCreateView before
 * onViewCreated reads it, and the options menu can navigate onward with both ids.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.adapters.CheckChangeListener
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.subactivity.HistoryActivity
import com.norlabex.mars.viewmodel.RoastChartViewModel
import app.databinding.ResultChartBinding
import app.util.CommonUtils

class FragHistoryTwiceVsChart : Fragment() {
    var binding: ResultChartBinding? = null
    /**
     * Bundle.getInt returns 0 for a missing key, so these ids stay null only when the fragment has
     * no arguments at all.
     */
    var resultAId: Int? = null
    var resultBId: Int? = null
    /**
     * These keys must match the ones the caller puts into the fragment arguments.
     */
    private val keyResultA:String = "RESULT_A"
    private val keyResultB:String = "RESULT_B"
    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var chartViewModel: RoastChartViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Landscape is requested here and again in onResume.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        arguments?.let {
            resultAId = it.getInt(keyResultA)
            resultBId = it.getInt(keyResultB)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.combine_menu, menu)
        val item = menu.findItem(R.id.combine_menu_history)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ResultChartBinding.inflate(inflater, container, false)
        val viewModelFactory = RoastChartViewModel.Factory(requireActivity().application)
        // The viewModels delegate is lazy and scoped to this fragment, so reading it on the next
        // line creates the instance or returns the existing one when the view is recreated.
        val resultVsChartViewModel: RoastChartViewModel by viewModels { viewModelFactory }
        chartViewModel = resultVsChartViewModel
        return binding!!.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
      when(item.itemId){
          R.id.combine_menu_history -> {
              // The action is built only when both ids are non-null; otherwise nothing navigates,
              // but the click is still consumed by returning true.
              val chartNavToHistoryAction = resultAId?.let{
                  resultBId?.let { it2->
                      ActionResultsVsToHistoryTwicVs(
                          it, it2)
                  }
              }
              val navController =  NavHostFragment.findNavController(this)
              if (chartNavToHistoryAction != null) {
                  navController.navigate(chartNavToHistoryAction)
              }
              return true
          }
      }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The title is set only when the host is HistoryActivity; other hosts are left unchanged.
        if (requireActivity() is HistoryActivity){
            (requireActivity() as HistoryActivity).setTitleText(getString(R.string.diff))
        }

        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        // Combining these flags hides the status and navigation bars, and the immersive flag keeps
        // them hidden until the user swipes from an edge.
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // The menu callbacks above only run once this has been called.
        setHasOptionsMenu(true)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)

        if(Common.isCloudEnabled) {
            binding!!.valueText.text = getString(R.string.repote_chart_header_text)
        } else{
            binding!!.valueText.text = getString(R.string.repote_chart_header_text_local)
        }
        binding!!.chart.initView(false)
        // The loaded records are stored before the observers below attach to resultA_entity and
        // resultB_entity, so those observe calls find them.
        resultAId?.let { chartViewModel.resultA_entity = chartViewModel.dataSource.getPagedRecord(it) }
        resultBId?.let { chartViewModel.resultB_entity = chartViewModel.dataSource.getPagedRecord(it) }

        val title = String.format("%s/%s", getString(R.string.aroma_button_text), getString(R.string.taste_button_text))
        binding!!.titleText.text = title

        // A turning point or yellow point with temperature 0 counts as absent and is passed as
        // null. For example, a turning point at 0 gives tpA = null, so no turning point is drawn
        // for series 0.
        chartViewModel.firstSeries.observe(viewLifecycleOwner, { resultA->
            var tpA: List<Heat>? = null
            var ypA: List<Heat>? = null
            resultA.roastData?.turningPoint?.let {
                if (it.temperature != 0)
                    tpA = listOf(it)
            }

            resultA.roastData?.yellowPoint?.let {
                if (it.temperature != 0)
                    ypA = listOf(it)
            }

            resultA.roastData?.let {
                    // Index 0 selects the first chart series, and the record id tags it.
                    binding!!.chart.setDataList(0,
                        resultAId!!,
                        it.heatList,
                        it.crackList,
                        tpA,
                        ypA,
                        it.totalTime
                    )
                }

            })


        // This mirrors the first observer, but draws into series index 1 with resultBId.
        chartViewModel.secondSeries.observe(viewLifecycleOwner, { resultB ->
            var tpB: List<Heat>? = null
            var ypB: List<Heat>? = null
            resultB.roastData?.turningPoint?.let {
                if (it.temperature != 0)
                    tpB = listOf(it)
            }

            resultB.roastData?.yellowPoint?.let {
                if (it.temperature != 0)
                    ypB = listOf(it)
            }
            resultB.roastData?.let {
                binding!!.chart.setDataList(1,
                    resultBId!!,
                    it.heatList,
                    it.crackList,
                    tpB,
                    ypB,
                    it.totalTime
                )
                }
        })


        binding!!.switchOne.setOnCheckedChangeListener(HistoryChartCheckListener(this))
        // This switch toggles value visibility only for the series tagged with resultAId.
        binding!!.switchTwo.setOnCheckedChangeListener { _, isChecked -> resultAId?.let { binding!!.chart.roastValueVisible(isChecked, it) } }
        binding!!.switchThree.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 0))
        binding!!.switchFour.setOnCheckedChangeListener (CheckChangeListener(this, 1))


        // Path of the data: stored record, then CommonUtils.toRoastResult, then firstSeries, then
        // the observer above, then the chart. Null emissions are skipped.
        chartViewModel.resultA_entity?.observe(viewLifecycleOwner, { recordA->
            if (recordA == null) return@observe
            Gson().toJson(CommonUtils.toRoastResult(recordA))
            chartViewModel.firstSeries.value = (CommonUtils.toRoastResult(recordA))
        })

        chartViewModel.resultB_entity?.observe(viewLifecycleOwner, { recordB->
            if (recordB == null) return@observe
            // Setting value here runs the secondSeries observer on the main thread, which redraws
            // series 1.
            chartViewModel.secondSeries.value  = (CommonUtils.toRoastResult(recordB))
        })

    }

    companion object{
        val DEFAULT_POSITION = 0
    }
}
