/*
 * Declares 400 named int constants and nothing else: no methods, no instance state and no logic.
 * Other code reads these values by name. Each value is a fixed hexadecimal literal. In declaration
 * order the values run upward by exactly one per entry, so every name maps to a distinct number.
 * Because the values are literals, the order of the declarations decides nothing at run time. That
 * order matters only to a maintainer who keeps the pattern when editing.
 */
package cn.belvivo.user;

/**
 * The class is final, so nothing can extend it. Every member is static, so an instance would carry
 * no state. No constructor is declared, which leaves Java's implicit public no-argument
 * constructor. All fields are static final ints set from constant literals, which makes each one a
 * constant variable in the Java sense. It can therefore appear in switch case labels and in other
 * constant expressions.
 */
public final class R$id {
    /**
     * This is the lowest value and the base of the sequence. The entry at zero-based position n in
     * declaration order holds 0x7f0a0c88 + n. For example, position 198 gives 0x7f0a0c88 + 0xc6 =
     * 0x7f0a0d4e, and that is the value of rl_container further down. To check a value, subtract
     * 0x7f0a0c88 and compare the result with the entry's position.
     */
    public static final int personal_account_bind_channel_name = 0x7f0a0c88;

    /**
     * Each entry is one more than the entry above it: 0x7f0a0c88 + 1 = 0x7f0a0c89. No value is
     * skipped or repeated. Inserting a new name in the middle while keeping that pattern would
     * change the number of every later entry. Code that stored one of those numbers outside this
     * class would then no longer match.
     */
    public static final int personal_account_bind_empty = 0x7f0a0c89;

    public static final int personal_account_bind_list = 0x7f0a0c8a;

    public static final int personal_account_unbind_line = 0x7f0a0c8b;

    public static final int personal_account_unbind_tv = 0x7f0a0c8c;

    /**
     * Names are ordered by plain character codes, not by word meaning or letter case rules. The
     * prefixes personal_, photo_, picture, pin and pl_ follow one another because 'e' < 'h' < 'i'
     * < 'l' at the second character. Within the pi- names, "picture" precedes "pin" because 'c'
     * (0x63) sorts before 'n' (0x6E).
     */
    public static final int personal_msg_un_read = 0x7f0a0c8d;

    public static final int photo_recycle_view = 0x7f0a0c8e;

    public static final int photo_view = 0x7f0a0c8f;

    public static final int picture = 0x7f0a0c90;

    public static final int pin = 0x7f0a0c91;

    public static final int pl_camera_load_view = 0x7f0a0c92;

    public static final int pl_load_view = 0x7f0a0c93;

    public static final int pl_view = 0x7f0a0c94;

    public static final int plat_vip_upgrade_star = 0x7f0a0c95;

    public static final int plat_vip_upgrade_starlight = 0x7f0a0c96;

    public static final int platform_activity_empty_iocn = 0x7f0a0c97;

    public static final int platform_ad_indicator = 0x7f0a0c98;

    public static final int platform_ad_special_ad_view = 0x7f0a0c99;

    public static final int platform_home_ad_bottom_circle_container = 0x7f0a0c9a;

    public static final int platform_home_ad_container = 0x7f0a0c9b;

    public static final int platform_home_ad_viewpager = 0x7f0a0c9c;

    public static final int platform_home_atmosphere = 0x7f0a0c9d;

    public static final int platform_home_iv_top_city = 0x7f0a0c9e;

    public static final int platform_home_menu_svip = 0x7f0a0c9f;

    public static final int platform_home_menu_view = 0x7f0a0ca0;

    public static final int platform_home_menu_view_layout = 0x7f0a0ca1;

    public static final int platform_home_message = 0x7f0a0ca2;

    public static final int platform_home_protocol_confirm = 0x7f0a0ca3;

    public static final int platform_home_protocol_content = 0x7f0a0ca4;

    public static final int platform_home_protocol_reject = 0x7f0a0ca5;

    public static final int platform_home_protocol_review = 0x7f0a0ca6;

    public static final int platform_home_protocol_scrollview = 0x7f0a0ca7;

    public static final int platform_home_protocol_title = 0x7f0a0ca8;

