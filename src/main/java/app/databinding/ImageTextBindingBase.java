/*
 * Base data binding for a layout with an image button and a title text view, observing no fields.
 * bind attaches an existing view through the default component, and a fixed layout resource id
 * selects the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBindingBase extends ViewDataBinding {

  @NonNull
  public final ImageButton iconButton;

  @NonNull
  public final TextView titleText;

  public ImageTextBindingBase(Object component, View root, ImageButton iconButton, TextView titleText) {
    super(component, root, 0);
    this.iconButton = iconButton;
    this.titleText = titleText;
  }

  public static ImageTextBindingBase bind(@NonNull View view) {
    return (ImageTextBindingBase)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, 2131493065);
  }
}
