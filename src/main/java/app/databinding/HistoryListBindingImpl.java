/*
 * Binds a history list screen. mapBindings fills eleven slots, ten from viewIdMap plus the root,
 * and the constructor hands the buttons, floating action buttons, progress bar, recycler view,
 * swipe refresh layout and two texts to the parent. It keeps a dirty-flag word for rebinding and
 * accepts two variables, a paging view model and a boolean, without applying either to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norlabex.mars.viewmodel.HistoryListUsePagingViewModel;

public final class HistoryListBindingImpl
  extends ListScreenDataBinding
{
  /**
   * Keys are view ids and values are the slot each view lands in. Slot 0 is the root, so the
   * mapped slots start at 1.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    viewIdMap.put(2131297707, 1);
    viewIdMap.put(2131297724, 2);
    viewIdMap.put(2131297605, 3);
    viewIdMap.put(2131297450, 4);
    viewIdMap.put(2131297091, 5);
    viewIdMap.put(2131296574, 6);
    viewIdMap.put(2131296573, 7);
    viewIdMap.put(2131297411, 8);
    viewIdMap.put(2131296643, 9);
    viewIdMap.put(2131296642, 10);
  }
  
  public HistoryListBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIdMap));
  }
  
  private HistoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slot order differs from the parent's parameter order; for example, slot 7 is the first
    // button and slot 10 the first floating button. These indices must stay in step with
    // viewIdMap.
    super(bindingComponent, root, (Button)bindings[7], (Button)bindings[6], (FloatingActionButton)bindings[10], (FloatingActionButton)bindings[9], (ProgressBar)bindings[8], (RecyclerView)bindings[4], (SwipeRefreshLayout)bindings[3], (TextView)bindings[1], (TextView)bindings[2]);
    ((ConstraintLayout)bindings[0]).setTag(null);
    LinearLayout layout = (LinearLayout)bindings[5];
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      // Resets the flags to 4, then requestRebind schedules executeBindings, which clears them
      // back to 0.
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public final boolean setVariable(int variableId, @Nullable Object value)
  {
    // Variable id 4 is cast to the paging view model and id 11 is unboxed as a Boolean, and both
    // return true. Any other id returns false, which tells the caller the variable was not
    // handled. A value of the wrong type throws ClassCastException, and a null for id 11 throws
    // NullPointerException on unboxing.
    if (4 == variableId)
    {
      HistoryListUsePagingViewModel viewModel = (HistoryListUsePagingViewModel)value;
    }
    else
    {
      if (11 != variableId) {
        return false;
      }
      ((Boolean)value).booleanValue();
    }
    return true;
  }
}
