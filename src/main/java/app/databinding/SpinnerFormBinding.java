/*
 * View binding for a ConstraintLayout form built from a button, two custom spinner views
 * (SpinnerBeanProcess and SpinnerBeanRegion) and five nested bindings, three of them of the same
 * SpinnerFormBinding2 type. It stores the references and returns the outer layout from getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norlabex.mars.decorators.SpinnerBeanProcess;
import com.norlabex.mars.decorators.SpinnerBeanRegion;

public final class SpinnerFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final SpinnerBeanProcess processSpinner;

  /**
   * stateBinding, cityBinding and districtBinding share one type, so only the constructor's
   * argument order tells them apart; mixing them up compiles without error.
   */
  @NonNull
  public final SpinnerFormBinding2 stateBinding;

  @NonNull
  public final ImageTextBindingBase headerBinding;

  @NonNull
  public final SpinnerFormBinding2 cityBinding;

  @NonNull
  public final SpinnerFormBinding2 districtBinding;

  @NonNull
  public final EditTextBinding2 panelBinding;

  @NonNull
  public final SpinnerBeanRegion regionSpinner;

  /**
   * Each argument is stored as given, and none is inflated, copied or checked here.
   */
  public SpinnerFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull SpinnerBeanProcess processSpinner, @NonNull SpinnerFormBinding2 stateBinding,
      @NonNull ImageTextBindingBase headerBinding, @NonNull SpinnerFormBinding2 cityBinding,
      @NonNull SpinnerFormBinding2 districtBinding, @NonNull EditTextBinding2 panelBinding,
      @NonNull SpinnerBeanRegion regionSpinner) {
    this.rootView = rootView;
    this.button = button;
    this.processSpinner = processSpinner;
    this.stateBinding = stateBinding;
    this.headerBinding = headerBinding;
    this.cityBinding = cityBinding;
    this.districtBinding = districtBinding;
    this.panelBinding = panelBinding;
    this.regionSpinner = regionSpinner;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
