/*
 * Groups the views of a panel with a ConstraintLayout root: a material action button, a title and
 * a subtitle text, an inner content layout, and two included layouts. The included layouts are
 * reached through their own bindings, ProgressPanelBinding and SpinnerFormBinding3. Every
 * reference is final and set once in the constructor. getRoot returns the outer layout, not
 * contentLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ControlPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ProgressPanelBinding includedPanel;

  @NonNull
  public final SpinnerFormBinding3 includedHeader;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public ControlPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull ProgressPanelBinding includedPanel,
      @NonNull SpinnerFormBinding3 includedHeader, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.includedPanel = includedPanel;
    this.includedHeader = includedHeader;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
