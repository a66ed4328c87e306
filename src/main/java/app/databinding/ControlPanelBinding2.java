/*
 * Data binding for a panel assembled from included layouts: a tab layout, a preheat column passed
 * to the superclass as its toolbar binding, and columns for time, heat, fan and drum. The
 * constructor maps the inflated tree into a ten-slot array, casts each slot to its binding and
 * registers each child as contained. invalidateAll, executeBindings, hasPendingBindings and
 * setLifecycleOwner fan out to the toolbar and all five child bindings, so they rebind and observe
 * together. A change reported by the toolbar binding sets bit 1 of dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class ControlPanelBinding2 extends BaseToolbarBinding {
  @Nullable
  public static final IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewIndexMap;

  /**
   * Pending-work bits, read and written under synchronized(this): 0x1 marks a toolbar change and
   * 0x4 a full invalidation. The constructor sets -1, and invalidateAll then replaces it with 4.
   */
  public long dirtyFlags;

  @Nullable
  public final TabsBinding tabLayoutBinding;

  @Nullable
  public final ValueSliderBaseBinding timeColumn;

  @Nullable
  public final AbstractSeekBarEditBinding heatColumn;

  @Nullable
  public final SliderDataBinding fanColumn;

  @Nullable
  public final SliderBinding2 drumColumn;

  public ControlPanelBinding2(@NonNull View paramView, @Nullable DataBindingComponent paramDataBindingComponent) {
    // mapBindings walks the view tree into a 10-entry array, placing included bindings by the
    // includes table and id-mapped views by viewIndexMap. The private constructor then reads fixed
    // slots from that array.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 10, includes, viewIndexMap));
  }

  private ControlPanelBinding2(DataBindingComponent paramDataBindingComponent, View paramView, Object[] arrayOfObject) {
    // Slot 2 is a LinearLayout and slot 4 is the column_control_preheat binding; both go to the
    // superclass, and the slot 4 binding is later reached as toolbar.
    super(paramDataBindingComponent, paramView, (LinearLayout)arrayOfObject[2], (SliderBinding)arrayOfObject[4]);
    this.dirtyFlags = -1L;
    // mapBindings finds views through the tags the layout set. Clearing the tags on the root and
    // on slots 0 and 1 afterwards leaves those views untagged.
    this.root.setTag(null);
    // setContainedBinding makes each child send its rebind requests to this parent, so one parent
    // rebind covers them.
    setContainedBinding(this.toolbar);
    this.tabLayoutBinding = (TabsBinding)arrayOfObject[3];
    setContainedBinding(this.tabLayoutBinding);
    ((LinearLayout)arrayOfObject[0]).setTag(null);
    ((LinearLayout)arrayOfObject[1]).setTag(null);
    this.timeColumn = (ValueSliderBaseBinding)arrayOfObject[5];
    setContainedBinding(this.timeColumn);
    this.heatColumn = (AbstractSeekBarEditBinding)arrayOfObject[6];
    setContainedBinding(this.heatColumn);
    this.fanColumn = (SliderDataBinding)arrayOfObject[7];
    setContainedBinding(this.fanColumn);
    this.drumColumn = (SliderBinding2)arrayOfObject[8];
    setContainedBinding(this.drumColumn);
    // Stores this binding on the root view so DataBindingUtil can find it again from that view.
    setRootTag(paramView);
    invalidateAll();
  }
  
  /**
   * Clears the flags under the lock, then runs each child's pending bindings. The panel sets no
   * view properties itself, so the children do all the view updates.
   */
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
    executeBindingsOn(this.tabLayoutBinding);
    executeBindingsOn(this.toolbar);
    executeBindingsOn(this.timeColumn);
    executeBindingsOn(this.heatColumn);
    executeBindingsOn(this.fanColumn);
    executeBindingsOn(this.drumColumn);
  }
  
  /**
   * Checks this binding's flags first and then each of the six children in turn, and returns true
   * at the first one with pending work.
   */
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    }
    if (this.tabLayoutBinding.hasPendingBindings())
      return true; 
    if (this.toolbar.hasPendingBindings())
      return true; 
    if (this.timeColumn.hasPendingBindings())
      return true; 
    if (this.heatColumn.hasPendingBindings())
      return true; 
    if (this.fanColumn.hasPendingBindings())
      return true; 
    if (this.drumColumn.hasPendingBindings())
      return true; 
    return false;
  }
  
  /**
   * Assigns 4 rather than OR-ing it in, invalidates each child so it sets its own flags, and then
   * requests a single rebind.
   */
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 4L;
    }
    this.tabLayoutBinding.invalidateAll();
    this.toolbar.invalidateAll();
    this.timeColumn.invalidateAll();
    this.heatColumn.invalidateAll();
    this.fanColumn.invalidateAll();
    this.drumColumn.invalidateAll();
    requestRebind();
  }
  
  /**
   * Local field 0 is the toolbar binding. Any other id returns false, which means no rebind.
   */
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    if (paramInt1 != 0)
      return false; 
    return onChangeToolbar((SliderBinding)paramObject, paramInt2);
  }
  
  /**
   * Change id 0 sets bit 1 and returns true so a rebind is scheduled; any other change id returns
   * false.
   */
  private boolean onChangeToolbar(SliderBinding paramSliderBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    } 
    return false;
  }
  
  /**
   * Passes the same owner to the base and to all six children, so LiveData they observe follows
   * one lifecycle.
   */
  public void setLifecycleOwner(@Nullable LifecycleOwner paramLifecycleOwner) {
    super.setLifecycleOwner(paramLifecycleOwner);
    this.tabLayoutBinding.setLifecycleOwner(paramLifecycleOwner);
    this.toolbar.setLifecycleOwner(paramLifecycleOwner);
    this.timeColumn.setLifecycleOwner(paramLifecycleOwner);
    this.heatColumn.setLifecycleOwner(paramLifecycleOwner);
    this.fanColumn.setLifecycleOwner(paramLifecycleOwner);
    this.drumColumn.setLifecycleOwner(paramLifecycleOwner);
  }
  
  /**
   * Variable id 5 is reported as handled but its value is not stored; every other id returns
   * false.
   */
  public boolean setVariable(int paramInt, @Nullable Object paramObject) {
    if (5 == paramInt) {
      return true;
    } 
    return false;
  }
  
  static {
    // Ten entries, matching the array size. Each setIncludes call names the parent view index and
    // the slots it fills: index 0 puts the tab layout in slot 3, index 1 the preheat column in
    // slot 4, and index 2 the four columns in slots 5 to 8.
    includes = new IncludedLayouts(10);
    includes.setIncludes(0, new String[] { "item_preheat_crack1_2_tablayout" }, new int[] { 3 }, new int[] { com.norlabex.mars.R.layout.item_preheat_crack1_2_tablayout });
    includes.setIncludes(1, new String[] { "column_control_preheat" }, new int[] { 4 }, new int[] { com.norlabex.mars.R.layout.column_control_preheat });
    includes.setIncludes(2, new String[] { "column_control_time", "column_control_heat", "column_control_fan", "column_control_drum" }, new int[] { 5, 6, 7, 8 }, new int[] { com.norlabex.mars.R.layout.column_control_time, com.norlabex.mars.R.layout.column_control_heat,
        com.norlabex.mars.R.layout.column_control_fan, com.norlabex.mars.R.layout.column_control_drum });
    // Puts the view with this id into slot 9 of the mapped array.
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(2131296940, 9);
  }
}
