/*
 * Binds an account form's three text inputs and save button to an AccountFormViewModel through
 * LiveData values and text watchers. setViewModel and the three LiveData callbacks each set one
 * bit in mDirtyFlags. executeBindings then takes and clears the bits under the lock and recomputes
 * only the values whose own bit, the model bit 0x8 or the invalidate bit 0x10 is set. Each
 * LiveData it reads is registered under a local field id, so later changes to it return through
 * onFieldChange and set that id's bit. The bound watchers are kept in fields so that each pass can
 * remove the previous watcher before adding the next.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.norlabex.mars.R;
import com.norlabex.mars.viewmodel.AccountFormViewModel;

public final class InputFormBinding extends InputBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_wrapper, 5);
        sViewsWithIds.put(R.id.pwd_wrapper, 6);
        sViewsWithIds.put(R.id.left, 7);
        sViewsWithIds.put(R.id.editText3, 8);
        sViewsWithIds.put(R.id.progress, 9);
    }
    // Pending rebind flags; 0 means nothing to bind
    public long mDirtyFlags = -1L;
    // Watchers currently attached to the inputs
    private TextWatcher mBoundFirstInputWatcher;
    private TextWatcher mBoundSecondInputWatcher;
    private TextWatcher mBoundThirdInputWatcher;

    /**
     * Uses 10 slots: slot 0 is a ConstraintLayout, slots 1 to 4 are the inputs and button passed
     * to InputBinding, and slots 5 to 9 come from sViewsWithIds.
     */
    public InputFormBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private InputFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[4]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[3]
            , (TextInputEditText) bindings[1]
            );
        // These casts only check the view types of the layout
        Button left = (Button) bindings[7];
        View editText3 = (View) bindings[8];
        LinearLayout userWrapper = (LinearLayout) bindings[5];
        LinearLayout pwdWrapper = (LinearLayout) bindings[6];
        ProgressBar progress = (ProgressBar) bindings[9];
        this.saveButton.setTag(null);
        this.inputA.setTag(null);
        this.inputB.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.inputC.setTag(null);
        this.setRootTag(root);
        // Sets the flags to 0x10, which every mask in executeBindings contains, so the first pass
        // writes every value and watcher.
        invalidateAll();
    }

    /**
     * Local field ids match the ones executeBindings passes to updateLiveDataRegistration: 0 is
     * the strength color, 1 the valid flag and 2 the repeat color. Any other id returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSecondInputColor((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelSaveEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelThirdInputColor((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true; any other fieldId returns false and leaves the
     * flags unchanged.
     */
    private boolean onChangeViewModelSecondInputColor(MutableLiveData<Integer> viewModelSecondInputColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same rule as the color handler above, for bit 0x2, which gates the save button's
     * enabled state.
     */
    private boolean onChangeViewModelSaveEnabled(MutableLiveData<Boolean> viewModelSaveEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same rule for bit 0x4, which gates inputB's text color.
     */
    private boolean onChangeViewModelThirdInputColor(MutableLiveData<Integer> viewModelThirdInputColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns the model before setting bit 0x8. Since 0x8 is in every mask, the next pass re-reads
     * all three LiveData values and re-attaches all three watchers. The id 13 passed to
     * notifyPropertyChanged is the same id setVariable accepts.
     */
    @Override
    public final void setViewModel(@Nullable AccountFormViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Overwrites any pending bits with 0x10 rather than adding to them; because every mask
     * contains 0x10, nothing is lost and the next pass reloads everything.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((AccountFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Copies and zeroes the flags in one locked step, so a change that arrives during the pass
     * sets a fresh bit for the following pass instead of being wiped.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountFormViewModel viewModel = this.mViewModel;
        int secondInputColor;
        TextWatcher thirdInputWatcher;
        TextWatcher secondInputWatcher;
        int thirdInputColor;
        boolean saveEnabled;
        TextWatcher firstInputWatcher;

        // Checks 0x1f, the union of all five bits. When none is set, the else branch keeps the
        // defaults and every later check fails, so no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Mask 0x19 is the own bit 0x1 plus 0x8 and 0x10. For example, if only the strength
            // color LiveData changed, the flags are 0x1: this branch and the inputA color write
            // run, while the save button, inputB's color and the watchers are left alone.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData secondInputColorData;
                if (viewModel != null) {
                    secondInputColorData = viewModel.getPasswordStrengthColor();
                } else {
                    secondInputColorData = null;
                }
                // Registering even a null LiveData under id 0 replaces the observer on the
                // previous model's LiveData, so changes from an old model stop arriving.
                updateLiveDataRegistration(0, secondInputColorData);
                // safeUnbox turns a null Integer into 0, so with no model or no value yet the text
                // color becomes 0.
                secondInputColor = ViewDataBinding.safeUnbox(
                        secondInputColorData != null ? (Integer) secondInputColorData.getValue() : null);
            } else {
                secondInputColor = 0;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData saveEnabledData;
                if (viewModel != null) {
                    saveEnabledData = viewModel.getPasswordValid();
                } else {
                    saveEnabledData = null;
                }
                updateLiveDataRegistration(1, saveEnabledData);
                // Here a null Boolean unboxes to false, so the save button stays disabled until
                // the LiveData holds true.
                saveEnabled = ViewDataBinding.safeUnbox(
                        saveEnabledData != null ? (Boolean) saveEnabledData.getValue() : null);
            } else {
                saveEnabled = false;
            }
            // Reads watchers only when the model was replaced or everything was invalidated. With
            // a null model they stay null, so the swaps below remove the old watchers and add
            // none.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                thirdInputWatcher = viewModel.getRepeatPasswordWatcher();
                firstInputWatcher = viewModel.getOldPasswordWatcher();
                secondInputWatcher = viewModel.getPasswordWatcher();
            } else {
                thirdInputWatcher = null;
                secondInputWatcher = null;
                firstInputWatcher = null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData thirdInputColorData;
                if (viewModel != null) {
                    thirdInputColorData = viewModel.getRepeatPasswordColor();
                } else {
                    thirdInputColorData = null;
                }
                updateLiveDataRegistration(2, thirdInputColorData);
                thirdInputColor = ViewDataBinding.safeUnbox(
                        thirdInputColorData != null ? (Integer) thirdInputColorData.getValue() : null);
            } else {
                thirdInputColor = 0;
            }
        } else {
            firstInputWatcher = null;
            thirdInputWatcher = null;
            secondInputWatcher = null;
            thirdInputColor = 0;
            secondInputColor = 0;
            saveEnabled = false;
        }
        // Each write is guarded by the same mask that computed its value, so a default left by a
        // branch that did not run is never written to a view.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.saveButton.setEnabled(saveEnabled);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.inputA.setTextColor(secondInputColor);
        }
        // Watchers are replaced only when the view model was replaced or everything was invalidated.
        if ((dirtyFlags & 0x18L) != 0) {
            mBoundSecondInputWatcher = swapWatcher(this.inputA, mBoundSecondInputWatcher, secondInputWatcher);
            mBoundThirdInputWatcher = swapWatcher(this.inputB, mBoundThirdInputWatcher, thirdInputWatcher);
            mBoundFirstInputWatcher = swapWatcher(this.inputC, mBoundFirstInputWatcher, firstInputWatcher);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.inputB.setTextColor(thirdInputColor);
        }
    }

    /** Replaces the watcher that view had from the last binding with next, and returns next to be kept for the one after. */
    static TextWatcher swapWatcher(TextView view, TextWatcher old, TextWatcher next) {
        // Removing before adding means that when old and next are the same watcher, it ends up
        // attached exactly once rather than twice.
        if (old != null) {
            view.removeTextChangedListener(old);
        }
        if (next != null) {
            view.addTextChangedListener(next);
        }
        return next;
    }
}
