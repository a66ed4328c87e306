/*
 * Keeps references to a LinearLayout-rooted row holding a MaterialButton, a plain Button, a check
 * box, an icon and a label. The constructor assigns each one once, and getRoot returns the
 * LinearLayout so the row is attached as a whole.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class CheckButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton materialButton;

  @NonNull
  public final TextView label;

  /**
   * MaterialButton extends Button, so a MaterialButton also fits the plain button parameter; keep
   * the two in their listed order.
   */
  public CheckButtonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton materialButton,
      @NonNull CheckBox checkBox, @NonNull Button button, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.materialButton = materialButton;
    this.checkBox = checkBox;
    this.button = button;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
