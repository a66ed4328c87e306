/*
 * Data binding for a ConstraintLayout that includes the toolbar layout. The constructor maps the
 * tree into three slots, takes the toolbar binding from slot 1 and registers it as contained.
 * invalidateAll, executeBindings, hasPendingBindings and setLifecycleOwner then pass through to
 * that toolbar. In dirtyFlags, bit 1 marks a toolbar change and bit 2 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class FragmentHostBinding extends ToolbarLayoutBindingBase {

  /**
   * Read and written under synchronized(this). It starts at -1, and invalidateAll then replaces it
   * with 2.
   */
  public long dirtyFlags;

  @Nullable
  public static final SparseIntArray viewIndexMap;

  @Nullable
  public static final IncludedLayouts includes;

  public FragmentHostBinding(@NonNull View view, @Nullable DataBindingComponent component) {
    // The three slots hold the root in 0, the toolbar include in 1 and the view mapped by
    // viewIndexMap in 2.
    this(component, view, ViewDataBinding.mapBindings(component, view, 3, includes, viewIndexMap));
  }

  private FragmentHostBinding(DataBindingComponent component, View view, Object[] arrayOfObject) {
    super(component, view, (ToolbarTitleBinding)arrayOfObject[1]);
    this.dirtyFlags = -1L;
    ((ConstraintLayout)arrayOfObject[0]).setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
    // This binding sets no view properties itself, so clearing the flags and running the toolbar's
    // bindings is the whole rebind.
    ViewDataBinding.executeBindingsOn(this.toolbar);
  }
  
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    } 
    if (this.toolbar.hasPendingBindings())
      return true; 
    return false;
  }
  
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2L;
    } 
    this.toolbar.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // Only field 0, the toolbar, is observed; any other id reports no change.
    if (paramInt1 != 0)
      return false; 
    
    return onChangeToolbar((ToolbarTitleBinding)paramObject, paramInt2);
  }
  
  private boolean onChangeToolbar(ToolbarTitleBinding paramToolbarTitleBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    } 
    return false;
  }
  
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner paramLifecycleOwner) {
    super.setLifecycleOwner(paramLifecycleOwner);
    this.toolbar.setLifecycleOwner(paramLifecycleOwner);
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject) {
    // Every variable id is reported as handled, and no value is stored.
    return true;
  }
  
  static {
    // Index 0 includes the toolbar layout into slot 1.
    includes = new IncludedLayouts(3);
    includes.setIncludes(0, new String[] { "toolbar" }, new int[] { 1 }, new int[] { com.norlabex.mars.R.layout.toolbar });
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(2131296884, 2);
  }
}
