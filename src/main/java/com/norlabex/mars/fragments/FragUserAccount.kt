/*
 * Shows and edits the signed-in user's profile through a data-bound layout backed by
 * AccountFormViewModel. onCreateView inflates the binding and gets the view model. onViewCreated
 * then looks up the views, sets up the country picker and gender spinner, and wires the observers.
 * A non-null user fills userInfo and the display LiveData and chooses the member or VIP layout,
 * while a null user leads to the login screen. userInfo pushes gender, birth date text and region
 * back into the form, and the picker, phone and spinner listeners write edits back into userInfo
 * and the view model's flags. onClick opens dialogs or saves userInfo through UserRepository, and
 * the saving and userInfoResult observers block touches during the save and then report the
 * outcome in a dialog.
 */
package com.norlabex.mars.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.adapters.ColoredSpinnerAdapter
import com.norlabex.mars.beans.auth.Gender
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.fragments.dialog.DeleteAccountDialog
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.fragments.dialog.TokenShareDialog
import com.norlabex.mars.repository.roast.ResultCallback
import com.norlabex.mars.repository.roast.UserRepository
import com.norlabex.mars.viewmodel.AccountFormViewModel
import com.norlabex.mars.viewmodel.UserSaveCallback
import app.databinding.RegistrationBinding
import app.benefits.RegisterRequest
import app.response.ErrorMessages
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * One onClick handles several views by matching the view id. The lateinit view fields are assigned
 * in onAttach and onViewCreated, so reading them any earlier throws
 * UninitializedPropertyAccessException.
 */
