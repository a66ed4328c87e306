/*
 * Builds a search filter screen for official roast profiles. It inflates a layout, binds its
 * buttons, three roast-degree check boxes, two spinners and text views, and passes the user's
 * choices to a SearchProfileViewModel. Toggling a check box adds or removes a RoastDegree. The
 * weight hint opens a picker whose range is posted to the view model. Each of these changes, and
 * each device spec update, re-runs updateDeviceValidity. The view model's canSubmitDevice enables
 * or disables the confirm button, and a true searchEnabled value navigates to the profile list.
 * onCreateView must run before onViewCreated, because it assigns both binding and viewModel.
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
import com.norlabex.mars.R
import com.norlabex.mars.adapters.HintSpinnerAdapter
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.fragments.dialog.BeanWeightPickerDialog
import com.norlabex.mars.fragments.dialog.RawBeanWeightSelectorMethod
import com.norlabex.mars.subactivity.OfficialActivity
import com.norlabex.mars.viewmodel.SearchProfileViewModel
import container.AppContainer
import app.databinding.FilterPanelBinding
import java.util.HashMap

/**
 * The fragment is its own check box listener, so one onCheckedChanged handles all three
 * roast-degree boxes.
 */
class FragSearchOfficialProfile:Fragment(),CompoundButton.OnCheckedChangeListener {



    /**
     * Set in onCreateView and cleared when the view is destroyed; every binding!! below assumes it
     * is read inside that window.
     */
    var binding:FilterPanelBinding? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel:SearchProfileViewModel
    companion object{
        /**
         * Posted to the view model's profileRole each time the view is created.
         */
        val officialRole = ProfileRole.Official
    }


    /**
     * Both adapters are created in onViewCreated from string arrays and set on the two spinners.
     */
    lateinit var deviceModelAdapter:HintSpinnerAdapter
    lateinit var deviceVoltageAdapter:HintSpinnerAdapter
    /**
     * Filled in onViewCreated by pairing two device-name arrays index by index, with
     * reverseLabelMap holding the inverse pairs. put replaces existing keys, so re-creating the
     * view refills the same entries and adds no duplicates.
     */
    val forwardLabelMap = HashMap<String,String>()
    val voltageLabelMap = HashMap<String,String>()
    val reverseLabelMap = HashMap<String,String>()



    /**
     * Does nothing while the view model has no device model, so tapping the hint before a device
     * is chosen shows no dialog.
     */
    fun showWeightSelectorDialog() {
        val deviceModel = viewModel.deviceModel
        if (deviceModel != null) {

            val dialog = BeanWeightPickerDialog(
                RawBeanWeightSelectorMethod.Official,
                deviceModel
            ) { minWeight: Int, maxWeight: Int ->
                viewModel.minWeight.postValue(minWeight)
                // The range is posted first and the validity check runs after, once for each
                // confirmed pick.
                viewModel.maxWeight.postValue(maxWeight)
                viewModel.updateDeviceValidity()
            }
            dialog.show(requireActivity().supportFragmentManager, "FragSearchOfficialProfile")
        }
    }


    /**
     * Produces the label text in one color followed by an asterisk in a second color. The text is
     * concatenated as is, so any markup inside it is parsed along with the font tags.
     */
    fun toHtmlLabel(text: String): Spanned {
        val labelColor = "#A59885"
        val requiredColor = "#DF7777"
        return Html.fromHtml(
            "<font color = '" + labelColor + "'> " + text + "</font> "+
                    "<font color = '" + requiredColor + "'> * </font>"
        )
    }


