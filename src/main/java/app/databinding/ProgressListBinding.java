/*
 * Binds a ConstraintLayout holding a progress bar and a list, and sets the progress bar's
 * visibility from one boolean variable stored in the base class. setVariable with ID 11 stores the
 * value, sets dirty bit 0x1 and schedules a rebind, and executeBindings then applies the
 * visibility.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlabex.mars.adapters.VisibilityAdapters;

public final class ProgressListBinding extends RecyclerBindingBase {

public static final SparseIntArray viewIds;

public long dirtyFlags = -1;

static {
viewIds = new SparseIntArray();
// Only the list is found by ID; slots 0 and 1, the root and the progress bar, are filled from
// binding tags in the layout.
viewIds.put(2131297472, 2);
}
public ProgressListBinding(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIds));
}
private ProgressListBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull  android.view.View root, Object[] bindings
) {
super(bindingComponent, root,
(androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ProgressBar) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2]);
this.root.setTag(null);
this.progressBar.setTag(null);
setRootTag(root);
invalidateAll();
}

@Override
public final void invalidateAll() {
synchronized(this) {
        // 0x2 marks a full invalidation, so the 0x3 mask in executeBindings also matches on the
        // first bind and applies the initial value.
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
public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
return false;
}

public final boolean setVariable(int variableId, @Nullable Object variable)  {
boolean variableSet = true;
    if (11 == variableId) {
        // The cast unboxes the value, so a null or non-Boolean variable throws here.
        this.loading = (boolean) variable;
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
public final void executeBindings() {
long dirtyFlags = 0;
synchronized(this) {
dirtyFlags = this.dirtyFlags;
this.dirtyFlags = 0;
}
    boolean loading = this.loading;
    if ((dirtyFlags & 0x3L) != 0) {
        VisibilityAdapters.setVisibleOrGone(this.progressBar, loading);
    }
}
}
