/*
 * Declares identifiers for drawable resources as public static final int constants. The class has
 * no methods and no mutable state. Fields are listed in alphabetical order of name, and their
 * values rise strictly from top to bottom. No two fields share a value, so each name maps to
 * exactly one id.
 */
package cn.belvivo.trip;

/**
 * Generated drawable resource identifiers.
 */
public final class R$drawable {
  /**
   * Each field is a constant variable under Java rules, so javac copies its number into every
   * class that reads it. Changing a value here without recompiling those classes leaves them
   * holding the old number. Because the values are compile-time constants, they can also serve as
   * switch case labels.
   */
  public static final int common_icon_safe_center_call110=0x7f08036d;
  public static final int common_icon_safe_center_emergency_person=0x7f08036e;

  public static final int common_icon_safe_center_help=0x7f08036f;

  public static final int common_icon_safe_center_phone=0x7f080370;

  public static final int common_icon_safe_center_share=0x7f080371;

  public static final int common_icon_safe_center_sound=0x7f080372;

  public static final int common_icon_safe_center_traver=0x7f080373;

  /**
   * The values are not contiguous: the previous field is 0x7f080373 and this one is 0x7f080376. An
   * id must never be computed by adding an offset to a neighbouring field; always reference the
   * field by name.
   */
  public static final int common_img_adpic_null=0x7f080376;

  public static final int common_img_avatar_default=0x7f080377;

  public static final int common_img_default_payment_failed=0x7f080378;

  public static final int common_loading_gif=0x7f08037a;

  public static final int common_logo_bitmap=0x7f08037b;

  public static final int common_main_btn_top_back=0x7f08037c;

  public static final int common_map_icon_location=0x7f08037d;

  public static final int common_map_loaction_start=0x7f08037e;

  public static final int common_map_location_marker=0x7f08037f;

  public static final int common_menu_icon_black_abroad=0x7f080380;

  public static final int common_menu_icon_black_region=0x7f080381;

  public static final int common_menu_icon_normal_abroad=0x7f080382;

  public static final int common_menu_icon_normal_region=0x7f080383;

  public static final int common_middle_big_oval=0x7f080384;

  public static final int common_middle_bottom_shade=0x7f080385;

  public static final int common_middle_bottom_shade_new=0x7f080386;

  public static final int common_middle_bubble_right_arrow=0x7f080387;

  public static final int common_middle_small_oval=0x7f080388;

  public static final int common_middle_vertical_stick=0x7f080389;

  public static final int common_middle_vertical_stick2=0x7f08038a;

  public static final int common_navigation_img_projection=0x7f08038b;

  public static final int common_nvb_icon_back=0x7f08038c;

  public static final int common_nvb_icon_close=0x7f08038d;

  public static final int common_place_hold_pic=0x7f08038e;

  public static final int common_reason_select=0x7f08038f;

  public static final int common_recomend_point_mall_item_bg=0x7f080390;

  public static final int common_recomend_point_mall_item_btn_bg=0x7f080391;

  public static final int common_recomend_point_mall_item_label_bg=0x7f080392;

  public static final int common_recomend_point_mall_item_select_bg=0x7f080393;

  public static final int common_record_icon_close_small=0x7f080394;

  public static final int common_retry_bg=0x7f080395;

  public static final int common_rule_img_dot=0x7f080396;

  public static final int common_rule_img_dot_select=0x7f080397;

  public static final int common_safe_center_main_icon_safe=0x7f080398;

  public static final int common_safe_center_map_btn_bg=0x7f080399;

  public static final int common_safe_center_sos_verify=0x7f08039a;

  public static final int common_safe_icon_light=0x7f08039b;

  public static final int common_safe_icon_msg_bigimg=0x7f08039c;

  public static final int common_safe_light_slide=0x7f08039d;

  public static final int common_safe_view_message_flag_bg=0x7f08039e;

