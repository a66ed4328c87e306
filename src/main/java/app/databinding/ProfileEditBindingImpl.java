/*
 * Binds an AccountFormViewModel to a profile form. It finds the views once, then keeps texts, text
 * watchers and the submit button's enabled state in step with the view model's LiveData. Each
 * observed LiveData has a local field id from 0 to 6 and a matching dirty bit from 0x1 to 0x40.
 * The view model itself owns bit 0x80, and invalidateAll owns bit 0x100. Changes set bits through
 * onFieldChange or setViewModel, and requestRebind schedules executeBindings. executeBindings
 * takes and clears the bits under the lock, re-reads only the dirty LiveData, re-registers their
 * observers and writes only the views whose bits are set.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;
import com.norlabex.mars.persistence.entity.UserEntity;
import com.norlabex.mars.viewmodel.AccountFormViewModel;

import app.benefits.RegisterRequest;

/**
 * The view fields and the viewModel field used here are inherited from RegistrationBinding, which
 * this class fills through its constructor and reads when binding.
 */
public  final  class ProfileEditBindingImpl extends RegistrationBinding  {

    /**
     * Maps each key to a slot in the 34-entry bindings array. Slots 11 to 33 are filled from these
     * entries, slot 0 holds the root, and slots 1 to 10 come from tags.
     */
    @Nullable
    public  final  static   SparseIntArray viewIdMap   =   new SparseIntArray();

    static {
        viewIdMap.put(2131297078, 11);
        viewIdMap.put(2131296953, 12);
        viewIdMap.put(2131297077, 13);
        viewIdMap.put(2131296493, 14);
        viewIdMap.put(2131297716, 15);
        viewIdMap.put(2131297979, 16);
        viewIdMap.put(2131297212, 17);
        viewIdMap.put(2131297719, 18);
        viewIdMap.put(2131297076, 19);
        viewIdMap.put(2131297720, 20);
        viewIdMap.put(2131297717, 21);
        viewIdMap.put(2131297396, 22);
        viewIdMap.put(2131297977, 23);
        viewIdMap.put(2131296517, 24);
        viewIdMap.put(2131297086, 25);
        viewIdMap.put(2131297549, 26);
        viewIdMap.put(2131296793, 27);
        viewIdMap.put(2131296692, 28);
        viewIdMap.put(2131297765, 29);
        viewIdMap.put(2131297071, 30);
        viewIdMap.put(2131296512, 31);
        viewIdMap.put(2131296515, 32);
        viewIdMap.put(2131297401, 33);
    }

