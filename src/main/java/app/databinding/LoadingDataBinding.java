/*
 * Data binding for a loading layout that shows or hides its progress bar from a single boolean.
 * setLoading sets a dirty bit and requests a rebind. executeBindings later takes and clears the
 * dirty bits under the lock and applies visibility only when the loading bit or the invalidate-all
 * bit is set. The deep-link view model is accepted as a variable but drives nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.R;
import com.norlabex.mars.adapters.VisibilityAdapters;
import com.norlabex.mars.viewmodel.DeepLinkViewModel;

public final class LoadingDataBinding extends AbstractProgressStatusBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 has no entry here. mapBindings fills it from the layout's binding tag, and the
        // constructor clears those tags on the root and the progress bar once mapping is done.
        sViewsWithIds.put(R.id.loading_layout, 2);
    }

    /**
     * These are dirty bits: setLoading sets 0x2 and invalidateAll sets 0x4. The constructor's call
     * to invalidateAll replaces the starting -1 with 0x4.
     */
    public long mDirtyFlags = -1L;

    public LoadingDataBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LoadingDataBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (ProgressBar) bindings[1], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 11 is the id of the loading variable
        notifyPropertyChanged(11);
        // Requesting a rebind only schedules executeBindings; the progress bar's visibility
        // changes when that method runs, not here.
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = this.loading;

        // The mask 0x6 covers both bits, so either a new loading value or a full invalidate
        // applies visibility. For example, setLoading(true) sets 0x2, 0x2 & 0x6 is nonzero, and
        // setVisibleOrGone receives true.
        if ((dirtyFlags & 0x6L) != 0) {
            VisibilityAdapters.setVisibleOrGone(this.progressBar, loading);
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
            // This assigns rather than ORs, so it can overwrite a pending 0x2. Since 0x4 also
            // passes the 0x6 test, the current loading value is still applied.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            // the view model is accepted but not bound by this layout
            DeepLinkViewModel viewModel = (DeepLinkViewModel) variable;
        }
        else if (11 == variableId) {
            setLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
