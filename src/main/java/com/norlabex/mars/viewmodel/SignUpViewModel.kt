package com.norlabex.mars.viewmodel

import app.benefits.RegisterRequest
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlabex.mars.R
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.auth.Gender
import app.response.ResponseEvent
import app.network.callback.DatabaseRepository

class SignUpViewModel(application: Application, dataSource: DatabaseRepository) : BaseViewModel(application, dataSource) {

    // A LiveData object to store information about the sign up form.
    val signUpForm = MutableLiveData(RegisterRequest())

    // A LiveData object to store values of message requests.
    val message = MutableLiveData<String>()


    // True once a nickname is typed
    val isNicknameFilled = MutableLiveData(false)

    /**
     * Has no initial value and stays null until set, which keeps isFormValid false.
     */
    val isTokenValid = MutableLiveData<Boolean>()

    val isPasswordLengthValid = MutableLiveData(false)
    val isPasswordConfirmed = MutableLiveData(false)
    val isAgreementChecked = MutableLiveData(false)

    val isFinished = MutableLiveData(false)

    // A LiveData object to store the results of requests.
    val signUpResult = MutableLiveData<Event<ResponseEvent>>()

    val isSignUpDone = MutableLiveData<Boolean>()

    init {
        isFormValid()
    }

    /**
     * True only when all five flags are non-null and true. Right after construction isNicknameFilled is
     * false and isTokenValid is null, so this returns false.
     */
    fun isFormValid(): Boolean {
        if (isNicknameFilled.value == null ||
            isTokenValid.value == null ||
            isPasswordLengthValid.value == null ||
            isPasswordConfirmed.value == null ||
            isAgreementChecked.value == null ) return false
        return isNicknameFilled.value == true &&
                isTokenValid.value == true &&
                isPasswordLengthValid.value == true &&
                isPasswordConfirmed.value == true &&
                isAgreementChecked.value == true
    }

    /**
     * The same string goes into both areaCode and regionCode. Nothing happens while the form value
     * is null.
     */
    fun setRegion(region: String) {
        signUpForm.value?.areaCode = region
        signUpForm.value?.regionCode = region
    }

    /**
     * Null, 0 and 1 are ignored. Position p selects genders[p - 1], so 2 maps to genders[1]. An
     * index past the array leaves gender unchanged.
     */
    fun updateGender(position: Int?) {
        position?.let {
            if (it > 1) {
                val index = it - 1
                val resources = getApplication<Application>().resources
                val genders = resources.getStringArray(R.array.genders).asList()
                if (index in 0..genders.lastIndex) {
                    // R.array.genders holds the labels (as FragUserAccount reads them), so the
                    // Gender is the one whose label matches.
                    signUpForm.value?.gender = Gender.values().firstOrNull { resources.getString(it.strResource) == genders[index] } ?: Gender.X
                }
            }
        }
    }

    class SignUpViewModelFactory(application: Application) : BaseViewModel.BaseFactory(application) {
        /**
         * Always builds a SignUpViewModel whatever modelClass is requested, hence the unchecked
         * cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SignUpViewModel(application, repository) as T
        }
    }

    companion object {

        /**
         * SignUpCallback reports this as the status code for a successful sign-up.
         */
        const val DEFAULT_ERROR_CODE = 0

    }

}
