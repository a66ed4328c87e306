/*
 * Pairs a LinearLayout root with the single EditText inside it. Callers read or set the input
 * through inputField and attach the layout through getRoot. The class only stores what its
 * constructor receives.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditTextBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final EditText inputField;

    public EditTextBinding2(@NonNull LinearLayout rootView, @NonNull EditText inputField) {
        this.rootLayout = rootView;
        this.inputField = inputField;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
