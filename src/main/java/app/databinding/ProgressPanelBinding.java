/*
 * View binding for a LinearLayout panel with cancel and confirm buttons, a ProgressBar and three
 * TextViews. It only stores the views handed to its constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView hintView;

  /**
   * Arguments map one to one onto the final fields in declaration order. Nothing is inflated or
   * looked up here.
   */
  public ProgressPanelBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull ProgressBar progressBar, @NonNull TextView labelView,
      @NonNull TextView valueView, @NonNull TextView hintView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.progressBar = progressBar;
    this.labelView = labelView;
    this.valueView = valueView;
    this.hintView = hintView;
  }

  /**
   * Satisfies ViewBinding by returning the outer LinearLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
