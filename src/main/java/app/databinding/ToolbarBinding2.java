/*
 * Holds a ConstraintLayout root and an included navigation layout reached through its
 * ToolbarTitleBinding. Both are set once in the constructor, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ToolbarTitleBinding includedNavigation;

  public ToolbarBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarTitleBinding includedNavigation) {
    this.rootView = rootView;
    this.includedNavigation = includedNavigation;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
