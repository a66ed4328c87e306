/*
 * Builds the filter screen for searching contest roast profiles and passes the user's choices to
 * SearchProfileViewModel. onCreateView must run first: it inflates the layout, checks that each
 * required child exists, builds FilterBinding and gets the view model, since onViewCreated
 * dereferences both without checks. onViewCreated fills the spinners, builds the name-to-code
 * maps, observes the view model's LiveData to update labels, the apply button and navigation, and
 * presets the year range. The pickers and checkboxes write their results back into the view model,
 * which recomputes validity. A true searchEnabled value moves on to the results list.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.databinding.FilterBinding
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.adapters.HintSpinnerAdapter
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.fragments.dialog.BeanWeightPickerDialog
import com.norlabex.mars.fragments.dialog.RawBeanWeightSelectorMethod
import com.norlabex.mars.fragments.dialog.YearRangePickerSheet
import com.norlabex.mars.subactivity.OfficialActivity
import com.norlabex.mars.viewmodel.SearchProfileViewModel
import container.AppContainer
import java.util.Calendar
import java.util.TimeZone

/**
 * The class is its own checkbox listener, so all three roast-degree boxes share one handler that
 * tells them apart by view id.
 */
class FragSearchContestProfile : Fragment(), CompoundButton.OnCheckedChangeListener {
    companion object {
        /**
         * Posted into viewModel.profileRole in onViewCreated.
         */
        private val officialRole = ProfileRole.Official
    }

