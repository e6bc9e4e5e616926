/*
 * Gives string entries fixed int identifiers, one public static final int field per entry, so
 * other code can refer to a piece of text by a Java constant instead of by a literal. The class
 * holds no text and no state; the text each number refers to is kept apart from this class. Every
 * value shares the upper 16 bits 0x7f11, and the low 16 bits rise from top to bottom, from 0x0000
 * on QRCode to 0x06ea on the last field. Because each field is a compile-time constant, a class
 * that reads one has the number copied into its own compiled form, so a changed value only reaches
 * callers once they are recompiled.
 */
package cn.belvivo.autodrive;

/**
 * Declared final, and its only constructor is private, so it cannot be extended and other classes
 * cannot create instances. All 747 fields are read statically, for example R$string.app_name. No
 * method is declared and no field depends on another, so reading them never needs an earlier call
 * or a set order. Each field is a constant expression, so it can also be used as a case label in a
 * switch statement.
 */
public final class R$string {
    /**
     * Holds the lowest value in the class, 0x7f110000, whose low 16 bits are 0. The mixed-case
     * name is the identifier itself, and Java field names are case-sensitive, so every reference
     * must spell it QRCode exactly.
     */
    public static final int QRCode = 0x7f110000;
    /**
     * The 27 abc_ ids from 0x7f110001 through 0x7f11001b have no gaps. For example,
     * abc_search_hint is the nineteenth of them, so its value is 0x7f110001 plus 18, which is
     * 0x7f110013. That adjacency comes only from where these entries sit in this listing, so code
     * should refer to each by field name rather than by adding an offset to a neighbour.
     */
    public static final int abc_action_bar_home_description = 0x7f110001;
    public static final int abc_action_bar_up_description = 0x7f110002;
    public static final int abc_action_menu_overflow_description = 0x7f110003;
    public static final int abc_action_mode_done = 0x7f110004;
    public static final int abc_activity_chooser_view_see_all = 0x7f110005;
    public static final int abc_activitychooserview_choose_application = 0x7f110006;
    public static final int abc_capital_off = 0x7f110007;
    public static final int abc_capital_on = 0x7f110008;
    /**
     * The nine shortcut-label ids from 0x7f110009 through 0x7f110011 are separate constants even
     * though their names share a pattern. Choosing one for a key needs an explicit mapping by
     * name; the value itself says nothing about which key it belongs to.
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
     * The ad_ ids span 0x7f11001c through 0x7f1100ac. Since 0xac minus 0x1c is 0x90, or 144,
     * counting both ends gives 145 consecutive values, one per field down to ad_try_car_model.
     */
    public static final int ad_address_search_empty = 0x7f11001c;
    public static final int ad_address_search_end_tip = 0x7f11001d;
    public static final int ad_address_search_failed = 0x7f11001e;
    public static final int ad_address_search_start = 0x7f11001f;
    public static final int ad_address_search_start_hint = 0x7f110020;
    public static final int ad_address_search_start_tip = 0x7f110021;
    public static final int ad_call_on = 0x7f110022;
    public static final int ad_call_phone = 0x7f110023;
    public static final int ad_call_warn = 0x7f110024;
    /**
     * Ids with similar names are not interchangeable. cancel is 0x7f1100d8, ad_cancel is
     * 0x7f110025, ad_order_cancel is 0x7f11005d and common_travel_cancel is 0x7f110123: four
     * distinct values, each picking out its own entry, so changing which name a caller uses
     * changes which text it gets.
     */
    public static final int ad_cancel = 0x7f110025;
    public static final int ad_cancel_button = 0x7f110026;
    public static final int ad_cancel_empty = 0x7f110027;
    public static final int ad_cancel_hit = 0x7f110028;
    public static final int ad_cancel_order = 0x7f110029;
    public static final int ad_cancel_select_hit = 0x7f11002a;
    public static final int ad_cancel_title = 0x7f11002b;
    public static final int ad_change_address = 0x7f11002c;
    public static final int ad_click_to_load_more = 0x7f11002d;
    public static final int ad_confirm = 0x7f11002e;
    public static final int ad_confirm_car_disc = 0x7f11002f;
    public static final int ad_confirm_city_not_open_map = 0x7f110030;
    public static final int ad_confirm_err = 0x7f110031;
    /**
     * The three label-title ids are adjacent, 0x7f110032 to 0x7f110034, directly after
     * ad_confirm_err at 0x7f110031. As a result, title n equals 0x7f110031 plus n only while these
     * neighbours keep their places, so selecting one from a number should go through the field
     * names.
     */
    public static final int ad_confirm_label_title1 = 0x7f110032;
    public static final int ad_confirm_label_title2 = 0x7f110033;
    public static final int ad_confirm_label_title3 = 0x7f110034;
    public static final int ad_confirm_lean_more = 0x7f110035;
    public static final int ad_confirm_same_address = 0x7f110036;
    public static final int ad_confirm_start_min = 0x7f110037;
    public static final int ad_confirm_use_car = 0x7f110038;
    public static final int ad_confirm_warn_go_trip = 0x7f110039;
    public static final int ad_confirm_warn_have_three_order = 0x7f11003a;
    public static final int ad_confirm_warn_know = 0x7f11003b;
    public static final int ad_dispatch_cancel = 0x7f11003c;
    public static final int ad_dispatch_cancel_dialog = 0x7f11003d;
    public static final int ad_dispatch_cancel_wait = 0x7f11003e;
    public static final int ad_dispatch_continue = 0x7f11003f;
    public static final int ad_dispatch_desc = 0x7f110040;
    public static final int ad_dispatch_timeout_dialog = 0x7f110041;
    public static final int ad_dispatch_wait = 0x7f110042;
    public static final int ad_distance_format = 0x7f110043;
    public static final int ad_distance_format2 = 0x7f110044;
    /**
     * These ad_ empty-state and load ids, such as ad_empty_retry at 0x7f110047 and ad_load_more at
     * 0x7f11005b, share suffixes with the recycler_ ids further down, such as recycler_empty_retry
     * at 0x7f110381. The two sets are distinct values, so swapping the prefix changes which entry
     * is looked up.
     */
    public static final int ad_empty_net_error = 0x7f110045;
    public static final int ad_empty_request_error = 0x7f110046;
    public static final int ad_empty_retry = 0x7f110047;
    public static final int ad_emptyview_loading = 0x7f110048;
    public static final int ad_has_no_more = 0x7f110049;
    public static final int ad_home_city_not_open = 0x7f11004a;
    public static final int ad_home_end_address_hint = 0x7f11004b;
    public static final int ad_home_get_car_fail = 0x7f11004c;
    public static final int ad_home_get_start_address_ing = 0x7f11004d;
    public static final int ad_home_get_start_address_rec = 0x7f11004e;
    public static final int ad_home_get_start_address_rec1 = 0x7f11004f;
    /**
     * The three count ids run 0x7f110050 to 0x7f110052, the three _item_ ids follow at 0x7f110053
     * to 0x7f110055, and _max comes next at 0x7f110056. A count of 2 maps to 0x7f110051 here,
     * which is 0x7f11004f plus 2, but only because of this ordering, so a mapping from a number
     * should name the fields.
     */
    public static final int ad_home_person_count_1 = 0x7f110050;
    public static final int ad_home_person_count_2 = 0x7f110051;
    public static final int ad_home_person_count_3 = 0x7f110052;
    public static final int ad_home_person_count_item_1 = 0x7f110053;
    public static final int ad_home_person_count_item_2 = 0x7f110054;
    public static final int ad_home_person_count_item_3 = 0x7f110055;
    public static final int ad_home_person_count_max = 0x7f110056;
    public static final int ad_home_select_start_address = 0x7f110057;
    public static final int ad_home_start_address_hint = 0x7f110058;
    public static final int ad_i_know = 0x7f110059;
    public static final int ad_idcard_error = 0x7f11005a;
    public static final int ad_load_more = 0x7f11005b;
    /**
     * The 23 ad_order_ ids from 0x7f11005c to 0x7f110072 are ordered by name, not by any sequence
     * of order states. ad_order_dispatched at 0x7f11006a comes after ad_order_complete at
     * 0x7f110066, so comparing two of these values says nothing about which state comes first.
     */
    public static final int ad_order_arrived_subtitle = 0x7f11005c;
    public static final int ad_order_cancel = 0x7f11005d;
    public static final int ad_order_cancel_confirm = 0x7f11005e;
    public static final int ad_order_cancel_desc = 0x7f11005f;
    public static final int ad_order_cancel_title = 0x7f110060;
    public static final int ad_order_cancel_title1 = 0x7f110061;
    public static final int ad_order_cancel_title2 = 0x7f110062;
    public static final int ad_order_cancel_wait = 0x7f110063;
    public static final int ad_order_comment = 0x7f110064;
    public static final int ad_order_comment_subtitle = 0x7f110065;
    public static final int ad_order_complete = 0x7f110066;
    public static final int ad_order_complete_has_rate = 0x7f110067;
    public static final int ad_order_complete_subtitle = 0x7f110068;
    public static final int ad_order_complete_wait_rate = 0x7f110069;
    public static final int ad_order_dispatched = 0x7f11006a;
    public static final int ad_order_dispatched_subtitle = 0x7f11006b;
    public static final int ad_order_driver_arrived = 0x7f11006c;
    public static final int ad_order_driver_arrived_scan_qr = 0x7f11006d;
    public static final int ad_order_driver_arrived_subtitle = 0x7f11006e;
    public static final int ad_order_driver_arrived_verify_qr_success = 0x7f11006f;
    public static final int ad_order_driver_no = 0x7f110070;
    public static final int ad_order_on_car = 0x7f110071;
    public static final int ad_order_on_car_subtitle = 0x7f110072;
    public static final int ad_qr_scan = 0x7f110073;
    public static final int ad_recruit_edit_address = 0x7f110074;
    public static final int ad_recruit_edit_desc = 0x7f110075;
    public static final int ad_recruit_edit_empty = 0x7f110076;
    public static final int ad_recruit_edit_idcard = 0x7f110077;
    public static final int ad_recruit_edit_idcard_error = 0x7f110078;
    public static final int ad_recruit_edit_idcard_hint = 0x7f110079;
    public static final int ad_recruit_edit_mobile = 0x7f11007a;
    public static final int ad_recruit_edit_mobile_hint = 0x7f11007b;
    public static final int ad_recruit_edit_name = 0x7f11007c;
    public static final int ad_recruit_edit_name_hint = 0x7f11007d;
    public static final int ad_recruit_edit_submit = 0x7f11007e;
    /**
     * ad_recruit_edit_title1 at 0x7f11007f sits just before ad_recruit_edit_title_0 at 0x7f110080
     * and ad_recruit_edit_title_1 at 0x7f110081. These are three separate ids whose names differ
     * only by an underscore and a digit, so writing title1 where title_1 was meant still compiles
     * and quietly selects a different entry.
     */
    public static final int ad_recruit_edit_title1 = 0x7f11007f;
    public static final int ad_recruit_edit_title_0 = 0x7f110080;
    public static final int ad_recruit_edit_title_1 = 0x7f110081;
    public static final int ad_recruit_submit = 0x7f110082;
    public static final int ad_recruit_submit_intro = 0x7f110083;
    public static final int ad_recruit_submit_intro1 = 0x7f110084;
    public static final int ad_recruit_submit_intro2 = 0x7f110085;
    public static final int ad_recruit_submit_ok = 0x7f110086;
    public static final int ad_recruit_submit_ok_desc = 0x7f110087;
    public static final int ad_safe_center = 0x7f110088;
    public static final int ad_sctx_min_arrived = 0x7f110089;
    public static final int ad_sctx_to_end = 0x7f11008a;
    public static final int ad_sec_user_agreement_desc = 0x7f11008b;
    public static final int ad_sec_user_idcard = 0x7f11008c;
    public static final int ad_sec_user_idcard_hint = 0x7f11008d;
    public static final int ad_sec_user_name_hint = 0x7f11008e;
    public static final int ad_sec_user_tip = 0x7f11008f;
    public static final int ad_sec_user_title = 0x7f110090;
    public static final int ad_send_msg = 0x7f110091;
    public static final int ad_service = 0x7f110092;
    /**
     * The fifteen share ids run from 0x7f110093 to 0x7f1100a1, since 0xa1 minus 0x93 is 14 and
     * both ends are counted. Each is a plain constant like the rest; nothing in this class groups
     * them or says which go together on one screen.
     */
    public static final int ad_share_button = 0x7f110093;
    public static final int ad_share_cancel = 0x7f110094;
    public static final int ad_share_friend = 0x7f110095;
    public static final int ad_share_image_save = 0x7f110096;
    public static final int ad_share_order = 0x7f110097;
    public static final int ad_share_qq = 0x7f110098;
    public static final int ad_share_rewards = 0x7f110099;
    public static final int ad_share_rewards_caocao = 0x7f11009a;
    public static final int ad_share_rewards_number = 0x7f11009b;
    public static final int ad_share_rewards_thanks_1 = 0x7f11009c;
    public static final int ad_share_rewards_thanks_2 = 0x7f11009d;
    public static final int ad_share_save = 0x7f11009e;
    public static final int ad_share_sina = 0x7f11009f;
    public static final int ad_share_title = 0x7f1100a0;
    public static final int ad_share_wechat = 0x7f1100a1;
    public static final int ad_take_position = 0x7f1100a2;
    public static final int ad_thir_user_agreement_desc = 0x7f1100a3;
    /**
     * The five ad_time_ ids, 0x7f1100a4 through 0x7f1100a8, are separate entries. ad_time_y_md_hm
     * at 0x7f1100a7 and ad_time_y_md_hm1 at 0x7f1100a8 differ only by the trailing digit, so
     * callers must name the one they need.
     */
    public static final int ad_time_md = 0x7f1100a4;
    public static final int ad_time_md_hm = 0x7f1100a5;
    public static final int ad_time_y_md = 0x7f1100a6;
    public static final int ad_time_y_md_hm = 0x7f1100a7;
    public static final int ad_time_y_md_hm1 = 0x7f1100a8;
    public static final int ad_title = 0x7f1100a9;
    public static final int ad_travel_un_finish_order_tips = 0x7f1100aa;
    public static final int ad_travel_un_finish_order_tips1 = 0x7f1100ab;
    public static final int ad_try_car_model = 0x7f1100ac;
    public static final int album = 0x7f1100ad;
    /**
     * The nineteen ids that follow, 0x7f1100ae through 0x7f1100c0 (0xc0 minus 0xae is 18, plus
     * one), form one contiguous prefix group. Their names include words such as key and role, but
     * each field is still just an int id, like every other field here.
     */
    public static final int amap_map3d_app_name = 0x7f1100ae;
    public static final int amap_navi_app_id = 0x7f1100af;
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
    public static final int amap_navi_poi_input_type_dest = 0x7f1100ba;
    public static final int amap_navi_poi_input_type_mid = 0x7f1100bb;
    public static final int amap_navi_poi_input_type_start = 0x7f1100bc;
    public static final int amap_navi_preference_default_tts_role = 0x7f1100bd;
    public static final int amap_navi_preference_key_tts_pitch = 0x7f1100be;
    public static final int amap_navi_preference_key_tts_speed = 0x7f1100bf;
    public static final int amap_navi_preference_key_tts_volume = 0x7f1100c0;
    public static final int app_name = 0x7f1100c1;
    public static final int appbar_scrolling_view_behavior = 0x7f1100c2;
    public static final int banner_adapter_null_error = 0x7f1100c3;
    /**
     * The weekday ids follow name order rather than calendar order. fri is 0x7f1100c6, mon
     * 0x7f1100c7, sat 0x7f1100c9, sun 0x7f1100ca, thu 0x7f1100cb, tue 0x7f1100cf and wed
     * 0x7f1100d0. Monday to Tuesday is a step of 8, so a day index cannot be turned into one of
     * these ids by arithmetic and needs a lookup by name.
     */
    public static final int basic_util_after_tomorrow = 0x7f1100c4;
    public static final int basic_util_after_tomorrow1 = 0x7f1100c5;
    public static final int basic_util_fri = 0x7f1100c6;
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
    public static final int basic_util_year_month_day = 0x7f1100d1;
    public static final int bottom_sheet_behavior = 0x7f1100d2;
    public static final int brower_title = 0x7f1100d3;
    public static final int brvah_load_end = 0x7f1100d4;
    public static final int brvah_load_failed = 0x7f1100d5;
    public static final int brvah_loading = 0x7f1100d6;
    public static final int call_navi_change = 0x7f1100d7;
    public static final int cancel = 0x7f1100d8;
    public static final int cancel_conversation = 0x7f1100d9;
    /**
     * Values are not always consecutive. cancel_conversation is 0x7f1100d9 but cccx_sdk_diagnose
     * is 0x7f1100e8, a step of 15, and character_counter_pattern at 0x7f1100ea is followed by
     * 0x7f1100ec. No id can therefore be derived by adding a fixed offset to another.
     */
    public static final int cccx_sdk_diagnose = 0x7f1100e8;
    public static final int character_counter_content_description = 0x7f1100e9;
    public static final int character_counter_pattern = 0x7f1100ea;
    public static final int common_buble_vf_tip_cover_text = 0x7f1100ec;
    public static final int common_call_the_alarm = 0x7f1100ed;
    public static final int common_feed_back = 0x7f1100ee;
    /**
     * The fourteen common_permission_ ids span 0x7f1100ef to 0x7f1100fc. Each first/second content
     * pair is adjacent in this listing, for example camera at 0x7f1100f1 and 0x7f1100f2, with the
     * four dialog ids 0x7f1100f3 to 0x7f1100f6 between the camera and external-memory pairs. The
     * pairing exists only in the names, so each text is chosen by its own field.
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
    /**
     * The seven common_search_ ids run from 0x7f1100fd to 0x7f110103. Between
     * common_search_loading at 0x7f1100ff and common_search_no_notwork at 0x7f110100 the low bits
     * carry from 0x00ff to 0x0100. This is ordinary addition and changes nothing about how either
     * id is used. The misspelt name must be written as it stands.
     */
    public static final int common_search_address_delete_failed = 0x7f1100fd;
    public static final int common_search_address_delete_succed = 0x7f1100fe;
    public static final int common_search_loading = 0x7f1100ff;
    public static final int common_search_no_notwork = 0x7f110100;
    public static final int common_search_no_result = 0x7f110101;
    public static final int common_search_no_result_advanced = 0x7f110102;
    public static final int common_search_server_error = 0x7f110103;
    /**
     * The 26 common_sos_ ids from 0x7f110104 to 0x7f11011d are contiguous, since 0x11d minus 0x104
     * is 25 and both ends are counted. Names such as _tips and _title appear in pairs for several
     * topics, but each is an independent value.
     */
    public static final int common_sos_face_verify_no_set = 0x7f110104;
    public static final int common_sos_face_verify_set = 0x7f110105;
    public static final int common_sos_security_center = 0x7f110106;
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
     * The common_travel_ ids form the largest contiguous run in this block, 0x7f11011e through
     * 0x7f110178. 0x178 minus 0x11e is 0x5a, or 90, so 91 fields share the prefix.
     */
    public static final int common_travel_address_map_warn = 0x7f11011e;
    public static final int common_travel_bind_cancel = 0x7f11011f;
    public static final int common_travel_bind_confirm = 0x7f110120;
    public static final int common_travel_bind_title = 0x7f110121;
    public static final int common_travel_black_confirm = 0x7f110122;
    public static final int common_travel_cancel = 0x7f110123;
    public static final int common_travel_cancel_order_arrived_desc = 0x7f110124;
    public static final int common_travel_cancel_order_title = 0x7f110125;
    public static final int common_travel_cancel_order_wait_desc = 0x7f110126;
    public static final int common_travel_cancel_reason_title = 0x7f110127;
    public static final int common_travel_certification_title = 0x7f110128;
    public static final int common_travel_choose_item = 0x7f110129;
    public static final int common_travel_choose_time_warn = 0x7f11012a;
    public static final int common_travel_choose_use_time = 0x7f11012b;
    public static final int common_travel_confirm = 0x7f11012c;
    public static final int common_travel_confirm_86 = 0x7f11012d;
    public static final int common_travel_confirm_success = 0x7f11012e;
    public static final int common_travel_confirm_warn_charge_wait = 0x7f11012f;
    public static final int common_travel_confirm_warn_go_charge = 0x7f110130;
    public static final int common_travel_coupon_count = 0x7f110131;
    public static final int common_travel_coupon_deduct = 0x7f110132;
    public static final int common_travel_current_address = 0x7f110133;
    public static final int common_travel_current_time = 0x7f110134;
    public static final int common_travel_delete = 0x7f110135;
    public static final int common_travel_driver_black = 0x7f110136;
    public static final int common_travel_driver_cancel = 0x7f110137;
    public static final int common_travel_driver_service_is_good = 0x7f110138;
    public static final int common_travel_end_one_info = 0x7f110139;
    public static final int common_travel_error_message = 0x7f11013a;
    public static final int common_travel_et_count_rate = 0x7f11013b;
    public static final int common_travel_fly_message = 0x7f11013c;
    public static final int common_travel_fly_warn = 0x7f11013d;
    public static final int common_travel_go_feedback = 0x7f11013e;
    public static final int common_travel_go_pay = 0x7f11013f;
    public static final int common_travel_good = 0x7f110140;
    public static final int common_travel_good_driver = 0x7f110141;
    public static final int common_travel_good_hint = 0x7f110142;
    public static final int common_travel_got_it = 0x7f110143;
    public static final int common_travel_h5_call_not_supported = 0x7f110144;
    public static final int common_travel_h5_call_params_err = 0x7f110145;
    public static final int common_travel_identity_no_error = 0x7f110146;
    public static final int common_travel_into_trip = 0x7f110147;
    public static final int common_travel_load_error_message = 0x7f110148;
    public static final int common_travel_look_trip = 0x7f110149;
    public static final int common_travel_menu_dialog_title = 0x7f11014a;
    public static final int common_travel_name = 0x7f11014b;
    public static final int common_travel_network_error_message = 0x7f11014c;
    public static final int common_travel_no_car = 0x7f11014d;
    public static final int common_travel_no_open = 0x7f11014e;
    public static final int common_travel_not_coupon = 0x7f11014f;
    public static final int common_travel_not_good = 0x7f110150;
    public static final int common_travel_not_good_hint = 0x7f110151;
    public static final int common_travel_over_c2_value = 0x7f110152;
    public static final int common_travel_over_invoice = 0x7f110153;
    public static final int common_travel_over_journey = 0x7f110154;
    public static final int common_travel_over_order_cancel = 0x7f110155;
    public static final int common_travel_over_price_details = 0x7f110156;
    public static final int common_travel_over_rate_details = 0x7f110157;
    public static final int common_travel_over_rate_later = 0x7f110158;
    public static final int common_travel_over_to_rate = 0x7f110159;
    public static final int common_travel_pay_tip = 0x7f11015a;
    public static final int common_travel_pay_title = 0x7f11015b;
    public static final int common_travel_rate = 0x7f11015c;
    public static final int common_travel_rate_black_list = 0x7f11015d;
    public static final int common_travel_rate_driver = 0x7f11015e;
    public static final int common_travel_rate_not_black = 0x7f11015f;
    public static final int common_travel_reason_head = 0x7f110160;
    public static final int common_travel_route_no_more = 0x7f110161;
    public static final int common_travel_route_success_content = 0x7f110162;
    public static final int common_travel_route_success_isee = 0x7f110163;
    public static final int common_travel_route_success_title = 0x7f110164;
    public static final int common_travel_rules = 0x7f110165;
    public static final int common_travel_select_airport = 0x7f110166;
    public static final int common_travel_select_reason_tips = 0x7f110167;
    public static final int common_travel_service_cancel = 0x7f110168;
    public static final int common_travel_service_rate = 0x7f110169;
    public static final int common_travel_start_info = 0x7f11016a;
    public static final int common_travel_success = 0x7f11016b;
    public static final int common_travel_time_warn = 0x7f11016c;
    public static final int common_travel_trip_remark = 0x7f11016d;
    public static final int common_travel_un_finish_order_tips = 0x7f11016e;
    public static final int common_travel_update_warn_charge = 0x7f11016f;
    public static final int common_travel_user_number = 0x7f110170;
    public static final int common_travel_user_on_car = 0x7f110171;
    public static final int common_travel_user_phone_error = 0x7f110172;
    public static final int common_travel_verification = 0x7f110173;
    public static final int common_travel_verification_add_person = 0x7f110174;
    public static final int common_travel_verification_info = 0x7f110175;
    public static final int common_travel_verification_warn = 0x7f110176;
    public static final int common_travel_warn_title = 0x7f110177;
    public static final int common_travel_you_use_self = 0x7f110178;
    /**
     * complain_success at 0x7f110179 and complaint_info at 0x7f11017a have names one letter apart
     * but are neighbouring, distinct ids, so a slip between them compiles without error.
     */
    public static final int complain_success = 0x7f110179;
    public static final int complaint_info = 0x7f11017a;
    public static final int copy = 0x7f11017b;
    public static final int cpb_default_rotation_speed = 0x7f11017c;
    public static final int cpb_default_sweep_speed = 0x7f11017d;
    /**
     * The low 16 bits are not a count of the fields above. 367 fields come before this one, yet
     * its low bits are 0x01d3, which is 467, and the step from cpb_default_sweep_speed at
     * 0x7f11017d to here is 0x56, or 86.
     */
    public static final int define_roundedimageview = 0x7f1101d3;
    public static final int dont_upload = 0x7f1101d4;
    public static final int drive_remaining_info_tip = 0x7f1101d5;
    /**
     * The seventeen melrevan_ ids run from 0x7f1101d6 to 0x7f1101e6. They come straight after
     * drive_remaining_info_tip and before empty, so field order here follows the values rather
     * than strict alphabetical order of names.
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
     * The field named empty is an ordinary non-zero id, 0x7f1101e7, as is no_value at 0x7f1102e6.
     * A field's name does not describe its text, and the id itself is never 0, so it cannot serve
     * as a marker for a missing value.
     */
    public static final int empty = 0x7f1101e7;
    /**
     * The fa_face_a_ ids, 0x7f1101ee to 0x7f1101fe (17 values), are followed immediately by the
     * eleven fa_ui_auth_ ids, 0x7f1101ff to 0x7f110209. The two prefixes are separate groups even
     * though their numbers run on without a break.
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
     * The seven fgh_ ids run 0x7f110222 through 0x7f110228. After the fab_ ids end at 0x7f11020b,
     * the next value here is 0x17 higher, another place where adjacent fields are not adjacent
     * numbers.
     */
    public static final int fgh_mask_bottom = 0x7f110222;
    public static final int fgh_mask_top_pull = 0x7f110223;
    public static final int fgh_mask_top_release = 0x7f110224;
    public static final int fgh_text_game_over = 0x7f110225;
    public static final int fgh_text_loading = 0x7f110226;
    public static final int fgh_text_loading_failed = 0x7f110227;
    public static final int fgh_text_loading_finish = 0x7f110228;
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
     * The 35 im_ ids span 0x7f110233 to 0x7f110255. im_Sensitive keeps its capital S, which is
     * part of the identifier and must match exactly in every reference.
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
    /**
     * The spelling deleate belongs to these identifiers and must be used as written.
     * im_deleate_failed is 0x7f11023d, im_deleate_success is 0x7f11023e, and the related
     * im_no_deleate is further on at 0x7f110245.
     */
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
     * The nine library_roundedimageview_ ids, 0x7f110258 to 0x7f110260, are distinct from
     * define_roundedimageview at 0x7f1101d3, which sits far earlier despite the shared word in its
     * name.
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
    public static final int load_fail_toast = 0x7f110261;
    /**
     * loading_failed_click_to_reload at 0x7f110263 shares its suffix with
     * sdk_pay_ui_loading_failed_click_to_reload at 0x7f1105dc and
     * ux_ui_loading_failed_click_to_reload at 0x7f110656. These are three distinct ids, so the
     * prefix a caller picks decides which entry it reads.
     */
    public static final int loading_failed_click_to_reload = 0x7f110263;
    public static final int loading_quick_text = 0x7f110264;
    /**
     * module_name is 0x7f1102dc, a step of 0x78, or 120, from loading_quick_text at 0x7f110264
     * above it.
     */
    public static final int module_name = 0x7f1102dc;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1102dd;
    /**
     * The four net_ ids run 0x7f1102de through 0x7f1102e1. Each is a separate constant, so a
     * caller that maps different conditions to different ids has to pick each one by name.
     */
    public static final int net_connect_timeout = 0x7f1102de;
    public static final int net_error = 0x7f1102df;
    public static final int net_fatal_error = 0x7f1102e0;
    public static final int net_no_connect = 0x7f1102e1;
    public static final int netty_foreground_channel = 0x7f1102e2;
    public static final int netty_service_channel = 0x7f1102e3;
    /**
     * new_message at 0x7f1102e4 and new_message_conversation at 0x7f1102e5 are adjacent but
     * separate. The same split appears later between sdk_im_several_new_message and its
     * _conversation_ variants.
     */
    public static final int new_message = 0x7f1102e4;
    public static final int new_message_conversation = 0x7f1102e5;
    public static final int no_value = 0x7f1102e6;
    /**
     * The five password_ and path_ ids occupy 0x7f110303 through 0x7f110307 without a gap, after a
     * step of 0x1d from no_value at 0x7f1102e6.
     */
    public static final int password_toggle_content_description = 0x7f110303;
    public static final int path_password_eye = 0x7f110304;
    public static final int path_password_eye_mask_strike_through = 0x7f110305;
    public static final int path_password_eye_mask_visible = 0x7f110306;
    public static final int path_password_strike_through = 0x7f110307;
    public static final int pay_donate_amount = 0x7f110308;
    public static final int pay_real_amount = 0x7f110309;
    public static final int pay_wallect_info = 0x7f11030a;
    /**
     * The four plat4_record_protocol_ ids, 0x7f110377 to 0x7f11037a, follow pay_wallect_info at
     * 0x7f11030a after a step of 0x6d, or 109.
     */
    public static final int plat4_record_protocol_confirm = 0x7f110377;
    public static final int plat4_record_protocol_content = 0x7f110378;
    public static final int plat4_record_protocol_seesee = 0x7f110379;
    public static final int plat4_record_protocol_title = 0x7f11037a;
    public static final int prepay_error_param_toast = 0x7f11037b;
    public static final int push_cat_body = 0x7f11037c;
    public static final int push_cat_head = 0x7f11037d;
    /**
     * The seven recycler_ ids, 0x7f11037e to 0x7f110384, are contiguous and parallel the ad_ empty
     * and load ids by suffix. recycler_has_no_more is 0x7f110383, whereas ad_has_no_more is
     * 0x7f110049.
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
     * scale_auto_change is 0x7f110542, which is 0x1ba, or 442, above route_navi_retry at
     * 0x7f110388. This is the largest step between neighbouring fields in the class.
     */
    public static final int scale_auto_change = 0x7f110542;
    /**
     * The thirteen sdk_ad_ ids span 0x7f110543 to 0x7f11054f. The sdk_im_ run then starts at
     * 0x7f110559, ten values higher.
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
     * The sdk_im_ ids run from 0x7f110559 to 0x7f1105c3. 0x5c3 minus 0x559 is 0x6a, or 106, so 107
     * fields share the prefix, including the debug group below.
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
     * The 34 sdk_im_debug_ ids, 0x7f110565 through 0x7f110586, use long descriptive names. Only
     * the int value is stored, so the length of a name has no effect on the id or on what it costs
     * to pass one around.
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
     * sdk_im_several_new_message at 0x7f1105b0 has two companions, _conversation_multi at
     * 0x7f1105b1 and _conversation_single at 0x7f1105b2. Choosing between single and multi is left
     * to the caller, since this class only supplies the ids.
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
    public static final int sdk_im_the_day_after_yesterday_with_space = 0x7f1105bb;
    public static final int sdk_im_this_test_voice_conversion_result = 0x7f1105bc;
    public static final int sdk_im_voice_conversion_ing = 0x7f1105bd;
    public static final int sdk_im_voice_conversion_succ = 0x7f1105be;
    public static final int sdk_im_yesterday_with_space = 0x7f1105bf;
    public static final int sdk_im_you_have_evaluated = 0x7f1105c0;
    public static final int sdk_im_you_receive_message = 0x7f1105c1;
    public static final int sdk_im_you_receive_pic_message = 0x7f1105c2;
    public static final int sdk_im_you_receive_voice_message = 0x7f1105c3;
    /**
     * sdk_msgui_quick_reply at 0x7f1105c4 and sdk_im_msg_ui_quick_reply at 0x7f110597 differ only
     * in their prefix spelling but are distinct ids, so the two names are not aliases.
     */
    public static final int sdk_msgui_quick_reply = 0x7f1105c4;
    public static final int sdk_msgui_reply_other = 0x7f1105c5;
    /**
     * The 44 sdk_pay_ ids span 0x7f1105c6 to 0x7f1105f1, since 0x5f1 minus 0x5c6 is 0x2b, or 43.
     * The sdk_pay_ui_ entries form a contiguous block of 30 inside that range.
     */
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
    /**
     * The sdk_pay_ui_ ids run 0x7f1105d1 through 0x7f1105ee. sdk_pay_ui_third_pay_amount at
     * 0x7f1105ea and sdk_pay_ui_third_pay_amount2 at 0x7f1105eb are separate entries told apart
     * only by the trailing digit.
     */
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
    /**
     * sdk_prepay_pay_cancel and sdk_prepay_pay_failed are 0x7f1105f6 and 0x7f1105f7, unrelated by
     * value to prepay_error_param_toast at 0x7f11037b despite the shared word.
     */
    public static final int sdk_prepay_pay_cancel = 0x7f1105f6;
    public static final int sdk_prepay_pay_failed = 0x7f1105f7;
    /**
     * The twelve sdk_rp_fence_ ids span 0x7f1105f8 to 0x7f110603. Each main title sits exactly 4
     * below its sub title in this listing: airport 0x7f1105fa and 0x7f1105fe, def 0x7f1105fb and
     * 0x7f1105ff, scenic 0x7f1105fc and 0x7f110600, train 0x7f1105fd and 0x7f110601. That offset
     * comes from the ordering, so a main/sub pair should be selected by name.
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
    public static final int sdk_sctx_def_distance_text = 0x7f110604;
    public static final int sdk_sctx_def_time_text = 0x7f110605;
    public static final int search_menu_title = 0x7f110606;
    public static final int sharesdk_miniprogram_not_support = 0x7f110607;
    public static final int sim_navi_speed_m = 0x7f110608;
    /**
     * The seventeen srl_ ids run 0x7f110609 to 0x7f110619, with seven footer ids from 0x7f11060b
     * to 0x7f110611 and eight header ids from 0x7f110612 to 0x7f110619. The sets do not match name
     * for name: srl_footer_nothing has no header counterpart, and header_loading, header_secondary
     * and header_update have no footer ones.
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
    /**
     * The six status_bar_ ids occupy 0x7f11061a to 0x7f11061f, and status_nomal follows at
     * 0x7f110620. That spelling is part of its identifier and must be used as written.
     */
    public static final int status_bar_notification_info_overflow = 0x7f11061a;
    public static final int status_bar_time_after_noon = 0x7f11061b;
    public static final int status_bar_time_before_dawn = 0x7f11061c;
    public static final int status_bar_time_evening = 0x7f11061d;
    public static final int status_bar_time_forenoon = 0x7f11061e;
    public static final int status_bar_time_noon = 0x7f11061f;
    public static final int status_nomal = 0x7f110620;
    public static final int system_default_channel = 0x7f110633;
    /**
     * The ux_ui_, uximage_ and uxscan_ ids form one contiguous run of seven, 0x7f110656 to
     * 0x7f11065c, after system_default_channel at 0x7f110633.
     */
    public static final int ux_ui_loading_failed_click_to_reload = 0x7f110656;
    public static final int ux_ui_loading_page = 0x7f110657;
    public static final int uximage_error_message_bitmap_recycled = 0x7f110658;
    public static final int uximage_errormessage_empty_url = 0x7f110659;
    public static final int uxscan_click_close_flash_light = 0x7f11065a;
    public static final int uxscan_click_open_flash_light = 0x7f11065b;
    public static final int uxscan_scan_notice = 0x7f11065c;
    /**
     * The three wbcf_ ids start at 0x7f1106e6, which is 0x8a, or 138, above uxscan_scan_notice at
     * 0x7f11065c, and run without a gap to 0x7f1106e8.
     */
    public static final int wbcf_light_get_pic_failed = 0x7f1106e6;
    public static final int wbcf_open_camera_permission = 0x7f1106e7;
    public static final int wbcf_request_fail = 0x7f1106e8;
    public static final int wx_pay_app_id = 0x7f1106e9;
    /**
     * Holds the highest value in the class, 0x7f1106ea. Its low 16 bits are 0x06ea, or 1770, well
     * above the 746 fields that precede it, because the values skip ranges in several places.
     */
    public static final int you_may_want_to_ask = 0x7f1106ea;

    /**
     * Because this is the only constructor and it is private, no other class can create an
     * instance. An instance would carry nothing anyway, since every member of the class is static.
     */
    private R$string() {}
}
