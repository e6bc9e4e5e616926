/*
 * Maps drawable names to fixed int resource ids, so other code can pass a name such as
 * navi_icon_zoomin_day to Android resource calls instead of a raw number. The class holds only
 * public static final int constants with literal values: no methods, no mutable state, nothing to
 * initialize and no call order to respect. Each value follows Android's packed resource id layout:
 * the high byte 0x7f marks the application package, the next byte 0x08 is the type shared by every
 * field here, and the low 16 bits are the entry index. Values rise strictly in the same order in
 * which the names sort, so no two fields share a value.
 */
package cn.belvivo.personal;

/**
 * Drawable resource ids for the navigation, personal, routing, and SDK image assets.
 */
public final class R$drawable {
  /**
   * Worked example of the layout: 0x7f080e15 splits into package byte 0x7f, type byte 0x08 and
   * entry 0x0e15, which is 3605 in decimal. Because the field is static final with a literal
   * initializer, javac inlines the number into every class that reads it, so editing the value
   * here changes nothing in callers that were compiled earlier.
   */
  public static final int navi_icon_traffic_night = 0x7f080e15;

  public static final int navi_icon_traffic_night_checked = 0x7f080e16;

  public static final int navi_icon_traffic_night_selector = 0x7f080e17;

  public static final int navi_icon_voice_close_day = 0x7f080e18;

  public static final int navi_icon_voice_close_night = 0x7f080e19;

  public static final int navi_icon_voice_day_selector = 0x7f080e1a;

  public static final int navi_icon_voice_night_selector = 0x7f080e1b;

  public static final int navi_icon_voice_open_day = 0x7f080e1c;

  public static final int navi_icon_voice_open_night = 0x7f080e1d;

  /**
   * Runs of neighbouring names take consecutive entries, so 0x7f080e1e here is followed by
   * 0x7f080e1f, 0x7f080e20 and 0x7f080e21. That holds only within a run, so code should always
   * name the field rather than compute an id from another one.
   */
  public static final int navi_icon_zoomin_day = 0x7f080e1e;

  public static final int navi_icon_zoomin_day_disabled = 0x7f080e1f;

  public static final int navi_icon_zoomin_day_pressed = 0x7f080e20;

  public static final int navi_icon_zoomin_day_selector = 0x7f080e21;

  public static final int navi_icon_zoomin_night = 0x7f080e22;

  public static final int navi_icon_zoomin_night_disabled = 0x7f080e23;

  public static final int navi_icon_zoomin_night_pressed = 0x7f080e24;

  public static final int navi_icon_zoomin_night_selector = 0x7f080e25;

  public static final int navi_icon_zoomout_day = 0x7f080e26;

  public static final int navi_icon_zoomout_day_disabled = 0x7f080e27;

  public static final int navi_icon_zoomout_day_pressed = 0x7f080e28;

  public static final int navi_icon_zoomout_day_selector = 0x7f080e29;

  public static final int navi_icon_zoomout_night = 0x7f080e2a;

  public static final int navi_icon_zoomout_night_disabled = 0x7f080e2b;

  public static final int navi_icon_zoomout_night_pressed = 0x7f080e2c;

  public static final int navi_icon_zoomout_night_selector = 0x7f080e2d;

  /**
   * Being compile-time constants, these ids can serve as case labels in a switch over an int id as
   * well as in plain equality tests. Two labels can never clash, because every value in the class
   * is distinct.
   */
  public static final int navi_lane_shape_bg_center = 0x7f080e2e;

  public static final int navi_lane_shape_bg_left = 0x7f080e2f;

  public static final int navi_lane_shape_bg_over = 0x7f080e30;

  public static final int navi_lane_shape_bg_right = 0x7f080e31;

  public static final int navi_tmcbar_cursor = 0x7f080e32;

  public static final int navi_whole_road_condition_eagle_day = 0x7f080e33;

  public static final int navi_whole_road_condition_eagle_night = 0x7f080e34;

  public static final int navi_whole_road_condition_tmc_day = 0x7f080e35;

  public static final int navi_whole_road_condition_tmc_night = 0x7f080e36;

