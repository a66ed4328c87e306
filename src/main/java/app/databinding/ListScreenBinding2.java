/*
 * Holds a list screen's views: a RelativeLayout root with a button, a RecyclerView and two
 * progress bars, one top and one bottom. The constructor stores them once, and getRoot returns the
 * relative layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding2 implements ViewBinding {

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ProgressBar topProgress;

  @NonNull
  public final ProgressBar bottomProgress;

  /**
   * The two progress bars come before the RecyclerView in the argument list, top first.
   */
  public ListScreenBinding2(@NonNull RelativeLayout root, @NonNull Button button,
      @NonNull ProgressBar topProgress, @NonNull ProgressBar bottomProgress,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.button = button;
    this.topProgress = topProgress;
    this.bottomProgress = bottomProgress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (View)this.root;
  }
}
