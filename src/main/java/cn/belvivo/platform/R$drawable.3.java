/*
 * Maps drawable resource names to int identifiers, held as public static final fields on a final
 * class whose only constructor is private, so the class works as a fixed table of values and never
 * as an object. The thirty-eight fields listed first are blank finals whose values are set in the
 * static initializer. The rest are initialized inline and are therefore compile-time constants.
 * Code that reads an inline field gets its value copied into its own class when it compiles, while
 * code that reads a blank final loads it from this class at run time, which first runs the static
 * initializer. Every value begins with 0x7f08, and within each of the two groups the values rise
 * in the listed order of the names.
 */
package cn.belvivo.platform;

public final class R$drawable {
  /**
   * Blank final: its value, 0x7f080377, comes only from the static initializer, so reading it
   * initializes this class, and it cannot serve as a switch case label the way the inline
   * constants further down can.
   */
  public static final int common_img_avatar_default;

  /**
   * The five upgrade levels get consecutive values below, 0x7f080ea4 through 0x7f080ea8, but no
   * rule in this class keeps them adjacent, so adding an offset to l1 works only while those
   * assignments stay in an unbroken run.
   */
  public static final int plat_vip_upgrade_l1;

  public static final int plat_vip_upgrade_l2;

  public static final int plat_vip_upgrade_l3;

  public static final int plat_vip_upgrade_l4;

  public static final int plat_vip_upgrade_l5;


  /**
   * The expand set covers the lower-left, lower-right and upper halves, each in default, gift,
   * night and pace variants: twelve fields with consecutive values from 0x7f080eb8 to 0x7f080ec3.
   * A new variant needs both a field here and an assignment in the static block, or compilation
   * fails on the unassigned blank final.
   */
  public static final int platform_home_expand_lower_half_left_default;

  public static final int platform_home_expand_lower_half_left_gift;

  public static final int platform_home_expand_lower_half_left_night;

  public static final int platform_home_expand_lower_half_left_pace;

  public static final int platform_home_expand_lower_half_right_default;

  public static final int platform_home_expand_lower_half_right_gift;

  public static final int platform_home_expand_lower_half_right_night;

  public static final int platform_home_expand_lower_half_right_pace;

  public static final int platform_home_expand_upper_half_default;

  public static final int platform_home_expand_upper_half_gift;

  public static final int platform_home_expand_upper_half_night;

  public static final int platform_home_expand_upper_half_pace;

  /**
   * Device backgrounds exist only in gift, night and pace variants. Every other platform_home
   * group also has a default field, so code that picks a drawable by variant name finds no default
   * here.
   */
  public static final int platform_home_fold_device_bg_gift;

  public static final int platform_home_fold_device_bg_night;

  public static final int platform_home_fold_device_bg_pace;

  /**
   * The fold halves mirror the expand halves with the same four variants and take 0x7f080ec7 to
   * 0x7f080ed2, directly after the three device backgrounds at 0x7f080ec4 to 0x7f080ec6.
   */
  public static final int platform_home_fold_lower_half_left_default;

  public static final int platform_home_fold_lower_half_left_gift;

  public static final int platform_home_fold_lower_half_left_night;

  public static final int platform_home_fold_lower_half_left_pace;

  public static final int platform_home_fold_lower_half_right_default;

  public static final int platform_home_fold_lower_half_right_gift;

  public static final int platform_home_fold_lower_half_right_night;

  public static final int platform_home_fold_lower_half_right_pace;

  public static final int platform_home_fold_upper_half_default;

  public static final int platform_home_fold_upper_half_gift;

  public static final int platform_home_fold_upper_half_night;

  public static final int platform_home_fold_upper_half_pace;


  /**
   * Tag levels l1 to l5 get 0x7f080ef4 to 0x7f080ef8 below and are the last blank finals. They
   * form a separate set from plat_vip_upgrade, whose values start at 0x7f080ea4.
   */
  public static final int pt_vip_up_tag_l1;

  public static final int pt_vip_up_tag_l2;

  public static final int pt_vip_up_tag_l3;

  public static final int pt_vip_up_tag_l4;

  public static final int pt_vip_up_tag_l5;

  /**
   * First inline field. Because its initializer is a constant expression, Java treats it as a
   * constant variable. Compiled readers therefore hold 0x7f081140 themselves and keep that number
   * until they are recompiled, and reading it does not initialize this class.
   */
  public static final int sdk_recomend_point_mall_item_label_bg = 0x7f081140;

  public static final int sdk_recomend_point_mall_item_select_bg = 0x7f081141;

  public static final int sdk_recomend_point_white_shape = 0x7f081142;

  /**
   * Values skip numbers between neighbours, here from 0x7f081142 to 0x7f081145, so a field's value
   * cannot be worked out from the one listed before it.
   */
  public static final int sdk_sctx_info_window_emotion_bg = 0x7f081145;

  public static final int sdk_sctx_map_address_point = 0x7f081146;

  public static final int sdk_sctx_map_emoji_pop_trip_rain = 0x7f081147;