  /**
   * The normal and press entries sit next to each other (0x7f08039f, 0x7f0803a0) and are followed
   * by the selector at 0x7f0803a1. Each is a separate id that must be referenced on its own.
   */
  public static final int common_search_btn_bg_normal=0x7f08039f;

  public static final int common_search_btn_bg_press=0x7f0803a0;

  public static final int common_search_btn_selector=0x7f0803a1;

  /**
   * This value jumps from 0x7f0803a1 to 0x7f0803a7, another gap in the sequence, so nearby ids
   * cannot be inferred from one another.
   */
  public static final int common_search_dizhilan_bg=0x7f0803a7;

  public static final int common_search_edit_icon=0x7f0803a8;

  public static final int common_search_icon_history_small=0x7f0803aa;

  public static final int common_search_img_dre_search_none=0x7f0803ae;

  public static final int common_search_item_bg_selector=0x7f0803af;

  public static final int common_search_item_iv_all_conner_green_bg=0x7f0803b7;

  public static final int common_search_item_iv_all_conner_green_blue=0x7f0803b8;

  public static final int common_search_item_iv_common_old_mode_green_bg=0x7f0803b9;

  public static final int common_search_item_tag_two_corner_green_bg=0x7f0803bb;

  public static final int common_search_notice_location_arrow=0x7f0803bc;

  public static final int common_search_notice_location_close=0x7f0803bd;

  public static final int common_search_notice_location_ring=0x7f0803be;

  public static final int common_search_sub_item_bg_selector=0x7f0803bf;

  public static final int common_security_car_label_bg=0x7f0803c1;

  public static final int common_security_dialog_top_view=0x7f0803c2;

  public static final int common_security_travel_bottom_btn_filing_bg=0x7f0803c3;

  public static final int common_security_travel_bottom_img_projection=0x7f0803c4;

  public static final int common_security_travel_dialog_big_bg=0x7f0803c5;

  public static final int common_security_travel_dialog_ext_ability_bg=0x7f0803c6;

  public static final int common_security_travel_dialog_static_ability_bg=0x7f0803c7;

  public static final int common_security_travel_dialog_static_ability_unfinish_text_bg=0x7f0803c8;

  public static final int common_security_travel_dialog_white_bg=0x7f0803c9;

  public static final int common_security_travel_dialog_white_bg_top=0x7f0803ca;

  public static final int common_security_travel_img_driver_default=0x7f0803cb;

  public static final int common_security_travel_item_flag_selector=0x7f0803cc;

  public static final int common_selector_radiobtn=0x7f0803cd;

  public static final int common_shadow_card_up=0x7f0803ce;

  public static final int common_shape_home_menu_indicator=0x7f0803cf;

  public static final int common_shape_item_hot_city=0x7f0803d0;

  public static final int common_shape_sos_dialog_bg=0x7f0803d1;

  public static final int common_shape_sos_help_btn=0x7f0803d2;

  public static final int common_shape_sos_phone_btn=0x7f0803d3;

  public static final int common_sharow_card=0x7f0803d4;

  public static final int common_sos_oval=0x7f0803d5;

  public static final int common_sos_report_btn_selector=0x7f0803d6;

  public static final int common_toast_arrowup_tip_left=0x7f0803d8;

  public static final int common_toast_busy=0x7f0803d9;

  public static final int common_toast_fail=0x7f0803da;

  public static final int common_toast_success=0x7f0803db;

  /**
   * The numbers jump from 0x7f0803db to 0x7f0803ed here. The common_travel_ block that follows has
   * many such gaps, for example 0x7f0803fb to 0x7f080413.
   */
  public static final int common_travel_ad_black_shape=0x7f0803ed;

  public static final int common_travel_ad_blue_shape=0x7f0803ee;

  public static final int common_travel_ad_card_bg=0x7f0803ef;

  public static final int common_travel_ad_card_clock_select=0x7f0803f0;

  public static final int common_travel_ad_card_select=0x7f0803f1;

  public static final int common_travel_ad_circle_bg=0x7f0803f2;

