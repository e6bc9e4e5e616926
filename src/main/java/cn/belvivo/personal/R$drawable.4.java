/*
 * Holds int identifiers for drawable resources so other code can name an image, shape or selector
 * by a constant instead of a raw number. Every field is public, static and final, and the class
 * can be neither instantiated nor extended, so it works only as a namespace that other classes
 * read. Each field except common_img_avatar_default is a compile-time constant, which javac copies
 * into the class files of callers; those callers keep the old number until they are recompiled.
 * The one field set in the static block is read at run time instead, and its first read
 * initializes this class.
 */
package cn.belvivo.personal;

// Drawable resource ID constants, from the sdk_pay and sdk_prepay families through the
// yxux_radiobtn entries, plus the static initializer for common_img_avatar_default.
public final class R$drawable {
  /**
   * Among the fields with constant initializers, the values rise strictly in declaration order,
   * from 2131235053 here to 2131235660 at yxux_radiobtn_selected, and no two share a value.
   * Keeping them distinct matters because a switch over these constants with two equal case labels
   * does not compile.
   */
  public static final int sdk_pay_icon_alipay = 2131235053;

  public static final int sdk_pay_icon_bcm = 2131235054;

  public static final int sdk_pay_icon_cny = 2131235055;

  public static final int sdk_pay_icon_melrevan = 2131235056;

  /**
   * This value is one above sdk_pay_icon_melrevan, so the numbers follow the order of declaration,
   * not the spelling of the names. Code must not expect a name's alphabetical position to match
   * its value's position.
   */
  public static final int sdk_pay_icon_e_cny = 2131235057;

  public static final int sdk_pay_icon_gong_shang = 2131235058;

  public static final int sdk_pay_icon_huawei_pay = 2131235059;

  public static final int sdk_pay_icon_jdpay = 2131235060;

  public static final int sdk_pay_icon_jianhang = 2131235061;

  public static final int sdk_pay_icon_mi_pay = 2131235062;

  public static final int sdk_pay_icon_samsung_pay = 2131235063;

  public static final int sdk_pay_icon_unionpay = 2131235064;

  public static final int sdk_pay_icon_wechat = 2131235065;

  public static final int sdk_pay_icon_yun_shan_fu = 2131235066;

  public static final int sdk_pay_icon_zhaoshang = 2131235067;

  public static final int sdk_pay_img_blankpage_wifi = 2131235068;

  public static final int sdk_pay_navigation_img_projection = 2131235069;

  public static final int sdk_pay_nvb_icon_back = 2131235070;

  public static final int sdk_pay_nvb_icon_close = 2131235071;

  public static final int sdk_pay_progress_bg = 2131235072;

  public static final int sdk_pay_shap_bottom_whole_bg = 2131235073;

  /**
   * This entry and sdk_pay_ui_btn_bg_selector1 are separate ids, 2131235074 and 2131235075. The
   * trailing 1 is only part of a name, and nothing here derives one value from the other.
   */
  public static final int sdk_pay_ui_btn_bg_selector = 2131235074;

  public static final int sdk_pay_ui_btn_bg_selector1 = 2131235075;

  public static final int sdk_pay_ui_confirm_icon_tips = 2131235076;

  public static final int sdk_pay_ui_icon_cannot_selected = 2131235077;

  public static final int sdk_pay_ui_icon_close = 2131235078;

  public static final int sdk_pay_ui_icon_company = 2131235079;

  public static final int sdk_pay_ui_icon_had_selected = 2131235080;

  public static final int sdk_pay_ui_icon_intimate = 2131235081;

  public static final int sdk_pay_ui_icon_intimate_inside = 2131235082;

  public static final int sdk_pay_ui_icon_not_selected = 2131235083;

  public static final int sdk_pay_ui_icon_translate = 2131235084;

  public static final int sdk_pay_ui_icon_unionpay = 2131235085;

  public static final int sdk_pay_ui_icon_wallet = 2131235086;

