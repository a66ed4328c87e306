/*
 * Maps a 54-slot data binding layout into views and hands a ConstraintLayout, a RecyclerView and a
 * ResultsBinding for the top panel to the ListBinding parent; it writes no data into any view. The
 * static table gives the slot for each view id, and the constructor maps the view tree once, casts
 * the other slots, clears two tags and schedules a first pass. Dirty flags are the only state:
 * invalidateAll sets them, hasPendingBindings reads them and executeBindings clears them.
 * setVariable accepts only variable id 3, and onFieldChange returns false for every field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norlabex.mars.R;
import com.norlabex.mars.viewmodel.RoastViewModel2;

public final class HistoryChartBinding extends ListBinding  {

    /**
     * Gives slots 2 through 53 to views found by id, and ViewDataBinding.mapBindings places each
     * matched view at its slot in the bindings array. Slots 0 and 1 are not in this table; they
     * are the two ConstraintLayouts whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_top_panel, 2);
        sViewsWithIds.put(R.id.filter_container, 3);
        sViewsWithIds.put(R.id.tv_search_title, 4);
        sViewsWithIds.put(R.id.tv_search_subtitle, 5);
        sViewsWithIds.put(R.id.history_tab_layout, 6);
        sViewsWithIds.put(R.id.filter_panel, 7);
        sViewsWithIds.put(R.id.first_filter_spinner, 8);
        sViewsWithIds.put(R.id.filter_date_grop, 9);
        sViewsWithIds.put(R.id.filter_from_date_prop, 10);
        sViewsWithIds.put(R.id.filter_from_date, 11);
        sViewsWithIds.put(R.id.filter_from_time, 12);
        sViewsWithIds.put(R.id.filter_to_date_prop, 13);
        sViewsWithIds.put(R.id.filter_to_date, 14);
        sViewsWithIds.put(R.id.filter_to_time, 15);
        sViewsWithIds.put(R.id.filter_ckb_date, 16);
        sViewsWithIds.put(R.id.filter_machineprop, 17);
        sViewsWithIds.put(R.id.filter_all_check, 18);
        sViewsWithIds.put(R.id.iv_machine_type, 19);
        sViewsWithIds.put(R.id.tv_machine_type, 20);
        sViewsWithIds.put(R.id.ckb_504, 21);
        sViewsWithIds.put(R.id.chk_sub1, 22);
        sViewsWithIds.put(R.id.chk_sub2, 23);
        sViewsWithIds.put(R.id.chk_sub3, 24);
        sViewsWithIds.put(R.id.chk_sub4, 25);
        sViewsWithIds.put(R.id.chk_sub5, 26);
        sViewsWithIds.put(R.id.filter_profile_prop, 27);
        sViewsWithIds.put(R.id.filter_roastprofile_check, 28);
        sViewsWithIds.put(R.id.filter_profile_check, 29);
        sViewsWithIds.put(R.id.iv_profile_type, 30);
        sViewsWithIds.put(R.id.iv_ckb_1, 31);
        sViewsWithIds.put(R.id.iv_ckb_2, 32);
        sViewsWithIds.put(R.id.iv_ckb_3, 33);
        sViewsWithIds.put(R.id.iv_ckb_4, 34);
        sViewsWithIds.put(R.id.tv_profile_type, 35);
        sViewsWithIds.put(R.id.first_filter_content, 36);
        sViewsWithIds.put(R.id.filter_bean_check, 37);
        sViewsWithIds.put(R.id.iv_bean_1, 38);
        sViewsWithIds.put(R.id.iv_bean_2, 39);
        sViewsWithIds.put(R.id.iv_bean_3, 40);
        sViewsWithIds.put(R.id.iv_bean_4, 41);
        sViewsWithIds.put(R.id.tv_bean_filter_type, 42);
        sViewsWithIds.put(R.id.filter_drinkstyle_check, 43);
        sViewsWithIds.put(R.id.iv_drinkstyle_01, 44);
        sViewsWithIds.put(R.id.iv_drinkstyle_02, 45);
        sViewsWithIds.put(R.id.iv_drinkstyle_03, 46);
        sViewsWithIds.put(R.id.iv_drinkstyle_04, 47);
        sViewsWithIds.put(R.id.iv_drinkstyle_05, 48);
        sViewsWithIds.put(R.id.tv_drinkstyle, 49);
        sViewsWithIds.put(R.id.filter_time_check, 50);
        sViewsWithIds.put(R.id.filter_time_type, 51);
        sViewsWithIds.put(R.id.filter_time_input, 52);
        sViewsWithIds.put(R.id.second_filter, 53);
    }
    // Pending rebind flags; 0 means nothing to bind
    public long mDirtyFlags = -1L;

    /**
     * Passes 54 as the slot count, one more than the highest slot, 53, in sViewsWithIds, so every
     * mapped view has a place in the array. Adding an entry with a higher slot needs this count
     * raised with it.
     */
    public HistoryChartBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 54, null, sViewsWithIds));
    }
    private HistoryChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 can come back null when the top panel view is absent, and the parent then gets a
        // null ResultsBinding. Slot 18 goes to the parent as the ConstraintLayout and slot 16 as
        // the RecyclerView.
        super(bindingComponent, root, (ConstraintLayout) bindings[18],
                bindings[2] != null ? ResultsBinding.bind((View) bindings[2]) : null,
                (RecyclerView) bindings[16]);
        // The remaining casts only check the view types of the layout
        TextView chkSub1 = (TextView) bindings[22];
        TextView filterProfileCheck = (TextView) bindings[29];
        TextView filterDrinkstyleCheck = (TextView) bindings[43];
        TabLayout tabLayout = (TabLayout) bindings[6];
        ImageView secondFilter = (ImageView) bindings[53];
        ImageView chkSub2 = (ImageView) bindings[23];
        ImageView chkSub3 = (ImageView) bindings[24];
        ImageView chkSub4 = (ImageView) bindings[25];
        ImageView chkSub5 = (ImageView) bindings[26];
        ImageView filterProfileProp = (ImageView) bindings[27];
        ImageView ivProfileType = (ImageView) bindings[30];
        ImageView ivCkb1 = (ImageView) bindings[31];
        ImageView ivCkb2 = (ImageView) bindings[32];
        ImageView ivCkb3 = (ImageView) bindings[33];
        ImageView ivCkb4 = (ImageView) bindings[34];
        ImageView tvMachineType = (ImageView) bindings[20];
        ImageView ivDrinkstyle01 = (ImageView) bindings[44];
        ImageView ivDrinkstyle02 = (ImageView) bindings[45];
        ImageView ivDrinkstyle03 = (ImageView) bindings[46];
        ImageView ivDrinkstyle04 = (ImageView) bindings[47];
        ImageView ivDrinkstyle05 = (ImageView) bindings[48];
        ImageView filterBeanCheck = (ImageView) bindings[37];
        ImageView ivBean1 = (ImageView) bindings[38];
        ImageView ivBean2 = (ImageView) bindings[39];
        ImageView ivBean3 = (ImageView) bindings[40];
        ImageView ivBean4 = (ImageView) bindings[41];
        ImageView ivMachineType = (ImageView) bindings[19];
        TextView filterRoastprofileCheck = (TextView) bindings[28];
        TextView tvProfileType = (TextView) bindings[35];
        TextView tvDrinkstyle = (TextView) bindings[49];
        TextView tvBeanFilterType = (TextView) bindings[42];
        ConstraintLayout filterPanel = (ConstraintLayout) bindings[7];
        LinearLayout filterTimeCheck = (LinearLayout) bindings[50];
        LinearLayout ckb504 = (LinearLayout) bindings[21];
        ConstraintLayout filterMachineprop = (ConstraintLayout) bindings[17];
        ConstraintLayout filterToTime = (ConstraintLayout) bindings[15];
        LinearLayout filterFromDateProp = (LinearLayout) bindings[10];
        View firstFilterSpinner = (View) bindings[8];
        ScrollView filterContainer = (ScrollView) bindings[3];
        TextView firstFilterContent = (TextView) bindings[36];
        TextView filterFromDate = (TextView) bindings[11];
        TextView filterFromTime = (TextView) bindings[12];
        TextView filterTimeType = (TextView) bindings[51];
        TextView filterToDate = (TextView) bindings[14];
        EditText filterTimeInput = (EditText) bindings[52];
        TextView tvSearchTitle = (TextView) bindings[4];
        TextView tvSearchSubtitle = (TextView) bindings[5];
        TextView filterDateGrop = (TextView) bindings[9];
        TextView filterToDateProp = (TextView) bindings[13];
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        // Stores this binding on the root view, so that looking up the binding from that view
        // finds this object.
        setRootTag(root);
        // Replaces the initial -1 flags with 0x2 and requests the first executeBindings pass.
        invalidateAll();
    }
    /**
     * Assigns rather than ORs, so any earlier bits are overwritten with 0x2. Because that value is
     * nonzero, hasPendingBindings answers true until executeBindings clears it. The lock keeps
     * this write from interleaving with the reset in executeBindings.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /**
     * Reports true whenever any flag bit is set. For example, right after construction the flags
     * are 0x2 and this returns true; once executeBindings has stored 0, it returns false.
     */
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
     * Returns true only for variable id 3, after casting the value to RoastViewModel2; a value of
     * another type throws ClassCastException. Any other id returns false, which tells the caller
     * this layout does not declare that variable.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            RoastViewModel2 vm = (RoastViewModel2) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The case for field 0 and the path after the switch both return false, so no observed field
     * change ever marks this binding dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }
    @Override
    public final void refresh() {
    }
    /**
     * Only resets the flags to 0 under the lock and writes no view, so a pass just ends the
     * pending state.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
            return;
        }
    }
}
