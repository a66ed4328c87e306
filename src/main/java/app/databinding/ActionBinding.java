/*
 * Holds direct references to the views of a ConstraintLayout-rooted layout: two buttons, a check
 * box, an icon and a label. Each is a final field set once by the constructor, and getRoot hands
 * back the ConstraintLayout so callers can attach the whole tree.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Stores the given views as they are, with no lookup or check, so the caller must pass views
   * taken from the same tree.
   */
  public ActionBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CheckBox checkBox, @NonNull Button secondButton, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.secondButton = secondButton;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
