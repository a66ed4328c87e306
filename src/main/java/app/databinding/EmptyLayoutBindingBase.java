/*
 * Base for data bindings that observe nothing. It passes zero local observable fields to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyLayoutBindingBase extends ViewDataBinding {

  public EmptyLayoutBindingBase(Object paramObject, View paramView) {
    super(paramObject, paramView, 0);
  }
}
