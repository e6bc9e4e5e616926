package cn.belvivo.external;

// Resource identifier constants for view ids. This part declares the run of constants from
// scrollIndicatorDown through status_bar_util_fake_status_bar_view.
public final class R$id {
  /**
   * Each field is a compile-time constant, so javac copies the number into every class that reads
   * it rather than reading this field at run time. A class compiled against an older value keeps
   * the older number until it is rebuilt. That value would then match no view, or the wrong one.
   */
  public static final int scrollIndicatorDown = 0x7f0a0f87;
  public static final int scrollIndicatorUp = 0x7f0a0f88;
  public static final int scrollView = 0x7f0a0f89;
  /**
   * Values are not contiguous: scrollView is 0x7f0a0f89 and scroll_view is 0x7f0a0f8b. Code must
   * not reach a neighbouring id by adding or subtracting 1.
   */
  public static final int scroll_view = 0x7f0a0f8b;
  public static final int scrollable = 0x7f0a0f8c;
  public static final int scrollview = 0x7f0a0f8d;
  /**
   * Names are used exactly as written. A field name has to match the id name used where the view
   * is declared, so spelling a name differently here gives a different field rather than the same
   * id.
   */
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
  public static final int sdk_pay_ui_bottom_summary_1_tv = 0x7f0a0fa7;
  public static final int sdk_pay_ui_bottom_summary_2_tv = 0x7f0a0fa8;
  public static final int sdk_pay_ui_bottom_summary_empty_view = 0x7f0a0fa9;
  public static final int sdk_pay_ui_cancel_tv = 0x7f0a0faa;
  /**
   * The five sdk_pay_ui_channe_middle_fail_* ids and sdk_pay_ui_channe_middle_normal_vr are
   * separate values (0x7f0a0fab to 0x7f0a0fb0). Each must stay distinct from the others so that
   * code can show or hide the loading, failure and normal views one at a time.
   */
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
   * The low digits roll over here, from 0x7f0a0fff to 0x7f0a1000 (4095 to 4096 in the low 16
   * bits). The numbers are plain ints, so ordering and equality still hold across the carry. Code
   * that keeps only the last three hex digits would mix up ids on either side of it.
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
  /**
   * search_go_btn is 0x7f0a1056 but search_edit_frame is 0x7f0a1054. The same kind of skip occurs
   * again before search_mag_icon and before search_src_text, so position in this list does not fix
   * the value.
   */
  public static final int search_badge = 0x7f0a104e;
  public static final int search_bar = 0x7f0a104f;
  public static final int search_bubble_close = 0x7f0a1050;
  public static final int search_bubble_text = 0x7f0a1051;
  public static final int search_button = 0x7f0a1052;
  public static final int search_close_btn = 0x7f0a1053;
  public static final int search_edit_frame = 0x7f0a1054;
  public static final int search_go_btn = 0x7f0a1056;
  public static final int search_mag_icon = 0x7f0a1057;
  public static final int search_plate = 0x7f0a1059;
  public static final int search_src_text = 0x7f0a105b;
  public static final int search_voice_btn = 0x7f0a105c;
  public static final int security_dialog_certification_tag = 0x7f0a105d;
  public static final int security_dialog_emergency_contact_tag = 0x7f0a105e;
  public static final int security_dialog_night_guard_status = 0x7f0a105f;
  public static final int security_dialog_night_guard_subtitle = 0x7f0a1060;
  public static final int security_dialog_night_guard_tag = 0x7f0a1061;
  public static final int security_dialog_night_guard_title = 0x7f0a1062;
  public static final int security_safe_view_button1 = 0x7f0a1063;
  public static final int security_safe_view_button2 = 0x7f0a1064;
  public static final int security_safe_view_content = 0x7f0a1065;
  public static final int security_safe_view_height_flag = 0x7f0a1066;
  public static final int security_safe_view_icon = 0x7f0a1067;
  public static final int security_safe_view_right_container = 0x7f0a1068;
  public static final int security_safe_view_switch = 0x7f0a1069;
  public static final int security_safe_view_title = 0x7f0a106a;
  public static final int security_travel_dialog_ability_night_guard_container = 0x7f0a106b;
  /**
   * The ids jump from 0x7f0a106b to 0x7f0a1076, a step of 11. Code that treats the security_* ids
   * as one unbroken block cannot rely on their being consecutive.
   */
  public static final int security_view_message_bg = 0x7f0a1076;
  public static final int security_view_message_root_view = 0x7f0a1077;
  public static final int seek_bar = 0x7f0a1078;
  /**
   * Because of the byte-wise order, selectBusTypeImg comes before selectBusinessTypeGridview ('T'
   * = 0x54 sorts below 'i' = 0x69). select_dialog_listview follows because '_' sorts above 'B',
   * and selected comes after both because 'e' sorts above '_'.
   */
  public static final int selectBusTypeImg = 0x7f0a1079;
  public static final int selectBusTypeLL = 0x7f0a107a;
  public static final int selectBusTypeTv = 0x7f0a107b;
  public static final int selectBusinessTypeGridview = 0x7f0a107c;
  public static final int select_dialog_listview = 0x7f0a107d;
  public static final int selected = 0x7f0a107e;
  public static final int separator_100 = 0x7f0a1080;
  public static final int separator_700 = 0x7f0a1081;
  /**
   * The serviceXxxView ids all come before the service_area_* ids, because their first letter
   * after "service" is uppercase and '_' sorts above it. Ids for one screen can be split across
   * the file this way, so group them by name rather than by value.
   */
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
  public static final int serviceRightMenuView = 0x7f0a108c;
  public static final int service_area_navi_icon_catering = 0x7f0a108d;
  public static final int service_area_navi_icon_catering_more = 0x7f0a108e;
  public static final int service_area_navi_icon_hotel = 0x7f0a108f;
  public static final int service_area_navi_icon_hotel_more = 0x7f0a1090;
  public static final int service_area_navi_icon_petrol = 0x7f0a1091;
  public static final int service_area_navi_icon_petrol_more = 0x7f0a1092;
  public static final int service_area_navi_icon_repair = 0x7f0a1093;
  public static final int service_area_navi_icon_repair_more = 0x7f0a1094;
  public static final int service_area_navi_icon_shopping = 0x7f0a1095;
  public static final int service_area_navi_icon_shopping_more = 0x7f0a1096;
  public static final int service_area_navi_icon_toilet = 0x7f0a1097;
  public static final int service_area_navi_icon_toilet_more = 0x7f0a1098;
  public static final int service_container = 0x7f0a1099;
  public static final int service_distance = 0x7f0a109a;
  public static final int service_ly_icon = 0x7f0a109b;
  public static final int service_more_ly_icon = 0x7f0a109c;
  public static final int service_name = 0x7f0a109d;
  public static final int service_name_more = 0x7f0a109e;
  public static final int share_dialog_scroll_container = 0x7f0a10a2;
  public static final int share_dialog_shadow = 0x7f0a10a3;
  public static final int share_icon = 0x7f0a10a4;
  public static final int share_panel_all_container = 0x7f0a10a8;
  public static final int share_panel_item_moment = 0x7f0a10a9;
  public static final int share_panel_item_other = 0x7f0a10aa;
  public static final int share_panel_item_sina = 0x7f0a10ab;
  public static final int share_panel_item_wechat = 0x7f0a10ac;
  public static final int share_panel_line_container = 0x7f0a10ad;
  public static final int share_panel_tv_cancel = 0x7f0a10ae;
  /**
   * sharedValueSet sorts after share_panel_tv_cancel because '_' (0x5f) is lower than 'd' (0x64).
   * A name that shares a prefix with another is not always placed next to it.
   */
  public static final int sharedValueSet = 0x7f0a10b0;
  public static final int sharedValueUnset = 0x7f0a10b1;
  public static final int shortcut = 0x7f0a10b3;
  public static final int showCustom = 0x7f0a10b4;
  public static final int showHome = 0x7f0a10b5;
  public static final int showTitle = 0x7f0a10b6;
  public static final int sim_speed = 0x7f0a10b8;
  public static final int sin = 0x7f0a10b9;
  public static final int sit_env_logo = 0x7f0a10ba;
  public static final int skin_default_background_color_res_id = 0x7f0a10bb;
  public static final int skin_default_drawable_res_id = 0x7f0a10bc;
  public static final int skin_default_text_color_res_id = 0x7f0a10bd;
  public static final int skin_default_text_res_id = 0x7f0a10be;
  public static final int skin_default_video_res_id = 0x7f0a10bf;
  public static final int skipped = 0x7f0a10c0;
  public static final int slideBannerLayout = 0x7f0a10c1;
  public static final int slide_view = 0x7f0a10c3;
  public static final int sliding_up = 0x7f0a10c4;
  public static final int smallLabel = 0x7f0a10c5;
  public static final int smartEvaluateView = 0x7f0a10c7;
  public static final int smart_item_avatar_fl = 0x7f0a10c8;
  public static final int smart_item_avatar_iv = 0x7f0a10c9;
  public static final int smart_item_content_tv = 0x7f0a10ca;
  public static final int smart_item_link_tv = 0x7f0a10cb;
  public static final int smart_item_recommend_0_tv = 0x7f0a10cc;
  public static final int smart_item_recommend_1_tv = 0x7f0a10cd;
  public static final int smart_item_recommend_2_tv = 0x7f0a10ce;
  public static final int smart_item_recommend_3_tv = 0x7f0a10cf;
  public static final int smart_item_recommend_4_tv = 0x7f0a10d0;
  public static final int smart_item_recommend_ll = 0x7f0a10d1;
  public static final int smart_item_recommend_title_tv = 0x7f0a10d2;
  public static final int smart_item_title_tv = 0x7f0a10d3;
  public static final int snackbar_action = 0x7f0a10d5;
  public static final int snackbar_text = 0x7f0a10d6;
  public static final int software = 0x7f0a10d9;
  public static final int sosLayout = 0x7f0a10da;
  public static final int sos_dialog_trip_share_guide_word = 0x7f0a10dc;
  public static final int south = 0x7f0a10dd;
  public static final int spDwon = 0x7f0a10de;
  public static final int spacer = 0x7f0a10e4;
  public static final int spline = 0x7f0a10eb;
  public static final int split_action_bar = 0x7f0a10ec;
  public static final int spread = 0x7f0a10ed;
  public static final int spread_inside = 0x7f0a10ee;
  public static final int spring = 0x7f0a10ef;
  public static final int square = 0x7f0a10f0;
  public static final int src_atop = 0x7f0a10f1;
  public static final int src_choose_tv = 0x7f0a10f2;
  public static final int src_in = 0x7f0a10f3;
  public static final int src_over = 0x7f0a10f4;
  public static final int standard = 0x7f0a10f5;
  public static final int start = 0x7f0a10f6;
  public static final int startAddressView = 0x7f0a10f7;
  public static final int startHorizontal = 0x7f0a10f8;
  public static final int startVertical = 0x7f0a10f9;
  public static final int staticLayout = 0x7f0a10fd;
  public static final int staticPostLayout = 0x7f0a10fe;
  /**
   * The status_bar_* ids run without a break from 0x7f0a1100 to 0x7f0a1109, ten values. This is
   * not a rule for the class: code should still refer to each field by name and never build these
   * ids from an offset.
   */
  public static final int status_bar_battery_bg = 0x7f0a1100;
  public static final int status_bar_battery_charging = 0x7f0a1101;
  public static final int status_bar_battery_progress_tv = 0x7f0a1102;
  public static final int status_bar_battery_progress_view = 0x7f0a1103;
  public static final int status_bar_container = 0x7f0a1104;
  public static final int status_bar_latest_event_content = 0x7f0a1105;
  public static final int status_bar_left_container = 0x7f0a1106;
  public static final int status_bar_mid_container = 0x7f0a1107;
  public static final int status_bar_right_container = 0x7f0a1108;
  public static final int status_bar_util_fake_status_bar_view = 0x7f0a1109;
}