  public static final int navi_whole_road_test = 0x7f080e37;

  /**
   * The underscore sorts before lowercase letters, which is why navi_whole_road_test (0x7f080e37)
   * comes just before navicenterlogom (0x7f080e38). The ids follow that same character order.
   */
  public static final int navicenterlogom = 0x7f080e38;

  public static final int navicenterlogomgray = 0x7f080e39;

  public static final int navicenterlogosmall = 0x7f080e3a;

  public static final int navigation_empty_icon = 0x7f080e3b;

  public static final int navigation_footer_bg = 0x7f080e3c;

  public static final int navigation_footer_night_bg = 0x7f080e3d;

  public static final int navigation_light_bg = 0x7f080e3e;

  public static final int node_facility_trafficlight = 0x7f080e3f;

  public static final int node_facility_trafficlight_night = 0x7f080e40;

  /**
   * Every id here has 0x7f as its top byte, which is below 0x80, so each value is a positive int.
   * A check such as id > 0 holds for all of them, and none equals 0, the value Android uses as its
   * no-resource sentinel.
   */
  public static final int notification_action_background = 0x7f080e41;

  public static final int notification_bg = 0x7f080e42;

  public static final int notification_bg_low = 0x7f080e43;

  public static final int notification_bg_low_normal = 0x7f080e44;

  public static final int notification_bg_low_pressed = 0x7f080e45;

  public static final int notification_bg_normal = 0x7f080e46;

  public static final int notification_bg_normal_pressed = 0x7f080e47;

  public static final int notification_icon = 0x7f080e48;

  public static final int notification_icon_background = 0x7f080e49;

  public static final int notification_template_icon_bg = 0x7f080e4a;

  public static final int notification_template_icon_low_bg = 0x7f080e4b;

  public static final int notification_tile_bg = 0x7f080e4c;

  public static final int notify_panel_notification_icon_bg = 0x7f080e4d;

  /**
   * The ns_ group begins at entry 0x0e4e and continues in steps of one through
   * ns_preference_highway_preferred_white at 0x7f080e65.
   */
  public static final int ns_day_night_mode = 0x7f080e4e;

  public static final int ns_day_night_mode_night = 0x7f080e4f;

  public static final int ns_preference_avoid_fee_black = 0x7f080e50;

  public static final int ns_preference_avoid_fee_gray = 0x7f080e51;

  public static final int ns_preference_avoid_fee_selector_day = 0x7f080e52;

  public static final int ns_preference_avoid_fee_selector_night = 0x7f080e53;

  public static final int ns_preference_avoid_fee_white = 0x7f080e54;

  public static final int ns_preference_avoid_highway_black = 0x7f080e55;

  public static final int ns_preference_avoid_highway_gray = 0x7f080e56;

  public static final int ns_preference_avoid_highway_selector_day = 0x7f080e57;

  public static final int ns_preference_avoid_highway_selector_night = 0x7f080e58;

  public static final int ns_preference_avoid_highway_white = 0x7f080e59;

  public static final int ns_preference_congestion_day = 0x7f080e5a;

  public static final int ns_preference_congestion_night = 0x7f080e5b;

  public static final int ns_preference_congestion_selected = 0x7f080e5c;

  public static final int ns_preference_congestion_selector_day = 0x7f080e5d;

  public static final int ns_preference_congestion_selector_night = 0x7f080e5e;

  public static final int ns_preference_default_moto_selector_day = 0x7f080e5f;

  public static final int ns_preference_default_moto_selector_night = 0x7f080e60;

  public static final int ns_preference_highway_preferred_black = 0x7f080e61;

  public static final int ns_preference_highway_preferred_gray = 0x7f080e62;

  public static final int ns_preference_highway_preferred_selector_day = 0x7f080e63;

  public static final int ns_preference_highway_preferred_selector_night = 0x7f080e64;

  public static final int ns_preference_highway_preferred_white = 0x7f080e65;

  /**
   * This is the last entry before a jump. The next field is 0x7f080e79, which is 19 above
   * 0x7f080e66 rather than 1, so adding one to this id does not yield overlay_breathe_white.
   */
  public static final int nvb_icon_back = 0x7f080e66;

