/*
 * Shows a dialog for creating or editing a roast profile and hands the edited profile to a save
 * listener. onCreateView inflates the layout by hand into a SpinnerFormBinding. onViewCreated
 * builds the spinner adapters and the label lookup maps. onResume then selects each spinner from
 * the profile's current values. The order matters: onResume reads the lateinit adapters and the
 * maps that onViewCreated fills. The binding exists only from onCreateView until onDestroy. Saving
 * writes the trimmed name into the same profile instance and passes it to the listener, and in
 * create mode it closes the dialog.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.EditTextBinding2
import app.databinding.ImageTextBindingBase
import app.databinding.SpinnerFormBinding
import app.databinding.SpinnerFormBinding2
import com.google.android.material.search.l_2
import com.google.gson.Gson
import com.norlabex.mars.ClickListenerAdapter4
import com.norlabex.mars.R
import com.norlabex.mars.beans.ProfileBasicInfo
import com.norlabex.mars.beans.cofeebean.Country
import com.norlabex.mars.beans.cofeebean.Process
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.decorators.SpinnerBeanProcess
import com.norlabex.mars.decorators.SpinnerBeanRegion
import com.norlabex.mars.fragments.FragRoast.RoastProfileSaveListener

/**
 * profile is changed in place when the user saves. listener arrives as a RoastProfileSaveListener
 * but is stored as a ProfileSaveListener, so that type must implement this dialog's interface.
 */
