/*
 * Maps names to fixed integer resource IDs, so other code can refer to each text entry by name
 * instead of by a raw number. Every field is a public static final int set to a hexadecimal
 * literal. There is no mutable state, no initialization order and no method, so a caller just
 * reads a field. The values rise down the file with uneven gaps, which gives each name its own
 * number.
 */
package cn.belvivo.platform;

/**
 * Every field here is a compile-time constant, so a class that reads one copies the literal into
 * itself when that class is compiled. Changing a number here reaches callers only after they are
 * rebuilt. Renaming or removing a field instead fails at compile time in any caller that still
 * uses the old name.
 */
public final class R$string {
    /**
     * All values lie between 0x7f110001 here and 0x7f1106ea on the last field, and all share the
     * upper digits 0x7f11. None is zero, so a caller can use 0 to mean "no ID" without clashing
     * with any entry. These are identifiers, not counts or array indexes.
     */
    public static final int abc_action_bar_home_description = 0x7f110001;
    public static final int abc_action_bar_up_description = 0x7f110002;
    public static final int abc_action_menu_overflow_description = 0x7f110003;
    public static final int abc_action_mode_done = 0x7f110004;
    public static final int abc_activity_chooser_view_see_all = 0x7f110005;
    public static final int abc_activitychooserview_choose_application = 0x7f110006;
    /**
     * Off comes before on in both declaration and value (0x7f110007, 0x7f110008). A lookup from a
     * boolean should name each constant rather than add the flag to the off value, because that
     * sum stays right only while the two remain adjacent.
     */
    public static final int abc_capital_off = 0x7f110007;
    public static final int abc_capital_on = 0x7f110008;
    /**
     * The nine per-key shortcut labels, alt through sym, take 0x7f110009 to 0x7f110011 in
     * alphabetical order, not keyboard order. A mapping from a key to its label therefore has to
     * pair each key with its constant explicitly. abc_prepend_shortcut_label follows at 0x7f110012
     * but is not one of the nine.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f110009;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f11000a;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000b;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000c;
    public static final int abc_menu_function_shortcut_label = 0x7f11000d;
    public static final int abc_menu_meta_shortcut_label = 0x7f11000e;
    public static final int abc_menu_shift_shortcut_label = 0x7f11000f;
    public static final int abc_menu_space_shortcut_label = 0x7f110010;
    public static final int abc_menu_sym_shortcut_label = 0x7f110011;
    public static final int abc_prepend_shortcut_label = 0x7f110012;
    public static final int abc_search_hint = 0x7f110013;
    public static final int abc_searchview_description_clear = 0x7f110014;
    public static final int abc_searchview_description_query = 0x7f110015;
    public static final int abc_searchview_description_search = 0x7f110016;
    public static final int abc_searchview_description_submit = 0x7f110017;
    public static final int abc_searchview_description_voice = 0x7f110018;
    public static final int abc_shareactionprovider_share_with = 0x7f110019;
    public static final int abc_shareactionprovider_share_with_application = 0x7f11001a;
    public static final int abc_toolbar_collapse_description = 0x7f11001b;
    /**
     * The step from abc_toolbar_collapse_description (0x7f11001b) to this field (0x7f1100ae) is
     * 0x93, or 147. Neighbouring names do not imply neighbouring values, so no ID may be computed
     * from another by adding an offset.
     */
    public static final int amap_map3d_app_name = 0x7f1100ae;
    /**
     * The field holds the int ID of a text entry, not the identifier text itself. Code that needs
     * the identifier has to resolve this ID first, and must not pass 0x7f1100af where the real
     * value is expected.
     */
    public static final int amap_navi_app_id = 0x7f1100af;
    /**
     * The three broadcast_model choices are contiguous (0x7f1100b0 to 0x7f1100b2), but their order
     * is alphabetical, detail, mute, simple. Any ordinal a caller stores for this setting must be
     * mapped to these constants by name.
     */
    public static final int amap_navi_broadcast_model_detail = 0x7f1100b0;
    public static final int amap_navi_broadcast_model_mute = 0x7f1100b1;
    public static final int amap_navi_broadcast_model_simple = 0x7f1100b2;
    public static final int amap_navi_broadcast_remind = 0x7f1100b3;
    public static final int amap_navi_guide_end = 0x7f1100b4;
    public static final int amap_navi_guide_from = 0x7f1100b5;
    public static final int amap_navi_loading = 0x7f1100b6;
    public static final int amap_navi_mirro_image = 0x7f1100b7;
    public static final int amap_navi_no_location = 0x7f1100b8;
    public static final int amap_navi_poi_input_mid_hint = 0x7f1100b9;
    /**
     * Sorting these three IDs numerically gives dest (0x7f1100ba), mid (0x7f1100bb), start
     * (0x7f1100bc), which is the reverse of a start-to-destination order. Order stops by their own
     * data, not by these values.
     */
    public static final int amap_navi_poi_input_type_dest = 0x7f1100ba;
    public static final int amap_navi_poi_input_type_mid = 0x7f1100bb;
    public static final int amap_navi_poi_input_type_start = 0x7f1100bc;
    /**
     * The preference_key names describe keys, but each field is an int ID and holds no key text.
     * Code that reads or writes a stored preference must first resolve the ID to its string, or it
     * will use the number 0x7f1100be as the key.
     */
    public static final int amap_navi_preference_default_tts_role = 0x7f1100bd;
    public static final int amap_navi_preference_key_tts_pitch = 0x7f1100be;
    public static final int amap_navi_preference_key_tts_speed = 0x7f1100bf;
    public static final int amap_navi_preference_key_tts_volume = 0x7f1100c0;
    public static final int app_name = 0x7f1100c1;
    public static final int appbar_scrolling_view_behavior = 0x7f1100c2;
    public static final int banner_adapter_null_error = 0x7f1100c3;
    /**
     * The plain and "1" forms are separate entries, for example after_tomorrow 0x7f1100c4 and
     * after_tomorrow1 0x7f1100c5, and likewise today and today1 at 0x7f1100cc and 0x7f1100cd. This
     * class ties no rule to the suffix, so each caller picks one by name.
     */
    public static final int basic_util_after_tomorrow = 0x7f1100c4;
    public static final int basic_util_after_tomorrow1 = 0x7f1100c5;
    public static final int basic_util_fri = 0x7f1100c6;
    /**
     * The weekday fields are in alphabetical order, not calendar order. Adding one to
     * basic_util_mon (0x7f1100c7) gives 0x7f1100c8, which is basic_util_month_day, not
     * basic_util_tue (0x7f1100cf). A day-of-week lookup therefore needs an explicit table of all
     * seven constants.
     */
    public static final int basic_util_mon = 0x7f1100c7;
    public static final int basic_util_month_day = 0x7f1100c8;
    public static final int basic_util_sat = 0x7f1100c9;
    public static final int basic_util_sun = 0x7f1100ca;
    public static final int basic_util_thu = 0x7f1100cb;
    public static final int basic_util_today = 0x7f1100cc;
    public static final int basic_util_today1 = 0x7f1100cd;
    public static final int basic_util_tomorrow = 0x7f1100ce;
    public static final int basic_util_tue = 0x7f1100cf;
    public static final int basic_util_wed = 0x7f1100d0;
    /**
     * basic_util_month_day (0x7f1100c8) and basic_util_year_month_day (0x7f1100d1) are nine apart,
     * with weekday and relative-day entries between them. A choice between the short and long date
     * forms has to name both constants.
     */
    public static final int basic_util_year_month_day = 0x7f1100d1;
    public static final int bottom_sheet_behavior = 0x7f1100d2;
    public static final int brower_title = 0x7f1100d3;
    public static final int brvah_load_end = 0x7f1100d4;
    public static final int brvah_load_failed = 0x7f1100d5;
    public static final int brvah_loading = 0x7f1100d6;
    public static final int call_navi_change = 0x7f1100d7;
    /**
     * cancel (0x7f1100d8) and cancel_conversation (0x7f1100d9) differ by one. Both are plain int,
     * so passing one where the other was meant compiles and runs, and the mistake shows only at
     * run time. The same pattern, with the _conversation form one above the plain form, recurs for
     * im_btn_tip_retry, im_send and new_message.
     */
    public static final int cancel = 0x7f1100d8;
    public static final int cancel_conversation = 0x7f1100d9;
    /**
     * Another jump begins here, from 0x7f1100d9 to 0x7f1100e8, a step of 15. It is one more reason
     * never to step from one ID to the next with arithmetic.
     */
    public static final int cccx_sdk_diagnose = 0x7f1100e8;
    public static final int character_counter_content_description = 0x7f1100e9;
    public static final int character_counter_pattern = 0x7f1100ea;
    public static final int common_buble_vf_tip_cover_text = 0x7f1100ec;
    public static final int common_call_the_alarm = 0x7f1100ed;
    public static final int common_feed_back = 0x7f1100ee;
    /**
     * There are five permission kinds with a first/second content pair: address_list, camera,
     * external_memory, location and mic. In each pair first_content is exactly one below
     * second_content, for example camera at 0x7f1100f1 and 0x7f1100f2. The four dialog entries
     * between camera and external_memory (0x7f1100f3 to 0x7f1100f6) break the run, so the pairs
     * are not evenly spaced.
     */
    public static final int common_permission_address_list_first_content = 0x7f1100ef;
    public static final int common_permission_address_list_second_content = 0x7f1100f0;
    public static final int common_permission_camera_first_content = 0x7f1100f1;
    public static final int common_permission_camera_second_content = 0x7f1100f2;
    public static final int common_permission_dialog_cancel = 0x7f1100f3;
    public static final int common_permission_dialog_know = 0x7f1100f4;
    public static final int common_permission_dialog_setting = 0x7f1100f5;
    public static final int common_permission_dialog_title = 0x7f1100f6;
    public static final int common_permission_external_memory_first_content = 0x7f1100f7;
    public static final int common_permission_external_memory_second_content = 0x7f1100f8;
    public static final int common_permission_location_first_content = 0x7f1100f9;
    public static final int common_permission_location_second_content = 0x7f1100fa;
    public static final int common_permission_mic_first_content = 0x7f1100fb;
    public static final int common_permission_mic_second_content = 0x7f1100fc;
    public static final int common_search_address_delete_failed = 0x7f1100fd;
    public static final int common_search_address_delete_succed = 0x7f1100fe;
    public static final int common_search_loading = 0x7f1100ff;
    public static final int common_search_no_notwork = 0x7f110100;
    /**
     * no_result (0x7f110101) and no_result_advanced (0x7f110102) are separate entries. Code that
     * shows the empty-search state must choose one explicitly, because the type system cannot tell
     * them apart.
     */
    public static final int common_search_no_result = 0x7f110101;
    public static final int common_search_no_result_advanced = 0x7f110102;
    public static final int common_search_server_error = 0x7f110103;
    /**
     * The set and no_set names are distinct constants: face_verify_no_set is 0x7f110104 and
     * face_verify_set is 0x7f110105, and further down had_set is 0x7f110109 and no_set is
     * 0x7f11010c. A boolean flag has to map to them by name, since the spacing differs between the
     * two pairs.
     */
    public static final int common_sos_face_verify_no_set = 0x7f110104;
    public static final int common_sos_face_verify_set = 0x7f110105;
    public static final int common_sos_security_center = 0x7f110106;
    /**
     * Five _tips/_title pairs follow this pattern: emergency, phone, sound, traver and verify. In
     * each pair the _tips value sits one below its _title, for example emergency at 0x7f110107 and
     * 0x7f110108. share_title has no _tips partner, so code that assumes every title has tips
     * fails on it.
     */
    public static final int common_sos_security_emergency_tips = 0x7f110107;
    public static final int common_sos_security_emergency_title = 0x7f110108;
    public static final int common_sos_security_had_set = 0x7f110109;
    public static final int common_sos_security_help = 0x7f11010a;
    public static final int common_sos_security_info = 0x7f11010b;
    public static final int common_sos_security_no_set = 0x7f11010c;
    public static final int common_sos_security_phone = 0x7f11010d;
    public static final int common_sos_security_phone_tips = 0x7f11010e;
    public static final int common_sos_security_phone_title = 0x7f11010f;
    public static final int common_sos_security_see = 0x7f110110;
    public static final int common_sos_security_share_title = 0x7f110111;
    public static final int common_sos_security_sound_authorized = 0x7f110112;
    public static final int common_sos_security_sound_not_auth = 0x7f110113;
    public static final int common_sos_security_sound_recording = 0x7f110114;
    public static final int common_sos_security_sound_tips = 0x7f110115;
    public static final int common_sos_security_sound_title = 0x7f110116;
    public static final int common_sos_security_tips = 0x7f110117;
    public static final int common_sos_security_traver_tips = 0x7f110118;
    public static final int common_sos_security_traver_title = 0x7f110119;
    public static final int common_sos_security_trip_share = 0x7f11011a;
    public static final int common_sos_security_trip_share_tips = 0x7f11011b;
    public static final int common_sos_security_verify_tips = 0x7f11011c;
    public static final int common_sos_security_verify_title = 0x7f11011d;
    /**
     * The jump from 0x7f11011d to 0x7f110179 is 92, the second largest so far, which again shows
     * that values are not packed.
     */
    public static final int complain_success = 0x7f110179;
    public static final int complaint_info = 0x7f11017a;
    /**
     * These hold IDs, not speeds. A numeric speed must come from resolving the ID; 0x7f11017c used
     * directly as a speed would give a huge, meaningless number.
     */
    public static final int cpb_default_rotation_speed = 0x7f11017c;
    public static final int cpb_default_sweep_speed = 0x7f11017d;
    /**
     * Values jump 86, from 0x7f11017d to 0x7f1101d3, before this entry.
     */
    public static final int define_roundedimageview = 0x7f1101d3;
    public static final int dont_upload = 0x7f1101d4;
    public static final int drive_remaining_info_tip = 0x7f1101d5;
    /**
     * The seventeen melrevan_ entries fill 0x7f1101d6 to 0x7f1101e6 without gaps, and empty
     * follows directly at 0x7f1101e7. Field order is not alphabetical here, so a value cannot be
     * guessed from a name's alphabetical position.
     */
    public static final int melrevan_being_loaded = 0x7f1101d6;
    public static final int melrevan_cancel_pay = 0x7f1101d7;
    public static final int melrevan_close_text = 0x7f1101d8;
    public static final int melrevan_download_with_browser = 0x7f1101d9;
    public static final int melrevan_dy_pay = 0x7f1101da;
    public static final int melrevan_goto_dy = 0x7f1101db;
    public static final int melrevan_goto_dy_fail = 0x7f1101dc;
    public static final int melrevan_goto_dy_success = 0x7f1101dd;
    public static final int melrevan_goto_melrevan = 0x7f1101de;
    public static final int melrevan_guide_btn = 0x7f1101df;
    public static final int melrevan_guide_btn_back = 0x7f1101e0;
    public static final int melrevan_guide_btn_done = 0x7f1101e1;
    public static final int melrevan_guide_content = 0x7f1101e2;
    public static final int melrevan_guide_content_replace = 0x7f1101e3;
    public static final int melrevan_guide_title = 0x7f1101e4;
    public static final int melrevan_not_repeat_the_order = 0x7f1101e5;
    public static final int melrevan_uninstall_douyin = 0x7f1101e6;
    /**
     * A field named empty still holds a nonzero ID (0x7f1101e7). Callers must not read it as a
     * missing value or compare it with 0 or with an empty string.
     */
    public static final int empty = 0x7f1101e7;
    /**
     * Names ending in _hit are separate from their bases: real_id is 0x7f1101fa and real_id_hit is
     * 0x7f1101fb, and real_name and real_name_hit are 0x7f1101fc and 0x7f1101fd. A field and its
     * hint need two lookups.
     */
    public static final int fa_face_a_agreement_info_text = 0x7f1101ee;
    public static final int fa_face_a_agreement_next = 0x7f1101ef;
    public static final int fa_face_a_agreement_sure = 0x7f1101f0;
    public static final int fa_face_a_agreement_text = 0x7f1101f1;
    public static final int fa_face_a_dialog_hit = 0x7f1101f2;
    public static final int fa_face_a_digits = 0x7f1101f3;
    public static final int fa_face_a_error_id_hit = 0x7f1101f4;
    public static final int fa_face_a_info_name = 0x7f1101f5;
    public static final int fa_face_a_info_result_fetch = 0x7f1101f6;
    public static final int fa_face_a_info_subtitle = 0x7f1101f7;
    public static final int fa_face_a_info_title = 0x7f1101f8;
    public static final int fa_face_a_info_type = 0x7f1101f9;
    public static final int fa_face_a_real_id = 0x7f1101fa;
    public static final int fa_face_a_real_id_hit = 0x7f1101fb;
    public static final int fa_face_a_real_name = 0x7f1101fc;
    public static final int fa_face_a_real_name_hit = 0x7f1101fd;
    public static final int fa_face_a_title = 0x7f1101fe;
    /**
     * The fa_ui_auth_ run (0x7f1101ff to 0x7f110209) follows the fa_face_a_ run directly, so the
     * two prefixes are adjacent in value but share no other rule.
     */
    public static final int fa_ui_auth_agree_hit = 0x7f1101ff;
    public static final int fa_ui_auth_agree_name = 0x7f110200;
    public static final int fa_ui_auth_data_load_error = 0x7f110201;
    public static final int fa_ui_auth_data_load_retry = 0x7f110202;
    public static final int fa_ui_auth_dialog_load_ing = 0x7f110203;
    public static final int fa_ui_auth_err_id_hit = 0x7f110204;
    public static final int fa_ui_auth_err_name_hit = 0x7f110205;
    public static final int fa_ui_auth_fail = 0x7f110206;
    public static final int fa_ui_auth_show_hit = 0x7f110207;
    public static final int fa_ui_auth_show_name = 0x7f110208;
    public static final int fa_ui_auth_success = 0x7f110209;
    public static final int fab_transformation_scrim_behavior = 0x7f11020a;
    public static final int fab_transformation_sheet_behavior = 0x7f11020b;
    /**
     * Values jump 23, from 0x7f11020b to 0x7f110222, before the fgh_ run, which then fills
     * 0x7f110222 to 0x7f110228.
     */
    public static final int fgh_mask_bottom = 0x7f110222;
    public static final int fgh_mask_top_pull = 0x7f110223;
    public static final int fgh_mask_top_release = 0x7f110224;
    public static final int fgh_text_game_over = 0x7f110225;
    public static final int fgh_text_loading = 0x7f110226;
    public static final int fgh_text_loading_failed = 0x7f110227;
    public static final int fgh_text_loading_finish = 0x7f110228;
    /**
     * h5_url is an ID like every other field, not an address. Code that loads a page must resolve
     * 0x7f11022a to its text first.
     */
    public static final int h5_url = 0x7f11022a;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f11022b;
    public static final int hms_apk_not_installed_hints = 0x7f11022c;
    public static final int hms_bindfaildlg_message = 0x7f11022d;
    public static final int hms_bindfaildlg_title = 0x7f11022e;
    public static final int hms_confirm = 0x7f11022f;
    public static final int hms_is_spoof = 0x7f110230;
    public static final int hms_push_channel = 0x7f110231;
    public static final int hms_spoof_hints = 0x7f110232;
    /**
     * Java names are case-sensitive, so im_Sensitive has to be written with the capital S, and the
     * same holds for the capitalised Globalization in two sdk_im_debug_ names.
     */
    public static final int im_Sensitive = 0x7f110233;
    public static final int im_add = 0x7f110234;
    public static final int im_always = 0x7f110235;
    public static final int im_audio_permission_denied = 0x7f110236;
    public static final int im_audio_permission_explain = 0x7f110237;
    public static final int im_btn_tip_retry = 0x7f110238;
    public static final int im_btn_tip_retry_conversation = 0x7f110239;
    public static final int im_customer = 0x7f11023a;
    public static final int im_data_empty_info = 0x7f11023b;
    public static final int im_day_rent_describe = 0x7f11023c;
    public static final int im_deleate_failed = 0x7f11023d;
    public static final int im_deleate_success = 0x7f11023e;
    public static final int im_dialog_gallery_select_gallery = 0x7f11023f;
    public static final int im_dialog_gallery_take_photo = 0x7f110240;
    public static final int im_half_day_rent_describe = 0x7f110241;
    public static final int im_hit_input = 0x7f110242;
    public static final int im_item_no_more = 0x7f110243;
    public static final int im_low_version = 0x7f110244;
    public static final int im_no_deleate = 0x7f110245;
    public static final int im_order_list_title = 0x7f110246;
    public static final int im_order_multidestination = 0x7f110247;
    public static final int im_order_type_nurce = 0x7f110248;
    public static final int im_passenger = 0x7f110249;
    public static final int im_queue_number = 0x7f11024a;
    /**
     * im_read (0x7f11024b) and im_un_read (0x7f110250) are five apart, so toggling read state
     * cannot be done by adding to or subtracting from one of them.
     */
    public static final int im_read = 0x7f11024b;
    public static final int im_send = 0x7f11024c;
    public static final int im_send_conversation = 0x7f11024d;
    public static final int im_time_low = 0x7f11024e;
    public static final int im_trip_over = 0x7f11024f;
    public static final int im_un_read = 0x7f110250;
    public static final int im_voice_pressed = 0x7f110251;
    public static final int im_voice_record_error = 0x7f110252;
    public static final int im_voice_record_last_time = 0x7f110253;
    public static final int im_voice_time_short = 0x7f110254;
    public static final int im_voice_up = 0x7f110255;
    public static final int indicator_color_error = 0x7f110256;
    public static final int init_error = 0x7f110257;
    /**
     * The nine library_roundedimageview_ entries fill 0x7f110258 to 0x7f110260 in alphabetical
     * order. Website and link names still hold int IDs, so any address has to be resolved, not
     * read from the field.
     */
    public static final int library_roundedimageview_author = 0x7f110258;
    public static final int library_roundedimageview_authorWebsite = 0x7f110259;
    public static final int library_roundedimageview_isOpenSource = 0x7f11025a;
    public static final int library_roundedimageview_libraryDescription = 0x7f11025b;
    public static final int library_roundedimageview_libraryName = 0x7f11025c;
    public static final int library_roundedimageview_libraryVersion = 0x7f11025d;
    public static final int library_roundedimageview_libraryWebsite = 0x7f11025e;
    public static final int library_roundedimageview_licenseId = 0x7f11025f;
    public static final int library_roundedimageview_repositoryLink = 0x7f110260;
    /**
     * load_fail_toast (0x7f110261) and loading_failed_click_to_reload (0x7f110263) are two apart.
     * Three fields in this file end with loading_failed_click_to_reload: this one, the sdk_pay_ui_
     * one (0x7f1105dc) and the ux_ui_ one (0x7f110656). Callers must use the full name.
     */
    public static final int load_fail_toast = 0x7f110261;
    public static final int loading_failed_click_to_reload = 0x7f110263;
    public static final int loading_quick_text = 0x7f110264;
    /**
     * Values jump 121, from 0x7f110264 to 0x7f1102dd, before this entry.
     */
    public static final int mtrl_chip_close_icon_content_description = 0x7f1102dd;
    public static final int net_connect_timeout = 0x7f1102de;
    public static final int net_error = 0x7f1102df;
    public static final int net_fatal_error = 0x7f1102e0;
    public static final int net_no_connect = 0x7f1102e1;
    public static final int netty_foreground_channel = 0x7f1102e2;
    public static final int netty_service_channel = 0x7f1102e3;
    /**
     * new_message (0x7f1102e4) and new_message_conversation (0x7f1102e5) follow the same
     * plain/_conversation pattern as cancel. Their ints are interchangeable with any other int, so
     * the compiler will not catch a swap.
     */
    public static final int new_message = 0x7f1102e4;
    public static final int new_message_conversation = 0x7f1102e5;
    /**
     * no_value, like empty, holds a real nonzero ID (0x7f1102e6), not a missing value.
     */
    public static final int no_value = 0x7f1102e6;
    /**
     * palt4_ here and plat4_ further down are different prefixes as written. A search or refactor
     * over one prefix will not find fields that use the other.
     */
    public static final int palt4_home_top_default_text = 0x7f110302;
    public static final int password_toggle_content_description = 0x7f110303;
    public static final int path_password_eye = 0x7f110304;
    public static final int path_password_eye_mask_strike_through = 0x7f110305;
    public static final int path_password_eye_mask_visible = 0x7f110306;
    public static final int path_password_strike_through = 0x7f110307;
    public static final int pay_donate_amount = 0x7f110308;
    public static final int pay_real_amount = 0x7f110309;
    public static final int pay_wallect_info = 0x7f11030a;
    /**
     * Values jump 104, from 0x7f11030a to 0x7f110372, before the plat4_ run.
     */
    public static final int plat4_get_installed_apps_permission_tip = 0x7f110372;
    public static final int plat4_notification_dialog_desc_default = 0x7f110373;
    public static final int plat4_notification_dialog_later = 0x7f110374;
    public static final int plat4_notification_dialog_open = 0x7f110375;
    public static final int plat4_notification_dialog_title_default = 0x7f110376;
    public static final int plat4_record_protocol_confirm = 0x7f110377;
    public static final int plat4_record_protocol_content = 0x7f110378;
    public static final int plat4_record_protocol_seesee = 0x7f110379;
    public static final int plat4_record_protocol_title = 0x7f11037a;
    public static final int prepay_error_param_toast = 0x7f11037b;
    public static final int push_cat_body = 0x7f11037c;
    public static final int push_cat_head = 0x7f11037d;
    /**
     * The seven recycler_ entries fill 0x7f11037e to 0x7f110384. The two empty-state errors,
     * net_error and request_error, are separate values that callers must choose between
     * explicitly.
     */
    public static final int recycler_click_to_load_more = 0x7f11037e;
    public static final int recycler_empty_net_error = 0x7f11037f;
    public static final int recycler_empty_request_error = 0x7f110380;
    public static final int recycler_empty_retry = 0x7f110381;
    public static final int recycler_emptyview_loading = 0x7f110382;
    public static final int recycler_has_no_more = 0x7f110383;
    public static final int recycler_load_more = 0x7f110384;
    public static final int release_hand_send = 0x7f110385;
    public static final int riskapp_error = 0x7f110386;
    public static final int route_navi_continue_navi = 0x7f110387;
    public static final int route_navi_retry = 0x7f110388;
    /**
     * This is the largest jump in the file: 442, from 0x7f110388 to 0x7f110542. After it, every
     * value is above 0x7f110541.
     */
    public static final int scale_auto_change = 0x7f110542;
    /**
     * The thirteen sdk_ad_ entries run 0x7f110543 to 0x7f11054f. A gap of 10 follows, up to
     * sdk_im_add_succ.
     */
    public static final int sdk_ad_coupon_buy = 0x7f110543;
    public static final int sdk_ad_coupon_sell_out = 0x7f110544;
    public static final int sdk_ad_detail = 0x7f110545;
    public static final int sdk_ad_flash_type = 0x7f110546;
    public static final int sdk_ad_for_you = 0x7f110547;
    public static final int sdk_ad_help_friend_go = 0x7f110548;
    public static final int sdk_ad_help_friend_my = 0x7f110549;
    public static final int sdk_ad_help_friend_success = 0x7f11054a;
    public static final int sdk_ad_menu_more = 0x7f11054b;
    public static final int sdk_ad_renew = 0x7f11054c;
    public static final int sdk_ad_rules = 0x7f11054d;
    public static final int sdk_ad_vip_miles = 0x7f11054e;
    public static final int sdk_ad_vip_watch = 0x7f11054f;
    /**
     * From this field (0x7f110559) down to status_nomal (0x7f110620) the values are contiguous:
     * 200 fields over 0xc7 + 1 = 200 numbers. The run still crosses several prefixes, so
     * contiguity gives no grouping meaning.
     */
    public static final int sdk_im_add_succ = 0x7f110559;
    public static final int sdk_im_after_switch_may_need_queue_again = 0x7f11055a;
    public static final int sdk_im_again_consulting = 0x7f11055b;
    public static final int sdk_im_already_swith_to_smart_service = 0x7f11055c;
    public static final int sdk_im_are_you_satisfied_with_the_service_provided_by_job_number = 0x7f11055d;
    public static final int sdk_im_because_you_long_time_no_reply_human_service_end = 0x7f11055e;
    public static final int sdk_im_before_trip_you_can_chat_only_with_sytem_quick_reply = 0x7f11055f;
    public static final int sdk_im_car_owner = 0x7f110560;
    public static final int sdk_im_confirm_switch = 0x7f110561;
    public static final int sdk_im_conversation_is_over = 0x7f110562;
    public static final int sdk_im_current_have_other_recording_so_not_send_voice = 0x7f110563;
    public static final int sdk_im_current_order_status_cannot_chat = 0x7f110564;
    /**
     * The 34 sdk_im_debug_ entries fill 0x7f110565 to 0x7f110586. Nothing in this class limits
     * them to debug builds; they are ordinary IDs like the rest.
     */
    public static final int sdk_im_debug_appear_unknown_type = 0x7f110565;
    public static final int sdk_im_debug_auto_send_business_type_is_true_selected_bussiness_type_should_not_null = 0x7f110566;
    public static final int sdk_im_debug_bottom_input_prompt_text_if_cannot_chat_field_not_null_should_not_can_chat = 0x7f110567;
    public static final int sdk_im_debug_business_not_config_walk_guide = 0x7f110568;
    public static final int sdk_im_debug_busy_status_self_service_text_must_null = 0x7f110569;
    public static final int sdk_im_debug_check_helper_not_set_click_link_callback = 0x7f11056a;
    public static final int sdk_im_debug_config_is_null = 0x7f11056b;
    public static final int sdk_im_debug_conversation_ui_config_errorp_please_check = 0x7f11056c;
    public static final int sdk_im_debug_create_walk_info_system_prompt_view_error_call = 0x7f11056d;
    public static final int sdk_im_debug_get_anchor_is_smart_normal_ask_answer_25_or_service_over_26_dependmode_should_not_exist_this_mode = 0x7f11056e;
    public static final int sdk_im_debug_get_quick_reply_appear_unknown_utype = 0x7f11056f;
    public static final int sdk_im_debug_http_is_null = 0x7f110570;
    public static final int sdk_im_debug_human_mode_busy_status_should_not_display_xiaoqiao = 0x7f110571;
    public static final int sdk_im_debug_human_mode_click_ask_again_exception = 0x7f110572;
    public static final int sdk_im_debug_human_mode_is_prevent_horizontal_business_type_display_should_not_false = 0x7f110573;
    public static final int sdk_im_debug_is_Globalization_false_but_language_has_value = 0x7f110574;
    public static final int sdk_im_debug_is_Globalization_false_but_locale_has_value = 0x7f110575;
    public static final int sdk_im_debug_language_and_local_not_equal = 0x7f110576;
    public static final int sdk_im_debug_not_set_click_link_callback = 0x7f110577;
    public static final int sdk_im_debug_not_set_walk_guide_callback = 0x7f110578;
    public static final int sdk_im_debug_not_shunfengche_sub_type_should_not_set = 0x7f110579;
    public static final int sdk_im_debug_on_web_socket_notification_smart_service_p2p_21_human_mode_should_not_receive_smart_msg = 0x7f11057a;
    public static final int sdk_im_debug_opposite_type_error = 0x7f11057b;
    public static final int sdk_im_debug_order_id_not_null = 0x7f11057c;
    public static final int sdk_im_debug_order_status_not_null = 0x7f11057d;
    public static final int sdk_im_debug_select_bussiness_type_has_content_auto_send_bussiness_type_should_not_false = 0x7f11057e;
    public static final int sdk_im_debug_service_config_is_null = 0x7f11057f;
    public static final int sdk_im_debug_service_ui_param_error_please_check = 0x7f110580;
    public static final int sdk_im_debug_set_customer_service_type_depend_mode_fun_appear_unknown_mode = 0x7f110581;
    public static final int sdk_im_debug_should_not_arrive_here_not_exist_this_mode = 0x7f110582;
    public static final int sdk_im_debug_should_not_exist_this_mode = 0x7f110583;
    public static final int sdk_im_debug_when_shunfengche_sub_type_config_error = 0x7f110584;
    public static final int sdk_im_debug_when_shunfengche_type_should_not_passenger = 0x7f110585;
    public static final int sdk_im_debug_when_start_service_mix_mode_busy_status_selecte_config_not_config = 0x7f110586;
    public static final int sdk_im_delete = 0x7f110587;
    public static final int sdk_im_driver_shifu = 0x7f110588;
    public static final int sdk_im_get_conversation_fail_please_try_again = 0x7f110589;
    /**
     * The guide step numbers 1, 2 and 3 are part of the names. Their values (0x7f11058a to
     * 0x7f11058c) happen to follow that order, but code walking the steps should still reference
     * each field.
     */
    public static final int sdk_im_guide_1_up_down_scorll_cancel_send = 0x7f11058a;
    public static final int sdk_im_guide_2_long_press_can_record_voice = 0x7f11058b;
    public static final int sdk_im_guide_3_release_hand_can_send_voice = 0x7f11058c;
    public static final int sdk_im_guide_i_known = 0x7f11058d;
    public static final int sdk_im_guide_ke = 0x7f11058e;
    public static final int sdk_im_guide_record_voice_guide = 0x7f11058f;
    public static final int sdk_im_if_has_question_please_click = 0x7f110590;
    public static final int sdk_im_indicator = 0x7f110591;
    public static final int sdk_im_input_content_can_not_empty = 0x7f110592;
    public static final int sdk_im_look_walk_guide_with_arrow = 0x7f110593;
    public static final int sdk_im_may_you_can_select = 0x7f110594;
    public static final int sdk_im_message_is_to_long_more_than_word_limit = 0x7f110595;
    public static final int sdk_im_msg_ui_answer_other_content = 0x7f110596;
    /**
     * sdk_im_msg_ui_quick_reply (0x7f110597) and sdk_msgui_quick_reply (0x7f1105c4) are different
     * entries with similar names. The seven sdk_im_msg_ui_title_ entries then fill 0x7f110598 to
     * 0x7f11059e.
     */
    public static final int sdk_im_msg_ui_quick_reply = 0x7f110597;
    public static final int sdk_im_msg_ui_title_aggregation = 0x7f110598;
    public static final int sdk_im_msg_ui_title_auto_pilot = 0x7f110599;
    public static final int sdk_im_msg_ui_title_green = 0x7f11059a;
    public static final int sdk_im_msg_ui_title_help = 0x7f11059b;
    public static final int sdk_im_msg_ui_title_shun_feng_che = 0x7f11059c;
    public static final int sdk_im_msg_ui_title_taxi = 0x7f11059d;
    public static final int sdk_im_msg_ui_title_zhuan_che = 0x7f11059e;
    public static final int sdk_im_no_more_record = 0x7f11059f;
    public static final int sdk_im_now_is_queue_leave_will_queue_again = 0x7f1105a0;
    public static final int sdk_im_ok = 0x7f1105a1;
    public static final int sdk_im_or_with_left_right_space = 0x7f1105a2;
    public static final int sdk_im_page_request_fail_please_try_later = 0x7f1105a3;
    public static final int sdk_im_pic_loading_fail = 0x7f1105a4;
    public static final int sdk_im_please_input_content = 0x7f1105a5;
    public static final int sdk_im_please_input_you_want_set_quick_reply = 0x7f1105a6;
    public static final int sdk_im_please_select_biz_first = 0x7f1105a7;
    public static final int sdk_im_please_select_biz_line = 0x7f1105a8;
    public static final int sdk_im_please_select_query_content_first = 0x7f1105a9;
    public static final int sdk_im_please_wait_system_voice_end_try_again = 0x7f1105aa;
    public static final int sdk_im_queue_ing_please_wait = 0x7f1105ab;
    public static final int sdk_im_road_complex_suggest_walk_to_get_on_point_by_walk_guide = 0x7f1105ac;
    public static final int sdk_im_self_service = 0x7f1105ad;
    public static final int sdk_im_send_fail = 0x7f1105ae;
    public static final int sdk_im_service_end_expect_talk_with_you_next = 0x7f1105af;
    /**
     * The three new-message counters are separate: plain 0x7f1105b0, conversation_multi 0x7f1105b1
     * and conversation_single 0x7f1105b2. A caller choosing by count must map single and multi
     * itself, since multi sorts before single.
     */
    public static final int sdk_im_several_new_message = 0x7f1105b0;
    public static final int sdk_im_several_new_message_conversation_multi = 0x7f1105b1;
    public static final int sdk_im_several_new_message_conversation_single = 0x7f1105b2;
    public static final int sdk_im_smart_service_xiao_qiao = 0x7f1105b3;
    public static final int sdk_im_sorry_not_resolve_you_promble_i_will_study_hard = 0x7f1105b4;
    public static final int sdk_im_staff_buy_please_wait = 0x7f1105b5;
    public static final int sdk_im_staff_offline_please_wait = 0x7f1105b6;
    public static final int sdk_im_stop_service = 0x7f1105b7;
    public static final int sdk_im_stop_service_dialog_title = 0x7f1105b8;
    public static final int sdk_im_temp_not_switch = 0x7f1105b9;
    public static final int sdk_im_thank_you_for_your_support_i_will_word_hard_server_you = 0x7f1105ba;
    /**
     * the_day_after_yesterday_with_space (0x7f1105bb) and yesterday_with_space (0x7f1105bf) are
     * four apart, so relative-day wording cannot be stepped by offset.
     */
    public static final int sdk_im_the_day_after_yesterday_with_space = 0x7f1105bb;
    public static final int sdk_im_this_test_voice_conversion_result = 0x7f1105bc;
    public static final int sdk_im_voice_conversion_ing = 0x7f1105bd;
    public static final int sdk_im_voice_conversion_succ = 0x7f1105be;
    public static final int sdk_im_yesterday_with_space = 0x7f1105bf;
    public static final int sdk_im_you_have_evaluated = 0x7f1105c0;
    public static final int sdk_im_you_receive_message = 0x7f1105c1;
    public static final int sdk_im_you_receive_pic_message = 0x7f1105c2;
    public static final int sdk_im_you_receive_voice_message = 0x7f1105c3;
    public static final int sdk_msgui_quick_reply = 0x7f1105c4;
    public static final int sdk_msgui_reply_other = 0x7f1105c5;
    public static final int sdk_pay_abc_bank_client_not_enable = 0x7f1105c6;
    public static final int sdk_pay_alipay_close = 0x7f1105c7;
    public static final int sdk_pay_alipay_huazhi_unknown_please_refresh_or_close_dialog = 0x7f1105c8;
    public static final int sdk_pay_alipay_is_loading = 0x7f1105c9;
    public static final int sdk_pay_alipay_open_freesecret_fail_please_try_again = 0x7f1105ca;
    public static final int sdk_pay_alipay_open_huazhi_succ = 0x7f1105cb;
    public static final int sdk_pay_alipay_refresh_result = 0x7f1105cc;
    public static final int sdk_pay_alipay_sorry_not_hava_sign_result = 0x7f1105cd;
    public static final int sdk_pay_is_loading_ui = 0x7f1105ce;
    public static final int sdk_pay_open_error = 0x7f1105cf;
    public static final int sdk_pay_page_failed_to_load_please_try_again_later = 0x7f1105d0;
    public static final int sdk_pay_ui_agin_pay = 0x7f1105d1;
    public static final int sdk_pay_ui_already_pay = 0x7f1105d2;
    public static final int sdk_pay_ui_ask_you_whether_trip_cost_or_not = 0x7f1105d3;
    public static final int sdk_pay_ui_cancle = 0x7f1105d4;
    public static final int sdk_pay_ui_company_not_use = 0x7f1105d5;
    public static final int sdk_pay_ui_company_pay = 0x7f1105d6;
    public static final int sdk_pay_ui_company_pay_amount = 0x7f1105d7;
    public static final int sdk_pay_ui_confirm_pay = 0x7f1105d8;
    public static final int sdk_pay_ui_how_can_use_intimate_account = 0x7f1105d9;
    public static final int sdk_pay_ui_huawei_pay = 0x7f1105da;
    public static final int sdk_pay_ui_intimate_pay = 0x7f1105db;
    /**
     * The two sdk_pay_ui_ reload entries, click_to_reload (0x7f1105dc) and
     * please_click_page_to_reload (0x7f1105dd), are adjacent but distinct. Each screen must name
     * the one it shows.
     */
    public static final int sdk_pay_ui_loading_failed_click_to_reload = 0x7f1105dc;
    public static final int sdk_pay_ui_loading_failed_please_click_page_to_reload = 0x7f1105dd;
    public static final int sdk_pay_ui_mi_pay = 0x7f1105de;
    public static final int sdk_pay_ui_no_can_use_intimate_account = 0x7f1105df;
    public static final int sdk_pay_ui_not_need_person_pay = 0x7f1105e0;
    public static final int sdk_pay_ui_not_pay = 0x7f1105e1;
    public static final int sdk_pay_ui_not_use_company_pay = 0x7f1105e2;
    public static final int sdk_pay_ui_pay_fail_please_pay_again = 0x7f1105e3;
    public static final int sdk_pay_ui_pay_info_is_loading = 0x7f1105e4;
    public static final int sdk_pay_ui_pay_result_is_query_ing = 0x7f1105e5;
    public static final int sdk_pay_ui_query_overtime_please_pay_again = 0x7f1105e6;
    public static final int sdk_pay_ui_remaining_availablity = 0x7f1105e7;
    public static final int sdk_pay_ui_samang_pay = 0x7f1105e8;
    public static final int sdk_pay_ui_select_intimate_account = 0x7f1105e9;
    /**
     * third_pay_amount (0x7f1105ea) and third_pay_amount2 (0x7f1105eb) are separate IDs. Each
     * holds an ID, not an amount, so arithmetic on the field value is meaningless.
     */
    public static final int sdk_pay_ui_third_pay_amount = 0x7f1105ea;
    public static final int sdk_pay_ui_third_pay_amount2 = 0x7f1105eb;
    public static final int sdk_pay_ui_wallet_not_enough = 0x7f1105ec;
    public static final int sdk_pay_ui_wallet_pay = 0x7f1105ed;
    public static final int sdk_pay_ui_who_pay_for_me = 0x7f1105ee;
    public static final int sdk_pay_wechat_client_not_installed = 0x7f1105ef;
    public static final int sdk_pay_wechat_version_is_too_low = 0x7f1105f0;
    public static final int sdk_pay_you_not_install_alipay = 0x7f1105f1;
    public static final int sdk_pop_player_activity_is_loading = 0x7f1105f2;
    public static final int sdk_pop_player_cancel = 0x7f1105f3;
    public static final int sdk_pop_player_loading_again = 0x7f1105f4;
    public static final int sdk_pop_player_network_exception_activity_is_fail = 0x7f1105f5;
    public static final int sdk_prepay_pay_cancel = 0x7f1105f6;
    public static final int sdk_prepay_pay_failed = 0x7f1105f7;
    /**
     * The fence dialog has four title variants, airport, def, scenic and train, and each appears
     * in both the main_title and sub_title lists. With four entries per list, each sub_title value
     * is its main_title plus 4, for example airport at 0x7f1105fa and 0x7f1105fe. That offset
     * holds only while both lists keep the same members, so code should pick both titles by name.
     */
    public static final int sdk_rp_fence_dialog_cancel = 0x7f1105f8;
    public static final int sdk_rp_fence_dialog_confirm = 0x7f1105f9;
    public static final int sdk_rp_fence_dialog_main_title_airport = 0x7f1105fa;
    public static final int sdk_rp_fence_dialog_main_title_def = 0x7f1105fb;
    public static final int sdk_rp_fence_dialog_main_title_scenic = 0x7f1105fc;
    public static final int sdk_rp_fence_dialog_main_title_train = 0x7f1105fd;
    public static final int sdk_rp_fence_dialog_sub_title_airport = 0x7f1105fe;
    public static final int sdk_rp_fence_dialog_sub_title_def = 0x7f1105ff;
    public static final int sdk_rp_fence_dialog_sub_title_scenic = 0x7f110600;
    public static final int sdk_rp_fence_dialog_sub_title_train = 0x7f110601;
    public static final int sdk_rp_fence_dialog_tips = 0x7f110602;
    public static final int sdk_rp_fence_dialog_title = 0x7f110603;
    /**
     * The two sdk_sctx_ def entries are IDs like the rest; any distance or time value shown with
     * them comes from outside this class.
     */
    public static final int sdk_sctx_def_distance_text = 0x7f110604;
    public static final int sdk_sctx_def_time_text = 0x7f110605;
    public static final int search_menu_title = 0x7f110606;
    public static final int sharesdk_miniprogram_not_support = 0x7f110607;
    public static final int sim_navi_speed_m = 0x7f110608;
    /**
     * The srl_ footer (0x7f11060b to 0x7f110611) and header (0x7f110612 to 0x7f110619) lists do
     * not match one to one. Only the footer has nothing, and only the header has secondary and
     * update. Mapping a header state to its footer text, or the reverse, must handle these three.
     */
    public static final int srl_component_falsify = 0x7f110609;
    public static final int srl_content_empty = 0x7f11060a;
    public static final int srl_footer_failed = 0x7f11060b;
    public static final int srl_footer_finish = 0x7f11060c;
    public static final int srl_footer_loading = 0x7f11060d;
    public static final int srl_footer_nothing = 0x7f11060e;
    public static final int srl_footer_pulling = 0x7f11060f;
    public static final int srl_footer_refreshing = 0x7f110610;
    public static final int srl_footer_release = 0x7f110611;
    public static final int srl_header_failed = 0x7f110612;
    public static final int srl_header_finish = 0x7f110613;
    public static final int srl_header_loading = 0x7f110614;
    public static final int srl_header_pulling = 0x7f110615;
    public static final int srl_header_refreshing = 0x7f110616;
    public static final int srl_header_release = 0x7f110617;
    public static final int srl_header_secondary = 0x7f110618;
    public static final int srl_header_update = 0x7f110619;
    public static final int status_bar_notification_info_overflow = 0x7f11061a;
    /**
     * The five status_bar_time_ periods run in alphabetical order (after_noon, before_dawn,
     * evening, forenoon, noon), not in time-of-day order. A clock-based choice must map each
     * period to its constant explicitly.
     */
    public static final int status_bar_time_after_noon = 0x7f11061b;
    public static final int status_bar_time_before_dawn = 0x7f11061c;
    public static final int status_bar_time_evening = 0x7f11061d;
    public static final int status_bar_time_forenoon = 0x7f11061e;
    public static final int status_bar_time_noon = 0x7f11061f;
    public static final int status_nomal = 0x7f110620;
    /**
     * Values jump 19, from 0x7f110620 to 0x7f110633, ending the long run that began at
     * sdk_im_add_succ.
     */
    public static final int system_default_channel = 0x7f110633;
    /**
     * Values jump 35 before the ux_ui_ pair. The two uximage_ entries that follow are also
     * separate IDs, not message text.
     */
    public static final int ux_ui_loading_failed_click_to_reload = 0x7f110656;
    public static final int ux_ui_loading_page = 0x7f110657;
    public static final int uximage_error_message_bitmap_recycled = 0x7f110658;
    public static final int uximage_errormessage_empty_url = 0x7f110659;
    /**
     * Values jump 141, from 0x7f110659 to 0x7f1106e6, before the wbcf_ run.
     */
    public static final int wbcf_light_get_pic_failed = 0x7f1106e6;
    public static final int wbcf_open_camera_permission = 0x7f1106e7;
    public static final int wbcf_request_fail = 0x7f1106e8;
    /**
     * Like amap_navi_app_id, this is the int ID of a text entry, not the identifier itself.
     * Passing 0x7f1106e9 directly where the identifier string is needed would be wrong.
     */
    public static final int wx_pay_app_id = 0x7f1106e9;
    /**
     * At 0x7f1106ea this is the highest value in the class, so every ID here is at most this
     * number.
     */
    public static final int you_may_want_to_ask = 0x7f1106ea;

    /**
     * The constructor is private and empty, so no code outside the class can create an instance.
     * With the class declared final, the static fields are the only way to use it.
     */
    private R$string() {
    }
}