    public static final int platform_home_title_bar = 0x7f0a0ca9;

    public static final int platform_home_top_city_click = 0x7f0a0caa;

    public static final int platform_home_top_shadow = 0x7f0a0cab;

    public static final int platform_home_top_whole_with_shade_view = 0x7f0a0cac;

    public static final int platform_home_tv_top_city = 0x7f0a0cad;

    public static final int platform_item_activity_iv_picture = 0x7f0a0cae;

    public static final int platform_item_activity_tv_time = 0x7f0a0caf;

    public static final int platform_item_activity_tv_title = 0x7f0a0cb0;

    public static final int platform_location_direction_content = 0x7f0a0cb1;

    public static final int platform_location_direction_title = 0x7f0a0cb2;

    public static final int platform_message_activity_empty_container = 0x7f0a0cb3;

    public static final int platform_message_activity_refreshview = 0x7f0a0cb4;

    public static final int platform_message_activity_rv_content = 0x7f0a0cb5;

    public static final int platform_message_activity_title = 0x7f0a0cb6;

    public static final int platform_message_content = 0x7f0a0cb7;

    public static final int platform_message_im_is_new_msg = 0x7f0a0cb8;

    public static final int platform_message_im_title = 0x7f0a0cb9;

    public static final int platform_message_iv_arrow_back = 0x7f0a0cba;

    public static final int platform_message_more_container = 0x7f0a0cbb;

    public static final int platform_message_more_iv = 0x7f0a0cbc;

    public static final int platform_message_more_time = 0x7f0a0cbd;

    public static final int platform_message_more_title = 0x7f0a0cbe;

    public static final int platform_message_more_tv = 0x7f0a0cbf;

    public static final int platform_message_notice_empty_container = 0x7f0a0cc0;

    public static final int platform_message_notice_is_new_msg = 0x7f0a0cc1;

    public static final int platform_message_notice_refreshview = 0x7f0a0cc2;

    public static final int platform_message_notice_rv_content = 0x7f0a0cc3;

    public static final int platform_message_notice_title = 0x7f0a0cc4;

    public static final int platform_no_more_item = 0x7f0a0cc5;

    public static final int platform_notice_im_item_riv_img = 0x7f0a0cc6;

    public static final int platform_notice_im_item_tv_bizName = 0x7f0a0cc7;

    public static final int platform_notice_im_item_tv_content = 0x7f0a0cc8;

    public static final int platform_notice_im_item_tv_isread = 0x7f0a0cc9;

    public static final int platform_notice_im_item_tv_name = 0x7f0a0cca;

    public static final int platform_notice_im_item_tv_red_point = 0x7f0a0ccb;

    public static final int platform_notice_im_item_tv_time = 0x7f0a0ccc;

    public static final int platform_notice_im_width_view = 0x7f0a0ccd;

    public static final int platform_record_permission_cancel = 0x7f0a0cce;

    public static final int platform_record_permission_close = 0x7f0a0ccf;

    public static final int platform_record_permission_confirm = 0x7f0a0cd0;

    public static final int platform_record_permission_review = 0x7f0a0cd1;

    public static final int plv_modify_phone_img_code_container = 0x7f0a0cd2;

    public static final int point_loading_view = 0x7f0a0cd3;

    public static final int points_loading_view = 0x7f0a0cd4;

    public static final int pop_view_share_id = 0x7f0a0cd5;

    public static final int popupview_loading_iv = 0x7f0a0cd6;

    public static final int popupview_loading_tv = 0x7f0a0cd7;

    public static final int position = 0x7f0a0cd8;

    /**
     * "positiveTextView" follows "position" because the two names first differ at their seventh
     * character, where 'o' (0x6F) is lower than 'v' (0x76). "postLayout" comes next because its
     * fourth character 't' is higher than the 'i' both earlier names share there. Sorting here is
     * case-sensitive by character code.
     */
    public static final int positiveTextView = 0x7f0a0cd9;

    public static final int postLayout = 0x7f0a0cda;

    public static final int pre_pay_close = 0x7f0a0cdb;

    public static final int prfd_card = 0x7f0a0cdc;

    public static final int price_dynamic_view = 0x7f0a0cdd;

