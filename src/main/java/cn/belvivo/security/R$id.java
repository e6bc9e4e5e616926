/*
 * Holds a fixed table of name-to-int identifiers as static final int fields of one final class
 * with no methods, so callers only ever read fields. Most fields get a hex literal in their
 * declaration, which makes them compile-time constants that compiling code copies into its own
 * class files. A smaller group is declared blank and assigned decimal literals in the static
 * initializer near the end; those are read from this class at run time, and reading one triggers
 * the class's initialization. Converted to hex, each of those decimal values slots between its
 * neighbours' hex values, so changes to either group must keep the two in step. Nothing is
 * computed or changed after initialization.
 */
package cn.belvivo.security;

/**
 * Final with only static fields and a private constructor, so the class is neither subclassed nor
 * instantiated. Its only use is reading fields such as R$id.title. Because the dollar sign is part
 * of this top-level class's simple name, other source must write R$id; the dotted form R.id would
 * name a member type id of some class R, not this class.
 */
public final class R$id {
  /**
   * An initializer made from a literal makes this a constant variable in the Java sense. Classes
   * compiled against it embed 0x7f0a0004 directly and may use it as a switch case label. They keep
   * that embedded copy after the value here changes, until they are recompiled themselves. The
   * same holds for every field below that is declared with a literal.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0004;
  
  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0005;
  
  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0006;
  
  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0007;
  
  /**
   * The values are not contiguous: after 0x7f0a0007 the next value is 0x7f0a000b, so no field of
   * this class holds 0x7f0a0008 through 0x7f0a000a. Code must look a field up by name and must not
   * derive one identifier by adding an offset to another.
   */
  public static final int FixedBehind = 0x7f0a000b;
  
  public static final int FixedFront = 0x7f0a000c;
  
  public static final int H1 = 0x7f0a000d;
  
  public static final int H2 = 0x7f0a000e;
  
  public static final int H3 = 0x7f0a000f;
  
  public static final int H4 = 0x7f0a0010;
  
  public static final int MatchLayout = 0x7f0a0014;
  
  public static final int NO_DEBUG = 0x7f0a0017;
  
  public static final int PromptImg = 0x7f0a0018;
  
  public static final int SHOW_ALL = 0x7f0a001b;
  
  public static final int SHOW_PATH = 0x7f0a001c;
  
  public static final int SHOW_PROGRESS = 0x7f0a001d;
  
  public static final int Scale = 0x7f0a001f;
  
  public static final int Subtitle1 = 0x7f0a0020;
  
  public static final int Subtitle2 = 0x7f0a0021;
  
  public static final int Translate = 0x7f0a0024;
  
  public static final int accelerate = 0x7f0a0026;
  
  public static final int accessibility_action_clickable_span = 0x7f0a0029;
  
  /**
   * The numbered fields follow string order of their names rather than numeric order: _0 is
   * 0x7f0a002a and _1 is 0x7f0a002b, but _10 through _19 come next (0x7f0a002c to 0x7f0a0035) and
   * _2 only after them at 0x7f0a0036. So the value for action n is not the _0 value plus n; for n
   * = 2 that sum gives 0x7f0a002c, which is _10's value.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a002a;
  
  public static final int accessibility_custom_action_1 = 0x7f0a002b;
  
  public static final int accessibility_custom_action_10 = 0x7f0a002c;
  
  public static final int accessibility_custom_action_11 = 0x7f0a002d;
  
  public static final int accessibility_custom_action_12 = 0x7f0a002e;
  
  public static final int accessibility_custom_action_13 = 0x7f0a002f;
  
  public static final int accessibility_custom_action_14 = 0x7f0a0030;
  
  public static final int accessibility_custom_action_15 = 0x7f0a0031;
  
  public static final int accessibility_custom_action_16 = 0x7f0a0032;
  
  public static final int accessibility_custom_action_17 = 0x7f0a0033;
  
  public static final int accessibility_custom_action_18 = 0x7f0a0034;
  
  public static final int accessibility_custom_action_19 = 0x7f0a0035;
  
  public static final int accessibility_custom_action_2 = 0x7f0a0036;
  
  public static final int accessibility_custom_action_20 = 0x7f0a0037;
  
  public static final int accessibility_custom_action_21 = 0x7f0a0038;
  
  public static final int accessibility_custom_action_22 = 0x7f0a0039;
  
  public static final int accessibility_custom_action_23 = 0x7f0a003a;
  
  public static final int accessibility_custom_action_24 = 0x7f0a003b;
  
  public static final int accessibility_custom_action_25 = 0x7f0a003c;
  
  public static final int accessibility_custom_action_26 = 0x7f0a003d;
  
  public static final int accessibility_custom_action_27 = 0x7f0a003e;
  
  public static final int accessibility_custom_action_28 = 0x7f0a003f;
  
  public static final int accessibility_custom_action_29 = 0x7f0a0040;
  
  public static final int accessibility_custom_action_3 = 0x7f0a0041;
  
  public static final int accessibility_custom_action_30 = 0x7f0a0042;
  
  public static final int accessibility_custom_action_31 = 0x7f0a0043;
  
  public static final int accessibility_custom_action_4 = 0x7f0a0044;
  
  public static final int accessibility_custom_action_5 = 0x7f0a0045;
  
  public static final int accessibility_custom_action_6 = 0x7f0a0046;
  
  public static final int accessibility_custom_action_7 = 0x7f0a0047;
  
  public static final int accessibility_custom_action_8 = 0x7f0a0048;
  
  public static final int accessibility_custom_action_9 = 0x7f0a0049;
  
  public static final int action0 = 0x7f0a004a;
  
  public static final int actionDown = 0x7f0a004b;
  
  public static final int actionDownUp = 0x7f0a004c;
  
  public static final int actionUp = 0x7f0a004d;
  
  public static final int action_bar = 0x7f0a004e;
  
  public static final int action_bar_activity_content = 0x7f0a004f;
  
  public static final int action_bar_container = 0x7f0a0050;
  
  public static final int action_bar_root = 0x7f0a0051;
  
  public static final int action_bar_spinner = 0x7f0a0052;
  
  public static final int action_bar_subtitle = 0x7f0a0053;
  
  public static final int action_bar_title = 0x7f0a0054;
  
  public static final int action_container = 0x7f0a0055;
  
  public static final int action_context_bar = 0x7f0a0056;
  
  public static final int action_divider = 0x7f0a0057;
  
  public static final int action_image = 0x7f0a0058;
  
  public static final int action_menu_divider = 0x7f0a0059;
  
  public static final int action_menu_presenter = 0x7f0a005a;
  
  public static final int action_mode_bar = 0x7f0a005b;
  
  public static final int action_mode_bar_stub = 0x7f0a005c;
  
  public static final int action_mode_close_button = 0x7f0a005d;
  
  public static final int action_text = 0x7f0a005e;
  
  public static final int actions = 0x7f0a005f;
  
  public static final int activity_chooser_view_content = 0x7f0a0060;
  
  public static final int ad_bottom_circle_container = 0x7f0a0066;
  
  public static final int ad_img = 0x7f0a006e;
  
  public static final int ad_info_container = 0x7f0a006f;
  
  public static final int ad_text_desc = 0x7f0a0099;
  
  public static final int ad_text_title = 0x7f0a009a;
  
  public static final int ad_tv_close = 0x7f0a009c;
  
  public static final int ad_union_container = 0x7f0a009d;
  
  public static final int ad_viewpager = 0x7f0a009e;
  
  public static final int ad_vip_level_icon = 0x7f0a009f;
  
  public static final int ad_vip_level_item_desc = 0x7f0a00a0;
  
  public static final int ad_vip_level_item_icon = 0x7f0a00a1;
  
  public static final int ad_vip_level_item_text = 0x7f0a00a2;
  
  public static final int ad_vip_level_mile = 0x7f0a00a3;
  
  public static final int ad_vip_level_more = 0x7f0a00a4;
  
  public static final int ad_vip_level_name = 0x7f0a00a5;
  
  public static final int ad_vip_level_process = 0x7f0a00a6;
  
  public static final int ad_vip_level_process_layout = 0x7f0a00a7;
  
  public static final int ad_vip_level_recyclerview = 0x7f0a00a8;
  
  public static final int ad_vip_level_trumpet_icon = 0x7f0a00a9;
  
  public static final int ad_vip_level_trumpet_layout = 0x7f0a00aa;
  
  public static final int ad_vip_level_trumpet_text = 0x7f0a00ab;
  
  public static final int ad_vip_root = 0x7f0a00ac;
  
  public static final int ad_vip_root_layout = 0x7f0a00ad;
  
  public static final int add = 0x7f0a00af;
  
  public static final int adjacent = 0x7f0a00b9;
  
  public static final int alertTitle = 0x7f0a00c4;
  
  public static final int aligned = 0x7f0a00c5;
  
  public static final int all = 0x7f0a00c6;
  
  public static final int allStates = 0x7f0a00c7;
  
  public static final int always = 0x7f0a00c8;
  
  public static final int amap_map3d_city_header = 0x7f0a00c9;
  
  public static final int amap_map3d_city_header_image = 0x7f0a00ca;
  
  public static final int amap_map3d_city_listview = 0x7f0a00cb;
  
  public static final int amap_map3d_dialog_cancle = 0x7f0a00cc;
  
  public static final int amap_map3d_dialog_delete = 0x7f0a00cd;
  
  public static final int amap_map3d_dialog_status = 0x7f0a00ce;
  
  public static final int amap_map3d_dialog_title = 0x7f0a00cf;
  
  public static final int amap_map3d_divider1 = 0x7f0a00d0;
  
  public static final int amap_map3d_download_header = 0x7f0a00d1;
  
  public static final int amap_map3d_download_header_image = 0x7f0a00d2;
  
  public static final int amap_map3d_download_header_text = 0x7f0a00d3;
  
  public static final int amap_map3d_download_listview = 0x7f0a00d4;
  
  public static final int amap_map3d_download_progress_status = 0x7f0a00d5;
  
  public static final int amap_map3d_download_status_image = 0x7f0a00d6;
  
  public static final int amap_map3d_download_status_layout = 0x7f0a00d7;
  
  public static final int amap_map3d_download_title_back = 0x7f0a00d8;
  
  public static final int amap_map3d_download_title_layout = 0x7f0a00d9;
  
  public static final int amap_map3d_download_title_text = 0x7f0a00da;
  
  public static final int amap_map3d_footer = 0x7f0a00db;
  
  public static final int amap_map3d_group_image = 0x7f0a00dc;
  
  public static final int amap_map3d_group_text = 0x7f0a00dd;
  
  public static final int amap_map3d_header = 0x7f0a00de;
  
  public static final int amap_map3d_name = 0x7f0a00df;
  
  public static final int amap_map3d_name_size = 0x7f0a00e0;
  
  public static final int amap_map3d_progress = 0x7f0a00e1;
  
  public static final int amap_map3d_search_input = 0x7f0a00e2;
  
  public static final int amap_map3d_search_input_clean = 0x7f0a00e3;
  
  public static final int amap_map3d_search_input_searchimg = 0x7f0a00e4;
  
  public static final int amap_map3d_search_listview = 0x7f0a00e5;
  
  public static final int anchored = 0x7f0a00e7;
  
  public static final int androidx_window_activity_scope = 0x7f0a00e8;
  
  public static final int animateToEnd = 0x7f0a00ea;
  
  public static final int animateToStart = 0x7f0a00eb;
  
  public static final int antiClockwise = 0x7f0a00ed;
  
  public static final int anticipate = 0x7f0a00ee;
  
  public static final int asConfigured = 0x7f0a00f0;
  
  public static final int asv_check = 0x7f0a00f1;
  
  public static final int async = 0x7f0a00f2;
  
  public static final int attention = 0x7f0a00f3;
  
  public static final int auto = 0x7f0a00fa;
  
  public static final int autoComplete = 0x7f0a00fb;
  
  public static final int autoCompleteToEnd = 0x7f0a00fc;
  
  public static final int autoCompleteToStart = 0x7f0a00fd;
  
  public static final int autoSwithSmartServiceTv = 0x7f0a00fe;
  
  public static final int automatic = 0x7f0a0104;
  
  public static final int autonavi_continue_navi = 0x7f0a0107;
  
  public static final int autonavi_speed_click_frame = 0x7f0a0108;
  
  public static final int autonavi_speed_mode = 0x7f0a0109;
  
  public static final int bad_human_evaluate = 0x7f0a013b;
  
  public static final int bankcardlist_line_bar = 0x7f0a013d;
  
  public static final int bankcardlist_lv = 0x7f0a013e;
  
  public static final int bankcardlist_tv_add = 0x7f0a013f;
  
  public static final int banner_data_key = 0x7f0a0141;
  
  public static final int banner_item_image = 0x7f0a0143;
  
  public static final int banner_pos_key = 0x7f0a0144;
  
  public static final int banner_viewpager = 0x7f0a0145;
  
  public static final int barrier = 0x7f0a0147;
  
  public static final int base_pay_webview_content = 0x7f0a0148;
  
  public static final int base_pay_webview_error_click_container = 0x7f0a0149;
  
  public static final int base_pay_webview_error_container = 0x7f0a014a;
  
  public static final int base_pay_webview_error_tv = 0x7f0a014b;
  
  public static final int base_pay_webview_iv_no_wifi = 0x7f0a014c;
  
  public static final int base_pay_webview_normal_top_bar_container = 0x7f0a014d;
  
  public static final int base_pay_webview_pb_webview_progress = 0x7f0a014e;
  
  public static final int base_pay_webview_top_back = 0x7f0a014f;
  
  public static final int base_pay_webview_top_close = 0x7f0a0150;
  
  public static final int base_pay_webview_top_middle_title = 0x7f0a0151;
  
  public static final int base_pay_webview_top_shade = 0x7f0a0152;
  
  public static final int baseline = 0x7f0a0153;
  
  public static final int beginning = 0x7f0a0155;
  
  public static final int bestChoice = 0x7f0a0156;
  
  public static final int blocking = 0x7f0a0159;
  
  public static final int body1 = 0x7f0a015a;
  
  public static final int body2 = 0x7f0a015b;
  
  public static final int body_layout = 0x7f0a015c;
  
  public static final int bottom = 0x7f0a015d;
  
  public static final int bottom_layout = 0x7f0a0161;
  
  public static final int bottomview_line_bottom = 0x7f0a0165;
  
  public static final int bottomview_simplestring_footer = 0x7f0a0166;
  
  public static final int bottomview_simplestring_listview = 0x7f0a0167;
  
  public static final int bounce = 0x7f0a0168;
  
  public static final int broadcast_btn_group = 0x7f0a016d;
  
  public static final int broadcast_divider_1 = 0x7f0a016e;
  
  public static final int broadcast_divider_2 = 0x7f0a016f;
  
  public static final int bt_back = 0x7f0a0170;
  
  public static final int bt_send = 0x7f0a0171;
  
  public static final int btn_back = 0x7f0a0172;
  
  public static final int btn_clean = 0x7f0a0175;
  
  public static final int btn_close = 0x7f0a0176;
  
  public static final int btn_confirm = 0x7f0a0178;
  
  public static final int btn_port_navi_refresh = 0x7f0a0184;
  
  public static final int btn_retry = 0x7f0a0186;
  
  public static final int bubble_all_container = 0x7f0a018f;
  
  public static final int buttonPanel = 0x7f0a0190;
  
  public static final int callMeasure = 0x7f0a0196;
  
  public static final int call_car_button = 0x7f0a0199;
  
  public static final int call_change = 0x7f0a019b;
  
  public static final int call_change_cap = 0x7f0a019c;
  
  public static final int call_change_layout = 0x7f0a019d;
  
  public static final int cancel_action = 0x7f0a01a3;
  
  public static final int cancel_navi_tv = 0x7f0a01a4;
  
  public static final int caocao_map_view = 0x7f0a01a8;
  
  public static final int caption = 0x7f0a01aa;
  
  public static final int card_ad_four = 0x7f0a01ae;
  
  public static final int card_ad_three = 0x7f0a01af;
  
  public static final int card_ad_two = 0x7f0a01b0;
  
  public static final int cardnum_et_cardnum = 0x7f0a01c2;
  
  public static final int cardnum_et_dummy = 0x7f0a01c3;
  
  public static final int cardnum_iv_delete = 0x7f0a01c4;
  
  public static final int cardnum_til = 0x7f0a01c5;
  
  public static final int cardnum_tv_submit = 0x7f0a01c6;
  
  public static final int carryVelocity = 0x7f0a01c8;
  
  public static final int cb_original = 0x7f0a01ce;
  
  public static final int cccx_ui_app_update_cancel = 0x7f0a01d0;
  
  public static final int cccx_ui_app_update_confirm = 0x7f0a01d1;
  
  public static final int cccx_ui_app_update_content_container = 0x7f0a01d2;
  
  public static final int cccx_ui_app_update_content_scrollview = 0x7f0a01d3;
  
  public static final int cccx_ui_app_update_img = 0x7f0a01d4;
  
  public static final int cccx_ui_app_update_title = 0x7f0a01d5;
  
  public static final int cccx_ui_bottom_choose_title = 0x7f0a01d6;
  
  public static final int cccx_ui_bottom_choose_title_divider = 0x7f0a01d7;
  
  public static final int cccx_ui_info_gif = 0x7f0a01d8;
  
  public static final int cccx_ui_info_icon = 0x7f0a01d9;
  
  public static final int cccx_ui_info_progress_bar = 0x7f0a01da;
  
  public static final int cccx_ui_info_sub_title = 0x7f0a01db;
  
  public static final int cccx_ui_info_textview = 0x7f0a01dc;
  
  public static final int cccx_ui_info_title = 0x7f0a01dd;
  
  public static final int cccx_ui_item_app_update_tv_update_log = 0x7f0a01de;
  
  public static final int cccx_ui_loading = 0x7f0a01df;
  
  public static final int cccx_ui_loading_btn = 0x7f0a01e0;
  
  public static final int cccx_ui_loading_textview = 0x7f0a01e1;
  
  public static final int cccx_ui_middle_big_dialog_bottom_divider = 0x7f0a01e2;
  
  public static final int cccx_ui_middle_big_dialog_content = 0x7f0a01e3;
  
  public static final int cccx_ui_middle_big_dialog_icon = 0x7f0a01e4;
  
  public static final int cccx_ui_middle_big_dialog_title = 0x7f0a01e5;
  
  public static final int cccx_ui_middle_big_dialog_tv_left = 0x7f0a01e6;
  
  public static final int cccx_ui_middle_big_dialog_tv_right = 0x7f0a01e7;
  
  public static final int cccx_ui_middle_dialog_bottom_divider = 0x7f0a01e8;
  
  public static final int cccx_ui_middle_dialog_close = 0x7f0a01e9;
  
  public static final int cccx_ui_middle_dialog_content = 0x7f0a01ea;
  
  public static final int cccx_ui_middle_dialog_icon = 0x7f0a01eb;
  
  public static final int cccx_ui_middle_dialog_title = 0x7f0a01ec;
  
  public static final int cccx_ui_middle_dialog_tv_left = 0x7f0a01ed;
  
  public static final int cccx_ui_middle_dialog_tv_right = 0x7f0a01ee;
  
  public static final int cccx_ui_toast_icon = 0x7f0a01ef;
  
  public static final int cccx_ui_toast_title = 0x7f0a01f0;
  
  public static final int cccx_ui_update_dialog_progress_view = 0x7f0a01f1;
  
  public static final int cccx_ui_update_dialog_shade = 0x7f0a01f2;
  
  public static final int cccx_ui_update_dialog_title = 0x7f0a01f3;
  
  public static final int cccx_ui_update_dialog_tv_open = 0x7f0a01f4;
  
  public static final int cccx_ui_update_dialog_tv_progress_content = 0x7f0a01f5;
  
  public static final int center = 0x7f0a01f6;
  
  public static final int centerCrop = 0x7f0a01f7;
  
  public static final int centerInside = 0x7f0a01f8;
  
  public static final int chain = 0x7f0a01ff;
  
  public static final int chain2 = 0x7f0a0200;
  
  public static final int chains = 0x7f0a0201;
  
  public static final int chat = 0x7f0a0202;
  
  public static final int chat_item_content_image = 0x7f0a0203;
  
  public static final int chat_item_date = 0x7f0a0204;
  
  public static final int chat_item_fail = 0x7f0a0205;
  
  public static final int chat_item_layout_content = 0x7f0a0206;
  
  public static final int chat_item_progress = 0x7f0a0207;
  
  public static final int checkbox = 0x7f0a0208;
  
  public static final int checkbox_free_secret = 0x7f0a0209;
  
  public static final int checked = 0x7f0a020a;
  
  public static final int chk_scale_auto_change = 0x7f0a020b;
  
  public static final int chronometer = 0x7f0a020c;
  
  public static final int citySelectClearImage = 0x7f0a020d;
  
  public static final int cj_pay_common_dialog_cancel_btn_view = 0x7f0a020f;
  
  public static final int cj_pay_common_dialog_confirm_btn_view = 0x7f0a0210;
  
  public static final int cj_pay_common_dialog_content_view = 0x7f0a0211;
  
  public static final int cj_pay_common_dialog_divider = 0x7f0a0212;
  
  public static final int cj_pay_common_dialog_single_btn_view = 0x7f0a0213;
  
  public static final int cj_pay_common_dialog_sub_title_view = 0x7f0a0214;
  
  public static final int cj_pay_common_dialog_title_layout = 0x7f0a0215;
  
  public static final int cj_pay_common_dialog_title_view = 0x7f0a0216;
  
  public static final int cj_pay_common_dialog_vertical_divider = 0x7f0a0217;
  
  public static final int clamp = 0x7f0a021f;
  
  public static final int clockwise = 0x7f0a0222;
  
  public static final int close = 0x7f0a0223;
  
  public static final int closest = 0x7f0a0225;
  
  public static final int cloud_face_logo = 0x7f0a0226;
  
  public static final int collapseActionView = 0x7f0a0229;
  
  public static final int collapsed = 0x7f0a022a;
  
  public static final int color_choose_tv = 0x7f0a022c;
  
  public static final int common_auto_breath_scale = 0x7f0a0230;
  
  public static final int common_btn = 0x7f0a0231;
  
  public static final int common_bubble_info_container = 0x7f0a0232;
  
  public static final int common_bubble_shadow_info_container = 0x7f0a0233;
  
  public static final int common_bubble_shadow_weather_top_left_img = 0x7f0a0234;
  
  public static final int common_bubble_weather_bottom_middle_img = 0x7f0a0235;
  
  public static final int common_bubble_weather_top_left_img = 0x7f0a0236;
  
  public static final int common_bubble_weather_top_middle_img = 0x7f0a0237;
  
  public static final int common_buble_vf_middle_address1 = 0x7f0a0238;
  
  public static final int common_buble_vf_middle_address1_shadow = 0x7f0a0239;
  
  public static final int common_buble_vf_middle_address2 = 0x7f0a023a;
  
  public static final int common_buble_vf_middle_address2_shadow = 0x7f0a023b;
  
  public static final int common_buble_vf_middle_address_layout = 0x7f0a023c;
  
  public static final int common_buble_vf_middle_address_layout_shadow = 0x7f0a023d;
  
  public static final int common_buble_vf_middle_content_v6 = 0x7f0a023e;
  
  public static final int common_buble_vf_middle_footer_v6 = 0x7f0a023f;
  
  public static final int common_buble_vf_middle_info_layout_shadow_v6 = 0x7f0a0240;
  
  public static final int common_buble_vf_middle_info_layout_v6 = 0x7f0a0241;
  
  public static final int common_buble_vf_middle_load_content_green_v6 = 0x7f0a0242;
  
  public static final int common_buble_vf_middle_load_content_white_v6 = 0x7f0a0243;
  
  public static final int common_buble_vf_middle_load_layout_v6 = 0x7f0a0244;
  
  public static final int common_buble_vf_middle_right_img = 0x7f0a0245;
  
  public static final int common_buble_vf_middle_right_img_shadow = 0x7f0a0246;
  
  public static final int common_buble_vf_middle_tip_img = 0x7f0a0247;
  
  public static final int common_buble_vf_middle_tip_img_shadow = 0x7f0a0248;
  
  public static final int common_buble_vf_middle_tip_layout = 0x7f0a0249;
  
  public static final int common_buble_vf_middle_tip_layout_shadow = 0x7f0a024a;
  
  public static final int common_buble_vf_middle_tips = 0x7f0a024b;
  
  public static final int common_buble_vf_tip_cover_text = 0x7f0a024d;
  
  public static final int common_buble_vf_tip_image = 0x7f0a024e;
  
  public static final int common_buble_vf_tip_image_click = 0x7f0a024f;
  
  public static final int common_buble_vf_tip_image_layout = 0x7f0a0250;
  
  public static final int common_buble_vf_tip_image_real = 0x7f0a0251;
  
  public static final int common_buble_vf_tip_image_view = 0x7f0a0252;
  
  public static final int common_buble_vf_tip_image_view_shadow = 0x7f0a0253;
  
  public static final int common_city_btn_back = 0x7f0a0254;
  
  public static final int common_city_edit_search = 0x7f0a0255;
  
  public static final int common_city_item_location_city_name = 0x7f0a0256;
  
  public static final int common_city_item_location_error_container = 0x7f0a0257;
  
  public static final int common_city_item_location_loading = 0x7f0a0258;
  
  public static final int common_city_search_container = 0x7f0a0259;
  
  public static final int common_city_search_no_data = 0x7f0a025a;
  
  public static final int common_city_search_rv_content = 0x7f0a025b;
  
  public static final int common_city_status_view = 0x7f0a025c;
  
  public static final int common_error_confirm = 0x7f0a025e;
  
  public static final int common_error_container = 0x7f0a025f;
  
  public static final int common_et_key = 0x7f0a0260;
  
  public static final int common_item_container_1 = 0x7f0a0261;
  
  public static final int common_item_container_2 = 0x7f0a0262;
  
  public static final int common_item_iv_general_recommend = 0x7f0a0264;
  
  public static final int common_item_iv_general_subpoi_container = 0x7f0a0265;
  
  public static final int common_item_iv_general_subpoi_second_container = 0x7f0a0266;
  
  public static final int common_item_iv_general_subpoi_third_container = 0x7f0a0267;
  
  /**
   * The six numbered variants of each subpoi group run in string order of the spelled-out words
   * (five, four, one, six, three, two), not in counting order. For example, _tv_container_one is
   * 0x7f0a026a, two places after _five at 0x7f0a0268, and _two is last at 0x7f0a026d.
   */
  public static final int common_item_iv_general_subpoi_tv_container_five = 0x7f0a0268;
  
