/*
 * Holds the state of the account edit screen: profile fields in userInfo, the password-change form
 * in passwordForm, and the LiveData flags the view binds to. TextWatchers on the edit fields write
 * each change into userInfo or passwordForm, recolour the strength indicators, and then recompute
 * submitEnabled or passwordValid. updatePasswordValidity reads the two colour values, so the
 * password watchers must set them before calling it. The init block seeds both colours and creates
 * the PasswordChange the watchers write into. AccountCancelCallback and UserSaveCallback publish
 * their results back into loading, cancelResult, userInfoResult and saving.
 */
package com.norlabex.mars.viewmodel

import api.ApiResponse
import app.benefits.PasswordChange
import app.benefits.RegisterRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import android.app.Application
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlabex.mars.R
import com.norlabex.mars.beans.Event
import app.network.callback.DatabaseRepository
import java.util.Date
import app.response.ResponseEvent

/**
 * 个人中心更改用户资料相关的ViewModel类，主要包含了用户更改用户资料相关业务逻辑和数据。
 */
class AccountFormViewModel
/**
 * Instantiates a new AccountFormViewModel.
 *
 * @param application the application
 */
    (application: Application, dataSource: DatabaseRepository) : BaseViewModel(application, dataSource) {
    val user = dataSource.getCurrentUser()
    val errorMessage = MutableLiveData<String?>()
    val toastMessage = MutableLiveData<String?>()
    val statusText = MutableLiveData<String?>()
    val phoneError = MutableLiveData<String?>()
    // Starts with an empty RegisterRequest so the nickname and phone watchers have an object to
    // write into; they write through a safe call, so a null value would drop input.
    val userInfo = MutableLiveData(RegisterRequest())
    val submitEnabled = MutableLiveData<Boolean>()
    // Fields, not properties: the password dialog (Java) reads these three directly.
    @JvmField val userInfoResult = MutableLiveData<Event<ApiResponse?>>()
    // UserSaveCallback sets this false on both success and failure.
    @JvmField val saving = MutableLiveData<Boolean>()
    @JvmField val passwordForm = MutableLiveData<PasswordChange?>()
    val passwordStrengthColor = MutableLiveData<Int>()
    val repeatPasswordColor = MutableLiveData<Int>()
    // UserSaveCallback copies this onto the User returned by a save before storing it.
    var vipExpiryDate: Date? = null
    val passwordValid = MutableLiveData<Boolean>()
    // Set true by phoneWatcher when the trimmed phone text is empty; updateSubmitEnabled requires
    // it to be true.
    var phoneEmpty = false
    // Trimmed confirm-password text; while it is empty, passwordValid stays false.
    var repeatPassword = ""
    val cancelResult = MutableLiveData<Event<ResponseEvent?>?>()
    val minLengthValid = MutableLiveData(false)
    val loading = MutableLiveData(false)
    val canEdit = MutableLiveData(true)
    // Writes dates as year-month-day, a literal T, then hour:minute:second.milliseconds, with no
    // time zone.
    val gson: Gson = GsonBuilder().setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS").create()
    val oldPasswordWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val value = passwordForm.value
            if (value != null) {
                // Stored untrimmed, unlike the repeat field.
                value.oldPassword = s.toString()
            }
            updatePasswordValidity()
        }
    }
    val passwordWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            if (charSequence != null) {
                passwordForm.value?.password = charSequence.toString()
                // The range is inclusive: 6 or 20 characters give the strong colour, while 5 or 21
                // give the weak one.
                if (charSequence.length in 6..20) {
                    passwordStrengthColor.value = getApplication<Application>()
                        .getColor(R.color.colorPasswordStrengthStrong)
                } else {
                    passwordStrengthColor.value = getApplication<Application>()
                        .getColor(R.color.colorPasswordStrengthWeak)
                }
            }
            updatePasswordValidity()
        }

        override fun afterTextChanged(editable: Editable?) {}
    }
    val repeatPasswordWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            if (charSequence != null) {
                // The trimmed confirm text is compared with the untrimmed stored password. Strong
                // colour means equal, weak means different.
                val str = charSequence.toString().trim()
                repeatPassword = str
                repeatPasswordColor.setValue(
                    if (passwordForm.value?.password == repeatPassword) getApplication<Application>()
                        .getColor(R.color.colorPasswordStrengthStrong) else getApplication<Application>()
                        .getColor(R.color.colorPasswordStrengthWeak)
                )
                updatePasswordValidity()
            }
            updatePasswordValidity()
        }

        override fun afterTextChanged(editable: Editable?) {}
    }
    val minLengthWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Posts whether the input reaches the minimum length
            if (s != null) {
                // A length of 6 or more posts true and anything shorter posts false. postValue
                // delivers the value asynchronously.
                if (s.toString().length >= 6) {
                    minLengthValid.postValue(true)
                } else {
                    minLengthValid.postValue(false)
                }
            }
        }
    }
    val nicknameWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val userForm = userInfo.value
            // The trimmed nickname is what updateSubmitEnabled checks, so input of only spaces
            // counts as empty.
            userForm?.nickname = s.toString().trim()
            updateSubmitEnabled()
        }
    }
    val phoneWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val userForm = userInfo.value
            userForm?.phoneNumber = s.toString().trim()
            if (userInfo.value?.phoneNumber == "") {
                phoneEmpty = true
            }
            val phoneNumber = userInfo.value?.phoneNumber
            val phoneNumIsEmpty = phoneEmpty
            updateSubmitEnabled()
        }
    }

    init {
        passwordForm.setValue(PasswordChange())
        // Both indicators start strong, so passwordValid depends on the old password and the
        // repeat text until the user types a password.
        passwordStrengthColor.setValue(
            getApplication<Application>().getColor(R.color.colorPasswordStrengthStrong)
        )
        repeatPasswordColor.setValue(
            getApplication<Application>().getColor(R.color.colorPasswordStrengthStrong)
        )
    }

    fun updatePasswordValidity() {
        val oldPasswordLength = passwordForm.value?.oldPassword?.length
        // Colours are compared as resolved ints. For example, an old password of 8 characters, a
        // 10-character new password and a matching repeat give true; an old password of 4
        // characters gives false.
        passwordValid.value = oldPasswordLength != null && oldPasswordLength in 6..20 &&
                passwordStrengthColor.value == getApplication<Application>()
            .getColor(R.color.colorPasswordStrengthStrong) && repeatPasswordColor.value == getApplication<Application>()
            .getColor(R.color.colorPasswordStrengthStrong) && repeatPassword != ""
    }

    fun updateSubmitEnabled() {
        // A null birthDate passes the date test. A non-null one passes only if it is before the
        // current time. All three conditions must hold for submit to be enabled.
        submitEnabled.value = (!userInfo.value?.nickname.isNullOrEmpty()
                && userInfo.value?.birthDate.let { it == null || Date().compareTo(it) > 0 }
                && phoneEmpty)
    }

    /**
     * Factory that creates an AccountFormViewModel from the application and its data source.
     */
    class AccountFormViewModelFactory(application: Application) : BaseViewModel.BaseFactory(
        application
    ) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This always builds an AccountFormViewModel whatever modelClass asks for. The cast is
            // unchecked, so a mismatched request fails only where the result is used.
            return AccountFormViewModel(application, repository) as T
        }
    }
}
