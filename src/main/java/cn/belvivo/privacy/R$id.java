/*
 * Holds a fixed table of named int constants in a final class that cannot be instantiated, so
 * other code only ever reads them as static fields, for example R$id.title. Every field is public
 * static final int and set from an int literal, so Java treats each one as a constant variable and
 * copies its value into each class that uses it at compile time. Changing a value here does not
 * reach already-compiled callers until they are rebuilt. The class keeps no mutable state, and
 * there is no order of calls to follow.
 */
package cn.belvivo.privacy;

/**
 * Being constant variables, these fields can serve as case labels in a switch statement as well as
 * ordinary int arguments, and reading one never runs class initialization code.
 */
public final class R$id {
    /**
     * The private constructor stops any other class from creating an instance, so the class works
     * only as a namespace for the static constants below.
     */
    private R$id() {
    }

    public static final int BaseQuickAdapter_databinding_support = 2131361796;

    public static final int BaseQuickAdapter_dragging_support = 2131361797;

    public static final int BaseQuickAdapter_swiping_support = 2131361798;

    public static final int BaseQuickAdapter_viewholder_support = 2131361799;

    public static final int FixedBehind = 2131361803;

    public static final int FixedFront = 2131361804;

    public static final int H1 = 2131361805;

    public static final int H2 = 2131361806;

    public static final int H3 = 2131361807;

    public static final int H4 = 2131361808;

    public static final int MatchLayout = 2131361812;

    public static final int NO_DEBUG = 2131361815;

    public static final int PromptImg = 2131361816;

    public static final int SHOW_ALL = 2131361819;

    public static final int SHOW_PATH = 2131361820;

    public static final int SHOW_PROGRESS = 2131361821;

    public static final int Scale = 2131361823;

    public static final int Subtitle1 = 2131361824;

    public static final int Subtitle2 = 2131361825;

    public static final int Translate = 2131361828;

    public static final int accelerate = 2131361830;

    public static final int accessibility_action_clickable_span = 2131361833;

    public static final int accessibility_custom_action_0 = 2131361834;

    public static final int accessibility_custom_action_1 = 2131361835;

    public static final int accessibility_custom_action_10 = 2131361836;

    public static final int accessibility_custom_action_11 = 2131361837;

    public static final int accessibility_custom_action_12 = 2131361838;

    public static final int accessibility_custom_action_13 = 2131361839;

    public static final int accessibility_custom_action_14 = 2131361840;

    public static final int accessibility_custom_action_15 = 2131361841;

    public static final int accessibility_custom_action_16 = 2131361842;

    public static final int accessibility_custom_action_17 = 2131361843;

    public static final int accessibility_custom_action_18 = 2131361844;

    public static final int accessibility_custom_action_19 = 2131361845;

    public static final int accessibility_custom_action_2 = 2131361846;

    public static final int accessibility_custom_action_20 = 2131361847;

    public static final int accessibility_custom_action_21 = 2131361848;

    public static final int accessibility_custom_action_22 = 2131361849;

    public static final int accessibility_custom_action_23 = 2131361850;

    public static final int accessibility_custom_action_24 = 2131361851;

    public static final int accessibility_custom_action_25 = 2131361852;

    public static final int accessibility_custom_action_26 = 2131361853;

    public static final int accessibility_custom_action_27 = 2131361854;

    public static final int accessibility_custom_action_28 = 2131361855;

    public static final int accessibility_custom_action_29 = 2131361856;

    public static final int accessibility_custom_action_3 = 2131361857;

    public static final int accessibility_custom_action_30 = 2131361858;

    public static final int accessibility_custom_action_31 = 2131361859;

    public static final int accessibility_custom_action_4 = 2131361860;

    public static final int accessibility_custom_action_5 = 2131361861;

    public static final int accessibility_custom_action_6 = 2131361862;

    public static final int accessibility_custom_action_7 = 2131361863;

    public static final int accessibility_custom_action_8 = 2131361864;

    public static final int accessibility_custom_action_9 = 2131361865;

    public static final int action0 = 2131361866;

    public static final int actionDown = 2131361867;

    public static final int actionDownUp = 2131361868;

    public static final int actionUp = 2131361869;

    public static final int action_bar = 2131361870;

    public static final int action_bar_activity_content = 2131361871;

    public static final int action_bar_container = 2131361872;

    public static final int action_bar_root = 2131361873;

    public static final int action_bar_spinner = 2131361874;

    public static final int action_bar_subtitle = 2131361875;

    public static final int action_bar_title = 2131361876;

    public static final int action_container = 2131361877;

    public static final int action_context_bar = 2131361878;

    public static final int action_divider = 2131361879;

    public static final int action_image = 2131361880;

    public static final int action_menu_divider = 2131361881;

    public static final int action_menu_presenter = 2131361882;

    public static final int action_mode_bar = 2131361883;

    public static final int action_mode_bar_stub = 2131361884;

    public static final int action_mode_close_button = 2131361885;

    public static final int action_text = 2131361886;

    public static final int actions = 2131361887;

    public static final int activity_chooser_view_content = 2131361888;

    public static final int ad_bottom_circle_container = 2131361894;

    public static final int ad_img = 2131361902;

    public static final int ad_info_container = 2131361903;

    public static final int ad_text_desc = 2131361945;

    public static final int ad_text_title = 2131361946;

    public static final int ad_tv_close = 2131361948;

    public static final int ad_union_container = 2131361949;

    public static final int ad_viewpager = 2131361950;

    public static final int ad_vip_level_icon = 2131361951;

    public static final int ad_vip_level_item_desc = 2131361952;

    public static final int ad_vip_level_item_icon = 2131361953;

    public static final int ad_vip_level_item_text = 2131361954;

    public static final int ad_vip_level_mile = 2131361955;

    public static final int ad_vip_level_more = 2131361956;

    public static final int ad_vip_level_name = 2131361957;

    public static final int ad_vip_level_process = 2131361958;

    public static final int ad_vip_level_process_layout = 2131361959;

    public static final int ad_vip_level_recyclerview = 2131361960;

    public static final int ad_vip_level_trumpet_icon = 2131361961;

    public static final int ad_vip_level_trumpet_layout = 2131361962;

    public static final int ad_vip_level_trumpet_text = 2131361963;

    public static final int ad_vip_root = 2131361964;

    public static final int ad_vip_root_layout = 2131361965;

    public static final int add = 2131361967;

    public static final int adjacent = 2131361977;

    public static final int alertTitle = 2131361988;

    public static final int aligned = 2131361989;

    public static final int all = 2131361990;

    public static final int allStates = 2131361991;

    public static final int always = 2131361992;

    public static final int amap_map3d_city_header = 2131361993;

    public static final int amap_map3d_city_header_image = 2131361994;

    public static final int amap_map3d_city_listview = 2131361995;

    public static final int amap_map3d_dialog_cancle = 2131361996;

    public static final int amap_map3d_dialog_delete = 2131361997;

    public static final int amap_map3d_dialog_status = 2131361998;

    public static final int amap_map3d_dialog_title = 2131361999;

    public static final int amap_map3d_divider1 = 2131362000;

    public static final int amap_map3d_download_header = 2131362001;

    public static final int amap_map3d_download_header_image = 2131362002;

    public static final int amap_map3d_download_header_text = 2131362003;

    public static final int amap_map3d_download_listview = 2131362004;

    public static final int amap_map3d_download_progress_status = 2131362005;

    public static final int amap_map3d_download_status_image = 2131362006;

    public static final int amap_map3d_download_status_layout = 2131362007;

    public static final int amap_map3d_download_title_back = 2131362008;

    public static final int amap_map3d_download_title_layout = 2131362009;

    public static final int amap_map3d_download_title_text = 2131362010;

    public static final int amap_map3d_footer = 2131362011;

    public static final int amap_map3d_group_image = 2131362012;

    public static final int amap_map3d_group_text = 2131362013;

    public static final int amap_map3d_header = 2131362014;

    public static final int amap_map3d_name = 2131362015;

    public static final int amap_map3d_name_size = 2131362016;

    public static final int amap_map3d_progress = 2131362017;

    public static final int amap_map3d_search_input = 2131362018;

    public static final int amap_map3d_search_input_clean = 2131362019;

    public static final int amap_map3d_search_input_searchimg = 2131362020;

    public static final int amap_map3d_search_listview = 2131362021;

    public static final int anchored = 2131362023;

    public static final int androidx_window_activity_scope = 2131362024;

    public static final int animateToEnd = 2131362026;

    public static final int animateToStart = 2131362027;

    public static final int antiClockwise = 2131362029;

    public static final int anticipate = 2131362030;

    public static final int asConfigured = 2131362032;

    public static final int asv_check = 2131362033;

    public static final int async = 2131362034;

    public static final int attention = 2131362035;

    public static final int auto = 2131362042;

    public static final int autoComplete = 2131362043;

    public static final int autoCompleteToEnd = 2131362044;

    public static final int autoCompleteToStart = 2131362045;

    public static final int autoSwithSmartServiceTv = 2131362046;

    public static final int automatic = 2131362052;

    public static final int autonavi_continue_navi = 2131362055;

    public static final int autonavi_speed_click_frame = 2131362056;

    public static final int autonavi_speed_mode = 2131362057;

    public static final int bad_human_evaluate = 2131362107;

    public static final int bankcardlist_line_bar = 2131362109;

    public static final int bankcardlist_lv = 2131362110;

    public static final int bankcardlist_tv_add = 2131362111;

    public static final int banner_data_key = 2131362113;

    public static final int banner_item_image = 2131362115;

    public static final int banner_pos_key = 2131362116;

    public static final int banner_viewpager = 2131362117;

    public static final int barrier = 2131362119;

    public static final int base_pay_webview_content = 2131362120;

    public static final int base_pay_webview_error_click_container = 2131362121;

    public static final int base_pay_webview_error_container = 2131362122;

    public static final int base_pay_webview_error_tv = 2131362123;

    public static final int base_pay_webview_iv_no_wifi = 2131362124;

    public static final int base_pay_webview_normal_top_bar_container = 2131362125;

    public static final int base_pay_webview_pb_webview_progress = 2131362126;

    public static final int base_pay_webview_top_back = 2131362127;

    public static final int base_pay_webview_top_close = 2131362128;

    public static final int base_pay_webview_top_middle_title = 2131362129;

    public static final int base_pay_webview_top_shade = 2131362130;

    public static final int baseline = 2131362131;

    public static final int beginning = 2131362133;

    public static final int bestChoice = 2131362134;

    public static final int blocking = 2131362137;

    public static final int body1 = 2131362138;

    public static final int body2 = 2131362139;

    public static final int body_layout = 2131362140;

    public static final int bottom = 2131362141;

    public static final int bottom_layout = 2131362145;

    public static final int bottomview_line_bottom = 2131362149;

    public static final int bottomview_simplestring_footer = 2131362150;

    public static final int bottomview_simplestring_listview = 2131362151;

    public static final int bounce = 2131362152;

    public static final int broadcast_btn_group = 2131362157;

    public static final int broadcast_divider_1 = 2131362158;

    public static final int broadcast_divider_2 = 2131362159;

    public static final int bt_back = 2131362160;

    public static final int bt_send = 2131362161;

    public static final int btn_back = 2131362162;

    public static final int btn_clean = 2131362165;

    public static final int btn_close = 2131362166;

    public static final int btn_confirm = 2131362168;

    public static final int btn_port_navi_refresh = 2131362180;

    public static final int btn_retry = 2131362182;

    public static final int bubble_all_container = 2131362191;

    public static final int buttonPanel = 2131362192;

    public static final int callMeasure = 2131362198;

    public static final int call_car_button = 2131362201;

    public static final int call_change = 2131362203;

    public static final int call_change_cap = 2131362204;

    public static final int call_change_layout = 2131362205;

    public static final int cancel_action = 2131362211;

    public static final int cancel_navi_tv = 2131362212;

    public static final int caocao_map_view = 2131362216;

    public static final int caption = 2131362218;

    public static final int card_ad_four = 2131362222;

    public static final int card_ad_three = 2131362223;

    public static final int card_ad_two = 2131362224;

    public static final int cardnum_et_cardnum = 2131362242;

    public static final int cardnum_et_dummy = 2131362243;

    public static final int cardnum_iv_delete = 2131362244;

    public static final int cardnum_til = 2131362245;

    public static final int cardnum_tv_submit = 2131362246;

    public static final int carryVelocity = 2131362248;

    public static final int cb_original = 2131362254;

    /**
     * This entry sits among the cb_ and cccx_ names with a value far larger than its neighbours,
     * but callers find fields by name, so where a declaration stands in the class changes nothing.
     */
    public static final int ll_home_menu_list = 2131363969;

    public static final int cccx_ui_app_update_cancel = 2131362256;

    public static final int cccx_ui_app_update_confirm = 2131362257;

    public static final int cccx_ui_app_update_content_container = 2131362258;

    public static final int cccx_ui_app_update_content_scrollview = 2131362259;

    public static final int cccx_ui_app_update_img = 2131362260;

    public static final int cccx_ui_app_update_title = 2131362261;

    public static final int cccx_ui_bottom_choose_title = 2131362262;

    public static final int cccx_ui_bottom_choose_title_divider = 2131362263;

    public static final int cccx_ui_info_gif = 2131362264;

    public static final int cccx_ui_info_icon = 2131362265;

    public static final int cccx_ui_info_progress_bar = 2131362266;

    public static final int cccx_ui_info_sub_title = 2131362267;

    public static final int cccx_ui_info_textview = 2131362268;

    public static final int cccx_ui_info_title = 2131362269;

    public static final int cccx_ui_item_app_update_tv_update_log = 2131362270;

    public static final int cccx_ui_loading = 2131362271;

    public static final int cccx_ui_loading_btn = 2131362272;

    public static final int cccx_ui_loading_textview = 2131362273;

    public static final int cccx_ui_middle_big_dialog_bottom_divider = 2131362274;

    public static final int cccx_ui_middle_big_dialog_content = 2131362275;

    public static final int cccx_ui_middle_big_dialog_icon = 2131362276;

    public static final int cccx_ui_middle_big_dialog_title = 2131362277;

    public static final int cccx_ui_middle_big_dialog_tv_left = 2131362278;

    public static final int cccx_ui_middle_big_dialog_tv_right = 2131362279;

    public static final int cccx_ui_middle_dialog_bottom_divider = 2131362280;

    public static final int cccx_ui_middle_dialog_close = 2131362281;

    public static final int cccx_ui_middle_dialog_content = 2131362282;

    public static final int cccx_ui_middle_dialog_icon = 2131362283;

    public static final int cccx_ui_middle_dialog_title = 2131362284;

    public static final int cccx_ui_middle_dialog_tv_left = 2131362285;

    public static final int cccx_ui_middle_dialog_tv_right = 2131362286;

    public static final int cccx_ui_toast_icon = 2131362287;

    public static final int cccx_ui_toast_title = 2131362288;

    public static final int cccx_ui_update_dialog_progress_view = 2131362289;

    public static final int cccx_ui_update_dialog_shade = 2131362290;

    public static final int cccx_ui_update_dialog_title = 2131362291;

    public static final int cccx_ui_update_dialog_tv_open = 2131362292;

    public static final int cccx_ui_update_dialog_tv_progress_content = 2131362293;

    public static final int center = 2131362294;

    public static final int centerCrop = 2131362295;

    public static final int centerInside = 2131362296;

    public static final int chain = 2131362303;

    public static final int chain2 = 2131362304;

    public static final int chains = 2131362305;

