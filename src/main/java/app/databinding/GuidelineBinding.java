/*
 * Base type for bindings that store a view model; refresh and setViewModel are left to subclasses.
 * getViewModel returns whatever was last set, which is null before the first call.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

public abstract class GuidelineBinding extends ViewDataBinding {
  public GuidelineBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  /**
   * The guide screen's view model (a UserGuideViewModel), bound as variable 8.
   */
  @Nullable
  protected ViewModel mViewModel;

  public abstract void refresh();

  @Nullable
  public ViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);
}
