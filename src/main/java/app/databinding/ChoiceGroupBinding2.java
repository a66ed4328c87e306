/*
 * Holds typed references to a confirm button, a radio group and an included header binding under a
 * ConstraintLayout root. It offers only the constructor and getRoot, so whoever builds it must
 * look up and pass every view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChoiceGroupBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageTextBindingBase includedToolbar;

  @NonNull
  public final RadioGroup optionGroup;

  public ChoiceGroupBinding2(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull ImageTextBindingBase includedToolbar, @NonNull RadioGroup optionGroup) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.includedToolbar = includedToolbar;
    this.optionGroup = optionGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
