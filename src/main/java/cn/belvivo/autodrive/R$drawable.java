/*
 * Maps drawable resource names to the int ids the Android build assigned, so callers can pass a
 * name such as common_ic_close wherever an Android API asks for a drawable id. Each of the 352
 * constants has the form 0xPPTTEEEE: package byte 0x7f, type byte 0x08 shared by all of them, and
 * a 16-bit entry index. Entry indices rise in step with the alphabetical order of the names, from
 * 0x031f to 0x0499, and 27 index values inside that span have no constant here. No state or call
 * order is involved; the class only holds constants that callers read.
 */
package cn.belvivo.autodrive;

// Generated drawable resource ids.
public final class R$drawable {
  /**
   * Decoding this id: 0x7f08031f splits into package 0x7f, type 0x08 and entry 0x031f, which is
   * 768 + 16 + 15 = 799, the lowest entry in this class. The field is static final with a constant
   * initializer, so javac copies the literal into each class that reads it. A changed value
   * therefore reaches only callers that are recompiled.
   */
  public static final int cccx_ui_toast_bg_round_corner = 0x7f08031f;

  /**
   * Entry 0x0320 (800) is one above the previous entry, which is the usual step. Where the step is
   * larger, the skipped indices match no name in this class. An id must be taken from its named
   * constant and never computed by adding an offset to a neighbour.
   */
  public static final int cccx_ui_update_cancel_item_ripple = 0x7f080320;

  /**
   * The top byte 0x7f keeps every value here below 0x80000000, so all of them are positive ints
   * and signed comparisons or sorting on them keep this file's order.
   */
  public static final int cccx_ui_update_confirm_item_ripple = 0x7f080321;

  public static final int cccx_ui_wheel_val = 0x7f080322;

  /**
   * Placement follows spelling, not meaning. The name commmon_travel_icon_card_close sorts between
   * cccx_ui_wheel_val and common_add_icon_position_loading because its fifth letter m precedes o,
   * and its entry 0x0323 (803) sits in that position.
   */
  public static final int commmon_travel_icon_card_close = 0x7f080323;

  public static final int common_add_icon_position_loading = 0x7f080324;

  /**
   * The four common_animaiton_* constants take the consecutive entries 0x0325 to 0x0328 and never
   * share a value. Because they are compile-time constants, they can serve as distinct case labels
   * in a switch.
   */
  public static final int common_animaiton_busy = 0x7f080325;

  public static final int common_animaiton_fail = 0x7f080326;

  public static final int common_animaiton_loading = 0x7f080327;

  public static final int common_animaiton_success = 0x7f080328;

  public static final int common_bg_gradient_bubble = 0x7f080329;

  public static final int common_bg_gradient_circle_bubble = 0x7f08032a;

  public static final int common_bg_gradient_rule_guide = 0x7f08032b;

  public static final int common_bg_rule_guide_close_btn = 0x7f08032c;

  public static final int common_bg_safe_gradient = 0x7f08032d;

  public static final int common_bg_sos_safe = 0x7f08032e;

  public static final int common_blank_img_err = 0x7f08032f;

  public static final int common_blank_img_network = 0x7f080330;

  public static final int common_blank_img_null_result = 0x7f080331;

  public static final int common_blank_img_server_error = 0x7f080332;

  public static final int common_btn_bg_selector = 0x7f080333;

  public static final int common_btn_green_disable_shadow = 0x7f080334;

  public static final int common_btn_green_normal_shadow = 0x7f080335;

  public static final int common_btn_shadow_selector = 0x7f080336;

  public static final int common_bubble_green_bg = 0x7f080337;

  public static final int common_bubble_green_r12 = 0x7f080338;

  public static final int common_bubble_green_r8 = 0x7f080339;

  public static final int common_bubble_hit_cover = 0x7f08033a;

  public static final int common_bubble_image_cover = 0x7f08033b;

