/*
 * Declares the data binding base for a list screen with a swipe-to-refresh list, a progress bar,
 * empty and count labels, two buttons and two floating action buttons. A subclass passes the found
 * views to the constructor, which stores them once and forwards the component and root to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ListScreenDataBinding extends ViewDataBinding {

  /**
   * Assigned 0 in the static block; because of that it is not a compile-time constant and is read
   * at run time.
   */
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final FloatingActionButton fabPrimary;

  @NonNull
  public final FloatingActionButton fabSecondary;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView countText;

  public ListScreenDataBinding(Object _bindingComponent, View _root, Button refreshButton,
      Button secondaryButton, FloatingActionButton fabPrimary, FloatingActionButton fabSecondary,
      ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
      TextView emptyText, TextView countText) {
    // Zero observable local fields, so no property listeners are registered for this binding.
    super(_bindingComponent, _root, 0);
    this.refreshButton = refreshButton;
    this.secondaryButton = secondaryButton;
    this.fabPrimary = fabPrimary;
    this.fabSecondary = fabSecondary;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
    this.countText = countText;
  }
}