  public static final int sdk_pay_ui_load_fail_click_again_bg = 2131235087;

  public static final int sdk_pay_ui_query_ask_pay_bg = 2131235088;

  public static final int sdk_pay_ui_query_overtime_bg = 2131235089;

  public static final int sdk_pay_ui_query_pay_fail_bg = 2131235090;

  public static final int sdk_pay_ui_right_arrow = 2131235091;

  public static final int sdk_pay_ui_select_level_list = 2131235092;

  public static final int sdk_pay_ui_select_selector = 2131235093;

  public static final int sdk_pay_ui_shap_bottom_whole_bg = 2131235094;

  public static final int sdk_pay_ui_shap_channel_marketing = 2131235095;

  /**
   * Three similar rv_line entries are distinct ids: this one is 2131235096,
   * sdk_pre_ui_shape_rv_line is 2131235102 and sdk_prepay_ui_shap_rv_line is 2131235128. A
   * reference to one does not resolve to the others.
   */
  public static final int sdk_pay_ui_shap_rv_line = 2131235096;

  public static final int sdk_pay_ui_shape_pay_again_tv_bg = 2131235097;

  public static final int sdk_pay_ui_shape_query_tv_bg = 2131235098;

  public static final int sdk_pay_ui_shape_shadow_bg = 2131235099;

  public static final int sdk_pay_ui_wxpayflag = 2131235100;

  public static final int sdk_popplayer_loading_bg = 2131235101;

  public static final int sdk_pre_ui_shape_rv_line = 2131235102;

  public static final int sdk_prepay_arrow = 2131235103;

  public static final int sdk_prepay_arrow_old_mode = 2131235104;

  /**
   * Values jump from 2131235104 at sdk_prepay_arrow_old_mode to 2131235109 here, so no field in
   * this class holds 2131235105 through 2131235108. Stepping through the range by adding 1 passes
   * through values that match no name below.
   */
  public static final int sdk_prepay_card_bg = 2131235109;

  public static final int sdk_prepay_channel_select_selector = 2131235110;

  public static final int sdk_prepay_channel_select_selector_old_mode = 2131235111;

  public static final int sdk_prepay_close = 2131235112;

  public static final int sdk_prepay_icon_popup_close = 2131235113;

  /**
   * The _select and _selected radio button entries are consecutive but separate, 2131235114 and
   * 2131235115. Each name must be matched exactly.
   */
  public static final int sdk_prepay_icon_radiobtn_select = 2131235114;

  public static final int sdk_prepay_icon_radiobtn_selected = 2131235115;

  public static final int sdk_prepay_pay_channel_mask = 2131235116;

  /**
   * 2131235117 lies between sdk_prepay_pay_channel_mask at 2131235116 and this value, 2131235118,
   * and belongs to no field here.
   */
  public static final int sdk_prepay_selector_radiobtn = 2131235118;

  public static final int sdk_prepay_shape_query_tv_bg = 2131235119;

  /**
   * Each of had_selected and not_selected has an _old_mode twin one higher: 2131235120 and
   * 2131235121, then 2131235122 and 2131235123. The pairing comes only from declaration order, and
   * no code in this class maps one to the other.
   */
  public static final int sdk_prepay_ui_icon_had_selected = 2131235120;

  public static final int sdk_prepay_ui_icon_had_selected_old_mode = 2131235121;

  public static final int sdk_prepay_ui_icon_not_selected = 2131235122;

  public static final int sdk_prepay_ui_icon_not_selected_old_mode = 2131235123;

  public static final int sdk_prepay_ui_load_fail_click_again_bg = 2131235124;

  public static final int sdk_prepay_ui_query_ask_pay_bg = 2131235125;

  public static final int sdk_prepay_ui_query_overtime_bg = 2131235126;

  public static final int sdk_prepay_ui_query_pay_fail_bg = 2131235127;

  public static final int sdk_prepay_ui_shap_rv_line = 2131235128;