  public static final int common_bubble_image_tip_cover = 0x7f08033c;

  public static final int common_bubble_image_tip_down = 0x7f08033d;

  public static final int common_bubble_left_green_bg = 0x7f08033e;

  public static final int common_bubble_right_white_bg = 0x7f08033f;

  public static final int common_bubble_top_bg = 0x7f080340;

  public static final int common_bubble_top_white_r12 = 0x7f080341;

  public static final int common_bubble_white_bg = 0x7f080342;

  public static final int common_bubble_yellow_r12 = 0x7f080343;

  public static final int common_circle_green_r12 = 0x7f080344;

  public static final int common_circle_white_r6 = 0x7f080345;

  public static final int common_city_search_bg = 0x7f080346;

  public static final int common_code_edit_bg = 0x7f080347;

  public static final int common_edit_bg = 0x7f080348;

  public static final int common_edit_cursor = 0x7f080349;

  public static final int common_frg_search_cursor = 0x7f08034a;

  public static final int common_global_notice = 0x7f08034b;

  public static final int common_home_ad_circle_bg = 0x7f08034c;

  public static final int common_home_ad_icon_close = 0x7f08034d;

  public static final int common_home_ad_loading_placehold = 0x7f08034e;

  public static final int common_home_biz_label_bg = 0x7f08034f;

  public static final int common_home_menu_divider_bg = 0x7f080350;

  public static final int common_ic_close = 0x7f080351;

  public static final int common_ic_home_menu_defalut = 0x7f080352;

  public static final int common_ic_home_menu_more = 0x7f080353;

  public static final int common_ic_home_menu_old = 0x7f080354;

  public static final int common_ic_home_menu_plane = 0x7f080355;

  public static final int common_ic_home_menu_rent = 0x7f080356;

  /**
   * The entry jumps from 0x0356 (854), on common_ic_home_menu_rent, to 0x0359 (857) here. Values
   * 0x7f080357 and 0x7f080358 therefore match no name in this class, and reverse lookup from a raw
   * id to a name here finds nothing for them.
   */
  public static final int common_icon_accessory = 0x7f080359;

  /**
   * This is 0x035b. Index 0x035a, between common_icon_accessory and this constant, has no name in
   * this class.
   */
  public static final int common_icon_arrow = 0x7f08035b;

  public static final int common_icon_back_w = 0x7f08035c;

  public static final int common_icon_city_select_clear = 0x7f08035d;

  public static final int common_icon_close = 0x7f08035e;

  public static final int common_icon_close_gray = 0x7f08035f;

  public static final int common_icon_input_clear = 0x7f080360;

  public static final int common_icon_main_map_loction = 0x7f080361;

  public static final int common_icon_main_qipao_bangzi = 0x7f080362;

  public static final int common_icon_main_qipao_shadow = 0x7f080363;

  public static final int common_icon_more_black = 0x7f080364;

  public static final int common_icon_more_black_small = 0x7f080365;

  /**
   * The step from common_icon_more_black_small at 0x0365 to this constant at 0x0367 passes over
   * 0x0366.
   */
  public static final int common_icon_more_black_small_right = 0x7f080367;

  public static final int common_icon_more_black_small_v6 = 0x7f080368;

  public static final int common_icon_no_parking = 0x7f080369;

  public static final int common_icon_notifaction_small = 0x7f08036a;

  public static final int common_icon_radiobtn_select = 0x7f08036b;

  public static final int common_icon_radiobtn_selected = 0x7f08036c;

  public static final int common_icon_safe_center_call110 = 0x7f08036d;

  public static final int common_icon_safe_center_emergency_person = 0x7f08036e;

  public static final int common_icon_safe_center_help = 0x7f08036f;

  public static final int common_icon_safe_center_phone = 0x7f080370;

  public static final int common_icon_safe_center_share = 0x7f080371;

  public static final int common_icon_safe_center_sound = 0x7f080372;

