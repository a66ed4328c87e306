/*
 * Data binding for a layout with a title TextView and a value TextView under a ConstraintLayout.
 * The abstract class stores the three views and offers bind, which uses the DataBindingUtil
 * default component. Impl maps the two TextViews into slots 1 and 2 and takes the root from slot
 * 0. It then clears the root's tag, records itself on the root and marks itself dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.R;

public abstract class TwoLabelBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    public TwoLabelBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, TextView titleText, TextView valueText) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    /**
     * Uses DataBindingUtil's default component, so any component the app has set as default
     * applies here.
     */
    public static TwoLabelBinding bind(@NonNull View view) {
        return (TwoLabelBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, 2131493069);
    }

    /** Binding of layout_00cd (DataBinderMapperImpl); no expressions, so a rebind only clears the dirty bit. */
    public static final class Impl extends TwoLabelBinding {
        private static final SparseIntArray viewIdMap = new SparseIntArray();
        /**
         * -1 until the constructor's invalidateAll sets it to 1; executeBindings later resets it
         * to 0.
         */
        private long dirtyFlags = -1L;

        static {
            viewIdMap.put(R.id.title_text, 1);
            viewIdMap.put(R.id.value_text, 2);
        }

        public Impl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
            // 3 is the slot count: the root in slot 0 and the two mapped TextViews in slots 1 and
            // 2.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
        }

        private Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2]);
            rootLayout.setTag(null);
            // setRootTag stores this binding on the root, so the library can find the binding
            // again from the view.
            setRootTag(root);
            invalidateAll();
        }

        @Override
        protected void executeBindings() {
            synchronized (this) {
                dirtyFlags = 0L;
            }
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
                // Read under the same lock that invalidateAll and executeBindings write under, so
                // it sees their latest value.
                return dirtyFlags != 0L;
            }
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                dirtyFlags = 1L;
            }
            requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object value) {
            // Returning false tells the caller that this binding accepts no variable id.
            return false;
        }
    }
}
