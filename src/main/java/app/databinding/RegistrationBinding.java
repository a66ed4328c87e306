/*
 * Abstract data binding for a registration form. It stores the form's buttons, country code
 * picker, inputs, image, layout, progress bars, spinner and text views as public final fields and
 * declares a bindable AccountFormViewModel. A subclass supplies setViewModel and the binding
 * logic; this class only keeps the view references.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;
import com.norlabex.mars.viewmodel.AccountFormViewModel;

public abstract class RegistrationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final MaterialButton signupButton;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar uploadProgress;

  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView counterText;

  /**
   * Bindable field that the subclass's setViewModel assigns. It may be null.
   */
  @Bindable
  public AccountFormViewModel viewModel;

  /**
   * Views of the same type come in runs: three MaterialButtons, three EditTexts, two ProgressBars
   * and twelve TextViews in a row. A call that swaps two of them still compiles but gives a field
   * the wrong view.
   */
  public RegistrationBinding(Object _bindingComponent, View _root,
      MaterialButton loginButton, MaterialButton signupButton, MaterialButton resetButton,
      CountryCodePicker countryPicker, EditText nameInput, EditText emailInput, EditText phoneInput,
      ImageView avatarImage, ConstraintLayout formLayout, ProgressBar progressBar,
      ProgressBar uploadProgress, Spinner genderSpinner, TextView titleText, TextView subtitleText,
      TextView errorText, TextView hintText, TextView linkText, TextView footerText,
      TextView captionText, TextView labelText, TextView helperText, TextView valueText,
      TextView statusText, TextView counterText) {
    // Reserves seven local field slots for observables that a subclass registers. This class
    // registers none itself.
    super(_bindingComponent, _root, 7);
    this.loginButton = loginButton;
    this.signupButton = signupButton;
    this.resetButton = resetButton;
    this.countryPicker = countryPicker;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.avatarImage = avatarImage;
    this.formLayout = formLayout;
    this.progressBar = progressBar;
    this.uploadProgress = uploadProgress;
    this.genderSpinner = genderSpinner;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.errorText = errorText;
    this.hintText = hintText;
    this.linkText = linkText;
    this.footerText = footerText;
    this.captionText = captionText;
    this.labelText = labelText;
    this.helperText = helperText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.counterText = counterText;
  }

  /**
   * Abstract, so the subclass decides how the model is stored and when a rebind is requested.
   */
  public abstract void setViewModel(@Nullable AccountFormViewModel viewModel);
}
