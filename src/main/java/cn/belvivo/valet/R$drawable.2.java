/*
 * Holds drawable identifiers as public static final int fields of a final class, with no methods,
 * no mutable state and no required order of use. Each field is a constant variable, so it can
 * serve as a switch case label or an annotation argument. Across the whole listing, a larger value
 * goes with a name that sorts later in character order. Every value is distinct, and all lie
 * between 2131232330 and 2131233146.
 */
package cn.belvivo.valet;

// Drawable resource identifiers.
public final class R$drawable {
  /**
   * Every field here is a compile-time constant. Java copies the literal into each class
   * that uses it, so editing a number here changes nothing for a caller until that caller is
   * recompiled too. Each number must also match the entry for the same name in the app's compiled
   * resource table. A hand-edited value makes callers load a different drawable or fail the
   * lookup.
   */
  public static final int common_travel_trip_icon_end = 2131232467;
  /**
   * Its value 2131232468 is one above common_travel_trip_icon_end, yet both fields are written
   * ahead of entries whose values start at 2131232330. Source order has no effect, because each
   * field takes only its own literal, so moving lines around changes no value.
   */
  public static final int common_travel_trip_icon_start = 2131232468;
  /**
   * These four notic_icon entries hold the run 2131232330 to 2131232333. Together with the two
   * trip_icon fields above, they show that the numeric order follows the names in character order,
   * not the order in which the fields are written.
   */
  public static final int common_travel_notic_icon_digndan = 2131232330;
  public static final int common_travel_notic_icon_location = 2131232331;
  public static final int common_travel_notic_icon_more = 2131232332;
  public static final int common_travel_notic_icon_tishi = 2131232333;
  public static final int common_travel_oval_start_task = 2131232334;
  /**
   * The five banner backgrounds v1 to v5 are consecutive, 2131232335 to 2131232339, so v3 equals
   * v1 + 2. Picking one by computing from v1 stays correct only while the resource table keeps
   * them adjacent; naming each field keeps working regardless.
   */
  public static final int common_travel_over_banner_bg_v1 = 2131232335;
  public static final int common_travel_over_banner_bg_v2 = 2131232336;
  public static final int common_travel_over_banner_bg_v3 = 2131232337;
  public static final int common_travel_over_banner_bg_v4 = 2131232338;
  public static final int common_travel_over_banner_bg_v5 = 2131232339;
  /**
   * The three over_mali shapes run banner, button, shape as 2131232340, 2131232341 and 2131232342,
   * which is alphabetical order, so the values say nothing about how the drawables relate on
   * screen.
   */
  public static final int common_travel_over_mali_banner_shape = 2131232340;
  public static final int common_travel_over_mali_button_shape = 2131232341;
  public static final int common_travel_over_mali_shape = 2131232342;
  public static final int common_travel_over_pay_info_shape = 2131232343;
  /**
   * Two of these constants can appear as case labels in one switch only if their values differ.
   * Every value in this class is distinct, so any mix of these fields compiles as labels, but a
   * hand edit that duplicates a number breaks such a switch at compile time.
   */
  public static final int common_travel_over_route_selector = 2131232344;
  public static final int common_travel_over_select = 2131232345;
  public static final int common_travel_over_task_dialog_white_shape = 2131232346;
  public static final int common_travel_over_task_popup_btn = 2131232347;
  public static final int common_travel_over_user_dark = 2131232348;
  public static final int common_travel_over_user_gray_shape = 2131232349;
  public static final int common_travel_over_user_light = 2131232350;
  public static final int common_travel_over_user_task_icon_sign = 2131232351;
  public static final int common_travel_over_user_task_pop_coupon_big = 2131232352;
  public static final int common_travel_over_user_task_popup_bg = 2131232353;
  /**
   * These over_user_vip_bar fields, 2131232354 through 2131232358, are a separate set from the
   * user_vip_bar v1 to v5 further down, which start at 2131232507. The two sets are not
   * interchangeable even though their suffixes match.
   */
  public static final int common_travel_over_user_vip_bar_v1 = 2131232354;
  public static final int common_travel_over_user_vip_bar_v2 = 2131232355;
  public static final int common_travel_over_user_vip_bar_v3 = 2131232356;
  public static final int common_travel_over_user_vip_bar_v4 = 2131232357;
  public static final int common_travel_over_user_vip_bar_v5 = 2131232358;
  public static final int common_travel_over_vip_gray_shape = 2131232359;
  public static final int common_travel_pay_coupon_bg = 2131232360;
  public static final int common_travel_pay_coupon_box_coupon_item = 2131232361;
  public static final int common_travel_pay_coupon_box_shadow = 2131232362;
  public static final int common_travel_pay_coupon_tag_bg_left = 2131232363;
  public static final int common_travel_pay_coupon_tag_bg_right = 2131232364;
  /**
   * The value jumps from 2131232364 on the line above to 2131232366 here. Nothing in this class
   * relies on the numbers being contiguous, so stepping from one identifier to the next by adding
   * one could land on a number that no field here names.
   */
  public static final int common_travel_pic1 = 2131232366;
  public static final int common_travel_pop_new_coin = 2131232367;
  public static final int common_travel_pop_up_box_open_new = 2131232368;
  public static final int common_travel_popup_add = 2131232369;
  /**
   * Another jump, from 2131232369 to 2131232376, leaves six values with no field in this class. A
   * range check of the form first field to last field would accept those unnamed numbers as well.
   */
  public static final int common_travel_predict_gray_shape = 2131232376;
  public static final int common_travel_prepay_cancel = 2131232377;
  public static final int common_travel_purse = 2131232378;
  public static final int common_travel_purse_new = 2131232379;
  public static final int common_travel_question_bg_selected_shape = 2131232380;
  public static final int common_travel_question_bg_shape = 2131232381;
  public static final int common_travel_radio_selector = 2131232382;
  public static final int common_travel_radiobtn_diable = 2131232383;
  public static final int common_travel_radiobtn_normal = 2131232384;
  /**
   * Normal and selected sit at 2131232384 and 2131232386, so a normal/selected pair with matching
   * names is not sure to differ by exactly one. The small pair below does differ by one, at
   * 2131232387 and 2131232388.
   */
  public static final int common_travel_radiobtn_selected = 2131232386;
  public static final int common_travel_radiobtn_small_normal = 2131232387;
  public static final int common_travel_radiobtn_small_selected = 2131232388;
  public static final int common_travel_rate_ad_icon_close = 2131232390;
  public static final int common_travel_rate_bumanyi = 2131232391;
  public static final int common_travel_rate_button_select = 2131232392;
  public static final int common_travel_rate_details_remark = 2131232393;
  public static final int common_travel_rate_driver_geen_item = 2131232394;
  public static final int common_travel_rate_driver_red_item = 2131232395;
  public static final int common_travel_rate_gray_shape = 2131232396;
  public static final int common_travel_rate_item = 2131232397;
  public static final int common_travel_rate_manyi = 2131232398;
  public static final int common_travel_rate_warn_shape = 2131232399;
  public static final int common_travel_reason_select = 2131232400;
  public static final int common_travel_red_arrow = 2131232401;
  public static final int common_travel_red_circle = 2131232402;
  public static final int common_travel_red_circle_shape = 2131232403;
  public static final int common_travel_red_warn = 2131232404;
  public static final int common_travel_red_x = 2131232405;
  public static final int common_travel_rule_img_dot = 2131232406;
  public static final int common_travel_rule_img_dot_select = 2131232407;
  public static final int common_travel_scroll_top_foreground = 2131232408;
  public static final int common_travel_sdk_ad_mile_lg1 = 2131232409;
  public static final int common_travel_select_path_confirm_icon_note = 2131232410;
  public static final int common_travel_select_path_icon_tips = 2131232411;
  public static final int common_travel_select_path_reminder_tips = 2131232412;
  public static final int common_travel_selector_black_driver = 2131232413;
  public static final int common_travel_selector_not_use_coupon = 2131232414;
  public static final int common_travel_selector_rate_bad = 2131232415;
  public static final int common_travel_selector_rate_good = 2131232416;
  public static final int common_travel_shadow_card_down = 2131232417;
  public static final int common_travel_shadow_card_up = 2131232418;
  public static final int common_travel_shadow_card_up_qiang = 2131232419;
  public static final int common_travel_shadow_card_up_ruo = 2131232420;
  public static final int common_travel_shadow_driver_profile = 2131232421;
  public static final int common_travel_shadow_video = 2131232422;
  public static final int common_travel_shadow_video_blue = 2131232423;
  public static final int common_travel_shape_carpool_line = 2131232424;
  public static final int common_travel_shape_drag_bar = 2131232425;
  public static final int common_travel_shape_drag_bar2 = 2131232426;
  public static final int common_travel_shape_driver_menu_bg = 2131232427;
  public static final int common_travel_shape_select_route_checked = 2131232428;
  public static final int common_travel_shape_select_route_def = 2131232429;
  public static final int common_travel_shape_vehicle_control_dot = 2131232430;
  public static final int common_travel_shape_vehicle_control_dot_select = 2131232431;
  public static final int common_travel_shape_vehicle_control_new_label = 2131232432;
  public static final int common_travel_shape_white_top_r16 = 2131232433;
  public static final int common_travel_shard_card = 2131232434;
  public static final int common_travel_share_safe_ic_camera = 2131232435;
  public static final int common_travel_share_safe_ic_camera_night = 2131232436;
  public static final int common_travel_share_safe_ic_switch_bg = 2131232437;
  /**
   * The shengji run starts at suffix 2 and ends at 5, with values 2131232438 to 2131232441. A
   * suffix n therefore maps to 2131232438 + (n − 2); for example, shengji4 is 2131232440.
   */
  public static final int common_travel_shengji2 = 2131232438;
  public static final int common_travel_shengji3 = 2131232439;
  public static final int common_travel_shengji4 = 2131232440;
  public static final int common_travel_shengji5 = 2131232441;
  public static final int common_travel_silence_user_tips = 2131232442;
  public static final int common_travel_small_radio_selector = 2131232443;
  public static final int common_travel_special_car = 2131232444;
  public static final int common_travel_special_introduce_bg_pop = 2131232445;
  public static final int common_travel_special_introduce_bg_pop_new = 2131232446;
  public static final int common_travel_star_gray = 2131232447;
  public static final int common_travel_star_light = 2131232448;
  public static final int common_travel_stroke_gray_button = 2131232449;
  public static final int common_travel_stroke_green_button = 2131232450;
  /**
   * Values skip from 2131232450 to 2131232453 here. The two super_msg_dot fields differ by one,
   * but the gap before them means this group cannot be reached from the stroke buttons above by a
   * fixed offset.
   */
  public static final int common_travel_super_msg_dot_lv = 2131232453;
  public static final int common_travel_super_msg_dot_select_level = 2131232454;
  public static final int common_travel_switch_thumb = 2131232455;
  public static final int common_travel_switch_track = 2131232456;
  public static final int common_travel_task_btn = 2131232457;
  public static final int common_travel_task_coupon_bright = 2131232458;
  public static final int common_travel_task_coupon_common = 2131232459;
  public static final int common_travel_task_coupon_icon = 2131232460;
  public static final int common_travel_task_coupon_taken = 2131232461;
  public static final int common_travel_task_time_bg = 2131232462;
  public static final int common_travel_tip_blue_shape = 2131232463;
  public static final int common_travel_tip_shape = 2131232464;
  public static final int common_travel_tips_select = 2131232465;
  public static final int common_travel_top_16_gray_radius_shape = 2131232466;
  /**
   * Between common_travel_top_16_gray_radius_shape at 2131232466 and this field at 2131232469 fall
   * the two trip_icon fields written at the top of the class, at 2131232467 and 2131232468. When
   * checking neighbors, read by value, not by position.
   */
  public static final int common_travel_unfinish_order_btn = 2131232469;
  public static final int common_travel_up_arrow = 2131232470;
  public static final int common_travel_update_take_gray_shape = 2131232471;
  public static final int common_travel_urge_content_bg = 2131232472;
  public static final int common_travel_urge_driver_count_down = 2131232473;
  public static final int common_travel_urge_driver_normal = 2131232474;
  public static final int common_travel_user_disable_car = 2131232475;
  public static final int common_travel_user_equity_display_loading = 2131232476;
  public static final int common_travel_user_gray_shape = 2131232477;
  public static final int common_travel_user_layer_list_shape = 2131232478;
  public static final int common_travel_user_marketing_task_progress_bar = 2131232479;
  public static final int common_travel_user_marketing_task_progress_over = 2131232480;
  public static final int common_travel_user_power_bg = 2131232481;
  /**
   * The one, three and two backgrounds hold 2131232484, 2131232485 and 2131232486, so two is
   * numerically above three. Values follow the spelling of the name, so comparing these
   * identifiers cannot tell which level is higher.
   */
  public static final int common_travel_user_power_bg_one = 2131232484;
  public static final int common_travel_user_power_bg_three = 2131232485;
  public static final int common_travel_user_power_bg_two = 2131232486;
  /**
   * The button backgrounds repeat this pattern: five 2131232487, four 2131232488, new_vip
   * 2131232489, one 2131232490, three 2131232491, two 2131232492. Looking up level n therefore
   * needs an explicit table from level to field, since no arithmetic on n yields these numbers.
   */
  public static final int common_travel_user_power_button_bg_five = 2131232487;
  public static final int common_travel_user_power_button_bg_four = 2131232488;
  public static final int common_travel_user_power_button_bg_new_vip = 2131232489;
  public static final int common_travel_user_power_button_bg_one = 2131232490;
  public static final int common_travel_user_power_button_bg_three = 2131232491;
  public static final int common_travel_user_power_button_bg_two = 2131232492;
  /**
   * The value leaps from 2131232492 to 2131232498, leaving five numbers that this class does not
   * name. The user_task fields that follow begin a fresh consecutive run.
   */
  public static final int common_travel_user_task_coupon_common = 2131232498;
  public static final int common_travel_user_task_coupon_wide = 2131232499;
  public static final int common_travel_user_task_icon_fold = 2131232500;
  public static final int common_travel_user_task_icon_mark = 2131232501;
  public static final int common_travel_user_up = 2131232502;
  public static final int common_travel_user_vip_arrow = 2131232503;
  public static final int common_travel_user_vip_arrow_gray = 2131232504;
  public static final int common_travel_user_vip_arrow_white = 2131232505;
  public static final int common_travel_user_vip_bar_new_vip = 2131232506;
  /**
   * These v1 to v5 bars are consecutive from 2131232507 and come right after user_vip_bar_new_vip
   * at 2131232506. So new_vip numbers before v1, not after v5.
   */
  public static final int common_travel_user_vip_bar_v1 = 2131232507;
  public static final int common_travel_user_vip_bar_v2 = 2131232508;
  public static final int common_travel_user_vip_bar_v3 = 2131232509;
  public static final int common_travel_user_vip_bar_v4 = 2131232510;
  public static final int common_travel_user_vip_bar_v5 = 2131232511;
  public static final int common_travel_user_vip_light = 2131232512;
  public static final int common_travel_user_yellow_shape = 2131232513;
  public static final int common_travel_verification_add = 2131232514;
  public static final int common_travel_video_bar_bg = 2131232515;
  public static final int common_travel_video_thumb = 2131232516;
  /**
   * The vip_logo run follows the same v1 to v5 shape: logo vN equals 2131232516 + N, so v4 is
   * 2131232520. That relation holds only for the numbers as written here.
   */
  public static final int common_travel_vip_logo_v1 = 2131232517;
  public static final int common_travel_vip_logo_v2 = 2131232518;
  public static final int common_travel_vip_logo_v3 = 2131232519;
  public static final int common_travel_vip_logo_v4 = 2131232520;
  public static final int common_travel_vip_logo_v5 = 2131232521;
  /**
   * The walk frames 00025 to 00046 are 22 fields with consecutive values 2131232522 to 2131232543,
   * so frame k is 2131232497 + k; for example, k = 30 gives 2131232527. Stepping through them must
   * start at 00025 and stop at 00046.
   */
  public static final int common_travel_walk_00025 = 2131232522;
  public static final int common_travel_walk_00026 = 2131232523;
  public static final int common_travel_walk_00027 = 2131232524;
  public static final int common_travel_walk_00028 = 2131232525;
  public static final int common_travel_walk_00029 = 2131232526;
  public static final int common_travel_walk_00030 = 2131232527;
  public static final int common_travel_walk_00031 = 2131232528;
  public static final int common_travel_walk_00032 = 2131232529;
  public static final int common_travel_walk_00033 = 2131232530;
  public static final int common_travel_walk_00034 = 2131232531;
  public static final int common_travel_walk_00035 = 2131232532;
  public static final int common_travel_walk_00036 = 2131232533;
  public static final int common_travel_walk_00037 = 2131232534;
  public static final int common_travel_walk_00038 = 2131232535;
  public static final int common_travel_walk_00039 = 2131232536;
  public static final int common_travel_walk_00040 = 2131232537;
  public static final int common_travel_walk_00041 = 2131232538;
  public static final int common_travel_walk_00042 = 2131232539;
  public static final int common_travel_walk_00043 = 2131232540;
  public static final int common_travel_walk_00044 = 2131232541;
  public static final int common_travel_walk_00045 = 2131232542;
  public static final int common_travel_walk_00046 = 2131232543;
  /**
   * walk_off and walk_on, at 2131232544 and 2131232545, follow the last frame directly, so a frame
   * loop that runs one step past 00046 picks walk_off.
   */
  public static final int common_travel_walk_off = 2131232544;
  public static final int common_travel_walk_on = 2131232545;
  /**
   * The value skips 2131232546 between walk_on and this field, so the two wheel shapes are not
   * contiguous with the walk fields.
   */
  public static final int common_travel_wheel_left_view_shape = 2131232547;
  public static final int common_travel_wheel_right_view_shape = 2131232548;
  public static final int common_travel_white_button = 2131232549;
  public static final int common_travel_white_green_shape = 2131232550;
  public static final int common_travel_white_shape = 2131232551;
  public static final int common_travel_white_top_radius_shape = 2131232552;
  public static final int common_travel_x = 2131232553;
  public static final int common_travel_yellow_shape = 2131232554;
  public static final int common_travel_yiwaixian = 2131232555;
  /**
   * Names leave the common_travel prefix here, but the numbers carry on from 2131232555 to
   * 2131232556 because common_travel sorts before common_ui. A change of prefix does not start a
   * separate numeric block.
   */
  public static final int common_ui_radiobtn_selected = 2131232556;
  public static final int common_user_protocol_bg = 2131232557;
  public static final int common_webview_icon_share_default = 2131232558;
  public static final int common_white_bg_shadow = 2131232559;
  /**
   * As spelled, this name sorts after every common_ field because its fourth letter is o rather
   * than m. That places its value at 2131232560, just before the compass_ fields.
   */
  public static final int comon_ic_home_menu_book = 2131232560;
  /**
   * The 256 and opacity_126 car images each have a gray variant exactly one above:
   * 2131232561/2131232562 and 2131232563/2131232564.
   */
  public static final int compass_car_256 = 2131232561;
  public static final int compass_car_256_gray = 2131232562;
  public static final int compass_car_opacity_126 = 2131232563;
  public static final int compass_car_opacity_126_gray = 2131232564;
  /**
   * Each steering-wheel part has a day and a night field, with the night one one greater, from
   * border 2131232565/2131232566 through west 2131232573/2131232574. Taking day + 1 as night fits
   * these ten fields but not every pair in the class.
   */
  public static final int compass_car_steeringwheel_border = 2131232565;
  public static final int compass_car_steeringwheel_border_night = 2131232566;
  public static final int compass_car_steeringwheel_east = 2131232567;
  public static final int compass_car_steeringwheel_east_night = 2131232568;
  public static final int compass_car_steeringwheel_north = 2131232569;
  public static final int compass_car_steeringwheel_north_night = 2131232570;
  public static final int compass_car_steeringwheel_south = 2131232571;
  public static final int compass_car_steeringwheel_south_night = 2131232572;
  public static final int compass_car_steeringwheel_west = 2131232573;
  public static final int compass_car_steeringwheel_west_night = 2131232574;
  public static final int compass_east = 2131232575;
  public static final int compass_line = 2131232576;
  public static final int compass_north = 2131232577;
  public static final int compass_shadow_breathe_blue_256 = 2131232578;
  public static final int compass_south = 2131232579;
  /**
   * This north_28 pair keeps the day-then-night pattern, at 2131232580 and 2131232581.
   */
  public static final int compass_steeringwheel_north_28 = 2131232580;
  public static final int compass_steeringwheel_north_28_night = 2131232581;
  public static final int compass_west = 2131232582;
  /**
   * These two run-together names come after every compass_ field because i sorts after the
   * underscore. That gives them 2131232583 and 2131232584.
   */
  public static final int compassiconrediddrivesmartposcircle = 2131232583;
  public static final int compassiconresiddriveplanposcararcgray = 2131232584;
  /**
   * Values jump from 2131232584 to 2131232590. The four bubbles then run left_bottom, left_top,
   * right_bottom, right_top, so corner order here is alphabetical, not clockwise.
   */
  public static final int congestion_bubble_left_bottom = 2131232590;
  public static final int congestion_bubble_left_top = 2131232591;
  public static final int congestion_bubble_right_bottom = 2131232592;
  public static final int congestion_bubble_right_top = 2131232593;
  public static final int cr_common_navigation = 2131232594;
  /**
   * The cruise_ fields fill 2131232595 to 2131232627 with no gap, 33 fields in all, so the first
   * and last values bound the whole group.
   */
  public static final int cruise_accident_prone = 2131232595;
  public static final int cruise_around = 2131232596;
  public static final int cruise_around_left = 2131232597;
  public static final int cruise_around_right = 2131232598;
  public static final int cruise_both_sides_narrow = 2131232599;
  public static final int cruise_car_intersect_left = 2131232600;
  public static final int cruise_car_intersect_right = 2131232601;
  public static final int cruise_continue_detour = 2131232602;
  public static final int cruise_danger = 2131232603;
  public static final int cruise_donward_slope = 2131232604;
  public static final int cruise_ferry = 2131232605;
  public static final int cruise_ground_slippery = 2131232606;
  public static final int cruise_keeper_railway_crossing = 2131232607;
  public static final int cruise_mountain_danger_left = 2131232608;
  public static final int cruise_mountain_danger_right = 2131232609;
  public static final int cruise_narrow_bridge = 2131232610;
  public static final int cruise_narrow_left_side = 2131232611;
  public static final int cruise_narrow_right_side = 2131232612;
  public static final int cruise_no_passing = 2131232613;
  /**
   * cruise_nokeeper_railway_crossing sorts after cruise_no_passing because the underscore precedes
   * k, so 2131232614 follows 2131232613.
   */
  public static final int cruise_nokeeper_railway_crossing = 2131232614;
  public static final int cruise_reverse_detour = 2131232615;
  public static final int cruise_rock_fall_left = 2131232616;
  public static final int cruise_rock_fall_right = 2131232617;
  public static final int cruise_rough_road = 2131232618;
  public static final int cruise_sharp_turn_left = 2131232619;
  public static final int cruise_sharp_turn_right = 2131232620;
  public static final int cruise_slow_down = 2131232621;
  public static final int cruise_through_school = 2131232622;
  public static final int cruise_through_village = 2131232623;
  public static final int cruise_tunnel = 2131232624;
  public static final int cruise_upward_slope = 2131232625;
  public static final int cruise_water_road = 2131232626;
  public static final int cruise_wind_area = 2131232627;
  public static final int cursor_bg = 2131232628;
  public static final int cursor_white_bg = 2131232629;
  /**
   * The four customer fields are spaced far apart: 2131232738, 2131232841, 2131232962 and
   * 2131233004, with differences of 103, 121 and 42. No field may be assumed to lie near another
   * just because the names share a prefix.
   */
  public static final int customer_common_blank_img_timeout = 2131232738;
  public static final int customer_content_shape = 2131232841;
  public static final int customer_input_end_bg = 2131232962;
  public static final int customer_retry_bg = 2131233004;
  /**
   * From here the numbers run with no gap to the last field: 2131233076 to 2131233146, 71 fields
   * in all.
   */
  public static final int default_carreport_bubble = 2131233076;
  public static final int default_common_carlocation_compass = 2131233077;
  public static final int default_common_carlocation_compass_east_day = 2131233078;
  public static final int default_common_carlocation_compass_east_night = 2131233079;
  /**
   * The plain compass field and its night form are three apart, 2131233077 and 2131233080, because
   * the east pair sorts between them. Taking day + 1 here gives east_day instead.
   */
  public static final int default_common_carlocation_compass_night = 2131233080;
  public static final int default_common_carlocation_compass_nouth_day = 2131233081;
  public static final int default_common_carlocation_compass_nouth_night = 2131233082;
  public static final int default_common_carlocation_compass_south_day = 2131233083;
  public static final int default_common_carlocation_compass_south_night = 2131233084;
  public static final int default_common_carlocation_compass_west_day = 2131233085;
  public static final int default_common_carlocation_compass_west_night = 2131233086;
  public static final int default_common_route_foot_greenpoint = 2131233087;
  public static final int default_layer_texture_roadclose_normal = 2131233088;
  /**
   * Each highlighted/normal pair puts highlighted first and normal one above it, because h sorts
   * before n. For example, atm is 2131233089 and 2131233090.
   */
  public static final int default_navi_atm_highlighted = 2131233089;
  public static final int default_navi_atm_normal = 2131233090;
  public static final int default_navi_electric_highlighted = 2131233091;
  public static final int default_navi_electric_normal = 2131233092;
  public static final int default_navi_gas_highlighted = 2131233093;
  public static final int default_navi_gas_normal = 2131233094;
  /**
   * The layer suffixes are 0, 1, 2 and 4, but the values are consecutive, so suffix 4 maps to base
   * + 3. This holds for every layer group here; for example, light_4 is 2131233107 + 3 =
   * 2131233110.
   */
  public static final int default_navi_layer_bus_0 = 2131233095;
  public static final int default_navi_layer_bus_1 = 2131233096;
  public static final int default_navi_layer_bus_2 = 2131233097;
  public static final int default_navi_layer_bus_4 = 2131233098;
  public static final int default_navi_layer_camera_0 = 2131233099;
  public static final int default_navi_layer_camera_1 = 2131233100;
  public static final int default_navi_layer_camera_2 = 2131233101;
  public static final int default_navi_layer_camera_4 = 2131233102;
  public static final int default_navi_layer_emergency_0 = 2131233103;
  public static final int default_navi_layer_emergency_1 = 2131233104;
  public static final int default_navi_layer_emergency_2 = 2131233105;
  public static final int default_navi_layer_emergency_4 = 2131233106;
  public static final int default_navi_layer_light_0 = 2131233107;
  public static final int default_navi_layer_light_1 = 2131233108;
  public static final int default_navi_layer_light_2 = 2131233109;
  public static final int default_navi_layer_light_4 = 2131233110;
  /**
   * The speed fields run additional, left, normal, right at 2131233111 to 2131233114. Because the
   * order is alphabetical, normal is not the first value of the group.
   */
  public static final int default_navi_layer_speed_additional = 2131233111;
  public static final int default_navi_layer_speed_left = 2131233112;
  public static final int default_navi_layer_speed_normal = 2131233113;
  public static final int default_navi_layer_speed_right = 2131233114;
  /**
   * Here base + 3 already gives test_speed_4 at 2131233118, and base + 4 runs into unemergency_0
   * at 2131233119. So the suffix cannot be added to a base.
   */
  public static final int default_navi_layer_test_speed_0 = 2131233115;
  public static final int default_navi_layer_test_speed_1 = 2131233116;
  public static final int default_navi_layer_test_speed_2 = 2131233117;
  public static final int default_navi_layer_test_speed_4 = 2131233118;
  public static final int default_navi_layer_unemergency_0 = 2131233119;
  public static final int default_navi_layer_unemergency_1 = 2131233120;
  public static final int default_navi_layer_unemergency_2 = 2131233121;
  public static final int default_navi_layer_unemergency_4 = 2131233122;
  public static final int default_navi_new_location = 2131233123;
  public static final int default_navi_new_location_big = 2131233124;
  /**
   * The oil fields form three highlighted/normal pairs, plain, sh and sy, each with highlighted
   * one below normal: 2131233125/2131233126, 2131233127/2131233128 and 2131233129/2131233130.
   */
  public static final int default_navi_oil_highlighted = 2131233125;
  public static final int default_navi_oil_normal = 2131233126;
  public static final int default_navi_oil_sh_highlighted = 2131233127;
  public static final int default_navi_oil_sh_normal = 2131233128;
  public static final int default_navi_oil_sy_highlighted = 2131233129;
  public static final int default_navi_oil_sy_normal = 2131233130;
  public static final int default_navi_repair_highlighted = 2131233131;
  public static final int default_navi_repair_normal = 2131233132;
  public static final int default_navi_restarea_highlighted = 2131233133;
  public static final int default_navi_restarea_normal = 2131233134;
  public static final int default_navi_route_brakes = 2131233135;
  public static final int default_navi_route_overspeed = 2131233136;
  public static final int default_navi_route_rush = 2131233137;
  /**
   * The trafficlight night form is one above its day form, 2131233138 and 2131233139, and
   * route_turn follows immediately at 2131233140.
   */
  public static final int default_navi_route_trafficlight = 2131233138;
  public static final int default_navi_route_trafficlight_night = 2131233139;
  public static final int default_navi_route_turn = 2131233140;
  public static final int default_navi_routedash_bg = 2131233141;
  public static final int default_navi_startpoint = 2131233142;
  public static final int default_navi_toilet_highlighted = 2131233143;
  public static final int default_navi_toilet_normal = 2131233144;
  public static final int default_navi_truck_limit_height = 2131233145;
  /**
   * This is the largest value in the class. Integer.MAX_VALUE minus 2131233146 is 16250501, so
   * adding more than that to it overflows to a negative int.
   */
  public static final int default_navi_truck_limit_width = 2131233146;
}
