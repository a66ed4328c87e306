/*
 * Data binding for a slider layout. The constructor finds the two icons, the value input and the
 * seek bar by id, passes them to its base class, then clears the root tag and marks everything
 * dirty. No variables or observed fields exist, so executeBindings only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.R;
import com.norlabex.mars.decorators.EdittextValue;

public final class SliderControlBinding extends ValueSliderBaseBinding {
  public static final @Nullable SparseIntArray sViewsWithIds;
  static {
    // Five slots: the root LinearLayout at 0 and the four ids at 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.value_input, 1);
    sViewsWithIds.put(R.id.icon_start, 2);
    sViewsWithIds.put(R.id.icon_end, 3);
    sViewsWithIds.put(R.id.slider, 4);
  }

  public SliderControlBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private SliderControlBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Argument order is start icon (slot 2), end icon (slot 3), value input (slot 1), seek bar
    // (slot 4). It must match the base constructor's parameter order.
    super(bindingComponent, root
        , (ImageView) bindings[2], (ImageView) bindings[3]
        , (EdittextValue) bindings[1], (SeekBar) bindings[4]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x1L is the only flag in the mapping below.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // Nothing is bound to views. Clearing the flags is what makes hasPendingBindings return false
    // afterwards.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  /**
   * All bits are set at the start, so hasPendingBindings reports true until the first
   * executeBindings.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
