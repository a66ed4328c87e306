/*
 * Abstract base for a data binding of an account form with a save button and three text inputs. It
 * stores those views and declares setViewModel, leaving the binding logic to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.norlabex.mars.viewmodel.AccountFormViewModel;

public abstract class InputBinding extends ViewDataBinding {

    @Bindable
    public AccountFormViewModel mViewModel;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final TextInputEditText inputA;

    @NonNull
    public final TextInputEditText inputB;

    @NonNull
    public final TextInputEditText inputC;

    public InputBinding(Object _bindingComponent, View _root,
            Button saveButton, TextInputEditText inputA, TextInputEditText inputB,
            TextInputEditText inputC) {
        // 3 tells ViewDataBinding how many observable local fields the subclass tracks.
        super(_bindingComponent, _root, 3);
        this.saveButton = saveButton;
        this.inputA = inputA;
        this.inputB = inputB;
        this.inputC = inputC;
    }

    public abstract void setViewModel(@Nullable AccountFormViewModel viewModel);
}
