/*
 * Binds a screen that includes the frag_member_benefits layout plus five views of its own, and
 * keeps the included binding in step with itself. The static block registers the include for slot
 * 1 and maps ids to slots 2 through 6, and mapBindings then fills seven slots. invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each forward to includedBinding.
 * onFieldChange marks this binding dirty when the included one reports a change on field 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;

public final class MemberBenefitsScreenBinding extends MemberBenefitsBaseBinding  {
  @Nullable
  public static final IncludedLayouts sIncludes = new IncludedLayouts(7);
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1L;

  static {
    // Declares that the view in slot 0 contains one include of frag_member_benefits, whose binding
    // is placed in slot 1.
    sIncludes.setIncludes(0, new String[]{"frag_member_benefits"}, new int[]{1},
        new int[]{com.norlabex.mars.R.layout.frag_member_benefits});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296508, 2);
    sViewsWithIds.put(2131296690, 3);
    // R here is the material library's resource class, imported above, so this id comes from that
    // library's resources.
    sViewsWithIds.put(R.id.barrier, 4);
    sViewsWithIds.put(2131296564, 5);
    sViewsWithIds.put(2131296596, 6);
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // The included binding is executed after this one's flags are cleared, so its pending changes
    // are applied in the same pass.
    executeBindingsOn(includedBinding);
  }

  public MemberBenefitsScreenBinding(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  // Receives the mapped views once so the included binding can be handed to the base constructor.
  private MemberBenefitsScreenBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 holds the binding of the included layout rather than a view, so it is cast to
    // BaseDataBinding.
    super(bindingComponent, root, (BaseDataBinding) bindings[1]);
    Barrier barrier = (Barrier) bindings[4];
    ConstraintLayout btAllBenefits = (ConstraintLayout) bindings[2];
    MaterialButton btnEditBenefit = (MaterialButton) bindings[5];
    MaterialButton btnSetGreenList = (MaterialButton) bindings[6];
    CheckBox cbMemberBenefit = (CheckBox) bindings[3];
    // Links the included binding to this one as its container.
    setContainedBinding(includedBinding);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll() {
    synchronized(this) {
          mDirtyFlags = 0x2L;
    }
    // Invalidating the include as well makes the next executeBindings refresh both layouts.
    includedBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
      // Checked after this object's lock is released. Pending work in the include also counts, so
      // the result is true if either binding is dirty.
      if (includedBinding.hasPendingBindings()) {
          return true;
      }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every variable id.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included binding. Other ids fall through to false.
    switch (localFieldId) {
      case 0 :
        return onFieldChangeIncBenefits((BaseDataBinding) object, fieldId);
    }
    return false;
  }

  // Marks the included layout dirty when any of its fields changes.
  private boolean onFieldChangeIncBenefits(BaseDataBinding incBenefits, int fieldId) {
    switch (fieldId) {
      // A change on field 0 of the include sets bit 0x1 and returns true, so the base schedules a
      // rebind.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the include so anything it observes follows this screen's
    // lifecycle.
    includedBinding.setLifecycleOwner(lifecycleOwner);
  }
}
