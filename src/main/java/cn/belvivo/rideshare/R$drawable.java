/*
 * Gives each drawable name an int constant: one public static final int per drawable, holding the
 * resource ID that Android resource calls take in place of the image itself. There are no methods
 * and no mutable state, so every use is a direct field read, such as R$drawable.amap_navi_caricon
 * passed to a view or a Resources lookup. Each field is a compile-time constant, so javac copies
 * its value into every class that reads it, and those classes see a new value only after they are
 * recompiled too. The numbers must agree with the resource table packaged with the same build.
 */
package cn.belvivo.rideshare;

// Drawable resource ID constants.
public final class R$drawable {
  /**
   * Each value follows the Android resource ID layout 0xPPTTEEEE. The first byte is the package,
   * the second is the type, which every field in this class shares, and the low 16 bits are the
   * entry index within that type. Read that way, 0x7f080007 gives package 0x7f, type 0x08 and
   * entry 7.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080007;
  /**
   * Values here rise by one entry per line (0x7f080007, 0x7f080008, 0x7f080009) and follow the
   * sorted order of the names. That adjacency holds for this stretch only, and callers may not
   * rely on it elsewhere in the class.
   */
  public static final int abc_action_bar_item_background_material=0x7f080008;
  public static final int abc_btn_borderless_material=0x7f080009;
  public static final int abc_btn_check_material=0x7f08000a;
  public static final int abc_btn_check_material_anim=0x7f08000b;
  /**
   * Suffixes such as _000 and _015 are part of the identifier as it stands. These two fields sit
   * on neighboring entries 0x0c and 0x0d, so the digits in a name do not predict the gap between
   * IDs.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000d;
  public static final int abc_btn_colored_material=0x7f08000e;
  public static final int abc_btn_default_mtrl_shape=0x7f08000f;
  public static final int abc_btn_radio_material=0x7f080010;
  public static final int abc_btn_radio_material_anim=0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080013;
  /**
   * The same holds for longer suffixes: _00001 and _00012 map to entries 0x14 and 0x15, which are
   * one apart even though the numbers in the names differ by eleven.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080015;
  public static final int abc_cab_background_internal_bg=0x7f080016;
  public static final int abc_cab_background_top_material=0x7f080017;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f080018;
  public static final int abc_control_background_material=0x7f080019;
  public static final int abc_dialog_material_background=0x7f08001a;
  public static final int abc_edit_text_material=0x7f08001b;
  /**
   * Any field here can go wherever Java needs an int constant expression, for example as a case
   * label in a switch over a resource ID, because each is static final with a literal initializer.
   */
  public static final int abc_ic_ab_back_material=0x7f08001c;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001d;
  public static final int abc_ic_clear_material=0x7f08001e;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001f;
  public static final int abc_ic_go_search_api_material=0x7f080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080021;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080022;
  public static final int abc_ic_menu_overflow_material=0x7f080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080025;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080026;
  public static final int abc_ic_search_api_material=0x7f080027;
  /**
   * The star_black fields come in 16dp, 36dp and 48dp at entries 0x28, 0x29 and 0x2a. The sort
   * puts every star_black name before any star_half_black name (0x2b to 0x2d), so choosing a size
   * or variant means choosing the field by name.
   */
  public static final int abc_ic_star_black_16dp=0x7f080028;
  public static final int abc_ic_star_black_36dp=0x7f080029;
  public static final int abc_ic_star_black_48dp=0x7f08002a;
  public static final int abc_ic_star_half_black_16dp=0x7f08002b;
  public static final int abc_ic_star_half_black_36dp=0x7f08002c;
  public static final int abc_ic_star_half_black_48dp=0x7f08002d;
  public static final int abc_ic_voice_search_api_material=0x7f08002e;
  public static final int abc_item_background_holo_dark=0x7f08002f;
  public static final int abc_item_background_holo_light=0x7f080030;
  public static final int abc_list_divider_material=0x7f080031;
  public static final int abc_list_divider_mtrl_alpha=0x7f080032;
  public static final int abc_list_focused_holo=0x7f080033;
  public static final int abc_list_longpressed_holo=0x7f080034;
  public static final int abc_list_pressed_holo_dark=0x7f080035;
  public static final int abc_list_pressed_holo_light=0x7f080036;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080037;
  public static final int abc_list_selector_background_transition_holo_light=0x7f080038;
  public static final int abc_list_selector_disabled_holo_dark=0x7f080039;
  public static final int abc_list_selector_disabled_holo_light=0x7f08003a;
  public static final int abc_list_selector_holo_dark=0x7f08003b;
  public static final int abc_list_selector_holo_light=0x7f08003c;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003d;
  public static final int abc_popup_background_mtrl_mult=0x7f08003e;
  public static final int abc_ratingbar_indicator_material=0x7f08003f;
  public static final int abc_ratingbar_material=0x7f080040;
  public static final int abc_ratingbar_small_material=0x7f080041;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080042;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080043;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080044;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080045;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f080046;
  public static final int abc_seekbar_thumb_material=0x7f080047;
  public static final int abc_seekbar_tick_mark_material=0x7f080048;
  public static final int abc_seekbar_track_material=0x7f080049;
  public static final int abc_spinner_mtrl_am_alpha=0x7f08004a;
  public static final int abc_spinner_textfield_background_material=0x7f08004b;
  public static final int abc_switch_thumb_material=0x7f08004c;
  public static final int abc_switch_track_mtrl_alpha=0x7f08004d;
  public static final int abc_tab_indicator_material=0x7f08004e;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004f;
  public static final int abc_text_cursor_material=0x7f080050;
  public static final int abc_text_select_handle_left_mtrl_dark=0x7f080051;
  public static final int abc_text_select_handle_left_mtrl_light=0x7f080052;
  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080053;
  public static final int abc_text_select_handle_middle_mtrl_light=0x7f080054;
  public static final int abc_text_select_handle_right_mtrl_dark=0x7f080055;
  public static final int abc_text_select_handle_right_mtrl_light=0x7f080056;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080057;
  public static final int abc_textfield_default_mtrl_alpha=0x7f080058;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080059;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f08005a;
  public static final int abc_textfield_search_material=0x7f08005b;
  public static final int abc_vector_test=0x7f08005c;
  /**
   * The IDs stop being consecutive here. abc_vector_test is 0x7f08005c and ad_arrow_yellow is
   * 0x7f08005f, and the next field jumps again to 0x7f08008d. Code must reach a drawable through
   * its own field, not by adding an offset to a neighbor's ID.
   */
  public static final int ad_arrow_yellow=0x7f08005f;
  public static final int ad_icon_close_ad=0x7f08008d;
  public static final int ad_loading_gif=0x7f0800a2;
  public static final int ad_svip_left_bubble=0x7f0800ec;
  public static final int ad_svip_logo=0x7f0800ed;
  public static final int ad_svip_right_bubble=0x7f0800ee;
  public static final int ad_svipcard_bgpic_big=0x7f0800ef;
  public static final int ad_svipcard_bgpic_small=0x7f0800f0;
  /**
   * The five level backgrounds l1 to l5 take consecutive entries 0xf1 to 0xf5 in this build. For
   * level 3, 0x7f0800f1 + 2 gives 0x7f0800f3, which is ad_system_vip_bg_l3. That sum is right only
   * while the build keeps the five adjacent and in this order.
   */
  public static final int ad_system_vip_bg_l1=0x7f0800f1;
  public static final int ad_system_vip_bg_l2=0x7f0800f2;
  public static final int ad_system_vip_bg_l3=0x7f0800f3;
  public static final int ad_system_vip_bg_l4=0x7f0800f4;
  public static final int ad_system_vip_bg_l5=0x7f0800f5;
  public static final int ad_system_vip_holder=0x7f0800f6;
  /**
   * The logo set sits at 0xf7 to 0xfb, with ad_system_vip_holder between the two sets at 0xf6. So
   * logo lN and bg lN are six entries apart in this build; for l1, 0xf1 + 6 = 0xf7.
   */
  public static final int ad_system_vip_logo_l1=0x7f0800f7;
  public static final int ad_system_vip_logo_l2=0x7f0800f8;
  public static final int ad_system_vip_logo_l3=0x7f0800f9;
  public static final int ad_system_vip_logo_l4=0x7f0800fa;
  public static final int ad_system_vip_logo_l5=0x7f0800fb;
  /**
   * From here on every name carries the amap_ prefix and the entries climb from 0x10d. The prefix
   * changes only the name; the type byte stays 0x08.
   */
  public static final int amap_default_navi_setting_motor_default_light_day=0x7f08010d;
  public static final int amap_default_navi_setting_motor_default_light_selected=0x7f08010e;
  public static final int amap_default_navi_setting_motor_default_night=0x7f08010f;
  public static final int amap_map3d_collapse=0x7f080110;
  public static final int amap_map3d_divider_vertical_bright_opaque=0x7f080111;
  public static final int amap_map3d_down=0x7f080112;
  public static final int amap_map3d_downarrow=0x7f080113;
  public static final int amap_map3d_expand=0x7f080114;
  public static final int amap_map3d_group_collapse=0x7f080115;
  public static final int amap_map3d_group_expand=0x7f080116;
  public static final int amap_map3d_offline_common_bar_bg=0x7f080117;
  public static final int amap_map3d_offlinearrow_start=0x7f080118;
  public static final int amap_map3d_offlinearrow_stop=0x7f080119;
  public static final int amap_map3d_rightarrow=0x7f08011a;
  public static final int amap_map3d_route_history_close=0x7f08011b;
  public static final int amap_map3d_shape=0x7f08011c;
  public static final int amap_map3d_sousuo=0x7f08011d;
  public static final int amap_map3d_title_back=0x7f08011e;
  public static final int amap_navi_above_shadow=0x7f08011f;
  /**
   * Sorting is by character, not by numeric value, so action0, action1 and action10 through
   * action14 all come before action2. Traced: action0 is 0x7f080120, action1 is 0x7f080121,
   * action10 is 0x7f080122, and action2 is 0x7f080127 rather than 0x7f080122. An index n therefore
   * cannot be turned into base + n.
   */
  public static final int amap_navi_action0=0x7f080120;
  public static final int amap_navi_action1=0x7f080121;
  public static final int amap_navi_action10=0x7f080122;
  public static final int amap_navi_action11=0x7f080123;
  public static final int amap_navi_action12=0x7f080124;
  public static final int amap_navi_action13=0x7f080125;
  public static final int amap_navi_action14=0x7f080126;
  /**
   * action2 through action9 resume at 0x127 and end at 0x12e. action_end (0x12f) and action_start
   * (0x130) follow them because '_' sorts after the digits.
   */
  public static final int amap_navi_action2=0x7f080127;
  public static final int amap_navi_action3=0x7f080128;
  public static final int amap_navi_action4=0x7f080129;
  public static final int amap_navi_action5=0x7f08012a;
  public static final int amap_navi_action6=0x7f08012b;
  public static final int amap_navi_action7=0x7f08012c;
  public static final int amap_navi_action8=0x7f08012d;
  public static final int amap_navi_action9=0x7f08012e;
  public static final int amap_navi_action_end=0x7f08012f;
  public static final int amap_navi_action_start=0x7f080130;
  public static final int amap_navi_allview_normal=0x7f080131;
  public static final int amap_navi_amap_lbs=0x7f080132;
  public static final int amap_navi_amap_lbs_pressed=0x7f080133;
  public static final int amap_navi_ap=0x7f080134;
  public static final int amap_navi_autonavi_light_day=0x7f080135;
  public static final int amap_navi_autonavi_roadname_drive_left_day=0x7f080136;
  public static final int amap_navi_autonavi_roadname_drive_right_day=0x7f080137;
  public static final int amap_navi_autonavi_zoomin_selector=0x7f080138;
  public static final int amap_navi_autonavi_zoomout_selector=0x7f080139;
  public static final int amap_navi_background_button=0x7f08013a;
  public static final int amap_navi_below_shadow=0x7f08013b;
  public static final int amap_navi_bg_button=0x7f08013c;
  public static final int amap_navi_black_click_selector=0x7f08013d;
  /**
   * bubble_midd, midd1, midd2 and midd3 sit at 0x141 to 0x144. The name without a suffix comes
   * first because a shorter prefix sorts ahead of any extension of it.
   */
  public static final int amap_navi_bubble_car_ferry=0x7f08013e;
  public static final int amap_navi_bubble_default_left_bottom=0x7f08013f;
  public static final int amap_navi_bubble_end=0x7f080140;
  public static final int amap_navi_bubble_midd=0x7f080141;
  public static final int amap_navi_bubble_midd1=0x7f080142;
  public static final int amap_navi_bubble_midd2=0x7f080143;
  public static final int amap_navi_bubble_midd3=0x7f080144;
  public static final int amap_navi_bubble_start=0x7f080145;
  public static final int amap_navi_cameraicon=0x7f080146;
  public static final int amap_navi_caricon=0x7f080147;
  public static final int amap_navi_common_bar_bg=0x7f080148;
  public static final int amap_navi_common_tital_bar_back=0x7f080149;
  public static final int amap_navi_custtexture_aolr=0x7f08014a;
  public static final int amap_navi_default_icon_c27_normal=0x7f08014b;
  public static final int amap_navi_default_navi_notification_gpsweak=0x7f08014c;
  public static final int amap_navi_default_navi_notification_roadclosure_normal=0x7f08014d;
  public static final int amap_navi_default_navi_notification_success_normal=0x7f08014e;
  public static final int amap_navi_default_navi_notification_trafficcontrol_normal=0x7f08014f;
  public static final int amap_navi_default_navi_notification_trafficjam_normal=0x7f080150;
  public static final int amap_navi_default_navi_notification_warning_normal=0x7f080151;
  public static final int amap_navi_direction=0x7f080152;
  public static final int amap_navi_direction_btn_bg_hl=0x7f080153;
  public static final int amap_navi_down=0x7f080154;
  public static final int amap_navi_drive_footer_bg=0x7f080155;
  public static final int amap_navi_drive_footer_icon_close_day=0x7f080156;
  public static final int amap_navi_drive_footer_icon_settings_day=0x7f080157;
  public static final int amap_navi_drive_map_icon_speed=0x7f080158;
  public static final int amap_navi_drive_map_icon_start_portrait_day=0x7f080159;
  public static final int amap_navi_drive_map_icon_traffic_day=0x7f08015a;
  /**
   * Paired forms such as traffic_day and traffic_day_checked, or zoomin_portrait_day and its
   * _disabled form, land on adjacent entries. Each pair is still two independent fields that a
   * caller must name separately.
   */
  public static final int amap_navi_drive_map_icon_traffic_day_checked=0x7f08015b;
  public static final int amap_navi_drive_map_icon_zoomin_portrait_day=0x7f08015c;
  public static final int amap_navi_drive_map_icon_zoomin_portrait_day_disabled=0x7f08015d;
  public static final int amap_navi_drive_map_icon_zoomout_portrait_day=0x7f08015e;
  public static final int amap_navi_drive_map_icon_zoomout_portrait_day_disabled=0x7f08015f;
  public static final int amap_navi_edog_bus_lane_left=0x7f080160;
  public static final int amap_navi_edog_bus_lane_right=0x7f080161;
  public static final int amap_navi_edog_camera_left=0x7f080162;
  public static final int amap_navi_edog_camera_right=0x7f080163;
  public static final int amap_navi_edog_emergency_left=0x7f080164;
  public static final int amap_navi_edog_emergency_right=0x7f080165;
  public static final int amap_navi_edog_light_left=0x7f080166;
  public static final int amap_navi_edog_light_right=0x7f080167;
  public static final int amap_navi_edog_unknown_left=0x7f080168;
  public static final int amap_navi_edog_unknown_right=0x7f080169;
  public static final int amap_navi_end_point=0x7f08016a;
  public static final int amap_navi_foot_turnpoint=0x7f08016b;
  public static final int amap_navi_foot_turnpoint_cruises=0x7f08016c;
  public static final int amap_navi_footer_bg=0x7f08016d;
  public static final int amap_navi_hud_navi_distance=0x7f08016e;
  public static final int amap_navi_hud_navi_distancetime=0x7f08016f;
  public static final int amap_navi_hud_road_left=0x7f080170;
  public static final int amap_navi_hud_road_right=0x7f080171;
  /**
   * The hud_sou run shows character order again: sou10 to sou19 are 0x172 to 0x17b, then sou2 is
   * 0x17c, sou20 is 0x17d and sou3 is 0x17e. A lookup by number therefore needs an explicit
   * mapping to these fields.
   */
  public static final int amap_navi_hud_sou10=0x7f080172;
  public static final int amap_navi_hud_sou11=0x7f080173;
  public static final int amap_navi_hud_sou12=0x7f080174;
  public static final int amap_navi_hud_sou13=0x7f080175;
  public static final int amap_navi_hud_sou14=0x7f080176;
  public static final int amap_navi_hud_sou15=0x7f080177;
  public static final int amap_navi_hud_sou16=0x7f080178;
  public static final int amap_navi_hud_sou17=0x7f080179;
  public static final int amap_navi_hud_sou18=0x7f08017a;
  public static final int amap_navi_hud_sou19=0x7f08017b;
  public static final int amap_navi_hud_sou2=0x7f08017c;
  public static final int amap_navi_hud_sou20=0x7f08017d;
  public static final int amap_navi_hud_sou3=0x7f08017e;
  public static final int amap_navi_hud_sou4=0x7f08017f;
  public static final int amap_navi_hud_sou5=0x7f080180;
  public static final int amap_navi_hud_sou6=0x7f080181;
  public static final int amap_navi_hud_sou7=0x7f080182;
  public static final int amap_navi_hud_sou8=0x7f080183;
  public static final int amap_navi_hud_sou9=0x7f080184;
  public static final int amap_navi_hud_speed_bg=0x7f080185;
  public static final int amap_navi_icon_back=0x7f080186;
  /**
   * icon_back_black and icon_back_black_press both come before icon_back_press because 'b' sorts
   * before 'p'. So a _press form is not always the entry right after its plain form: icon_back is
   * 0x186, but icon_back_press is 0x189.
   */
  public static final int amap_navi_icon_back_black=0x7f080187;
  public static final int amap_navi_icon_back_black_press=0x7f080188;
  public static final int amap_navi_icon_back_press=0x7f080189;
  public static final int amap_navi_icon_c_bg_mid=0x7f08018a;
  public static final int amap_navi_icon_search=0x7f08018b;
  public static final int amap_navi_lane_shape_bg_center=0x7f08018c;
  public static final int amap_navi_lane_shape_bg_left=0x7f08018d;
  public static final int amap_navi_lbs_custtexture=0x7f08018e;
  public static final int amap_navi_lbs_custtexture_bad=0x7f08018f;
  public static final int amap_navi_lbs_custtexture_bad_unselected=0x7f080190;
  public static final int amap_navi_lbs_custtexture_dott_gray=0x7f080191;
  public static final int amap_navi_lbs_custtexture_dott_gray_unselected=0x7f080192;
  public static final int amap_navi_lbs_custtexture_grayred=0x7f080193;
  public static final int amap_navi_lbs_custtexture_green=0x7f080194;
  public static final int amap_navi_lbs_custtexture_green_unselected=0x7f080195;
  public static final int amap_navi_lbs_custtexture_no_unselected=0x7f080196;
  public static final int amap_navi_lbs_custtexture_serious_unselected=0x7f080197;
  public static final int amap_navi_lbs_custtexture_slow=0x7f080198;
  public static final int amap_navi_lbs_custtexture_slow_unselected=0x7f080199;
  public static final int amap_navi_lbs_navi_car=0x7f08019a;
  public static final int amap_navi_lbs_navi_circle_bg=0x7f08019b;
  public static final int amap_navi_lbs_navi_map_zoomin_selector=0x7f08019c;
  public static final int amap_navi_lbs_navi_map_zoomout_selector=0x7f08019d;
  public static final int amap_navi_lbs_pass_custtexture=0x7f08019e;
  /**
   * The lbs_sou run follows the same character order as hud_sou, starting with sou10 at 0x19f.
   * lbs_sou10 is 0x2d above hud_sou10, but lbs_sou2 (0x1a8) is only 0x2c above hud_sou2 (0x17c),
   * so the two runs are not a fixed offset apart.
   */
  public static final int amap_navi_lbs_sou10=0x7f08019f;
  public static final int amap_navi_lbs_sou11=0x7f0801a0;
  public static final int amap_navi_lbs_sou12=0x7f0801a1;
  public static final int amap_navi_lbs_sou13=0x7f0801a2;
  public static final int amap_navi_lbs_sou14=0x7f0801a3;
  public static final int amap_navi_lbs_sou15=0x7f0801a4;
  public static final int amap_navi_lbs_sou16=0x7f0801a5;
  public static final int amap_navi_lbs_sou17=0x7f0801a6;
  public static final int amap_navi_lbs_sou18=0x7f0801a7;
  public static final int amap_navi_lbs_sou2=0x7f0801a8;
  public static final int amap_navi_lbs_sou20=0x7f0801a9;
  public static final int amap_navi_lbs_sou3=0x7f0801aa;
  public static final int amap_navi_lbs_sou4=0x7f0801ab;
  public static final int amap_navi_lbs_sou5=0x7f0801ac;
  public static final int amap_navi_lbs_sou6=0x7f0801ad;
  public static final int amap_navi_lbs_sou7=0x7f0801ae;
  public static final int amap_navi_lbs_sou8=0x7f0801af;
  public static final int amap_navi_lbs_sou9=0x7f0801b0;
  public static final int amap_navi_lbs_traffic_light_day=0x7f0801b1;
  public static final int amap_navi_lbs_traffic_light_night=0x7f0801b2;
  /**
   * travel_29 through travel_52 run without a break from 0x1b3 to 0x1ca. Here every number has two
   * digits, so character order and numeric order agree: 29 + 23 = 52, and 0x1b3 + 23 = 0x1ca.
   */
  public static final int amap_navi_lbs_travel_29=0x7f0801b3;
  public static final int amap_navi_lbs_travel_30=0x7f0801b4;
  public static final int amap_navi_lbs_travel_31=0x7f0801b5;
  public static final int amap_navi_lbs_travel_32=0x7f0801b6;
  public static final int amap_navi_lbs_travel_33=0x7f0801b7;
  public static final int amap_navi_lbs_travel_34=0x7f0801b8;
  public static final int amap_navi_lbs_travel_35=0x7f0801b9;
  public static final int amap_navi_lbs_travel_36=0x7f0801ba;
  public static final int amap_navi_lbs_travel_37=0x7f0801bb;
  public static final int amap_navi_lbs_travel_38=0x7f0801bc;
  public static final int amap_navi_lbs_travel_39=0x7f0801bd;
  public static final int amap_navi_lbs_travel_40=0x7f0801be;
  public static final int amap_navi_lbs_travel_41=0x7f0801bf;
  public static final int amap_navi_lbs_travel_42=0x7f0801c0;
  public static final int amap_navi_lbs_travel_43=0x7f0801c1;
  public static final int amap_navi_lbs_travel_44=0x7f0801c2;
  public static final int amap_navi_lbs_travel_45=0x7f0801c3;
  public static final int amap_navi_lbs_travel_46=0x7f0801c4;
  public static final int amap_navi_lbs_travel_47=0x7f0801c5;
  public static final int amap_navi_lbs_travel_48=0x7f0801c6;
  public static final int amap_navi_lbs_travel_49=0x7f0801c7;
  public static final int amap_navi_lbs_travel_50=0x7f0801c8;
  public static final int amap_navi_lbs_travel_51=0x7f0801c9;
  public static final int amap_navi_lbs_travel_52=0x7f0801ca;
  /**
   * The number in the name jumps from 52 to 65 while the ID moves by only one, from 0x7f0801ca to
   * 0x7f0801cb. The numbers in names and the differences between IDs are unrelated.
   */
  public static final int amap_navi_lbs_travel_65=0x7f0801cb;
  public static final int amap_navi_lbs_travel_66=0x7f0801cc;
  /**
   * Every value in the class is nonzero and positive as a Java int, since the top byte 0x7f is
   * below 0x80. Code that uses 0 to mean no drawable, as Resources.getIdentifier returns when a
   * name is not found, cannot mistake 0 for any field here.
   */
  public static final int amap_navi_loading=0x7f0801cd;
  public static final int amap_navi_loading_car=0x7f0801ce;
  public static final int amap_navi_loading_logo_gray=0x7f0801cf;
  public static final int amap_navi_loading_outside_gray=0x7f0801d0;
  public static final int amap_navi_loading_refresh=0x7f0801d1;
  public static final int amap_navi_loading_refresh_gray=0x7f0801d2;
  public static final int amap_navi_loca_bar_icon=0x7f0801d3;
  public static final int amap_navi_location=0x7f0801d4;
  public static final int amap_navi_map_gps_locked=0x7f0801d5;
  public static final int amap_navi_map_traffic=0x7f0801d6;
  public static final int amap_navi_map_traffic_hl=0x7f0801d7;
  public static final int amap_navi_multi_route_day_bubble_left_bottom=0x7f0801d8;
  public static final int amap_navi_multi_route_day_bubble_left_top=0x7f0801d9;
  public static final int amap_navi_multi_route_day_bubble_right_bottom=0x7f0801da;
  public static final int amap_navi_multi_route_day_bubble_right_top=0x7f0801db;
  public static final int amap_navi_multi_route_day_fast_toll_icon=0x7f0801dc;
  public static final int amap_navi_multi_route_day_fast_traffic_lights_icon=0x7f0801dd;
  public static final int amap_navi_multi_route_day_slow_toll_icon=0x7f0801de;
  public static final int amap_navi_multi_route_day_slow_traffic_lights_icon=0x7f0801df;
  /**
   * This is the last and largest value, 0x7f0801e0, which is entry 0x1e0 or 480. That is well
   * inside the 16-bit entry field, which tops out at 0xffff. Its name also sorts after every other
   * amap_navi_ name in this list.
   */
  public static final int amap_navi_navi_allview_light=0x7f0801e0;
}
