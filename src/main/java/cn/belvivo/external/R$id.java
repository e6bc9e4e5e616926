/*
 * Maps each view name to a fixed int, so other code can name a view by its field instead of a bare
 * number. There are no methods and no state to set up: each field is a static final int with a
 * constant initializer, so reading one runs no code. Because such fields are compile-time
 * constants, Java copies their values into the classes that read them. Changing a value here does
 * nothing to those readers until they are compiled again. The same rule lets these fields be used
 * as case labels in a switch statement.
 */
package cn.belvivo.external;

/**
 * Generated view resource identifiers.
 */
public final class R$id {
    /**
     * The four BaseQuickAdapter_* values run 0x7f0a0004 to 0x7f0a0007 in steps of one. Names are
     * matched by exact spelling and case, so each must be written here as shown.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f0a0004;
    public static final int BaseQuickAdapter_dragging_support = 0x7f0a0005;
    public static final int BaseQuickAdapter_swiping_support = 0x7f0a0006;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0007;
    /**
     * The low part of the value jumps from 0x0007 on the line above to 0x000b here. Values are
     * distinct numbers, not a dense index, so code must never find one id by adding an offset to
     * another.
     */
    public static final int FixedBehind = 0x7f0a000b;
    public static final int FixedFront = 0x7f0a000c;
    /**
     * H1 to H4 take 0x7f0a000d to 0x7f0a0010 one after another. The digit in a name is not the
     * value: H3 is 0x7f0a000f, not 3.
     */
    public static final int H1 = 0x7f0a000d;
    public static final int H2 = 0x7f0a000e;
    public static final int H3 = 0x7f0a000f;
    public static final int H4 = 0x7f0a0010;
    public static final int MatchLayout = 0x7f0a0014;
    /**
     * Upper-case names such as NO_DEBUG and the SHOW_* fields below are plain ints like the
     * others, not combinable flags. All of them share the 0x7f0a high bits, so OR-ing two gives a
     * third id or one of the inputs. For example, SHOW_ALL | SHOW_PATH is 0x7f0a001b | 0x7f0a001c
     * = 0x7f0a001f, which is the value of Scale. SHOW_PATH | SHOW_PROGRESS is 0x7f0a001c |
     * 0x7f0a001d = 0x7f0a001d, the same as SHOW_PROGRESS.
     */
    public static final int NO_DEBUG = 0x7f0a0017;
    public static final int PromptImg = 0x7f0a0018;
    /**
     * Compare these three values with == or switch on them one at a time; bit tests do not hold
     * here (see the worked OR example above).
     */
    public static final int SHOW_ALL = 0x7f0a001b;
    public static final int SHOW_PATH = 0x7f0a001c;
    public static final int SHOW_PROGRESS = 0x7f0a001d;
    public static final int Scale = 0x7f0a001f;
    /**
     * Subtitle1 and Subtitle2 differ by one in the last hex digit (0x0020, 0x0021). Which one is
     * read depends only on the name used.
     */
    public static final int Subtitle1 = 0x7f0a0020;
    public static final int Subtitle2 = 0x7f0a0021;
    public static final int Translate = 0x7f0a0024;
    public static final int accelerate = 0x7f0a0026;
    public static final int accessibility_action_clickable_span = 0x7f0a0029;
    /**
     * The accessibility_custom_action_N fields are ordered as text, not as numbers, and their
     * values follow that text order. So _0 is 0x7f0a002a, _1 is 0x7f0a002b and _10 is 0x7f0a002c,
     * while _2 comes later at 0x7f0a0036. A loop that builds these ids as _0's value plus N gives
     * the wrong field from N = 2 on.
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
    /**
     * Worked case for the ordering above: a loop taking 0x7f0a002a + 2 lands on 0x7f0a002c, which
     * is _10, whereas _2 is the 0x7f0a0036 on this line.
     */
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
    /**
     * _30 and _31 sit between _3 (0x0041) and _4 (0x0044) because of the text ordering. _31 at
     * 0x7f0a0043 is the highest suffix in this run.
     */
    public static final int accessibility_custom_action_30 = 0x7f0a0042;
    public static final int accessibility_custom_action_31 = 0x7f0a0043;
    public static final int accessibility_custom_action_4 = 0x7f0a0044;
    public static final int accessibility_custom_action_5 = 0x7f0a0045;
    public static final int accessibility_custom_action_6 = 0x7f0a0046;
    public static final int accessibility_custom_action_7 = 0x7f0a0047;
    public static final int accessibility_custom_action_8 = 0x7f0a0048;
    public static final int accessibility_custom_action_9 = 0x7f0a0049;
    public static final int action0 = 0x7f0a004a;
    /**
     * actionDown, actionDownUp and actionUp are three separate values (0x004b, 0x004c, 0x004d).
     * The combined name is its own id, not the two others joined.
     */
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
     * adGroupTopView, adTopView and ad_top_view below are different fields with different values
     * (0x0062, 0x0063, 0x009b). Picking the wrong spelling still compiles but yields another id.
     */
    public static final int adGroupTopView = 0x7f0a0062;
    public static final int adTopView = 0x7f0a0063;
    /**
     * The value skips from 0x0063 on the line above to 0x0066 here, then on to 0x006e. Neighbours
     * in this list are not one apart.
     */
    public static final int ad_bottom_circle_container = 0x7f0a0066;
    public static final int ad_img = 0x7f0a006e;
    public static final int ad_info_container = 0x7f0a006f;
    /**
     * From ad_info_container at 0x006f the value jumps to 0x0099 here. Any range check built on
     * these numbers must use the real values, not the list position.
     */
    public static final int ad_text_desc = 0x7f0a0099;
    public static final int ad_text_title = 0x7f0a009a;
    public static final int ad_top_view = 0x7f0a009b;
    public static final int ad_tv_close = 0x7f0a009c;
    public static final int ad_union_container = 0x7f0a009d;
    public static final int ad_viewpager = 0x7f0a009e;
    /**
     * The ad_vip_level_* and ad_vip_root* fields that follow run 0x009f to 0x00ad in unbroken
     * steps of one, ordered by name.
     */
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
    /**
     * adapterViewFlipper (0x00ae) and add (0x00af) are separate from the ad_* block despite the
     * shared prefix. Ordering is by full name text, so letters after "ad" decide where a field
     * lands.
     */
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
    /**
     * The amap_map3d_* fields run 0x00c9 to 0x00e5 without a skip. Their order is by full name, so
     * header, header_image and the download_* names interleave by text, not by screen position.
     */
    public static final int amap_map3d_city_header = 0x7f0a00c9;
    public static final int amap_map3d_city_header_image = 0x7f0a00ca;
    public static final int amap_map3d_city_listview = 0x7f0a00cb;
    /**
     * This field is spelled cancle, and it must be referred to with exactly that spelling. A
     * correctly spelled variant would be a different, undeclared name.
     */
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
    /**
     * androidx_window_activity_scope is an int like its neighbours. Nothing here ties it to any
     * class; only callers give it meaning.
     */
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
    /**
     * auto at 0x00fa follows attention at 0x00f3, and automatic at 0x0104 comes four names later.
     * Nearby names can still sit several values apart.
     */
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
     * backView (0x0136) and back_view (0x0138) differ only by case and underscore, yet are two
     * distinct ids. Code must use the same one the matching layout uses.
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
     * banner_data_key and banner_pos_key hold ints of the same 0x7f0a form as the view ids around
     * them. Their names say key, but nothing in this class treats them differently.
     */
    public static final int banner_data_key = 0x7f0a0141;
    public static final int banner_item_image = 0x7f0a0143;
    public static final int banner_pos_key = 0x7f0a0144;
    public static final int banner_viewpager = 0x7f0a0145;
    public static final int barrier = 0x7f0a0147;
    /**
     * The base_pay_webview_* fields run 0x0148 to 0x0152 in steps of one. The top_back, top_close
     * and top_middle_title ids are adjacent only because of their names.
     */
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
     * bt_back (0x0170) and btn_back (0x0172) are distinct. The one-letter difference in the prefix
     * selects a different id.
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
    /**
     * The cccx_ui_* fields fill 0x01d0 to 0x01f5 one by one in name order. So middle_big_dialog_*
     * (0x01e2 to 0x01e7) comes before middle_dialog_* (0x01e8 to 0x01ee) because "big" sorts
     * first.
     */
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
    /**
     * The cj_pay_common_dialog_* fields take 0x020f to 0x0217. The value then skips to 0x021f for
     * clamp.
     */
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
    /**
     * common_* names starting with "bubble" and with "buble" form two separate runs. For example,
     * common_bubble_info_container is 0x0232 and common_buble_vf_middle_address1 is 0x0238. Each
     * field must be named with its own spelling.
     */
    public static final int common_auto_breath_scale = 0x7f0a0230;
    public static final int common_btn = 0x7f0a0231;
    public static final int common_bubble_info_container = 0x7f0a0232;
    public static final int common_bubble_shadow_info_container = 0x7f0a0233;
    public static final int common_bubble_shadow_weather_top_left_img = 0x7f0a0234;
    public static final int common_bubble_weather_bottom_middle_img = 0x7f0a0235;
    public static final int common_bubble_weather_top_left_img = 0x7f0a0236;
    public static final int common_bubble_weather_top_middle_img = 0x7f0a0237;
    /**
     * Each common_buble_vf_middle_* id has a matching *_shadow id one higher, such as address1 at
     * 0x0238 and address1_shadow at 0x0239. That pairing comes only from name order, not from any
     * link in code.
     */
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
    /**
     * The value skips from 0x024b (common_buble_vf_middle_tips) to 0x024d here.
     */
    public static final int common_buble_vf_tip_cover_text = 0x7f0a024d;
    public static final int common_buble_vf_tip_image = 0x7f0a024e;
    public static final int common_buble_vf_tip_image_click = 0x7f0a024f;
    public static final int common_buble_vf_tip_image_layout = 0x7f0a0250;
    public static final int common_buble_vf_tip_image_real = 0x7f0a0251;
    public static final int common_buble_vf_tip_image_view = 0x7f0a0252;
    public static final int common_buble_vf_tip_image_view_shadow = 0x7f0a0253;
    /**
     * The common_city_* fields fill 0x0254 to 0x025c in name order.
     */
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
    /**
     * common_et_key is 0x7f0a0260. The next field goes to 0x0261.
     */
    public static final int common_et_key = 0x7f0a0260;
    public static final int common_item_container_1 = 0x7f0a0261;
    public static final int common_item_container_2 = 0x7f0a0262;
    /**
     * From common_item_container_2 at 0x0262 the value skips to 0x0264 here. The subpoi fields
     * after it start at 0x0265.
     */
    public static final int common_item_iv_general_recommend = 0x7f0a0264;
    public static final int common_item_iv_general_subpoi_container = 0x7f0a0265;
    public static final int common_item_iv_general_subpoi_second_container = 0x7f0a0266;
    public static final int common_item_iv_general_subpoi_third_container = 0x7f0a0267;
    /**
     * Number words in the subpoi names sort as text: five, four, one, six, three, two. So
     * tv_container_one is 0x026a and tv_container_two is 0x026d. Code cannot find the second
     * container by adding one to the first.
     */
    public static final int common_item_iv_general_subpoi_tv_container_five = 0x7f0a0268;
    public static final int common_item_iv_general_subpoi_tv_container_four = 0x7f0a0269;
    public static final int common_item_iv_general_subpoi_tv_container_one = 0x7f0a026a;
    public static final int common_item_iv_general_subpoi_tv_container_six = 0x7f0a026b;
    public static final int common_item_iv_general_subpoi_tv_container_three = 0x7f0a026c;
    public static final int common_item_iv_general_subpoi_tv_container_two = 0x7f0a026d;
    public static final int common_item_iv_general_subpoi_tv_five = 0x7f0a026e;
    public static final int common_item_iv_general_subpoi_tv_four = 0x7f0a026f;
    /**
     * The same word ordering repeats for the tv_* and tv_ratio_* runs: tv_ratio_one is 0x0273 and
     * tv_ratio_two is 0x0276.
     */
    public static final int common_item_iv_general_subpoi_tv_one = 0x7f0a0270;
    public static final int common_item_iv_general_subpoi_tv_ratio_five = 0x7f0a0271;
    public static final int common_item_iv_general_subpoi_tv_ratio_four = 0x7f0a0272;
    public static final int common_item_iv_general_subpoi_tv_ratio_one = 0x7f0a0273;
    public static final int common_item_iv_general_subpoi_tv_ratio_six = 0x7f0a0274;
    public static final int common_item_iv_general_subpoi_tv_ratio_three = 0x7f0a0275;
    public static final int common_item_iv_general_subpoi_tv_ratio_two = 0x7f0a0276;
    public static final int common_item_iv_general_subpoi_tv_recommend_five = 0x7f0a0277;
    /**
     * common_item_iv_general_subpoi_tv_recommend_four, at 0x7f0a0278, is the highest value in the
     * first run. The next field, scrollIndicatorDown, is 0x7f0a0f87, so a numeric range spanning
     * both runs takes in values that no field here declares.
     */
    public static final int common_item_iv_general_subpoi_tv_recommend_four = 0x7f0a0278;
  // The run of constants from scrollIndicatorDown through status_bar_util_fake_status_bar_view.
  public static final int scrollIndicatorDown = 0x7f0a0f87;
  /**
   * scrollIndicatorDown (0x0f87) and scrollIndicatorUp (0x0f88) are adjacent. Down sorts before Up
   * by text, not by meaning.
   */
  public static final int scrollIndicatorUp = 0x7f0a0f88;
  /**
   * scrollView, scroll_view and scrollview are three distinct fields (0x0f89, 0x0f8b, 0x0f8d).
   * Only the exact name picks the value, and using the wrong one compiles without complaint.
   */
  public static final int scrollView = 0x7f0a0f89;
  public static final int scroll_view = 0x7f0a0f8b;
  public static final int scrollable = 0x7f0a0f8c;
  public static final int scrollview = 0x7f0a0f8d;
  /**
   * The name is used exactly as spelled; the field is 0x7f0a0f8e.
   */
  public static final int scrool_quick = 0x7f0a0f8e;
  /**
   * The sdk_* fields start here at 0x0f8f and continue by name order through sdk_webview_* at
   * 0x103d and beyond. Sub-prefixes such as sdk_im, sdk_pay, sdk_prepay and sdk_sctx sit inside
   * one unbroken numeric run.
   */
  public static final int sdk_ad_tag = 0x7f0a0f8f;
  /**
   * The two confirm ids for the ecny phone number and sub channel are 0x0f90 and 0x0f91. They sort
   * before the sdk_im_* fields because "btn" precedes "im".
   */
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
  /**
   * The sdk_pay_ui_* fields run 0x0fa5 to 0x0fd9. Suffixes such as _tv, _iv and _vr are part of
   * each name and pick separate ids, for example confirm_pay_btn is 0x0fb3 and confirm_pay_btn_vr
   * is 0x0fb5.
   */
  public static final int sdk_pay_ui_arrow_content_tv = 0x7f0a0fa5;
  public static final int sdk_pay_ui_arrow_iv = 0x7f0a0fa6;
  public static final int sdk_pay_ui_bottom_summary_1_tv = 0x7f0a0fa7;
  public static final int sdk_pay_ui_bottom_summary_2_tv = 0x7f0a0fa8;
  public static final int sdk_pay_ui_bottom_summary_empty_view = 0x7f0a0fa9;
  public static final int sdk_pay_ui_cancel_tv = 0x7f0a0faa;
  /**
   * These five fields use the prefix channe_middle as written (0x0fab to 0x0faf), and references
   * must match that spelling.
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
  /**
   * The sdk_popplayer_ui_* ids (0x0fda, 0x0fdb) sit between the sdk_pay_* and sdk_prepay_* runs
   * because of text order.
   */
  public static final int sdk_popplayer_ui_info_progress_bar = 0x7f0a0fda;
  public static final int sdk_popplayer_ui_loading_textview = 0x7f0a0fdb;
  /**
   * The sdk_prepay_choose_channel_* fields take 0x0fdc to 0x0fec. Agree and agree_checkbox are
   * separate consecutive ids.
   */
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
  /**
   * sdk_prepay_first_page_* runs 0x0fed to 0x0ffb. Each page state (container, error_container,
   * success_container) has its own id.
   */
  public static final int sdk_prepay_first_page_agree = 0x7f0a0fed;
  public static final int sdk_prepay_first_page_agree_checkbox = 0x7f0a0fee;
  public static final int sdk_prepay_first_page_amount = 0x7f0a0fef;
  /**
   * The name ends in arraw, and it must be referenced with that exact spelling; its value is
   * 0x7f0a0ff0.
   */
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
   * Worked carry: the field above is 0x7f0a0fff and this one is 0x7f0a1000. The low 16 bits roll
   * over from 0x0fff to 0x1000 while the high 0x7f0a stays the same, so values do not stop at
   * 0x0fff.
   */
  public static final int sdk_prepay_result_confirm_container = 0x7f0a1000;
  /**
   * The sdk_prepay_result_confirm_page_* fields continue from 0x1001 to 0x100c. Each page state
   * has its own container and buttons, such as failed_retry at 0x1003 and overtime_retry at
   * 0x1007.
   */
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
  /**
   * sdk_prepay_second_page_* runs 0x100d to 0x1016. Its agree and agree_checkbox pair mirrors the
   * first page's but with different values.
   */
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
  /**
   * The sdk_sctx_* fields run 0x1017 to 0x1029 in three name groups: arrived_info, driving_info
   * and waiting_info. Weather image ids such as rain_img and snow_img appear once in each group
   * with distinct values.
   */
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
  /**
   * waiting_time_info_normal (0x1028) and waiting_time_info_soon (0x1029) are two ids.
   */
  public static final int sdk_sctx_waiting_time_info_normal = 0x7f0a1028;
  public static final int sdk_sctx_waiting_time_info_soon = 0x7f0a1029;
  /**
   * sdk_toolbox_menu_item_* takes 0x102a to 0x102c, just before the sdk_webview_* run.
   */
  public static final int sdk_toolbox_menu_item_container = 0x7f0a102a;
  public static final int sdk_toolbox_menu_item_image = 0x7f0a102b;
  public static final int sdk_toolbox_menu_item_text_title = 0x7f0a102c;
  /**
   * sdk_webview_* fields run 0x102d to 0x104d. The dialog_toolbox_* names sort before outside_org
   * and webview_* because "d" precedes "o" and "w".
   */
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
  /**
   * sdk_webview_webview_content (0x1039) and sdk_webview_webview_custom (0x103a) differ only after
   * "webview_c".
   */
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
  /**
   * top_back is 0x1046 and top_back_hide is 0x1047. The longer name is its own id, not a variant
   * of the shorter one.
   */
  public static final int sdk_webview_webview_top_back = 0x7f0a1046;
  public static final int sdk_webview_webview_top_back_hide = 0x7f0a1047;
  public static final int sdk_webview_webview_top_close = 0x7f0a1048;
  public static final int sdk_webview_webview_top_middle_title = 0x7f0a1049;
  public static final int sdk_webview_webview_top_right_container = 0x7f0a104a;
  public static final int sdk_webview_webview_top_right_img = 0x7f0a104b;
  public static final int sdk_webview_webview_top_right_message = 0x7f0a104c;
  public static final int sdk_webview_webview_top_status_divider = 0x7f0a104d;
  /**
   * The search_* fields take 0x104e to 0x105c with skips. For example, search_edit_frame is 0x1054
   * and search_go_btn is 0x1056, then search_mag_icon 0x1057 and search_plate 0x1059.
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
  /**
   * The security_* fields run from 0x105d. After
   * security_travel_dialog_ability_night_guard_container at 0x106b the value jumps to 0x1076 for
   * security_view_message_bg.
   */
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
   * Follows the jump from 0x106b on the line above to 0x1076.
   */
  public static final int security_view_message_bg = 0x7f0a1076;
  public static final int security_view_message_root_view = 0x7f0a1077;
  public static final int seek_bar = 0x7f0a1078;
  /**
   * selectBusTypeImg, selectBusTypeLL and selectBusTypeTv take 0x1079 to 0x107b. The camel-case
   * names sort before select_dialog_listview because upper-case letters come before "_" in
   * character order.
   */
  public static final int selectBusTypeImg = 0x7f0a1079;
  public static final int selectBusTypeLL = 0x7f0a107a;
  public static final int selectBusTypeTv = 0x7f0a107b;
  public static final int selectBusinessTypeGridview = 0x7f0a107c;
  public static final int select_dialog_listview = 0x7f0a107d;
  public static final int selected = 0x7f0a107e;
  /**
   * The numbers in separator_100 and separator_700 are part of the names. The values are
   * 0x7f0a1080 and 0x7f0a1081.
   */
  public static final int separator_100 = 0x7f0a1080;
  public static final int separator_700 = 0x7f0a1081;
  /**
   * The camel-case service*View fields (0x1082 to 0x108c) sort before the service_* ones.
   * Upper-case letters precede "_" in character order, which decides where a new name would land.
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
  /**
   * Each service_area_navi_icon_X has an X_more partner one higher, such as catering at 0x108d and
   * catering_more at 0x108e. That pairing comes only from name order.
   */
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
  /**
   * The value skips from service_name_more at 0x109e to 0x10a2 here.
   */
  public static final int share_dialog_scroll_container = 0x7f0a10a2;
  public static final int share_dialog_shadow = 0x7f0a10a3;
  public static final int share_icon = 0x7f0a10a4;
  /**
   * share_panel_* takes 0x10a8 to 0x10ae. The item_moment, item_other, item_sina and item_wechat
   * ids are in name order, not in any order on screen.
   */
  public static final int share_panel_all_container = 0x7f0a10a8;
  public static final int share_panel_item_moment = 0x7f0a10a9;
  public static final int share_panel_item_other = 0x7f0a10aa;
  public static final int share_panel_item_sina = 0x7f0a10ab;
  public static final int share_panel_item_wechat = 0x7f0a10ac;
  public static final int share_panel_line_container = 0x7f0a10ad;
  public static final int share_panel_tv_cancel = 0x7f0a10ae;
  /**
   * sharedValueSet and sharedValueUnset are distinct ints (0x10b0, 0x10b1). Neither is zero, so
   * none can stand in for false or an unset marker.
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
  /**
   * The skin_default_*_res_id fields hold values of the same 0x7f0a form as the rest (0x10bb to
   * 0x10bf). Their names say res_id, but here they are plain ints like every other field.
   */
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
  /**
   * smart_item_recommend_0 to _4 are 0x10cc to 0x10d0. With only single digits, text order matches
   * numeric order, so _0 + N gives _N for N from 0 to 4. Adding a _10 would put it between _1 and
   * _2 and break that.
   */
  public static final int smart_item_recommend_0_tv = 0x7f0a10cc;
  public static final int smart_item_recommend_1_tv = 0x7f0a10cd;
  public static final int smart_item_recommend_2_tv = 0x7f0a10ce;
  public static final int smart_item_recommend_3_tv = 0x7f0a10cf;
  public static final int smart_item_recommend_4_tv = 0x7f0a10d0;
  public static final int smart_item_recommend_ll = 0x7f0a10d1;
  public static final int smart_item_recommend_title_tv = 0x7f0a10d2;
  public static final int smart_item_title_tv = 0x7f0a10d3;
  /**
   * snackbar_action (0x10d5) and snackbar_text (0x10d6) are separate ids.
   */
  public static final int snackbar_action = 0x7f0a10d5;
  public static final int snackbar_text = 0x7f0a10d6;
  public static final int software = 0x7f0a10d9;
  public static final int sosLayout = 0x7f0a10da;
  public static final int sos_dialog_trip_share_guide_word = 0x7f0a10dc;
  public static final int south = 0x7f0a10dd;
  /**
   * The name is used exactly as spelled; its value is 0x7f0a10de. After it the value skips to
   * 0x10e4 for spacer.
   */
  public static final int spDwon = 0x7f0a10de;
  public static final int spacer = 0x7f0a10e4;
  public static final int spline = 0x7f0a10eb;
  public static final int split_action_bar = 0x7f0a10ec;
  public static final int spread = 0x7f0a10ed;
  public static final int spread_inside = 0x7f0a10ee;
  public static final int spring = 0x7f0a10ef;
  public static final int square = 0x7f0a10f0;
  /**
   * src_atop, src_choose_tv, src_in and src_over are ints in one run (0x10f1 to 0x10f4).
   * src_choose_tv falls among them only because of text order.
   */
  public static final int src_atop = 0x7f0a10f1;
  public static final int src_choose_tv = 0x7f0a10f2;
  public static final int src_in = 0x7f0a10f3;
  public static final int src_over = 0x7f0a10f4;
  public static final int standard = 0x7f0a10f5;
  public static final int start = 0x7f0a10f6;
  /**
   * startAddressView, startHorizontal and startVertical (0x10f7 to 0x10f9) come after start
   * (0x10f6) because a longer name with the same start sorts after the shorter one.
   */
  public static final int startAddressView = 0x7f0a10f7;
  public static final int startHorizontal = 0x7f0a10f8;
  public static final int startVertical = 0x7f0a10f9;
  /**
   * From startVertical at 0x10f9 the value jumps to 0x10fd here.
   */
  public static final int staticLayout = 0x7f0a10fd;
  public static final int staticPostLayout = 0x7f0a10fe;
  /**
   * The status_bar_* fields run from 0x1100 to 0x1109 in name order, so battery ids come before
   * container and the left, mid and right containers.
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
  /**
   * 0x7f0a1109 is the highest value here and still below the int maximum 0x7fffffff, so it reads
   * as a positive number. In decimal it is 2131366153 (0x7f0a0000 = 2130706432, plus 0x1109 =
   * 4361). That is how it shows up when printed as a plain int.
   */
  public static final int status_bar_util_fake_status_bar_view = 0x7f0a1109;
}
