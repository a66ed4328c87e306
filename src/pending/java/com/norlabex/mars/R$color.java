/*
 * Assigns each of 973 color names a distinct int constant, so that other code can refer to a color
 * by field name instead of by a raw number. Every field is static final and initialized with an
 * int literal, which makes it a compile-time constant: javac copies the value into each class that
 * reads it, and such a field may serve as a switch case label. The values form one unbroken
 * ascending run from 0x7f060000 to 0x7f0603cc in declaration order. That order is the plain
 * character-code order of the names. Nothing is computed at run time and no state is kept.
 */
package com.norlabex.mars;

/**
 * Declared final, with its only constructor private, so it cannot be subclassed or instantiated
 * from outside; every use is a static read such as R$color.white, spelled with the dollar sign.
 * Readers hold inlined copies of these values. Editing a value here therefore changes nothing in
 * an already compiled reader until that reader is recompiled, so every referencing class must be
 * rebuilt together with this one.
 */
public final class R$color {
    /**
     * Offset zero: this entry holds exactly 0x7f060000, and each later entry adds one. An entry's
     * value therefore equals 0x7f060000 plus the number of entries declared above it;
     * abc_btn_colored_text_material, three entries down, is 0x7f060003. Inserting a name shifts
     * every later value up by one, and removing one shifts them all down. So no single value can
     * be edited alone without breaking the run or colliding with a neighbour.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f060000;
    public static final int abc_background_cache_hint_selector_material_light=0x7f060001;
    public static final int abc_btn_colored_borderless_text_material=0x7f060002;
    public static final int abc_btn_colored_text_material=0x7f060003;
    public static final int abc_color_highlight_material=0x7f060004;
    public static final int abc_decor_view_status_guard=0x7f060005;
    public static final int abc_decor_view_status_guard_light=0x7f060006;
    public static final int abc_hint_foreground_material_dark=0x7f060007;
    public static final int abc_hint_foreground_material_light=0x7f060008;
    public static final int abc_input_method_navigation_guard=0x7f060009;
    public static final int abc_primary_text_disable_only_material_dark=0x7f06000a;
    public static final int abc_primary_text_disable_only_material_light=0x7f06000b;
    public static final int abc_primary_text_material_dark=0x7f06000c;
    public static final int abc_primary_text_material_light=0x7f06000d;
    /**
     * The bare name at 0x7f06000e comes before its suffixed forms _normal, _pressed and _selected
     * (0x0f to 0x11). A name that is a prefix of a longer name always sorts first, and the
     * suffixes themselves follow in letter order, n then p then s.
     */
    public static final int abc_search_url_text=0x7f06000e;
    public static final int abc_search_url_text_normal=0x7f06000f;
    public static final int abc_search_url_text_pressed=0x7f060010;
    public static final int abc_search_url_text_selected=0x7f060011;
    public static final int abc_secondary_text_material_dark=0x7f060012;
    public static final int abc_secondary_text_material_light=0x7f060013;
    /**
     * The six abc_tint_ entries occupy offsets 0x14 through 0x19 and are ordered by the word after
     * tint_. The three that start with s separate on their second letter: seek_thumb (e) comes
     * before spinner (p), which comes before switch_track (w).
     */
    public static final int abc_tint_btn_checkable=0x7f060014;
    public static final int abc_tint_default=0x7f060015;
    public static final int abc_tint_edittext=0x7f060016;
    public static final int abc_tint_seek_thumb=0x7f060017;
    public static final int abc_tint_spinner=0x7f060018;
    public static final int abc_tint_switch_track=0x7f060019;
    /**
     * Offset 0x1a, decimal 26. This means the abc_ names fill offsets 0 through 25, exactly 26
     * entries. accent_ follows them because the two prefixes first differ at their second
     * character, and b sorts below c.
     */
    public static final int accent_color_default=0x7f06001a;
    public static final int accent_material_dark=0x7f06001b;
    public static final int accent_material_light=0x7f06001c;
    public static final int account_settings_edit_text_color=0x7f06001d;
    public static final int actionbar_text=0x7f06001e;
    public static final int adt_blue_90_alpha=0x7f06001f;
    public static final int almond=0x7f060020;
    public static final int alpha_black=0x7f060021;
    public static final int alpha_black_50percent=0x7f060022;
    /**
     * Sits at 0x23 between alpha_black_50percent (0x22) and androidx_core_ripple_material_light
     * (0x24). In the first pair the names differ at the second character, l below m. In the second
     * pair they differ at the second character again, m below n. The digits inside the name play
     * no part in either comparison.
     */
    public static final int amber600_90_alpha=0x7f060023;
    public static final int androidx_core_ripple_material_light=0x7f060024;
    public static final int androidx_core_secondary_text_default_material_light=0x7f060025;
    public static final int anti_flash_white=0x7f060026;
    /**
     * The bare name background takes 0x27, and its four suffixed variants follow at 0x28 through
     * 0x2b. The floating_ pair comes before the material_ pair because f sorts below m.
     */
    public static final int background=0x7f060027;
    public static final int background_floating_material_dark=0x7f060028;
    public static final int background_floating_material_light=0x7f060029;
    public static final int background_material_dark=0x7f06002a;
    public static final int background_material_light=0x7f06002b;
    /**
     * barBackground at 0x2c follows background_material_light at 0x2b because the comparison stops
     * at the third character, where c is below r. barSecond at 0x2d comes next because uppercase B
     * (0x42) is below uppercase S (0x53).
     */
    public static final int barBackground=0x7f06002c;
    public static final int barSecond=0x7f06002d;
    public static final int bay_of_many=0x7f06002e;
    public static final int black=0x7f06002f;
    public static final int black_marlin=0x7f060030;
    /**
     * blue at 0x31 is followed by blue_button_bg_color, blue_button_text_color and blue_disable at
     * 0x32 to 0x34. bombay lands at 0x35 because blue and bombay first differ at the second
     * character, where l is below o.
     */
    public static final int blue=0x7f060031;
    public static final int blue_button_bg_color=0x7f060032;
    public static final int blue_button_text_color=0x7f060033;
    public static final int blue_disable=0x7f060034;
    public static final int bombay=0x7f060035;
    public static final int border=0x7f060036;
    public static final int brick=0x7f060037;
    public static final int bright_foreground_disabled_material_dark=0x7f060038;
    public static final int bright_foreground_disabled_material_light=0x7f060039;
    public static final int bright_foreground_inverse_material_dark=0x7f06003a;
    public static final int bright_foreground_inverse_material_light=0x7f06003b;
    public static final int bright_foreground_material_dark=0x7f06003c;
    public static final int bright_foreground_material_light=0x7f06003d;
    /**
     * The btn_ entries at 0x3e to 0x41 all come before the button_ entries at 0x42 to 0x48. btn
     * and button first differ at their third character, and t sorts below u. Any new btn_ name
     * therefore pushes every button_ value up by one.
     */
    public static final int btn_brown_color_selector=0x7f06003e;
    public static final int btn_chicago_color_selector=0x7f06003f;
    public static final int btn_color_selector=0x7f060040;
    public static final int btn_text_color_selector=0x7f060041;
    public static final int button_background=0x7f060042;
    public static final int button_blue=0x7f060043;
    public static final int button_blue_darker=0x7f060044;
    public static final int button_disable=0x7f060045;
    public static final int button_material_dark=0x7f060046;
    public static final int button_material_light=0x7f060047;
    public static final int button_orange=0x7f060048;
    /**
     * The cardview_ entries take 0x49 to 0x4c. shadow_end_color comes before shadow_start_color
     * because e sorts below s, so the order reflects the spelling of the names rather than any
     * meaning of start and end.
     */
    public static final int cardview_dark_background=0x7f060049;
    public static final int cardview_light_background=0x7f06004a;
    public static final int cardview_shadow_end_color=0x7f06004b;
    public static final int cardview_shadow_start_color=0x7f06004c;
    public static final int casablanca=0x7f06004d;
    public static final int chart_temp_line_red=0x7f06004e;
    public static final int chart_turning_point_red=0x7f06004f;
    public static final int check_status=0x7f060050;
    public static final int chicago=0x7f060051;
    public static final int circle_solid_color=0x7f060052;
    /**
     * Uppercase letters sort below the underscore (0x5f), so colorAccent through colorPrimaryDark
     * fill 0x53 to 0x58 before color_text_secondary_default at 0x59. A case-insensitive sort would
     * move those six names after the color_ names and shift every value between them.
     */
    public static final int colorAccent=0x7f060053;
    public static final int colorFAB1=0x7f060054;
    public static final int colorFAB2=0x7f060055;
    public static final int colorOnSurface=0x7f060056;
    public static final int colorPrimary=0x7f060057;
    public static final int colorPrimaryDark=0x7f060058;
    /**
     * Offset 0x59, immediately after colorPrimaryDark at 0x58. The three color_text_ entries run
     * to 0x5b, ordered secondary before unselected because s is below u.
     */
    public static final int color_text_secondary_default=0x7f060059;
    public static final int color_text_unselected_primary_default=0x7f06005a;
    public static final int color_text_unselected_secondary_default=0x7f06005b;
    /**
     * The com_ entries fill 0x5c to 0x60. They fall after every color name because the prefixes
     * first differ at the third character, where l is below m. They come before common_ because
     * the underscore after com sorts below the m of common.
     */
    public static final int com_mixpanel_android_inapp_dark_translucent=0x7f06005c;
    public static final int com_mixpanel_android_inapp_light_gray=0x7f06005d;
    public static final int com_mixpanel_android_inapp_light_hardgray=0x7f06005e;
    public static final int com_mixpanel_android_inapp_light_softgray=0x7f06005f;
    public static final int com_mixpanel_android_selected=0x7f060060;
    /**
     * The common_ block runs from 0x61 to 0x74, twenty entries. action_bar_splitter leads, then
     * the google group, then the plus group, because a is below g and g is below p. Within each
     * group, dark entries precede light entries.
     */
    public static final int common_action_bar_splitter=0x7f060061;
    public static final int common_google_signin_btn_text_dark=0x7f060062;
    public static final int common_google_signin_btn_text_dark_default=0x7f060063;
    public static final int common_google_signin_btn_text_dark_disabled=0x7f060064;
    public static final int common_google_signin_btn_text_dark_focused=0x7f060065;
    public static final int common_google_signin_btn_text_dark_pressed=0x7f060066;
    public static final int common_google_signin_btn_text_light=0x7f060067;
    public static final int common_google_signin_btn_text_light_default=0x7f060068;
    public static final int common_google_signin_btn_text_light_disabled=0x7f060069;
    public static final int common_google_signin_btn_text_light_focused=0x7f06006a;
    public static final int common_google_signin_btn_text_light_pressed=0x7f06006b;
    public static final int common_google_signin_btn_tint=0x7f06006c;
    public static final int common_plus_signin_btn_text_dark_default=0x7f06006d;
    public static final int common_plus_signin_btn_text_dark_disabled=0x7f06006e;
    public static final int common_plus_signin_btn_text_dark_focused=0x7f06006f;
    public static final int common_plus_signin_btn_text_dark_pressed=0x7f060070;
    public static final int common_plus_signin_btn_text_light_default=0x7f060071;
    public static final int common_plus_signin_btn_text_light_disabled=0x7f060072;
    public static final int common_plus_signin_btn_text_light_focused=0x7f060073;
    public static final int common_plus_signin_btn_text_light_pressed=0x7f060074;
    public static final int confirm_location_background=0x7f060075;
    public static final int control_normal_color_default=0x7f060076;
    public static final int copyright_statement=0x7f060077;
    public static final int defaultBorderFlagColor=0x7f060078;
    public static final int defaultContentColor=0x7f060079;
    /**
     * The design_ block covers 0x7a to 0xa3, forty-two entries. bottom_navigation and box_stroke
     * come first, ordered by their second letter, o before o-x, since t is below x.
     */
    public static final int design_bottom_navigation_shadow_color=0x7f06007a;
    public static final int design_box_stroke_color=0x7f06007b;
    /**
     * design_dark_default_ entries fill 0x7c to 0x8a, fifteen in all. They precede the
     * design_default_ run because the two names first differ where a is below e.
     */
    public static final int design_dark_default_color_background=0x7f06007c;
    public static final int design_dark_default_color_error=0x7f06007d;
    public static final int design_dark_default_color_on_background=0x7f06007e;
    public static final int design_dark_default_color_on_error=0x7f06007f;
    public static final int design_dark_default_color_on_primary=0x7f060080;
    public static final int design_dark_default_color_on_secondary=0x7f060081;
    public static final int design_dark_default_color_on_surface=0x7f060082;
    public static final int design_dark_default_color_primary=0x7f060083;
    public static final int design_dark_default_color_primary_dark=0x7f060084;
    public static final int design_dark_default_color_primary_variant=0x7f060085;
    public static final int design_dark_default_color_secondary=0x7f060086;
    public static final int design_dark_default_color_secondary_variant=0x7f060087;
    public static final int design_dark_default_color_shadow_dark=0x7f060088;
    public static final int design_dark_default_color_shadow_light=0x7f060089;
    public static final int design_dark_default_color_surface=0x7f06008a;
    /**
     * The design_default_ run repeats the same fifteen suffixes as the dark run, at 0x8b to 0x99.
     * Adding a suffix to one run but not the other still shifts every later value by one.
     */
    public static final int design_default_color_background=0x7f06008b;
    public static final int design_default_color_error=0x7f06008c;
    public static final int design_default_color_on_background=0x7f06008d;
    public static final int design_default_color_on_error=0x7f06008e;
    public static final int design_default_color_on_primary=0x7f06008f;
    public static final int design_default_color_on_secondary=0x7f060090;
    public static final int design_default_color_on_surface=0x7f060091;
    public static final int design_default_color_primary=0x7f060092;
    public static final int design_default_color_primary_dark=0x7f060093;
    public static final int design_default_color_primary_variant=0x7f060094;
    public static final int design_default_color_secondary=0x7f060095;
    public static final int design_default_color_secondary_variant=0x7f060096;
    public static final int design_default_color_shadow_dark=0x7f060097;
    public static final int design_default_color_shadow_light=0x7f060098;
    public static final int design_default_color_surface=0x7f060099;
    /**
     * design_error at 0x9a follows both default runs because d is below e. The design_fab_ entries
     * then take 0x9b to 0xa1, ordered shadow before stroke and end before mid before top.
     */
    public static final int design_error=0x7f06009a;
    public static final int design_fab_shadow_end_color=0x7f06009b;
    public static final int design_fab_shadow_mid_color=0x7f06009c;
    public static final int design_fab_shadow_start_color=0x7f06009d;
    public static final int design_fab_stroke_end_inner_color=0x7f06009e;
    public static final int design_fab_stroke_end_outer_color=0x7f06009f;
    public static final int design_fab_stroke_top_inner_color=0x7f0600a0;
    public static final int design_fab_stroke_top_outer_color=0x7f0600a1;
    public static final int design_icon_tint=0x7f0600a2;
    public static final int design_snackbar_background_color=0x7f0600a3;
    public static final int dialog_reset_password_dialog_background=0x7f0600a4;
    public static final int dialog_reset_password_text=0x7f0600a5;
    public static final int dialog_reset_vertical_line=0x7f0600a6;
    public static final int dim_foreground_disabled_material_dark=0x7f0600a7;
    public static final int dim_foreground_disabled_material_light=0x7f0600a8;
    public static final int dim_foreground_material_dark=0x7f0600a9;
    public static final int dim_foreground_material_light=0x7f0600aa;
    /**
     * disable at 0xab comes directly before disabled_button_bg_color at 0xac. The shorter name is
     * a prefix of the longer one, so it sorts first.
     */
    public static final int disable=0x7f0600ab;
    public static final int disabled_button_bg_color=0x7f0600ac;
    public static final int donkey_brown=0x7f0600ad;
    public static final int ebony=0x7f0600ae;
    public static final int ebony_alpha_75=0x7f0600af;
    public static final int edittext_text_selector=0x7f0600b0;
    /**
     * The error_color_material trio runs 0xb1, 0xb2, 0xb3. The bare name comes first because it is
     * a prefix, then _dark, then _light, because d is below l.
     */
    public static final int error_color_material=0x7f0600b1;
    public static final int error_color_material_dark=0x7f0600b2;
    public static final int error_color_material_light=0x7f0600b3;
    public static final int error_text_dark_theme=0x7f0600b4;
    public static final int error_text_light_theme=0x7f0600b5;
    public static final int foreground_material_dark=0x7f0600b6;
    public static final int foreground_material_light=0x7f0600b7;
    public static final int french_gray=0x7f0600b8;
    /**
     * gray at 0xb9 and its ten gray_ variants run to 0xc3. green_ starts at 0xc4, and grey_800
     * lands at 0xc7. Under character order, gray, green and grey are three separate positions:
     * they differ at the third character, and a is below e, which is below y.
     */
    public static final int gray=0x7f0600b9;
    public static final int gray_background=0x7f0600ba;
    public static final int gray_chartcenter=0x7f0600bb;
    public static final int gray_chartend=0x7f0600bc;
    public static final int gray_chartstart=0x7f0600bd;
    public static final int gray_spectrum_dark=0x7f0600be;
    public static final int gray_spectrum_darker_gray=0x7f0600bf;
    public static final int gray_spectrum_gray=0x7f0600c0;
    public static final int gray_spectrum_light_dark=0x7f0600c1;
    public static final int gray_spectrum_light_gray=0x7f0600c2;
    public static final int gray_spectrum_lighter_gray=0x7f0600c3;
    public static final int green_add=0x7f0600c4;
    public static final int green_dinging_decline_button_bg_color=0x7f0600c5;
    public static final int green_signal=0x7f0600c6;
    /**
     * grey_800 at 0xc7 precedes greyish at 0xc8 because the underscore (0x5f) is below i (0x69).
     * greyish itself is a prefix of greyish_brown (0xc9) and greyish_brown_two (0xca), so it comes
     * before both.
     */
    public static final int grey_800=0x7f0600c7;
    public static final int greyish=0x7f0600c8;
    public static final int greyish_brown=0x7f0600c9;
    public static final int greyish_brown_two=0x7f0600ca;
    public static final int highlighted_text_material_dark=0x7f0600cb;
    public static final int highlighted_text_material_light=0x7f0600cc;
    /**
     * ic_launcher_background at 0xcd comes before icon_color at 0xce because the underscore after
     * ic is below the o of icon.
     */
    public static final int ic_launcher_background=0x7f0600cd;
    public static final int icon_color=0x7f0600ce;
    public static final int in_call_prompt_text_color=0x7f0600cf;
    public static final int indigo=0x7f0600d0;
    public static final int irish_coffee=0x7f0600d1;
    public static final int item_color=0x7f0600d2;
    public static final int label_seekbar_text_active=0x7f0600d3;
    public static final int label_seekbar_text_passive=0x7f0600d4;
    /**
     * light_grey_adt at 0xd5 precedes lighterBlue at 0xd6. At the sixth character the underscore
     * (0x5f) is below e (0x65), even though lighterBlue would come first in a dictionary.
     */
    public static final int light_grey_adt=0x7f0600d5;
    public static final int lighterBlue=0x7f0600d6;
    public static final int line_color=0x7f0600d7;
    public static final int list_item_title_text=0x7f0600d8;
    /**
     * The m3_ block starts here at 0xd9 and runs to 0x227, 335 entries, the largest single block.
     * The digit 3 in its prefix sorts below every lowercase letter, so it comes before matrix,
     * material_ and the other m names.
     */
    public static final int m3_appbar_overlay_color=0x7f0600d9;
    public static final int m3_assist_chip_icon_tint_color=0x7f0600da;
    public static final int m3_assist_chip_stroke_color=0x7f0600db;
    public static final int m3_button_background_color_selector=0x7f0600dc;
    public static final int m3_button_foreground_color_selector=0x7f0600dd;
    public static final int m3_button_outline_color_selector=0x7f0600de;
    public static final int m3_button_ripple_color=0x7f0600df;
    public static final int m3_button_ripple_color_selector=0x7f0600e0;
    public static final int m3_calendar_item_disabled_text=0x7f0600e1;
    public static final int m3_calendar_item_stroke_color=0x7f0600e2;
    public static final int m3_card_foreground_color=0x7f0600e3;
    public static final int m3_card_ripple_color=0x7f0600e4;
    public static final int m3_card_stroke_color=0x7f0600e5;
    public static final int m3_checkbox_button_icon_tint=0x7f0600e6;
    public static final int m3_checkbox_button_tint=0x7f0600e7;
    public static final int m3_chip_assist_text_color=0x7f0600e8;
    public static final int m3_chip_background_color=0x7f0600e9;
    public static final int m3_chip_ripple_color=0x7f0600ea;
    public static final int m3_chip_stroke_color=0x7f0600eb;
    public static final int m3_chip_text_color=0x7f0600ec;
    /**
     * m3_dark_ entries (0xed to 0xf1) come before m3_default_ (0xf2, 0xf3) and m3_dynamic_ (0xf4
     * onward). The three prefixes first differ at their second letter: a, e and y.
     */
    public static final int m3_dark_default_color_primary_text=0x7f0600ed;
    public static final int m3_dark_default_color_secondary_text=0x7f0600ee;
    public static final int m3_dark_highlighted_text=0x7f0600ef;
    public static final int m3_dark_hint_foreground=0x7f0600f0;
    public static final int m3_dark_primary_text_disable_only=0x7f0600f1;
    public static final int m3_default_color_primary_text=0x7f0600f2;
    public static final int m3_default_color_secondary_text=0x7f0600f3;
    public static final int m3_dynamic_dark_default_color_primary_text=0x7f0600f4;
    public static final int m3_dynamic_dark_default_color_secondary_text=0x7f0600f5;
    public static final int m3_dynamic_dark_highlighted_text=0x7f0600f6;
    public static final int m3_dynamic_dark_hint_foreground=0x7f0600f7;
    public static final int m3_dynamic_dark_primary_text_disable_only=0x7f0600f8;
    public static final int m3_dynamic_default_color_primary_text=0x7f0600f9;
    public static final int m3_dynamic_default_color_secondary_text=0x7f0600fa;
    public static final int m3_dynamic_highlighted_text=0x7f0600fb;
    public static final int m3_dynamic_hint_foreground=0x7f0600fc;
    public static final int m3_dynamic_primary_text_disable_only=0x7f0600fd;
    public static final int m3_efab_ripple_color_selector=0x7f0600fe;
    public static final int m3_elevated_chip_background_color=0x7f0600ff;
    public static final int m3_fab_efab_background_color_selector=0x7f060100;
    public static final int m3_fab_efab_foreground_color_selector=0x7f060101;
    public static final int m3_fab_ripple_color_selector=0x7f060102;
    public static final int m3_filled_icon_button_container_color_selector=0x7f060103;
    public static final int m3_highlighted_text=0x7f060104;
    public static final int m3_hint_foreground=0x7f060105;
    public static final int m3_icon_button_icon_color_selector=0x7f060106;
    public static final int m3_navigation_bar_item_with_indicator_icon_tint=0x7f060107;
    public static final int m3_navigation_bar_item_with_indicator_label_tint=0x7f060108;
    public static final int m3_navigation_bar_ripple_color_selector=0x7f060109;
    public static final int m3_navigation_item_background_color=0x7f06010a;
    public static final int m3_navigation_item_icon_tint=0x7f06010b;
    public static final int m3_navigation_item_ripple_color=0x7f06010c;
    public static final int m3_navigation_item_text_color=0x7f06010d;
    public static final int m3_popupmenu_overlay_color=0x7f06010e;
    public static final int m3_primary_text_disable_only=0x7f06010f;
    public static final int m3_radiobutton_button_tint=0x7f060110;
    public static final int m3_radiobutton_ripple_tint=0x7f060111;
    /**
     * m3_ref_palette_black at 0x112 opens the palette run, and m3_ref_palette_white at 0x1a2
     * closes it. Between them lie eleven tone series of thirteen entries each, plus these two
     * single names, for 145 in total. The dynamic_ series come first because d sorts below e, n,
     * p, s and t.
     */
    public static final int m3_ref_palette_black=0x7f060112;
    public static final int m3_ref_palette_dynamic_neutral0=0x7f060113;
    public static final int m3_ref_palette_dynamic_neutral10=0x7f060114;
    /**
     * Tones sort as text, not as numbers, so neutral100 at 0x115 sits between neutral10 (0x114)
     * and neutral20 (0x116). Every thirteen-entry series follows the pattern 0, 10, 100, 20, 30,
     * 40, 50, 60, 70, 80, 90, 95, 99. The same shape repeats through the material_dynamic_ series
     * below.
     */
    public static final int m3_ref_palette_dynamic_neutral100=0x7f060115;
    public static final int m3_ref_palette_dynamic_neutral20=0x7f060116;
    public static final int m3_ref_palette_dynamic_neutral30=0x7f060117;
    public static final int m3_ref_palette_dynamic_neutral40=0x7f060118;
    public static final int m3_ref_palette_dynamic_neutral50=0x7f060119;
    public static final int m3_ref_palette_dynamic_neutral60=0x7f06011a;
    public static final int m3_ref_palette_dynamic_neutral70=0x7f06011b;
    public static final int m3_ref_palette_dynamic_neutral80=0x7f06011c;
    public static final int m3_ref_palette_dynamic_neutral90=0x7f06011d;
    public static final int m3_ref_palette_dynamic_neutral95=0x7f06011e;
    public static final int m3_ref_palette_dynamic_neutral99=0x7f06011f;
    /**
     * The neutral_variant series starts at 0x120, right after neutral99 at 0x11f. Every digit
     * sorts below the underscore, so all plain neutral tones come before any neutral_variant tone.
     */
    public static final int m3_ref_palette_dynamic_neutral_variant0=0x7f060120;
    public static final int m3_ref_palette_dynamic_neutral_variant10=0x7f060121;
    public static final int m3_ref_palette_dynamic_neutral_variant100=0x7f060122;
    public static final int m3_ref_palette_dynamic_neutral_variant20=0x7f060123;
    public static final int m3_ref_palette_dynamic_neutral_variant30=0x7f060124;
    public static final int m3_ref_palette_dynamic_neutral_variant40=0x7f060125;
    public static final int m3_ref_palette_dynamic_neutral_variant50=0x7f060126;
    public static final int m3_ref_palette_dynamic_neutral_variant60=0x7f060127;
    public static final int m3_ref_palette_dynamic_neutral_variant70=0x7f060128;
    public static final int m3_ref_palette_dynamic_neutral_variant80=0x7f060129;
    public static final int m3_ref_palette_dynamic_neutral_variant90=0x7f06012a;
    public static final int m3_ref_palette_dynamic_neutral_variant95=0x7f06012b;
    public static final int m3_ref_palette_dynamic_neutral_variant99=0x7f06012c;
    public static final int m3_ref_palette_dynamic_primary0=0x7f06012d;
    public static final int m3_ref_palette_dynamic_primary10=0x7f06012e;
    public static final int m3_ref_palette_dynamic_primary100=0x7f06012f;
    public static final int m3_ref_palette_dynamic_primary20=0x7f060130;
    public static final int m3_ref_palette_dynamic_primary30=0x7f060131;
    public static final int m3_ref_palette_dynamic_primary40=0x7f060132;
    public static final int m3_ref_palette_dynamic_primary50=0x7f060133;
    public static final int m3_ref_palette_dynamic_primary60=0x7f060134;
    public static final int m3_ref_palette_dynamic_primary70=0x7f060135;
    public static final int m3_ref_palette_dynamic_primary80=0x7f060136;
    public static final int m3_ref_palette_dynamic_primary90=0x7f060137;
    public static final int m3_ref_palette_dynamic_primary95=0x7f060138;
    public static final int m3_ref_palette_dynamic_primary99=0x7f060139;
    public static final int m3_ref_palette_dynamic_secondary0=0x7f06013a;
    public static final int m3_ref_palette_dynamic_secondary10=0x7f06013b;
    public static final int m3_ref_palette_dynamic_secondary100=0x7f06013c;
    public static final int m3_ref_palette_dynamic_secondary20=0x7f06013d;
    public static final int m3_ref_palette_dynamic_secondary30=0x7f06013e;
    public static final int m3_ref_palette_dynamic_secondary40=0x7f06013f;
    public static final int m3_ref_palette_dynamic_secondary50=0x7f060140;
    public static final int m3_ref_palette_dynamic_secondary60=0x7f060141;
    public static final int m3_ref_palette_dynamic_secondary70=0x7f060142;
    public static final int m3_ref_palette_dynamic_secondary80=0x7f060143;
    public static final int m3_ref_palette_dynamic_secondary90=0x7f060144;
    public static final int m3_ref_palette_dynamic_secondary95=0x7f060145;
    public static final int m3_ref_palette_dynamic_secondary99=0x7f060146;
    public static final int m3_ref_palette_dynamic_tertiary0=0x7f060147;
    public static final int m3_ref_palette_dynamic_tertiary10=0x7f060148;
    public static final int m3_ref_palette_dynamic_tertiary100=0x7f060149;
    public static final int m3_ref_palette_dynamic_tertiary20=0x7f06014a;
    public static final int m3_ref_palette_dynamic_tertiary30=0x7f06014b;
    public static final int m3_ref_palette_dynamic_tertiary40=0x7f06014c;
    public static final int m3_ref_palette_dynamic_tertiary50=0x7f06014d;
    public static final int m3_ref_palette_dynamic_tertiary60=0x7f06014e;
    public static final int m3_ref_palette_dynamic_tertiary70=0x7f06014f;
    public static final int m3_ref_palette_dynamic_tertiary80=0x7f060150;
    public static final int m3_ref_palette_dynamic_tertiary90=0x7f060151;
    public static final int m3_ref_palette_dynamic_tertiary95=0x7f060152;
    public static final int m3_ref_palette_dynamic_tertiary99=0x7f060153;
    /**
     * The non-dynamic tone series begin here at 0x154 with error0. They run error, neutral,
     * neutral_variant, primary, secondary, tertiary, each thirteen entries long, in that letter
     * order.
     */
    public static final int m3_ref_palette_error0=0x7f060154;
    public static final int m3_ref_palette_error10=0x7f060155;
    public static final int m3_ref_palette_error100=0x7f060156;
    public static final int m3_ref_palette_error20=0x7f060157;
    public static final int m3_ref_palette_error30=0x7f060158;
    public static final int m3_ref_palette_error40=0x7f060159;
    public static final int m3_ref_palette_error50=0x7f06015a;
    public static final int m3_ref_palette_error60=0x7f06015b;
    public static final int m3_ref_palette_error70=0x7f06015c;
    public static final int m3_ref_palette_error80=0x7f06015d;
    public static final int m3_ref_palette_error90=0x7f06015e;
    public static final int m3_ref_palette_error95=0x7f06015f;
    public static final int m3_ref_palette_error99=0x7f060160;
    public static final int m3_ref_palette_neutral0=0x7f060161;
    public static final int m3_ref_palette_neutral10=0x7f060162;
    public static final int m3_ref_palette_neutral100=0x7f060163;
    public static final int m3_ref_palette_neutral20=0x7f060164;
    public static final int m3_ref_palette_neutral30=0x7f060165;
    public static final int m3_ref_palette_neutral40=0x7f060166;
    public static final int m3_ref_palette_neutral50=0x7f060167;
    public static final int m3_ref_palette_neutral60=0x7f060168;
    public static final int m3_ref_palette_neutral70=0x7f060169;
    public static final int m3_ref_palette_neutral80=0x7f06016a;
    public static final int m3_ref_palette_neutral90=0x7f06016b;
    public static final int m3_ref_palette_neutral95=0x7f06016c;
    public static final int m3_ref_palette_neutral99=0x7f06016d;
    public static final int m3_ref_palette_neutral_variant0=0x7f06016e;
    public static final int m3_ref_palette_neutral_variant10=0x7f06016f;
    public static final int m3_ref_palette_neutral_variant100=0x7f060170;
    public static final int m3_ref_palette_neutral_variant20=0x7f060171;
    public static final int m3_ref_palette_neutral_variant30=0x7f060172;
    public static final int m3_ref_palette_neutral_variant40=0x7f060173;
    public static final int m3_ref_palette_neutral_variant50=0x7f060174;
    public static final int m3_ref_palette_neutral_variant60=0x7f060175;
    public static final int m3_ref_palette_neutral_variant70=0x7f060176;
    public static final int m3_ref_palette_neutral_variant80=0x7f060177;
    public static final int m3_ref_palette_neutral_variant90=0x7f060178;
    public static final int m3_ref_palette_neutral_variant95=0x7f060179;
    public static final int m3_ref_palette_neutral_variant99=0x7f06017a;
    public static final int m3_ref_palette_primary0=0x7f06017b;
    public static final int m3_ref_palette_primary10=0x7f06017c;
    public static final int m3_ref_palette_primary100=0x7f06017d;
    public static final int m3_ref_palette_primary20=0x7f06017e;
    public static final int m3_ref_palette_primary30=0x7f06017f;
    public static final int m3_ref_palette_primary40=0x7f060180;
    public static final int m3_ref_palette_primary50=0x7f060181;
    public static final int m3_ref_palette_primary60=0x7f060182;
    public static final int m3_ref_palette_primary70=0x7f060183;
    public static final int m3_ref_palette_primary80=0x7f060184;
    public static final int m3_ref_palette_primary90=0x7f060185;
    public static final int m3_ref_palette_primary95=0x7f060186;
    public static final int m3_ref_palette_primary99=0x7f060187;
    public static final int m3_ref_palette_secondary0=0x7f060188;
    public static final int m3_ref_palette_secondary10=0x7f060189;
    public static final int m3_ref_palette_secondary100=0x7f06018a;
    public static final int m3_ref_palette_secondary20=0x7f06018b;
    public static final int m3_ref_palette_secondary30=0x7f06018c;
    public static final int m3_ref_palette_secondary40=0x7f06018d;
    public static final int m3_ref_palette_secondary50=0x7f06018e;
    public static final int m3_ref_palette_secondary60=0x7f06018f;
    public static final int m3_ref_palette_secondary70=0x7f060190;
    public static final int m3_ref_palette_secondary80=0x7f060191;
    public static final int m3_ref_palette_secondary90=0x7f060192;
    public static final int m3_ref_palette_secondary95=0x7f060193;
    public static final int m3_ref_palette_secondary99=0x7f060194;
    public static final int m3_ref_palette_tertiary0=0x7f060195;
    public static final int m3_ref_palette_tertiary10=0x7f060196;
    public static final int m3_ref_palette_tertiary100=0x7f060197;
    public static final int m3_ref_palette_tertiary20=0x7f060198;
    public static final int m3_ref_palette_tertiary30=0x7f060199;
    public static final int m3_ref_palette_tertiary40=0x7f06019a;
    public static final int m3_ref_palette_tertiary50=0x7f06019b;
    public static final int m3_ref_palette_tertiary60=0x7f06019c;
    public static final int m3_ref_palette_tertiary70=0x7f06019d;
    public static final int m3_ref_palette_tertiary80=0x7f06019e;
    public static final int m3_ref_palette_tertiary90=0x7f06019f;
    public static final int m3_ref_palette_tertiary95=0x7f0601a0;
    public static final int m3_ref_palette_tertiary99=0x7f0601a1;
    /**
     * Offset 0x1a2 closes the palette run because w is above every other first letter used after
     * m3_ref_palette_. A new palette name would shift this value and all 0x3cc minus 0x1a2 entries
     * after it.
     */
    public static final int m3_ref_palette_white=0x7f0601a2;
    public static final int m3_selection_control_ripple_color_selector=0x7f0601a3;
    public static final int m3_simple_item_ripple_color=0x7f0601a4;
    public static final int m3_slider_active_track_color=0x7f0601a5;
    public static final int m3_slider_halo_color=0x7f0601a6;
    public static final int m3_slider_inactive_track_color=0x7f0601a7;
    public static final int m3_slider_thumb_color=0x7f0601a8;
    public static final int m3_switch_thumb_tint=0x7f0601a9;
    public static final int m3_switch_track_tint=0x7f0601aa;
    /**
     * The m3_sys_color_dark_ series fills 0x1ab to 0x1c5, twenty-seven entries. The two dynamic
     * series that follow have twenty-three each because they carry none of the four error,
     * error_container, on_error and on_error_container names. Parallel series therefore cannot be
     * assumed to line up offset for offset.
     */
    public static final int m3_sys_color_dark_background=0x7f0601ab;
    public static final int m3_sys_color_dark_error=0x7f0601ac;
    public static final int m3_sys_color_dark_error_container=0x7f0601ad;
    public static final int m3_sys_color_dark_inverse_on_surface=0x7f0601ae;
    public static final int m3_sys_color_dark_inverse_primary=0x7f0601af;
    public static final int m3_sys_color_dark_inverse_surface=0x7f0601b0;
    public static final int m3_sys_color_dark_on_background=0x7f0601b1;
    public static final int m3_sys_color_dark_on_error=0x7f0601b2;
    public static final int m3_sys_color_dark_on_error_container=0x7f0601b3;
    public static final int m3_sys_color_dark_on_primary=0x7f0601b4;
    public static final int m3_sys_color_dark_on_primary_container=0x7f0601b5;
    public static final int m3_sys_color_dark_on_secondary=0x7f0601b6;
    public static final int m3_sys_color_dark_on_secondary_container=0x7f0601b7;
    public static final int m3_sys_color_dark_on_surface=0x7f0601b8;
    public static final int m3_sys_color_dark_on_surface_variant=0x7f0601b9;
    public static final int m3_sys_color_dark_on_tertiary=0x7f0601ba;
    public static final int m3_sys_color_dark_on_tertiary_container=0x7f0601bb;
    public static final int m3_sys_color_dark_outline=0x7f0601bc;
    public static final int m3_sys_color_dark_outline_variant=0x7f0601bd;
    public static final int m3_sys_color_dark_primary=0x7f0601be;
    public static final int m3_sys_color_dark_primary_container=0x7f0601bf;
    public static final int m3_sys_color_dark_secondary=0x7f0601c0;
    public static final int m3_sys_color_dark_secondary_container=0x7f0601c1;
    public static final int m3_sys_color_dark_surface=0x7f0601c2;
    public static final int m3_sys_color_dark_surface_variant=0x7f0601c3;
    public static final int m3_sys_color_dark_tertiary=0x7f0601c4;
    public static final int m3_sys_color_dark_tertiary_container=0x7f0601c5;
    /**
     * The dynamic_dark series runs from 0x1c6 to 0x1dc. It sorts after plain dark because, at the
     * character after m3_sys_color_d, a is below y.
     */
    public static final int m3_sys_color_dynamic_dark_background=0x7f0601c6;
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface=0x7f0601c7;
    public static final int m3_sys_color_dynamic_dark_inverse_primary=0x7f0601c8;
    public static final int m3_sys_color_dynamic_dark_inverse_surface=0x7f0601c9;
    public static final int m3_sys_color_dynamic_dark_on_background=0x7f0601ca;
    public static final int m3_sys_color_dynamic_dark_on_primary=0x7f0601cb;
    public static final int m3_sys_color_dynamic_dark_on_primary_container=0x7f0601cc;
    public static final int m3_sys_color_dynamic_dark_on_secondary=0x7f0601cd;
    public static final int m3_sys_color_dynamic_dark_on_secondary_container=0x7f0601ce;
    public static final int m3_sys_color_dynamic_dark_on_surface=0x7f0601cf;
    public static final int m3_sys_color_dynamic_dark_on_surface_variant=0x7f0601d0;
    public static final int m3_sys_color_dynamic_dark_on_tertiary=0x7f0601d1;
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container=0x7f0601d2;
    public static final int m3_sys_color_dynamic_dark_outline=0x7f0601d3;
    public static final int m3_sys_color_dynamic_dark_outline_variant=0x7f0601d4;
    public static final int m3_sys_color_dynamic_dark_primary=0x7f0601d5;
    public static final int m3_sys_color_dynamic_dark_primary_container=0x7f0601d6;
    public static final int m3_sys_color_dynamic_dark_secondary=0x7f0601d7;
    public static final int m3_sys_color_dynamic_dark_secondary_container=0x7f0601d8;
    public static final int m3_sys_color_dynamic_dark_surface=0x7f0601d9;
    public static final int m3_sys_color_dynamic_dark_surface_variant=0x7f0601da;
    public static final int m3_sys_color_dynamic_dark_tertiary=0x7f0601db;
    public static final int m3_sys_color_dynamic_dark_tertiary_container=0x7f0601dc;
    /**
     * The dynamic_light series takes 0x1dd to 0x1f3. It sorts after dynamic_dark because d is
     * below l.
     */
    public static final int m3_sys_color_dynamic_light_background=0x7f0601dd;
    public static final int m3_sys_color_dynamic_light_inverse_on_surface=0x7f0601de;
    public static final int m3_sys_color_dynamic_light_inverse_primary=0x7f0601df;
    public static final int m3_sys_color_dynamic_light_inverse_surface=0x7f0601e0;
    public static final int m3_sys_color_dynamic_light_on_background=0x7f0601e1;
    public static final int m3_sys_color_dynamic_light_on_primary=0x7f0601e2;
    public static final int m3_sys_color_dynamic_light_on_primary_container=0x7f0601e3;
    public static final int m3_sys_color_dynamic_light_on_secondary=0x7f0601e4;
    public static final int m3_sys_color_dynamic_light_on_secondary_container=0x7f0601e5;
    public static final int m3_sys_color_dynamic_light_on_surface=0x7f0601e6;
    public static final int m3_sys_color_dynamic_light_on_surface_variant=0x7f0601e7;
    public static final int m3_sys_color_dynamic_light_on_tertiary=0x7f0601e8;
    public static final int m3_sys_color_dynamic_light_on_tertiary_container=0x7f0601e9;
    public static final int m3_sys_color_dynamic_light_outline=0x7f0601ea;
    public static final int m3_sys_color_dynamic_light_outline_variant=0x7f0601eb;
    public static final int m3_sys_color_dynamic_light_primary=0x7f0601ec;
    public static final int m3_sys_color_dynamic_light_primary_container=0x7f0601ed;
    public static final int m3_sys_color_dynamic_light_secondary=0x7f0601ee;
    public static final int m3_sys_color_dynamic_light_secondary_container=0x7f0601ef;
    public static final int m3_sys_color_dynamic_light_surface=0x7f0601f0;
    public static final int m3_sys_color_dynamic_light_surface_variant=0x7f0601f1;
    public static final int m3_sys_color_dynamic_light_tertiary=0x7f0601f2;
    public static final int m3_sys_color_dynamic_light_tertiary_container=0x7f0601f3;
    /**
     * The plain light series takes 0x1f4 to 0x20e, twenty-seven entries, and restores the four
     * error names. It comes last among the sys_color series because l is above d.
     */
    public static final int m3_sys_color_light_background=0x7f0601f4;
    public static final int m3_sys_color_light_error=0x7f0601f5;
    public static final int m3_sys_color_light_error_container=0x7f0601f6;
    public static final int m3_sys_color_light_inverse_on_surface=0x7f0601f7;
    public static final int m3_sys_color_light_inverse_primary=0x7f0601f8;
    public static final int m3_sys_color_light_inverse_surface=0x7f0601f9;
    public static final int m3_sys_color_light_on_background=0x7f0601fa;
    public static final int m3_sys_color_light_on_error=0x7f0601fb;
    public static final int m3_sys_color_light_on_error_container=0x7f0601fc;
    public static final int m3_sys_color_light_on_primary=0x7f0601fd;
    public static final int m3_sys_color_light_on_primary_container=0x7f0601fe;
    public static final int m3_sys_color_light_on_secondary=0x7f0601ff;
    public static final int m3_sys_color_light_on_secondary_container=0x7f060200;
    public static final int m3_sys_color_light_on_surface=0x7f060201;
    public static final int m3_sys_color_light_on_surface_variant=0x7f060202;
    public static final int m3_sys_color_light_on_tertiary=0x7f060203;
    public static final int m3_sys_color_light_on_tertiary_container=0x7f060204;
    public static final int m3_sys_color_light_outline=0x7f060205;
    public static final int m3_sys_color_light_outline_variant=0x7f060206;
    public static final int m3_sys_color_light_primary=0x7f060207;
    public static final int m3_sys_color_light_primary_container=0x7f060208;
    public static final int m3_sys_color_light_secondary=0x7f060209;
    public static final int m3_sys_color_light_secondary_container=0x7f06020a;
    public static final int m3_sys_color_light_surface=0x7f06020b;
    public static final int m3_sys_color_light_surface_variant=0x7f06020c;
    public static final int m3_sys_color_light_tertiary=0x7f06020d;
    public static final int m3_sys_color_light_tertiary_container=0x7f06020e;
    /**
     * m3_tabs_ follows m3_sys_ because s is below t at the fourth character after m3_. Each tabs
     * name comes immediately before its _secondary form, since a name always precedes its own
     * extensions.
     */
    public static final int m3_tabs_icon_color=0x7f06020f;
    public static final int m3_tabs_icon_color_secondary=0x7f060210;
    public static final int m3_tabs_ripple_color=0x7f060211;
    public static final int m3_tabs_ripple_color_secondary=0x7f060212;
    public static final int m3_tabs_text_color=0x7f060213;
    public static final int m3_tabs_text_color_secondary=0x7f060214;
    public static final int m3_text_button_background_color_selector=0x7f060215;
    public static final int m3_text_button_foreground_color_selector=0x7f060216;
    public static final int m3_text_button_ripple_color_selector=0x7f060217;
    public static final int m3_textfield_filled_background_color=0x7f060218;
    public static final int m3_textfield_indicator_text_color=0x7f060219;
    public static final int m3_textfield_input_text_color=0x7f06021a;
    public static final int m3_textfield_label_color=0x7f06021b;
    public static final int m3_textfield_stroke_color=0x7f06021c;
    public static final int m3_timepicker_button_background_color=0x7f06021d;
    public static final int m3_timepicker_button_ripple_color=0x7f06021e;
    public static final int m3_timepicker_button_text_color=0x7f06021f;
    public static final int m3_timepicker_clock_text_color=0x7f060220;
    public static final int m3_timepicker_display_background_color=0x7f060221;
    public static final int m3_timepicker_display_ripple_color=0x7f060222;
    public static final int m3_timepicker_display_stroke_color=0x7f060223;
    public static final int m3_timepicker_display_text_color=0x7f060224;
    public static final int m3_timepicker_secondary_text_button_ripple_color=0x7f060225;
    public static final int m3_timepicker_secondary_text_button_text_color=0x7f060226;
    public static final int m3_tonal_button_ripple_color_selector=0x7f060227;
    /**
     * material_ begins at 0x228, directly after the last m3_ entry at 0x227, and runs to 0x2a9,
     * 130 entries. blue_grey and deep_teal come before the dynamic series because b and d-e sort
     * below d-y.
     */
    public static final int material_blue_grey_800=0x7f060228;
    public static final int material_blue_grey_900=0x7f060229;
    public static final int material_blue_grey_950=0x7f06022a;
    public static final int material_cursor_color=0x7f06022b;
    public static final int material_deep_teal_200=0x7f06022c;
    public static final int material_deep_teal_500=0x7f06022d;
    public static final int material_divider_color=0x7f06022e;
    /**
     * The material_dynamic_ series fill 0x22f to 0x26f, five thirteen-entry series, sixty-five
     * values. They use the same text-ordered tone pattern as the m3 palettes, so 100 again sits
     * third in each series.
     */
    public static final int material_dynamic_neutral0=0x7f06022f;
    public static final int material_dynamic_neutral10=0x7f060230;
    public static final int material_dynamic_neutral100=0x7f060231;
    public static final int material_dynamic_neutral20=0x7f060232;
    public static final int material_dynamic_neutral30=0x7f060233;
    public static final int material_dynamic_neutral40=0x7f060234;
    public static final int material_dynamic_neutral50=0x7f060235;
    public static final int material_dynamic_neutral60=0x7f060236;
    public static final int material_dynamic_neutral70=0x7f060237;
    public static final int material_dynamic_neutral80=0x7f060238;
    public static final int material_dynamic_neutral90=0x7f060239;
    public static final int material_dynamic_neutral95=0x7f06023a;
    public static final int material_dynamic_neutral99=0x7f06023b;
    public static final int material_dynamic_neutral_variant0=0x7f06023c;
    public static final int material_dynamic_neutral_variant10=0x7f06023d;
    public static final int material_dynamic_neutral_variant100=0x7f06023e;
    public static final int material_dynamic_neutral_variant20=0x7f06023f;
    public static final int material_dynamic_neutral_variant30=0x7f060240;
    public static final int material_dynamic_neutral_variant40=0x7f060241;
    public static final int material_dynamic_neutral_variant50=0x7f060242;
    public static final int material_dynamic_neutral_variant60=0x7f060243;
    public static final int material_dynamic_neutral_variant70=0x7f060244;
    public static final int material_dynamic_neutral_variant80=0x7f060245;
    public static final int material_dynamic_neutral_variant90=0x7f060246;
    public static final int material_dynamic_neutral_variant95=0x7f060247;
    public static final int material_dynamic_neutral_variant99=0x7f060248;
    public static final int material_dynamic_primary0=0x7f060249;
    public static final int material_dynamic_primary10=0x7f06024a;
    public static final int material_dynamic_primary100=0x7f06024b;
    public static final int material_dynamic_primary20=0x7f06024c;
    public static final int material_dynamic_primary30=0x7f06024d;
    public static final int material_dynamic_primary40=0x7f06024e;
    public static final int material_dynamic_primary50=0x7f06024f;
    public static final int material_dynamic_primary60=0x7f060250;
    public static final int material_dynamic_primary70=0x7f060251;
    public static final int material_dynamic_primary80=0x7f060252;
    public static final int material_dynamic_primary90=0x7f060253;
    public static final int material_dynamic_primary95=0x7f060254;
    public static final int material_dynamic_primary99=0x7f060255;
    public static final int material_dynamic_secondary0=0x7f060256;
    public static final int material_dynamic_secondary10=0x7f060257;
    public static final int material_dynamic_secondary100=0x7f060258;
    public static final int material_dynamic_secondary20=0x7f060259;
    public static final int material_dynamic_secondary30=0x7f06025a;
    public static final int material_dynamic_secondary40=0x7f06025b;
    public static final int material_dynamic_secondary50=0x7f06025c;
    public static final int material_dynamic_secondary60=0x7f06025d;
    public static final int material_dynamic_secondary70=0x7f06025e;
    public static final int material_dynamic_secondary80=0x7f06025f;
    public static final int material_dynamic_secondary90=0x7f060260;
    public static final int material_dynamic_secondary95=0x7f060261;
    public static final int material_dynamic_secondary99=0x7f060262;
    public static final int material_dynamic_tertiary0=0x7f060263;
    public static final int material_dynamic_tertiary10=0x7f060264;
    public static final int material_dynamic_tertiary100=0x7f060265;
    public static final int material_dynamic_tertiary20=0x7f060266;
    public static final int material_dynamic_tertiary30=0x7f060267;
    public static final int material_dynamic_tertiary40=0x7f060268;
    public static final int material_dynamic_tertiary50=0x7f060269;
    public static final int material_dynamic_tertiary60=0x7f06026a;
    public static final int material_dynamic_tertiary70=0x7f06026b;
    public static final int material_dynamic_tertiary80=0x7f06026c;
    public static final int material_dynamic_tertiary90=0x7f06026d;
    public static final int material_dynamic_tertiary95=0x7f06026e;
    public static final int material_dynamic_tertiary99=0x7f06026f;
    /**
     * Tone numbers sort as text here too: grey_100 is 0x270, grey_300 is 0x271, grey_50 is 0x272,
     * grey_600 is 0x273. grey_850 (0x275) comes after grey_800 (0x274) because 0 is below 5.
     */
    public static final int material_grey_100=0x7f060270;
    public static final int material_grey_300=0x7f060271;
    public static final int material_grey_50=0x7f060272;
    public static final int material_grey_600=0x7f060273;
    public static final int material_grey_800=0x7f060274;
    public static final int material_grey_850=0x7f060275;
    public static final int material_grey_900=0x7f060276;
    public static final int material_harmonized_color_error=0x7f060277;
    public static final int material_harmonized_color_error_container=0x7f060278;
    public static final int material_harmonized_color_on_error=0x7f060279;
    public static final int material_harmonized_color_on_error_container=0x7f06027a;
    public static final int material_on_background_disabled=0x7f06027b;
    public static final int material_on_background_emphasis_high_type=0x7f06027c;
    public static final int material_on_background_emphasis_medium=0x7f06027d;
    public static final int material_on_primary_disabled=0x7f06027e;
    public static final int material_on_primary_emphasis_high_type=0x7f06027f;
    public static final int material_on_primary_emphasis_medium=0x7f060280;
    public static final int material_on_surface_disabled=0x7f060281;
    public static final int material_on_surface_emphasis_high_type=0x7f060282;
    public static final int material_on_surface_emphasis_medium=0x7f060283;
    public static final int material_on_surface_stroke=0x7f060284;
    /**
     * The material_personalized_color_ entries take 0x285 to 0x29e, twenty-six values.
     * on_surface_inverse at 0x290 follows on_surface because it extends that name, and it comes
     * before on_surface_variant because i is below v.
     */
    public static final int material_personalized_color_background=0x7f060285;
    public static final int material_personalized_color_error=0x7f060286;
    public static final int material_personalized_color_error_container=0x7f060287;
    public static final int material_personalized_color_on_background=0x7f060288;
    public static final int material_personalized_color_on_error=0x7f060289;
    public static final int material_personalized_color_on_error_container=0x7f06028a;
    public static final int material_personalized_color_on_primary=0x7f06028b;
    public static final int material_personalized_color_on_primary_container=0x7f06028c;
    public static final int material_personalized_color_on_secondary=0x7f06028d;
    public static final int material_personalized_color_on_secondary_container=0x7f06028e;
    public static final int material_personalized_color_on_surface=0x7f06028f;
    public static final int material_personalized_color_on_surface_inverse=0x7f060290;
    public static final int material_personalized_color_on_surface_variant=0x7f060291;
    public static final int material_personalized_color_on_tertiary=0x7f060292;
    public static final int material_personalized_color_on_tertiary_container=0x7f060293;
    public static final int material_personalized_color_primary=0x7f060294;
    public static final int material_personalized_color_primary_container=0x7f060295;
    public static final int material_personalized_color_primary_inverse=0x7f060296;
    public static final int material_personalized_color_secondary=0x7f060297;
    public static final int material_personalized_color_secondary_container=0x7f060298;
    public static final int material_personalized_color_surface=0x7f060299;
    public static final int material_personalized_color_surface_inverse=0x7f06029a;
    public static final int material_personalized_color_surface_outline=0x7f06029b;
    public static final int material_personalized_color_surface_variant=0x7f06029c;
    public static final int material_personalized_color_tertiary=0x7f06029d;
    public static final int material_personalized_color_tertiary_container=0x7f06029e;
    public static final int material_slider_active_tick_marks_color=0x7f06029f;
    public static final int material_slider_active_track_color=0x7f0602a0;
    public static final int material_slider_halo_color=0x7f0602a1;
    public static final int material_slider_inactive_tick_marks_color=0x7f0602a2;
    public static final int material_slider_inactive_track_color=0x7f0602a3;
    public static final int material_slider_thumb_color=0x7f0602a4;
    public static final int material_timepicker_button_background=0x7f0602a5;
    public static final int material_timepicker_button_stroke=0x7f0602a6;
    public static final int material_timepicker_clock_text_color=0x7f0602a7;
    public static final int material_timepicker_clockface=0x7f0602a8;
    public static final int material_timepicker_modebutton_tint=0x7f0602a9;
    /**
     * matrix at 0x2aa follows the last material_ entry at 0x2a9: mate and matr differ at the
     * fourth character, e below r. maximum_yellow_red at 0x2ab comes next because the third
     * characters are t and x.
     */
    public static final int matrix=0x7f0602aa;
    public static final int maximum_yellow_red=0x7f0602ab;
    /**
     * The mdtp_ block fills 0x2ac to 0x2d0, thirty-seven entries. Many names appear in pairs where
     * the base name comes directly before its _dark_theme form. Adding or removing either member
     * of a pair moves every later value.
     */
    public static final int mdtp_accent_color=0x7f0602ac;
    public static final int mdtp_accent_color_dark=0x7f0602ad;
    public static final int mdtp_accent_color_focused=0x7f0602ae;
    public static final int mdtp_ampm_text_color=0x7f0602af;
    public static final int mdtp_background_color=0x7f0602b0;
    public static final int mdtp_button_color=0x7f0602b1;
    public static final int mdtp_button_selected=0x7f0602b2;
    public static final int mdtp_calendar_header=0x7f0602b3;
    public static final int mdtp_calendar_selected_date_text=0x7f0602b4;
    public static final int mdtp_circle_background=0x7f0602b5;
    public static final int mdtp_circle_background_dark_theme=0x7f0602b6;
    public static final int mdtp_circle_color=0x7f0602b7;
    public static final int mdtp_dark_gray=0x7f0602b8;
    public static final int mdtp_date_picker_month_day=0x7f0602b9;
    public static final int mdtp_date_picker_month_day_dark_theme=0x7f0602ba;
    public static final int mdtp_date_picker_text_disabled=0x7f0602bb;
    public static final int mdtp_date_picker_text_disabled_dark_theme=0x7f0602bc;
    public static final int mdtp_date_picker_text_highlighted=0x7f0602bd;
    public static final int mdtp_date_picker_text_highlighted_dark_theme=0x7f0602be;
    public static final int mdtp_date_picker_text_normal=0x7f0602bf;
    public static final int mdtp_date_picker_text_normal_dark_theme=0x7f0602c0;
    public static final int mdtp_date_picker_view_animator=0x7f0602c1;
    public static final int mdtp_date_picker_view_animator_dark_theme=0x7f0602c2;
    public static final int mdtp_done_disabled_dark=0x7f0602c3;
    public static final int mdtp_done_text_color_dark_disabled=0x7f0602c4;
    public static final int mdtp_done_text_color_dark_normal=0x7f0602c5;
    public static final int mdtp_done_text_color_disabled=0x7f0602c6;
    public static final int mdtp_done_text_color_normal=0x7f0602c7;
    public static final int mdtp_light_gray=0x7f0602c8;
    public static final int mdtp_line_background=0x7f0602c9;
    public static final int mdtp_line_dark=0x7f0602ca;
    public static final int mdtp_neutral_pressed=0x7f0602cb;
    public static final int mdtp_numbers_text_color=0x7f0602cc;
    public static final int mdtp_red=0x7f0602cd;
    public static final int mdtp_red_focused=0x7f0602ce;
    public static final int mdtp_transparent_black=0x7f0602cf;
    public static final int mdtp_white=0x7f0602d0;
    /**
     * The motion_ entries at 0x2d1 to 0x2d6 sit between mdtp_ and mtrl_. The prefixes first differ
     * at the second character, and d is below o, which is below t.
     */
    public static final int motion_areas_default=0x7f0602d1;
    public static final int motion_areas_disable=0x7f0602d2;
    public static final int motion_areas_footer_background=0x7f0602d3;
    public static final int motion_areas_pressed=0x7f0602d4;
    public static final int motion_snooze_alert_color=0x7f0602d5;
    public static final int motion_snooze_time_selected=0x7f0602d6;
    /**
     * The mtrl_ block covers 0x2d7 to 0x30d, fifty-five entries. btn_ names come first, and
     * textinput_ names last because te-x sorts above te-x-t with a shorter prefix in text_btn.
     */
    public static final int mtrl_btn_bg_color_selector=0x7f0602d7;
    public static final int mtrl_btn_ripple_color=0x7f0602d8;
    public static final int mtrl_btn_stroke_color_selector=0x7f0602d9;
    public static final int mtrl_btn_text_btn_bg_color_selector=0x7f0602da;
    public static final int mtrl_btn_text_btn_ripple_color=0x7f0602db;
    public static final int mtrl_btn_text_color_disabled=0x7f0602dc;
    public static final int mtrl_btn_text_color_selector=0x7f0602dd;
    public static final int mtrl_btn_transparent_bg_color=0x7f0602de;
    public static final int mtrl_calendar_item_stroke_color=0x7f0602df;
    public static final int mtrl_calendar_selected_range=0x7f0602e0;
    public static final int mtrl_card_view_foreground=0x7f0602e1;
    public static final int mtrl_card_view_ripple=0x7f0602e2;
    public static final int mtrl_chip_background_color=0x7f0602e3;
    public static final int mtrl_chip_close_icon_tint=0x7f0602e4;
    public static final int mtrl_chip_surface_color=0x7f0602e5;
    public static final int mtrl_chip_text_color=0x7f0602e6;
    public static final int mtrl_choice_chip_background_color=0x7f0602e7;
    public static final int mtrl_choice_chip_ripple_color=0x7f0602e8;
    public static final int mtrl_choice_chip_text_color=0x7f0602e9;
    public static final int mtrl_error=0x7f0602ea;
    public static final int mtrl_fab_bg_color_selector=0x7f0602eb;
    public static final int mtrl_fab_icon_text_color_selector=0x7f0602ec;
    public static final int mtrl_fab_ripple_color=0x7f0602ed;
    public static final int mtrl_filled_background_color=0x7f0602ee;
    public static final int mtrl_filled_icon_tint=0x7f0602ef;
    public static final int mtrl_filled_stroke_color=0x7f0602f0;
    public static final int mtrl_indicator_text_color=0x7f0602f1;
    public static final int mtrl_navigation_bar_colored_item_tint=0x7f0602f2;
    public static final int mtrl_navigation_bar_colored_ripple_color=0x7f0602f3;
    public static final int mtrl_navigation_bar_item_tint=0x7f0602f4;
    public static final int mtrl_navigation_bar_ripple_color=0x7f0602f5;
    public static final int mtrl_navigation_item_background_color=0x7f0602f6;
    public static final int mtrl_navigation_item_icon_tint=0x7f0602f7;
    public static final int mtrl_navigation_item_text_color=0x7f0602f8;
    public static final int mtrl_on_primary_text_btn_text_color_selector=0x7f0602f9;
    public static final int mtrl_on_surface_ripple_color=0x7f0602fa;
    public static final int mtrl_outlined_icon_tint=0x7f0602fb;
    public static final int mtrl_outlined_stroke_color=0x7f0602fc;
    public static final int mtrl_popupmenu_overlay_color=0x7f0602fd;
    public static final int mtrl_scrim_color=0x7f0602fe;
    public static final int mtrl_switch_thumb_icon_tint=0x7f0602ff;
    public static final int mtrl_switch_thumb_tint=0x7f060300;
    public static final int mtrl_switch_track_decoration_tint=0x7f060301;
    public static final int mtrl_switch_track_tint=0x7f060302;
    public static final int mtrl_tabs_colored_ripple_color=0x7f060303;
    public static final int mtrl_tabs_icon_color_selector=0x7f060304;
    public static final int mtrl_tabs_icon_color_selector_colored=0x7f060305;
    public static final int mtrl_tabs_legacy_text_color_selector=0x7f060306;
    public static final int mtrl_tabs_ripple_color=0x7f060307;
    public static final int mtrl_text_btn_text_color_selector=0x7f060308;
    public static final int mtrl_textinput_default_box_stroke_color=0x7f060309;
    public static final int mtrl_textinput_disabled_color=0x7f06030a;
    public static final int mtrl_textinput_filled_box_default_background_color=0x7f06030b;
    public static final int mtrl_textinput_focused_box_stroke_color=0x7f06030c;
    public static final int mtrl_textinput_hovered_box_stroke_color=0x7f06030d;
    /**
     * multi_call_row_background at 0x30e follows the whole mtrl_ block because mu sorts above mt.
     */
    public static final int multi_call_row_background=0x7f06030e;
    public static final int neighborhood_banner_orange=0x7f06030f;
    public static final int new_york_pink=0x7f060310;
    public static final int night_vision_green=0x7f060311;
    public static final int nobel=0x7f060312;
    public static final int nobel_alpha_25=0x7f060313;
    public static final int notification_action_color_filter=0x7f060314;
    public static final int notification_icon_bg_color=0x7f060315;
    public static final int notification_material_background_media_default_color=0x7f060316;
    /**
     * The nw_ entries at 0x317 to 0x31a come after nobel and notification_, because no sorts below
     * nw. nobel (0x312) precedes notification_ (0x314) because b is below t.
     */
    public static final int nw_circle_fill_color=0x7f060317;
    public static final int nw_hint_color=0x7f060318;
    public static final int nw_line_color=0x7f060319;
    public static final int nw_red_color=0x7f06031a;
    public static final int official_profile=0x7f06031b;
    public static final int overlay_30_percent_opacity=0x7f06031c;
    public static final int overlay_70_percent_opacity=0x7f06031d;
    public static final int peru=0x7f06031e;
    public static final int pink_button=0x7f06031f;
    public static final int pink_darker_button=0x7f060320;
    public static final int pinkish_grey=0x7f060321;
    public static final int pinkish_grey_two=0x7f060322;
    /**
     * The place_autocomplete_ run takes 0x323 to 0x328. prediction_ entries come before search_
     * and separator because p is below s, and search sorts below separator because a is below p.
     */
    public static final int place_autocomplete_prediction_primary_text=0x7f060323;
    public static final int place_autocomplete_prediction_primary_text_highlight=0x7f060324;
    public static final int place_autocomplete_prediction_secondary_text=0x7f060325;
    public static final int place_autocomplete_search_hint=0x7f060326;
    public static final int place_autocomplete_search_text=0x7f060327;
    public static final int place_autocomplete_separator=0x7f060328;
    public static final int plan_font_color=0x7f060329;
    public static final int plan_unselected_color=0x7f06032a;
    /**
     * planned_center, planned_end and planned_start take 0x32b to 0x32d, after the plan_ pair at
     * 0x329 and 0x32a. After the shared prefix plan, the underscore is below n.
     */
    public static final int planned_center=0x7f06032b;
    public static final int planned_end=0x7f06032c;
    public static final int planned_start=0x7f06032d;
    public static final int plus_select_partner_logo=0x7f06032e;
    public static final int pressed_bg=0x7f06032f;
    public static final int pressed_opaque_doorbot_holo_blue=0x7f060330;
    /**
     * primary_color_ entries run from 0x331 to 0x33d. Each color name is followed by its longer
     * variants, so blue at 0x332 comes before blue_90_alpha, blue_disabled and blue_pressed at
     * 0x333 to 0x335.
     */
    public static final int primary_color_accent=0x7f060331;
    public static final int primary_color_blue=0x7f060332;
    public static final int primary_color_blue_90_alpha=0x7f060333;
    public static final int primary_color_blue_disabled=0x7f060334;
    public static final int primary_color_blue_pressed=0x7f060335;
    public static final int primary_color_dark=0x7f060336;
    public static final int primary_color_dark_light=0x7f060337;
    public static final int primary_color_dark_light_pressed=0x7f060338;
    public static final int primary_color_dark_pressed=0x7f060339;
    public static final int primary_color_orange=0x7f06033a;
    public static final int primary_color_orange_pressed=0x7f06033b;
    public static final int primary_color_red=0x7f06033c;
    public static final int primary_color_red_pressed=0x7f06033d;
    public static final int primary_dark_material_dark=0x7f06033e;
    public static final int primary_dark_material_light=0x7f06033f;
    public static final int primary_material_dark=0x7f060340;
    public static final int primary_material_light=0x7f060341;
    public static final int primary_text_default_material_dark=0x7f060342;
    public static final int primary_text_default_material_light=0x7f060343;
    public static final int primary_text_disabled_material_dark=0x7f060344;
    /**
     * primary_text_disabled_material_dark1 at 0x345 sits between the _dark (0x344) and _light
     * (0x346) entries. Extending a name with a digit places it right after that name.
     */
    public static final int primary_text_disabled_material_dark1=0x7f060345;
    public static final int primary_text_disabled_material_light=0x7f060346;
    public static final int ptt_button_bg_pressed_solid=0x7f060347;
    public static final int ptt_button_bg_stroke=0x7f060348;
    public static final int ptt_button_bg_unpressed_solid=0x7f060349;
    /**
     * The three quality_circle_ entries at 0x34a, 0x34b and 0x34c are ordered green, red, yellow
     * purely by their letters.
     */
    public static final int quality_circle_green=0x7f06034a;
    public static final int quality_circle_red=0x7f06034b;
    public static final int quality_circle_yellow=0x7f06034c;
    public static final int rdo_color_selector=0x7f06034d;
    /**
     * The record_filter_ entries fill 0x34e to 0x358, eleven values. ding_ and motion_ groups each
     * start with their shortest name, and accepted sorts before all, which sorts before missed.
     */
    public static final int record_filter_all=0x7f06034e;
    public static final int record_filter_bottom_background=0x7f06034f;
    public static final int record_filter_ding=0x7f060350;
    public static final int record_filter_ding_accepted=0x7f060351;
    public static final int record_filter_ding_missed=0x7f060352;
    public static final int record_filter_motion=0x7f060353;
    public static final int record_filter_motion_accepted=0x7f060354;
    public static final int record_filter_motion_all=0x7f060355;
    public static final int record_filter_motion_missed=0x7f060356;
    public static final int record_filter_simple_selector=0x7f060357;
    public static final int record_filter_simple_text=0x7f060358;
    /**
     * red at 0x359 is followed by red600 (0x35a) and red600_90_alpha (0x35b) before
     * red_chartcenter (0x35c). The digit 6 (0x36) sorts below the underscore (0x5f).
     */
    public static final int red=0x7f060359;
    public static final int red600=0x7f06035a;
    public static final int red600_90_alpha=0x7f06035b;
    public static final int red_chartcenter=0x7f06035c;
    public static final int red_chartend=0x7f06035d;
    public static final int red_chartstart=0x7f06035e;
    public static final int red_dinging_answer_button_bg_color=0x7f06035f;
    public static final int red_remove=0x7f060360;
    public static final int red_signal=0x7f060361;
    public static final int red_signal_opacity=0x7f060362;
    public static final int reroast_btn=0x7f060363;
    /**
     * The run from 0x364 to 0x387 holds thirty-six entries in color groups: blue, dark, green,
     * light, orange, red and yellow. Within a group, state names sort hover, inactive, normal,
     * pressed, selected by their first letters. Groups do not all carry the same states, so
     * offsets do not repeat at a fixed stride.
     */
    public static final int ring_blue=0x7f060364;
    public static final int ring_blue_hover=0x7f060365;
    public static final int ring_blue_inactive=0x7f060366;
    public static final int ring_blue_normal=0x7f060367;
    public static final int ring_blue_pressed=0x7f060368;
    public static final int ring_blue_selected=0x7f060369;
    public static final int ring_dark_grey_hint=0x7f06036a;
    public static final int ring_dark_grey_hover=0x7f06036b;
    public static final int ring_dark_grey_normal=0x7f06036c;
    public static final int ring_dark_inactive=0x7f06036d;
    public static final int ring_dark_pressed=0x7f06036e;
    public static final int ring_green=0x7f06036f;
    public static final int ring_green_hover=0x7f060370;
    public static final int ring_green_inactive=0x7f060371;
    public static final int ring_green_pressed=0x7f060372;
    public static final int ring_green_selected=0x7f060373;
    public static final int ring_light_grey_hint=0x7f060374;
    public static final int ring_light_grey_hover=0x7f060375;
    public static final int ring_light_grey_normal=0x7f060376;
    public static final int ring_light_grey_pressed=0x7f060377;
    public static final int ring_orange_hover=0x7f060378;
    public static final int ring_orange_inactive=0x7f060379;
    public static final int ring_orange_normal=0x7f06037a;
    public static final int ring_orange_pressed=0x7f06037b;
    public static final int ring_orange_selected=0x7f06037c;
    public static final int ring_red=0x7f06037d;
    public static final int ring_red_hover=0x7f06037e;
    public static final int ring_red_inactive=0x7f06037f;
    public static final int ring_red_normal=0x7f060380;
    public static final int ring_red_pressed=0x7f060381;
    public static final int ring_red_selected=0x7f060382;
    public static final int ring_yellow_hover=0x7f060383;
    public static final int ring_yellow_inactive=0x7f060384;
    public static final int ring_yellow_normal=0x7f060385;
    public static final int ring_yellow_pressed=0x7f060386;
    public static final int ring_yellow_selected=0x7f060387;
    /**
     * ripple_material_dark at 0x388 follows the run above because ri-n sorts below ri-p.
     */
    public static final int ripple_material_dark=0x7f060388;
    public static final int ripple_material_light=0x7f060389;
    public static final int saddlebrown=0x7f06038a;
    public static final int sandrift=0x7f06038b;
    public static final int scanner_line=0x7f06038c;
    public static final int scorpion=0x7f06038d;
    public static final int secondary_text_default_material_dark=0x7f06038e;
    public static final int secondary_text_default_material_light=0x7f06038f;
    public static final int secondary_text_disabled_material_dark=0x7f060390;
    public static final int secondary_text_disabled_material_light=0x7f060391;
    public static final int seek_bar_grey=0x7f060392;
    public static final int select_roast_degree_text=0x7f060393;
    public static final int sensitivity_label_text_active=0x7f060394;
    public static final int sensitivity_label_text_passive=0x7f060395;
    public static final int service_terms_text=0x7f060396;
    public static final int setup_lighter_gray=0x7f060397;
    /**
     * sixty_black (0x398), slate_50 (0x399) and slogan (0x39a) are ordered by their second and
     * third characters: i is below l, and a is below o.
     */
    public static final int sixty_black=0x7f060398;
    public static final int slate_50=0x7f060399;
    public static final int slogan=0x7f06039a;
    public static final int snap_seekbar_progress_color=0x7f06039b;
    public static final int snooze_dialog_alpha=0x7f06039c;
    /**
     * The splash_ entries at 0x39d to 0x3a2 come in pairs: each color's transparent name sits
     * directly before its _pressed form. Removing one member of a pair shifts the other and
     * everything after it.
     */
    public static final int splash_black_transparent=0x7f06039d;
    public static final int splash_black_transparent_pressed=0x7f06039e;
    public static final int splash_blue_transparent=0x7f06039f;
    public static final int splash_blue_transparent_pressed=0x7f0603a0;
    public static final int splash_gray_transparent=0x7f0603a1;
    public static final int splash_gray_transparent_pressed=0x7f0603a2;
    /**
     * step1, step2 and step3 take 0x3a3 to 0x3a5. Because names sort as text, a future step10
     * would land between step1 and step2 and push step2 and step3 up by one.
     */
    public static final int step1=0x7f0603a3;
    public static final int step2=0x7f0603a4;
    public static final int step3=0x7f0603a5;
    public static final int stroke_brown=0x7f0603a6;
    public static final int stroke_dark_brown=0x7f0603a7;
    public static final int sub_cell_not_active=0x7f0603a8;
    public static final int sub_cell_selected=0x7f0603a9;
    public static final int switch_blue=0x7f0603aa;
    /**
     * The switch_thumb_ entries at 0x3ab to 0x3b0 are ordered disabled, bare, normal by their next
     * word. Each dark entry precedes its light counterpart.
     */
    public static final int switch_thumb_disabled_material_dark=0x7f0603ab;
    public static final int switch_thumb_disabled_material_light=0x7f0603ac;
    public static final int switch_thumb_material_dark=0x7f0603ad;
    public static final int switch_thumb_material_light=0x7f0603ae;
    public static final int switch_thumb_normal_material_dark=0x7f0603af;
    public static final int switch_thumb_normal_material_light=0x7f0603b0;
    /**
     * test (0x3b1), texas_rose (0x3b2), text_limit (0x3b3) and textblue (0x3b4) show three
     * comparison points. s is below x, a is below t, and the underscore is below b.
     */
    public static final int test=0x7f0603b1;
    public static final int texas_rose=0x7f0603b2;
    public static final int text_limit=0x7f0603b3;
    public static final int textblue=0x7f0603b4;
    public static final int tobacco_brown=0x7f0603b5;
    public static final int toolbar_color_default=0x7f0603b6;
    public static final int tooltip_background_dark=0x7f0603b7;
    public static final int tooltip_background_light=0x7f0603b8;
    /**
     * transparent at 0x3b9 precedes transparentDarkGrey (0x3ba) and transparentLightGrey (0x3bb).
     * It is a prefix of both, and D is below L.
     */
    public static final int transparent=0x7f0603b9;
    public static final int transparentDarkGrey=0x7f0603ba;
    public static final int transparentLightGrey=0x7f0603bb;
    /**
     * The utility_ entries fill 0x3bc to 0x3c0. green and red are each followed by their _darker
     * form, and red also has _disable after it, because c is below d-i-s and darker sorts below
     * disable.
     */
    public static final int utility_green=0x7f0603bc;
    public static final int utility_green_darker=0x7f0603bd;
    public static final int utility_red=0x7f0603be;
    public static final int utility_red_darker=0x7f0603bf;
    public static final int utility_red_disable=0x7f0603c0;
    public static final int vanilla=0x7f0603c1;
    public static final int warm_grey=0x7f0603c2;
    /**
     * white at 0x3c3 leads white_90_alpha, white_button_text_color and white_two, because digits
     * sort below lowercase letters. windowBackground at 0x3c7 follows them because h is below i.
     */
    public static final int white=0x7f0603c3;
    public static final int white_90_alpha=0x7f0603c4;
    public static final int white_button_text_color=0x7f0603c5;
    public static final int white_two=0x7f0603c6;
    public static final int windowBackground=0x7f0603c7;
    /**
     * yellow at 0x3c8 comes before yellowPoint at 0x3c9, which comes before the yellow_chart
     * entries. Uppercase P (0x50) is below the underscore (0x5f).
     */
    public static final int yellow=0x7f0603c8;
    public static final int yellowPoint=0x7f0603c9;
    public static final int yellow_chartcenter=0x7f0603ca;
    public static final int yellow_chartend=0x7f0603cb;
    /**
     * This is the highest value, offset 0x3cc, decimal 972, which confirms 973 entries in total. A
     * name sorting after this one would take 0x7f0603cd. Every value so far shares the upper part
     * 0x7f06, and none is zero. The top bit is clear in all of them, so each is positive as an
     * int.
     */
    public static final int yellow_chartstart=0x7f0603cc;

    /**
     * This is the only constructor, and it is private. No code outside the class can create an
     * instance, and no subclass can be declared, because the class is also final.
     */
    private R$color() {}
}
