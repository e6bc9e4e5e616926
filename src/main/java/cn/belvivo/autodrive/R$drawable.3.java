/*
 * Maps drawable names to fixed int identifiers held as public static final constants, with no
 * methods, instances or mutable state. Callers read a field by name and hand the int to whatever
 * resource lookup they use; nothing here performs a lookup. The values rise strictly from the top
 * of the class to the bottom but leave gaps, so they do not form one contiguous range. Each field
 * is a compile-time constant, so javac copies its value into every class that reads it, and a
 * changed value takes effect there only after those classes are recompiled.
 */
package cn.belvivo.autodrive;

/**
 * Generated drawable resource identifiers.
 */
public final class R$drawable {
  /**
   * The first four fields hold consecutive values, 0x7f080e62 through 0x7f080e65, one apart.
   * Adjacency like this holds only inside such a run and breaks a few lines below, so stepping
   * from one drawable to another by adding to an id is not something this class supports.
   */
  public static final int ns_preference_highway_preferred_gray = 0x7f080e62;
  public static final int ns_preference_highway_preferred_selector_day = 0x7f080e63;
  public static final int ns_preference_highway_preferred_selector_night = 0x7f080e64;
  public static final int ns_preference_highway_preferred_white = 0x7f080e65;
  /**
   * Every value in this class starts with 0x7f, so the sign bit is clear and each int is positive.
   * Comparing or sorting these ids as signed ints therefore keeps the same order as the lines
   * here.
   */
  public static final int nvb_icon_back = 0x7f080e66;
  /**
   * From 0x7f080e66 on the line above to 0x7f080e79 here the value jumps by 0x13, which is 19,
   * with no field in between. Code that indexes from the first constant by a field count would
   * land on values not declared in this class.
   */
  public static final int overlay_breathe_white = 0x7f080e79;
  public static final int overlay_car_gray = 0x7f080e7a;
  public static final int overlay_car_gray2 = 0x7f080e7b;
  public static final int overlay_car_gray3 = 0x7f080e7c;
  public static final int overlay_car_white = 0x7f080e7d;
  public static final int overlay_car_white2 = 0x7f080e7e;
  public static final int overlay_car_white3 = 0x7f080e7f;
  /**
   * overlay_car_white_full and overlay_car_white_full_gray sit at 0x7f080e80 and 0x7f080e81, while
   * overlay_car_gray3 and overlay_car_white3 are three apart at 0x7f080e7c and 0x7f080e7f. Gray
   * and white forms are related only by their names, never by a fixed offset.
   */
  public static final int overlay_car_white_full = 0x7f080e80;
  public static final int overlay_car_white_full_gray = 0x7f080e81;
  public static final int overlay_point_end = 0x7f080e82;
  /**
   * The normal and pressed forms are adjacent, 0x7f080e83 and 0x7f080e84, but each must still be
   * read through its own field.
   */
  public static final int pay_bg_actionbar_normal = 0x7f080e83;
  public static final int pay_bg_actionbar_pressed = 0x7f080e84;
  /**
   * pay_icon_e_cny holds 0x7f080e85 and sdk_pay_icon_e_cny further down holds 0x7f0810f1. The
   * names end alike yet the ids differ, so the two cannot stand in for one another in an equality
   * check.
   */
  public static final int pay_icon_e_cny = 0x7f080e85;
  public static final int permission_dialog_black = 0x7f080e86;
  /**
   * From permission_dialog_black at 0x7f080e86 to pin_end_flag at 0x7f080e95 the value jumps by
   * 0xf, which is 15.
   */
  public static final int pin_end_flag = 0x7f080e95;
  public static final int pin_end_minimap_car = 0x7f080e96;
  public static final int pin_mid_wayof_minimap_car = 0x7f080e97;
  public static final int pin_start_minimap_car = 0x7f080e98;
  /**
   * From pin_start_minimap_car at 0x7f080e98 to here the jump is 0x4a, which is 74. Adding one to
   * btn_off, 0x7f080ee2, gives btn_off_night at 0x7f080ee3. Adding one to btn_off_night gives
   * btn_on, not another night form, so offset arithmetic fails at the pair boundary.
   */
  public static final int prefer_setting_btn_off = 0x7f080ee2;
  public static final int prefer_setting_btn_off_night = 0x7f080ee3;
  public static final int prefer_setting_btn_on = 0x7f080ee4;
  public static final int prefer_setting_btn_on_night = 0x7f080ee5;
  /**
   * The previous line ends at 0x7f080ee5 and this one starts at 0x7f080efa, a jump of 0x15, which
   * is 21.
   */
  public static final int rain_drip_pop_home = 0x7f080efa;
  public static final int rain_pop_home_small = 0x7f080efb;
  /**
   * rain_pop_home_small is 0x7f080efb and this field is 0x7f080efd, so one value between them is
   * skipped.
   */
  public static final int rc_bg_r8 = 0x7f080efd;
  public static final int rc_bg_strok_r8 = 0x7f080efe;
  public static final int rc_defult_error = 0x7f080eff;
  public static final int rc_icon_alert_normal = 0x7f080f00;
  public static final int rc_icon_global_notice_close = 0x7f080f01;
  public static final int rc_icon_global_notice_expand = 0x7f080f02;
  public static final int rc_icon_global_notice_retract = 0x7f080f03;
  public static final int rc_img_defult_check = 0x7f080f04;
  public static final int rc_notice_bg = 0x7f080f05;
  public static final int rc_nvb_icon_back = 0x7f080f06;
  /**
   * The six recycler_ fields run without a gap from 0x7f080f07 to 0x7f080f0c. The retry_btn_
   * fields that follow continue the run from 0x7f080f0d.
   */
  public static final int recycler_animated_load_more = 0x7f080f07;
  public static final int recycler_blank_img_err = 0x7f080f08;
  public static final int recycler_blank_img_network = 0x7f080f09;
  public static final int recycler_bottom_loading = 0x7f080f0a;
  public static final int recycler_emptyview_retry = 0x7f080f0b;
  public static final int recycler_recycler_divider_shape = 0x7f080f0c;
  public static final int retry_btn_default = 0x7f080f0d;
  public static final int retry_btn_press = 0x7f080f0e;
  /**
   * retry_btn_selector, at 0x7f080f0f, is its own id. It is not derived from default or press, and
   * code that stores one of the three must compare against the same field it stored.
   */
  public static final int retry_btn_selector = 0x7f080f0f;
  public static final int rout_car_viacity = 0x7f080f10;
  public static final int route_color_dash = 0x7f080f11;
  public static final int route_color_flash_blue = 0x7f080f12;
  public static final int route_map_gray = 0x7f080f13;
  public static final int route_solid_fill = 0x7f080f14;
  public static final int route_solid_stroke = 0x7f080f15;
  public static final int route_texture_arrow = 0x7f080f16;
  public static final int route_texture_arrow_3d = 0x7f080f17;
  /**
   * These four carcross background fields run 0x7f080f18 to 0x7f080f1b, with day and night forms
   * alternating. Reaching the port night form from the plain day form takes three steps, so
   * choosing a variant by field name is the only rule the layout keeps.
   */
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
   * The six routing_preference_ fields fill 0x7f080f21 to 0x7f080f26. The day selected background
   * comes first, ahead of the normal ones, so the line order here does not follow the names'
   * suffixes.
   */
  public static final int routing_preference_bg_day_selected = 0x7f080f21;
  public static final int routing_preference_bg_normal_day = 0x7f080f22;
  public static final int routing_preference_bg_normal_night = 0x7f080f23;
  public static final int routing_preference_bg_selected = 0x7f080f24;
  public static final int routing_preference_day_selector = 0x7f080f25;
  public static final int routing_preference_night_selector = 0x7f080f26;
  /**
   * From 0x7f080f26 on the line above to 0x7f081018 here the value jumps by 0xf2, which is 242.
   * That is the widest gap in this class. Nothing between the two is declared here, and no id in
   * that span should be assumed valid.
   */
  public static final int safe_icon_msg_green = 0x7f081018;
  public static final int safe_icon_msg_pink = 0x7f081019;
  public static final int safe_icon_msg_red = 0x7f08101a;
  public static final int safe_icon_msg_white = 0x7f08101b;
  public static final int safe_icon_night = 0x7f08101c;
  /**
   * scale_auto_change and its night form are adjacent, 0x7f08101d and 0x7f08101e.
   */
  public static final int scale_auto_change = 0x7f08101d;
  public static final int scale_auto_change_night = 0x7f08101e;
  public static final int sdb_pay_ecny_icon = 0x7f08101f;
  public static final int sdb_pay_ecny_sub_channel_icon = 0x7f081020;
  public static final int sdb_pay_ecny_sub_channel_none = 0x7f081021;
  /**
   * The sdk_ad_ fields form one unbroken run from 0x7f081022 to 0x7f081045. That is 0x23 steps,
   * which is 35, plus one, giving 36 fields with no value skipped.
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
  /**
   * The five numbered mile fields take 0x7f081035 to 0x7f081039, so the number in each name lines
   * up with its offset: lg3 is 0x7f081035 plus 2, which is 0x7f081037. This holds only while the
   * run stays unbroken.
   */
  public static final int sdk_ad_mile_lg1 = 0x7f081035;
  public static final int sdk_ad_mile_lg2 = 0x7f081036;
  public static final int sdk_ad_mile_lg3 = 0x7f081037;
  public static final int sdk_ad_mile_lg4 = 0x7f081038;
  public static final int sdk_ad_mile_lg5 = 0x7f081039;
  public static final int sdk_ad_shadow_card_up = 0x7f08103a;
  public static final int sdk_ad_shape_uni_ad_bg = 0x7f08103b;
  public static final int sdk_ad_shard_card = 0x7f08103c;
  public static final int sdk_ad_user_dark = 0x7f08103d;
  public static final int sdk_ad_user_light = 0x7f08103e;
  public static final int sdk_ad_vip_allow = 0x7f08103f;
  public static final int sdk_ad_vip_notice = 0x7f081040;
  public static final int sdk_ad_vip_notice_bg = 0x7f081041;
  public static final int sdk_ad_vip_notice_dark = 0x7f081042;
  public static final int sdk_ad_vip_notice_green_dark = 0x7f081043;
  public static final int sdk_ad_vip_notice_light = 0x7f081044;
  public static final int sdk_ad_vip_tag_bg = 0x7f081045;
  public static final int sdk_complain_img_csbmp = 0x7f081046;
  /**
   * The left and right play animations each have a vip form directly after them, from 0x7f081047
   * to 0x7f08104a. Left to right is therefore two steps, not one.
   */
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
  public static final int sdk_im_half_screen_web_progress_bg = 0x7f081059;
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
   * The plain voice frames alternate with their vip forms. voice_1 is 0x7f081076 and voice_2 is
   * 0x7f081078, so frames of one kind are two apart, and stepping by one from voice_1 yields
   * voice_1_vip.
   */
  public static final int sdk_im_icon_voice_1 = 0x7f081076;
  public static final int sdk_im_icon_voice_1_vip = 0x7f081077;
  public static final int sdk_im_icon_voice_2 = 0x7f081078;
  public static final int sdk_im_icon_voice_2_vip = 0x7f081079;
  public static final int sdk_im_icon_voice_3 = 0x7f08107a;
  public static final int sdk_im_icon_voice_3_vip = 0x7f08107b;
  public static final int sdk_im_icon_voice_disable = 0x7f08107c;
  /**
   * The gray voice frames repeat the same alternation from 0x7f08107d to 0x7f081082. voice_gray_1
   * minus voice_3_vip is 0x7f08107d minus 0x7f08107b, which is 2, because voice_disable and
   * voice_tap lie between the two groups.
   */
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
  /**
   * The four svip imbg fields run 0x7f08108c to 0x7f08108f. Their order by value is not the order
   * the name parts might suggest, so each must be taken by its exact field name.
   */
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
  /**
   * The five user level fields run 0x7f0810c5 to 0x7f0810c9, so v5 minus v1 is 4. A level number
   * maps onto these ids only through an explicit lookup of each field.
   */
  public static final int sdk_im_user_level_v1 = 0x7f0810c5;
  public static final int sdk_im_user_level_v2 = 0x7f0810c6;
  public static final int sdk_im_user_level_v3 = 0x7f0810c7;
  public static final int sdk_im_user_level_v4 = 0x7f0810c8;
  public static final int sdk_im_user_level_v5 = 0x7f0810c9;
  /**
   * The sdk_msgui_ fields fill nine values from 0x7f0810ca to 0x7f0810d2. The next field, on the
   * sdk_pay_ecny_ line, is 0x7f0810da, 8 higher, so seven values are skipped.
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
   * The nine subchannel fields run without a gap from 0x7f0810e4 to 0x7f0810ec. Their order by
   * value matches their line order, but any code that lists them must name each field rather than
   * count up from the first.
   */
  public static final int sdk_pay_ecny_subchannel_gongshang = 0x7f0810e4;
  public static final int sdk_pay_ecny_subchannel_jianshe = 0x7f0810e5;
  public static final int sdk_pay_ecny_subchannel_jiaotong = 0x7f0810e6;
  public static final int sdk_pay_ecny_subchannel_nongye = 0x7f0810e7;
  public static final int sdk_pay_ecny_subchannel_wangshang = 0x7f0810e8;
  public static final int sdk_pay_ecny_subchannel_weizhong = 0x7f0810e9;
  public static final int sdk_pay_ecny_subchannel_youzheng = 0x7f0810ea;
  public static final int sdk_pay_ecny_subchannel_zhaoshang = 0x7f0810eb;
  public static final int sdk_pay_ecny_subchannel_zhongguo = 0x7f0810ec;
  /**
   * This run of payment icons is contiguous from 0x7f0810ed to 0x7f0810fb, fifteen fields in all.
   * Each name still maps to exactly one id, and no two fields here share a value.
   */
  public static final int sdk_pay_icon_alipay = 0x7f0810ed;
  public static final int sdk_pay_icon_bcm = 0x7f0810ee;
  public static final int sdk_pay_icon_cny = 0x7f0810ef;
  public static final int sdk_pay_icon_melrevan = 0x7f0810f0;
  public static final int sdk_pay_icon_e_cny = 0x7f0810f1;
  public static final int sdk_pay_icon_gong_shang = 0x7f0810f2;
  public static final int sdk_pay_icon_huawei_pay = 0x7f0810f3;
  public static final int sdk_pay_icon_jdpay = 0x7f0810f4;
  public static final int sdk_pay_icon_jianhang = 0x7f0810f5;
  public static final int sdk_pay_icon_mi_pay = 0x7f0810f6;
  public static final int sdk_pay_icon_samsung_pay = 0x7f0810f7;
  public static final int sdk_pay_icon_unionpay = 0x7f0810f8;
  public static final int sdk_pay_icon_wechat = 0x7f0810f9;
  public static final int sdk_pay_icon_yun_shan_fu = 0x7f0810fa;
  public static final int sdk_pay_icon_zhaoshang = 0x7f0810fb;
  public static final int sdk_pay_img_blankpage_wifi = 0x7f0810fc;
  public static final int sdk_pay_navigation_img_projection = 0x7f0810fd;
  public static final int sdk_pay_nvb_icon_back = 0x7f0810fe;
  public static final int sdk_pay_nvb_icon_close = 0x7f0810ff;
  public static final int sdk_pay_progress_bg = 0x7f081100;
  /**
   * sdk_pay_shap_bottom_whole_bg at 0x7f081101 and sdk_pay_ui_shap_bottom_whole_bg at 0x7f081116
   * differ only by the ui_ part of the name, but their ids are 0x15, or 21, apart and are not
   * interchangeable.
   */
  public static final int sdk_pay_shap_bottom_whole_bg = 0x7f081101;
  public static final int sdk_pay_ui_btn_bg_selector = 0x7f081102;
  /**
   * selector1 at 0x7f081103 sits one above sdk_pay_ui_btn_bg_selector at 0x7f081102. No field with
   * a 0 or 2 suffix is declared, so the digit is part of the name, not an index into a series.
   */
  public static final int sdk_pay_ui_btn_bg_selector1 = 0x7f081103;
  public static final int sdk_pay_ui_confirm_icon_tips = 0x7f081104;
  public static final int sdk_pay_ui_icon_cannot_selected = 0x7f081105;
  public static final int sdk_pay_ui_icon_close = 0x7f081106;
  public static final int sdk_pay_ui_icon_company = 0x7f081107;
  public static final int sdk_pay_ui_icon_had_selected = 0x7f081108;
  public static final int sdk_pay_ui_icon_intimate = 0x7f081109;
  public static final int sdk_pay_ui_icon_intimate_inside = 0x7f08110a;
  public static final int sdk_pay_ui_icon_not_selected = 0x7f08110b;
  public static final int sdk_pay_ui_icon_translate = 0x7f08110c;
  public static final int sdk_pay_ui_icon_unionpay = 0x7f08110d;
  public static final int sdk_pay_ui_icon_wallet = 0x7f08110e;
  public static final int sdk_pay_ui_load_fail_click_again_bg = 0x7f08110f;
  public static final int sdk_pay_ui_query_ask_pay_bg = 0x7f081110;
  public static final int sdk_pay_ui_query_overtime_bg = 0x7f081111;
  public static final int sdk_pay_ui_query_pay_fail_bg = 0x7f081112;
  public static final int sdk_pay_ui_right_arrow = 0x7f081113;
  public static final int sdk_pay_ui_select_level_list = 0x7f081114;
  public static final int sdk_pay_ui_select_selector = 0x7f081115;
  public static final int sdk_pay_ui_shap_bottom_whole_bg = 0x7f081116;
  public static final int sdk_pay_ui_shap_channel_marketing = 0x7f081117;
  public static final int sdk_pay_ui_shap_rv_line = 0x7f081118;
  public static final int sdk_pay_ui_shape_pay_again_tv_bg = 0x7f081119;
  public static final int sdk_pay_ui_shape_query_tv_bg = 0x7f08111a;
  public static final int sdk_pay_ui_shape_shadow_bg = 0x7f08111b;
  public static final int sdk_pay_ui_wxpayflag = 0x7f08111c;
  public static final int sdk_popplayer_loading_bg = 0x7f08111d;
  public static final int sdk_pre_ui_shape_rv_line = 0x7f08111e;
  public static final int sdk_prepay_arrow = 0x7f08111f;
  /**
   * Each _old_mode field sits directly after its base field: arrow and arrow_old_mode are
   * 0x7f08111f and 0x7f081120, and the two channel select selectors are 0x7f081126 and 0x7f081127.
   */
  public static final int sdk_prepay_arrow_old_mode = 0x7f081120;
  public static final int sdk_prepay_bind_free_bg_ali = 0x7f081121;
  public static final int sdk_prepay_bind_free_bg_wx = 0x7f081122;
  public static final int sdk_prepay_bind_free_icon_ali = 0x7f081123;
  public static final int sdk_prepay_bind_free_icon_wx = 0x7f081124;
  public static final int sdk_prepay_card_bg = 0x7f081125;
  public static final int sdk_prepay_channel_select_selector = 0x7f081126;
  public static final int sdk_prepay_channel_select_selector_old_mode = 0x7f081127;
  public static final int sdk_prepay_close = 0x7f081128;
  public static final int sdk_prepay_icon_popup_close = 0x7f081129;
  /**
   * radiobtn_select and radiobtn_selected differ by one letter and by one in value, 0x7f08112a and
   * 0x7f08112b. Mixing them up in code still compiles and silently shows the other drawable.
   */
  public static final int sdk_prepay_icon_radiobtn_select = 0x7f08112a;
  public static final int sdk_prepay_icon_radiobtn_selected = 0x7f08112b;
  public static final int sdk_prepay_pay_channel_mask = 0x7f08112c;
  public static final int sdk_prepay_recommand_labels = 0x7f08112d;
  /**
   * This is the largest value in the class, 0x7f08112e. Because every line is strictly larger than
   * the one before, no two fields share an id, and all of them can serve as case labels in one
   * switch without a duplicate-label error, since each is a constant variable of type int.
   */
  public static final int sdk_prepay_selector_radiobtn = 0x7f08112e;
}