  public static final int common_icon_safe_center_traver = 0x7f080373;

  /**
   * The entry rises from 0x0373 on the previous constant to 0x0376 (886). The two indices 0x0374
   * and 0x0375 between them have no constant here.
   */
  public static final int common_img_adpic_null = 0x7f080376;

  public static final int common_img_avatar_default = 0x7f080377;

  public static final int common_img_default_payment_failed = 0x7f080378;

  /**
   * This is 0x037a. Index 0x0379, between common_img_default_payment_failed at 0x0378 and this
   * constant, matches no name in this class.
   */
  public static final int common_loading_gif = 0x7f08037a;

  public static final int common_logo_bitmap = 0x7f08037b;

  public static final int common_main_btn_top_back = 0x7f08037c;

  public static final int common_map_icon_location = 0x7f08037d;

  public static final int common_map_loaction_start = 0x7f08037e;

  public static final int common_map_location_marker = 0x7f08037f;

  public static final int common_menu_icon_black_abroad = 0x7f080380;

  public static final int common_menu_icon_black_region = 0x7f080381;

  public static final int common_menu_icon_normal_abroad = 0x7f080382;

  public static final int common_menu_icon_normal_region = 0x7f080383;

  public static final int common_middle_big_oval = 0x7f080384;

  public static final int common_middle_bottom_shade = 0x7f080385;

  public static final int common_middle_bottom_shade_new = 0x7f080386;

  public static final int common_middle_bubble_right_arrow = 0x7f080387;

  public static final int common_middle_small_oval = 0x7f080388;

  public static final int common_middle_vertical_stick = 0x7f080389;

  public static final int common_middle_vertical_stick2 = 0x7f08038a;

  public static final int common_navigation_img_projection = 0x7f08038b;

  public static final int common_nvb_icon_back = 0x7f08038c;

  public static final int common_nvb_icon_close = 0x7f08038d;

  public static final int common_place_hold_pic = 0x7f08038e;

  public static final int common_reason_select = 0x7f08038f;

  public static final int common_recomend_point_mall_item_bg = 0x7f080390;

  public static final int common_recomend_point_mall_item_btn_bg = 0x7f080391;

  public static final int common_recomend_point_mall_item_label_bg = 0x7f080392;

  public static final int common_recomend_point_mall_item_select_bg = 0x7f080393;

  public static final int common_record_icon_close_small = 0x7f080394;

  public static final int common_retry_bg = 0x7f080395;

  public static final int common_rule_img_dot = 0x7f080396;

  public static final int common_rule_img_dot_select = 0x7f080397;

  public static final int common_safe_center_main_icon_safe = 0x7f080398;

  public static final int common_safe_center_map_btn_bg = 0x7f080399;

  public static final int common_safe_center_sos_verify = 0x7f08039a;

  public static final int common_safe_icon_light = 0x7f08039b;

  public static final int common_safe_icon_msg_bigimg = 0x7f08039c;

  public static final int common_safe_light_slide = 0x7f08039d;

  public static final int common_safe_view_message_flag_bg = 0x7f08039e;

  public static final int common_search_btn_bg_normal = 0x7f08039f;

  public static final int common_search_btn_bg_press = 0x7f0803a0;

  public static final int common_search_btn_selector = 0x7f0803a1;

  /**
   * The entry jumps from 0x03a1 on common_search_btn_selector to 0x03a7. This leaves five indices,
   * 0x03a2 through 0x03a6, with no constant in this class.
   */
  public static final int common_search_dizhilan_bg = 0x7f0803a7;

  public static final int common_search_edit_icon = 0x7f0803a8;

  /**
   * This is 0x03aa, two above common_search_edit_icon at 0x03a8, so 0x03a9 has no name here.
   */
  public static final int common_search_icon_history_small = 0x7f0803aa;

  /**
   * From 0x03aa to 0x03ae, the three indices 0x03ab, 0x03ac and 0x03ad match no constant in this
   * class.
   */
  public static final int common_search_img_dre_search_none = 0x7f0803ae;

