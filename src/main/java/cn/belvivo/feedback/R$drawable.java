/*
 * Maps drawable names to fixed int ids in one holder of constants, with no methods and no instance
 * state. Every field but one is a static final int given a literal, so it is a compile-time
 * constant: compilers copy its value into any class that uses it, and reading it never starts this
 * class's initialization. The one exception, common_loading_gif, is declared with no value and set
 * in the static block at the end. Reading that field runs the static block first, and only that
 * field sees a later change here without callers being recompiled.
 */
package cn.belvivo.feedback;

/**
 * Declared final and given only a private constructor, so the class can be neither extended nor
 * instantiated; callers use the static fields through the class name.
 */
public final class R$drawable {
  /**
   * Each literal here is inlined into code that references it, so changing a value affects
   * already-compiled callers only after they are rebuilt. Each value also counts as a constant
   * expression, so any field given a literal can serve as a switch case label. The opening run,
   * from 0x7f080007 here to 0x7f08005c at abc_vector_test, is gap-free: 86 fields use 86
   * consecutive values, since 0x5c minus 0x07 is 85.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  public static final int abc_ic_ab_back_material = 0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

  public static final int abc_ic_clear_material = 0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_go_search_api_material = 0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_overflow_material = 0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_search_api_material = 0x7f080027;

  public static final int abc_ic_star_black_16dp = 0x7f080028;

  public static final int abc_ic_star_black_36dp = 0x7f080029;

  public static final int abc_ic_star_black_48dp = 0x7f08002a;

  public static final int abc_ic_star_half_black_16dp = 0x7f08002b;

  public static final int abc_ic_star_half_black_36dp = 0x7f08002c;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002d;

  public static final int abc_ic_voice_search_api_material = 0x7f08002e;

  public static final int abc_item_background_holo_dark = 0x7f08002f;

  public static final int abc_item_background_holo_light = 0x7f080030;

  public static final int abc_list_divider_material = 0x7f080031;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080032;

  public static final int abc_list_focused_holo = 0x7f080033;

  public static final int abc_list_longpressed_holo = 0x7f080034;

  public static final int abc_list_pressed_holo_dark = 0x7f080035;

  public static final int abc_list_pressed_holo_light = 0x7f080036;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;

  public static final int abc_list_selector_holo_dark = 0x7f08003b;

  public static final int abc_list_selector_holo_light = 0x7f08003c;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003e;

  public static final int abc_ratingbar_indicator_material = 0x7f08003f;

  public static final int abc_ratingbar_material = 0x7f080040;

  public static final int abc_ratingbar_small_material = 0x7f080041;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;

  public static final int abc_seekbar_thumb_material = 0x7f080047;

  public static final int abc_seekbar_tick_mark_material = 0x7f080048;

  public static final int abc_seekbar_track_material = 0x7f080049;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;

  public static final int abc_spinner_textfield_background_material = 0x7f08004b;

  public static final int abc_switch_thumb_material = 0x7f08004c;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;

  public static final int abc_tab_indicator_material = 0x7f08004e;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

  public static final int abc_text_cursor_material = 0x7f080050;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

  public static final int abc_textfield_search_material = 0x7f08005b;

  public static final int abc_vector_test = 0x7f08005c;

  /**
   * Values do not come from field order. ad_arrow_yellow is 0x7f08005f although the field before
   * it ends at 0x7f08005c, skipping two values, and the next field jumps again to 0x7f08008d.
   * Adding, removing or moving a field in the source leaves every other value as written.
   */
  public static final int ad_arrow_yellow = 0x7f08005f;

  public static final int ad_icon_close_ad = 0x7f08008d;

  public static final int ad_loading_gif = 0x7f0800a2;

  public static final int ad_svip_left_bubble = 0x7f0800ec;

  public static final int ad_svip_logo = 0x7f0800ed;

  public static final int ad_svip_right_bubble = 0x7f0800ee;

  public static final int ad_svipcard_bgpic_big = 0x7f0800ef;

  public static final int ad_svipcard_bgpic_small = 0x7f0800f0;

  public static final int ad_system_vip_bg_l1 = 0x7f0800f1;

  public static final int ad_system_vip_bg_l2 = 0x7f0800f2;

  public static final int ad_system_vip_bg_l3 = 0x7f0800f3;

  public static final int ad_system_vip_bg_l4 = 0x7f0800f4;

  public static final int ad_system_vip_bg_l5 = 0x7f0800f5;

  public static final int ad_system_vip_holder = 0x7f0800f6;

  public static final int ad_system_vip_logo_l1 = 0x7f0800f7;

  public static final int ad_system_vip_logo_l2 = 0x7f0800f8;

  public static final int ad_system_vip_logo_l3 = 0x7f0800f9;

  public static final int ad_system_vip_logo_l4 = 0x7f0800fa;

  public static final int ad_system_vip_logo_l5 = 0x7f0800fb;

  public static final int amap_default_navi_setting_motor_default_light_day = 0x7f08010d;

  public static final int amap_default_navi_setting_motor_default_light_selected = 0x7f08010e;

  public static final int amap_default_navi_setting_motor_default_night = 0x7f08010f;

  public static final int amap_map3d_collapse = 0x7f080110;

  public static final int amap_map3d_divider_vertical_bright_opaque = 0x7f080111;

  public static final int amap_map3d_down = 0x7f080112;

  public static final int amap_map3d_downarrow = 0x7f080113;

  public static final int amap_map3d_expand = 0x7f080114;

  public static final int amap_map3d_group_collapse = 0x7f080115;

  public static final int amap_map3d_group_expand = 0x7f080116;

  public static final int amap_map3d_offline_common_bar_bg = 0x7f080117;

  public static final int amap_map3d_offlinearrow_start = 0x7f080118;

  public static final int amap_map3d_offlinearrow_stop = 0x7f080119;

  public static final int amap_map3d_rightarrow = 0x7f08011a;

  public static final int amap_map3d_route_history_close = 0x7f08011b;

  public static final int amap_map3d_shape = 0x7f08011c;

  public static final int amap_map3d_sousuo = 0x7f08011d;

  public static final int amap_map3d_title_back = 0x7f08011e;

  public static final int amap_navi_above_shadow = 0x7f08011f;

  public static final int amap_navi_action0 = 0x7f080120;

  public static final int amap_navi_action1 = 0x7f080121;

  public static final int amap_navi_action10 = 0x7f080122;

  public static final int amap_navi_action11 = 0x7f080123;

  public static final int amap_navi_action12 = 0x7f080124;

  public static final int amap_navi_action13 = 0x7f080125;

  public static final int amap_navi_action14 = 0x7f080126;

  public static final int amap_navi_action2 = 0x7f080127;

  public static final int amap_navi_action3 = 0x7f080128;

  public static final int amap_navi_action4 = 0x7f080129;

  public static final int amap_navi_action5 = 0x7f08012a;

  public static final int amap_navi_action6 = 0x7f08012b;

  public static final int amap_navi_action7 = 0x7f08012c;

  public static final int amap_navi_action8 = 0x7f08012d;

  public static final int amap_navi_action9 = 0x7f08012e;

  public static final int amap_navi_action_end = 0x7f08012f;

  public static final int amap_navi_action_start = 0x7f080130;

  public static final int amap_navi_allview_normal = 0x7f080131;

  public static final int amap_navi_amap_lbs = 0x7f080132;

  public static final int amap_navi_amap_lbs_pressed = 0x7f080133;

  public static final int amap_navi_ap = 0x7f080134;

  public static final int amap_navi_autonavi_light_day = 0x7f080135;

  public static final int amap_navi_autonavi_roadname_drive_left_day = 0x7f080136;

  public static final int amap_navi_autonavi_roadname_drive_right_day = 0x7f080137;

  public static final int amap_navi_autonavi_zoomin_selector = 0x7f080138;

  public static final int amap_navi_autonavi_zoomout_selector = 0x7f080139;

  public static final int amap_navi_background_button = 0x7f08013a;

  public static final int amap_navi_below_shadow = 0x7f08013b;

  public static final int amap_navi_bg_button = 0x7f08013c;

  public static final int amap_navi_black_click_selector = 0x7f08013d;

  public static final int amap_navi_bubble_car_ferry = 0x7f08013e;

  public static final int amap_navi_bubble_default_left_bottom = 0x7f08013f;

  public static final int amap_navi_bubble_end = 0x7f080140;

  public static final int amap_navi_bubble_midd = 0x7f080141;

  public static final int amap_navi_bubble_midd1 = 0x7f080142;

  public static final int amap_navi_bubble_midd2 = 0x7f080143;

  public static final int amap_navi_bubble_midd3 = 0x7f080144;

  public static final int amap_navi_bubble_start = 0x7f080145;

  public static final int amap_navi_cameraicon = 0x7f080146;

  public static final int amap_navi_caricon = 0x7f080147;

  public static final int amap_navi_common_bar_bg = 0x7f080148;

  public static final int amap_navi_common_tital_bar_back = 0x7f080149;

  public static final int amap_navi_custtexture_aolr = 0x7f08014a;

  public static final int amap_navi_default_icon_c27_normal = 0x7f08014b;

  public static final int amap_navi_default_navi_notification_gpsweak = 0x7f08014c;

  public static final int amap_navi_default_navi_notification_roadclosure_normal = 0x7f08014d;

  public static final int amap_navi_default_navi_notification_success_normal = 0x7f08014e;

  public static final int amap_navi_default_navi_notification_trafficcontrol_normal = 0x7f08014f;

  public static final int amap_navi_default_navi_notification_trafficjam_normal = 0x7f080150;

  public static final int amap_navi_default_navi_notification_warning_normal = 0x7f080151;

  public static final int amap_navi_direction = 0x7f080152;

  public static final int amap_navi_direction_btn_bg_hl = 0x7f080153;

  public static final int amap_navi_down = 0x7f080154;

  public static final int amap_navi_drive_footer_bg = 0x7f080155;

  public static final int amap_navi_drive_footer_icon_close_day = 0x7f080156;

  public static final int amap_navi_drive_footer_icon_settings_day = 0x7f080157;

  public static final int amap_navi_drive_map_icon_speed = 0x7f080158;

  public static final int amap_navi_drive_map_icon_start_portrait_day = 0x7f080159;

  public static final int amap_navi_drive_map_icon_traffic_day = 0x7f08015a;

  public static final int amap_navi_drive_map_icon_traffic_day_checked = 0x7f08015b;

  public static final int amap_navi_drive_map_icon_zoomin_portrait_day = 0x7f08015c;

  public static final int amap_navi_drive_map_icon_zoomin_portrait_day_disabled = 0x7f08015d;

  public static final int amap_navi_drive_map_icon_zoomout_portrait_day = 0x7f08015e;

  public static final int amap_navi_drive_map_icon_zoomout_portrait_day_disabled = 0x7f08015f;

  public static final int amap_navi_edog_bus_lane_left = 0x7f080160;

  public static final int amap_navi_edog_bus_lane_right = 0x7f080161;

  public static final int amap_navi_edog_camera_left = 0x7f080162;

  public static final int amap_navi_edog_camera_right = 0x7f080163;

  public static final int amap_navi_edog_emergency_left = 0x7f080164;

  public static final int amap_navi_edog_emergency_right = 0x7f080165;

  public static final int amap_navi_edog_light_left = 0x7f080166;

  public static final int amap_navi_edog_light_right = 0x7f080167;

  public static final int amap_navi_edog_unknown_left = 0x7f080168;

  public static final int amap_navi_edog_unknown_right = 0x7f080169;

  public static final int amap_navi_end_point = 0x7f08016a;

  public static final int amap_navi_foot_turnpoint = 0x7f08016b;

  public static final int amap_navi_foot_turnpoint_cruises = 0x7f08016c;

  public static final int amap_navi_footer_bg = 0x7f08016d;

