/*
 * Data binding that shows or hides a ProgressBar from one Boolean variable. setVariable stores the
 * value for variable id 11, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2
 * instead. executeBindings takes and clears the flags under the lock. If either bit is set, it
 * passes the stored flag to VisibilityAdapters.setVisibleOrGone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.adapters.VisibilityAdapters;

public final class ProgressBarBinding extends ProgressBaseBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(2131297472, 2);
    }

    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    public ProgressBarBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    // Takes the mapped views so they can be used after the super call.
    private ProgressBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root,
            (ConstraintLayout) bindings[0], (ProgressBar) bindings[1]
        );
        this.root.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Any other id leaves state untouched and returns false, so the caller can tell the
        // variable was not used.
        if (11 == variableId) {
            // A value of any type other than Boolean fails here with a ClassCastException.
            this.mFlag = (Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(11);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean flag = this.mFlag;

        // 0x3 covers both bits. After setVariable(11, true) the flags are 0x1, and 0x1 & 0x3 is
        // nonzero, so the progress view is passed true. After invalidateAll the flags are 0x2, and
        // the stored value is applied again.
        if ((dirtyFlags & 0x3L) != 0) {
                VisibilityAdapters.setVisibleOrGone(this.progress, flag);
        }
    }
}