  public static final int overlay_breathe_white = 0x7f080e79;

  public static final int overlay_car_gray = 0x7f080e7a;

  public static final int overlay_car_gray2 = 0x7f080e7b;

  public static final int overlay_car_gray3 = 0x7f080e7c;

  public static final int overlay_car_white = 0x7f080e7d;

  public static final int overlay_car_white2 = 0x7f080e7e;

  public static final int overlay_car_white3 = 0x7f080e7f;

  public static final int overlay_car_white_full = 0x7f080e80;

  public static final int overlay_car_white_full_gray = 0x7f080e81;

  public static final int overlay_point_end = 0x7f080e82;

  /**
   * The pay_ fields are three consecutive entries, 0x0e83 to 0x0e85. The following personal_ field
   * starts at 0x0e87, a step of 2.
   */
  public static final int pay_bg_actionbar_normal = 0x7f080e83;

  public static final int pay_bg_actionbar_pressed = 0x7f080e84;

  public static final int pay_icon_e_cny = 0x7f080e85;

  /**
   * The digits in names such as personal_22c566_r8 and personal_white_circle_r16 belong to the
   * identifier only. The id is set by the literal alone, so renaming a field does not change its
   * value.
   */
  public static final int personal_22c566_r8 = 0x7f080e87;

  public static final int personal_account_bind_empty = 0x7f080e88;

  public static final int personal_cancel_button_bg = 0x7f080e89;

  public static final int personal_d02_img_alert_bg = 0x7f080e8a;

  public static final int personal_greenbar_icon_close = 0x7f080e8b;

  public static final int personal_icon_select_small_selected = 0x7f080e8c;

  public static final int personal_likes_bg_selector = 0x7f080e8d;

  public static final int personal_likes_item_person_likes_bg = 0x7f080e8e;

  public static final int personal_likes_text_color_selector = 0x7f080e8f;

  public static final int personal_selected_icon_bg = 0x7f080e90;

  public static final int personal_top_view_bg = 0x7f080e91;

  public static final int personal_white_circle_r16 = 0x7f080e92;

  public static final int personal_white_stroke_r8 = 0x7f080e93;

  public static final int personal_white_top_circle_r16 = 0x7f080e94;

  /**
   * The pin_ fields take four consecutive entries, 0x0e95 through 0x0e98. The next field,
   * prefer_setting_btn_off at 0x0ee2, is 74 entries further on, so the two groups are not adjacent
   * in id space.
   */
  public static final int pin_end_flag = 0x7f080e95;

  public static final int pin_end_minimap_car = 0x7f080e96;

  public static final int pin_mid_wayof_minimap_car = 0x7f080e97;

  public static final int pin_start_minimap_car = 0x7f080e98;

  public static final int prefer_setting_btn_off = 0x7f080ee2;

  public static final int prefer_setting_btn_off_night = 0x7f080ee3;

  public static final int prefer_setting_btn_on = 0x7f080ee4;

  public static final int prefer_setting_btn_on_night = 0x7f080ee5;

  /**
   * rain_drip_pop_home comes 21 above the previous value, 0x7f080ee5, and rain_pop_home_small
   * follows directly at 0x7f080efb.
   */
  public static final int rain_drip_pop_home = 0x7f080efa;

  public static final int rain_pop_home_small = 0x7f080efb;

  public static final int rc_bg_r8 = 0x7f080efd;

  public static final int rc_bg_strok_r8 = 0x7f080efe;

  public static final int rc_defult_error = 0x7f080eff;

  /**
   * Within the rc_ group the steps are uneven: 0x0efd, 0x0efe and 0x0eff, then 0x0f04, 5 higher,
   * then 0x0f06, 2 higher. The index moves from 0x0eff to 0x0f04 as plain hex, with no change to
   * the package or type bytes.
   */
  public static final int rc_img_defult_check = 0x7f080f04;

  public static final int rc_nvb_icon_back = 0x7f080f06;

  /**
   * The recycler_ fields run in steps of one from 0x0f07 to 0x0f0c, and the retry_ fields continue
   * the same run from 0x0f0d to 0x0f0f.
   */
  public static final int recycler_animated_load_more = 0x7f080f07;