  public static final int common_search_item_bg_selector = 0x7f0803af;

  /**
   * This is the widest jump in the class. The entry goes from 0x03af (943) on
   * common_search_item_bg_selector to 0x03b7 (951) here, so the seven indices 944 to 950 have no
   * name in this class.
   */
  public static final int common_search_item_iv_all_conner_green_bg = 0x7f0803b7;

  public static final int common_search_item_iv_all_conner_green_blue = 0x7f0803b8;

  public static final int common_search_item_iv_common_old_mode_green_bg = 0x7f0803b9;

  /**
   * This is 0x03bb. The step from common_search_item_iv_common_old_mode_green_bg at 0x03b9 passes
   * over 0x03ba.
   */
  public static final int common_search_item_tag_two_corner_green_bg = 0x7f0803bb;

  public static final int common_search_notice_location_arrow = 0x7f0803bc;

  public static final int common_search_notice_location_close = 0x7f0803bd;

  public static final int common_search_notice_location_ring = 0x7f0803be;

  public static final int common_search_sub_item_bg_selector = 0x7f0803bf;

  /**
   * This is 0x03c1. Index 0x03c0, after common_search_sub_item_bg_selector at 0x03bf, has no
   * constant in this class.
   */
  public static final int common_security_car_label_bg = 0x7f0803c1;

  public static final int common_security_dialog_top_view = 0x7f0803c2;

  public static final int common_security_travel_bottom_btn_filing_bg = 0x7f0803c3;

  public static final int common_security_travel_bottom_img_projection = 0x7f0803c4;

  public static final int common_security_travel_dialog_big_bg = 0x7f0803c5;

  public static final int common_security_travel_dialog_ext_ability_bg = 0x7f0803c6;

  public static final int common_security_travel_dialog_static_ability_bg = 0x7f0803c7;

  public static final int common_security_travel_dialog_static_ability_unfinish_text_bg = 0x7f0803c8;

  public static final int common_security_travel_dialog_white_bg = 0x7f0803c9;

  public static final int common_security_travel_dialog_white_bg_top = 0x7f0803ca;

  public static final int common_security_travel_img_driver_default = 0x7f0803cb;

  public static final int common_security_travel_item_flag_selector = 0x7f0803cc;

  public static final int common_selector_radiobtn = 0x7f0803cd;

  public static final int common_shadow_card_up = 0x7f0803ce;

  public static final int common_shape_home_menu_indicator = 0x7f0803cf;

  public static final int common_shape_item_hot_city = 0x7f0803d0;

  public static final int common_shape_sos_dialog_bg = 0x7f0803d1;

  public static final int common_shape_sos_help_btn = 0x7f0803d2;

  public static final int common_shape_sos_phone_btn = 0x7f0803d3;

  public static final int common_sharow_card = 0x7f0803d4;

  public static final int common_sos_oval = 0x7f0803d5;

  public static final int common_sos_report_btn_selector = 0x7f0803d6;

  /**
   * This is 0x03d8. The step from common_sos_report_btn_selector at 0x03d6 passes over 0x03d7.
   */
  public static final int common_toast_arrowup_tip_left = 0x7f0803d8;

  public static final int common_toast_busy = 0x7f0803d9;

  public static final int common_toast_fail = 0x7f0803da;

  public static final int common_toast_success = 0x7f0803db;

  public static final int common_travel_11_green_shape = 0x7f0803dc;

  public static final int common_travel_12_radius_3322c655_shape = 0x7f0803dd;

  public static final int common_travel_14_radius_white_shape = 0x7f0803de;

  public static final int common_travel_14_red_shape = 0x7f0803df;

  public static final int common_travel_15_green_shape = 0x7f0803e0;

  public static final int common_travel_16_top_left_right_radius_transparent_shape = 0x7f0803e1;

