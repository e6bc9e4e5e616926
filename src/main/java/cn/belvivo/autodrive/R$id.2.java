package cn.belvivo.autodrive;

/**
 * Holds the integer IDs of the view resources named in the app's layouts, one static final int per
 * name. An ID is 0xPPTTEEEE: package byte, type byte, then a 16-bit entry index. Every value shown
 * starts with 0x7f0a, so all of them share one package and one resource type.
 */
public final class R$id {

	/**
	 * Worked example: 0x7f0a0d1a splits into package 0x7f, type 0x0a and entry 0x0d1a, which is
	 * 3354 in decimal. The next field, 0x7f0a0d1b, is entry 3355.
	 */
	public static final int remaining_distance_portrait = 0x7f0a0d1a;
	public static final int remaining_info_portrait = 0x7f0a0d1b;
	public static final int remaining_time_portrait = 0x7f0a0d1e;
	public static final int remote_dy_container = 0x7f0a0d1f;
	public static final int repeat = 0x7f0a0d20;
	public static final int rest_front_info = 0x7f0a0d21;
	public static final int rest_front_info_inner = 0x7f0a0d22;
	public static final int rest_front_info_inner_more = 0x7f0a0d23;
	public static final int rest_front_info_more = 0x7f0a0d24;
	public static final int restart = 0x7f0a0d25;
	public static final int retry_btn = 0x7f0a0d27;
	public static final int reverse = 0x7f0a0d28;
	public static final int reverseSawtooth = 0x7f0a0d29;
	public static final int right = 0x7f0a0d2a;
	public static final int right_icon = 0x7f0a0d30;
	public static final int right_side = 0x7f0a0d31;
	public static final int rl_base_card_container = 0x7f0a0d37;
	public static final int rl_bg_container = 0x7f0a0d38;
	public static final int rl_bottom = 0x7f0a0d39;
	public static final int rl_bottom_container = 0x7f0a0d3a;
	public static final int rl_button_container = 0x7f0a0d3d;
	public static final int rl_cancel_container = 0x7f0a0d3f;
	public static final int rl_capture = 0x7f0a0d40;
	public static final int rl_car_info_loading = 0x7f0a0d42;
	public static final int rl_card_container = 0x7f0a0d44;
	public static final int rl_center_container = 0x7f0a0d45;
	public static final int rl_channel_base_info_container = 0x7f0a0d46;
	public static final int rl_confirm = 0x7f0a0d4d;
	public static final int rl_container = 0x7f0a0d4e;
	public static final int rl_content_group = 0x7f0a0d50;
	public static final int rl_content_info = 0x7f0a0d51;
	public static final int rl_coupon = 0x7f0a0d52;
	public static final int rl_coupon_selected = 0x7f0a0d53;
	public static final int rl_dispatch_center_view = 0x7f0a0d56;
	public static final int rl_driver_container = 0x7f0a0d58;
	public static final int rl_edit_layout = 0x7f0a0d59;
	public static final int rl_end_left_container = 0x7f0a0d5c;
	public static final int rl_fee_container = 0x7f0a0d60;
	public static final int rl_image_container = 0x7f0a0d67;
	public static final int rl_item_container = 0x7f0a0d6a;
	public static final int rl_item_name = 0x7f0a0d6b;
	public static final int rl_item_title_container = 0x7f0a0d6c;
	public static final int rl_left_time_container = 0x7f0a0d6e;
	public static final int rl_loading_container = 0x7f0a0d6f;
	public static final int rl_local_balance_container = 0x7f0a0d70;
	public static final int rl_menu_more = 0x7f0a0d71;
	public static final int rl_not_open_container = 0x7f0a0d76;
	public static final int rl_open_container = 0x7f0a0d78;
	public static final int rl_process_bar = 0x7f0a0d7c;
	public static final int rl_rate_bad = 0x7f0a0d7e;
	public static final int rl_rate_container = 0x7f0a0d7f;
	public static final int rl_rate_good = 0x7f0a0d80;
	public static final int rl_rate_item = 0x7f0a0d81;
	public static final int rl_root_container = 0x7f0a0d83;
	public static final int rl_root_view = 0x7f0a0d84;
	public static final int rl_save_money_container = 0x7f0a0d87;
	public static final int rl_second_container = 0x7f0a0d89;
	public static final int rl_select_end_address = 0x7f0a0d8a;
	public static final int rl_slide_container = 0x7f0a0d8d;
	public static final int rl_sub_container = 0x7f0a0d90;
	public static final int rl_tag = 0x7f0a0d91;
	public static final int rl_tag_container = 0x7f0a0d92;
	public static final int rl_top = 0x7f0a0d96;
	public static final int rl_top_bar = 0x7f0a0d98;
	public static final int rl_top_close = 0x7f0a0d9a;
	public static final int rl_top_container = 0x7f0a0d9b;
	public static final int rl_view = 0x7f0a0d9f;
	public static final int road_name_container = 0x7f0a0da0;
	public static final int road_switches_layout = 0x7f0a0da1;
	/**
	 * rootView, root_layout, root_view and rootview are four separate IDs with four different
	 * values. They cannot stand in for one another. Passing the wrong one to findViewById looks
	 * for a view that the inflated layout may not contain, and Android returns null in that case.
	 */
	public static final int rootView = 0x7f0a0da3;
	public static final int root_layout = 0x7f0a0da5;
	public static final int root_sdk_recovery = 0x7f0a0da6;
	public static final int root_view = 0x7f0a0da7;
	public static final int rootview = 0x7f0a0da8;
	public static final int route_view = 0x7f0a0daa;
	public static final int rp_btn_cancel = 0x7f0a0dad;
	public static final int rp_btn_confirm = 0x7f0a0dae;
	public static final int rp_iv_close = 0x7f0a0daf;
	public static final int rp_tv_cancel = 0x7f0a0db0;
	public static final int rp_wheel_view = 0x7f0a0db1;
	public static final int rs_cancel_btn_cancel_layout = 0x7f0a0dba;
	public static final int rs_cancel_btn_shadow = 0x7f0a0dbc;
	public static final int rs_cancel_reason_root_view = 0x7f0a0dc3;
	public static final int rs_toolbar_underline = 0x7f0a0f44;
	/**
	 * The value jumps from the 0x0dxx range straight to 0x0f66 here, another sign that
	 * neighbouring names say nothing about how far apart their values are.
	 */
	public static final int rtl = 0x7f0a0f66;
	public static final int ruler_seek_bar = 0x7f0a0f67;
	public static final int rv = 0x7f0a0f68;
	public static final int rv_driver_menu = 0x7f0a0f6a;
	public static final int rv_list = 0x7f0a0f6f;
	public static final int rv_menu = 0x7f0a0f70;
	public static final int rv_reason_list = 0x7f0a0f72;
	public static final int rv_route_list = 0x7f0a0f73;
	public static final int rv_select_order = 0x7f0a0f74;
	public static final int safeCenterView = 0x7f0a0f76;
	public static final int safeSpecialWaitingMsgBar = 0x7f0a0f77;
	public static final int safeView = 0x7f0a0f78;
	public static final int safe_center_view = 0x7f0a0f7a;
	public static final int safe_function_recyclerview = 0x7f0a0f7b;
	public static final int save_image_matrix = 0x7f0a0f7e;
	public static final int save_non_transition_alpha = 0x7f0a0f7f;
	public static final int save_scale_type = 0x7f0a0f80;
	public static final int sawtooth = 0x7f0a0f81;
	public static final int scale_auto_change_cap = 0x7f0a0f82;
	public static final int scale_auto_change_layout = 0x7f0a0f83;
	public static final int screen = 0x7f0a0f85;
	public static final int scrollIndicatorDown = 0x7f0a0f87;
	public static final int scrollIndicatorUp = 0x7f0a0f88;
	/**
	 * scrollView, scroll_view and scrollview differ only in case and underscores, but each is its
	 * own ID. A lookup must use the exact name the layout uses.
	 */
	public static final int scrollView = 0x7f0a0f89;
	public static final int scroll_view = 0x7f0a0f8b;
	public static final int scrollable = 0x7f0a0f8c;
	public static final int scrollview = 0x7f0a0f8d;
	public static final int scrool_quick = 0x7f0a0f8e;
	public static final int sdk_ad_tag = 0x7f0a0f8f;
	public static final int sdk_btn_pay_ecny_phone_number_confirm = 0x7f0a0f90;
	public static final int sdk_btn_pay_ecny_sub_channel_confirm = 0x7f0a0f91;
	public static final int sdk_im_custom_server_hint_close_iv = 0x7f0a0f92;
	public static final int sdk_im_custom_server_hint_tv = 0x7f0a0f93;
	public static final int sdk_im_multi_left_tv = 0x7f0a0f94;
	public static final int sdk_im_multi_reply_tv = 0x7f0a0f95;
	public static final int sdk_im_multi_right_tv = 0x7f0a0f96;
	public static final int sdk_im_switch_confirm_title_tv = 0x7f0a0f97;
	public static final int sdk_pay_bottom_container = 0x7f0a0f98;
	public static final int sdk_pay_ecny_item_select_view = 0x7f0a0f99;
	public static final int sdk_pay_ecny_item_wallet_icon = 0x7f0a0f9a;
	public static final int sdk_pay_ecny_item_wallet_name = 0x7f0a0f9b;
	public static final int sdk_pay_ecny_pay_channel_container = 0x7f0a0f9c;
	public static final int sdk_pay_ecny_pay_channel_second_container = 0x7f0a0f9d;
	public static final int sdk_pay_ecny_phone_number_clear = 0x7f0a0f9e;
	public static final int sdk_pay_ecny_phone_number_container = 0x7f0a0f9f;
	public static final int sdk_pay_ecny_phone_number_title = 0x7f0a0fa0;
	public static final int sdk_pay_ecny_phone_number_tv_count_down = 0x7f0a0fa1;
	public static final int sdk_pay_ecny_price_tv = 0x7f0a0fa2;
	public static final int sdk_pay_ecny_sub_channel_content = 0x7f0a0fa3;
	public static final int sdk_pay_ecny_sub_channel_mask = 0x7f0a0fa4;
	public static final int sdk_pay_ui_arrow_content_tv = 0x7f0a0fa5;
	public static final int sdk_pay_ui_arrow_iv = 0x7f0a0fa6;
	/**
	 * The _1 and _2 suffixes give two separate views, each with its own ID, not two states of one
	 * view.
	 */
	public static final int sdk_pay_ui_bottom_summary_1_tv = 0x7f0a0fa7;
	public static final int sdk_pay_ui_bottom_summary_2_tv = 0x7f0a0fa8;
	public static final int sdk_pay_ui_bottom_summary_empty_view = 0x7f0a0fa9;
	public static final int sdk_pay_ui_cancel_tv = 0x7f0a0faa;
	public static final int sdk_pay_ui_channe_middle_fail_load_fail_iv = 0x7f0a0fab;
	public static final int sdk_pay_ui_channe_middle_fail_load_fail_tv = 0x7f0a0fac;
	public static final int sdk_pay_ui_channe_middle_fail_loading_tv = 0x7f0a0fad;
	public static final int sdk_pay_ui_channe_middle_fail_point_loading_view = 0x7f0a0fae;
	public static final int sdk_pay_ui_channe_middle_fail_vr = 0x7f0a0faf;
	public static final int sdk_pay_ui_channe_middle_normal_vr = 0x7f0a0fb0;
	public static final int sdk_pay_ui_channel_mask_iv = 0x7f0a0fb1;
	public static final int sdk_pay_ui_company_widget = 0x7f0a0fb2;
	public static final int sdk_pay_ui_confirm_pay_btn = 0x7f0a0fb3;
	public static final int sdk_pay_ui_confirm_pay_btn_label = 0x7f0a0fb4;
	public static final int sdk_pay_ui_confirm_pay_btn_vr = 0x7f0a0fb5;
	public static final int sdk_pay_ui_image_ll = 0x7f0a0fb6;
	public static final int sdk_pay_ui_intimate_back_iv = 0x7f0a0fb7;
	public static final int sdk_pay_ui_intimate_rv = 0x7f0a0fb8;
	public static final int sdk_pay_ui_intimate_top = 0x7f0a0fb9;
	public static final int sdk_pay_ui_intimate_widget = 0x7f0a0fba;
	public static final int sdk_pay_ui_marketing_1_tv = 0x7f0a0fbb;
	public static final int sdk_pay_ui_marketing_2_tv = 0x7f0a0fbc;
	public static final int sdk_pay_ui_marketing_empty = 0x7f0a0fbd;
	public static final int sdk_pay_ui_normal_title_tv = 0x7f0a0fbe;
	public static final int sdk_pay_ui_pay_channel_rv = 0x7f0a0fbf;
	public static final int sdk_pay_ui_price_tv = 0x7f0a0fc0;
	public static final int sdk_pay_ui_price_yuan_tv = 0x7f0a0fc1;
	public static final int sdk_pay_ui_price_yuan_vr = 0x7f0a0fc2;
	public static final int sdk_pay_ui_query_already_pay_tv = 0x7f0a0fc3;
	public static final int sdk_pay_ui_query_bg_iv = 0x7f0a0fc4;
	public static final int sdk_pay_ui_query_bottom_btn_ll = 0x7f0a0fc5;
	public static final int sdk_pay_ui_query_cancel_tv = 0x7f0a0fc6;
	public static final int sdk_pay_ui_query_confirm_tv = 0x7f0a0fc7;
	public static final int sdk_pay_ui_query_confirm_tv_vr = 0x7f0a0fc8;
	public static final int sdk_pay_ui_query_info_tv = 0x7f0a0fc9;
	public static final int sdk_pay_ui_query_not_pay_tv = 0x7f0a0fca;
	public static final int sdk_pay_ui_query_point_loading_view = 0x7f0a0fcb;
	public static final int sdk_pay_ui_right_content_tv = 0x7f0a0fcc;
	public static final int sdk_pay_ui_right_summary_tv = 0x7f0a0fcd;
	public static final int sdk_pay_ui_select_iv = 0x7f0a0fce;
	public static final int sdk_pay_ui_specific_intimate_channel_widget = 0x7f0a0fcf;
	public static final int sdk_pay_ui_summary_yinlian_iv = 0x7f0a0fd0;
	public static final int sdk_pay_ui_third_widget = 0x7f0a0fd1;
	public static final int sdk_pay_ui_title_icon_iv = 0x7f0a0fd2;
	public static final int sdk_pay_ui_top_rl = 0x7f0a0fd3;
	public static final int sdk_pay_ui_total_intimate_rl = 0x7f0a0fd4;
	public static final int sdk_pay_ui_total_pay_channel_rl = 0x7f0a0fd5;
	public static final int sdk_pay_ui_total_query_rl = 0x7f0a0fd6;
	public static final int sdk_pay_ui_two_line_third_widget = 0x7f0a0fd7;
	public static final int sdk_pay_ui_wallet_widget = 0x7f0a0fd8;
	public static final int sdk_pay_ui_wx_free_secret = 0x7f0a0fd9;
	public static final int sdk_popplayer_ui_info_progress_bar = 0x7f0a0fda;
	public static final int sdk_popplayer_ui_loading_textview = 0x7f0a0fdb;
	public static final int sdk_prepay_choose_channel_agree = 0x7f0a0fdc;
	public static final int sdk_prepay_choose_channel_agree_checkbox = 0x7f0a0fdd;
	public static final int sdk_prepay_choose_channel_amount = 0x7f0a0fde;
	public static final int sdk_prepay_choose_channel_close = 0x7f0a0fdf;
	public static final int sdk_prepay_choose_channel_confirm_main_title = 0x7f0a0fe0;
	public static final int sdk_prepay_choose_channel_confirm_pay = 0x7f0a0fe1;
	public static final int sdk_prepay_choose_channel_confirm_sub_title = 0x7f0a0fe2;
	public static final int sdk_prepay_choose_channel_container = 0x7f0a0fe3;
	public static final int sdk_prepay_choose_channel_content = 0x7f0a0fe4;
	public static final int sdk_prepay_choose_channel_content_container = 0x7f0a0fe5;
	public static final int sdk_prepay_choose_channel_error_container = 0x7f0a0fe6;
	public static final int sdk_prepay_choose_channel_error_retry = 0x7f0a0fe7;
	public static final int sdk_prepay_choose_channel_loading = 0x7f0a0fe8;
	public static final int sdk_prepay_choose_channel_mask = 0x7f0a0fe9;
	public static final int sdk_prepay_choose_channel_reason = 0x7f0a0fea;
	public static final int sdk_prepay_choose_channel_success_container = 0x7f0a0feb;
	public static final int sdk_prepay_choose_channel_title = 0x7f0a0fec;
	public static final int sdk_prepay_first_page_agree = 0x7f0a0fed;
	public static final int sdk_prepay_first_page_agree_checkbox = 0x7f0a0fee;
	public static final int sdk_prepay_first_page_amount = 0x7f0a0fef;
	public static final int sdk_prepay_first_page_arraw = 0x7f0a0ff0;
	public static final int sdk_prepay_first_page_channel_name = 0x7f0a0ff1;
	public static final int sdk_prepay_first_page_close = 0x7f0a0ff2;
	public static final int sdk_prepay_first_page_confirm_pay = 0x7f0a0ff3;
	public static final int sdk_prepay_first_page_container = 0x7f0a0ff4;
	public static final int sdk_prepay_first_page_content_line2 = 0x7f0a0ff5;
	public static final int sdk_prepay_first_page_error_container = 0x7f0a0ff6;
	public static final int sdk_prepay_first_page_error_retry = 0x7f0a0ff7;
	public static final int sdk_prepay_first_page_loading_view = 0x7f0a0ff8;
	public static final int sdk_prepay_first_page_select_channel_container = 0x7f0a0ff9;
	public static final int sdk_prepay_first_page_success_container = 0x7f0a0ffa;
	public static final int sdk_prepay_first_page_title = 0x7f0a0ffb;
	public static final int sdk_prepay_item_pay_channel_extra_icon = 0x7f0a0ffc;
	public static final int sdk_prepay_item_pay_channel_icon = 0x7f0a0ffd;
	public static final int sdk_prepay_item_pay_channel_name = 0x7f0a0ffe;
	public static final int sdk_prepay_item_pay_channel_select_view = 0x7f0a0fff;
	/**
	 * Entry 0x0fff (4095) rolls over to 0x1000 (4096) here. The carry stays inside the 16-bit
	 * entry field, so the 0x7f0a prefix does not change. That field can count up to 0xffff before
	 * it would spill into the type byte.
	 */
	public static final int sdk_prepay_result_confirm_container = 0x7f0a1000;
	public static final int sdk_prepay_result_confirm_page_close = 0x7f0a1001;
	public static final int sdk_prepay_result_confirm_page_failed_img = 0x7f0a1002;
	public static final int sdk_prepay_result_confirm_page_failed_retry = 0x7f0a1003;
	public static final int sdk_prepay_result_confirm_page_loading_container = 0x7f0a1004;
	public static final int sdk_prepay_result_confirm_page_overload_container = 0x7f0a1005;
	public static final int sdk_prepay_result_confirm_page_overtime_img = 0x7f0a1006;
	public static final int sdk_prepay_result_confirm_page_overtime_retry = 0x7f0a1007;
	public static final int sdk_prepay_result_confirm_page_pay_failed_container = 0x7f0a1008;
	public static final int sdk_prepay_result_confirm_page_paying_container = 0x7f0a1009;
	public static final int sdk_prepay_result_confirm_page_paying_img = 0x7f0a100a;
	public static final int sdk_prepay_result_confirm_page_paying_pay = 0x7f0a100b;
	public static final int sdk_prepay_result_confirm_page_paying_unpay = 0x7f0a100c;
	public static final int sdk_prepay_second_page_agree = 0x7f0a100d;
	public static final int sdk_prepay_second_page_agree_checkbox = 0x7f0a100e;
	public static final int sdk_prepay_second_page_channel_container = 0x7f0a100f;
	public static final int sdk_prepay_second_page_channel_content = 0x7f0a1010;
	public static final int sdk_prepay_second_page_channel_mask = 0x7f0a1011;
	public static final int sdk_prepay_second_page_close = 0x7f0a1012;
	public static final int sdk_prepay_second_page_confirm = 0x7f0a1013;
	public static final int sdk_prepay_second_page_container = 0x7f0a1014;
	public static final int sdk_prepay_second_page_title = 0x7f0a1015;
	public static final int sdk_prepay_second_page_title_container = 0x7f0a1016;
	public static final int sdk_sctx_arrived_info_container = 0x7f0a1017;
	public static final int sdk_sctx_arrived_info_content_and_emotion_container = 0x7f0a1018;
	public static final int sdk_sctx_arrived_info_emotion_container = 0x7f0a1019;
	public static final int sdk_sctx_arrived_info_emotion_head_img = 0x7f0a101a;
	public static final int sdk_sctx_arrived_info_emotion_text = 0x7f0a101b;
	public static final int sdk_sctx_arrived_info_emotion_text_scrollview = 0x7f0a101c;
	public static final int sdk_sctx_arrived_info_rain_img = 0x7f0a101d;
	public static final int sdk_sctx_arrived_info_snow_img = 0x7f0a101e;
	public static final int sdk_sctx_arrived_info_text_container = 0x7f0a101f;
	public static final int sdk_sctx_driving_info_rain_img = 0x7f0a1020;
	public static final int sdk_sctx_driving_info_snow_img = 0x7f0a1021;
	public static final int sdk_sctx_waiting_info_container = 0x7f0a1022;
	public static final int sdk_sctx_waiting_info_content_and_emotion_container = 0x7f0a1023;
	public static final int sdk_sctx_waiting_info_emotion_container = 0x7f0a1024;
	public static final int sdk_sctx_waiting_info_emotion_head_img = 0x7f0a1025;
	public static final int sdk_sctx_waiting_info_rain_img = 0x7f0a1026;
	public static final int sdk_sctx_waiting_info_snow_img = 0x7f0a1027;
	public static final int sdk_sctx_waiting_time_info_normal = 0x7f0a1028;
	public static final int sdk_sctx_waiting_time_info_soon = 0x7f0a1029;
	public static final int sdk_toolbox_menu_item_container = 0x7f0a102a;
	public static final int sdk_toolbox_menu_item_image = 0x7f0a102b;
	public static final int sdk_toolbox_menu_item_text_title = 0x7f0a102c;
	public static final int sdk_webview_activity_top_mantel = 0x7f0a102d;
	public static final int sdk_webview_default_error_page = 0x7f0a102e;
	public static final int sdk_webview_dialog_toolbox_first_imageview = 0x7f0a102f;
	public static final int sdk_webview_dialog_toolbox_first_line_container = 0x7f0a1030;
	public static final int sdk_webview_dialog_toolbox_image_container = 0x7f0a1031;
	public static final int sdk_webview_dialog_toolbox_image_round_container = 0x7f0a1032;
	public static final int sdk_webview_dialog_toolbox_imageview = 0x7f0a1033;
	public static final int sdk_webview_dialog_toolbox_second_line_container = 0x7f0a1034;
	/**
	 * shadow_1 and shadow_2 are two distinct views with separate IDs. Code that styles one does
	 * not touch the other.
	 */
	public static final int sdk_webview_dialog_toolbox_shadow_1 = 0x7f0a1035;
	public static final int sdk_webview_dialog_toolbox_shadow_2 = 0x7f0a1036;
	public static final int sdk_webview_outside_org_view = 0x7f0a1037;
	public static final int sdk_webview_tv_outside_org_countdown = 0x7f0a1038;
	public static final int sdk_webview_webview_content = 0x7f0a1039;
	public static final int sdk_webview_webview_custom = 0x7f0a103a;
	public static final int sdk_webview_webview_error_back_container = 0x7f0a103b;
	public static final int sdk_webview_webview_error_back_view = 0x7f0a103c;
	public static final int sdk_webview_webview_error_container = 0x7f0a103d;
	public static final int sdk_webview_webview_error_retry = 0x7f0a103e;
	public static final int sdk_webview_webview_error_tv = 0x7f0a103f;
	public static final int sdk_webview_webview_iv_no_wifi = 0x7f0a1040;
	public static final int sdk_webview_webview_layout = 0x7f0a1041;
	public static final int sdk_webview_webview_navibar_bg = 0x7f0a1042;
	public static final int sdk_webview_webview_navibar_shade = 0x7f0a1043;
	public static final int sdk_webview_webview_normal_top_bar_container = 0x7f0a1044;
	public static final int sdk_webview_webview_pb_webview_progress = 0x7f0a1045;
	public static final int sdk_webview_webview_top_back = 0x7f0a1046;
	public static final int sdk_webview_webview_top_back_hide = 0x7f0a1047;
	public static final int sdk_webview_webview_top_close = 0x7f0a1048;
	public static final int sdk_webview_webview_top_middle_title = 0x7f0a1049;
	public static final int sdk_webview_webview_top_right_container = 0x7f0a104a;
	public static final int sdk_webview_webview_top_right_img = 0x7f0a104b;
	public static final int sdk_webview_webview_top_right_message = 0x7f0a104c;
	public static final int sdk_webview_webview_top_status_divider = 0x7f0a104d;
	public static final int search_badge = 0x7f0a104e;
	public static final int search_bar = 0x7f0a104f;
	public static final int search_bubble_close = 0x7f0a1050;
	public static final int search_bubble_text = 0x7f0a1051;
	public static final int search_button = 0x7f0a1052;
	public static final int search_close_btn = 0x7f0a1053;
	public static final int search_edit_frame = 0x7f0a1054;
	public static final int search_fl_map_view = 0x7f0a1055;
	public static final int search_go_btn = 0x7f0a1056;
	public static final int search_mag_icon = 0x7f0a1057;
	public static final int search_middle_bubble_view = 0x7f0a1058;
	public static final int search_plate = 0x7f0a1059;
	public static final int search_src_text = 0x7f0a105b;
	public static final int search_voice_btn = 0x7f0a105c;
	public static final int security_dialog_certification_tag = 0x7f0a105d;
	public static final int security_dialog_emergency_contact_tag = 0x7f0a105e;
	public static final int security_dialog_night_guard_status = 0x7f0a105f;
	public static final int security_dialog_night_guard_subtitle = 0x7f0a1060;
	public static final int security_dialog_night_guard_tag = 0x7f0a1061;
	public static final int security_dialog_night_guard_title = 0x7f0a1062;
	/**
	 * button1 and button2 are separate IDs, so a click handler keyed on one of them never fires
	 * for the other.
	 */
	public static final int security_safe_view_button1 = 0x7f0a1063;
	public static final int security_safe_view_button2 = 0x7f0a1064;
	public static final int security_safe_view_content = 0x7f0a1065;
	public static final int security_safe_view_height_flag = 0x7f0a1066;
	public static final int security_safe_view_icon = 0x7f0a1067;
	public static final int security_safe_view_right_container = 0x7f0a1068;
	public static final int security_safe_view_switch = 0x7f0a1069;
	public static final int security_safe_view_title = 0x7f0a106a;
	public static final int security_travel_dialog_ability_night_guard_container = 0x7f0a106b;
	public static final int security_view_message_bg = 0x7f0a1076;
	public static final int security_view_message_root_view = 0x7f0a1077;
	public static final int seek_bar = 0x7f0a1078;
	/**
	 * Names in camelCase and names in snake_case sit side by side in the same class. The exact
	 * spelling in the layout decides which field refers to a view.
	 */
	public static final int selectBusTypeImg = 0x7f0a1079;
	public static final int selectBusTypeLL = 0x7f0a107a;
	public static final int selectBusTypeTv = 0x7f0a107b;
	public static final int selectBusinessTypeGridview = 0x7f0a107c;
	public static final int select_dialog_listview = 0x7f0a107d;
	public static final int selected = 0x7f0a107e;
	public static final int separator_100 = 0x7f0a1080;
	public static final int separator_700 = 0x7f0a1081;
	public static final int serviceAdBannerView = 0x7f0a1082;
	public static final int serviceBarView = 0x7f0a1083;
	public static final int serviceCardInfoView = 0x7f0a1084;
	public static final int serviceDescribeView = 0x7f0a1085;
	public static final int serviceDynamicView = 0x7f0a1086;
	public static final int serviceMarketingTaskView = 0x7f0a1087;
	public static final int serviceNewUserView = 0x7f0a1088;
	public static final int serviceNoticeView = 0x7f0a1089;
	public static final int serviceReassignView = 0x7f0a108a;
	public static final int serviceRightDragAnimView = 0x7f0a108b;
}
