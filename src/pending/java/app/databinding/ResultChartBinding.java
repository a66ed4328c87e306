package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.norlabex.mars.mpchart.ResultVsChart;

/**
 * Holds a chart with four switches plus title and value texts under one constraint root.
 */
public final class ResultChartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ResultVsChart chart;

  @NonNull
  public final SwitchMaterial switchOne;

  @NonNull
  public final SwitchMaterial switchTwo;

  @NonNull
  public final SwitchMaterial switchThree;

  @NonNull
  public final SwitchMaterial switchFour;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * The four switches share a type, so argument order alone decides which field each one becomes.
   * Keep the order in step with the field names.
   */
  public ResultChartBinding(@NonNull ConstraintLayout rootView, @NonNull ResultVsChart chart,
      @NonNull SwitchMaterial switchOne, @NonNull SwitchMaterial switchTwo,
      @NonNull SwitchMaterial switchThree, @NonNull SwitchMaterial switchFour,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.chart = chart;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.switchThree = switchThree;
    this.switchFour = switchFour;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
