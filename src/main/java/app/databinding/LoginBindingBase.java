/*
 * Abstract base for the login binding. It holds the email and password inputs, the submit button
 * and the bindable view model. It asks ViewDataBinding for two local observable fields, which
 * LoginBinding uses for the view model's two LiveData values. setViewModel is abstract so the
 * subclass can set its own dirty flags.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.norlabex.mars.viewmodel.LoginViewModel;

public abstract class LoginBindingBase extends ViewDataBinding {

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final MaterialButton submitButton;

  @Bindable
  public LoginViewModel viewModel;

  public LoginBindingBase(Object o, View root, MaterialButton submitButton, EditText emailInput, EditText passwordInput) {
    super(o, root, 2);
    this.submitButton = submitButton;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
