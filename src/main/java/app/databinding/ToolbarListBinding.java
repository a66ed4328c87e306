/*
 * Inflates a screen layout and finds its progress bar, list and toolbar by resource ID, returning
 * a binding only when all three exist. The nested checks run in the order progress bar, list,
 * toolbar. Because id is set before each lookup, the exception names the first view that is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.norlabex.mars.R;

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  public ToolbarListBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Inflates the settings screen layout (toolbar over a list, with a centred progress bar) with no
   * parent.
   */
  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes are not turned into layout parameters,
    // so whatever later attaches this view supplies them.
    View root = inflater.inflate(R.layout.activity_setting, null, false);
    int id = R.id.progress_bar;
    ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
    if (progressBar != null) {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView != null) {
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar != null) {
          // The cast assumes a ConstraintLayout root; any other root type throws
          // ClassCastException.
          return new ToolbarListBinding((ConstraintLayout) root, progressBar, recyclerView, toolbar);
        }
      }
    }
    // getResourceName gives the readable resource name of the first missing view for the message.
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