    public static final int chat = 2131362306;

    public static final int chat_item_content_image = 2131362307;

    public static final int chat_item_date = 2131362308;

    public static final int chat_item_fail = 2131362309;

    public static final int chat_item_layout_content = 2131362310;

    public static final int chat_item_progress = 2131362311;

    public static final int checkbox = 2131362312;

    public static final int checkbox_free_secret = 2131362313;

    public static final int checked = 2131362314;

    public static final int chk_scale_auto_change = 2131362315;

    public static final int chronometer = 2131362316;

    public static final int citySelectClearImage = 2131362317;

    public static final int cj_pay_common_dialog_cancel_btn_view = 2131362319;

    public static final int cj_pay_common_dialog_confirm_btn_view = 2131362320;

    public static final int cj_pay_common_dialog_content_view = 2131362321;

    public static final int cj_pay_common_dialog_divider = 2131362322;

    public static final int cj_pay_common_dialog_single_btn_view = 2131362323;

    public static final int cj_pay_common_dialog_sub_title_view = 2131362324;

    public static final int cj_pay_common_dialog_title_layout = 2131362325;

    public static final int cj_pay_common_dialog_title_view = 2131362326;

    public static final int cj_pay_common_dialog_vertical_divider = 2131362327;

    public static final int clamp = 2131362335;

    public static final int clockwise = 2131362338;

    public static final int close = 2131362339;

    public static final int closest = 2131362341;

    public static final int cloud_face_logo = 2131362342;

    public static final int collapseActionView = 2131362345;

    public static final int collapsed = 2131362346;

    public static final int color_choose_tv = 2131362348;

    public static final int common_auto_breath_scale = 2131362352;

    public static final int common_btn = 2131362353;

    public static final int common_bubble_info_container = 2131362354;

    public static final int common_bubble_shadow_info_container = 2131362355;

    public static final int common_bubble_shadow_weather_top_left_img = 2131362356;

    public static final int common_bubble_weather_bottom_middle_img = 2131362357;

    public static final int common_bubble_weather_top_left_img = 2131362358;

    public static final int common_bubble_weather_top_middle_img = 2131362359;

    public static final int common_buble_vf_middle_address1 = 2131362360;

    public static final int common_buble_vf_middle_address1_shadow = 2131362361;

    public static final int common_buble_vf_middle_address2 = 2131362362;

    public static final int common_buble_vf_middle_address2_shadow = 2131362363;

    public static final int common_buble_vf_middle_address_layout = 2131362364;

    public static final int common_buble_vf_middle_address_layout_shadow = 2131362365;

    public static final int common_buble_vf_middle_content_v6 = 2131362366;

    public static final int common_buble_vf_middle_footer_v6 = 2131362367;

    public static final int common_buble_vf_middle_info_layout_shadow_v6 = 2131362368;

    public static final int common_buble_vf_middle_info_layout_v6 = 2131362369;

    public static final int common_buble_vf_middle_load_content_green_v6 = 2131362370;

    public static final int common_buble_vf_middle_load_content_white_v6 = 2131362371;

    public static final int common_buble_vf_middle_load_layout_v6 = 2131362372;

    public static final int common_buble_vf_middle_right_img = 2131362373;

    public static final int common_buble_vf_middle_right_img_shadow = 2131362374;

    public static final int common_buble_vf_middle_tip_img = 2131362375;

    public static final int common_buble_vf_middle_tip_img_shadow = 2131362376;

    public static final int common_buble_vf_middle_tip_layout = 2131362377;

    public static final int common_buble_vf_middle_tip_layout_shadow = 2131362378;

    public static final int common_buble_vf_middle_tips = 2131362379;

    public static final int common_buble_vf_shadow = 2131362380;

    public static final int common_buble_vf_tip_cover_text = 2131362381;

    public static final int common_buble_vf_tip_image = 2131362382;

    public static final int common_buble_vf_tip_image_click = 2131362383;

    public static final int common_buble_vf_tip_image_layout = 2131362384;

    public static final int common_buble_vf_tip_image_real = 2131362385;

    public static final int common_buble_vf_tip_image_view = 2131362386;

    public static final int common_buble_vf_tip_image_view_shadow = 2131362387;

    public static final int common_city_btn_back = 2131362388;

    public static final int common_city_edit_search = 2131362389;

    public static final int common_city_item_location_city_name = 2131362390;

    public static final int common_city_item_location_error_container = 2131362391;

    public static final int common_city_item_location_loading = 2131362392;

    public static final int common_city_search_container = 2131362393;

    public static final int common_city_search_no_data = 2131362394;

    public static final int common_city_search_rv_content = 2131362395;

    public static final int common_city_status_view = 2131362396;

    public static final int common_error_confirm = 2131362398;

    public static final int common_error_container = 2131362399;

    public static final int common_et_key = 2131362400;

    public static final int common_item_container_1 = 2131362401;

    public static final int common_item_container_2 = 2131362402;

    public static final int common_item_iv_general_recommend = 2131362404;

    public static final int common_item_iv_general_subpoi_container = 2131362405;

    public static final int common_item_iv_general_subpoi_second_container = 2131362406;

    public static final int common_item_iv_general_subpoi_third_container = 2131362407;

    public static final int common_item_iv_general_subpoi_tv_container_five = 2131362408;

    public static final int common_item_iv_general_subpoi_tv_container_four = 2131362409;

    public static final int common_item_iv_general_subpoi_tv_container_one = 2131362410;

    public static final int common_item_iv_general_subpoi_tv_container_six = 2131362411;

    public static final int common_item_iv_general_subpoi_tv_container_three = 2131362412;

    public static final int common_item_iv_general_subpoi_tv_container_two = 2131362413;

    public static final int common_item_iv_general_subpoi_tv_five = 2131362414;

    public static final int common_item_iv_general_subpoi_tv_four = 2131362415;

    public static final int common_item_iv_general_subpoi_tv_one = 2131362416;

    public static final int common_item_iv_general_subpoi_tv_ratio_five = 2131362417;

    public static final int common_item_iv_general_subpoi_tv_ratio_four = 2131362418;

    public static final int common_item_iv_general_subpoi_tv_ratio_one = 2131362419;

    public static final int common_item_iv_general_subpoi_tv_ratio_six = 2131362420;

    public static final int common_item_iv_general_subpoi_tv_ratio_three = 2131362421;

    public static final int common_item_iv_general_subpoi_tv_ratio_two = 2131362422;

    public static final int common_item_iv_general_subpoi_tv_recommend_five = 2131362423;

    public static final int common_item_iv_general_subpoi_tv_recommend_four = 2131362424;

    public static final int common_item_iv_general_subpoi_tv_recommend_one = 2131362425;

    public static final int common_item_iv_general_subpoi_tv_recommend_six = 2131362426;

    public static final int common_item_iv_general_subpoi_tv_recommend_three = 2131362427;

    public static final int common_item_iv_general_subpoi_tv_recommend_two = 2131362428;

    public static final int common_item_iv_general_subpoi_tv_six = 2131362429;

    public static final int common_item_iv_general_subpoi_tv_three = 2131362430;

    public static final int common_item_iv_general_subpoi_tv_two = 2131362431;

    public static final int common_item_iv_general_type = 2131362432;

    public static final int common_item_iv_general_type_1 = 2131362433;

    public static final int common_item_iv_general_type_2 = 2131362434;

    public static final int common_item_iv_map_select = 2131362435;

    public static final int common_item_tv_distance = 2131362438;

    public static final int common_item_tv_general_address = 2131362439;

    public static final int common_item_tv_general_title = 2131362440;

    public static final int common_iv_clear = 2131362442;

    public static final int common_ll_menu_container = 2131362443;

    public static final int common_ll_second_line = 2131362444;

    public static final int common_loading = 2131362445;

    public static final int common_middle_big_bg = 2131362446;

    public static final int common_middle_bottom_container = 2131362447;

    public static final int common_middle_bubble_style_all_view = 2131362448;

    public static final int common_middle_bubble_style_green_and_withe__right_arrow = 2131362449;

    public static final int common_middle_bubble_style_green_and_withe_left_big = 2131362450;

    public static final int common_middle_bubble_style_green_and_withe_left_small = 2131362451;

    public static final int common_middle_bubble_style_green_and_withe_loading_container = 2131362452;

    public static final int common_middle_bubble_style_green_and_withe_right_textview = 2131362453;

    public static final int common_middle_bubble_style_green_view = 2131362454;

    public static final int common_middle_bubble_style_only_green_loading_container = 2131362455;

    public static final int common_middle_bubble_style_only_green_textview1 = 2131362456;

    public static final int common_middle_bubble_style_only_green_textview2 = 2131362457;

    public static final int common_middle_bubble_style_only_withe_arrow = 2131362458;

    public static final int common_middle_bubble_style_only_withe_loading_container = 2131362459;

    public static final int common_middle_bubble_style_only_withe_textview = 2131362460;

    public static final int common_middle_bubble_style_white_view = 2131362461;

    public static final int common_middle_small_bg = 2131362462;

    public static final int common_middle_top_container = 2131362463;

    public static final int common_middle_top_shake_container = 2131362464;

    public static final int common_middle_top_tv = 2131362465;

    public static final int common_middle_top_tv_style_white = 2131362466;

    public static final int common_no_network_confirm = 2131362467;

    public static final int common_no_network_container = 2131362468;

    public static final int common_no_network_msg = 2131362469;

    public static final int common_no_result_confirm = 2131362470;

    public static final int common_no_result_container = 2131362471;

    public static final int common_no_result_img = 2131362472;

    public static final int common_no_result_msg = 2131362473;

    public static final int common_page_status_container = 2131362474;

    public static final int common_search_btn_back = 2131362476;

    public static final int common_search_btn_finish = 2131362477;

    public static final int common_search_btn_map_location = 2131362478;

    public static final int common_search_btn_map_select_confirm = 2131362479;

    public static final int common_search_ditu_select_cancel = 2131362480;

    public static final int common_search_dizhilan_divider = 2131362481;

    public static final int common_search_dizhilan_exchange = 2131362482;

    public static final int common_search_dizhilan_general_finish = 2131362483;

    public static final int common_search_dizhilan_view = 2131362484;

    public static final int common_search_first_dizhilan = 2131362485;

    public static final int common_search_fl_container = 2131362486;

    public static final int common_search_fl_content_container = 2131362487;

    public static final int common_search_general_item_container = 2131362488;

    public static final int common_search_item_common_old_mode_address_1 = 2131362490;

    public static final int common_search_item_common_old_mode_address_2 = 2131362491;

    public static final int common_search_item_common_old_mode_edit_or_set_1 = 2131362492;

    public static final int common_search_item_common_old_mode_edit_or_set_2 = 2131362493;

    public static final int common_search_item_common_old_mode_prompt_1 = 2131362494;

    public static final int common_search_item_common_old_mode_prompt_2 = 2131362495;

    public static final int common_search_item_common_old_mode_title_1 = 2131362496;

    public static final int common_search_item_common_old_mode_title_2 = 2131362497;

    public static final int common_search_item_company = 2131362498;

    public static final int common_search_item_company_edit = 2131362499;

    public static final int common_search_item_company_text = 2131362500;

    public static final int common_search_item_dizhilan_add = 2131362501;

    public static final int common_search_item_dizhilan_city_container = 2131362502;

    public static final int common_search_item_dizhilan_clear = 2131362503;

    public static final int common_search_item_dizhilan_et_key = 2131362504;

    public static final int common_search_item_dizhilan_remove = 2131362505;

    public static final int common_search_item_dizhilan_tv_city = 2131362506;

    public static final int common_search_item_home = 2131362507;

    public static final int common_search_item_home_edit = 2131362508;

    public static final int common_search_item_home_text = 2131362509;

    public static final int common_search_item_map_select_container = 2131362510;

    public static final int common_search_map_container = 2131362511;

    public static final int common_search_map_select_bubble_view = 2131362512;

    public static final int common_search_map_select_container = 2131362513;

    public static final int common_search_map_select_middle_line = 2131362514;

    public static final int common_search_notice_location_container = 2131362515;

    public static final int common_search_notice_location_iv_close = 2131362516;

    public static final int common_search_notice_location_tv_content = 2131362517;

    public static final int common_search_notice_location_tv_icon = 2131362518;

    public static final int common_search_rv_content = 2131362519;

    public static final int common_search_second_dizhilan = 2131362520;

    public static final int common_search_tv_error = 2131362521;

    public static final int common_search_view_city_flag_can_not_select = 2131362522;

    public static final int common_search_view_city_flag_can_select = 2131362523;

    public static final int common_search_view_status = 2131362524;

    public static final int common_security_travel_bottom_btn_emergency_seek_help = 2131362527;

    public static final int common_security_travel_bottom_btn_filing = 2131362528;

    public static final int common_security_travel_bottom_btn_filing_one_key_police = 2131362529;

    public static final int common_security_travel_bottom_tv_filing = 2131362530;

    public static final int common_security_travel_dispatching_ability_content = 2131362532;

    public static final int common_security_travel_dispatching_ability_title = 2131362533;

    public static final int common_security_travel_dispatching_container = 2131362534;

    public static final int common_security_travel_dispatching_dotted_line = 2131362535;

    public static final int common_security_travel_dispatching_flag = 2131362536;

    public static final int common_security_travel_dispatching_item_container = 2131362537;

    public static final int common_security_travel_driver_safe_item_1 = 2131362538;

    public static final int common_security_travel_driver_safe_item_1_content = 2131362539;

    public static final int common_security_travel_driver_safe_item_1_title = 2131362540;

    public static final int common_security_travel_driver_safe_item_2 = 2131362541;

    public static final int common_security_travel_driver_safe_item_2_content = 2131362542;

    public static final int common_security_travel_driver_safe_item_2_title = 2131362543;

    public static final int common_security_travel_driver_safe_item_3 = 2131362544;

    public static final int common_security_travel_driver_safe_item_3_content = 2131362545;

    public static final int common_security_travel_driver_safe_item_3_title = 2131362546;

    public static final int common_security_travel_driver_safe_item_container = 2131362547;

    public static final int common_security_travel_driver_safe_item_container_divider = 2131362548;

    public static final int common_security_travel_driving_ability_content = 2131362549;

    public static final int common_security_travel_driving_ability_desc = 2131362550;

    public static final int common_security_travel_driving_ability_img = 2131362551;

    public static final int common_security_travel_driving_ability_title = 2131362552;

    public static final int common_security_travel_driving_dotted_line = 2131362553;

    public static final int common_security_travel_driving_end = 2131362554;

    public static final int common_security_travel_driving_ext_btn = 2131362555;

    public static final int common_security_travel_driving_ext_container = 2131362556;

    public static final int common_security_travel_driving_ext_desc = 2131362557;

    public static final int common_security_travel_driving_ext_icon = 2131362558;

    public static final int common_security_travel_driving_ext_title = 2131362559;

    public static final int common_security_travel_driving_flag = 2131362560;

    public static final int common_security_travel_driving_item_container = 2131362561;

    public static final int common_security_travel_driving_layout = 2131362562;

    public static final int common_security_travel_finish_content = 2131362563;

    public static final int common_security_travel_finish_flag = 2131362564;

    public static final int common_security_travel_node_dispatching_title = 2131362565;

    public static final int common_security_travel_node_driving_title = 2131362566;

    public static final int common_security_travel_node_finish_title = 2131362567;

    public static final int common_security_travel_node_pickup_title = 2131362568;

    public static final int common_security_travel_pickup_car_year = 2131362570;

    public static final int common_security_travel_pickup_car_year_content = 2131362571;

