/*
 * View binding that pairs a Spinner with a TextView inside a LinearLayout. The constructor stores
 * the three views, and getRoot returns the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpinnerPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView labelView;

  /**
   * Arguments are stored as given, with no lookup or check.
   */
  public SpinnerPanelBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinner,
      @NonNull TextView labelView) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
