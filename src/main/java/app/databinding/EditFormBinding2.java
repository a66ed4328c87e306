/*
 * Bundles the views of an edit form behind one object whose getRoot is the outer ConstraintLayout:
 * two text inputs, a save button, a status label and a nested ImageTextBinding row. The
 * constructor keeps the references as given, and the nested row's own views are reached through
 * inputRow rather than through fields here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EditFormBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final ImageTextBinding inputRow;

    @NonNull
    public final TextView statusText;

    public EditFormBinding2(@NonNull ConstraintLayout rootLayout, @NonNull Button saveButton,
                            @NonNull EditText nameInput, @NonNull EditText emailInput,
                            @NonNull ImageTextBinding inputRow, @NonNull TextView statusText) {
        this.rootLayout = rootLayout;
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.inputRow = inputRow;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