    public static final int common_security_travel_pickup_dotted_line = 2131362572;

    public static final int common_security_travel_pickup_driver_car_num = 2131362573;

    public static final int common_security_travel_pickup_driver_head = 2131362574;

    public static final int common_security_travel_pickup_driver_info_container = 2131362575;

    public static final int common_security_travel_pickup_driver_info_title = 2131362576;

    public static final int common_security_travel_pickup_driver_name = 2131362577;

    public static final int common_security_travel_pickup_driver_year = 2131362578;

    public static final int common_security_travel_pickup_driver_year_content = 2131362579;

    public static final int common_security_travel_pickup_flag = 2131362580;

    public static final int common_security_travel_scrollview = 2131362581;

    public static final int common_security_travel_scrollview_child = 2131362582;

    public static final int common_security_travel_static_emergency_desc = 2131362584;

    public static final int common_security_travel_static_emergency_unfinish_tag_view = 2131362585;

    public static final int common_security_travel_static_layout = 2131362586;

    public static final int common_security_travel_static_night_guard_desc = 2131362587;

    public static final int common_security_travel_static_night_guard_subtitle = 2131362588;

    public static final int common_security_travel_static_night_guard_title = 2131362589;

    public static final int common_security_travel_static_night_guard_unfinish_tag_view = 2131362590;

    public static final int common_security_travel_static_record_desc = 2131362591;

    public static final int common_security_travel_top_bg_glass = 2131362593;

    public static final int common_security_travel_top_bg_people = 2131362594;

    public static final int common_security_travel_top_bg_shield = 2131362595;

    public static final int common_security_travel_top_bg_view = 2131362596;

    public static final int common_security_travel_top_bg_view_wrap = 2131362597;

    public static final int common_security_travel_top_container = 2131362598;

    public static final int common_security_travel_top_content = 2131362599;

    public static final int common_security_travel_top_down_bg_view = 2131362600;

    public static final int common_security_travel_top_empty_view = 2131362601;

    public static final int common_security_travel_top_jump_click_view = 2131362602;

    public static final int common_security_travel_top_title = 2131362603;

    public static final int common_security_travel_touch_layout = 2131362604;

    public static final int common_security_travel_year_container = 2131362605;

    public static final int common_server_error_confirm = 2131362607;

    public static final int common_server_error_container = 2131362608;

    public static final int common_server_error_msg = 2131362609;

    public static final int common_sos_banner = 2131362610;

    public static final int common_sos_dialog_scrollview = 2131362611;

    public static final int common_sos_security_info = 2131362612;

    public static final int common_sos_top_bg_view = 2131362614;

    public static final int common_tv_anim_title = 2131362636;

    public static final int common_tv_anim_title_scale = 2131362637;

    public static final int common_tv_menu_cancel = 2131362638;

    public static final int common_tv_menu_eight = 2131362639;

    public static final int common_tv_menu_seven = 2131362640;

    public static final int common_tv_title = 2131362641;

    public static final int compat_dialog_protocol_cancel = 2131362644;

    public static final int compat_dialog_protocol_confirm = 2131362645;

    public static final int compat_dialog_protocol_content = 2131362646;

    public static final int compat_dialog_protocol_title = 2131362647;

    public static final int constraint = 2131362665;

    public static final int container = 2131362668;

    public static final int container_view = 2131362671;

    public static final int content = 2131362672;

    public static final int contentPanel = 2131362673;

    public static final int contentRvVr = 2131362674;

    public static final int continuousVelocity = 2131362676;

    public static final int coordinator = 2131362677;

    public static final int cos = 2131362679;

    public static final int currentState = 2131362694;

    public static final int custom = 2131362695;

    public static final int customPanel = 2131362696;

    public static final int custom_layout_bg = 2131362699;

    public static final int custom_layout_bottom_content = 2131362700;

    public static final int custom_layout_bottom_timestamp = 2131362701;

    public static final int custom_layout_content = 2131362702;

    public static final int custom_layout_icon_left = 2131362703;

    public static final int custom_layout_icon_right = 2131362704;

    public static final int custom_layout_main_board = 2131362705;

    public static final int custom_layout_main_board_3 = 2131362706;

    public static final int custom_layout_title = 2131362707;

    public static final int custom_layout_top_right_button = 2131362708;

    public static final int custom_layout_top_right_icon = 2131362709;

    public static final int custom_process_bar = 2131362710;

    public static final int custom_view_pager = 2131362711;

    public static final int customer_coupon_progress_bar = 2131362715;

    public static final int customer_top_hint_rl = 2131362724;

    public static final int decelerate = 2131362733;

    public static final int decelerateAndComplete = 2131362734;

    public static final int decor_content_parent = 2131362735;

    public static final int default_activity_button = 2131362736;

    public static final int deltaRelative = 2131362737;

    public static final int design_bottom_sheet = 2131362740;

    public static final int design_menu_item_action_area = 2131362741;

    public static final int design_menu_item_action_area_stub = 2131362742;

    public static final int design_menu_item_text = 2131362743;

    public static final int design_navigation_view = 2131362744;

    public static final int dialog_button = 2131362749;

    public static final int dialog_title = 2131362750;

    public static final int dialog_tv_cancel = 2131362751;

    public static final int dialog_tv_changecard = 2131362752;

    public static final int dialog_tv_rebind = 2131362753;

    public static final int dimensions = 2131362754;

    public static final int direct = 2131362755;

    public static final int disableHome = 2131362756;

    public static final int display_preference_caption = 2131362761;

    public static final int dragAnticlockwise = 2131362765;

    public static final int dragClockwise = 2131362766;

    public static final int dragDown = 2131362767;

    public static final int dragEnd = 2131362768;

    public static final int dragLeft = 2131362769;

    public static final int dragRight = 2131362770;

    public static final int dragStart = 2131362772;

    public static final int dragUp = 2131362773;

    public static final int drive_way_container = 2131362782;

    public static final int dy_brand_loading_iv_logo = 2131362803;

    public static final int dy_brand_loading_message = 2131362804;

    public static final int dy_brand_loading_sub_message = 2131362805;

    public static final int dy_brand_loading_view_root_layout = 2131362806;

    public static final int dy_pay_back_view = 2131362811;

    public static final int dy_pay_iv_loading = 2131362813;

    public static final int dy_pay_loading_view = 2131362814;

    public static final int dy_pay_right_text_view = 2131362816;

    public static final int dy_pay_right_view = 2131362817;

    public static final int dy_pay_title_view = 2131362818;

    public static final int dy_pay_titlebar_layout = 2131362819;

    public static final int dy_pay_webview = 2131362820;

    public static final int dy_pay_webview_title_bar = 2131362821;

    public static final int dynamic_view = 2131362835;

    public static final int dynamic_view_point_loading_view = 2131362838;

    public static final int easeIn = 2131362842;

    public static final int easeInOut = 2131362843;

    public static final int easeOut = 2131362844;

    public static final int east = 2131362845;

    public static final int ed_filter = 2131362846;

    public static final int edit_query = 2131362850;

    public static final int edit_sdk_pay_ency_phone_number = 2131362851;

    public static final int empty_view = 2131362853;

    public static final int emptyview = 2131362854;

    public static final int enable_service_text = 2131362855;

    public static final int end = 2131362856;

    public static final int end_padder = 2131362862;

    public static final int error_fail_try_agin_tv = 2131362867;

    public static final int et_complaint_content = 2131362869;

    public static final int et_content = 2131362870;

    public static final int et_evaluate = 2131362871;

    public static final int et_idNo = 2131362874;

    public static final int et_name = 2131362878;

    public static final int exit = 2131362892;

    public static final int exit_layout = 2131362894;

    public static final int exit_navi_tv = 2131362895;

    public static final int exit_navigation_land = 2131362896;

    public static final int exit_navigation_portrait = 2131362897;

    public static final int exit_navigation_sim = 2131362898;

    public static final int expand_activities_button = 2131362899;

    public static final int expanded = 2131362900;

    public static final int expanded_menu = 2131362901;

    public static final int expect_date_portrait = 2131362902;

    public static final int expect_info_portrait = 2131362903;

    public static final int fa_dialog_id_close = 2131362906;

    public static final int fa_dialog_id_image = 2131362907;

    public static final int fa_dialog_id_input = 2131362908;

    public static final int fa_dialog_info_layout = 2131362909;

    public static final int fa_dialog_loading_layout = 2131362910;

    public static final int fa_dialog_name_close = 2131362911;

    public static final int fa_dialog_name_image = 2131362912;

    public static final int fa_dialog_name_input = 2131362913;

    public static final int fa_dialog_ui_loading = 2131362914;

    public static final int fa_fa_agreement_check = 2131362915;

    public static final int fa_fa_agreement_check_id = 2131362916;

    public static final int fa_fa_agreement_info = 2131362917;

    public static final int fa_fa_input_close = 2131362918;

    public static final int fa_fa_input_name_hit = 2131362919;

    public static final int fa_fa_layout_agreement = 2131362920;

    public static final int fa_fa_layout_agreement_sure = 2131362921;

    public static final int fa_fa_name_close = 2131362924;

    public static final int fa_fa_name_hit = 2131362925;

    public static final int fa_fa_name_input = 2131362926;

    public static final int fa_fetch_layout = 2131362927;

    public static final int fa_info_error = 2131362928;

    public static final int fa_info_id = 2131362929;

    public static final int fa_info_layout = 2131362930;

    public static final int fa_info_name = 2131362931;

    public static final int fa_info_retry = 2131362932;

    public static final int fa_input_id_layout = 2131362933;

    public static final int fa_input_name_layout = 2131362934;

    public static final int fa_iv_back = 2131362935;

    public static final int fa_ui_layout_bottom = 2131362936;

    public static final int fa_ui_layout_top = 2131362937;

    public static final int fa_ui_status_bar = 2131362938;

    public static final int faceIdModeLl = 2131362939;

    public static final int faceVerifyLight = 2131362940;

    public static final int fast = 2131362945;

    public static final int feeckback_line_v = 2131362948;

    public static final int fill = 2131362959;

    public static final int fillView = 2131362960;

    public static final int filled = 2131362963;

    public static final int fitBottomStart = 2131362964;

    public static final int fitCenter = 2131362965;

    public static final int fitEnd = 2131362966;

    public static final int fitStart = 2131362967;

    public static final int fitXY = 2131362968;

    public static final int fiv = 2131362969;

    public static final int fixed = 2131362970;

    public static final int fl_container = 2131363005;

    public static final int fl_container_view = 2131363006;

    public static final int fl_end_session = 2131363029;

    public static final int fl_error_view = 2131363032;

    public static final int fl_line_container = 2131363060;

    public static final int fl_loading = 2131363062;

    public static final int fl_map_view = 2131363069;

    public static final int fl_middle_buble = 2131363076;

    public static final int fl_order_view = 2131363092;

    public static final int fl_photo_tips = 2131363095;

    public static final int fl_search_view = 2131363113;

    public static final int fl_select_end_address = 2131363115;

    public static final int fl_toolbar = 2131363134;

    public static final int flip = 2131363153;

    public static final int focusCrop = 2131363159;

    public static final int forever = 2131363162;

    public static final int frost = 2131363177;

    public static final int fullScreenGuideTitleTv = 2131363178;

    public static final int gaiax_rv_touch = 2131363179;

    public static final int ghost_view = 2131363180;

    public static final int gone = 2131363187;

    public static final int gps_icon = 2131363189;

    public static final int gps_txt = 2131363190;

    public static final int group_divider = 2131363193;

    public static final int gv_loading = 2131363202;

    public static final int gx_load_error_view = 2131363203;

    public static final int gx_loading_view = 2131363204;

    public static final int hardware = 2131363207;

    public static final int hidden = 2131363208;

    public static final int hierarchy = 2131363209;

    public static final int holder = 2131363211;

    public static final int home = 2131363212;

    public static final int homeAsUp = 2131363213;

    public static final int home_recycler = 2131363230;

    public static final int home_scroll_bar = 2131363232;

    public static final int honorRequest = 2131363236;

    public static final int horizontal = 2131363237;

    public static final int horizontal_only = 2131363238;

    public static final int horizontal_service_tag_tv = 2131363239;

    public static final int horizontal_slide_tag_rv = 2131363240;

    public static final int horizontal_slide_tag_vr = 2131363241;

    public static final int humanEvaluateLabelTv = 2131363244;

    public static final int humanEvaluateNokTv = 2131363245;

    public static final int humanEvaluateNokVr = 2131363246;

    public static final int humanEvaluateOkTv = 2131363247;

    public static final int humanEvaluateOkVr = 2131363248;

    public static final int humanEvaluateSecondEvaluateVr = 2131363249;

    public static final int humanEvaluateSecondRv = 2131363250;

    public static final int humanEvaluateSubmitTv = 2131363251;

    public static final int humanEvaluateThanksTv = 2131363252;

    public static final int humanEvaluateTitleTv = 2131363253;

    public static final int human_evaluate_view = 2131363254;

    public static final int icon = 2131363255;

    public static final int icon_group = 2131363256;

    public static final int id_tv_loadingmsg = 2131363257;

    public static final int ifRoom = 2131363259;

    public static final int ignore = 2131363260;

    public static final int ignoreRequest = 2131363261;

    public static final int imAvatarIv = 2131363262;

    public static final int imChatReplyOtherTv = 2131363263;

    public static final int imChatServiceEndFirstLineTv = 2131363264;

    public static final int imContentVr = 2131363265;

    public static final int imEvaluateNoUseTv = 2131363266;

    public static final int imEvaluateUseTv = 2131363267;

    public static final int imLine = 2131363268;

    public static final int imNameTv = 2131363269;

    public static final int imQueueSelectView = 2131363270;

    public static final int imQuickReplyRv = 2131363271;

    public static final int imQuickReplyTv = 2131363272;

    public static final int imStaffBusySelectView = 2131363273;

    public static final int imStaffOfflineSelectView = 2131363274;

    public static final int imTitleTv = 2131363275;

    public static final int im_btn_close = 2131363276;

    public static final int im_btn_known = 2131363277;

    public static final int im_chat_error = 2131363278;

    public static final int im_chat_keyboard_show_bottom_margin_view = 2131363279;

    public static final int im_dialog_gallery_camera = 2131363280;

    public static final int im_dialog_gallery_cancel = 2131363281;

    public static final int im_dialog_gallery_gallery = 2131363282;

    public static final int im_dialog_guide_2_text = 2131363283;

    public static final int im_dialog_guide_3_text = 2131363284;

    public static final int im_dialog_guide_text = 2131363285;

    public static final int im_dialog_root = 2131363286;

    public static final int im_divider_center = 2131363287;

    public static final int im_divider_image = 2131363288;

    public static final int im_edit_input = 2131363289;

    public static final int im_et = 2131363290;

    public static final int im_fr_index = 2131363291;

    public static final int im_fr_quick_add = 2131363292;

    public static final int im_fr_quick_load = 2131363293;

    public static final int im_fr_quick_load_tv = 2131363294;

    public static final int im_img_quick_select = 2131363295;

    public static final int im_img_voice = 2131363296;

    public static final int im_item_chat_date_job_no = 2131363297;

    public static final int im_item_image_failed = 2131363298;

    public static final int im_item_walk_info = 2131363299;

    public static final int im_iv_voice_record = 2131363300;

    public static final int im_photo_preview = 2131363301;

    public static final int im_photo_preview_error = 2131363302;

    public static final int im_photo_preview_progress = 2131363303;

    public static final int im_queue_or_tv = 2131363304;

