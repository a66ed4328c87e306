/*
 * Holds the views of a layout whose root is a RelativeLayout with one button, so callers reach
 * both through final fields instead of looking them up.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonBarBinding implements ViewBinding {

  @NonNull
  public final Button button;

  @NonNull
  public final RelativeLayout root;

  public ButtonBarBinding(@NonNull RelativeLayout root, @NonNull Button button) {
    this.root = root;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (View)this.root;
  }
}