  public static final int recycler_blank_img_err = 0x7f080f08;

  public static final int recycler_blank_img_network = 0x7f080f09;

  public static final int recycler_bottom_loading = 0x7f080f0a;

  public static final int recycler_emptyview_retry = 0x7f080f0b;

  public static final int recycler_recycler_divider_shape = 0x7f080f0c;

  public static final int retry_btn_default = 0x7f080f0d;

  public static final int retry_btn_press = 0x7f080f0e;

  public static final int retry_btn_selector = 0x7f080f0f;

  /**
   * rout_car_viacity sorts before every route_ name because its underscore comes before the letter
   * e. It takes 0x0f10, just ahead of route_color_dash at 0x0f11.
   */
  public static final int rout_car_viacity = 0x7f080f10;

  public static final int route_color_dash = 0x7f080f11;

  public static final int route_color_flash_blue = 0x7f080f12;

  public static final int route_map_gray = 0x7f080f13;

  public static final int route_solid_fill = 0x7f080f14;

  public static final int route_solid_stroke = 0x7f080f15;

  public static final int route_texture_arrow = 0x7f080f16;

  public static final int route_texture_arrow_3d = 0x7f080f17;

  public static final int route_texture_carcross_background = 0x7f080f18;

  public static final int route_texture_carcross_background_night = 0x7f080f19;

  public static final int route_texture_carcross_port_background = 0x7f080f1a;

  public static final int route_texture_carcross_port_background_night = 0x7f080f1b;

  public static final int route_texture_carcross_turnarrow = 0x7f080f1c;

  public static final int route_texture_carcross_turnarrowborder = 0x7f080f1d;

  public static final int route_texture_carcross_turnarrowvector = 0x7f080f1e;

  public static final int route_texture_restrict = 0x7f080f1f;

  public static final int route_texture_restrict_checked = 0x7f080f20;

  /**
   * The routing_preference_ fields fill 0x0f21 to 0x0f26 one after another. The last of them,
   * 0x7f080f26, is entry 3878, the final entry before the large jump below.
   */
  public static final int routing_preference_bg_day_selected = 0x7f080f21;

  public static final int routing_preference_bg_normal_day = 0x7f080f22;

  public static final int routing_preference_bg_normal_night = 0x7f080f23;

  public static final int routing_preference_bg_selected = 0x7f080f24;

  public static final int routing_preference_day_selector = 0x7f080f25;

  public static final int routing_preference_night_selector = 0x7f080f26;

  /**
   * Here the entry index goes from 0x0f26 (3878) to 0x1018 (4120), a jump of 242. The index now
   * uses four hex digits, but it stays within the low 16 bits, so the 0x7f package byte and 0x08
   * type byte are unchanged and the value remains positive.
   */
  public static final int safe_icon_msg_green = 0x7f081018;

  public static final int safe_icon_msg_pink = 0x7f081019;

  public static final int safe_icon_msg_red = 0x7f08101a;

  public static final int safe_icon_msg_white = 0x7f08101b;

  public static final int safe_icon_night = 0x7f08101c;

  public static final int scale_auto_change = 0x7f08101d;

  public static final int scale_auto_change_night = 0x7f08101e;

  /**
   * The sdb_ fields sort between scale_ and sdk_ because b comes before k. They take 0x101f to
   * 0x1021, continuing the run that starts at safe_icon_msg_green.
   */
  public static final int sdb_pay_ecny_icon = 0x7f08101f;

  public static final int sdb_pay_ecny_sub_channel_icon = 0x7f081020;

  public static final int sdb_pay_ecny_sub_channel_none = 0x7f081021;

  /**
   * The sdk_ fields form the largest run, from 0x7f081022 to the end of the class. Within it,
   * fields are grouped by the segment after the sdk_ prefix, and each group sorts by the rest of
   * its name.
   */
  public static final int sdk_ad_bg = 0x7f081022;

  public static final int sdk_ad_bg_round_corner15_green = 0x7f081023;

  public static final int sdk_ad_blank_img_err = 0x7f081024;