    public static final int im_queue_select_smart_tv = 2131363305;

    public static final int im_quick_detail = 2131363306;

    public static final int im_quick_iv_load = 2131363307;

    public static final int im_relyout_driver = 2131363308;

    public static final int im_rl_gallery_bottom = 2131363309;

    public static final int im_root_system_alert = 2131363310;

    public static final int im_rv_header = 2131363311;

    public static final int im_select_img = 2131363312;

    public static final int im_talk_bottom = 2131363313;

    public static final int im_talk_bottom_hit = 2131363314;

    public static final int im_talk_info = 2131363315;

    public static final int im_talk_rv = 2131363316;

    public static final int im_toolbar = 2131363317;

    public static final int im_tv_last_time = 2131363318;

    public static final int im_tv_new_message = 2131363319;

    public static final int im_tv_retry = 2131363320;

    public static final int im_tv_route_complete = 2131363321;

    public static final int im_tv_talk_bottom = 2131363322;

    public static final int im_tv_title = 2131363323;

    public static final int im_tv_voice = 2131363324;

    public static final int im_voice_release_cancel = 2131363326;

    public static final int im_voice_short = 2131363327;

    public static final int im_voice_tv_release = 2131363328;

    public static final int im_voice_tv_short = 2131363329;

    public static final int im_voice_up_cancel = 2131363330;

    public static final int im_wd_recyle_item = 2131363331;

    public static final int im_window_root = 2131363332;

    public static final int image = 2131363333;

    public static final int img_rs_right = 2131363342;

    public static final int immediateStop = 2131363344;

    public static final int immersion_navigation_bar_view = 2131363345;

    public static final int immersion_status_bar_view = 2131363346;

    public static final int included = 2131363348;

    public static final int indicator_line = 2131363350;

    public static final int info = 2131363351;

    public static final int info_portrait = 2131363352;

    public static final int invisible = 2131363353;

    public static final int isexpand = 2131363358;

    public static final int italic = 2131363359;

    public static final int item_bankcard_iv_status = 2131363360;

    public static final int item_bankcard_maincontent = 2131363361;

    public static final int item_bankcard_tv_bankname = 2131363362;

    public static final int item_bankcard_tv_cardnum = 2131363363;

    public static final int item_bankcard_tv_cardtype = 2131363364;

    public static final int item_bankcard_view_divider = 2131363365;

    public static final int item_group_view = 2131363371;

    public static final int item_image_content = 2131363372;

    public static final int item_image_progress = 2131363373;

    public static final int item_image_view = 2131363374;

    public static final int item_touch_helper_previous_elevation = 2131363378;

    public static final int iv = 2131363380;

    public static final int iv_ad_five_one = 2131363384;

    public static final int iv_ad_five_two = 2131363385;

    public static final int iv_ad_four = 2131363386;

    public static final int iv_ad_one = 2131363388;

    public static final int iv_ad_three = 2131363390;

    public static final int iv_ad_two = 2131363391;

    public static final int iv_animation_gif = 2131363399;

    public static final int iv_arrow_back = 2131363401;

    public static final int iv_back = 2131363405;

    public static final int iv_background = 2131363406;

    public static final int iv_banner_view = 2131363412;

    public static final int iv_bubble = 2131363423;

    public static final int iv_camera = 2131363430;

    public static final int iv_capture = 2131363436;

    public static final int iv_clock = 2131363453;

    public static final int iv_close = 2131363454;

    public static final int iv_coupon_biz_car_bg = 2131363471;

    public static final int iv_coupon_disable = 2131363473;

    public static final int iv_coupon_help = 2131363474;

    public static final int iv_coupon_icon = 2131363475;

    public static final int iv_customer_back = 2131363480;

    public static final int iv_dialog_close = 2131363488;

    public static final int iv_empty = 2131363497;

    public static final int iv_end_icon = 2131363498;

    public static final int iv_expend = 2131363503;

    public static final int iv_free_secret = 2131363512;

    public static final int iv_friend = 2131363513;

    public static final int iv_guide_img = 2131363521;

    public static final int iv_icon = 2131363528;

    public static final int iv_image = 2131363531;

    public static final int iv_item_avatar_svip_circle = 2131363540;

    public static final int iv_item_avatar_svip_tag = 2131363541;

    public static final int iv_mall_point = 2131363565;

    public static final int iv_menu_icon = 2131363569;

    public static final int iv_menu_icon1 = 2131363570;

    public static final int iv_menu_icon2 = 2131363571;

    public static final int iv_menu_icon3 = 2131363572;

    public static final int iv_menu_icon4 = 2131363573;

    public static final int iv_progress = 2131363616;

    public static final int iv_rent_time = 2131363626;

    public static final int iv_right_close = 2131363628;

    public static final int iv_rp_point_large = 2131363632;

    public static final int iv_rp_point_mall = 2131363633;

    public static final int iv_rp_point_small = 2131363634;

    public static final int iv_rs_back = 2131363635;

    public static final int iv_safe_center_ability_contact_icon = 2131363636;

    public static final int iv_safe_center_ability_guard_icon = 2131363637;

    public static final int iv_safe_center_ability_protect_icon = 2131363638;

    public static final int iv_safe_center_ability_record_icon = 2131363639;

    public static final int iv_safe_center_ability_traver_icon = 2131363640;

    public static final int iv_safe_icon = 2131363642;

    public static final int iv_sdk_pay_ency_phone_number_cancel = 2131363647;

    public static final int iv_sdk_pay_ency_phone_number_number_container = 2131363648;

    public static final int iv_sdk_pay_ency_sub_channel_cancel = 2131363649;

    public static final int iv_service = 2131363665;

    public static final int iv_station_guide_img = 2131363685;

    public static final int iv_station_guide_img_preview = 2131363686;

    public static final int iv_status = 2131363687;

    public static final int iv_super = 2131363688;

    public static final int iv_svip = 2131363691;

    public static final int iv_tag = 2131363693;

    public static final int iv_title = 2131363702;

    public static final int iv_top_ad = 2131363703;

    public static final int iv_top_arrow = 2131363704;

    public static final int iv_top_img = 2131363709;

    public static final int iv_top_space = 2131363710;

    public static final int iv_vip_level = 2131363728;

    public static final int iv_weather_cover = 2131363736;

    public static final int ivt = 2131363738;

    public static final int jumpToEnd = 2131363739;

    public static final int jumpToStart = 2131363740;

    public static final int keep_on_navigation_caption_portrait = 2131363741;

    public static final int labeled = 2131363744;

    public static final int largeLabel = 2131363745;

    public static final int layout = 2131363749;

    public static final int layout_item_avatar = 2131363751;

    public static final int layout_list = 2131363752;

    public static final int layout_page_load_empty_footer_root = 2131363753;

    public static final int layout_title = 2131363762;

    public static final int layout_top_bar = 2131363763;

    public static final int lbs_navi_custom_bottom_view = 2131363765;

    public static final int lbs_navi_middle = 2131363766;

    public static final int lbs_navi_time_and_km = 2131363767;

    public static final int left = 2131363768;

    public static final int line = 2131363785;

    public static final int line1 = 2131363786;

    public static final int line3 = 2131363787;

    public static final int linear = 2131363791;

    public static final int linear_item = 2131363792;

    public static final int listMode = 2131363793;

    public static final int list_item = 2131363794;

    public static final int ll_action_list = 2131363805;

    public static final int ll_activity_info = 2131363806;

    public static final int ll_ad_five = 2131363808;

    public static final int ll_car_container = 2131363854;

    public static final int ll_card_container = 2131363861;

    public static final int ll_card_info_container = 2131363862;

    public static final int ll_certification = 2131363868;

    public static final int ll_container = 2131363890;

    public static final int ll_content_view = 2131363897;

    public static final int ll_coupon_container = 2131363900;

    public static final int ll_coupon_list_container = 2131363904;

    public static final int ll_coupon_warn_container = 2131363905;

    public static final int ll_dy_brand_loading = 2131363926;

    public static final int ll_emergency_contact = 2131363929;

    public static final int ll_empty_coupons_container = 2131363930;

    public static final int ll_env_container = 2131363937;

    public static final int ll_error_coupons_container = 2131363940;

    public static final int ll_first_bottom_container = 2131363947;

    public static final int ll_first_container = 2131363948;

    public static final int ll_flash_container = 2131363950;

    public static final int ll_free_secret = 2131363958;

    public static final int ll_guide_dot_container = 2131363963;

    public static final int ll_history = 2131363967;

    public static final int ll_horizontal_button_container = 2131363972;

    public static final int ll_item_bg = 2131363977;

    public static final int ll_loading_container = 2131364002;

    public static final int ll_menu1 = 2131364007;

    public static final int ll_menu2 = 2131364008;

    public static final int ll_menu3 = 2131364009;

    public static final int ll_menu4 = 2131364010;

    public static final int ll_menu_layout = 2131364011;

    public static final int ll_money_container = 2131364016;

    public static final int ll_normal_view = 2131364028;

    public static final int ll_one_container = 2131364038;

    public static final int ll_order_card = 2131364040;

    public static final int ll_original = 2131364043;

    public static final int ll_power_container = 2131364058;

    public static final int ll_process_container = 2131364061;

    public static final int ll_progress = 2131364062;

    public static final int ll_protect_number = 2131364063;

    public static final int ll_reason_item = 2131364071;

    public static final int ll_second_bottom_container = 2131364089;

    public static final int ll_second_container = 2131364090;

    public static final int ll_select_order = 2131364096;

    public static final int ll_slide_container = 2131364110;

    public static final int ll_sos_emergency_seek_help = 2131364112;

    public static final int ll_sos_one_key_police = 2131364113;

    public static final int ll_sound_record = 2131364114;

    public static final int ll_start_container = 2131364119;

    public static final int ll_status_info = 2131364124;

    public static final int ll_third_bottom_container = 2131364140;

    public static final int ll_third_container = 2131364141;

    public static final int ll_time_container = 2131364144;

    public static final int ll_time_out_view = 2131364145;

    public static final int ll_title_container = 2131364150;

    public static final int ll_top_container = 2131364154;

    public static final int ll_topbar = 2131364155;

    public static final int ll_topbar_root = 2131364156;

    public static final int ll_travel_insurance = 2131364159;

    public static final int ll_trip_night_guard = 2131364166;

    public static final int ll_trip_share = 2131364167;

    public static final int ll_two_container = 2131364170;

    public static final int ll_vertical_button_container = 2131364180;

    public static final int lly_result = 2131364195;

    public static final int load_more_load_end_view = 2131364204;

    public static final int load_more_load_fail_view = 2131364205;

    public static final int load_more_loading_view = 2131364206;

    public static final int loadingImageView = 2131364210;

    public static final int loading_button = 2131364211;

    public static final int loading_progress = 2131364214;

    public static final int loading_text = 2131364215;

    public static final int locale = 2131364217;

    public static final int login_dialog_open_login = 2131364231;

    public static final int lottie_cloud = 2131364255;

    public static final int lottie_layer_name = 2131364256;

    public static final int ltr = 2131364259;

    public static final int lv_log = 2131364262;

    public static final int ly_myinfo_changebirth = 2131364263;

    public static final int mLoading = 2131364264;

    public static final int mali_progress_bar = 2131364268;

    public static final int mali_view = 2131364269;

    public static final int marketingContentTv = 2131364276;

    public static final int marketingTitleTv = 2131364278;

    public static final int masked = 2131364280;

    public static final int match_constraint = 2131364281;

    public static final int match_parent = 2131364282;

    public static final int media_actions = 2131364291;

    public static final int media_title = 2131364292;

    public static final int menu_feedback_question_loading_container = 2131364399;

    public static final int menu_feedback_question_loading_gif = 2131364400;

    public static final int message = 2131364596;

    public static final int middle = 2131364601;

    public static final int middle_bubble_view = 2131364602;

    public static final int mini = 2131364603;

    public static final int mirror = 2131364604;

    public static final int motion_base = 2131364607;

    public static final int mtrl_child_content_container = 2131364611;

    public static final int mtrl_internal_children_alpha_tag = 2131364612;

    public static final int multiply = 2131364613;

    public static final int myView = 2131364614;

    public static final int native_ad_container = 2131364615;

    public static final int nav_sdk_ic_multi_route_traffic_lights = 2131364616;

    public static final int nav_sdk_image_multi_route_toll = 2131364617;

    public static final int nav_sdk_tv_multi_route_detail = 2131364618;

    public static final int nav_sdk_tv_multi_route_time_info = 2131364619;

    public static final int nav_sdk_tv_multi_route_traffic_lights = 2131364620;

    public static final int navi_alert_layout = 2131364621;

    public static final int navi_footer_line_end = 2131364622;

    public static final int navi_footer_line_start = 2131364623;

    public static final int navi_gps_view = 2131364624;

    public static final int navi_lbs_concise = 2131364625;

    public static final int navi_lbs_detail = 2131364626;

    public static final int navi_lbs_silence = 2131364627;

    public static final int navi_music_mode_1 = 2131364628;

    public static final int navi_music_mode_2 = 2131364629;

    public static final int navi_music_mode_caption = 2131364630;

    public static final int navi_music_mode_radio_group = 2131364631;

    public static final int navi_music_mode_view = 2131364632;

    public static final int navi_road_name = 2131364633;

    public static final int navi_sdk_adress = 2131364634;

    public static final int navi_sdk_apiTmcBarCar = 2131364635;

    public static final int navi_sdk_apiTmcBarView = 2131364636;

    public static final int navi_sdk_autonaviHudMirrosImage = 2131364637;

    public static final int navi_sdk_autonavi_btn_preview = 2131364638;

    public static final int navi_sdk_autonavi_zoom_and_preview_view = 2131364639;

    public static final int navi_sdk_autonavi_zoom_in = 2131364640;

    public static final int navi_sdk_autonavi_zoom_out = 2131364641;

    public static final int navi_sdk_content_rl = 2131364642;

    public static final int navi_sdk_delete_iv = 2131364643;

    public static final int navi_sdk_directionView = 2131364644;

    public static final int navi_sdk_dragView = 2131364645;

    public static final int navi_sdk_drive_way = 2131364646;

    public static final int navi_sdk_driveway = 2131364647;

    public static final int navi_sdk_enlarge_road_layout = 2131364648;

    public static final int navi_sdk_finish_choose_mid_btn = 2131364649;

    public static final int navi_sdk_forbidden = 2131364650;

    public static final int navi_sdk_forbidden_head = 2131364651;

    public static final int navi_sdk_hudmirrortitle = 2131364652;

    public static final int navi_sdk_icon_tip_close = 2131364653;

    public static final int navi_sdk_icon_tip_desc = 2131364654;

    public static final int navi_sdk_image = 2131364655;

    public static final int navi_sdk_info_expand_land = 2131364656;

    public static final int navi_sdk_info_expand_port = 2131364657;

    public static final int navi_sdk_iv_action = 2131364658;

    public static final int navi_sdk_iv_childIcon = 2131364659;

    public static final int navi_sdk_iv_clean = 2131364660;

    public static final int navi_sdk_iv_groupIcon = 2131364661;

    public static final int navi_sdk_layout_strategy = 2131364662;

    public static final int navi_sdk_layout_tip_detail = 2131364663;

    public static final int navi_sdk_lbs_broadcast = 2131364664;

    public static final int navi_sdk_lbs_dialog_cancle = 2131364665;

    public static final int navi_sdk_lbs_dialog_line = 2131364666;

    public static final int navi_sdk_lbs_dialog_ok = 2131364667;

