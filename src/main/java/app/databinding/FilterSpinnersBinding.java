package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a filter panel with four spinners, a label, and reset and apply buttons. There
 * is no bind method, so the constructor is the only way to fill it.
 */
public final class FilterSpinnersBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final Button applyButton;

    @NonNull
    public final Spinner spinnerOne;

    @NonNull
    public final Spinner spinnerTwo;

    @NonNull
    public final Spinner spinnerThree;

    @NonNull
    public final Spinner spinnerFour;

    @NonNull
    public final TextView labelText;

    /**
     * The four spinners share a type, so swapping two of them compiles silently and binds the
     * wrong fields.
     */
    public FilterSpinnersBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button resetButton,
                                 @NonNull Button applyButton, @NonNull Spinner spinnerOne,
                                 @NonNull Spinner spinnerTwo, @NonNull Spinner spinnerThree,
                                 @NonNull Spinner spinnerFour, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.resetButton = resetButton;
        this.applyButton = applyButton;
        this.spinnerOne = spinnerOne;
        this.spinnerTwo = spinnerTwo;
        this.spinnerThree = spinnerThree;
        this.spinnerFour = spinnerFour;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
