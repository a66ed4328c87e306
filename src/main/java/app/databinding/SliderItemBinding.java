/*
 * Binds a slider row layout by finding seven required children under a root, then storing the ones
 * the constructor takes together with the root. If a child is absent, it throws an exception
 * naming the first one missing. Lookups happen in a fixed order, with the barrier first. Field
 * names do not match the ids they come from, so the return statement is the place to read which
 * view lands where.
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

public final class SliderItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final EdittextValue inputValue;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView labelText;

    public SliderItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView firstImage,
                             @NonNull ImageView secondImage, @NonNull EdittextValue inputValue,
                             @NonNull SeekBar seekBar, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.inputValue = inputValue;
        this.seekBar = seekBar;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SliderItemBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when a lookup fails this holds the missing id, for example
        // R.id.input_slider if the SeekBar is absent.
        int id;
        missingId: {
            // The barrier is a ConstraintLayout helper rather than a drawn view, yet it must still
            // be present or binding stops here.
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.input_left;
            ImageView inputLeft = ViewBindings.findChildViewById(rootView, id);
            if (inputLeft == null) {
                break missingId;
            }

            id = R.id.input_right;
            ImageView inputRight = ViewBindings.findChildViewById(rootView, id);
            if (inputRight == null) {
                break missingId;
            }

            id = R.id.input_value;
            EdittextValue inputValue = ViewBindings.findChildViewById(rootView, id);
            if (inputValue == null) {
                break missingId;
            }

            id = R.id.input_slider;
            SeekBar inputSlider = ViewBindings.findChildViewById(rootView, id);
            if (inputSlider == null) {
                break missingId;
            }

            id = R.id.product_label;
            TextView productLabel = ViewBindings.findChildViewById(rootView, id);
            if (productLabel == null) {
                break missingId;
            }

            id = R.id.serving_label;
            TextView servingLabel = ViewBindings.findChildViewById(rootView, id);
            if (servingLabel == null) {
                break missingId;
            }

            // firstImage gets input_left, secondImage gets input_right, seekBar gets input_slider
            // and labelText gets serving_label; rootView must be a ConstraintLayout or the cast
            // throws.
            return new SliderItemBinding((ConstraintLayout) rootView, inputLeft, inputRight,
                    inputValue, inputSlider, servingLabel);
        }
        // Converts the failed id to its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
