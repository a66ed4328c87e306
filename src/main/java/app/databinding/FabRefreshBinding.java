/*
 * Binds a ConstraintLayout holding a floating action button, a progress bar, two text views, a
 * swipe-refresh layout and a list, and sets the visibility of the button and the progress bar from
 * two boolean variables. setVariable stores a value, sets its dirty bit and schedules a rebind.
 * executeBindings takes and clears the bits under the lock, then makes only the visibility calls
 * whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlabex.mars.adapters.VisibilityAdapters;

public final class FabRefreshBinding extends FabProgressBinding {

public static final SparseIntArray viewIds;

/**
 * Bit 0x1 tracks mLoading, 0x2 tracks mEnabled and 0x4 a full invalidation; the -1 is overwritten
 * by invalidateAll in the constructor.
 */
public long dirtyFlags = -1;

static {
viewIds = new SparseIntArray();
viewIds.put(2131297707, 3);
viewIds.put(2131297724, 4);
viewIds.put(2131297605, 5);
viewIds.put(2131297472, 6);
}
public FabRefreshBinding(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, viewIds));
}
private FabRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull  android.view.View root, Object[] bindings
) {
// Slots 1 and 2 are not in viewIds; the library fills them from the layout's binding tags.
super(bindingComponent, root,
(com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1], (android.widget.ProgressBar) bindings[2]);
androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[6];
androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5];
android.widget.TextView firstText = (android.widget.TextView) bindings[3];
android.widget.TextView secondText = (android.widget.TextView) bindings[4];
this.fab.setTag(null);
((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
this.progressBar.setTag(null);
setRootTag(root);
invalidateAll();
}

@Override
public final void invalidateAll() {
synchronized(this) {
        dirtyFlags = 0x4L;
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
public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
return false;
}

public final boolean setVariable(int variableId, @Nullable Object variable)  {
boolean variableSet = true;
    if (12 == variableId) {
        // The cast unboxes the value, so a null or non-Boolean variable throws instead of setting
        // the field.
        this.mLoading = (boolean) variable;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    else if (11 == variableId) {
        this.mEnabled = (boolean) variable;
        synchronized(this) {
            dirtyFlags |= 0x2L;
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
public final void executeBindings() {
// Copying and zeroing the flags inside the lock means a setVariable that arrives during the rest
// of this method sets fresh bits and gets its own pass rather than being lost.
long dirtyFlags = 0;
synchronized(this) {
dirtyFlags = this.dirtyFlags;
this.dirtyFlags = 0;
}
    boolean loading = this.mLoading;
    boolean enabled = this.mEnabled;
    // 0x5 is the mLoading bit plus the invalidation bit. For example, after only setVariable(11,
    // true) the flags are 0x2, this test gives 0 and the button is left as it was.
    if ((dirtyFlags & 0x5L) != 0) {
        VisibilityAdapters.setVisibleOrGone(this.fab, loading);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        VisibilityAdapters.setVisibleOrGone(this.progressBar, enabled);
    }
}
}