    /**
     * Public entry point. mapBindings walks the view tree into a 34-slot array, and the private
     * constructor then takes the views out of it.
     */
    public   ProfileEditBindingImpl   (@NonNull  View  view,  @Nullable  DataBindingComponent  bindingComponent) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 34, null, viewIdMap));
    }

    /**
     * The casts must follow the superclass constructor's parameter order exactly. A wrong index
     * fails with ClassCastException only when the types differ, and it silently swaps views when
     * they match, as with the many TextView slots.
     */
    private ProfileEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view, Object[] bindings) {
        super(bindingComponent, view,
                (MaterialButton) bindings[31], (MaterialButton) bindings[32], (MaterialButton) bindings[10],
                (CountryCodePicker) bindings[28], (EditText) bindings[27], (EditText) bindings[3],
                (EditText) bindings[8], (ImageView) bindings[12], (ConstraintLayout) bindings[17],
                (ProgressBar) bindings[22], (ProgressBar) bindings[33], (Spinner) bindings[26],
                (TextView) bindings[5], (TextView) bindings[29], (TextView) bindings[9], (TextView) bindings[4],
                (TextView) bindings[15], (TextView) bindings[21], (TextView) bindings[1], (TextView) bindings[20],
                (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[23]);
        // These views were found through their layout binding tags, and the tags are cleared once
        // the views are captured.
        // Tagged slots 1 to 10: captionText (toast), helperText (nickname), emailInput (nickname
        // edit), hintText (nickname label), titleText (user id), statusText, valueText (phone
        // error), phoneInput, errorText and resetButton (submit).
        this.resetButton.setTag(null);
        this.emailInput.setTag(null);
        this.phoneInput.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.captionText.setTag(null);
        this.titleText.setTag(null);
        this.errorText.setTag(null);
        this.helperText.setTag(null);
        this.hintText.setTag(null);
        this.valueText.setTag(null);
        this.statusText.setTag(null);
        // Marks view as this binding's root, so the binding can be found again from the view.
        setRootTag(view);
        // Sets bit 0x100 and schedules the first full bind. Without this call the views stay empty
        // until a variable or a LiveData changes.
        invalidateAll();
    }

    /**
     * Reads mDirtyFlags under the same lock the setters use, so a bit set on another thread is
     * seen. Any nonzero value means a bind is still owed.
     */
    @Override
    public final  boolean  hasPendingBindings  ()  {
        synchronized  (this)  {
            if  (mDirtyFlags !=  0)  {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the only id this binding knows, and it is routed to setViewModel. Any other
     * id returns false, so the caller knows the value was not applied. A value that is not an
     * AccountFormViewModel throws ClassCastException at the cast.
     */
    @Override
    public final  boolean  setVariable  (int  variableId  ,  @androidx.annotation.Nullable   Object  variable)  {
        boolean  variableSet  =  true;
        if  (1  ==  variableId)  {
            setViewModel  ((AccountFormViewModel)  variable);
        }
        else  {
            variableSet  =  false;
        }
        return  variableSet;
    }

    /**
     * Stores the view model before setting bit 0x80, so the scheduled executeBindings reads the
     * new one. Bit 0x80 is in every group mask, so a new view model re-reads every LiveData and
     * re-registers all seven observers. A null view model clears every bound text, disables submit
     * and gives the phone field an empty string.
     */
    @Override
    public final  void  setViewModel  (@Nullable  AccountFormViewModel  ViewModel)  {
        this.viewModel  =  ViewModel;
        synchronized  (this)  {
            mDirtyFlags  |=  0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Replaces the flags with 0x100 rather than ORing them. This is enough because 0x100 is
     * contained in every group mask, so the next executeBindings refreshes every view.
     */
    @Override
    public final  void  invalidateAll  ()  {
        synchronized  (this)  {
                mDirtyFlags  =  0x100L;
        }
        requestRebind();
    }

    /**
     * Called with the local field id that was passed to updateLiveDataRegistration; ids 0 to 6
     * follow the order used in executeBindings. The object cast must match the LiveData type
     * registered under that id. Any other id returns false, and nothing is rebound.
     */
    @Override
    public final  boolean  onFieldChange  (int  localFieldId  ,  Object  object  ,  int  fieldId  )  {
        switch  (localFieldId)  {
            case  0  :
                return  onChangeViewModelUserInfo((MutableLiveData<RegisterRequest>)  object  ,  fieldId);
            case  1  :
                return  onChangeViewModelStatusText((MutableLiveData<String>)  object  ,  fieldId);
            case  2  :
                return  onChangeViewModelPhoneError((MutableLiveData<String>)  object  ,  fieldId);
            case  3  :
                return  onChangeViewModelErrorMessage((MutableLiveData<String>)  object  ,  fieldId);
            case  4  :
                return  onChangeViewModelSubmitEnabled((MutableLiveData<Boolean>)  object  ,  fieldId);
            case  5  :
                return  onChangeViewModelToastMessage((MutableLiveData<String>)  object  ,  fieldId);
            case  6  :
                return  onChangeViewModelUser((LiveData<UserEntity>)  object  ,  fieldId);
        }
        return false;
    }

    /**
     * For LiveData the field id is 0 whenever the value changes, so only that case sets bit 0x1
     * and returns true, which makes the base class request a rebind. The same pattern maps
     * statusText to 0x2, phoneError to 0x4, errorMessage to 0x8, submitEnabled to 0x10,
     * toastMessage to 0x20 and user to 0x40.
     */
    private boolean onChangeViewModelUserInfo(MutableLiveData<RegisterRequest> ViewModelUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(MutableLiveData<String> ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneError(MutableLiveData<String> ViewModelPhoneError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorMessage(MutableLiveData<String> ViewModelErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitEnabled(MutableLiveData<Boolean> ViewModelSubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToastMessage(MutableLiveData<String> ViewModelToastMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUser(LiveData<UserEntity> ViewModelUser, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears mDirtyFlags under the lock first, so bits set while views are being
     * written are kept for the next pass instead of being lost. Example: the userInfo LiveData
     * changes and onFieldChange sets 0x1. Here 0x1 & 0x181 is nonzero, so userInfo is re-read and
     * emailInput and phoneInput are rewritten. Meanwhile 0x1 & 0x182 is zero, so statusText is
     * left as it was.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the view model field once, so every group below works from the same instance even
        // if setViewModel runs meanwhile.
        AccountFormViewModel viewModel = this.viewModel;
        String viewModelStatusTextValue = null;
        boolean viewModelSubmitEnabledValue = false;
        String viewModelUserUserName = null;
        String viewModelUserInfoPhoneNumber = null;
        String viewModelUserInfoNickname = null;
        String viewModelErrorMessageValue = null;
        String viewModelPhoneErrorValue = null;
        boolean viewModelUserInfoPhoneNumberIsNull = false;
        TextWatcher phoneWatcherRegistrationAndroidTextWatcher = null;
        TextWatcher viewModelNicknameWatcher = null;
        String viewModelToastMessageValue = null;
        String viewModelUserNickName = null;

        // 0x1ff covers all nine flag bits. When none of them is set, every local keeps its default
        // and no view below is touched.
        if ((dirtyFlags & 0x1ffL) != 0) {

                // Runs for a userInfo change (0x1), a new view model (0x80) or invalidateAll
                // (0x100).
                if ((dirtyFlags & 0x181L) != 0) {

                        LiveData<RegisterRequest> viewModelUserInfo = null;
                        if (viewModel != null) {
                            // read viewModel.userInfo
                            viewModelUserInfo = viewModel.getUserInfo();
                        }
                        // Re-registering on every pass moves the observer to whatever LiveData the
                        // view model now returns, and passing null drops the old registration.
                        updateLiveDataRegistration(0, viewModelUserInfo);
                        RegisterRequest viewModelUserInfoValue = null;
                        if (viewModelUserInfo != null) {
                            // read viewModel.userInfo.getValue()
                            viewModelUserInfoValue = viewModelUserInfo.getValue();
                        }

                        // With no userInfo value both strings stay null, which later becomes an
                        // empty phone field and null text in emailInput.
                        if (viewModelUserInfoValue != null) {
                            // read viewModel.userInfo.getValue().phoneNumber
                            viewModelUserInfoPhoneNumber = viewModelUserInfoValue.getPhoneNumber();
                            // read viewModel.userInfo.getValue().nickname
                            viewModelUserInfoNickname = viewModelUserInfoValue.getNickname();
                        }

                        // read (viewModel.userInfo.getValue().phoneNumber) == (null)
                        viewModelUserInfoPhoneNumberIsNull = ((viewModelUserInfoPhoneNumber)) == (null);
                    if((dirtyFlags & 0x181L) != 0) {
                        if(viewModelUserInfoPhoneNumberIsNull) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                }

                // statusText, phoneError and errorMessage follow the same steps. Each is
                // re-registered under id 1, 2 or 3 and its current value is read; the value stays
                // null when the view model or its LiveData is null.
                if ((dirtyFlags & 0x182L) != 0) {

                        LiveData<String> viewModelStatusText = null;
                        if (viewModel != null) {
                            // read viewModel.statusText
                            viewModelStatusText = viewModel.getStatusText();
                        }
                        updateLiveDataRegistration(1, viewModelStatusText);
                        if (viewModelStatusText != null) {
                            // read viewModel.statusText.getValue()
                            viewModelStatusTextValue = viewModelStatusText.getValue();
                        }
                }

                if ((dirtyFlags & 0x184L) != 0) {

                        LiveData<String> viewModelPhoneError = null;
                        if (viewModel != null) {
                            // read viewModel.phoneError
                            viewModelPhoneError = viewModel.getPhoneError();
                        }
                        updateLiveDataRegistration(2, viewModelPhoneError);
                        if (viewModelPhoneError != null) {
                            // read viewModel.phoneError.getValue()
                            viewModelPhoneErrorValue = viewModelPhoneError.getValue();
                        }
                }

                if ((dirtyFlags & 0x188L) != 0) {

                        LiveData<String> viewModelErrorMessage = null;
                        if (viewModel != null) {
                            // read viewModel.errorMessage
                            viewModelErrorMessage = viewModel.getErrorMessage();
                        }
                        updateLiveDataRegistration(3, viewModelErrorMessage);
                        if (viewModelErrorMessage != null) {
                            // read viewModel.errorMessage.getValue()
                            viewModelErrorMessageValue = viewModelErrorMessage.getValue();
                        }
                }

                if ((dirtyFlags & 0x190L) != 0) {

                        LiveData<Boolean> viewModelSubmitEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.submitEnabled
                            viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                        }
                        // Registered under id 4, so a change to the enabled state sets bit 0x10
                        // and re-runs only this group and the button update.
                        updateLiveDataRegistration(4, viewModelSubmitEnabled);
                        // read viewModel.submitEnabled.getValue(), a missing value counts as false
                        viewModelSubmitEnabledValue = ViewDataBinding.safeUnbox(
                                viewModelSubmitEnabled != null ? viewModelSubmitEnabled.getValue() : null);
                }

                // The watchers come from plain getters rather than LiveData, so they are re-read
                // only for a new view model or invalidateAll, never on a LiveData change.
                if ((dirtyFlags & 0x180L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.phoneWatcher
                            phoneWatcherRegistrationAndroidTextWatcher = viewModel.getPhoneWatcher();
                            // read viewModel.nicknameWatcher
                            viewModelNicknameWatcher = viewModel.getNicknameWatcher();
                        }
                }

                // Registered under id 5, and its value goes to captionText.
                if ((dirtyFlags & 0x1a0L) != 0) {

                        LiveData<String> viewModelToastMessage = null;
                        if (viewModel != null) {
                            // read viewModel.toastMessage
                            viewModelToastMessage = viewModel.getToastMessage();
                        }
                        updateLiveDataRegistration(5, viewModelToastMessage);
                        if (viewModelToastMessage != null) {
                            // read viewModel.toastMessage.getValue()
                            viewModelToastMessageValue = viewModelToastMessage.getValue();
                        }
                }

                // Registered under id 6. One UserEntity value feeds titleText from getUserId, and
                // both helperText and hintText from getNickName.
                if ((dirtyFlags & 0x1c0L) != 0) {

                        LiveData<UserEntity> viewModelUser = null;
                        if (viewModel != null) {
                            // read viewModel.user
                            viewModelUser = viewModel.getUser();
                        }
                        updateLiveDataRegistration(6, viewModelUser);
                        UserEntity viewModelUserValue = null;
                        if (viewModelUser != null) {
                            // read viewModel.user.getValue()
                            viewModelUserValue = viewModelUser.getValue();
                        }

                        if (viewModelUserValue != null) {
                            // read viewModel.user.getValue().nickName
                            viewModelUserNickName = viewModelUserValue.getNickName();
                            // read viewModel.user.getValue().userName
                            viewModelUserUserName = viewModelUserValue.getUserId();
                        }
                }
        }

        // a missing phone number is shown as an empty field
        String viewModelUserInfoPhoneNumberText = (dirtyFlags & 0x181L) != 0
                ? (viewModelUserInfoPhoneNumberIsNull ? "" : viewModelUserInfoPhoneNumber)
                : null;
        // Under bit 0x190 the button follows submitEnabled, and it is disabled when the value or
        // the view model is missing.
        if ((dirtyFlags & 0x190L) != 0) {
            this.resetButton.setEnabled(viewModelSubmitEnabledValue);
        }
        // Both inputs come from the same userInfo value, so they are rewritten together.
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelUserInfoNickname);
            TextViewBindingAdapter.setText(this.phoneInput, viewModelUserInfoPhoneNumberText);
        }
        // Each swap's result is kept in the matching mOld field and passed in as the old watcher
        // on the next swap, so these fields and the calls must stay in step.
        if ((dirtyFlags & 0x180L) != 0) {
                mOldNicknameWatcher = InputFormBinding.swapWatcher(this.emailInput, mOldNicknameWatcher, viewModelNicknameWatcher);
                mOldPhoneWatcher = InputFormBinding.swapWatcher(this.phoneInput, mOldPhoneWatcher, phoneWatcherRegistrationAndroidTextWatcher);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.captionText, viewModelToastMessageValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelUserUserName);
            TextViewBindingAdapter.setText(this.helperText, viewModelUserNickName);
            // hintText is set through TextView.setText directly instead of TextViewBindingAdapter,
            // with the same nickname that helperText receives.
            this.hintText.setText(viewModelUserNickName);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.errorText, viewModelErrorMessageValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelPhoneErrorValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelStatusTextValue);
        }
    }
    // watchers currently attached to emailInput and phoneInput
    private TextWatcher mOldNicknameWatcher;
    /**
     * Starts null, so the first swap for each input has no earlier watcher to pass.
     */
    private TextWatcher mOldPhoneWatcher;
    // dirty flag
    public  long  mDirtyFlags  =  0xffffffffffffffffL;
}
