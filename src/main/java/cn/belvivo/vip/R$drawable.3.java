package cn.belvivo.vip;

/**
 * Each field is a compile-time constant naming one drawable in the app's compiled resource table.
 * Javac copies such static final int values into every class that reads them, so a changed value
 * takes effect only where callers are recompiled. The numbers must equal the ids in the packaged
 * resource table. A hand-edited value makes a lookup such as Resources.getDrawable either throw
 * Resources.NotFoundException or load a different drawable.
 */
public final class R$drawable {
    /**
     * Android resource ids have the form 0xPPTTEEEE: package byte, type byte, then a 16-bit entry
     * index. Here 0x7f0810d0 is package 0x7f, type 0x08 (the drawable type in this file) and entry
     * 0x10d0, which is 4304. Every field here shares the 0x7f08 prefix, so only the low 16 bits
     * differ.
     */
    public static final int sdk_msgui_shape_card_bg = 0x7f0810d0;
    public static final int sdk_msgui_shape_im_bg = 0x7f0810d1;
    public static final int sdk_msgui_shape_im_rv_divider = 0x7f0810d2;
    public static final int sdk_nfn_bg_top_round_corner = 0x7f0810d3;
    public static final int sdk_nfn_call_phone_curso_drawable = 0x7f0810d4;
    public static final int sdk_nfn_icon_arrow = 0x7f0810d5;
    public static final int sdk_nfn_icon_input_clear = 0x7f0810d6;
    public static final int sdk_nfn_icon_new_close = 0x7f0810d7;
    public static final int sdk_nfn_icon_phone_number_edit = 0x7f0810d8;
    public static final int sdk_nfn_white_shape = 0x7f0810d9;
    /**
     * In this list the ids rise in the same order as the names sort, for example 0x7f0810d9 for
     * sdk_nfn_white_shape and then 0x7f0810da for sdk_pay_ecny_btn_bg_selector. Adding or renaming
     * a drawable that sorts earlier can therefore shift the ids of every later name. Persist or
     * send the resource name rather than the int whenever a value must outlive one build.
     */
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
    public static final int sdk_prepay_bind_free_bg_ali = 0x7f081121;
    public static final int sdk_prepay_bind_free_bg_wx = 0x7f081122;
    public static final int sdk_prepay_bind_free_icon_ali = 0x7f081123;
    public static final int sdk_prepay_bind_free_icon_wx = 0x7f081124;
    public static final int sdk_prepay_card_bg = 0x7f081125;
    public static final int sdk_prepay_channel_select_selector = 0x7f081126;
    public static final int sdk_prepay_channel_select_selector_old_mode = 0x7f081127;
    public static final int sdk_prepay_close = 0x7f081128;
    public static final int sdk_prepay_icon_popup_close = 0x7f081129;
    public static final int sdk_prepay_icon_radiobtn_select = 0x7f08112a;
    public static final int sdk_prepay_icon_radiobtn_selected = 0x7f08112b;
    public static final int sdk_prepay_pay_channel_mask = 0x7f08112c;
    public static final int sdk_prepay_recommand_labels = 0x7f08112d;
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
    public static final int sdk_prepay_ui_shap_rv_line_v2 = 0x7f081139;
    public static final int sdk_recomend_point_fence_left_bg = 0x7f08113a;
    public static final int sdk_recomend_point_fence_right_bg = 0x7f08113b;
    public static final int sdk_recomend_point_limit_label_bg = 0x7f08113c;
    public static final int sdk_recomend_point_mall_dialog_gradient_bg = 0x7f08113d;
    public static final int sdk_recomend_point_mall_item_bg = 0x7f08113e;
    public static final int sdk_recomend_point_mall_item_btn_bg = 0x7f08113f;
    public static final int sdk_recomend_point_mall_item_label_bg = 0x7f081140;
    public static final int sdk_recomend_point_mall_item_select_bg = 0x7f081141;
    public static final int sdk_recomend_point_white_shape = 0x7f081142;
    /**
     * The values skip here, from 0x7f081142 to 0x7f081145. The ids are not a dense range, so never
     * derive one id by adding an offset to a neighbour. Read each id from its own field.
     */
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
    /**
     * Another skip, from 0x7f081193 to 0x7f081197. Code that walks a numeric range of ids would
     * hit entries that no field here names.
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
    public static final int selector_balck_driver = 0x7f0811a9;
    /**
     * The day and night drawables come in adjacent pairs that differ by one, such as 0x7f0811aa
     * and 0x7f0811ab. That adjacency follows only from the name order above, not from any
     * guarantee, so code that picks a theme variant should use the named field, not the day id
     * plus one.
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
     * The ids jump here from 0x7f0811bd to 0x7f081240, a gap of 0x83 (131) entries. Ordering holds
     * within this list, but nearness of two values says nothing about whether the drawables are
     * related.
     */
    public static final int shape_background_ffebea_radius_8dp = 0x7f081240;
    public static final int shape_vip_app_widget_one_line = 0x7f081245;
    public static final int shape_vip_app_widget_two_line_bottom = 0x7f081246;
    public static final int shape_vip_app_widget_two_line_top = 0x7f081247;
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
    /**
     * The symbol_minimap pair uses a plain name and a _night suffix rather than _day/_night.
     * Callers choosing by theme must match this naming per drawable rather than assume one suffix
     * scheme.
     */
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
    /**
     * This is the highest id shown: entry 0x12b4, which is 4788. Because these fields are final
     * constants, they can serve as case labels in a switch over drawable ids, and any such switch
     * silently keeps the old number until it is recompiled.
     */
    public static final int uxui_share_icon_moment_normal = 0x7f0812b4;
}
