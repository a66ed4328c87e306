/*
 * Data binding for a dialog layout with an included header layout. The constructor maps the views
 * and the include, registers the include as a contained binding and marks everything dirty.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also forward to
 * the included binding, so the two rebind together. Only variable id 10 is accepted, and its value
 * is not bound to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.norlabex.mars.R;

public final class DialogLayoutBinding extends ListScreenBinding {
  public static final @Nullable ViewDataBinding.IncludedLayouts sIncludes;

  public static final @Nullable SparseIntArray sViewsWithIds;
  static {
    // Ten slots: the root at 0, the included header at 1 and the eight ids below at 2 to 9. The
    // include entry sits under the root (index 0), and its binding lands in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0,
            new String[] {"item_dialog_header"},
            new int[] {1},
            new int[] {R.layout.item_dialog_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.actions_layout, 3);
    sViewsWithIds.put(R.id.firstButton, 4);
    sViewsWithIds.put(R.id.secondButton, 5);
    sViewsWithIds.put(R.id.buttons_layout, 6);
    sViewsWithIds.put(R.id.txt_actions, 7);
    sViewsWithIds.put(R.id.edt_note, 8);
    sViewsWithIds.put(R.id.share_account_btn, 9);
  }

  public DialogLayoutBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DialogLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Each cast depends on the slot numbers above. If a slot in the map changes without a matching
    // change here, a field receives the wrong view type and the cast throws ClassCastException.
    super(bindingComponent, root
        , (LinearLayout) bindings[6], (LinearLayout) bindings[3]
        , (Button) bindings[4], (Button) bindings[5]
        , (Button) bindings[9], (LinearLayout) bindings[0]
        , (EditText) bindings[8], (ImageTextBindingBase) bindings[1]
        , (TextView) bindings[7]);
    this.actionsLayout.setTag(null);
    // Makes includedToolbar a child of this binding, so its rebinds go through the parent.
    setContainedBinding(this.includedToolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x4L is flag 2, the whole-layout flag in the mapping below.
        mDirtyFlags = 0x4L;
    }
    // The header is invalidated before requestRebind, so the single rebind that follows also
    // covers it.
    includedToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the header counts as pending here even when this binding's own flags are
    // clear.
    if (includedToolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, so the caller can tell it was not handled. A null value for id
    // 10 throws NullPointerException on unboxing.
    if (10 == variableId) {
      // The value is only unboxed; this layout does not bind it.
      ((Boolean) variable).booleanValue();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on to the header so its LiveData is observed with the same lifecycle.
    includedToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the header. Any other local field id is ignored.
        return onChangeHeader((ImageTextBindingBase) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeader(ImageTextBindingBase Header, int fieldId) {
    // Only fieldId 0, the whole-object change, sets flag 0. A change to a single property returns
    // false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // The flags are cleared under the lock before the header executes. No views of this layout
        // itself are set.
        mDirtyFlags = 0;
    }
    executeBindingsOn(includedToolbar);
  }

  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): header
      flag 2 (0x4L): null
    flag mapping end*/
}
