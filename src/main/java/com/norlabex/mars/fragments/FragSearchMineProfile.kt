/*
 * Drives a search-filter screen for the user's own roast profiles, with a weight range picked in a
 * dialog, roast degrees toggled by checkboxes and process and region chosen from spinners, all
 * stored in SearchProfileViewModel. onCreateView looks up every view by hand and builds the
 * binding. onViewCreated then posts default filter values, fills the spinners and the name-to-code
 * maps, and wires the listeners and observers. The binding exists only between onCreateView and
 * onDestroyView. Back press and the toolbar home button both navigate to the profile list with a
 * null argument.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.fragments.dialog.BeanWeightPickerDialog
import com.norlabex.mars.fragments.dialog.RawBeanWeightSelectorMethod
import com.norlabex.mars.subactivity.MineActivity
import com.norlabex.mars.viewmodel.SearchProfileViewModel
import app.databinding.SearchFilterBinding

/**
 * One instance serves as the checked-change listener for several checkboxes, and onCheckedChanged
 * tells them apart by view id.
 */
class FragSearchMineProfile : Fragment(), CompoundButton.OnCheckedChangeListener {

    companion object {
        @JvmField
        val DEFAULT_ROLE = ProfileRole.User
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so a !! access outside that window throws.
     */
    var binding: SearchFilterBinding? = null
    /**
     * The factory lambda runs on first access and needs requireActivity(), so the view model can
     * only be touched once the fragment is attached.
     */
    val viewModel: SearchProfileViewModel by viewModels { SearchProfileViewModel.Factory(requireActivity().application) }
    lateinit var regionAdapter: ArrayAdapter<String>
    lateinit var processAdapter: ArrayAdapter<String>
    /**
     * Resolved lazily on the first navigate, when the fragment already sits inside a
     * NavHostFragment.
     */
    val navController: NavController by lazy { NavHostFragment.findNavController(this) }

    /**
     * All four maps are filled in onViewCreated from index-paired resource arrays. A repeated name
     * or code overwrites the earlier entry, so the last pairing wins.
     */
    val regionCodeByName = HashMap<String, String>()
    val processCodeByName = HashMap<String, String>()
    val regionNameByCode = HashMap<String, String>()
    val processNameByCode = HashMap<String, String>()

    fun showWeightDialog() {
        // The dialog's callback posts the chosen range to the view model and then asks it to
        // recheck validity.
        BeanWeightPickerDialog(
            RawBeanWeightSelectorMethod.Mine,
            null,
            { min, max ->
                viewModel.minWeight.postValue(min)
                viewModel.maxWeight.postValue(max)
                viewModel.updateDateValidity()
            }).show(requireActivity().supportFragmentManager, "FragSearchMineProfile")
    }


    /**
     * Checking adds the matching RoastDegree and unchecking removes it. Ids other than the three
     * degree boxes change nothing, but validity is still recomputed.
     */
    override fun onCheckedChanged(v: CompoundButton?, checked: Boolean) {
        if (checked) {
            when (v?.id) {
                R.id.lightBox -> viewModel.addDegree(RoastDegree.Light)
                R.id.mediumBox -> viewModel.addDegree(RoastDegree.Medium)
                R.id.darkBox -> viewModel.addDegree(RoastDegree.Dark)
            }
        } else {
            when (v?.id) {
                R.id.lightBox -> viewModel.removeDegree(RoastDegree.Light)
                R.id.mediumBox -> viewModel.removeDegree(RoastDegree.Medium)
                R.id.darkBox -> viewModel.removeDegree(RoastDegree.Dark)
            }
        }
        // Runs after every toggle so degreesValid, observed in onViewCreated, can enable or
        // disable the apply button.
        viewModel.updateDegreesValidity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher uses it only while
        // the fragment is started and drops it when the fragment is destroyed.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    val action: NavDirections = ActionSearchMineProfile2ToMineProfileList(null)
                    navController.navigate(action)
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.search_filter, container, false)
        // Look up every view of the layout; the first one that is missing is reported by its resource name
        var missingId = R.id.resetButton
        run {
            val resetButton = ViewBindings.findChildViewById<Button>(rootView, missingId) ?: return@run
            missingId = R.id.applyButton
            val applyButton = ViewBindings.findChildViewById<Button>(rootView, missingId) ?: return@run
            missingId = R.id.darkBox
            val darkBox = ViewBindings.findChildViewById<CheckBox>(rootView, missingId) ?: return@run
            missingId = R.id.lightBox
            val lightBox = ViewBindings.findChildViewById<CheckBox>(rootView, missingId) ?: return@run
            missingId = R.id.mediumBox
            val mediumBox = ViewBindings.findChildViewById<CheckBox>(rootView, missingId) ?: return@run
            missingId = R.id.guidelineStart
            // The guidelines and labels are checked only for presence and are not kept in the
            // binding.
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@run
            missingId = R.id.guidelineEnd
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@run
            missingId = R.id.firstSpinner
            val firstSpinner = ViewBindings.findChildViewById<Spinner>(rootView, missingId) ?: return@run
            missingId = R.id.secondSpinner
            val secondSpinner = ViewBindings.findChildViewById<Spinner>(rootView, missingId) ?: return@run
            missingId = R.id.degreeLabel
            ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.processLabel
            ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.regionLabel
            ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.weightValueText
            // weightValueText is stored as titleText and weightLabelText as subtitleText in the
            // binding.
            val titleText = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.weightLabelText
            val subtitleText = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            val rootLayout = rootView as ConstraintLayout
            binding = SearchFilterBinding(
                rootLayout, applyButton, resetButton, darkBox, lightBox, mediumBox,
                firstSpinner, secondSpinner, subtitleText, titleText
            )
            // run is inline, so this return leaves onCreateView itself. return@run only leaves the
            // lambda and falls through to the throw.
            return binding!!.rootView
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding dead views while it waits on the
        // back stack.
        binding = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // The up button goes to the same destination with the same null argument as the back
            // callback.
            android.R.id.home -> {
                val action: NavDirections = ActionSearchMineProfile2ToMineProfileList(null)
                navController.navigate(action)
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val spannableString = getString(R.string.WeightInGram)
        // Two font spans are built: the localized label and a separately colored asterisk.
        val fromHtml = android.text.Html.fromHtml(
            "<font color = '#A59885'> " + spannableString + "</font> " + "<font color = '#DF7777'> * </font>"
        )
        binding.subtitleText.text = fromHtml
        // The title view belongs to the host activity, and the cast throws ClassCastException if
        // the host is not MineActivity.
        val titleView: TextView = (requireActivity() as MineActivity).findViewById(R.id.titleText)
        titleView.text = getString(R.string.Search)

        // These defaults are posted on every view creation, so returning from the back stack
        // resets the role and the weight range to 100 and 550.
        viewModel.profileRole.postValue(DEFAULT_ROLE)
        viewModel.minWeight.postValue(100)
        viewModel.maxWeight.postValue(550)

        // The spinners show the regions1 and processing_methods arrays, while the lookup maps come
        // from the search_ arrays.
        regionAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.simple_spinner_dropdown_item,
            resources.getStringArray(R.array.regions1)
        )

        processAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.simple_spinner_dropdown_item,
            resources.getStringArray(R.array.processing_methods)
        )
        // The second spinner holds regions and the first holds processing methods.
        binding.secondSpinner.adapter = regionAdapter
        binding.firstSpinner.adapter = processAdapter

        val regionNames = requireContext().resources.getStringArray(R.array.search_regions)
        val regionCodes = requireContext().resources.getStringArray(R.array.regions1Tags)
        // The length check skips filling when the paired arrays differ. For example, five names
        // and four codes leave both region maps empty instead of throwing an index error.
        if (regionNames.size == regionCodes.size) {
            for (i in regionNames.indices) {
                regionCodeByName[regionNames[i]] = regionCodes[i]
                regionNameByCode[regionCodes[i]] = regionNames[i]
            }
        }
        val processNames = requireContext().resources.getStringArray(R.array.search_processing_methods)
        val processCodes = requireContext().resources.getStringArray(R.array.processing_methods_tags)
        if (processNames.size == processCodes.size) {
            for (i in processNames.indices) {
                processCodeByName[processNames[i]] = processCodes[i]
                processNameByCode[processCodes[i]] = processNames[i]
            }
        }

        Gson().toJson(regionNameByCode)
        Gson().toJson(processNameByCode)

        // The observer is bound to viewLifecycleOwner, so it stops with the view rather than with
        // the fragment.
        viewModel.weightText.observe(viewLifecycleOwner) { text: String? ->
            this.binding!!.titleText.text = text
        }
        binding.titleText.setOnClickListener(com.google.android.material.search.l_2(this, 6))
        // Both spinner listeners receive the fragment itself.
        binding.secondSpinner.onItemSelectedListener = RegionSpinnerListener(this)
        binding.firstSpinner.onItemSelectedListener = ProcessSpinnerListener2(this)
        binding.autoCheckBox.setOnCheckedChangeListener(this)
        binding.saveCheckBox.setOnCheckedChangeListener(this)
        binding.enableCheckBox.setOnCheckedChangeListener(this)

        // The apply button is enabled exactly when degreesValid is true. A null value would throw
        // at value!!.
        viewModel.degreesValid.observe(viewLifecycleOwner) { value: Boolean? -> this.binding!!.applyButton.isEnabled = value!! }
        binding.applyButton.setOnClickListener(com.google.android.material.search.m_2(this, 7))
        binding.resetButton.setOnClickListener(FragmentClickHandler(this, 7))
    }
}
