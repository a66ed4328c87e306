/*
 * Implements the seek-bar-with-edit binding. mapBindings collects the root and four mapped views
 * into five slots, and the constructor passes them to the parent in its parameter order. The
 * rebinding hooks manage a single dirty bit and have no variables or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.norlabex.mars.decorators.EdittextValue;

public final class SeekBarEditBindingImpl
  extends AbstractSeekBarEditBinding
{
  /**
   * Slot 1 receives the value edit, slots 2 and 3 the left and right images, and slot 4 the seek
   * bar; the keys are the views' ids.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    viewIdMap.put(2131296807, 1);
    viewIdMap.put(2131296590, 2);
    viewIdMap.put(2131296617, 3);
    viewIdMap.put(2131297484, 4);
  }
  
  public SeekBarEditBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
  }
  
  private SeekBarEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slot numbers do not follow parameter order: the edit field is slot 1 but is passed as the
    // third view.
    super(bindingComponent, root, (ImageView)bindings[2], (ImageView)bindings[3], (EdittextValue)bindings[1], (SeekBar)bindings[4]);
    ((LinearLayout)bindings[0]).setTag(null);
    setRootTag(root);
    // Marks everything dirty with flag 1; executeBindings clears it and has nothing else to apply.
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
    // Accepts every variable and discards its value.
    return true;
  }
}
