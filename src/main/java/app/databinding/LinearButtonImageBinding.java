/*
 * Holds a button, an icon and two text views under a linear layout root, which getRoot hands back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class LinearButtonImageBinding
  implements ViewBinding
{
  @NonNull
  public final MaterialButton button;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final LinearLayout rootLayout;
  
  /**
   * Performs no lookup or checks, so callers must pass views they have already found and that are
   * non-null. The root is what getRoot returns to whoever attaches the view.
   */
  public LinearButtonImageBinding(@NonNull LinearLayout rootLayout, @NonNull MaterialButton button, @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView subtitleText)
  {
    this.rootLayout = rootLayout;
    this.button = button;
    this.icon = icon;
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
