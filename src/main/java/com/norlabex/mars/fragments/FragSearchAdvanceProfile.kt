/*
 * Builds an advanced profile search form: a device model spinner, region and process spinners,
 * three roast degree checkboxes, and a weight label that opens a picker dialog. The fragment
 * writes choices into SearchProfileViewModel. It observes three view model values. weightText sets
 * the label text. weightValid enables or disables Confirm. searchEnabled navigates to the profile
 * list with FilterFunction.Advance. The view model is created in onCreateView, so onViewCreated
 * and the click handlers depend on that order. Paired resource arrays are merged into lookup maps
 * on each onViewCreated.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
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
import app.databinding.FormOptionsBinding

/**
 * Uses one onCheckedChanged for all three roast checkboxes; the view id selects the degree.
 */
class FragSearchAdvanceProfile: Fragment(), CompoundButton.OnCheckedChangeListener {

    companion object{
        /**
         * Posted to the view model's profileRole every time the view is created.
         */
        val defaultRole = ProfileRole.Official
    }

    private var _binding: FormOptionsBinding?=null
    /**
     * Non-null accessor; it throws if used before onCreateView or after onDestroy clears the
     * backing field.
     */
    val binding get() = _binding!!

    /**
     * Assigned in onCreateView through a provider owned by this fragment, so it keeps state for
     * this fragment instance only.
     */
    lateinit var viewModel: SearchProfileViewModel

