/*
 * Compound view with a region spinner and a country spinner whose country list depends on the
 * chosen region. Choosing a region swaps in that region's country adapter, tries to keep the
 * current country selected and records the region. Choosing a country records it and calls the
 * callback with both values, so the callback fires only from the country spinner. Both listeners
 * share the selection object, and setBeanRegion seeds it before moving the region spinner so the
 * country can be restored.
 */
package com.norlabex.mars.decorators

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.Country
import com.norlabex.mars.beans.cofeebean.Region

class SpinnerBeanRegion : LinearLayout {

    /**
     * Region spinner positions that pick each country adapter; position 0 is the GA list. These
     * positions must follow the order of the region_names array, and any position above 5 leaves
     * the country adapter unchanged.
     */
    private val indexAfrica = 1
    private val indexAmerica = 2
    private val indexCentralAmerica = 3
    private val indexSouthAmerica = 4
    private val indexAsia = 5

    /**
     * Label to enum-name maps built from parallel string arrays. Each stays empty when its two
     * arrays differ in length, and a repeated label keeps its last value.
     */
    private val regionMap: MutableMap<String, String> = mutableMapOf()
    private val countryMap: MutableMap<String, String> = mutableMapOf()
    private val regionNameMap: MutableMap<String, String> = mutableMapOf()
    private val countryNameMap: MutableMap<String, String> = mutableMapOf()
    private lateinit var mAreaAdapter: ArrayAdapter<String>
    private lateinit var mAreaGAAdapter: ArrayAdapter<String>
    private lateinit var mAreaAfricaAdapter: ArrayAdapter<String>
    private lateinit var mAreaAmericaAdapter: ArrayAdapter<String>
    private lateinit var mAreaCentralAmericaAdapter: ArrayAdapter<String>
    private lateinit var mAreaSouthAmericaAdapter: ArrayAdapter<String>
    private lateinit var mAreaAsiaAdapter: ArrayAdapter<String>
    lateinit var spBeanCountry: Spinner
    lateinit var spBeanRegion: Spinner
    /**
     * Last region and country chosen, shared by both spinner listeners and by setBeanRegion.
     */
    inner class RegionCountrySelection {
        var region = Region.GA
        var country = Country.GA
    }

    private val selection: RegionCountrySelection = RegionCountrySelection()
    private var callback: RegionCountryChangeListener? = null
    /**
     * Layout inflated by init; setResourceLayout changes it and runs init again.
     */
    var resource = R.layout.lay_spm_bean_region

    interface RegionCountryChangeListener {
        fun onRegionCountryChanged(region: Region, country: Country)
    }

    constructor(context: Context): super(context) {
        init(context, null)
    }


    constructor(context: Context, attributes: AttributeSet): super(context, attributes) {
        init(context, attributes)
    }

    constructor(context: Context, attributes: AttributeSet, style: Int):super(context,attributes, style) {
        init(context, attributes)
    }

    /**
     * Order matters: initView needs the inflated spinners, and initListener needs both the
     * spinners and the adapters. Blocking descendant focus keeps the spinners from taking focus
     * themselves.
     */
    fun init(context: Context, attr: AttributeSet?){
        inflate(context, resource, this)
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        initData()
        initView()
        initListener()
    }

