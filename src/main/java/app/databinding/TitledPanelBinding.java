/*
 * View binding for a ConstraintLayout that wraps a nested ToolbarTitleBinding. It stores both and
 * returns the layout from getRoot.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TitledPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The included title bar's views are reached through this nested binding.
   */
  @NonNull
  public final ToolbarTitleBinding titleBar;

  public TitledPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarTitleBinding titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
