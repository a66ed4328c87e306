/*
 * Binds a ConstraintLayout holding a text view, an image button and one further view, and passes
 * the first two to its base class. It reads no variables: executeBindings just clears the dirty
 * flag, so the views keep what the layout gives them.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImageButtonBinding extends ImageTextBindingBase {

public static final SparseIntArray viewIds;

public long dirtyFlags = -1;

static {
viewIds = new SparseIntArray();
viewIds.put(2131297935, 1);
viewIds.put(2131296535, 2);
viewIds.put(2131296773, 3);
}
public ImageButtonBinding(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
// Uses four slots: slot 0 holds the root, and the text view, image button and plain view sit at 1
// to 3 as viewIds maps them. The casts in the private constructor rely on that order.
this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIds));
}
private ImageButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull  android.view.View root, Object[] bindings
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
