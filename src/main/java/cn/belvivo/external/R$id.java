package cn.belvivo.external;

/**
 * Generated view resource identifiers.
 */
public final class R$id {
    /**
     * Each value packs three fields: the top byte 0x7f is the application package, the next byte
     * 0x0a is the resource type shared by every entry here, and the low 16 bits are the entry
     * index. For example, 0x7f0a0004 is entry 4 of that type.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f0a0004;
    /**
     * These are static final ints with constant initializers, so javac copies each value into
     * every class that reads it. A changed value only takes effect in a dependent class after that
     * class is recompiled.
     */
    public static final int BaseQuickAdapter_dragging_support = 0x7f0a0005;
    /**
     * Values strictly increase down the list, so no two initialized names here share an id. A
     * lookup by one name never matches a view declared under another.
     */
    public static final int BaseQuickAdapter_swiping_support = 0x7f0a0006;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0007;
    /**
     * FixedBehind is 0x7f0a000b while the entry above is 0x7f0a0007, so values are not contiguous.
     * Never derive one id by adding an offset to another; always refer to the named constant.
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
    /**
     * Names are ordered by character code, not case-insensitively, and ids rise in the same order.
     * SHOW_ALL therefore comes before Scale, because 'H' (0x48) sorts below 'c' (0x63).
     */
    public static final int SHOW_ALL = 0x7f0a001b;
    public static final int SHOW_PATH = 0x7f0a001c;
    public static final int SHOW_PROGRESS = 0x7f0a001d;
    public static final int Scale = 0x7f0a001f;
    public static final int Subtitle1 = 0x7f0a0020;
    public static final int Subtitle2 = 0x7f0a0021;
    public static final int Translate = 0x7f0a0024;
    /**
     * Every lowercase-initial name sorts after every uppercase-initial one, because 'a' has a
     * higher code point than 'Z'. Ids keep rising across that boundary: Translate is 0x7f0a0024
     * and accelerate is 0x7f0a0026.
     */
    public static final int accelerate = 0x7f0a0026;
    public static final int accessibility_action_clickable_span = 0x7f0a0029;
    /**
     * The numbered actions sort as text, not as numbers. _0 is 0x7f0a002a, _1 is 0x7f0a002b, _10
     * is 0x7f0a002c and _2 is 0x7f0a0036. The id for action N cannot be computed as the id of
     * action 0 plus N; map each index to its named constant.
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
    /**
     * action0 sorts before actionDown, and both sort before action_bar, because '0' (0x30) < 'D'
     * (0x44) < '_' (0x5f). The ids follow that order.
     */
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
    /**
     * adGroupTopView and adTopView come before ad_bottom_circle_container because uppercase
     * letters sort below '_'. ad_ names in turn come before adapterViewFlipper because '_' sorts
     * below 'a'.
     */
    public static final int adGroupTopView = 0x7f0a0062;
    public static final int adTopView = 0x7f0a0063;
    public static final int ad_bottom_circle_container = 0x7f0a0066;
    public static final int ad_img = 0x7f0a006e;
    public static final int ad_info_container = 0x7f0a006f;
    public static final int ad_text_desc = 0x7f0a0099;
    public static final int ad_text_title = 0x7f0a009a;
    public static final int ad_top_view = 0x7f0a009b;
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
    public static final int adapterViewFlipper = 0x7f0a00ae;
    public static final int add = 0x7f0a00af;
    public static final int adjacent = 0x7f0a00b9;
    public static final int airportEndView = 0x7f0a00c2;
    public static final int airportStartView = 0x7f0a00c3;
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
    public static final int anchor_view = 0x7f0a00e6;
    public static final int anchored = 0x7f0a00e7;
    public static final int androidx_window_activity_scope = 0x7f0a00e8;
    public static final int animateToEnd = 0x7f0a00ea;
    public static final int animateToStart = 0x7f0a00eb;
    public static final int animation_view = 0x7f0a00ec;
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
    public static final int awc_camera_image_container = 0x7f0a0131;
    /**
     * backView and back_view are separate names with separate ids, 0x7f0a0136 and 0x7f0a0138. A
     * view found under one is not found under the other.
     */
    public static final int backView = 0x7f0a0136;
    public static final int back_view = 0x7f0a0138;
    public static final int bad = 0x7f0a013a;
    public static final int bad_human_evaluate = 0x7f0a013b;
    public static final int balance_box = 0x7f0a013c;
    public static final int bankcardlist_line_bar = 0x7f0a013d;
    public static final int bankcardlist_lv = 0x7f0a013e;
    public static final int bankcardlist_tv_add = 0x7f0a013f;
    public static final int banner = 0x7f0a0140;
    /**
     * This value carries the 0x7f package byte. View.setTag(int, Object) requires that byte in its
     * key and throws IllegalArgumentException for keys whose top byte is below 2, so any entry in
     * this class meets that check.
     */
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
    public static final int bill_detail_view = 0x7f0a0158;
    public static final int blocking = 0x7f0a0159;
    public static final int body1 = 0x7f0a015a;
    public static final int body2 = 0x7f0a015b;
    public static final int body_layout = 0x7f0a015c;
    public static final int bottom = 0x7f0a015d;
    public static final int bottom_icon = 0x7f0a0160;
    public static final int bottom_layout = 0x7f0a0161;
    public static final int bottom_view = 0x7f0a0164;
    public static final int bottomview_line_bottom = 0x7f0a0165;
    public static final int bottomview_simplestring_footer = 0x7f0a0166;
    public static final int bottomview_simplestring_listview = 0x7f0a0167;
    public static final int bounce = 0x7f0a0168;
    public static final int broadcast_btn_group = 0x7f0a016d;
    public static final int broadcast_divider_1 = 0x7f0a016e;
    public static final int broadcast_divider_2 = 0x7f0a016f;
    /**
     * bt_back and btn_back are distinct ids, 0x7f0a0170 and 0x7f0a0172. bt_back sorts first
     * because '_' (0x5f) is below 'n' (0x6e).
     */
    public static final int bt_back = 0x7f0a0170;
    public static final int bt_send = 0x7f0a0171;
    public static final int btn_back = 0x7f0a0172;
    public static final int btn_clean = 0x7f0a0175;
    public static final int btn_close = 0x7f0a0176;
    public static final int btn_confirm = 0x7f0a0178;
    public static final int btn_go_pay = 0x7f0a017f;
    public static final int btn_port_navi_refresh = 0x7f0a0184;
    public static final int btn_retry = 0x7f0a0186;
    public static final int btn_sure = 0x7f0a018a;
    public static final int bubble_all_container = 0x7f0a018f;
    public static final int buttonPanel = 0x7f0a0190;
    public static final int buy_button = 0x7f0a0193;
    public static final int buy_button_container = 0x7f0a0194;
    public static final int callMeasure = 0x7f0a0196;
    public static final int call_car_button = 0x7f0a0199;
    public static final int call_change = 0x7f0a019b;
    public static final int call_change_cap = 0x7f0a019c;
    public static final int call_change_layout = 0x7f0a019d;
    public static final int call_phone_tv_right = 0x7f0a019f;
    public static final int cancel_action = 0x7f0a01a3;
    public static final int cancel_navi_tv = 0x7f0a01a4;
    public static final int caocao_map_view = 0x7f0a01a8;
    public static final int caption = 0x7f0a01aa;
    public static final int card_ad_four = 0x7f0a01ae;
    public static final int card_ad_three = 0x7f0a01af;
    public static final int card_ad_two = 0x7f0a01b0;
    public static final int card_container = 0x7f0a01b1;
    public static final int card_rate_container = 0x7f0a01bf;
    public static final int card_view = 0x7f0a01c1;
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
    public static final int center_bottom_container = 0x7f0a01fa;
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
    public static final int commonSafeView = 0x7f0a022f;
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
    public static final int common_error_confirm;
    public static final int common_error_container;
    public static final int common_et_key = 0x7f0a0260;
    public static final int common_item_container_1 = 0x7f0a0261;
    public static final int common_item_container_2 = 0x7f0a0262;
    public static final int common_item_iv_general_recommend = 0x7f0a0264;
    public static final int common_item_iv_general_subpoi_container = 0x7f0a0265;
    public static final int common_item_iv_general_subpoi_second_container = 0x7f0a0266;
    public static final int common_item_iv_general_subpoi_third_container = 0x7f0a0267;
    /**
     * The container suffixes sort alphabetically, not in counting order. five is 0x7f0a0268, four
     * 0x7f0a0269, one 0x7f0a026a, six 0x7f0a026b, three 0x7f0a026c and two 0x7f0a026d. Code that
     * walks these containers by position must list the constants explicitly in the order it wants.
     */
    public static final int common_item_iv_general_subpoi_tv_container_five = 0x7f0a0268;
    public static final int common_item_iv_general_subpoi_tv_container_four = 0x7f0a0269;
    public static final int common_item_iv_general_subpoi_tv_container_one = 0x7f0a026a;
    public static final int common_item_iv_general_subpoi_tv_container_six = 0x7f0a026b;
    public static final int common_item_iv_general_subpoi_tv_container_three = 0x7f0a026c;
    public static final int common_item_iv_general_subpoi_tv_container_two = 0x7f0a026d;
    /**
     * The tv, tv_ratio and tv_recommend groups follow the same alphabetical suffix order as the
     * containers above. Within each group, one does not have the lowest id and six does not have
     * the highest.
     */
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
}
