/*
 * Abstract base that adds no fields and requests no observed-field slots from ViewDataBinding, so
 * its subclasses observe nothing.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SpinnerBaseBinding extends ViewDataBinding {
  public SpinnerBaseBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