  public static final int amap_navi_hud_navi_distance = 0x7f08016e;

  public static final int amap_navi_hud_navi_distancetime = 0x7f08016f;

  public static final int amap_navi_hud_road_left = 0x7f080170;

  public static final int amap_navi_hud_road_right = 0x7f080171;

  public static final int amap_navi_hud_sou10 = 0x7f080172;

  public static final int amap_navi_hud_sou11 = 0x7f080173;

  public static final int amap_navi_hud_sou12 = 0x7f080174;

  public static final int amap_navi_hud_sou13 = 0x7f080175;

  public static final int amap_navi_hud_sou14 = 0x7f080176;

  public static final int amap_navi_hud_sou15 = 0x7f080177;

  public static final int amap_navi_hud_sou16 = 0x7f080178;

  public static final int amap_navi_hud_sou17 = 0x7f080179;

  public static final int amap_navi_hud_sou18 = 0x7f08017a;

  public static final int amap_navi_hud_sou19 = 0x7f08017b;

  public static final int amap_navi_hud_sou2 = 0x7f08017c;

  public static final int amap_navi_hud_sou20 = 0x7f08017d;

  public static final int amap_navi_hud_sou3 = 0x7f08017e;

  public static final int amap_navi_hud_sou4 = 0x7f08017f;

  public static final int amap_navi_hud_sou5 = 0x7f080180;

  public static final int amap_navi_hud_sou6 = 0x7f080181;

  public static final int amap_navi_hud_sou7 = 0x7f080182;

  public static final int amap_navi_hud_sou8 = 0x7f080183;

  public static final int amap_navi_hud_sou9 = 0x7f080184;

  public static final int amap_navi_hud_speed_bg = 0x7f080185;

  public static final int amap_navi_icon_back = 0x7f080186;

  public static final int amap_navi_icon_back_black = 0x7f080187;

  public static final int amap_navi_icon_back_black_press = 0x7f080188;

  public static final int amap_navi_icon_back_press = 0x7f080189;

  public static final int amap_navi_icon_c_bg_mid = 0x7f08018a;

  public static final int amap_navi_icon_search = 0x7f08018b;

  public static final int amap_navi_lane_shape_bg_center = 0x7f08018c;

  public static final int amap_navi_lane_shape_bg_left = 0x7f08018d;

  public static final int amap_navi_lbs_custtexture = 0x7f08018e;

  public static final int amap_navi_lbs_custtexture_bad = 0x7f08018f;

  public static final int amap_navi_lbs_custtexture_bad_unselected = 0x7f080190;

  public static final int amap_navi_lbs_custtexture_dott_gray = 0x7f080191;

  public static final int amap_navi_lbs_custtexture_dott_gray_unselected = 0x7f080192;

  public static final int amap_navi_lbs_custtexture_grayred = 0x7f080193;

  public static final int amap_navi_lbs_custtexture_green = 0x7f080194;

  public static final int amap_navi_lbs_custtexture_green_unselected = 0x7f080195;

  public static final int amap_navi_lbs_custtexture_no_unselected = 0x7f080196;

  public static final int amap_navi_lbs_custtexture_serious_unselected = 0x7f080197;

  public static final int amap_navi_lbs_custtexture_slow = 0x7f080198;

  public static final int amap_navi_lbs_custtexture_slow_unselected = 0x7f080199;

  public static final int amap_navi_lbs_navi_car = 0x7f08019a;

  public static final int amap_navi_lbs_navi_circle_bg = 0x7f08019b;

  public static final int amap_navi_lbs_navi_map_zoomin_selector = 0x7f08019c;

  public static final int amap_navi_lbs_navi_map_zoomout_selector = 0x7f08019d;

  public static final int amap_navi_lbs_pass_custtexture = 0x7f08019e;

  public static final int amap_navi_lbs_sou10 = 0x7f08019f;

  public static final int amap_navi_lbs_sou11 = 0x7f0801a0;

  public static final int amap_navi_lbs_sou12 = 0x7f0801a1;

  public static final int amap_navi_lbs_sou13 = 0x7f0801a2;

  public static final int amap_navi_lbs_sou14 = 0x7f0801a3;

  public static final int amap_navi_lbs_sou15 = 0x7f0801a4;

  public static final int amap_navi_lbs_sou16 = 0x7f0801a5;

  public static final int amap_navi_lbs_sou17 = 0x7f0801a6;

  public static final int amap_navi_lbs_sou18 = 0x7f0801a7;

  public static final int amap_navi_lbs_sou2 = 0x7f0801a8;

  public static final int amap_navi_lbs_sou20 = 0x7f0801a9;

  public static final int amap_navi_lbs_sou3 = 0x7f0801aa;

  public static final int amap_navi_lbs_sou4 = 0x7f0801ab;

  public static final int amap_navi_lbs_sou5 = 0x7f0801ac;

  public static final int amap_navi_lbs_sou6 = 0x7f0801ad;

  public static final int amap_navi_lbs_sou7 = 0x7f0801ae;

  public static final int amap_navi_lbs_sou8 = 0x7f0801af;

  public static final int amap_navi_lbs_sou9 = 0x7f0801b0;

  public static final int amap_navi_lbs_traffic_light_day = 0x7f0801b1;

  public static final int amap_navi_lbs_traffic_light_night = 0x7f0801b2;

  public static final int amap_navi_lbs_travel_29 = 0x7f0801b3;

  public static final int amap_navi_lbs_travel_30 = 0x7f0801b4;

  public static final int amap_navi_lbs_travel_31 = 0x7f0801b5;

  public static final int amap_navi_lbs_travel_32 = 0x7f0801b6;

  public static final int amap_navi_lbs_travel_33 = 0x7f0801b7;

  public static final int amap_navi_lbs_travel_34 = 0x7f0801b8;

  public static final int amap_navi_lbs_travel_35 = 0x7f0801b9;

  public static final int amap_navi_lbs_travel_36 = 0x7f0801ba;

  public static final int amap_navi_lbs_travel_37 = 0x7f0801bb;

  public static final int amap_navi_lbs_travel_38 = 0x7f0801bc;

  public static final int amap_navi_lbs_travel_39 = 0x7f0801bd;

  public static final int amap_navi_lbs_travel_40 = 0x7f0801be;

  public static final int amap_navi_lbs_travel_41 = 0x7f0801bf;

  public static final int amap_navi_lbs_travel_42 = 0x7f0801c0;

  public static final int amap_navi_lbs_travel_43 = 0x7f0801c1;

  public static final int amap_navi_lbs_travel_44 = 0x7f0801c2;

  public static final int amap_navi_lbs_travel_45 = 0x7f0801c3;

  public static final int amap_navi_lbs_travel_46 = 0x7f0801c4;

  public static final int amap_navi_lbs_travel_47 = 0x7f0801c5;

  public static final int amap_navi_lbs_travel_48 = 0x7f0801c6;

  public static final int amap_navi_lbs_travel_49 = 0x7f0801c7;

  public static final int amap_navi_lbs_travel_50 = 0x7f0801c8;

  public static final int amap_navi_lbs_travel_51 = 0x7f0801c9;

  public static final int amap_navi_lbs_travel_52 = 0x7f0801ca;

  public static final int amap_navi_lbs_travel_65 = 0x7f0801cb;

  public static final int amap_navi_lbs_travel_66 = 0x7f0801cc;

  public static final int amap_navi_loading = 0x7f0801cd;

  public static final int amap_navi_loading_car = 0x7f0801ce;

  public static final int amap_navi_loading_logo_gray = 0x7f0801cf;

  public static final int amap_navi_loading_outside_gray = 0x7f0801d0;

  public static final int amap_navi_loading_refresh = 0x7f0801d1;

  public static final int amap_navi_loading_refresh_gray = 0x7f0801d2;

  public static final int amap_navi_loca_bar_icon = 0x7f0801d3;

  public static final int amap_navi_location = 0x7f0801d4;

  public static final int amap_navi_map_gps_locked = 0x7f0801d5;

  public static final int amap_navi_map_traffic = 0x7f0801d6;

  public static final int amap_navi_map_traffic_hl = 0x7f0801d7;

  public static final int amap_navi_multi_route_day_bubble_left_bottom = 0x7f0801d8;

  public static final int amap_navi_multi_route_day_bubble_left_top = 0x7f0801d9;

  public static final int amap_navi_multi_route_day_bubble_right_bottom = 0x7f0801da;

  public static final int amap_navi_multi_route_day_bubble_right_top = 0x7f0801db;

  public static final int amap_navi_multi_route_day_fast_toll_icon = 0x7f0801dc;

  public static final int amap_navi_multi_route_day_fast_traffic_lights_icon = 0x7f0801dd;

  public static final int amap_navi_multi_route_day_slow_toll_icon = 0x7f0801de;

  public static final int amap_navi_multi_route_day_slow_traffic_lights_icon = 0x7f0801df;

  public static final int amap_navi_navi_allview_light = 0x7f0801e0;

  public static final int amap_navi_navigation_close = 0x7f0801e1;

  public static final int amap_navi_navigation_close_black = 0x7f0801e2;

  public static final int amap_navi_navigation_close_hl = 0x7f0801e3;

  public static final int amap_navi_navigation_close_hl_black = 0x7f0801e4;

  public static final int amap_navi_navigation_down_line = 0x7f0801e5;

  public static final int amap_navi_navigation_down_line_black = 0x7f0801e6;

  public static final int amap_navi_navigation_light_bg = 0x7f0801e7;

  public static final int amap_navi_navigation_setting = 0x7f0801e8;

  public static final int amap_navi_navigation_setting_black = 0x7f0801e9;

  public static final int amap_navi_navigation_setting_hl = 0x7f0801ea;

  public static final int amap_navi_navigation_setting_hl_black = 0x7f0801eb;

  public static final int amap_navi_noinput_res_img = 0x7f0801ec;

  public static final int amap_navi_over_data_yaw_icon = 0x7f0801ed;

  public static final int amap_navi_pass_custtexture_no = 0x7f0801ee;

  public static final int amap_navi_popup = 0x7f0801ef;

  public static final int amap_navi_prefer_setting_btn_off = 0x7f0801f0;

  public static final int amap_navi_prefer_setting_btn_on = 0x7f0801f1;

  public static final int amap_navi_preference_avoid_fee = 0x7f0801f2;

  public static final int amap_navi_preference_avoid_fee_black = 0x7f0801f3;

  public static final int amap_navi_preference_avoid_fee_press = 0x7f0801f4;

  public static final int amap_navi_preference_avoid_fee_press_black = 0x7f0801f5;

  public static final int amap_navi_preference_avoid_fee_press_white = 0x7f0801f6;

  public static final int amap_navi_preference_avoid_fee_white = 0x7f0801f7;

  public static final int amap_navi_preference_avoid_highway = 0x7f0801f8;

  public static final int amap_navi_preference_avoid_highway_black = 0x7f0801f9;

  public static final int amap_navi_preference_avoid_highway_press = 0x7f0801fa;

  public static final int amap_navi_preference_avoid_highway_press_black = 0x7f0801fb;

  public static final int amap_navi_preference_avoid_highway_press_white = 0x7f0801fc;

  public static final int amap_navi_preference_avoid_highway_white = 0x7f0801fd;

  public static final int amap_navi_preference_avoid_jam = 0x7f0801fe;

  public static final int amap_navi_preference_avoid_jam_black = 0x7f0801ff;

  public static final int amap_navi_preference_avoid_jam_press = 0x7f080200;

  public static final int amap_navi_preference_avoid_jam_press_black = 0x7f080201;

  public static final int amap_navi_preference_avoid_jam_press_white = 0x7f080202;

  public static final int amap_navi_preference_avoid_jam_white = 0x7f080203;

  public static final int amap_navi_preference_highway_preferred = 0x7f080204;

  public static final int amap_navi_preference_highway_preferred_black = 0x7f080205;

