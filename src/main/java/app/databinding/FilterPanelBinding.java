/*
 * Holds final references to the views of a filter panel layout under one ConstraintLayout root, so
 * callers reach each checkbox, button, spinner, group and text view through a field instead of a
 * lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class FilterPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox autoCheckBox;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final CheckBox enableCheckBox;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final Group optionsGroup;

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

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView valueText;

    /**
     * Arguments are matched by position, and their order differs from the field order. The two
     * Buttons, three CheckBoxes, two Spinners and five TextViews each share a type, so swapping
     * two of the same type still compiles and silently stores the wrong view in a field.
     */
    public FilterPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button resetButton, @NonNull Button confirmButton,
            @NonNull CheckBox enableCheckBox, @NonNull CheckBox autoCheckBox,
            @NonNull CheckBox saveCheckBox, @NonNull Group optionsGroup,
            @NonNull Spinner firstSpinner, @NonNull Spinner secondSpinner,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView hintText, @NonNull TextView valueText,
            @NonNull TextView unitText) {
        this.rootView = rootView;
        this.autoCheckBox = autoCheckBox;
        this.confirmButton = confirmButton;
        this.enableCheckBox = enableCheckBox;
        this.hintText = hintText;
        this.optionsGroup = optionsGroup;
        this.firstSpinner = firstSpinner;
        this.resetButton = resetButton;
        this.saveCheckBox = saveCheckBox;
        this.secondSpinner = secondSpinner;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.unitText = unitText;
        this.valueText = valueText;
    }

    /**
     * Returns the ConstraintLayout given to the constructor. The whole panel is added to a parent
     * or set as content through this one view.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