    public static final int price_layout = 0x7f0a0cde;

    public static final int privacy_home_menu_view = 0x7f0a0cdf;

    public static final int privacy_home_message = 0x7f0a0ce0;

    public static final int privacy_home_top_city_click = 0x7f0a0ce1;

    public static final int progress_circular = 0x7f0a0ce2;

    public static final int progress_horizontal = 0x7f0a0ce3;

    public static final int progress_view = 0x7f0a0ce4;

    public static final int progressbar_internal = 0x7f0a0ce5;

    public static final int promptBtn = 0x7f0a0ce6;

    public static final int promptContentTv = 0x7f0a0ce7;

    public static final int promptContentVr = 0x7f0a0ce8;

    public static final int pt_vip_up_dialog_bg = 0x7f0a0ce9;

    public static final int pt_vip_up_dialog_click = 0x7f0a0cea;

    public static final int pt_vip_up_dialog_close = 0x7f0a0ceb;

    public static final int pt_vip_up_dialog_desc = 0x7f0a0cec;

    public static final int pt_vip_up_dialog_recyclerview = 0x7f0a0ced;

    public static final int pt_vip_up_dialog_title = 0x7f0a0cee;

    public static final int pt_vip_up_dialog_ut = 0x7f0a0cef;

    public static final int pt_vip_up_dialog_vip = 0x7f0a0cf0;

    public static final int pt_vip_up_dialog_vip_logo = 0x7f0a0cf1;

    public static final int pt_vip_up_item_icon = 0x7f0a0cf2;

    public static final int pt_vip_up_item_name = 0x7f0a0cf3;

    public static final int pt_vip_up_item_tag = 0x7f0a0cf4;

    public static final int publish_prv = 0x7f0a0cf5;

    public static final int question_view = 0x7f0a0cf6;

    public static final int radar = 0x7f0a0cf7;

    public static final int radio = 0x7f0a0cf8;

    public static final int rate_bad = 0x7f0a0cf9;

    public static final int rate_button = 0x7f0a0cfa;

    public static final int rate_good = 0x7f0a0cfb;

    public static final int rate_info = 0x7f0a0cfc;

    public static final int ratio = 0x7f0a0cfd;

    public static final int rc_back = 0x7f0a0cfe;

    public static final int rc_busy_container = 0x7f0a0cff;

    /**
     * This entry crosses a byte boundary without a gap. rc_busy_container above holds 0x7f0a0cff,
     * and adding one carries into the next hex digits, giving 0x7f0a0d00. The step from one entry
     * to the next is still exactly one. Only the written form of the literal changes, from ...0cff
     * to ...0d00.
     */
    public static final int rc_health_container = 0x7f0a0d00;

    public static final int rc_img_status = 0x7f0a0d01;

    public static final int rc_layout_process = 0x7f0a0d02;

    public static final int rc_layout_status = 0x7f0a0d03;

    public static final int rc_new_container = 0x7f0a0d04;

    public static final int rc_process = 0x7f0a0d05;

    public static final int rc_process_info = 0x7f0a0d06;

    public static final int rc_process_text = 0x7f0a0d07;

    public static final int rc_root = 0x7f0a0d08;

    public static final int rc_tv_other = 0x7f0a0d09;

    public static final int rc_tv_recovery = 0x7f0a0d0a;

    public static final int rc_tv_status_subTitle = 0x7f0a0d0b;

    public static final int rc_tv_status_title = 0x7f0a0d0c;

    public static final int rc_tv_update = 0x7f0a0d0d;

    public static final int rd_fl_content_view = 0x7f0a0d0e;

    /**
     * "recommendDestinationView" sorts before "recommend_address" because uppercase 'D' (0x44) is
     * lower than underscore '_' (0x5F). Across the class, camelCase names therefore come before
     * their underscore-joined neighbours with the same prefix.
     */
    public static final int recommendDestinationView = 0x7f0a0d0f;

    public static final int recommend_address = 0x7f0a0d10;

    public static final int rectangles = 0x7f0a0d11;

    public static final int recy_quick = 0x7f0a0d12;

    public static final int recycle_view = 0x7f0a0d13;