  public static final int common_travel_20_black_shape = 0x7f0803e2;

  public static final int common_travel_20_transparent_shape = 0x7f0803e3;

  public static final int common_travel_2_radius_orange_shape_30_alpha = 0x7f0803e4;

  public static final int common_travel_4_radius_3322c655_shape = 0x7f0803e5;

  public static final int common_travel_4_radius_white_shape = 0x7f0803e6;

  public static final int common_travel_4_radius_yellow_shape = 0x7f0803e7;

  public static final int common_travel_6_green_shape = 0x7f0803e8;

  public static final int common_travel_8_green_shape = 0x7f0803e9;

  public static final int common_travel_8_red_shape = 0x7f0803ea;

  public static final int common_travel_8_white_shape = 0x7f0803eb;

  public static final int common_travel_ad_bg = 0x7f0803ec;

  public static final int common_travel_ad_black_shape = 0x7f0803ed;

  public static final int common_travel_ad_blue_shape = 0x7f0803ee;

  public static final int common_travel_ad_card_bg = 0x7f0803ef;

  public static final int common_travel_ad_card_clock_select = 0x7f0803f0;

  public static final int common_travel_ad_card_select = 0x7f0803f1;

  public static final int common_travel_ad_circle_bg = 0x7f0803f2;

  public static final int common_travel_ad_default_logo = 0x7f0803f3;

  public static final int common_travel_ad_gray_shape = 0x7f0803f4;

  public static final int common_travel_ad_load_fail = 0x7f0803f5;

  /**
   * The numeric suffixes lg2 to lg5 are part of the names only, though they happen to take the
   * consecutive entries 0x03f6 to 0x03f9. Nothing in this class ties a suffix to an id, so
   * choosing one of these by number needs an explicit table of the constants.
   */
  public static final int common_travel_ad_mile_lg2 = 0x7f0803f6;

  public static final int common_travel_ad_mile_lg3 = 0x7f0803f7;

  public static final int common_travel_ad_mile_lg4 = 0x7f0803f8;

  public static final int common_travel_ad_mile_lg5 = 0x7f0803f9;

  public static final int common_travel_ad_process_shape = 0x7f0803fa;

  public static final int common_travel_ad_super_shape = 0x7f0803fb;

  public static final int common_travel_add_address_add = 0x7f0803fc;

  public static final int common_travel_address_coupon_gradient = 0x7f0803fd;

  /**
   * This is 0x03ff, two above common_travel_address_coupon_gradient at 0x03fd, so 0x03fe has no
   * name here. This is the last jump in the class; every later entry is one above the one before
   * it.
   */
  public static final int common_travel_arrow_card_icon_small = 0x7f0803ff;

  public static final int common_travel_arrow_darkgray = 0x7f080400;

  public static final int common_travel_arrow_down_left_normal = 0x7f080401;

  public static final int common_travel_bad_icon_unselected = 0x7f080402;

  public static final int common_travel_bg = 0x7f080403;

  public static final int common_travel_bg_ali_blue_shape = 0x7f080404;

  public static final int common_travel_bg_banner_small = 0x7f080405;

  public static final int common_travel_bg_black_shape_20 = 0x7f080406;

  public static final int common_travel_bg_btn_light_cover = 0x7f080407;

  public static final int common_travel_bg_button_mark = 0x7f080408;

  public static final int common_travel_bg_camera_image_shape = 0x7f080409;

  public static final int common_travel_bg_camera_menu_btn = 0x7f08040a;

  public static final int common_travel_bg_caocao60_default_item = 0x7f08040b;

  public static final int common_travel_bg_car_control = 0x7f08040c;

  public static final int common_travel_bg_car_control_defult = 0x7f08040d;

  public static final int common_travel_bg_card_shadow = 0x7f08040e;