    /**
     * A null buttonView, or an id outside the three boxes, changes no degree, but the validity
     * check below still runs.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if(isChecked) {
            buttonView?.let {
                when(it.id) {
                    R.id.CBLightBake -> { viewModel.addDegree(RoastDegree.Light) }
                    R.id.CBMediumBake -> { viewModel.addDegree(RoastDegree.Medium) }
                    R.id.CBDarkBake -> { viewModel.addDegree(RoastDegree.Dark)}
                }
            }
        } else {
            buttonView?.let {
                when(it.id) {
                    R.id.CBLightBake -> { viewModel.removeDegree(RoastDegree.Light) }
                    R.id.CBMediumBake -> { viewModel.removeDegree(RoastDegree.Medium) }
                    R.id.CBDarkBake -> { viewModel.removeDegree(RoastDegree.Dark)}
                }
            }
        }
        // Runs on both checking and unchecking, so validity always reflects the current degree
        // set.
        viewModel.updateDeviceValidity()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without attaching to the container. The root is later cast to ConstraintLayout,
        // so the layout's root view must be one.
        val mainLayout = inflater.inflate(2131493050, container, false)
        // Bind the layout's views; the first one that is missing is reported below
        var missingId = 2131296537
        // Each step stores its id before the lookup. A null result leaves run through return@run
        // with missingId still naming that view, and control falls through to the throw.
        run {
            val resetButton = ViewBindings.findChildViewById<Button>(mainLayout, missingId) ?: return@run
            missingId = 2131296649
            val confirmButton = ViewBindings.findChildViewById<Button>(mainLayout, missingId) ?: return@run
            missingId = R.id.CBDarkBake
            val thirdCheckBox = ViewBindings.findChildViewById<CheckBox>(mainLayout, missingId) ?: return@run
            missingId = R.id.CBLightBake
            val firstCheckBox = ViewBindings.findChildViewById<CheckBox>(mainLayout, missingId) ?: return@run
            missingId = R.id.CBMediumBake
            val secondCheckBox = ViewBindings.findChildViewById<CheckBox>(mainLayout, missingId) ?: return@run
            missingId = 2131296903
            val hintLayout = ViewBindings.findChildViewById<Group>(mainLayout, missingId) ?: return@run
            missingId = 2131296916
            val startGuideline = ViewBindings.findChildViewById<Guideline>(mainLayout, missingId) ?: return@run
            missingId = 2131296917
            val endGuideline = ViewBindings.findChildViewById<Guideline>(mainLayout, missingId) ?: return@run
            missingId = 2131297554
            val firstSpinner = ViewBindings.findChildViewById<Spinner>(mainLayout, missingId) ?: return@run
            missingId = 2131297555
            val secondSpinner = ViewBindings.findChildViewById<Spinner>(mainLayout, missingId) ?: return@run
            missingId = 2131297768
            val titleText = ViewBindings.findChildViewById<TextView>(mainLayout, missingId) ?: return@run
            missingId = 2131297888
            val subtitleText = ViewBindings.findChildViewById<TextView>(mainLayout, missingId) ?: return@run
            missingId = 2131297889
            val hintText = ViewBindings.findChildViewById<TextView>(mainLayout, missingId) ?: return@run
            missingId = 2131297890
            val valueText = ViewBindings.findChildViewById<TextView>(mainLayout, missingId) ?: return@run
            missingId = 2131297992
            val unitText = ViewBindings.findChildViewById<TextView>(mainLayout, missingId) ?: return@run

            // The arguments are positional, so swapping two views of the same type still compiles
            // but binds them to the wrong fields.
            binding = FilterPanelBinding(
                mainLayout as ConstraintLayout,
                resetButton,
                confirmButton,
                thirdCheckBox,
                firstCheckBox,
                secondCheckBox,
                hintLayout,
                firstSpinner,
                secondSpinner,
                titleText,
                subtitleText,
                hintText,
                valueText,
                unitText
            )

            // The factory hands the application to the view model. viewModels scopes the instance
            // to this fragment, so it survives configuration changes.
            val factory = SearchProfileViewModel.Factory(requireActivity().application)
            val searchProfileViewModel: SearchProfileViewModel by viewModels { factory }
            viewModel = searchProfileViewModel

            // Reached only when every lookup succeeded; returning here skips the throw.
            return binding!!.root
        }
        // getResourceName turns the recorded id into its package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + mainLayout.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * The binding is dropped together with the view; a later view gets a new binding from
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if any other activity hosts this fragment.
        val activity = requireActivity() as OfficialActivity
        activity.initToolbar(getString(2131951836))

        // All four labels get the required-field asterisk.
        binding!!.titleText.text = toHtmlLabel(getString(2131951862))
        binding!!.unitText.text  = toHtmlLabel(getString(2131951863))
        binding!!.subtitleText.text = toHtmlLabel(getString(2131952022))
        binding!!.valueText.text    = toHtmlLabel(getString(2131952403))

        // postValue sets the value later on the main thread, not before the statements below run.
        viewModel.profileRole.postValue(officialRole)

        deviceModelAdapter = HintSpinnerAdapter(requireContext(),resources.getStringArray(2130903063))
        deviceVoltageAdapter = HintSpinnerAdapter(requireContext(),resources.getStringArray(2130903065))

        val bakeAdapter = ArrayAdapter(requireContext(),
            2131493091,
            resources.getStringArray(2130903056))



        binding!!.firstSpinner.adapter = deviceModelAdapter
        binding!!.secondSpinner.adapter = deviceVoltageAdapter

        // This is the same array the voltage adapter uses, read again here to key voltageLabelMap.
        val voltageArray = resources.getStringArray(2130903065)
        val voltageLabel = requireContext().resources.getStringArray(2130903064)

        // The length check keeps voltageLabel[i] in range. If the lengths differ, the map is left
        // unfilled and no error is raised.
        if(voltageArray.size == voltageLabel.size) {

            for(i in voltageArray.indices) {
                voltageLabelMap.put(voltageArray[i],voltageLabel[i])
            }

        }

        val englishDevices = requireContext().resources.getStringArray(2130903055).toList()
        val chineseDevices = requireContext().resources.getStringArray(2130903043).toList()

        // Entries are paired by position: index 0 of the first array maps to index 0 of the
        // second, and the reverse map holds the opposite direction. If the lengths differ, neither
        // map changes.
        if(englishDevices.size == chineseDevices.size) {

            for(i in englishDevices.indices) {
                forwardLabelMap[englishDevices[i]] = chineseDevices[i]
                reverseLabelMap[chineseDevices[i]] = englishDevices[i]
            }

        }



        // Observers tied to viewLifecycleOwner stop once the view is destroyed, so binding!! is
        // not read after binding is cleared.
        viewModel.weightText .observe(viewLifecycleOwner) { text ->
            binding!!.hintText.text = text
        }




        binding!!.firstSpinner.onItemSelectedListener = DeviceModelSelectListener2(this)
        binding!!.secondSpinner.onItemSelectedListener = DeviceVoltageSelectListener2(this)

        binding!!.hintText.setOnClickListener {
            showWeightSelectorDialog()
        }

        binding!!.confirmButton.setOnClickListener {
            // Clicks can only reach this while canSubmitDevice has left the button enabled.
            viewModel.requestSearch()
        }


        binding!!.resetButton.setOnClickListener {
            viewModel.resetSearch()
        }

        // The light, medium and dark boxes sit in the binding's auto, save and enable slots.
        binding!!.autoCheckBox.setOnCheckedChangeListener(this)
        // All three boxes share this fragment's onCheckedChanged, which tells them apart by view
        // id.
        binding!!.saveCheckBox.setOnCheckedChangeListener(this)
        binding!!.enableCheckBox.setOnCheckedChangeListener(this)

        // The confirm button follows the latest canSubmitDevice value.
        viewModel.canSubmitDevice.observe(viewLifecycleOwner) { canExecuteWeight ->
            binding!!.confirmButton.isEnabled = canExecuteWeight
        }

        // Any new device spec from the shared AppContainer re-runs the validity check, even if the
        // user changed nothing.
        AppContainer.getInstance().deviceSpec.safeObserve(viewLifecycleOwner) {
            viewModel.updateDeviceValidity()
        }


        // Only a true value navigates; a false value leaves the screen as it is.
        viewModel.searchEnabled.observe(viewLifecycleOwner) { requestSearch ->
            if(requestSearch) {
                val args = ActionSearchToProfilesList(FilterFunction.Official, false)
                findNavController().navigate(args)
            }
        }



    }



}
