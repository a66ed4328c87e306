/*
 * Maps a five-slot layout, with a LinearLayout at slot 0, a TabLayout at slot 1 and three
 * TabItems, and hands the TabLayout to TabsBinding; it binds no data. The dirty flags only track
 * whether a pass is pending: invalidateAll sets 0x1 and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.norlabex.mars.R;

public final class TabsBinding2 extends TabsBinding {

    /**
     * Gives slots 1 through 4 to the TabLayout and the three tabs; slot 0 is the LinearLayout the
     * constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.history_tab, 2);
        sViewsWithIds.put(R.id.current_tab, 3);
        sViewsWithIds.put(R.id.common_tab, 4);
    }
    // Pending rebind flags; 0 means nothing to bind
    public long mDirtyFlags = -1L;

    /**
     * Passes 5, which covers slots 0 through 4.
     */
    public TabsBinding2(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private TabsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TabLayout) bindings[1]);
        // The tab casts only check the view types of the layout
        TabItem currentTab = (TabItem) bindings[3];
        TabItem commonTab = (TabItem) bindings[4];
        TabItem historyTab = (TabItem) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x1 and requests the first pass.
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    /**
     * Only clears the flags, so hasPendingBindings turns false and no view is written.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
            return;
        }
    }

    /**
     * Returns false for every field, so no observed change marks this binding dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    /**
     * Returns true for every id and value, so a caller setting any variable is told it was
     * accepted.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
