/*
 * Bundles a FrameLayout root, one SpinnerBeanProcess view, one SpinnerBeanRegion view, three
 * nested bindings and a title text view. It is built only by its constructor, which stores each
 * reference as given, and getRoot hands back the FrameLayout for attaching.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norlabex.mars.decorators.SpinnerBeanProcess;
import com.norlabex.mars.decorators.SpinnerBeanRegion;

public final class SpinnerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SpinnerBeanProcess process;

  @NonNull
  public final SpinnerBeanRegion region;

  @NonNull
  public final SpinnerPanelBinding processItemBinding;

  @NonNull
  public final SpinnerFormBinding2 regionItemBinding;

  @NonNull
  public final LinearEditBinding searchBar;

  @NonNull
  public final TextView title;

  /**
   * Arguments are stored in declaration order with no null checks; the annotations only state the
   * expectation and do not enforce it.
   */
  public SpinnerBinding(@NonNull FrameLayout rootView, @NonNull SpinnerBeanProcess process,
      @NonNull SpinnerBeanRegion region, @NonNull SpinnerPanelBinding processItemBinding,
      @NonNull SpinnerFormBinding2 regionItemBinding, @NonNull LinearEditBinding searchBar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.process = process;
    this.region = region;
    this.processItemBinding = processItemBinding;
    this.regionItemBinding = regionItemBinding;
    this.searchBar = searchBar;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
