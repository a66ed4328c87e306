/*
 * Keeps the eleven views of the full-screen history chart as public final fields, each set once by
 * the constructor and never reassigned. Callers read the fields directly, and getRoot returns the
 * outer layout, so the binding can be used wherever a ViewBinding is expected.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.norlabex.mars.mpchart.ResultVsChart;

/**
 * Holds the full-screen history chart: the chart, its rate switch with label and value, the share
 * state and weight texts, and the yellow point legend. The caller looks the views up; the
 * arguments follow the layout's id order.
 */
public final class FragHistoryDetailChartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ResultVsChart chart;

  /**
   * Distinct from rootView although both are ConstraintLayouts; swapping those two arguments still
   * compiles but binds the wrong layout to each field.
   */
  @NonNull
  public final ConstraintLayout chartLayout;

  @NonNull
  public final SwitchMaterial switchRate;

  @NonNull
  public final TextView tvChartTitle;

  @NonNull
  public final TextView tvEndWeight;

  @NonNull
  public final TextView tvRateLabel;

  @NonNull
  public final TextView tvRateValue;

  @NonNull
  public final TextView tvShareState;

  @NonNull
  public final TextView tvWeightTitle;

  @NonNull
  public final TextView yellowPointView;

  public FragHistoryDetailChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ResultVsChart chart, @NonNull ConstraintLayout chartLayout,
      @NonNull SwitchMaterial switchRate, @NonNull TextView tvChartTitle,
      @NonNull TextView tvEndWeight, @NonNull TextView tvRateLabel,
      @NonNull TextView tvRateValue, @NonNull TextView tvShareState,
      @NonNull TextView tvWeightTitle, @NonNull TextView yellowPointView) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartLayout = chartLayout;
    this.switchRate = switchRate;
    this.tvChartTitle = tvChartTitle;
    this.tvEndWeight = tvEndWeight;
    this.tvRateLabel = tvRateLabel;
    this.tvRateValue = tvRateValue;
    this.tvShareState = tvShareState;
    this.tvWeightTitle = tvWeightTitle;
    this.yellowPointView = yellowPointView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Always the rootView given to the constructor, never chartLayout.
    return rootView;
  }
}
