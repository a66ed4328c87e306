/*
 * Builds a search-filter screen with four spinners, a weight label and apply/reset buttons, then
 * opens a history list using the view model's filterCondition. onCreateView inflates the binding,
 * onViewCreated wires listeners, observers, spinner adapters and the label-to-value maps, and
 * onDestroyView clears the binding. The binding is therefore non-null only between those two
 * calls. Weight choices flow from the picker dialog into the view model's gram values, and the
 * view model's gramsText flows back into the label. Navigation happens only when canSearch emits
 * true.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.norlabex.mars.ClickListenerAdapter4
import com.norlabex.mars.R
import com.norlabex.mars.fragments.dialog.BeanWeightPickerDialog
import com.norlabex.mars.fragments.dialog.RawBeanWeightSelectorMethod
import com.norlabex.mars.viewmodel.SearchProfileViewModel
import app.databinding.FilterSpinnersBinding

class FragSearchUserHistory : Fragment() {

    var binding: FilterSpinnersBinding? = null
    /**
     * The view model is scoped to this fragment, and its factory needs the Activity's application,
     * so it can only be created once the fragment is attached.
     */
    val viewModel by viewModels<SearchProfileViewModel> { SearchProfileViewModel.Factory(requireActivity().application) }
    /**
     * Resolved from the binding root on first navigation and cached by lazy afterwards, so later
     * navigations reuse the controller found that first time.
     */
    private val navController by lazy { Navigation.findNavController(binding!!.root) }
    /**
     * These maps are filled in onViewCreated, each keyed by a label-array entry and holding the
     * value-array entry at the same index.
     */
    val deviceModelLabels = HashMap<String, String>()
    val processLabels = HashMap<String, String>()
    val timePeriodLabels = HashMap<String, String>()

    lateinit var processAdapter: ArrayAdapter<String>
    lateinit var regionAdapter: ArrayAdapter<String>
    lateinit var deviceModelAdapter: ArrayAdapter<String>
    lateinit var timePeriodAdapter: ArrayAdapter<String>
    fun showWeightDialog() {
        // The dialog callback posts its first value to minGrams and its second to maxGrams;
        // postValue delivers them to observers later on the main thread.
        BeanWeightPickerDialog(RawBeanWeightSelectorMethod.Result, viewModel.deviceModel) { big, small ->
            viewModel.minGrams.postValue(big)
            viewModel.maxGrams.postValue(small)
        }.show(requireActivity().supportFragmentManager, "FragSearchUserHistory")
    }

    companion object {
        /**
         * Spinner index that reset returns to, meaning the first entry of each array.
         */
        const val INITIAL_POSITION = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FilterSpinnersBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding!! access throws, so work that reaches the view must happen
        // between onCreateView and onDestroyView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            spinnerOne.onItemSelectedListener = HistoryModelSelectListener(this@FragSearchUserHistory)
            spinnerFour.onItemSelectedListener = TimePeriodSpinnerListener(this@FragSearchUserHistory)
            spinnerThree.onItemSelectedListener = RegionSpinnerListener2(this@FragSearchUserHistory)
            spinnerTwo.onItemSelectedListener = ProcessSpinnerListener(this@FragSearchUserHistory)
            labelText.setOnClickListener { showWeightDialog() }
            applyButton.setOnClickListener {
                // ClickListenerAdapter4 kind 4 builds filterCondition from the current spinner and
                // weight state and posts canSearch, whose observer below navigates with it.
                ClickListenerAdapter4(this@FragSearchUserHistory, 4).onClick(it)
            }
            // Reset sends every spinner back to INITIAL_POSITION and lets resetGrams restore the
            // weight state in the view model.
            resetButton.setOnClickListener {
                spinnerOne.setSelection(INITIAL_POSITION)
                spinnerTwo.setSelection(INITIAL_POSITION)
                spinnerThree.setSelection(INITIAL_POSITION)
                spinnerFour.setSelection(INITIAL_POSITION)
                viewModel.resetGrams()
            }
        }
        viewModel.gramsText.observe(viewLifecycleOwner) { date ->
            date?.let {
                binding!!.labelText.text = it
            }
        }
        viewModel.canSearch.observe(viewLifecycleOwner) { canSearch ->
            if (canSearch) {
                navController.navigate(FragSearchUserHistoryDirections.actionSearchUserHistoryToHistoryList(viewModel.filterCondition))
            }
        }
        // Each adapter shows one string array, so a spinner's selected position is an index into
        // that array.
        deviceModelAdapter = ArrayAdapter(
            requireContext(),
            R.layout.widget_spinner_item,
            resources.getStringArray(R.array.filter_historical_model)
        )

        regionAdapter = ArrayAdapter(
            requireContext(),
            R.layout.widget_spinner_item,
            resources.getStringArray(R.array.filter_region)
        )
        processAdapter = ArrayAdapter(
            requireContext(),
            R.layout.widget_spinner_item,
            resources.getStringArray(R.array.filter_process)
        )
        timePeriodAdapter = ArrayAdapter(
            requireContext(),
            R.layout.widget_spinner_item,
            resources.getStringArray(R.array.time_period)
        )
        binding!!.spinnerOne.adapter = deviceModelAdapter
        binding!!.spinnerFour.adapter = timePeriodAdapter
        binding!!.spinnerThree.adapter = regionAdapter
        binding!!.spinnerTwo.adapter = processAdapter
        // Label-to-value maps are only filled when both arrays have the same length
        val deviceLabelsArray = requireContext().resources.getStringArray(R.array.filter_historical_model_label).toList()
        val deviceDisplayArray = requireContext().resources.getStringArray(R.array.filter_historical_model_value).toList()
        // For example, label and value arrays of lengths 3 and 3 give three entries, while lengths
        // 3 and 4 leave the map untouched. If a label repeats, the later value overwrites the
        // earlier one.
        if (deviceLabelsArray.size == deviceDisplayArray.size) {
            for (i in deviceLabelsArray.indices) {
                deviceModelLabels[deviceLabelsArray[i]] = deviceDisplayArray[i]
            }
        }
        val processLabelsArray = requireContext().resources.getStringArray(R.array.filter_process_label)
        val processDisplayArray = requireContext().resources.getStringArray(R.array.filter_process_value)
        if (processLabelsArray.size == processDisplayArray.size) {
            for (i in processLabelsArray.indices) {
                processLabels[processLabelsArray[i]] = processDisplayArray[i]
            }
        }
        val timeLabelsArray = requireContext().resources.getStringArray(R.array.time_period_label)
        val timeDisplayArray = requireContext().resources.getStringArray(R.array.time_period_value)
        if (timeLabelsArray.size == timeDisplayArray.size) {
            for (i in timeLabelsArray.indices) {
                timePeriodLabels[timeLabelsArray[i]] = timeDisplayArray[i]
            }
        }
        // The apply button is enabled only after the adapters and maps are in place.
        binding!!.applyButton.isEnabled = true
    }
}