    public static final int navi_sdk_lbs_driveway_container = 2131364668;

    public static final int navi_sdk_lbs_forbidden_tip = 2131364669;

    public static final int navi_sdk_lbs_iv_forbidden_left = 2131364670;

    public static final int navi_sdk_lbs_layout_forbidden_info = 2131364671;

    public static final int navi_sdk_lbs_layout_forbidden_right = 2131364672;

    public static final int navi_sdk_lbs_layout_suggestpath_btn = 2131364673;

    public static final int navi_sdk_lbs_layout_suggestpath_info = 2131364674;

    public static final int navi_sdk_lbs_line_forbidden = 2131364675;

    public static final int navi_sdk_lbs_navi_expand_land = 2131364676;

    public static final int navi_sdk_lbs_navi_expand_port = 2131364677;

    public static final int navi_sdk_lbs_navi_forbidden = 2131364678;

    public static final int navi_sdk_lbs_navi_middle_layout = 2131364679;

    public static final int navi_sdk_lbs_navi_route_tmc = 2131364680;

    public static final int navi_sdk_lbs_navi_speed = 2131364681;

    public static final int navi_sdk_lbs_navi_text_forbidden = 2131364682;

    public static final int navi_sdk_lbs_navi_text_forbidden_label = 2131364683;

    public static final int navi_sdk_lbs_navi_traffic_bar = 2131364684;

    public static final int navi_sdk_lbs_navi_zoomin = 2131364685;

    public static final int navi_sdk_lbs_navi_zoomout = 2131364686;

    public static final int navi_sdk_lbs_naviinfo_land_DisText_left = 2131364687;

    public static final int navi_sdk_lbs_naviinfo_land_DisText_top = 2131364688;

    public static final int navi_sdk_lbs_naviinfo_land_exit_left = 2131364689;

    public static final int navi_sdk_lbs_naviinfo_land_left = 2131364690;

    public static final int navi_sdk_lbs_naviinfo_land_left_bottomlayout = 2131364691;

    public static final int navi_sdk_lbs_naviinfo_land_line = 2131364692;

    public static final int navi_sdk_lbs_naviinfo_land_navi_continue = 2131364693;

    public static final int navi_sdk_lbs_naviinfo_land_nextRoadNameText_left = 2131364694;

    public static final int navi_sdk_lbs_naviinfo_land_nextRoadNameText_top = 2131364695;

    public static final int navi_sdk_lbs_naviinfo_land_nextRoad_enter_left = 2131364696;

    public static final int navi_sdk_lbs_naviinfo_land_nextturn_view_left = 2131364697;

    public static final int navi_sdk_lbs_naviinfo_land_nextturn_view_top = 2131364698;

    public static final int navi_sdk_lbs_naviinfo_land_text_distance = 2131364699;

    public static final int navi_sdk_lbs_naviinfo_land_text_distancelayout = 2131364700;

    public static final int navi_sdk_lbs_naviinfo_land_text_time = 2131364701;

    public static final int navi_sdk_lbs_naviinfo_land_top = 2131364702;

    public static final int navi_sdk_lbs_naviinfo_ll_view_left = 2131364703;

    public static final int navi_sdk_lbs_por_naviinfo_collapsed = 2131364704;

    public static final int navi_sdk_lbs_por_naviinfo_disText_collapsed = 2131364705;

    public static final int navi_sdk_lbs_por_naviinfo_disText_expand = 2131364706;

    public static final int navi_sdk_lbs_por_naviinfo_expand = 2131364707;

    public static final int navi_sdk_lbs_por_naviinfo_nextRoadText_collapsed = 2131364708;

    public static final int navi_sdk_lbs_por_naviinfo_nextRoadText_expand = 2131364709;

    public static final int navi_sdk_lbs_por_naviinfo_nextturn_collapsed = 2131364710;

    public static final int navi_sdk_lbs_por_naviinfo_nextturn_expand = 2131364711;

    public static final int navi_sdk_lbs_por_naviinfo_secondturn_expand = 2131364712;

    public static final int navi_sdk_lbs_por_naviinfo_secondturn_text = 2131364713;

    public static final int navi_sdk_lbs_por_newRoad_exit_collapsed = 2131364714;

    public static final int navi_sdk_lbs_por_nextRoad_enter_collapsed = 2131364715;

    public static final int navi_sdk_lbs_por_nextRoad_enter_expand = 2131364716;

    public static final int navi_sdk_lbs_por_nextRoad_exit_collapsed = 2131364717;

    public static final int navi_sdk_lbs_por_nextRoad_exit_expand = 2131364718;

    public static final int navi_sdk_lbs_road_name = 2131364719;

    public static final int navi_sdk_lbs_road_name_container = 2131364720;

    public static final int navi_sdk_lbs_route__recalculate = 2131364721;

    public static final int navi_sdk_lbs_route_header = 2131364722;

    public static final int navi_sdk_lbs_route_iv_forbidden_pop = 2131364723;

    public static final int navi_sdk_lbs_route_lbs_btn = 2131364724;

    public static final int navi_sdk_lbs_route_strategy_btn = 2131364725;

    public static final int navi_sdk_lbs_route_traffic_btn = 2131364726;

    public static final int navi_sdk_lbs_suggestpath_tip = 2131364727;

    public static final int navi_sdk_lbs_tv_forbidden_detail = 2131364728;

    public static final int navi_sdk_lbs_tv_forbidden_time = 2131364729;

    public static final int navi_sdk_lbs_tv_forbidden_title = 2131364730;

    public static final int navi_sdk_lbs_tv_suggestpath_cancle = 2131364731;

    public static final int navi_sdk_lbs_tv_suggestpath_detail = 2131364732;

    public static final int navi_sdk_lbs_tv_suggestpath_ok = 2131364733;

    public static final int navi_sdk_lbs_tv_suggestpath_title = 2131364734;

    public static final int navi_sdk_limitSpeedTextView = 2131364735;

    public static final int navi_sdk_line = 2131364736;

    public static final int navi_sdk_loading = 2131364737;

    public static final int navi_sdk_map = 2131364738;

    public static final int navi_sdk_mapContainer = 2131364739;

    public static final int navi_sdk_name = 2131364740;

    public static final int navi_sdk_navi_container = 2131364741;

    public static final int navi_sdk_navi_speed = 2131364742;

    public static final int navi_sdk_navi_view = 2131364743;

    public static final int navi_sdk_naviinfo_por = 2131364744;

    public static final int navi_sdk_nextRoadDistanceText = 2131364745;

    public static final int navi_sdk_nextRoadNameText = 2131364746;

    public static final int navi_sdk_nightmode_select_auto = 2131364747;

    public static final int navi_sdk_nightmode_select_day = 2131364748;

    public static final int navi_sdk_nightmode_select_night = 2131364749;

    public static final int navi_sdk_poi_input_dest = 2131364750;

    public static final int navi_sdk_poi_input_mids = 2131364751;

    public static final int navi_sdk_poi_input_res_widget = 2131364752;

    public static final int navi_sdk_poi_input_start = 2131364753;

    public static final int navi_sdk_poi_name_tv = 2131364754;

    public static final int navi_sdk_refresh = 2131364755;

    public static final int navi_sdk_restDistanceText = 2131364756;

    public static final int navi_sdk_restDistanceTime = 2131364757;

    public static final int navi_sdk_resultList = 2131364758;

    public static final int navi_sdk_rg_broadcast_model = 2131364759;

    public static final int navi_sdk_rl_iv_add = 2131364760;

    public static final int navi_sdk_rl_iv_back = 2131364761;

    public static final int navi_sdk_rl_iv_loc = 2131364762;

    public static final int navi_sdk_rl_iv_switch = 2131364763;

    public static final int navi_sdk_rly_broadcast = 2131364764;

    public static final int navi_sdk_rly_btn_center = 2131364765;

    public static final int navi_sdk_rly_btn_left = 2131364766;

    public static final int navi_sdk_rly_btn_right = 2131364767;

    public static final int navi_sdk_roadsignimg = 2131364768;

    public static final int navi_sdk_route_select_foot_btnlayout = 2131364769;

    public static final int navi_sdk_route_select_foot_emulatornavi_btn = 2131364770;

    public static final int navi_sdk_route_select_foot_gpsnavi_btn = 2131364771;

    public static final int navi_sdk_route_select_foot_tab = 2131364772;

    public static final int navi_sdk_route_select_guidelist = 2131364773;

    public static final int navi_sdk_route_select_guidelist_layout = 2131364774;

    public static final int navi_sdk_route_select_info = 2131364775;

    public static final int navi_sdk_route_select_info_forbidden = 2131364776;

    public static final int navi_sdk_route_select_info_navi = 2131364777;

    public static final int navi_sdk_route_select_info_traffic = 2131364778;

    public static final int navi_sdk_route_select_loading = 2131364779;

    public static final int navi_sdk_route_select_loading_car = 2131364780;

    public static final int navi_sdk_route_select_loading_layout = 2131364781;

    public static final int navi_sdk_route_select_loading_refresh = 2131364782;

    public static final int navi_sdk_route_select_loading_refresh_layout = 2131364783;

    public static final int navi_sdk_route_select_loading_text = 2131364784;

    public static final int navi_sdk_route_select_single_layout = 2131364785;

    public static final int navi_sdk_route_select_single_text = 2131364786;

    public static final int navi_sdk_route_select_tab1 = 2131364787;

    public static final int navi_sdk_route_select_tab1_distance = 2131364788;

    public static final int navi_sdk_route_select_tab1_strategy = 2131364789;

    public static final int navi_sdk_route_select_tab1_time = 2131364790;

    public static final int navi_sdk_route_select_tab2 = 2131364791;

    public static final int navi_sdk_route_select_tab2_distance = 2131364792;

    public static final int navi_sdk_route_select_tab2_strategy = 2131364793;

    public static final int navi_sdk_route_select_tab2_time = 2131364794;

    public static final int navi_sdk_route_select_tab3 = 2131364795;

    public static final int navi_sdk_route_select_tab3_distance = 2131364796;

    public static final int navi_sdk_route_select_tab3_strategy = 2131364797;

    public static final int navi_sdk_route_select_tab3_time = 2131364798;

    public static final int navi_sdk_route_select_tabinfo = 2131364799;

    public static final int navi_sdk_route_select_tabs = 2131364800;

    public static final int navi_sdk_route_select_top = 2131364801;

    public static final int navi_sdk_route_select_white_bar = 2131364802;

    public static final int navi_sdk_route_sliding_info = 2131364803;

    public static final int navi_sdk_save = 2131364804;

    public static final int navi_sdk_search_input = 2131364805;

    public static final int navi_sdk_sliding_layout = 2131364806;

    public static final int navi_sdk_strategy_select_complete = 2131364807;

    public static final int navi_sdk_strategy_select_tab1 = 2131364808;

    public static final int navi_sdk_strategy_select_tab1_image = 2131364809;

    public static final int navi_sdk_strategy_select_tab1_text = 2131364810;

    public static final int navi_sdk_strategy_select_tab2 = 2131364811;

    public static final int navi_sdk_strategy_select_tab2_image = 2131364812;

    public static final int navi_sdk_strategy_select_tab2_text = 2131364813;

    public static final int navi_sdk_strategy_select_tab3 = 2131364814;

    public static final int navi_sdk_strategy_select_tab3_image = 2131364815;

    public static final int navi_sdk_strategy_select_tab3_text = 2131364816;

    public static final int navi_sdk_strategy_select_tab4 = 2131364817;

    public static final int navi_sdk_strategy_select_tab4_image = 2131364818;

    public static final int navi_sdk_strategy_select_tab4_text = 2131364819;

    public static final int navi_sdk_strategy_select_title = 2131364820;

    public static final int navi_sdk_text_forbidden = 2131364821;

    public static final int navi_sdk_text_forbidden_label = 2131364822;

    public static final int navi_sdk_text_tip_desc = 2131364823;

    public static final int navi_sdk_text_tip_title = 2131364824;

    public static final int navi_sdk_tip_limit_detail = 2131364825;

    public static final int navi_sdk_tip_limit_time = 2131364826;

    public static final int navi_sdk_title_btn_goback = 2131364827;

    public static final int navi_sdk_tmc_bar_container = 2131364828;

    public static final int navi_sdk_tmc_bar_txt = 2131364829;

    public static final int navi_sdk_tv_after = 2131364830;

    public static final int navi_sdk_tv_before = 2131364831;

    public static final int navi_sdk_tv_childDetail = 2131364832;

    public static final int navi_sdk_tv_groupDetail = 2131364833;

    public static final int navi_sdk_tv_groupName = 2131364834;

    public static final int navi_sdk_tv_msg = 2131364835;

    public static final int navi_sdk_type_noinput_iv = 2131364836;

    public static final int navi_sdk_type_tv = 2131364837;

    public static final int navi_sdk_view_split_line = 2131364838;

    public static final int navi_sdk_zoom_button_view = 2131364839;

    public static final int navi_traffic_bar = 2131364840;

    public static final int navi_whole_road_condition = 2131364841;

    public static final int navi_whole_road_condition_eagle = 2131364842;

    public static final int navi_whole_road_condition_group = 2131364843;

    public static final int navi_whole_road_condition_title = 2131364844;

    public static final int navi_whole_road_condition_tmc = 2131364845;

    public static final int navigation_2d_north_radio_btn = 2131364846;

    public static final int navigation_3d_up_radio_btn = 2131364847;

    public static final int navigation_dayNight_mode = 2131364848;

    public static final int navigation_elevate_switches = 2131364849;

    public static final int navigation_footer_land_container = 2131364850;

    public static final int navigation_header_container = 2131364851;

    public static final int navigation_info_layout = 2131364852;

    public static final int navigation_info_layout_sim = 2131364853;

    public static final int navigation_mode_caption = 2131364854;

    public static final int navigation_mode_radio_group = 2131364855;

    public static final int navigation_mode_view = 2131364856;

    public static final int navigation_preview = 2131364857;

    public static final int navigation_road_switches = 2131364858;

    public static final int navigation_road_switches_container = 2131364859;

    public static final int navigation_service_area = 2131364860;

    public static final int navigation_service_ly = 2131364861;

    public static final int navigation_service_more_ly = 2131364862;

    public static final int navigation_settings_land = 2131364863;

    public static final int navigation_settings_portrait = 2131364864;

    public static final int navigation_zoom_in = 2131364865;

    public static final int navigation_zoom_layout = 2131364866;

    public static final int navigation_zoom_out = 2131364867;

    public static final int negativeTextView = 2131364870;

    public static final int nested_scroll_view = 2131364871;

    public static final int network_Info = 2131364872;

    public static final int never = 2131364874;

    public static final int neverCompleteToEnd = 2131364875;

    public static final int neverCompleteToStart = 2131364876;

    public static final int noState = 2131364885;

    public static final int none = 2131364887;

    public static final int normal = 2131364888;

    public static final int north = 2131364890;

    public static final int notification_background = 2131364895;

    public static final int notification_main_column = 2131364896;

    public static final int notification_main_column_container = 2131364897;

    public static final int off = 2131364906;

    public static final int on = 2131364914;

    public static final int open = 2131364919;

    public static final int outline = 2131364935;

    public static final int overshoot = 2131364939;

    public static final int packed = 2131364940;

    public static final int pag_weather_cover = 2131364942;

    public static final int page_load_loading_hint_icon = 2131364944;

    public static final int page_load_loading_hint_tx = 2131364945;

    public static final int paltform_ad_container = 2131364946;

    public static final int paltform_hav = 2131364947;

