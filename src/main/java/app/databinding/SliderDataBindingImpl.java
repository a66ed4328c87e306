/*
 * Builds the slider binding: mapBindings fills a five-slot array using VIEW_ID_MAP, with slot 0
 * holding the root LinearLayout, and the private constructor casts slots into the base fields.
 * Example: input_left maps to slot 2, which becomes startImage; input_right goes to 3 and
 * endImage, input_value to 1 and inputValue, input_slider to 4 and seekBar. dirtyFlags marks a
 * pending pass; invalidateAll sets it and executeBindings clears it without binding any values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.norlabex.mars.R;

public final class SliderDataBindingImpl extends SliderDataBinding {

  @Nullable
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    VIEW_ID_MAP.put(R.id.input_value, 1);
    VIEW_ID_MAP.put(R.id.input_left, 2);
    VIEW_ID_MAP.put(R.id.input_right, 3);
    VIEW_ID_MAP.put(R.id.input_slider, 4);
  }

  public long dirtyFlags;

  public SliderDataBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_ID_MAP));
  }

  private SliderDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, ((android.widget.ImageView) bindings[2]), ((android.widget.ImageView) bindings[3]), ((com.norlabex.mars.decorators.EdittextValue) bindings[1]), ((android.widget.SeekBar) bindings[4]));
    this.dirtyFlags = -1L;
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
