/*
 * Abstract data binding for a login form. It exposes seven views as final fields plus a bindable
 * view model, and LoginFormBindingImpl supplies setViewModel and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.norlabex.mars.viewmodel.AccountFormViewModel;

public abstract class LoginFormBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ConstraintLayout emailLayout;

  @NonNull
  public final ConstraintLayout passwordLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText passwordInput;

  /**
   * Set through setViewModel, which in the subclass also marks the binding dirty and requests a
   * rebind.
   */
  @Bindable
  public AccountFormViewModel viewModel;

  public LoginFormBinding(Object _bindingComponent, View _root,
      Button backButton, Button clearButton, Button submitButton, ConstraintLayout emailLayout,
      ConstraintLayout passwordLayout, ProgressBar progressBar, TextInputEditText passwordInput) {
    // One local field slot. The subclass uses slot 0 to observe the view model's minLengthValid
    // LiveData.
    super(_bindingComponent, _root, 1);
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.submitButton = submitButton;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.progressBar = progressBar;
    this.passwordInput = passwordInput;
  }

  public abstract void setViewModel(@Nullable AccountFormViewModel viewModel);
}