  public static final int common_item_iv_general_subpoi_tv_container_four = 0x7f0a0269;
  
  public static final int common_item_iv_general_subpoi_tv_container_one = 0x7f0a026a;
  
  public static final int common_item_iv_general_subpoi_tv_container_six = 0x7f0a026b;
  
  public static final int common_item_iv_general_subpoi_tv_container_three = 0x7f0a026c;
  
  public static final int common_item_iv_general_subpoi_tv_container_two = 0x7f0a026d;
  
  public static final int common_item_iv_general_subpoi_tv_five = 0x7f0a026e;
  
  public static final int common_item_iv_general_subpoi_tv_four = 0x7f0a026f;
  
  public static final int common_item_iv_general_subpoi_tv_one = 0x7f0a0270;
  
  public static final int common_item_iv_general_subpoi_tv_ratio_five = 0x7f0a0271;
  
  public static final int common_item_iv_general_subpoi_tv_ratio_four = 0x7f0a0272;
  
  public static final int common_item_iv_general_subpoi_tv_ratio_one = 0x7f0a0273;
  
  public static final int common_item_iv_general_subpoi_tv_ratio_six = 0x7f0a0274;
  
  public static final int common_item_iv_general_subpoi_tv_ratio_three = 0x7f0a0275;
  
  public static final int common_item_iv_general_subpoi_tv_ratio_two = 0x7f0a0276;
  
  public static final int common_item_iv_general_subpoi_tv_recommend_five = 0x7f0a0277;
  
  public static final int common_item_iv_general_subpoi_tv_recommend_four = 0x7f0a0278;
  
  public static final int common_item_iv_general_subpoi_tv_recommend_one = 0x7f0a0279;
  
  public static final int common_item_iv_general_subpoi_tv_recommend_six = 0x7f0a027a;
  
  public static final int common_item_iv_general_subpoi_tv_recommend_three = 0x7f0a027b;
  
  public static final int common_item_iv_general_subpoi_tv_recommend_two = 0x7f0a027c;
  
  public static final int common_item_iv_general_subpoi_tv_six = 0x7f0a027d;
  
  public static final int common_item_iv_general_subpoi_tv_three = 0x7f0a027e;
  
  public static final int common_item_iv_general_subpoi_tv_two = 0x7f0a027f;
  
  public static final int common_item_iv_general_type = 0x7f0a0280;
  
  public static final int common_item_iv_general_type_1 = 0x7f0a0281;
  
  public static final int common_item_iv_general_type_2 = 0x7f0a0282;
  
  public static final int common_item_iv_map_select = 0x7f0a0283;
  
  public static final int common_item_tv_distance = 0x7f0a0286;
  
  public static final int common_item_tv_general_address = 0x7f0a0287;
  
  public static final int common_item_tv_general_title = 0x7f0a0288;
  
  public static final int common_iv_clear = 0x7f0a028a;
  
  public static final int common_ll_menu_container = 0x7f0a028b;
  
  public static final int common_ll_second_line = 0x7f0a028c;
  
  public static final int common_loading = 0x7f0a028d;
  
  public static final int common_middle_big_bg = 0x7f0a028e;
  
  public static final int common_middle_bottom_container = 0x7f0a028f;
  
  public static final int common_middle_bubble_style_all_view = 0x7f0a0290;
  
  public static final int common_middle_bubble_style_green_and_withe__right_arrow = 0x7f0a0291;
  
  public static final int common_middle_bubble_style_green_and_withe_left_big = 0x7f0a0292;
  
  public static final int common_middle_bubble_style_green_and_withe_left_small = 0x7f0a0293;
  
  public static final int common_middle_bubble_style_green_and_withe_loading_container = 0x7f0a0294;
  
  public static final int common_middle_bubble_style_green_and_withe_right_textview = 0x7f0a0295;
  
  public static final int common_middle_bubble_style_green_view = 0x7f0a0296;
  
  public static final int common_middle_bubble_style_only_green_loading_container = 0x7f0a0297;
  
  public static final int common_middle_bubble_style_only_green_textview1 = 0x7f0a0298;
  
  public static final int common_middle_bubble_style_only_green_textview2 = 0x7f0a0299;
  
  public static final int common_middle_bubble_style_only_withe_arrow = 0x7f0a029a;
  
  public static final int common_middle_bubble_style_only_withe_loading_container = 0x7f0a029b;
  
  public static final int common_middle_bubble_style_only_withe_textview = 0x7f0a029c;
  
  public static final int common_middle_bubble_style_white_view = 0x7f0a029d;
  
  public static final int common_middle_small_bg = 0x7f0a029e;
  
  public static final int common_middle_top_container = 0x7f0a029f;
  
  public static final int common_middle_top_shake_container = 0x7f0a02a0;
  
  public static final int common_middle_top_tv = 0x7f0a02a1;
  
  public static final int common_middle_top_tv_style_white = 0x7f0a02a2;
  
  public static final int common_no_network_confirm = 0x7f0a02a3;
  
  public static final int common_no_network_container = 0x7f0a02a4;
  
  public static final int common_no_network_msg = 0x7f0a02a5;
  
  public static final int common_no_result_confirm = 0x7f0a02a6;
  
  public static final int common_no_result_container = 0x7f0a02a7;
  
  public static final int common_no_result_img = 0x7f0a02a8;
  
  public static final int common_no_result_msg = 0x7f0a02a9;
  
  public static final int common_page_status_container = 0x7f0a02aa;
  
  public static final int common_search_btn_back = 0x7f0a02ac;
  
  public static final int common_search_btn_finish = 0x7f0a02ad;
  
  public static final int common_search_btn_map_location = 0x7f0a02ae;
  
  public static final int common_search_btn_map_select_confirm = 0x7f0a02af;
  
  public static final int common_search_ditu_select_cancel = 0x7f0a02b0;
  
  public static final int common_search_dizhilan_divider = 0x7f0a02b1;
  
  public static final int common_search_dizhilan_exchange = 0x7f0a02b2;
  
  public static final int common_search_dizhilan_general_finish = 0x7f0a02b3;
  
  public static final int common_search_dizhilan_view = 0x7f0a02b4;
  
  public static final int common_search_first_dizhilan = 0x7f0a02b5;
  
  public static final int common_search_fl_container = 0x7f0a02b6;
  
  public static final int common_search_fl_content_container = 0x7f0a02b7;
  
  public static final int common_search_general_item_container = 0x7f0a02b8;
  
  public static final int common_search_item_common_old_mode_address_1 = 0x7f0a02ba;
  
  public static final int common_search_item_common_old_mode_address_2 = 0x7f0a02bb;
  
  public static final int common_search_item_common_old_mode_edit_or_set_1 = 0x7f0a02bc;
  
  public static final int common_search_item_common_old_mode_edit_or_set_2 = 0x7f0a02bd;
  
  public static final int common_search_item_common_old_mode_prompt_1 = 0x7f0a02be;
  
  public static final int common_search_item_common_old_mode_prompt_2 = 0x7f0a02bf;
  
  public static final int common_search_item_common_old_mode_title_1 = 0x7f0a02c0;
  
  public static final int common_search_item_common_old_mode_title_2 = 0x7f0a02c1;
  
  public static final int common_search_item_company = 0x7f0a02c2;
  
  public static final int common_search_item_company_edit = 0x7f0a02c3;
  
  public static final int common_search_item_company_text = 0x7f0a02c4;
  
  public static final int common_search_item_dizhilan_add = 0x7f0a02c5;
  
  public static final int common_search_item_dizhilan_city_container = 0x7f0a02c6;
  
  public static final int common_search_item_dizhilan_clear = 0x7f0a02c7;
  
  public static final int common_search_item_dizhilan_et_key = 0x7f0a02c8;
  
  public static final int common_search_item_dizhilan_remove = 0x7f0a02c9;
  
  public static final int common_search_item_dizhilan_tv_city = 0x7f0a02ca;
  
  public static final int common_search_item_home = 0x7f0a02cb;
  
  public static final int common_search_item_home_edit = 0x7f0a02cc;
  
  public static final int common_search_item_home_text = 0x7f0a02cd;
  
  public static final int common_search_item_map_select_container = 0x7f0a02ce;
  
  public static final int common_search_map_container = 0x7f0a02cf;
  
  public static final int common_search_map_select_bubble_view = 0x7f0a02d0;
  
  public static final int common_search_map_select_container = 0x7f0a02d1;
  
  public static final int common_search_map_select_middle_line = 0x7f0a02d2;
  
  public static final int common_search_notice_location_container = 0x7f0a02d3;
  
  public static final int common_search_notice_location_iv_close = 0x7f0a02d4;
  
  public static final int common_search_notice_location_tv_content = 0x7f0a02d5;
  
  public static final int common_search_notice_location_tv_icon = 0x7f0a02d6;
  
  public static final int common_search_rv_content = 0x7f0a02d7;
  
  public static final int common_search_second_dizhilan = 0x7f0a02d8;
  
  public static final int common_search_tv_error = 0x7f0a02d9;
  
  public static final int common_search_view_city_flag_can_not_select = 0x7f0a02da;
  
  public static final int common_search_view_city_flag_can_select = 0x7f0a02db;
  
  public static final int common_search_view_status = 0x7f0a02dc;
  
  public static final int common_security_travel_auto_car_icon = 0x7f0a02dd;
  
  public static final int common_security_travel_auto_icon = 0x7f0a02de;
  
