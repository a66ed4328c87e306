/*
 * Binds the same three view IDs in a ConstraintLayout-rooted layout, giving slot 2 to the base
 * class's closeButton and slot 1 to its titleText. It reads no variables, so a rebind only resets
 * the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImageButtonPanelBinding extends ImageTextBinding {

public static final SparseIntArray viewIds;

public long dirtyFlags = -1;

static {
viewIds = new SparseIntArray();
viewIds.put(2131297935, 1);
viewIds.put(2131296535, 2);
viewIds.put(2131296773, 3);
}
public ImageButtonPanelBinding(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIds));
}
private ImageButtonPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull  android.view.View root, Object[] bindings
) {
super(bindingComponent, root,
(android.widget.ImageButton) bindings[2], (android.widget.TextView) bindings[1]);
android.view.View plainView = (android.view.View) bindings[3];
((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
setRootTag(root);
invalidateAll();
}

@Override
public final void invalidateAll() {
synchronized(this) {
        // 0x1 is the only flag this binding uses; hasPendingBindings reports true from this point
        // until executeBindings zeroes it.
        dirtyFlags = 0x1L;
}
requestRebind();
}

@Override
public final boolean hasPendingBindings() {
synchronized(this) {
// The read happens under the same lock that invalidateAll and executeBindings use for their
// writes, so a check from another thread sees the latest value.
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
        return variableSet;
}

@Override
public final void executeBindings() {
synchronized(this) {
dirtyFlags = 0;
}
}
}
