/*
 * View binding for a linear input form: a submit button, an edit field, a description label and a
 * nested header binding, with the LinearLayout as root. It only stores the views passed to its
 * constructor, and getRoot returns that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText inputField;

  /**
   * This is a nested header binding, so its own views are reached through it.
   */
  @NonNull
  public final ImageTextBindingBase headerBinding;

  @NonNull
  public final TextView descriptionText;

  public EditTextBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull EditText inputField, @NonNull ImageTextBindingBase headerBinding,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.headerBinding = headerBinding;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