class FragUserAccount : Fragment(), View.OnClickListener {
    lateinit var mViewModel: AccountFormViewModel
    lateinit var mDataBinding: RegistrationBinding
    lateinit var mContext: Context
    lateinit var btnUserSubscribe: Button
    lateinit var edBirth: EditText
    lateinit var ccpRegion: CountryCodePicker
    lateinit var edPhone: EditText
    lateinit var btnChangePwd: Button
    lateinit var tvDeleteAccount: TextView
    lateinit var tierArrays: Array<String>
    lateinit var genderArrays: Array<String>
    val utcCalendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Keeps the soft keyboard hidden for the host window. The saving observer calls this after
     * every emission. With no activity attached, the safe calls make it do nothing.
     */
    fun adjustInputMode() {
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    // Switches between the read-only account view and the editable form
    fun setEditMode(editMode: Boolean) {
        // The two branches mirror each other: edit mode hides the summary texts, the account_info
        // block, the status and the login/signup buttons, and shows the inputs, the country picker
        // and the reset button. A view added to one branch needs its opposite setting in the
        // other. account_info is found with a nullable lookup, so a layout without it is skipped.
        if (editMode) {
            mDataBinding.apply {
                helperText.visibility = View.GONE
                hintText.visibility = View.GONE
                titleText.visibility = View.GONE
                root.findViewById<View>(R.id.account_info)?.visibility = View.GONE
                emailInput.visibility = View.VISIBLE
                genderSpinner.visibility = View.VISIBLE
                genderSpinner.visibility = View.VISIBLE
                nameInput.visibility = View.VISIBLE
                phoneInput.visibility = View.VISIBLE
                formLayout.visibility = View.VISIBLE
                loginButton.visibility = View.GONE
                signupButton.visibility = View.GONE
                resetButton.visibility = View.VISIBLE

                val deviceManufacturer = Common.deviceModels
                statusText.visibility = View.GONE
                ccpRegion.visibility = View.VISIBLE
            }
        } else {
            mDataBinding.apply {
                emailInput.visibility = View.GONE
                genderSpinner.visibility = View.GONE
                genderSpinner.visibility = View.GONE
                nameInput.visibility = View.GONE
                phoneInput.visibility = View.GONE
                formLayout.visibility = View.GONE
                helperText.visibility = View.VISIBLE
                hintText.visibility = View.VISIBLE
                titleText.visibility = View.VISIBLE
                statusText.visibility = View.VISIBLE
                root.findViewById<View>(R.id.account_info)?.visibility = View.VISIBLE
                ccpRegion.visibility = View.GONE
                loginButton.visibility = View.VISIBLE
                signupButton.visibility = View.VISIBLE
                resetButton.visibility = View.GONE
            }
        }
    }

    /**
     * The context is kept for building the spinner adapter later. onAttach runs before
     * onCreateView, so mContext is set by the time onViewCreated uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself. The
        // binding needs a lifecycle owner for its LiveData expressions to refresh.
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.frag_user_account, container, false)
        mDataBinding.lifecycleOwner = this
        val factory = AccountFormViewModel.AccountFormViewModelFactory(requireActivity().application)
        // The viewModels delegate is scoped to this fragment. A recreated view therefore gets the
        // same AccountFormViewModel instance from the fragment's store, and the factory is only
        // used when that instance is first built.
        val accountViewModel: AccountFormViewModel by viewModels { factory }
        mViewModel = accountViewModel
        mDataBinding.viewModel = mViewModel
        return mDataBinding.root
    }

    /**
     * The up arrow finishes the host activity instead of popping the back stack. It is only
     * delivered because setHasOptionsMenu(true) is called in onViewCreated.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            requireActivity().finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHasOptionsMenu(true)

        // Back also finishes the activity. Because the callback is bound to viewLifecycleOwner, it
        // is removed when this view is destroyed.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) {
                requireActivity().finish()
            }

        val userAvatarIv = view.findViewById<ImageView>(R.id.user_avatar_iv)
        val userTitleTv = view.findViewById<TextView>(R.id.user_title_tv)
        val userInfoTv = view.findViewById<TextView>(R.id.user_info_tv)
        val hintTextTv = view.findViewById<TextView>(R.id.hint_text_tv)
        val linkTextTv = view.findViewById<TextView>(R.id.link_text_tv)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
        btnUserSubscribe = view.findViewById(R.id.btn_user_subscribe)
        btnChangePwd = view.findViewById(R.id.btn_change_password)
        val emailTv = view.findViewById<EditText>(R.id.email_tv)
        edBirth = view.findViewById(R.id.birthday_ed)
        edPhone = view.findViewById(R.id.phone_number_ed)
        ccpRegion = view.findViewById(R.id.country_picker)
        // Linking the phone field lets the picker judge the typed number, which isValidFullNumber
        // and the validity listener below both depend on.
        ccpRegion.registerCarrierNumberEditText(edPhone)
        // The picker language follows the R.string.locale resource. Any value not listed, for
        // example "pt_BR", falls through to ENGLISH.
        when (getString(R.string.locale)) {
            "zh_TW" -> mDataBinding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_TRADITIONAL)
            "zh_CN" -> mDataBinding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_SIMPLIFIED)
            "ja_JP" -> mDataBinding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.JAPANESE)
            "ko_KR" -> mDataBinding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.KOREAN)
            "de_DE" -> mDataBinding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.GERMAN)
            "vi_VN" -> mDataBinding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.VIETNAMESE)
            "id_ID" -> mDataBinding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.INDONESIA)
            "it_IT" -> mDataBinding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.ITALIAN)
            "es_ES" -> mDataBinding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.SPANISH)
            "fr_FR" -> mDataBinding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.FRENCH)
            else -> mDataBinding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH)
        }
        tvDeleteAccount = view.findViewById(R.id.tv_delete_account)


        tierArrays = resources.getStringArray(R.array.tear_labels)
        // The spinner positions follow this array's order. The userInfo observer finds the
        // selection by matching these labels against the text of each Gender's strResource, so the
        // two must match exactly.
        genderArrays = resources.getStringArray(R.array.genders)
        val colorArray = genderArrays.toList()

        val colorSpinnerAdapter = ColoredSpinnerAdapter(mContext, colorArray)
        colorSpinnerAdapter.hintColor = resources.getColor(R.color.hint_color, null)
        mDataBinding.genderSpinner.adapter = colorSpinnerAdapter


        btnChangePwd.setOnClickListener(this)
        tvDeleteAccount.setOnClickListener(this)
        mDataBinding.signupButton.setOnClickListener(this)
        mDataBinding.resetButton.setOnClickListener(this)
        // A non-null user is copied into a RegisterRequest, and a null genderCode becomes
        // Gender.X. Assigning userInfo.value then triggers the userInfo observer below, which
        // refreshes the form widgets.
        mViewModel.user.observe(viewLifecycleOwner) { userEntity ->
            if (userEntity != null) {
                mViewModel.vipExpiryDate = userEntity.vipExpiryDate
                Gson().toJson(userEntity)
                val registerRequest = RegisterRequest().apply {
                    nickname = userEntity.nickName
                    email = userEntity.userId
                    gender = userEntity.genderCode?.let { Gender.getGender(it) } ?: Gender.X
                    birthDate = userEntity.birthDate
                    regionCode = userEntity.regionCode
                    areaCode = userEntity.phoneIsoCode
                    phoneNumber = userEntity.phoneNumber
                }
                Gson().toJson(userEntity)
                mViewModel.userInfo.value = registerRequest
                // phoneEmpty reads "the phone is empty or valid": a user stored without a number
                // (null or "") may save; nothing here sets it back to false.
                if (mViewModel.userInfo.value?.phoneNumber.isNullOrEmpty()) {
                    mViewModel.phoneEmpty = true
                }


                // errorMessage holds the gender label, with a null code read as "X". toastMessage
                // holds the formatted birth date, or the empty string resource when there is none.
                mViewModel.errorMessage.value = resources.getString(
                    Gender.getGender(userEntity.genderCode ?: "X").strResource
                )
                mViewModel.toastMessage.value =
                    userEntity.birthDate?.let { Common.dateFormat.format(it) }
                        ?: getString(R.string.empty)
                // The first available locale whose country equals regionCode supplies the name,
                // shown in the device's default language; for example, "JP" gives that locale's
                // display country. An unknown or null code leaves the text empty.
                var countryName = ""
                userEntity.regionCode?.let {
                    for (locale in Locale.getAvailableLocales()) {
                        if (locale.country == it) {
                            countryName = locale.displayCountry
                            break
                        }
                    }
                }
                mViewModel.statusText.value = countryName
                // With a stored number, the text is code and number joined by a space. For
                // example, phoneCode "81" with number "9012345678" shows "81 9012345678".
                if (userEntity.phoneNumber.isNullOrEmpty()) {
                    mViewModel.phoneError.value = getString(R.string.empty)
                } else {
                    userEntity.let {
                        val format = "%s %s"
                        mViewModel.phoneError.value =
                            String.format(format, it.phoneCode, it.phoneNumber)
                    }
                }
                // A missing group is treated as ROLE_LV0 before any membership checks.
                val groups = userEntity.group ?: Groups.ROLE_LV0
                val deviceModels = Common.deviceModels
                // Normal members see an experience counter. Above 3000 points the count label is
                // hidden and the footer reads "MAX". Otherwise, for example at 1200 points, the
                // label shows "1200" and the footer shows "/" plus getNextLevelDenominator(1200).
                // The progress bar uses that same denominator as its max, with the experience as
                // its progress.
                if (Groups.isNormalMember(groups)) {
                    mDataBinding.apply {
                        linkText.isVisible = true
                        linkText.text = getText(groups.member)
                        counterText.isGone = true
                        labelText.text =
                            "%d".format(userEntity.experiences)
                        if (userEntity.experiences > 3000) {
                            labelText.isGone = true
                            footerText.text = "MAX"
                        } else {
                            labelText.isVisible = true
                            footerText.text =
                                "/%d".format(Groups.getNextLevelDenominator(userEntity.experiences))
                        }
                        val getNextLevelDenominator =
                            Groups.getNextLevelDenominator(userEntity.experiences)
                        root.findViewById<ProgressBar>(R.id.exp_progress)?.apply {
                            max = getNextLevelDenominator
                            progress = userEntity.experiences
                        }
                    }
                }
                // VIP members get the member label in counterText instead of linkText, and the
                // experience block is hidden.
                if (Groups.isVipMember(groups)) {
                    mDataBinding.linkText.isGone = true
                    mDataBinding.counterText.text = getText(groups.member)
                    mDataBinding.counterText.isVisible = true
                    mDataBinding.root.findViewById<View>(R.id.exp_layout)?.isGone = true
                }
                // The subscribe button's listener is replaced on every user emission. A group that
                // is neither VIP nor normal leaves the button's text and listener as they were.
                if (Groups.isVipMember(groups)) {
                    mDataBinding.avatarImage.setImageResource(R.drawable.avatar_vip)
                    btnUserSubscribe.text = getString(R.string.renetal)
                    btnUserSubscribe.setOnClickListener(
                        VipSubscribeClickListener(
                            this,
                            userEntity
                        )
                    )
                } else if (Groups.isNormalMember(groups)) {
                    mDataBinding.avatarImage.setImageResource(R.drawable.avatar_novip)
                    btnUserSubscribe.text = getString(R.string.subscribe)
                    btnUserSubscribe.setOnClickListener(FragmentClickHandler(this, 0))
                }
            } else {
                //navigate login
                val controller = findNavController()
                // Navigation only happens if the current destination defines to_login. This keeps
                // navigate from throwing when the controller is already elsewhere, and stops
                // repeated null emissions from navigating twice.
                val action: NavDirections = ActionOnlyNavDirections(R.id.to_login)
                if (controller.currentDestination?.getAction(action.actionId) != null) {
                    controller.navigate(action)
                }
            }
        }

        mViewModel.userInfo.observe(viewLifecycleOwner) {
            // The spinner selection is found by the displayed label text, not by any gender code.
            val index = genderArrays.indexOf(resources.getString(it.gender.strResource))
            mDataBinding.genderSpinner.setSelection(index)

            val birthDate = it.birthDate
            if (birthDate != null) {
                // nameInput shows the formatted birth date, or the R.string.name text when no date
                // is set.
                mDataBinding.nameInput.setText(Common.dateFormat.format(birthDate))
            } else {
                mDataBinding.nameInput.setText(getString(R.string.name))
            }
            val regionCode = it.regionCode
            // A null region leaves the picker on whatever country it already shows.
            if (regionCode != null) {
                mDataBinding.countryPicker.setCountryForNameCode(regionCode)
            }
        }
        mDataBinding.genderSpinner.onItemSelectedListener = GenderSelectListener(this)

        // One BirthDatePickerListener is shared, so focusing and tapping the birth date field both
        // go through the same picker callback.
        val birthDatePickerListener = BirthDatePickerListener(this)
        edBirth.setOnFocusChangeListener(BirthDateFocusListener(this, birthDatePickerListener))
        edBirth.setOnClickListener(BirthDateClickListener(this, birthDatePickerListener))

        // The region is written into the existing userInfo object, not by assigning a new value.
        // userInfo observers are therefore not re-run by a picker change.
        ccpRegion.setOnCountryChangeListener {
            mViewModel.userInfo.value?.regionCode = ccpRegion.selectedCountryNameCode
        }

        // A valid number may be saved (phoneEmpty, see updateSubmitEnabled); the phone text is
        // always reset from the stored user's code and number.
        // The validity listener fires only when validity changes, so every edit re-reads it.
        edPhone.doAfterTextChanged {
            // For example, a partly typed number gives false, while an empty field or a complete
            // valid number gives true. updateSubmitEnabled then rechecks the submit state from
            // that flag.
            mViewModel.phoneEmpty = it.isNullOrEmpty() || ccpRegion.isValidFullNumber
            mViewModel.updateSubmitEnabled()
        }
        // When validity flips, this sets phoneEmpty directly and rebuilds phoneError from the
        // stored user's code and number, not from the typed text. It does not call
        // updateSubmitEnabled itself.
        ccpRegion.setPhoneNumberValidityChangeListener { isValidNumber ->
            mViewModel.phoneEmpty = isValidNumber
            mViewModel.phoneError.value = String.format(
                "%s %s",
                mViewModel.user.value?.phoneCode, mViewModel.user.value?.phoneNumber
            )
        }

        // While saving is true, the upload progress shows and the window ignores touches; false
        // restores both. A null value changes neither, but the keyboard is hidden in every case.
        mViewModel.saving.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading != null) {
                if (isLoading) {
                    mDataBinding.uploadProgress.visibility = View.VISIBLE
                    activity?.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                } else {
                    mDataBinding.uploadProgress.visibility = View.GONE
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }
            adjustInputMode()
        }

        mViewModel.userInfoResult.observe(viewLifecycleOwner) {
            // A dialog is shown only when getContentIfNotHandled returns non-null content.
            val apiResponse = it.getContentIfNotHandled()
            if (apiResponse != null) {
                // Status 1 counts as success. Any other status takes the first sandboxErrorList
                // entry's errorCode, converts it with toInt and maps it through ErrorMessages.
                // With no entry or no code, the generic error message is used.
                if (apiResponse.status == 1) {
                    SimpleInfoDialogFragment(
                        getString(R.string.success_title),
                        getString(R.string.success_message),
                        getString(R.string.i_have_understand)
                    ).show(childFragmentManager, "frag_user_account")
                } else {
                    SimpleInfoDialogFragment(
                        getString(R.string.failed_title),
                        apiResponse.sandboxErrorList.getOrNull(0)?.errorCode?.let {
                            ErrorMessages.apiErrorMessage(it.toInt(), requireContext())
                        } ?: getString(R.string.error_message),
                        getString(R.string.i_have_understand)
                    ).show(childFragmentManager, "frag_user_account")
                }
            }
        }
    }

    /**
     * Every dialog opened here uses the tag "frag_user_account" on childFragmentManager.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_change_password -> {
                TokenShareDialog().show(childFragmentManager, "frag_user_account")
            }
            R.id.tv_delete_account -> {
                DeleteAccountDialog().show(childFragmentManager, "frag_user_account")
            }
            R.id.edit_button -> {
                val gson = Gson()
                gson.toJson(mViewModel.user.value)
                setEditMode(true)
            }
            // The current userInfo is sent with updateUser and enqueued, so the response arrives
            // later through ResultCallback wrapping a UserSaveCallback built with the view model
            // and its gson. setEditMode(false) runs right away without waiting for that response.
            // A null userInfo sends nothing but still leaves edit mode.
            R.id.reset_button -> {
                val gson = mViewModel.gson
                gson.toJson(mViewModel.userInfo.value)
                mViewModel.userInfo.value?.let { request ->
                    val sandboxCallback = UserSaveCallback(mViewModel, gson)
                    UserRepository.userApi.updateUser(request)
                        .enqueue(ResultCallback(sandboxCallback))
                }
                setEditMode(false)
            }
        }
    }
}