  public static final int common_travel_ad_process_shape=0x7f0803fa;

  public static final int common_travel_ad_super_shape=0x7f0803fb;

  public static final int common_travel_bg_coupon_left_shadow=0x7f080413;

  public static final int common_travel_bg_coupon_right_shadow=0x7f080414;

  public static final int common_travel_bg_tips_arror=0x7f080469;

  public static final int common_travel_bg_vip_card_main_big=0x7f080474;

  public static final int common_travel_bg_vip_card_main_small=0x7f080475;

  public static final int common_travel_bg_vip_card_tips=0x7f080477;

  public static final int common_travel_bg_vip_card_tips_left=0x7f080478;

  public static final int common_travel_card_process=0x7f08049e;

  public static final int common_travel_card_process_bar=0x7f08049f;

  public static final int common_travel_coupon_bg_main_plus_newman=0x7f0804ab;

  public static final int common_travel_coupon_icon_common_help_16=0x7f0804b2;

  public static final int common_travel_coupon_img_newman_coupon1_up=0x7f0804b3;

  public static final int common_travel_coupon_img_newman_coupon2_up=0x7f0804b4;

  public static final int common_travel_coupon_img_newman_coupon3_down=0x7f0804b5;

  public static final int common_travel_coupon_img_newman_coupon3_up=0x7f0804b6;

  public static final int common_travel_coupon_img_newman_coupon_bg=0x7f0804b7;

  public static final int common_travel_coupon_process=0x7f0804c1;

  public static final int common_travel_coupon_red_shape=0x7f0804c2;

  public static final int common_travel_gradient_mali=0x7f08051b;

  public static final int common_travel_gray_ad_shape=0x7f080522;

  public static final int common_travel_group_process_bar=0x7f080528;

  /**
   * The two numbered icon names differ by one in value (0x7f080531, 0x7f080532). That only
   * reflects their order here, so the suffix must not be used to compute the id.
   */
  public static final int common_travel_icon1=0x7f080531;

  public static final int common_travel_icon2=0x7f080532;

  public static final int common_travel_icon_biaoqian=0x7f080537;

  public static final int common_travel_icon_clock_disable=0x7f080542;

  public static final int common_travel_icon_clock_enable=0x7f080543;

  public static final int common_travel_icon_main_gold_small=0x7f080558;

  public static final int common_travel_icon_main_list_done=0x7f08055b;

  public static final int common_travel_icon_main_list_none=0x7f08055c;

  public static final int common_travel_icon_main_vipcard_msg=0x7f080561;

  public static final int common_travel_icon_more_white_small=0x7f08056c;

  public static final int common_travel_icon_tuozhanqu=0x7f080593;

  public static final int common_travel_img_main_newman_light=0x7f0805cd;

  public static final int common_travel_img_main_shadow=0x7f0805ce;

  public static final int common_travel_img_vip_logo=0x7f0805df;

  public static final int common_travel_mali_process=0x7f080604;

  public static final int common_travel_mali_process_bar=0x7f080605;

  public static final int common_travel_mali_select=0x7f080606;

  public static final int common_travel_new_coupon_select=0x7f080641;

  public static final int common_travel_pic1=0x7f08066e;

  public static final int common_ui_radiobtn_selected=0x7f08072c;

  public static final int common_user_protocol_bg=0x7f08072d;

  public static final int common_webview_icon_share_default=0x7f08072e;

  public static final int common_white_bg_shadow=0x7f08072f;

  /**
   * This name starts with comon_ rather than common_, so it sorts after every common_ field and is
   * missed by any search or filter on the common_ prefix.
   */
  public static final int comon_ic_home_menu_book=0x7f080730;

  public static final int compass_car_256=0x7f080731;

  public static final int compass_car_256_gray=0x7f080732;

  public static final int compass_car_opacity_126=0x7f080733;

  public static final int compass_car_opacity_126_gray=0x7f080734;