  public static final int common_security_travel_bottom_btn_emergency_seek_help = 0x7f0a02df;
  
  public static final int common_security_travel_bottom_btn_filing = 0x7f0a02e0;
  
  public static final int common_security_travel_bottom_btn_filing_one_key_police = 0x7f0a02e1;
  
  public static final int common_security_travel_bottom_tv_filing = 0x7f0a02e2;
  
  public static final int common_security_travel_car_number_info = 0x7f0a02e3;
  
  public static final int common_security_travel_dispatching_ability_content = 0x7f0a02e4;
  
  public static final int common_security_travel_dispatching_ability_title = 0x7f0a02e5;
  
  public static final int common_security_travel_dispatching_container = 0x7f0a02e6;
  
  public static final int common_security_travel_dispatching_dotted_line = 0x7f0a02e7;
  
  public static final int common_security_travel_dispatching_flag = 0x7f0a02e8;
  
  public static final int common_security_travel_dispatching_item_container = 0x7f0a02e9;
  
  public static final int common_security_travel_driver_safe_item_1 = 0x7f0a02ea;
  
  public static final int common_security_travel_driver_safe_item_1_content = 0x7f0a02eb;
  
  public static final int common_security_travel_driver_safe_item_1_title = 0x7f0a02ec;
  
  public static final int common_security_travel_driver_safe_item_2 = 0x7f0a02ed;
  
  public static final int common_security_travel_driver_safe_item_2_content = 0x7f0a02ee;
  
  public static final int common_security_travel_driver_safe_item_2_title = 0x7f0a02ef;
  
  public static final int common_security_travel_driver_safe_item_3 = 0x7f0a02f0;
  
  public static final int common_security_travel_driver_safe_item_3_content = 0x7f0a02f1;
  
  public static final int common_security_travel_driver_safe_item_3_title = 0x7f0a02f2;
  
  public static final int common_security_travel_driver_safe_item_container = 0x7f0a02f3;
  
  public static final int common_security_travel_driver_safe_item_container_divider = 0x7f0a02f4;
  
  public static final int common_security_travel_driving_ability_content = 0x7f0a02f5;
  
  public static final int common_security_travel_driving_ability_desc = 0x7f0a02f6;
  
  public static final int common_security_travel_driving_ability_img = 0x7f0a02f7;
  
  public static final int common_security_travel_driving_ability_title = 0x7f0a02f8;
  
  public static final int common_security_travel_driving_dotted_line = 0x7f0a02f9;
  
  public static final int common_security_travel_driving_end = 0x7f0a02fa;
  
  public static final int common_security_travel_driving_ext_btn = 0x7f0a02fb;
  
  public static final int common_security_travel_driving_ext_container = 0x7f0a02fc;
  
  public static final int common_security_travel_driving_ext_desc = 0x7f0a02fd;
  
  public static final int common_security_travel_driving_ext_icon = 0x7f0a02fe;
  
  public static final int common_security_travel_driving_ext_title = 0x7f0a02ff;
  
  public static final int common_security_travel_driving_flag = 0x7f0a0300;
  
  public static final int common_security_travel_driving_item_container = 0x7f0a0301;
  
  public static final int common_security_travel_driving_layout = 0x7f0a0302;
  
  public static final int common_security_travel_finish_content = 0x7f0a0303;
  
  public static final int common_security_travel_finish_flag = 0x7f0a0304;
  
  public static final int common_security_travel_node_dispatching_title = 0x7f0a0305;
  
  public static final int common_security_travel_node_driving_title = 0x7f0a0306;
  
  public static final int common_security_travel_node_finish_title = 0x7f0a0307;
  
  public static final int common_security_travel_node_pickup_title = 0x7f0a0308;
  
  public static final int common_security_travel_pickup_auto_car_info_container = 0x7f0a0309;
  
  public static final int common_security_travel_pickup_car_year = 0x7f0a030a;
  
  public static final int common_security_travel_pickup_car_year_content = 0x7f0a030b;
  
  public static final int common_security_travel_pickup_dotted_line = 0x7f0a030c;
  
  public static final int common_security_travel_pickup_driver_car_num = 0x7f0a030d;
  
  public static final int common_security_travel_pickup_driver_head = 0x7f0a030e;
  
  public static final int common_security_travel_pickup_driver_info_container = 0x7f0a030f;
  
  public static final int common_security_travel_pickup_driver_info_title = 0x7f0a0310;
  
  public static final int common_security_travel_pickup_driver_name = 0x7f0a0311;
  
  public static final int common_security_travel_pickup_driver_year = 0x7f0a0312;
  
  public static final int common_security_travel_pickup_driver_year_content = 0x7f0a0313;
  
  public static final int common_security_travel_pickup_flag = 0x7f0a0314;
  
  public static final int common_security_travel_scrollview = 0x7f0a0315;
  
  public static final int common_security_travel_scrollview_child = 0x7f0a0316;
  
  public static final int common_security_travel_service_type_name = 0x7f0a0317;
  
  public static final int common_security_travel_static_emergency_desc = 0x7f0a0318;
  
  public static final int common_security_travel_static_emergency_unfinish_tag_view = 0x7f0a0319;
  
  public static final int common_security_travel_static_layout = 0x7f0a031a;
  
  public static final int common_security_travel_static_night_guard_desc = 0x7f0a031b;
  
  public static final int common_security_travel_static_night_guard_subtitle = 0x7f0a031c;
  
  public static final int common_security_travel_static_night_guard_title = 0x7f0a031d;
  
  public static final int common_security_travel_static_night_guard_unfinish_tag_view = 0x7f0a031e;
  
  public static final int common_security_travel_static_record_desc = 0x7f0a031f;
  
  public static final int common_security_travel_title = 0x7f0a0320;
  
  public static final int common_security_travel_top_bg_glass = 0x7f0a0321;
  
  public static final int common_security_travel_top_bg_people = 0x7f0a0322;
  
  public static final int common_security_travel_top_bg_shield = 0x7f0a0323;
  
  public static final int common_security_travel_top_bg_view = 0x7f0a0324;
  
  public static final int common_security_travel_top_bg_view_wrap = 0x7f0a0325;
  
  public static final int common_security_travel_top_container = 0x7f0a0326;
  
  public static final int common_security_travel_top_content = 0x7f0a0327;
  
  public static final int common_security_travel_top_down_bg_view = 0x7f0a0328;
  
  public static final int common_security_travel_top_empty_view = 0x7f0a0329;
  
  public static final int common_security_travel_top_jump_click_view = 0x7f0a032a;
  
  public static final int common_security_travel_top_title = 0x7f0a032b;
  
  public static final int common_security_travel_touch_layout = 0x7f0a032c;
  
  public static final int common_security_travel_year_container = 0x7f0a032d;
  
  public static final int common_security_tv_car_info = 0x7f0a032e;
  
  public static final int common_server_error_confirm = 0x7f0a032f;
  
  public static final int common_server_error_container = 0x7f0a0330;
  
  public static final int common_server_error_msg = 0x7f0a0331;
  
  public static final int common_sos_banner = 0x7f0a0332;
  
  public static final int common_sos_dialog_scrollview = 0x7f0a0333;
  
  public static final int common_sos_security_info = 0x7f0a0334;
  
  /**
   * Blank final with no initializer, so it is not a constant variable; it cannot be a switch case
   * label, and each read goes to this class at run time. The static block assigns it 2131362613,
   * which is 0x7f0a0335 and falls between common_sos_security_info (0x7f0a0334) and
   * common_sos_top_bg_view (0x7f0a0336). It must be assigned exactly once there: removing that
   * assignment, or also giving it an initializer here, fails compilation.
   */
  public static final int common_sos_timer_tv;
  
  public static final int common_sos_top_bg_view = 0x7f0a0336;
  
  public static final int common_tv_anim_title = 0x7f0a034c;
  
  public static final int common_tv_anim_title_scale = 0x7f0a034d;
  
  public static final int common_tv_menu_cancel = 0x7f0a034e;
  
  public static final int common_tv_menu_eight = 0x7f0a034f;
  
  public static final int common_tv_menu_seven = 0x7f0a0350;
  
  public static final int common_tv_title = 0x7f0a0351;
  
  public static final int constraint = 0x7f0a0369;
  
  public static final int container = 0x7f0a036c;
  
  public static final int container_view = 0x7f0a036f;
  
  public static final int content = 0x7f0a0370;
  
  public static final int contentPanel = 0x7f0a0371;
  
  public static final int contentRvVr = 0x7f0a0372;
  
  public static final int continuousVelocity = 0x7f0a0374;
  
  public static final int coordinator = 0x7f0a0375;
  
  public static final int cos = 0x7f0a0377;
  
  public static final int currentState = 0x7f0a0386;
  
  public static final int custom = 0x7f0a0387;
  
  public static final int customPanel = 0x7f0a0388;
  
  public static final int custom_layout_bg = 0x7f0a038b;
  
  public static final int custom_layout_bottom_content = 0x7f0a038c;
  
  public static final int custom_layout_bottom_timestamp = 0x7f0a038d;
  
  public static final int custom_layout_content = 0x7f0a038e;
  
  public static final int custom_layout_icon_left = 0x7f0a038f;
  
  public static final int custom_layout_icon_right = 0x7f0a0390;
  
  public static final int custom_layout_main_board = 0x7f0a0391;
  
  public static final int custom_layout_main_board_3 = 0x7f0a0392;
  
  public static final int custom_layout_title = 0x7f0a0393;
  
  public static final int custom_layout_top_right_button = 0x7f0a0394;
  
  public static final int custom_layout_top_right_icon = 0x7f0a0395;
  
  public static final int custom_process_bar = 0x7f0a0396;
  
  public static final int custom_view_pager = 0x7f0a0397;
  
  public static final int customer_coupon_progress_bar = 0x7f0a039b;
  
  public static final int customer_top_hint_rl = 0x7f0a03a4;
  
  public static final int decelerate = 0x7f0a03ad;
  
  public static final int decelerateAndComplete = 0x7f0a03ae;
  
  public static final int decor_content_parent = 0x7f0a03af;
  
  public static final int default_activity_button = 0x7f0a03b0;
  
  public static final int deltaRelative = 0x7f0a03b1;
  
  public static final int design_bottom_sheet = 0x7f0a03b4;
  
  public static final int design_menu_item_action_area = 0x7f0a03b5;
  
  public static final int design_menu_item_action_area_stub = 0x7f0a03b6;
  
  public static final int design_menu_item_text = 0x7f0a03b7;
  
  public static final int design_navigation_view = 0x7f0a03b8;
  
  public static final int dialog_button = 0x7f0a03bd;
  
  public static final int dialog_title = 0x7f0a03be;
  
  public static final int dialog_tv_cancel = 0x7f0a03bf;
  
  public static final int dialog_tv_changecard = 0x7f0a03c0;
  
  public static final int dialog_tv_rebind = 0x7f0a03c1;
  
  public static final int dimensions = 0x7f0a03c2;
  
  public static final int direct = 0x7f0a03c3;
  
  public static final int disableHome = 0x7f0a03c4;
  
  public static final int display_preference_caption = 0x7f0a03c9;
  
  public static final int dragAnticlockwise = 0x7f0a03cd;
  
  public static final int dragClockwise = 0x7f0a03ce;
  
  public static final int dragDown = 0x7f0a03cf;
  
  public static final int dragEnd = 0x7f0a03d0;
  
  public static final int dragLeft = 0x7f0a03d1;
  
  public static final int dragRight = 0x7f0a03d2;
  
  public static final int dragStart = 0x7f0a03d4;
  
  public static final int dragUp = 0x7f0a03d5;
  
  public static final int drag_web_content_view = 0x7f0a03d9;
  
  public static final int drive_way_container = 0x7f0a03de;
  
  public static final int dy_brand_loading_iv_logo = 0x7f0a03f3;
  
  public static final int dy_brand_loading_message = 0x7f0a03f4;
  
  public static final int dy_brand_loading_sub_message = 0x7f0a03f5;
  
  public static final int dy_brand_loading_view_root_layout = 0x7f0a03f6;
  
  public static final int dy_pay_back_view = 0x7f0a03fb;
  
  public static final int dy_pay_iv_loading = 0x7f0a03fd;
  
  public static final int dy_pay_loading_view = 0x7f0a03fe;
  
  public static final int dy_pay_right_text_view = 0x7f0a0400;
  
  public static final int dy_pay_right_view = 0x7f0a0401;
  
  public static final int dy_pay_title_view = 0x7f0a0402;
  
  public static final int dy_pay_titlebar_layout = 0x7f0a0403;
  
  public static final int dy_pay_webview = 0x7f0a0404;
  
  public static final int dy_pay_webview_title_bar = 0x7f0a0405;
  
  public static final int dynamic_view = 0x7f0a0413;
  
  public static final int dynamic_view_point_loading_view = 0x7f0a0416;
  
  public static final int easeIn = 0x7f0a041a;
  
  public static final int easeInOut = 0x7f0a041b;
  
  public static final int easeOut = 0x7f0a041c;
  
  public static final int east = 0x7f0a041d;
  
  public static final int ed_filter = 0x7f0a041e;
  
  public static final int edit_query = 0x7f0a0422;
  
  public static final int edit_sdk_pay_ency_phone_number = 0x7f0a0423;
  
  /**
   * empty_view (0x7f0a0425) and emptyview (0x7f0a0426) are separate fields with different values,
   * so a lookup must use the exact spelling the view was tagged with; using the other returns a
   * different identifier and finds nothing.
   */
  public static final int empty_view = 0x7f0a0425;
  
  public static final int emptyview = 0x7f0a0426;
  
  public static final int enable_service_text = 0x7f0a0427;
  
  public static final int end = 0x7f0a0428;
  
  public static final int end_padder = 0x7f0a042e;
  
  public static final int error_fail_try_agin_tv = 0x7f0a0433;
  
  public static final int et_complaint_content = 0x7f0a0435;
  
  public static final int et_content = 0x7f0a0436;
  
  public static final int et_evaluate = 0x7f0a0437;
  
  public static final int et_idNo = 0x7f0a043a;
  
  public static final int et_name = 0x7f0a043e;
  
  public static final int exit = 0x7f0a044c;
  
  public static final int exit_layout = 0x7f0a044e;
  
  public static final int exit_navi_tv = 0x7f0a044f;
  
  public static final int exit_navigation_land = 0x7f0a0450;
  
  public static final int exit_navigation_portrait = 0x7f0a0451;
  
  public static final int exit_navigation_sim = 0x7f0a0452;
  
  public static final int expand_activities_button = 0x7f0a0453;
  
  public static final int expanded = 0x7f0a0454;
  
  public static final int expanded_menu = 0x7f0a0455;
  
  public static final int expect_date_portrait = 0x7f0a0456;
  
  public static final int expect_info_portrait = 0x7f0a0457;
  
  public static final int fa_dialog_id_close = 0x7f0a045a;
  
  public static final int fa_dialog_id_image = 0x7f0a045b;
  
  public static final int fa_dialog_id_input = 0x7f0a045c;
  
  public static final int fa_dialog_info_layout = 0x7f0a045d;
  
  public static final int fa_dialog_loading_layout = 0x7f0a045e;
  
  public static final int fa_dialog_name_close = 0x7f0a045f;
  
  public static final int fa_dialog_name_image = 0x7f0a0460;
  
  public static final int fa_dialog_name_input = 0x7f0a0461;
  
  public static final int fa_dialog_ui_loading = 0x7f0a0462;
  
  public static final int fa_fa_agreement_check = 0x7f0a0463;
  
  public static final int fa_fa_agreement_check_id = 0x7f0a0464;
  
  public static final int fa_fa_agreement_info = 0x7f0a0465;
  
  public static final int fa_fa_input_close = 0x7f0a0466;
  
  public static final int fa_fa_input_name_hit = 0x7f0a0467;
  
  public static final int fa_fa_layout_agreement = 0x7f0a0468;
  
  public static final int fa_fa_layout_agreement_sure = 0x7f0a0469;
  
  public static final int fa_fa_layout_help = 0x7f0a046a;
  
  public static final int fa_fa_layout_help_text = 0x7f0a046b;
  
  public static final int fa_fa_name_close = 0x7f0a046c;
  
  public static final int fa_fa_name_hit = 0x7f0a046d;
  
  public static final int fa_fa_name_input = 0x7f0a046e;
  
  public static final int fa_fetch_layout = 0x7f0a046f;
  
  public static final int fa_info_error = 0x7f0a0470;
  
  public static final int fa_info_id = 0x7f0a0471;
  
  public static final int fa_info_layout = 0x7f0a0472;
  
  public static final int fa_info_name = 0x7f0a0473;
  
  public static final int fa_info_retry = 0x7f0a0474;
  
  public static final int fa_input_id_layout = 0x7f0a0475;
  
  public static final int fa_input_name_layout = 0x7f0a0476;
  
  public static final int fa_iv_back = 0x7f0a0477;
  
  public static final int fa_ui_layout_bottom = 0x7f0a0478;
  
  public static final int fa_ui_layout_top = 0x7f0a0479;
  
  public static final int fa_ui_status_bar = 0x7f0a047a;
  
  public static final int faceIdModeLl = 0x7f0a047b;
  
  public static final int faceVerifyLight = 0x7f0a047c;
  
  public static final int fast = 0x7f0a0481;
  
  public static final int feeckback_line_v = 0x7f0a0484;
  
  public static final int fill = 0x7f0a048f;
  
  public static final int fillView = 0x7f0a0490;
  
  public static final int filled = 0x7f0a0493;
  
  public static final int fitBottomStart = 0x7f0a0494;
  
  public static final int fitCenter = 0x7f0a0495;
  
  public static final int fitEnd = 0x7f0a0496;
  
  public static final int fitStart = 0x7f0a0497;
  
  public static final int fitXY = 0x7f0a0498;
  
  public static final int fiv = 0x7f0a0499;
  
  public static final int fixed = 0x7f0a049a;
  
