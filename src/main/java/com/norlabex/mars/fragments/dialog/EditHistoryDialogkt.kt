package com.norlabex.mars.fragments.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.norlabex.mars.ClickDispatchListener
import com.norlabex.mars.ClickDispatcher
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.AnalyzerExpectedResult
import com.norlabex.mars.beans.cofeebean.BeanFlavor
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.decorators.BeanWeightSeekBar2
import roast.beans.UserDataRecord
import java.io.File

/**
 * Edits the user's part of a roast record: bean weights, origin and process, humidity, shell
 * roast degree, bean photo and note. The record comes in as arguments (see [newInstance]); the
 * inputs write into [editedRecord] while [originalRecord] keeps the values it came with, and
 * Finish hands the edited record to the host's [EditHistoryListener].
 */
class EditHistoryDialogkt : BaseBindingDialog<EditHistoryDialogkt.EditHistoryListener>() {

    interface EditHistoryListener {
        fun onHistoryEdited(userDataRecord: UserDataRecord?)
    }

    lateinit var originalRecord: UserDataRecord
    lateinit var editedRecord: UserDataRecord

    /** Edited apart from the record and written into it on Finish. */
    var roastAnalyzer: AnalyzerExpectedResult? = null
    var flavor: BeanFlavor? = null

    lateinit var scHistoryData: View
    lateinit var lyHistoryNote: View
    lateinit var edNote: EditText
    lateinit var lyRawBean: BeanWeightSeekBar2
    lateinit var lyRoastBean: BeanWeightSeekBar2
    lateinit var mSpinnerBeanRegion: Spinner
    lateinit var mSpinnerBeanArea: Spinner
    lateinit var mSpinnerBeanProcess: Spinner
    lateinit var sbHumidity: SeekBar
    lateinit var edHumidityValue: TextView
    lateinit var edBeanDegree: EditText
    lateinit var imgTakePhoto: View
    lateinit var imgBean: ImageView
    lateinit var btnFinish: Button

    /** Counts taps on the camera button; only the first one opens the camera. */
    var takePhotoClickCount = 0

    /** Positions in region_names; position 0 is GA. */
    val africaIndex = 1
    val americaIndex = 2
    val centralAmericaIndex = 3
    val southAmericaIndex = 4
    val asiaIndex = 5

    /** Display names to the codes of Region, Country and Process. */
    val regionCodes: MutableMap<String, String> = mutableMapOf()
    val countryCodes: MutableMap<String, String> = mutableMapOf()
    val nameToCodeMap: MutableMap<String, String> = mutableMapOf()

