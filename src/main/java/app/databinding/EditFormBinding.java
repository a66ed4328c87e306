/*
 * Binds a layout with a LinearLayout root and nine child views (one button, two edit fields and
 * six text views), which the base class holds as fields. Construction maps the views into an
 * array, hands them to the base class, then marks the binding dirty. No variables are read, so
 * executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EditFormBinding extends EditFormBaseBinding {

/**
 * Maps a view ID to its slot in the bindings array; slot 0 holds the root and is not listed.
 */
public static final SparseIntArray viewIds;

public long dirtyFlags = -1;

static {
viewIds = new SparseIntArray();
viewIds.put(2131297944, 1);
viewIds.put(2131297805, 2);
viewIds.put(2131296801, 3);
viewIds.put(2131296816, 4);
viewIds.put(2131296538, 5);
viewIds.put(2131297823, 6);
viewIds.put(2131297824, 7);
viewIds.put(2131297825, 8);
viewIds.put(2131297826, 9);
}
public EditFormBinding(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
this(bindingComponent, view, mapBindings(bindingComponent, view, 10, null, viewIds));
}
private EditFormBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull  android.view.View root, Object[] bindings
) {
// Slots are passed out of numeric order to match the base constructor's parameters: slot 5 is the
// button and slot 1 the last text view. Changing either side mismatches the types and fails these
// casts.
super(bindingComponent, root,
(android.widget.Button) bindings[5], (android.widget.EditText) bindings[3], (android.widget.EditText) bindings[4], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[1]);
((android.widget.LinearLayout) bindings[0]).setTag(null);
setRootTag(root);
invalidateAll();
}

@Override
public final void invalidateAll() {
synchronized(this) {
        // 0x1 is the only bit this binding sets, so hasPendingBindings stays true until
        // executeBindings zeroes it.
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
