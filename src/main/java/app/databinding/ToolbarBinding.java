/*
 * Data binding for an app bar layout holding a toolbar and title texts. None of its views is
 * passed on or kept, because the superclass constructor takes only the component and the root. The
 * layout binds no data: executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.norlabex.mars.R;

public final class ToolbarBinding extends SpinnerBaseBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.materialToolbar, 1);
        sViewsWithIds.put(R.id.result_title_text, 2);
        sViewsWithIds.put(R.id.text_layout, 3);
        sViewsWithIds.put(R.id.toolbarTitle, 4);
        sViewsWithIds.put(R.id.app_title_text, 5);
    }

    public long mDirtyFlags = -1L;

    public ToolbarBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // There are six slots: the AppBarLayout root at slot 0 and the five ids from sViewsWithIds
        // at slots 1 to 5.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ToolbarBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root);
        // these views are only type-checked, not kept
        TextView appTitleText = (TextView) bindings[5];
        ConstraintLayout textLayout = (ConstraintLayout) bindings[3];
        Toolbar materialToolbar = (Toolbar) bindings[1];
        TextView resultTitleText = (TextView) bindings[2];
        TextView toolbarTitle = (TextView) bindings[4];
        ((AppBarLayout) bindings[0]).setTag(null);
        // setRootTag records this binding on the root view, so the binding can be found again from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only dirty bit used. With no bound expressions, it just makes
            // hasPendingBindings report true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // every variable is accepted and ignored
        return true;
    }
}
