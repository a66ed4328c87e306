/*
 * Loads a recorded roast from the launching intent, plots its curve, and lets the user edit the
 * planned heat rows, the crack rows and the preheat temperature before saving them as a new user
 * profile. Heat and crack rows live in two adapters. Tapping a row opens PreheatSettingsDialog,
 * whose HeatEditCallback or CrackEditCallback writes the result back into the adapter and, for
 * cracks, into roastData.profile. The fab, leftButton and rightButton visibilities are recomputed
 * from the heat rows after each add, remove, move or edit, and again in onResume. onSubmit builds
 * a Profile from roastData and the heat rows, sends it through ProfileRepository, reports the
 * outcome in a dialog and LiveData events, and writes a local record when the repository reports
 * success.
 */
package com.norlabex.mars.subactivity

import android.graphics.Canvas
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.norlabex.mars.Common
import com.norlabex.mars.ClickListenerAdapter4
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.adapters.CrackSettingControlAdapter
import com.norlabex.mars.adapters.ProfileControlAdapter
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.cofeebean.Country
import com.norlabex.mars.beans.cofeebean.Process
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.roast.RecordR1RoastData
import com.norlabex.mars.fragments.dialog.CharacterLimitDialog
import com.norlabex.mars.fragments.dialog.DetailType
import com.norlabex.mars.fragments.dialog.ClickListenerAdapter4 as DialogClickListenerAdapter4
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.fragments.dialog.PreheatSettingsDialog
import com.norlabex.mars.fragments.dialog.ShareProfileAddDialog
import com.norlabex.mars.mpchart.HistoryResultLineChart
import app.databinding.HistoryResultBinding
import app.databinding.SliderBinding
import app.databinding.ToolbarTitleBinding
import app.network.callback.ProfileRepository
import app.response.ActionResult
import app.response.ErrorMessages
import app.util.ArrayUtils
import app.util.CommonUtils
import java.util.Collections
import java.util.Date

/**
 * Edits a roast profile: heat rows held under a 20-row and 1200 total continuous-time cap, crack
 * rows, and the preheat temperature. onSubmit sends the result through ProfileRepository.
 */
