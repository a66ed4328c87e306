/*
 * Binds a member benefits layout under a ConstraintLayout root by mapping eleven slots by id: two
 * tab layouts, six tab items, a recycler view and a guideline. The two-step constructor maps the
 * views into an array before the base constructor runs and then reads them into locals. One
 * dirty-flag word, guarded by the object's lock, tracks whether a rebind is pending: invalidateAll
 * sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.norlabex.mars.viewmodel.MemberBenefitsViewModel;

public final class MemberBenefitsBinding extends BaseDataBinding  {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * All bits are set so the binding starts out pending. The constructor's invalidateAll then
   * replaces the value with 0x2.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(2131296503, 1);
    sViewsWithIds.put(2131297614, 2);
    sViewsWithIds.put(2131297621, 3);
    sViewsWithIds.put(2131297623, 4);
    sViewsWithIds.put(2131296502, 5);
    sViewsWithIds.put(2131297618, 6);
    sViewsWithIds.put(2131297619, 7);
    sViewsWithIds.put(2131297620, 8);
    sViewsWithIds.put(2131297271, 9);
    sViewsWithIds.put(2131296915, 10);
  }

  public MemberBenefitsBinding(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // 11 is the slot count, one past the highest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  // Receives the mapped views so the mapping runs before the base constructor.
  private MemberBenefitsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root);
    TabLayout tabLayoutMemberBenefits = (TabLayout) bindings[5];
    TabLayout tabLayoutPeriods = (TabLayout) bindings[1];
    Guideline guidelineTabBottomBorder = (Guideline) bindings[10];
    RecyclerView llDataPlaceholer = (RecyclerView) bindings[9];
    TabItem anoMonth = (TabItem) bindings[2];
    TabItem anoPeriod0 = (TabItem) bindings[6];
    TabItem anoPeriod1 = (TabItem) bindings[7];
    TabItem anoPeriod2 = (TabItem) bindings[8];
    TabItem anoPeriod3 = (TabItem) bindings[3];
    TabItem anoYear = (TabItem) bindings[4];
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules the first rebind once every view has been read.
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
        // Variable id 15 is the only one accepted. Any other id returns false.
        if (15 == variableId) {
      MemberBenefitsViewModel viewModel = (MemberBenefitsViewModel) variable;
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
      // Clears all flags; with no bound expressions this is the whole update.
      mDirtyFlags = 0L;
    }
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so this always reports no change.
    return false;
  }
}
