/*
 * View binding for a two-button dialog layout with an included header. inflate loads the
 * dialog_buttons layout and optionally adds it to the parent, then passes the root to bind. bind
 * finds the views by id and either builds the binding or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norlabex.mars.R;

public final class LinearButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageTextBindingBase headerBinding;

  public LinearButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ImageTextBindingBase headerBinding) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the returned view equal to
    // the inflated layout rather than the parent, and bind needs that layout.
    View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a confirm dialog: cancel (first) and confirm (second) buttons under an included header.
   */
  @NonNull
  public static LinearButtonsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a view is missing the exception names that
    // view's id. The lookups run in the order cancel, confirm, header and stop at the first
    // missing view.
    int id = R.id.btn_cancel;
    Button firstButton = ViewBindings.findChildViewById(rootView, id);
    if (firstButton != null) {
      id = R.id.btn_confirm;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton != null) {
        id = R.id.include_dialog_toolbar;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
          // The root is cast to LinearLayout, so bind accepts only a root view of that type.
          return new LinearButtonsBinding((LinearLayout) rootView, firstButton, secondButton,
              ImageTextBindingBase.bind(header));
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
