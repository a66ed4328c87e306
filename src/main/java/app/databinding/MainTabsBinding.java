/*
 * View binding for a screen with a floating add button, a tab layout, a pager header and a
 * ViewPager2. inflate builds the view tree and hands the root to bind. bind looks up each child in
 * order, binds the header through TwoLabelBinding.bind, and throws an exception naming the first
 * id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.norlabex.mars.R;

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

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the root is added only once, through addView below, and only
    // when attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.frag_mine_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up below rootView; the first one missing is named in the exception. */
  @NonNull
  public static MainTabsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the exception message names the first missing one.
    // Views after it are not searched.
    int id = R.id.add_button;
    FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
    if (addButton != null) {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout != null) {
        id = R.id.pager_header;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
          // The header is found as a plain view first and then bound by its own bind method before
          // the pager lookup.
          TwoLabelBinding pagerHeader = TwoLabelBinding.bind(headerView);
          id = R.id.pager;
          ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
          if (pager != null) {
            // rootView must be a ConstraintLayout or this cast throws ClassCastException.
            return new MainTabsBinding((ConstraintLayout) rootView, addButton, tabLayout, pagerHeader, pager);
          }
        }
      }
    }
    // getResourceName turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
