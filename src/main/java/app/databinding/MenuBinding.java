/*
 * View binding for a ConstraintLayout menu with five buttons, a loading bar, three plain divider
 * views and a nested ImageTextBindingBase. The constructor fills the final fields, and getRoot
 * returns the outer layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  /**
   * Binding of an included sub-layout, kept as its own binding object, so its views are reached
   * through it rather than through fields of this class.
   */
  @NonNull
  public final ImageTextBindingBase bodyBinding;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  public MenuBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull Button fifthButton, @NonNull ImageTextBindingBase bodyBinding,
      @NonNull ProgressBar loadingBar, @NonNull View dividerView, @NonNull View topDivider,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.bodyBinding = bodyBinding;
    this.loadingBar = loadingBar;
    this.dividerView = dividerView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
