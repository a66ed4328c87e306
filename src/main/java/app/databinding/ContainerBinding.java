/*
 * Wraps a ConstraintLayout root in a ViewBinding so it can be passed wherever a binding is
 * expected, and getRoot returns that same layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  public ContainerBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (View)this.root;
  }
}
