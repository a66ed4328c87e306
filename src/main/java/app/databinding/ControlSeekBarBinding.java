/*
 * Holds a value control laid out under a ConstraintLayout: decrease and increase image buttons, a
 * text input, a seek bar and a label. The class stores only the references given to its
 * constructor and sets no listeners. Keeping the slider and the input in step is therefore left to
 * its users.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ControlSeekBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView decreaseButton;

  @NonNull
  public final ImageView increaseButton;

  @NonNull
  public final EditText valueInput;

  @NonNull
  public final SeekBar valueSlider;

  @NonNull
  public final TextView valueLabel;

  public ControlSeekBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView decreaseButton, @NonNull ImageView increaseButton,
      @NonNull EditText valueInput, @NonNull SeekBar valueSlider, @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.decreaseButton = decreaseButton;
    this.increaseButton = increaseButton;
    this.valueInput = valueInput;
    this.valueSlider = valueSlider;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