    lateinit var mAreaGAAdapter: ArrayAdapter<String>
    lateinit var mAreaAfricaAdapter: ArrayAdapter<String>
    lateinit var mAreaAmericaAdapter: ArrayAdapter<String>
    lateinit var mAreaCentralAmericaAdapter: ArrayAdapter<String>
    lateinit var mAreaSouthAmericaAdapter: ArrayAdapter<String>
    lateinit var mAreaAsiaAdapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val json = requireArguments().getString(ARG_RECORD)
        val savedJson = savedInstanceState?.getString(STATE_RECORD)
        // Two separate parses give two independent objects, so edits never reach the original.
        originalRecord = Gson().fromJson(json, UserDataRecord::class.java) ?: UserDataRecord()
        editedRecord = Gson().fromJson(savedJson ?: json, UserDataRecord::class.java) ?: UserDataRecord()
        if (editedRecord.coffeeRawBean == null) editedRecord.coffeeRawBean = CoffeeRawBean()
        // A photo needs a file name; a record without one gets a new, unique name.
        if (editedRecord.beanFileName == null) {
            editedRecord.beanFileName = String.format("%d_bean", System.currentTimeMillis())
        }
        roastAnalyzer = editedRecord.roastAnalyzer?.copy() ?: AnalyzerExpectedResult()
        flavor = editedRecord.flavor?.copy()
        if (savedInstanceState != null) {
            roastAnalyzer = Gson().fromJson(savedInstanceState.getString(STATE_ANALYZER), AnalyzerExpectedResult::class.java) ?: roastAnalyzer
            flavor = Gson().fromJson(savedInstanceState.getString(STATE_FLAVOR), BeanFlavor::class.java)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_RECORD, Gson().toJson(editedRecord))
        outState.putString(STATE_ANALYZER, Gson().toJson(roastAnalyzer))
        outState.putString(STATE_FLAVOR, Gson().toJson(flavor))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_edit_history, container, false)
        scHistoryData = view.findViewById(R.id.sc_history_data)
        lyHistoryNote = view.findViewById(R.id.ly_history_note)
        edNote = view.findViewById(R.id.ed_note)
        lyRawBean = view.findViewById(R.id.ly_raw_bean)
        lyRoastBean = view.findViewById(R.id.ly_roast_bean)
        mSpinnerBeanRegion = view.findViewById(R.id.spinner_bean_region)
        mSpinnerBeanArea = view.findViewById(R.id.spinner_bean_area)
        mSpinnerBeanProcess = view.findViewById(R.id.spinner_bean_process)
        sbHumidity = view.findViewById(R.id.sb_humidity)
        edHumidityValue = view.findViewById(R.id.ed_humidity_value)
        edBeanDegree = view.findViewById(R.id.ed_bean_degree)
        imgTakePhoto = view.findViewById(R.id.img_take_photo)
        imgBean = view.findViewById(R.id.img_bean)
        btnFinish = view.findViewById(R.id.btn_finish)
        view.findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(TabSelectionListener(this))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOrigin()

        // Weights: the roasted weight may not exceed the raw weight.
        lyRawBean.callback = RawBeanWeightChangeHandler(this)
        lyRoastBean.callback = RoastBeanWeightChangeHandler(this)
        editedRecord.rawBeanWeight?.let {
            lyRawBean.setProgress(it)
            applyWeightValueToField(this, it)
        }
        editedRecord.roastBeanWeight?.let { lyRoastBean.setProgress(it) }

        sbHumidity.max = resources.getInteger(R.integer.maxControlCurve)
        editedRecord.relativeHumidity?.let {
            sbHumidity.progress = it
            edHumidityValue.text = it.toString()
        }
        sbHumidity.setOnSeekBarChangeListener(EditHistoryHumidityListener(this))
        edHumidityValue.addTextChangedListener(HumidityTextWatcher(this))

        roastAnalyzer?.roastDegreeShell?.let { edBeanDegree.setText(it.toString()) }
        edBeanDegree.addTextChangedListener(RoastDegreeTextWatcher(this))

        edNote.setText(editedRecord.note ?: "")
        showBeanPhoto()

        imgTakePhoto.setOnClickListener(ClickDispatcher(this, 11))
        btnFinish.setOnClickListener(ClickDispatchListener(this, 11))
    }

    /** Fills the region, country and process spinners and selects the record's values. */
    private fun initOrigin() {
        fun names(id: Int) = resources.getStringArray(id)
        fun adapter(id: Int) = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, names(id))
        // Each pair of arrays must match in length and order, or its map stays empty and every
        // choice falls back to GA.
        fun fill(map: MutableMap<String, String>, nameId: Int, codeId: Int) {
            val n = names(nameId)
            val c = names(codeId)
            if (n.size == c.size) n.indices.forEach { map[n[it]] = c[it] }
        }
        fill(regionCodes, R.array.region_names, R.array.region)
        fill(countryCodes, R.array.country_names, R.array.country)
        fill(nameToCodeMap, R.array.process_names, R.array.process)

        mAreaGAAdapter = adapter(R.array.country_ga)
        mAreaAfricaAdapter = adapter(R.array.country_afr)
        mAreaAmericaAdapter = adapter(R.array.country_am)
        mAreaCentralAmericaAdapter = adapter(R.array.country_am_c)
        mAreaSouthAmericaAdapter = adapter(R.array.country_am_s)
        mAreaAsiaAdapter = adapter(R.array.country_asia)
        mSpinnerBeanArea.adapter = mAreaGAAdapter
        mSpinnerBeanRegion.adapter = adapter(R.array.region_names)
        mSpinnerBeanProcess.adapter = adapter(R.array.process_names)

        val bean = originalRecord.coffeeRawBean
        // The region listener swaps in the country list and selects the record's country.
        val regionIndex = regionCodes.entries.indexOfFirst { it.value == bean?.region?.name }
        mSpinnerBeanRegion.setSelection(if (regionIndex >= 0) regionIndex else 0)
        val processIndex = nameToCodeMap.entries.indexOfFirst { it.value == bean?.process?.name }
        mSpinnerBeanProcess.setSelection(if (processIndex >= 0) processIndex else 0)

        mSpinnerBeanRegion.onItemSelectedListener = RegionSelectListener(this)
        mSpinnerBeanArea.onItemSelectedListener = CountrySelectListener(this)
        mSpinnerBeanProcess.onItemSelectedListener = SpinnerItemSelectedListener(this)
    }

    /** Shows "<pathImages>/<beanFileName>.png" when that photo exists. */
    private fun showBeanPhoto() {
        val file = File(String.format("%s/%s.png", Common.pathImages, editedRecord.beanFileName))
        if (file.exists()) {
            imgBean.setImageBitmap(BitmapFactory.decodeFile(file.path))
        }
    }

    /**
     * The camera wrote into "<photo>.tmp" (see ClickDispatcher kind 11). A taken photo replaces
     * the record's bean photo; a cancelled one leaves the old photo and shows the button again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_TAKE_PHOTO) return
        val photo = File(String.format("%s/%s.png", Common.pathImages, editedRecord.beanFileName))
        val taken = File(String.format("%s.tmp", photo.path))
        if (resultCode == Activity.RESULT_OK && taken.exists() && taken.length() > 0) {
            photo.delete()
            taken.renameTo(photo)
            showBeanPhoto()
            btnFinish.isEnabled = true
        } else {
            taken.delete()
        }
        takePhotoClickCount = 0
        imgTakePhoto.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        setWidthRatio(0.9)
    }

    companion object {
        private const val ARG_RECORD = "RECORD"
        private const val STATE_RECORD = "EDITED_RECORD"
        private const val STATE_ANALYZER = "EDITED_ANALYZER"
        private const val STATE_FLAVOR = "EDITED_FLAVOR"
        const val REQUEST_TAKE_PHOTO = 188

        fun newInstance(record: UserDataRecord): EditHistoryDialogkt = EditHistoryDialogkt().apply {
            arguments = Bundle().apply { putString(ARG_RECORD, Gson().toJson(record)) }
        }

        /**
         * The raw weight is the roasted weight's upper bound: it becomes lyRoastBean's maximum,
         * and a roasted weight above it is lowered to it.
         */
        @JvmStatic
        fun applyWeightValueToField(dialog: EditHistoryDialogkt, weight: Double) {
            dialog.lyRoastBean.setMax(weight)
            if (dialog.lyRoastBean.getProgress() > weight) {
                dialog.lyRoastBean.setProgress(weight)
            }
        }
    }
}
