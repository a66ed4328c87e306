/*
 * Lets the user pick an example roast curve and a raw bean weight while creating a profile,
 * keeping the choices in an activity-scoped view model that other screens share. onCreateView
 * checks that every required child view exists and builds the binding. onViewCreated then builds
 * three hint spinner adapters, fills the lookup maps, restores earlier choices from the view
 * model, and wires observers and listeners. Picking a type in the first spinner posts
 * createProfileType; its observer locks or unlocks the three radio buttons through
 * selectProfileType and posts the matching roastDegree. Every binding!! access assumes the span
 * between onCreateView and onDestroyView.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import com.norlabex.mars.R
import com.norlabex.mars.adapters.HintSpinnerAdapter
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.viewmodel.CreateProfileActivityViewModel
import com.norlabex.mars.viewmodel.CreateProfileActivityViewModel.CreateProfileType
import app.databinding.RadioSpinnerBinding

class FragCreateProfileSelectProfileSimple : Fragment() {

  /**
   * Set at the end of onCreateView and cleared in onDestroyView, so the fragment keeps no views
   * once they are destroyed; any binding!! outside that span throws.
   */
  var binding: RadioSpinnerBinding? = null
  /**
   * Filled in onViewCreated by pairing SIMPLE_LOWER_RANGE labels with SIMPLE_LOWER_RANGE_VALUE
   * codes by index. A repeated label or code keeps only its last pairing.
   */
  val nameToCode = mutableMapOf<String, Int>()
  val codeToName = mutableMapOf<Int, String>()
  /**
   * Pairs CREATE_PROFILE_DEGREE labels with CreateProfileType constants by position, so the array
   * order must match the enum's declaration order. typeToName is used to find the label of a
   * stored type.
   */
  val nameToType = mutableMapOf<String, CreateProfileType>()
  val typeToName = mutableMapOf<CreateProfileType, String>()
  /**
   * Assigned in onViewCreated; reading any of the three adapters before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var r1RawBeanWeightAdapter: HintSpinnerAdapter
  lateinit var r2RawBeanWeightAdapter: HintSpinnerAdapter
  lateinit var profileExampleSelecetAdapter: HintSpinnerAdapter
  /**
   * activityViewModels returns one instance per activity, so state set here outlives this
   * fragment's views and is seen by sibling fragments.
   */
  val viewModel by activityViewModels<CreateProfileActivityViewModel> {
    CreateProfileActivityViewModel.CreateProfileViewModelFactory(requireActivity().application)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view =
      inflater.inflate(
        R.layout.frag_create_profile_select_profile_simple,
        container,
        false
      )
    // Every listed child view is required; the first one missing is reported by its id.
    var missingId = 2131296940
    if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
      missingId = 2131297140
      if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
        missingId = 2131297198
        if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
          missingId = 2131297442
          val firstRadio = ViewBindings.findChildViewById<RadioButton>(view, missingId)
          if (firstRadio != null) {
            missingId = 2131297443
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, missingId)
            if (radioGroup != null) {
              missingId = 2131297444
              val secondRadio = ViewBindings.findChildViewById<RadioButton>(view, missingId)
              if (secondRadio != null) {
                missingId = 2131297445
                val thirdRadio = ViewBindings.findChildViewById<RadioButton>(view, missingId)
                if (thirdRadio != null) {
                  missingId = 2131297556
                  val firstSpinner = ViewBindings.findChildViewById<Spinner>(view, missingId)
                  if (firstSpinner != null) {
                    missingId = 2131297557
                    val secondSpinner = ViewBindings.findChildViewById<Spinner>(view, missingId)
                    if (secondSpinner != null) {
                      missingId = 2131297764
                      if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                        missingId = 2131297853
                        if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                          missingId = 2131297864
                          if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                            // Throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            val root = view as ConstraintLayout
                            // Only the three radios, the group and the two spinners are kept; the
                            // text views and linear layouts are checked for presence only.
                            binding =
                              RadioSpinnerBinding(
                                root,
                                firstRadio,
                                radioGroup,
                                secondRadio,
                                thirdRadio,
                                firstSpinner,
                                secondSpinner
                              )
                            return root
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup fails. Each step sets missingId before it looks the view up, so
    // it still holds the id of the first absent view.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The R1 and R2 adapters read the same arrays that the device model observer turns into
    // profile options, so spinner positions match entries in profiles.
    r1RawBeanWeightAdapter =
      HintSpinnerAdapter(
        requireContext(),
        resources.getStringArray(R.array.SIMPLE_LOWER_RANGE_B)
      )

    r2RawBeanWeightAdapter =
      HintSpinnerAdapter(
        requireContext(),
        resources.getStringArray(R.array.SIMPLE_LOWER_RANGE_C)
      )
    /** 示範曲線 */
    profileExampleSelecetAdapter =
      HintSpinnerAdapter(
        requireContext(),
        resources.getStringArray(R.array.CREATE_PROFILE_DEGREE)
      )
    // The code array must be at least as long as the label array, or codes[index] throws.
    val codes = resources.getIntArray(R.array.SIMPLE_LOWER_RANGE_VALUE)
    resources.getStringArray(R.array.SIMPLE_LOWER_RANGE).forEachIndexed { index, s ->
      nameToCode[s] = codes[index]
      codeToName[codes[index]] = s
    }
    Gson().toJson(nameToCode)

    resources.getStringArray(R.array.CREATE_PROFILE_DEGREE).forEachIndexed { index, s ->
      nameToType[s] = CreateProfileType.values()[index]
      typeToName[CreateProfileType.values()[index]] = s
    }
    binding!!.firstSpinner.adapter = profileExampleSelecetAdapter
    // Restores the earlier type by taking its label from typeToName and selecting that label's
    // position in the first spinner.
    viewModel.createProfileType.value?.let { profileType ->
      val index = profileExampleSelecetAdapter.getPosition(typeToName[profileType])
      binding!!.firstSpinner.setSelection(index)
    }
    // A stored Light, Medium or Dark degree checks and locks the matching radio. With no stored
    // degree, the radios are unlocked through Blank. Other degrees fall to else and leave the
    // radios as inflated.
    viewModel.roastDegree.value?.let { roast ->
      when (roast) {
        RoastDegree.Light -> selectProfileType(CreateProfileType.Light)
        RoastDegree.Medium -> selectProfileType(CreateProfileType.Medium)
        RoastDegree.Dark -> selectProfileType(CreateProfileType.Dark)
        RoastDegree.GA -> TODO()
        else -> {}
      }
    }
      ?: run {
        selectProfileType(CreateProfileType.Blank)
      }

    // Gives the weight spinner items before deviceModel first emits; the observer below swaps in
    // the adapter for the current model.
    binding!!.secondSpinner.adapter = r1RawBeanWeightAdapter
    viewModel.deviceModel.observe(viewLifecycleOwner) {
      when(it) {
        DeviceModel.R1 -> {
          // The model's batch weights are the examples the weight spinner picks from.
          viewModel.profiles.value = resources.getStringArray(R.array.SIMPLE_LOWER_RANGE_B)
            .map { CreateProfileActivityViewModel.ProfileOption(it, DeviceModel.R1.name) }
          binding!!.secondSpinner.adapter = r1RawBeanWeightAdapter
          // Turns the stored weight code back into its SIMPLE_LOWER_RANGE label and selects that
          // label's position in the R1 adapter.
          viewModel.rawBeanWeight.value?.let {
            val profileIndex = r1RawBeanWeightAdapter.getPosition(codeToName[it])
            binding!!.secondSpinner.setSelection(profileIndex)
          }
        }
        DeviceModel.R2 -> {
          viewModel.profiles.value = resources.getStringArray(R.array.SIMPLE_LOWER_RANGE_C)
            .map { CreateProfileActivityViewModel.ProfileOption(it, DeviceModel.R2.name) }
          binding!!.secondSpinner.adapter = r2RawBeanWeightAdapter
          viewModel.rawBeanWeight.value?.let {
            val profileIndex = r2RawBeanWeightAdapter.getPosition(codeToName[it])
            binding!!.secondSpinner.setSelection(profileIndex)
          }
        }
        DeviceModel.R3 -> TODO()
        DeviceModel.OTHER -> TODO()
        null -> {

        }
      }
    }
    viewModel.selectedProfile.observe(viewLifecycleOwner) { profile ->
      profile.name
    }

    // A null type throws at the !!. Example: choosing the Medium label posts Medium here; the
    // observer disables the radios, checks thirdRadio and posts RoastDegree.Medium.
    viewModel.createProfileType.observe(viewLifecycleOwner) { profileType ->
      selectProfileType(profileType!!)
      when (profileType) {
        CreateProfileType.Light -> {
          viewModel.roastDegree.postValue(RoastDegree.Light)
        }
        CreateProfileType.Medium -> {
          viewModel.roastDegree.postValue(RoastDegree.Medium)
        }
        CreateProfileType.Dark -> {
          viewModel.roastDegree.postValue(RoastDegree.Dark)
        }
        CreateProfileType.Init -> TODO()
        CreateProfileType.Blank -> {

          viewModel.roastDegree.postValue(null)
        }
      }
    }


    viewModel.roastDegree.observe(viewLifecycleOwner) { roast ->
      roast?.name?.let {
        
      }
    }

    viewModel.rawBeanWeight.observe(viewLifecycleOwner) { profile ->
    }

    // Takes the first profile option whose name contains the selected label. It then sets the
    // option's deviceModel to that label and appends the position when the position is past 0; at
    // position 0 the name also becomes the label. Example: label L at position 2 gives deviceModel
    // L2, and rawBeanWeight then gets nameToCode[L2], which is null unless L2 is a
    // SIMPLE_LOWER_RANGE label.
    binding!!.secondSpinner.onItemSelectedListener =
      object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

        override fun onItemSelected(
          parent: AdapterView<*>?,
          view: View?,
          position: Int,
          id: Long
        ) {
          if (position == AdapterView.INVALID_POSITION) {
            return
          }
          if (parent == null) {
            return
          }
          // Nothing can match until the device model observer has filled profiles.
          if (viewModel.profiles.value == null || viewModel.profiles.value!!.isEmpty()) {
            return
          }
          val selectedProfile = (viewModel.profiles.value!!.find { profile ->
            val selectedItem = parent.selectedItem as? String
            selectedItem?.let { s ->
              profile.name.contains(s)
            }
              ?: false
          })?.copy()?.apply {
            deviceModel = binding!!.secondSpinner.selectedItem.toString()
            if (position > 0) {
              deviceModel = "${deviceModel}${position}"
            }
            if (position == 0) {
              name = deviceModel
            }
            setNameAndDeviceModel(name, deviceModel)
          }
          // rawBeanWeight is set directly so the current value changes at once, while
          // selectedProfile is posted to the main thread.
          selectedProfile?.let {
            viewModel.rawBeanWeight.value = nameToCode[it.deviceModel]
            viewModel.selectedProfile.postValue(it)
          }
        }
      }
    // Posts only the new type; locking the radios and setting roastDegree happen in the
    // createProfileType observer.
    binding!!.firstSpinner.onItemSelectedListener =
      object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(
          parent: AdapterView<*>?,
          view: View?,
          position: Int,
          id: Long
        ) {
          // The hint entry has no type, so selecting it leaves createProfileType as it was.
          nameToType[parent!!.selectedItem.toString()]?.let { viewModel.createProfileType.postValue(it) }
        }
      }
    // With a stored type, the radios are reset to the Init state, all unchecked and disabled. This
    // runs after the restore above, so it overrides any check set there until the
    // createProfileType observer delivers the stored value again when the view starts.
    if (viewModel.createProfileType.value != null) selectProfileType(CreateProfileType.Init)
  }

  /**
   * For Light, Medium, Dark and Init, the group listener is detached before the checks change, so
   * setting isChecked posts nothing back. Blank clears the checks first and only then attaches
   * radioListener. The radio mapping is secondRadio for Light, thirdRadio for Medium and
   * firstRadio for Dark, the same as in RoastDegreeCheckedListener.
   */
  fun selectProfileType(roastDegree: CreateProfileType) {
    when (roastDegree) {
      CreateProfileType.Light -> {
        binding!!.radioGroup.setOnCheckedChangeListener(null)
        binding!!.secondRadio.isEnabled = false
        binding!!.thirdRadio.isEnabled = false
        binding!!.firstRadio.isEnabled = false
        binding!!.secondRadio.isChecked = true
        binding!!.thirdRadio.isChecked = false
        binding!!.firstRadio.isChecked = false
      }
      CreateProfileType.Medium -> {
        binding!!.radioGroup.setOnCheckedChangeListener(null)
        binding!!.secondRadio.isEnabled = false
        binding!!.thirdRadio.isEnabled = false
        binding!!.firstRadio.isEnabled = false
        binding!!.secondRadio.isChecked = false
        binding!!.thirdRadio.isChecked = true
        binding!!.firstRadio.isChecked = false
      }
      CreateProfileType.Dark -> {

        binding!!.radioGroup.setOnCheckedChangeListener(null)
        binding!!.secondRadio.isEnabled = false
        binding!!.thirdRadio.isEnabled = false
        binding!!.firstRadio.isEnabled = false
        binding!!.secondRadio.isChecked = false
        binding!!.thirdRadio.isChecked = false
        binding!!.firstRadio.isChecked = true
      }
      CreateProfileType.Blank -> {
        binding!!.secondRadio.isChecked = false
        binding!!.thirdRadio.isChecked = false
        binding!!.firstRadio.isChecked = false
        binding!!.secondRadio.isEnabled = true
        binding!!.thirdRadio.isEnabled = true
        binding!!.firstRadio.isEnabled = true
        binding!!.radioGroup.setOnCheckedChangeListener(radioListener)
      }
      CreateProfileType.Init -> {
        binding!!.radioGroup.setOnCheckedChangeListener(null)
        binding!!.secondRadio.isEnabled = false
        binding!!.thirdRadio.isEnabled = false
        binding!!.firstRadio.isEnabled = false
        binding!!.secondRadio.isChecked = false
        binding!!.thirdRadio.isChecked = false
        binding!!.firstRadio.isChecked = false
      }
    }
  }

  /**
   * Turns a user's radio check into a posted roastDegree. Any id other than the three radios
   * throws, including the -1 that RadioGroup reports when its check is cleared.
   */
  class RoastDegreeCheckedListener(val f: FragCreateProfileSelectProfileSimple) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
      val roastDegree =
        when (checkedId) {
          R.id.secondRadio -> RoastDegree.Light
          R.id.thirdRadio -> RoastDegree.Medium
          R.id.firstRadio -> RoastDegree.Dark
          else -> throw RuntimeException("can not find radio button - $checkedId")
        }
      roastDegree.let {
        f.viewModel.roastDegree.postValue(it)
      }
    }
  }

  /**
   * Built once with the fragment and reused each time Blank attaches it to the group.
   */
  val radioListener = RoastDegreeCheckedListener(this)

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