  public static final int sdk_sctx_map_emoji_pop_trip_snow = 0x7f081148;

  public static final int sdk_sctx_map_icon_loction_none = 0x7f081149;

  public static final int sdk_sctx_map_img_pop_cover_snow_trip_new = 0x7f08114a;

  /**
   * The map line colours blue, green, orange, red and yellow each pair with a notslected variant
   * one higher, for example blue 0x7f08114b and 0x7f08114c. Gray and walk have no such variant.
   */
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

  /**
   * In the toolbox share set only copy_command has a pressed counterpart, 0x7f08115b and
   * 0x7f08115c. Every other toolbox icon has a single field.
   */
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

  /**
   * The webview share icons are separate fields with separate values from the toolbox share icons
   * above and from the ux_ and uxui_ share items further down.
   */
  public static final int sdk_webview_share_icon_copy_command = 0x7f081170;

  public static final int sdk_webview_share_icon_moment = 0x7f081171;

  public static final int sdk_webview_share_icon_qq = 0x7f081172;

  public static final int sdk_webview_share_icon_wechat = 0x7f081173;

  public static final int sdk_webview_share_icon_weibo = 0x7f081174;

  public static final int sdk_webview_share_menu_bg = 0x7f081175;

  public static final int sdk_webview_share_menu_cancel_bg = 0x7f081176;

  /**
   * The big button has three fields, plain, disable and tap, at 0x7f081177, 0x7f081178 and
   * 0x7f081179.
   */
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

  /**
   * Of the search list icons, only common, history and loction have old_mode fields, and common
   * has no plain field at all.
   */
  public static final int search_icon_dizhilan_add = 0x7f08118b;

  public static final int search_icon_list_common_old_mode = 0x7f08118c;

  public static final int search_icon_list_edit = 0x7f08118d;

  public static final int search_icon_list_history = 0x7f08118e;

  public static final int search_icon_list_history_old_mode = 0x7f08118f;

  public static final int search_icon_list_location_fail = 0x7f081190;

  public static final int search_icon_list_loction = 0x7f081191;

  public static final int search_icon_list_loction_old_mode = 0x7f081192;

  public static final int search_icon_list_map_select = 0x7f081193;

  /**
   * Another gap: 0x7f081193 is followed by 0x7f081197, and further on 0x7f08119e is followed by
   * 0x7f0811a6.
   */
  public static final int security_dialog_tv_status_bg = 0x7f081197;

  public static final int security_safe_shadow_bg = 0x7f081199;

  public static final int security_safe_view_button_green_bg = 0x7f08119a;

  public static final int security_safe_view_button_pink_bg = 0x7f08119b;

  public static final int security_safe_view_button_white_bg = 0x7f08119c;

  public static final int security_safe_view_button_white_safe_bg = 0x7f08119d;

  public static final int security_safe_view_default_bg = 0x7f08119e;

  public static final int security_view_icon_bg = 0x7f0811a6;

  public static final int security_view_message_bg = 0x7f0811a7;

  /**
   * In each day and night pair through the setting fields, the night value is the day value plus
   * one, for example 0x7f0811aa and 0x7f0811ab.
   */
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

  /**
   * The values jump from 0x7f0811bd to 0x7f081240 here and then to 0x7f081248, so the setting
   * fields and these shape fields are not adjacent.
   */
  public static final int shape_background_ffebea_radius_8dp = 0x7f081240;

  public static final int shape_white_corner_small = 0x7f081248;

  /**
   * Status bar entries pair day and night the same way, with night one above day, for example
   * 0x7f081249 and 0x7f08124a. The three gps fields have no day or night variant.
   */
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

  /**
   * The minimap circle has a plain field and a night field, 0x7f081260 and 0x7f081261. Unlike the
   * status bar pairs, the plain one carries no day suffix.
   */
  public static final int symbol_minimap_background_circle_512 = 0x7f081260;

  public static final int symbol_minimap_background_circle_512_night = 0x7f081261;

  public static final int tag_label_tmc_lightbeam = 0x7f081262;

  public static final int toast_frame = 0x7f081265;

  public static final int toast_icon_bluetooth = 0x7f081266;

  public static final int toast_icon_voice_low = 0x7f081267;

  public static final int toast_icon_voice_silence = 0x7f081268;

  public static final int tooltip_frame_dark = 0x7f08126a;

  public static final int tooltip_frame_light = 0x7f08126b;

  /**
   * The ux_ share items have one field each, while the uxui_ share icons further down come in
   * normal and pressed pairs. The two sets share no values.
   */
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

  /**
   * shadow_selector and shadw_selector above are two separate fields with different values,
   * 0x7f081291 and 0x7f081292, so using one in place of the other gives a different drawable.
   */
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

  /**
   * In each normal and pressed pair, the pressed value is the normal value plus one, from browser
   * at 0x7f0812b0 and 0x7f0812b1 to weibo at 0x7f0812be and 0x7f0812bf.
   */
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

