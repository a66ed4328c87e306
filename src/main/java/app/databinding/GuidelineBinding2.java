/*
 * Data binding for a two-label layout with no variables or expressions. The constructor maps the
 * layout's views into slots and hands the root and two TextViews to TwoLabelBinding. It then marks
 * everything dirty. A rebind does no view work here: executeBindings only resets dirtyFlags, and
 * hasPendingBindings reports whether that has happened since the last invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class GuidelineBinding2 extends TwoLabelBinding {

    /**
     * Keys are view IDs and values are their slots in the array mapBindings returns. The private
     * constructor reads slots 0, 3 and 4.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(2131296917, 1);
        viewIds.put(2131296916, 2);
        viewIds.put(2131297903, 3);
        viewIds.put(2131297902, 4);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x1, so a new
     * binding reports pending bindings until executeBindings runs. The 5 passed to mapBindings
     * below is the size of the slot array.
     */
    public long dirtyFlags = -1L;

    public GuidelineBinding2(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    // Takes the mapped views so they can be passed to the super call.
    private GuidelineBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root,
            (ConstraintLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[3]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