class CoffeeBeanDialog(val isEditMode: Boolean, val profile: ProfileBasicInfo, listener: RoastProfileSaveListener) :
    BaseBindingDialog<Unit>(),
    View.OnClickListener {
    /**
     * This is null before onCreateView and after onDestroy, and every binding!! access outside
     * that window throws.
     */
    var binding: SpinnerFormBinding? = null
    val listener: ProfileSaveListener = listener

    /**
     * These adapters are assigned in onViewCreated, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDeviceVoltageAdapter: ArrayAdapter<String>
    lateinit var profileDegreeAdapter: ArrayAdapter<String>
    lateinit var r1CoffeeRawBeanWeightAdapter: ArrayAdapter<String>
    lateinit var r2CoffeeRawBeanWeightAdapter: ArrayAdapter<String>
    /**
     * Display labels from roastDegreeArray are paired with names from roastDegreeArray_ by array
     * index, and the pairs are stored in both directions.
     */
    val degreeNameByLabel: MutableMap<String, String> = HashMap()
    val degreeLabelByName: MutableMap<String, String> = HashMap()
    /**
     * Raw-bean weights from rawBeanweight are paired with rawBeanWeightLabels by index. If two
     * labels share a weight, the later label wins in labelByWeight.
     */
    val weightByLabel: MutableMap<String, Int> = LinkedHashMap()
    val labelByWeight: MutableMap<Int, String> = LinkedHashMap()

    /**
     * Any view id other than the two handled here is ignored. In edit mode the dialog stays open
     * after a save.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button -> {
                // The name is trimmed before it is stored, so "  Dark  " is saved as "Dark". This
                // handler does not reject an empty result.
                profile.profileName = binding!!.panelBinding.inputField.text.toString().trim()
                listener.onSave(isEditMode, profile)
                Gson().toJson(profile)
                if (!isEditMode) {
                    dismiss()
                }
            }

            R.id.exitIconBtn -> {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Each lookup throws a NullPointerException that names the missing resource id, so a layout
     * without a required view fails as soon as it is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.profile_select, container, false)
        val button =
            ViewBindings.findChildViewById<Button>(view, R.id.button)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button))
        val processSpinner =
            ViewBindings.findChildViewById<SpinnerBeanProcess>(view, R.id.processSpinner)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.processSpinner))
        val stateDelta =
            ViewBindings.findChildViewById<View>(view, R.id.state_delta)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.state_delta))
        val stateBinding = SpinnerFormBinding2.bind(stateDelta)
        val headerView =
            ViewBindings.findChildViewById<View>(view, R.id.inflate)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inflate))
        val headerBinding = ImageTextBindingBase.bind(headerView)
        val cityDelta =
            ViewBindings.findChildViewById<View>(view, R.id.city_delta)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.city_delta))
        val cityBinding = SpinnerFormBinding2.bind(cityDelta)
        val districtDelta =
            ViewBindings.findChildViewById<View>(view, R.id.district_delta)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.district_delta))
        val districtBinding = SpinnerFormBinding2.bind(districtDelta)
        val profileNameDelta =
            ViewBindings.findChildViewById<View>(view, R.id.profile_name_delta)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_name_delta))
        // inputField is looked up inside profileNameDelta rather than the root view, and that view
        // is cast to LinearLayout. A different root type there throws ClassCastException.
        val inputField =
            ViewBindings.findChildViewById<EditText>(profileNameDelta, R.id.inputField)
                ?: throw NullPointerException("Missing required view with ID: " + profileNameDelta.resources.getResourceName(R.id.inputField))
        val panelBinding =
            EditTextBinding2(profileNameDelta as LinearLayout, inputField)
        val regionSpinner =
            ViewBindings.findChildViewById<SpinnerBeanRegion>(view, R.id.regionSpinner)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.regionSpinner))
        binding = SpinnerFormBinding(
            view as ConstraintLayout,
            button,
            processSpinner,
            stateBinding,
            headerBinding,
            cityBinding,
            districtBinding,
            panelBinding,
            regionSpinner
        )
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * This runs on every resume. It resets the name field to profile.profileName, which changes
     * only on save, so unsaved typing is replaced.
     */
    override fun onResume() {
        super.onResume()
        if (isEditMode) {
            // In edit mode the name field is prefilled and the save button starts disabled.
            binding!!.panelBinding.inputField.setText(profile.profileName)
            binding!!.button.isEnabled = false
        } else {
            binding!!.panelBinding.inputField.setText(profile.profileName)
        }

        // The country only counts when a region is set
        val profileRegion = profile.coffeeRawBean.region
        // If region is null, both region and country fall back to GA. If a region is set but the
        // country is null, only the country falls back to GA.
        if (profileRegion != null) {
            binding!!.regionSpinner.setBeanRegion(profileRegion, profile.coffeeRawBean.country ?: Country.GA)
        } else {
            binding!!.regionSpinner.setBeanRegion(Region.GA, Country.GA)
        }
        val profileProcess = profile.coffeeRawBean.process ?: Process.GA
        binding!!.processSpinner.setProcess(profileProcess)
        // ArrayAdapter.getPosition returns -1 when the profile's voltage string is not in
        // voltageArray.
        binding!!.districtBinding.spinner.setSelection(
            mDeviceVoltageAdapter.getPosition(profile.deviceVoltage.value)
        )
        // The adapter chosen here must match the one installed for the same device model in
        // onViewCreated, otherwise the position points into the wrong list. A weight with no entry
        // in labelByWeight gives a null label, and getPosition returns -1 for it.
        if (profile.deviceModel == DeviceModel.R2) {
            binding!!.cityBinding.spinner.setSelection(
                r2CoffeeRawBeanWeightAdapter.getPosition(labelByWeight[profile.rawBeanWeight])
            )
        } else {
            binding!!.cityBinding.spinner.setSelection(
                r1CoffeeRawBeanWeightAdapter.getPosition(labelByWeight[profile.rawBeanWeight])
            )
        }

        // The position is found in three steps: roastDegreeShell goes through
        // RoastDegree.setRoastDegree, the resulting enum's name is looked up in degreeLabelByName
        // to get the display label, and that label's index in profileDegreeAdapter becomes the
        // selection.
        binding!!.stateBinding.spinner.setSelection(
            profileDegreeAdapter.getPosition(
                degreeLabelByName[RoastDegree.setRoastDegree(profile.expectedResult.roastDegreeShell).name]
            )
        )
        binding!!.button.setOnClickListener(
            ClickListenerAdapter4(
                this,
                9
            )
        )
        setWidthRatio(0.741)
    }

    /**
     * This runs before onResume. It sets the title and labels, builds the adapters, fills the
     * lookup maps and attaches the listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Gson().toJson(profile)
        if (isEditMode) {
            binding!!.headerBinding.titleText.text = requireContext().getString(R.string.profile_edit)
        } else {
            binding!!.headerBinding.titleText.text = requireContext().getString(R.string.profile_create)
        }

        binding!!.cityBinding.label.text = getString(R.string.beanWeight)
        binding!!.stateBinding.label.text = getString(R.string.roastDegree)
        mDeviceVoltageAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.simple_spinner_item,
            resources.getStringArray(R.array.voltageArray)
        )
        profileDegreeAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.simple_spinner_item,
            resources.getStringArray(R.array.roastDegreeArray)
        )
        r1CoffeeRawBeanWeightAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.simple_spinner_item,
            resources.getStringArray(R.array.rawBeanWeightArray)
        )
        r2CoffeeRawBeanWeightAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.simple_spinner_item,
            resources.getStringArray(R.array.R2rawBeanWeightArray)
        )
        binding!!.districtBinding.spinner.adapter = mDeviceVoltageAdapter
        binding!!.stateBinding.spinner.adapter = profileDegreeAdapter
        // An R2 device gets the R2rawBeanWeightArray list and every other model gets
        // rawBeanWeightArray. onResume makes the same choice.
        if (profile.deviceModel == DeviceModel.R2) {
            binding!!.cityBinding.spinner.adapter = r2CoffeeRawBeanWeightAdapter
        } else {
            binding!!.cityBinding.spinner.adapter = r1CoffeeRawBeanWeightAdapter
        }

        // The loop runs over the labels, so roastDegreeArray_ needs at least as many entries as
        // roastDegreeArray or indexing throws.
        val degreeNames = resources.getStringArray(R.array.roastDegreeArray_)
        val degreeLabels = resources.getStringArray(R.array.roastDegreeArray)
        for (i in degreeLabels.indices) {
            degreeNameByLabel[degreeLabels[i]] = degreeNames[i]
            degreeLabelByName[degreeNames[i]] = degreeLabels[i]
        }

        // getIntArray reads the weights as integers, and rawBeanweight needs at least as many
        // entries as rawBeanWeightLabels.
        val weights = resources.getIntArray(R.array.rawBeanweight)
        val weightLabels = resources.getStringArray(R.array.rawBeanWeightLabels)
        for (i in weightLabels.indices) {
            weightByLabel[weightLabels[i]] = weights[i]
            labelByWeight[weights[i]] = weightLabels[i]
        }

        binding!!.headerBinding.iconButton.setOnClickListener(
            l_2(
                this,
                13
            )
        )
        // The listeners are attached here, after the adapters are set, while the initial
        // selections are made later in onResume.
        binding!!.regionSpinner.setCallback(RegionCountrySelectionListener(this))
        binding!!.processSpinner.setProcessChangeListener(ProcessSelectListener(this))
        binding!!.districtBinding.spinner.onItemSelectedListener = VoltageSelectedListener(this)
        binding!!.panelBinding.inputField.addTextChangedListener(NonEmptyTextWatcher(this))
        binding!!.stateBinding.spinner.onItemSelectedListener = RoastDegreeSelectedListener(this)
        binding!!.cityBinding.spinner.onItemSelectedListener = BeanWeightSpinnerListener(this)
    }

    /**
     * onSave receives the mode flag together with the same profile object the dialog was given,
     * after its name has been updated.
     */
    interface ProfileSaveListener {
        fun onSave(isEditMode: Boolean, profile: ProfileBasicInfo)
    }

    companion object {
        /**
         * TAG is a String? because KClass.simpleName is nullable.
         */
        val TAG = CoffeeBeanDialog::class.simpleName
    }
}