  /**
   * The value 2131235129 is skipped between sdk_prepay_ui_shap_rv_line at 2131235128 and this
   * entry, 2131235130.
   */
  public static final int sdk_recomend_point_fence_left_bg = 2131235130;

  public static final int sdk_recomend_point_fence_right_bg = 2131235131;

  public static final int sdk_recomend_point_limit_label_bg = 2131235132;

  public static final int sdk_recomend_point_mall_dialog_gradient_bg = 2131235133;

  public static final int sdk_recomend_point_mall_item_bg = 2131235134;

  public static final int sdk_recomend_point_mall_item_btn_bg = 2131235135;

  public static final int sdk_recomend_point_mall_item_label_bg = 2131235136;

  public static final int sdk_recomend_point_mall_item_select_bg = 2131235137;

  public static final int sdk_recomend_point_white_shape = 2131235138;

  /**
   * This value skips 2131235139 and 2131235140, which follow sdk_recomend_point_white_shape at
   * 2131235138.
   */
  public static final int sdk_sctx_info_window_emotion_bg = 2131235141;

  public static final int sdk_sctx_map_address_point = 2131235142;

  public static final int sdk_sctx_map_emoji_pop_trip_rain = 2131235143;

  public static final int sdk_sctx_map_emoji_pop_trip_snow = 2131235144;

  public static final int sdk_sctx_map_icon_loction_none = 2131235145;

  public static final int sdk_sctx_map_img_pop_cover_snow_trip_new = 2131235146;

  /**
   * Most route line colors come in pairs, with the _notslected form one higher, for example blue
   * at 2131235147 and its _notslected at 2131235148. Gray at 2131235149 and walk at 2131235156
   * have no paired entry, so code that looks up a not-selected form by color must handle those two
   * separately.
   */
  public static final int sdk_sctx_map_line_blue = 2131235147;

  public static final int sdk_sctx_map_line_blue_notslected = 2131235148;

  public static final int sdk_sctx_map_line_gray = 2131235149;

  public static final int sdk_sctx_map_line_green = 2131235150;

  public static final int sdk_sctx_map_line_green_notslected = 2131235151;

  public static final int sdk_sctx_map_line_orange = 2131235152;

  public static final int sdk_sctx_map_line_orange_notslected = 2131235153;

  public static final int sdk_sctx_map_line_red = 2131235154;

  public static final int sdk_sctx_map_line_red_notslected = 2131235155;

  public static final int sdk_sctx_map_line_walk = 2131235156;

  public static final int sdk_sctx_map_line_yellow = 2131235157;

  public static final int sdk_sctx_map_line_yellow_notslected = 2131235158;

  public static final int sdk_sctx_map_rain_pop_trip_small = 2131235159;

  public static final int sdk_sctx_map_window_common_bg = 2131235160;

  public static final int sdk_sctx_new_map_window_common_bg = 2131235161;

  public static final int sdk_sctx_shape_left_green_bg = 2131235162;

  public static final int sdk_toolbox_share_icon_copy_command = 2131235163;

  /**
   * The pressed form of the copy command icon is one above its normal form, 2131235164 against
   * 2131235163.
   */
  public static final int sdk_toolbox_share_icon_copy_command_pressed = 2131235164;

  public static final int sdk_toolbox_share_icon_download = 2131235165;

  public static final int sdk_toolbox_share_icon_face2face = 2131235166;

  public static final int sdk_toolbox_share_icon_gengduo = 2131235167;

  public static final int sdk_toolbox_share_icon_lianjie = 2131235168;

  public static final int sdk_toolbox_share_icon_liulanqi = 2131235169;

  public static final int sdk_toolbox_share_icon_pengyouquan = 2131235170;

  public static final int sdk_toolbox_share_icon_playbill = 2131235171;

  public static final int sdk_toolbox_share_icon_shuaxin = 2131235172;

  public static final int sdk_toolbox_share_icon_weibo = 2131235173;