  /**
   * This name and the previous one differ by a single letter, yet they hold separate entries,
   * 0x040f and 0x040e. Swapping one for the other in calling code changes which drawable loads,
   * and no error is raised.
   */
  public static final int common_travel_bg_card_shardow = 0x7f08040f;

  public static final int common_travel_bg_corner12_white_stroke_green = 0x7f080410;

  public static final int common_travel_bg_corner15_white = 0x7f080411;

  public static final int common_travel_bg_corner20_white_stroke_green = 0x7f080412;

  public static final int common_travel_bg_coupon_left_shadow = 0x7f080413;

  public static final int common_travel_bg_coupon_right_shadow = 0x7f080414;

  public static final int common_travel_bg_driver_car_brand = 0x7f080415;

  public static final int common_travel_bg_driver_card_gray_white_line = 0x7f080416;

  public static final int common_travel_bg_driver_menu = 0x7f080417;

  public static final int common_travel_bg_end_address_input = 0x7f080418;

  public static final int common_travel_bg_end_address_input_2_v2 = 0x7f080419;

  public static final int common_travel_bg_end_address_input_icon = 0x7f08041a;

  public static final int common_travel_bg_end_address_input_v2 = 0x7f08041b;

  public static final int common_travel_bg_et_rate = 0x7f08041c;

  public static final int common_travel_bg_flower_top_sucess = 0x7f08041d;

  public static final int common_travel_bg_give_flower = 0x7f08041e;

  public static final int common_travel_bg_give_flower_new = 0x7f08041f;

  public static final int common_travel_bg_give_flower_new2 = 0x7f080420;

  public static final int common_travel_bg_gradient_coupon = 0x7f080421;

  public static final int common_travel_bg_gradient_coupon_box = 0x7f080422;

  public static final int common_travel_bg_gradient_end_bubble = 0x7f080423;

  public static final int common_travel_bg_gradient_new_coupon = 0x7f080424;

  public static final int common_travel_bg_gradient_new_coupon_bg = 0x7f080425;

  /**
   * The five v1 to v5 constants starting here fill the consecutive entries 0x0426 to 0x042a. As
   * with the other suffixed families, mapping a level number to one of them has to go through the
   * named constants rather than through base-plus-level arithmetic.
   */
  public static final int common_travel_bg_gradient_new_user_vip_bar_v1 = 0x7f080426;

  public static final int common_travel_bg_gradient_new_user_vip_bar_v2 = 0x7f080427;

  public static final int common_travel_bg_gradient_new_user_vip_bar_v3 = 0x7f080428;

  public static final int common_travel_bg_gradient_new_user_vip_bar_v4 = 0x7f080429;

  public static final int common_travel_bg_gradient_new_user_vip_bar_v5 = 0x7f08042a;

  public static final int common_travel_bg_gradient_rate = 0x7f08042b;

  public static final int common_travel_bg_gradient_rule_guide = 0x7f08042c;

  public static final int common_travel_bg_gradient_start_bubble = 0x7f08042d;

  public static final int common_travel_bg_gradient_user_marketing_task = 0x7f08042e;

  public static final int common_travel_bg_gradient_user_marketing_task_bottom = 0x7f08042f;

  public static final int common_travel_bg_gradient_user_vip_bar_new_vip = 0x7f080430;

  public static final int common_travel_bg_gradient_user_vip_bar_v1 = 0x7f080431;

  public static final int common_travel_bg_gradient_user_vip_bar_v2 = 0x7f080432;

  public static final int common_travel_bg_gradient_user_vip_bar_v3 = 0x7f080433;

  public static final int common_travel_bg_gradient_user_vip_bar_v4 = 0x7f080434;

  public static final int common_travel_bg_gradient_user_vip_bar_v5 = 0x7f080435;

  public static final int common_travel_bg_gradient_user_vip_v1 = 0x7f080436;

  public static final int common_travel_bg_gradient_user_vip_v2 = 0x7f080437;

  public static final int common_travel_bg_gradient_user_vip_v3 = 0x7f080438;