  /**
   * The border and each of the four direction entries come as adjacent day and _night pairs.
   * Choosing the night form means referencing the second field of the pair, for example 0x7f080736
   * instead of 0x7f080735; there is no arithmetic link callers should rely on.
   */
  public static final int compass_car_steeringwheel_border=0x7f080735;

  public static final int compass_car_steeringwheel_border_night=0x7f080736;

  public static final int compass_car_steeringwheel_east=0x7f080737;

  public static final int compass_car_steeringwheel_east_night=0x7f080738;

  public static final int compass_car_steeringwheel_north=0x7f080739;

  public static final int compass_car_steeringwheel_north_night=0x7f08073a;

  public static final int compass_car_steeringwheel_south=0x7f08073b;

  public static final int compass_car_steeringwheel_south_night=0x7f08073c;

  public static final int compass_car_steeringwheel_west=0x7f08073d;

  public static final int compass_car_steeringwheel_west_night=0x7f08073e;

  public static final int compass_east=0x7f08073f;

  public static final int compass_line=0x7f080740;

  public static final int compass_north=0x7f080741;

  public static final int compass_shadow_breathe_blue_256=0x7f080742;

  public static final int compass_south=0x7f080743;

  public static final int compass_steeringwheel_north_28=0x7f080744;

  public static final int compass_steeringwheel_north_28_night=0x7f080745;

  public static final int compass_west=0x7f080746;

  /**
   * These two run-together names are used exactly as declared, and any code that refers to them
   * must match the spelling character for character.
   */
  public static final int compassiconrediddrivesmartposcircle=0x7f080747;

  public static final int compassiconresiddriveplanposcararcgray=0x7f080748;

  /**
   * The four bubble corners are consecutive values from 0x7f08074e to 0x7f080751, in the
   * alphabetical order of their names.
   */
  public static final int congestion_bubble_left_bottom=0x7f08074e;

  public static final int congestion_bubble_left_top=0x7f08074f;

  public static final int congestion_bubble_right_bottom=0x7f080750;

  public static final int congestion_bubble_right_top=0x7f080751;

  public static final int cr_common_navigation=0x7f080752;

  /**
   * The cruise_ entries run without gaps from 0x7f080753 to 0x7f080773. Entries with left and
   * right variants, such as around, rock_fall and sharp_turn, are separate fields that must be
   * chosen by name.
   */
  public static final int cruise_accident_prone=0x7f080753;

  public static final int cruise_around=0x7f080754;

  public static final int cruise_around_left=0x7f080755;

  public static final int cruise_around_right=0x7f080756;

  public static final int cruise_both_sides_narrow=0x7f080757;

  public static final int cruise_car_intersect_left=0x7f080758;

  public static final int cruise_car_intersect_right=0x7f080759;

  public static final int cruise_continue_detour=0x7f08075a;

  public static final int cruise_danger=0x7f08075b;

  public static final int cruise_donward_slope=0x7f08075c;

  public static final int cruise_ferry=0x7f08075d;

  public static final int cruise_ground_slippery=0x7f08075e;

  public static final int cruise_keeper_railway_crossing=0x7f08075f;

  public static final int cruise_mountain_danger_left=0x7f080760;

  public static final int cruise_mountain_danger_right=0x7f080761;

  public static final int cruise_narrow_bridge=0x7f080762;

  public static final int cruise_narrow_left_side=0x7f080763;

  public static final int cruise_narrow_right_side=0x7f080764;

  public static final int cruise_no_passing=0x7f080765;

  public static final int cruise_nokeeper_railway_crossing=0x7f080766;

  public static final int cruise_reverse_detour=0x7f080767;

  public static final int cruise_rock_fall_left=0x7f080768;

  public static final int cruise_rock_fall_right=0x7f080769;

  public static final int cruise_rough_road=0x7f08076a;

  public static final int cruise_sharp_turn_left=0x7f08076b;

  public static final int cruise_sharp_turn_right=0x7f08076c;

