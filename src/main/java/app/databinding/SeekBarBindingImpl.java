/*
 * Data binding for a layout holding a SeekBar, an EdittextValue, two ImageViews and a TextView. It
 * finds its views once through mapBindings, then clears the root's tag and registers the root. It
 * stores no variables and observes no fields. Its dirty flag is set by invalidateAll and simply
 * cleared by executeBindings, so no data ever reaches the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.decorators.EdittextValue;

public   final   class   SeekBarBindingImpl   extends   AbstractSliderBinding   {
    /**
     * Maps each key to one of the eight binding slots. Slot 0 holds the root ConstraintLayout, and
     * slots 1 to 7 come from these entries.
     */
    @Nullable
    public  final  static   SparseIntArray  viewIdMap   =   new SparseIntArray();

    static {
        viewIdMap.put(2131297761, 1);
        viewIdMap.put(2131296798, 2);
        viewIdMap.put(2131297762, 3);
        viewIdMap.put(2131296489, 4);
        viewIdMap.put(2131296591, 5);
        viewIdMap.put(2131296618, 6);
        viewIdMap.put(2131297487, 7);
    }

    public   SeekBarBindingImpl   (@NonNull  View  view,  @Nullable  DataBindingComponent  bindingComponent)  {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIdMap));
    }

    private SeekBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view, Object[] bindings) {
        // The casts follow the base constructor's parameter order, so changing the layout's views
        // means changing the slot indices here as well.
        super(bindingComponent, view, (ImageView) bindings[5], (ImageView) bindings[6],
                (EdittextValue) bindings[2], (SeekBar) bindings[7], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final  boolean  hasPendingBindings  ()  {
    synchronized  (this)  {
        return  mDirtyFlags  !=  0;
    }
}

    @Override
    public final  void  invalidateAll  ()  {
    synchronized  (this)  {
            mDirtyFlags  =  0x1L;
    }

    requestRebind();
}
    @Override
    public final  boolean   onFieldChange   (final   int   localFieldId   ,   final   Object   object   ,   final   int   fieldId)   {
    return   false;
}
    @Override
    public final  boolean  setVariable  (final  int  variableId  ,  @Nullable  final  Object  variable)  {
    return  true;
}

    /**
     * With no variables or observed fields there is nothing to push to the views, so a rebind only
     * resets the flag that hasPendingBindings reads.
     */
    @Override
    public final void executeBindings() {
    synchronized (this) {
        mDirtyFlags  =  0;
    }
}

    // dirty flag
    public  long  mDirtyFlags  =  0xffffffffffffffffL;
}
