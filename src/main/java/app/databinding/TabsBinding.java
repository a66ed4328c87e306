/*
 * Abstract data binding base that holds one TabLayout and can wrap an already inflated view
 * through bind. It tracks no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.R;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    @NonNull
    public final TabLayout tabLayout;

    public TabsBinding(Object _bindingComponent, View _root,
            TabLayout tabLayout) {
        // 0 tells ViewDataBinding that no observable local fields are tracked.
        super(_bindingComponent, _root, 0);
        this.tabLayout = tabLayout;
    }

    /** Binds a view inflated from item_preheat_crack1_2_tablayout; the cast holds only for that layout. */
    public static TabsBinding bind(@NonNull View view, @Nullable Object component) {
        return (TabsBinding) ViewDataBinding.bind(component, view, R.layout.item_preheat_crack1_2_tablayout);
    }
}