    /**
     * Filled in onViewCreated from table_continents_index and table_continents_items, matched by
     * index. continentAndCountryDictMap holds the same pairs reversed.
     */
    val countryAndContinentDictMap = HashMap<String, String>()
    /**
     * Keyed by entries of process_name with values from process_key, matched by index;
     * processDictValueToKey is the reverse.
     */
    val processDictKeyToValue = HashMap<String, String>()
    val continentAndCountryDictMap = HashMap<String, String>()
    val processDictValueToKey = HashMap<String, String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FormOptionsBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(
            this,
            SearchProfileViewModel.Factory(requireActivity().application)
        )[SearchProfileViewModel::class.java]
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, any access through binding throws.
        _binding = null
    }

    lateinit var deviceModelAdapter: HintSpinnerAdapter
    private lateinit var regionAdapter: ArrayAdapter<String>
    private lateinit var processAdapter: ArrayAdapter<String>



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if this fragment is not hosted by a NavHostFragment
        findNavController()
        val officialActivity=requireActivity() as OfficialActivity
        officialActivity.initToolbar(getString(R.string.tab_options))

        binding.helpText.text = formatRequiredLabel(getString(R.string.label_please_fill))
        binding.labelA.text = formatRequiredLabel(getString(R.string.title_origin_country))
        binding.labelC.text = formatRequiredLabel(getString(R.string.title_region))
        // postValue applies the role later on the main thread, not before the next line runs.
        viewModel.profileRole.postValue(defaultRole)

        deviceModelAdapter = HintSpinnerAdapter(
            requireContext(),
            resources.getStringArray(R.array.table_device_model)
        )
        regionAdapter = ArrayAdapter(
            requireContext(),
            R.layout.item_text_spinner,
            resources.getStringArray(R.array.table_continents)
        )
        processAdapter = ArrayAdapter(
            requireContext(),
            R.layout.item_text_spinner,
            resources.getStringArray(R.array.table_process)
        )
        binding.spinnerA.adapter = deviceModelAdapter
        binding.spinnerC.adapter = regionAdapter
        binding.spinnerB.adapter = processAdapter
        //结合各个LABEl

        val labelsAll=requireContext().resources.getStringArray(R.array.table_continents_index).toList()
        val countriesAll=requireContext().resources.getStringArray(R.array.table_continents_items).toList()
        // The maps are filled only when both arrays have the same length; otherwise they stay
        // empty. Index 0 of one array pairs with index 0 of the other. A repeated key keeps the
        // pair with the higher index.
        if(labelsAll.size==countriesAll.size)
            for(i in labelsAll.indices){
                countryAndContinentDictMap[labelsAll[i]] = countriesAll[i]
                continentAndCountryDictMap[countriesAll[i]] = labelsAll[i]
            }

        val processNameAll=requireContext().resources.getStringArray(R.array.process_name)
        val processKeysAll = requireContext().resources.getStringArray(R.array.process_key)
        // Same length check as above; mismatched process arrays leave both process maps empty.
        if(processNameAll.size== processKeysAll.size)
            for(i in processNameAll.indices){
                processDictKeyToValue[ processNameAll[i] ] = processKeysAll[i]
                processDictValueToKey[processKeysAll[i]] = processNameAll[i]
            }

        // Observers bound to viewLifecycleOwner stop delivering when the view is destroyed.
        viewModel.weightText.observe(viewLifecycleOwner){
            binding.labelB.text=it
        }

        // The three listener objects receive this fragment rather than a callback.
        binding.spinnerA.onItemSelectedListener = DeviceModelSelectListener(this)
        binding.labelB.setOnClickListener { showBottomDialog() }
        binding.spinnerC.onItemSelectedListener = RegionItemSelectListener(this)
        binding.spinnerB.onItemSelectedListener = ProcessItemSelectListener(this)
        binding.checkB.setOnCheckedChangeListener(this)
        binding.checkC.setOnCheckedChangeListener(this)
        binding.checkA.setOnCheckedChangeListener(this)

        binding.cancelButton.setOnClickListener {
            requireActivity().finish()
        }

        binding.confirmButton.setOnClickListener {
            // Saves the selection as the Advance filter; searchEnabled then opens the list.
            viewModel.searchAdvance()
        }

        viewModel.weightValid.observe(viewLifecycleOwner){
            binding.confirmButton.isEnabled = it
        }
        AppContainer.getInstance().deviceSpec.safeObserve(viewLifecycleOwner, TaggedObserver(this, 2))
        viewModel.searchEnabled.observe(viewLifecycleOwner) {
            // Opens the list once the filter is saved; a false value is ignored.
            if(it) findNavController().navigate(
                FragSearchAdvanceProfileDirections.actionFragSearchAdvanceToProfilesList(
                    FilterFunction.Advance,false))
        }
    }

    /**
     * Does nothing while deviceModel is null, so tapping the weight label has no effect until a
     * model is known.
     */
    fun showBottomDialog() {
        viewModel.deviceModel?.let {
            // The callback receives the chosen minimum and maximum weight, then asks the view
            // model to recompute validity.
            val dialog = BeanWeightPickerDialog(RawBeanWeightSelectorMethod.Official,it) { bMin, bMax ->
                viewModel.minWeight.postValue(bMin)
                viewModel.maxWeight.postValue(bMax)
                viewModel.updateWeightValidity()
            }
            // The tag is the class's simple name, used with the activity's fragment manager.
            dialog.show(requireActivity().supportFragmentManager, FragSearchAdvanceProfile::class.java.simpleName)
        }
    }

    /**
     * checkB maps to Light, checkC to Medium and checkA to Dark. Checking adds that degree and
     * unchecking removes it. Any other id changes no degree.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if(isChecked){
            when (buttonView?.id) {
                R.id.checkB ->{
                    viewModel.addDegree(RoastDegree.Light)
                }
                R.id.checkC ->{
                    viewModel.addDegree(RoastDegree.Medium)
                }
                R.id.checkA ->{
                    viewModel.addDegree(RoastDegree.Dark)
                }
                else -> {}
            }
        }else{
            when (buttonView?.id) {
                R.id.checkB ->{
                    viewModel.removeDegree(RoastDegree.Light)
                }
                R.id.checkC ->{
                    viewModel.removeDegree(RoastDegree.Medium)
                }
                R.id.checkA ->{
                    viewModel.removeDegree(RoastDegree.Dark)
                }
                else -> {}
            }
        }
        // Runs after every toggle, including unknown ids, so weightValid and the Confirm button
        // follow the current degree set.
        viewModel.updateWeightValidity()
    }

    /**
     * Wraps the text in two font tags: the label in one color, then a red asterisk. For example,
     * "Region" renders as " Region *" with the asterisk in the second color.
     */
    private fun formatRequiredLabel(level:String):Spanned{
        return Html.fromHtml("<font color = '#A59885'> $level</font> <font color = '#DF7777'> * </font>")
    }
}
