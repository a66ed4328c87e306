/*
 * Binds an AccountFormViewModel to a login form. It enables the submit button from the view
 * model's minLengthValid LiveData and attaches the view model's minLengthWatcher to the password
 * field. setViewModel and LiveData changes set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots the flags, reads the view model, re-registers the LiveData
 * observer in slot 0 and updates only the views whose flags are set.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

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

public final class LoginFormBindingImpl extends LoginFormBinding {
  public static final @Nullable SparseIntArray sViewsWithIds;
  static {
    // Fifteen slots. The root (0), the password input (1) and the submit button (2) carry
    // bindings, and the twelve ids here fill slots 3 to 14.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.email_layout, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.text_input_layout, 5);
    sViewsWithIds.put(R.id.subtitle_text, 6);
    sViewsWithIds.put(R.id.footer_layout, 7);
    sViewsWithIds.put(R.id.back_button, 8);
    sViewsWithIds.put(R.id.divider, 9);
    sViewsWithIds.put(R.id.progress_bar, 10);
    sViewsWithIds.put(R.id.password_layout, 11);
    sViewsWithIds.put(R.id.status_text, 12);
    sViewsWithIds.put(R.id.label_text, 13);
    sViewsWithIds.put(R.id.clear_button, 14);
  }

  public LoginFormBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private LoginFormBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root
        , (Button) bindings[8], (Button) bindings[14]
        , (Button) bindings[2], (ConstraintLayout) bindings[3]
        , (ConstraintLayout) bindings[11], (ProgressBar) bindings[10]
        , (TextInputEditText) bindings[1]
        );
    // These three views have binding expressions, so their lookup tags are cleared once the views
    // are found.
    this.submitButton.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.passwordInput.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Flag 2. Because 0x4 falls inside both masks used in executeBindings, a full invalidation
        // refreshes both the button and the watcher.
        mDirtyFlags = 0x4L;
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
        // Variable id 13 is the view model. A value of another type throws ClassCastException.
        if (13 == variableId) {
            setViewModel((AccountFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable AccountFormViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // Flag 1 marks the view model as replaced, which makes executeBindings reread both the
        // watcher and the LiveData.
        mDirtyFlags |= 0x2L;
    }
    // Notifies listeners of property 13, the same id that setVariable accepts.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelMinLengthValid((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMinLengthValid(MutableLiveData<Boolean> ViewModelMinLengthValid, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Only the LiveData value changed, so flag 0 alone is set. The next pass updates the
          // button but keeps the current watcher.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared under the lock, so changes that arrive during the pass
        // set fresh flags for the next one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMinLengthValidGetValue = false;
    TextWatcher viewModelMinLengthWatcher = null;
    AccountFormViewModel viewModel = this.viewModel;
    LiveData<Boolean> viewModelMinLengthValid = null;
    Boolean viewModelMinLengthValidGetValue = null;

    if ((dirtyFlags & 0x7L) != 0) {


        // The watcher is read only when the view model was set or everything is invalid (0x2 or
        // 0x4). A minLengthValid change alone (0x1) skips this block.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.minLengthWatcher
                    viewModelMinLengthWatcher = viewModel.getMinLengthWatcher();
                }
        }

        if (viewModel != null) {
            // read viewModel.minLengthValid
            viewModelMinLengthValid = viewModel.getMinLengthValid();
        }
        // Called even with null. Observation then moves to the current LiveData, and a LiveData
        // from an earlier view model stops being observed.
        updateLiveDataRegistration(0, viewModelMinLengthValid);


        if (viewModelMinLengthValid != null) {
            // read viewModel.minLengthValid.getValue()
            viewModelMinLengthValidGetValue = viewModelMinLengthValid.getValue();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.minLengthValid.getValue())
        androidxDatabindingViewDataBindingSafeUnboxViewModelMinLengthValidGetValue = ViewDataBinding.safeUnbox(viewModelMinLengthValidGetValue);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Example: minLengthValid turns true and the flags are 0x1. The 0x7 check passes and the
        // button is enabled, while the 0x6 block below is skipped.
        this.submitButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelMinLengthValidGetValue);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // The returned watcher is stored as the old one for the next swap. On the first pass the
        // old value is null.
        mOldViewModelMinLengthWatcher = InputFormBinding.swapWatcher(this.passwordInput, mOldViewModelMinLengthWatcher, viewModelMinLengthWatcher);
    }
  }

  public long mDirtyFlags = 0xffffffffffffffffL;
  /**
   * The watcher last passed to swapWatcher. It is read and replaced only in executeBindings.
   */
  private TextWatcher mOldViewModelMinLengthWatcher;
  /* flag mapping
      flag 0 (0x1L): viewModel.minLengthValid
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