  /**
   * Blank like common_sos_timer_tv. Its static-block value 2131362977 is 0x7f0a04a1, which sits
   * between fixed (0x7f0a049a) and fl_container (0x7f0a04bd).
   */
  public static final int fl_alarm_content;
  
  public static final int fl_container = 0x7f0a04bd;
  
  public static final int fl_container_view = 0x7f0a04be;
  
  public static final int fl_end_session = 0x7f0a04d5;
  
  public static final int fl_error_view = 0x7f0a04d8;
  
  public static final int fl_line_container = 0x7f0a04f4;
  
  public static final int fl_loading = 0x7f0a04f6;
  
  public static final int fl_map_view = 0x7f0a04fd;
  
  public static final int fl_order_view = 0x7f0a0514;
  
  public static final int fl_photo_tips = 0x7f0a0517;
  
  public static final int fl_search_view = 0x7f0a0529;
  
  /**
   * Blank; the static block assigns 2131363121, that is 0x7f0a0531, which falls between
   * fl_search_view (0x7f0a0529) and fl_toolbar (0x7f0a053e).
   */
  public static final int fl_sos_button_container;
  
  public static final int fl_toolbar = 0x7f0a053e;
  
  /**
   * Blank; assigned 2131363144 in the static block, which is 0x7f0a0548, between fl_toolbar
   * (0x7f0a053e) and flip (0x7f0a0551).
   */
  public static final int fl_urgent_middle_page_content;
  
  public static final int flip = 0x7f0a0551;
  
  public static final int focusCrop = 0x7f0a0557;
  
  public static final int forever = 0x7f0a055a;
  
  public static final int frost = 0x7f0a0569;
  
  public static final int fullScreenGuideTitleTv = 0x7f0a056a;
  
  public static final int gaiax_rv_touch = 0x7f0a056b;
  
  public static final int ghost_view = 0x7f0a056c;
  
  public static final int global_notice_btn_close = 0x7f0a056e;
  
  public static final int global_notice_btn_expand = 0x7f0a056f;
  
  public static final int global_notice_btn_retract = 0x7f0a0570;
  
  public static final int global_notice_content_view = 0x7f0a0571;
  
  public static final int global_notice_tv_content = 0x7f0a0572;
  
  public static final int gone = 0x7f0a0573;
  
  public static final int gps_icon = 0x7f0a0575;
  
  public static final int gps_txt = 0x7f0a0576;
  
  public static final int group_divider = 0x7f0a0579;
  
  public static final int guideline_bottom = 0x7f0a057f;
  
  public static final int guideline_left = 0x7f0a0580;
  
  public static final int guideline_right = 0x7f0a0581;
  
  public static final int gv_loading = 0x7f0a0582;
  
  public static final int gx_load_error_view = 0x7f0a0583;
  
  public static final int gx_loading_view = 0x7f0a0584;
  
  public static final int hardware = 0x7f0a0587;
  
  public static final int hidden = 0x7f0a0588;
  
  public static final int hierarchy = 0x7f0a0589;
  
  public static final int holder = 0x7f0a058b;
  
  public static final int home = 0x7f0a058c;
  
  public static final int homeAsUp = 0x7f0a058d;
  
  public static final int home_recycler = 0x7f0a059e;
  
  public static final int home_recycler_top = 0x7f0a059f;
  
  public static final int home_scroll_bar = 0x7f0a05a0;
  
  public static final int honorRequest = 0x7f0a05a4;
  
  public static final int horizontal = 0x7f0a05a5;
  
  public static final int horizontal_only = 0x7f0a05a6;
  
  public static final int horizontal_service_tag_tv = 0x7f0a05a7;
  
  public static final int horizontal_slide_tag_rv = 0x7f0a05a8;
  
  public static final int horizontal_slide_tag_vr = 0x7f0a05a9;
  
  public static final int humanEvaluateLabelTv = 0x7f0a05ac;
  
  public static final int humanEvaluateNokTv = 0x7f0a05ad;
  
  public static final int humanEvaluateNokVr = 0x7f0a05ae;
  
  public static final int humanEvaluateOkTv = 0x7f0a05af;
  
  public static final int humanEvaluateOkVr = 0x7f0a05b0;
  
  public static final int humanEvaluateSecondEvaluateVr = 0x7f0a05b1;
  
  public static final int humanEvaluateSecondRv = 0x7f0a05b2;
  
  public static final int humanEvaluateSubmitTv = 0x7f0a05b3;
  
  public static final int humanEvaluateThanksTv = 0x7f0a05b4;
  
  public static final int humanEvaluateTitleTv = 0x7f0a05b5;
  
  public static final int human_evaluate_view = 0x7f0a05b6;
  
  public static final int icon = 0x7f0a05b7;
  
  public static final int icon_group = 0x7f0a05b8;
  
  public static final int id_tv_loadingmsg = 0x7f0a05b9;
  
  public static final int ifRoom = 0x7f0a05bb;
  
  public static final int ignore = 0x7f0a05bc;
  
  public static final int ignoreRequest = 0x7f0a05bd;
  
  public static final int imAvatarIv = 0x7f0a05be;
  
  public static final int imChatReplyOtherTv = 0x7f0a05bf;
  
  public static final int imChatServiceEndFirstLineTv = 0x7f0a05c0;
  
  public static final int imContentVr = 0x7f0a05c1;
  
  public static final int imEvaluateNoUseTv = 0x7f0a05c2;
  
  public static final int imEvaluateUseTv = 0x7f0a05c3;
  
  public static final int imLine = 0x7f0a05c4;
  
  public static final int imNameTv = 0x7f0a05c5;
  
  public static final int imQueueSelectView = 0x7f0a05c6;
  
  public static final int imQuickReplyRv = 0x7f0a05c7;
  
  public static final int imQuickReplyTv = 0x7f0a05c8;
  
  public static final int imStaffBusySelectView = 0x7f0a05c9;
  
  public static final int imStaffOfflineSelectView = 0x7f0a05ca;
  
  public static final int imTitleTv = 0x7f0a05cb;
  
  public static final int im_btn_close = 0x7f0a05cc;
  
  public static final int im_btn_known = 0x7f0a05cd;
  
  public static final int im_chat_error = 0x7f0a05ce;
  
  public static final int im_chat_keyboard_show_bottom_margin_view = 0x7f0a05cf;
  
  public static final int im_dialog_gallery_camera = 0x7f0a05d0;
  
  public static final int im_dialog_gallery_cancel = 0x7f0a05d1;
  
  public static final int im_dialog_gallery_gallery = 0x7f0a05d2;
  
  public static final int im_dialog_guide_2_text = 0x7f0a05d3;
  
  public static final int im_dialog_guide_3_text = 0x7f0a05d4;
  
  public static final int im_dialog_guide_text = 0x7f0a05d5;
  
  public static final int im_dialog_root = 0x7f0a05d6;
  
  public static final int im_divider_center = 0x7f0a05d7;
  
  public static final int im_divider_image = 0x7f0a05d8;
  
  public static final int im_edit_input = 0x7f0a05d9;
  
  public static final int im_et = 0x7f0a05da;
  
  public static final int im_fr_index = 0x7f0a05db;
  
  public static final int im_fr_quick_add = 0x7f0a05dc;
  
  public static final int im_fr_quick_load = 0x7f0a05dd;
  
  public static final int im_fr_quick_load_tv = 0x7f0a05de;
  
  public static final int im_img_quick_select = 0x7f0a05df;
  
  public static final int im_img_voice = 0x7f0a05e0;
  
  public static final int im_item_chat_date_job_no = 0x7f0a05e1;
  
  public static final int im_item_image_failed = 0x7f0a05e2;
  
  public static final int im_item_walk_info = 0x7f0a05e3;
  
  public static final int im_iv_voice_record = 0x7f0a05e4;
  
  public static final int im_photo_preview = 0x7f0a05e5;
  
  public static final int im_photo_preview_error = 0x7f0a05e6;
  
  public static final int im_photo_preview_progress = 0x7f0a05e7;
  
  public static final int im_queue_or_tv = 0x7f0a05e8;
  
  public static final int im_queue_select_smart_tv = 0x7f0a05e9;
  
  public static final int im_quick_detail = 0x7f0a05ea;
  
  public static final int im_quick_iv_load = 0x7f0a05eb;
  
  public static final int im_relyout_driver = 0x7f0a05ec;
  
  public static final int im_rl_gallery_bottom = 0x7f0a05ed;
  
  public static final int im_root_system_alert = 0x7f0a05ee;
  
  public static final int im_rv_header = 0x7f0a05ef;
  
  public static final int im_select_img = 0x7f0a05f0;
  
  public static final int im_talk_bottom = 0x7f0a05f1;
  
  public static final int im_talk_bottom_hit = 0x7f0a05f2;
  
  public static final int im_talk_info = 0x7f0a05f3;
  
  public static final int im_talk_rv = 0x7f0a05f4;
  
  public static final int im_toolbar = 0x7f0a05f5;
  
  public static final int im_tv_last_time = 0x7f0a05f6;
  
  public static final int im_tv_new_message = 0x7f0a05f7;
  
  public static final int im_tv_retry = 0x7f0a05f8;
  
  public static final int im_tv_route_complete = 0x7f0a05f9;
  
  public static final int im_tv_talk_bottom = 0x7f0a05fa;
  
  public static final int im_tv_title = 0x7f0a05fb;
  
  public static final int im_tv_voice = 0x7f0a05fc;
  
  public static final int im_voice_release_cancel = 0x7f0a05fe;
  
  public static final int im_voice_short = 0x7f0a05ff;
  
  public static final int im_voice_tv_release = 0x7f0a0600;
  
  public static final int im_voice_tv_short = 0x7f0a0601;
  
  public static final int im_voice_up_cancel = 0x7f0a0602;
  
  public static final int im_wd_recyle_item = 0x7f0a0603;
  
  public static final int im_window_root = 0x7f0a0604;
  
  public static final int image = 0x7f0a0605;
  
  public static final int img_rs_right = 0x7f0a060e;
  
  public static final int immediateStop = 0x7f0a0610;
  
  public static final int immersion_navigation_bar_view = 0x7f0a0611;
  
  public static final int immersion_status_bar_view = 0x7f0a0612;
  
  public static final int included = 0x7f0a0614;
  
  public static final int indicator_line = 0x7f0a0616;
  
  public static final int info = 0x7f0a0617;
  
  public static final int info_portrait = 0x7f0a0618;
  
  public static final int invisible = 0x7f0a0619;
  
  public static final int isexpand = 0x7f0a061e;
  
  public static final int italic = 0x7f0a061f;
  
  public static final int item_bankcard_iv_status = 0x7f0a0620;
  
  public static final int item_bankcard_maincontent = 0x7f0a0621;
  
  public static final int item_bankcard_tv_bankname = 0x7f0a0622;
  
  public static final int item_bankcard_tv_cardnum = 0x7f0a0623;
  
  public static final int item_bankcard_tv_cardtype = 0x7f0a0624;
  
  public static final int item_bankcard_view_divider = 0x7f0a0625;
  
  public static final int item_group_view = 0x7f0a062b;
  
  public static final int item_image_content = 0x7f0a062c;
  
  public static final int item_image_progress = 0x7f0a062d;
  
  public static final int item_image_view = 0x7f0a062e;
  
  public static final int item_touch_helper_previous_elevation = 0x7f0a0632;
  
  public static final int iv = 0x7f0a0634;
  
  public static final int iv_ad_five_one = 0x7f0a0638;
  
  public static final int iv_ad_five_two = 0x7f0a0639;
  
  public static final int iv_ad_four = 0x7f0a063a;
  
  public static final int iv_ad_one = 0x7f0a063c;
  
  public static final int iv_ad_three = 0x7f0a063e;
  
  public static final int iv_ad_two = 0x7f0a063f;
  
  /**
   * Blank; its static value 2131363397 is 0x7f0a0645, between iv_ad_two (0x7f0a063f) and
   * iv_animation_gif (0x7f0a0647).
   */
  public static final int iv_alarm_arrow_back;
  
  public static final int iv_animation_gif = 0x7f0a0647;
  
  public static final int iv_arrow_back = 0x7f0a0649;
  
  public static final int iv_back = 0x7f0a064d;
  
  public static final int iv_background = 0x7f0a064e;
  
  public static final int iv_banner_arrow = 0x7f0a0653;
  
  public static final int iv_banner_view = 0x7f0a0654;
  
  public static final int iv_camera = 0x7f0a0666;
  
  public static final int iv_capture = 0x7f0a066c;
  
  public static final int iv_check_car_icon = 0x7f0a0679;
  
  public static final int iv_clock = 0x7f0a067d;
  
  public static final int iv_close = 0x7f0a067e;
  
  public static final int iv_coupon_biz_car_bg = 0x7f0a068f;
  
  public static final int iv_coupon_disable = 0x7f0a0691;
  
  public static final int iv_coupon_help = 0x7f0a0692;
  
  public static final int iv_coupon_icon = 0x7f0a0693;
  
  public static final int iv_customer_back = 0x7f0a0698;
  
  public static final int iv_dialog_close = 0x7f0a06a0;
  
  public static final int iv_empty = 0x7f0a06a9;
  
  public static final int iv_expend = 0x7f0a06af;
  
  public static final int iv_free_secret = 0x7f0a06b8;
  
  public static final int iv_friend = 0x7f0a06b9;
  
  public static final int iv_guide_img = 0x7f0a06c1;
  
  public static final int iv_icon = 0x7f0a06c8;
  
  public static final int iv_image = 0x7f0a06cb;
  
  public static final int iv_item_avatar_svip_circle = 0x7f0a06d4;
  
  public static final int iv_item_avatar_svip_tag = 0x7f0a06d5;
  
  public static final int iv_mall_point = 0x7f0a06ed;
  
  public static final int iv_menu = 0x7f0a06ef;
  
  public static final int iv_menu_icon = 0x7f0a06f1;
  
  public static final int iv_menu_title = 0x7f0a06f7;
  
  public static final int iv_middle_bubble_shadow = 0x7f0a06fa;
  
  public static final int iv_progress = 0x7f0a0720;
  
  public static final int iv_rent_time = 0x7f0a072a;
  
  public static final int iv_right_close = 0x7f0a072c;
  
  public static final int iv_rp_point_large = 0x7f0a0730;
  
  public static final int iv_rp_point_mall = 0x7f0a0731;
  
  public static final int iv_rp_point_small = 0x7f0a0732;
  
  public static final int iv_rs_back = 0x7f0a0733;
  
  public static final int iv_safe_center_ability_contact_icon = 0x7f0a0734;
  
  public static final int iv_safe_center_ability_guard_icon = 0x7f0a0735;
  
  public static final int iv_safe_center_ability_protect_icon = 0x7f0a0736;
  
  public static final int iv_safe_center_ability_record_icon = 0x7f0a0737;
  
  public static final int iv_safe_center_ability_traver_icon = 0x7f0a0738;
  
  public static final int iv_safe_icon = 0x7f0a073a;
  
  public static final int iv_sdk_pay_ency_phone_number_cancel = 0x7f0a073f;
  
  public static final int iv_sdk_pay_ency_phone_number_number_container = 0x7f0a0740;
  
  public static final int iv_sdk_pay_ency_sub_channel_cancel = 0x7f0a0741;
  
  public static final int iv_service = 0x7f0a0751;
  
  public static final int iv_station_guide_img = 0x7f0a0765;
  
  public static final int iv_station_guide_img_preview = 0x7f0a0766;
  
  public static final int iv_status = 0x7f0a0767;
  
  public static final int iv_super = 0x7f0a0768;
  
  public static final int iv_svip = 0x7f0a076b;
  
  public static final int iv_tag = 0x7f0a076d;
  
  public static final int iv_title = 0x7f0a0776;
  
  public static final int iv_top_ad = 0x7f0a0777;
  
  public static final int iv_top_arrow = 0x7f0a0778;
  
  public static final int iv_top_img = 0x7f0a077d;
  
  public static final int iv_top_space = 0x7f0a077e;
  
  public static final int iv_vip_level = 0x7f0a0790;
  
  public static final int iv_weather_cover = 0x7f0a0798;
  
  public static final int ivt = 0x7f0a079a;
  
  public static final int jumpToEnd = 0x7f0a079b;
  
  public static final int jumpToStart = 0x7f0a079c;
  
  public static final int keep_on_navigation_caption_portrait = 0x7f0a079d;
  
  public static final int labeled = 0x7f0a07a0;
  
  public static final int largeLabel = 0x7f0a07a1;
  
  public static final int layout = 0x7f0a07a5;
  
  public static final int layout_item_avatar = 0x7f0a07a7;
  
  public static final int layout_list = 0x7f0a07a8;
  
  public static final int layout_page_load_empty_footer_root = 0x7f0a07a9;
  
  public static final int layout_title = 0x7f0a07b2;
  
  public static final int layout_top_bar = 0x7f0a07b3;
  
  public static final int lbs_navi_custom_bottom_view = 0x7f0a07b5;
  
  public static final int lbs_navi_middle = 0x7f0a07b6;
  
  public static final int lbs_navi_time_and_km = 0x7f0a07b7;
  
  public static final int left = 0x7f0a07b8;
  
  public static final int line = 0x7f0a07c9;
  
  public static final int line1 = 0x7f0a07ca;
  
  public static final int line3 = 0x7f0a07cb;
  
  public static final int linear = 0x7f0a07cf;
  
  public static final int linear_item = 0x7f0a07d0;
  
  public static final int listMode = 0x7f0a07d1;
  
  public static final int list_item = 0x7f0a07d2;
  
  public static final int ll_action_list = 0x7f0a07dd;
  
  public static final int ll_activity_info = 0x7f0a07de;
  
  public static final int ll_ad_five = 0x7f0a07e0;
  
  public static final int ll_alarm_address = 0x7f0a07e7;
  
  public static final int ll_car_container = 0x7f0a080e;
  
  public static final int ll_card_container = 0x7f0a0815;
  
  public static final int ll_card_info_container = 0x7f0a0816;
  
  public static final int ll_certification = 0x7f0a081c;
  
  public static final int ll_container = 0x7f0a0832;
  
