/*
 * Data binding for a drawer screen whose LinearLayout holds an included toolbar layout.
 * mapBindings fills the slot array, and the constructor clears view tags, adopts the toolbar as a
 * contained binding and calls invalidateAll. Later invalidation, pending checks, the lifecycle
 * owner and execution are also passed on to the toolbar. It declares no variables of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;
import com.norlabex.mars.R;

public final class HomeDrawerBinding extends DrawerScreenBinding {
  public static final @Nullable ViewDataBinding.IncludedLayouts sIncludes;

  public static final @Nullable SparseIntArray sViewsWithIds;
  static {
    // Six slots: the drawer root at 0, the LinearLayout at 1, the toolbar include at 2 and the
    // three ids at 3 to 5. setIncludes(1, …) places the toolbar inside the view in slot 1, not
    // under the root.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.navigation_container, 3);
    sViewsWithIds.put(R.id.navigation_view, 4);
    sViewsWithIds.put(R.id.logout_button, 5);
  }

  public HomeDrawerBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private HomeDrawerBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root
        , (Button) bindings[5], (DrawerLayout) bindings[0]
        , (NavigationView) bindings[4]
        , (ToolbarTitleBinding) bindings[2]
        );
    this.drawerLayout.setTag(null);
    ((LinearLayout) bindings[1]).setTag(null);
    setContainedBinding(this.includedToolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x2L is flag 1, the whole-layout flag. Flag 0 is kept for toolbar changes.
        mDirtyFlags = 0x2L;
    }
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
    // Work pending in the toolbar counts as pending for the drawer too.
    if (includedToolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the toolbar's LiveData follows the same lifecycle.
    includedToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the toolbar binding. Other ids return false.
            return onChangeToolbar((ToolbarTitleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarTitleBinding Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Sets flag 0 only. executeBindings clears it without reading it, because the toolbar
          // rebinds itself through executeBindingsOn.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(includedToolbar);
  }

  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): null
    flag mapping end*/
}
