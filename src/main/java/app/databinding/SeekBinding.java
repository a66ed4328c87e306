/*
 * Data binding for a slider row with no variables. The constructor maps four views into slots 1 to
 * 4, hands them to SliderBinding2, and marks the binding dirty. executeBindings only resets
 * dirtyFlags, so a rebind changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.decorators.EdittextValue;

public final class SeekBinding extends SliderBinding2 {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(2131296803, 1);
        viewIds.put(2131296588, 2);
        viewIds.put(2131296615, 3);
        viewIds.put(2131297482, 4);
    }

    /**
     * -1 keeps every bit set until invalidateAll sets it to 0x1. hasPendingBindings then stays
     * true until executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    public SeekBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    // Takes the mapped views so the root can be used after the super call.
    private SeekBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot order differs from the super parameter order: slot 2 becomes iconStart, 3 iconEnd,
        // 1 valueInput and 4 seekBar. The LinearLayout in slot 0 is not kept; it is only used to
        // clear its tag.
        super(bindingComponent, root,
            (ImageView) bindings[2], (ImageView) bindings[3], (EdittextValue) bindings[1], (SeekBar) bindings[4]
        );
        ((LinearLayout) bindings[0]).setTag(null);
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
