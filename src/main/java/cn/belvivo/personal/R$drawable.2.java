/*
 * Maps drawable resource names to the integer IDs that Android resource lookups expect, with one
 * public static final int per drawable and no methods or instance state. Each value has the form
 * 0x7f08NNNN: the top byte 0x7f and the second byte 0x08 are the same for every constant, and only
 * the low 16 bits separate one entry from another. Code elsewhere passes these ints to
 * resource-loading calls, which resolve them against the resource table the app is packaged with.
 * Constants appear in ascending ID order, which here also follows the alphabetical order of the
 * names. Because each field is a compile-time constant, callers get the number copied in when they
 * are compiled.
 */
package cn.belvivo.personal;

// Drawable resource ID constants for cn.belvivo.personal.
public final class R$drawable {
/**
 * Every field in this class is static final with a constant initializer, so Java treats it as a
 * compile-time constant. It can serve as a switch case label, and its value is copied into each
 * calling class when that class is compiled. If a value here changes, callers compiled against the
 * old value keep using it until they are rebuilt. All values are positive because the top byte
 * 0x7f is below 0x80. For example, 0x7f0801f8 is 2131230720 + 504 = 2131231224 in decimal, which
 * is the form these IDs take in logs and stack traces.
 */
public static final int amap_navi_preference_avoid_highway = 0x7f0801f8;
/**
 * The six avoid_highway constants run consecutively from 0x7f0801f8 to 0x7f0801fd. The plain,
 * black, white and press variants are separate IDs, not one ID with a modifier, so showing a
 * different variant means passing a different constant.
 */
public static final int amap_navi_preference_avoid_highway_black = 0x7f0801f9;
public static final int amap_navi_preference_avoid_highway_press = 0x7f0801fa;
public static final int amap_navi_preference_avoid_highway_press_black = 0x7f0801fb;
public static final int amap_navi_preference_avoid_highway_press_white = 0x7f0801fc;
public static final int amap_navi_preference_avoid_highway_white = 0x7f0801fd;
/**
 * The avoid_jam group continues the numbering directly from the previous group: 0x7f0801fd + 1 =
 * 0x7f0801fe. It again holds six consecutive values, ending at 0x7f080203.
 */
public static final int amap_navi_preference_avoid_jam = 0x7f0801fe;
public static final int amap_navi_preference_avoid_jam_black = 0x7f0801ff;
public static final int amap_navi_preference_avoid_jam_press = 0x7f080200;
public static final int amap_navi_preference_avoid_jam_press_black = 0x7f080201;
public static final int amap_navi_preference_avoid_jam_press_white = 0x7f080202;
public static final int amap_navi_preference_avoid_jam_white = 0x7f080203;
/**
 * The highway_preferred group fills 0x7f080204 through 0x7f080209, so the three preference groups
 * together occupy eighteen back-to-back IDs from 0x1f8 to 0x209 in the low bits.
 */
public static final int amap_navi_preference_highway_preferred = 0x7f080204;
public static final int amap_navi_preference_highway_preferred_black = 0x7f080205;
public static final int amap_navi_preference_highway_preferred_press = 0x7f080206;
public static final int amap_navi_preference_highway_preferred_press_black = 0x7f080207;
public static final int amap_navi_preference_highway_preferred_press_white = 0x7f080208;
public static final int amap_navi_preference_highway_preferred_white = 0x7f080209;
/**
 * The route constants from here to the tab backgrounds are numbered in name order, not grouped by
 * variant. For example, input_add_black_press (0x7f08020d) sorts and numbers before input_add_btn
 * (0x7f08020e), because "black" sorts before "btn".
 */
public static final int amap_navi_route_history_close = 0x7f08020a;
public static final int amap_navi_route_icon_input_add = 0x7f08020b;
public static final int amap_navi_route_icon_input_add_black = 0x7f08020c;
public static final int amap_navi_route_icon_input_add_black_press = 0x7f08020d;
public static final int amap_navi_route_icon_input_add_btn = 0x7f08020e;
public static final int amap_navi_route_icon_input_add_btn_black = 0x7f08020f;
public static final int amap_navi_route_icon_input_add_btn_white = 0x7f080210;
public static final int amap_navi_route_icon_input_add_pressed = 0x7f080211;
public static final int amap_navi_route_icon_input_back_btn = 0x7f080212;
public static final int amap_navi_route_icon_input_back_btn_black = 0x7f080213;
public static final int amap_navi_route_icon_input_back_btn_white = 0x7f080214;
public static final int amap_navi_route_icon_input_delete = 0x7f080215;
public static final int amap_navi_route_icon_input_delete_black = 0x7f080216;
public static final int amap_navi_route_icon_input_delete_pressed = 0x7f080217;
/**
 * Of the exchange constants, the _blue pair sits between the plain name and the _btn names:
 * exchange is 0x7f080218, exchange_blue is 0x7f080219, and exchange_btn is 0x7f08021b. The
 * position comes from alphabetical order of the suffixes, so an ID cannot be computed from its
 * neighbour by a fixed offset.
 */
public static final int amap_navi_route_icon_input_exchange = 0x7f080218;
public static final int amap_navi_route_icon_input_exchange_blue = 0x7f080219;
public static final int amap_navi_route_icon_input_exchange_blue_press = 0x7f08021a;
public static final int amap_navi_route_icon_input_exchange_btn = 0x7f08021b;
public static final int amap_navi_route_icon_input_exchange_btn_black = 0x7f08021c;
public static final int amap_navi_route_icon_input_exchange_btn_white = 0x7f08021d;
public static final int amap_navi_route_icon_input_exchange_pressed = 0x7f08021e;
public static final int amap_navi_route_recalculate = 0x7f08021f;
public static final int amap_navi_route_select_tab_bg = 0x7f080220;
public static final int amap_navi_route_select_tab_bg_black = 0x7f080221;
public static final int amap_navi_route_select_tab_bg_pressed = 0x7f080222;
public static final int amap_navi_route_select_tab_bg_pressed_black = 0x7f080223;
public static final int amap_navi_route_select_tab_bg_pressed_white = 0x7f080224;
public static final int amap_navi_route_select_tab_bg_white = 0x7f080225;
public static final int amap_navi_route_strategy = 0x7f080226;
/**
 * The broadcast selector constants cover center, left and right positions, each in plain, black
 * and white form. That gives nine consecutive values, 0x7f080227 through 0x7f08022f, followed by
 * the three text_broadcast values 0x230 to 0x232.
 */
public static final int amap_navi_selector_radio_broadcast_center = 0x7f080227;
public static final int amap_navi_selector_radio_broadcast_center_black = 0x7f080228;
public static final int amap_navi_selector_radio_broadcast_center_white = 0x7f080229;
public static final int amap_navi_selector_radio_broadcast_left = 0x7f08022a;
public static final int amap_navi_selector_radio_broadcast_left_black = 0x7f08022b;
public static final int amap_navi_selector_radio_broadcast_left_white = 0x7f08022c;
public static final int amap_navi_selector_radio_broadcast_right = 0x7f08022d;
public static final int amap_navi_selector_radio_broadcast_right_black = 0x7f08022e;
public static final int amap_navi_selector_radio_broadcast_right_white = 0x7f08022f;
public static final int amap_navi_selector_radio_text_broadcast = 0x7f080230;
public static final int amap_navi_selector_radio_text_broadcast_black = 0x7f080231;
public static final int amap_navi_selector_radio_text_broadcast_white = 0x7f080232;
/**
 * The shape constants keep the same rule: a shorter name that is a prefix of a longer one sorts
 * first. amap_navi_shape is 0x7f080233 and amap_navi_shape_bg_over is 0x7f080234.
 */
public static final int amap_navi_shape = 0x7f080233;
public static final int amap_navi_shape_bg_over = 0x7f080234;
public static final int amap_navi_shape_bg_right = 0x7f080235;
public static final int amap_navi_shape_button_dialog = 0x7f080236;
public static final int amap_navi_shape_button_emulator_navi = 0x7f080237;
public static final int amap_navi_shape_button_emulator_navi_black = 0x7f080238;
public static final int amap_navi_shape_button_emulator_navi_white = 0x7f080239;
public static final int amap_navi_shape_button_start_navi = 0x7f08023a;
public static final int amap_navi_shape_button_start_navi_black = 0x7f08023b;
public static final int amap_navi_shape_button_start_navi_white = 0x7f08023c;
public static final int amap_navi_shape_foot_bg = 0x7f08023d;
public static final int amap_navi_shape_road_bg = 0x7f08023e;
public static final int amap_navi_shape_road_bg_night = 0x7f08023f;
public static final int amap_navi_shape_route_select_white_bar = 0x7f080240;
public static final int amap_navi_shape_textcursor = 0x7f080241;
/**
 * The numeric suffixes sort as text, not as numbers. sou10 through sou19 take the ten values
 * 0x7f080242 to 0x7f08024b, and only then does sou2 follow. A loop that builds IDs by adding an
 * index to a base value would therefore pick the wrong drawable.
 */
public static final int amap_navi_sou10 = 0x7f080242;
public static final int amap_navi_sou11 = 0x7f080243;
public static final int amap_navi_sou12 = 0x7f080244;
public static final int amap_navi_sou13 = 0x7f080245;
public static final int amap_navi_sou14 = 0x7f080246;
public static final int amap_navi_sou15 = 0x7f080247;
public static final int amap_navi_sou16 = 0x7f080248;
public static final int amap_navi_sou17 = 0x7f080249;
public static final int amap_navi_sou18 = 0x7f08024a;
public static final int amap_navi_sou19 = 0x7f08024b;
/**
 * amap_navi_sou2 is 0x7f08024c, one more than sou19 (0x7f08024b). sou2 through sou9 then take the
 * eight values up to 0x7f080253. To go from a number to a drawable, map each number to its named
 * constant explicitly.
 */
public static final int amap_navi_sou2 = 0x7f08024c;
public static final int amap_navi_sou3 = 0x7f08024d;
public static final int amap_navi_sou4 = 0x7f08024e;
public static final int amap_navi_sou5 = 0x7f08024f;
public static final int amap_navi_sou6 = 0x7f080250;
public static final int amap_navi_sou7 = 0x7f080251;
public static final int amap_navi_sou8 = 0x7f080252;
public static final int amap_navi_sou9 = 0x7f080253;
/**
 * The strategy tab background constants come directly after sou9, at 0x7f080254 to 0x7f080257. The
 * three text_select_handle constants that follow are again consecutive, at 0x258 to 0x25a.
 */
public static final int amap_navi_strategy_select_tab_bg_black = 0x7f080254;
public static final int amap_navi_strategy_select_tab_bg_pressed = 0x7f080255;
public static final int amap_navi_strategy_select_tab_bg_pressed_black = 0x7f080256;
public static final int amap_navi_strategy_select_tab_bg_pressed_white = 0x7f080257;
public static final int amap_navi_text_select_handle_left_mtrl_light = 0x7f080258;
public static final int amap_navi_text_select_handle_middle_mtrl_light = 0x7f080259;
public static final int amap_navi_text_select_handle_right_mtrl_light = 0x7f08025a;
public static final int amap_navi_tip_bg_blue = 0x7f08025b;
public static final int amap_navi_tip_bg_red = 0x7f08025c;
public static final int amap_navi_tip_bg_white = 0x7f08025d;
public static final int amap_navi_tip_bg_yellow = 0x7f08025e;
public static final int amap_navi_traffic_off = 0x7f08025f;
public static final int amap_navi_traffic_on = 0x7f080260;
public static final int amap_navi_transparent = 0x7f080261;
public static final int amap_navi_up = 0x7f080262;
/**
 * The v4 selector constants are consecutive from 0x7f080263 to 0x7f080268. Each _black form
 * directly follows its plain form because the suffix only lengthens the name.
 */
public static final int amap_navi_v4_com_btn_bg_selector = 0x7f080263;
public static final int amap_navi_v4_fromto_prefer_checkbox_selector = 0x7f080264;
public static final int amap_navi_v4_navi_close_btn_selector = 0x7f080265;
public static final int amap_navi_v4_navi_close_btn_selector_black = 0x7f080266;
public static final int amap_navi_v4_navi_seting_btn_selector = 0x7f080267;
public static final int amap_navi_v4_navi_seting_btn_selector_black = 0x7f080268;
public static final int amap_navi_vector3d_arrow_in = 0x7f080269;
public static final int amap_navi_view_zoomin_light = 0x7f08026a;
public static final int amap_navi_view_zoomin_normal = 0x7f08026b;
public static final int amap_navi_view_zoomout_light = 0x7f08026c;
public static final int amap_navi_view_zoomout_normal = 0x7f08026d;
public static final int amap_navi_waypoint = 0x7f08026e;
/**
 * From here on the names leave the amap_navi prefix, but the numbering carries straight on from
 * amap_navi_waypoint at 0x7f08026e. aolr_sparse is 0x7f08026f.
 */
public static final int aolr_sparse = 0x7f08026f;
public static final int aolr_sparse_3d = 0x7f080270;
public static final int arrow_3d = 0x7f080271;
public static final int arrow_line_inner = 0x7f080272;
public static final int arrow_line_normal = 0x7f080273;
public static final int arrow_line_outer = 0x7f080274;
public static final int author_icon_transparent = 0x7f080275;
public static final int author_loading = 0x7f080276;
public static final int author_loading_bg = 0x7f080277;
/**
 * The six autonavi_corner constants are consecutive, 0x7f080278 to 0x7f08027d. Within this block,
 * _blue and _light sort before _small, so corner_small is 0x7f08027b, after corner_light at
 * 0x7f08027a.
 */
public static final int autonavi_corner = 0x7f080278;
public static final int autonavi_corner_blue = 0x7f080279;
public static final int autonavi_corner_light = 0x7f08027a;
public static final int autonavi_corner_small = 0x7f08027b;
public static final int autonavi_corner_small_blue = 0x7f08027c;
public static final int autonavi_corner_small_light = 0x7f08027d;
public static final int avd_hide_password = 0x7f08027e;
public static final int avd_show_password = 0x7f08027f;
/**
 * The numbering jumps here from 0x7f08027f to 0x7f0802a4, a difference of 0x25 (37). It jumps
 * again from 0x7f0802a4 to 0x7f0802ad on the next line. Consecutive constants in this class
 * therefore need not have consecutive values.
 */
public static final int bg_home_menu_top_a = 0x7f0802a4;
public static final int bg_safe_card_people = 0x7f0802ad;
public static final int bg_safe_card_top = 0x7f0802ae;
public static final int bg_safe_card_top_down = 0x7f0802af;
public static final int bg_safe_card_top_glass = 0x7f0802b0;
public static final int bg_safe_main_card_top = 0x7f0802b1;
public static final int bg_safe_top_dunpai = 0x7f0802b2;
/**
 * breath_blue at 0x7f0802b6 follows bg_safe_top_dunpai at 0x7f0802b2, another gap of four. The
 * brvah and btn_broadcast constants after it are contiguous up to 0x7f0802c3.
 */
public static final int breath_blue = 0x7f0802b6;
public static final int brvah_sample_footer_loading = 0x7f0802b7;
public static final int brvah_sample_footer_loading_progress = 0x7f0802b8;
public static final int btn_broadcast_concise_day = 0x7f0802b9;
public static final int btn_broadcast_concise_day_selected = 0x7f0802ba;
public static final int btn_broadcast_concise_night = 0x7f0802bb;
public static final int btn_broadcast_concise_night_selected = 0x7f0802bc;
public static final int btn_broadcast_detail_day = 0x7f0802bd;
public static final int btn_broadcast_detail_day_selected = 0x7f0802be;
public static final int btn_broadcast_detail_night = 0x7f0802bf;
public static final int btn_broadcast_detail_night_selected = 0x7f0802c0;
public static final int btn_broadcast_silence_day = 0x7f0802c1;
public static final int btn_broadcast_silence_night = 0x7f0802c2;
public static final int btn_broadcast_silence_selected = 0x7f0802c3;
/**
 * The checkbox and radio constants alternate between still states and transition states in name
 * order. For example, btn_checkbox_checked_mtrl is 0x7f0802c4 and the checked_to_unchecked
 * animation is 0x7f0802c5. A state and its transition are distinct IDs, so each must be referenced
 * by its own constant.
 */
public static final int btn_checkbox_checked_mtrl = 0x7f0802c4;
public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802c5;
public static final int btn_checkbox_unchecked_mtrl = 0x7f0802c6;
public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802c7;
public static final int btn_radio_off_mtrl = 0x7f0802c8;
public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802c9;
public static final int btn_radio_on_mtrl = 0x7f0802ca;
public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802cb;
/**
 * The bubble constants run from 0x7f0802cc to 0x7f0802d4. bubble_midd_can_del has the highest
 * value in the block, because an underscore sorts after the digits in midd1, midd2 and midd3.
 */
public static final int bubble_img_defult_location = 0x7f0802cc;
public static final int bubble_midd = 0x7f0802cd;
public static final int bubble_midd1 = 0x7f0802ce;
public static final int bubble_midd1_can_del = 0x7f0802cf;
public static final int bubble_midd2 = 0x7f0802d0;
public static final int bubble_midd2_can_del = 0x7f0802d1;
public static final int bubble_midd3 = 0x7f0802d2;
public static final int bubble_midd3_can_del = 0x7f0802d3;
public static final int bubble_midd_can_del = 0x7f0802d4;
/**
 * The camera_speed constants start at 0x7f0802d6, skipping 0x7f0802d5 after the last bubble value.
 * Within them, the _night_ names sort between left_top and right_top, giving the order left, night
 * left, night right, right.
 */
public static final int camera_speed_shadow_left_top = 0x7f0802d6;
public static final int camera_speed_shadow_night_left_top = 0x7f0802d7;
public static final int camera_speed_shadow_night_right_top = 0x7f0802d8;
public static final int camera_speed_shadow_right_top = 0x7f0802d9;
public static final int car_around_search_lesstime = 0x7f0802da;
public static final int car_around_search_lesstime_hl = 0x7f0802db;
public static final int car_around_search_lesstime_hl_night = 0x7f0802dc;
public static final int car_around_search_lesstime_night = 0x7f0802dd;
public static final int car_navi_around_search_shadow = 0x7f0802de;
public static final int car_navi_nerid = 0x7f0802df;
/**
 * The cccx_ui block starts at 0x7f080307, a jump of 0x28 (40) from car_navi_nerid at 0x7f0802df.
 * After that the block is contiguous through cccx_ui_wheel_val at 0x7f080322.
 */
public static final int cccx_ui_bg_dialog_selector = 0x7f080307;
public static final int cccx_ui_bottom_selector_item_ripple = 0x7f080308;
public static final int cccx_ui_btn_green_disable_shadow = 0x7f080309;
public static final int cccx_ui_btn_green_normal_shadow = 0x7f08030a;
public static final int cccx_ui_datepicker_dialog_bg = 0x7f08030b;
public static final int cccx_ui_dialog_app_update_bg = 0x7f08030c;
public static final int cccx_ui_dialog_app_update_img = 0x7f08030d;
public static final int cccx_ui_dialog_app_update_small_green_circle = 0x7f08030e;
public static final int cccx_ui_dialog_bg_round_corner = 0x7f08030f;
public static final int cccx_ui_dialog_choose_num_circle_shape = 0x7f080310;
public static final int cccx_ui_dialog_choose_num_phonenumber_select = 0x7f080311;
public static final int cccx_ui_dialog_choose_num_top_circle_shape = 0x7f080312;
public static final int cccx_ui_dialog_middle_loading = 0x7f080313;
public static final int cccx_ui_loading_btn_bg_selector = 0x7f080314;
public static final int cccx_ui_loading_btn_shadow_selector = 0x7f080315;
public static final int cccx_ui_progress = 0x7f080316;
public static final int cccx_ui_progress_bg = 0x7f080317;
public static final int cccx_ui_selector_item_ripple = 0x7f080318;
public static final int cccx_ui_shape_popupview = 0x7f080319;
public static final int cccx_ui_shape_round_corner_1 = 0x7f08031a;
public static final int cccx_ui_shape_toast_bg = 0x7f08031b;
public static final int cccx_ui_time_wheel_left_view_shape = 0x7f08031c;
public static final int cccx_ui_time_wheel_right_view_shape = 0x7f08031d;
public static final int cccx_ui_time_white_top_radius_shape = 0x7f08031e;
public static final int cccx_ui_toast_bg_round_corner = 0x7f08031f;
public static final int cccx_ui_update_cancel_item_ripple = 0x7f080320;
public static final int cccx_ui_update_confirm_item_ripple = 0x7f080321;
public static final int cccx_ui_wheel_val = 0x7f080322;
/**
 * The common constants begin at 0x7f080324, leaving 0x7f080323 unassigned in this class. Further
 * single-value gaps appear below, for example between 0x7f08032d and 0x7f08032f.
 */
public static final int common_add_icon_position_loading = 0x7f080324;
public static final int common_animaiton_busy = 0x7f080325;
public static final int common_animaiton_fail = 0x7f080326;
public static final int common_animaiton_loading = 0x7f080327;
public static final int common_animaiton_success = 0x7f080328;
public static final int common_bg_gradient_bubble = 0x7f080329;
public static final int common_bg_gradient_circle_bubble = 0x7f08032a;
public static final int common_bg_gradient_rule_guide = 0x7f08032b;
public static final int common_bg_rule_guide_close_btn = 0x7f08032c;
public static final int common_bg_safe_gradient = 0x7f08032d;
public static final int common_blank_img_err = 0x7f08032f;
public static final int common_blank_img_network = 0x7f080330;
public static final int common_blank_img_null_result = 0x7f080331;
public static final int common_blank_img_server_error = 0x7f080332;
public static final int common_btn_bg_selector = 0x7f080333;
public static final int common_btn_green_disable_shadow = 0x7f080334;
public static final int common_btn_green_normal_shadow = 0x7f080335;
public static final int common_btn_shadow_selector = 0x7f080336;
public static final int common_bubble_green_bg = 0x7f080337;
public static final int common_bubble_green_r12 = 0x7f080338;
public static final int common_bubble_green_r8 = 0x7f080339;
public static final int common_bubble_hit_cover = 0x7f08033a;
public static final int common_bubble_image_cover = 0x7f08033b;
public static final int common_bubble_image_tip_cover = 0x7f08033c;
public static final int common_bubble_image_tip_down = 0x7f08033d;
public static final int common_bubble_left_green_bg = 0x7f08033e;
public static final int common_bubble_right_white_bg = 0x7f08033f;
public static final int common_bubble_top_bg = 0x7f080340;
public static final int common_bubble_top_white_r12 = 0x7f080341;
public static final int common_bubble_white_bg = 0x7f080342;
public static final int common_bubble_yellow_r12 = 0x7f080343;
public static final int common_circle_green_r12 = 0x7f080344;
public static final int common_circle_white_r6 = 0x7f080345;
public static final int common_city_search_bg = 0x7f080346;
public static final int common_code_edit_bg = 0x7f080347;
public static final int common_edit_bg = 0x7f080348;
public static final int common_edit_cursor = 0x7f080349;
public static final int common_frg_search_cursor = 0x7f08034a;
/**
 * Gaps continue throughout the common block: 0x7f08034a is followed by 0x7f08034c, and 0x7f080356
 * by 0x7f080359. Code that walks IDs numerically would reach values that have no constant in this
 * class.
 */
public static final int common_home_ad_circle_bg = 0x7f08034c;
public static final int common_home_ad_icon_close = 0x7f08034d;
public static final int common_home_ad_loading_placehold = 0x7f08034e;
public static final int common_home_biz_label_bg = 0x7f08034f;
public static final int common_home_menu_divider_bg = 0x7f080350;
public static final int common_ic_close = 0x7f080351;
public static final int common_ic_home_menu_defalut = 0x7f080352;
public static final int common_ic_home_menu_more = 0x7f080353;
public static final int common_ic_home_menu_old = 0x7f080354;
public static final int common_ic_home_menu_plane = 0x7f080355;
public static final int common_ic_home_menu_rent = 0x7f080356;
public static final int common_icon_accessory = 0x7f080359;
public static final int common_icon_arrow = 0x7f08035b;
public static final int common_icon_city_select_clear = 0x7f08035d;
public static final int common_icon_close = 0x7f08035e;
public static final int common_icon_close_gray = 0x7f08035f;
public static final int common_icon_input_clear = 0x7f080360;
public static final int common_icon_main_map_loction = 0x7f080361;
public static final int common_icon_main_qipao_bangzi = 0x7f080362;
public static final int common_icon_main_qipao_shadow = 0x7f080363;
public static final int common_icon_more_black = 0x7f080364;
public static final int common_icon_more_black_small = 0x7f080365;
/**
 * common_icon_more_black_small_right is 0x7f080367, two above common_icon_more_black_small at
 * 0x7f080365. Even names that differ only by a suffix can be separated by an unassigned value.
 */
public static final int common_icon_more_black_small_right = 0x7f080367;
public static final int common_icon_more_black_small_v6 = 0x7f080368;
public static final int common_icon_no_parking = 0x7f080369;
public static final int common_icon_notifaction_small = 0x7f08036a;
public static final int common_icon_radiobtn_select = 0x7f08036b;
public static final int common_icon_radiobtn_selected = 0x7f08036c;
public static final int common_icon_safe_center_call110 = 0x7f08036d;
public static final int common_icon_safe_center_emergency_person = 0x7f08036e;
public static final int common_icon_safe_center_help = 0x7f08036f;
public static final int common_icon_safe_center_phone = 0x7f080370;
public static final int common_icon_safe_center_share = 0x7f080371;
public static final int common_icon_safe_center_sound = 0x7f080372;
public static final int common_icon_safe_center_traver = 0x7f080373;
/**
 * The common_img, loading and map constants are spread thinly. For example,
 * common_map_icon_location is 0x7f08037d, common_map_location_marker is 0x7f08037f, and
 * common_middle_big_oval jumps to 0x7f080384.
 */
public static final int common_img_adpic_null = 0x7f080376;
public static final int common_img_avatar_default = 0x7f080377;
public static final int common_img_default_payment_failed = 0x7f080378;
public static final int common_loading_gif = 0x7f08037a;
public static final int common_logo_bitmap = 0x7f08037b;
public static final int common_map_icon_location = 0x7f08037d;
public static final int common_map_location_marker = 0x7f08037f;
public static final int common_middle_big_oval = 0x7f080384;
public static final int common_middle_bottom_shade = 0x7f080385;
public static final int common_middle_bottom_shade_new = 0x7f080386;
public static final int common_middle_bubble_right_arrow = 0x7f080387;
public static final int common_middle_small_oval = 0x7f080388;
public static final int common_middle_vertical_stick = 0x7f080389;
public static final int common_middle_vertical_stick2 = 0x7f08038a;
public static final int common_navigation_img_projection = 0x7f08038b;
public static final int common_nvb_icon_back = 0x7f08038c;
public static final int common_nvb_icon_close = 0x7f08038d;
public static final int common_place_hold_pic = 0x7f08038e;
public static final int common_reason_select = 0x7f08038f;
public static final int common_record_icon_close_small = 0x7f080394;
public static final int common_retry_bg = 0x7f080395;
public static final int common_rule_img_dot = 0x7f080396;
public static final int common_rule_img_dot_select = 0x7f080397;
public static final int common_safe_center_main_icon_safe = 0x7f080398;
public static final int common_safe_center_map_btn_bg = 0x7f080399;
public static final int common_safe_center_sos_verify = 0x7f08039a;
public static final int common_safe_icon_light = 0x7f08039b;
public static final int common_safe_icon_msg_bigimg = 0x7f08039c;
public static final int common_safe_light_slide = 0x7f08039d;
public static final int common_safe_view_message_flag_bg = 0x7f08039e;
public static final int common_search_btn_bg_normal = 0x7f08039f;
public static final int common_search_btn_bg_press = 0x7f0803a0;
public static final int common_search_btn_selector = 0x7f0803a1;
/**
 * common_search_dizhilan_bg at 0x7f0803a7 jumps six past common_search_btn_selector at 0x7f0803a1.
 * The item background constants then jump again from 0x7f0803af to 0x7f0803b7.
 */
public static final int common_search_dizhilan_bg = 0x7f0803a7;
public static final int common_search_edit_icon = 0x7f0803a8;
public static final int common_search_icon_history_small = 0x7f0803aa;
public static final int common_search_img_dre_search_none = 0x7f0803ae;
public static final int common_search_item_bg_selector = 0x7f0803af;
public static final int common_search_item_iv_all_conner_green_bg = 0x7f0803b7;
public static final int common_search_item_iv_all_conner_green_blue = 0x7f0803b8;
public static final int common_search_item_iv_common_old_mode_green_bg = 0x7f0803b9;
public static final int common_search_item_tag_two_corner_green_bg = 0x7f0803bb;
public static final int common_search_notice_location_arrow = 0x7f0803bc;
public static final int common_search_notice_location_close = 0x7f0803bd;
public static final int common_search_notice_location_ring = 0x7f0803be;
public static final int common_search_sub_item_bg_selector = 0x7f0803bf;
/**
 * The security_travel constants are consecutive from 0x7f0803c2 to 0x7f0803cc. In the dialog
 * group, the _top form (0x7f0803ca) directly follows the white background (0x7f0803c9) because it
 * extends that name.
 */
public static final int common_security_dialog_top_view = 0x7f0803c2;
public static final int common_security_travel_bottom_btn_filing_bg = 0x7f0803c3;
public static final int common_security_travel_bottom_img_projection = 0x7f0803c4;
public static final int common_security_travel_dialog_big_bg = 0x7f0803c5;
public static final int common_security_travel_dialog_ext_ability_bg = 0x7f0803c6;
public static final int common_security_travel_dialog_static_ability_bg = 0x7f0803c7;
public static final int common_security_travel_dialog_static_ability_unfinish_text_bg = 0x7f0803c8;
public static final int common_security_travel_dialog_white_bg = 0x7f0803c9;
public static final int common_security_travel_dialog_white_bg_top = 0x7f0803ca;
public static final int common_security_travel_img_driver_default = 0x7f0803cb;
public static final int common_security_travel_item_flag_selector = 0x7f0803cc;
public static final int common_selector_radiobtn = 0x7f0803cd;
public static final int common_shadow_card_up = 0x7f0803ce;
public static final int common_shape_home_menu_indicator = 0x7f0803cf;
public static final int common_shape_item_hot_city = 0x7f0803d0;
public static final int common_shape_sos_dialog_bg = 0x7f0803d1;
public static final int common_shape_sos_help_btn = 0x7f0803d2;
public static final int common_shape_sos_phone_btn = 0x7f0803d3;
public static final int common_sharow_card = 0x7f0803d4;
public static final int common_sos_oval = 0x7f0803d5;
public static final int common_sos_report_btn_selector = 0x7f0803d6;
/**
 * The toast constants close the class. common_toast_arrowup_tip_left at 0x7f0803d8 skips
 * 0x7f0803d7 after the sos report selector at 0x7f0803d6.
 */
public static final int common_toast_arrowup_tip_left = 0x7f0803d8;
public static final int common_toast_busy = 0x7f0803d9;
public static final int common_toast_fail = 0x7f0803da;
/**
 * common_toast_success, at 0x7f0803db, is the highest value in the class. The lowest is
 * amap_navi_preference_avoid_highway at 0x7f0801f8, and none of the values is zero.
 */
public static final int common_toast_success = 0x7f0803db;
}
