/*
 * View binding for a status layout: a RelativeLayout root holding a content layout, a title, a
 * retry button, a status icon, a progress bar and amount, date, detail and footer labels. It
 * stores each view once in a final field, and getRoot returns the RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class StatusBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * contentLayout is a ConstraintLayout, distinct from the root, which is a RelativeLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  /**
   * The root and nine child views are assigned in parameter order, with no lookups or checks.
   */
  public StatusBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull Button retryButton, @NonNull ImageView statusIcon,
      @NonNull ProgressBar progressBar, @NonNull TextView amountText, @NonNull TextView dateText,
      @NonNull TextView detailText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.retryButton = retryButton;
    this.statusIcon = statusIcon;
    this.progressBar = progressBar;
    this.amountText = amountText;
    this.dateText = dateText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
