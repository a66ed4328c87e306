/*
 * Data binding for a layout with no variables. The constructor finds the views, clears the root
 * tag and schedules a first bind, and executeBindings only clears the dirty flags. mDirtyFlags,
 * guarded by synchronized(this), is the only state the lifecycle methods share.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.R;

public final class ChatListBinding extends SpinnerBaseBinding {
  public static final @Nullable SparseIntArray sViewsWithIds;
  static {
    // Maps view ids to slots in the array that mapBindings returns. Slot 0 is the root
    // LinearLayout, so the root plus three ids need an array of four.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chat_title, 1);
    sViewsWithIds.put(R.id.messages_list, 2);
    sViewsWithIds.put(R.id.members_list, 3);
  }

  public ChatListBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ChatListBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x1L is the only flag in the mapping below, so setting it marks the whole layout as
        // needing a bind.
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
    synchronized(this) {
        // Nothing is bound to views here. Clearing the flags is what makes hasPendingBindings
        // return false afterwards.
        mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set, so a binding counts as pending until the first executeBindings.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
