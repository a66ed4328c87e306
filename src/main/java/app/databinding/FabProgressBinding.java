/*
 * Base type for bindings of a layout with a floating action button and a progress bar, plus two
 * bindable booleans that subclasses read when rebinding. The 0 passed to the superclass means no
 * observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabProgressBinding extends ViewDataBinding {

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ProgressBar progressBar;

    @Bindable
    public boolean mLoading;

    @Bindable
    public boolean mEnabled;

  public FabProgressBinding(Object _bindingComponent, View _root,
      FloatingActionButton fab, ProgressBar progressBar) {
    super(_bindingComponent, _root, 0);
    this.fab = fab;
    this.progressBar = progressBar;
  }
}