  public static final int ll_content_view = 0x7f0a0839;
  
  public static final int ll_coupon_container = 0x7f0a083c;
  
  public static final int ll_coupon_list_container = 0x7f0a0840;
  
  public static final int ll_coupon_warn_container = 0x7f0a0841;
  
  public static final int ll_dy_brand_loading = 0x7f0a0856;
  
  public static final int ll_emergency_contact = 0x7f0a0859;
  
  public static final int ll_empty_coupons_container = 0x7f0a085a;
  
  public static final int ll_env_container = 0x7f0a0861;
  
  public static final int ll_error_coupons_container = 0x7f0a0864;
  
  public static final int ll_first_bottom_container = 0x7f0a086b;
  
  public static final int ll_first_container = 0x7f0a086c;
  
  public static final int ll_flash_container = 0x7f0a086e;
  
  public static final int ll_free_secret = 0x7f0a0876;
  
  public static final int ll_guide_dot_container = 0x7f0a087b;
  
  public static final int ll_history = 0x7f0a087f;
  
  public static final int ll_horizontal_button_container = 0x7f0a0884;
  
  public static final int ll_item_bg = 0x7f0a0889;
  
  public static final int ll_loading_container = 0x7f0a08a2;
  
  public static final int ll_menu_layout = 0x7f0a08ab;
  
  public static final int ll_menu_top = 0x7f0a08ad;
  
  public static final int ll_money_container = 0x7f0a08b0;
  
  public static final int ll_normal_view = 0x7f0a08bc;
  
  public static final int ll_one_container = 0x7f0a08c6;
  
  public static final int ll_order_card = 0x7f0a08c8;
  
  public static final int ll_original = 0x7f0a08cb;
  
  public static final int ll_power_container = 0x7f0a08da;
  
  public static final int ll_process_container = 0x7f0a08dd;
  
  public static final int ll_progress = 0x7f0a08de;
  
  public static final int ll_protect_number = 0x7f0a08df;
  
  public static final int ll_reason_item = 0x7f0a08e7;
  
  public static final int ll_second_bottom_container = 0x7f0a08f9;
  
  public static final int ll_second_container = 0x7f0a08fa;
  
  public static final int ll_select_order = 0x7f0a0900;
  
  public static final int ll_slide_container = 0x7f0a090e;
  
  public static final int ll_sos_emergency_seek_help = 0x7f0a0910;
  
  public static final int ll_sos_one_key_police = 0x7f0a0911;
  
  public static final int ll_sound_record = 0x7f0a0912;
  
  public static final int ll_status_info = 0x7f0a091c;
  
  public static final int ll_third_bottom_container = 0x7f0a092c;
  
  public static final int ll_third_container = 0x7f0a092d;
  
  public static final int ll_time_container = 0x7f0a0930;
  
  public static final int ll_time_out_view = 0x7f0a0931;
  
  public static final int ll_title_container = 0x7f0a0936;
  
  public static final int ll_topbar = 0x7f0a093b;
  
  public static final int ll_topbar_root = 0x7f0a093c;
  
  public static final int ll_travel_insurance = 0x7f0a093f;
  
  public static final int ll_trip_night_guard = 0x7f0a0946;
  
  public static final int ll_trip_share = 0x7f0a0947;
  
  public static final int ll_two_container = 0x7f0a094a;
  
  public static final int ll_vertical_button_container = 0x7f0a0954;
  
  public static final int lly_result = 0x7f0a0963;
  
  public static final int load_more_load_end_view = 0x7f0a096c;
  
  public static final int load_more_load_fail_view = 0x7f0a096d;
  
  public static final int load_more_loading_view = 0x7f0a096e;
  
  public static final int loadingImageView = 0x7f0a0972;
  
  public static final int loading_button = 0x7f0a0973;
  
  public static final int loading_progress = 0x7f0a0976;
  
  public static final int loading_text = 0x7f0a0977;
  
  public static final int locale = 0x7f0a0979;
  
  public static final int login_dialog_open_login = 0x7f0a0987;
  
  public static final int lottie_cloud = 0x7f0a099f;
  
  public static final int lottie_layer_name = 0x7f0a09a0;
  
  public static final int ltr = 0x7f0a09a3;
  
  public static final int lv_log = 0x7f0a09a6;
  
  public static final int ly_myinfo_changebirth = 0x7f0a09a7;
  
  public static final int mLoading = 0x7f0a09a8;
  
  public static final int mali_progress_bar = 0x7f0a09ac;
  
  public static final int mali_view = 0x7f0a09ad;
  
  public static final int marketingContentTv = 0x7f0a09b4;
  
  public static final int marketingTitleTv = 0x7f0a09b6;
  
  public static final int masked = 0x7f0a09b8;
  
  public static final int match_constraint = 0x7f0a09b9;
  
  public static final int match_parent = 0x7f0a09ba;
  
  public static final int media_actions = 0x7f0a09c3;
  
  public static final int media_title = 0x7f0a09c4;
  
  public static final int menu_feedback_question_loading_container = 0x7f0a0a2f;
  
  public static final int menu_feedback_question_loading_gif = 0x7f0a0a30;
  
  public static final int message = 0x7f0a0af4;
  
  public static final int middle = 0x7f0a0af9;
  
  public static final int middle_bubble_view = 0x7f0a0afa;
  
  public static final int mini = 0x7f0a0afb;
  
  public static final int mirror = 0x7f0a0afc;
  
  public static final int motion_base = 0x7f0a0aff;
  
  public static final int mtrl_child_content_container = 0x7f0a0b03;
  
  public static final int mtrl_internal_children_alpha_tag = 0x7f0a0b04;
  
  public static final int multiply = 0x7f0a0b05;
  
  public static final int myView = 0x7f0a0b06;
  
  public static final int native_ad_container = 0x7f0a0b07;
  
  public static final int nav_sdk_ic_multi_route_traffic_lights = 0x7f0a0b08;
  
  public static final int nav_sdk_image_multi_route_toll = 0x7f0a0b09;
  
  public static final int nav_sdk_tv_multi_route_detail = 0x7f0a0b0a;
  
  public static final int nav_sdk_tv_multi_route_time_info = 0x7f0a0b0b;
  
  public static final int nav_sdk_tv_multi_route_traffic_lights = 0x7f0a0b0c;
  
  public static final int navi_alert_layout = 0x7f0a0b0d;
  
  public static final int navi_footer_line_end = 0x7f0a0b0e;
  
  public static final int navi_footer_line_start = 0x7f0a0b0f;
  
  public static final int navi_gps_view = 0x7f0a0b10;
  
  public static final int navi_lbs_concise = 0x7f0a0b11;
  
  public static final int navi_lbs_detail = 0x7f0a0b12;
  
  public static final int navi_lbs_silence = 0x7f0a0b13;
  
  public static final int navi_music_mode_1 = 0x7f0a0b14;
  
  public static final int navi_music_mode_2 = 0x7f0a0b15;
  
  public static final int navi_music_mode_caption = 0x7f0a0b16;
  
  public static final int navi_music_mode_radio_group = 0x7f0a0b17;
  
  public static final int navi_music_mode_view = 0x7f0a0b18;
  
  public static final int navi_road_name = 0x7f0a0b19;
  
  public static final int navi_sdk_adress = 0x7f0a0b1a;
  
  public static final int navi_sdk_apiTmcBarCar = 0x7f0a0b1b;
  
  public static final int navi_sdk_apiTmcBarView = 0x7f0a0b1c;
  
  public static final int navi_sdk_autonaviHudMirrosImage = 0x7f0a0b1d;
  
  public static final int navi_sdk_autonavi_btn_preview = 0x7f0a0b1e;
  
  public static final int navi_sdk_autonavi_zoom_and_preview_view = 0x7f0a0b1f;
  
  public static final int navi_sdk_autonavi_zoom_in = 0x7f0a0b20;
  
  public static final int navi_sdk_autonavi_zoom_out = 0x7f0a0b21;
  
  public static final int navi_sdk_content_rl = 0x7f0a0b22;
  
  public static final int navi_sdk_delete_iv = 0x7f0a0b23;
  
  public static final int navi_sdk_directionView = 0x7f0a0b24;
  
  public static final int navi_sdk_dragView = 0x7f0a0b25;
  
  public static final int navi_sdk_drive_way = 0x7f0a0b26;
  
  public static final int navi_sdk_driveway = 0x7f0a0b27;
  
  public static final int navi_sdk_enlarge_road_layout = 0x7f0a0b28;
  
  public static final int navi_sdk_finish_choose_mid_btn = 0x7f0a0b29;
  
  public static final int navi_sdk_forbidden = 0x7f0a0b2a;
  
  public static final int navi_sdk_forbidden_head = 0x7f0a0b2b;
  
  public static final int navi_sdk_hudmirrortitle = 0x7f0a0b2c;
  
  public static final int navi_sdk_icon_tip_close = 0x7f0a0b2d;
  
  public static final int navi_sdk_icon_tip_desc = 0x7f0a0b2e;
  
  public static final int navi_sdk_image = 0x7f0a0b2f;
  
  public static final int navi_sdk_info_expand_land = 0x7f0a0b30;
  
  public static final int navi_sdk_info_expand_port = 0x7f0a0b31;
  
  public static final int navi_sdk_iv_action = 0x7f0a0b32;
  
  public static final int navi_sdk_iv_childIcon = 0x7f0a0b33;
  
  public static final int navi_sdk_iv_clean = 0x7f0a0b34;
  
  public static final int navi_sdk_iv_groupIcon = 0x7f0a0b35;
  
  public static final int navi_sdk_layout_strategy = 0x7f0a0b36;
  
  public static final int navi_sdk_layout_tip_detail = 0x7f0a0b37;
  
  public static final int navi_sdk_lbs_broadcast = 0x7f0a0b38;
  
  public static final int navi_sdk_lbs_dialog_cancle = 0x7f0a0b39;
  
  public static final int navi_sdk_lbs_dialog_line = 0x7f0a0b3a;
  
  public static final int navi_sdk_lbs_dialog_ok = 0x7f0a0b3b;
  
  public static final int navi_sdk_lbs_driveway_container = 0x7f0a0b3c;
  
  public static final int navi_sdk_lbs_forbidden_tip = 0x7f0a0b3d;
  
  public static final int navi_sdk_lbs_iv_forbidden_left = 0x7f0a0b3e;
  
  public static final int navi_sdk_lbs_layout_forbidden_info = 0x7f0a0b3f;
  
  public static final int navi_sdk_lbs_layout_forbidden_right = 0x7f0a0b40;
  
  public static final int navi_sdk_lbs_layout_suggestpath_btn = 0x7f0a0b41;
  
  public static final int navi_sdk_lbs_layout_suggestpath_info = 0x7f0a0b42;
  
  public static final int navi_sdk_lbs_line_forbidden = 0x7f0a0b43;
  
  public static final int navi_sdk_lbs_navi_expand_land = 0x7f0a0b44;
  
  public static final int navi_sdk_lbs_navi_expand_port = 0x7f0a0b45;
  
  public static final int navi_sdk_lbs_navi_forbidden = 0x7f0a0b46;
  
  public static final int navi_sdk_lbs_navi_middle_layout = 0x7f0a0b47;
  
  public static final int navi_sdk_lbs_navi_route_tmc = 0x7f0a0b48;
  
  public static final int navi_sdk_lbs_navi_speed = 0x7f0a0b49;
  
  public static final int navi_sdk_lbs_navi_text_forbidden = 0x7f0a0b4a;
  
  public static final int navi_sdk_lbs_navi_text_forbidden_label = 0x7f0a0b4b;
  
  public static final int navi_sdk_lbs_navi_traffic_bar = 0x7f0a0b4c;
  
  public static final int navi_sdk_lbs_navi_zoomin = 0x7f0a0b4d;
  
  public static final int navi_sdk_lbs_navi_zoomout = 0x7f0a0b4e;
  
  public static final int navi_sdk_lbs_naviinfo_land_DisText_left = 0x7f0a0b4f;
  
  public static final int navi_sdk_lbs_naviinfo_land_DisText_top = 0x7f0a0b50;
  
  public static final int navi_sdk_lbs_naviinfo_land_exit_left = 0x7f0a0b51;
  
  public static final int navi_sdk_lbs_naviinfo_land_left = 0x7f0a0b52;
  
  public static final int navi_sdk_lbs_naviinfo_land_left_bottomlayout = 0x7f0a0b53;
  
  public static final int navi_sdk_lbs_naviinfo_land_line = 0x7f0a0b54;
  
  public static final int navi_sdk_lbs_naviinfo_land_navi_continue = 0x7f0a0b55;
  
  public static final int navi_sdk_lbs_naviinfo_land_nextRoadNameText_left = 0x7f0a0b56;
  
  public static final int navi_sdk_lbs_naviinfo_land_nextRoadNameText_top = 0x7f0a0b57;
  
  public static final int navi_sdk_lbs_naviinfo_land_nextRoad_enter_left = 0x7f0a0b58;
  
  public static final int navi_sdk_lbs_naviinfo_land_nextturn_view_left = 0x7f0a0b59;
  
  public static final int navi_sdk_lbs_naviinfo_land_nextturn_view_top = 0x7f0a0b5a;
  
  public static final int navi_sdk_lbs_naviinfo_land_text_distance = 0x7f0a0b5b;
  
  public static final int navi_sdk_lbs_naviinfo_land_text_distancelayout = 0x7f0a0b5c;
  
  public static final int navi_sdk_lbs_naviinfo_land_text_time = 0x7f0a0b5d;
  
  public static final int navi_sdk_lbs_naviinfo_land_top = 0x7f0a0b5e;
  
  public static final int navi_sdk_lbs_naviinfo_ll_view_left = 0x7f0a0b5f;
  
  public static final int navi_sdk_lbs_por_naviinfo_collapsed = 0x7f0a0b60;
  
  public static final int navi_sdk_lbs_por_naviinfo_disText_collapsed = 0x7f0a0b61;
  
  public static final int navi_sdk_lbs_por_naviinfo_disText_expand = 0x7f0a0b62;
  
  public static final int navi_sdk_lbs_por_naviinfo_expand = 0x7f0a0b63;
  
  public static final int navi_sdk_lbs_por_naviinfo_nextRoadText_collapsed = 0x7f0a0b64;
  
  public static final int navi_sdk_lbs_por_naviinfo_nextRoadText_expand = 0x7f0a0b65;
  
  public static final int navi_sdk_lbs_por_naviinfo_nextturn_collapsed = 0x7f0a0b66;
  
  public static final int navi_sdk_lbs_por_naviinfo_nextturn_expand = 0x7f0a0b67;
  
  public static final int navi_sdk_lbs_por_naviinfo_secondturn_expand = 0x7f0a0b68;
  
  public static final int navi_sdk_lbs_por_naviinfo_secondturn_text = 0x7f0a0b69;
  
  public static final int navi_sdk_lbs_por_newRoad_exit_collapsed = 0x7f0a0b6a;
  
  public static final int navi_sdk_lbs_por_nextRoad_enter_collapsed = 0x7f0a0b6b;
  
  public static final int navi_sdk_lbs_por_nextRoad_enter_expand = 0x7f0a0b6c;
  
  public static final int navi_sdk_lbs_por_nextRoad_exit_collapsed = 0x7f0a0b6d;
  
  public static final int navi_sdk_lbs_por_nextRoad_exit_expand = 0x7f0a0b6e;
  
  public static final int navi_sdk_lbs_road_name = 0x7f0a0b6f;
  
  public static final int navi_sdk_lbs_road_name_container = 0x7f0a0b70;
  
  public static final int navi_sdk_lbs_route__recalculate = 0x7f0a0b71;
  
  public static final int navi_sdk_lbs_route_header = 0x7f0a0b72;
  
  public static final int navi_sdk_lbs_route_iv_forbidden_pop = 0x7f0a0b73;
  
  public static final int navi_sdk_lbs_route_lbs_btn = 0x7f0a0b74;
  
  public static final int navi_sdk_lbs_route_strategy_btn = 0x7f0a0b75;
  
  public static final int navi_sdk_lbs_route_traffic_btn = 0x7f0a0b76;
  
  public static final int navi_sdk_lbs_suggestpath_tip = 0x7f0a0b77;
  
  public static final int navi_sdk_lbs_tv_forbidden_detail = 0x7f0a0b78;
  
  public static final int navi_sdk_lbs_tv_forbidden_time = 0x7f0a0b79;
  
  public static final int navi_sdk_lbs_tv_forbidden_title = 0x7f0a0b7a;
  
  public static final int navi_sdk_lbs_tv_suggestpath_cancle = 0x7f0a0b7b;
  
  public static final int navi_sdk_lbs_tv_suggestpath_detail = 0x7f0a0b7c;
  
  public static final int navi_sdk_lbs_tv_suggestpath_ok = 0x7f0a0b7d;
  
  public static final int navi_sdk_lbs_tv_suggestpath_title = 0x7f0a0b7e;
  
  public static final int navi_sdk_limitSpeedTextView = 0x7f0a0b7f;
  
  public static final int navi_sdk_line = 0x7f0a0b80;
  
  public static final int navi_sdk_loading = 0x7f0a0b81;
  
  public static final int navi_sdk_map = 0x7f0a0b82;
  
  public static final int navi_sdk_mapContainer = 0x7f0a0b83;
  
  public static final int navi_sdk_name = 0x7f0a0b84;
  
  public static final int navi_sdk_navi_container = 0x7f0a0b85;
  
  public static final int navi_sdk_navi_speed = 0x7f0a0b86;
  
  public static final int navi_sdk_navi_view = 0x7f0a0b87;
  
  public static final int navi_sdk_naviinfo_por = 0x7f0a0b88;
  
  public static final int navi_sdk_nextRoadDistanceText = 0x7f0a0b89;
  
  public static final int navi_sdk_nextRoadNameText = 0x7f0a0b8a;
  
  public static final int navi_sdk_nightmode_select_auto = 0x7f0a0b8b;
  
  public static final int navi_sdk_nightmode_select_day = 0x7f0a0b8c;
  