    public static final int panel_root = 2131364952;

    public static final int parallax = 2131364953;

    public static final int parent = 2131364954;

    public static final int parentPanel = 2131364955;

    public static final int parentRelative = 2131364956;

    public static final int parent_matrix = 2131364957;

    public static final int path = 2131364975;

    public static final int pathRelative = 2131364976;

    public static final int payinfo_tv_originfee = 2131364984;

    public static final int payinfo_tv_realfee = 2131364985;

    public static final int percent = 2131364997;

    public static final int pin = 2131365009;

    public static final int platform_ad_indicator = 2131365016;

    public static final int platform_ad_special_ad_view = 2131365017;

    public static final int platform_home_ad_bottom_circle_container = 2131365018;

    public static final int platform_home_ad_container = 2131365019;

    public static final int platform_home_ad_viewpager = 2131365020;

    public static final int platform_home_protocol_confirm = 2131365027;

    public static final int platform_home_protocol_content = 2131365028;

    public static final int platform_home_protocol_reject = 2131365029;

    public static final int platform_home_protocol_review = 2131365030;

    public static final int platform_home_protocol_scrollview = 2131365031;

    public static final int platform_home_protocol_title = 2131365032;

    public static final int platform_home_top_shadow = 2131365035;

    public static final int platform_record_permission_cancel = 2131365070;

    public static final int platform_record_permission_close = 2131365071;

    public static final int platform_record_permission_confirm = 2131365072;

    public static final int platform_record_permission_review = 2131365073;

    public static final int point_loading_view = 2131365075;

    public static final int pop_view_share_id = 2131365077;

    public static final int popupview_loading_iv = 2131365078;

    public static final int popupview_loading_tv = 2131365079;

    public static final int position = 2131365080;

    public static final int positiveTextView = 2131365081;

    public static final int postLayout = 2131365082;

    public static final int privacy_home_menu_view = 2131365087;

    public static final int privacy_home_message = 2131365088;

    public static final int privacy_home_top_city_click = 2131365089;

    public static final int progress_circular = 2131365090;

    public static final int progress_horizontal = 2131365091;

    public static final int progressbar_internal = 2131365093;

    public static final int promptBtn = 2131365094;

    public static final int promptContentTv = 2131365095;

    public static final int promptContentVr = 2131365096;

    public static final int radio = 2131365112;

    public static final int rc_back = 2131365118;

    public static final int rc_img_status = 2131365121;

    public static final int rc_layout_process = 2131365122;

    public static final int rc_layout_status = 2131365123;

    public static final int rc_process = 2131365125;

    public static final int rc_process_info = 2131365126;

    public static final int rc_process_text = 2131365127;

    public static final int rc_root = 2131365128;

    public static final int rc_tv_other = 2131365129;

    public static final int rc_tv_recovery = 2131365130;

    public static final int rc_tv_status_subTitle = 2131365131;

    public static final int rc_tv_status_title = 2131365132;

    public static final int rc_tv_update = 2131365133;

    public static final int rectangles = 2131365137;

    public static final int recy_quick = 2131365138;

    public static final int recycler = 2131365140;

    public static final int recycler_view = 2131365142;

    public static final int recyclerview = 2131365143;

    public static final int refresh = 2131365144;

    public static final int remaining_distance_portrait = 2131365146;

    public static final int remaining_info_portrait = 2131365147;

    public static final int remaining_time_portrait = 2131365150;

    public static final int repeat = 2131365152;

    public static final int rest_front_info = 2131365153;

    public static final int rest_front_info_inner = 2131365154;

    public static final int rest_front_info_inner_more = 2131365155;

    public static final int rest_front_info_more = 2131365156;

    public static final int restart = 2131365157;

    public static final int retry_btn = 2131365159;

    public static final int reverse = 2131365160;

    public static final int reverseSawtooth = 2131365161;

    public static final int right = 2131365162;

    public static final int right_icon = 2131365168;

    public static final int right_side = 2131365169;

    public static final int rl_bottom = 2131365177;

    public static final int rl_button_container = 2131365181;

    public static final int rl_capture = 2131365184;

    public static final int rl_confirm = 2131365197;

    public static final int rl_image_container = 2131365223;

    public static final int rl_not_open_container = 2131365238;

    public static final int rl_open_container = 2131365240;

    public static final int rl_process_bar = 2131365244;

    public static final int rl_save_money_container = 2131365255;

    public static final int rl_tag = 2131365265;

    public static final int rl_tag_container = 2131365266;

    public static final int rl_top = 2131365270;

    public static final int rl_top_container = 2131365275;

    public static final int rl_view = 2131365279;

    public static final int road_name_container = 2131365280;

    public static final int road_switches_layout = 2131365281;

    public static final int rootView = 2131365283;

    public static final int root_view = 2131365287;

    public static final int rootview = 2131365288;

    public static final int rp_btn_cancel = 2131365293;

    public static final int rp_btn_confirm = 2131365294;

    public static final int rp_iv_close = 2131365295;

    public static final int rp_tv_cancel = 2131365296;

    public static final int rp_wheel_view = 2131365297;

    public static final int rs_toolbar_underline = 2131365700;

    public static final int rtl = 2131365734;

    public static final int rv = 2131365736;

    public static final int rv_list = 2131365743;

    public static final int rv_select_order = 2131365748;

    public static final int save_image_matrix = 2131365758;

    public static final int save_non_transition_alpha = 2131365759;

    public static final int save_scale_type = 2131365760;

    public static final int sawtooth = 2131365761;

    public static final int scale_auto_change_cap = 2131365762;

    public static final int scale_auto_change_layout = 2131365763;

    public static final int screen = 2131365765;

    public static final int scrollIndicatorDown = 2131365767;

    public static final int scrollIndicatorUp = 2131365768;

    public static final int scrollView = 2131365769;

    public static final int scrollable = 2131365772;

    public static final int scrollview = 2131365773;

    public static final int scrool_quick = 2131365774;

    public static final int sdk_ad_tag = 2131365775;

    public static final int sdk_btn_pay_ecny_phone_number_confirm = 2131365776;

    public static final int sdk_btn_pay_ecny_sub_channel_confirm = 2131365777;

    public static final int sdk_im_custom_server_hint_close_iv = 2131365778;

    public static final int sdk_im_custom_server_hint_tv = 2131365779;

    public static final int sdk_im_multi_left_tv = 2131365780;

    public static final int sdk_im_multi_reply_tv = 2131365781;

    public static final int sdk_im_multi_right_tv = 2131365782;

    public static final int sdk_im_switch_confirm_title_tv = 2131365783;

    public static final int sdk_pay_bottom_container = 2131365784;

    public static final int sdk_pay_ecny_item_select_view = 2131365785;

    public static final int sdk_pay_ecny_item_wallet_icon = 2131365786;

    public static final int sdk_pay_ecny_item_wallet_name = 2131365787;

    public static final int sdk_pay_ecny_pay_channel_container = 2131365788;

    public static final int sdk_pay_ecny_pay_channel_second_container = 2131365789;

    public static final int sdk_pay_ecny_phone_number_clear = 2131365790;

    public static final int sdk_pay_ecny_phone_number_container = 2131365791;

    public static final int sdk_pay_ecny_phone_number_title = 2131365792;

    public static final int sdk_pay_ecny_phone_number_tv_count_down = 2131365793;

    public static final int sdk_pay_ecny_price_tv = 2131365794;

    public static final int sdk_pay_ecny_sub_channel_content = 2131365795;

    public static final int sdk_pay_ecny_sub_channel_mask = 2131365796;

    public static final int sdk_pay_ui_arrow_content_tv = 2131365797;

    public static final int sdk_pay_ui_arrow_iv = 2131365798;

    public static final int sdk_pay_ui_bottom_summary_1_tv = 2131365799;

    public static final int sdk_pay_ui_bottom_summary_2_tv = 2131365800;

    public static final int sdk_pay_ui_bottom_summary_empty_view = 2131365801;

    public static final int sdk_pay_ui_cancel_tv = 2131365802;

    public static final int sdk_pay_ui_channe_middle_fail_load_fail_iv = 2131365803;

    public static final int sdk_pay_ui_channe_middle_fail_load_fail_tv = 2131365804;

    public static final int sdk_pay_ui_channe_middle_fail_loading_tv = 2131365805;

    public static final int sdk_pay_ui_channe_middle_fail_point_loading_view = 2131365806;

    public static final int sdk_pay_ui_channe_middle_fail_vr = 2131365807;

    public static final int sdk_pay_ui_channe_middle_normal_vr = 2131365808;

    public static final int sdk_pay_ui_channel_mask_iv = 2131365809;

    public static final int sdk_pay_ui_company_widget = 2131365810;

    public static final int sdk_pay_ui_confirm_pay_btn = 2131365811;

    public static final int sdk_pay_ui_confirm_pay_btn_vr = 2131365813;

    public static final int sdk_pay_ui_image_ll = 2131365814;

    public static final int sdk_pay_ui_intimate_back_iv = 2131365815;

    public static final int sdk_pay_ui_intimate_rv = 2131365816;

    public static final int sdk_pay_ui_intimate_top = 2131365817;

    public static final int sdk_pay_ui_intimate_widget = 2131365818;

    public static final int sdk_pay_ui_marketing_1_tv = 2131365819;

    public static final int sdk_pay_ui_marketing_2_tv = 2131365820;

    public static final int sdk_pay_ui_marketing_empty = 2131365821;

    public static final int sdk_pay_ui_normal_title_tv = 2131365822;

    public static final int sdk_pay_ui_pay_channel_rv = 2131365823;

    public static final int sdk_pay_ui_price_tv = 2131365824;

    public static final int sdk_pay_ui_price_yuan_tv = 2131365825;

    public static final int sdk_pay_ui_price_yuan_vr = 2131365826;

    public static final int sdk_pay_ui_query_already_pay_tv = 2131365827;

    public static final int sdk_pay_ui_query_bg_iv = 2131365828;

    public static final int sdk_pay_ui_query_bottom_btn_ll = 2131365829;

    public static final int sdk_pay_ui_query_cancel_tv = 2131365830;

    public static final int sdk_pay_ui_query_confirm_tv = 2131365831;

    public static final int sdk_pay_ui_query_confirm_tv_vr = 2131365832;

    public static final int sdk_pay_ui_query_info_tv = 2131365833;

    public static final int sdk_pay_ui_query_not_pay_tv = 2131365834;

    public static final int sdk_pay_ui_query_point_loading_view = 2131365835;

    public static final int sdk_pay_ui_right_content_tv = 2131365836;

    public static final int sdk_pay_ui_right_summary_tv = 2131365837;

    public static final int sdk_pay_ui_select_iv = 2131365838;

    public static final int sdk_pay_ui_specific_intimate_channel_widget = 2131365839;

    public static final int sdk_pay_ui_summary_yinlian_iv = 2131365840;

    public static final int sdk_pay_ui_third_widget = 2131365841;

    public static final int sdk_pay_ui_title_icon_iv = 2131365842;

    public static final int sdk_pay_ui_top_rl = 2131365843;

    public static final int sdk_pay_ui_total_intimate_rl = 2131365844;

    public static final int sdk_pay_ui_total_pay_channel_rl = 2131365845;

    public static final int sdk_pay_ui_total_query_rl = 2131365846;

    public static final int sdk_pay_ui_two_line_third_widget = 2131365847;

    public static final int sdk_pay_ui_wallet_widget = 2131365848;

    public static final int sdk_pay_ui_wx_free_secret = 2131365849;

    public static final int sdk_popplayer_ui_info_progress_bar = 2131365850;

    public static final int sdk_popplayer_ui_loading_textview = 2131365851;

    public static final int sdk_prepay_first_page_agree = 2131365869;

    public static final int sdk_prepay_first_page_agree_checkbox = 2131365870;

    public static final int sdk_prepay_first_page_amount = 2131365871;

    public static final int sdk_prepay_first_page_arraw = 2131365872;

    public static final int sdk_prepay_first_page_channel_name = 2131365873;

    public static final int sdk_prepay_first_page_close = 2131365874;

    public static final int sdk_prepay_first_page_confirm_pay = 2131365875;

    public static final int sdk_prepay_first_page_container = 2131365876;

    public static final int sdk_prepay_first_page_content_line2 = 2131365877;

    public static final int sdk_prepay_first_page_error_container = 2131365878;

    public static final int sdk_prepay_first_page_error_retry = 2131365879;

    public static final int sdk_prepay_first_page_loading_view = 2131365880;

    public static final int sdk_prepay_first_page_select_channel_container = 2131365881;

    public static final int sdk_prepay_first_page_success_container = 2131365882;

    public static final int sdk_prepay_first_page_title = 2131365883;

    public static final int sdk_prepay_item_pay_channel_extra_icon = 2131365884;

    public static final int sdk_prepay_item_pay_channel_icon = 2131365885;

    public static final int sdk_prepay_item_pay_channel_name = 2131365886;

    public static final int sdk_prepay_item_pay_channel_select_view = 2131365887;

    public static final int sdk_prepay_result_confirm_container = 2131365888;

    public static final int sdk_prepay_result_confirm_page_close = 2131365889;

    public static final int sdk_prepay_result_confirm_page_failed_img = 2131365890;

    public static final int sdk_prepay_result_confirm_page_failed_retry = 2131365891;

    public static final int sdk_prepay_result_confirm_page_loading_container = 2131365892;

    public static final int sdk_prepay_result_confirm_page_overload_container = 2131365893;

    public static final int sdk_prepay_result_confirm_page_overtime_img = 2131365894;

    public static final int sdk_prepay_result_confirm_page_overtime_retry = 2131365895;

    public static final int sdk_prepay_result_confirm_page_pay_failed_container = 2131365896;

    public static final int sdk_prepay_result_confirm_page_paying_container = 2131365897;

    public static final int sdk_prepay_result_confirm_page_paying_img = 2131365898;

    public static final int sdk_prepay_result_confirm_page_paying_pay = 2131365899;

    public static final int sdk_prepay_result_confirm_page_paying_unpay = 2131365900;

    public static final int sdk_prepay_second_page_agree = 2131365901;

    public static final int sdk_prepay_second_page_agree_checkbox = 2131365902;

    public static final int sdk_prepay_second_page_channel_container = 2131365903;

    public static final int sdk_prepay_second_page_channel_content = 2131365904;

    public static final int sdk_prepay_second_page_channel_mask = 2131365905;

    public static final int sdk_prepay_second_page_close = 2131365906;

    public static final int sdk_prepay_second_page_confirm = 2131365907;

    public static final int sdk_prepay_second_page_container = 2131365908;

    public static final int sdk_prepay_second_page_title = 2131365909;

    public static final int sdk_prepay_second_page_title_container = 2131365910;

    public static final int sdk_sctx_arrived_info_container = 2131365911;

    public static final int sdk_sctx_arrived_info_content_and_emotion_container = 2131365912;

    public static final int sdk_sctx_arrived_info_emotion_container = 2131365913;

    public static final int sdk_sctx_arrived_info_emotion_head_img = 2131365914;

    public static final int sdk_sctx_arrived_info_emotion_text = 2131365915;

    public static final int sdk_sctx_arrived_info_emotion_text_scrollview = 2131365916;

    public static final int sdk_sctx_arrived_info_rain_img = 2131365917;

    public static final int sdk_sctx_arrived_info_snow_img = 2131365918;

    public static final int sdk_sctx_arrived_info_text_container = 2131365919;

    public static final int sdk_sctx_driving_info_rain_img = 2131365920;

