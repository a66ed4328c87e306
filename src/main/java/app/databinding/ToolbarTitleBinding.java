/*
 * Base binding that exposes a toolbar and its title text, with a static bind that attaches it to
 * an existing view using the default data-binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTitleBinding
  extends ViewDataBinding
{
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView titleText;
  
  public ToolbarTitleBinding(Object bindingComponent, View root, Toolbar toolbar, TextView titleText)
  {
    super(bindingComponent, root, 0);
    this.toolbar = toolbar;
    this.titleText = titleText;
  }
  
  /**
   * Uses the app-wide default component; the cast fails if the view's layout maps to a different
   * binding type.
   */
  public static ToolbarTitleBinding bind(@NonNull View view)
  {
    return (ToolbarTitleBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131493174);
  }
}