  public static final int amap_navi_preference_highway_preferred_press = 0x7f080206;

  public static final int amap_navi_preference_highway_preferred_press_black = 0x7f080207;

  public static final int amap_navi_preference_highway_preferred_press_white = 0x7f080208;

  public static final int amap_navi_preference_highway_preferred_white = 0x7f080209;

  public static final int amap_navi_route_history_close = 0x7f08020a;

  public static final int amap_navi_route_icon_input_add = 0x7f08020b;

  public static final int amap_navi_route_icon_input_add_black = 0x7f08020c;

  public static final int amap_navi_route_icon_input_add_black_press = 0x7f08020d;

  public static final int amap_navi_route_icon_input_add_btn = 0x7f08020e;

  public static final int amap_navi_route_icon_input_add_btn_black = 0x7f08020f;

  public static final int amap_navi_route_icon_input_add_btn_white = 0x7f080210;

  public static final int amap_navi_route_icon_input_add_pressed = 0x7f080211;

  public static final int amap_navi_route_icon_input_back_btn = 0x7f080212;

  public static final int amap_navi_route_icon_input_back_btn_black = 0x7f080213;

  public static final int amap_navi_route_icon_input_back_btn_white = 0x7f080214;

  public static final int amap_navi_route_icon_input_delete = 0x7f080215;

  public static final int amap_navi_route_icon_input_delete_black = 0x7f080216;

  public static final int amap_navi_route_icon_input_delete_pressed = 0x7f080217;

  public static final int amap_navi_route_icon_input_exchange = 0x7f080218;

  public static final int amap_navi_route_icon_input_exchange_blue = 0x7f080219;

  public static final int amap_navi_route_icon_input_exchange_blue_press = 0x7f08021a;

  public static final int amap_navi_route_icon_input_exchange_btn = 0x7f08021b;

  public static final int amap_navi_route_icon_input_exchange_btn_black = 0x7f08021c;

  public static final int amap_navi_route_icon_input_exchange_btn_white = 0x7f08021d;

  public static final int amap_navi_route_icon_input_exchange_pressed = 0x7f08021e;

  public static final int amap_navi_route_recalculate = 0x7f08021f;

  public static final int amap_navi_route_select_tab_bg = 0x7f080220;

  public static final int amap_navi_route_select_tab_bg_black = 0x7f080221;

  public static final int amap_navi_route_select_tab_bg_pressed = 0x7f080222;

  public static final int amap_navi_route_select_tab_bg_pressed_black = 0x7f080223;

  public static final int amap_navi_route_select_tab_bg_pressed_white = 0x7f080224;

  public static final int amap_navi_route_select_tab_bg_white = 0x7f080225;

  public static final int amap_navi_route_strategy = 0x7f080226;

  public static final int amap_navi_selector_radio_broadcast_center = 0x7f080227;

  public static final int amap_navi_selector_radio_broadcast_center_black = 0x7f080228;

  public static final int amap_navi_selector_radio_broadcast_center_white = 0x7f080229;

  public static final int amap_navi_selector_radio_broadcast_left = 0x7f08022a;

  public static final int amap_navi_selector_radio_broadcast_left_black = 0x7f08022b;

  public static final int amap_navi_selector_radio_broadcast_left_white = 0x7f08022c;

  public static final int amap_navi_selector_radio_broadcast_right = 0x7f08022d;

  public static final int amap_navi_selector_radio_broadcast_right_black = 0x7f08022e;

  public static final int amap_navi_selector_radio_broadcast_right_white = 0x7f08022f;

  public static final int amap_navi_selector_radio_text_broadcast = 0x7f080230;

  public static final int amap_navi_selector_radio_text_broadcast_black = 0x7f080231;

  public static final int amap_navi_selector_radio_text_broadcast_white = 0x7f080232;

  public static final int amap_navi_shape = 0x7f080233;

  public static final int amap_navi_shape_bg_over = 0x7f080234;

  public static final int amap_navi_shape_bg_right = 0x7f080235;

  public static final int amap_navi_shape_button_dialog = 0x7f080236;

  public static final int amap_navi_shape_button_emulator_navi = 0x7f080237;

  public static final int amap_navi_shape_button_emulator_navi_black = 0x7f080238;

  public static final int amap_navi_shape_button_emulator_navi_white = 0x7f080239;

  public static final int amap_navi_shape_button_start_navi = 0x7f08023a;

  public static final int amap_navi_shape_button_start_navi_black = 0x7f08023b;

  public static final int amap_navi_shape_button_start_navi_white = 0x7f08023c;

  public static final int amap_navi_shape_foot_bg = 0x7f08023d;

  public static final int amap_navi_shape_road_bg = 0x7f08023e;

  public static final int amap_navi_shape_road_bg_night = 0x7f08023f;

  public static final int amap_navi_shape_route_select_white_bar = 0x7f080240;

  public static final int amap_navi_shape_textcursor = 0x7f080241;

  public static final int amap_navi_sou10 = 0x7f080242;

  public static final int amap_navi_sou11 = 0x7f080243;

  public static final int amap_navi_sou12 = 0x7f080244;

  public static final int amap_navi_sou13 = 0x7f080245;

  public static final int amap_navi_sou14 = 0x7f080246;

  public static final int amap_navi_sou15 = 0x7f080247;

  public static final int amap_navi_sou16 = 0x7f080248;

  public static final int amap_navi_sou17 = 0x7f080249;

  public static final int amap_navi_sou18 = 0x7f08024a;

  public static final int amap_navi_sou19 = 0x7f08024b;

  public static final int amap_navi_sou2 = 0x7f08024c;

  public static final int amap_navi_sou3 = 0x7f08024d;

  public static final int amap_navi_sou4 = 0x7f08024e;

  public static final int amap_navi_sou5 = 0x7f08024f;

  public static final int amap_navi_sou6 = 0x7f080250;

  public static final int amap_navi_sou7 = 0x7f080251;

  public static final int amap_navi_sou8 = 0x7f080252;

  public static final int amap_navi_sou9 = 0x7f080253;

  public static final int amap_navi_strategy_select_tab_bg_black = 0x7f080254;

  public static final int amap_navi_strategy_select_tab_bg_pressed = 0x7f080255;

  public static final int amap_navi_strategy_select_tab_bg_pressed_black = 0x7f080256;

  public static final int amap_navi_strategy_select_tab_bg_pressed_white = 0x7f080257;

  public static final int amap_navi_text_select_handle_left_mtrl_light = 0x7f080258;

  public static final int amap_navi_text_select_handle_middle_mtrl_light = 0x7f080259;

  public static final int amap_navi_text_select_handle_right_mtrl_light = 0x7f08025a;

  public static final int amap_navi_tip_bg_blue = 0x7f08025b;

  public static final int amap_navi_tip_bg_red = 0x7f08025c;

  public static final int amap_navi_tip_bg_white = 0x7f08025d;

  public static final int amap_navi_tip_bg_yellow = 0x7f08025e;

  public static final int amap_navi_traffic_off = 0x7f08025f;

  public static final int amap_navi_traffic_on = 0x7f080260;

  public static final int amap_navi_transparent = 0x7f080261;

  public static final int amap_navi_up = 0x7f080262;

  public static final int amap_navi_v4_com_btn_bg_selector = 0x7f080263;

  public static final int amap_navi_v4_fromto_prefer_checkbox_selector = 0x7f080264;

  public static final int amap_navi_v4_navi_close_btn_selector = 0x7f080265;

  public static final int amap_navi_v4_navi_close_btn_selector_black = 0x7f080266;

  public static final int amap_navi_v4_navi_seting_btn_selector = 0x7f080267;

  public static final int amap_navi_v4_navi_seting_btn_selector_black = 0x7f080268;

  public static final int amap_navi_vector3d_arrow_in = 0x7f080269;

  public static final int amap_navi_view_zoomin_light = 0x7f08026a;

  public static final int amap_navi_view_zoomin_normal = 0x7f08026b;

  public static final int amap_navi_view_zoomout_light = 0x7f08026c;

  public static final int amap_navi_view_zoomout_normal = 0x7f08026d;

  public static final int amap_navi_waypoint = 0x7f08026e;

  public static final int aolr_sparse = 0x7f08026f;

  public static final int aolr_sparse_3d = 0x7f080270;

  public static final int arrow_3d = 0x7f080271;

  public static final int arrow_line_inner = 0x7f080272;

  public static final int arrow_line_normal = 0x7f080273;

  public static final int arrow_line_outer = 0x7f080274;

  public static final int author_icon_transparent = 0x7f080275;

  public static final int author_loading = 0x7f080276;

  public static final int author_loading_bg = 0x7f080277;

  public static final int autonavi_corner = 0x7f080278;

  public static final int autonavi_corner_blue = 0x7f080279;

  public static final int autonavi_corner_light = 0x7f08027a;

  public static final int autonavi_corner_small = 0x7f08027b;

  public static final int autonavi_corner_small_blue = 0x7f08027c;

  public static final int autonavi_corner_small_light = 0x7f08027d;

  public static final int avd_hide_password = 0x7f08027e;

  public static final int avd_show_password = 0x7f08027f;

  /**
   * Another jump: bg_safe_card_people is 0x7f0802ad, while the field before it, avd_show_password,
   * holds 0x7f08027f. Keep each name paired with its own literal; do not renumber neighbours to
   * close such gaps.
   */
  public static final int bg_safe_card_people = 0x7f0802ad;

  public static final int bg_safe_card_top = 0x7f0802ae;

  public static final int bg_safe_card_top_down = 0x7f0802af;

  public static final int bg_safe_card_top_glass = 0x7f0802b0;

  public static final int bg_safe_main_card_top = 0x7f0802b1;

  public static final int bg_safe_top_dunpai = 0x7f0802b2;

  public static final int breath_blue = 0x7f0802b6;

  public static final int brvah_sample_footer_loading = 0x7f0802b7;

  public static final int brvah_sample_footer_loading_progress = 0x7f0802b8;

  public static final int btn_broadcast_concise_day = 0x7f0802b9;

  public static final int btn_broadcast_concise_day_selected = 0x7f0802ba;

  public static final int btn_broadcast_concise_night = 0x7f0802bb;

  public static final int btn_broadcast_concise_night_selected = 0x7f0802bc;

  public static final int btn_broadcast_detail_day = 0x7f0802bd;

  public static final int btn_broadcast_detail_day_selected = 0x7f0802be;

  public static final int btn_broadcast_detail_night = 0x7f0802bf;

  public static final int btn_broadcast_detail_night_selected = 0x7f0802c0;

  public static final int btn_broadcast_silence_day = 0x7f0802c1;

  public static final int btn_broadcast_silence_night = 0x7f0802c2;

  public static final int btn_broadcast_silence_selected = 0x7f0802c3;

  public static final int btn_checkbox_checked_mtrl = 0x7f0802c4;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802c5;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0802c6;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802c7;

  public static final int btn_radio_off_mtrl = 0x7f0802c8;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802c9;

  public static final int btn_radio_on_mtrl = 0x7f0802ca;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802cb;

  public static final int bubble_img_defult_location = 0x7f0802cc;

  public static final int bubble_midd = 0x7f0802cd;

  public static final int bubble_midd1 = 0x7f0802ce;

  public static final int bubble_midd1_can_del = 0x7f0802cf;

  public static final int bubble_midd2 = 0x7f0802d0;

  public static final int bubble_midd2_can_del = 0x7f0802d1;

  public static final int bubble_midd3 = 0x7f0802d2;

  public static final int bubble_midd3_can_del = 0x7f0802d3;

  public static final int bubble_midd_can_del = 0x7f0802d4;

  public static final int camera_speed_shadow_left_top = 0x7f0802d6;

  public static final int camera_speed_shadow_night_left_top = 0x7f0802d7;