  /**
   * The checkbox selector has plain and night fields, 0x7f0812c0 and 0x7f0812c1. The start button
   * selector that follows has only one.
   */
  public static final int v4_fromto_prefer_checkbox_selector = 0x7f0812c0;

  public static final int v4_fromto_prefer_checkbox_selector_night = 0x7f0812c1;

  public static final int v4_navi_start_btn_selector = 0x7f0812c2;

  /**
   * This value, 0x7f0812fb, follows 0x7f0812c2 with a wide gap, and the wbcf block after it starts
   * at 0x7f08131b.
   */
  public static final int voice_dest_station_icon = 0x7f0812fb;

  /**
   * The wbcf block runs from 0x7f08131b to 0x7f081321, skips to 0x7f081327, and ends at
   * 0x7f08132f.
   */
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

  /**
   * There is one rain field and three numbered snow fields, 0x7f081331 to 0x7f081333. The numbers
   * exist only in the names; no array or count ties the three together.
   */
  public static final int weather_ic_rain = 0x7f081330;

  public static final int weather_ic_snow_1 = 0x7f081331;

  public static final int weather_ic_snow_2 = 0x7f081332;

  public static final int weather_ic_snow_3 = 0x7f081333;

  public static final int webview_progressbar_drawable = 0x7f081334;

  public static final int weibosdk_common_shadow_top = 0x7f081335;

  public static final int weibosdk_empty_failed = 0x7f081336;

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
   * This is the last and highest value in the class, 0x7f08134c. A new inline field placed after
   * it keeps the list in rising order only if its value is larger.
   */
  public static final int yxux_radiobtn_selected = 0x7f08134c;

  // Assigned here rather than inline so these IDs are not compile-time constants.
  static {
    // Each blank final declared above must be assigned exactly once in this block: dropping an
    // assignment or repeating one is a compile error. The block runs once, when the class is
    // initialized, and a read of any of these thirty-eight fields triggers that if it has not
    // happened yet.
    common_img_avatar_default = 0x7f080377;
    plat_vip_upgrade_l1 = 0x7f080ea4;
    plat_vip_upgrade_l2 = 0x7f080ea5;
    plat_vip_upgrade_l3 = 0x7f080ea6;
    plat_vip_upgrade_l4 = 0x7f080ea7;
    plat_vip_upgrade_l5 = 0x7f080ea8;
    // None of these assignments reads another field, so their order inside the block changes no
    // value. They follow the declaration order.
    platform_home_expand_lower_half_left_default = 0x7f080eb8;
    platform_home_expand_lower_half_left_gift = 0x7f080eb9;
    platform_home_expand_lower_half_left_night = 0x7f080eba;
    platform_home_expand_lower_half_left_pace = 0x7f080ebb;
    platform_home_expand_lower_half_right_default = 0x7f080ebc;
    platform_home_expand_lower_half_right_gift = 0x7f080ebd;
    platform_home_expand_lower_half_right_night = 0x7f080ebe;
    platform_home_expand_lower_half_right_pace = 0x7f080ebf;
    platform_home_expand_upper_half_default = 0x7f080ec0;
    platform_home_expand_upper_half_gift = 0x7f080ec1;
    platform_home_expand_upper_half_night = 0x7f080ec2;
    platform_home_expand_upper_half_pace = 0x7f080ec3;
    platform_home_fold_device_bg_gift = 0x7f080ec4;
    platform_home_fold_device_bg_night = 0x7f080ec5;
    platform_home_fold_device_bg_pace = 0x7f080ec6;
    platform_home_fold_lower_half_left_default = 0x7f080ec7;
    platform_home_fold_lower_half_left_gift = 0x7f080ec8;
    platform_home_fold_lower_half_left_night = 0x7f080ec9;
    platform_home_fold_lower_half_left_pace = 0x7f080eca;
    platform_home_fold_lower_half_right_default = 0x7f080ecb;
    platform_home_fold_lower_half_right_gift = 0x7f080ecc;
    platform_home_fold_lower_half_right_night = 0x7f080ecd;
    platform_home_fold_lower_half_right_pace = 0x7f080ece;
    platform_home_fold_upper_half_default = 0x7f080ecf;
    platform_home_fold_upper_half_gift = 0x7f080ed0;
    platform_home_fold_upper_half_night = 0x7f080ed1;
    platform_home_fold_upper_half_pace = 0x7f080ed2;
    // The gap from 0x7f080ed2 to 0x7f080ef4 separates the platform_home values from the tag
    // values.
    pt_vip_up_tag_l1 = 0x7f080ef4;
    pt_vip_up_tag_l2 = 0x7f080ef5;
    pt_vip_up_tag_l3 = 0x7f080ef6;
    pt_vip_up_tag_l4 = 0x7f080ef7;
    pt_vip_up_tag_l5 = 0x7f080ef8;
  }

  /**
   * Since the class is final and this private constructor is its only one, no code outside the
   * class can create an instance or subclass it, and all use goes through the static fields.
   */
  private R$drawable() {}
}