    public static final int sdk_sctx_driving_info_snow_img = 2131365921;

    public static final int sdk_sctx_waiting_info_container = 2131365922;

    public static final int sdk_sctx_waiting_info_content_and_emotion_container = 2131365923;

    public static final int sdk_sctx_waiting_info_emotion_container = 2131365924;

    public static final int sdk_sctx_waiting_info_emotion_head_img = 2131365925;

    public static final int sdk_sctx_waiting_info_rain_img = 2131365926;

    public static final int sdk_sctx_waiting_info_snow_img = 2131365927;

    public static final int sdk_sctx_waiting_time_info_normal = 2131365928;

    public static final int sdk_sctx_waiting_time_info_soon = 2131365929;

    public static final int sdk_toolbox_menu_item_container = 2131365930;

    public static final int sdk_toolbox_menu_item_image = 2131365931;

    public static final int sdk_toolbox_menu_item_text_title = 2131365932;

    public static final int sdk_webview_activity_top_mantel = 2131365933;

    public static final int sdk_webview_default_error_page = 2131365934;

    public static final int sdk_webview_dialog_toolbox_first_imageview = 2131365935;

    public static final int sdk_webview_dialog_toolbox_first_line_container = 2131365936;

    public static final int sdk_webview_dialog_toolbox_image_container = 2131365937;

    public static final int sdk_webview_dialog_toolbox_image_round_container = 2131365938;

    public static final int sdk_webview_dialog_toolbox_imageview = 2131365939;

    public static final int sdk_webview_dialog_toolbox_second_line_container = 2131365940;

    public static final int sdk_webview_dialog_toolbox_shadow_1 = 2131365941;

    public static final int sdk_webview_dialog_toolbox_shadow_2 = 2131365942;

    public static final int sdk_webview_outside_org_view = 2131365943;

    public static final int sdk_webview_tv_outside_org_countdown = 2131365944;

    public static final int sdk_webview_webview_content = 2131365945;

    public static final int sdk_webview_webview_custom = 2131365946;

    public static final int sdk_webview_webview_error_back_container = 2131365947;

    public static final int sdk_webview_webview_error_back_view = 2131365948;

    public static final int sdk_webview_webview_error_container = 2131365949;

    public static final int sdk_webview_webview_error_retry = 2131365950;

    public static final int sdk_webview_webview_error_tv = 2131365951;

    public static final int sdk_webview_webview_iv_no_wifi = 2131365952;

    public static final int sdk_webview_webview_layout = 2131365953;

    public static final int sdk_webview_webview_navibar_bg = 2131365954;

    public static final int sdk_webview_webview_navibar_shade = 2131365955;

    public static final int sdk_webview_webview_normal_top_bar_container = 2131365956;

    public static final int sdk_webview_webview_pb_webview_progress = 2131365957;

    public static final int sdk_webview_webview_top_back = 2131365958;

    public static final int sdk_webview_webview_top_back_hide = 2131365959;

    public static final int sdk_webview_webview_top_close = 2131365960;

    public static final int sdk_webview_webview_top_middle_title = 2131365961;

    public static final int sdk_webview_webview_top_right_container = 2131365962;

    public static final int sdk_webview_webview_top_right_img = 2131365963;

    public static final int sdk_webview_webview_top_right_message = 2131365964;

    public static final int sdk_webview_webview_top_status_divider = 2131365965;

    public static final int search_badge = 2131365966;

    public static final int search_bar = 2131365967;

    public static final int search_bubble_close = 2131365968;

    public static final int search_bubble_text = 2131365969;

    public static final int search_button = 2131365970;

    public static final int search_close_btn = 2131365971;

    public static final int search_edit_frame = 2131365972;

    public static final int search_go_btn = 2131365974;

    public static final int search_mag_icon = 2131365975;

    public static final int search_plate = 2131365977;

    public static final int search_src_text = 2131365979;

    public static final int search_voice_btn = 2131365980;

    public static final int security_dialog_certification_tag = 2131365981;

    public static final int security_dialog_emergency_contact_tag = 2131365982;

    public static final int security_dialog_night_guard_status = 2131365983;

    public static final int security_dialog_night_guard_subtitle = 2131365984;

    public static final int security_dialog_night_guard_tag = 2131365985;

    public static final int security_dialog_night_guard_title = 2131365986;

    public static final int security_safe_view_button1 = 2131365987;

    public static final int security_safe_view_button2 = 2131365988;

    public static final int security_safe_view_content = 2131365989;

    public static final int security_safe_view_height_flag = 2131365990;

    public static final int security_safe_view_icon = 2131365991;

    public static final int security_safe_view_right_container = 2131365992;

    public static final int security_safe_view_switch = 2131365993;

    public static final int security_safe_view_title = 2131365994;

    public static final int security_travel_dialog_ability_night_guard_container = 2131365995;

    public static final int security_view_message_bg = 2131366006;

    public static final int selectBusTypeImg = 2131366009;

    public static final int selectBusTypeLL = 2131366010;

    public static final int selectBusTypeTv = 2131366011;

    public static final int selectBusinessTypeGridview = 2131366012;

    public static final int select_dialog_listview = 2131366013;

    public static final int selected = 2131366014;

    public static final int separator_100 = 2131366016;

    public static final int separator_700 = 2131366017;

    public static final int service_area_navi_icon_catering = 2131366029;

    public static final int service_area_navi_icon_catering_more = 2131366030;

    public static final int service_area_navi_icon_hotel = 2131366031;

    public static final int service_area_navi_icon_hotel_more = 2131366032;

    public static final int service_area_navi_icon_petrol = 2131366033;

    public static final int service_area_navi_icon_petrol_more = 2131366034;

    public static final int service_area_navi_icon_repair = 2131366035;

    public static final int service_area_navi_icon_repair_more = 2131366036;

    public static final int service_area_navi_icon_shopping = 2131366037;

    public static final int service_area_navi_icon_shopping_more = 2131366038;

    public static final int service_area_navi_icon_toilet = 2131366039;

    public static final int service_area_navi_icon_toilet_more = 2131366040;

    public static final int service_container = 2131366041;

    public static final int service_distance = 2131366042;

    public static final int service_ly_icon = 2131366043;

    public static final int service_more_ly_icon = 2131366044;

    public static final int service_name = 2131366045;

    public static final int service_name_more = 2131366046;

    public static final int share_panel_all_container = 2131366056;

    public static final int share_panel_item_moment = 2131366057;

    public static final int share_panel_item_other = 2131366058;

    public static final int share_panel_item_sina = 2131366059;

    public static final int share_panel_item_wechat = 2131366060;

    public static final int share_panel_line_container = 2131366061;

    public static final int share_panel_tv_cancel = 2131366062;

    public static final int sharedValueSet = 2131366064;

    public static final int sharedValueUnset = 2131366065;

    public static final int shortcut = 2131366067;

    public static final int showCustom = 2131366068;

    public static final int showHome = 2131366069;

    public static final int showTitle = 2131366070;

    public static final int sim_speed = 2131366072;

    public static final int sin = 2131366073;

    public static final int sit_env_logo = 2131366074;

    public static final int skin_default_background_color_res_id = 2131366075;

    public static final int skin_default_drawable_res_id = 2131366076;

    public static final int skin_default_text_color_res_id = 2131366077;

    public static final int skin_default_text_res_id = 2131366078;

    public static final int skin_default_video_res_id = 2131366079;

    public static final int skipped = 2131366080;

    public static final int smallLabel = 2131366085;

    public static final int smartEvaluateView = 2131366087;

    public static final int smart_item_avatar_fl = 2131366088;

    public static final int smart_item_avatar_iv = 2131366089;

    public static final int smart_item_content_tv = 2131366090;

    public static final int smart_item_link_tv = 2131366091;

    public static final int smart_item_recommend_0_tv = 2131366092;

    public static final int smart_item_recommend_1_tv = 2131366093;

    public static final int smart_item_recommend_2_tv = 2131366094;

    public static final int smart_item_recommend_3_tv = 2131366095;

    public static final int smart_item_recommend_4_tv = 2131366096;

    public static final int smart_item_recommend_ll = 2131366097;

    public static final int smart_item_recommend_title_tv = 2131366098;

    public static final int smart_item_title_tv = 2131366099;

    public static final int snackbar_action = 2131366101;

    public static final int snackbar_text = 2131366102;

    public static final int software = 2131366105;

    public static final int sosLayout = 2131366106;

    public static final int sos_dialog_trip_share_guide_word = 2131366108;

    public static final int south = 2131366109;

    public static final int spDwon = 2131366110;

    public static final int spacer = 2131366116;

    public static final int spline = 2131366123;

    public static final int split_action_bar = 2131366124;

    public static final int spread = 2131366125;

    public static final int spread_inside = 2131366126;

    public static final int spring = 2131366127;

    public static final int square = 2131366128;

    public static final int src_atop = 2131366129;

    public static final int src_choose_tv = 2131366130;

    public static final int src_in = 2131366131;

    public static final int src_over = 2131366132;

    public static final int standard = 2131366133;

    public static final int start = 2131366134;

    public static final int startHorizontal = 2131366136;

    public static final int startVertical = 2131366137;

    public static final int staticLayout = 2131366141;

    public static final int staticPostLayout = 2131366142;

    public static final int status_bar_battery_bg = 2131366144;

    public static final int status_bar_battery_charging = 2131366145;

    public static final int status_bar_battery_progress_tv = 2131366146;

    public static final int status_bar_battery_progress_view = 2131366147;

    public static final int status_bar_container = 2131366148;

    public static final int status_bar_latest_event_content = 2131366149;

    public static final int status_bar_left_container = 2131366150;

    public static final int status_bar_mid_container = 2131366151;

    public static final int status_bar_right_container = 2131366152;

    public static final int status_bar_util_fake_status_bar_view = 2131366153;

    public static final int status_bar_util_translucent_view = 2131366154;

    public static final int statusbarutil_fake_status_bar_view = 2131366158;

    public static final int statusbarutil_translucent_view = 2131366159;

    public static final int stop = 2131366160;

    public static final int stretch = 2131366161;

    public static final int submenuarrow = 2131366162;

    public static final int submit_area = 2131366163;

    public static final int sv = 2131366170;

    public static final int sv_num = 2131366171;

    public static final int swipeView = 2131366177;

    public static final int switch_view = 2131366184;

    public static final int system_switch_query_no_tv = 2131366185;

    public static final int system_switch_query_yes_tv = 2131366186;

    public static final int tabMode = 2131366187;

    public static final int tag = 2131366191;

    public static final int tag_accessibility_actions = 2131366192;

    public static final int tag_accessibility_clickable_spans = 2131366193;

    public static final int tag_accessibility_heading = 2131366194;

    public static final int tag_accessibility_pane_title = 2131366195;

    public static final int tag_screen_reader_focusable = 2131366196;

    public static final int tag_transition_group = 2131366197;

    public static final int tag_unhandled_key_event_manager = 2131366198;

    public static final int tag_unhandled_key_listeners = 2131366199;

    public static final int text = 2131366208;

    public static final int text2 = 2131366209;

    public static final int textSpacerNoButtons = 2131366210;

    public static final int textSpacerNoTitle = 2131366211;

    public static final int text_cancel = 2131366214;

    public static final int text_input_password_toggle = 2131366215;

    public static final int textinput_counter = 2131366219;

    public static final int textinput_error = 2131366220;

    public static final int textinput_helper_text = 2131366221;

    public static final int time = 2131366223;

    public static final int tip = 2131366225;

    public static final int title = 2131366228;

    public static final int titleDividerNoCustom = 2131366229;

    public static final int title_back = 2131366230;

    public static final int title_bar_bg = 2131366232;

    public static final int title_layout = 2131366233;

    public static final int title_template = 2131366234;

    public static final int toast_image = 2131366236;

    public static final int toast_text = 2131366238;

    public static final int toastview_loading_tv = 2131366239;

    public static final int top = 2131366241;

    public static final int topPanel = 2131366242;

    public static final int top_layer = 2131366248;

    public static final int touch_outside = 2131366259;

    public static final int traffic_light = 2131366260;

    public static final int traffic_light_count_land = 2131366261;

    public static final int traffic_light_count_portrait = 2131366262;

    public static final int traffic_light_land = 2131366263;

    public static final int transition_current_scene = 2131366266;

    public static final int transition_layout_save = 2131366267;

    public static final int transition_position = 2131366268;

    public static final int transition_scene_layoutid_cache = 2131366269;

    public static final int transition_transform = 2131366270;

    public static final int translateBridgeWebView = 2131366271;

    public static final int translateLoadingPage = 2131366272;

    public static final int triangle = 2131366287;

    public static final int tv = 2131366290;

    public static final int tvCancel = 2131366291;

    public static final int tvConfirm = 2131366292;

    public static final int tv_H1 = 2131366295;

    public static final int tv_H1_multi = 2131366296;

    public static final int tv_H2 = 2131366297;

    public static final int tv_H2_multi = 2131366298;

    public static final int tv_H3 = 2131366299;

    public static final int tv_H3_multi = 2131366300;

    public static final int tv_H4 = 2131366301;

    public static final int tv_H4_multi = 2131366302;

    public static final int tv_Subtitle1 = 2131366303;

    public static final int tv_Subtitle1_multi = 2131366304;

    public static final int tv_Subtitle2 = 2131366305;

    public static final int tv_Subtitle2_multi = 2131366306;

    public static final int tv_action1 = 2131366313;

    public static final int tv_action2 = 2131366314;

    public static final int tv_ad_info = 2131366317;

    public static final int tv_add_quick = 2131366330;

    public static final int tv_address = 2131366331;

    public static final int tv_arrive_time = 2131366355;

    public static final int tv_biz_name = 2131366371;

    public static final int tv_body1 = 2131366374;

    public static final int tv_body1_multi = 2131366375;

    public static final int tv_body2 = 2131366376;

    public static final int tv_body2_multi = 2131366377;

    public static final int tv_btn = 2131366392;

    public static final int tv_button = 2131366395;

    public static final int tv_cancel_choose = 2131366420;

    public static final int tv_cancle = 2131366430;

    public static final int tv_caption = 2131366432;

    public static final int tv_caption_multi = 2131366433;

    public static final int tv_car_info = 2131366440;

    public static final int tv_carbon = 2131366456;

    public static final int tv_card_error = 2131366461;

    public static final int tv_center_text = 2131366466;

    public static final int tv_center_title = 2131366467;

    public static final int tv_certification_status = 2131366468;

    public static final int tv_change_order = 2131366470;

    public static final int tv_city = 2131366482;

    public static final int tv_close = 2131366484;

    public static final int tv_confirm = 2131366504;

    public static final int tv_content = 2131366508;

    public static final int tv_cost_money = 2131366517;

    public static final int tv_count = 2131366518;

    public static final int tv_coupon_amount = 2131366525;

    public static final int tv_coupon_amount_requisite = 2131366526;

    public static final int tv_coupon_amount_unit = 2131366527;

    public static final int tv_coupon_biz = 2131366528;

    public static final int tv_coupon_buy = 2131366529;

    public static final int tv_coupon_count = 2131366530;

    public static final int tv_coupon_dialog_title = 2131366533;

    public static final int tv_coupon_info = 2131366535;

    public static final int tv_coupon_money = 2131366543;

    public static final int tv_coupon_name = 2131366544;

    public static final int tv_coupon_order_type_limit = 2131366546;

    public static final int tv_coupon_process = 2131366548;

    public static final int tv_coupon_sub = 2131366550;

    public static final int tv_coupon_time_limit = 2131366556;

