/*
 * Maps readable names to fixed int values through one final class of public static final fields,
 * with no methods and no mutable state, so callers only ever read fields such as
 * R$drawable.compass_north. Every initializer is an int literal, which makes each field a
 * compile-time constant: javac copies the value into any class that uses it, so a changed value
 * reaches a caller only after that caller is recompiled. Values rise strictly from the first field
 * to the last, so no two fields share a value and any set of them can serve together as case
 * labels in one switch. The fields are listed in value order, which mostly but not always matches
 * name order.
 */
package cn.belvivo.privacy;

/**
 * Constant integer IDs for drawable resources.
 */
public final class R$drawable {

  /**
   * Smallest value in the class: 0x7f0803db is 2131231707 in decimal, the form Integer.toString
   * would print. Every field here has 0x7f as its high byte, so every value stays below
   * Integer.MAX_VALUE (0x7fffffff), is positive, and never equals 0 or -1, which leaves those two
   * free as "no value" markers in code that stores these ints.
   */
  public static final int common_toast_success = 0x7f0803db;
  /**
   * The value jumps by 0x12 (18) from the field above, so consecutive names need not hold
   * consecutive values. Stepping from one field to the next by adding 1 gives a number that no
   * field here holds.
   */
  public static final int common_travel_ad_black_shape = 0x7f0803ed;
  public static final int common_travel_ad_blue_shape = 0x7f0803ee;
  public static final int common_travel_ad_card_bg = 0x7f0803ef;
  public static final int common_travel_ad_card_clock_select = 0x7f0803f0;
  public static final int common_travel_ad_card_select = 0x7f0803f1;
  public static final int common_travel_ad_circle_bg = 0x7f0803f2;
  public static final int common_travel_ad_process_shape = 0x7f0803fa;
  public static final int common_travel_ad_super_shape = 0x7f0803fb;
  public static final int common_travel_bg_coupon_left_shadow = 0x7f080413;
  public static final int common_travel_bg_coupon_right_shadow = 0x7f080414;
  /**
   * Names are used exactly as spelled, including unusual spellings. A reference that corrects the
   * spelling names a field that does not exist and fails to compile.
   */
  public static final int common_travel_bg_tips_arror = 0x7f080469;
  public static final int common_travel_bg_vip_card_main_big = 0x7f080474;
  public static final int common_travel_bg_vip_card_main_small = 0x7f080475;
  public static final int common_travel_bg_vip_card_tips = 0x7f080477;
  public static final int common_travel_bg_vip_card_tips_left = 0x7f080478;
  public static final int common_travel_card_process = 0x7f08049e;
  public static final int common_travel_card_process_bar = 0x7f08049f;
  public static final int common_travel_coupon_bg_main_plus_newman = 0x7f0804ab;
  public static final int common_travel_coupon_icon_common_help_16 = 0x7f0804b2;
  public static final int common_travel_coupon_img_newman_coupon1_up = 0x7f0804b3;
  public static final int common_travel_coupon_img_newman_coupon2_up = 0x7f0804b4;
  public static final int common_travel_coupon_img_newman_coupon3_down = 0x7f0804b5;
  public static final int common_travel_coupon_img_newman_coupon3_up = 0x7f0804b6;
  public static final int common_travel_coupon_img_newman_coupon_bg = 0x7f0804b7;
  public static final int common_travel_coupon_process = 0x7f0804c1;
  public static final int common_travel_coupon_red_shape = 0x7f0804c2;
  public static final int common_travel_gradient_mali = 0x7f08051b;
  public static final int common_travel_gray_ad_shape = 0x7f080522;
  public static final int common_travel_group_process_bar = 0x7f080528;
  /**
   * The digits in icon1 and icon2 are only part of the names. The values 0x7f080531 and 0x7f080532
   * happen to be adjacent here, but the class keeps no rule that ties a name's digit to its value.
   */
  public static final int common_travel_icon1 = 0x7f080531;
  public static final int common_travel_icon2 = 0x7f080532;
  public static final int common_travel_icon_biaoqian = 0x7f080537;
  public static final int common_travel_icon_clock_disable = 0x7f080542;
  public static final int common_travel_icon_clock_enable = 0x7f080543;
  public static final int common_travel_icon_main_gold_small = 0x7f080558;
  public static final int common_travel_icon_main_list_done = 0x7f08055b;
  public static final int common_travel_icon_main_list_none = 0x7f08055c;
  public static final int common_travel_icon_main_vipcard_msg = 0x7f080561;
  public static final int common_travel_icon_more_white_small = 0x7f08056c;
  public static final int common_travel_icon_tuozhanqu = 0x7f080593;
  public static final int common_travel_img_main_newman_light = 0x7f0805cd;
  public static final int common_travel_img_main_shadow = 0x7f0805ce;
  public static final int common_travel_img_vip_logo = 0x7f0805df;
  public static final int common_travel_mali_process = 0x7f080604;
  public static final int common_travel_mali_process_bar = 0x7f080605;
  public static final int common_travel_mali_select = 0x7f080606;
  public static final int common_travel_new_coupon_select = 0x7f080641;
  public static final int common_travel_pic1 = 0x7f08066e;
  /**
   * From this field (0x7f08072c) through compassiconresiddriveplanposcararcgray (0x7f080748) the
   * values run with no gap. That gives 29 consecutive values for 29 fields, a run that ends where
   * the congestion_ fields resume at 0x7f08074e.
   */
  public static final int common_ui_radiobtn_selected = 0x7f08072c;
  public static final int common_user_protocol_bg = 0x7f08072d;
  public static final int common_webview_icon_share_default = 0x7f08072e;
  public static final int common_white_bg_shadow = 0x7f08072f;
  public static final int comon_ic_home_menu_book = 0x7f080730;
  public static final int compass_car_256 = 0x7f080731;
  public static final int compass_car_256_gray = 0x7f080732;
  public static final int compass_car_opacity_126 = 0x7f080733;
  public static final int compass_car_opacity_126_gray = 0x7f080734;
  /**
   * Each day/night pair in this block sits on adjacent values with the _night field one higher:
   * border is 0x7f080735 and border_night 0x7f080736, east 0x7f080737 and east_night 0x7f080738.
   * Each is still a separate literal, and nothing in the class ties one to the other.
   */
  public static final int compass_car_steeringwheel_border = 0x7f080735;
  public static final int compass_car_steeringwheel_border_night = 0x7f080736;
  public static final int compass_car_steeringwheel_east = 0x7f080737;
  public static final int compass_car_steeringwheel_east_night = 0x7f080738;
  public static final int compass_car_steeringwheel_north = 0x7f080739;
  public static final int compass_car_steeringwheel_north_night = 0x7f08073a;
  public static final int compass_car_steeringwheel_south = 0x7f08073b;
  public static final int compass_car_steeringwheel_south_night = 0x7f08073c;
  public static final int compass_car_steeringwheel_west = 0x7f08073d;
  public static final int compass_car_steeringwheel_west_night = 0x7f08073e;
  public static final int compass_east = 0x7f08073f;
  public static final int compass_line = 0x7f080740;
  public static final int compass_north = 0x7f080741;
  public static final int compass_shadow_breathe_blue_256 = 0x7f080742;
  public static final int compass_south = 0x7f080743;
  /**
   * This pair repeats the one-apart day/night layout: 0x7f080744 and 0x7f080745 for the _night
   * field.
   */
  public static final int compass_steeringwheel_north_28 = 0x7f080744;
  public static final int compass_steeringwheel_north_28_night = 0x7f080745;
  public static final int compass_west = 0x7f080746;
  public static final int compassiconrediddrivesmartposcircle = 0x7f080747;
  public static final int compassiconresiddriveplanposcararcgray = 0x7f080748;
  /**
   * The gap before this field is 0x7f080749 through 0x7f08074d, five values no field holds. The
   * four congestion_bubble corners then take 0x7f08074e to 0x7f080751 in name order.
   */
  public static final int congestion_bubble_left_bottom = 0x7f08074e;
  public static final int congestion_bubble_left_top = 0x7f08074f;
  public static final int congestion_bubble_right_bottom = 0x7f080750;
  public static final int congestion_bubble_right_top = 0x7f080751;
  public static final int cr_common_navigation = 0x7f080752;
  /**
   * The cruise_ fields fill 0x7f080753 to 0x7f080773 with no gap, 33 values for 33 names in ASCII
   * name order. Because '_' sorts before 'k', no_passing comes before nokeeper_railway_crossing. A
   * new name placed alphabetically in this block would have no free value to take without
   * renumbering the fields after it.
   */
  public static final int cruise_accident_prone = 0x7f080753;
  public static final int cruise_around = 0x7f080754;
  public static final int cruise_around_left = 0x7f080755;
  public static final int cruise_around_right = 0x7f080756;
  public static final int cruise_both_sides_narrow = 0x7f080757;
  public static final int cruise_car_intersect_left = 0x7f080758;
  public static final int cruise_car_intersect_right = 0x7f080759;
  public static final int cruise_continue_detour = 0x7f08075a;
  public static final int cruise_danger = 0x7f08075b;
  public static final int cruise_donward_slope = 0x7f08075c;
  public static final int cruise_ferry = 0x7f08075d;
  public static final int cruise_ground_slippery = 0x7f08075e;
  public static final int cruise_keeper_railway_crossing = 0x7f08075f;
  public static final int cruise_mountain_danger_left = 0x7f080760;
  public static final int cruise_mountain_danger_right = 0x7f080761;
  public static final int cruise_narrow_bridge = 0x7f080762;
  public static final int cruise_narrow_left_side = 0x7f080763;
  public static final int cruise_narrow_right_side = 0x7f080764;
  public static final int cruise_no_passing = 0x7f080765;
  public static final int cruise_nokeeper_railway_crossing = 0x7f080766;
  public static final int cruise_reverse_detour = 0x7f080767;
  public static final int cruise_rock_fall_left = 0x7f080768;
  public static final int cruise_rock_fall_right = 0x7f080769;
  public static final int cruise_rough_road = 0x7f08076a;
  public static final int cruise_sharp_turn_left = 0x7f08076b;
  public static final int cruise_sharp_turn_right = 0x7f08076c;
  public static final int cruise_slow_down = 0x7f08076d;
  public static final int cruise_through_school = 0x7f08076e;
  public static final int cruise_through_village = 0x7f08076f;
  public static final int cruise_tunnel = 0x7f080770;
  public static final int cruise_upward_slope = 0x7f080771;
  public static final int cruise_water_road = 0x7f080772;
  public static final int cruise_wind_area = 0x7f080773;
  public static final int cursor_bg = 0x7f080774;
  public static final int cursor_white_bg = 0x7f080775;
  /**
   * The values spread far apart here: 0x7f0807e2, 0x7f080849 and 0x7f0808ec. The first two differ
   * by 0x67 (103) though they are neighbours, so the distance between two values says nothing
   * about how many fields lie between them.
   */
  public static final int customer_common_blank_img_timeout = 0x7f0807e2;
  public static final int customer_content_shape = 0x7f080849;
  public static final int customer_retry_bg = 0x7f0808ec;
  /**
   * From this field (0x7f080934) through dialog_bg (0x7f0809a1) the values run with no gap.
   */
  public static final int default_carreport_bubble = 0x7f080934;
  public static final int default_common_carlocation_compass = 0x7f080935;
  /**
   * Day/night pairs here are also one apart, with _night one higher: east_day is 0x7f080936 and
   * east_night 0x7f080937, south_day 0x7f08093b and south_night 0x7f08093c. The unsuffixed compass
   * and compass_night fields sit on 0x7f080935 and 0x7f080938, so they are not adjacent to each
   * other.
   */
  public static final int default_common_carlocation_compass_east_day = 0x7f080936;
  public static final int default_common_carlocation_compass_east_night = 0x7f080937;
  public static final int default_common_carlocation_compass_night = 0x7f080938;
  public static final int default_common_carlocation_compass_nouth_day = 0x7f080939;
  public static final int default_common_carlocation_compass_nouth_night = 0x7f08093a;
  public static final int default_common_carlocation_compass_south_day = 0x7f08093b;
  public static final int default_common_carlocation_compass_south_night = 0x7f08093c;
  public static final int default_common_carlocation_compass_west_day = 0x7f08093d;
  public static final int default_common_carlocation_compass_west_night = 0x7f08093e;
  public static final int default_common_route_foot_greenpoint = 0x7f08093f;
  public static final int default_layer_texture_roadclose_normal = 0x7f080940;
  public static final int default_navi_atm_highlighted = 0x7f080941;
  public static final int default_navi_atm_normal = 0x7f080942;
  public static final int default_navi_electric_highlighted = 0x7f080943;
  public static final int default_navi_electric_normal = 0x7f080944;
  public static final int default_navi_gas_highlighted = 0x7f080945;
  public static final int default_navi_gas_normal = 0x7f080946;
  /**
   * The suffixes _0, _1, _2 and _4 sit on four consecutive values, so _4 is not _0 plus 4. bus_0
   * is 0x7f080947 and bus_4 is 0x7f08094a, which is 3 above it. The same holds for the camera,
   * emergency, light, test_speed and unemergency groups below.
   */
  public static final int default_navi_layer_bus_0 = 0x7f080947;
  public static final int default_navi_layer_bus_1 = 0x7f080948;
  public static final int default_navi_layer_bus_2 = 0x7f080949;
  public static final int default_navi_layer_bus_4 = 0x7f08094a;
  public static final int default_navi_layer_camera_0 = 0x7f08094b;
  public static final int default_navi_layer_camera_1 = 0x7f08094c;
  public static final int default_navi_layer_camera_2 = 0x7f08094d;
  public static final int default_navi_layer_camera_4 = 0x7f08094e;
  public static final int default_navi_layer_emergency_0 = 0x7f08094f;
  public static final int default_navi_layer_emergency_1 = 0x7f080950;
  public static final int default_navi_layer_emergency_2 = 0x7f080951;
  public static final int default_navi_layer_emergency_4 = 0x7f080952;
  public static final int default_navi_layer_light_0 = 0x7f080953;
  public static final int default_navi_layer_light_1 = 0x7f080954;
  public static final int default_navi_layer_light_2 = 0x7f080955;
  public static final int default_navi_layer_light_4 = 0x7f080956;
  public static final int default_navi_layer_speed_additional = 0x7f080957;
  public static final int default_navi_layer_speed_left = 0x7f080958;
  public static final int default_navi_layer_speed_normal = 0x7f080959;
  public static final int default_navi_layer_speed_right = 0x7f08095a;
  /**
   * The test_speed group follows the same four-value layout, 0x7f08095b through 0x7f08095e, so its
   * _4 field is again only three above its _0 field.
   */
  public static final int default_navi_layer_test_speed_0 = 0x7f08095b;
  public static final int default_navi_layer_test_speed_1 = 0x7f08095c;
  public static final int default_navi_layer_test_speed_2 = 0x7f08095d;
  public static final int default_navi_layer_test_speed_4 = 0x7f08095e;
  public static final int default_navi_layer_unemergency_0 = 0x7f08095f;
  public static final int default_navi_layer_unemergency_1 = 0x7f080960;
  public static final int default_navi_layer_unemergency_2 = 0x7f080961;
  public static final int default_navi_layer_unemergency_4 = 0x7f080962;
  public static final int default_navi_new_location = 0x7f080963;
  public static final int default_navi_new_location_big = 0x7f080964;
  public static final int default_navi_oil_highlighted = 0x7f080965;
  public static final int default_navi_oil_normal = 0x7f080966;
  public static final int default_navi_oil_sh_highlighted = 0x7f080967;
  public static final int default_navi_oil_sh_normal = 0x7f080968;
  public static final int default_navi_oil_sy_highlighted = 0x7f080969;
  public static final int default_navi_oil_sy_normal = 0x7f08096a;
  public static final int default_navi_repair_highlighted = 0x7f08096b;
  public static final int default_navi_repair_normal = 0x7f08096c;
  public static final int default_navi_restarea_highlighted = 0x7f08096d;
  public static final int default_navi_restarea_normal = 0x7f08096e;
  public static final int default_navi_route_brakes = 0x7f08096f;
  public static final int default_navi_route_overspeed = 0x7f080970;
  public static final int default_navi_route_rush = 0x7f080971;
  public static final int default_navi_route_trafficlight = 0x7f080972;
  public static final int default_navi_route_trafficlight_night = 0x7f080973;
  public static final int default_navi_route_turn = 0x7f080974;
  public static final int default_navi_routedash_bg = 0x7f080975;
  public static final int default_navi_startpoint = 0x7f080976;
  public static final int default_navi_toilet_highlighted = 0x7f080977;
  public static final int default_navi_toilet_normal = 0x7f080978;
  public static final int default_navi_truck_limit_height = 0x7f080979;
  public static final int default_navi_truck_limit_width = 0x7f08097a;
  /**
   * The default_path_layer_texture_ fields run contiguously from 0x7f08097b to 0x7f08098e. Pairs
   * with _bubble and _normal suffixes sit next to each other by name order, so _bubble is one
   * below _normal, for example densefog at 0x7f08097f and 0x7f080980.
   */
  public static final int default_path_layer_texture_accident_normal = 0x7f08097b;
  public static final int default_path_layer_texture_announcement_bubble = 0x7f08097c;
  public static final int default_path_layer_texture_announcement_normal = 0x7f08097d;
  public static final int default_path_layer_texture_construct_normal = 0x7f08097e;
  public static final int default_path_layer_texture_densefog_bubble = 0x7f08097f;
  public static final int default_path_layer_texture_densefog_normal = 0x7f080980;
  public static final int default_path_layer_texture_fixed_normal = 0x7f080981;
  public static final int default_path_layer_texture_heavysnow_bubble = 0x7f080982;
  public static final int default_path_layer_texture_heavysnow_normal = 0x7f080983;
  public static final int default_path_layer_texture_obstacle_bubble = 0x7f080984;
  public static final int default_path_layer_texture_obstacle_normal = 0x7f080985;
  public static final int default_path_layer_texture_roadclose_bubble = 0x7f080986;
  public static final int default_path_layer_texture_slow_normal = 0x7f080987;
  public static final int default_path_layer_texture_trafficcontrol_bubble = 0x7f080988;
  public static final int default_path_layer_texture_trafficcontrol_normal = 0x7f080989;
  public static final int default_path_layer_texture_virtual_bubble = 0x7f08098a;
  public static final int default_path_layer_texture_virtual_normal = 0x7f08098b;
  public static final int default_path_layer_texture_warning_bubble = 0x7f08098c;
  public static final int default_path_layer_texture_warning_normal = 0x7f08098d;
  public static final int default_path_layer_texture_water_normal = 0x7f08098e;
  /**
   * Unlike the default_navi_layer groups, the suffixes in this run do match offsets: forbidden_n
   * equals 0x7f08098f + n, so forbidden_3 is 0x7f080992. That holds only inside this five-field
   * run and is not a rule of the class.
   */
  public static final int default_path_map_forbidden_0 = 0x7f08098f;
  public static final int default_path_map_forbidden_1 = 0x7f080990;
  public static final int default_path_map_forbidden_2 = 0x7f080991;
  public static final int default_path_map_forbidden_3 = 0x7f080992;
  public static final int default_path_map_forbidden_4 = 0x7f080993;
  /**
   * The suffixes 81 and 82 are part of the names, not of the values, which are 0x7f080994 and
   * 0x7f080995.
   */
  public static final int default_path_map_roadfacility_81 = 0x7f080994;
  public static final int default_path_map_roadfacility_82 = 0x7f080995;
  public static final int default_search_homepage_history_bus = 0x7f080996;
  public static final int default_search_homepage_history_subway = 0x7f080997;
  /**
   * The design_ fields take six consecutive values, 0x7f080998 to 0x7f08099d, in name order.
   */
  public static final int design_bottom_navigation_item_background = 0x7f080998;
  public static final int design_fab_background = 0x7f080999;
  public static final int design_ic_visibility = 0x7f08099a;
  public static final int design_ic_visibility_off = 0x7f08099b;
  public static final int design_password_eye = 0x7f08099c;
  public static final int design_snackbar_background = 0x7f08099d;
  public static final int diagnose_common_bar_bg = 0x7f08099e;
  public static final int diagnose_loading = 0x7f08099f;
  public static final int diagnose_nvb_icon_back = 0x7f0809a0;
  /**
   * No field holds 0x7f0809a2, the value between this one (0x7f0809a1) and drive_icon_restrict
   * (0x7f0809a3).
   */
  public static final int dialog_bg = 0x7f0809a1;
  public static final int drive_icon_restrict = 0x7f0809a3;
  public static final int drive_icon_restrict_hl = 0x7f0809a4;
  public static final int drive_map_lr_feeroad = 0x7f0809a5;
  public static final int drive_map_lr_nofeeroad = 0x7f0809a6;
  public static final int drive_traffic_accident_accident = 0x7f0809a7;
  public static final int drive_traffic_construction = 0x7f0809a8;
  public static final int drive_traffic_police_law_enforce = 0x7f0809a9;
  public static final int drive_traffic_ponding = 0x7f0809aa;
  public static final int drive_traffic_road_slow = 0x7f0809ab;
  public static final int drive_traffic_suspected = 0x7f0809ac;
  public static final int dynamic_sdk_bg_debug = 0x7f0809ad;
  public static final int dynamic_sdk_bg_empty = 0x7f0809ae;
  public static final int dynamic_sdk_default_logo = 0x7f0809af;
  public static final int dynamic_sdk_ic_close_circle_new = 0x7f0809b0;
  public static final int dynamic_sdk_ic_debug = 0x7f0809b1;
  public static final int dynamic_sdk_loading_bg = 0x7f0809b2;
  /**
   * By name these fields would sort after fa_ and face_, but by value (0x7f0809b3 to 0x7f0809bc)
   * they lie between the dynamic_sdk_ and edog_ fields. The listing follows value order, so a new
   * field is placed by its value, not its name.
   */
  public static final int melrevan_bg_loading_view = 0x7f0809b3;
  public static final int melrevan_bg_round_corner_btn = 0x7f0809b4;
  public static final int melrevan_bg_stroke_corner_btn = 0x7f0809b5;
  public static final int melrevan_icon_aweme = 0x7f0809b6;
  public static final int melrevan_icon_loading_breathe_default = 0x7f0809b7;
  public static final int melrevan_icon_loading_circle = 0x7f0809b8;
  public static final int melrevan_icon_titlebar_left_arrow = 0x7f0809b9;
  public static final int melrevan_loading_dot = 0x7f0809ba;
  public static final int melrevan_loading_dot_white = 0x7f0809bb;
  public static final int melrevan_scroll_thumb = 0x7f0809bc;
  /**
   * The values keep rising straight through from the block above: 0x7f0809bc, then 0x7f0809bd
   * here, then 0x7f0809be for end_icon_confirm_input_edit.
   */
  public static final int edog_cruise_car_flash = 0x7f0809bd;
  public static final int end_icon_confirm_input_edit = 0x7f0809be;
  public static final int event_forbid_go_straight_hl = 0x7f0809bf;
  public static final int event_forbid_turn_hard_left_hl = 0x7f0809c0;
  public static final int event_forbid_turn_hard_right_hl = 0x7f0809c1;
  public static final int event_forbid_turn_left_hl = 0x7f0809c2;
  public static final int event_forbid_turn_right_hl = 0x7f0809c3;
  /**
   * A three-value gap, 0x7f0809c4 to 0x7f0809c6, comes before this field. A one-value gap at
   * 0x7f0809cd follows fa_icon_close, so fa_input_course is 0x7f0809ce.
   */
  public static final int fa_common_icon_back_white = 0x7f0809c7;
  public static final int fa_common_nvb_icon_back = 0x7f0809c8;
  public static final int fa_common_selector_radiobtn = 0x7f0809c9;
  public static final int fa_confirm_icon_passenger = 0x7f0809ca;
  public static final int fa_confirm_icon_shenfenzheng = 0x7f0809cb;
  public static final int fa_icon_close = 0x7f0809cc;
  public static final int fa_input_course = 0x7f0809ce;
  public static final int fa_input_icon_clear = 0x7f0809cf;
  public static final int fa_navigation_img_projection = 0x7f0809d0;
  public static final int fa_nvb_icon_back = 0x7f0809d1;
  public static final int fa_retry_bg = 0x7f0809d2;
  public static final int fa_shape_gray_8 = 0x7f0809d3;
  public static final int fa_shape_white_r16 = 0x7f0809d4;
  public static final int fa_ui_load_fail = 0x7f0809d5;
  public static final int face_img_top_rengzheng = 0x7f0809d6;
  /**
   * The values jump from 0x7f0809d6 to 0x7f0809e3 here, leaving 12 unheld values between
   * face_img_top_rengzheng and this field.
   */
  public static final int fragmentation_help = 0x7f0809e3;
  public static final int fragmentation_ic_expandable = 0x7f0809e4;
  public static final int fragmentation_ic_right = 0x7f0809e5;
  public static final int fragmentation_ic_stack = 0x7f0809e6;
  /**
   * The gdt_ fields fill 0x7f0809e7 to 0x7f0809ff with no gap, 25 values for 25 names. The run
   * continues with green_point at 0x7f080a00.
   */
  public static final int gdt_ic_back = 0x7f0809e7;
  public static final int gdt_ic_browse = 0x7f0809e8;
  public static final int gdt_ic_download = 0x7f0809e9;
  public static final int gdt_ic_enter_fullscreen = 0x7f0809ea;
  public static final int gdt_ic_exit_fullscreen = 0x7f0809eb;
  public static final int gdt_ic_express_back_to_port = 0x7f0809ec;
  public static final int gdt_ic_express_close = 0x7f0809ed;
  public static final int gdt_ic_express_enter_fullscreen = 0x7f0809ee;
  public static final int gdt_ic_express_pause = 0x7f0809ef;
  public static final int gdt_ic_express_play = 0x7f0809f0;
  public static final int gdt_ic_express_volume_off = 0x7f0809f1;
  public static final int gdt_ic_express_volume_on = 0x7f0809f2;
  public static final int gdt_ic_native_back = 0x7f0809f3;
  public static final int gdt_ic_native_download = 0x7f0809f4;
  public static final int gdt_ic_native_volume_off = 0x7f0809f5;
  public static final int gdt_ic_native_volume_on = 0x7f0809f6;
  public static final int gdt_ic_pause = 0x7f0809f7;
  public static final int gdt_ic_play = 0x7f0809f8;
  public static final int gdt_ic_progress_thumb_normal = 0x7f0809f9;
  public static final int gdt_ic_replay = 0x7f0809fa;
  public static final int gdt_ic_seekbar_background = 0x7f0809fb;
  public static final int gdt_ic_seekbar_progress = 0x7f0809fc;
  public static final int gdt_ic_video_detail_close = 0x7f0809fd;
  public static final int gdt_ic_volume_off = 0x7f0809fe;
  public static final int gdt_ic_volume_on = 0x7f0809ff;
  public static final int green_point = 0x7f080a00;
  /**
   * Unlike the compass pairs, the day and night variants here are not adjacent: the four day
   * corners come first, then the four night corners. Each night field is therefore 4 above its day
   * field, for example left_bottom at 0x7f080a01 and 0x7f080a05.
   */
  public static final int guide_board_bubble_day_left_bottom = 0x7f080a01;
  public static final int guide_board_bubble_day_left_top = 0x7f080a02;
  public static final int guide_board_bubble_day_right_bottom = 0x7f080a03;
  public static final int guide_board_bubble_day_right_top = 0x7f080a04;
  public static final int guide_board_bubble_night_left_bottom = 0x7f080a05;
  public static final int guide_board_bubble_night_left_top = 0x7f080a06;
  public static final int guide_board_bubble_night_right_bottom = 0x7f080a07;
  public static final int guide_board_bubble_night_right_top = 0x7f080a08;
  public static final int hc_navi_cross = 0x7f080a09;
  /**
   * The two values after hc_navi_cross, 0x7f080a0a and 0x7f080a0b, are unheld. The horus_ fields
   * then fill 0x7f080a0c through 0x7f080a2f without a gap, 36 values for 36 names. Their suffixes
   * are used only as spelled, so any reference has to copy the full name exactly.
   */
  public static final int horus_0010636093a5d4d07fcaf968d7d155cb = 0x7f080a0c;
  public static final int horus_00511505a52a3d20e9a26b473e2a8858 = 0x7f080a0d;
  public static final int horus_0061d7fcbf0d74d87001d7539f8e3068 = 0x7f080a0e;
  public static final int horus_0074c99e49853d2d7aebc70280ac1a67 = 0x7f080a0f;
  public static final int horus_00e62f58cea77ddb81001b8b76393ed4 = 0x7f080a10;
  public static final int horus_00ff3097263b698e997c1e6d5ce39104 = 0x7f080a11;
  public static final int horus_0150c9aaf437d8d0926b9bdb58ddf026 = 0x7f080a12;
  public static final int horus_018942fb377bddcad7275e356ffe5b9a = 0x7f080a13;
  public static final int horus_01e18e9b3551a3e39fa18f30ed578349 = 0x7f080a14;
  public static final int horus_02258b146843d98c789009f514aca96a = 0x7f080a15;
  public static final int horus_027d25a2b24dc3c8f44efc5440ea3eb0 = 0x7f080a16;
  public static final int horus_028a8c213144c7603f5e2b971cbfd8d5 = 0x7f080a17;
  public static final int horus_02e030d22ab860261b9f27bd5eaaaebe = 0x7f080a18;
  public static final int horus_04343d706f96a477c6ec6f79b82e35d4 = 0x7f080a19;
  public static final int horus_045d05ddc2fcf660b1b2983dc60e89f4 = 0x7f080a1a;
  public static final int horus_0517872bd9a830e2e006296fe011757d = 0x7f080a1b;
  public static final int horus_055ae12b4672b23f6428b1be0ac37ad8 = 0x7f080a1c;
  public static final int horus_05fee6af1402f1e21e37dc7e1e6bde2f = 0x7f080a1d;
  public static final int horus_07655950803c9452d996ce3a99ffc05a = 0x7f080a1e;
  public static final int horus_07760669f65733ccb21d083cebf10015 = 0x7f080a1f;
  public static final int horus_077773a61efe6cb4e20abd4cf302dd04 = 0x7f080a20;
  public static final int horus_087b654548d8365253452d9ac102a61d = 0x7f080a21;
  public static final int horus_08c894b329a86fce4180710af6db8b18 = 0x7f080a22;
  public static final int horus_090d908189e0e31ddccf937ce472688a = 0x7f080a23;
  public static final int horus_09978ad2b2288eae691c650faa9d0363 = 0x7f080a24;
  public static final int horus_0abc969c428c41203c6779024fa21418 = 0x7f080a25;
  public static final int horus_0acad0ac37ffea35d7843e73cf3d15cc = 0x7f080a26;
  public static final int horus_0ba76ed46ac5dd57d501708e690a2097 = 0x7f080a27;
  public static final int horus_0c05b7e01b5528d095ec3209cef85b89 = 0x7f080a28;
  public static final int horus_0c5d9dc05f7dab8cd9be57b63bd438aa = 0x7f080a29;
  public static final int horus_0c778c73839e0d63eb5d5c590125b076 = 0x7f080a2a;
  public static final int horus_0c7f3bf1fc35ab8b2aa4d10637715cb7 = 0x7f080a2b;
  public static final int horus_0ca3305ff45f5e70e48a94ae88ba934d = 0x7f080a2c;
  public static final int horus_0d2de15c7b7d19313a9f81b015acbcd2 = 0x7f080a2d;
  public static final int horus_0ecaed8de2d3d497a8776cb44170181c = 0x7f080a2e;
  /**
   * Largest value in the class: 0x7f080a2f, which is 2131233327 in decimal. The range from the
   * first field spans 0xa2f - 0x3db = 1620 steps, or 1621 possible values, yet the class has 354
   * fields, so most values in the range belong to no field here.
   */
  public static final int horus_0f73530254a52fba9132572ca486c6da = 0x7f080a2f;
}
