package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds references only and keeps no state. The caller passes views that have already been found,
 * including the included header's binding.
 */
public final class ChoiceGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageTextBindingBase includedToolbar;

  @NonNull
  public final RadioGroup optionGroup;

  public ChoiceGroupBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull ImageTextBindingBase includedToolbar, @NonNull RadioGroup optionGroup) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.includedToolbar = includedToolbar;
    this.optionGroup = optionGroup;
  }

  /**
   * The outer layout is the view to attach.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