  public static final int sdk_ad_card_close = 0x7f081025;

  public static final int sdk_ad_confirm_icon_note = 0x7f081026;

  public static final int sdk_ad_coupon_biz_bg = 0x7f081027;

  public static final int sdk_ad_coupon_dot = 0x7f081028;

  public static final int sdk_ad_coupon_gray_line_bg = 0x7f081029;

  public static final int sdk_ad_coupon_line_bg = 0x7f08102a;

  public static final int sdk_ad_coupon_list_dialog_shape = 0x7f08102b;

  public static final int sdk_ad_coupon_used = 0x7f08102c;

  public static final int sdk_ad_coupons_img = 0x7f08102d;

  public static final int sdk_ad_coupons_img_disabled = 0x7f08102e;

  public static final int sdk_ad_default_logo = 0x7f08102f;

  public static final int sdk_ad_eight_white_button = 0x7f081030;

  public static final int sdk_ad_ext_bg = 0x7f081031;

  public static final int sdk_ad_friend_bg = 0x7f081032;

  public static final int sdk_ad_icon_more_black_small = 0x7f081033;

  public static final int sdk_ad_img_default_coupon = 0x7f081034;

  public static final int sdk_ad_mile_lg1 = 0x7f081035;

  public static final int sdk_ad_mile_lg2 = 0x7f081036;

  public static final int sdk_ad_mile_lg3 = 0x7f081037;

  public static final int sdk_ad_mile_lg4 = 0x7f081038;

  public static final int sdk_ad_mile_lg5 = 0x7f081039;

  public static final int sdk_ad_shadow_card_up = 0x7f08103a;

  public static final int sdk_ad_shape_uni_ad_bg = 0x7f08103b;

  public static final int sdk_ad_shard_card = 0x7f08103c;

  /**
   * sdk_ad_vip_allow is 3 above sdk_ad_shard_card (0x103c) rather than 1. sdk_ad_vip_tag_bg, two
   * fields on, is likewise 4 above sdk_ad_vip_notice_bg, so id arithmetic within the sdk_ad_ group
   * also fails.
   */
  public static final int sdk_ad_vip_allow = 0x7f08103f;

  public static final int sdk_ad_vip_notice = 0x7f081040;

  public static final int sdk_ad_vip_notice_bg = 0x7f081041;

  public static final int sdk_ad_vip_tag_bg = 0x7f081045;

  /**
   * A single sdk_complain_ field sits between the sdk_ad_ and sdk_im_ groups, at 0x1046, in
   * alphabetical order.
   */
  public static final int sdk_complain_img_csbmp = 0x7f081046;

  public static final int sdk_im_anim_voice_play_left = 0x7f081047;

  public static final int sdk_im_anim_voice_play_left_vip = 0x7f081048;

  public static final int sdk_im_anim_voice_play_right = 0x7f081049;

  public static final int sdk_im_anim_voice_play_right_vip = 0x7f08104a;

  public static final int sdk_im_bg_system_switch_query = 0x7f08104b;

  public static final int sdk_im_camera = 0x7f08104c;

  public static final int sdk_im_camera_disable = 0x7f08104d;

  public static final int sdk_im_card_close = 0x7f08104e;

  public static final int sdk_im_chat_left_bg = 0x7f08104f;

  public static final int sdk_im_chat_left_svip_bg = 0x7f081050;

  public static final int sdk_im_chat_right_bg = 0x7f081051;

  public static final int sdk_im_chat_right_svip_bg = 0x7f081052;

  public static final int sdk_im_circle = 0x7f081053;

  public static final int sdk_im_common_blank_img_err = 0x7f081054;

  public static final int sdk_im_cursor = 0x7f081055;

  public static final int sdk_im_divider_h = 0x7f081056;

  public static final int sdk_im_divider_v = 0x7f081057;

  public static final int sdk_im_driver = 0x7f081058;

  /**
   * sdk_im_icon_close is 0x105a, two above sdk_im_driver at 0x1058. From here the sdk_im_icon_
   * names take one entry each up to 0x1084.
   */
  public static final int sdk_im_icon_close = 0x7f08105a;

