/*
 * Binds a layout of six mapped views whose root, slot 0, is a FrameLayout holding a line chart, a
 * relative layout and three text views. The public constructor first maps views by id into a
 * six-slot array. The private constructor then reads the array. One dirty-flag word drives the
 * rebind cycle: invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it,
 * each under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.R;
import com.norlabex.mars.mpchart.HistoryResultLineChart;
import com.norlabex.mars.viewmodel.RoastViewModel2;

public final class ChartScreenBinding2 extends EmptyLayoutBindingBase  {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts at -1, with all bits set, so the binding counts as pending until the constructor's
   * invalidateAll replaces it with 0x2.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.layout, 1);
    sViewsWithIds.put(2131297731, 2);
    sViewsWithIds.put(2131297713, 3);
    sViewsWithIds.put(2131297729, 4);
    sViewsWithIds.put(2131297299, 5);
  }

  public ChartScreenBinding2(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // mapBindings has to run before the object exists, so it is evaluated as an argument to the
    // private constructor. 6 is the slot count, one past the highest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // Receives the mapped views so the mapping runs before the base constructor.
  private ChartScreenBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root);
    RelativeLayout layout = (RelativeLayout) bindings[1];
    HistoryResultLineChart lineChartCalculation = (HistoryResultLineChart) bindings[5];
    TextView layoutTitle = (TextView) bindings[3];
    TextView layoutSubTitle = (TextView) bindings[4];
    TextView tvViewLogTitle = (TextView) bindings[2];
    ((FrameLayout) bindings[0]).setTag(null);
    // Tags the root view so the data binding framework can find this binding from it.
    setRootTag(root);
    // Marks the binding dirty and schedules its first rebind.
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll() {
    synchronized(this) {
          // Any non-zero value makes hasPendingBindings report true until executeBindings runs.
          mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet;
        // Only variable id 3 is recognised. Any other id returns false, which tells the caller
        // this binding does not know it.
        if (3 == variableId) {
      RoastViewModel2 viewModel = (RoastViewModel2) variable;
      variableSet = true;
    }
        else {
      variableSet = false;
    }
        return variableSet;
  }
  
  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole update because no expressions are bound. The next
      // hasPendingBindings then returns false.
      mDirtyFlags = 0;
    }
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so a field change never requests a rebind.
    return false;
  }
}
