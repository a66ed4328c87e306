/*
 * View binding holding a result list and a material toolbar under a ConstraintLayout root. It only
 * stores the views it is given, and getRoot returns the root layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ListToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * No checks or lookups run here; the three views go straight into final fields.
   */
  public ListToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView resultList,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.resultList = resultList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