  public static final int sdk_im_icon_edit = 0x7f08105b;

  public static final int sdk_im_icon_errt = 0x7f08105c;

  public static final int sdk_im_icon_evaluate_no_pleased = 0x7f08105d;

  public static final int sdk_im_icon_evaluate_smile = 0x7f08105e;

  public static final int sdk_im_icon_evaluate_useful_no_selected = 0x7f08105f;

  public static final int sdk_im_icon_evaluate_useful_selected = 0x7f081060;

  public static final int sdk_im_icon_evaluate_useless_no_selected = 0x7f081061;

  public static final int sdk_im_icon_evaluate_useless_selected = 0x7f081062;

  public static final int sdk_im_icon_fast = 0x7f081063;

  public static final int sdk_im_icon_full_screen = 0x7f081064;

  public static final int sdk_im_icon_hint_close = 0x7f081065;

  public static final int sdk_im_icon_hint_remind = 0x7f081066;

  public static final int sdk_im_icon_images = 0x7f081067;

  public static final int sdk_im_icon_imgsbro = 0x7f081068;

  public static final int sdk_im_icon_leave_cancel = 0x7f081069;

  public static final int sdk_im_icon_microphone = 0x7f08106a;

  public static final int sdk_im_icon_msg_err = 0x7f08106b;

  public static final int sdk_im_icon_msg_loading = 0x7f08106c;

  public static final int sdk_im_icon_noreply = 0x7f08106d;

  public static final int sdk_im_icon_pan_loading = 0x7f08106e;

  public static final int sdk_im_icon_reply = 0x7f08106f;

  public static final int sdk_im_icon_select_business_type = 0x7f081070;

  public static final int sdk_im_icon_shot_screen_location = 0x7f081071;

  public static final int sdk_im_icon_shot_screen_location_id = 0x7f081072;

  public static final int sdk_im_icon_shot_screen_time = 0x7f081073;

  public static final int sdk_im_icon_type = 0x7f081074;

  public static final int sdk_im_icon_voice = 0x7f081075;

  /**
   * Numbered variants such as sdk_im_icon_voice_1, _1_vip and _2 get ids in string order, not in
   * the order of the digits alone. So each _vip id is exactly one above its base name here, 0x1076
   * and 0x1077 for instance, but that comes from sorting, not from any rule in the code.
   */
  public static final int sdk_im_icon_voice_1 = 0x7f081076;

  public static final int sdk_im_icon_voice_1_vip = 0x7f081077;

  public static final int sdk_im_icon_voice_2 = 0x7f081078;

  public static final int sdk_im_icon_voice_2_vip = 0x7f081079;

  public static final int sdk_im_icon_voice_3 = 0x7f08107a;

  public static final int sdk_im_icon_voice_3_vip = 0x7f08107b;

  public static final int sdk_im_icon_voice_disable = 0x7f08107c;

  public static final int sdk_im_icon_voice_gray_1 = 0x7f08107d;

  public static final int sdk_im_icon_voice_gray_1_vip = 0x7f08107e;

  public static final int sdk_im_icon_voice_gray_2 = 0x7f08107f;

  public static final int sdk_im_icon_voice_gray_2_vip = 0x7f081080;

  public static final int sdk_im_icon_voice_gray_3 = 0x7f081081;

  public static final int sdk_im_icon_voice_gray_3_vip = 0x7f081082;

  public static final int sdk_im_icon_voice_tap = 0x7f081083;

  public static final int sdk_im_icon_voicebtn = 0x7f081084;

  public static final int sdk_im_imbg = 0x7f081085;

  public static final int sdk_im_imbg_g = 0x7f081086;

  public static final int sdk_im_imbg_g_tap = 0x7f081087;

  public static final int sdk_im_imbg_tap = 0x7f081088;

  public static final int sdk_im_img_guide = 0x7f081089;

  public static final int sdk_im_img_imbg_g_right = 0x7f08108a;

  public static final int sdk_im_img_scroll = 0x7f08108b;

  public static final int sdk_im_img_sdk_svip_imbg_g = 0x7f08108c;