  public static final int cruise_slow_down=0x7f08076d;

  public static final int cruise_through_school=0x7f08076e;

  public static final int cruise_through_village=0x7f08076f;

  public static final int cruise_tunnel=0x7f080770;

  public static final int cruise_upward_slope=0x7f080771;

  public static final int cruise_water_road=0x7f080772;

  public static final int cruise_wind_area=0x7f080773;

  public static final int cursor_bg=0x7f080774;

  public static final int cursor_white_bg=0x7f080775;

  /**
   * The customer_ values are far apart (0x7f0807e2, 0x7f080849, 0x7f0808ec), another place where
   * neighbouring ids tell nothing about each other.
   */
  public static final int customer_common_blank_img_timeout=0x7f0807e2;

  public static final int customer_content_shape=0x7f080849;

  public static final int customer_retry_bg=0x7f0808ec;

  public static final int default_carreport_bubble=0x7f080934;

  /**
   * The plain compass entry and its _night form have no direction word. Every direction entry
   * after them comes as a _day and _night pair whose spelling, including nouth, must be used
   * exactly as declared.
   */
  public static final int default_common_carlocation_compass=0x7f080935;

  public static final int default_common_carlocation_compass_east_day=0x7f080936;

  public static final int default_common_carlocation_compass_east_night=0x7f080937;

  public static final int default_common_carlocation_compass_night=0x7f080938;

  public static final int default_common_carlocation_compass_nouth_day=0x7f080939;

  public static final int default_common_carlocation_compass_nouth_night=0x7f08093a;

  public static final int default_common_carlocation_compass_south_day=0x7f08093b;

  public static final int default_common_carlocation_compass_south_night=0x7f08093c;

  public static final int default_common_carlocation_compass_west_day=0x7f08093d;

  public static final int default_common_carlocation_compass_west_night=0x7f08093e;

  public static final int default_common_route_foot_greenpoint=0x7f08093f;

  public static final int default_layer_texture_roadclose_normal=0x7f080940;

  /**
   * Each highlighted and normal pair in this block declares the highlighted form first, and its
   * value is one less than the normal form. For example, atm is 0x7f080941 highlighted and
   * 0x7f080942 normal. The same holds for electric, gas, oil, oil_sh, oil_sy, repair, restarea and
   * toilet.
   */
  public static final int default_navi_atm_highlighted=0x7f080941;

  public static final int default_navi_atm_normal=0x7f080942;

  public static final int default_navi_electric_highlighted=0x7f080943;

  public static final int default_navi_electric_normal=0x7f080944;

  public static final int default_navi_gas_highlighted=0x7f080945;

  public static final int default_navi_gas_normal=0x7f080946;

  /**
   * The bus, camera, emergency, light, test_speed and unemergency layer sets each use the suffixes
   * 0, 1, 2 and 4, with no 3. Code that builds a field name from a number finds nothing for 3.
   * Here bus_4 is 0x7f08094a, directly after bus_2 at 0x7f080949, so the suffix does not follow
   * the numeric value.
   */
  public static final int default_navi_layer_bus_0=0x7f080947;

  public static final int default_navi_layer_bus_1=0x7f080948;

  public static final int default_navi_layer_bus_2=0x7f080949;

  public static final int default_navi_layer_bus_4=0x7f08094a;

  public static final int default_navi_layer_camera_0=0x7f08094b;

  public static final int default_navi_layer_camera_1=0x7f08094c;

  public static final int default_navi_layer_camera_2=0x7f08094d;

  public static final int default_navi_layer_camera_4=0x7f08094e;

  public static final int default_navi_layer_emergency_0=0x7f08094f;

  public static final int default_navi_layer_emergency_1=0x7f080950;

  public static final int default_navi_layer_emergency_2=0x7f080951;

  public static final int default_navi_layer_emergency_4=0x7f080952;

  public static final int default_navi_layer_light_0=0x7f080953;