  public static final int camera_speed_shadow_night_right_top = 0x7f0802d8;

  public static final int camera_speed_shadow_right_top = 0x7f0802d9;

  public static final int car_around_search_lesstime = 0x7f0802da;

  public static final int car_around_search_lesstime_hl = 0x7f0802db;

  public static final int car_around_search_lesstime_hl_night = 0x7f0802dc;

  public static final int car_around_search_lesstime_night = 0x7f0802dd;

  public static final int car_navi_around_search_shadow = 0x7f0802de;

  public static final int car_navi_nerid = 0x7f0802df;

  public static final int cccx_ui_bg_dialog_selector = 0x7f080307;

  public static final int cccx_ui_bottom_selector_item_ripple = 0x7f080308;

  public static final int cccx_ui_btn_green_disable_shadow = 0x7f080309;

  public static final int cccx_ui_btn_green_normal_shadow = 0x7f08030a;

  public static final int cccx_ui_datepicker_dialog_bg = 0x7f08030b;

  public static final int cccx_ui_dialog_app_update_bg = 0x7f08030c;

  public static final int cccx_ui_dialog_app_update_img = 0x7f08030d;

  public static final int cccx_ui_dialog_app_update_small_green_circle = 0x7f08030e;

  public static final int cccx_ui_dialog_bg_round_corner = 0x7f08030f;

  public static final int cccx_ui_dialog_choose_num_circle_shape = 0x7f080310;

  public static final int cccx_ui_dialog_choose_num_phonenumber_select = 0x7f080311;

  public static final int cccx_ui_dialog_choose_num_top_circle_shape = 0x7f080312;

  public static final int cccx_ui_dialog_middle_loading = 0x7f080313;

  public static final int cccx_ui_loading_btn_bg_selector = 0x7f080314;

  public static final int cccx_ui_loading_btn_shadow_selector = 0x7f080315;

  public static final int cccx_ui_progress = 0x7f080316;

  public static final int cccx_ui_progress_bg = 0x7f080317;

  public static final int cccx_ui_selector_item_ripple = 0x7f080318;

  public static final int cccx_ui_shape_popupview = 0x7f080319;

  public static final int cccx_ui_shape_round_corner_1 = 0x7f08031a;

  public static final int cccx_ui_shape_toast_bg = 0x7f08031b;

  public static final int cccx_ui_time_wheel_left_view_shape = 0x7f08031c;

  public static final int cccx_ui_time_wheel_right_view_shape = 0x7f08031d;

  public static final int cccx_ui_time_white_top_radius_shape = 0x7f08031e;

  public static final int cccx_ui_toast_bg_round_corner = 0x7f08031f;

  public static final int cccx_ui_update_cancel_item_ripple = 0x7f080320;

  public static final int cccx_ui_update_confirm_item_ripple = 0x7f080321;

  public static final int cccx_ui_wheel_val = 0x7f080322;

  public static final int common_add_icon_position_loading = 0x7f080324;

  public static final int common_animaiton_busy = 0x7f080325;

  public static final int common_animaiton_fail = 0x7f080326;

  public static final int common_animaiton_loading = 0x7f080327;

  public static final int common_animaiton_success = 0x7f080328;

  public static final int common_bg_gradient_bubble = 0x7f080329;

  public static final int common_bg_gradient_circle_bubble = 0x7f08032a;

  public static final int common_bg_gradient_rule_guide = 0x7f08032b;

  public static final int common_bg_rule_guide_close_btn = 0x7f08032c;

  public static final int common_bg_safe_gradient = 0x7f08032d;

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

  public static final int common_icon_accessory = 0x7f080359;

  public static final int common_icon_arrow = 0x7f08035b;

  public static final int common_icon_city_select_clear = 0x7f08035d;

  public static final int common_icon_close = 0x7f08035e;

  public static final int common_icon_close_gray = 0x7f08035f;

  public static final int common_icon_input_clear = 0x7f080360;

  public static final int common_icon_main_map_loction = 0x7f080361;

  public static final int common_icon_main_qipao_bangzi = 0x7f080362;

  public static final int common_icon_main_qipao_shadow = 0x7f080363;

  public static final int common_icon_more_black = 0x7f080364;

  public static final int common_icon_more_black_small = 0x7f080365;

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

  public static final int common_img_adpic_null = 0x7f080376;

  public static final int common_img_avatar_default = 0x7f080377;

  public static final int common_img_default_payment_failed = 0x7f080378;

  /**
   * Blank final with no initializer, so it is not a constant variable. References are not inlined;
   * each read loads the field at run time, and the first read triggers class initialization. It
   * also cannot be a switch case label, unlike the fields given literals. Java requires exactly
   * one assignment to it in a static initializer. Removing that assignment, or adding a second, is
   * a compile error.
   */
  public static final int common_loading_gif;

  /**
   * Resumes the literal-initialized constants. The value just after the blank final is 0x7f08037b,
   * and the one before it, common_img_default_payment_failed, is 0x7f080378.
   */
  public static final int common_logo_bitmap = 0x7f08037b;

  public static final int common_map_icon_location = 0x7f08037d;

  public static final int common_map_location_marker = 0x7f08037f;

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

  public static final int common_search_dizhilan_bg = 0x7f0803a7;

  public static final int common_search_edit_icon = 0x7f0803a8;

  public static final int common_search_icon_history_small = 0x7f0803aa;

  public static final int common_search_img_dre_search_none = 0x7f0803ae;

  public static final int common_search_item_bg_selector = 0x7f0803af;

  public static final int common_search_item_iv_all_conner_green_bg = 0x7f0803b7;

  public static final int common_search_item_iv_all_conner_green_blue = 0x7f0803b8;

  public static final int common_search_item_iv_common_old_mode_green_bg = 0x7f0803b9;

  public static final int common_search_item_tag_two_corner_green_bg = 0x7f0803bb;

  public static final int common_search_notice_location_arrow = 0x7f0803bc;

  public static final int common_search_notice_location_close = 0x7f0803bd;

  public static final int common_search_notice_location_ring = 0x7f0803be;

  public static final int common_search_sub_item_bg_selector = 0x7f0803bf;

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

  public static final int common_toast_arrowup_tip_left = 0x7f0803d8;

  public static final int common_toast_busy = 0x7f0803d9;

  public static final int common_toast_fail = 0x7f0803da;

  public static final int common_toast_success = 0x7f0803db;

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

  public static final int common_ui_radiobtn_selected = 0x7f08072c;

  public static final int common_user_protocol_bg = 0x7f08072d;

  public static final int common_webview_icon_share_default = 0x7f08072e;

  public static final int common_white_bg_shadow = 0x7f08072f;

  public static final int comon_ic_home_menu_book = 0x7f080730;

  public static final int compass_car_256 = 0x7f080731;

  public static final int compass_car_256_gray = 0x7f080732;

  public static final int compass_car_opacity_126 = 0x7f080733;

  public static final int compass_car_opacity_126_gray = 0x7f080734;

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

  public static final int compass_steeringwheel_north_28 = 0x7f080744;

  public static final int compass_steeringwheel_north_28_night = 0x7f080745;

  public static final int compass_west = 0x7f080746;

  public static final int compassiconrediddrivesmartposcircle = 0x7f080747;

  public static final int compassiconresiddriveplanposcararcgray = 0x7f080748;

  public static final int congestion_bubble_left_bottom = 0x7f08074e;

  public static final int congestion_bubble_left_top = 0x7f08074f;

  public static final int congestion_bubble_right_bottom = 0x7f080750;

  public static final int congestion_bubble_right_top = 0x7f080751;

  public static final int cr_common_navigation = 0x7f080752;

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

  public static final int customer_common_blank_img_timeout = 0x7f0807e2;

  public static final int customer_content_shape = 0x7f080849;

  public static final int customer_retry_bg = 0x7f0808ec;

  public static final int default_carreport_bubble = 0x7f080934;

  public static final int default_common_carlocation_compass = 0x7f080935;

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

  public static final int default_path_map_forbidden_0 = 0x7f08098f;

  public static final int default_path_map_forbidden_1 = 0x7f080990;

  public static final int default_path_map_forbidden_2 = 0x7f080991;

  public static final int default_path_map_forbidden_3 = 0x7f080992;

  public static final int default_path_map_forbidden_4 = 0x7f080993;

  public static final int default_path_map_roadfacility_81 = 0x7f080994;

  public static final int default_path_map_roadfacility_82 = 0x7f080995;

  public static final int default_search_homepage_history_bus = 0x7f080996;

  public static final int default_search_homepage_history_subway = 0x7f080997;

  public static final int design_bottom_navigation_item_background = 0x7f080998;

  public static final int design_fab_background = 0x7f080999;

  public static final int design_ic_visibility = 0x7f08099a;

  public static final int design_ic_visibility_off = 0x7f08099b;

  public static final int design_password_eye = 0x7f08099c;

  public static final int design_snackbar_background = 0x7f08099d;

  public static final int diagnose_common_bar_bg = 0x7f08099e;

  public static final int diagnose_loading = 0x7f08099f;

  public static final int diagnose_nvb_icon_back = 0x7f0809a0;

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

  public static final int edog_cruise_car_flash = 0x7f0809bd;

  public static final int end_icon_confirm_input_edit = 0x7f0809be;

  public static final int event_forbid_go_straight_hl = 0x7f0809bf;

  public static final int event_forbid_turn_hard_left_hl = 0x7f0809c0;

  public static final int event_forbid_turn_hard_right_hl = 0x7f0809c1;

  public static final int event_forbid_turn_left_hl = 0x7f0809c2;

  public static final int event_forbid_turn_right_hl = 0x7f0809c3;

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

  public static final int feedback_confirm_retry_bg = 0x7f0809d7;

  public static final int feedback_icon_cam_add = 0x7f0809d8;

  public static final int feedback_icon_del = 0x7f0809d9;

  public static final int feedback_icon_fold_black = 0x7f0809da;

  public static final int feedback_icon_unfold_black = 0x7f0809db;

  public static final int feedback_likes_item_person_likes_bg = 0x7f0809dc;

  public static final int feedback_question_item_bg = 0x7f0809dd;

  public static final int feedback_question_selector = 0x7f0809de;

  public static final int feedback_selector_checkbox = 0x7f0809df;

  public static final int fragmentation_help = 0x7f0809e3;

  public static final int fragmentation_ic_expandable = 0x7f0809e4;

  public static final int fragmentation_ic_right = 0x7f0809e5;

  public static final int fragmentation_ic_stack = 0x7f0809e6;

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
   * Here the value jumps from 0x7f080a09 (hc_navi_cross) to 0x7f080c5b. Only the literal on each
   * line fixes a field's value.
   */
  public static final int ic_launcher_background = 0x7f080c5b;

  public static final int ic_launcher_foreground = 0x7f080c5c;

  public static final int ic_mtrl_chip_checked_black = 0x7f080c5d;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080c5e;

  public static final int ic_mtrl_chip_close_circle = 0x7f080c5f;

  public static final int ic_navi_lane_way_line_normal = 0x7f080c60;

  public static final int ic_navi_over_speed_anim_bg = 0x7f080c61;

  public static final int ic_navi_scaleline_kilometre_day = 0x7f080c62;

  public static final int ic_navi_scaleline_kilometre_night = 0x7f080c63;

  public static final int ic_navi_scaleline_logo_day = 0x7f080c64;

  public static final int ic_navi_scaleline_logo_night = 0x7f080c65;

  public static final int ic_navi_scaleline_meter_day = 0x7f080c66;

  public static final int ic_navi_scaleline_meter_night = 0x7f080c67;

  public static final int ic_navi_scaleline_number_day = 0x7f080c68;

  public static final int ic_navi_scaleline_number_night = 0x7f080c69;

  public static final int ic_navi_service_fee = 0x7f080c6a;

  public static final int ic_navi_speed_decimal_point = 0x7f080c6b;

