/*
 * Declares the data binding base for a slider row: two images, a value input of type EdittextValue
 * and a SeekBar, stored once by the constructor, with the root passed up to ViewDataBinding. The
 * static bind asks the library for the binding of column_control_fan on an existing view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.R;

import com.norlabex.mars.decorators.EdittextValue;

public abstract class SliderDataBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @NonNull
  public final ImageView startImage;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final EdittextValue inputValue;

  @NonNull
  public final SeekBar seekBar;

  public SliderDataBinding(Object _bindingComponent, View _root, ImageView startImage,
      ImageView endImage, EdittextValue inputValue, SeekBar seekBar) {
    // No observable local fields, so no field listeners are set up.
    super(_bindingComponent, _root, 0);
    this.startImage = startImage;
    this.endImage = endImage;
    this.inputValue = inputValue;
    this.seekBar = seekBar;
  }

  /** Binds a view inflated from column_control_fan; the cast holds only for that layout. */
  public static SliderDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (SliderDataBinding) ViewDataBinding.bind(component, view, R.layout.column_control_fan);
  }
}