  public static final int default_navi_layer_light_1=0x7f080954;

  public static final int default_navi_layer_light_2=0x7f080955;

  public static final int default_navi_layer_light_4=0x7f080956;

  public static final int default_navi_layer_speed_additional=0x7f080957;

  public static final int default_navi_layer_speed_left=0x7f080958;

  public static final int default_navi_layer_speed_normal=0x7f080959;

  public static final int default_navi_layer_speed_right=0x7f08095a;

  public static final int default_navi_layer_test_speed_0=0x7f08095b;

  public static final int default_navi_layer_test_speed_1=0x7f08095c;

  public static final int default_navi_layer_test_speed_2=0x7f08095d;

  public static final int default_navi_layer_test_speed_4=0x7f08095e;

  public static final int default_navi_layer_unemergency_0=0x7f08095f;

  public static final int default_navi_layer_unemergency_1=0x7f080960;

  public static final int default_navi_layer_unemergency_2=0x7f080961;

  public static final int default_navi_layer_unemergency_4=0x7f080962;

  /**
   * The base location entry and its _big form are consecutive (0x7f080963, 0x7f080964), and each
   * is a separate id.
   */
  public static final int default_navi_new_location=0x7f080963;

  public static final int default_navi_new_location_big=0x7f080964;

  public static final int default_navi_oil_highlighted=0x7f080965;

  public static final int default_navi_oil_normal=0x7f080966;

  public static final int default_navi_oil_sh_highlighted=0x7f080967;

  public static final int default_navi_oil_sh_normal=0x7f080968;

  public static final int default_navi_oil_sy_highlighted=0x7f080969;

  public static final int default_navi_oil_sy_normal=0x7f08096a;

  public static final int default_navi_repair_highlighted=0x7f08096b;

  public static final int default_navi_repair_normal=0x7f08096c;

  public static final int default_navi_restarea_highlighted=0x7f08096d;

  public static final int default_navi_restarea_normal=0x7f08096e;

  public static final int default_navi_route_brakes=0x7f08096f;

  public static final int default_navi_route_overspeed=0x7f080970;

  public static final int default_navi_route_rush=0x7f080971;

  public static final int default_navi_route_trafficlight=0x7f080972;

  /**
   * Only the trafficlight route entry has a _night form in this group; brakes, overspeed, rush and
   * turn have a single id each.
   */
  public static final int default_navi_route_trafficlight_night=0x7f080973;

  public static final int default_navi_route_turn=0x7f080974;

  public static final int default_navi_routedash_bg=0x7f080975;

  public static final int default_navi_startpoint=0x7f080976;

  public static final int default_navi_toilet_highlighted=0x7f080977;

  public static final int default_navi_toilet_normal=0x7f080978;

  public static final int default_navi_truck_limit_height=0x7f080979;

  public static final int default_navi_truck_limit_width=0x7f08097a;

  /**
   * Some texture kinds have both _bubble and _normal forms, such as announcement, densefog and
   * heavysnow. Others have only _normal: accident, construct, fixed, slow and water. Roadclose has
   * only _bubble under this prefix; its normal form is the default_layer_texture_roadclose_normal
   * field declared earlier.
   */
  public static final int default_path_layer_texture_accident_normal=0x7f08097b;

  public static final int default_path_layer_texture_announcement_bubble=0x7f08097c;

  public static final int default_path_layer_texture_announcement_normal=0x7f08097d;

  public static final int default_path_layer_texture_construct_normal=0x7f08097e;

  public static final int default_path_layer_texture_densefog_bubble=0x7f08097f;

  public static final int default_path_layer_texture_densefog_normal=0x7f080980;

  public static final int default_path_layer_texture_fixed_normal=0x7f080981;

  public static final int default_path_layer_texture_heavysnow_bubble=0x7f080982;

  public static final int default_path_layer_texture_heavysnow_normal=0x7f080983;

  public static final int default_path_layer_texture_obstacle_bubble=0x7f080984;