  public static final int ic_navi_speed_km_h = 0x7f080c6c;

  public static final int ic_navi_speed_number = 0x7f080c6d;

  public static final int ic_navi_speed_remaining_meter_distance = 0x7f080c6e;

  public static final int ic_navi_speed_remaining_milemeter_distance = 0x7f080c6f;

  public static final int ic_navi_speed_segment = 0x7f080c70;

  public static final int ic_navi_tmc_cursor = 0x7f080c71;

  public static final int ic_navi_tmc_light_beam = 0x7f080c72;

  public static final int ic_notification_icon = 0x7f080c73;

  public static final int icon_feedback_checkbox_checked = 0x7f080c7c;

  public static final int icon_feedback_checkbox_unchecked = 0x7f080c7d;

  public static final int icon_safe_baoxian = 0x7f080c88;

  public static final int icon_safe_contact_person = 0x7f080c89;

  public static final int icon_safe_haomabaohu = 0x7f080c8a;

  public static final int icon_safe_list_light = 0x7f080c8b;

  public static final int icon_safe_list_normal = 0x7f080c8c;

  public static final int icon_safe_luyin = 0x7f080c8d;

  public static final int icon_safe_pass = 0x7f080c8e;

  public static final int icon_safe_share = 0x7f080c8f;

  public static final int icon_safe_shimin = 0x7f080c90;

  public static final int icon_transparent_bg_selector = 0x7f080c92;

  public static final int icon_voice = 0x7f080c93;

  public static final int iconresidalongwaysearchatmdefaultbrandicon = 0x7f080c94;

  public static final int iconresidalongwaysearchbluebackgroundfocusicon = 0x7f080c95;

  public static final int iconresidalongwaysearchbluebackgroundicon = 0x7f080c96;

  public static final int iconresidalongwaysearchchargingstationdefaultbrandicon = 0x7f080c97;

  public static final int iconresidalongwaysearchchargingstationgreenbackgroundfocusicon = 0x7f080c98;

  public static final int iconresidalongwaysearchchargingstationgreenbackgroundicon = 0x7f080c99;

  public static final int iconresidalongwaysearchchargingstationnationalbrandicon = 0x7f080c9a;

  public static final int iconresidalongwaysearchchargingstationotherbrandicon = 0x7f080c9b;

  public static final int iconresidalongwaysearchchargingstationteslabrandicon = 0x7f080c9c;

  public static final int iconresidalongwaysearchdarkgreenbackgroundfocusicon = 0x7f080c9d;

  public static final int iconresidalongwaysearchdarkgreenbackgroundicon = 0x7f080c9e;

  public static final int iconresidalongwaysearchdelicacyicon = 0x7f080c9f;

  public static final int iconresidalongwaysearchfillingstationdefaultbrandicon = 0x7f080ca0;

  public static final int iconresidalongwaysearchgasstationdefaultbrandicon = 0x7f080ca1;

  public static final int iconresidalongwaysearchgasstationpetrochinabrandicon = 0x7f080ca2;

  public static final int iconresidalongwaysearchgasstationsinopecbrandicon = 0x7f080ca3;

  public static final int iconresidalongwaysearchhotelicon = 0x7f080ca4;

  public static final int iconresidalongwaysearchredbackgroundfocusicon = 0x7f080ca5;

  public static final int iconresidalongwaysearchredbackgroundicon = 0x7f080ca6;

  public static final int iconresidalongwaysearchrepairpointdefaultbrandicon = 0x7f080ca7;

  public static final int iconresidalongwaysearchserviceareadefaultbrandicon = 0x7f080ca8;

  public static final int iconresidalongwaysearchserviceareagreenbackgroundfocusicon = 0x7f080ca9;

  public static final int iconresidalongwaysearchserviceareagreenbackgroundicon = 0x7f080caa;

  public static final int iconresidalongwaysearchstarbucksicon = 0x7f080cab;

  public static final int iconresidalongwaysearchtoiletdefaultbrandicon = 0x7f080cac;

  public static final int iconresidalongwaysearchyellowbackgroundfocusicon = 0x7f080cad;

  public static final int iconresidalongwaysearchyellowbackgroundicon = 0x7f080cae;

  public static final int iconresidblockedlinealterroute = 0x7f080caf;

  public static final int iconresiddynamicleftbottombubblebgday = 0x7f080cb0;

  public static final int iconresiddynamicleftbottombubblebgnight = 0x7f080cb1;

  public static final int iconresiddynamiclefttopbubblebgday = 0x7f080cb2;

  public static final int iconresiddynamiclefttopbubblebgnight = 0x7f080cb3;

  public static final int iconresiddynamicrightbottombubblebgday = 0x7f080cb4;

  public static final int iconresiddynamicrightbottombubblebgnight = 0x7f080cb5;

  public static final int iconresiddynamicrighttopbubblebgday = 0x7f080cb6;

  public static final int iconresiddynamicrighttopbubblebgnight = 0x7f080cb7;

  public static final int iconresidnewenergyrecommendleavehighwayleftbottombubble = 0x7f080cb8;

  public static final int iconresidnewenergyrecommendleavehighwaylefttopbubble = 0x7f080cb9;

  public static final int iconresidnewenergyrecommendleavehighwayrightbottombubble = 0x7f080cba;

  public static final int iconresidnewenergyrecommendleavehighwayrighttopbubble = 0x7f080cbb;

  public static final int iconresidnewenergyrecommendleftbottombubble = 0x7f080cbc;

  public static final int iconresidnewenergyrecommendlefttopbubble = 0x7f080cbd;

  public static final int iconresidnewenergyrecommendrightbottombubble = 0x7f080cbe;

  public static final int iconresidnewenergyrecommendrighttopbubble = 0x7f080cbf;

  public static final int iconresidnewenergyviadistancebackicon = 0x7f080cc0;

  public static final int iconresidnewenergyviafocusdistancebackicon = 0x7f080cc1;

  public static final int im_driver_order_item_bg = 0x7f080cc3;

  public static final int im_driver_switch_icon = 0x7f080cc4;

  public static final int im_driver_time_icon = 0x7f080cc5;

  public static final int im_ic_time = 0x7f080cc6;

  public static final int im_icon_baocheyou = 0x7f080cc7;

  public static final int im_icon_more_black_small = 0x7f080cc8;

  public static final int im_icon_switch = 0x7f080cc9;

  public static final int im_item_end_circle = 0x7f080cca;

  public static final int im_item_end_circle_driver = 0x7f080ccb;

  public static final int im_item_start_circle = 0x7f080ccc;

  public static final int im_item_start_circle_driver = 0x7f080ccd;

  public static final int im_order_biz_label_bg = 0x7f080cce;

  public static final int im_order_biz_label_driver_bg = 0x7f080ccf;

  public static final int im_sdk_svip_crown = 0x7f080cd0;

  public static final int img_pop_cover_snow_home_new = 0x7f080cdc;

  public static final int input_icon_clear = 0x7f080cdf;

  public static final int input_icon_clear_old_mode = 0x7f080ce0;

  public static final int interval_camera_day_left_bottom = 0x7f080ce1;

  public static final int interval_camera_day_left_top = 0x7f080ce2;

  public static final int interval_camera_day_right_bottom = 0x7f080ce3;

  public static final int interval_camera_day_right_top = 0x7f080ce4;

  public static final int interval_camera_night_left_bottom = 0x7f080ce5;

  public static final int interval_camera_night_left_top = 0x7f080ce6;

  public static final int interval_camera_night_right_bottom = 0x7f080ce7;

  public static final int interval_camera_night_right_top = 0x7f080ce8;

  public static final int jdpay_icon_back = 0x7f080ce9;

  public static final int jdpay_webview_progress_bg = 0x7f080cea;

  public static final int landback_0 = 0x7f080cec;

  public static final int landback_1 = 0x7f080ced;

  public static final int landback_2 = 0x7f080cee;

  public static final int landback_3 = 0x7f080cef;

  public static final int landback_4 = 0x7f080cf0;

  public static final int landback_5 = 0x7f080cf1;

  public static final int landback_6 = 0x7f080cf2;

  public static final int landback_7 = 0x7f080cf3;

  public static final int landback_8 = 0x7f080cf4;

  public static final int landback_9 = 0x7f080cf5;

  public static final int landback_a = 0x7f080cf6;

  public static final int landback_b = 0x7f080cf7;

  public static final int landback_c = 0x7f080cf8;

  public static final int landback_d = 0x7f080cf9;

  public static final int landback_e = 0x7f080cfa;

  public static final int landback_f = 0x7f080cfb;

  public static final int landback_g = 0x7f080cfc;

  public static final int landback_h = 0x7f080cfd;

  public static final int landback_i = 0x7f080cfe;

  public static final int landback_j = 0x7f080cff;

  public static final int landback_k = 0x7f080d00;

  public static final int landback_l = 0x7f080d01;

  public static final int landback_m = 0x7f080d02;

  public static final int landback_n = 0x7f080d03;

  public static final int landfront_00 = 0x7f080d04;

  public static final int landfront_11 = 0x7f080d05;

  public static final int landfront_20 = 0x7f080d06;

  public static final int landfront_21 = 0x7f080d07;

  public static final int landfront_22 = 0x7f080d08;

  public static final int landfront_33 = 0x7f080d09;

  public static final int landfront_40 = 0x7f080d0a;

  public static final int landfront_43 = 0x7f080d0b;

  public static final int landfront_44 = 0x7f080d0c;

  public static final int landfront_55 = 0x7f080d0d;

  public static final int landfront_61 = 0x7f080d0e;

  public static final int landfront_63 = 0x7f080d0f;

  public static final int landfront_66 = 0x7f080d10;

  public static final int landfront_70 = 0x7f080d11;

  public static final int landfront_71 = 0x7f080d12;

  public static final int landfront_73 = 0x7f080d13;

  public static final int landfront_77 = 0x7f080d14;

  public static final int landfront_88 = 0x7f080d15;

  public static final int landfront_90 = 0x7f080d16;

  public static final int landfront_95 = 0x7f080d17;

  public static final int landfront_99 = 0x7f080d18;

  public static final int landfront_a0 = 0x7f080d19;

  public static final int landfront_a8 = 0x7f080d1a;

  public static final int landfront_aa = 0x7f080d1b;

  public static final int landfront_b1 = 0x7f080d1c;

  public static final int landfront_b5 = 0x7f080d1d;

  public static final int landfront_bb = 0x7f080d1e;

  public static final int landfront_c3 = 0x7f080d1f;

  public static final int landfront_c8 = 0x7f080d20;

  public static final int landfront_cc = 0x7f080d21;

  public static final int landfront_d = 0x7f080d22;

  public static final int landfront_dd = 0x7f080d23;

  public static final int landfront_e1 = 0x7f080d24;

  public static final int landfront_e5 = 0x7f080d25;

  public static final int landfront_ee = 0x7f080d26;

  public static final int landfront_f0 = 0x7f080d27;

  public static final int landfront_f1 = 0x7f080d28;

  public static final int landfront_f5 = 0x7f080d29;

  public static final int landfront_ff = 0x7f080d2a;

  public static final int landfront_g3 = 0x7f080d2b;

  public static final int landfront_g5 = 0x7f080d2c;

  public static final int landfront_gg = 0x7f080d2d;

  public static final int landfront_h1 = 0x7f080d2e;

  public static final int landfront_h3 = 0x7f080d2f;

  public static final int landfront_h5 = 0x7f080d30;

  public static final int landfront_hh = 0x7f080d31;

  public static final int landfront_i0 = 0x7f080d32;

  public static final int landfront_i3 = 0x7f080d33;

  public static final int landfront_i5 = 0x7f080d34;

  public static final int landfront_ii = 0x7f080d35;

  public static final int landfront_j1 = 0x7f080d36;

