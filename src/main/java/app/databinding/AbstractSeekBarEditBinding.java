/*
 * Holds the two images, the value edit field and the seek bar of a slider-with-value-input layout.
 * A static bind attaches this binding type to a view that has already been inflated.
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

public abstract class AbstractSeekBarEditBinding
  extends ViewDataBinding
{
  public static final int layoutVariant;
  @NonNull
  public final ImageView leftImage;
  @NonNull
  public final ImageView rightImage;
  @NonNull
  public final EdittextValue valueEdit;
  @NonNull
  public final SeekBar valueSeekBar;
  
  static
  {
    layoutVariant = 0;
  }
  
  /**
   * Values are stored exactly as given and no lookup happens here, so callers must pass the views
   * they have already found.
   */
  public AbstractSeekBarEditBinding(Object bindingComponent, View root, ImageView leftImage, ImageView rightImage, EdittextValue valueEdit, SeekBar valueSeekBar)
  {
    super(bindingComponent, root, 0);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.valueEdit = valueEdit;
    this.valueSeekBar = valueSeekBar;
  }

  /** Binds a view inflated from column_control_heat; the cast holds only for that layout. */
  public static AbstractSeekBarEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The component is passed through unchanged together with the layout id, and the base bind
    // returns the binding associated with that layout.
    return (AbstractSeekBarEditBinding) ViewDataBinding.bind(component, view, R.layout.column_control_heat);
  }
}
