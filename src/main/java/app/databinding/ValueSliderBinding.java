/*
 * Binds a slider control with a ConstraintLayout root by mapping nine slots by id. It passes two
 * image buttons, an EdittextValue, a seek bar and a text view to SliderBinding, and reads two
 * barriers and an instruction text into locals. A single dirty bit, 0x1, tracks pending rebinds;
 * invalidateAll sets it and executeBindings clears it under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.norlabex.mars.decorators.EdittextValue;

public final class ValueSliderBinding extends SliderBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts with all bits set, so the binding is pending until invalidateAll replaces the value
   * with 0x1.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(2131297850, 1);
    sViewsWithIds.put(2131296811, 2);
    sViewsWithIds.put(2131297848, 3);
    sViewsWithIds.put(2131296492, 4);
    sViewsWithIds.put(2131296592, 5);
    sViewsWithIds.put(2131296619, 6);
    sViewsWithIds.put(2131296488, 7);
    sViewsWithIds.put(2131297485, 8);
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object value) {
    // Accepts every variable id by returning true.
    return true;
  }

  public ValueSliderBinding(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // Nine slots: the root plus the eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  // Receives the mapped views once so they can be handed to the base constructor.
  private ValueSliderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows SliderBinding's constructor, and slot numbers come from
    // sViewsWithIds; for example, slot 8 is the seek bar.
    super(bindingComponent, root, (ImageView) bindings[5], (ImageView) bindings[6],
        (EdittextValue) bindings[2], (SeekBar) bindings[8], (TextView) bindings[3]);
    Barrier biAfterDecButtons = (Barrier) bindings[7];
    Barrier biOnTopLblValues = (Barrier) bindings[4];
    TextView tvInstructions = (TextView) bindings[1];
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll() {
    synchronized(this) {
          // Uses bit 0x1 where the other bindings here use 0x2. hasPendingBindings only tests for
          // non-zero.
          mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so a change never requests a rebind.
    return false;
  }
}