  public static final int landfront_j8 = 0x7f080d37;

  public static final int landfront_jj = 0x7f080d38;

  public static final int landfront_kk = 0x7f080d39;

  public static final int landfront_ll = 0x7f080d3a;

  public static final int landfront_mm = 0x7f080d3b;

  public static final int landfront_nn = 0x7f080d3c;

  public static final int line_in_cross = 0x7f080d3d;

  public static final int lineround = 0x7f080d3e;

  public static final int lineround_fill = 0x7f080d3f;

  public static final int map_bg_loaction_add = 0x7f080d54;

  public static final int map_bg_tips_time = 0x7f080d55;

  public static final int map_commute = 0x7f080d56;

  public static final int map_frontlr = 0x7f080d57;

  public static final int map_lr = 0x7f080d5a;

  public static final int mian_icon_input_delete = 0x7f080dba;

  public static final int mtrl_snackbar_background = 0x7f080dbe;

  public static final int mtrl_tabs_default_indicator = 0x7f080dbf;

  public static final int multi_path_bubble_day_left_bottom = 0x7f080dc0;

  public static final int multi_path_bubble_day_left_top = 0x7f080dc1;

  public static final int multi_path_bubble_day_right_bottom = 0x7f080dc2;

  public static final int multi_path_bubble_day_right_top = 0x7f080dc3;

  public static final int multi_path_bubble_faster_night_left_bottom = 0x7f080dc4;

  public static final int multi_path_bubble_faster_night_left_top = 0x7f080dc5;

  public static final int multi_path_bubble_faster_night_right_bottom = 0x7f080dc6;

  public static final int multi_path_bubble_faster_night_right_top = 0x7f080dc7;

  public static final int multi_path_bubble_slower_night_left_bottom = 0x7f080dc8;

  public static final int multi_path_bubble_slower_night_left_top = 0x7f080dc9;

  public static final int multi_path_bubble_slower_night_right_bottom = 0x7f080dca;

  public static final int multi_path_bubble_slower_night_right_top = 0x7f080dcb;

  public static final int multi_path_charge_faster_day_icon = 0x7f080dcc;

  public static final int multi_path_charge_faster_night_icon = 0x7f080dcd;

  public static final int multi_path_charge_slower_day_icon = 0x7f080dce;

  public static final int multi_path_charge_slower_night_icon = 0x7f080dcf;

  public static final int multi_path_traffic_faster_day_icon = 0x7f080dd0;

  public static final int multi_path_traffic_faster_night_icon = 0x7f080dd1;

  public static final int multi_path_traffic_slower_day_icon = 0x7f080dd2;

  public static final int multi_path_traffic_slower_night_icon = 0x7f080dd3;

  public static final int n_s = 0x7f080dd4;

  public static final int nav_icon_white_normal = 0x7f080dd5;

  public static final int nav_icon_white_pressed = 0x7f080dd6;

  public static final int navi_car_circle_grey_preview = 0x7f080dd7;

  public static final int navi_car_cross_arrow_line_inner = 0x7f080dd8;

  public static final int navi_car_cross_arrow_line_outer = 0x7f080dd9;

  public static final int navi_car_cross_arrow_stereo = 0x7f080dda;

  public static final int navi_car_cross_overlay_bg_day = 0x7f080ddb;

  public static final int navi_car_cross_overlay_bg_night = 0x7f080ddc;

  public static final int navi_car_cross_vector = 0x7f080ddd;

  public static final int navi_exit_num_bg = 0x7f080dde;

  public static final int navi_header_bg_l = 0x7f080ddf;

  public static final int navi_icon_broadcast_concise_day_selector = 0x7f080de0;

  public static final int navi_icon_broadcast_concise_night_selector = 0x7f080de1;

  public static final int navi_icon_broadcast_detail_day_selector = 0x7f080de2;

  public static final int navi_icon_broadcast_detail_night_selector = 0x7f080de3;

  public static final int navi_icon_broadcast_silence_day_selector = 0x7f080de4;

  public static final int navi_icon_broadcast_silence_night_selector = 0x7f080de5;

  public static final int navi_icon_catering = 0x7f080de6;

  public static final int navi_icon_common_bg_day = 0x7f080de7;

  public static final int navi_icon_common_bg_day_pressed = 0x7f080de8;

  public static final int navi_icon_common_bg_day_selector = 0x7f080de9;

  public static final int navi_icon_common_bg_night = 0x7f080dea;

  public static final int navi_icon_common_bg_night_pressed = 0x7f080deb;

  public static final int navi_icon_common_bg_night_selector = 0x7f080dec;

  public static final int navi_icon_common_corner_bg_day = 0x7f080ded;

  public static final int navi_icon_common_corner_bg_night = 0x7f080dee;

  public static final int navi_icon_common_corner_bg_pressed = 0x7f080def;

  public static final int navi_icon_elevate_switch_day_selector = 0x7f080df0;

  public static final int navi_icon_elevate_switch_main_day = 0x7f080df1;

  public static final int navi_icon_elevate_switch_main_night = 0x7f080df2;

  public static final int navi_icon_elevate_switch_night_selector = 0x7f080df3;

  public static final int navi_icon_elevate_switch_sub_day = 0x7f080df4;

  public static final int navi_icon_elevate_switch_sub_night = 0x7f080df5;

  public static final int navi_icon_hotel = 0x7f080df6;

  public static final int navi_icon_navimode_2d_north_day = 0x7f080df7;

  public static final int navi_icon_navimode_2d_north_night = 0x7f080df8;

  public static final int navi_icon_navimode_2d_up_day = 0x7f080df9;

  public static final int navi_icon_navimode_2d_up_night = 0x7f080dfa;

  public static final int navi_icon_navimode_3d_up_day = 0x7f080dfb;

  public static final int navi_icon_navimode_3d_up_night = 0x7f080dfc;

  public static final int navi_icon_navimode_day_selector = 0x7f080dfd;

  public static final int navi_icon_navimode_night_selector = 0x7f080dfe;

  public static final int navi_icon_petrol = 0x7f080dff;

  public static final int navi_icon_preview_bg_day_selector = 0x7f080e00;

  public static final int navi_icon_preview_bg_night_selector = 0x7f080e01;

  public static final int navi_icon_preview_day = 0x7f080e02;

  public static final int navi_icon_preview_day_checked = 0x7f080e03;

  public static final int navi_icon_preview_night = 0x7f080e04;

  public static final int navi_icon_preview_night_checked = 0x7f080e05;

  public static final int navi_icon_refresh_day = 0x7f080e06;

  public static final int navi_icon_refresh_night = 0x7f080e07;

  public static final int navi_icon_repair = 0x7f080e08;

  public static final int navi_icon_rest = 0x7f080e09;

  public static final int navi_icon_road_switch_day_selector = 0x7f080e0a;

  public static final int navi_icon_road_switch_main_day = 0x7f080e0b;

  public static final int navi_icon_road_switch_main_night = 0x7f080e0c;

  public static final int navi_icon_road_switch_night_selector = 0x7f080e0d;

  public static final int navi_icon_road_switch_sub_day = 0x7f080e0e;

  public static final int navi_icon_road_switch_sub_night = 0x7f080e0f;

  public static final int navi_icon_shopping = 0x7f080e10;

  public static final int navi_icon_toilet = 0x7f080e11;

  public static final int navi_icon_traffic_day = 0x7f080e12;

  public static final int navi_icon_traffic_day_checked = 0x7f080e13;

  public static final int navi_icon_traffic_day_selector = 0x7f080e14;

  public static final int navi_icon_traffic_night = 0x7f080e15;

  public static final int navi_icon_traffic_night_checked = 0x7f080e16;

  public static final int navi_icon_traffic_night_selector = 0x7f080e17;

  public static final int navi_icon_voice_close_day = 0x7f080e18;

  public static final int navi_icon_voice_close_night = 0x7f080e19;

  public static final int navi_icon_voice_day_selector = 0x7f080e1a;

  public static final int navi_icon_voice_night_selector = 0x7f080e1b;

  public static final int navi_icon_voice_open_day = 0x7f080e1c;

  public static final int navi_icon_voice_open_night = 0x7f080e1d;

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

  public static final int navicenterlogom = 0x7f080e38;

  public static final int navicenterlogomgray = 0x7f080e39;

  public static final int navicenterlogosmall = 0x7f080e3a;

  public static final int navigation_empty_icon = 0x7f080e3b;

  public static final int navigation_footer_bg = 0x7f080e3c;

  public static final int navigation_footer_night_bg = 0x7f080e3d;

  public static final int navigation_light_bg = 0x7f080e3e;

  public static final int node_facility_trafficlight = 0x7f080e3f;

  public static final int node_facility_trafficlight_night = 0x7f080e40;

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

  public static final int pay_bg_actionbar_normal = 0x7f080e83;

  public static final int pay_bg_actionbar_pressed = 0x7f080e84;

  public static final int pay_icon_e_cny = 0x7f080e85;

  public static final int pin_end_flag = 0x7f080e95;

  public static final int pin_end_minimap_car = 0x7f080e96;

  public static final int pin_mid_wayof_minimap_car = 0x7f080e97;

  public static final int pin_start_minimap_car = 0x7f080e98;

  public static final int prefer_setting_btn_off = 0x7f080ee2;

  public static final int prefer_setting_btn_off_night = 0x7f080ee3;

  public static final int prefer_setting_btn_on = 0x7f080ee4;

  public static final int prefer_setting_btn_on_night = 0x7f080ee5;

  public static final int rain_drip_pop_home = 0x7f080efa;

  public static final int rain_pop_home_small = 0x7f080efb;

  public static final int rc_bg_r8 = 0x7f080efd;

  public static final int rc_bg_strok_r8 = 0x7f080efe;

  public static final int rc_defult_error = 0x7f080eff;

  public static final int rc_img_defult_check = 0x7f080f04;

  public static final int rc_nvb_icon_back = 0x7f080f06;

  public static final int recycler_animated_load_more = 0x7f080f07;

  public static final int recycler_blank_img_err = 0x7f080f08;

  public static final int recycler_blank_img_network = 0x7f080f09;

  public static final int recycler_bottom_loading = 0x7f080f0a;

  public static final int recycler_emptyview_retry = 0x7f080f0b;

  public static final int recycler_recycler_divider_shape = 0x7f080f0c;

  public static final int retry_btn_default = 0x7f080f0d;

  public static final int retry_btn_press = 0x7f080f0e;

  public static final int retry_btn_selector = 0x7f080f0f;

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

  public static final int route_texture_carcross_turnarrow = 0x7f080f1c;

  public static final int route_texture_carcross_turnarrowborder = 0x7f080f1d;

  public static final int route_texture_carcross_turnarrowvector = 0x7f080f1e;

  public static final int route_texture_restrict = 0x7f080f1f;

  public static final int route_texture_restrict_checked = 0x7f080f20;

  public static final int routing_preference_bg_day_selected = 0x7f080f21;

  public static final int routing_preference_bg_normal_day = 0x7f080f22;

  public static final int routing_preference_bg_normal_night = 0x7f080f23;

  public static final int routing_preference_bg_selected = 0x7f080f24;

  public static final int routing_preference_day_selector = 0x7f080f25;

  public static final int routing_preference_night_selector = 0x7f080f26;

  public static final int safe_icon_msg_green = 0x7f081018;

  public static final int safe_icon_msg_pink = 0x7f081019;

  public static final int safe_icon_msg_red = 0x7f08101a;

  public static final int safe_icon_msg_white = 0x7f08101b;

  public static final int safe_icon_night = 0x7f08101c;

  public static final int scale_auto_change = 0x7f08101d;

  public static final int scale_auto_change_night = 0x7f08101e;

  public static final int sdb_pay_ecny_icon = 0x7f08101f;

  public static final int sdb_pay_ecny_sub_channel_icon = 0x7f081020;

