/*
 * Base data binding for layouts that include a toolbar. It stores the ToolbarTitleBinding and asks
 * for one local observable field, which subclasses use to watch that toolbar.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLayoutBindingBase extends ViewDataBinding {

  @NonNull
  public final ToolbarTitleBinding toolbar;

  public ToolbarLayoutBindingBase(Object paramObject, View paramView, ToolbarTitleBinding paramToolbar) {
    super(paramObject, paramView, 1);
    this.toolbar = paramToolbar;
  }
}