  public static final int navi_sdk_nightmode_select_night = 0x7f0a0b8d;
  
  public static final int navi_sdk_poi_input_dest = 0x7f0a0b8e;
  
  public static final int navi_sdk_poi_input_mids = 0x7f0a0b8f;
  
  public static final int navi_sdk_poi_input_res_widget = 0x7f0a0b90;
  
  public static final int navi_sdk_poi_input_start = 0x7f0a0b91;
  
  public static final int navi_sdk_poi_name_tv = 0x7f0a0b92;
  
  public static final int navi_sdk_refresh = 0x7f0a0b93;
  
  public static final int navi_sdk_restDistanceText = 0x7f0a0b94;
  
  public static final int navi_sdk_restDistanceTime = 0x7f0a0b95;
  
  public static final int navi_sdk_resultList = 0x7f0a0b96;
  
  public static final int navi_sdk_rg_broadcast_model = 0x7f0a0b97;
  
  public static final int navi_sdk_rl_iv_add = 0x7f0a0b98;
  
  public static final int navi_sdk_rl_iv_back = 0x7f0a0b99;
  
  public static final int navi_sdk_rl_iv_loc = 0x7f0a0b9a;
  
  public static final int navi_sdk_rl_iv_switch = 0x7f0a0b9b;
  
  public static final int navi_sdk_rly_broadcast = 0x7f0a0b9c;
  
  public static final int navi_sdk_rly_btn_center = 0x7f0a0b9d;
  
  public static final int navi_sdk_rly_btn_left = 0x7f0a0b9e;
  
  public static final int navi_sdk_rly_btn_right = 0x7f0a0b9f;
  
  public static final int navi_sdk_roadsignimg = 0x7f0a0ba0;
  
  public static final int navi_sdk_route_select_foot_btnlayout = 0x7f0a0ba1;
  
  public static final int navi_sdk_route_select_foot_emulatornavi_btn = 0x7f0a0ba2;
  
  public static final int navi_sdk_route_select_foot_gpsnavi_btn = 0x7f0a0ba3;
  
  public static final int navi_sdk_route_select_foot_tab = 0x7f0a0ba4;
  
  public static final int navi_sdk_route_select_guidelist = 0x7f0a0ba5;
  
  public static final int navi_sdk_route_select_guidelist_layout = 0x7f0a0ba6;
  
  public static final int navi_sdk_route_select_info = 0x7f0a0ba7;
  
  public static final int navi_sdk_route_select_info_forbidden = 0x7f0a0ba8;
  
  public static final int navi_sdk_route_select_info_navi = 0x7f0a0ba9;
  
  public static final int navi_sdk_route_select_info_traffic = 0x7f0a0baa;
  
  public static final int navi_sdk_route_select_loading = 0x7f0a0bab;
  
  public static final int navi_sdk_route_select_loading_car = 0x7f0a0bac;
  
  public static final int navi_sdk_route_select_loading_layout = 0x7f0a0bad;
  
  public static final int navi_sdk_route_select_loading_refresh = 0x7f0a0bae;
  
  public static final int navi_sdk_route_select_loading_refresh_layout = 0x7f0a0baf;
  
  public static final int navi_sdk_route_select_loading_text = 0x7f0a0bb0;
  
  public static final int navi_sdk_route_select_single_layout = 0x7f0a0bb1;
  
  public static final int navi_sdk_route_select_single_text = 0x7f0a0bb2;
  
  public static final int navi_sdk_route_select_tab1 = 0x7f0a0bb3;
  
  public static final int navi_sdk_route_select_tab1_distance = 0x7f0a0bb4;
  
  public static final int navi_sdk_route_select_tab1_strategy = 0x7f0a0bb5;
  
  public static final int navi_sdk_route_select_tab1_time = 0x7f0a0bb6;
  
  public static final int navi_sdk_route_select_tab2 = 0x7f0a0bb7;
  
  public static final int navi_sdk_route_select_tab2_distance = 0x7f0a0bb8;
  
  public static final int navi_sdk_route_select_tab2_strategy = 0x7f0a0bb9;
  
  public static final int navi_sdk_route_select_tab2_time = 0x7f0a0bba;
  
  public static final int navi_sdk_route_select_tab3 = 0x7f0a0bbb;
  
  public static final int navi_sdk_route_select_tab3_distance = 0x7f0a0bbc;
  
  public static final int navi_sdk_route_select_tab3_strategy = 0x7f0a0bbd;
  
  public static final int navi_sdk_route_select_tab3_time = 0x7f0a0bbe;
  
  public static final int navi_sdk_route_select_tabinfo = 0x7f0a0bbf;
  
  public static final int navi_sdk_route_select_tabs = 0x7f0a0bc0;
  
  public static final int navi_sdk_route_select_top = 0x7f0a0bc1;
  
  public static final int navi_sdk_route_select_white_bar = 0x7f0a0bc2;
  
  public static final int navi_sdk_route_sliding_info = 0x7f0a0bc3;
  
  public static final int navi_sdk_save = 0x7f0a0bc4;
  
  public static final int navi_sdk_search_input = 0x7f0a0bc5;
  
  public static final int navi_sdk_sliding_layout = 0x7f0a0bc6;
  
  public static final int navi_sdk_strategy_select_complete = 0x7f0a0bc7;
  
  public static final int navi_sdk_strategy_select_tab1 = 0x7f0a0bc8;
  
  public static final int navi_sdk_strategy_select_tab1_image = 0x7f0a0bc9;
  
  public static final int navi_sdk_strategy_select_tab1_text = 0x7f0a0bca;
  
  public static final int navi_sdk_strategy_select_tab2 = 0x7f0a0bcb;
  
  public static final int navi_sdk_strategy_select_tab2_image = 0x7f0a0bcc;
  
  public static final int navi_sdk_strategy_select_tab2_text = 0x7f0a0bcd;
  
  public static final int navi_sdk_strategy_select_tab3 = 0x7f0a0bce;
  
  public static final int navi_sdk_strategy_select_tab3_image = 0x7f0a0bcf;
  
  public static final int navi_sdk_strategy_select_tab3_text = 0x7f0a0bd0;
  
  public static final int navi_sdk_strategy_select_tab4 = 0x7f0a0bd1;
  
  public static final int navi_sdk_strategy_select_tab4_image = 0x7f0a0bd2;
  
  public static final int navi_sdk_strategy_select_tab4_text = 0x7f0a0bd3;
  
  public static final int navi_sdk_strategy_select_title = 0x7f0a0bd4;
  
  public static final int navi_sdk_text_forbidden = 0x7f0a0bd5;
  
  public static final int navi_sdk_text_forbidden_label = 0x7f0a0bd6;
  
  public static final int navi_sdk_text_tip_desc = 0x7f0a0bd7;
  
  public static final int navi_sdk_text_tip_title = 0x7f0a0bd8;
  
  public static final int navi_sdk_tip_limit_detail = 0x7f0a0bd9;
  
  public static final int navi_sdk_tip_limit_time = 0x7f0a0bda;
  
  public static final int navi_sdk_title_btn_goback = 0x7f0a0bdb;
  
  public static final int navi_sdk_tmc_bar_container = 0x7f0a0bdc;
  
  public static final int navi_sdk_tmc_bar_txt = 0x7f0a0bdd;
  
  public static final int navi_sdk_tv_after = 0x7f0a0bde;
  
  public static final int navi_sdk_tv_before = 0x7f0a0bdf;
  
  public static final int navi_sdk_tv_childDetail = 0x7f0a0be0;
  
  public static final int navi_sdk_tv_groupDetail = 0x7f0a0be1;
  
  public static final int navi_sdk_tv_groupName = 0x7f0a0be2;
  
  public static final int navi_sdk_tv_msg = 0x7f0a0be3;
  
  public static final int navi_sdk_type_noinput_iv = 0x7f0a0be4;
  
  public static final int navi_sdk_type_tv = 0x7f0a0be5;
  
  public static final int navi_sdk_view_split_line = 0x7f0a0be6;
  
  public static final int navi_sdk_zoom_button_view = 0x7f0a0be7;
  
  public static final int navi_traffic_bar = 0x7f0a0be8;
  
  public static final int navi_whole_road_condition = 0x7f0a0be9;
  
  public static final int navi_whole_road_condition_eagle = 0x7f0a0bea;
  
  public static final int navi_whole_road_condition_group = 0x7f0a0beb;
  
  public static final int navi_whole_road_condition_title = 0x7f0a0bec;
  
  public static final int navi_whole_road_condition_tmc = 0x7f0a0bed;
  
  public static final int navigation_2d_north_radio_btn = 0x7f0a0bee;
  
  public static final int navigation_3d_up_radio_btn = 0x7f0a0bef;
  
  public static final int navigation_dayNight_mode = 0x7f0a0bf0;
  
  public static final int navigation_elevate_switches = 0x7f0a0bf1;
  
  public static final int navigation_footer_land_container = 0x7f0a0bf2;
  
  public static final int navigation_header_container = 0x7f0a0bf3;
  
  public static final int navigation_info_layout = 0x7f0a0bf4;
  
  public static final int navigation_info_layout_sim = 0x7f0a0bf5;
  
  public static final int navigation_mode_caption = 0x7f0a0bf6;
  
  public static final int navigation_mode_radio_group = 0x7f0a0bf7;
  
  public static final int navigation_mode_view = 0x7f0a0bf8;
  
  public static final int navigation_preview = 0x7f0a0bf9;
  
  public static final int navigation_road_switches = 0x7f0a0bfa;
  
  public static final int navigation_road_switches_container = 0x7f0a0bfb;
  
  public static final int navigation_service_area = 0x7f0a0bfc;
  
  public static final int navigation_service_ly = 0x7f0a0bfd;
  
  public static final int navigation_service_more_ly = 0x7f0a0bfe;
  
  public static final int navigation_settings_land = 0x7f0a0bff;
  
  public static final int navigation_settings_portrait = 0x7f0a0c00;
  
  public static final int navigation_zoom_in = 0x7f0a0c01;
  
  public static final int navigation_zoom_layout = 0x7f0a0c02;
  
  public static final int navigation_zoom_out = 0x7f0a0c03;
  
  public static final int negativeTextView = 0x7f0a0c06;
  
  public static final int nested_scroll_view = 0x7f0a0c07;
  
  public static final int network_Info = 0x7f0a0c08;
  
  public static final int never = 0x7f0a0c0a;
  
  public static final int neverCompleteToEnd = 0x7f0a0c0b;
  
  public static final int neverCompleteToStart = 0x7f0a0c0c;
  
  public static final int noState = 0x7f0a0c15;
  
  public static final int none = 0x7f0a0c17;
  
  public static final int normal = 0x7f0a0c18;
  
  public static final int north = 0x7f0a0c1a;
  
  public static final int notification_background = 0x7f0a0c1f;
  
  public static final int notification_main_column = 0x7f0a0c20;
  
  public static final int notification_main_column_container = 0x7f0a0c21;
  
  public static final int off = 0x7f0a0c2a;
  
  public static final int on = 0x7f0a0c32;
  
  public static final int open = 0x7f0a0c37;
  
  public static final int outline = 0x7f0a0c47;
  
  public static final int overshoot = 0x7f0a0c4b;
  
  public static final int packed = 0x7f0a0c4c;
  
  public static final int pag_weather_cover = 0x7f0a0c4e;
  
  public static final int page_load_loading_hint_icon = 0x7f0a0c50;
  
  public static final int page_load_loading_hint_tx = 0x7f0a0c51;
  
  public static final int paltform_ad_container = 0x7f0a0c52;
  
  public static final int paltform_hav = 0x7f0a0c53;
  
  public static final int panel_root = 0x7f0a0c58;
  
  public static final int parallax = 0x7f0a0c59;
  
  public static final int parent = 0x7f0a0c5a;
  
  public static final int parentPanel = 0x7f0a0c5b;
  
  public static final int parentRelative = 0x7f0a0c5c;
  
  public static final int parent_matrix = 0x7f0a0c5d;
  
  public static final int path = 0x7f0a0c6f;
  
  public static final int pathRelative = 0x7f0a0c70;
  
  public static final int payinfo_tv_originfee = 0x7f0a0c78;
  
  public static final int payinfo_tv_realfee = 0x7f0a0c79;
  
  public static final int percent = 0x7f0a0c85;
  
  public static final int pin = 0x7f0a0c91;
  
  public static final int platform_ad_indicator = 0x7f0a0c98;
  
  public static final int platform_ad_special_ad_view = 0x7f0a0c99;
  
  public static final int platform_home_ad_bottom_circle_container = 0x7f0a0c9a;
  
  public static final int platform_home_ad_container = 0x7f0a0c9b;
  
  public static final int platform_home_ad_viewpager = 0x7f0a0c9c;
  
  public static final int platform_home_protocol_confirm = 0x7f0a0ca3;
  
  public static final int platform_home_protocol_content = 0x7f0a0ca4;
  
  public static final int platform_home_protocol_reject = 0x7f0a0ca5;
  
  public static final int platform_home_protocol_review = 0x7f0a0ca6;
  
  public static final int platform_home_protocol_scrollview = 0x7f0a0ca7;
  
  public static final int platform_home_protocol_title = 0x7f0a0ca8;
  
  public static final int platform_home_top_shadow = 0x7f0a0cab;
  
  public static final int platform_record_permission_cancel = 0x7f0a0cce;
  
  public static final int platform_record_permission_close = 0x7f0a0ccf;
  
  public static final int platform_record_permission_confirm = 0x7f0a0cd0;
  
  public static final int platform_record_permission_review = 0x7f0a0cd1;
  
  public static final int point_loading_view = 0x7f0a0cd3;
  
  public static final int pop_view_share_id = 0x7f0a0cd5;
  
  public static final int popupview_loading_iv = 0x7f0a0cd6;
  
  public static final int popupview_loading_tv = 0x7f0a0cd7;
  
  public static final int position = 0x7f0a0cd8;
  
  public static final int positiveTextView = 0x7f0a0cd9;
  
  public static final int postLayout = 0x7f0a0cda;
  
  public static final int progress_circular = 0x7f0a0ce2;
  
  public static final int progress_horizontal = 0x7f0a0ce3;
  
  public static final int progressbar_internal = 0x7f0a0ce5;
  
  public static final int promptBtn = 0x7f0a0ce6;
  
  public static final int promptContentTv = 0x7f0a0ce7;
  
  public static final int promptContentVr = 0x7f0a0ce8;
  
  public static final int radio = 0x7f0a0cf8;
  
  public static final int rc_back = 0x7f0a0cfe;
  
  public static final int rc_img_status = 0x7f0a0d01;
  
  public static final int rc_layout_process = 0x7f0a0d02;
  
  public static final int rc_layout_status = 0x7f0a0d03;
  
  public static final int rc_process = 0x7f0a0d05;
  
  public static final int rc_process_info = 0x7f0a0d06;
  
  public static final int rc_process_text = 0x7f0a0d07;
  
  public static final int rc_root = 0x7f0a0d08;
  
  public static final int rc_tv_other = 0x7f0a0d09;
  
  public static final int rc_tv_recovery = 0x7f0a0d0a;
  
  public static final int rc_tv_status_subTitle = 0x7f0a0d0b;
  
  public static final int rc_tv_status_title = 0x7f0a0d0c;
  
  public static final int rc_tv_update = 0x7f0a0d0d;
  
  public static final int rectangles = 0x7f0a0d11;
  
  public static final int recy_quick = 0x7f0a0d12;
  
  public static final int recycler = 0x7f0a0d14;
  
  /**
   * recycler_view (0x7f0a0d16) and recyclerview (0x7f0a0d17) differ only by the underscore but
   * hold different values, and recycler (0x7f0a0d14) is a third distinct identifier.
   */
  public static final int recycler_view = 0x7f0a0d16;
  
  public static final int recyclerview = 0x7f0a0d17;
  
  public static final int refresh = 0x7f0a0d18;
  
  public static final int remaining_distance_portrait = 0x7f0a0d1a;
  
  public static final int remaining_info_portrait = 0x7f0a0d1b;
  
  public static final int remaining_time_portrait = 0x7f0a0d1e;
  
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
  
  public static final int rl_bottom = 0x7f0a0d39;
  
  public static final int rl_button_container = 0x7f0a0d3d;
  
  public static final int rl_capture = 0x7f0a0d40;
  
  public static final int rl_confirm = 0x7f0a0d4d;
  
  public static final int rl_image_container = 0x7f0a0d67;
  
  public static final int rl_not_open_container = 0x7f0a0d76;
  
  public static final int rl_open_container = 0x7f0a0d78;
  
  public static final int rl_process_bar = 0x7f0a0d7c;
  
  public static final int rl_save_money_container = 0x7f0a0d87;
  
  public static final int rl_tag = 0x7f0a0d91;
  
  public static final int rl_tag_container = 0x7f0a0d92;
  
  public static final int rl_top = 0x7f0a0d96;
  
  public static final int rl_top_container = 0x7f0a0d9b;
  
  public static final int rl_view = 0x7f0a0d9f;
  
  public static final int road_name_container = 0x7f0a0da0;
  
  public static final int road_switches_layout = 0x7f0a0da1;
  
  /**
   * rootView, root_view and rootview are three distinct fields with the values 0x7f0a0da3,
   * 0x7f0a0da7 and 0x7f0a0da8; they cannot be used in place of one another.
   */
  public static final int rootView = 0x7f0a0da3;
  
  public static final int root_sdk_recovery = 0x7f0a0da6;
  
  public static final int root_view = 0x7f0a0da7;
  
  public static final int rootview = 0x7f0a0da8;
  
  public static final int rp_btn_cancel = 0x7f0a0dad;
  
  public static final int rp_btn_confirm = 0x7f0a0dae;
  
  public static final int rp_iv_close = 0x7f0a0daf;
  
  public static final int rp_tv_cancel = 0x7f0a0db0;
  
  public static final int rp_wheel_view = 0x7f0a0db1;
  
