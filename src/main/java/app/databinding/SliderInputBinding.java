/*
 * View binding for a slider row built without data binding. bind looks up each required view by id
 * under the root and either builds the binding or throws, naming the first missing id. getRoot
 * returns the ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlabex.mars.R;
import com.norlabex.mars.decorators.EdittextValue;

public final class SliderInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView minusIcon;

  @NonNull
  public final ImageView plusIcon;

  @NonNull
  public final EdittextValue valueInput;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView valueLabel;

  public SliderInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView minusIcon,
      @NonNull ImageView plusIcon, @NonNull EdittextValue valueInput, @NonNull SeekBar seekBar,
      @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.minusIcon = minusIcon;
    this.plusIcon = plusIcon;
    this.valueInput = valueInput;
    this.seekBar = seekBar;
    this.valueLabel = valueLabel;
  }

  @NonNull
  public static SliderInputBinding bind(@NonNull View rootView) {
    // The barrier and the title are only checked for presence, not kept.
    int id;
    // Each lookup breaks out of this labeled block on null, so only a full set of views reaches
    // the constructor. After a break, id holds the id of the lookup that failed.
    missingId: {
      // The lookups run in a fixed order starting with the barrier, so if several views are
      // missing, only the first one in this order is reported.
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.minus_icon;
      ImageView minusIcon = ViewBindings.findChildViewById(rootView, id);
      if (minusIcon == null) {
        break missingId;
      }

      id = R.id.plus_icon;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.value_input;
      EdittextValue valueInput = ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_label;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here even when every child view was found.
      return new SliderInputBinding((ConstraintLayout) rootView, minusIcon, plusIcon, valueInput,
          seekBar, valueLabel);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing seek bar
    // gives a message ending in id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