  public static final int sdk_toolbox_share_icon_weixin = 2131235174;

  public static final int sdk_toolbox_share_icon_zhifubao = 2131235175;

  /**
   * The back, close and tools navigation selectors take three consecutive values, 2131235176 to
   * 2131235178. They are separate constants, and none is computed from another.
   */
  public static final int sdk_webview_drawable_navigation_back_selector = 2131235176;

  public static final int sdk_webview_drawable_navigation_close_selector = 2131235177;

  public static final int sdk_webview_drawable_navigation_tools_selector = 2131235178;

  public static final int sdk_webview_navigation_img_projection = 2131235179;

  public static final int sdk_webview_progress_bg = 2131235180;

  public static final int sdk_webview_retry_bg = 2131235181;

  public static final int sdk_webview_shape_outside_org = 2131235182;

  public static final int sdk_webview_shape_white_corner_small = 2131235183;

  /**
   * This copy command icon is 2131235184, a separate id from sdk_toolbox_share_icon_copy_command
   * at 2131235163 despite the shared ending. The two cannot stand in for each other.
   */
  public static final int sdk_webview_share_icon_copy_command = 2131235184;

  public static final int sdk_webview_share_icon_moment = 2131235185;

  public static final int sdk_webview_share_icon_qq = 2131235186;

  public static final int sdk_webview_share_icon_wechat = 2131235187;

  public static final int sdk_webview_share_icon_weibo = 2131235188;

  public static final int sdk_webview_share_menu_bg = 2131235189;

  public static final int sdk_webview_share_menu_cancel_bg = 2131235190;

  /**
   * The big button has three consecutive entries, plain, _disable and _tap, holding 2131235191,
   * 2131235192 and 2131235193.
   */
  public static final int sdk_yinlian_nojump_btn_big = 2131235191;

  public static final int sdk_yinlian_nojump_btn_big_disable = 2131235192;

  public static final int sdk_yinlian_nojump_btn_big_tap = 2131235193;

  public static final int sdk_yinlian_nojump_content_img_projection = 2131235194;

  public static final int sdk_yinlian_nojump_cursor_bg = 2131235195;

  public static final int sdk_yinlian_nojump_driver_down_img_projection = 2131235196;

  public static final int sdk_yinlian_nojump_f04_icon_ok = 2131235197;

  public static final int sdk_yinlian_nojump_icon_emptied = 2131235198;

  public static final int sdk_yinlian_nojump_icon_rd_big_normal = 2131235199;

  public static final int sdk_yinlian_nojump_icon_rd_big_selected = 2131235200;

  public static final int sdk_yinlian_nojump_line_dash = 2131235201;

  public static final int sdk_yinlian_nojump_line_top = 2131235202;

  public static final int sdk_yinlian_nojump_nvb_icon_back = 2131235203;

  public static final int sdk_yinlian_nojump_pay_navigation_img_projection = 2131235204;

  public static final int sdk_yinlian_nojump_pay_progress_bg = 2131235205;

  public static final int sdk_yinlian_nojump_selector_btn_newcard = 2131235206;

  public static final int sdk_yinlian_nojump_shape_bankcard_grey = 2131235207;

  public static final int sdk_yinlian_nojump_shape_bankcard_orange = 2131235208;

  public static final int sdk_yinlian_nojump_shape_main_button = 2131235209;

  public static final int sdk_yinlian_nojump_shape_payinfo = 2131235210;

  public static final int search_icon_dizhilan_add = 2131235211;

  /**
   * Several search icons also have an _old_mode entry, such as history at 2131235214 beside
   * history_old_mode at 2131235215. Callers choose between the two; this class holds no rule for
   * that choice.
   */
  public static final int search_icon_list_common_old_mode = 2131235212;

  public static final int search_icon_list_edit = 2131235213;

  public static final int search_icon_list_history = 2131235214;

  public static final int search_icon_list_history_old_mode = 2131235215;

  public static final int search_icon_list_location_fail = 2131235216;

