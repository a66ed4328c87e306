/*
 * View binding for a ConstraintLayout form with a country code picker, several text inputs and two
 * TextInputLayout wrappers, a spinner, a checkbox, a submit button, label, error and footer text
 * and a progress bar. It holds references only. The constructor stores what it is given and
 * getRoot hands back the outer layout, and no listeners or values are set here.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

public final class PhoneFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final Spinner genderSpinner;

  /**
   * TextInputLayout wrappers are kept apart from the EditText fields, so hints or errors can be
   * set on a wrapper rather than on the inner text box.
   */
  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final EditText nicknameInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText confirmInput;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView footerView;

  /**
   * Takes sixteen arguments, one per field, in the order the fields are declared. Swapping two
   * arguments of the same type, such as two EditTexts, would still compile, so the order must
   * match the intended views.
   */
  public PhoneFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton submitButton, @NonNull CountryCodePicker countryPicker,
      @NonNull CheckBox agreeCheckBox, @NonNull TextView labelView, @NonNull EditText phoneInput,
      @NonNull Spinner genderSpinner, @NonNull TextInputLayout phoneLayout,
      @NonNull TextInputLayout nameLayout, @NonNull EditText nicknameInput,
      @NonNull EditText emailInput, @NonNull EditText passwordInput,
      @NonNull EditText confirmInput, @NonNull TextView errorView,
      @NonNull ProgressBar progressBar, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.countryPicker = countryPicker;
    this.agreeCheckBox = agreeCheckBox;
    this.labelView = labelView;
    this.phoneInput = phoneInput;
    this.genderSpinner = genderSpinner;
    this.phoneLayout = phoneLayout;
    this.nameLayout = nameLayout;
    this.nicknameInput = nicknameInput;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.confirmInput = confirmInput;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
