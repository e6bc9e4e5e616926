/*
 * Defines a fixed table of named int constants in the form of an Android R.id table, with no
 * methods, no mutable state and no required call order, only reads of the constants. Each value is
 * the previous one plus one, running from 0x7f0a0b2f at the first field to 0x7f0a0c87 at the last:
 * that is 345 values for 345 fields, so no two fields share a value. The fields are ordered by the
 * raw character codes of their names, and that position fixes each field's number.
 */
package cn.belvivo.user;

/**
 * The class is final and declares no constructor, so Java supplies a default one; it holds no
 * instance state, and all use goes through the static fields. Every field is a public static final
 * int with a constant initializer, so javac copies the value into each class that reads it, and a
 * changed value here reaches those classes only when they are recompiled. Because the fields are
 * constant expressions, they can also serve as case labels in a switch over an int.
 */
public final class R$id {
  /**
   * First entry of the run: 0x7f0a0b2f is 2131364655 in decimal, well under Integer.MAX_VALUE of
   * 2147483647, so it is positive, and the later entries add at most 344 to it.
   */
  public static final int navi_sdk_image = 0x7f0a0b2f;
  public static final int navi_sdk_info_expand_land = 0x7f0a0b30;
  public static final int navi_sdk_info_expand_port = 0x7f0a0b31;
  public static final int navi_sdk_iv_action = 0x7f0a0b32;
  public static final int navi_sdk_iv_childIcon = 0x7f0a0b33;
  public static final int navi_sdk_iv_clean = 0x7f0a0b34;
  public static final int navi_sdk_iv_groupIcon = 0x7f0a0b35;
  public static final int navi_sdk_layout_strategy = 0x7f0a0b36;
  public static final int navi_sdk_layout_tip_detail = 0x7f0a0b37;
  /**
   * The navi_sdk_lbs names follow navi_sdk_layout_* because "lb" sorts after "la";
   * navi_sdk_lbs_broadcast is the tenth field, nine steps past the first entry, giving 0x7f0a0b38.
   */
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
  /**
   * Uppercase sorts before lowercase here, so the ordering is by character code and not
   * case-insensitive: DisText_left (0x7f0a0b4f) comes ahead of exit_left (0x7f0a0b51) because 'D'
   * is 68 and 'e' is 101. The naviinfo block also follows navi_zoomout at 0x7f0a0b4e, since '_'
   * (95) sorts below 'i' (105).
   */
  public static final int navi_sdk_lbs_naviinfo_land_DisText_left = 0x7f0a0b4f;
  public static final int navi_sdk_lbs_naviinfo_land_DisText_top = 0x7f0a0b50;
  public static final int navi_sdk_lbs_naviinfo_land_exit_left = 0x7f0a0b51;
  public static final int navi_sdk_lbs_naviinfo_land_left = 0x7f0a0b52;
  public static final int navi_sdk_lbs_naviinfo_land_left_bottomlayout = 0x7f0a0b53;
  public static final int navi_sdk_lbs_naviinfo_land_line = 0x7f0a0b54;
  public static final int navi_sdk_lbs_naviinfo_land_navi_continue = 0x7f0a0b55;
  /**
   * nextRoadNameText_left (0x7f0a0b56) precedes nextRoad_enter_left (0x7f0a0b58) because 'N' (78)
   * is below '_' (95), and the _top variant falls between them at 0x7f0a0b57.
   */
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
  /**
   * In each pair of this block, collapsed sorts before expand: disText_collapsed is 0x7f0a0b61 and
   * disText_expand is 0x7f0a0b62. por_naviinfo_collapsed comes before both at 0x7f0a0b60, because
   * 'c' sorts before 'd'.
   */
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
  /**
   * newRoad_exit_collapsed (0x7f0a0b6a) comes before nextRoad_enter_collapsed (0x7f0a0b6b) because
   * "new" sorts before "nex": 'w' is 119 and 'x' is 120.
   */
  public static final int navi_sdk_lbs_por_newRoad_exit_collapsed = 0x7f0a0b6a;
  public static final int navi_sdk_lbs_por_nextRoad_enter_collapsed = 0x7f0a0b6b;
  public static final int navi_sdk_lbs_por_nextRoad_enter_expand = 0x7f0a0b6c;
  public static final int navi_sdk_lbs_por_nextRoad_exit_collapsed = 0x7f0a0b6d;
  public static final int navi_sdk_lbs_por_nextRoad_exit_expand = 0x7f0a0b6e;
  public static final int navi_sdk_lbs_road_name = 0x7f0a0b6f;
  public static final int navi_sdk_lbs_road_name_container = 0x7f0a0b70;
  /**
   * The doubled underscore keeps this name ahead of route_header. At the second underscore, '_'
   * (95) is compared with 'h' (104), so route__recalculate takes 0x7f0a0b71 and route_header takes
   * 0x7f0a0b72.
   */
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
  /**
   * limitSpeedTextView follows the whole navi_sdk_lbs block because 'i' sorts after 'b'. Its
   * value, 0x7f0a0b7f, is 80 above the first entry, which matches its place as the 81st field.
   */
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
  /**
   * The route_select names, from foot_btnlayout through white_bar, take the 34 consecutive values
   * 0x7f0a0ba1 to 0x7f0a0bc2.
   */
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
  /**
   * Each route_select tab is followed by its _distance, _strategy and _time entries, so the tab
   * values step by four: tab1 is 0x7f0a0bb3, tab2 is 0x7f0a0bb7 and tab3 is 0x7f0a0bbb. A name
   * that is a prefix of its suffixed forms sorts just before them.
   */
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
  /**
   * tabinfo (0x7f0a0bbf) follows tab3_time because 'i' (105) sorts after '3' (51), and tabs
   * (0x7f0a0bc0) follows tabinfo because 'i' precedes 's'.
   */
  public static final int navi_sdk_route_select_tabinfo = 0x7f0a0bbf;
  public static final int navi_sdk_route_select_tabs = 0x7f0a0bc0;
  public static final int navi_sdk_route_select_top = 0x7f0a0bc1;
  public static final int navi_sdk_route_select_white_bar = 0x7f0a0bc2;
  public static final int navi_sdk_route_sliding_info = 0x7f0a0bc3;
  public static final int navi_sdk_save = 0x7f0a0bc4;
  public static final int navi_sdk_search_input = 0x7f0a0bc5;
  public static final int navi_sdk_sliding_layout = 0x7f0a0bc6;
  public static final int navi_sdk_strategy_select_complete = 0x7f0a0bc7;
  /**
   * The strategy_select tabs carry two suffixed entries each, _image and _text, so they step by
   * three: tab1 is 0x7f0a0bc8, tab2 0x7f0a0bcb, tab3 0x7f0a0bce and tab4 0x7f0a0bd1. The complete
   * entry before them (0x7f0a0bc7) sorts first because 'c' precedes 't', and title lands after
   * tab4_text at 0x7f0a0bd4.
   */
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
  /**
   * First name outside navi_sdk: navi_traffic_bar gets 0x7f0a0be8, right after
   * navi_sdk_zoom_button_view at 0x7f0a0be7, because 't' follows 's' after "navi_".
   */
  public static final int navi_traffic_bar = 0x7f0a0be8;
  public static final int navi_whole_road_condition = 0x7f0a0be9;
  public static final int navi_whole_road_condition_eagle = 0x7f0a0bea;
  public static final int navi_whole_road_condition_group = 0x7f0a0beb;
  public static final int navi_whole_road_condition_title = 0x7f0a0bec;
  public static final int navi_whole_road_condition_tmc = 0x7f0a0bed;
  /**
   * The navigation names follow every navi_ name because '_' (95) is below 'g' (103). Among them
   * the digit '2' sorts before '3', giving 2d_north 0x7f0a0bee and 3d_up 0x7f0a0bef, and digits
   * also sort before the 'd' of dayNight (0x7f0a0bf0).
   */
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
  /**
   * settings_land (0x7f0a0bff) and settings_portrait (0x7f0a0c00) show the count carrying into the
   * next hex digit; the low 16 bits keep counting with no gap.
   */
  public static final int navigation_settings_land = 0x7f0a0bff;
  public static final int navigation_settings_portrait = 0x7f0a0c00;
  public static final int navigation_zoom_in = 0x7f0a0c01;
  public static final int navigation_zoom_layout = 0x7f0a0c02;
  public static final int navigation_zoom_out = 0x7f0a0c03;
  public static final int nearby_passenger_mudle_layout = 0x7f0a0c04;
  public static final int nearby_passenger_notice = 0x7f0a0c05;
  public static final int negativeTextView = 0x7f0a0c06;
  public static final int nested_scroll_view = 0x7f0a0c07;
  /**
   * network_Info (0x7f0a0c08) sorts ahead of network_err (0x7f0a0c09) because uppercase 'I' (73)
   * is below lowercase 'e' (101).
   */
  public static final int network_Info = 0x7f0a0c08;
  public static final int network_err = 0x7f0a0c09;
  /**
   * A name that is a prefix of others sorts first. never takes 0x7f0a0c0a, then come
   * neverCompleteToEnd at 0x7f0a0c0b and neverCompleteToStart at 0x7f0a0c0c, with those two
   * ordered by 'E' before 'S'.
   */
  public static final int never = 0x7f0a0c0a;
  public static final int neverCompleteToEnd = 0x7f0a0c0b;
  public static final int neverCompleteToStart = 0x7f0a0c0c;
  /**
   * Camel-case new* names precede new_* names, which precede newborn*, because uppercase letters
   * (65 to 90) sort below '_' (95) and '_' sorts below lowercase. So newEndAddressView is
   * 0x7f0a0c0d, new_ad_top_view is 0x7f0a0c11 and newbornZoneView is 0x7f0a0c14.
   */
  public static final int newEndAddressView = 0x7f0a0c0d;
  public static final int newIntelligenceView = 0x7f0a0c0e;
  public static final int newUserNoticeView = 0x7f0a0c0f;
  public static final int newUserView = 0x7f0a0c10;
  public static final int new_ad_top_view = 0x7f0a0c11;
  public static final int new_list_bottom_view = 0x7f0a0c12;
  public static final int new_or_silence_user_tip_view = 0x7f0a0c13;
  public static final int newbornZoneView = 0x7f0a0c14;
  /**
   * The same ordering holds across three forms: noState (0x7f0a0c15), then no_more_text
   * (0x7f0a0c16), then none (0x7f0a0c17), since 'S' < '_' < 'n'.
   */
  public static final int noState = 0x7f0a0c15;
  public static final int no_more_text = 0x7f0a0c16;
  public static final int none = 0x7f0a0c17;
  public static final int normal = 0x7f0a0c18;
  public static final int normal_shard_view = 0x7f0a0c19;
  public static final int north = 0x7f0a0c1a;
  public static final int noticeView = 0x7f0a0c1b;
  public static final int noticeView_dragAnimView = 0x7f0a0c1c;
  public static final int notice_ad_top_view = 0x7f0a0c1d;
  public static final int notice_relative_layout = 0x7f0a0c1e;
  public static final int notification_background = 0x7f0a0c1f;
  public static final int notification_main_column = 0x7f0a0c20;
  public static final int notification_main_column_container = 0x7f0a0c21;
  public static final int nowrap = 0x7f0a0c22;
  public static final int nps_group = 0x7f0a0c23;
  public static final int nps_view = 0x7f0a0c24;
  /**
   * ocr_back (0x7f0a0c25) and ocr_front (0x7f0a0c26) begin the o names. 0xc25 minus 0xb2f is 246,
   * so ocr_back is the 247th field counted from the first entry.
   */
  public static final int ocr_back = 0x7f0a0c25;
  public static final int ocr_front = 0x7f0a0c26;
  public static final int ocr_toolbar_underline = 0x7f0a0c27;
  public static final int ocr_topbar = 0x7f0a0c28;
  public static final int ocr_upload_state = 0x7f0a0c29;
  public static final int off = 0x7f0a0c2a;
  public static final int oil_giv_home_loading = 0x7f0a0c2b;
  public static final int oil_home_loading_container = 0x7f0a0c2c;
  public static final int oil_load_error_layout = 0x7f0a0c2d;
  public static final int oil_load_error_layout_confirm = 0x7f0a0c2e;
  public static final int oil_tv_home_loading = 0x7f0a0c2f;
  public static final int oil_web_view = 0x7f0a0c30;
  public static final int old_empty_view = 0x7f0a0c31;
  /**
   * on (0x7f0a0c32) comes first, then onInterceptTouchReturnSwipe (0x7f0a0c33), then
   * oneWidgetSearchIv (0x7f0a0c34), because 'I' sorts before 'e'. one_first follows
   * oneWidgetSearchVr at 0x7f0a0c36, since 'W' (87) is below '_' (95).
   */
  public static final int on = 0x7f0a0c32;
  public static final int onInterceptTouchReturnSwipe = 0x7f0a0c33;
  public static final int oneWidgetSearchIv = 0x7f0a0c34;
  public static final int oneWidgetSearchVr = 0x7f0a0c35;
  public static final int one_first = 0x7f0a0c36;
  public static final int open = 0x7f0a0c37;
  /**
   * order_detail_card (0x7f0a0c38) through order_detail_rl_topgradient (0x7f0a0c42) are eleven
   * consecutive values, and the dy_ names come before dynamic because '_' sorts before 'n'.
   */
  public static final int order_detail_card = 0x7f0a0c38;
  public static final int order_detail_dy_bottom = 0x7f0a0c39;
  public static final int order_detail_dy_middle = 0x7f0a0c3a;
  public static final int order_detail_dy_top = 0x7f0a0c3b;
  public static final int order_detail_dynamic = 0x7f0a0c3c;
  public static final int order_detail_dynamic_ad = 0x7f0a0c3d;
  public static final int order_detail_dynamic_main = 0x7f0a0c3e;
  public static final int order_detail_mapView = 0x7f0a0c3f;
  public static final int order_detail_module_loading_view = 0x7f0a0c40;
  public static final int order_detail_module_view = 0x7f0a0c41;
  public static final int order_detail_rl_topgradient = 0x7f0a0c42;
  public static final int order_home_dynamic = 0x7f0a0c43;
  public static final int order_pay_weather = 0x7f0a0c44;
  public static final int order_service_weather = 0x7f0a0c45;
  public static final int order_vendor_flag = 0x7f0a0c46;
  public static final int outline = 0x7f0a0c47;
  public static final int over_banner = 0x7f0a0c48;
  public static final int over_center_line = 0x7f0a0c49;
  public static final int over_detail_view = 0x7f0a0c4a;
  public static final int overshoot = 0x7f0a0c4b;
  public static final int packed = 0x7f0a0c4c;
  public static final int pag_view = 0x7f0a0c4d;
  public static final int pag_weather_cover = 0x7f0a0c4e;
  public static final int page_data_status_view = 0x7f0a0c4f;
  public static final int page_load_loading_hint_icon = 0x7f0a0c50;
  public static final int page_load_loading_hint_tx = 0x7f0a0c51;
  /**
   * paltform_ad_container (0x7f0a0c52) sorts after the pag_ and page_ names because 'l' follows
   * 'g' at the third character; renaming any field here would change its sorted place.
   */
  public static final int paltform_ad_container = 0x7f0a0c52;
  public static final int paltform_hav = 0x7f0a0c53;
  public static final int paltform_new_person_container = 0x7f0a0c54;
  public static final int paltform_new_person_iv_close = 0x7f0a0c55;
  public static final int paltform_new_person_loading = 0x7f0a0c56;
  public static final int paltform_new_person_uximage = 0x7f0a0c57;
  /**
   * panel_root is 0x7f0a0c58 and parallax is 0x7f0a0c59. Then comes parent, followed by its
   * extensions parentPanel (0x7f0a0c5b), parentRelative (0x7f0a0c5c) and parent_matrix
   * (0x7f0a0c5d), ordered 'P' < 'R' < '_'.
   */
  public static final int panel_root = 0x7f0a0c58;
  public static final int parallax = 0x7f0a0c59;
  public static final int parent = 0x7f0a0c5a;
  public static final int parentPanel = 0x7f0a0c5b;
  public static final int parentRelative = 0x7f0a0c5c;
  public static final int parent_matrix = 0x7f0a0c5d;
  public static final int passenger_invent_tips = 0x7f0a0c5e;
  public static final int passenger_travel_start_driverinfoview = 0x7f0a0c5f;
  public static final int passenger_travel_start_iv_user_avatar = 0x7f0a0c60;
  /**
   * line, line2, line_2 and line_3 take 0x7f0a0c61 to 0x7f0a0c64 in that order: the bare name
   * comes first, and the digit '2' (50) sorts below '_' (95).
   */
  public static final int passenger_travel_start_line = 0x7f0a0c61;
  public static final int passenger_travel_start_line2 = 0x7f0a0c62;
  public static final int passenger_travel_start_line_2 = 0x7f0a0c63;
  public static final int passenger_travel_start_line_3 = 0x7f0a0c64;
  public static final int passenger_travel_start_orderinfoview = 0x7f0a0c65;
  public static final int passenger_travel_start_rootView = 0x7f0a0c66;
  public static final int passenger_travel_start_tv_car_name = 0x7f0a0c67;
  public static final int passenger_travel_start_tv_car_number = 0x7f0a0c68;
  public static final int passenger_travel_start_tv_user_star = 0x7f0a0c69;
  public static final int passenger_travel_start_userinfolay = 0x7f0a0c6a;
  public static final int passenger_travel_start_v_drivermenu = 0x7f0a0c6b;
  public static final int passenger_view_toolbar_cancel = 0x7f0a0c6c;
  public static final int passenger_view_toolbar_nav = 0x7f0a0c6d;
  public static final int passenger_view_toolbar_suggest = 0x7f0a0c6e;
  /**
   * path (0x7f0a0c6f) and pathRelative (0x7f0a0c70) precede pay_btn (0x7f0a0c71) because 't' sorts
   * before 'y'.
   */
  public static final int path = 0x7f0a0c6f;
  public static final int pathRelative = 0x7f0a0c70;
  public static final int pay_btn = 0x7f0a0c71;
  public static final int pay_coupon_item_view = 0x7f0a0c72;
  public static final int pay_detail_pony = 0x7f0a0c73;
  public static final int pay_detail_schumacher = 0x7f0a0c74;
  public static final int pay_fee_view = 0x7f0a0c75;
  public static final int pay_tip_item_view = 0x7f0a0c76;
  public static final int pay_way_detail = 0x7f0a0c77;
  /**
   * The payinfo_ names follow the pay_ names because 'i' sorts after '_'. pb_credit then follows
   * every name beginning "pa", since 'b' follows 'a'.
   */
  public static final int payinfo_tv_originfee = 0x7f0a0c78;
  public static final int payinfo_tv_realfee = 0x7f0a0c79;
  public static final int pb_credit = 0x7f0a0c7a;
  public static final int pb_uploading = 0x7f0a0c7b;
  /**
   * The pend_travel block runs from 0x7f0a0c7c to 0x7f0a0c84, nine values for nine fields.
   */
  public static final int pend_travel_data_err_view = 0x7f0a0c7c;
  public static final int pend_travel_empty_tx = 0x7f0a0c7d;
  public static final int pend_travel_info_list = 0x7f0a0c7e;
  public static final int pend_travel_iv_fee_info = 0x7f0a0c7f;
  public static final int pend_travel_lay = 0x7f0a0c80;
  public static final int pend_travel_thanks_fee = 0x7f0a0c81;
  public static final int pend_travel_total_money = 0x7f0a0c82;
  public static final int pend_travel_total_money_unit = 0x7f0a0c83;
  public static final int pend_travel_user_info_lay = 0x7f0a0c84;
  /**
   * percent (0x7f0a0c85) comes before person_content because 'c' is below 's' at the fourth
   * character.
   */
  public static final int percent = 0x7f0a0c85;
  public static final int person_content = 0x7f0a0c86;
  /**
   * Last field: 0x7f0a0c87 is 2131364999 in decimal, 344 above the first entry, which leaves
   * 16118648 below Integer.MAX_VALUE.
   */
  public static final int person_info_manager_content = 0x7f0a0c87;
}
