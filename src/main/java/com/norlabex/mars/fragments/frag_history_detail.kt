package com.norlabex.mars.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.databinding.HistoryChartBinding
import com.google.android.material.tabs.TabLayout
import com.norlabex.mars.R
import com.norlabex.mars.adapters.HeatListAdapter
import com.norlabex.mars.beans.cofeebean.BeanFlavorType
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.fragments.dialog.EditHistoryDialogkt
import com.norlabex.mars.fragments.dialog.FeedbackDialog
import com.norlabex.mars.fragments.dialog.FragmentObserver
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.mpchart.HistoryResultLineChart
import com.norlabex.mars.viewmodel.RoastViewModel2
import roast.beans.UserDataRecord

/**
 * Shows one stored roast record, given by the "RESULT" argument: profile and bean, weights and
 * room conditions, flavour, the roast curve with its turning point, yellow point and cracks, and
 * (second tab) the heat table. The record is loaded into RoastViewModel2 by HistoryDetailDataLambda
 * and every value reaches the views through the observers wired in onViewCreated. The menu opens
 * the full chart (through the host's ResultSelectListener), the edit dialog, the rate-of-rise
 * display and the feedback form.
 */
class frag_history_detail : Fragment() {

    var viewModel: RoastViewModel2? = null
    var binding: HistoryChartBinding? = null

    private var resultId = -1

    /** The chart's series: curve, cracks, turning point and yellow point, as last drawn. */
    var heatList: List<Heat> = ArrayList()
    var secondHeatList: MutableList<Heat?> = ArrayList()
    val pendingHeats: MutableList<Heat?> = ArrayList()
    val heatHistory: MutableList<Heat?> = ArrayList()
    var crackList: MutableList<Heat>? = null

    /** Whether the chart also draws the rate of rise. */
    var isSelectable = false

    /** The roast's total time in seconds; it also sizes the chart's time axis. */
    var pendingIndex = 0

    /** True until the roast data has first arrived and the heat table has been set up. */
    var isViewCreated = false
    var pagerAdapter = HeatListAdapter()

    /** True while the bean photo thumbnail is shown. */
    var isEditing = false

    /** Records of advance, contest and master profiles cannot be edited. */
    var isReadOnly = false

    /** Whether the user's group may edit records; null until the user is known. */
    var isExportable: Boolean? = null

    /** Set for manual roasts. */
    var isShowResult = false

    /** The signed-in user's nickname and id, used in feedback. */
    var lastResultName = ""
    var shareTitle = ""

