/*
 * Abstract data-binding base that holds the views of a slider row: two icons, an editable value
 * field, a seek bar and a value label. Subclasses pass views they have already found to the
 * constructor, which stores them in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.decorators.EdittextValue;

public abstract class AbstractSliderBinding extends ViewDataBinding {
  public static final int defaultVariant = 0;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final EdittextValue valueInput;

  @NonNull
  public final SeekBar slider;

  @NonNull
  public final TextView valueLabel;

  public AbstractSliderBinding(Object _bindingComponent, View _root,
      ImageView iconStart, ImageView iconEnd, EdittextValue valueInput, SeekBar slider,
      TextView valueLabel) {
    // The third argument is the local field count. Zero means this binding observes no observable
    // fields or LiveData.
    super(_bindingComponent, _root, 0);
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.valueInput = valueInput;
    this.slider = slider;
    this.valueLabel = valueLabel;
  }
}
