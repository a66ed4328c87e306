/*
 * Turns an inflated dialog form into the typed fields of the parent binding. mapBindings fills a
 * sixteen-slot array, using viewIdMap for plain views and includedLayouts for included layouts,
 * and the private constructor casts or binds each slot into place. Three included data bindings
 * (the header, the tab layout and the time control) are registered as contained, so invalidation,
 * execution, pending checks and the lifecycle owner all cascade to them. Changes observed in those
 * three set separate bits in dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class DialogFormBindingImpl
  extends AbstractDialogFormBinding
{
  /**
   * Sixteen slots, matching the count passed to mapBindings; the static block records which slots
   * receive included layouts.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(16);
  /**
   * Assigned in the static block at the end of the class, which also fills includedLayouts, so
   * both are ready before any constructor runs.
   */
  @Nullable
  public static final SparseIntArray viewIdMap;
  /**
   * Starts at -1, with all bits set, until the constructor's invalidateAll resets it to 8.
   */
  public long dirtyFlags = -1L;
  
  public DialogFormBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
  }
  
  private DialogFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slots 5, 6 and 7 hold plain views that are wrapped in view bindings only when present. Slots
    // 8, 9 and 10 are already data bindings created from the includes, and slot 4 goes through
    // bindSeekBarInclude.
    super(bindingComponent, root, (MaterialButton)bindings[15], (EditText)bindings[12], (LinearLayout)bindings[2], (bindings[7] != null) ? SliderBinding3.bind((View)bindings[7]) : null, (bindings[6] != null) ? SliderItemBinding.bind((View)bindings[6]) : null, (bindings[5] != null) ? SliderInputBinding.bind((View)bindings[5]) : null, (AbstractSliderBinding)bindings[10], (LinearLayout)bindings[3], (ImageTextBindingBase)bindings[8], (LinearLayout)bindings[11], bindSeekBarInclude(bindings[4]), (Spinner)bindings[14], (TabsBinding)bindings[9], (TextView)bindings[13]);
    this.container.setTag(null);
    // Registering each included data binding as contained ties its rebinding to this one; these
    // three are the same ones cascaded in executeBindings.
    setContainedBinding(this.include2);
    this.bottomLayout.setTag(null);
    setContainedBinding(this.itemInclude);
    ((LinearLayout)bindings[0]).setTag(null);
    ((ConstraintLayout)bindings[1]).setTag(null);
    setContainedBinding(this.footerLayout);
    // Tags the root with this binding so that a later bind on the same view can find it.
    setRootTag(root);
    // Sets the flags and invalidates the three included bindings, so the first rebind refreshes
    // them too.
    invalidateAll();
  }

  // Binds the included seek bar layout; a missing child view fails with its resource name.
  private static ControlSeekBarBinding bindSeekBarInclude(Object object)
  {
    // A null slot yields a null binding rather than an exception.
    if (object != null)
    {
      View view = (View)object;
      // id always holds the view about to be checked, so when a lookup fails the message names
      // that view. The barrier and the last text view are required but not kept in the binding.
      int id = 2131296490;
      if ((Barrier)ViewBindings.findChildViewById(view, 2131296490) != null)
      {
        id = 2131296592;
        ImageView leftImage = (ImageView)ViewBindings.findChildViewById(view, 2131296592);
        if (leftImage != null)
        {
          id = 2131296619;
          ImageView rightImage = (ImageView)ViewBindings.findChildViewById(view, 2131296619);
          if (rightImage != null)
          {
            id = 2131296811;
            EditText valueEdit = (EditText)ViewBindings.findChildViewById(view, 2131296811);
            if (valueEdit != null) {
              // The include's own root view becomes the root layout of the returned binding.
              ConstraintLayout layout = (ConstraintLayout)view;
              id = 2131297485;
              SeekBar seekBar = (SeekBar)ViewBindings.findChildViewById(view, 2131297485);
              if (seekBar != null)
              {
                id = 2131297848;
                TextView valueText = (TextView)ViewBindings.findChildViewById(view, 2131297848);
                if (valueText != null)
                {
                  id = 2131297850;
                  if ((TextView)ViewBindings.findChildViewById(view, 2131297850) != null) {
                    return new ControlSeekBarBinding(layout, leftImage, rightImage, valueEdit, seekBar, valueText);
                  }
                }
              }
            }
          }
        }
      }
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return null;
  }

  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
    }
    // After this binding's flags are cleared, execution is delegated to the three included
    // bindings, which keep their own dirty state.
    ViewDataBinding.executeBindingsOn(this.itemInclude);
    ViewDataBinding.executeBindingsOn(this.footerLayout);
    ViewDataBinding.executeBindingsOn(this.include2);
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
    // Pending work in any included binding counts as pending here, and the bindings are checked in
    // the same order as in executeBindings.
    if (this.itemInclude.hasPendingBindings()) {
      return true;
    }
    if (this.footerLayout.hasPendingBindings()) {
      return true;
    }
    if (this.include2.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 8 is separate from the change bits 1, 2 and 4, so a full invalidation can be told
      // apart from a change in one included binding.
      this.dirtyFlags = 8L;
    }
    this.itemInclude.invalidateAll();
    this.footerLayout.invalidateAll();
    this.include2.invalidateAll();
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    boolean changed = false;
    // localFieldId selects which included binding changed, as the casts show: 0 is the header
    // item, 1 the tabs and 2 the slider, and any other id returns false. Only fieldId 0 counts as
    // a change and ORs in that binding's bit; for example, a tabs change with fieldId 0 adds 0x2,
    // turning dirtyFlags 8 into 10.
    if (localFieldId != 0)
    {
      if (localFieldId != 1)
      {
        if (localFieldId != 2) {
          return false;
        }
        AbstractSliderBinding slider = (AbstractSliderBinding)object;
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x4;
            changed = true;
          }
        }
        return changed;
      }
      TabsBinding tabs = (TabsBinding)object;
      if (fieldId == 0) {
        synchronized (this) {
          this.dirtyFlags |= 0x2;
          changed = true;
        }
      }
      return changed;
    }
    ImageTextBindingBase item = (ImageTextBindingBase)object;
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1;
        changed = true;
      }
    }
    return changed;
  }
  
  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner)
  {
    // Passing the owner down lets the included bindings observe LiveData under the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.itemInclude.setLifecycleOwner(lifecycleOwner);
    this.footerLayout.setLifecycleOwner(lifecycleOwner);
    this.include2.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  public final boolean setVariable(int variableId, @Nullable Object value)
  {
    // Every id is reported as handled and the value is discarded.
    return true;
  }

  static
  {
    // Included layouts are registered against their parent slot: slot 1 includes the header and
    // tab layouts into slots 8 and 9, and slot 3 includes the time control into slot 10.
    includedLayouts.setIncludes(1, new String[] { "item_dialog_header", "item_preheat_crack1_2_tablayout" }, new int[] { 8, 9 }, new int[] { com.norlabex.mars.R.layout.item_dialog_header, com.norlabex.mars.R.layout.item_preheat_crack1_2_tablayout });
    includedLayouts.setIncludes(3, new String[] { "column_control_time_horizontal" }, new int[] { 10 }, new int[] { com.norlabex.mars.R.layout.column_control_time_horizontal });
    // Maps the remaining plain views to slots 4 to 7 and 11 to 15; slots 0 to 3 and 8 to 10 are
    // not in this map.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(2131297082, 4);
    viewIdMap.put(2131297109, 5);
    viewIdMap.put(2131297108, 6);
    viewIdMap.put(2131297107, 7);
    viewIdMap.put(2131297163, 11);
    viewIdMap.put(2131296812, 12);
    viewIdMap.put(2131297995, 13);
    viewIdMap.put(2131297178, 14);
    viewIdMap.put(2131296542, 15);
  }
}
