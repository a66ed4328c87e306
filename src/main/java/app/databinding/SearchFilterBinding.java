/*
 * Holds final references to the views of a search filter layout under a ConstraintLayout root; the
 * constructor only assigns them and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SearchFilterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button applyButton;

    @NonNull
    public final CheckBox autoCheckBox;

    @NonNull
    public final CheckBox enableCheckBox;

    @NonNull
    public final Spinner firstSpinner;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final CheckBox saveCheckBox;

    @NonNull
    public final Spinner secondSpinner;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Matches arguments by position in an order unlike the field order. The two Buttons, three
     * CheckBoxes, two Spinners and two TextViews can each be swapped without a compile error, so
     * callers must follow this parameter list.
     */
    public SearchFilterBinding(@NonNull ConstraintLayout rootView, @NonNull Button applyButton,
            @NonNull Button resetButton, @NonNull CheckBox autoCheckBox,
            @NonNull CheckBox enableCheckBox, @NonNull CheckBox saveCheckBox,
            @NonNull Spinner firstSpinner, @NonNull Spinner secondSpinner,
            @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.autoCheckBox = autoCheckBox;
        this.enableCheckBox = enableCheckBox;
        this.firstSpinner = firstSpinner;
        this.resetButton = resetButton;
        this.saveCheckBox = saveCheckBox;
        this.secondSpinner = secondSpinner;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * Returns the root layout, the single view through which the whole form is attached.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
