/*
 * Data-binding for a LinearLayout holding two spinners; the spinners are looked up by id but never
 * stored, and no variable or observed field drives any view. invalidateAll sets one dirty bit and
 * executeBindings just clears it, so the binding only tracks whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.norlabex.mars.R;

public final class SpinnerDataBinding extends SpinnerBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1l;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.spinner1, 1);
    sViewsWithIds.put(R.id.spinner2, 2);
  }

  public SpinnerDataBinding(@NonNull View root, @Nullable DataBindingComponent component) {
    super(component, root);

    // Uses three slots: the root at 0, and the two ids in sViewsWithIds mapped to slots 1 and 2.
    Object[] bindings = mapBindings(component, root, 3, null, sViewsWithIds);

    Spinner spinner2 = (Spinner) bindings[2];
    Spinner spinner1 = (Spinner) bindings[1];
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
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
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every variable id without storing anything, so a caller that sets a
    // variable gets success but sees no effect.
    boolean variableSet = true;
    return variableSet;
  }
}
