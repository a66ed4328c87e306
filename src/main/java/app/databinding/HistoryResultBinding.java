/*
 * View binding for the history results screen that keeps final references to a floating action
 * button, left and right buttons, a content layout, a line chart, a result list and an empty-state
 * label. Nothing is looked up here: the caller supplies every view to the constructor, and getRoot
 * hands back the root ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norlabex.mars.mpchart.HistoryResultLineChart;

/**
 * Holds the history result screen's views. toolbarBinding and headerBinding are nested bindings, and their
 * views are reached through them.
 */
public final class HistoryResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final ToolbarTitleBinding toolbarBinding;

  /**
   * This is a second ConstraintLayout inside the root. It is distinct from rootView, which is what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SliderBinding headerBinding;

  @NonNull
  public final HistoryResultLineChart lineChart;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView emptyText;

  /**
   * The constructor stores its ten arguments one to one in the matching fields, with no lookups
   * and no checks.
   */
  public HistoryResultBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull Button leftButton, @NonNull Button rightButton, @NonNull ToolbarTitleBinding toolbarBinding,
      @NonNull ConstraintLayout contentLayout, @NonNull SliderBinding headerBinding,
      @NonNull HistoryResultLineChart lineChart, @NonNull RecyclerView resultList,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.fab = fab;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.toolbarBinding = toolbarBinding;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.lineChart = lineChart;
    this.resultList = resultList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
