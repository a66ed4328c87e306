/*
 * Holds a footer's views: a FrameLayout root with a MaterialButton, a status TextView, an
 * image-and-text header binding and a slider binding. The fields are assigned once, and getRoot
 * returns the frame.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FooterBinding implements ViewBinding {

  @NonNull
  public final ImageTextBindingBase headerBinding;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final SliderBinding preheatBinding;

  /**
   * The argument order differs from the field order: the two nested bindings come between the
   * button and the status text.
   */
  public FooterBinding(@NonNull FrameLayout root, @NonNull MaterialButton button,
      @NonNull ImageTextBindingBase headerBinding, @NonNull SliderBinding preheatBinding,
      @NonNull TextView statusText) {
    this.root = root;
    this.button = button;
    this.headerBinding = headerBinding;
    this.preheatBinding = preheatBinding;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (View)this.root;
  }
}
