/*
 * Binds a slider row layout. The static bind finds each required child of a given root by id and
 * builds a holder that keeps two icons, a SeekBar, a value label and an EdittextValue input.
 * Lookups run in a fixed order inside a labeled block. The first absent view breaks out with its
 * id still stored, and bind throws an exception naming that resource.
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

public final class SliderBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final SeekBar slider;

    @NonNull
    public final TextView valueLabel;

    @NonNull
    public final EdittextValue valueInput;

    /**
     * Takes valueInput before slider, unlike the field order; arguments are matched by position.
     */
    public SliderBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon, @NonNull EdittextValue valueInput, @NonNull SeekBar slider,
            @NonNull TextView valueLabel) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.slider = slider;
        this.valueLabel = valueLabel;
        this.valueInput = valueInput;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Requires all seven ids to resolve, including the barrier and unitText, which are checked but
     * not passed to the constructor. rootView must itself be a ConstraintLayout, or the final cast
     * throws ClassCastException.
     */
    @NonNull
    public static SliderBinding3 bind(@NonNull View rootView) {
        int id;
        // Updates id before each lookup so that after a break it names the view that failed. For
        // example, if the SeekBar is absent, id still holds R.id.slider and the message carries
        // that resource's name.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.leftIcon;
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.rightIcon;
            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.valueInput;
                EdittextValue  valueInput = (EdittextValue ) ViewBindings.findChildViewById(rootView, id);
            if (valueInput == null) {
                break missingId;
            }

            id = R.id.slider;
            SeekBar slider = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.unitText;
            TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = R.id.valueLabel;
            TextView valueLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueLabel == null) {
                break missingId;
            }

            return new SliderBinding3((ConstraintLayout) rootView, leftIcon, rightIcon, valueInput, slider, valueLabel);
        }
        // getResourceName turns the numeric id into its full resource name for the message. The
        // failure is reported by throwing NullPointerException, never by returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