    public static final int recycler = 0x7f0a0d14;

    public static final int recycler_top_menu = 0x7f0a0d15;

    public static final int recycler_view = 0x7f0a0d16;

    public static final int recyclerview = 0x7f0a0d17;

    public static final int refresh = 0x7f0a0d18;

    public static final int remain_seat_layout = 0x7f0a0d19;

    public static final int remaining_distance_portrait = 0x7f0a0d1a;

    public static final int remaining_info_portrait = 0x7f0a0d1b;

    public static final int remaining_seat_describe = 0x7f0a0d1c;

    public static final int remaining_seat_title = 0x7f0a0d1d;

    public static final int remaining_time_portrait = 0x7f0a0d1e;

    public static final int remote_dy_container = 0x7f0a0d1f;

    public static final int repeat = 0x7f0a0d20;

    public static final int rest_front_info = 0x7f0a0d21;

    public static final int rest_front_info_inner = 0x7f0a0d22;

    public static final int rest_front_info_inner_more = 0x7f0a0d23;

    public static final int rest_front_info_more = 0x7f0a0d24;

    public static final int restart = 0x7f0a0d25;

    public static final int retry = 0x7f0a0d26;

    public static final int retry_btn = 0x7f0a0d27;

    public static final int reverse = 0x7f0a0d28;

    public static final int reverseSawtooth = 0x7f0a0d29;

    public static final int right = 0x7f0a0d2a;

    public static final int right_address_icon = 0x7f0a0d2b;

    public static final int right_bottom_center_marker = 0x7f0a0d2c;

    public static final int right_bottom_container = 0x7f0a0d2d;

    public static final int right_center_marker = 0x7f0a0d2e;

    public static final int right_center_marker_lay = 0x7f0a0d2f;

    public static final int right_icon = 0x7f0a0d30;

    public static final int right_side = 0x7f0a0d31;

    public static final int right_white_bg = 0x7f0a0d32;

    public static final int rl = 0x7f0a0d33;

    public static final int rl_address_container = 0x7f0a0d34;

    public static final int rl_agree_zy = 0x7f0a0d35;

    public static final int rl_automatic_order = 0x7f0a0d36;

    public static final int rl_base_card_container = 0x7f0a0d37;

    public static final int rl_bg_container = 0x7f0a0d38;

    public static final int rl_bottom = 0x7f0a0d39;

    public static final int rl_bottom_container = 0x7f0a0d3a;

    public static final int rl_bottom_guide = 0x7f0a0d3b;

    public static final int rl_brand_top_price_container = 0x7f0a0d3c;

    public static final int rl_button_container = 0x7f0a0d3d;

    public static final int rl_call_more_container = 0x7f0a0d3e;

    public static final int rl_cancel_container = 0x7f0a0d3f;

    public static final int rl_capture = 0x7f0a0d40;

    public static final int rl_car_container = 0x7f0a0d41;

    public static final int rl_car_info_loading = 0x7f0a0d42;

    public static final int rl_car_name = 0x7f0a0d43;

    public static final int rl_card_container = 0x7f0a0d44;

    public static final int rl_center_container = 0x7f0a0d45;

    public static final int rl_channel_base_info_container = 0x7f0a0d46;

    public static final int rl_click_container = 0x7f0a0d47;

    public static final int rl_collect_container = 0x7f0a0d48;

    public static final int rl_collect_item_container = 0x7f0a0d49;

    public static final int rl_common = 0x7f0a0d4a;

    public static final int rl_commute_container = 0x7f0a0d4b;

    public static final int rl_commute_set_container = 0x7f0a0d4c;

    public static final int rl_confirm = 0x7f0a0d4d;

    /**
     * This value is 0x7f0a0d4e. Subtracting the base gives 0xd4e - 0xc88 = 0xc6 = 198, so it is
     * the entry at zero-based position 198, the 199th declared. Counting entries above it confirms
     * that each name contributes exactly one value. The neighbouring rl_-prefixed names before and
     * after it follow the same +1 step.
     */
    public static final int rl_container = 0x7f0a0d4e;

    public static final int rl_content_container = 0x7f0a0d4f;

