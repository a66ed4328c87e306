/*
 * View binding for a dialog with cancel and confirm buttons and an included toolbar layout. bind
 * looks up each required child by id in turn, wraps the included header view in its own binding
 * and returns them together. getRoot hands back the ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlabex.mars.R;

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
   * Binds an inflated button dialog: cancel and confirm buttons under an included dialog toolbar.
   */
  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last. When a lookup returns null, the exception names that
    // first missing view, and the views after it are not searched.
    int id = R.id.btn_cancel;
    Button cancelButton = ViewBindings.findChildViewById(rootView, id);
    if (cancelButton != null) {
      id = R.id.btn_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton != null) {
        id = R.id.include_dialog_toolbar;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
          // The root view must be a ConstraintLayout or this cast throws ClassCastException. The
          // header binding is built with a null binding component.
          return new DialogButtonsBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
              new ToolbarDataBinding(header, null));
        }
      }
    }
    // Reached only when one of the three lookups returned null.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
