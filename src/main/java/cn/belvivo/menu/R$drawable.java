/*
 * Constant table that maps drawable names to int identifiers, with no methods, state or call
 * order. The fields are constant variables, so other classes read them as plain literals, as
 * switch case labels or as annotation values. Every value shares the high half 0x7f08 and differs
 * only in the low 16 bits. Down the class the values rise as the names rise in character-code
 * order. That makes the table sorted both ways but not dense, so a caller must name the field it
 * wants and never derive one identifier from another by arithmetic.
 */
package cn.belvivo.menu;

/**
 * Final, so no subclass can add or shadow entries, and every member is static, so it is never
 * instantiated. Because each field is a compile-time constant, javac copies the literal into any
 * class that reads it. A class compiled against an older value keeps that value until it is itself
 * recompiled, so an edit here does not reach code that was built earlier.
 */
public final class R$drawable {
  /**
   * Each amap_navi entry that has a theme variant gets its own identifier rather than a computed
   * offset. For example, amap_navi_navigation_setting is 0x7f0801e8 and its _black form is
   * 0x7f0801e9, while the _hl form comes next at 0x7f0801ea. Callers pick a variant by naming the
   * exact field.
   */
  public static final int amap_navi_navigation_light_bg = 0x7f0801e7;
  public static final int amap_navi_navigation_setting = 0x7f0801e8;
  public static final int amap_navi_navigation_setting_black = 0x7f0801e9;
  public static final int amap_navi_navigation_setting_hl = 0x7f0801ea;
  public static final int amap_navi_navigation_setting_hl_black = 0x7f0801eb;
  public static final int amap_navi_noinput_res_img = 0x7f0801ec;
  public static final int amap_navi_over_data_yaw_icon = 0x7f0801ed;
  public static final int amap_navi_pass_custtexture_no = 0x7f0801ee;
  public static final int amap_navi_popup = 0x7f0801ef;
  public static final int amap_navi_prefer_setting_btn_off = 0x7f0801f0;
  public static final int amap_navi_prefer_setting_btn_on = 0x7f0801f1;
  /**
   * The preference fields come in groups of six: plain, _black, _press, _press_black, _press_white
   * and _white. Each group takes six consecutive values, so avoid_fee runs from 0x7f0801f2 to
   * 0x7f0801f7 and avoid_highway starts at 0x7f0801f8. Code that toggles a pressed state has to
   * hold both identifiers, because nothing here links a pair except the name.
   */
  public static final int amap_navi_preference_avoid_fee = 0x7f0801f2;
  public static final int amap_navi_preference_avoid_fee_black = 0x7f0801f3;
  public static final int amap_navi_preference_avoid_fee_press = 0x7f0801f4;
  public static final int amap_navi_preference_avoid_fee_press_black = 0x7f0801f5;
  public static final int amap_navi_preference_avoid_fee_press_white = 0x7f0801f6;
  public static final int amap_navi_preference_avoid_fee_white = 0x7f0801f7;
  public static final int amap_navi_preference_avoid_highway = 0x7f0801f8;
  public static final int amap_navi_preference_avoid_highway_black = 0x7f0801f9;
  public static final int amap_navi_preference_avoid_highway_press = 0x7f0801fa;
  public static final int amap_navi_preference_avoid_highway_press_black = 0x7f0801fb;
  public static final int amap_navi_preference_avoid_highway_press_white = 0x7f0801fc;
  public static final int amap_navi_preference_avoid_highway_white = 0x7f0801fd;
  public static final int amap_navi_preference_avoid_jam = 0x7f0801fe;
  public static final int amap_navi_preference_avoid_jam_black = 0x7f0801ff;
  public static final int amap_navi_preference_avoid_jam_press = 0x7f080200;
  public static final int amap_navi_preference_avoid_jam_press_black = 0x7f080201;
  public static final int amap_navi_preference_avoid_jam_press_white = 0x7f080202;
  public static final int amap_navi_preference_avoid_jam_white = 0x7f080203;
  public static final int amap_navi_preference_highway_preferred = 0x7f080204;
  public static final int amap_navi_preference_highway_preferred_black = 0x7f080205;
  public static final int amap_navi_preference_highway_preferred_press = 0x7f080206;
  public static final int amap_navi_preference_highway_preferred_press_black = 0x7f080207;
  public static final int amap_navi_preference_highway_preferred_press_white = 0x7f080208;
  public static final int amap_navi_preference_highway_preferred_white = 0x7f080209;
  /**
   * Ordering is by raw character codes, so a shorter name that is a prefix of a longer one comes
   * first. For example, input_add_black (0x7f08020c) precedes input_add_black_press (0x7f08020d),
   * and both precede input_add_btn (0x7f08020e) because 'l' sorts before 't'.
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
   * The radio broadcast selectors keep the same three-way theme split as above (plain, _black,
   * _white), once each for the center, left and right positions. Each position takes three
   * consecutive values, from 0x7f080227 through 0x7f08022f, and the text selector follows at
   * 0x7f080230.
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
   * Numeric suffixes sort as text, not as numbers. sou10 through sou19 take 0x7f080242 to
   * 0x7f08024b, and only then does sou2 appear at 0x7f08024c. A loop that walks sou2, sou3 and so
   * on by adding one to an identifier would therefore land on the wrong field.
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
   * sou2 through sou9 continue the run at 0x7f08024c to 0x7f080253. The shown names start at sou2,
   * so a lookup by number has to map 2..19 to these fields by name. For example, 9 maps to
   * amap_navi_sou9 at 0x7f080253 and 10 maps back up to amap_navi_sou10 at 0x7f080242.
   */
  public static final int amap_navi_sou2 = 0x7f08024c;
  public static final int amap_navi_sou3 = 0x7f08024d;
  public static final int amap_navi_sou4 = 0x7f08024e;
  public static final int amap_navi_sou5 = 0x7f08024f;
  public static final int amap_navi_sou6 = 0x7f080250;
  public static final int amap_navi_sou7 = 0x7f080251;
  public static final int amap_navi_sou8 = 0x7f080252;
  public static final int amap_navi_sou9 = 0x7f080253;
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
   * The aolr entries follow the amap_navi block directly, 0x7f08026e then 0x7f08026f, because
   * "amap" sorts before "aolr" at the second character.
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
  public static final int autonavi_corner = 0x7f080278;
  public static final int autonavi_corner_blue = 0x7f080279;
  public static final int autonavi_corner_light = 0x7f08027a;
  public static final int autonavi_corner_small = 0x7f08027b;
  public static final int autonavi_corner_small_blue = 0x7f08027c;
  public static final int autonavi_corner_small_light = 0x7f08027d;
  /**
   * avd_show_password at 0x7f08027f ends a dense run that starts at 0x7f0801e7. The next field
   * jumps to 0x7f0802a4, so the count of fields between two names does not give the distance
   * between their values.
   */
  public static final int avd_hide_password = 0x7f08027e;
  public static final int avd_show_password = 0x7f08027f;
  /**
   * The value resumes at 0x7f0802a4 after 0x7f08027f, and the sorted order still holds across the
   * jump.
   */
  public static final int bg_home_menu_top_a = 0x7f0802a4;
  public static final int bg_language = 0x7f0802a5;
  public static final int bg_loading_for_result = 0x7f0802a6;
  /**
   * The bg_rect names contain hex-like fragments. These are only parts of the identifier names and
   * are not values that code can parse. The three entries skip from 0x7f0802a6 to 0x7f0802aa.
   */
  public static final int bg_rect_00000000_13 = 0x7f0802aa;
  public static final int bg_rect_1aa65e_13 = 0x7f0802ab;
  public static final int bg_rect_ffffff_13 = 0x7f0802ac;
  public static final int bg_safe_card_people = 0x7f0802ad;
  public static final int bg_safe_card_top = 0x7f0802ae;
  public static final int bg_safe_card_top_down = 0x7f0802af;
  public static final int bg_safe_card_top_glass = 0x7f0802b0;
  public static final int bg_safe_main_card_top = 0x7f0802b1;
  public static final int bg_safe_top_dunpai = 0x7f0802b2;
  public static final int bg_voice_call_mask = 0x7f0802b3;
  public static final int bg_voice_call_motion = 0x7f0802b4;
  public static final int bg_voice_container = 0x7f0802b5;
  public static final int breath_blue = 0x7f0802b6;
  public static final int brvah_sample_footer_loading = 0x7f0802b7;
  public static final int brvah_sample_footer_loading_progress = 0x7f0802b8;
  /**
   * The broadcast buttons split day, night and selected into separate constants. For example,
   * concise_day is 0x7f0802b9 and concise_day_selected is 0x7f0802ba. The silence group has a
   * single _selected entry, 0x7f0802c3, shared by name for both themes. A caller choosing by theme
   * and selection must therefore not assume a _day_selected or _night_selected field exists for
   * silence.
   */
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
   * The checkbox and radio entries pair each still state with a transition state, such as checked,
   * checked_to_unchecked, unchecked and unchecked_to_checked. Each is a separate identifier,
   * 0x7f0802c4 to 0x7f0802c7, and the same pattern repeats for the radio entries at 0x7f0802c8 to
   * 0x7f0802cb.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0802c4;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802c5;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0802c6;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802c7;
  public static final int btn_radio_off_mtrl = 0x7f0802c8;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802c9;
  public static final int btn_radio_on_mtrl = 0x7f0802ca;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802cb;
  public static final int bubble_img_defult_location = 0x7f0802cc;
  public static final int bubble_midd = 0x7f0802cd;
  public static final int bubble_midd1 = 0x7f0802ce;
  public static final int bubble_midd1_can_del = 0x7f0802cf;
  public static final int bubble_midd2 = 0x7f0802d0;
  public static final int bubble_midd2_can_del = 0x7f0802d1;
  public static final int bubble_midd3 = 0x7f0802d2;
  public static final int bubble_midd3_can_del = 0x7f0802d3;
  /**
   * Because '_' sorts after the digits, bubble_midd_can_del (0x7f0802d4) comes after
   * bubble_midd3_can_del (0x7f0802d3) rather than next to bubble_midd (0x7f0802cd).
   */
  public static final int bubble_midd_can_del = 0x7f0802d4;
  /**
   * The values skip from 0x7f0802d4 to 0x7f0802d6 here. The four camera shadow entries are sorted
   * by name, so night_left_top and night_right_top fall between left_top and right_top.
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
   * After car_navi_nerid at 0x7f0802df, the cccx_ui block resumes at 0x7f080307. Its entries then
   * run consecutively to cccx_ui_wheel_val at 0x7f080322.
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
   * The common block starts at 0x7f080324, one past the gap after 0x7f080322. The names below are
   * used as they stand; any reference elsewhere has to match the spelling exactly, since a field
   * lookup is by exact name.
   */
  public static final int common_add_icon_position_loading = 0x7f080324;
  /**
   * The four common_animaiton entries (busy, fail, loading and success) are distinct constants,
   * 0x7f080325 to 0x7f080328, so a status-to-image choice maps each state to its own field.
   */
  public static final int common_animaiton_busy = 0x7f080325;
  public static final int common_animaiton_fail = 0x7f080326;
  public static final int common_animaiton_loading = 0x7f080327;
  public static final int common_animaiton_success = 0x7f080328;
  public static final int common_bg_gradient_bubble = 0x7f080329;
  public static final int common_bg_gradient_circle_bubble = 0x7f08032a;
  public static final int common_bg_gradient_rule_guide = 0x7f08032b;
  public static final int common_bg_rule_guide_close_btn = 0x7f08032c;
  public static final int common_bg_safe_gradient = 0x7f08032d;
  public static final int common_bg_sos_safe = 0x7f08032e;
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
  public static final int common_global_notice = 0x7f08034b;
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
  /**
   * common_ic_ names sort before common_icon_ names because '_' has a lower character code than
   * 'o'. That is why common_ic_promo_code_label (0x7f080358) comes before common_icon_accessory
   * (0x7f080359).
   */
  public static final int common_ic_promo_code_arrow = 0x7f080357;
  public static final int common_ic_promo_code_label = 0x7f080358;
  public static final int common_icon_accessory = 0x7f080359;
  /**
   * Two single-step gaps sit around this field: 0x7f080359 jumps to 0x7f08035b, and 0x7f08035b
   * jumps to 0x7f08035d on the next line.
   */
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
   * The value skips from 0x7f080365 to 0x7f080367. The _right and _v6 forms sort after
   * common_icon_more_black_small because that name is a prefix of both.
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
   * The values jump from 0x7f080373 to 0x7f080376 between the safe-center icons and the img
   * entries, and jump again from 0x7f080378 to 0x7f08037a just below.
   */
  public static final int common_img_adpic_null = 0x7f080376;
  public static final int common_img_avatar_default = 0x7f080377;
  public static final int common_img_default_payment_failed = 0x7f080378;
  public static final int common_loading_gif = 0x7f08037a;
  public static final int common_logo_bitmap = 0x7f08037b;
  public static final int common_main_btn_top_back = 0x7f08037c;
  public static final int common_map_icon_location = 0x7f08037d;
  public static final int common_map_loaction_start = 0x7f08037e;
  public static final int common_map_location_marker = 0x7f08037f;
  public static final int common_menu_icon_black_abroad = 0x7f080380;
  public static final int common_menu_icon_black_region = 0x7f080381;
  public static final int common_menu_icon_normal_abroad = 0x7f080382;
  public static final int common_menu_icon_normal_region = 0x7f080383;
  public static final int common_middle_big_oval = 0x7f080384;
  public static final int common_middle_bottom_shade = 0x7f080385;
  public static final int common_middle_bottom_shade_new = 0x7f080386;
  public static final int common_middle_bubble_right_arrow = 0x7f080387;
  public static final int common_middle_small_oval = 0x7f080388;
  public static final int common_middle_vertical_stick = 0x7f080389;
  public static final int common_middle_vertical_stick2 = 0x7f08038a;
  public static final int common_navigation_img_projection = 0x7f08038b;
  public static final int common_nvb_icon_back = 0x7f08038c;
  /**
   * common_nvb_icon_close at 0x7f08038d is the highest value in the table, as the sort order
   * requires of the last name. A new field placed in sorted order would need a value that keeps
   * both orderings intact.
   */
  public static final int common_nvb_icon_close = 0x7f08038d;
}
