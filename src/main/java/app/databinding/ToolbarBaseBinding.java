/*
 * Abstract base that stores a toolbar's image button and title text, passing DEFAULT_ID, which is
 * 0, as ViewDataBinding's observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton button;

  public static final int DEFAULT_ID = 0;

  @NonNull
  public final TextView titleText;

  public ToolbarBaseBinding(Object _bindingComponent, View _root, ImageButton button,
      TextView titleText) {
    super(_bindingComponent, _root, DEFAULT_ID);
    this.button = button;
    this.titleText = titleText;
  }
}