  public static final int sdk_im_img_sdk_svip_imbg_g_right_tap = 0x7f08108d;

  public static final int sdk_im_img_sdk_svip_imbg_g_tap = 0x7f08108e;

  public static final int sdk_im_img_sdk_svip_imbg_right_g = 0x7f08108f;

  public static final int sdk_im_img_tap = 0x7f081090;

  public static final int sdk_im_img_up = 0x7f081091;

  public static final int sdk_im_line_bg = 0x7f081092;

  public static final int sdk_im_main_bg_help_arrowdown_right = 0x7f081093;

  public static final int sdk_im_nvb_icon_back = 0x7f081094;

  public static final int sdk_im_order_time_clock = 0x7f081095;

  public static final int sdk_im_passenger = 0x7f081096;

  public static final int sdk_im_portrait_human_service = 0x7f081097;

  public static final int sdk_im_portrait_smart_service = 0x7f081098;

  public static final int sdk_im_save = 0x7f081099;

  public static final int sdk_im_save_bg = 0x7f08109a;

  public static final int sdk_im_select_image = 0x7f08109b;

  public static final int sdk_im_select_input_type = 0x7f08109c;

  public static final int sdk_im_select_voice = 0x7f08109d;

  public static final int sdk_im_select_voice_bg = 0x7f08109e;

  public static final int sdk_im_selector_evaluate_ed = 0x7f08109f;

  public static final int sdk_im_selector_human_first_evaluate = 0x7f0810a0;

  public static final int sdk_im_selector_human_first_evaluate_tv = 0x7f0810a1;

  public static final int sdk_im_selector_shape_human_evaluator_submit = 0x7f0810a2;

  public static final int sdk_im_selector_shape_rect_green = 0x7f0810a3;

  public static final int sdk_im_selector_smart_evaluate_label = 0x7f0810a4;

  public static final int sdk_im_selector_smart_evaluate_useful = 0x7f0810a5;

  public static final int sdk_im_selector_smart_evaluate_useless = 0x7f0810a6;

  /**
   * In the sdk_im_shape_ names, fragments like 1bb31b and r4 are only part of the identifier.
   * These fields sort by those characters, so sdk_im_shape_1bb31b_r4 (0x10a7) comes before
   * sdk_im_shape_22c655_r16 (0x10a8) because the digit 1 sorts before 2.
   */
  public static final int sdk_im_shape_1bb31b_r4 = 0x7f0810a7;

  public static final int sdk_im_shape_22c655_r16 = 0x7f0810a8;

  public static final int sdk_im_shape_22c655_r8 = 0x7f0810a9;

  public static final int sdk_im_shape_e6000000_r16 = 0x7f0810aa;

  public static final int sdk_im_shape_efeff3_top_r16 = 0x7f0810ab;

  public static final int sdk_im_shape_ffffff_r16 = 0x7f0810ac;

  public static final int sdk_im_shape_ffffff_r8 = 0x7f0810ad;

  public static final int sdk_im_shape_ffffff_s_e1e1e6_r8 = 0x7f0810ae;

  public static final int sdk_im_shape_multi_quick_reply_tv_bg = 0x7f0810af;

  public static final int sdk_im_shape_record_selector_r8 = 0x7f0810b0;

  public static final int sdk_im_shape_rect = 0x7f0810b1;

  public static final int sdk_im_shape_rect_white = 0x7f0810b2;

  public static final int sdk_im_shape_retry = 0x7f0810b3;

  public static final int sdk_im_shape_select_business_type = 0x7f0810b4;

  public static final int sdk_im_shape_selected_second_evaluate_text = 0x7f0810b5;

  public static final int sdk_im_shape_selector_human_evaluate_submit_tv = 0x7f0810b6;

  public static final int sdk_im_shape_selector_human_evaluate_text = 0x7f0810b7;

  public static final int sdk_im_shape_serveice_line_menu_tag = 0x7f0810b8;

  public static final int sdk_im_shape_serveice_line_tag = 0x7f0810b9;

  public static final int sdk_im_shape_svip_round = 0x7f0810ba;

  public static final int sdk_im_shape_switch_query_no_tv = 0x7f0810bb;

