/*
 * Groups the views of a small dialog, a checkbox and two buttons, under one object whose getRoot
 * returns the outer LinearLayout. The constructor stores the references as given, so all four must
 * come from the same inflated tree.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CheckboxDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button okButton;

    @NonNull
    public final CheckBox optionCheckBox;

    @NonNull
    public final Button dismissButton;

    public CheckboxDialogBinding(@NonNull LinearLayout rootLayout, @NonNull Button okButton,
                                 @NonNull CheckBox optionCheckBox, @NonNull Button dismissButton) {
        this.rootLayout = rootLayout;
        this.okButton = okButton;
        this.optionCheckBox = optionCheckBox;
        this.dismissButton = dismissButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