  public static final int common_travel_bg_gradient_user_vip_v4 = 0x7f080439;

  public static final int common_travel_bg_gradient_user_vip_v5 = 0x7f08043a;

  public static final int common_travel_bg_green_alpha_shape_2 = 0x7f08043b;

  public static final int common_travel_bg_green_shape_2 = 0x7f08043c;

  public static final int common_travel_bg_input = 0x7f08043d;

  public static final int common_travel_bg_input_sale_down = 0x7f08043e;

  public static final int common_travel_bg_input_sale_left = 0x7f08043f;

  public static final int common_travel_bg_jcv_img = 0x7f080440;

  public static final int common_travel_bg_list_pay = 0x7f080441;

  public static final int common_travel_bg_main_msg_bg2 = 0x7f080442;

  public static final int common_travel_bg_map_head_card_60 = 0x7f080443;

  public static final int common_travel_bg_map_head_card_zhuanche = 0x7f080444;

  public static final int common_travel_bg_map_lock = 0x7f080445;

  public static final int common_travel_bg_map_lock_card = 0x7f080446;

  public static final int common_travel_bg_message_bar_new_higher = 0x7f080447;

  public static final int common_travel_bg_normal_card_msg = 0x7f080448;

  public static final int common_travel_bg_pay_shape = 0x7f080449;

  public static final int common_travel_bg_pop = 0x7f08044a;

  public static final int common_travel_bg_pop_new_end_time_go = 0x7f08044b;

  public static final int common_travel_bg_pop_new_user = 0x7f08044c;

  public static final int common_travel_bg_pop_title_total_money = 0x7f08044d;

  public static final int common_travel_bg_qipao_new = 0x7f08044e;

  public static final int common_travel_bg_radius_flashing_btn = 0x7f08044f;

  public static final int common_travel_bg_red_shape_2 = 0x7f080450;

  public static final int common_travel_bg_roadline_tips_left = 0x7f080451;

  public static final int common_travel_bg_roadline_tips_right = 0x7f080452;

  public static final int common_travel_bg_round_corner12_white = 0x7f080453;

  public static final int common_travel_bg_round_corner15_green = 0x7f080454;

  public static final int common_travel_bg_round_corner16_white = 0x7f080455;

  public static final int common_travel_bg_round_corner16_white2 = 0x7f080456;

  public static final int common_travel_bg_round_corner16_white3 = 0x7f080457;

  public static final int common_travel_bg_round_corner4_gray = 0x7f080458;

  public static final int common_travel_bg_round_corner6_white = 0x7f080459;

  public static final int common_travel_bg_round_corner8_gray = 0x7f08045a;

  public static final int common_travel_bg_round_corner8_white = 0x7f08045b;

  public static final int common_travel_bg_round_fee_gray = 0x7f08045c;

  public static final int common_travel_bg_round_fee_white = 0x7f08045d;

  public static final int common_travel_bg_route_guide = 0x7f08045e;

  public static final int common_travel_bg_rule_guide_close_btn = 0x7f08045f;

  public static final int common_travel_bg_sale_card_msg = 0x7f080460;

  public static final int common_travel_bg_select_path_label = 0x7f080461;

  public static final int common_travel_bg_select_path_root = 0x7f080462;

  public static final int common_travel_bg_select_path_selected_item = 0x7f080463;

  public static final int common_travel_bg_select_path_selected_label = 0x7f080464;

  public static final int common_travel_bg_share_whole = 0x7f080465;

  public static final int common_travel_bg_tab_press = 0x7f080466;

  public static final int common_travel_bg_text_bth_vip = 0x7f080467;

  public static final int common_travel_bg_text_circle = 0x7f080468;

  public static final int common_travel_bg_tips_arror = 0x7f080469;

  public static final int common_travel_bg_toast_with_closed = 0x7f08046a;

  public static final int common_travel_bg_top_round_corner = 0x7f08046b;