class EditProfileActivity : BaseSubActivity(),
    CharacterLimitDialog.TextSubmitCallback {

    /**
     * Assigned in onCreate only after the manual bind succeeds; every view access goes through it,
     * so nothing may read it before that point.
     */
    lateinit var binding: HistoryResultBinding

    /**
     * Heat rows: onCreate puts a zero row at index 0 and the profile's planned heats after it;
     * drag, remove and onSubmit all rely on that first row.
     */
    lateinit var profileListAdapter: ProfileControlAdapter
    /**
     * Crack rows: index 0 is a zero Heat, and the rows after it come from crackConfig and
     * crackConfig2, whichever of those are present.
     */
    lateinit var crackListAdapter: CrackSettingControlAdapter

    /**
     * getMovementFlags allows up/down dragging of heat rows only while this is true; clearView
     * resets it to false when a drag ends.
     */
    var isDragging: Boolean = false

    /**
     * Replaced in onCreate by the parcel from the intent. Its profile's preheat temperature and
     * crack configs are edited in place and later copied into the submitted Profile.
     */
    var roastData: RecordR1RoastData = RecordR1RoastData()

    lateinit var footerView: View
    /**
     * Both are posted from the repository callbacks in onSubmit, and loading is set to false once
     * a request completes.
     */
    val savingState: MutableLiveData<Event<ActionResult>> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Receives one event per save attempt, with "ADD" and either 1 plus the new id, -1 when no id
     * came back, or the API/HTTP error code and its message.
     */
    val saveResult: MutableLiveData<Event<ActionResult>> = MutableLiveData()
    /**
     * Shared by the preheat minus and plus icons.
     */
    val clickListener = ClickListenerAdapter4(
        this,
        14
    )



    /**
     * The fab hides once the row count plus one reaches 20 (19 rows hide it) or once the
     * continuous times add up to 1200 or more (for example 600 + 600). The !! throws if any row
     * holds a null continuousTime, although rows built in this class always default to 0.
     */
    fun updateAddButtonVisibility() {
        val profileCount = profileListAdapter.items.size + 1
        val totalContinuousTime = profileListAdapter.items.sumOf { it.continuousTime!! }

        when {
            profileCount >= 20 -> binding.fab.visibility = View.GONE
            totalContinuousTime >= 1200 -> binding.fab.visibility = View.GONE
            else -> binding.fab.visibility = View.VISIBLE
        }
    }

    /**
     * The count is the row count minus one, so the button hides only when the list is empty. With
     * just the zero row the count is 0 and the button stays visible.
     */
    fun updateRemoveButtonVisibility() {
        val profileCount = profileListAdapter.items.size - 1
        binding.leftButton.visibility = if (profileCount < 0) View.GONE else View.VISIBLE
    }


    /**
     * Uses strict comparisons, unlike updateAddButtonVisibility. With 19 rows the size is 20, so
     * the fab hides while rightButton stays; 20 rows or a total above 1200 hide it. Returns
     * whether rightButton is left visible.
     */
    fun updateUpperLimitVisibility() :Boolean{
        val size = profileListAdapter.items.size + 1
        val totalContinuousTime = profileListAdapter.items.sumOf { it.continuousTime!! }
        for (heat in profileListAdapter.items) {
            heat.continuousTime?.toInt()
        }

        when {
            size > 20 -> binding.rightButton.visibility = View.GONE
            totalContinuousTime > 1200 -> binding.rightButton.visibility = View.GONE
            else -> binding.rightButton.visibility = View.VISIBLE
        }
        return binding.rightButton.visibility != View.GONE
    }

    /**
     * Writes only when profile, preHeat and an existing temperature are all present, so a null
     * temperature is never filled in. The value is stored as given, with no unit conversion.
     */
    fun setPreHeatTemperature(value: Int) {
        val currentTemp = roastData.profile?.preHeat?.temperature?.toInt()

        if (currentTemp != null) {
            roastData.profile?.preHeat?.temperature = value
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the bundle or the parcel is missing; everything below reads roastData,
        // so it has to be set first.
        roastData = intent.getBundleExtra(Common.keyBundle)?.getParcelable<RecordR1RoastData>(Common.keyRoastResult)!!
        setContentView(R.layout.history_result)

        // Bind the inflated layout; the first required view that is missing is reported
        val view = layoutInflater.inflate(R.layout.history_result, null, false)
        // Before each lookup, missingId is set to the id checked next, so when a lookup returns
        // null the exception names the view that was not found.
        var missingId = R.id.fab
        // Each missing view returns null from this labelled block. Views that are looked up but
        // not passed to HistoryResultBinding are only checked for existence.
        val boundBinding = run bind@{
            val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab) ?: return@bind null
            missingId = R.id.left_button
            val leftButton = ViewBindings.findChildViewById<Button>(view, R.id.left_button) ?: return@bind null
            missingId = R.id.right_button
            val rightButton = ViewBindings.findChildViewById<Button>(view, R.id.right_button) ?: return@bind null
            missingId = R.id.chart_layout
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.chart_layout) ?: return@bind null
            missingId = R.id.tabs
            ViewBindings.findChildViewById<TabLayout>(view, R.id.tabs) ?: return@bind null
            missingId = R.id.toolbar_layout
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar_layout) ?: return@bind null
            val toolbarBinding = ToolbarTitleBinding.bind(toolbarView)
            missingId = R.id.content_layout
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.content_layout) ?: return@bind null
            missingId = R.id.footer_view
            val headerView = ViewBindings.findChildViewById<View>(view, R.id.footer_view) ?: return@bind null
            val headerBinding = SliderBinding.bind(headerView)
            missingId = R.id.linear_layout
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.linear_layout) ?: return@bind null
            missingId = R.id.line_chart
            val lineChart = ViewBindings.findChildViewById<HistoryResultLineChart>(view, R.id.line_chart) ?: return@bind null
            missingId = R.id.result_list
            val resultList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.result_list) ?: return@bind null
            missingId = R.id.scroll_view
            ViewBindings.findChildViewById<ScrollView>(view, R.id.scroll_view) ?: return@bind null
            missingId = R.id.time_value_1
            ViewBindings.findChildViewById<TextView>(view, R.id.time_value_1) ?: return@bind null
            missingId = R.id.label_1
            ViewBindings.findChildViewById<TextView>(view, R.id.label_1) ?: return@bind null
            missingId = R.id.label_2
            ViewBindings.findChildViewById<TextView>(view, R.id.label_2) ?: return@bind null
            missingId = R.id.label_3
            ViewBindings.findChildViewById<TextView>(view, R.id.label_3) ?: return@bind null
            missingId = R.id.label_4
            ViewBindings.findChildViewById<TextView>(view, R.id.label_4) ?: return@bind null
            missingId = R.id.empty_text
            val emptyText = ViewBindings.findChildViewById<TextView>(view, R.id.empty_text) ?: return@bind null
            missingId = R.id.divider
            ViewBindings.findChildViewById<View>(view, R.id.divider) ?: return@bind null
            HistoryResultBinding(
                view as ConstraintLayout,
                fab,
                leftButton,
                rightButton,
                toolbarBinding,
                contentLayout,
                headerBinding,
                lineChart,
                resultList,
                emptyText
            )
        }
        // A failed bind is a hard error that names the missing resource.
        if (boundBinding == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = boundBinding
        // Replaces the layout set earlier with the bound root, so all later lookups refer to the
        // displayed views.
        setContentView(binding.root)

        // The tabs are not part of HistoryResultBinding, so they are found by id on the root.
        val tabs = binding.root.findViewById<TabLayout>(R.id.tabs)
        tabs.addOnTabSelectedListener(EditProfileTabListener(this))


        // The custom titleText carries the title. The action bar's own title is set empty so it
        // adds no second title, and the up arrow is enabled.
        binding.toolbarBinding.titleText.text = getString(R.string.profile)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Heat rows are laid out in a vertical, non-reversed list.
        binding.resultList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.resultList.itemAnimator = DefaultItemAnimator()
        binding.resultList.setHasFixedSize(true)

        // Refers to the same view that headerBinding was bound to.
        footerView = binding.root.findViewById(R.id.footer_view)

        // The !! throws if the record has no heat list; its size sizes the chart.
        val list = roastData.heatList
        val size = list!!.size

        binding.lineChart.initView(true, size)

        // A missing turning-point array becomes an empty list, so setDataList always receives a
        // list.
        val points = roastData.turningPoint?.let {
            ArrayUtils.toList(
                it
            )
        } ?: emptyList()

        val yellowPoints = roastData.yellowPoint?.let {
            ArrayUtils.toList(it)
        } ?: emptyList<Heat>()


        // emptyText is shown only when there is at least one yellow point.
        if (yellowPoints.size==0){
            binding.emptyText.visibility=View.GONE
        }else{
            binding.emptyText.visibility=View.VISIBLE
        }

        val variable: TextView = binding.root.findViewById(R.id.time_value_1)

        // Builds the axis caption from the minute and second strings joined by a slash.
        val format1 = String.format(
            "%s/%s",
            getString(R.string.min),
            getString(R.string.second),
        )
        variable.text = format1

        // After the data is set, notifyDataSetChanged and then invalidate make the chart redraw
        // with it.
        binding.lineChart.setDataList(
            roastData.heatList,
            roastData.crackList,
            points,
            yellowPoints,
            true

        )
        binding.lineChart.notifyDataSetChanged()
        binding.lineChart.invalidate()
        // Appends a zero row at the end and recomputes timelines, then notifies the new last index
        // (with 3 rows the new row is index 3). Finally all three buttons are refreshed against
        // the new count.
        binding.fab.setOnClickListener {
            val adapter = profileListAdapter
            adapter.items.add(ProfileControlAdapter.SelectedHeat(0, 0, 0, 0, 0))
            adapter.recalculateTimelines()
            adapter.notifyItemInserted(adapter.items.size - 1)
            updateAddButtonVisibility()
            updateRemoveButtonVisibility()
            updateUpperLimitVisibility()
        }

        profileListAdapter = ProfileControlAdapter(
            this,
            object :
                ProfileControlAdapter.OnItemSelectedListener {
                // Opens the edit dialog for the tapped heat row; its result comes back through
                // HeatEditCallback with the same index.
                override fun onItemSelected(index: Int, item: ProfileControlAdapter.SelectedHeat) {

                    val temp = PreheatSettingsDialog(
                        HeatEditCallback(
                            this@EditProfileActivity, index
                        )
                    )

                    // R2 maps to R2, and every other model, R1 included, maps to R1.
                    val version = if (roastData.model == DeviceModel.R1 || roastData.model == DeviceModel.R2) {
                        if (roastData.model == DeviceModel.R2) {
                            DeviceModel.R2
                        } else {
                            DeviceModel.R1
                        }
                    } else {
                        DeviceModel.R1
                    }

                    // The row's allowance is its own time plus what is left under 1200. With rows
                    // 0, 300 and 500, editing the 300 row gives 1200 − 800 = 400 left, so the
                    // allowance is 700.
                    val continuousTimeSum = profileListAdapter.items.sumOf { it.continuousTime!! }
                    val remainingTime = 1200 - continuousTimeSum
                    var tempContinuousTime = profileListAdapter.items[index].continuousTime!!
                    tempContinuousTime += remainingTime


                    // The dialog is configured only when the record has a profile, but it is shown
                    // either way.
                    roastData.profile?.let {
                        temp.configure(
                            index,
                            it,
                            profileListAdapter.items,
                            version,
                            DetailType.Ctrlpoint,
                            tempContinuousTime
                        )
                    }
                    temp.show(
                        supportFragmentManager, "EditProfileControlDialog"
                    )
                }
            })

        crackListAdapter = CrackSettingControlAdapter(this, object :
            CrackSettingControlAdapter.OnItemSelectedListener {
            // Opens the same dialog type for a crack row; CrackEditCallback receives the result
            // for that position.
            override fun onItemSelected(position: Int, item: CrackSettingControlAdapter.SelectedCrack) {
                val temp = PreheatSettingsDialog(CrackEditCallback(this@EditProfileActivity, position))

                // Determine the model
                val version = when {
                    roastData.model == DeviceModel.R1 || roastData.model == DeviceModel.R2 ->
                        if (roastData.model == DeviceModel.R2) DeviceModel.R2 else DeviceModel.R1
                    else -> DeviceModel.R1
                }

                // Position 1 edits Crack1 and 2 edits Crack2, while position 0 and any other value
                // fall back to Preheat. The cap passed is a fixed 1200.
                val detailType = when (position) {
                    1 -> DetailType.Crack1
                    2 -> DetailType.Crack2
                    else -> DetailType.Preheat
                }

                roastData.profile?.let {
                    temp.configure(position, it, crackListAdapter.items, version, detailType, 1200)
                }
                temp.show(supportFragmentManager, "EditProfileControlDialog")
            }
        })


        // Runs before the heat rows below are loaded, so the onResume refresh is what reflects the
        // loaded rows.
        binding.resultList.adapter = profileListAdapter
        updateAddButtonVisibility()

        val plannedHeats = roastData.profile?.plannedHeats
        val profileItems = profileListAdapter.items
        // The list is rebuilt from scratch: the zero row first, then each planned heat, with any
        // null field turned into 0.
        profileItems.clear()
        profileItems.add(0, ProfileControlAdapter.SelectedHeat(0, 0, 0, 0, 0))
        plannedHeats?.let { heats ->
            for (heat in heats) {
                profileItems.add(ProfileControlAdapter.SelectedHeat(heat.timeline?:0, heat.continuousTime?:0, heat.heatPower?:0,heat.fanSpeed?:0,heat.drumSpeed?:0))
            }
        }



        // progress is the offset from the lowest preheat temperature, as the -/+ icons set it
        // (ClickListenerAdapter4); only the user's drags store a temperature.
        binding.headerBinding.seekBar.setOnSeekBarChangeListener(TemperatureSeekBarListener(this))
        // Both icons share one listener.
        binding.headerBinding.minusIcon.setOnClickListener(clickListener)
        binding.headerBinding.plusIcon.setOnClickListener(clickListener)



        // With the cloud flag on, the stored temperature is shown in Celsius. Otherwise it is
        // converted to Fahrenheit and truncated by toInt, and the unit label follows the same
        // choice.
        if (Common.isCloudEnabled) {
            binding.headerBinding.valueInput.setText(
                String.format(
                    "%1\$d", roastData.profile?.preHeat?.temperature
                )
            )
            binding.headerBinding.valueLabel.text = resources.getString(R.string.celsius)
        } else {

            val value = roastData.profile?.preHeat?.temperature?.let {
                Common.celsiusToFahrenheit(it.toDouble()).toInt()
            }

            binding.headerBinding.valueInput.setText(String.format("%1\$d", value))
            binding.headerBinding.valueLabel.text = resources.getString(R.string.fahrenheit)
        }

        // The zero Heat fills crack index 0, so crackConfig lands at 1 and crackConfig2 at 2. If
        // crackConfig is null, crackConfig2 moves up to index 1.
        val defaultHeat = Heat().apply {
            heatPower = 0
            fanSpeed = 0
            drumSpeed = 0
            timeline = 0
            continuousTime = 0
        }

        val listOfCracks = mutableListOf(defaultHeat).apply {
            roastData.profile?.crackConfig?.let { add(it) }
            roastData.profile?.crackConfig2?.let { add(it) }
        }

        val crackItems = crackListAdapter.items
        crackItems.clear()
        // Every crack row is copied field by field, with nulls becoming 0.
        for (heat in listOfCracks) {
            crackItems.add(
                CrackSettingControlAdapter.SelectedCrack(
                    heat.timeline ?: 0,
                    heat.continuousTime ?: 0,
                    heat.heatPower ?: 0,
                    heat.fanSpeed ?: 0,
                    heat.drumSpeed ?: 0
                )
            )
        }

        // Rows can be dragged up or down; no swipe directions are registered.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
        ) {
            // Restores the full opacity removed in onSelectedChanged and ends the drag state.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.apply { alpha = 1.0f }
                isDragging = false
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
            ): Int {


                // Only heat-row holders can move, and only while isDragging is true; every other
                // holder returns no flags.
                if (viewHolder is ProfileControlAdapter.HeatViewHolder) {
                    val dragFlag = if (isDragging) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
                    return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, 0)
                }
                return 0
            }


            override fun onChildDrawOver(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder?,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean,
            ) {
                super.onChildDrawOver(
                    canvas,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // Both positions are read from the adapter at the moment of the move.
                val fromIndex = viewHolder.adapterPosition
                val toIndex = target.adapterPosition


                // Nothing may be dropped onto index 0, which keeps the zero row first.
                if (toIndex == 0) {
                    return false
                }


                val adapter = profileListAdapter
                // The two entries are swapped (for example rows 2 and 3 exchange places), then
                // timelines are recomputed from the new order before the move is animated.
                // rightButton is rechecked afterwards.
                Collections.swap(adapter.items, fromIndex, toIndex)
                adapter.recalculateTimelines()
                adapter.notifyItemMoved(fromIndex, toIndex)

                updateUpperLimitVisibility()

                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            override fun onSelectedChanged(
                viewHolder: RecyclerView.ViewHolder?,
                actionState: Int,
            ) {
                super.onSelectedChanged(viewHolder, actionState)

                // Dims the row being dragged; clearView restores it.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder?.itemView?.apply { alpha = 0.7f }
                }
            }

        }).attachToRecyclerView(binding.resultList)

        // Removes only the last row, and only when more than one row exists, so the zero row at
        // index 0 is never removed. For example, with 3 rows index 2 is removed.
        binding.leftButton.setOnClickListener {
            val selectedPosition = profileListAdapter.items.size

            if (selectedPosition > 1) {
                profileListAdapter.items.removeAt(selectedPosition - 1)
                profileListAdapter.notifyItemRemoved(selectedPosition - 1)
                updateRemoveButtonVisibility()
            }
            updateAddButtonVisibility()
        }

        // This listener comes from the dialog package, not the ClickListenerAdapter4 used for the
        // preheat icons.
        binding.rightButton.setOnClickListener(DialogClickListenerAdapter4(this, 9))


    }



    /**
     * Receives the dialog result for the heat row at index. The row is replaced with nulls set to
     * 0, timelines are recomputed, and every row is redrawn, not just the edited one. Only the fab
     * visibility is then refreshed.
     */
    class HeatEditCallback(
        val activity: EditProfileActivity,
        val index: Int,
    ) : PreheatSettingsDialog.HeatCallback {

        override fun onHeatChanged(heat: Heat) {
            val selectedHeat = ProfileControlAdapter.SelectedHeat(
                heat.timeline ?: 0,
                heat.continuousTime ?: 0,
                heat.heatPower ?: 0,
                heat.fanSpeed ?: 0,
                heat.drumSpeed ?: 0,
            )

            activity.profileListAdapter.apply {
                items[index] = selectedHeat
                recalculateTimelines()

                if (items.size > 0) {
                    for (i in 0 until items.size) {
                        notifyItemChanged(i)
                    }
                }

                activity.updateAddButtonVisibility()
            }


        }
    }

    /**
     * Receives the dialog result for the crack row at index and mirrors rows 1 and 2 into
     * crackConfig and crackConfig2; row 0 changes only the adapter. rightButton is rechecked
     * first, using the heat rows.
     */
    class CrackEditCallback(
        val activity: EditProfileActivity,
        val index: Int,
    ) : PreheatSettingsDialog.HeatCallback {

        override fun onHeatChanged(heat: Heat) {
            val selectedHeat = CrackSettingControlAdapter.SelectedCrack(
                heat.timeline ?: 0,
                heat.continuousTime ?: 0,
                heat.heatPower ?: 0,
                heat.fanSpeed ?: 0,
                heat.drumSpeed ?: 0,
            )


            activity.updateUpperLimitVisibility()

            activity.crackListAdapter.apply {
                items[index] = selectedHeat
                notifyItemChanged(index)

                when(index){
                    1->{
                        // SelectedCrack must be a kind of Heat, because crackConfig is added to a
                        // Heat list in onCreate.
                        activity.roastData.profile?.crackConfig=selectedHeat
                    }
                    2->{
                        activity.roastData.profile?.crackConfig2=selectedHeat
                    }
                }

            }
        }
    }

    companion object {
        const val INITIAL_CODE = 0


    }

    /**
     * Brings the three buttons in line with the rows loaded or edited while the activity was away.
     */
    override fun onResume() {
        super.onResume()

        updateAddButtonVisibility()


        updateRemoveButtonVisibility()

        updateUpperLimitVisibility()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val inflater = menuInflater
        inflater.inflate(R.menu.profile_edit_menu, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // This item only toggles contentLayout between VISIBLE and GONE; if the layout is
            // INVISIBLE it is left unchanged.
            R.id.save -> {
                if (binding.contentLayout.visibility == View.VISIBLE) {
                    binding.contentLayout.visibility = View.GONE
                } else if (binding.contentLayout.visibility == View.GONE) {
                    binding.contentLayout.visibility = View.VISIBLE
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called with the profile name the user entered, and sends the edited profile for saving.
     */
    override fun onSubmit(name: String) {
        var dialog: DialogFragment? = null
        val addProfile = Profile()
        addProfile.data = roastData.profile
        // plannedHeats includes the zero row at index 0. The cast throws unless data is non-null
        // and the list is a MutableList of SelectedHeat. Rows are sorted by their timeline.
        addProfile.data?.plannedHeats = profileListAdapter.items
        (addProfile.data?.plannedHeats as MutableList<ProfileControlAdapter.SelectedHeat>).sortBy { it.timeline ?: 0 }
        // The raw bean gets fixed country, process and region values.
        val rawBean = CoffeeRawBean()
        rawBean.country = Country.GA
        rawBean.process = Process.GA
        rawBean.region = Region.GA
        addProfile.coffeeRawBean = rawBean


        // The bean weight is 100 for R1 and 200 for R2; any other model leaves it unset.
        if (roastData.model  == DeviceModel.R1) {
            addProfile.rawBeanWeight=100
        } else if (roastData.model == DeviceModel.R2) {
            addProfile.rawBeanWeight=200
        }





        addProfile.expectedResult = roastData.expectedResult
        addProfile.supportModel = roastData.model
        // The preheat temperature and both crack configs are taken from roastData.profile, which
        // the crack callback and setPreHeatTemperature have updated.
        addProfile.data?.preHeat?.temperature = roastData.profile?.preHeat?.temperature
        addProfile.data?.crackConfig = roastData.profile?.crackConfig
        addProfile.data?.crackConfig2 =roastData.profile?.crackConfig2
        addProfile.profileRole = ProfileRole.User
        addProfile.profileName = name

        // Exactly one of the three listener methods reports the outcome.
        ProfileRepository.getInstance().fetchProfile(addProfile, object :
            ProfileRepository.ProfileListener {
            override fun onSuccess(response: Profile) {
                // With an id, the dialog's resultProvider finishes the activity once it is
                // dismissed. Without one, a -1 event is sent and the save_to_local dialog is
                // shown, but the activity stays open.
                if (response.profileId != null) {
                    saveResult.value = Event(
                        ActionResult(
                            "ADD",
                            1,
                            response.profileId,
                            null
                        )
                    )
                    val message = getString(R.string.saved_on_cloud)
                    val title = getString(R.string.profile)
                    val fragment = SimpleInfoDialogFragment(title, message)
                    dialog=fragment
                    fragment.resultProvider = { finish() }
                    fragment.show(
                        supportFragmentManager,
                        ShareProfileAddDialog::class.java.simpleName
                    )

                } else {
                    saveResult.value = Event(
                        ActionResult(
                            "ADD",
                            -1,
                            null,
                            "add to cloud fail"
                        )
                    )
                    val message = getString(R.string.save_to_local)
                    val title = getString(R.string.profile)
                    val fragment: DialogFragment = SimpleInfoDialogFragment(title, message)
                    dialog = fragment
                    fragment.show(
                        supportFragmentManager,
                        ShareProfileAddDialog::class.java.simpleName
                    )

                }
                loading.postValue(false) // 网络请求完成，进度指示器隐藏
                // The local record is written in both branches, with cloudId set to the returned
                // id, which may be null. Create and update dates share one instant, and the insert
                // runs on diskExecutor.
                val profileRecord = CommonUtils.toProfileRecord(
                    addProfile,
                    ProfileRole.User
                )
                val now = Date()
                profileRecord.createDate = now
                profileRecord.updateDate = now
                profileRecord.cloudId = response.profileId
                val app = application as MarsApplication
                app.appState.diskExecutor.execute { app.getDatabase().userDao.insertProfile(profileRecord) }
            }

            override fun onApiError(apiError: Int) {
                // savingState uses postValue, but saveResult uses setValue, which LiveData allows
                // only on the main thread. No local record is written on this path.
                savingState.postValue(Event(
                    ActionResult(
                        "ADD", apiError, null, ErrorMessages.apiErrorMessage(
                            apiError, application
                        )
                    )
                ))
                saveResult.value = Event(
                    ActionResult(
                        "ADD", apiError, null, ErrorMessages.apiErrorMessage(
                            apiError, application
                        )
                    )
                )
                loading.postValue(false) // 网络请求完成，进度指示器隐藏
                val message = ErrorMessages.apiErrorMessage(apiError, application)
                val title = getString(R.string.profile)
                val fragment: DialogFragment = SimpleInfoDialogFragment(title, message)
                dialog = fragment
                fragment.show(
                    supportFragmentManager,
                    ShareProfileAddDialog::class.java.simpleName
                )
            }

            override fun onHttpError(errorCode: Int) {
                // The same error event goes to both LiveData fields. The dialog shows the
                // save_to_local text rather than the HTTP message carried in the events.
                savingState.postValue(Event(
                    ActionResult(
                        "ADD", errorCode, null, ErrorMessages.httpErrorMessage(
                            errorCode, application
                        )
                    )
                ))
                saveResult.value = Event(
                    ActionResult(
                        "ADD", errorCode, null, ErrorMessages.httpErrorMessage(
                            errorCode, application
                        )
                    )
                )
                loading.postValue(false)
                val message = getString(R.string.save_to_local)
                val title = getString(R.string.profile)
                val fragment: DialogFragment = SimpleInfoDialogFragment(title, message)
                dialog=fragment

                fragment.show(
                    supportFragmentManager,
                    ShareProfileAddDialog::class.java.simpleName
                )

            }
        })
    }
}
