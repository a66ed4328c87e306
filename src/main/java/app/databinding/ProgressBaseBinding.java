/*
 * Abstract base for a layout with a progress bar inside a ConstraintLayout; it declares the
 * bindable flag mFlag, stores both views, and requests no observed-field slots from
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBaseBinding extends ViewDataBinding {
  @Bindable
  public boolean mFlag;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout root;

  public ProgressBaseBinding(Object _bindingComponent, View _root, ConstraintLayout root,
      ProgressBar progress) {
    super(_bindingComponent, _root, 0);
    this.root = root;
    this.progress = progress;
  }
}
