/*
 * Abstract base for a data-bound slider control with decrease and increase buttons, an
 * EdittextValue and a seek bar. Subclasses pass their mapped views to the constructor. The static
 * bind asks ViewDataBinding to bind an already inflated view to the column_control_time layout.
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

public abstract class ValueSliderBaseBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final ImageView decreaseButton;

  @NonNull
  public final ImageView increaseButton;

  @NonNull
  public final EdittextValue valueSlider;

  @NonNull
  public final SeekBar valueSeekBar;

  static {
    NONE = 0;
  }

  public ValueSliderBaseBinding(Object _bindingComponent, View _root,
      ImageView decreaseButton, ImageView increaseButton, EdittextValue valueSlider,
      SeekBar valueSeekBar) {
    // 0 means this binding observes no local fields.
    super(_bindingComponent, _root, 0);
    this.decreaseButton = decreaseButton;
    this.increaseButton = increaseButton;
    this.valueSlider = valueSlider;
    this.valueSeekBar = valueSeekBar;
  }

  /** Binds a view inflated from column_control_time; the cast holds only for that layout. */
  public static ValueSliderBaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (ValueSliderBaseBinding) ViewDataBinding.bind(component, view, R.layout.column_control_time);
  }
}
