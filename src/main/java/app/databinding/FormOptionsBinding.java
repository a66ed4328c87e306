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

import com.google.android.material.textview.MaterialTextView;

/**
 * Option form: three checkboxes, three spinners with labels, help text, and cancel/confirm
 * buttons.
 */
public final class FormOptionsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final CheckBox checkA;

    @NonNull
    public final CheckBox checkB;

    @NonNull
    public final CheckBox checkC;

    /**
     * Visibility set on this Group applies to all views it references, overriding changes made to
     * them one by one.
     */
    @NonNull
    public final Group optionGroup;

    @NonNull
    public final Spinner spinnerA;

    @NonNull
    public final Spinner spinnerB;

    @NonNull
    public final Spinner spinnerC;

    @NonNull
    public final MaterialTextView helpText;

    @NonNull
    public final TextView labelA;

    @NonNull
    public final TextView labelB;

    @NonNull
    public final TextView labelC;

    /**
     * Positional arguments of repeated types: swapping checkA and checkB, or two spinners, still
     * compiles and mislabels the fields.
     */
    public FormOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
            @NonNull Button confirmButton, @NonNull CheckBox checkA, @NonNull CheckBox checkB,
            @NonNull CheckBox checkC, @NonNull Group optionGroup, @NonNull Spinner spinnerA,
            @NonNull Spinner spinnerB, @NonNull Spinner spinnerC,
            @NonNull MaterialTextView helpText, @NonNull TextView labelA,
            @NonNull TextView labelB, @NonNull TextView labelC) {
        this.rootLayout = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.checkA = checkA;
        this.checkB = checkB;
        this.checkC = checkC;
        this.optionGroup = optionGroup;
        this.spinnerA = spinnerA;
        this.spinnerB = spinnerB;
        this.spinnerC = spinnerC;
        this.helpText = helpText;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
    }

    /**
     * Returns the ConstraintLayout passed as rootView.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
