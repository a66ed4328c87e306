/*
 * Holds a ConstraintLayout root with a radio group, three radio buttons and two spinners, and is
 * built only through its constructor. The constructor takes views the caller has already found and
 * stores them without checks.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioSpinnerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final Spinner firstSpinner;

  @NonNull
  public final Spinner secondSpinner;

  /**
   * The parameters start with a radio button before the group, so callers must follow this exact
   * order; a swapped pair of same-typed views would compile and bind the wrong view.
   */
  public RadioSpinnerBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton firstRadio,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton secondRadio,
      @NonNull RadioButton thirdRadio, @NonNull Spinner firstSpinner,
      @NonNull Spinner secondSpinner) {
    this.rootView = rootView;
    this.firstRadio = firstRadio;
    this.radioGroup = radioGroup;
    this.secondRadio = secondRadio;
    this.thirdRadio = thirdRadio;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout stored at construction.
    return rootView;
  }
}