  public static final int default_path_layer_texture_obstacle_normal=0x7f080985;

  public static final int default_path_layer_texture_roadclose_bubble=0x7f080986;

  public static final int default_path_layer_texture_slow_normal=0x7f080987;

  public static final int default_path_layer_texture_trafficcontrol_bubble=0x7f080988;

  public static final int default_path_layer_texture_trafficcontrol_normal=0x7f080989;

  public static final int default_path_layer_texture_virtual_bubble=0x7f08098a;

  public static final int default_path_layer_texture_virtual_normal=0x7f08098b;

  public static final int default_path_layer_texture_warning_bubble=0x7f08098c;

  public static final int default_path_layer_texture_warning_normal=0x7f08098d;

  public static final int default_path_layer_texture_water_normal=0x7f08098e;

  /**
   * Unlike the navi layer sets, the forbidden set includes a 3 suffix and runs through 0 to 4 at
   * consecutive values from 0x7f08098f to 0x7f080993.
   */
  public static final int default_path_map_forbidden_0=0x7f08098f;

  public static final int default_path_map_forbidden_1=0x7f080990;

  public static final int default_path_map_forbidden_2=0x7f080991;

  public static final int default_path_map_forbidden_3=0x7f080992;

  public static final int default_path_map_forbidden_4=0x7f080993;

  /**
   * These two names end in numbers that are part of the name only. Their values, 0x7f080994 and
   * 0x7f080995, are not derived from those numbers.
   */
  public static final int default_path_map_roadfacility_81=0x7f080994;

  public static final int default_path_map_roadfacility_82=0x7f080995;

  public static final int default_search_homepage_history_bus=0x7f080996;

  public static final int default_search_homepage_history_subway=0x7f080997;

  /**
   * The design_ entries are consecutive, from 0x7f080998 to 0x7f08099d. The visibility entry and
   * its _off form are separate adjacent ids.
   */
  public static final int design_bottom_navigation_item_background=0x7f080998;

  public static final int design_fab_background=0x7f080999;

  public static final int design_ic_visibility=0x7f08099a;

  public static final int design_ic_visibility_off=0x7f08099b;

  public static final int design_password_eye=0x7f08099c;

  public static final int design_snackbar_background=0x7f08099d;

  public static final int diagnose_common_bar_bg=0x7f08099e;

  public static final int diagnose_loading=0x7f08099f;

  public static final int diagnose_nvb_icon_back=0x7f0809a0;

  public static final int dialog_bg=0x7f0809a1;

  /**
   * The value skips from 0x7f0809a1 to 0x7f0809a3. The restrict entry and its _hl form follow it
   * as an adjacent pair.
   */
  public static final int drive_icon_restrict=0x7f0809a3;

  public static final int drive_icon_restrict_hl=0x7f0809a4;

  public static final int drive_map_lr_feeroad=0x7f0809a5;

  public static final int drive_map_lr_nofeeroad=0x7f0809a6;

  public static final int drive_traffic_accident_accident=0x7f0809a7;

  public static final int drive_traffic_construction=0x7f0809a8;

  public static final int drive_traffic_police_law_enforce=0x7f0809a9;

  public static final int drive_traffic_ponding=0x7f0809aa;

  public static final int drive_traffic_road_slow=0x7f0809ab;

  public static final int drive_traffic_suspected=0x7f0809ac;

  public static final int dynamic_sdk_bg_debug=0x7f0809ad;

  public static final int dynamic_sdk_bg_empty=0x7f0809ae;

  public static final int dynamic_sdk_default_logo=0x7f0809af;

  public static final int dynamic_sdk_ic_close_circle_new=0x7f0809b0;

  public static final int dynamic_sdk_ic_debug=0x7f0809b1;

  /**
   * This is the last and highest value in the class. Values span from 0x7f08036d on the first
   * field to 0x7f0809b2 here.
   */
  public static final int dynamic_sdk_loading_bg=0x7f0809b2;

}
