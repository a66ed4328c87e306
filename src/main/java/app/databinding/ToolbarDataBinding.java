/*
 * Data-binding for a ConstraintLayout toolbar: the public constructor maps the views into four
 * slots, and the private one hands the image button and title to ToolbarBaseBinding. Nothing is
 * bound from variables, so executeBindings only clears the dirty flag that invalidateAll sets to
 * 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.norlabex.mars.R;

public final class ToolbarDataBinding extends ToolbarBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1l;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.imageButton, 2);
    sViewsWithIds.put(R.id.view, 3);
  }

  public ToolbarDataBinding(@NonNull View root, @Nullable DataBindingComponent component) {
    // Maps the views before delegating, because the call to this(...) must come first and
    // ToolbarBaseBinding needs the button and title as constructor arguments.
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ToolbarDataBinding(@Nullable DataBindingComponent component, @NonNull View root,
      Object[] bindings) {
    // Slot 2 (imageButton) and slot 1 (title) are passed in the base constructor's order, button
    // first.
    super(component, root, (ImageButton) bindings[2], (TextView) bindings[1]);

    View view = (View) bindings[3];
    ((ConstraintLayout) bindings[0]).setTag(null);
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
    // Reports success for any variable id while storing nothing, matching the absence of bound
    // variables.
    boolean variableSet = true;
    return variableSet;
  }
}