    /**
     * Set only when every lookup in onCreateView succeeds and cleared in onDestroyView; the !!
     * uses in between assume the view is alive.
     */
    var binding: FilterBinding? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SearchProfileViewModel
    lateinit var deviceModelAdapter: HintSpinnerAdapter
    private lateinit var regionAdapter: ArrayAdapter<String>
    private lateinit var processAdapter: ArrayAdapter<String>
    /**
     * Maps each name in region_names to the code at the same index in region; it stays empty when
     * the two arrays differ in length.
     */
    val typeLabelMap = HashMap<String, String>()
    /**
     * Maps each bean_codes_for_filter entry to the bean_names_for_filter entry at the same index,
     * under the same equal-length rule.
     */
    val codeNameMap = HashMap<String, String>()
    /**
     * These Calendars are reused to build the default start and end of the year range.
     */
    private val lowerDate = Calendar.getInstance()
    private val upperDate = Calendar.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.filter, container, false)
        // Bind every required child view; the first missing one is reported by its resource name.
        var id = R.id.cancelButton
        // Each "?: return@bind" leaves only this labeled block and falls through to the throw
        // below, while success returns from onCreateView directly because run is inline.
        run bind@{
            val cancelButton = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
            id = R.id.applyButton
            val applyButton = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
            id = R.id.checkA
            val checkA = ViewBindings.findChildViewById<CheckBox>(view, id) ?: return@bind
            id = R.id.checkB
            val checkB = ViewBindings.findChildViewById<CheckBox>(view, id) ?: return@bind
            id = R.id.checkC
            val checkC = ViewBindings.findChildViewById<CheckBox>(view, id) ?: return@bind
            id = R.id.filterGroup
            val filterGroup = ViewBindings.findChildViewById<Group>(view, id) ?: return@bind
            id = R.id.guidelineA
            // The guidelines, titles and divider are looked up only to prove they exist;
            // FilterBinding does not take them.
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@bind
            id = R.id.guidelineB
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@bind
            id = R.id.spinnerA
            val spinnerA = ViewBindings.findChildViewById<Spinner>(view, id) ?: return@bind
            id = R.id.spinnerB
            val spinnerB = ViewBindings.findChildViewById<Spinner>(view, id) ?: return@bind
            id = R.id.spinnerC
            val spinnerC = ViewBindings.findChildViewById<Spinner>(view, id) ?: return@bind
            id = R.id.titleA
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.labelA
            val labelA = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.labelB
            val labelB = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.titleB
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.titleC
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.labelC
            val labelC = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.labelD
            val labelD = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.labelE
            val labelE = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.divider
            ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            // The cast assumes the layout root is a ConstraintLayout; any other root throws
            // ClassCastException.
            binding = FilterBinding(
                view as ConstraintLayout, cancelButton, applyButton, checkA, checkB, checkC,
                filterGroup, spinnerA, spinnerB, spinnerC, labelA, labelB, labelC, labelD, labelE
            )
            val application = requireActivity().application
            val factory = SearchProfileViewModel.Factory(application)
            // The viewModels delegate is resolved when it is read on the next line, giving the
            // fragment-scoped instance that the factory creates from the application.
            val searchProfileViewModel: SearchProfileViewModel by viewModels { factory }
            viewModel = searchProfileViewModel
            return binding!!.rootLayout
        }
        // Reached only when a lookup returned null; id still holds that lookup's resource ID,
        // which getResourceName turns into its name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /** Picks the raw bean weight range for the chosen device model. */
    fun showDeviceDialog() {
        // Nothing opens while deviceModel is null, so a tap on labelD has no effect until a device
        // model is set.
        viewModel.deviceModel?.also {
            val fragContestWeightSelector = BeanWeightPickerDialog(
                RawBeanWeightSelectorMethod.Official, it
            ) { minW, maxW ->
                viewModel.minWeight.postValue(minW)
                viewModel.maxWeight.postValue(maxW)
                viewModel.updateDateValidity()
            }
            // Both pickers use the class's simple name as their fragment tag.
            fragContestWeightSelector.show(
                requireActivity().supportFragmentManager, FragSearchContestProfile::class.java.simpleName
            )
        }
    }

    /** Picks the range of contest years. */
    fun showContestDialog() {
        // The callback posts the chosen start and end dates into the view model and then
        // recomputes validity.
        val fragContestTimeRangeSelector = YearRangePickerSheet { startDate, endDate ->
            val intervalA = Common.dateFormat.format(startDate)
            val intervalB = Common.dateFormat.format(endDate)
            viewModel.startDate.postValue(startDate)
            viewModel.endDate.postValue(endDate)
            viewModel.updateDateValidity()
        }
        fragContestTimeRangeSelector.show(
            requireActivity().supportFragmentManager,
            FragSearchContestProfile::class.java.simpleName
        )
    }

    /**
     * Wraps the text in HTML font tags and appends a separately colored asterisk, then parses the
     * result into a Spanned for the label.
     */
    private fun toRequiredLabel(src: String): Spanned {
        val txt = "<font color = '#A59885'> " + src + "</font> <font color = '#DF7777'> * </font>"
        return Html.fromHtml(txt)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment itself may live on,
        // for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as OfficialActivity).initToolbar(getString(R.string.cases_search_name))
        // Labels B, C and E get the asterisk that marks them as required.
        binding!!.labelB.text = toRequiredLabel(getString(R.string.item_roast_device))
        binding!!.labelC.text = toRequiredLabel(getString(R.string.item_bean_region))
        binding!!.labelE.text = toRequiredLabel(getString(R.string.item_process_method))
        viewModel.profileRole.postValue(officialRole)
        // The device spinner uses HintSpinnerAdapter, while region and process use plain
        // ArrayAdapters with the secondary item layout.
        deviceModelAdapter = HintSpinnerAdapter(
            requireContext(), resources.getStringArray(R.array.roast_devices)
        )
        regionAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spanner_item_secondary,
            resources.getStringArray(R.array.regions)
        )
        processAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spanner_item_secondary,
            resources.getStringArray(R.array.process_methods)
        )

        binding!!.spinnerA.adapter = deviceModelAdapter
        binding!!.spinnerC.adapter = regionAdapter
        // spinnerB holds process methods and spinnerC holds regions, and the listeners attached
        // below follow the same pairing.
        binding!!.spinnerB.adapter = processAdapter
        // The region spinner's names and the Region of each (RegionSelectListener4 reads this map).
        val typeNames =
            requireContext().resources.getStringArray(R.array.region_names).toList()
        val typeCodes =
            requireContext().resources.getStringArray(R.array.region).toList()
        // With, for example, 5 names and 5 codes this gives 5 entries; with 5 names and 4 codes
        // nothing is added.
        if (typeNames.size == typeCodes.size) {
            for (i in typeNames.indices) {
                typeLabelMap[typeNames[i]] = typeCodes[i]
            }
        }
        val codes =
            requireContext().resources.getStringArray(R.array.bean_codes_for_filter)
        val names =
            requireContext().resources.getStringArray(R.array.bean_names_for_filter)
        if (codes.size == names.size) {
            for (i in codes.indices) {
                codeNameMap[codes[i]] = names[i]
            }
        }
        // The zone is set before the calendar fields are set at the end of this method, so those
        // fields are read in this zone.
        lowerDate.timeZone = TimeZone.getTimeZone("UTF-0")
        upperDate.timeZone = TimeZone.getTimeZone("UTF-0")
        // labelD and labelA mirror the view model's text and also act as the tap targets that open
        // the two pickers.
        viewModel.weightText.observe(viewLifecycleOwner) {
            binding!!.labelD.text = it
        }
        viewModel.dateText.observe(viewLifecycleOwner) {
            binding!!.labelA.text = it
        }
        binding!!.spinnerA.onItemSelectedListener =
            ContestDeviceModelSelectListener(this)
        binding!!.labelD.setOnClickListener { showDeviceDialog() }
        binding!!.labelA.setOnClickListener { showContestDialog() }
        binding!!.spinnerC.onItemSelectedListener = RegionSelectListener4(this)
        binding!!.spinnerB.onItemSelectedListener =
            ProcessSelectListener2(this)
        // dateValid must not emit null, because the !! would throw.
        viewModel.dateValid.observe(viewLifecycleOwner) { enabled ->
            binding!!.applyButton.isEnabled = enabled!!
        }
        binding!!.cancelButton.setOnClickListener { _ ->
            findNavController().popBackStack()
        }
        // Apply only starts the search; navigation happens later, through the searchEnabled
        // observer.
        binding!!.applyButton.setOnClickListener { _ ->
            viewModel.searchProfiles()
        }
        binding!!.checkB.setOnCheckedChangeListener(this)
        binding!!.checkC.setOnCheckedChangeListener(this)
        binding!!.checkA.setOnCheckedChangeListener(this)
        val container = AppContainer.getInstance()
        // The connected roaster's spec presets the device model and locks the device choice.
        container.deviceSpec.safeObserve(viewLifecycleOwner, LiveDataDispatchObserver(this, 1))
        // When true, this navigates to the profile list with the Contest filter function and a
        // false flag; a null value would throw at the !!.
        viewModel.searchEnabled.observe(viewLifecycleOwner) { enabled ->
            if (enabled!!) {
                val action = ActionSearchContestProfileToSearchProfilesList(FilterFunction.Contest, false)
                findNavController().navigate(action)
            }
        }
        val defaultStartYearList = requireContext().resources.getIntArray(R.array.contest_years)
        // Calendar months are zero-based, so this is January 1 at 00:00:01 of the first listed
        // year Y, and upperDate is December 31 at 23:59:59 of the last year; an empty array makes
        // first() and last() throw NoSuchElementException.
        lowerDate.set(defaultStartYearList.first(), 0, 1, 0, 0, 1)
        val defaultEndYearList = requireContext().resources.getIntArray(R.array.contest_years)
        upperDate.set(defaultEndYearList.last(), 11, 31, 23, 59, 59)
        // These dates are assigned synchronously with value, unlike the postValue calls in the
        // pickers.
        viewModel.startDate.value = lowerDate.time
        viewModel.endDate.value = upperDate.time
    }

    /**
     * checkA maps to Dark, checkB to Light and checkC to Medium; checking adds that degree,
     * unchecking removes it, and a null or other view matches no branch.
     */
    override fun onCheckedChanged(v: CompoundButton?, checked: Boolean) {
        when (v?.id) {
            R.id.checkA -> {
                if (checked) viewModel.addDegree(RoastDegree.Dark)
                else viewModel.removeDegree(RoastDegree.Dark)
            }

            R.id.checkB -> {
                if (checked) viewModel.addDegree(RoastDegree.Light)
                else viewModel.removeDegree(RoastDegree.Light)
            }

            R.id.checkC -> {
                if (checked) viewModel.addDegree(RoastDegree.Medium)
                else viewModel.removeDegree(RoastDegree.Medium)
            }
        }
    }
}
