/*
 * Builds and runs a sign-up form screen. onCreateView inflates the layout, checks that each
 * required child view exists, wraps the views in a PhoneFormBinding and gets a SignUpViewModel.
 * onViewCreated then wires listeners, text watchers and LiveData observers. Input from the
 * watchers, spinner, checkbox and country picker goes into the view model. The view model's values
 * come back to set field errors, text colour, the submit button's enabled state, progress bar
 * visibility and the result dialog. The binding only exists between onCreateView and
 * onDestroyView, and mViewModel must be assigned in onCreateView before onViewCreated reads it.
 */
package com.norlabex.mars.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.Annotation
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.norlabex.mars.ClickDispatcher
import com.norlabex.mars.ClickHandler
import com.norlabex.mars.Common
import com.norlabex.mars.MultiClickListener
import com.norlabex.mars.R
import com.norlabex.mars.adapters.ColoredSpinnerAdapter
import com.norlabex.mars.beans.Event
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.viewmodel.SignUpViewModel
import app.databinding.PhoneFormBinding
import app.response.ErrorMessages
import app.response.ResponseEvent
import signup.SignUpCallbacks
import java.util.Calendar

class FragUserSignUp : Fragment() {

    companion object {
        /**
         * Used as the fragment manager tag for both the success dialog and the error dialog shown
         * from sign-up results.
         */
        private const val TAG = "f_usersignup"
        const val DEFAULT_POSITION = 0
    }

    /**
     * Set in onCreateView only after every required view is found, and cleared in onDestroyView so
     * the fragment does not hold on to a destroyed view hierarchy.
     */
    var _binding: PhoneFormBinding? = null

    /**
     * The !! throws NullPointerException if this is read before onCreateView assigns _binding or
     * after onDestroyView clears it.
     */
    val binding: PhoneFormBinding
        get() = _binding!!

    /**
     * Created once when the fragment object is constructed, so it holds that moment's date and
     * time.
     */
    val calendar: Calendar = Calendar.getInstance()

    /**
     * Reading this before onCreateView reaches its assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: SignUpViewModel
    val viewModel: SignUpViewModel
        get() = mViewModel

    /**
     * Resolved on first use rather than at construction, since findNavController needs the
     * fragment to sit in a navigation host; later reads return the same controller.
     */
    val navController: NavController by lazy { findNavController() }

