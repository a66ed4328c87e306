/*
 * Abstract data-binding base holding a layout's LinearLayout root and its nested SliderBinding;
 * subclasses supply the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseToolbarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SliderBinding toolbar;

  public BaseToolbarBinding(Object _bindingComponent, View _root, LinearLayout root,
      SliderBinding toolbar) {
    // Passes 1 as the number of local observable fields the base ViewDataBinding sets aside for
    // this binding.
    super(_bindingComponent, _root, 1);
    this.root = root;
    this.toolbar = toolbar;
  }

}