    public static final int rl_content_group = 0x7f0a0d50;

    public static final int rl_content_info = 0x7f0a0d51;

    public static final int rl_coupon = 0x7f0a0d52;

    public static final int rl_coupon_selected = 0x7f0a0d53;

    public static final int rl_disagree_zy = 0x7f0a0d54;

    public static final int rl_dispatch_center = 0x7f0a0d55;

    public static final int rl_dispatch_center_view = 0x7f0a0d56;

    public static final int rl_dispatch_container = 0x7f0a0d57;

    public static final int rl_driver_container = 0x7f0a0d58;

    public static final int rl_edit_layout = 0x7f0a0d59;

    public static final int rl_eight_container = 0x7f0a0d5a;

    public static final int rl_empty_address = 0x7f0a0d5b;

    public static final int rl_end_left_container = 0x7f0a0d5c;

    public static final int rl_error_top_container = 0x7f0a0d5d;

    public static final int rl_ext_card_fee_container = 0x7f0a0d5e;

    public static final int rl_ext_fee_container = 0x7f0a0d5f;

    public static final int rl_fee_container = 0x7f0a0d60;

    public static final int rl_firs_container = 0x7f0a0d61;

    public static final int rl_five_container = 0x7f0a0d62;

    public static final int rl_fly_container = 0x7f0a0d63;

    public static final int rl_four_container = 0x7f0a0d64;

    public static final int rl_free_container = 0x7f0a0d65;

    public static final int rl_guide_container = 0x7f0a0d66;

    public static final int rl_image_container = 0x7f0a0d67;

    public static final int rl_info = 0x7f0a0d68;

    public static final int rl_item_bg = 0x7f0a0d69;

    public static final int rl_item_container = 0x7f0a0d6a;

    public static final int rl_item_name = 0x7f0a0d6b;

    public static final int rl_item_title_container = 0x7f0a0d6c;

    public static final int rl_large_vip_view = 0x7f0a0d6d;

    public static final int rl_left_time_container = 0x7f0a0d6e;

    public static final int rl_loading_container = 0x7f0a0d6f;

    public static final int rl_local_balance_container = 0x7f0a0d70;

    public static final int rl_menu_more = 0x7f0a0d71;

    public static final int rl_more_right_bubble = 0x7f0a0d72;

    public static final int rl_new_user_container = 0x7f0a0d73;

    public static final int rl_nine_container = 0x7f0a0d74;

    public static final int rl_normal_view = 0x7f0a0d75;

    public static final int rl_not_open_container = 0x7f0a0d76;

    public static final int rl_old_list_choose_driver_bubble = 0x7f0a0d77;

    public static final int rl_open_container = 0x7f0a0d78;

    public static final int rl_pay_top_container = 0x7f0a0d79;

    public static final int rl_person_top_msg_container = 0x7f0a0d7a;

    public static final int rl_pin_container = 0x7f0a0d7b;

    public static final int rl_process_bar = 0x7f0a0d7c;

    public static final int rl_process_container = 0x7f0a0d7d;

    public static final int rl_rate_bad = 0x7f0a0d7e;

    public static final int rl_rate_container = 0x7f0a0d7f;

    public static final int rl_rate_good = 0x7f0a0d80;

    public static final int rl_rate_item = 0x7f0a0d81;

    public static final int rl_right_container = 0x7f0a0d82;

    public static final int rl_root_container = 0x7f0a0d83;

    public static final int rl_root_view = 0x7f0a0d84;

    public static final int rl_route_tip = 0x7f0a0d85;

    public static final int rl_sale_container = 0x7f0a0d86;

    public static final int rl_save_money_container = 0x7f0a0d87;

    public static final int rl_search_container = 0x7f0a0d88;

    public static final int rl_second_container = 0x7f0a0d89;

    public static final int rl_select_end_address = 0x7f0a0d8a;

    public static final int rl_seven_container = 0x7f0a0d8b;

    public static final int rl_six_container = 0x7f0a0d8c;

    public static final int rl_slide_container = 0x7f0a0d8d;

    public static final int rl_special_big_container = 0x7f0a0d8e;

    public static final int rl_special_container = 0x7f0a0d8f;

