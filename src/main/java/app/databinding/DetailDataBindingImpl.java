/*
 * Builds the detail binding from an inflated root: mapBindings collects views into an array by the
 * ids listed in VIEW_ID_MAP, and the private constructor casts chosen slots into the base-class
 * fields. A dirty-flag word tracks whether a rebind is pending. invalidateAll sets it and
 * schedules a pass, executeBindings clears it, and hasPendingBindings reads it, all under the
 * instance lock. No variables or observed fields are bound, so a pass only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.norlabex.mars.R;

public final class DetailDataBindingImpl extends DetailDataBinding {

  /**
   * Maps each view id to its slot in the bindings array; slots run 1 to 14, leaving slot 0 for the
   * root, which is why 15 slots are requested below. Example: average_image goes to slot 2, which
   * is later cast to ImageView and stored as iconImage.
   */
  @Nullable
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    VIEW_ID_MAP.put(R.id.root_layout, 1);
    VIEW_ID_MAP.put(R.id.average_image, 2);
    VIEW_ID_MAP.put(R.id.note_label, 3);
    VIEW_ID_MAP.put(R.id.seven_label, 4);
    VIEW_ID_MAP.put(R.id.profile_name, 5);
    VIEW_ID_MAP.put(R.id.money_divider, 6);
    VIEW_ID_MAP.put(R.id.seven_value, 7);
    VIEW_ID_MAP.put(R.id.total_label, 8);
    VIEW_ID_MAP.put(R.id.today_space, 9);
    VIEW_ID_MAP.put(R.id.add_divider, 10);
    VIEW_ID_MAP.put(R.id.today_image, 11);
    VIEW_ID_MAP.put(R.id.note_value, 12);
    VIEW_ID_MAP.put(R.id.total_value, 13);
    VIEW_ID_MAP.put(R.id.progress, 14);
  }

  public long dirtyFlags;

  public DetailDataBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, VIEW_ID_MAP));
  }

  private DetailDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, ((androidx.constraintlayout.widget.Group) bindings[10]), ((android.widget.ImageView) bindings[2]), ((android.widget.LinearLayout) bindings[11]), ((android.widget.LinearLayout) bindings[6]), ((android.widget.ProgressBar) bindings[9]), ((android.widget.TextView) bindings[8]), ((android.widget.TextView) bindings[14]), ((android.widget.TextView) bindings[4]), ((android.widget.TextView) bindings[3]), ((android.widget.TextView) bindings[7]), ((android.widget.TextView) bindings[5]), ((android.widget.TextView) bindings[12]), ((android.widget.TextView) bindings[13]));
    // Set before invalidateAll, which immediately overwrites it with 1.
    this.dirtyFlags = -1L;
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

}
