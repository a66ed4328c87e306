/*
 * Binds an app bar layout that holds a toolbar and a title text, implementing the rebinding hooks
 * with no variables and no observed fields. Construction maps the root's views into an array,
 * hands the toolbar and title to the parent, then marks everything dirty so that one rebind pass
 * clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarToolbarBindingImpl
  extends ToolbarTitleBinding
{
  /**
   * Maps view ids to slots in the bindings array: slot 1 becomes the toolbar and slot 2 the title,
   * while slot 0 is the app bar root.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    viewIdMap.put(2131297683, 1);
    viewIdMap.put(2131297692, 2);
  }
  
  public AppBarToolbarBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    // Three slots: the root plus the two mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
  }
  
  private AppBarToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, (Toolbar)bindings[1], (TextView)bindings[2]);
    ((AppBarLayout)bindings[0]).setTag(null);
    setRootTag(root);
    // Sets dirtyFlags to 1 and requests a rebind; executeBindings then resets it to 0.
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      // There are no expressions to evaluate, so executing only clears the dirty flag.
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
    // Accepts any variable id, ignores the value, and reports it as handled.
    return true;
  }
}