  public static final int search_icon_list_loction = 2131235217;

  public static final int search_icon_list_loction_old_mode = 2131235218;

  public static final int search_icon_list_map_select = 2131235219;

  /**
   * After search_icon_list_map_select at 2131235219 the run skips three values and resumes here at
   * 2131235223. 2131235224 is also skipped before security_safe_shadow_bg.
   */
  public static final int security_dialog_tv_status_bg = 2131235223;

  public static final int security_safe_shadow_bg = 2131235225;

  public static final int security_safe_view_button_green_bg = 2131235226;

  public static final int security_safe_view_button_pink_bg = 2131235227;

  public static final int security_safe_view_button_white_bg = 2131235228;

  public static final int security_safe_view_default_bg = 2131235230;

  /**
   * The values jump from 2131235230 at security_safe_view_default_bg to 2131235238 here, so no
   * field holds 2131235231 through 2131235237.
   */
  public static final int security_view_icon_bg = 2131235238;

  public static final int security_view_message_bg = 2131235239;

  /**
   * In the setting_ and status_bar_ families, each _day entry is followed by its _night entry one
   * higher, for example 2131235242 and 2131235243 just below. That link exists only in declaration
   * order; nothing here computes the night id from the day id.
   */
  public static final int setting_more_radio_group_bg_day = 2131235242;

  public static final int setting_more_radio_group_bg_night = 2131235243;

  public static final int setting_more_radio_item_bg_day = 2131235244;

  public static final int setting_more_radio_item_bg_night = 2131235245;

  public static final int setting_more_radio_item_selector_day = 2131235246;

  public static final int setting_more_radio_item_selector_night = 2131235247;

  public static final int setting_navi_checked_day = 2131235248;

  public static final int setting_navi_checked_night = 2131235249;

  public static final int setting_radio_image_mark_bg_day = 2131235250;

  public static final int setting_radio_image_mark_bg_night = 2131235251;

  public static final int setting_radio_image_select_bg_day = 2131235252;

  public static final int setting_radio_image_select_bg_night = 2131235253;

  public static final int setting_radio_image_selector_day = 2131235254;

  public static final int setting_radio_image_selector_night = 2131235255;

  public static final int setting_radio_item_select_bg_day = 2131235256;

  public static final int setting_radio_item_select_bg_night = 2131235257;

  public static final int setting_radio_item_selector_day = 2131235258;

  public static final int setting_radio_item_selector_night = 2131235259;

  public static final int setting_radio_item_unselect_bg_day = 2131235260;

  public static final int setting_radio_item_unselect_bg_night = 2131235261;

  /**
   * The values jump from 2131235261 at setting_radio_item_unselect_bg_night to 2131235400, so 138
   * values hold no field here. This is the widest gap among the constant fields.
   */
  public static final int shape_white_corner_small = 2131235400;

  /**
   * The status bar battery group has five day/night pairs in a row, from 2131235401 to 2131235410,
   * each night value one above its day value.
   */
  public static final int status_bar_battery_bg_day = 2131235401;

  public static final int status_bar_battery_bg_night = 2131235402;

  public static final int status_bar_battery_charging_day = 2131235403;

  public static final int status_bar_battery_charging_night = 2131235404;

  public static final int status_bar_battery_cutout_bg_day = 2131235405;

  public static final int status_bar_battery_cutout_bg_night = 2131235406;

  public static final int status_bar_battery_cutout_charging_bg_day = 2131235407;

  public static final int status_bar_battery_cutout_charging_bg_night = 2131235408;

  public static final int status_bar_battery_cutout_percent_day = 2131235409;

  public static final int status_bar_battery_cutout_percent_night = 2131235410;

  public static final int status_bar_bluetooth_day = 2131235411;

  public static final int status_bar_bluetooth_night = 2131235412;

  /**
   * Unlike the status bar entries around them, the three GPS entries at 2131235413 to 2131235415
   * have no _day or _night form, so a day/night lookup has no variant to pick for them.
   */
  public static final int status_bar_gps_network = 2131235413;

