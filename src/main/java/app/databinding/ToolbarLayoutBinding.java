/*
 * View binding for a ConstraintLayout that includes the toolbar layout. The nested
 * ToolbarTitleBinding is kept beside the root, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarLayoutBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ToolbarTitleBinding toolbar;

  public ToolbarLayoutBinding(@NonNull ConstraintLayout root, @NonNull ToolbarTitleBinding toolbar) {
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