  public static final int sdb_pay_ecny_sub_channel_none = 0x7f081021;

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

  public static final int sdk_ad_vip_allow = 0x7f08103f;

  public static final int sdk_ad_vip_notice = 0x7f081040;

  public static final int sdk_ad_vip_notice_bg = 0x7f081041;

  public static final int sdk_ad_vip_tag_bg = 0x7f081045;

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

  public static final int sdk_pay_ecny_subchannel_gongshang = 0x7f0810e4;

  public static final int sdk_pay_ecny_subchannel_jianshe = 0x7f0810e5;

  public static final int sdk_pay_ecny_subchannel_jiaotong = 0x7f0810e6;

  public static final int sdk_pay_ecny_subchannel_nongye = 0x7f0810e7;

  public static final int sdk_pay_ecny_subchannel_wangshang = 0x7f0810e8;

  public static final int sdk_pay_ecny_subchannel_weizhong = 0x7f0810e9;

  public static final int sdk_pay_ecny_subchannel_youzheng = 0x7f0810ea;

  public static final int sdk_pay_ecny_subchannel_zhaoshang = 0x7f0810eb;

  public static final int sdk_pay_ecny_subchannel_zhongguo = 0x7f0810ec;

  public static final int sdk_pay_icon_alipay = 0x7f0810ed;

  public static final int sdk_pay_icon_bcm = 0x7f0810ee;

  public static final int sdk_pay_icon_cny = 0x7f0810ef;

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

  public static final int sdk_pay_shap_bottom_whole_bg = 0x7f081101;

  public static final int sdk_pay_ui_btn_bg_selector = 0x7f081102;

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

  public static final int sdk_prepay_arrow_old_mode = 0x7f081120;

  public static final int sdk_prepay_card_bg = 0x7f081125;

  public static final int sdk_prepay_channel_select_selector = 0x7f081126;

  public static final int sdk_prepay_channel_select_selector_old_mode = 0x7f081127;

  public static final int sdk_prepay_close = 0x7f081128;

  public static final int sdk_prepay_icon_popup_close = 0x7f081129;

  public static final int sdk_prepay_icon_radiobtn_select = 0x7f08112a;

  public static final int sdk_prepay_icon_radiobtn_selected = 0x7f08112b;

  public static final int sdk_prepay_pay_channel_mask = 0x7f08112c;

  public static final int sdk_prepay_selector_radiobtn = 0x7f08112e;

  public static final int sdk_prepay_shape_query_tv_bg = 0x7f08112f;

  public static final int sdk_prepay_ui_icon_had_selected = 0x7f081130;

  public static final int sdk_prepay_ui_icon_had_selected_old_mode = 0x7f081131;

  public static final int sdk_prepay_ui_icon_not_selected = 0x7f081132;

  public static final int sdk_prepay_ui_icon_not_selected_old_mode = 0x7f081133;

  public static final int sdk_prepay_ui_load_fail_click_again_bg = 0x7f081134;

  public static final int sdk_prepay_ui_query_ask_pay_bg = 0x7f081135;

  public static final int sdk_prepay_ui_query_overtime_bg = 0x7f081136;

  public static final int sdk_prepay_ui_query_pay_fail_bg = 0x7f081137;

  public static final int sdk_prepay_ui_shap_rv_line = 0x7f081138;

  public static final int sdk_recomend_point_fence_left_bg = 0x7f08113a;

  public static final int sdk_recomend_point_fence_right_bg = 0x7f08113b;

  public static final int sdk_recomend_point_limit_label_bg = 0x7f08113c;

  public static final int sdk_recomend_point_mall_dialog_gradient_bg = 0x7f08113d;

  public static final int sdk_recomend_point_mall_item_bg = 0x7f08113e;

  public static final int sdk_recomend_point_mall_item_btn_bg = 0x7f08113f;

  public static final int sdk_recomend_point_mall_item_label_bg = 0x7f081140;

  public static final int sdk_recomend_point_mall_item_select_bg = 0x7f081141;

  public static final int sdk_recomend_point_white_shape = 0x7f081142;

  public static final int sdk_sctx_info_window_emotion_bg = 0x7f081145;

  public static final int sdk_sctx_map_address_point = 0x7f081146;

  public static final int sdk_sctx_map_emoji_pop_trip_rain = 0x7f081147;

  public static final int sdk_sctx_map_emoji_pop_trip_snow = 0x7f081148;

  public static final int sdk_sctx_map_icon_loction_none = 0x7f081149;

  public static final int sdk_sctx_map_img_pop_cover_snow_trip_new = 0x7f08114a;

  public static final int sdk_sctx_map_line_blue = 0x7f08114b;

  public static final int sdk_sctx_map_line_blue_notslected = 0x7f08114c;

  public static final int sdk_sctx_map_line_gray = 0x7f08114d;

  public static final int sdk_sctx_map_line_green = 0x7f08114e;

  public static final int sdk_sctx_map_line_green_notslected = 0x7f08114f;

  public static final int sdk_sctx_map_line_orange = 0x7f081150;

  public static final int sdk_sctx_map_line_orange_notslected = 0x7f081151;

  public static final int sdk_sctx_map_line_red = 0x7f081152;

  public static final int sdk_sctx_map_line_red_notslected = 0x7f081153;

  public static final int sdk_sctx_map_line_walk = 0x7f081154;

  public static final int sdk_sctx_map_line_yellow = 0x7f081155;

  public static final int sdk_sctx_map_line_yellow_notslected = 0x7f081156;

  public static final int sdk_sctx_map_rain_pop_trip_small = 0x7f081157;

  public static final int sdk_sctx_map_window_common_bg = 0x7f081158;

  public static final int sdk_sctx_new_map_window_common_bg = 0x7f081159;

  public static final int sdk_sctx_shape_left_green_bg = 0x7f08115a;

  public static final int sdk_toolbox_share_icon_copy_command = 0x7f08115b;

  public static final int sdk_toolbox_share_icon_copy_command_pressed = 0x7f08115c;

  public static final int sdk_toolbox_share_icon_download = 0x7f08115d;

  public static final int sdk_toolbox_share_icon_face2face = 0x7f08115e;

  public static final int sdk_toolbox_share_icon_gengduo = 0x7f08115f;

  public static final int sdk_toolbox_share_icon_lianjie = 0x7f081160;

  public static final int sdk_toolbox_share_icon_liulanqi = 0x7f081161;

  public static final int sdk_toolbox_share_icon_pengyouquan = 0x7f081162;

  public static final int sdk_toolbox_share_icon_playbill = 0x7f081163;

  public static final int sdk_toolbox_share_icon_shuaxin = 0x7f081164;

  public static final int sdk_toolbox_share_icon_weibo = 0x7f081165;

  public static final int sdk_toolbox_share_icon_weixin = 0x7f081166;

  public static final int sdk_toolbox_share_icon_zhifubao = 0x7f081167;

  public static final int sdk_webview_drawable_navigation_back_selector = 0x7f081168;

  public static final int sdk_webview_drawable_navigation_close_selector = 0x7f081169;

  public static final int sdk_webview_drawable_navigation_tools_selector = 0x7f08116a;

  public static final int sdk_webview_navigation_img_projection = 0x7f08116b;

  public static final int sdk_webview_progress_bg = 0x7f08116c;

  public static final int sdk_webview_retry_bg = 0x7f08116d;

  public static final int sdk_webview_shape_outside_org = 0x7f08116e;

  public static final int sdk_webview_shape_white_corner_small = 0x7f08116f;

  public static final int sdk_webview_share_icon_copy_command = 0x7f081170;

  public static final int sdk_webview_share_icon_moment = 0x7f081171;

  public static final int sdk_webview_share_icon_qq = 0x7f081172;

  public static final int sdk_webview_share_icon_wechat = 0x7f081173;

  public static final int sdk_webview_share_icon_weibo = 0x7f081174;

  public static final int sdk_webview_share_menu_bg = 0x7f081175;

  public static final int sdk_webview_share_menu_cancel_bg = 0x7f081176;

  public static final int sdk_yinlian_nojump_btn_big = 0x7f081177;

  public static final int sdk_yinlian_nojump_btn_big_disable = 0x7f081178;

  public static final int sdk_yinlian_nojump_btn_big_tap = 0x7f081179;

  public static final int sdk_yinlian_nojump_content_img_projection = 0x7f08117a;

  public static final int sdk_yinlian_nojump_cursor_bg = 0x7f08117b;

  public static final int sdk_yinlian_nojump_driver_down_img_projection = 0x7f08117c;

  public static final int sdk_yinlian_nojump_f04_icon_ok = 0x7f08117d;

  public static final int sdk_yinlian_nojump_icon_emptied = 0x7f08117e;

  public static final int sdk_yinlian_nojump_icon_rd_big_normal = 0x7f08117f;

  public static final int sdk_yinlian_nojump_icon_rd_big_selected = 0x7f081180;

  public static final int sdk_yinlian_nojump_line_dash = 0x7f081181;

  public static final int sdk_yinlian_nojump_line_top = 0x7f081182;

  public static final int sdk_yinlian_nojump_nvb_icon_back = 0x7f081183;

  public static final int sdk_yinlian_nojump_pay_navigation_img_projection = 0x7f081184;

  public static final int sdk_yinlian_nojump_pay_progress_bg = 0x7f081185;

  public static final int sdk_yinlian_nojump_selector_btn_newcard = 0x7f081186;

  public static final int sdk_yinlian_nojump_shape_bankcard_grey = 0x7f081187;

  public static final int sdk_yinlian_nojump_shape_bankcard_orange = 0x7f081188;

  public static final int sdk_yinlian_nojump_shape_main_button = 0x7f081189;

  public static final int sdk_yinlian_nojump_shape_payinfo = 0x7f08118a;

  public static final int search_icon_dizhilan_add = 0x7f08118b;

  public static final int search_icon_list_common_old_mode = 0x7f08118c;

  public static final int search_icon_list_edit = 0x7f08118d;

  public static final int search_icon_list_history = 0x7f08118e;

  public static final int search_icon_list_history_old_mode = 0x7f08118f;

  public static final int search_icon_list_location_fail = 0x7f081190;

  public static final int search_icon_list_loction = 0x7f081191;

  public static final int search_icon_list_loction_old_mode = 0x7f081192;

  public static final int search_icon_list_map_select = 0x7f081193;

  public static final int security_dialog_tv_status_bg = 0x7f081197;

  public static final int security_safe_shadow_bg = 0x7f081199;

  public static final int security_safe_view_button_green_bg = 0x7f08119a;

  public static final int security_safe_view_button_pink_bg = 0x7f08119b;

  public static final int security_safe_view_button_white_bg = 0x7f08119c;

  public static final int security_safe_view_default_bg = 0x7f08119e;

  public static final int security_view_icon_bg = 0x7f0811a6;

  public static final int security_view_message_bg = 0x7f0811a7;

  public static final int setting_more_radio_group_bg_day = 0x7f0811aa;

  public static final int setting_more_radio_group_bg_night = 0x7f0811ab;

  public static final int setting_more_radio_item_bg_day = 0x7f0811ac;

  public static final int setting_more_radio_item_bg_night = 0x7f0811ad;

  public static final int setting_more_radio_item_selector_day = 0x7f0811ae;

  public static final int setting_more_radio_item_selector_night = 0x7f0811af;

  public static final int setting_navi_checked_day = 0x7f0811b0;

  public static final int setting_navi_checked_night = 0x7f0811b1;

  public static final int setting_radio_image_mark_bg_day = 0x7f0811b2;

  public static final int setting_radio_image_mark_bg_night = 0x7f0811b3;

  public static final int setting_radio_image_select_bg_day = 0x7f0811b4;

  public static final int setting_radio_image_select_bg_night = 0x7f0811b5;

  public static final int setting_radio_image_selector_day = 0x7f0811b6;

