package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a dialog layout. The included header is kept as its own ToolbarBaseBinding.
 */
public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ToolbarBaseBinding headerInclude;

  public DialogButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull ToolbarBaseBinding headerInclude) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.headerInclude = headerInclude;
  }

  /**
   * Returns the ConstraintLayout passed first.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
