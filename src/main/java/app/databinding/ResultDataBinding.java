/*
 * Data-binding for a layout with a label and a progress bar: setVariable and field changes record
 * work as bits in mDirtyFlags, and executeBindings reads and clears those bits under the object
 * lock, then updates only the views whose bits are set. The progress bar's visibility follows
 * mFlag, while the label text and slot 0's observed field are set to null whenever bit 0, 1 or 3
 * is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.norlabex.mars.R;
import com.norlabex.mars.adapters.VisibilityAdapters;
import com.norlabex.mars.viewmodel.PlaceholderViewModel;

/**
 * Layout with binding to observable object and switching visibility of progress bar.
 */

public final class ResultDataBinding extends FlagBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set, so hasPendingBindings reports work even before invalidateAll resets
   * the flags to 8.
   */
  public long mDirtyFlags = -1l;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.button_second, 3);
    sViewsWithIds.put(R.id.checkBox, 4);
  }

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressBar progress;

  public ResultDataBinding(@NonNull View root, @Nullable DataBindingComponent component) {
    super(component, root);

    // Fills five slots: the root, label and progress bar are read from slots 0 to 2, and
    // sViewsWithIds places button_second at 3 and checkBox at 4.
    Object[] bindings = mapBindings(component, root, 5, null, sViewsWithIds);

    Button button_second = (Button) bindings[3];
    Button checkBox = (Button) bindings[4];
    ((RelativeLayout) bindings[0]).setTag(null);
    label = (TextView) bindings[1];
    label.setTag(null);

    progress = (ProgressBar) bindings[2];
    progress.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    boolean flag = mFlag;

    // Example: after invalidateAll, dirtyFlags is 8 (0b1000); 0xb covers bits 0, 1 and 3 and 0xc
    // covers bits 2 and 3, so both masks are non-zero and all three updates run. A setVariable
    // call for id 11 alone sets 0x4, which hits only 0xc and so updates only the progress
    // visibility.
    long dirtyFlagsOrMask = 0x0000000b & dirtyFlags;
    long dirtyFlagsLogicOrMask = 0x0000000c & dirtyFlags;

    if ((dirtyFlagsOrMask) != 0) {
        updateLiveDataRegistration(0, null);
    }
    if ((dirtyFlagsOrMask) != 0) {
        TextViewBindingAdapter.setText(this.label, null);
    }

    if (dirtyFlagsLogicOrMask != 0) {
        VisibilityAdapters.setVisibleOrGone(this.progress, flag);
    }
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
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((LiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeModel(LiveData<String> Model, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                // A change in the observed field of slot 0 sets bit 0, which falls in the 0xb mask
                // and makes the next pass rerun the label update.
                mDirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (6 == variableId) {
      // the view model is only type-checked; no view reads from it
      PlaceholderViewModel model = (PlaceholderViewModel) variable;
      synchronized(this) {
        mDirtyFlags |= 0x2;
      }
      notifyPropertyChanged(6);
      super.requestRebind();
    }
    else if (11 == variableId) {
      // The value is unboxed directly, so variable must be a non-null Boolean here.
      mFlag = (Boolean) variable;
      synchronized(this) {
        mDirtyFlags |= 0x4;
      }
      notifyPropertyChanged(11);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