  public static final int status_bar_gps_strong = 2131235414;

  public static final int status_bar_gps_weak = 2131235415;

  public static final int status_bar_volume_cutout_day = 2131235416;

  public static final int status_bar_volume_cutout_night = 2131235417;

  public static final int status_bar_volume_day = 2131235418;

  public static final int status_bar_volume_night = 2131235419;

  /**
   * 2131235420 and 2131235421, just after status_bar_volume_night at 2131235419, belong to no
   * field here.
   */
  public static final int symbol_lane_front_mm = 2131235422;

  public static final int symbol_lane_front_nn = 2131235423;

  /**
   * The minimap circle has a plain entry and a _night entry, 2131235424 and 2131235425, with no
   * _day suffix. The plain name serves as the counterpart of _night.
   */
  public static final int symbol_minimap_background_circle_512 = 2131235424;

  public static final int symbol_minimap_background_circle_512_night = 2131235425;

  public static final int tag_label_tmc_lightbeam = 2131235426;

  /**
   * tag_label_tmc_lightbeam holds 2131235426 and this holds 2131235429, so 2131235427 and
   * 2131235428 are skipped. 2131235433 is skipped before tooltip_frame_dark.
   */
  public static final int toast_frame = 2131235429;

  public static final int toast_icon_bluetooth = 2131235430;

  public static final int toast_icon_voice_low = 2131235431;

  public static final int toast_icon_voice_silence = 2131235432;

  public static final int tooltip_frame_dark = 2131235434;

  public static final int tooltip_frame_light = 2131235435;

  /**
   * This value follows tooltip_frame_light at 2131235435 after a gap of 15, covering 2131235436
   * through 2131235450.
   */
  public static final int ux_navi_bg_message = 2131235451;

  public static final int ux_shape_stroke_d5d5d5_radius_8dp = 2131235452;

  public static final int ux_share_item_browser = 2131235453;

  public static final int ux_share_item_link = 2131235454;

  public static final int ux_share_item_more = 2131235455;

  public static final int ux_share_item_qq = 2131235456;

  public static final int ux_share_item_refresh = 2131235457;

  public static final int ux_share_item_sina = 2131235458;

  public static final int ux_share_item_wechat_friend = 2131235459;

  public static final int ux_share_item_wechat_moment = 2131235460;

  public static final int ux_toast_bg = 2131235461;

  public static final int ux_toast_middle_bg = 2131235462;

  public static final int ux_ui_loading = 2131235463;

  public static final int uxui_ad_circle_bg = 2131235464;

  public static final int uxui_bg_card_shardow = 2131235465;

  public static final int uxui_blank_img_bill = 2131235466;

  public static final int uxui_bottom_selector_item_ripple = 2131235467;

  public static final int uxui_button_border_gray_selector = 2131235468;

  public static final int uxui_button_border_green_selector = 2131235469;

  public static final int uxui_button_green_disable_shadow = 2131235470;

  public static final int uxui_button_green_normal_shadow = 2131235471;

  public static final int uxui_button_green_selector = 2131235472;

  /**
   * This entry, uxui_button_shadow_selector at 2131235473, and uxui_button_shadw_selector at
   * 2131235474 differ by one letter but are distinct ids. Both names compile, so a reference to
   * either has to be checked by its exact spelling.
   */
  public static final int uxui_button_shadow_selector = 2131235473;

  public static final int uxui_button_shadw_selector = 2131235474;

  public static final int uxui_button_six_radius_border_gray_selector = 2131235475;

  public static final int uxui_button_six_radius_border_green_selector = 2131235476;

  public static final int uxui_button_six_radius_green_selector = 2131235477;

  public static final int uxui_common_dialogs_bg = 2131235478;

  public static final int uxui_common_icon_close_small = 2131235479;

  public static final int uxui_dialog_bg_round_corner = 2131235480;

