/*
 * Gives code direct access to the main screen's views: a tab bar, a swipe-to-refresh list with
 * progress, empty and count labels, a menu button, a floating add button, two plain buttons and an
 * included header. All thirteen references are stored exactly as passed, so they must come from
 * one inflated tree whose outer ConstraintLayout is rootLayout. The header's child views are
 * reached through the nested TwoLabelBinding held in includedHeader.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import soup.neumorphism.NeumorphImageButton;

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final NeumorphImageButton menuButton;

    @NonNull
    public final FloatingActionButton addButton;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    /**
     * A second ConstraintLayout, distinct from rootLayout; getRoot never returns this one.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TwoLabelBinding includedHeader;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView countText;

    public MainScreenBinding(@NonNull ConstraintLayout rootLayout,
                             @NonNull NeumorphImageButton menuButton,
                             @NonNull FloatingActionButton addButton, @NonNull Button firstButton,
                             @NonNull Button secondButton, @NonNull ConstraintLayout contentLayout,
                             @NonNull TwoLabelBinding includedHeader, @NonNull ProgressBar progressBar,
                             @NonNull RecyclerView recyclerView,
                             @NonNull SwipeRefreshLayout refreshLayout, @NonNull TabLayout tabLayout,
                             @NonNull TextView emptyText, @NonNull TextView countText) {
        this.rootLayout = rootLayout;
        this.menuButton = menuButton;
        this.addButton = addButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.contentLayout = contentLayout;
        this.includedHeader = includedHeader;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.emptyText = emptyText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer layout, not contentLayout, so this is the view to attach or set as
        // content.
        return rootLayout;
    }
}