    public static final int rl_sub_container = 0x7f0a0d90;

    public static final int rl_tag = 0x7f0a0d91;

    public static final int rl_tag_container = 0x7f0a0d92;

    public static final int rl_ten_container = 0x7f0a0d93;

    public static final int rl_three_container = 0x7f0a0d94;

    public static final int rl_together_call_container = 0x7f0a0d95;

    public static final int rl_top = 0x7f0a0d96;

    public static final int rl_top_ad_bar = 0x7f0a0d97;

    public static final int rl_top_bar = 0x7f0a0d98;

    public static final int rl_top_bar_container = 0x7f0a0d99;

    public static final int rl_top_close = 0x7f0a0d9a;

    public static final int rl_top_container = 0x7f0a0d9b;

    public static final int rl_top_price_container = 0x7f0a0d9c;

    public static final int rl_two_container = 0x7f0a0d9d;

    public static final int rl_v_statusbar = 0x7f0a0d9e;

    public static final int rl_view = 0x7f0a0d9f;

    public static final int road_name_container = 0x7f0a0da0;

    public static final int road_switches_layout = 0x7f0a0da1;

    public static final int root = 0x7f0a0da2;

    /**
     * Three root names show the ordering by character code. "rootView" comes before
     * "root_container" because 'V' (0x56) is below '_' (0x5F). "root_view" at 0x7f0a0da7 then
     * comes before "rootview" at 0x7f0a0da8 because '_' is below 'v' (0x76). These names differ
     * only in case or punctuation, yet each one is a separate field with its own distinct value.
     */
    public static final int rootView = 0x7f0a0da3;

    public static final int root_container = 0x7f0a0da4;

    public static final int root_layout = 0x7f0a0da5;

    public static final int root_sdk_recovery = 0x7f0a0da6;

    public static final int root_view = 0x7f0a0da7;

    public static final int rootview = 0x7f0a0da8;

    public static final int route_switch = 0x7f0a0da9;

    public static final int route_view = 0x7f0a0daa;

    public static final int row = 0x7f0a0dab;

    public static final int row_reverse = 0x7f0a0dac;

    public static final int rp_btn_cancel = 0x7f0a0dad;

    public static final int rp_btn_confirm = 0x7f0a0dae;

    public static final int rp_iv_close = 0x7f0a0daf;

    public static final int rp_tv_cancel = 0x7f0a0db0;

    public static final int rp_wheel_view = 0x7f0a0db1;

    /**
     * The value 0x7f0a0db2 minus the base 0x7f0a0c88 is 0x12a, which is 298. Adding 298 to the
     * base reproduces the literal, matching this entry's position in the declaration order. The
     * position-to-value rule holds this far into the list.
     */
    public static final int rs_auth_verity_tv_subtitle = 0x7f0a0db2;

    public static final int rs_back = 0x7f0a0db3;

    public static final int rs_bg = 0x7f0a0db4;

    public static final int rs_bg_view = 0x7f0a0db5;

    public static final int rs_btn_blacklist = 0x7f0a0db6;

    public static final int rs_btn_detail = 0x7f0a0db7;

    public static final int rs_btn_order = 0x7f0a0db8;

    public static final int rs_cancel_btn_cancel = 0x7f0a0db9;

    public static final int rs_cancel_btn_cancel_layout = 0x7f0a0dba;

    public static final int rs_cancel_btn_reason = 0x7f0a0dbb;

    public static final int rs_cancel_btn_shadow = 0x7f0a0dbc;

    public static final int rs_cancel_btn_sure = 0x7f0a0dbd;

    public static final int rs_cancel_image = 0x7f0a0dbe;

    public static final int rs_cancel_layout = 0x7f0a0dbf;

    public static final int rs_cancel_reason_appbar_layout = 0x7f0a0dc0;

    public static final int rs_cancel_reason_empty = 0x7f0a0dc1;

    public static final int rs_cancel_reason_recycler_view = 0x7f0a0dc2;

    public static final int rs_cancel_reason_root_view = 0x7f0a0dc3;

    public static final int rs_cancel_reason_toolbar = 0x7f0a0dc4;

    public static final int rs_cancel_text1 = 0x7f0a0dc5;

