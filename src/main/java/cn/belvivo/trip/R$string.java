/*
 * Holds named int constants, one per field, for use as R$string.<name>. Most fields are
 * compile-time constants whose values appear inline. Thirteen trip_ fields are blank finals
 * instead; the static initializer at the end assigns them, so their values are fixed only when the
 * class initializes. Values ascend in declaration order, and the static-block values fall between
 * their inline neighbours, so no two fields share a number. With no methods and a private
 * constructor, the class is used only through its static fields.
 */
package cn.belvivo.trip;

/**
 * Declared final with only static members, so no subclass can add fields or shadow these names
 * under this type.
 */
public final class R$string {
    /**
     * The first 27 fields, through abc_toolbar_collapse_description, take consecutive values
     * 2131820545 to 2131820571, each one more than the field above. Each is static final with a
     * constant initializer, so javac copies the number into every class that references it. A
     * changed value therefore reaches those classes only after they are recompiled as well.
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
     * From here through amap_navi_preference_key_tts_volume, 19 fields rise by one each, from
     * 2131820718 to 2131820736. Because values never repeat in this file, an int a caller holds
     * can be matched to one of these fields with a plain == test.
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
    /**
     * app_name, at 2131820737, follows straight on from the run above. The count keeps rising by
     * one per field down to cancel_conversation at 2131820761, which is 25 fields in all.
     */
    public static final int app_name = 2131820737;
    public static final int appbar_scrolling_view_behavior = 2131820738;
    public static final int banner_adapter_null_error = 2131820739;
    /**
     * basic_util_after_tomorrow (2131820740) and basic_util_after_tomorrow1 (2131820741) are
     * separate fields with separate values, and so are basic_util_today and basic_util_today1.
     * Code must name the exact field it wants, because the suffixed and unsuffixed ints are never
     * equal.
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
    public static final int basic_util_today1 = 2131820749;
    public static final int basic_util_tomorrow = 2131820750;
    public static final int basic_util_tue = 2131820751;
    public static final int basic_util_wed = 2131820752;
    public static final int basic_util_year_month_day = 2131820753;
    public static final int bottom_sheet_behavior = 2131820754;
    public static final int brower_title = 2131820755;
    public static final int brvah_load_end = 2131820756;
    public static final int brvah_load_failed = 2131820757;
    public static final int brvah_loading = 2131820758;
    public static final int call_navi_change = 2131820759;
    public static final int cancel = 2131820760;
    public static final int cancel_conversation = 2131820761;
    /**
     * cccx_sdk_diagnose resumes the ascent at 2131820776, after cancel_conversation's 2131820761.
     * Sorting these fields by value gives the same order as this listing.
     */
    public static final int cccx_sdk_diagnose = 2131820776;
    public static final int character_counter_content_description = 2131820777;
    public static final int character_counter_pattern = 2131820778;
    public static final int common_buble_vf_tip_cover_text = 2131820780;
    public static final int common_call_the_alarm = 2131820781;
    public static final int common_feed_back = 2131820782;
    /**
     * Each common_permission_*_first_content field is directly followed by its *_second_content
     * partner, whose value is exactly one higher. For example, the camera pair is 2131820785 and
     * 2131820786.
     */
    public static final int common_permission_address_list_first_content = 2131820783;
    public static final int common_permission_address_list_second_content = 2131820784;
    public static final int common_permission_camera_first_content = 2131820785;
    public static final int common_permission_camera_second_content = 2131820786;
    public static final int common_permission_dialog_cancel = 2131820787;
    public static final int common_permission_dialog_know = 2131820788;
    public static final int common_permission_dialog_setting = 2131820789;
    public static final int common_permission_dialog_title = 2131820790;
    public static final int common_permission_external_memory_first_content = 2131820791;
    public static final int common_permission_external_memory_second_content = 2131820792;
    public static final int common_permission_location_first_content = 2131820793;
    public static final int common_permission_location_second_content = 2131820794;
    public static final int common_permission_mic_first_content = 2131820795;
    public static final int common_permission_mic_second_content = 2131820796;
    public static final int common_search_address_delete_failed = 2131820797;
    public static final int common_search_address_delete_succed = 2131820798;
    public static final int common_search_loading = 2131820799;
    public static final int common_search_no_notwork = 2131820800;
    public static final int common_search_no_result = 2131820801;
    public static final int common_search_no_result_advanced = 2131820802;
    public static final int common_search_server_error = 2131820803;
    /**
     * The 26 common_sos_ fields take 2131820804 through 2131820829 without a break. A caller that
     * keeps one of them can find its neighbour by name only, not by adding 1 in its own code,
     * since that arithmetic is not tied to any field.
     */
    public static final int common_sos_face_verify_no_set = 2131820804;
    public static final int common_sos_face_verify_set = 2131820805;
    public static final int common_sos_security_center = 2131820806;
    public static final int common_sos_security_emergency_tips = 2131820807;
    public static final int common_sos_security_emergency_title = 2131820808;
    public static final int common_sos_security_had_set = 2131820809;
    public static final int common_sos_security_help = 2131820810;
    public static final int common_sos_security_info = 2131820811;
    public static final int common_sos_security_no_set = 2131820812;
    public static final int common_sos_security_phone = 2131820813;
    public static final int common_sos_security_phone_tips = 2131820814;
    public static final int common_sos_security_phone_title = 2131820815;
    public static final int common_sos_security_see = 2131820816;
    public static final int common_sos_security_share_title = 2131820817;
    public static final int common_sos_security_sound_authorized = 2131820818;
    public static final int common_sos_security_sound_not_auth = 2131820819;
    public static final int common_sos_security_sound_recording = 2131820820;
    public static final int common_sos_security_sound_tips = 2131820821;
    public static final int common_sos_security_sound_title = 2131820822;
    public static final int common_sos_security_tips = 2131820823;
    public static final int common_sos_security_traver_tips = 2131820824;
    public static final int common_sos_security_traver_title = 2131820825;
    public static final int common_sos_security_trip_share = 2131820826;
    public static final int common_sos_security_trip_share_tips = 2131820827;
    public static final int common_sos_security_verify_tips = 2131820828;
    public static final int common_sos_security_verify_title = 2131820829;
    /**
     * complain_success jumps ahead to 2131820921, yet still exceeds every value declared above it,
     * so the ascending rule holds.
     */
    public static final int complain_success = 2131820921;
    public static final int complaint_info = 2131820922;
    /**
     * The cpb_default_*_speed fields continue the same ascending series, at 2131820924 and
     * 2131820925. Used directly as a number, either one yields that large integer, not a rate.
     */
    public static final int cpb_default_rotation_speed = 2131820924;
    public static final int cpb_default_sweep_speed = 2131820925;
    public static final int define_roundedimageview = 2131821011;
    public static final int dont_upload = 2131821012;
    public static final int drive_remaining_info_tip = 2131821013;
    /**
     * These 17 melrevan_ fields, 2131821014 to 2131821030, sit between drive_remaining_info_tip
     * (2131821013) and empty (2131821031). Their placement follows value order, not name order.
     */
    public static final int melrevan_being_loaded = 2131821014;
    public static final int melrevan_cancel_pay = 2131821015;
    public static final int melrevan_close_text = 2131821016;
    public static final int melrevan_download_with_browser = 2131821017;
    public static final int melrevan_dy_pay = 2131821018;
    public static final int melrevan_goto_dy = 2131821019;
    public static final int melrevan_goto_dy_fail = 2131821020;
    public static final int melrevan_goto_dy_success = 2131821021;
    public static final int melrevan_goto_melrevan = 2131821022;
    public static final int melrevan_guide_btn = 2131821023;
    public static final int melrevan_guide_btn_back = 2131821024;
    public static final int melrevan_guide_btn_done = 2131821025;
    public static final int melrevan_guide_content = 2131821026;
    public static final int melrevan_guide_content_replace = 2131821027;
    public static final int melrevan_guide_title = 2131821028;
    public static final int melrevan_not_repeat_the_order = 2131821029;
    public static final int melrevan_uninstall_douyin = 2131821030;
    /**
     * The field named empty holds the ordinary value 2131821031. Nothing in this class treats it
     * differently from its neighbours, and it is never 0.
     */
    public static final int empty = 2131821031;
    /**
     * From fa_face_a_agreement_info_text through fab_transformation_sheet_behavior, 30 fields take
     * consecutive values from 2131821038 to 2131821067.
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
     * The seven fgh_ fields run from 2131821090 to 2131821096, one apart each, ahead of h5_url at
     * 2131821098.
     */
    public static final int fgh_mask_bottom = 2131821090;
    public static final int fgh_mask_top_pull = 2131821091;
    public static final int fgh_mask_top_release = 2131821092;
    public static final int fgh_text_game_over = 2131821093;
    public static final int fgh_text_loading = 2131821094;
    public static final int fgh_text_loading_failed = 2131821095;
    public static final int fgh_text_loading_finish = 2131821096;
    /**
     * h5_url is an int like every other field here (2131821098), not a String. Text of any kind is
     * not stored in this class.
     */
    public static final int h5_url = 2131821098;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821099;
    public static final int hms_apk_not_installed_hints = 2131821100;
    public static final int hms_bindfaildlg_message = 2131821101;
    public static final int hms_bindfaildlg_title = 2131821102;
    public static final int hms_confirm = 2131821103;
    public static final int hms_is_spoof = 2131821104;
    public static final int hms_push_channel = 2131821105;
    public static final int hms_spoof_hints = 2131821106;
    /**
     * The 35 im_ fields run from 2131821107 to 2131821141. Java identifiers are case-sensitive, so
     * im_Sensitive must be written with its capital S; a lowercase spelling is a different,
     * undeclared name.
     */
    public static final int im_Sensitive = 2131821107;
    public static final int im_add = 2131821108;
    public static final int im_always = 2131821109;
    public static final int im_audio_permission_denied = 2131821110;
    public static final int im_audio_permission_explain = 2131821111;
    public static final int im_btn_tip_retry = 2131821112;
    public static final int im_btn_tip_retry_conversation = 2131821113;
    public static final int im_customer = 2131821114;
    public static final int im_data_empty_info = 2131821115;
    public static final int im_day_rent_describe = 2131821116;
    public static final int im_deleate_failed = 2131821117;
    public static final int im_deleate_success = 2131821118;
    public static final int im_dialog_gallery_select_gallery = 2131821119;
    public static final int im_dialog_gallery_take_photo = 2131821120;
    public static final int im_half_day_rent_describe = 2131821121;
    public static final int im_hit_input = 2131821122;
    public static final int im_item_no_more = 2131821123;
    public static final int im_low_version = 2131821124;
    public static final int im_no_deleate = 2131821125;
    public static final int im_order_list_title = 2131821126;
    public static final int im_order_multidestination = 2131821127;
    public static final int im_order_type_nurce = 2131821128;
    public static final int im_passenger = 2131821129;
    public static final int im_queue_number = 2131821130;
    public static final int im_read = 2131821131;
    public static final int im_send = 2131821132;
    public static final int im_send_conversation = 2131821133;
    public static final int im_time_low = 2131821134;
    public static final int im_trip_over = 2131821135;
    public static final int im_un_read = 2131821136;
    public static final int im_voice_pressed = 2131821137;
    public static final int im_voice_record_error = 2131821138;
    public static final int im_voice_record_last_time = 2131821139;
    public static final int im_voice_time_short = 2131821140;
    public static final int im_voice_up = 2131821141;
    public static final int indicator_color_error = 2131821142;
    public static final int init_error = 2131821143;
    /**
     * The nine library_roundedimageview_ fields hold 2131821144 to 2131821152 as plain ints, the
     * same kind of value as every other field in the class.
     */
    public static final int library_roundedimageview_author = 2131821144;
    public static final int library_roundedimageview_authorWebsite = 2131821145;
    public static final int library_roundedimageview_isOpenSource = 2131821146;
    public static final int library_roundedimageview_libraryDescription = 2131821147;
    public static final int library_roundedimageview_libraryName = 2131821148;
    public static final int library_roundedimageview_libraryVersion = 2131821149;
    public static final int library_roundedimageview_libraryWebsite = 2131821150;
    public static final int library_roundedimageview_licenseId = 2131821151;
    public static final int library_roundedimageview_repositoryLink = 2131821152;
    /**
     * load_fail_toast is 2131821153 and loading_failed_click_to_reload is 2131821155. The ascent
     * continues, but these two are not one apart.
     */
    public static final int load_fail_toast = 2131821153;
    public static final int loading_failed_click_to_reload = 2131821155;
    public static final int loading_quick_text = 2131821156;
    /**
     * mtrl_chip_close_icon_content_description through no_value make up ten fields with
     * consecutive values, 2131821277 to 2131821286.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131821277;
    public static final int net_connect_timeout = 2131821278;
    public static final int net_error = 2131821279;
    public static final int net_fatal_error = 2131821280;
    public static final int net_no_connect = 2131821281;
    public static final int netty_foreground_channel = 2131821282;
    public static final int netty_service_channel = 2131821283;
    public static final int new_message = 2131821284;
    public static final int new_message_conversation = 2131821285;
    public static final int no_value = 2131821286;
    /**
     * These eight fields, up to pay_wallect_info, hold 2131821315 to 2131821322. Field names are
     * used exactly as declared, with their spelling unchanged.
     */
    public static final int password_toggle_content_description = 2131821315;
    public static final int path_password_eye = 2131821316;
    public static final int path_password_eye_mask_strike_through = 2131821317;
    public static final int path_password_eye_mask_visible = 2131821318;
    public static final int path_password_strike_through = 2131821319;
    public static final int pay_donate_amount = 2131821320;
    public static final int pay_real_amount = 2131821321;
    public static final int pay_wallect_info = 2131821322;
    /**
     * From plat4_record_protocol_confirm to route_navi_retry, 18 fields run from 2131821431 to
     * 2131821448.
     */
    public static final int plat4_record_protocol_confirm = 2131821431;
    public static final int plat4_record_protocol_content = 2131821432;
    public static final int plat4_record_protocol_seesee = 2131821433;
    public static final int plat4_record_protocol_title = 2131821434;
    public static final int prepay_error_param_toast = 2131821435;
    public static final int push_cat_body = 2131821436;
    public static final int push_cat_head = 2131821437;
    public static final int recycler_click_to_load_more = 2131821438;
    public static final int recycler_empty_net_error = 2131821439;
    public static final int recycler_empty_request_error = 2131821440;
    public static final int recycler_empty_retry = 2131821441;
    public static final int recycler_emptyview_loading = 2131821442;
    public static final int recycler_has_no_more = 2131821443;
    public static final int recycler_load_more = 2131821444;
    public static final int release_hand_send = 2131821445;
    public static final int riskapp_error = 2131821446;
    public static final int route_navi_continue_navi = 2131821447;
    public static final int route_navi_retry = 2131821448;
    /**
     * The 14 fields from scale_auto_change to sdk_ad_vip_watch hold 2131821890 to 2131821903.
     */
    public static final int scale_auto_change = 2131821890;
    public static final int sdk_ad_coupon_buy = 2131821891;
    public static final int sdk_ad_coupon_sell_out = 2131821892;
    public static final int sdk_ad_detail = 2131821893;
    public static final int sdk_ad_flash_type = 2131821894;
    public static final int sdk_ad_for_you = 2131821895;
    public static final int sdk_ad_help_friend_go = 2131821896;
    public static final int sdk_ad_help_friend_my = 2131821897;
    public static final int sdk_ad_help_friend_success = 2131821898;
    public static final int sdk_ad_menu_more = 2131821899;
    public static final int sdk_ad_renew = 2131821900;
    public static final int sdk_ad_rules = 2131821901;
    public static final int sdk_ad_vip_miles = 2131821902;
    public static final int sdk_ad_vip_watch = 2131821903;
    /**
     * The longest unbroken run starts here. The 200 fields from sdk_im_add_succ through
     * status_nomal take every value from 2131821913 to 2131822112 in order. For example,
     * sdk_msgui_quick_reply is 106 fields down and holds 2131821913 + 106 = 2131822019 + 1 =
     * 2131822020.
     */
    public static final int sdk_im_add_succ = 2131821913;
    public static final int sdk_im_after_switch_may_need_queue_again = 2131821914;
    public static final int sdk_im_again_consulting = 2131821915;
    public static final int sdk_im_already_swith_to_smart_service = 2131821916;
    public static final int sdk_im_are_you_satisfied_with_the_service_provided_by_job_number = 2131821917;
    public static final int sdk_im_because_you_long_time_no_reply_human_service_end = 2131821918;
    public static final int sdk_im_before_trip_you_can_chat_only_with_sytem_quick_reply = 2131821919;
    public static final int sdk_im_car_owner = 2131821920;
    public static final int sdk_im_confirm_switch = 2131821921;
    public static final int sdk_im_conversation_is_over = 2131821922;
    public static final int sdk_im_current_have_other_recording_so_not_send_voice = 2131821923;
    public static final int sdk_im_current_order_status_cannot_chat = 2131821924;
    public static final int sdk_im_debug_appear_unknown_type = 2131821925;
    /**
     * Several sdk_im_debug_ names are very long. Java sets no length limit on identifiers, so they
     * compile, but each reference must match the declared spelling exactly.
     */
    public static final int sdk_im_debug_auto_send_business_type_is_true_selected_bussiness_type_should_not_null = 2131821926;
    public static final int sdk_im_debug_bottom_input_prompt_text_if_cannot_chat_field_not_null_should_not_can_chat = 2131821927;
    public static final int sdk_im_debug_business_not_config_walk_guide = 2131821928;
    public static final int sdk_im_debug_busy_status_self_service_text_must_null = 2131821929;
    public static final int sdk_im_debug_check_helper_not_set_click_link_callback = 2131821930;
    public static final int sdk_im_debug_config_is_null = 2131821931;
    public static final int sdk_im_debug_conversation_ui_config_errorp_please_check = 2131821932;
    public static final int sdk_im_debug_create_walk_info_system_prompt_view_error_call = 2131821933;
    public static final int sdk_im_debug_get_anchor_is_smart_normal_ask_answer_25_or_service_over_26_dependmode_should_not_exist_this_mode = 2131821934;
    public static final int sdk_im_debug_get_quick_reply_appear_unknown_utype = 2131821935;
    public static final int sdk_im_debug_http_is_null = 2131821936;
    public static final int sdk_im_debug_human_mode_busy_status_should_not_display_xiaoqiao = 2131821937;
    public static final int sdk_im_debug_human_mode_click_ask_again_exception = 2131821938;
    public static final int sdk_im_debug_human_mode_is_prevent_horizontal_business_type_display_should_not_false = 2131821939;
    /**
     * Mixed case inside a name, as in sdk_im_debug_is_Globalization_false_but_language_has_value,
     * is part of the identifier and must be kept when the field is referenced.
     */
    public static final int sdk_im_debug_is_Globalization_false_but_language_has_value = 2131821940;
    public static final int sdk_im_debug_is_Globalization_false_but_locale_has_value = 2131821941;
    public static final int sdk_im_debug_language_and_local_not_equal = 2131821942;
    public static final int sdk_im_debug_not_set_click_link_callback = 2131821943;
    public static final int sdk_im_debug_not_set_walk_guide_callback = 2131821944;
    public static final int sdk_im_debug_not_shunfengche_sub_type_should_not_set = 2131821945;
    public static final int sdk_im_debug_on_web_socket_notification_smart_service_p2p_21_human_mode_should_not_receive_smart_msg = 2131821946;
    public static final int sdk_im_debug_opposite_type_error = 2131821947;
    public static final int sdk_im_debug_order_id_not_null = 2131821948;
    public static final int sdk_im_debug_order_status_not_null = 2131821949;
    public static final int sdk_im_debug_select_bussiness_type_has_content_auto_send_bussiness_type_should_not_false = 2131821950;
    public static final int sdk_im_debug_service_config_is_null = 2131821951;
    public static final int sdk_im_debug_service_ui_param_error_please_check = 2131821952;
    public static final int sdk_im_debug_set_customer_service_type_depend_mode_fun_appear_unknown_mode = 2131821953;
    public static final int sdk_im_debug_should_not_arrive_here_not_exist_this_mode = 2131821954;
    public static final int sdk_im_debug_should_not_exist_this_mode = 2131821955;
    public static final int sdk_im_debug_when_shunfengche_sub_type_config_error = 2131821956;
    public static final int sdk_im_debug_when_shunfengche_type_should_not_passenger = 2131821957;
    public static final int sdk_im_debug_when_start_service_mix_mode_busy_status_selecte_config_not_config = 2131821958;
    public static final int sdk_im_delete = 2131821959;
    public static final int sdk_im_driver_shifu = 2131821960;
    public static final int sdk_im_get_conversation_fail_please_try_again = 2131821961;
    public static final int sdk_im_guide_1_up_down_scorll_cancel_send = 2131821962;
    public static final int sdk_im_guide_2_long_press_can_record_voice = 2131821963;
    public static final int sdk_im_guide_3_release_hand_can_send_voice = 2131821964;
    public static final int sdk_im_guide_i_known = 2131821965;
    public static final int sdk_im_guide_ke = 2131821966;
    public static final int sdk_im_guide_record_voice_guide = 2131821967;
    public static final int sdk_im_if_has_question_please_click = 2131821968;
    public static final int sdk_im_indicator = 2131821969;
    public static final int sdk_im_input_content_can_not_empty = 2131821970;
    public static final int sdk_im_look_walk_guide_with_arrow = 2131821971;
    public static final int sdk_im_may_you_can_select = 2131821972;
    public static final int sdk_im_message_is_to_long_more_than_word_limit = 2131821973;
    public static final int sdk_im_msg_ui_answer_other_content = 2131821974;
    public static final int sdk_im_msg_ui_quick_reply = 2131821975;
    public static final int sdk_im_msg_ui_title_aggregation = 2131821976;
    public static final int sdk_im_msg_ui_title_auto_pilot = 2131821977;
    public static final int sdk_im_msg_ui_title_green = 2131821978;
    public static final int sdk_im_msg_ui_title_help = 2131821979;
    public static final int sdk_im_msg_ui_title_shun_feng_che = 2131821980;
    public static final int sdk_im_msg_ui_title_taxi = 2131821981;
    public static final int sdk_im_msg_ui_title_zhuan_che = 2131821982;
    public static final int sdk_im_no_more_record = 2131821983;
    public static final int sdk_im_now_is_queue_leave_will_queue_again = 2131821984;
    public static final int sdk_im_ok = 2131821985;
    public static final int sdk_im_or_with_left_right_space = 2131821986;
    public static final int sdk_im_page_request_fail_please_try_later = 2131821987;
    public static final int sdk_im_pic_loading_fail = 2131821988;
    public static final int sdk_im_please_input_content = 2131821989;
    public static final int sdk_im_please_input_you_want_set_quick_reply = 2131821990;
    public static final int sdk_im_please_select_biz_first = 2131821991;
    public static final int sdk_im_please_select_biz_line = 2131821992;
    public static final int sdk_im_please_select_query_content_first = 2131821993;
    public static final int sdk_im_please_wait_system_voice_end_try_again = 2131821994;
    public static final int sdk_im_queue_ing_please_wait = 2131821995;
    public static final int sdk_im_road_complex_suggest_walk_to_get_on_point_by_walk_guide = 2131821996;
    public static final int sdk_im_self_service = 2131821997;
    public static final int sdk_im_send_fail = 2131821998;
    public static final int sdk_im_service_end_expect_talk_with_you_next = 2131821999;
    /**
     * The three several_new_message fields are distinct ints: 2131822000, 2131822001 for the
     * _multi form, and 2131822002 for the _single form.
     */
    public static final int sdk_im_several_new_message = 2131822000;
    public static final int sdk_im_several_new_message_conversation_multi = 2131822001;
    public static final int sdk_im_several_new_message_conversation_single = 2131822002;
    public static final int sdk_im_smart_service_xiao_qiao = 2131822003;
    public static final int sdk_im_sorry_not_resolve_you_promble_i_will_study_hard = 2131822004;
    public static final int sdk_im_staff_buy_please_wait = 2131822005;
    public static final int sdk_im_staff_offline_please_wait = 2131822006;
    public static final int sdk_im_stop_service = 2131822007;
    public static final int sdk_im_stop_service_dialog_title = 2131822008;
    public static final int sdk_im_temp_not_switch = 2131822009;
    public static final int sdk_im_thank_you_for_your_support_i_will_word_hard_server_you = 2131822010;
    public static final int sdk_im_the_day_after_yesterday_with_space = 2131822011;
    public static final int sdk_im_this_test_voice_conversion_result = 2131822012;
    public static final int sdk_im_voice_conversion_ing = 2131822013;
    public static final int sdk_im_voice_conversion_succ = 2131822014;
    public static final int sdk_im_yesterday_with_space = 2131822015;
    public static final int sdk_im_you_have_evaluated = 2131822016;
    public static final int sdk_im_you_receive_message = 2131822017;
    public static final int sdk_im_you_receive_pic_message = 2131822018;
    public static final int sdk_im_you_receive_voice_message = 2131822019;
    public static final int sdk_msgui_quick_reply = 2131822020;
    public static final int sdk_msgui_reply_other = 2131822021;
    public static final int sdk_pay_abc_bank_client_not_enable = 2131822022;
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
    public static final int sdk_pay_ui_agin_pay = 2131822033;
    public static final int sdk_pay_ui_already_pay = 2131822034;
    public static final int sdk_pay_ui_ask_you_whether_trip_cost_or_not = 2131822035;
    public static final int sdk_pay_ui_cancle = 2131822036;
    public static final int sdk_pay_ui_company_not_use = 2131822037;
    public static final int sdk_pay_ui_company_pay = 2131822038;
    public static final int sdk_pay_ui_company_pay_amount = 2131822039;
    public static final int sdk_pay_ui_confirm_pay = 2131822040;
    public static final int sdk_pay_ui_how_can_use_intimate_account = 2131822041;
    public static final int sdk_pay_ui_huawei_pay = 2131822042;
    public static final int sdk_pay_ui_intimate_pay = 2131822043;
    public static final int sdk_pay_ui_loading_failed_click_to_reload = 2131822044;
    public static final int sdk_pay_ui_loading_failed_please_click_page_to_reload = 2131822045;
    public static final int sdk_pay_ui_mi_pay = 2131822046;
    public static final int sdk_pay_ui_no_can_use_intimate_account = 2131822047;
    public static final int sdk_pay_ui_not_need_person_pay = 2131822048;
    public static final int sdk_pay_ui_not_pay = 2131822049;
    public static final int sdk_pay_ui_not_use_company_pay = 2131822050;
    public static final int sdk_pay_ui_pay_fail_please_pay_again = 2131822051;
    public static final int sdk_pay_ui_pay_info_is_loading = 2131822052;
    public static final int sdk_pay_ui_pay_result_is_query_ing = 2131822053;
    public static final int sdk_pay_ui_query_overtime_please_pay_again = 2131822054;
    public static final int sdk_pay_ui_remaining_availablity = 2131822055;
    public static final int sdk_pay_ui_samang_pay = 2131822056;
    public static final int sdk_pay_ui_select_intimate_account = 2131822057;
    public static final int sdk_pay_ui_third_pay_amount = 2131822058;
    /**
     * sdk_pay_ui_third_pay_amount2 is a separate field, one above sdk_pay_ui_third_pay_amount
     * (2131822059 against 2131822058).
     */
    public static final int sdk_pay_ui_third_pay_amount2 = 2131822059;
    public static final int sdk_pay_ui_wallet_not_enough = 2131822060;
    public static final int sdk_pay_ui_wallet_pay = 2131822061;
    public static final int sdk_pay_ui_who_pay_for_me = 2131822062;
    public static final int sdk_pay_wechat_client_not_installed = 2131822063;
    public static final int sdk_pay_wechat_version_is_too_low = 2131822064;
    public static final int sdk_pay_you_not_install_alipay = 2131822065;
    public static final int sdk_pop_player_activity_is_loading = 2131822066;
    public static final int sdk_pop_player_cancel = 2131822067;
    public static final int sdk_pop_player_loading_again = 2131822068;
    public static final int sdk_pop_player_network_exception_activity_is_fail = 2131822069;
    public static final int sdk_prepay_pay_cancel = 2131822070;
    public static final int sdk_prepay_pay_failed = 2131822071;
    public static final int sdk_rp_fence_dialog_cancel = 2131822072;
    public static final int sdk_rp_fence_dialog_confirm = 2131822073;
    public static final int sdk_rp_fence_dialog_main_title_airport = 2131822074;
    public static final int sdk_rp_fence_dialog_main_title_def = 2131822075;
    public static final int sdk_rp_fence_dialog_main_title_scenic = 2131822076;
    public static final int sdk_rp_fence_dialog_main_title_train = 2131822077;
    public static final int sdk_rp_fence_dialog_sub_title_airport = 2131822078;
    public static final int sdk_rp_fence_dialog_sub_title_def = 2131822079;
    public static final int sdk_rp_fence_dialog_sub_title_scenic = 2131822080;
    public static final int sdk_rp_fence_dialog_sub_title_train = 2131822081;
    public static final int sdk_rp_fence_dialog_tips = 2131822082;
    public static final int sdk_rp_fence_dialog_title = 2131822083;
    public static final int sdk_sctx_def_distance_text = 2131822084;
    public static final int sdk_sctx_def_time_text = 2131822085;
    public static final int search_menu_title = 2131822086;
    public static final int sharesdk_miniprogram_not_support = 2131822087;
    public static final int sim_navi_speed_m = 2131822088;
    /**
     * The 17 srl_ fields, footer and header alike, hold 2131822089 to 2131822105 in declaration
     * order.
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
    public static final int status_nomal = 2131822112;
    /**
     * system_default_channel at 2131822131 is the last field before the trip_ block, whose values
     * begin at 2131822132.
     */
    public static final int system_default_channel = 2131822131;
    /**
     * trip_cancel has no initializer, which makes it a blank final that the static block below
     * must assign exactly once. javac rejects the class if that assignment is removed or repeated.
     * Because it is not a compile-time constant, other classes read it at run time, which first
     * triggers initialization of R$string. It also cannot be used as a switch case label or as an
     * annotation element value.
     */
    public static final int trip_cancel;
    public static final int trip_confirm;
    /**
     * trip_data_empty_info keeps an inline value, 2131822134. It sits between trip_confirm
     * (2131822133) and trip_day_rent_describe (2131822135), both of which are assigned below.
     * Together, the inline and static-block trip_ fields cover 2131822132 to 2131822165 with no
     * value skipped.
     */
    public static final int trip_data_empty_info = 2131822134;
    public static final int trip_day_rent_describe;
    public static final int trip_end = 2131822136;
    public static final int trip_end_demo = 2131822137;
    public static final int trip_half_day_rent_describe;
    public static final int trip_item_demo_prompt = 2131822139;
    public static final int trip_item_demo_status_info = 2131822140;
    public static final int trip_item_demo_time = 2131822141;
    public static final int trip_item_multidestination_demo_info = 2131822142;
    public static final int trip_item_no_more = 2131822143;
    public static final int trip_item_status_unfinish = 2131822144;
    public static final int trip_item_type_vip = 2131822145;
    public static final int trip_loading_info = 2131822146;
    /**
     * trip_multidestination gets 2131822147 in the static block, between trip_loading_info
     * (2131822146) and trip_nurse_demo_predict (2131822148). A switch over these three could use
     * only the two inline neighbours as case labels.
     */
    public static final int trip_multidestination;
    public static final int trip_nurse_demo_predict = 2131822148;
    public static final int trip_nurse_demo_time = 2131822149;
    public static final int trip_order_type_day_rent = 2131822150;
    public static final int trip_order_type_half_day_rent = 2131822151;
    /**
     * trip_order_type_nurce is the one blank final among the trip_order_type_ fields. It gets
     * 2131822152, between trip_order_type_half_day_rent (2131822151) and
     * trip_order_type_plane_pickup (2131822153).
     */
    public static final int trip_order_type_nurce;
    public static final int trip_order_type_plane_pickup = 2131822153;
    public static final int trip_order_type_predict = 2131822154;
    public static final int trip_order_type_realtime = 2131822155;
    public static final int trip_order_type_send_to_airport = 2131822156;
    /**
     * trip_pay_promt_end gets 2131822157 and trip_pay_promt_prefix gets 2131822158. The numbers
     * follow declaration order only, so the end field holds the lower value.
     */
    public static final int trip_pay_promt_end;
    public static final int trip_pay_promt_prefix;
    /**
     * trip_prompt_delete_order, assigned 2131822159, comes just before the inline trip_start_demo
     * at 2131822160.
     */
    public static final int trip_prompt_delete_order;
    public static final int trip_start_demo = 2131822160;
    public static final int trip_title = 2131822161;
    /**
     * Of the four trip_title fields, only trip_title (2131822161) is a compile-time constant. The
     * other three receive 2131822162 to 2131822164 when the class initializes.
     */
    public static final int trip_title_finish;
    public static final int trip_title_trip;
    public static final int trip_title_unfinish;
    public static final int trip_toast_delete_success;
    /**
     * The ux_ and uximage_ fields continue at 2131822166, right after trip_toast_delete_success at
     * 2131822165, and end at 2131822169.
     */
    public static final int ux_ui_loading_failed_click_to_reload = 2131822166;
    public static final int ux_ui_loading_page = 2131822167;
    public static final int uximage_error_message_bitmap_recycled = 2131822168;
    public static final int uximage_errormessage_empty_url = 2131822169;
    /**
     * The last five fields run from 2131822310 to 2131822314. you_may_want_to_ask, at 2131822314,
     * holds the largest value in the class.
     */
    public static final int wbcf_light_get_pic_failed = 2131822310;
    public static final int wbcf_open_camera_permission = 2131822311;
    public static final int wbcf_request_fail = 2131822312;
    /**
     * wx_pay_app_id holds the int 2131822313 like its neighbours. No id text is stored in this
     * class.
     */
    public static final int wx_pay_app_id = 2131822313;
    public static final int you_may_want_to_ask = 2131822314;

    /**
     * The empty private constructor stops code outside this class from creating an instance. With
     * no instance members, an instance would carry nothing anyway.
     */
    private R$string() {
    }

    static {
        // Runs once, when the JVM initializes R$string. That happens on the first read of any of
        // the thirteen blank-final trip_ fields, because reads of the inline constants compile to
        // literals and do not trigger initialization. Each line assigns one blank final, and since
        // no line reads another field, the order of these assignments does not change any value.
        trip_cancel = 2131822132;
        trip_confirm = 2131822133;
        trip_day_rent_describe = 2131822135;
        trip_half_day_rent_describe = 2131822138;
        trip_multidestination = 2131822147;
        trip_order_type_nurce = 2131822152;
        trip_pay_promt_end = 2131822157;
        trip_pay_promt_prefix = 2131822158;
        trip_prompt_delete_order = 2131822159;
        trip_title_finish = 2131822162;
        trip_title_trip = 2131822163;
        trip_title_unfinish = 2131822164;
        // trip_toast_delete_success receives 2131822165, the last of the 13 assignments and the
        // top of the trip_ range. The next field value, 2131822166, belongs to
        // ux_ui_loading_failed_click_to_reload.
        trip_toast_delete_success = 2131822165;
    }
}
