/*
 * Builds the coffee-bean input form. onCreateView inflates the layout and checks each required
 * child view in a fixed order, then assembles a SpinnerBinding from them, throwing a
 * NullPointerException that names the first one missing. onViewCreated fills the device model and
 * voltage spinners from string arrays and restores earlier choices from the activity-scoped view
 * model: profile name, model, voltage, region with country, and process. It then attaches
 * listeners that each receive this fragment. Every binding!! in onViewCreated relies on
 * onCreateView having set binding, and onDestroyView sets it back to null.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.norlabex.mars.R
import com.norlabex.mars.adapters.HintSpinnerAdapter
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.cofeebean.Country
import com.norlabex.mars.beans.cofeebean.Process
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.decorators.SpinnerBeanProcess
import com.norlabex.mars.decorators.SpinnerBeanRegion
import com.norlabex.mars.viewmodel.CreateProfileActivityViewModel
import app.databinding.LinearEditBinding
import app.databinding.SpinnerBinding
import app.databinding.SpinnerFormBinding2
import app.databinding.SpinnerPanelBinding

class FragCreateProfileInputCoffeeBeanData : Fragment() {

    /**
     * Set only at the end of a successful onCreateView and cleared in onDestroyView, so it is
     * non-null only while the view exists.
     */
    private var binding: SpinnerBinding? = null
    /**
     * Assigned in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceModelAdapter: HintSpinnerAdapter
    lateinit var deviceVoltageAdapter: HintSpinnerAdapter
    /**
     * Keyed by each device_voltage label and holding the voltage entry at the same index, for
     * example the label at index 1 maps to voltage[1]; it stays empty if the two arrays differ in
     * length.
     */
    val modelVoltageMap = HashMap<String, String>()
    /**
     * Scoped to the hosting activity, so values written here are shared with its other fragments
     * and outlive this view; the factory runs only when no instance exists yet.
     */
    val viewModel: CreateProfileActivityViewModel by activityViewModels {
        CreateProfileActivityViewModel.CreateProfileViewModelFactory(requireActivity().application)
    }

    // Label text followed by a red required-field asterisk
    private fun formatLabel(label: String): Spanned {
        // The label keeps a leading space inside the first font tag, and the asterisk is padded
        // with spaces on both sides.
        val formattedLabel =
            "<font color = '#A59885'> $label</font> <font color = '#DF7777'> * </font>"
        return Html.fromHtml(formattedLabel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.frag_create_profile_input_coffee_bean_data, container, false)
        // Always holds the ID being looked up, so a failed lookup falls through to the final throw
        // with that name; if layout_bean_region is missing, id is already set to it.
        var id = R.id.hint_text
        // hint_text is only checked for presence and is not stored in the binding.
        if (ViewBindings.findChildViewById<TextView>(view, R.id.hint_text) != null) {
            id = R.id.layout_bean_process
            val process = ViewBindings.findChildViewById<SpinnerBeanProcess>(view, R.id.layout_bean_process)
            if (process != null) {
                id = R.id.layout_bean_region
                val region = ViewBindings.findChildViewById<SpinnerBeanRegion>(view, R.id.layout_bean_region)
                if (region != null) {
                    id = R.id.layout_device_model
                    val processItemView = ViewBindings.findChildViewById<View>(view, R.id.layout_device_model)
                    if (processItemView != null) {
                        // Tracks lookups inside the device-model row, which are reported against
                        // that row's resources by the throw after this block.
                        var itemId = R.id.spinner
                        val spinner = ViewBindings.findChildViewById<Spinner>(processItemView, R.id.spinner)
                        if (spinner != null) {
                            itemId = R.id.text_device_model
                            val labelView =
                                ViewBindings.findChildViewById<TextView>(processItemView, R.id.text_device_model)
                            if (labelView != null) {
                                // The device-model row binding is assembled by hand from its
                                // spinner and label. The voltage row uses SpinnerFormBinding2.bind
                                // instead.
                                val processItemBinding =
                                    SpinnerPanelBinding(processItemView as LinearLayout, spinner, labelView)
                                id = R.id.layout_device_voltage
                                val regionItemView =
                                    ViewBindings.findChildViewById<View>(view, R.id.layout_device_voltage)
                                if (regionItemView != null) {
                                    val regionItemBinding = SpinnerFormBinding2.bind(regionItemView)
                                    id = R.id.layout_search
                                    val searchBarView = ViewBindings.findChildViewById<View>(view, R.id.layout_search)
                                    if (searchBarView != null) {
                                        // A missing edit_text throws here at once instead of
                                        // falling through to the shared throw below.
                                        val input =
                                            ViewBindings.findChildViewById<EditText>(searchBarView, R.id.edit_text)
                                                ?: throw NullPointerException(
                                                    "Missing required view with ID: " +
                                                        searchBarView.resources.getResourceName(R.id.edit_text)
                                                )
                                        val searchBar = LinearEditBinding(searchBarView as LinearLayout, input)
                                        id = R.id.title
                                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                                        if (title != null) {
                                            // The inflated layout's root must be a FrameLayout, or
                                            // this cast throws ClassCastException.
                                            val root = view as FrameLayout
                                            binding = SpinnerBinding(
                                                root,
                                                process,
                                                region,
                                                processItemBinding,
                                                regionItemBinding,
                                                searchBar,
                                                title
                                            )
                                            return root
                                        }
                                    }
                                }
                                // Reached when the voltage row, the search bar or the title is
                                // missing, with id naming whichever was checked last.
                                throw NullPointerException(
                                    "Missing required view with ID: " + view.resources.getResourceName(id)
                                )
                            }
                        }
                        // Reached when the spinner or the label inside the device-model row is
                        // missing.
                        throw NullPointerException(
                            "Missing required view with ID: " + processItemView.resources.getResourceName(itemId)
                        )
                    }
                }
            }
        }
        // Reached when hint_text, the process view, the region view or the device-model row is
        // missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroyView runs before this and has already cleared binding, so this leaves it null
        // as well.
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deviceModelAdapter =
            HintSpinnerAdapter(requireContext(), resources.getStringArray(R.array.device_model))
        deviceVoltageAdapter =
            HintSpinnerAdapter(
                requireContext(),
                resources.getStringArray(R.array.device_voltage)
            )

        // The adapters are attached before the setSelection calls below, so positions are resolved
        // against these lists.
        binding!!.processItemBinding.spinner.adapter = deviceModelAdapter
        binding!!.regionItemBinding.spinner.adapter = deviceVoltageAdapter

        // Pairs each voltage option with its value when both lists line up
        val deviceVoltage = resources.getStringArray(R.array.device_voltage)
        val voltage = requireContext().resources.getStringArray(R.array.voltage)
        // With three labels and three values, each pair is stored index by index; with three
        // labels and four values, the map is left empty.
        if (deviceVoltage.size == voltage.size) {
            for (i in deviceVoltage.indices) {
                modelVoltageMap[deviceVoltage[i]] = voltage[i]
            }
        }

        // The stored profile name is written only when the view model holds one; otherwise the
        // field keeps its layout text.
        viewModel.profileName.value?.let {
            binding!!.searchBar.input.setText(it)
        }

        // The position comes from the adapter's lookup of the stored model name; null is passed
        // when no model has been chosen yet.
        binding!!.processItemBinding.spinner.setSelection(
            deviceModelAdapter.getPosition(
                viewModel.deviceModel.value?.name
            )
        )
        binding!!.regionItemBinding.spinner.setSelection(
            deviceVoltageAdapter.getPosition(
                viewModel.deviceVoltage.value?.value
            )
        )

        // Region is restored only when both region and country are present, while process is
        // restored on its own.
        val coffeeRawBean: CoffeeRawBean? = viewModel.coffeeRawBean.value
        coffeeRawBean?.let {
            val region: Region? = it.region
            val country: Country? = it.country
            if (null != region && null != country)
                binding!!.region.setBeanRegion(region, country)

            val process: Process? = it.process
            if (null != process) {
                binding!!.process.setProcess(process)
            }
        }

        // The text watcher is added after setText above, so restoring the saved name does not
        // notify it.
        binding!!.searchBar.input.addTextChangedListener(CoffeeBeanTextWatcher(this))
        binding!!.processItemBinding.spinner.onItemSelectedListener =
            DeviceModelSpinnerListener(this)
        binding!!.regionItemBinding.spinner.onItemSelectedListener =
            DeviceVoltageSelectListener(this)
        binding!!.region.setCallback(RegionSelectListener3(this))
        binding!!.process.setProcessChangeListener(ProcessSelectListener(this))

        // Every label gets the same colouring and required asterisk through formatLabel.
        binding!!.title.text = formatLabel(getString(R.string.create_coffee_bean_form_dir_label))
        binding!!.processItemBinding.labelView.text =
            formatLabel(getString(R.string.create_coffee_bean_form_device_model_label))
        binding!!.regionItemBinding.label.text =
            formatLabel(getString(R.string.create_coffee_bean_form_voltage_label))
    }

    companion object {
        const val zero: Int = 0
    }

}