    public static final int rs_cancel_text2 = 0x7f0a0dc6;

    public static final int rs_card_driverinfo_in_service_iv_photo = 0x7f0a0dc7;

    public static final int rs_card_driverinfo_in_service_rl_carinfo = 0x7f0a0dc8;

    public static final int rs_card_driverinfo_in_service_tv_carname = 0x7f0a0dc9;

    public static final int rs_card_driverinfo_in_service_tv_carname_layout = 0x7f0a0dca;

    public static final int rs_card_driverinfo_in_service_tv_carnumber = 0x7f0a0dcb;

    public static final int rs_card_driverinfo_in_service_tv_desc = 0x7f0a0dcc;

    public static final int rs_card_driverinfo_in_service_tv_subtitle = 0x7f0a0dcd;

    public static final int rs_card_driverinfo_in_service_tv_title = 0x7f0a0dce;

    public static final int rs_card_evaluate = 0x7f0a0dcf;

    public static final int rs_card_menu_tv_message = 0x7f0a0dd0;

    public static final int rs_card_menu_tv_message_count = 0x7f0a0dd1;

    public static final int rs_card_passengerinfo_iv_message = 0x7f0a0dd2;

    public static final int rs_card_passengerinfo_iv_phone = 0x7f0a0dd3;

    public static final int rs_card_passengerinfo_ll_button_container = 0x7f0a0dd4;

    public static final int rs_card_passengerinfo_orderinfo = 0x7f0a0dd5;

    public static final int rs_card_passengerinfo_priceview = 0x7f0a0dd6;

    public static final int rs_card_passengerinfo_rl_buttons = 0x7f0a0dd7;

    public static final int rs_card_passengerinfo_tv_message_count = 0x7f0a0dd8;

    public static final int rs_card_passengerinfo_tv_tag = 0x7f0a0dd9;

    public static final int rs_card_passengerinfo_tv_tag_bg = 0x7f0a0dda;

    public static final int rs_card_passengerinfo_userinfo = 0x7f0a0ddb;

    public static final int rs_card_passengerinfo_v_anchor = 0x7f0a0ddc;

    public static final int rs_card_priceinfo_in_service_iv_price_detail = 0x7f0a0ddd;

    public static final int rs_card_priceinfo_in_service_tv_share_status = 0x7f0a0dde;

    public static final int rs_card_priceinfo_in_service_tv_shared_return_fee = 0x7f0a0ddf;

    public static final int rs_card_priceinfo_in_service_tv_thanks_fee = 0x7f0a0de0;

    public static final int rs_card_priceinfo_in_service_tv_total_money = 0x7f0a0de1;

    public static final int rs_card_priceinfo_in_service_tv_yuan = 0x7f0a0de2;

    public static final int rs_card_priceinfo_risk_deduct = 0x7f0a0de3;

    public static final int rs_card_priceinfo_thanks_fee = 0x7f0a0de4;

    public static final int rs_card_userinfo_inservice_iv_avatar = 0x7f0a0de5;

    public static final int rs_card_userinfo_inservice_ll_bottom = 0x7f0a0de6;

    public static final int rs_card_userinfo_inservice_tv_authentication = 0x7f0a0de7;

    public static final int rs_card_userinfo_inservice_tv_name = 0x7f0a0de8;

    public static final int rs_card_userinfo_inservice_tv_star = 0x7f0a0de9;

    public static final int rs_center_action = 0x7f0a0dea;

    public static final int rs_center_action_check = 0x7f0a0deb;

    public static final int rs_center_animation = 0x7f0a0dec;

    public static final int rs_center_content = 0x7f0a0ded;

    public static final int rs_center_end = 0x7f0a0dee;

    public static final int rs_center_gone = 0x7f0a0def;

    public static final int rs_center_icon = 0x7f0a0df0;

    public static final int rs_center_root_view = 0x7f0a0df1;

    public static final int rs_center_share_layout = 0x7f0a0df2;

    public static final int rs_center_title = 0x7f0a0df3;

    public static final int rs_center_title_icon = 0x7f0a0df4;

    public static final int rs_center_title_icon_layout = 0x7f0a0df5;

