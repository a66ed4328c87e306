/*
 * Abstract base holding the bindable flag mFlag; it asks ViewDataBinding for one observed-field
 * slot, which ResultDataBinding uses as slot 0.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FlagBaseBinding extends ViewDataBinding {
  @Bindable
  public boolean mFlag;

  public FlagBaseBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 1);
  }
}
