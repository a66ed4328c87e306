/*
 * Holds the views of a list screen under one ConstraintLayout: a RecyclerView, two ProgressBars, a
 * retry button and a nested ImageTextBindingBase kept as toolbar. It finds nothing itself. The
 * creator passes each view, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ProgressListBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button retryButton;

    /**
     * A nested binding; the views inside it are reached through this object, not through fields of
     * this class.
     */
    @NonNull
    public final ImageTextBindingBase toolbar;

    @NonNull
    public final ProgressBar progressA;

    @NonNull
    public final ProgressBar progressB;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * progressA and progressB share a type. Passing them in swapped order compiles and binds each
     * field to the other bar.
     */
    public ProgressListBinding2(@NonNull ConstraintLayout rootView, @NonNull Button retryButton,
            @NonNull ImageTextBindingBase toolbar, @NonNull ProgressBar progressA,
            @NonNull ProgressBar progressB, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootView;
        this.retryButton = retryButton;
        this.toolbar = toolbar;
        this.progressA = progressA;
        this.progressB = progressB;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
