/*
 * Holds a dialog layout's views: a ConstraintLayout root with a button, a title and a subtitle
 * text view, set once and exposed as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogBinding implements ViewBinding {

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The argument order differs from the field order: callers pass the button first, then the title
   * and subtitle, and the root last.
   */
  public DialogBinding(@NonNull Button button, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ConstraintLayout root) {
    this.root = root;
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (View)this.root;
  }
}