  public static final int uxui_dialog_center_press_shape = 2131235481;

  public static final int uxui_dialog_left_press_shape = 2131235482;

  public static final int uxui_dialog_much_character = 2131235483;

  public static final int uxui_dialog_much_character_press_shape = 2131235484;

  public static final int uxui_dialog_right_press_shape = 2131235485;

  public static final int uxui_dialogicon_loading = 2131235486;

  public static final int uxui_icon_close_large = 2131235487;

  public static final int uxui_icon_more_black = 2131235488;

  public static final int uxui_img_adpic_null = 2131235489;

  public static final int uxui_logo = 2131235490;

  public static final int uxui_nav_icon_back = 2131235491;

  public static final int uxui_platform_ad_icon_close = 2131235492;

  public static final int uxui_selector_button_enable = 2131235493;

  public static final int uxui_selector_item_ripple = 2131235494;

  public static final int uxui_selector_limit_num_edittext = 2131235495;

  public static final int uxui_shape_confirm_bg = 2131235496;

  public static final int uxui_shape_confirm_bg_unable = 2131235497;

  public static final int uxui_shape_cursor = 2131235498;

  public static final int uxui_shape_limit_num_normal = 2131235499;

  public static final int uxui_shape_limit_num_selected = 2131235500;

  public static final int uxui_shape_photo_select = 2131235501;

  public static final int uxui_shape_place_holder = 2131235502;

  public static final int uxui_shape_round_corner_1 = 2131235503;

  /**
   * The share icons come in normal and pressed pairs, each pressed value one above its normal
   * value, for example 2131235504 and 2131235505 for the browser icon. The pairs run in order
   * through 2131235519.
   */
  public static final int uxui_share_icon_browser_normal = 2131235504;

  public static final int uxui_share_icon_browser_pressed = 2131235505;

  public static final int uxui_share_icon_link_normal = 2131235506;

  public static final int uxui_share_icon_link_pressed = 2131235507;

  public static final int uxui_share_icon_moment_normal = 2131235508;

  public static final int uxui_share_icon_moment_pressed = 2131235509;

  public static final int uxui_share_icon_more_normal = 2131235510;

  public static final int uxui_share_icon_more_pressed = 2131235511;

  public static final int uxui_share_icon_qq_normal = 2131235512;

  public static final int uxui_share_icon_qq_pressed = 2131235513;

  public static final int uxui_share_icon_refresh_normal = 2131235514;

  public static final int uxui_share_icon_refresh_pressed = 2131235515;

  public static final int uxui_share_icon_wechat_normal = 2131235516;

  public static final int uxui_share_icon_wechat_pressed = 2131235517;

  public static final int uxui_share_icon_weibo_normal = 2131235518;

  public static final int uxui_share_icon_weibo_pressed = 2131235519;

  public static final int v4_fromto_prefer_checkbox_selector = 2131235520;

  public static final int v4_fromto_prefer_checkbox_selector_night = 2131235521;

  public static final int v4_navi_start_btn_selector = 2131235522;

  /**
   * This value follows v4_navi_start_btn_selector at 2131235522 after a gap of 56, covering
   * 2131235523 through 2131235578.
   */
  public static final int voice_dest_station_icon = 2131235579;

  /**
   * The run resumes here at 2131235611, so no field in this class holds 2131235580 through
   * 2131235610.
   */
  public static final int wbcf_checkbox_style_b = 2131235611;

  public static final int wbcf_custom_auth_btn_checked = 2131235612;

  public static final int wbcf_custom_auth_btn_unchecked = 2131235613;

  public static final int wbcf_custom_long_tip_bg = 2131235614;

  /**
   * wbcf_custom_long_tip_bg at 2131235614 and this wbcf_customer_long_tip_bg at 2131235615 are
   * separate constants, and the white variant follows at 2131235616.
   */
  public static final int wbcf_customer_long_tip_bg = 2131235615;

  public static final int wbcf_customer_long_tip_bg_white = 2131235616;

