/*
 * Binds a tab layout and a ViewPager2 under a constraint layout root; two tab items are mapped but
 * not passed to the parent. The rebinding hooks track one dirty bit and take no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBindingImpl
  extends TabsDataBinding
{
  /**
   * Maps ids to slots 1 to 4, namely the tab layout, two tab items and the pager; slot 0 is the
   * root layout itself.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    viewIdMap.put(2131297622, 1);
    viewIdMap.put(2131297454, 2);
    viewIdMap.put(2131297425, 3);
    viewIdMap.put(2131298029, 4);
  }
  
  public TabPagerBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
  }
  
  private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slot 0 becomes the parent's rootLayout field, which is why the tag below is cleared through
    // that field.
    super(bindingComponent, root, (ConstraintLayout)bindings[0], (TabLayout)bindings[1], (ViewPager2)bindings[4]);
    TabItem tabItem = (TabItem)bindings[3];
    TabItem otherTabItem = (TabItem)bindings[2];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and requests a rebind, which executeBindings answers by clearing it.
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
      this.dirtyFlags = 1L;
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
    // Every variable id is reported as handled and its value is ignored.
    return true;
  }
}
