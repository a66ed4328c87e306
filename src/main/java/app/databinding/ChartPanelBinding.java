/*
 * Groups the views of a chart panel under a ConstraintLayout root: a ResultVsChart, four
 * SwitchMaterial toggles, a header and three labels, plus two nested ResultsBinding objects. All
 * are final references assigned once in the constructor, and getRoot returns the ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.norlabex.mars.mpchart.ResultVsChart;

public final class ChartPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ResultVsChart chart;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  /**
   * Held as a ResultsBinding object, not as a view; statsFirst and statsSecond are two separate
   * instances of the same binding type.
   */
  @NonNull
  public final ResultsBinding statsFirst;

  @NonNull
  public final ResultsBinding statsSecond;

  @NonNull
  public final SwitchMaterial switchA;

  @NonNull
  public final SwitchMaterial switchB;

  @NonNull
  public final SwitchMaterial switchC;

  @NonNull
  public final SwitchMaterial switchD;

  /**
   * The parameter order (chart, stats, switches, texts) differs from the field order, so callers
   * must follow this signature, not the field list.
   */
  public ChartPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ResultVsChart chart,
      @NonNull ResultsBinding statsFirst, @NonNull ResultsBinding statsSecond,
      @NonNull SwitchMaterial switchA, @NonNull SwitchMaterial switchB,
      @NonNull SwitchMaterial switchC, @NonNull SwitchMaterial switchD,
      @NonNull TextView headerText, @NonNull TextView labelOne, @NonNull TextView labelThree,
      @NonNull TextView labelTwo) {
    this.rootView = rootView;
    this.chart = chart;
    this.statsFirst = statsFirst;
    this.statsSecond = statsSecond;
    this.switchA = switchA;
    this.switchB = switchB;
    this.switchC = switchC;
    this.switchD = switchD;
    this.headerText = headerText;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