  public static final int setting_radio_image_selector_night = 0x7f0811b7;

  public static final int setting_radio_item_select_bg_day = 0x7f0811b8;

  public static final int setting_radio_item_select_bg_night = 0x7f0811b9;

  public static final int setting_radio_item_selector_day = 0x7f0811ba;

  public static final int setting_radio_item_selector_night = 0x7f0811bb;

  public static final int setting_radio_item_unselect_bg_day = 0x7f0811bc;

  public static final int setting_radio_item_unselect_bg_night = 0x7f0811bd;

  public static final int shape_white_corner_small = 0x7f081248;

  public static final int status_bar_battery_bg_day = 0x7f081249;

  public static final int status_bar_battery_bg_night = 0x7f08124a;

  public static final int status_bar_battery_charging_day = 0x7f08124b;

  public static final int status_bar_battery_charging_night = 0x7f08124c;

  public static final int status_bar_battery_cutout_bg_day = 0x7f08124d;

  public static final int status_bar_battery_cutout_bg_night = 0x7f08124e;

  public static final int status_bar_battery_cutout_charging_bg_day = 0x7f08124f;

  public static final int status_bar_battery_cutout_charging_bg_night = 0x7f081250;

  public static final int status_bar_battery_cutout_percent_day = 0x7f081251;

  public static final int status_bar_battery_cutout_percent_night = 0x7f081252;

  public static final int status_bar_bluetooth_day = 0x7f081253;

  public static final int status_bar_bluetooth_night = 0x7f081254;

  public static final int status_bar_gps_network = 0x7f081255;

  public static final int status_bar_gps_strong = 0x7f081256;

  public static final int status_bar_gps_weak = 0x7f081257;

  public static final int status_bar_volume_cutout_day = 0x7f081258;

  public static final int status_bar_volume_cutout_night = 0x7f081259;

  public static final int status_bar_volume_day = 0x7f08125a;

  public static final int status_bar_volume_night = 0x7f08125b;

  public static final int symbol_lane_front_mm = 0x7f08125e;

  public static final int symbol_lane_front_nn = 0x7f08125f;

  public static final int symbol_minimap_background_circle_512 = 0x7f081260;

  public static final int symbol_minimap_background_circle_512_night = 0x7f081261;

  public static final int tag_label_tmc_lightbeam = 0x7f081262;

  public static final int toast_frame = 0x7f081265;

  public static final int toast_icon_bluetooth = 0x7f081266;

  public static final int toast_icon_voice_low = 0x7f081267;

  public static final int toast_icon_voice_silence = 0x7f081268;

  public static final int tooltip_frame_dark = 0x7f08126a;

  public static final int tooltip_frame_light = 0x7f08126b;

  public static final int ux_navi_bg_message = 0x7f08127b;

  public static final int ux_shape_stroke_d5d5d5_radius_8dp = 0x7f08127c;

  public static final int ux_share_item_browser = 0x7f08127d;

  public static final int ux_share_item_link = 0x7f08127e;

  public static final int ux_share_item_more = 0x7f08127f;

  public static final int ux_share_item_qq = 0x7f081280;

  public static final int ux_share_item_refresh = 0x7f081281;

  public static final int ux_share_item_sina = 0x7f081282;

  public static final int ux_share_item_wechat_friend = 0x7f081283;

  public static final int ux_share_item_wechat_moment = 0x7f081284;

  public static final int ux_toast_bg = 0x7f081285;

  public static final int ux_toast_middle_bg = 0x7f081286;

  public static final int ux_ui_loading = 0x7f081287;

  public static final int uxui_ad_circle_bg = 0x7f081288;

  public static final int uxui_bg_card_shardow = 0x7f081289;

  public static final int uxui_blank_img_bill = 0x7f08128a;

  public static final int uxui_bottom_selector_item_ripple = 0x7f08128b;

  public static final int uxui_button_border_gray_selector = 0x7f08128c;

  public static final int uxui_button_border_green_selector = 0x7f08128d;

  public static final int uxui_button_green_disable_shadow = 0x7f08128e;

  public static final int uxui_button_green_normal_shadow = 0x7f08128f;

  public static final int uxui_button_green_selector = 0x7f081290;

  public static final int uxui_button_shadow_selector = 0x7f081291;

  public static final int uxui_button_shadw_selector = 0x7f081292;

  public static final int uxui_button_six_radius_border_gray_selector = 0x7f081293;

  public static final int uxui_button_six_radius_border_green_selector = 0x7f081294;

  public static final int uxui_button_six_radius_green_selector = 0x7f081295;

  public static final int uxui_common_dialogs_bg = 0x7f081296;

  public static final int uxui_common_icon_close_small = 0x7f081297;

  public static final int uxui_dialog_bg_round_corner = 0x7f081298;

  public static final int uxui_dialog_center_press_shape = 0x7f081299;

  public static final int uxui_dialog_left_press_shape = 0x7f08129a;

  public static final int uxui_dialog_much_character = 0x7f08129b;

  public static final int uxui_dialog_much_character_press_shape = 0x7f08129c;

  public static final int uxui_dialog_right_press_shape = 0x7f08129d;

  public static final int uxui_dialogicon_loading = 0x7f08129e;

  public static final int uxui_icon_close_large = 0x7f08129f;

  public static final int uxui_icon_more_black = 0x7f0812a0;

  public static final int uxui_img_adpic_null = 0x7f0812a1;

  public static final int uxui_logo = 0x7f0812a2;

  public static final int uxui_nav_icon_back = 0x7f0812a3;

  public static final int uxui_platform_ad_icon_close = 0x7f0812a4;

  public static final int uxui_selector_button_enable = 0x7f0812a5;

  public static final int uxui_selector_item_ripple = 0x7f0812a6;

  public static final int uxui_selector_limit_num_edittext = 0x7f0812a7;

  public static final int uxui_shape_confirm_bg = 0x7f0812a8;

  public static final int uxui_shape_confirm_bg_unable = 0x7f0812a9;

  public static final int uxui_shape_cursor = 0x7f0812aa;

  public static final int uxui_shape_limit_num_normal = 0x7f0812ab;

  public static final int uxui_shape_limit_num_selected = 0x7f0812ac;

  public static final int uxui_shape_photo_select = 0x7f0812ad;

  public static final int uxui_shape_place_holder = 0x7f0812ae;

  public static final int uxui_shape_round_corner_1 = 0x7f0812af;

  public static final int uxui_share_icon_browser_normal = 0x7f0812b0;

  public static final int uxui_share_icon_browser_pressed = 0x7f0812b1;

  public static final int uxui_share_icon_link_normal = 0x7f0812b2;

  public static final int uxui_share_icon_link_pressed = 0x7f0812b3;

  public static final int uxui_share_icon_moment_normal = 0x7f0812b4;

  public static final int uxui_share_icon_moment_pressed = 0x7f0812b5;

  public static final int uxui_share_icon_more_normal = 0x7f0812b6;

  public static final int uxui_share_icon_more_pressed = 0x7f0812b7;

  public static final int uxui_share_icon_qq_normal = 0x7f0812b8;

  public static final int uxui_share_icon_qq_pressed = 0x7f0812b9;

  public static final int uxui_share_icon_refresh_normal = 0x7f0812ba;

  public static final int uxui_share_icon_refresh_pressed = 0x7f0812bb;

  public static final int uxui_share_icon_wechat_normal = 0x7f0812bc;

  public static final int uxui_share_icon_wechat_pressed = 0x7f0812bd;

  public static final int uxui_share_icon_weibo_normal = 0x7f0812be;

  public static final int uxui_share_icon_weibo_pressed = 0x7f0812bf;

  public static final int v4_fromto_prefer_checkbox_selector = 0x7f0812c0;

  public static final int v4_fromto_prefer_checkbox_selector_night = 0x7f0812c1;

  public static final int v4_navi_start_btn_selector = 0x7f0812c2;

  public static final int voice_dest_station_icon = 0x7f0812fb;

  public static final int wbcf_checkbox_style_b = 0x7f08131b;

  public static final int wbcf_custom_auth_btn_checked = 0x7f08131c;

  public static final int wbcf_custom_auth_btn_unchecked = 0x7f08131d;

  public static final int wbcf_custom_long_tip_bg = 0x7f08131e;

  public static final int wbcf_customer_long_tip_bg = 0x7f08131f;

  public static final int wbcf_customer_long_tip_bg_white = 0x7f081320;

  public static final int wbcf_network_retry_tip_bg = 0x7f081321;

  public static final int wbcf_permission_tip_bg = 0x7f081327;

  public static final int wbcf_protocol_btn_checked = 0x7f081328;

  public static final int wbcf_protocol_btn_unchecked = 0x7f081329;

  public static final int wbcf_protocol_text_bg = 0x7f08132a;

  public static final int wbcf_protocol_text_bg_white = 0x7f08132b;

  public static final int wbcf_round = 0x7f08132c;

  public static final int wbcf_round_corner_dialog_bg = 0x7f08132d;

  public static final int wbcf_round_corner_protocol_pop_bg = 0x7f08132e;

  public static final int wbcf_round_corner_tip_bg = 0x7f08132f;

  public static final int weather_ic_rain = 0x7f081330;

  public static final int weather_ic_snow_1 = 0x7f081331;

  public static final int weather_ic_snow_2 = 0x7f081332;

  public static final int weather_ic_snow_3 = 0x7f081333;

  public static final int webview_progressbar_drawable = 0x7f081334;

  public static final int weibosdk_common_shadow_top = 0x7f081335;

  public static final int weibosdk_empty_failed = 0x7f081336;

  /**
   * Name kept as it stands; like its neighbours, it is a compile-time constant whose value is
   * inlined into callers.
   */
  public static final int yw_1222_0335 = 0x7f081337;

  public static final int yxui_nav_icon_close_normal = 0x7f081338;

  public static final int yxui_selector_check_box = 0x7f081339;

  public static final int yxux_actionbar_btn_fold = 0x7f08133a;

  public static final int yxux_actionbar_btn_unfold = 0x7f08133b;

  public static final int yxux_checkbox_black_normal = 0x7f08133c;

  public static final int yxux_checkbox_diable = 0x7f08133d;

  public static final int yxux_checkbox_normal = 0x7f08133e;

  public static final int yxux_checkbox_selected = 0x7f08133f;

  public static final int yxux_checkbox_small_black_normal = 0x7f081340;

  public static final int yxux_checkbox_small_diable = 0x7f081341;

  public static final int yxux_checkbox_small_normal = 0x7f081342;

  public static final int yxux_checkbox_small_selected = 0x7f081343;

  public static final int yxux_photo_checkbox_normal = 0x7f081344;

  public static final int yxux_photo_checkbox_normal2 = 0x7f081345;

  public static final int yxux_photo_icon_gallery_none = 0x7f081346;

  public static final int yxux_photo_icon_gif = 0x7f081347;

  public static final int yxux_photo_icon_live = 0x7f081348;

  public static final int yxux_photo_icon_takephoto_normal = 0x7f081349;

  public static final int yxux_photo_icon_takephoto_press = 0x7f08134a;

  public static final int yxux_photo_icon_video = 0x7f08134b;

  /**
   * Last field with a literal; its value, 0x7f08134c, shares the 0x7f08 upper half seen on every
   * literal in the class.
   */
  public static final int yxux_radiobtn_selected = 0x7f08134c;

  static {
    // The only assignment to common_loading_gif. It runs once, when the class is initialized,
    // which is triggered by the first read of this field; reads of the other constants do not
    // trigger it because they are inlined. The value, 0x7f08037a, sits between the literals of the
    // two fields declared around the blank final, 0x7f080378 and 0x7f08037b.
    common_loading_gif = 0x7f08037a;
  }

  /**
   * Empty private constructor; it stops instances from being created, since the class only holds
   * static values.
   */
  private R$drawable() {}
}
