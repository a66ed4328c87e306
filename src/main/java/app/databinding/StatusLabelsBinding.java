/*
 * Data binding for a ConstraintLayout with no observed fields and no stored variables; it only
 * maps the views. invalidateAll sets the single dirty bit and executeBindings just clears it, so a
 * rebind changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class StatusLabelsBinding extends EmptyLayoutBindingBase {

  public long dirtyFlags;

  @Nullable
  public static final SparseIntArray viewIndexMap;

  public StatusLabelsBinding(@NonNull View paramView, @Nullable DataBindingComponent paramDataBindingComponent) {
    // Three slots: the root in 0 and the two id-mapped views in 1 and 2. There are no included
    // layouts, hence null.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 3, null, viewIndexMap));
  }

  private StatusLabelsBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] arrayOfObject) {
    super(paramDataBindingComponent, paramView);
    this.dirtyFlags = -1L;
    ((ConstraintLayout)arrayOfObject[0]).setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
  }
  
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  /**
   * Nothing is observed, so no change is ever reported.
   */
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  /**
   * Every variable id returns true, and the value is not kept.
   */
  public boolean setVariable(int paramInt, @Nullable Object paramObject) {
    return true;
  }
  
  static {
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(2131297644, 1);
    viewIndexMap.put(2131297649, 2);
  }
}