  /**
   * Here the sequence jumps from rp_wheel_view at 0x7f0a0db1 to 0x7f0a0f44, a step of 0x193 (403).
   * That leaves 402 values, 0x7f0a0db2 through 0x7f0a0f43, held by no field of this class.
   */
  public static final int rs_toolbar_underline = 0x7f0a0f44;
  
  public static final int rtl = 0x7f0a0f66;
  
  public static final int rv = 0x7f0a0f68;
  
  public static final int rv_list = 0x7f0a0f6f;
  
  public static final int rv_select_order = 0x7f0a0f74;
  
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
   * scrollView (0x7f0a0f89) and scrollview (0x7f0a0f8d) are distinct identifiers that differ only
   * in letter case.
   */
  public static final int scrollView = 0x7f0a0f89;
  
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
   * Start of a blank-final run whose static values are consecutive. This one gets 2131365996,
   * which is 0x7f0a106c, right after security_travel_dialog_ability_night_guard_container
   * (0x7f0a106b).
   */
  public static final int security_urgent_help_back;
  
  /**
   * Assigned 2131365997 (0x7f0a106d), one above security_urgent_help_back.
   */
  public static final int security_urgent_help_bottom_cancel;
  
  /**
   * Assigned 2131365998 (0x7f0a106e).
   */
  public static final int security_urgent_help_bottom_tip;
  
  /**
   * Assigned 2131365999 (0x7f0a106f).
   */
  public static final int security_urgent_help_call_countdown_container;
  
  /**
   * Assigned 2131366000 (0x7f0a1070).
   */
  public static final int security_urgent_help_call_success_container;
  
  /**
   * Assigned 2131366001 (0x7f0a1071).
   */
  public static final int security_urgent_help_error_text;
  
  /**
   * Assigned 2131366002 (0x7f0a1072).
   */
  public static final int security_urgent_middle_page_back_icon;
  
  /**
   * Assigned 2131366003 (0x7f0a1073).
   */
  public static final int security_urgent_middle_page_call_police_container;
  
  /**
   * Assigned 2131366004 (0x7f0a1074).
   */
  public static final int security_urgent_middle_page_confirm_urgent_help;
  
  /**
   * Last of the run: 2131366005 is 0x7f0a1075, directly below security_view_message_bg at
   * 0x7f0a1076. The ten blank fields from security_urgent_help_back to here therefore fill
   * 0x7f0a106c to 0x7f0a1075 without a gap.
   */
  public static final int security_urgent_middle_page_img;
  
  public static final int security_view_message_bg = 0x7f0a1076;
  
  public static final int security_view_message_root_view = 0x7f0a1077;
  
  public static final int selectBusTypeImg = 0x7f0a1079;
  
  public static final int selectBusTypeLL = 0x7f0a107a;
  
  public static final int selectBusTypeTv = 0x7f0a107b;
  
  public static final int selectBusinessTypeGridview = 0x7f0a107c;
  
  public static final int select_dialog_listview = 0x7f0a107d;
  
  public static final int selected = 0x7f0a107e;
  
  public static final int separator_100 = 0x7f0a1080;
  
  public static final int separator_700 = 0x7f0a1081;
  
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
  
  public static final int share_panel_all_container = 0x7f0a10a8;
  
  public static final int share_panel_item_moment = 0x7f0a10a9;
  
  public static final int share_panel_item_other = 0x7f0a10aa;
  
  public static final int share_panel_item_sina = 0x7f0a10ab;
  
  public static final int share_panel_item_wechat = 0x7f0a10ac;
  
  public static final int share_panel_line_container = 0x7f0a10ad;
  
  public static final int share_panel_tv_cancel = 0x7f0a10ae;
  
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
  
  /**
   * Blank; the static value 2131366107 is 0x7f0a10db, between sosLayout (0x7f0a10da) and
   * sos_dialog_trip_share_guide_word (0x7f0a10dc).
   */
  public static final int sos_content_fl;
  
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
  
  public static final int startHorizontal = 0x7f0a10f8;
  
  public static final int startVertical = 0x7f0a10f9;
  
  public static final int staticLayout = 0x7f0a10fd;
  
  public static final int staticPostLayout = 0x7f0a10fe;
  
  public static final int status_bar_battery_bg = 0x7f0a1100;
  
  public static final int status_bar_battery_charging = 0x7f0a1101;
  
  public static final int status_bar_battery_progress_tv = 0x7f0a1102;
  
  public static final int status_bar_battery_progress_view = 0x7f0a1103;
  
  public static final int status_bar_container = 0x7f0a1104;
  
  public static final int status_bar_latest_event_content = 0x7f0a1105;
  
  public static final int status_bar_left_container = 0x7f0a1106;
  
  public static final int status_bar_mid_container = 0x7f0a1107;
  
  public static final int status_bar_right_container = 0x7f0a1108;
  
  /**
   * status_bar_util_fake_status_bar_view (0x7f0a1109) and statusbarutil_fake_status_bar_view below
   * (0x7f0a110e) are different fields with different values, as are the two translucent_view
   * pairs.
   */
  public static final int status_bar_util_fake_status_bar_view = 0x7f0a1109;
  
  public static final int status_bar_util_translucent_view = 0x7f0a110a;
  
  public static final int statusbarutil_fake_status_bar_view = 0x7f0a110e;
  
  public static final int statusbarutil_translucent_view = 0x7f0a110f;
  
  public static final int stop = 0x7f0a1110;
  
  public static final int stretch = 0x7f0a1111;
  
  public static final int submenuarrow = 0x7f0a1112;
  
  public static final int submit_area = 0x7f0a1113;
  
  public static final int sv = 0x7f0a111a;
  
  public static final int sv_num = 0x7f0a111b;
  
  public static final int swipeView = 0x7f0a1121;
  
  public static final int switch_view = 0x7f0a1128;
  
  public static final int system_switch_query_no_tv = 0x7f0a1129;
  
  public static final int system_switch_query_yes_tv = 0x7f0a112a;
  
  public static final int tabMode = 0x7f0a112b;
  
  public static final int tag = 0x7f0a112f;
  
  public static final int tag_accessibility_actions = 0x7f0a1130;
  
  public static final int tag_accessibility_clickable_spans = 0x7f0a1131;
  
  public static final int tag_accessibility_heading = 0x7f0a1132;
  
  public static final int tag_accessibility_pane_title = 0x7f0a1133;
  
  public static final int tag_screen_reader_focusable = 0x7f0a1134;
  
  public static final int tag_transition_group = 0x7f0a1135;
  
  public static final int tag_unhandled_key_event_manager = 0x7f0a1136;
  
  public static final int tag_unhandled_key_listeners = 0x7f0a1137;
  
  public static final int text = 0x7f0a1140;
  
  public static final int text2 = 0x7f0a1141;
  
  public static final int textSpacerNoButtons = 0x7f0a1142;
  
  public static final int textSpacerNoTitle = 0x7f0a1143;
  
  public static final int text_cancel = 0x7f0a1146;
  
  public static final int text_input_password_toggle = 0x7f0a1147;
  
  public static final int textinput_counter = 0x7f0a114b;
  
  public static final int textinput_error = 0x7f0a114c;
  
  public static final int textinput_helper_text = 0x7f0a114d;
  
  public static final int time = 0x7f0a114f;
  
  public static final int tip = 0x7f0a1151;
  
  public static final int title = 0x7f0a1154;
  
  public static final int titleDividerNoCustom = 0x7f0a1155;
  
  public static final int title_back = 0x7f0a1156;
  
  public static final int title_bar_bg = 0x7f0a1158;
  
  public static final int title_layout = 0x7f0a1159;
  
  public static final int title_template = 0x7f0a115a;
  
  public static final int toast_image = 0x7f0a115c;
  
  public static final int toast_text = 0x7f0a115e;
  
  public static final int toastview_loading_tv = 0x7f0a115f;
  
  public static final int top = 0x7f0a1161;
  
  public static final int topPanel = 0x7f0a1162;
  
  public static final int top_layer = 0x7f0a1168;
  
  public static final int touch_outside = 0x7f0a1173;
  
  public static final int traffic_light = 0x7f0a1174;
  
  public static final int traffic_light_count_land = 0x7f0a1175;
  
  public static final int traffic_light_count_portrait = 0x7f0a1176;
  
  public static final int traffic_light_land = 0x7f0a1177;
  
  public static final int transition_current_scene = 0x7f0a117a;
  
  public static final int transition_layout_save = 0x7f0a117b;
  
  public static final int transition_position = 0x7f0a117c;
  
  public static final int transition_scene_layoutid_cache = 0x7f0a117d;
  
  public static final int transition_transform = 0x7f0a117e;
  
  public static final int translateBridgeWebView = 0x7f0a117f;
  
  public static final int translateLoadingPage = 0x7f0a1180;
  
  public static final int triangle = 0x7f0a118f;
  
  public static final int tv = 0x7f0a1192;
  
  public static final int tvCancel = 0x7f0a1193;
  
  public static final int tvConfirm = 0x7f0a1194;
  
  public static final int tv_H1 = 0x7f0a1197;
  
  public static final int tv_H1_multi = 0x7f0a1198;
  
  public static final int tv_H2 = 0x7f0a1199;
  
  public static final int tv_H2_multi = 0x7f0a119a;
  
  public static final int tv_H3 = 0x7f0a119b;
  
  public static final int tv_H3_multi = 0x7f0a119c;
  
  public static final int tv_H4 = 0x7f0a119d;
  
  public static final int tv_H4_multi = 0x7f0a119e;
  
  public static final int tv_Subtitle1 = 0x7f0a119f;
  
  public static final int tv_Subtitle1_multi = 0x7f0a11a0;
  
  public static final int tv_Subtitle2 = 0x7f0a11a1;
  
  public static final int tv_Subtitle2_multi = 0x7f0a11a2;
  
  public static final int tv_action1 = 0x7f0a11a9;
  
  public static final int tv_action2 = 0x7f0a11aa;
  
  public static final int tv_ad_info = 0x7f0a11ad;
  
  public static final int tv_add_quick = 0x7f0a11ba;
  
  public static final int tv_address = 0x7f0a11bb;
  
  /**
   * Blank; assigned 2131366344, which is 0x7f0a11c8, after tv_address (0x7f0a11bb). With the next
   * two blank fields it forms a consecutive run ending just below tv_alarm_info (0x7f0a11cb).
   */
  public static final int tv_alarm_address;
  
  /**
   * Static value 2131366345 (0x7f0a11c9), one above tv_alarm_address.
   */
  public static final int tv_alarm_car_info;
  
  /**
   * Static value 2131366346 (0x7f0a11ca), one below tv_alarm_info.
   */
  public static final int tv_alarm_driver_info;
  
  public static final int tv_alarm_info = 0x7f0a11cb;
  
  public static final int tv_alarm_title = 0x7f0a11cc;
  
  public static final int tv_arrive_time = 0x7f0a11d3;
  
  public static final int tv_arriver_time_unit = 0x7f0a11d4;
  
  public static final int tv_biz_name = 0x7f0a11e3;
  
  public static final int tv_body1 = 0x7f0a11e6;
  
  public static final int tv_body1_multi = 0x7f0a11e7;
  
  public static final int tv_body2 = 0x7f0a11e8;
  
  public static final int tv_body2_multi = 0x7f0a11e9;
  
  public static final int tv_btn = 0x7f0a11f8;
  
  public static final int tv_button = 0x7f0a11fb;
  
  public static final int tv_cancel_choose = 0x7f0a1214;
  
  public static final int tv_cancle = 0x7f0a121e;
  
  public static final int tv_caption = 0x7f0a1220;
  
  public static final int tv_caption_multi = 0x7f0a1221;
  
  public static final int tv_car_info = 0x7f0a1228;
  
  public static final int tv_carbon = 0x7f0a1238;
  
  public static final int tv_card_error = 0x7f0a123d;
  
  public static final int tv_center_text = 0x7f0a1242;
  
  public static final int tv_center_title = 0x7f0a1243;
  
  public static final int tv_certification_status = 0x7f0a1244;
  
  public static final int tv_change_order = 0x7f0a1246;
  
  public static final int tv_check_car_name = 0x7f0a1248;
  
  public static final int tv_check_car_status = 0x7f0a1249;
  
  public static final int tv_city = 0x7f0a1252;
  
  public static final int tv_close = 0x7f0a1254;
  
  public static final int tv_confirm = 0x7f0a1268;
  
  public static final int tv_content = 0x7f0a126c;
  
  public static final int tv_cost_money = 0x7f0a1275;
  
  public static final int tv_count = 0x7f0a1276;
  
  public static final int tv_coupon_amount = 0x7f0a127d;
  
  public static final int tv_coupon_amount_requisite = 0x7f0a127e;
  
  public static final int tv_coupon_amount_unit = 0x7f0a127f;
  
  public static final int tv_coupon_biz = 0x7f0a1280;
  
  public static final int tv_coupon_buy = 0x7f0a1281;
  
  public static final int tv_coupon_count = 0x7f0a1282;
  
  public static final int tv_coupon_dialog_title = 0x7f0a1285;
  
  public static final int tv_coupon_info = 0x7f0a1287;
  
  public static final int tv_coupon_money = 0x7f0a128f;
  
  public static final int tv_coupon_name = 0x7f0a1290;
  
  public static final int tv_coupon_order_type_limit = 0x7f0a1292;
  
  public static final int tv_coupon_process = 0x7f0a1294;
  
  public static final int tv_coupon_sub = 0x7f0a1296;
  
  public static final int tv_coupon_time_limit = 0x7f0a129c;
  
  public static final int tv_coupon_title = 0x7f0a129e;
  
  public static final int tv_coupon_try = 0x7f0a129f;
  
  public static final int tv_coupon_use_limit = 0x7f0a12a3;
  
  public static final int tv_coupon_warn = 0x7f0a12a5;
  
  public static final int tv_customer_right = 0x7f0a12af;
  
  public static final int tv_customer_title = 0x7f0a12b1;
  
  public static final int tv_date_info = 0x7f0a12b4;
  
  public static final int tv_desc = 0x7f0a12b9;
  
  public static final int tv_distance = 0x7f0a12c8;
  
  /**
   * Blank; assigned 2131366611, which is 0x7f0a12d3, between tv_distance (0x7f0a12c8) and
   * tv_driving_desc_price (0x7f0a12d4).
   */
  public static final int tv_driver_title;
  
  public static final int tv_driving_desc_price = 0x7f0a12d4;
  
  public static final int tv_driving_free = 0x7f0a12d5;
  
  public static final int tv_driving_free_unit = 0x7f0a12d6;
  
  /**
   * The names at this point are not in strict alphabetical order (this field sits between
   * tv_driving_free_unit and tv_emergency_person_contact_status), but its value 0x7f0a12d8 still
   * lies between theirs. Order of declaration follows the values, not the spelling.
   */
  public static final int tv_melrevan_back = 0x7f0a12d8;
  
  public static final int tv_emergency_person_contact_status = 0x7f0a12d9;
  
  public static final int tv_empty = 0x7f0a12da;
  
  public static final int tv_end = 0x7f0a12dd;
  
  public static final int tv_end_address = 0x7f0a12de;
  
  public static final int tv_end_date = 0x7f0a12df;
  
  public static final int tv_env_env_detail = 0x7f0a12e7;
  
  public static final int tv_env_item = 0x7f0a12e8;
  
  public static final int tv_evaluate_count = 0x7f0a12f9;
  
  public static final int tv_fetch = 0x7f0a130f;
  
  public static final int tv_flash_time = 0x7f0a1316;
  
  public static final int tv_folder_name = 0x7f0a131f;
  
  public static final int tv_folder_size = 0x7f0a1320;
  
  public static final int tv_full_chat = 0x7f0a1324;
  
  /**
   * Blank; its static value 2131366693 is 0x7f0a1325, between tv_full_chat (0x7f0a1324) and
   * tv_goto_download (0x7f0a132c).
   */
  public static final int tv_function_declaration;
  
  public static final int tv_goto_download = 0x7f0a132c;
  
  public static final int tv_goto_melrevan = 0x7f0a132d;
  
  public static final int tv_guide_content = 0x7f0a1331;
  
  public static final int tv_history = 0x7f0a1339;
  
  public static final int tv_horizontal_subtitle = 0x7f0a133e;
  
  public static final int tv_horizontal_title = 0x7f0a133f;
  
  public static final int tv_im_Sensitive = 0x7f0a1346;
  
  public static final int tv_im_queue_hit_or = 0x7f0a1347;
  
  public static final int tv_im_queue_num = 0x7f0a1348;
  
  public static final int tv_im_queue_select = 0x7f0a1349;
  
  public static final int tv_im_select_again = 0x7f0a134a;
  
  public static final int tv_im_self_hit_or = 0x7f0a134b;
  
  public static final int tv_im_self_select = 0x7f0a134c;
  
  public static final int tv_index = 0x7f0a134d;
  
  public static final int tv_indicator = 0x7f0a134e;
  
  public static final int tv_info = 0x7f0a134f;
  
  public static final int tv_invalid_date = 0x7f0a1357;
  
  public static final int tv_item_quick_content = 0x7f0a135b;
  
  public static final int tv_item_quick_delete = 0x7f0a135c;
  
  public static final int tv_kilometer = 0x7f0a1369;
  
  public static final int tv_label = 0x7f0a136b;
  
  public static final int tv_label1 = 0x7f0a136c;
  
  public static final int tv_label2 = 0x7f0a136d;
  
  public static final int tv_label3 = 0x7f0a136e;
  
  public static final int tv_label4 = 0x7f0a136f;
  
  public static final int tv_limit = 0x7f0a137c;
  
  public static final int tv_load_retry = 0x7f0a1380;
  
  public static final int tv_mali_button = 0x7f0a138d;
  
  public static final int tv_mali_day = 0x7f0a138e;
  
  public static final int tv_mali_detail = 0x7f0a138f;
  
  public static final int tv_mali_hour = 0x7f0a1390;
  
  public static final int tv_mali_info = 0x7f0a1391;
  
  public static final int tv_mali_minute = 0x7f0a1392;
  
  public static final int tv_mali_process = 0x7f0a1393;
  