  public static final int common_travel_bg_top_round_corner_glay = 0x7f08046c;

  /**
   * This name and common_travel_bg_top_round_corner_glay just above it differ by one letter and
   * map to distinct entries, 0x046d and 0x046c, so each must be referenced by its exact name.
   */
  public static final int common_travel_bg_top_round_corner_gray = 0x7f08046d;

  public static final int common_travel_bg_top_round_corner_white = 0x7f08046e;

  public static final int common_travel_bg_top_round_gray_corner = 0x7f08046f;

  public static final int common_travel_bg_triangle_tip_up = 0x7f080470;

  public static final int common_travel_bg_user_equity_display_btn = 0x7f080471;

  public static final int common_travel_bg_vehicle_control = 0x7f080472;

  public static final int common_travel_bg_verification = 0x7f080473;

  public static final int common_travel_bg_vip_card_main_big = 0x7f080474;

  public static final int common_travel_bg_vip_card_main_small = 0x7f080475;

  public static final int common_travel_bg_vip_card_msg = 0x7f080476;

  public static final int common_travel_bg_vip_card_tips = 0x7f080477;

  public static final int common_travel_bg_vip_card_tips_left = 0x7f080478;

  public static final int common_travel_bg_wechat_green_shape = 0x7f080479;

  public static final int common_travel_bg_white_shape_12 = 0x7f08047a;

  public static final int common_travel_bg_white_shape_20 = 0x7f08047b;

  public static final int common_travel_bg_yellow_shape_2 = 0x7f08047c;

  public static final int common_travel_blank_img_blacklist = 0x7f08047d;

  public static final int common_travel_blue_shape = 0x7f08047e;

  public static final int common_travel_box_normal_radio = 0x7f08047f;

  public static final int common_travel_box_radio_selector = 0x7f080480;

  public static final int common_travel_btn_bg_selector = 0x7f080481;

  public static final int common_travel_btn_black_bg_selector = 0x7f080482;

  public static final int common_travel_btn_coupon = 0x7f080483;

  public static final int common_travel_btn_flower_botton_normal = 0x7f080484;

  public static final int common_travel_btn_flower_botton_press = 0x7f080485;

  public static final int common_travel_btn_pop_remind_me = 0x7f080486;

  public static final int common_travel_btn_select_path_left = 0x7f080487;

  public static final int common_travel_btn_select_path_right = 0x7f080488;

  public static final int common_travel_btn_select_path_right_disable = 0x7f080489;

  public static final int common_travel_btn_vip_pop_jingxiquanyi = 0x7f08048a;

  public static final int common_travel_bubble_address_pic = 0x7f08048b;

  public static final int common_travel_bubble_gray_shape = 0x7f08048c;

  public static final int common_travel_bubble_icon_more_black_small = 0x7f08048d;

  public static final int common_travel_bubble_intelligence_guide = 0x7f08048e;

  public static final int common_travel_bubble_yellow_r12 = 0x7f08048f;

  public static final int common_travel_button_leave_msg_selector = 0x7f080490;

  public static final int common_travel_button_vip_end_msg = 0x7f080491;

  public static final int common_travel_call_phone_curso_drawable = 0x7f080492;

  public static final int common_travel_camera_icon_more_black = 0x7f080493;

  public static final int common_travel_camera_icon_more_white = 0x7f080494;

  public static final int common_travel_camera_icon_tips_close = 0x7f080495;

  public static final int common_travel_camera_menu_icon_photo = 0x7f080496;

  public static final int common_travel_camera_menu_mask_top = 0x7f080497;

  public static final int common_travel_cancel = 0x7f080498;

  /**
   * This is the highest entry in the class: 0x0499 is 1024 + 144 + 9 = 1177. The span from 799 to
   * 1177 covers 379 indices. Of these, 352 are named here and 27 fall in the jumps counted above.
   */
  public static final int common_travel_car_divider = 0x7f080499;
}
