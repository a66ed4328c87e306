/*
 * Holds a row with a ConstraintLayout root and two included layouts, each exposed through its own
 * binding: SpinnerFormBinding3 on the left and LinearButtonImageBinding on the right. Their inner
 * views are reached through those bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpinnerFormBinding3 leftPanel;

  @NonNull
  public final LinearButtonImageBinding rightPanel;

  public ItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpinnerFormBinding3 leftPanel, @NonNull LinearButtonImageBinding rightPanel) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
