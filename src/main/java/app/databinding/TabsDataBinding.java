/*
 * Declares the data binding base for a screen with a tab bar over a ViewPager2, and keeps its own
 * rootLayout field alongside the root passed to ViewDataBinding. The static inflate has the
 * library build the view tree and its binding in one call, using the app's default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.norlabex.mars.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsDataBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  public TabsDataBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout,
      TabLayout tabLayout, ViewPager2 pager) {
    // No observable local fields, so the library registers no listeners for this binding.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  /** Inflates frag_share_inbox_list through the data binding mapper. */
  @NonNull
  public static TabsDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, root must be non-null
    // so the inflated tree can be added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_share_inbox_list, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