    public static final int tv_coupon_title = 2131366558;

    public static final int tv_coupon_try = 2131366559;

    public static final int tv_coupon_use_limit = 2131366563;

    public static final int tv_coupon_warn = 2131366565;

    public static final int tv_customer_right = 2131366575;

    public static final int tv_customer_title = 2131366577;

    public static final int tv_date_info = 2131366580;

    public static final int tv_desc = 2131366585;

    public static final int tv_distance = 2131366600;

    public static final int tv_driving_free = 2131366613;

    public static final int tv_melrevan_back = 2131366616;

    public static final int tv_emergency_person_contact_status = 2131366617;

    public static final int tv_empty = 2131366618;

    public static final int tv_end = 2131366621;

    public static final int tv_end_address = 2131366622;

    public static final int tv_end_date = 2131366623;

    public static final int tv_end_tips = 2131366629;

    public static final int tv_env_env_detail = 2131366631;

    public static final int tv_env_item = 2131366632;

    public static final int tv_evaluate_count = 2131366649;

    public static final int tv_exit = 2131366652;

    public static final int tv_fetch = 2131366671;

    public static final int tv_flash_time = 2131366678;

    public static final int tv_folder_name = 2131366687;

    public static final int tv_folder_size = 2131366688;

    public static final int tv_full_chat = 2131366692;

    public static final int tv_goto_download = 2131366700;

    public static final int tv_goto_melrevan = 2131366701;

    public static final int tv_guide_content = 2131366705;

    public static final int tv_history = 2131366713;

    public static final int tv_horizontal_subtitle = 2131366718;

    public static final int tv_horizontal_title = 2131366719;

    public static final int tv_im_Sensitive = 2131366726;

    public static final int tv_im_queue_hit_or = 2131366727;

    public static final int tv_im_queue_num = 2131366728;

    public static final int tv_im_queue_select = 2131366729;

    public static final int tv_im_select_again = 2131366730;

    public static final int tv_im_self_hit_or = 2131366731;

    public static final int tv_im_self_select = 2131366732;

    public static final int tv_index = 2131366733;

    public static final int tv_indicator = 2131366734;

    public static final int tv_info = 2131366735;

    public static final int tv_invalid_date = 2131366743;

    public static final int tv_item_quick_content = 2131366747;

    public static final int tv_item_quick_delete = 2131366748;

    public static final int tv_kilometer = 2131366761;

    public static final int tv_label = 2131366763;

    public static final int tv_label1 = 2131366764;

    public static final int tv_label2 = 2131366765;

    public static final int tv_label3 = 2131366766;

    public static final int tv_label4 = 2131366767;

    public static final int tv_limit = 2131366780;

    public static final int tv_load_retry = 2131366784;

    public static final int tv_mali_button = 2131366797;

    public static final int tv_mali_day = 2131366798;

    public static final int tv_mali_detail = 2131366799;

    public static final int tv_mali_hour = 2131366800;

    public static final int tv_mali_info = 2131366801;

    public static final int tv_mali_minute = 2131366802;

    public static final int tv_mali_process = 2131366803;

    public static final int tv_mali_second = 2131366804;

    public static final int tv_mali_title = 2131366805;

    public static final int tv_mali_value = 2131366806;

    public static final int tv_mali_warn = 2131366807;

    public static final int tv_menu_label = 2131366817;

    public static final int tv_menu_title = 2131366821;

    public static final int tv_menu_title1 = 2131366822;

    public static final int tv_menu_title2 = 2131366823;

    public static final int tv_menu_title3 = 2131366824;

    public static final int tv_menu_title4 = 2131366825;

    public static final int tv_message_read = 2131366826;

    public static final int tv_money = 2131366833;

    public static final int tv_money_info = 2131366834;

    public static final int tv_money_unit = 2131366835;

    public static final int tv_more_info = 2131366837;

    public static final int tv_multi_end = 2131366840;

    public static final int tv_name = 2131366844;

    public static final int tv_new_message = 2131366848;

    public static final int tv_no = 2131366857;

    public static final int tv_no_more = 2131366858;

    public static final int tv_number = 2131366881;

    public static final int tv_ok = 2131366886;

    public static final int tv_order_status = 2131366910;

    public static final int tv_order_time = 2131366911;

    public static final int tv_out_time = 2131366915;

    public static final int tv_photo_tips = 2131366943;

    public static final int tv_power_day = 2131366951;

    public static final int tv_power_day_info = 2131366952;

    public static final int tv_power_warn = 2131366955;

    public static final int tv_power_warn_layout = 2131366956;

    public static final int tv_price_desc = 2131366959;

    public static final int tv_prompt = 2131366966;

    public static final int tv_real_money = 2131366980;

    public static final int tv_real_money_yuan = 2131366983;

    public static final int tv_reason_name = 2131366987;

    public static final int tv_remark_dialog_close = 2131366994;

    public static final int tv_remark_dialog_title = 2131366995;

    public static final int tv_right_cancel = 2131367005;

    public static final int tv_rp_name = 2131367013;

    public static final int tv_rp_name_temp = 2131367014;

    public static final int tv_rs_right = 2131367015;

    public static final int tv_rs_title = 2131367016;

    public static final int tv_save = 2131367028;

    public static final int tv_save_info = 2131367029;

    public static final int tv_save_money = 2131367030;

    public static final int tv_save_money_info = 2131367031;

    public static final int tv_search_address = 2131367035;

    public static final int tv_see_detail = 2131367052;

    public static final int tv_see_more = 2131367053;

    public static final int tv_see_more_arrow = 2131367054;

    public static final int tv_send = 2131367065;

    public static final int tv_send_order = 2131367066;

    public static final int tv_size = 2131367077;

    public static final int tv_slide_info = 2131367079;

    public static final int tv_sound_record_status = 2131367081;

    public static final int tv_start = 2131367084;

    public static final int tv_start_address = 2131367085;

    public static final int tv_station_guide_desc = 2131367098;

    public static final int tv_station_guide_open = 2131367099;

    public static final int tv_sub_title = 2131367105;

    public static final int tv_super_button = 2131367116;

    public static final int tv_super_info = 2131367120;

    public static final int tv_super_save = 2131367122;

    public static final int tv_tag = 2131367127;

    public static final int tv_tag_info = 2131367128;

    public static final int tv_tag_multi = 2131367129;

    public static final int tv_time = 2131367142;

    public static final int tv_time_summary_info = 2131367150;

    public static final int tv_time_title_info = 2131367152;

    public static final int tv_tips = 2131367157;

    public static final int tv_title = 2131367159;

    public static final int tv_title_name = 2131367161;

    public static final int tv_total_money = 2131367174;

    public static final int tv_total_people = 2131367177;

    public static final int tv_use = 2131367219;

    public static final int tv_use_rules = 2131367223;

    public static final int tv_ux_ui_foot = 2131367232;

    public static final int tv_ux_ui_loading = 2131367233;

    public static final int tv_vip_bubble = 2131367236;

    public static final int tv_wait_free = 2131367246;

    public static final int tv_wait_text = 2131367249;

    public static final int tv_wait_time = 2131367250;

    public static final int tv_wallet_info = 2131367251;

    public static final int tv_yes = 2131367261;

    public static final int unchecked = 2131367271;

    public static final int uniform = 2131367273;

    public static final int unlabeled = 2131367274;

    public static final int up = 2131367275;

    public static final int useLogo = 2131367277;

    public static final int ux_btn = 2131367301;

    public static final int ux_complaint_confirm = 2131367306;

    public static final int ux_icon = 2131367312;

    public static final int ux_image = 2131367314;

    public static final int ux_ui_loading_iv = 2131367326;

    public static final int ux_ui_tv_error = 2131367327;

    public static final int ux_ui_tv_loading = 2131367328;

    public static final int uxui_ad_bottom_circle_container = 2131367331;

    public static final int uxui_ad_container = 2131367332;

    public static final int uxui_ad_viewpager = 2131367333;

    public static final int uxui_bottom_choose_listview = 2131367334;

    public static final int uxui_bottom_choose_ll_bottom = 2131367335;

    public static final int uxui_bottom_choose_tv_footer = 2131367336;

    public static final int uxui_bottom_choose_tv_title = 2131367337;

    public static final int uxui_bottom_choose_view_title__line = 2131367338;

    public static final int uxui_dialog_img = 2131367339;

    public static final int uxui_green_button = 2131367340;

    public static final int uxui_hav = 2131367341;

    public static final int uxui_immersion_navigation_bar_view = 2131367342;

    public static final int uxui_immersion_status_bar_view = 2131367343;

    public static final int uxui_pl_loading = 2131367344;

    public static final int v_arrow = 2131367347;

    public static final int v_blank = 2131367348;

    public static final int v_center = 2131367352;

    public static final int v_click_view = 2131367356;

    public static final int v_gray_line = 2131367381;

    public static final int v_height = 2131367383;

    public static final int v_line = 2131367387;

    public static final int v_shadow_left = 2131367418;

    public static final int v_shadow_right = 2131367420;

    public static final int v_shard_container = 2131367421;

    public static final int vertical = 2131367560;

    public static final int vertical_only = 2131367562;

    public static final int view = 2131367565;

    public static final int view_anim = 2131367567;

    public static final int view_bottom = 2131367570;

    public static final int view_coupon_biz_line = 2131367578;

    public static final int view_faker = 2131367583;

    public static final int view_layer = 2131367586;

    public static final int view_light = 2131367587;

    public static final int view_mask = 2131367593;

    public static final int view_offset_helper = 2131367596;

    public static final int view_transition = 2131367602;

    public static final int view_used = 2131367604;

    public static final int viewpager = 2131367606;

    public static final int visible = 2131367617;

    public static final int vp_images = 2131367618;

    public static final int wbcf_back_rl = 2131367649;

    public static final int wbcf_button_left = 2131367650;

    public static final int wbcf_button_right = 2131367651;

    public static final int wbcf_change_cam_facing = 2131367652;

    public static final int wbcf_command_height = 2131367653;

    public static final int wbcf_contain = 2131367654;

    public static final int wbcf_customer_long_tip = 2131367655;

    public static final int wbcf_customer_long_tip_bg = 2131367656;

    public static final int wbcf_customer_tip = 2131367657;

    public static final int wbcf_demo_black_btn = 2131367658;

    public static final int wbcf_demo_color_choose_rg = 2131367659;

    public static final int wbcf_demo_color_ll = 2131367660;

    public static final int wbcf_demo_custom_btn = 2131367661;

    public static final int wbcf_demo_id_src_btn = 2131367662;

    public static final int wbcf_demo_none_src_btn = 2131367663;

    public static final int wbcf_demo_play_voice_btn = 2131367664;

    public static final int wbcf_demo_record_btn = 2131367665;

    public static final int wbcf_demo_result_rl = 2131367666;

    public static final int wbcf_demo_setting = 2131367667;

    public static final int wbcf_demo_setting_back = 2131367668;

    public static final int wbcf_demo_setting_list = 2131367669;

    public static final int wbcf_demo_show_fail_slip_btn = 2131367670;

    public static final int wbcf_demo_show_success_slip_btn = 2131367671;

    public static final int wbcf_demo_src_choose_rg = 2131367672;

    public static final int wbcf_demo_title_bar = 2131367673;

    public static final int wbcf_demo_white_btn = 2131367674;

    public static final int wbcf_dialog_tip = 2131367675;

    public static final int wbcf_dialog_title = 2131367676;

    public static final int wbcf_face_live_root = 2131367677;

    public static final int wbcf_face_will_container = 2131367678;

    public static final int wbcf_fragment_container = 2131367679;

    public static final int wbcf_light_height = 2131367680;

    public static final int wbcf_light_percent_tv = 2131367681;

    public static final int wbcf_light_pyr_tv = 2131367682;

    public static final int wbcf_live_back = 2131367683;

    public static final int wbcf_live_preview_bottom = 2131367684;

    public static final int wbcf_live_preview_layout = 2131367685;

    public static final int wbcf_live_preview_mask = 2131367686;

    public static final int wbcf_live_tip_tv = 2131367687;

    public static final int wbcf_network_retry_tip = 2131367688;

    public static final int wbcf_permission_reason = 2131367695;

    public static final int wbcf_permission_tip = 2131367696;

    public static final int wbcf_permission_tip_rl = 2131367697;

    public static final int wbcf_protocal_btn = 2131367698;

    public static final int wbcf_protocal_title_bar = 2131367699;

    public static final int wbcf_protocol_back = 2131367700;

    public static final int wbcf_protocol_cb_b = 2131367701;

    public static final int wbcf_protocol_confirm_b = 2131367702;

    public static final int wbcf_protocol_detail_ll_b = 2131367703;

    public static final int wbcf_protocol_left_button = 2131367704;

    public static final int wbcf_protocol_pop_iv = 2131367710;

    public static final int wbcf_protocol_pop_tv = 2131367711;

    public static final int wbcf_protocol_popup_rl = 2131367712;

    public static final int wbcf_protocol_title_b = 2131367713;

    public static final int wbcf_protocol_title_img = 2131367714;

    public static final int wbcf_protocol_title_text = 2131367715;

    public static final int wbcf_protocol_title_text1 = 2131367716;

    public static final int wbcf_protocol_title_text1_ll = 2131367717;

    public static final int wbcf_protocol_title_text2 = 2131367718;

    public static final int wbcf_protocol_title_text2_ll = 2131367719;

    public static final int wbcf_protocol_title_text3 = 2131367720;

    public static final int wbcf_protocol_title_text3_ll = 2131367721;

    public static final int wbcf_protocol_title_text_ll = 2131367722;

    public static final int wbcf_protocol_webview = 2131367723;

    public static final int wbcf_root_view = 2131367724;

    public static final int wbcf_statusbar_view = 2131367725;

    public static final int wbcf_toast_height = 2131367726;

    public static final int wbcf_translucent_view = 2131367727;

    public static final int wbcf_will_answer_fail_tv = 2131367728;

    public static final int wbcf_will_answer_tip_bg = 2131367729;

    public static final int wbcf_will_network_tip = 2131367730;

    public static final int wbcf_will_tip = 2131367734;

    public static final int web_fragment_container = 2131367740;

    public static final int web_show = 2131367741;

    public static final int webview_both_side_bg = 2131367742;

    public static final int west = 2131367744;

    public static final int wheel_view_area = 2131367746;

    public static final int wheel_view_fence = 2131367747;

    public static final int withText = 2131367752;

    public static final int wl_day = 2131367753;

    public static final int wl_hour = 2131367756;

    public static final int wl_minute = 2131367758;

    public static final int wrap = 2131367761;

    public static final int wrap_content = 2131367762;

    public static final int wrap_content_constrained = 2131367763;

    public static final int wv_day = 2131367765;

    public static final int wv_month = 2131367766;

    public static final int wv_webview_content = 2131367767;

    public static final int wv_year = 2131367768;

    public static final int x_left = 2131367769;

    public static final int x_right = 2131367770;

    public static final int xxx = 2131367771;

    public static final int yinlianpay_ed_dummy = 2131367772;

    public static final int yinlianpay_til = 2131367773;

    public static final int yinlianpay_tv_cardname = 2131367774;

    public static final int yinlianpay_tv_cardnum = 2131367775;

    public static final int yinlianpay_tv_changecard = 2131367776;

    public static final int yinlianpay_tv_phonenum = 2131367777;

    public static final int yinlianpay_tv_sendsms = 2131367778;

    public static final int yinlianpay_tv_smscode = 2131367779;

    public static final int yinlianpay_tv_submit = 2131367780;
}
