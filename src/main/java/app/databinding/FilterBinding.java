/*
 * Keeps fixed references to the views of a filter form, meaning its buttons, check boxes,
 * spinners, labels and a Group, all under one ConstraintLayout. It performs no lookup of its own:
 * the creator must pass every view in constructor order. getRoot returns that root for display.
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

public final class FilterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button applyButton;

    @NonNull
    public final CheckBox checkA;

    @NonNull
    public final CheckBox checkB;

    @NonNull
    public final CheckBox checkC;

    /**
     * Setting this Group's visibility applies to every view it references, so several options can
     * be shown or hidden together.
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
    public final TextView labelA;

    @NonNull
    public final TextView labelB;

    @NonNull
    public final TextView labelC;

    @NonNull
    public final TextView labelD;

    @NonNull
    public final TextView labelE;

    public FilterBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
            @NonNull Button applyButton, @NonNull CheckBox checkA, @NonNull CheckBox checkB,
            @NonNull CheckBox checkC, @NonNull Group optionGroup, @NonNull Spinner spinnerA,
            @NonNull Spinner spinnerB, @NonNull Spinner spinnerC, @NonNull TextView labelA,
            @NonNull TextView labelB, @NonNull TextView labelC, @NonNull TextView labelD,
            @NonNull TextView labelE) {
        this.rootLayout = rootView;
        this.cancelButton = cancelButton;
        this.applyButton = applyButton;
        this.checkA = checkA;
        this.checkB = checkB;
        this.checkC = checkC;
        this.optionGroup = optionGroup;
        this.spinnerA = spinnerA;
        this.spinnerB = spinnerB;
        this.spinnerC = spinnerC;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.labelE = labelE;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
