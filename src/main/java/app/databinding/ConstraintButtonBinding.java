/*
 * Bundles a button and two text views with their constraint layout root, which getRoot returns for
 * attaching to a parent.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintButtonBinding
  implements ViewBinding
{
  @NonNull
  public final Button button;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ConstraintLayout rootLayout;
  
  /**
   * The root comes last here but is stored first. Construction does no lookup, so callers must
   * supply views that are non-null.
   */
  public ConstraintButtonBinding(@NonNull Button button, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ConstraintLayout rootLayout)
  {
    this.rootLayout = rootLayout;
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
  
  @Override
  @NonNull
  public final View getRoot()
  {
    return this.rootLayout;
  }
}
