/*
 * Maps drawable resource names to the int ids that the Android resource system uses, for code that
 * loads or sets a drawable by id. The class has no methods and no mutable state; each field is a
 * static final int compile-time constant. Because of that, javac copies each value into every
 * class that reads it, so a changed id here reaches a caller only after that caller is recompiled.
 * All values share the upper half 0x7f08, and the lower 16 bits give each name its own index.
 */
package cn.belvivo;

/**
 * Final and holding only static constants, so it is never subclassed and needs no instance. The
 * dollar sign gives the name the same form as the binary name javac assigns to a nested class
 * drawable inside R.
 */
public final class R$drawable {
    /**
     * Android resource ids pack three parts into one int: package byte, type byte, then a 16-bit
     * entry. For example, 0x7f081105 splits into package 0x7f, type 0x08 and entry 0x1105 (4357).
     * That entry is the lowest in this class, so indices here do not start at zero.
     */
    public static final int sdk_pay_ui_icon_cannot_selected=0x7f081105;
    public static final int sdk_pay_ui_icon_close=0x7f081106;
    public static final int sdk_pay_ui_icon_company=0x7f081107;
    public static final int sdk_pay_ui_icon_had_selected=0x7f081108;
    public static final int sdk_pay_ui_icon_intimate=0x7f081109;
    public static final int sdk_pay_ui_icon_intimate_inside=0x7f08110a;
    /**
     * had_selected (0x7f081108) and not_selected (0x7f08110b) are unrelated values three apart.
     * Swapping the shown state means passing the other field, not adjusting a number.
     */
    public static final int sdk_pay_ui_icon_not_selected=0x7f08110b;
    public static final int sdk_pay_ui_icon_translate=0x7f08110c;
    public static final int sdk_pay_ui_icon_unionpay=0x7f08110d;
    public static final int sdk_pay_ui_icon_wallet=0x7f08110e;
    public static final int sdk_pay_ui_load_fail_click_again_bg=0x7f08110f;
    public static final int sdk_pay_ui_query_ask_pay_bg=0x7f081110;
    public static final int sdk_pay_ui_query_overtime_bg=0x7f081111;
    public static final int sdk_pay_ui_query_pay_fail_bg=0x7f081112;
    public static final int sdk_pay_ui_right_arrow=0x7f081113;
    public static final int sdk_pay_ui_select_level_list=0x7f081114;
    public static final int sdk_pay_ui_select_selector=0x7f081115;
    /**
     * The prefixes "shap" and "shape" both occur in this block. A lookup by name string, such as
     * Resources.getIdentifier, must use the exact spelling or it finds no resource.
     */
    public static final int sdk_pay_ui_shap_bottom_whole_bg=0x7f081116;
    public static final int sdk_pay_ui_shap_channel_marketing=0x7f081117;
    public static final int sdk_pay_ui_shap_rv_line=0x7f081118;
    public static final int sdk_pay_ui_shape_pay_again_tv_bg=0x7f081119;
    public static final int sdk_pay_ui_shape_query_tv_bg=0x7f08111a;
    public static final int sdk_pay_ui_shape_shadow_bg=0x7f08111b;
    public static final int sdk_pay_ui_wxpayflag=0x7f08111c;
    public static final int sdk_popplayer_loading_bg=0x7f08111d;
    public static final int sdk_pre_ui_shape_rv_line=0x7f08111e;
    public static final int sdk_prepay_arrow=0x7f08111f;
    /**
     * The old_mode variant sits one above its base (0x7f08111f, then 0x7f081120). Nothing in this
     * class ties the two together, so the caller picks which field to use.
     */
    public static final int sdk_prepay_arrow_old_mode=0x7f081120;
    public static final int sdk_prepay_bind_free_bg_ali=0x7f081121;
    public static final int sdk_prepay_bind_free_bg_wx=0x7f081122;
    public static final int sdk_prepay_bind_free_icon_ali=0x7f081123;
    public static final int sdk_prepay_bind_free_icon_wx=0x7f081124;
    public static final int sdk_prepay_card_bg=0x7f081125;
    public static final int sdk_prepay_channel_select_selector=0x7f081126;
    public static final int sdk_prepay_channel_select_selector_old_mode=0x7f081127;
    public static final int sdk_prepay_close=0x7f081128;
    public static final int sdk_prepay_icon_popup_close=0x7f081129;
    /**
     * radiobtn_select (0x7f08112a) and radiobtn_selected (0x7f08112b) differ by only two letters
     * and one id step. Passing the wrong one raises no error, only a different drawable.
     */
    public static final int sdk_prepay_icon_radiobtn_select=0x7f08112a;
    public static final int sdk_prepay_icon_radiobtn_selected=0x7f08112b;
    public static final int sdk_prepay_pay_channel_mask=0x7f08112c;
    public static final int sdk_prepay_recommand_labels=0x7f08112d;
    public static final int sdk_prepay_selector_radiobtn=0x7f08112e;
    public static final int sdk_prepay_shape_query_tv_bg=0x7f08112f;
    public static final int sdk_prepay_ui_icon_had_selected=0x7f081130;
    public static final int sdk_prepay_ui_icon_had_selected_old_mode=0x7f081131;
    public static final int sdk_prepay_ui_icon_not_selected=0x7f081132;
    public static final int sdk_prepay_ui_icon_not_selected_old_mode=0x7f081133;
    public static final int sdk_prepay_ui_load_fail_click_again_bg=0x7f081134;
    public static final int sdk_prepay_ui_query_ask_pay_bg=0x7f081135;
    public static final int sdk_prepay_ui_query_overtime_bg=0x7f081136;
    public static final int sdk_prepay_ui_query_pay_fail_bg=0x7f081137;
    public static final int sdk_prepay_ui_shap_rv_line=0x7f081138;
    /**
     * The _v2 name is a separate entry (0x7f081139), one above rv_line at 0x7f081138. Code
     * switching between them has to name each field.
     */
    public static final int sdk_prepay_ui_shap_rv_line_v2=0x7f081139;
    /**
     * The spelling "recomend" is part of the resource name and must be kept as is in any
     * string-based lookup. Entries 0x113a through 0x1142 follow one after another in this block.
     */
    public static final int sdk_recomend_point_fence_left_bg=0x7f08113a;
    public static final int sdk_recomend_point_fence_right_bg=0x7f08113b;
    public static final int sdk_recomend_point_limit_label_bg=0x7f08113c;
    public static final int sdk_recomend_point_mall_dialog_gradient_bg=0x7f08113d;
    public static final int sdk_recomend_point_mall_item_bg=0x7f08113e;
    public static final int sdk_recomend_point_mall_item_btn_bg=0x7f08113f;
    public static final int sdk_recomend_point_mall_item_label_bg=0x7f081140;
    public static final int sdk_recomend_point_mall_item_select_bg=0x7f081141;
    public static final int sdk_recomend_point_white_shape=0x7f081142;
    /**
     * The index jumps from 0x1142 on the line above to 0x1145 here. Ids are therefore not
     * guaranteed consecutive, and code must never derive one id by adding to another.
     */
    public static final int sdk_sctx_info_window_emotion_bg=0x7f081145;
    public static final int sdk_sctx_map_address_point=0x7f081146;
    public static final int sdk_sctx_map_emoji_pop_trip_rain=0x7f081147;
    public static final int sdk_sctx_map_emoji_pop_trip_snow=0x7f081148;
    public static final int sdk_sctx_map_icon_loction_none=0x7f081149;
    public static final int sdk_sctx_map_img_pop_cover_snow_trip_new=0x7f08114a;
    public static final int sdk_sctx_map_line_blue=0x7f08114b;
    /**
     * "notslected" is spelled this way in the name, so a name-based lookup must match it exactly.
     * Each notslected entry sits one above its colour's base entry (0x7f08114b, then 0x7f08114c).
     */
    public static final int sdk_sctx_map_line_blue_notslected=0x7f08114c;
    public static final int sdk_sctx_map_line_gray=0x7f08114d;
    public static final int sdk_sctx_map_line_green=0x7f08114e;
    public static final int sdk_sctx_map_line_green_notslected=0x7f08114f;
    public static final int sdk_sctx_map_line_orange=0x7f081150;
    public static final int sdk_sctx_map_line_orange_notslected=0x7f081151;
    public static final int sdk_sctx_map_line_red=0x7f081152;
    public static final int sdk_sctx_map_line_red_notslected=0x7f081153;
    public static final int sdk_sctx_map_line_walk=0x7f081154;
    public static final int sdk_sctx_map_line_yellow=0x7f081155;
    public static final int sdk_sctx_map_line_yellow_notslected=0x7f081156;
    public static final int sdk_sctx_map_rain_pop_trip_small=0x7f081157;
    public static final int sdk_sctx_map_window_common_bg=0x7f081158;
    public static final int sdk_sctx_new_map_window_common_bg=0x7f081159;
    public static final int sdk_sctx_shape_left_green_bg=0x7f08115a;
    public static final int sdk_toolbox_share_icon_copy_command=0x7f08115b;
    /**
     * The pressed entry is one above its plain counterpart (0x7f08115b, then 0x7f08115c). Only the
     * field names link them, not any rule in this class.
     */
    public static final int sdk_toolbox_share_icon_copy_command_pressed=0x7f08115c;
    public static final int sdk_toolbox_share_icon_download=0x7f08115d;
    public static final int sdk_toolbox_share_icon_face2face=0x7f08115e;
    public static final int sdk_toolbox_share_icon_gengduo=0x7f08115f;
    public static final int sdk_toolbox_share_icon_lianjie=0x7f081160;
    public static final int sdk_toolbox_share_icon_liulanqi=0x7f081161;
    public static final int sdk_toolbox_share_icon_pengyouquan=0x7f081162;
    public static final int sdk_toolbox_share_icon_playbill=0x7f081163;
    public static final int sdk_toolbox_share_icon_shuaxin=0x7f081164;
    public static final int sdk_toolbox_share_icon_weibo=0x7f081165;
    public static final int sdk_toolbox_share_icon_weixin=0x7f081166;
    public static final int sdk_toolbox_share_icon_zhifubao=0x7f081167;
    public static final int sdk_webview_drawable_navigation_back_selector=0x7f081168;
    public static final int sdk_webview_drawable_navigation_close_selector=0x7f081169;
    public static final int sdk_webview_drawable_navigation_tools_selector=0x7f08116a;
    public static final int sdk_webview_navigation_img_projection=0x7f08116b;
    public static final int sdk_webview_progress_bg=0x7f08116c;
    public static final int sdk_webview_retry_bg=0x7f08116d;
    public static final int sdk_webview_shape_outside_org=0x7f08116e;
    public static final int sdk_webview_shape_white_corner_small=0x7f08116f;
    /**
     * copy_command also appears in the toolbox block at 0x7f08115b. This webview one is
     * 0x7f081170, a separate resource, so the two are not interchangeable.
     */
    public static final int sdk_webview_share_icon_copy_command=0x7f081170;
    public static final int sdk_webview_share_icon_moment=0x7f081171;
    public static final int sdk_webview_share_icon_qq=0x7f081172;
    public static final int sdk_webview_share_icon_wechat=0x7f081173;
    public static final int sdk_webview_share_icon_weibo=0x7f081174;
    public static final int sdk_webview_share_menu_bg=0x7f081175;
    public static final int sdk_webview_share_menu_cancel_bg=0x7f081176;
    public static final int sdk_yinlian_nojump_btn_big=0x7f081177;
    public static final int sdk_yinlian_nojump_btn_big_disable=0x7f081178;
    public static final int sdk_yinlian_nojump_btn_big_tap=0x7f081179;
    public static final int sdk_yinlian_nojump_content_img_projection=0x7f08117a;
    public static final int sdk_yinlian_nojump_cursor_bg=0x7f08117b;
    public static final int sdk_yinlian_nojump_driver_down_img_projection=0x7f08117c;
    public static final int sdk_yinlian_nojump_f04_icon_ok=0x7f08117d;
    public static final int sdk_yinlian_nojump_icon_emptied=0x7f08117e;
    public static final int sdk_yinlian_nojump_icon_rd_big_normal=0x7f08117f;
    public static final int sdk_yinlian_nojump_icon_rd_big_selected=0x7f081180;
    public static final int sdk_yinlian_nojump_line_dash=0x7f081181;
    public static final int sdk_yinlian_nojump_line_top=0x7f081182;
    public static final int sdk_yinlian_nojump_nvb_icon_back=0x7f081183;
    public static final int sdk_yinlian_nojump_pay_navigation_img_projection=0x7f081184;
    public static final int sdk_yinlian_nojump_pay_progress_bg=0x7f081185;
    public static final int sdk_yinlian_nojump_selector_btn_newcard=0x7f081186;
    public static final int sdk_yinlian_nojump_shape_bankcard_grey=0x7f081187;
    public static final int sdk_yinlian_nojump_shape_bankcard_orange=0x7f081188;
    public static final int sdk_yinlian_nojump_shape_main_button=0x7f081189;
    public static final int sdk_yinlian_nojump_shape_payinfo=0x7f08118a;
    /**
     * The ids keep rising as the names run in sorted order: sdk_yinlian ends at 0x118a and search
     * starts at 0x118b. Sorting by name therefore matches sorting by id in this class, but code
     * should not depend on it.
     */
    public static final int search_icon_dizhilan_add=0x7f08118b;
    public static final int search_icon_list_common_old_mode=0x7f08118c;
    public static final int search_icon_list_edit=0x7f08118d;
    public static final int search_icon_list_history=0x7f08118e;
    public static final int search_icon_list_history_old_mode=0x7f08118f;
    public static final int search_icon_list_location_fail=0x7f081190;
    public static final int search_icon_list_loction=0x7f081191;
    public static final int search_icon_list_loction_old_mode=0x7f081192;
    public static final int search_icon_list_map_select=0x7f081193;
    /**
     * The index skips from 0x1193 to 0x1197 here. This is another place where a neighbouring id
     * cannot be computed by adding one.
     */
    public static final int security_dialog_tv_status_bg=0x7f081197;
    public static final int security_safe_shadow_bg=0x7f081199;
    public static final int security_safe_view_button_green_bg=0x7f08119a;
    public static final int security_safe_view_button_pink_bg=0x7f08119b;
    public static final int security_safe_view_button_white_bg=0x7f08119c;
    public static final int security_safe_view_button_white_safe_bg=0x7f08119d;
    public static final int security_safe_view_default_bg=0x7f08119e;
    /**
     * Another jump, from 0x119e to 0x11a6. This block of indices is not dense either.
     */
    public static final int security_view_icon_bg=0x7f0811a6;
    public static final int security_view_message_bg=0x7f0811a7;
    /**
     * In every setting pair below, the night entry is the day entry plus one (0x7f0811aa and
     * 0x7f0811ab, through 0x7f0811bc and 0x7f0811bd). Choosing day or night is still left to the
     * caller through the named field.
     */
    public static final int setting_more_radio_group_bg_day=0x7f0811aa;
    public static final int setting_more_radio_group_bg_night=0x7f0811ab;
    public static final int setting_more_radio_item_bg_day=0x7f0811ac;
    public static final int setting_more_radio_item_bg_night=0x7f0811ad;
    public static final int setting_more_radio_item_selector_day=0x7f0811ae;
    public static final int setting_more_radio_item_selector_night=0x7f0811af;
    public static final int setting_navi_checked_day=0x7f0811b0;
    public static final int setting_navi_checked_night=0x7f0811b1;
    public static final int setting_radio_image_mark_bg_day=0x7f0811b2;
    public static final int setting_radio_image_mark_bg_night=0x7f0811b3;
    public static final int setting_radio_image_select_bg_day=0x7f0811b4;
    public static final int setting_radio_image_select_bg_night=0x7f0811b5;
    public static final int setting_radio_image_selector_day=0x7f0811b6;
    public static final int setting_radio_image_selector_night=0x7f0811b7;
    public static final int setting_radio_item_select_bg_day=0x7f0811b8;
    public static final int setting_radio_item_select_bg_night=0x7f0811b9;
    public static final int setting_radio_item_selector_day=0x7f0811ba;
    public static final int setting_radio_item_selector_night=0x7f0811bb;
    public static final int setting_radio_item_unselect_bg_day=0x7f0811bc;
    public static final int setting_radio_item_unselect_bg_night=0x7f0811bd;
    /**
     * The largest jump in the class falls here: from 0x11bd to 0x1240 is 0x83 (131) steps. That
     * leaves 130 indices in between with no field in this class.
     */
    public static final int shape_background_ffebea_radius_8dp=0x7f081240;
    public static final int shape_white_corner_small=0x7f081248;
    /**
     * Every status_bar battery, bluetooth and volume entry comes as a day/night pair one id apart.
     * Each pair has to be switched by name whenever the mode changes.
     */
    public static final int status_bar_battery_bg_day=0x7f081249;
    public static final int status_bar_battery_bg_night=0x7f08124a;
    public static final int status_bar_battery_charging_day=0x7f08124b;
    public static final int status_bar_battery_charging_night=0x7f08124c;
    public static final int status_bar_battery_cutout_bg_day=0x7f08124d;
    public static final int status_bar_battery_cutout_bg_night=0x7f08124e;
    public static final int status_bar_battery_cutout_charging_bg_day=0x7f08124f;
    public static final int status_bar_battery_cutout_charging_bg_night=0x7f081250;
    public static final int status_bar_battery_cutout_percent_day=0x7f081251;
    public static final int status_bar_battery_cutout_percent_night=0x7f081252;
    public static final int status_bar_bluetooth_day=0x7f081253;
    public static final int status_bar_bluetooth_night=0x7f081254;
    /**
     * The three gps entries have no day/night split and run consecutively from 0x7f081255 to
     * 0x7f081257.
     */
    public static final int status_bar_gps_network=0x7f081255;
    public static final int status_bar_gps_strong=0x7f081256;
    public static final int status_bar_gps_weak=0x7f081257;
    public static final int status_bar_volume_cutout_day=0x7f081258;
    public static final int status_bar_volume_cutout_night=0x7f081259;
    public static final int status_bar_volume_day=0x7f08125a;
    public static final int status_bar_volume_night=0x7f08125b;
    public static final int symbol_lane_front_mm=0x7f08125e;
    public static final int symbol_lane_front_nn=0x7f08125f;
    /**
     * The night variant is 0x7f081261, one above the plain entry. The digits 512 are part of the
     * name and must be kept in name-based lookups.
     */
    public static final int symbol_minimap_background_circle_512=0x7f081260;
    public static final int symbol_minimap_background_circle_512_night=0x7f081261;
    public static final int tag_label_tmc_lightbeam=0x7f081262;
    /**
     * The index moves from 0x1262 to 0x1265, skipping two values. The toast entries then run
     * without gaps to 0x1268.
     */
    public static final int toast_frame=0x7f081265;
    public static final int toast_icon_bluetooth=0x7f081266;
    public static final int toast_icon_voice_low=0x7f081267;
    public static final int toast_icon_voice_silence=0x7f081268;
    public static final int tooltip_frame_dark=0x7f08126a;
    public static final int tooltip_frame_light=0x7f08126b;
    /**
     * The ids go from 0x126b to 0x127b here. The ux_ names sort before the uxui names because '_'
     * orders before 'u', which is why ux_ comes first in id order too.
     */
    public static final int ux_navi_bg_message=0x7f08127b;
    public static final int ux_shape_stroke_d5d5d5_radius_8dp=0x7f08127c;
    public static final int ux_share_item_browser=0x7f08127d;
    public static final int ux_share_item_link=0x7f08127e;
    public static final int ux_share_item_more=0x7f08127f;
    public static final int ux_share_item_qq=0x7f081280;
    public static final int ux_share_item_refresh=0x7f081281;
    public static final int ux_share_item_sina=0x7f081282;
    public static final int ux_share_item_wechat_friend=0x7f081283;
    public static final int ux_share_item_wechat_moment=0x7f081284;
    public static final int ux_toast_bg=0x7f081285;
    public static final int ux_toast_middle_bg=0x7f081286;
    public static final int ux_ui_loading=0x7f081287;
    public static final int uxui_ad_circle_bg=0x7f081288;
    /**
     * "shardow" is spelled this way in the resource name. A string-based lookup must copy it
     * exactly.
     */
    public static final int uxui_bg_card_shardow=0x7f081289;
    public static final int uxui_blank_img_bill=0x7f08128a;
    public static final int uxui_bottom_selector_item_ripple=0x7f08128b;
    public static final int uxui_button_border_gray_selector=0x7f08128c;
    public static final int uxui_button_border_green_selector=0x7f08128d;
    public static final int uxui_button_green_disable_shadow=0x7f08128e;
    public static final int uxui_button_green_normal_shadow=0x7f08128f;
    public static final int uxui_button_green_selector=0x7f081290;
    public static final int uxui_button_shadow_selector=0x7f081291;
    /**
     * "shadw" (0x7f081292) and "shadow" on the line above (0x7f081291) are two distinct resources.
     * A typo when choosing the field silently picks the other one.
     */
    public static final int uxui_button_shadw_selector=0x7f081292;
    public static final int uxui_button_six_radius_border_gray_selector=0x7f081293;
    public static final int uxui_button_six_radius_border_green_selector=0x7f081294;
    public static final int uxui_button_six_radius_green_selector=0x7f081295;
    public static final int uxui_common_dialogs_bg=0x7f081296;
    public static final int uxui_common_icon_close_small=0x7f081297;
    public static final int uxui_dialog_bg_round_corner=0x7f081298;
    public static final int uxui_dialog_center_press_shape=0x7f081299;
    public static final int uxui_dialog_left_press_shape=0x7f08129a;
    public static final int uxui_dialog_much_character=0x7f08129b;
    public static final int uxui_dialog_much_character_press_shape=0x7f08129c;
    public static final int uxui_dialog_right_press_shape=0x7f08129d;
    public static final int uxui_dialogicon_loading=0x7f08129e;
    public static final int uxui_icon_close_large=0x7f08129f;
    public static final int uxui_icon_more_black=0x7f0812a0;
    public static final int uxui_img_adpic_null=0x7f0812a1;
    public static final int uxui_logo=0x7f0812a2;
    public static final int uxui_nav_icon_back=0x7f0812a3;
    public static final int uxui_platform_ad_icon_close=0x7f0812a4;
    public static final int uxui_selector_button_enable=0x7f0812a5;
    public static final int uxui_selector_item_ripple=0x7f0812a6;
    public static final int uxui_selector_limit_num_edittext=0x7f0812a7;
    public static final int uxui_shape_confirm_bg=0x7f0812a8;
    public static final int uxui_shape_confirm_bg_unable=0x7f0812a9;
    public static final int uxui_shape_cursor=0x7f0812aa;
    public static final int uxui_shape_limit_num_normal=0x7f0812ab;
    public static final int uxui_shape_limit_num_selected=0x7f0812ac;
    public static final int uxui_shape_photo_select=0x7f0812ad;
    public static final int uxui_shape_place_holder=0x7f0812ae;
    public static final int uxui_shape_round_corner_1=0x7f0812af;
    /**
     * Each share icon comes as a normal/pressed pair, with pressed one above normal (0x7f0812b0,
     * then 0x7f0812b1). The pairs continue through 0x7f0812bf.
     */
    public static final int uxui_share_icon_browser_normal=0x7f0812b0;
    public static final int uxui_share_icon_browser_pressed=0x7f0812b1;
    public static final int uxui_share_icon_link_normal=0x7f0812b2;
    public static final int uxui_share_icon_link_pressed=0x7f0812b3;
    public static final int uxui_share_icon_moment_normal=0x7f0812b4;
    public static final int uxui_share_icon_moment_pressed=0x7f0812b5;
    public static final int uxui_share_icon_more_normal=0x7f0812b6;
    public static final int uxui_share_icon_more_pressed=0x7f0812b7;
    public static final int uxui_share_icon_qq_normal=0x7f0812b8;
    public static final int uxui_share_icon_qq_pressed=0x7f0812b9;
    public static final int uxui_share_icon_refresh_normal=0x7f0812ba;
    public static final int uxui_share_icon_refresh_pressed=0x7f0812bb;
    public static final int uxui_share_icon_wechat_normal=0x7f0812bc;
    public static final int uxui_share_icon_wechat_pressed=0x7f0812bd;
    public static final int uxui_share_icon_weibo_normal=0x7f0812be;
    public static final int uxui_share_icon_weibo_pressed=0x7f0812bf;
    /**
     * The night selector is 0x7f0812c1, directly after its day form at 0x7f0812c0.
     */
    public static final int v4_fromto_prefer_checkbox_selector=0x7f0812c0;
    public static final int v4_fromto_prefer_checkbox_selector_night=0x7f0812c1;
    public static final int v4_navi_start_btn_selector=0x7f0812c2;
    /**
     * The index jumps from 0x12c2 to 0x12fb. Neighbouring ids are unrelated across this gap too.
     */
    public static final int voice_dest_station_icon=0x7f0812fb;
    public static final int wbcf_checkbox_style_b=0x7f08131b;
    public static final int wbcf_custom_auth_btn_checked=0x7f08131c;
    public static final int wbcf_custom_auth_btn_unchecked=0x7f08131d;
    public static final int wbcf_custom_long_tip_bg=0x7f08131e;
    /**
     * custom_long_tip_bg (0x7f08131e) and customer_long_tip_bg (0x7f08131f) are different entries
     * despite near-identical names. The _white form follows at 0x7f081320.
     */
    public static final int wbcf_customer_long_tip_bg=0x7f08131f;
    public static final int wbcf_customer_long_tip_bg_white=0x7f081320;
    public static final int wbcf_network_retry_tip_bg=0x7f081321;
    /**
     * The index skips from 0x1321 to 0x1327. Ids in this block are not contiguous.
     */
    public static final int wbcf_permission_tip_bg=0x7f081327;
    public static final int wbcf_protocol_btn_checked=0x7f081328;
    public static final int wbcf_protocol_btn_unchecked=0x7f081329;
    public static final int wbcf_protocol_text_bg=0x7f08132a;
    public static final int wbcf_protocol_text_bg_white=0x7f08132b;
    public static final int wbcf_round=0x7f08132c;
    public static final int wbcf_round_corner_dialog_bg=0x7f08132d;
    public static final int wbcf_round_corner_protocol_pop_bg=0x7f08132e;
    public static final int wbcf_round_corner_tip_bg=0x7f08132f;
    public static final int weather_ic_rain=0x7f081330;
    /**
     * The snow entries numbered 1 to 3 hold 0x7f081331 to 0x7f081333, so the number n matches
     * 0x7f081330 + n here. Callers should still select by field rather than rely on that
     * arithmetic.
     */
    public static final int weather_ic_snow_1=0x7f081331;
    public static final int weather_ic_snow_2=0x7f081332;
    public static final int weather_ic_snow_3=0x7f081333;
    public static final int webview_progressbar_drawable=0x7f081334;
    public static final int weibosdk_common_shadow_top=0x7f081335;
    public static final int weibosdk_empty_failed=0x7f081336;
    public static final int yw_1222_0335=0x7f081337;
    public static final int yxui_nav_icon_close_normal=0x7f081338;
    public static final int yxui_selector_check_box=0x7f081339;
    public static final int yxux_actionbar_btn_fold=0x7f08133a;
    public static final int yxux_actionbar_btn_unfold=0x7f08133b;
    public static final int yxux_checkbox_black_normal=0x7f08133c;
    /**
     * "diable" is the spelling stored in the name. It recurs in the small variant at 0x7f081341,
     * and both must be matched exactly in name lookups.
     */
    public static final int yxux_checkbox_diable=0x7f08133d;
    public static final int yxux_checkbox_normal=0x7f08133e;
    public static final int yxux_checkbox_selected=0x7f08133f;
    public static final int yxux_checkbox_small_black_normal=0x7f081340;
    public static final int yxux_checkbox_small_diable=0x7f081341;
    public static final int yxux_checkbox_small_normal=0x7f081342;
    public static final int yxux_checkbox_small_selected=0x7f081343;
    public static final int yxux_photo_checkbox_normal=0x7f081344;
    /**
     * normal2 is a separate resource at 0x7f081345, one above normal. Neither field refers to the
     * other.
     */
    public static final int yxux_photo_checkbox_normal2=0x7f081345;
    public static final int yxux_photo_icon_gallery_none=0x7f081346;
    public static final int yxux_photo_icon_gif=0x7f081347;
    public static final int yxux_photo_icon_live=0x7f081348;
    public static final int yxux_photo_icon_takephoto_normal=0x7f081349;
    /**
     * This is the highest entry in the class, 0x134a (4938). From 0x1105 to 0x134a spans 582 index
     * values, yet the class declares 318 fields, so the gaps noted above add up to 264 indices
     * with no field here.
     */
    public static final int yxux_photo_icon_takephoto_press=0x7f08134a;
}
