/*
 * Maps this module's Android layout resources to their data binding classes, and maps back again.
 * A layout id from R.layout is first turned into a dense internal id from 1 to 42 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that id, checks the root view's tag
 * string and builds the matching binding over the view. getLayoutId goes the other way, from a tag
 * string to an R.layout id, through InnerLayoutIdLookup. convertBrIdToString turns a bindable
 * property id into its name through InnerBrLookup. The three tables and the switch describe the
 * same set of layouts and tag strings, so any change has to touch all of them together.
 */
package com.norlabex.mars;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AppBarToolbarBindingImpl;
import app.databinding.ChartScreenBinding2;
import app.databinding.ChatListBinding;
import app.databinding.ControlPanelBinding2;
import app.databinding.DetailDataBindingImpl;
import app.databinding.DialogFormBindingImpl;
import app.databinding.DialogLayoutBinding;
import app.databinding.EditFormBinding;
import app.databinding.FabRefreshBinding;
import app.databinding.FragmentHostBinding;
import app.databinding.GuidelineBinding2;
import app.databinding.GuidelineLayoutBinding;
import app.databinding.HistoryChartBinding;
import app.databinding.HistoryListBindingImpl;
import app.databinding.HistoryResultBinding2;
import app.databinding.HomeDrawerBinding;
import app.databinding.ImageButtonBinding;
import app.databinding.ImageButtonPanelBinding;
import app.databinding.InputFormBinding;
import app.databinding.LoginBinding;
import app.databinding.LoginFormBindingImpl;
import app.databinding.LoadingDataBinding;
import app.databinding.MainMenuBinding;
import app.databinding.MemberBenefitsBinding;
import app.databinding.MemberBenefitsScreenBinding;
import app.databinding.ProfileEditBindingImpl;
import app.databinding.ProgressBarBinding;
import app.databinding.ProgressListBinding;
import app.databinding.ResultDataBinding;
import app.databinding.SeekBarBindingImpl;
import app.databinding.SeekBarEditBindingImpl;
import app.databinding.SeekBinding;
import app.databinding.SliderControlBinding;
import app.databinding.SliderDataBindingImpl;
import app.databinding.SpinnerDataBinding;
import app.databinding.StatusLabelsBinding;
import app.databinding.TabPagerBindingImpl;
import app.databinding.TabsBinding2;
import app.databinding.ToolbarBinding;
import app.databinding.ToolbarDataBinding;
import app.databinding.ValueSliderBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method is a stateless lookup over static tables that are filled once when the class is
 * initialized, so no call order is needed and any number of instances behave alike. An unknown
 * layout or id gives null or 0 rather than an exception. In the single-view getDataBinder, a known
 * layout with a null or mismatched tag throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal ids run 1 to 42 with no gaps or repeats. They must stay above zero, because
     * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as "not handled
     * here".
     */
    private static final int LAYOUT_ACTIVITYDEEPLINK = 1;

    /**
     * Each constant is used in exactly two places: as a value in the static put block and as a
     * case label in getDataBinder. Its number means nothing beyond keeping the two in step.
     */
    private static final int LAYOUT_ACTIVITYHOME = 2;

    private static final int LAYOUT_ACTIVITYOFFICIAL3 = 3;

    private static final int LAYOUT_ACTIVITYSPLASH = 4;

    private static final int LAYOUT_COLUMNBEANREGIONHORIZONTAL2 = 5;

    private static final int LAYOUT_COLUMNCONTROLDRUM = 6;

    private static final int LAYOUT_COLUMNCONTROLFAN = 7;

    private static final int LAYOUT_COLUMNCONTROLHEAT = 8;

    private static final int LAYOUT_COLUMNCONTROLPREHEAT = 9;

    private static final int LAYOUT_COLUMNCONTROLTIME = 10;

    private static final int LAYOUT_COLUMNCONTROLTIMEHORIZONTAL = 11;

    private static final int LAYOUT_COLUMNHISTORYDETAILINFO = 12;

    private static final int LAYOUT_COLUMNTESTMETADATAFWDETAIL = 13;

    private static final int LAYOUT_DIALOGCHANGEPWD = 14;

    private static final int LAYOUT_DIALOGCONTROLSETTING = 15;

    private static final int LAYOUT_DIALOGDELETEACCOUNT = 16;

    private static final int LAYOUT_DIALOGSHAREPROFILE = 17;

    private static final int LAYOUT_FRAGDELETEPROFILE = 18;

    private static final int LAYOUT_FRAGDISTRIBUTORSTYPE = 19;

    private static final int LAYOUT_FRAGHISTORYDETAIL = 20;

    private static final int LAYOUT_FRAGHISTORYLISTSELECTED = 21;

    private static final int LAYOUT_FRAGHOME = 22;

    private static final int LAYOUT_FRAGMEMBERBENEFITS = 23;

    private static final int LAYOUT_FRAGMEMBERBENEFITSFIRSTTIME2 = 24;

    private static final int LAYOUT_FRAGNEWPROFILECOPYFROM = 25;

    private static final int LAYOUT_FRAGNEWPROFILEFIRSTCRACK = 26;

    private static final int LAYOUT_FRAGOFFICIALPROFILETYPE = 27;

    private static final int LAYOUT_FRAGPROFILELISTORGINAL = 28;

    private static final int LAYOUT_FRAGSHAREINBOXLIST = 29;

    private static final int LAYOUT_FRAGSHARERESULTDETAIL = 30;

    private static final int LAYOUT_FRAGSHOWHISTORYRESULT = 31;

    private static final int LAYOUT_FRAGUSERACCOUNT = 32;

    private static final int LAYOUT_FRAGUSERSIGNIN = 33;

    private static final int LAYOUT_ITEMDIALOGHEADER = 34;

    private static final int LAYOUT_ITEMDIALOGREPORTHEADER = 35;

    private static final int LAYOUT_ITEMDIALOGSUBSCRIPTIONHEADER = 36;

    private static final int LAYOUT_ITEMLISTSEARCHHISTORY = 37;

    private static final int LAYOUT_ITEMPREHEATCRACK12TABLAYOUT = 38;

    private static final int LAYOUT_NAVHEADER = 39;

    private static final int LAYOUT_TOOLBAR = 40;

    private static final int LAYOUT_TOOLBARROAST = 41;

    /**
     * This is the highest internal id. A new layout would take 43 and needs a put below and a case
     * in getDataBinder. Without the case, its tag would pass the null check and then fall through
     * the switch to return null.
     */
    private static final int LAYOUT_LAYOUT00CD = 42;

    /**
     * The keys are R.layout resource ids and the values are the internal constants above.
     * SparseIntArray.get returns 0 for an absent key, which both getDataBinder overloads read as
     * "not a layout of this module". The 41 is only an initial capacity, and the array grows to
     * hold all 42 puts.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

    static {
        // This block runs once at class initialization, before any method can read the table. Each
        // layout name yields its own resource id, so no put overwrites an earlier one, and every
        // constant from 1 to 42 ends up as exactly one value.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deeplink, LAYOUT_ACTIVITYDEEPLINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_official3, LAYOUT_ACTIVITYOFFICIAL3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.column_bean_region_horizontal2, LAYOUT_COLUMNBEANREGIONHORIZONTAL2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.column_control_drum, LAYOUT_COLUMNCONTROLDRUM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.column_control_fan, LAYOUT_COLUMNCONTROLFAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.column_control_heat, LAYOUT_COLUMNCONTROLHEAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.column_control_preheat, LAYOUT_COLUMNCONTROLPREHEAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.column_control_time, LAYOUT_COLUMNCONTROLTIME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.column_control_time_horizontal, LAYOUT_COLUMNCONTROLTIMEHORIZONTAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.column_history_detail_info, LAYOUT_COLUMNHISTORYDETAILINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.column_test_meta_data_fw_detail, LAYOUT_COLUMNTESTMETADATAFWDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_change_pwd, LAYOUT_DIALOGCHANGEPWD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_control_setting, LAYOUT_DIALOGCONTROLSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_account, LAYOUT_DIALOGDELETEACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_profile, LAYOUT_DIALOGSHAREPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_delete_profile, LAYOUT_FRAGDELETEPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_distributors_type, LAYOUT_FRAGDISTRIBUTORSTYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_history_detail, LAYOUT_FRAGHISTORYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_history_list_selected, LAYOUT_FRAGHISTORYLISTSELECTED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_home, LAYOUT_FRAGHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_member_benefits, LAYOUT_FRAGMEMBERBENEFITS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_member_benefits_firsttime2, LAYOUT_FRAGMEMBERBENEFITSFIRSTTIME2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_new_profile_copy_from, LAYOUT_FRAGNEWPROFILECOPYFROM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_new_profile_first_crack, LAYOUT_FRAGNEWPROFILEFIRSTCRACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_official_profile_type, LAYOUT_FRAGOFFICIALPROFILETYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_profile_list_orginal, LAYOUT_FRAGPROFILELISTORGINAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_share_inbox_list, LAYOUT_FRAGSHAREINBOXLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_share_result_detail, LAYOUT_FRAGSHARERESULTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_show_history_result, LAYOUT_FRAGSHOWHISTORYRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_user_account, LAYOUT_FRAGUSERACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_usersignin, LAYOUT_FRAGUSERSIGNIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_header, LAYOUT_ITEMDIALOGHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_report_header, LAYOUT_ITEMDIALOGREPORTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_subscription_header, LAYOUT_ITEMDIALOGSUBSCRIPTIONHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_search_history, LAYOUT_ITEMLISTSEARCHHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preheat_crack1_2_tablayout, LAYOUT_ITEMPREHEATCRACK12TABLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header, LAYOUT_NAVHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_roast, LAYOUT_TOOLBARROAST);
        // With this last entry, the values cover 1 to 42 with none missing. That is why every case
        // label in the switch can be reached.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_00cd, LAYOUT_LAYOUT00CD);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Resolves the resource id to its dense id. An id from another module, or any unknown int,
        // yields 0 and goes straight to the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Zero is the missing-key result, and all stored values are at least 1, so only the
        // layouts listed in the static block get past this test.
        if(localizedLayoutId > 0) {
            // Only the root view's tag is read. Tags on child views play no part in choosing the
            // binding.
            final Object tag = view.getTag();
            // A null tag cannot equal any expected string. It is rejected here with an unchecked
            // RuntimeException, before any case runs, and this applies to every known layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every constant from 1 to 42 has a case, so once the id is above zero each branch
            // either returns a new binding or throws. Each case accepts one tag, layout/ plus the
            // layout name plus _0, compared whole with equals. Example: R.layout.frag_home maps to
            // 22, LAYOUT_FRAGHOME. A root tag of layout/frag_home_0 builds MainMenuBinding, while
            // layout/frag_home_1 throws IllegalArgumentException naming that tag.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYDEEPLINK: {
                    // The string literal is the receiver of equals, so the test works whatever
                    // type the tag object has. A tag that is not a String simply does not match
                    // and leads to the throw below.
                    if ("layout/activity_deeplink_0".equals(tag)) {
                        // A new binding object is built on every call, and nothing is cached in
                        // this class. Two calls with the same view give two distinct bindings over
                        // it.
                        return new LoadingDataBinding(view, component);
                    }
                    // The message names the expected layout and shows the tag that was received.
                    // When a view and a layout id disagree, the two can be compared straight from
                    // the exception.
                    throw new IllegalArgumentException("The tag for activity_deeplink is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOME: {
                    if ("layout/activity_home_0".equals(tag)) {
                        return new HomeDrawerBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYOFFICIAL3: {
                    if ("layout/activity_official3_0".equals(tag)) {
                        return new FragmentHostBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for activity_official3 is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new GuidelineLayoutBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_COLUMNBEANREGIONHORIZONTAL2: {
                    if ("layout/column_bean_region_horizontal2_0".equals(tag)) {
                        return new SpinnerDataBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for column_bean_region_horizontal2 is invalid. Received: " + tag);
                }
                case  LAYOUT_COLUMNCONTROLDRUM: {
                    if ("layout/column_control_drum_0".equals(tag)) {
                        return new SeekBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for column_control_drum is invalid. Received: " + tag);
                }
                case  LAYOUT_COLUMNCONTROLFAN: {
                    if ("layout/column_control_fan_0".equals(tag)) {
                        // The binding class is picked by this line alone and not derived from the
                        // layout name. Here column_control_fan builds SliderDataBindingImpl, so
                        // swapping the class for a layout means editing only the new expression in
                        // its case.
                        return new SliderDataBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for column_control_fan is invalid. Received: " + tag);
                }
                case  LAYOUT_COLUMNCONTROLHEAT: {
                    if ("layout/column_control_heat_0".equals(tag)) {
                        return new SeekBarEditBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for column_control_heat is invalid. Received: " + tag);
                }
                case  LAYOUT_COLUMNCONTROLPREHEAT: {
                    if ("layout/column_control_preheat_0".equals(tag)) {
                        return new ValueSliderBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for column_control_preheat is invalid. Received: " + tag);
                }
                case  LAYOUT_COLUMNCONTROLTIME: {
                    if ("layout/column_control_time_0".equals(tag)) {
                        return new SliderControlBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for column_control_time is invalid. Received: " + tag);
                }
                case  LAYOUT_COLUMNCONTROLTIMEHORIZONTAL: {
                    if ("layout/column_control_time_horizontal_0".equals(tag)) {
                        // column_control_time and column_control_time_horizontal are separate
                        // entries with separate tags. Because equals compares whole strings, the
                        // shared prefix cannot make one layout's tag pass for the other.
                        return new SeekBarBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for column_control_time_horizontal is invalid. Received: " + tag);
                }
                case  LAYOUT_COLUMNHISTORYDETAILINFO: {
                    if ("layout/column_history_detail_info_0".equals(tag)) {
                        return new StatusLabelsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for column_history_detail_info is invalid. Received: " + tag);
                }
                case  LAYOUT_COLUMNTESTMETADATAFWDETAIL: {
                    if ("layout/column_test_meta_data_fw_detail_0".equals(tag)) {
                        return new EditFormBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for column_test_meta_data_fw_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGCHANGEPWD: {
                    if ("layout/dialog_change_pwd_0".equals(tag)) {
                        return new InputFormBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialog_change_pwd is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGCONTROLSETTING: {
                    if ("layout/dialog_control_setting_0".equals(tag)) {
                        return new DialogFormBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialog_control_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGDELETEACCOUNT: {
                    if ("layout/dialog_delete_account_0".equals(tag)) {
                        // This switch is the only place that pairs dialog_delete_account with
                        // LoginFormBindingImpl. Neither the tag string nor the lookup tables
                        // mention the class.
                        return new LoginFormBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialog_delete_account is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSHAREPROFILE: {
                    if ("layout/dialog_share_profile_0".equals(tag)) {
                        return new DialogLayoutBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialog_share_profile is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGDELETEPROFILE: {
                    if ("layout/frag_delete_profile_0".equals(tag)) {
                        return new ResultDataBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_delete_profile is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGDISTRIBUTORSTYPE: {
                    if ("layout/frag_distributors_type_0".equals(tag)) {
                        return new ProgressBarBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_distributors_type is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGHISTORYDETAIL: {
                    if ("layout/frag_history_detail_0".equals(tag)) {
                        // frag_history_detail is paired with HistoryChartBinding. As in every
                        // case, the view and component are passed straight through unchanged.
                        return new HistoryChartBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_history_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGHISTORYLISTSELECTED: {
                    if ("layout/frag_history_list_selected_0".equals(tag)) {
                        return new HistoryListBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_history_list_selected is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGHOME: {
                    if ("layout/frag_home_0".equals(tag)) {
                        return new MainMenuBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMEMBERBENEFITS: {
                    if ("layout/frag_member_benefits_0".equals(tag)) {
                        return new MemberBenefitsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_member_benefits is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMEMBERBENEFITSFIRSTTIME2: {
                    if ("layout/frag_member_benefits_firsttime2_0".equals(tag)) {
                        return new MemberBenefitsScreenBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_member_benefits_firsttime2 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGNEWPROFILECOPYFROM: {
                    if ("layout/frag_new_profile_copy_from_0".equals(tag)) {
                        return new ChatListBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_new_profile_copy_from is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGNEWPROFILEFIRSTCRACK: {
                    if ("layout/frag_new_profile_first_crack_0".equals(tag)) {
                        return new ControlPanelBinding2(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_new_profile_first_crack is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGOFFICIALPROFILETYPE: {
                    if ("layout/frag_official_profile_type_0".equals(tag)) {
                        return new ProgressListBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_official_profile_type is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGPROFILELISTORGINAL: {
                    if ("layout/frag_profile_list_orginal_0".equals(tag)) {
                        return new FabRefreshBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_profile_list_orginal is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGSHAREINBOXLIST: {
                    if ("layout/frag_share_inbox_list_0".equals(tag)) {
                        // The tag string checked here, layout/frag_share_inbox_list_0, must match
                        // the key for the same layout in InnerLayoutIdLookup. Otherwise
                        // getLayoutId would not resolve a tag that this method accepts.
                        return new TabPagerBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_share_inbox_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGSHARERESULTDETAIL: {
                    if ("layout/frag_share_result_detail_0".equals(tag)) {
                        return new HistoryResultBinding2(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_share_result_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGSHOWHISTORYRESULT: {
                    if ("layout/frag_show_history_result_0".equals(tag)) {
                        return new ChartScreenBinding2(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_show_history_result is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGUSERACCOUNT: {
                    if ("layout/frag_user_account_0".equals(tag)) {
                        return new ProfileEditBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_user_account is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGUSERSIGNIN: {
                    if ("layout/frag_usersignin_0".equals(tag)) {
                        return new LoginBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for frag_usersignin is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDIALOGHEADER: {
                    if ("layout/item_dialog_header_0".equals(tag)) {
                        return new ImageButtonBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for item_dialog_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDIALOGREPORTHEADER: {
                    if ("layout/item_dialog_report_header_0".equals(tag)) {
                        return new ImageButtonPanelBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for item_dialog_report_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDIALOGSUBSCRIPTIONHEADER: {
                    if ("layout/item_dialog_subscription_header_0".equals(tag)) {
                        return new ToolbarDataBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for item_dialog_subscription_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLISTSEARCHHISTORY: {
                    if ("layout/item_list_search_history_0".equals(tag)) {
                        return new GuidelineBinding2(view, component);
                    }
                    throw new IllegalArgumentException("The tag for item_list_search_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPREHEATCRACK12TABLAYOUT: {
                    if ("layout/item_preheat_crack1_2_tablayout_0".equals(tag)) {
                        return new TabsBinding2(view, component);
                    }
                    throw new IllegalArgumentException("The tag for item_preheat_crack1_2_tablayout is invalid. Received: " + tag);
                }
                case  LAYOUT_NAVHEADER: {
                    if ("layout/nav_header_0".equals(tag)) {
                        return new DetailDataBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for nav_header is invalid. Received: " + tag);
                }
                case  LAYOUT_TOOLBAR: {
                    if ("layout/toolbar_0".equals(tag)) {
                        return new AppBarToolbarBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
                }
                // toolbar_roast is a different layout from toolbar, with its own internal id, tag
                // and binding class. The tag layout/toolbar_0 is rejected here because the whole
                // string differs.
                case  LAYOUT_TOOLBARROAST: {
                    if ("layout/toolbar_roast_0".equals(tag)) {
                        return new ToolbarBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_roast is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUT00CD: {
                    if ("layout/layout_00cd_0".equals(tag)) {
                        // This binding is named by its full nested class path,
                        // TwoLabelBinding.Impl, rather than through an import. It is built with
                        // the same two arguments as every other case.
                        return new app.databinding.TwoLabelBinding.Impl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for layout_00cd is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. A null result
        // tells the caller that no binding of this module fits the layout.
        return null;
    }

    /**
     * Overload taking several root views at once. Only views[0] is examined, and its tag is used
     * for the null check alone.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty input is answered before views[0] is read, so neither case can throw an
        // index or null pointer error.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // This is the same dense-id test as the single-view form. Only layouts from the static
        // table reach the tag check.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            // A null tag on the first view of a known layout throws, just as in the single-view
            // form. Tags on the remaining views are not read.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // None of the layouts here has a multi-view branch. A known layout whose first view has a
        // tag still returns null, and only a null tag on a known layout makes this call throw.
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0, the same answer as any tag missing from the table.
        if (tag == null) {
            return 0;
        }
        // Exact string match against the keys of InnerLayoutIdLookup. layout/frag_home_0 gives
        // R.layout.frag_home, and anything else, including a different suffix such as _1, gives
        // null.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check must come before unboxing, because unboxing a null Integer would throw
        // NullPointerException. Resource ids are never 0, so callers can read 0 as "not found".
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that was never put, so ids outside 0 to 15 come
        // back as null rather than throwing. Example: 13 gives mViewModel, 0 gives _all and 16
        // gives null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A fresh list is built on each call, with capacity for its single entry. Callers can
        // change their copy without affecting later calls.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The one dependency is the base adapters mapper from the androidx data binding library.
        // It is created new each time rather than shared.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Maps bindable property ids to names. The ids run from 0 to 15 with no gaps, and the table is
     * filled once at class initialization.
     */
    public static final class InnerBrLookup {
        /**
         * The initial capacity of 16 equals the number of puts below, ids 0 through 15.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(16);

        static {
            // Id 0, _all, is the data binding id that stands for every property at once, as used
            // when a whole object reports a change.
            sKeys.put(0, "_all");
            sKeys.put(1, "AccountViewModel");
            sKeys.put(2, "DeepLinkViewModel");
            sKeys.put(3, "HistoryDetailViewModel");
            sKeys.put(4, "HistoryViewModel");
            sKeys.put(5, "NewProfileViewModel");
            sKeys.put(6, "ProfileViewModel");
            sKeys.put(7, "ShareResultDetailViewModel");
            sKeys.put(8, "SplashViewModel");
            sKeys.put(9, "UserViewModel");
            sKeys.put(10, "btnEnable");
            sKeys.put(11, "isLoading");
            sKeys.put(12, "isShowAdd");
            sKeys.put(13, "mViewModel");
            sKeys.put(14, "plannedHeats");
            // The sixteenth and last entry. convertBrIdToString returns null for any id above 15.
            sKeys.put(15, "viewModel");
        }
    }

    /**
     * Maps root tag strings to R.layout ids and is used only by getLayoutId. Each key must equal,
     * character for character, the string tested for the same layout in getDataBinder. A mismatch
     * would let getDataBinder accept a tag that getLayoutId resolves to 0.
     */
    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

        static {
            // Each key has the form layout/ plus the layout name plus _0, and maps to that
            // layout's resource id. This is the reverse of the tag check in the matching switch
            // case.
            sKeys.put("layout/activity_deeplink_0", R.layout.activity_deeplink);
            sKeys.put("layout/activity_home_0", R.layout.activity_home);
            sKeys.put("layout/activity_official3_0", R.layout.activity_official3);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/column_bean_region_horizontal2_0", R.layout.column_bean_region_horizontal2);
            sKeys.put("layout/column_control_drum_0", R.layout.column_control_drum);
            sKeys.put("layout/column_control_fan_0", R.layout.column_control_fan);
            sKeys.put("layout/column_control_heat_0", R.layout.column_control_heat);
            sKeys.put("layout/column_control_preheat_0", R.layout.column_control_preheat);
            sKeys.put("layout/column_control_time_0", R.layout.column_control_time);
            sKeys.put("layout/column_control_time_horizontal_0", R.layout.column_control_time_horizontal);
            sKeys.put("layout/column_history_detail_info_0", R.layout.column_history_detail_info);
            sKeys.put("layout/column_test_meta_data_fw_detail_0", R.layout.column_test_meta_data_fw_detail);
            sKeys.put("layout/dialog_change_pwd_0", R.layout.dialog_change_pwd);
            sKeys.put("layout/dialog_control_setting_0", R.layout.dialog_control_setting);
            sKeys.put("layout/dialog_delete_account_0", R.layout.dialog_delete_account);
            sKeys.put("layout/dialog_share_profile_0", R.layout.dialog_share_profile);
            sKeys.put("layout/frag_delete_profile_0", R.layout.frag_delete_profile);
            sKeys.put("layout/frag_distributors_type_0", R.layout.frag_distributors_type);
            sKeys.put("layout/frag_history_detail_0", R.layout.frag_history_detail);
            sKeys.put("layout/frag_history_list_selected_0", R.layout.frag_history_list_selected);
            sKeys.put("layout/frag_home_0", R.layout.frag_home);
            sKeys.put("layout/frag_member_benefits_0", R.layout.frag_member_benefits);
            sKeys.put("layout/frag_member_benefits_firsttime2_0", R.layout.frag_member_benefits_firsttime2);
            sKeys.put("layout/frag_new_profile_copy_from_0", R.layout.frag_new_profile_copy_from);
            sKeys.put("layout/frag_new_profile_first_crack_0", R.layout.frag_new_profile_first_crack);
            sKeys.put("layout/frag_official_profile_type_0", R.layout.frag_official_profile_type);
            sKeys.put("layout/frag_profile_list_orginal_0", R.layout.frag_profile_list_orginal);
            sKeys.put("layout/frag_share_inbox_list_0", R.layout.frag_share_inbox_list);
            sKeys.put("layout/frag_share_result_detail_0", R.layout.frag_share_result_detail);
            sKeys.put("layout/frag_show_history_result_0", R.layout.frag_show_history_result);
            sKeys.put("layout/frag_user_account_0", R.layout.frag_user_account);
            sKeys.put("layout/frag_usersignin_0", R.layout.frag_usersignin);
            sKeys.put("layout/item_dialog_header_0", R.layout.item_dialog_header);
            sKeys.put("layout/item_dialog_report_header_0", R.layout.item_dialog_report_header);
            sKeys.put("layout/item_dialog_subscription_header_0", R.layout.item_dialog_subscription_header);
            sKeys.put("layout/item_list_search_history_0", R.layout.item_list_search_history);
            sKeys.put("layout/item_preheat_crack1_2_tablayout_0", R.layout.item_preheat_crack1_2_tablayout);
            sKeys.put("layout/nav_header_0", R.layout.nav_header);
            sKeys.put("layout/toolbar_0", R.layout.toolbar);
            sKeys.put("layout/toolbar_roast_0", R.layout.toolbar_roast);
            // This is the last entry, for the same layout as internal id 42. With it, both tables
            // list the same 42 layouts.
            sKeys.put("layout/layout_00cd_0", R.layout.layout_00cd);
        }
    }
}