    var nameText: TextView? = null
    var noteEdit: TextView? = null
    var iconText: TextView? = null
    var profileText: TextView? = null
    var titleText: TextView? = null
    var developmentText: TextView? = null
    var roastDurationText: TextView? = null
    var endTempText: TextView? = null
    var weightText: TextView? = null
    var profileNameText: TextView? = null
    var timeText: TextView? = null
    var startTempText: TextView? = null
    var dateText: TextView? = null
    var ambientText: TextView? = null
    var originText: TextView? = null
    var chartToggleIcon: ImageView? = null
    var expandArrow: ImageView? = null
    var tabContainer: View? = null
    var chartView: HistoryResultLineChart? = null
    private val flavorTexts = HashMap<BeanFlavorType, TextView?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultId = arguments?.getInt("RESULT", -1) ?: -1
        viewModel = ViewModelProvider(
            this,
            HistoryDetailViewModelFactoryProvider(RoastViewModel2.RoastViewModelFactory(requireActivity().application))()
        )[RoastViewModel2::class.java]
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.frag_history_detail, container, false)
        binding = HistoryChartBinding(view, null)
        nameText = view.findViewById(R.id.tv_history_name)
        noteEdit = view.findViewById(R.id.tv_history_end_time)
        iconText = view.findViewById(R.id.tv_history_summary)
        profileText = view.findViewById(R.id.tv_history_note)
        titleText = view.findViewById(R.id.tv_history_title)
        developmentText = view.findViewById(R.id.tv_history_crack1)
        roastDurationText = view.findViewById(R.id.tv_history_crack2)
        endTempText = view.findViewById(R.id.tv_history_turning)
        weightText = view.findViewById(R.id.tv_history_total)
        profileNameText = view.findViewById(R.id.tv_history_varietal)
        timeText = view.findViewById(R.id.tv_history_process)
        startTempText = view.findViewById(R.id.tv_history_ambient_temp)
        dateText = view.findViewById(R.id.tv_history_weight)
        ambientText = view.findViewById(R.id.tv_history_weight_loss)
        originText = view.findViewById(R.id.tv_history_shell_degree)
        chartToggleIcon = view.findViewById(R.id.iv_history_curve)
        expandArrow = view.findViewById(R.id.iv_history_bean)
        tabContainer = view.findViewById(R.id.history_tab_container)
        chartView = view.findViewById(R.id.history_line_chart)
        flavorTexts[BeanFlavorType.Acid] = view.findViewById(R.id.tv_flavor_acid)
        flavorTexts[BeanFlavorType.Aroma] = view.findViewById(R.id.tv_flavor_aroma)
        flavorTexts[BeanFlavorType.Sweet] = view.findViewById(R.id.tv_flavor_sweet)
        flavorTexts[BeanFlavorType.Body] = view.findViewById(R.id.tv_flavor_body)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = viewModel!!
        isViewCreated = true
        chartView?.initView(false, 0)
        view.findViewById<TabLayout>(R.id.history_tab_layout)?.addOnTabSelectedListener(HistoryDetailTabListener(this))

        // The record first: HistoryDetailDataLambda spreads it over the LiveData observed below.
        vm.sessionState = vm.dataSource.getPagedRecord(resultId)
        vm.sessionState.bind(HistoryDetailDataLambda(this))

        vm.nameLiveData.bind(NameTextLambda(this))
        vm.noteLiveData.bind(NoteTextLambda(this))
        vm.summaryLiveData.bindAny(IconTextObserver(this))
        vm.titleLiveData.bindAny(ProfileTextObserver(this))
        // CoffeeBeanObserver needs a bean, so a missing one is not passed on.
        val beanObserver = CoffeeBeanObserver(this)
        vm.rawBeanLiveData.observe(viewLifecycleOwner) { if (it != null) beanObserver.invoke(it) }
        vm.statusLiveData.bind(FlavorAndShellLambda(this))
        vm.beanThumbLiveData.bind(BitmapLambda(this))
        vm.curveImageLiveData.bindAny(BitmapObserver(this))

        vm.roastDataLiveData.observe(viewLifecycleOwner) { crackList = it?.crackList }
        vm.roastDataLiveData.bindAny(RoastDataObserver(this))
        vm.timelineLiveData.observe(viewLifecycleOwner, SwitchObserver(this, 1))
        vm.heatListLiveData.observe(viewLifecycleOwner, TaggedObserver(this, 4))
        vm.heatLiveData.bindAny(EndTempObserver(this))
        vm.heatLiveData2.bindAny(PendingHeatObserver(this))
        vm.heatLiveData3.bindAny(DevelopmentObserver(this))
        vm.heatLiveData4.bindAny(RoastDurationObserver(this))

        vm.userLiveData.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        vm.readOnlyLiveData.observe(viewLifecycleOwner, UiEventObserver(this, 5))
        vm.canEditLiveData.observe(viewLifecycleOwner, ChangeObserver(this, 4))
        vm.specialLiveData.observe(viewLifecycleOwner, FragLiveDataObserver(this, 5))
        vm.actionLiveData.observe(viewLifecycleOwner, LiveDataDispatchObserver(this, 2))
    }

    private fun <T> LiveData<T>.bind(function: (T) -> Unit) =
        observe(viewLifecycleOwner) { function(it) }

    /** For the observers written against kotlin.jvm.functions.Function1, which take any value. */
    private fun <T> LiveData<T>.bindAny(function: kotlin.jvm.functions.Function1<Any?, Unit>) =
        observe(viewLifecycleOwner) { function.invoke(it) }

    /**
     * Draws the curve with its cracks, turning point and yellow point; mode adds the rate of rise.
     * Null entries are left out.
     */
    fun setChartData(heatList: List<Heat>, secondHeatList: List<Heat?>, pendingHeats: List<Heat?>,
                     heatHistory: List<Heat?>, mode: Boolean) {
        val chart = chartView ?: return
        chart.setXAxisMax(pendingIndex.toFloat())
        chart.setDataList(heatList, secondHeatList.filterNotNull(), pendingHeats.filterNotNull(),
            heatHistory.filterNotNull(), mode)
    }

    /** Shows one flavour score. */
    fun setFlavorValue(type: BeanFlavorType, value: Int) {
        flavorTexts[type]?.text = value.toString()
    }

    /** Shows dialog over this screen under tag, unless the screen is already gone. */
    fun showAlertDialog(dialog: DialogFragment, tag: String) {
        if (isAdded && !childFragmentManager.isStateSaved) {
            dialog.show(childFragmentManager, tag)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_history_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /** Editing needs a record that is not read-only and a user whose group may edit. */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_history_edit)?.isVisible = !isReadOnly && isExportable == true
        menu.findItem(R.id.action_history_rate)?.isChecked = isSelectable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_history_chart -> {
                (activity as? ResultSelectListener)?.onResultSelected(resultId)
                true
            }
            R.id.action_history_edit -> {
                val record = viewModel?.statusLiveData?.value ?: UserDataRecord()
                EditHistoryDialogkt.newInstance(record).show(parentFragmentManager, EditHistoryDialogkt::class.java.name)
                true
            }
            R.id.action_history_rate -> {
                // The same path as a mode change from LiveData: store it and redraw.
                ViewModelObserver(this, 3).onChanged(!isSelectable)
                requireActivity().invalidateOptionsMenu()
                true
            }
            R.id.action_history_feedback -> {
                showAlertDialog(FeedbackDialog(this), "FeedbackDialog")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        chartView = null
        nameText = null
        noteEdit = null
        iconText = null
        profileText = null
        titleText = null
        developmentText = null
        roastDurationText = null
        endTempText = null
        weightText = null
        profileNameText = null
        timeText = null
        startTempText = null
        dateText = null
        ambientText = null
        originText = null
        chartToggleIcon = null
        expandArrow = null
        tabContainer = null
        flavorTexts.clear()
    }

    companion object {
        const val TAG = "frag_history_detail"

        /** The cloud id of the record shown last; null for a record never uploaded. */
        @JvmStatic
        var userEmail: String? = null

        /** Tells the user that a request for this record failed; message is the error text or code. */
        @JvmStatic
        fun showMaskedDialog(fragment: frag_history_detail, message: String) {
            fragment.showAlertDialog(
                SimpleInfoDialogFragment(
                    fragment.getString(R.string.hint),
                    message,
                    fragment.getString(R.string.confirm)
                ),
                "f_history"
            )
        }
    }
}
