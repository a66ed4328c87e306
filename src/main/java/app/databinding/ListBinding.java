/*
 * Abstract data binding for a layout with a RecyclerView under a ConstraintLayout, plus a nested
 * ResultsBinding kept as headerBinding. It tracks no observable fields, as the 0 passed to super
 * shows, and leaves refresh to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final ResultsBinding headerBinding;

    public ListBinding(Object _bindingComponent, View _root,
            ConstraintLayout rootLayout, ResultsBinding headerBinding, RecyclerView listView) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.headerBinding = headerBinding;
        this.listView = listView;
    }

    public abstract void refresh();
}
