/*
 * Holds integer ids for string resources as static int constants, grouped by name prefix, in a
 * final class that can't be instantiated or subclassed. Most fields get their value from a literal
 * in the declaration, which makes them compile-time constants. A run of nine sdk_ fields is
 * instead left blank and filled by the static initializer when the class is initialized. Callers
 * only read these fields, and nothing in the class changes them after initialization. The ids are
 * unique but not contiguous, so no id should be derived from another by arithmetic.
 */
package belvivo.sdk.handler;

/**
 * The class is final and has only static members, so it acts as a namespace for the ids; the
 * declaration order is not the numeric order of the values.
 */
public final class R$string {
    /**
     * Each field with a literal initializer is a constant variable, so javac copies its value into
     * any class that reads it; changing a number here reaches such readers only after they are
     * recompiled. The abc_ ids run without gaps from 2131820545 to 2131820571, one higher per
     * field.
     */
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    public static final int abc_menu_alt_shortcut_label = 2131820553;
    public static final int abc_menu_ctrl_shortcut_label = 2131820554;
    public static final int abc_menu_delete_shortcut_label = 2131820555;
    public static final int abc_menu_enter_shortcut_label = 2131820556;
    public static final int abc_menu_function_shortcut_label = 2131820557;
    public static final int abc_menu_meta_shortcut_label = 2131820558;
    public static final int abc_menu_shift_shortcut_label = 2131820559;
    public static final int abc_menu_space_shortcut_label = 2131820560;
    public static final int abc_menu_sym_shortcut_label = 2131820561;
    public static final int abc_prepend_shortcut_label = 2131820562;
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    public static final int abc_searchview_description_search = 2131820566;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;
    /**
     * The values jump from 2131820571 to 2131820718 here, so ids are not contiguous across
     * prefixes; a lookup that added an offset to the first abc_ id would not land on these.
     */
    public static final int amap_map3d_app_name = 2131820718;
    public static final int amap_navi_app_id = 2131820719;
    public static final int amap_navi_broadcast_model_detail = 2131820720;
    public static final int amap_navi_broadcast_model_mute = 2131820721;
    public static final int amap_navi_broadcast_model_simple = 2131820722;
    public static final int amap_navi_broadcast_remind = 2131820723;
    public static final int amap_navi_guide_end = 2131820724;
    public static final int amap_navi_guide_from = 2131820725;
    public static final int amap_navi_loading = 2131820726;
    public static final int amap_navi_mirro_image = 2131820727;
    public static final int amap_navi_no_location = 2131820728;
    public static final int amap_navi_poi_input_mid_hint = 2131820729;
    public static final int amap_navi_poi_input_type_dest = 2131820730;
    public static final int amap_navi_poi_input_type_mid = 2131820731;
    public static final int amap_navi_poi_input_type_start = 2131820732;
    public static final int amap_navi_preference_default_tts_role = 2131820733;
    public static final int amap_navi_preference_key_tts_pitch = 2131820734;
    public static final int amap_navi_preference_key_tts_speed = 2131820735;
    public static final int amap_navi_preference_key_tts_volume = 2131820736;
    public static final int app_name = 2131820737;
    public static final int appbar_scrolling_view_behavior = 2131820738;
    /**
     * The day-name ids follow alphabetical name order, not weekday order: basic_util_mon is
     * 2131820743 and basic_util_tue is 2131820751, eight apart, so a weekday index cannot be
     * turned into an id by adding it to the Monday id.
     */
    public static final int basic_util_after_tomorrow = 2131820740;
    public static final int basic_util_after_tomorrow1 = 2131820741;
    public static final int basic_util_fri = 2131820742;
    public static final int basic_util_mon = 2131820743;
    public static final int basic_util_month_day = 2131820744;
    public static final int basic_util_sat = 2131820745;
    public static final int basic_util_sun = 2131820746;
    public static final int basic_util_thu = 2131820747;
    public static final int basic_util_today = 2131820748;
    /**
     * basic_util_today1 and basic_util_after_tomorrow1 are ids of their own, each one higher than
     * its unsuffixed counterpart (2131820749 after 2131820748, and 2131820741 after 2131820740).
     */
    public static final int basic_util_today1 = 2131820749;
    public static final int basic_util_tomorrow = 2131820750;
    public static final int basic_util_tue = 2131820751;
    public static final int basic_util_wed = 2131820752;
    public static final int basic_util_year_month_day = 2131820753;
    public static final int bottom_sheet_behavior = 2131820754;
    public static final int brower_title = 2131820755;
    public static final int call_navi_change = 2131820759;
    public static final int character_counter_content_description = 2131820777;
    public static final int character_counter_pattern = 2131820778;
    public static final int define_roundedimageview = 2131821011;
    public static final int drive_remaining_info_tip = 2131821013;
    public static final int empty = 2131821031;
    /**
     * The fa_ fields form one unbroken run from 2131821038 through 2131821065, with the fa_face_a_
     * ids before the fa_ui_auth_ ids.
     */
    public static final int fa_face_a_agreement_info_text = 2131821038;
    public static final int fa_face_a_agreement_next = 2131821039;
    public static final int fa_face_a_agreement_sure = 2131821040;
    public static final int fa_face_a_agreement_text = 2131821041;
    public static final int fa_face_a_dialog_hit = 2131821042;
    public static final int fa_face_a_digits = 2131821043;
    public static final int fa_face_a_error_id_hit = 2131821044;
    public static final int fa_face_a_info_name = 2131821045;
    public static final int fa_face_a_info_result_fetch = 2131821046;
    public static final int fa_face_a_info_subtitle = 2131821047;
    public static final int fa_face_a_info_title = 2131821048;
    public static final int fa_face_a_info_type = 2131821049;
    public static final int fa_face_a_real_id = 2131821050;
    public static final int fa_face_a_real_id_hit = 2131821051;
    public static final int fa_face_a_real_name = 2131821052;
    public static final int fa_face_a_real_name_hit = 2131821053;
    public static final int fa_face_a_title = 2131821054;
    public static final int fa_ui_auth_agree_hit = 2131821055;
    public static final int fa_ui_auth_agree_name = 2131821056;
    public static final int fa_ui_auth_data_load_error = 2131821057;
    public static final int fa_ui_auth_data_load_retry = 2131821058;
    public static final int fa_ui_auth_dialog_load_ing = 2131821059;
    public static final int fa_ui_auth_err_id_hit = 2131821060;
    public static final int fa_ui_auth_err_name_hit = 2131821061;
    public static final int fa_ui_auth_fail = 2131821062;
    public static final int fa_ui_auth_show_hit = 2131821063;
    public static final int fa_ui_auth_show_name = 2131821064;
    public static final int fa_ui_auth_success = 2131821065;
    public static final int fab_transformation_scrim_behavior = 2131821066;
    public static final int fab_transformation_sheet_behavior = 2131821067;
    /**
     * Like every field here, h5_url holds an int resource id, not the text it names; the string
     * itself has to be fetched through that id.
     */
    public static final int h5_url = 2131821098;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821099;
    public static final int library_roundedimageview_author = 2131821144;
    public static final int library_roundedimageview_authorWebsite = 2131821145;
    public static final int library_roundedimageview_isOpenSource = 2131821146;
    public static final int library_roundedimageview_libraryDescription = 2131821147;
    public static final int library_roundedimageview_libraryName = 2131821148;
    public static final int library_roundedimageview_libraryVersion = 2131821149;
    public static final int library_roundedimageview_libraryWebsite = 2131821150;
    public static final int library_roundedimageview_licenseId = 2131821151;
    public static final int library_roundedimageview_repositoryLink = 2131821152;
    public static final int load_fail_toast = 2131821153;
    public static final int mtrl_chip_close_icon_content_description = 2131821277;
    /**
     * The net_ ids 2131821278 to 2131821281 come right after
     * mtrl_chip_close_icon_content_description at 2131821277.
     */
    public static final int net_connect_timeout = 2131821278;
    public static final int net_error = 2131821279;
    public static final int net_fatal_error = 2131821280;
    public static final int net_no_connect = 2131821281;
    public static final int no_value = 2131821286;
    public static final int password_toggle_content_description = 2131821315;
    public static final int path_password_eye = 2131821316;
    public static final int path_password_eye_mask_strike_through = 2131821317;
    public static final int path_password_eye_mask_visible = 2131821318;
    public static final int path_password_strike_through = 2131821319;
    /**
     * prepay_error_param_toast at 2131821435 is a separate id from the sdk_prepay_pay_ ids further
     * down, 2131822070 and 2131822071.
     */
    public static final int prepay_error_param_toast = 2131821435;
    public static final int route_navi_continue_navi = 2131821447;
    public static final int route_navi_retry = 2131821448;
    public static final int scale_auto_change = 2131821890;
    /**
     * Declared without an initializer, these nine fields are blank finals: the compiler requires
     * each to be assigned exactly once in the static block below, and readers get their values
     * from this class at run time rather than from a copied literal. Their values, 2131821904 to
     * 2131821912, sit between scale_auto_change at 2131821890 and sdk_pay_alipay_close at
     * 2131822023.
     */
    public static final int sdk_bind_cancel;
    public static final int sdk_bind_confirm;
    public static final int sdk_bind_title;
    public static final int sdk_call_on;
    public static final int sdk_confirm_cancel;
    public static final int sdk_confirm_warn_charge;
    public static final int sdk_confirm_warn_charge_wait;
    public static final int sdk_confirm_warn_go_charge;
    public static final int sdk_confirm_warn_know;
    /**
     * The sdk_pay_alipay_ ids and the three fields after them are consecutive, 2131822023 through
     * 2131822032; the next field jumps to 2131822063.
     */
    public static final int sdk_pay_alipay_close = 2131822023;
    public static final int sdk_pay_alipay_huazhi_unknown_please_refresh_or_close_dialog = 2131822024;
    public static final int sdk_pay_alipay_is_loading = 2131822025;
    public static final int sdk_pay_alipay_open_freesecret_fail_please_try_again = 2131822026;
    public static final int sdk_pay_alipay_open_huazhi_succ = 2131822027;
    public static final int sdk_pay_alipay_refresh_result = 2131822028;
    public static final int sdk_pay_alipay_sorry_not_hava_sign_result = 2131822029;
    public static final int sdk_pay_is_loading_ui = 2131822030;
    public static final int sdk_pay_open_error = 2131822031;
    public static final int sdk_pay_page_failed_to_load_please_try_again_later = 2131822032;
    public static final int sdk_pay_wechat_client_not_installed = 2131822063;
    public static final int sdk_pay_wechat_version_is_too_low = 2131822064;
    public static final int sdk_pay_you_not_install_alipay = 2131822065;
    public static final int sdk_prepay_pay_cancel = 2131822070;
    public static final int sdk_prepay_pay_failed = 2131822071;
    public static final int search_menu_title = 2131822086;
    public static final int sim_navi_speed_m = 2131822088;
    /**
     * The srl_ ids are consecutive from 2131822089 to 2131822105, footer entries before header
     * entries, and the status_bar_ ids continue the run up to 2131822111.
     */
    public static final int srl_component_falsify = 2131822089;
    public static final int srl_content_empty = 2131822090;
    public static final int srl_footer_failed = 2131822091;
    public static final int srl_footer_finish = 2131822092;
    public static final int srl_footer_loading = 2131822093;
    public static final int srl_footer_nothing = 2131822094;
    public static final int srl_footer_pulling = 2131822095;
    public static final int srl_footer_refreshing = 2131822096;
    public static final int srl_footer_release = 2131822097;
    public static final int srl_header_failed = 2131822098;
    public static final int srl_header_finish = 2131822099;
    public static final int srl_header_loading = 2131822100;
    public static final int srl_header_pulling = 2131822101;
    public static final int srl_header_refreshing = 2131822102;
    public static final int srl_header_release = 2131822103;
    public static final int srl_header_secondary = 2131822104;
    public static final int srl_header_update = 2131822105;
    public static final int status_bar_notification_info_overflow = 2131822106;
    public static final int status_bar_time_after_noon = 2131822107;
    public static final int status_bar_time_before_dawn = 2131822108;
    public static final int status_bar_time_evening = 2131822109;
    public static final int status_bar_time_forenoon = 2131822110;
    public static final int status_bar_time_noon = 2131822111;
    /**
     * wx_pay_app_id is out of numeric sequence. Its value, 2131822313, is the largest in the
     * class, yet it is declared before ux_ui_loading_failed_click_to_reload at 2131822166, so
     * nothing may rely on field order matching id order.
     */
    public static final int wx_pay_app_id = 2131822313;
    public static final int ux_ui_loading_failed_click_to_reload = 2131822166;
    public static final int ux_ui_loading_page = 2131822167;
    public static final int uximage_error_message_bitmap_recycled = 2131822168;
    public static final int uximage_errormessage_empty_url = 2131822169;
    /**
     * The wbcf_ ids run from 2131822310 to 2131822312, ending one below wx_pay_app_id.
     */
    public static final int wbcf_light_get_pic_failed = 2131822310;
    public static final int wbcf_open_camera_permission = 2131822311;
    public static final int wbcf_request_fail = 2131822312;

    // Assigned at class initialization so these ids are not inlined as compile-time constants
    static {
        // This block runs once, when the class is initialized, and finishes before any read of
        // these fields returns. Each assignment hands out the next id, so sdk_bind_cancel gets
        // 2131821904 and sdk_confirm_warn_know, the ninth, gets 2131821912.
        sdk_bind_cancel = 2131821904;
        sdk_bind_confirm = 2131821905;
        sdk_bind_title = 2131821906;
        sdk_call_on = 2131821907;
        sdk_confirm_cancel = 2131821908;
        sdk_confirm_warn_charge = 2131821909;
        sdk_confirm_warn_charge_wait = 2131821910;
        sdk_confirm_warn_go_charge = 2131821911;
        sdk_confirm_warn_know = 2131821912;
    }

    /**
     * The only constructor is private and is never called inside the class, so no instance can be
     * created; all access goes through the static fields.
     */
    private R$string() {
    }
}
