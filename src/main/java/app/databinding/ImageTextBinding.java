/*
 * Base type holding an image button and a text view for data-bound layouts; subclasses find the
 * views and pass them in. The 0 given to the superclass means no observable fields are watched.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

  public static final int NONE;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  static {
    NONE = 0;
  }

  public ImageTextBinding(Object _bindingComponent, View _root,
      ImageButton closeButton, TextView titleText) {
    super(_bindingComponent, _root, 0);
    this.closeButton = closeButton;
    this.titleText = titleText;
  }
}
