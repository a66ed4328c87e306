/*
 * Data binding for the main menu layout. It maps 19 views by id into slots, then hands five image
 * buttons, a left image, the bottom navigation, the title and two constraint layouts to the nav
 * bar superclass. The layout has no expressions, so executeBindings just clears the dirty flags,
 * and the upload view model is accepted without being used.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norlabex.mars.R;
import com.norlabex.mars.viewmodel.UploadViewModel;

public final class MainMenuBinding extends AbstractNavBarBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot in the array built by mapBindings, with the root at slot 0. The
        // highest slot is 19, which is why 20 slots are requested below. The ids of the slots
        // passed to the superclass are the ones FragHome's click handler switches on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_button, 1);
        sViewsWithIds.put(R.id.left_image, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.five_tab, 4);
        sViewsWithIds.put(R.id.sixth_tab, 5);
        sViewsWithIds.put(R.id.fourth_button, 6);
        sViewsWithIds.put(R.id.label_five, 7);
        sViewsWithIds.put(R.id.first_button, 8);
        sViewsWithIds.put(R.id.fourth_tab, 9);
        sViewsWithIds.put(R.id.fifth_tab, 10);
        sViewsWithIds.put(R.id.fifth_button, 11);
        sViewsWithIds.put(R.id.label_six, 12);
        sViewsWithIds.put(R.id.seventh_button, 13);
        sViewsWithIds.put(R.id.third_button, 14);
        sViewsWithIds.put(R.id.third_tab, 15);
        sViewsWithIds.put(R.id.sixth_button, 16);
        sViewsWithIds.put(R.id.second_button, 17);
        sViewsWithIds.put(R.id.label_one, 18);
        sViewsWithIds.put(R.id.menu, 19);
    }

    /**
     * The flags start at -1, and the constructor's call to invalidateAll replaces that with 0x2.
     * Any nonzero value counts as a pending binding.
     */
    public long mDirtyFlags = -1L;

    public MainMenuBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Each cast below throws ClassCastException if the view at a slot has a different type in
        // the layout.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private MainMenuBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Arguments follow the superclass order rather than slot order: the first through fifth
        // buttons are slots 8, 17, 14, 6 and 11. The sixth and seventh buttons are
        // ConstraintLayouts at slots 16 and 13. Changing a slot number in sViewsWithIds means
        // updating the matching index here.
        super(bindingComponent, root, (ImageButton) bindings[8], (ImageButton) bindings[17],
                (ImageButton) bindings[14], (ImageButton) bindings[6], (ImageButton) bindings[11],
                (ImageView) bindings[2], (BottomNavigationView) bindings[19], (TextView) bindings[3],
                (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[13]);
        // these views are only type-checked, not kept
        LinearLayout fifthTab = (LinearLayout) bindings[10];
        LinearLayout sixthTab = (LinearLayout) bindings[5];
        LinearLayout homeButton = (LinearLayout) bindings[1];
        ConstraintLayout fiveTab = (ConstraintLayout) bindings[4];
        TextView fourthTab = (TextView) bindings[9];
        TextView labelOne = (TextView) bindings[18];
        TextView thirdTab = (TextView) bindings[15];
        TextView labelFive = (TextView) bindings[7];
        TextView labelSix = (TextView) bindings[12];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // setRootTag records this binding on the root view, so the binding can be found again from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void updateViews() {
    }

    /**
     * Clearing the flags without touching any view is enough, because nothing in this layout is
     * bound to data.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // This schedules executeBindings, which only resets the flag back to zero.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the view model variable. Any other id returns false, which tells the
        // caller that this layout does not declare that variable.
        if (13 == variableId) {
            // the view model is accepted but not bound by this layout
            UploadViewModel viewModel = (UploadViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
