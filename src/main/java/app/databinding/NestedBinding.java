/*
 * Joins a ConstraintLayout root with a RootBinding for an inner layout; the inner root is reached
 * through content.rootView or content.getRoot(), while getRoot here returns the outer one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NestedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RootBinding content;

  public NestedBinding(@NonNull ConstraintLayout rootView, @NonNull RootBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
