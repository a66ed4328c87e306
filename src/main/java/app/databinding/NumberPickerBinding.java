/*
 * Inflates a layout holding a confirm button and two NumberPickers, and wraps those views in a
 * binding. inflate never attaches the result to the parent. It looks the three views up in order
 * and throws a NullPointerException naming the first one missing. getRoot returns the inflated
 * ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NumberPickerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final NumberPicker pickerHours;

    @NonNull
    public final NumberPicker pickerMinutes;

    public NumberPickerBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
            @NonNull NumberPicker pickerHours, @NonNull NumberPicker pickerMinutes) {
        this.rootLayout = rootView;
        this.confirmButton = confirmButton;
        this.pickerHours = pickerHours;
        this.pickerMinutes = pickerMinutes;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // parent is used only for layout parameters; the caller must add getRoot to it.
        View root = inflater.inflate(2131492968, parent, false);
        // id is updated before each lookup, so after a failed lookup it holds the missing ID. If
        // only the minutes picker is absent, the message names the third ID.
        int id = 2131296572;
        Button confirmButton = ViewBindings.findChildViewById(root, id);
        if (confirmButton != null) {
            id = 2131297374;
            NumberPicker pickerHours = ViewBindings.findChildViewById(root, id);
            if (pickerHours != null) {
                id = 2131297375;
                NumberPicker pickerMinutes = ViewBindings.findChildViewById(root, id);
                if (pickerMinutes != null) {
                    // The inflated root is cast to ConstraintLayout, so the layout's outer view
                    // must be one.
                    return new NumberPickerBinding((ConstraintLayout) root, confirmButton, pickerHours,
                            pickerMinutes);
                }
            }
        }

        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