  public static final int sdk_im_shape_voice_release_tip = 0x7f0810bc;

  public static final int sdk_im_shape_white_r16 = 0x7f0810bd;

  public static final int sdk_im_shape_white_r8 = 0x7f0810be;

  public static final int sdk_im_shape_white_s_22c655_r8 = 0x7f0810bf;

  public static final int sdk_im_shape_white_s_622b0f_r8 = 0x7f0810c0;

  public static final int sdk_im_shape_white_top_r16 = 0x7f0810c1;

  public static final int sdk_im_shape_white_top_r8 = 0x7f0810c2;

  public static final int sdk_im_stop_service = 0x7f0810c3;

  public static final int sdk_im_svip_tag = 0x7f0810c4;

  public static final int sdk_im_user_level_v1 = 0x7f0810c5;

  public static final int sdk_im_user_level_v2 = 0x7f0810c6;

  public static final int sdk_im_user_level_v3 = 0x7f0810c7;

  public static final int sdk_im_user_level_v4 = 0x7f0810c8;

  public static final int sdk_im_user_level_v5 = 0x7f0810c9;

  /**
   * The sdk_msgui_ fields run in steps of one from 0x10ca to 0x10d2. The next group,
   * sdk_pay_ecny_, starts at 0x10da, 8 higher.
   */
  public static final int sdk_msgui_bg_message_driver_special = 0x7f0810ca;

  public static final int sdk_msgui_fireworks = 0x7f0810cb;

  public static final int sdk_msgui_icon_driver = 0x7f0810cc;

  public static final int sdk_msgui_icon_notification = 0x7f0810cd;

  public static final int sdk_msgui_icon_passenger = 0x7f0810ce;

  public static final int sdk_msgui_shape_biz_bg = 0x7f0810cf;

  public static final int sdk_msgui_shape_card_bg = 0x7f0810d0;

  public static final int sdk_msgui_shape_im_bg = 0x7f0810d1;

  public static final int sdk_msgui_shape_im_rv_divider = 0x7f0810d2;

  public static final int sdk_pay_ecny_btn_bg_selector = 0x7f0810da;

  public static final int sdk_pay_ecny_cursor_drawable = 0x7f0810db;

  public static final int sdk_pay_ecny_edit_bg = 0x7f0810dc;

  public static final int sdk_pay_ecny_icon_bank_xingye = 0x7f0810dd;

  public static final int sdk_pay_ecny_icon_clear = 0x7f0810de;

  public static final int sdk_pay_ecny_icon_close = 0x7f0810df;

  public static final int sdk_pay_ecny_icon_had_selected = 0x7f0810e0;

  public static final int sdk_pay_ecny_icon_not_selected = 0x7f0810e1;

  public static final int sdk_pay_ecny_item_select_selector = 0x7f0810e2;

  public static final int sdk_pay_ecny_mask = 0x7f0810e3;

  /**
   * The subchannel_ fields take nine consecutive entries, 0x10e4 to 0x10ec, in the alphabetical
   * order of their suffixes. They are used as they stand.
   */
  public static final int sdk_pay_ecny_subchannel_gongshang = 0x7f0810e4;

  public static final int sdk_pay_ecny_subchannel_jianshe = 0x7f0810e5;

  public static final int sdk_pay_ecny_subchannel_jiaotong = 0x7f0810e6;

  public static final int sdk_pay_ecny_subchannel_nongye = 0x7f0810e7;

  public static final int sdk_pay_ecny_subchannel_wangshang = 0x7f0810e8;

  public static final int sdk_pay_ecny_subchannel_weizhong = 0x7f0810e9;

  public static final int sdk_pay_ecny_subchannel_youzheng = 0x7f0810ea;

  public static final int sdk_pay_ecny_subchannel_zhaoshang = 0x7f0810eb;

  /**
   * This is the highest id in the class. Its entry 0x10ec is 4332 in decimal, well below the
   * 0xffff limit of the low 16 bits, so the packed format still leaves room for higher entries
   * without touching the type byte.
   */
  public static final int sdk_pay_ecny_subchannel_zhongguo = 0x7f0810ec;
}
