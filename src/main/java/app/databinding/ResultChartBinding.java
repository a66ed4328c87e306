/*
 * Builds a binding for the result_chart layout: inflate creates the view tree, and bind looks up a
 * chart, four switches and two text views by id, then passes them to the constructor. Every view
 * is required, so a layout missing any of them fails at bind time instead of leaving a null field.
 * getRoot returns the ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.norlabex.mars.R;
import com.norlabex.mars.mpchart.ResultVsChart;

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

  @NonNull
  public static ResultChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so bind receives the
    // layout's own root rather than the parent; attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.result_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in root; a missing one fails with its id name. */
  @NonNull
  public static ResultChartBinding bind(@NonNull View root) {
    // The ids are listed in the order the constructor call below reads them: index 0 is the chart,
    // 1 to 4 the switches in order, 5 the title and 6 the value text. Reordering one list without
    // the other swaps views or throws ClassCastException.
    int[] ids = {R.id.chart, R.id.switch_one, R.id.switch_two, R.id.switch_three,
        R.id.switch_four, R.id.title_text, R.id.value_text};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException(
            "Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
      }
    }
    // root itself must be a ConstraintLayout; any other root type throws ClassCastException here.
    return new ResultChartBinding((ConstraintLayout) root, (ResultVsChart) views[0],
        (SwitchMaterial) views[1], (SwitchMaterial) views[2], (SwitchMaterial) views[3],
        (SwitchMaterial) views[4], (TextView) views[5], (TextView) views[6]);
  }
}