    /**
     * Parses an HTML string resource into styled text and puts it after the field's current hint;
     * calling this twice on one field would add the marker twice.
     */
    private fun appendRequiredHint(text: EditText) {
        val spannedHitText = Html.fromHtml(requireContext().getString(2131952381))

        // TextUtils.concat keeps the spans of both parts, so the HTML styling survives, where
        // string concatenation would flatten it to plain text.
        text.hint = TextUtils.concat(text.hint, spannedHitText)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        val view = inflater.inflate(2131493061, container, false)

        // 依次查找布局中的必需控件，缺失时在下方抛出异常
        var id = 2131296508
        // id is updated before each lookup, so when a lookup fails it still holds the failing ID.
        // return@run leaves the block at the first missing view and falls through to the throw;
        // only a complete set reaches the return inside, which returns from onCreateView itself.
        run {
            // Some views, like this one, are only checked for presence and are not passed to the
            // binding.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@run
            id = 2131296524
            val submitButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131296693
            val countryPicker = ViewBindings.findChildViewById<CountryCodePicker>(view, id) ?: return@run
            id = 2131296705
            val agreeCheckBox = ViewBindings.findChildViewById<CheckBox>(view, id) ?: return@run
            id = 2131296987
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
            id = 2131297008
            val labelView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131297009
            val inputEmail = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131297010
            val genderSpinner = ViewBindings.findChildViewById<Spinner>(view, id) ?: return@run
            id = 2131297006
            val phoneLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = 2131297007
            val nameLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = 2131297011
            val inputNickname = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131297012
            val inputPassword = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131297014
            val inputPhone = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131297016
            val inputReenterPassword = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131297017
            if (ViewBindings.findChildViewById<TextInputLayout>(view, id) == null) return@run
            id = 2131297055
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@run
            id = 2131297063
            val errorView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131297406
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = 2131297501
            if (ViewBindings.findChildViewById<ScrollView>(view, id) == null) return@run
            id = 2131297906
            val tvServiceTerms = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run

            // The arguments are positional, so the binding's fields take these views in exactly
            // this order. Casting the root throws ClassCastException if the layout's root is
            // another type.
            _binding = PhoneFormBinding(
                view as ConstraintLayout, submitButton, countryPicker, agreeCheckBox,
                labelView, inputEmail, genderSpinner, phoneLayout, nameLayout,
                inputNickname, inputPassword, inputPhone, inputReenterPassword, errorView, progressBar,
                tvServiceTerms
            )

            val factory = SignUpViewModel.SignUpViewModelFactory(requireActivity().application)
            // The delegate is local, but viewModels scopes the instance to this fragment. If the
            // view is created again on the same fragment, the same SignUpViewModel comes back, and
            // the factory is used only when none exists yet.
            val userSignUpViewModel: SignUpViewModel by viewModels { factory }
            mViewModel = userSignUpViewModel

            return binding.root
        }
        // Reached only when a lookup returned null; getResourceName turns the stored ID into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers below are tied to viewLifecycleOwner, so they stop getting updates once the
        // view lifecycle is destroyed and do not reach the cleared binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.phoneLayout.requestLayout()
        binding.nameLayout.requestLayout()
        binding.confirmInput.requestLayout()

        binding.errorView.setOnClickListener(ClickHandler(this, 7))

        binding.footerView.apply {
            val underlineText = getString(R.string.variant_enable_biometrics)
            val spannableString = SpannableString(underlineText)
            // The span covers the whole string, from 0 to its length.
            spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
            text = spannableString
        }
        binding.footerView.setOnClickListener(ClickDispatcher(this, 8))

        val context = requireContext()
        // The spinner's entries come from a string array resource, handed to the adapter as a
        // List.
        val adapter = ColoredSpinnerAdapter(context, resources.getStringArray(R.array.gender_options).toList())
        binding.genderSpinner.adapter = adapter
        // 构建协议文本，为带 action 注解的部分设置可点击样式
        val spanned = getText(R.string.agreement_statement) as SpannedString
        val annotations = spanned.getSpans(0, spanned.length, Annotation::class.java)
        val builder = SpannableString(spanned)

        // Only annotations with the key "action" get a span; any other key is ignored. Each match
        // gets its own SignUpCallbacks span, in teal, backed by a navigation handler for this
        // fragment.
        annotations.forEach { annotation ->
            when (annotation.key) {
                "action" -> {
                    val action = annotation.value
                    val clickableSpan =
                        SignUpCallbacks(resources.getColor(R.color.teal_200, null), SignUpNavigationHandler(this))
                    // The offsets are read from the original text; they still fit the copy because
                    // SpannableString copies the same characters.
                    val start = spanned.getSpanStart(annotation)
                    val end = spanned.getSpanEnd(annotation)
                    builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                }
            }
        }

        binding.agreeCheckBox.text = builder
        // 设置 TextView 以启用链接
        binding.agreeCheckBox.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the coloured background LinkMovementMethod would draw
        // behind a pressed link.
        binding.agreeCheckBox.highlightColor = Color.TRANSPARENT

        val rfc3066Tag = getString(R.string.app_rfc3066_tag)
        // Exact string match on the app's tag resource. Any tag not listed, such as "pt_BR", or
        // the same code with a hyphen, such as "zh-CN", falls back to ENGLISH.
        val language = when (rfc3066Tag) {
            "id_ID" -> CountryCodePicker.Language.INDONESIA
            "zh_CN" -> CountryCodePicker.Language.CHINESE_SIMPLIFIED
            "zh_TW" -> CountryCodePicker.Language.CHINESE_TRADITIONAL
            "ja_JP" -> CountryCodePicker.Language.JAPANESE
            "ko_KR" -> CountryCodePicker.Language.KOREAN
            "vi_VN" -> CountryCodePicker.Language.VIETNAMESE
            "th_TH" -> CountryCodePicker.Language.THAI
            "de_DE" -> CountryCodePicker.Language.GERMAN
            "it_IT" -> CountryCodePicker.Language.ITALIAN
            "fr_FR" -> CountryCodePicker.Language.FRENCH
            "es_ES" -> CountryCodePicker.Language.SPANISH
            else -> CountryCodePicker.Language.ENGLISH
        }

        binding.countryPicker.changeDefaultLanguage(language)

        // 注册手机号码输入框
        binding.countryPicker.registerCarrierNumberEditText(binding.passwordInput)
        // 获取完整带+号的手机号码
        val fullNumberWithPlus = binding.countryPicker.fullNumberWithPlus

        // 获取选中的国家代码名字
        val selectedCountryCode: String = binding.countryPicker.selectedCountryNameCode

        // The region is sent to the view model once, with the picker's current selection; later
        // changes arrive through the listener registered at the end of this method.
        mViewModel.setRegion(selectedCountryCode)

        // The marker is appended to the existing hint. This runs once per created view, because
        // each view is newly inflated with its own hint.
        // The binding's fields take the views in constructor order: phoneInput holds the email
        // field, emailInput the password, passwordInput the phone and confirmInput the re-entry.
        appendRequiredHint(binding.nicknameInput)
        appendRequiredHint(binding.phoneInput)
        appendRequiredHint(binding.emailInput)
        appendRequiredHint(binding.confirmInput)

        // Submit, the text watchers, the spinner, the birth-date label and the agreement checkbox
        // all report to handlers that take this fragment, so their results reach the view model
        // through it.
        binding.submitButton.setOnClickListener(MultiClickListener(this, 5))

        binding.nicknameInput.addTextChangedListener(NicknameTextWatcher(this))
        binding.phoneInput.addTextChangedListener(EmailTextWatcher(this))
        binding.emailInput.addTextChangedListener(PasswordTextWatcher(this))
        binding.confirmInput.addTextChangedListener(ConfirmPasswordWatcher(this))
        // Per the field mapping above, each watcher sits on the field that holds its kind of
        // input; the phone watcher shares passwordInput with the country picker registered
        // earlier.
        binding.passwordInput.addTextChangedListener(PhoneNumberWatcher(this))

        binding.genderSpinner.onItemSelectedListener = RoleSpinnerListener(this)

        val simpleClickHandler = BirthDateSetListener(this)
        binding.labelView.setOnClickListener (
            androidx.navigation.ui.c(1, this, simpleClickHandler)
        )

        binding.agreeCheckBox.setOnCheckedChangeListener(ViewCheckedChangeListener(this, 2))

        // true clears the phone layout's error and false sets the captcha message. null leaves
        // whatever error is shown, including one written by the sign-up result observer for codes
        // 3 and 5.
        mViewModel.isTokenValid.observe(viewLifecycleOwner) {
            val token = it
            when (token) {
                true -> binding.phoneLayout.error = null
                false -> binding.phoneLayout.error = getString(R.string.error_captcha)
                null -> {}
            }
        }

        // A match turns the re-entry text green and a mismatch turns it blue; null keeps the
        // current colour.
        mViewModel.isPasswordConfirmed.observe(viewLifecycleOwner) {
            val isPasswordConfirmed = it
            when (isPasswordConfirmed) {
                true -> {
                    val color = resources.getColor(R.color.green_500, null)
                    binding.confirmInput.setTextColor(color)
                }
                false -> {
                    val color = resources.getColor(R.color.blue_500, null)
                    binding.confirmInput.setTextColor(color)
                }
                null -> {}
            }
        }

        mViewModel.isFinished.observe(viewLifecycleOwner) {
            val shouldBeEnabled = it
            val isNicknameFilled = mViewModel.isNicknameFilled.value.toString()
            val isTokenValid = mViewModel.isTokenValid.value.toString()
            val isPasswordLengthValid = mViewModel.isPasswordLengthValid.value.toString()
            val isPasswordConfirmed = mViewModel.isPasswordConfirmed.value.toString()
            val isAgreementChecked = mViewModel.isAgreementChecked.value.toString()
            // The button's enabled state follows the isFinished value alone.
            binding.submitButton.isEnabled = shouldBeEnabled!!
        }

        // 监听注册完成状态
        mViewModel.isSignUpDone.observe(viewLifecycleOwner) {
            val isSignUpDone = it
            // true shows the progress bar and false hides it.
            if (isSignUpDone!!) {
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
            }
        }

        // 监听注册结果
        mViewModel.signUpResult.observe(viewLifecycleOwner) {
            val event = it as Event<ResponseEvent?>
            // When getContentIfNotHandled returns null, everything below is skipped and no dialog
            // or error appears.
            val responseEvent = event.getContentIfNotHandled()

            responseEvent?.let {
                val contentIfNotHandled = it as ResponseEvent
                // Code 0 means success: a dialog opens, and its resultProvider navigates with the
                // simpleinfo_to_login action when the dialog invokes it.
                if (contentIfNotHandled.code == 0) {
                    val title = getString(R.string.congratulation)
                    val content = getString(R.string.finish_signup)
                    val dialog = SimpleInfoDialogFragment(title, content)
                    dialog.resultProvider = {
                        val nextSired = R.id.simpleinfo_to_login
                        navController.navigate(nextSired)
                    }
                    dialog.show(childFragmentManager, TAG)

                } else when (val errorCode = contentIfNotHandled.code) {

                    // 这两种错误码直接显示在输入框上
                    3, 5 -> {
                        // The message goes on phoneLayout, the same place the token observer
                        // writes, so a later true from isTokenValid clears it.
                        val errorMessage = ErrorMessages.apiErrorMessage(errorCode, requireContext())
                        binding.phoneLayout.error = errorMessage
                    }

                    else -> {
                        // 显示错误消息
                        val errorTitle = getString(R.string.fatal_error)
                        val errorContent = ErrorMessages.apiErrorMessage(errorCode, requireContext())
                        SimpleInfoDialogFragment(errorTitle, errorContent).show(childFragmentManager, TAG)
                    }
                }
            }
        }

        // Registered last, after setRegion has already received the picker's initial selection.
        binding.countryPicker.setOnCountryChangeListener(CountryPickerCallback(this))
    }
}