    fun initData() {
        mAreaAdapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, context.getResources().getStringArray(R.array.region_names))
        mAreaGAAdapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, context.getResources().getStringArray(R.array.country_ga))
        mAreaAfricaAdapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, context.getResources().getStringArray(R.array.country_afr))
        mAreaAmericaAdapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, context.getResources().getStringArray(R.array.country_am))
        mAreaCentralAmericaAdapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, context.getResources().getStringArray(R.array.country_am_c))
        mAreaSouthAmericaAdapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, context.getResources().getStringArray(R.array.country_am_s))
        mAreaAsiaAdapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, context.getResources().getStringArray(R.array.country_asia))
        ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, context.resources.getStringArray(R.array.process_names))

        val regionNames = context.resources.getStringArray(R.array.region_names).toList()
        val regionValues = context.resources.getStringArray(R.array.region).toList()

        if (regionNames.size == regionValues.size) {
            for (i in regionNames.indices) {
                regionMap.put(regionNames[i], regionValues[i])
                regionNameMap.put(regionValues[i], regionNames[i])
            }
        }

        // countryMap comes from the full country_names list, so each label in the per-region
        // arrays must appear there or it resolves to Country.GA.
        val countryNames = context.resources.getStringArray(R.array.country_names).toList()
        val countryValues = context.resources.getStringArray(R.array.country).toList()

        if (countryNames.size == countryValues.size) {
            for (i in countryNames.indices) {
                countryMap.put(countryNames[i], countryValues[i])
                countryNameMap.put(countryValues[i], countryNames[i])
            }
        }
    }

    fun initListener() {
        spBeanRegion.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Each branch swaps the country adapter, selects its first entry, then moves to
                // selection.country if that country is in the region's Country list. Positions in
                // that list are used as adapter positions, so Country.listAfrica must have the
                // same order as country_afr. A country missing from the list gives -1, and the
                // spinner stays at 0.
                if (position == 0) {
                    spBeanCountry.adapter = mAreaGAAdapter
                    val country_sel_index = Country.listGA.indexOf(selection.country)
                    country_sel_index.toString()
                    spBeanCountry.setSelection(0)
                    if (country_sel_index in 0..(Country.listGA.size-1)) {
                        spBeanCountry.setSelection(country_sel_index)
                    }
                } else if (position == indexAfrica) {
                    spBeanCountry.adapter = mAreaAfricaAdapter
                    val country_sel_index = Country.listAfrica.indexOf(selection.country)
                    country_sel_index.toString()
                    spBeanCountry.setSelection(0)
                    if (country_sel_index in 0..(Country.listAfrica.size-1)) {
                        spBeanCountry.setSelection(country_sel_index)
                    }
                } else if (position == indexAmerica) {
                    spBeanCountry.adapter = mAreaAmericaAdapter
                    val country_sel_index = Country.listAmerica.indexOf(selection.country)
                    country_sel_index.toString()
                    spBeanCountry.setSelection(0)
                    if (country_sel_index in 0..(Country.listAmerica.size-1)) {
                        spBeanCountry.setSelection(country_sel_index)
                    }
                } else if (position == indexCentralAmerica) {
                    spBeanCountry.adapter = mAreaCentralAmericaAdapter
                    val country_sel_index = Country.listCentralAmerica.indexOf(selection.country)
                    country_sel_index.toString()
                    spBeanCountry.setSelection(0)
                    if (country_sel_index in 0..(Country.listCentralAmerica.size-1)) {
                        spBeanCountry.setSelection(country_sel_index)
                    }
                } else if (position == indexSouthAmerica) {
                    spBeanCountry.adapter = mAreaSouthAmericaAdapter
                    val country_sel_index = Country.listSouthAmerica.indexOf(selection.country)
                    country_sel_index.toString()
                    spBeanCountry.setSelection(0)
                    if (country_sel_index in 0..(Country.listSouthAmerica.size-1)) {
                        spBeanCountry.setSelection(country_sel_index)
                    }
                } else if (position == indexAsia) {
                    spBeanCountry.adapter = mAreaAsiaAdapter
                    val country_sel_index = Country.listAsia.indexOf(selection.country)
                    country_sel_index.toString()
                    spBeanCountry.setSelection(0)
                    if (country_sel_index in 0..(Country.listAsia.size-1)) {
                        spBeanCountry.setSelection(country_sel_index)
                    }
                }
                // An unmapped region label keeps the previous selection.region instead of falling
                // back to a default. The callback is not called here; only the country listener
                // calls it.
                val item = spBeanRegion.adapter.getItem(position)
                val midRegionStr = regionMap.get(item)
                val region: Region = if (midRegionStr == null) selection.region else Region.valueOf(midRegionStr)
                selection.region = region
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // do nothing
            }
        }

        spBeanCountry.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = spBeanCountry.adapter.getItem(position)
                val midCountryStr = countryMap.get(item)
                // An unmapped country label falls back to Country.GA. The region reported with it
                // is whatever the region listener last stored.
                val country: Country = if (midCountryStr == null) Country.GA else Country.valueOf(midCountryStr)
                selection.country = country
                callback?.onRegionCountryChanged(selection.region, selection.country)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }

        }
    }

    /**
     * The initial adapters are the region labels and the GA country list, matching position 0 of
     * the region spinner.
     */
    fun initView() {
        spBeanRegion = findViewById(R.id.sp_region)
        spBeanCountry = findViewById(R.id.sp_country)
        spBeanRegion.setAdapter(mAreaAdapter)
        spBeanCountry.setAdapter(mAreaGAAdapter)
    }

    /**
     * Stores both values first, so that when the region spinner's listener runs it swaps to the
     * right country adapter and reselects _country. The region is found by matching its localized
     * label against region_names; no match gives -1.
     */
    fun setBeanRegion(_region: Region, _country: Country) {
        selection.region = _region
        selection.country = _country
        val regionString = context.getString(selection.region.res)
        val index = context.resources.getStringArray(R.array.region_names).toList().indexOf(regionString)
        spBeanRegion.setSelection(index)
    }

    fun setCallback(callback: RegionCountryChangeListener) {
        this.callback = callback
    }

    /**
     * Replaces the views with the new layout, which must contain sp_region and sp_country, and runs
     * the whole init again.
     */
    fun setResourceLayout(resourceId: Int) {
        // selection and callback are fields and are kept. The adapters, maps and spinners are
        // rebuilt, and the maps receive the same labels again.
        resource = resourceId
        removeAllViews()
        init(context, null)
    }
}