  public static final int wbcf_network_retry_tip_bg = 2131235617;

  /**
   * This value skips five, 2131235618 through 2131235622, after wbcf_network_retry_tip_bg at
   * 2131235617.
   */
  public static final int wbcf_permission_tip_bg = 2131235623;

  public static final int wbcf_protocol_btn_checked = 2131235624;

  public static final int wbcf_protocol_btn_unchecked = 2131235625;

  public static final int wbcf_protocol_text_bg = 2131235626;

  public static final int wbcf_protocol_text_bg_white = 2131235627;

  public static final int wbcf_round = 2131235628;

  public static final int wbcf_round_corner_dialog_bg = 2131235629;

  public static final int wbcf_round_corner_protocol_pop_bg = 2131235630;

  public static final int wbcf_round_corner_tip_bg = 2131235631;

  /**
   * The weather icons take four consecutive values, 2131235632 to 2131235635. The three snow
   * entries are told apart only by their numeric suffix in the name.
   */
  public static final int weather_ic_rain = 2131235632;

  public static final int weather_ic_snow_1 = 2131235633;

  public static final int weather_ic_snow_2 = 2131235634;

  public static final int weather_ic_snow_3 = 2131235635;

  public static final int webview_progressbar_drawable = 2131235636;

  public static final int weibosdk_common_shadow_top = 2131235637;

  public static final int weibosdk_empty_failed = 2131235638;

  public static final int yw_1222_0335 = 2131235639;

  public static final int yxui_nav_icon_close_normal = 2131235640;

  public static final int yxui_selector_check_box = 2131235641;

  public static final int yxux_actionbar_btn_fold = 2131235642;

  public static final int yxux_actionbar_btn_unfold = 2131235643;

  public static final int yxux_checkbox_black_normal = 2131235644;

  public static final int yxux_checkbox_diable = 2131235645;

  public static final int yxux_checkbox_normal = 2131235646;

  public static final int yxux_checkbox_selected = 2131235647;

  public static final int yxux_checkbox_small_black_normal = 2131235648;

  public static final int yxux_checkbox_small_diable = 2131235649;

  public static final int yxux_checkbox_small_normal = 2131235650;

  public static final int yxux_checkbox_small_selected = 2131235651;

  /**
   * The photo checkbox entry and its 2 variant are separate ids, 2131235652 and 2131235653, and
   * neither is derived from the other.
   */
  public static final int yxux_photo_checkbox_normal = 2131235652;

  public static final int yxux_photo_checkbox_normal2 = 2131235653;

  public static final int yxux_photo_icon_gallery_none = 2131235654;

  public static final int yxux_photo_icon_gif = 2131235655;

  public static final int yxux_photo_icon_live = 2131235656;

  public static final int yxux_photo_icon_takephoto_normal = 2131235657;

  public static final int yxux_photo_icon_takephoto_press = 2131235658;

  public static final int yxux_photo_icon_video = 2131235659;

  /**
   * This is the highest constant value, 2131235660, so the constant fields span 608 numbers from
   * 2131235053. Some numbers in that span hold no field, as the gaps above show.
   */
  public static final int yxux_radiobtn_selected = 2131235660;

  /**
   * This is declared final with no initializer, so it is a blank final that the static block must
   * assign exactly once; the class fails to compile if the block leaves it unset or sets it twice.
   * Because it is not a constant expression, it cannot serve as a switch case label, and each read
   * goes through this class at run time instead of being copied into the caller.
   */
  public static final int common_img_avatar_default;

  static {
    // The value 2131231607 is 3446 below the smallest other value, 2131235053, so it lies outside
    // the ascending run the rest follow. A check that an id falls between the first and last
    // constants here would reject it.
    common_img_avatar_default = 2131231607;
  }

  /**
   * The private empty constructor stops other classes from creating instances. With the class
   * declared final, all use goes through the static fields.
   */
  private R$drawable() {
  }
}
