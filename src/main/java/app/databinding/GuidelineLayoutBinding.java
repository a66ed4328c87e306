/*
 * Binds a ConstraintLayout holding a text view and a guideline, and accepts a view model as
 * variable 8. No view reads any variable, so a rebind only clears the dirty flag, and refresh does
 * nothing.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlabex.mars.viewmodel.UserGuideViewModel;

public final class GuidelineLayoutBinding extends GuidelineBinding {

public static final SparseIntArray viewIds;

public long dirtyFlags = -1;

static {
viewIds = new SparseIntArray();
viewIds.put(2131297753, 1);
viewIds.put(2131296917, 2);
}
public GuidelineLayoutBinding(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
// mapBindings fills a three-slot array: slot 0 holds the root, and slots 1 and 2 hold the views
// whose IDs appear in viewIds.
this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIds));
}
private GuidelineLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull  android.view.View root, Object[] bindings
) {
super(bindingComponent, root);
androidx.constraintlayout.widget.Guideline guideline = (androidx.constraintlayout.widget.Guideline) bindings[2];
android.widget.TextView text = (android.widget.TextView) bindings[1];
((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
setRootTag(root);
invalidateAll();
}

@Override
public final void refresh() {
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
public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
return false;
}

public final boolean setVariable(int variableId, @Nullable Object variable)  {
boolean variableSet = true;
    // Any other ID returns false, telling the caller the variable is not part of this layout. A
    // value that is not a UserGuideViewModel throws ClassCastException, while null is accepted and
    // clears the stored model.
    if (8 == variableId) {
        // The view model is kept but not bound to any view.
        setViewModel((UserGuideViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
}

@Override
public final void setViewModel(@Nullable androidx.lifecycle.ViewModel viewModel) {
    // Sets the field directly, with no dirty bit, notifyPropertyChanged or requestRebind
    // afterwards.
    this.mViewModel = viewModel;
}

@Override
public final void executeBindings() {
synchronized(this) {
dirtyFlags = 0;
}
}
}