    public static final int rs_check = 0x7f0a0df6;

    public static final int rs_choose_person_num_ll_1 = 0x7f0a0df7;

    public static final int rs_choose_person_num_ll_2 = 0x7f0a0df8;

    public static final int rs_choose_person_num_ll_3 = 0x7f0a0df9;

    public static final int rs_choose_person_num_ll_4 = 0x7f0a0dfa;

    public static final int rs_collapsing_toolbar = 0x7f0a0dfb;

    public static final int rs_cvpv = 0x7f0a0dfc;

    public static final int rs_dialog_automatic_order_accept_time = 0x7f0a0dfd;

    public static final int rs_dialog_automatic_order_accept_time_layout = 0x7f0a0dfe;

    /**
     * A second carry occurs here. rs_dialog_automatic_order_accept_time_layout holds 0x7f0a0dfe
     * and this entry holds 0x7f0a0dff. The next entry, rs_dialog_automatic_order_match_percent,
     * rolls over to 0x7f0a0e00. Within this range, entries past this boundary have literals
     * starting with 0x7f0a0e, and those before it start with 0x7f0a0c or 0x7f0a0d.
     */
    public static final int rs_dialog_automatic_order_cancel = 0x7f0a0dff;

    public static final int rs_dialog_automatic_order_match_percent = 0x7f0a0e00;

    public static final int rs_dialog_automatic_order_match_percent_more_match = 0x7f0a0e01;

    public static final int rs_dialog_automatic_order_match_percent_more_order = 0x7f0a0e02;

    public static final int rs_dialog_automatic_order_save = 0x7f0a0e03;

    public static final int rs_dialog_content = 0x7f0a0e04;

    public static final int rs_dialog_coupon_iv1 = 0x7f0a0e05;

    public static final int rs_dialog_coupon_iv2 = 0x7f0a0e06;

    /**
     * "rs_dialog_coupon_iv_3" comes after "rs_dialog_coupon_iv2" because the digit '2' (0x32) is
     * lower than '_' (0x5F). For the same reason "iv1" and "iv2" both precede it, and "iv_3"
     * precedes "iv_iv2" because '3' is lower than 'i'. The digits in these names play no part in
     * the values, which still rise by one in declaration order.
     */
    public static final int rs_dialog_coupon_iv_3 = 0x7f0a0e07;

    public static final int rs_dialog_coupon_iv_iv2 = 0x7f0a0e08;

    public static final int rs_dialog_coupon_ll_container = 0x7f0a0e09;

    public static final int rs_dialog_coupon_tv_button = 0x7f0a0e0a;

    public static final int rs_dialog_coupon_tv_title = 0x7f0a0e0b;

    public static final int rs_dialog_title = 0x7f0a0e0c;

    public static final int rs_dll = 0x7f0a0e0d;

    public static final int rs_driver_audit_button_iv = 0x7f0a0e0e;

    public static final int rs_driver_audit_button_tv_rule = 0x7f0a0e0f;

    public static final int rs_driver_audit_home_buttonview_bottom = 0x7f0a0e10;

    public static final int rs_driver_audit_home_buttonview_middle = 0x7f0a0e11;

    public static final int rs_driver_audit_home_fl_content = 0x7f0a0e12;

    public static final int rs_driver_audit_home_iv_background = 0x7f0a0e13;

    public static final int rs_driver_audit_home_page_data_status_view = 0x7f0a0e14;

    public static final int rs_driver_audit_home_sv = 0x7f0a0e15;

    public static final int rs_driver_audit_status_adbannerview = 0x7f0a0e16;

    /**
     * This last value, 0x7f0a0e17, equals the base plus 399. So the 400 fields exactly fill the
     * range 0x7f0a0c88 through 0x7f0a0e17, each number used once. Every literal is below
     * 0x80000000, so each stays positive as a Java int. Because these are distinct constant
     * variables, a switch over any set of them compiles without duplicate-label errors. Since
     * javac copies constant values into the classes that reference them, changing a literal here
     * also requires recompiling every class that uses it.
     */
    public static final int rs_driver_audit_status_adbannerview_bottom = 0x7f0a0e17;

}
