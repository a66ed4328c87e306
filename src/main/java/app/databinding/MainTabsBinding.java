package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of one layout. The included header is kept as its own TwoLabelBinding, and
 * nothing is observed or rebound.
 */
public final class MainTabsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TwoLabelBinding pagerHeader;

  @NonNull
  public final ViewPager2 pager;

  public MainTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull TabLayout tabLayout,
      @NonNull TwoLabelBinding pagerHeader, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.tabLayout = tabLayout;
    this.pagerHeader = pagerHeader;
    this.pager = pager;
  }

  /**
   * Returns the ConstraintLayout passed first. This class does not connect the tabs and the pager.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