  public static final int tv_mali_second = 0x7f0a1394;
  
  public static final int tv_mali_title = 0x7f0a1395;
  
  public static final int tv_mali_value = 0x7f0a1396;
  
  public static final int tv_mali_warn = 0x7f0a1397;
  
  public static final int tv_menu_label = 0x7f0a13a1;
  
  public static final int tv_menu_subtitle = 0x7f0a13a4;
  
  public static final int tv_menu_title = 0x7f0a13a5;
  
  public static final int tv_message_read = 0x7f0a13aa;
  
  public static final int tv_money = 0x7f0a13b1;
  
  public static final int tv_money_info = 0x7f0a13b2;
  
  public static final int tv_money_unit = 0x7f0a13b3;
  
  public static final int tv_more_info = 0x7f0a13b5;
  
  public static final int tv_multi_end = 0x7f0a13b8;
  
  public static final int tv_name = 0x7f0a13bc;
  
  public static final int tv_new_message = 0x7f0a13c0;
  
  public static final int tv_no = 0x7f0a13c9;
  
  public static final int tv_no_more = 0x7f0a13ca;
  
  public static final int tv_number = 0x7f0a13e1;
  
  public static final int tv_ok = 0x7f0a13e6;
  
  public static final int tv_order_status = 0x7f0a13fe;
  
  public static final int tv_order_time = 0x7f0a13ff;
  
  public static final int tv_out_time = 0x7f0a1403;
  
  public static final int tv_photo_tips = 0x7f0a141f;
  
  public static final int tv_power_day = 0x7f0a1427;
  
  public static final int tv_power_day_info = 0x7f0a1428;
  
  public static final int tv_power_warn = 0x7f0a142b;
  
  public static final int tv_power_warn_layout = 0x7f0a142c;
  
  public static final int tv_price_desc = 0x7f0a142f;
  
  public static final int tv_prompt = 0x7f0a1436;
  
  public static final int tv_real_money = 0x7f0a1444;
  
  public static final int tv_real_money_yuan = 0x7f0a1447;
  
  public static final int tv_reason_name = 0x7f0a144b;
  
  public static final int tv_recovery_float_alert_text = 0x7f0a144e;
  
  public static final int tv_remark_dialog_close = 0x7f0a1452;
  
  public static final int tv_remark_dialog_title = 0x7f0a1453;
  
  public static final int tv_right_cancel = 0x7f0a145d;
  
  public static final int tv_rp_name = 0x7f0a1465;
  
  public static final int tv_rp_name_temp = 0x7f0a1466;
  
  public static final int tv_rs_right = 0x7f0a1467;
  
  public static final int tv_rs_title = 0x7f0a1468;
  
  public static final int tv_save = 0x7f0a1474;
  
  public static final int tv_save_info = 0x7f0a1475;
  
  public static final int tv_save_money = 0x7f0a1476;
  
  public static final int tv_save_money_info = 0x7f0a1477;
  
  public static final int tv_search_address = 0x7f0a147b;
  
  public static final int tv_see_detail = 0x7f0a148c;
  
  public static final int tv_see_more = 0x7f0a148d;
  
  public static final int tv_see_more_arrow = 0x7f0a148e;
  
  public static final int tv_send = 0x7f0a1499;
  
  public static final int tv_send_order = 0x7f0a149a;
  
  public static final int tv_size = 0x7f0a14a5;
  
  public static final int tv_slide_info = 0x7f0a14a7;
  
  public static final int tv_sound_record_status = 0x7f0a14a9;
  
  public static final int tv_start = 0x7f0a14ac;
  
  public static final int tv_start_address = 0x7f0a14ad;
  
  public static final int tv_station_guide_desc = 0x7f0a14ba;
  
  public static final int tv_station_guide_open = 0x7f0a14bb;
  
  public static final int tv_sub_title = 0x7f0a14c1;
  
  public static final int tv_super_button = 0x7f0a14cc;
  
  public static final int tv_super_info = 0x7f0a14d0;
  
  public static final int tv_super_save = 0x7f0a14d2;
  
  public static final int tv_tag = 0x7f0a14d7;
  
  public static final int tv_tag_info = 0x7f0a14d8;
  
  public static final int tv_tag_multi = 0x7f0a14d9;
  
  public static final int tv_time = 0x7f0a14e6;
  
  public static final int tv_time_summary_info = 0x7f0a14ee;
  
  public static final int tv_time_title_info = 0x7f0a14f0;
  
  public static final int tv_tips = 0x7f0a14f5;
  
  public static final int tv_title = 0x7f0a14f7;
  
  public static final int tv_title_name = 0x7f0a14f9;
  
  public static final int tv_top_content = 0x7f0a14fe;
  
  public static final int tv_total_money = 0x7f0a1506;
  
  public static final int tv_total_people = 0x7f0a1509;
  
  public static final int tv_use = 0x7f0a1533;
  
  public static final int tv_use_rules = 0x7f0a1537;
  
  public static final int tv_ux_ui_foot = 0x7f0a1540;
  
  public static final int tv_ux_ui_loading = 0x7f0a1541;
  
  public static final int tv_vip_bubble = 0x7f0a1544;
  
  public static final int tv_wait_free = 0x7f0a154e;
  
  public static final int tv_wait_text = 0x7f0a1551;
  
  public static final int tv_wait_time = 0x7f0a1552;
  
  public static final int tv_wallet_info = 0x7f0a1553;
  
  public static final int tv_yes = 0x7f0a155d;
  
  public static final int unchecked = 0x7f0a1567;
  
  public static final int uniform = 0x7f0a1569;
  
  public static final int unlabeled = 0x7f0a156a;
  
  public static final int up = 0x7f0a156b;
  
  public static final int useLogo = 0x7f0a156d;
  
  public static final int ux_btn = 0x7f0a1585;
  
  public static final int ux_complaint_confirm = 0x7f0a158a;
  
  public static final int ux_icon = 0x7f0a1590;
  
  public static final int ux_image = 0x7f0a1592;
  
  public static final int ux_ui_loading_iv = 0x7f0a159e;
  
  public static final int ux_ui_tv_error = 0x7f0a159f;
  
  public static final int ux_ui_tv_loading = 0x7f0a15a0;
  
  public static final int uxui_ad_bottom_circle_container = 0x7f0a15a3;
  
  public static final int uxui_ad_container = 0x7f0a15a4;
  
  public static final int uxui_ad_viewpager = 0x7f0a15a5;
  
  public static final int uxui_bottom_choose_listview = 0x7f0a15a6;
  
  public static final int uxui_bottom_choose_ll_bottom = 0x7f0a15a7;
  
  public static final int uxui_bottom_choose_tv_footer = 0x7f0a15a8;
  
  public static final int uxui_bottom_choose_tv_title = 0x7f0a15a9;
  
  public static final int uxui_bottom_choose_view_title__line = 0x7f0a15aa;
  
  public static final int uxui_dialog_img = 0x7f0a15ab;
  
  public static final int uxui_green_button = 0x7f0a15ac;
  
  public static final int uxui_hav = 0x7f0a15ad;
  
  public static final int uxui_immersion_navigation_bar_view = 0x7f0a15ae;
  
  public static final int uxui_immersion_status_bar_view = 0x7f0a15af;
  
  public static final int uxui_pl_loading = 0x7f0a15b0;
  
  public static final int v_arrow = 0x7f0a15b3;
  
  public static final int v_blank = 0x7f0a15b4;
  
  public static final int v_click_view = 0x7f0a15bc;
  
  public static final int v_gray_line = 0x7f0a15d5;
  
  public static final int v_height = 0x7f0a15d7;
  
  public static final int v_line = 0x7f0a15db;
  
  public static final int v_shadow_left = 0x7f0a15fa;
  
  public static final int v_shadow_right = 0x7f0a15fc;
  
  public static final int v_shard_container = 0x7f0a15fd;
  
  public static final int vertical = 0x7f0a1688;
  
  public static final int vertical_only = 0x7f0a168a;
  
  public static final int view = 0x7f0a168d;
  
  public static final int view_anim = 0x7f0a168f;
  
  public static final int view_bottom = 0x7f0a1692;
  
  public static final int view_coupon_biz_line = 0x7f0a169a;
  
  public static final int view_faker = 0x7f0a169f;
  
  public static final int view_layer = 0x7f0a16a2;
  
  public static final int view_light = 0x7f0a16a3;
  
  public static final int view_mask = 0x7f0a16a9;
  
  public static final int view_offset_helper = 0x7f0a16ac;
  
  public static final int view_transition = 0x7f0a16b2;
  
  public static final int view_used = 0x7f0a16b4;
  
  public static final int viewpager = 0x7f0a16b6;
  
  public static final int visible = 0x7f0a16c1;
  
  public static final int vp_images = 0x7f0a16c2;
  
  public static final int wbcf_back_rl = 0x7f0a16e1;
  
  public static final int wbcf_button_left = 0x7f0a16e2;
  
  public static final int wbcf_button_right = 0x7f0a16e3;
  
  public static final int wbcf_change_cam_facing = 0x7f0a16e4;
  
  public static final int wbcf_command_height = 0x7f0a16e5;
  
  public static final int wbcf_contain = 0x7f0a16e6;
  
  public static final int wbcf_customer_long_tip = 0x7f0a16e7;
  
  public static final int wbcf_customer_long_tip_bg = 0x7f0a16e8;
  
  public static final int wbcf_customer_tip = 0x7f0a16e9;
  
  public static final int wbcf_demo_black_btn = 0x7f0a16ea;
  
  public static final int wbcf_demo_color_choose_rg = 0x7f0a16eb;
  
  public static final int wbcf_demo_color_ll = 0x7f0a16ec;
  
  public static final int wbcf_demo_custom_btn = 0x7f0a16ed;
  
  public static final int wbcf_demo_id_src_btn = 0x7f0a16ee;
  
  public static final int wbcf_demo_none_src_btn = 0x7f0a16ef;
  
  public static final int wbcf_demo_play_voice_btn = 0x7f0a16f0;
  
  public static final int wbcf_demo_record_btn = 0x7f0a16f1;
  
  public static final int wbcf_demo_result_rl = 0x7f0a16f2;
  
  public static final int wbcf_demo_setting = 0x7f0a16f3;
  
  public static final int wbcf_demo_setting_back = 0x7f0a16f4;
  
  public static final int wbcf_demo_setting_list = 0x7f0a16f5;
  
  public static final int wbcf_demo_show_fail_slip_btn = 0x7f0a16f6;
  
  public static final int wbcf_demo_show_success_slip_btn = 0x7f0a16f7;
  
  public static final int wbcf_demo_src_choose_rg = 0x7f0a16f8;
  
  public static final int wbcf_demo_title_bar = 0x7f0a16f9;
  
  public static final int wbcf_demo_white_btn = 0x7f0a16fa;
  
  public static final int wbcf_dialog_tip = 0x7f0a16fb;
  
  public static final int wbcf_dialog_title = 0x7f0a16fc;
  
  public static final int wbcf_face_live_root = 0x7f0a16fd;
  
  public static final int wbcf_face_will_container = 0x7f0a16fe;
  
  public static final int wbcf_fragment_container = 0x7f0a16ff;
  
  public static final int wbcf_light_height = 0x7f0a1700;
  
  public static final int wbcf_light_percent_tv = 0x7f0a1701;
  
  public static final int wbcf_light_pyr_tv = 0x7f0a1702;
  
  public static final int wbcf_live_back = 0x7f0a1703;
  
  public static final int wbcf_live_preview_bottom = 0x7f0a1704;
  
  public static final int wbcf_live_preview_layout = 0x7f0a1705;
  
  public static final int wbcf_live_preview_mask = 0x7f0a1706;
  
  public static final int wbcf_live_tip_tv = 0x7f0a1707;
  
  public static final int wbcf_network_retry_tip = 0x7f0a1708;
  
  public static final int wbcf_permission_reason = 0x7f0a170f;
  
  public static final int wbcf_permission_tip = 0x7f0a1710;
  
  public static final int wbcf_permission_tip_rl = 0x7f0a1711;
  
  public static final int wbcf_protocal_btn = 0x7f0a1712;
  
  public static final int wbcf_protocal_title_bar = 0x7f0a1713;
  
  public static final int wbcf_protocol_back = 0x7f0a1714;
  
  public static final int wbcf_protocol_cb_b = 0x7f0a1715;
  
  public static final int wbcf_protocol_confirm_b = 0x7f0a1716;
  
  public static final int wbcf_protocol_detail_ll_b = 0x7f0a1717;
  
  public static final int wbcf_protocol_left_button = 0x7f0a1718;
  
  public static final int wbcf_protocol_pop_iv = 0x7f0a171e;
  
  public static final int wbcf_protocol_pop_tv = 0x7f0a171f;
  
  public static final int wbcf_protocol_popup_rl = 0x7f0a1720;
  
  public static final int wbcf_protocol_title_b = 0x7f0a1721;
  
  public static final int wbcf_protocol_title_img = 0x7f0a1722;
  
  public static final int wbcf_protocol_title_text = 0x7f0a1723;
  
  public static final int wbcf_protocol_title_text1 = 0x7f0a1724;
  
  public static final int wbcf_protocol_title_text1_ll = 0x7f0a1725;
  
  public static final int wbcf_protocol_title_text2 = 0x7f0a1726;
  
  public static final int wbcf_protocol_title_text2_ll = 0x7f0a1727;
  
  public static final int wbcf_protocol_title_text3 = 0x7f0a1728;
  
  public static final int wbcf_protocol_title_text3_ll = 0x7f0a1729;
  
  public static final int wbcf_protocol_title_text_ll = 0x7f0a172a;
  
  public static final int wbcf_protocol_webview = 0x7f0a172b;
  
  public static final int wbcf_root_view = 0x7f0a172c;
  
  public static final int wbcf_statusbar_view = 0x7f0a172d;
  
  public static final int wbcf_toast_height = 0x7f0a172e;
  
  public static final int wbcf_translucent_view = 0x7f0a172f;
  
  public static final int wbcf_will_answer_fail_tv = 0x7f0a1730;
  
  public static final int wbcf_will_answer_tip_bg = 0x7f0a1731;
  
  public static final int wbcf_will_network_tip = 0x7f0a1732;
  
  public static final int wbcf_will_tip = 0x7f0a1736;
  
  public static final int web_fragment_container = 0x7f0a173c;
  
  public static final int web_show = 0x7f0a173d;
  
  public static final int webview_both_side_bg = 0x7f0a173e;
  
  public static final int west = 0x7f0a1740;
  
  public static final int wheel_view_area = 0x7f0a1742;
  
  public static final int wheel_view_fence = 0x7f0a1743;
  
  public static final int withText = 0x7f0a1748;
  
  public static final int wl_day = 0x7f0a1749;
  
  public static final int wl_hour = 0x7f0a174c;
  
  public static final int wl_minute = 0x7f0a174e;
  
  public static final int wrap = 0x7f0a1751;
  
  public static final int wrap_content = 0x7f0a1752;
  
  public static final int wrap_content_constrained = 0x7f0a1753;
  
  public static final int wv_day = 0x7f0a1755;
  
  public static final int wv_month = 0x7f0a1756;
  
  public static final int wv_webview_content = 0x7f0a1757;
  
  public static final int wv_year = 0x7f0a1758;
  
  public static final int x_left = 0x7f0a1759;
  
  public static final int x_right = 0x7f0a175a;
  
  public static final int yinlianpay_ed_dummy = 0x7f0a175c;
  
  public static final int yinlianpay_til = 0x7f0a175d;
  
  public static final int yinlianpay_tv_cardname = 0x7f0a175e;
  
  public static final int yinlianpay_tv_cardnum = 0x7f0a175f;
  
  public static final int yinlianpay_tv_changecard = 0x7f0a1760;
  
  public static final int yinlianpay_tv_phonenum = 0x7f0a1761;
  
  public static final int yinlianpay_tv_sendsms = 0x7f0a1762;
  
  public static final int yinlianpay_tv_smscode = 0x7f0a1763;
  
  /**
   * The largest literal in the class, 0x7f0a1764. The smallest is
   * BaseQuickAdapter_databinding_support at 0x7f0a0004.
   */
  public static final int yinlianpay_tv_submit = 0x7f0a1764;
  
  static {
    // The static initializer is the only place the blank finals get their values, and it runs
    // once, when the class is initialized. Reading a literal-initialized field does not trigger
    // that initialization, but reading one of these does. The decimals are plain int literals;
    // converting each one to hex places it in the same sequence as the hex fields, e.g. 2131362613
    // minus 0x7f0a0000 (2131361792) leaves 821, that is 0x335.
    common_sos_timer_tv = 2131362613;
    fl_alarm_content = 2131362977;
    fl_sos_button_container = 2131363121;
    fl_urgent_middle_page_content = 2131363144;
    iv_alarm_arrow_back = 2131363397;
    // These ten assignments use consecutive decimals 2131365996 to 2131366005. Keeping them
    // consecutive matters only in that no other field here may reuse any of those values.
    security_urgent_help_back = 2131365996;
    security_urgent_help_bottom_cancel = 2131365997;
    security_urgent_help_bottom_tip = 2131365998;
    security_urgent_help_call_countdown_container = 2131365999;
    security_urgent_help_call_success_container = 2131366000;
    security_urgent_help_error_text = 2131366001;
    security_urgent_middle_page_back_icon = 2131366002;
    security_urgent_middle_page_call_police_container = 2131366003;
    security_urgent_middle_page_confirm_urgent_help = 2131366004;
    security_urgent_middle_page_img = 2131366005;
    sos_content_fl = 2131366107;
    // Three consecutive values, 2131366344 to 2131366346, each one assigned to its own tv_alarm
    // field.
    tv_alarm_address = 2131366344;
    tv_alarm_car_info = 2131366345;
    tv_alarm_driver_info = 2131366346;
    tv_driver_title = 2131366611;
    tv_function_declaration = 2131366693;
  }
  
  /**
   * The private constructor is the only constructor, so no code outside this class can create an
   * instance; the class is used only through its static fields.
   */
  private R$id() {}
}
