/*
 * Maps view names to fixed int identifiers: every field with an initializer pairs one name with
 * one positive int, so code elsewhere can read the field rather than write the number. The class
 * has no methods, no mutable state and no required call order. Because each initialized field is a
 * static final int with a constant initializer, it is a compile-time constant, so the compiler
 * copies the number into every class that reads it. A changed value therefore reaches those
 * classes only when they are recompiled too. Fields are grouped loosely by name prefix, not sorted
 * by value, so a field's position in the file says nothing about its number.
 */
package cn.belvivo.zy;

/**
 * The class is final and holds only static fields, so it can be referenced but never subclassed.
 * It declares no constructor, so Java supplies a public no-argument one, but an instance would
 * carry no data of its own; all use goes through the class name.
 */
public final class R$id {
   /**
    * Opens a run of values from 2131364942 to 2131364985. Two neighbouring values differ by 1 only
    * where no field is skipped: this one and the next differ by 2, because 2131364943 belongs to
    * no field in this table. Any code that steps from one identifier to the next by adding 1 would
    * land on a number nothing here declares.
    */
   public static final int pag_weather_cover = 2131364942;
   public static final int page_load_loading_hint_icon = 2131364944;
   public static final int page_load_loading_hint_tx = 2131364945;
   public static final int paltform_ad_container = 2131364946;
   public static final int paltform_hav = 2131364947;
   /**
    * The jump from 2131364947 on the line above to 2131364954 here leaves six values out of this
    * run. Two of them, 2131364952 and 2131364953, turn up much further down as panel_root and
    * parallax. Numeric neighbours can therefore sit far apart in the file, and a lookup by value
    * has to scan every field rather than stop at one block.
    */
   public static final int parent = 2131364954;
   public static final int parentPanel = 2131364955;
   public static final int parentRelative = 2131364956;
   public static final int parent_matrix = 2131364957;
   /**
    * pathRelative takes 2131364976, while path, declared much lower in the file, takes 2131364975,
    * exactly one less. Names that sort next to each other get adjacent numbers even when the
    * declarations sit apart, another sign that file order and numeric order differ.
    */
   public static final int pathRelative = 2131364976;
   public static final int pay_btn = 2131364977;
   public static final int pay_coupon_item_view = 2131364978;
   /**
    * The step from 2131364978 to 2131364981 skips two numbers that no field here declares.
    * pay_fee_view, pay_tip_item_view, pay_way_detail and the two payinfo fields then run without
    * gaps up to 2131364985, the highest value in this block.
    */
   public static final int pay_fee_view = 2131364981;
   public static final int pay_tip_item_view = 2131364982;
   public static final int pay_way_detail = 2131364983;
   public static final int payinfo_tv_originfee = 2131364984;
   public static final int payinfo_tv_realfee = 2131364985;
   /**
    * Values fall here from 2131364985 to 2131364874, so declaration order is not numeric order. A
    * binary search over the fields as written would miss entries. Sorting by the int values first
    * puts this block directly after network_Info (2131364872) at the end of the file, with only
    * 2131364873 unused between them.
    */
   public static final int never = 2131364874;
   public static final int neverCompleteToEnd = 2131364875;
   public static final int neverCompleteToStart = 2131364876;
   public static final int newEndAddressView = 2131364877;
   public static final int newIntelligenceView = 2131364878;
   /**
    * The run thins out from this point: noState 2131364885, none 2131364887, normal 2131364888 and
    * north 2131364890 leave single numbers unassigned between them. This shows that even short
    * name runs do not promise consecutive numbers.
    */
   public static final int noState = 2131364885;
   public static final int none = 2131364887;
   public static final int normal = 2131364888;
   public static final int north = 2131364890;
   public static final int notification_background = 2131364895;
   public static final int notification_main_column = 2131364896;
   public static final int notification_main_column_container = 2131364897;
   public static final int nowrap = 2131364898;
   public static final int nps_group = 2131364899;
   public static final int nps_view = 2131364900;
   /**
    * off, on and open sit at 2131364906, 2131364914 and 2131364919, gaps of 8 and 5. These are the
    * widest steps inside this block, and the numbers between them belong to no field in this
    * table.
    */
   public static final int off = 2131364906;
   public static final int on = 2131364914;
   public static final int open = 2131364919;
   public static final int order_pay_weather = 2131364932;
   public static final int order_service_weather = 2131364933;
   public static final int outline = 2131364935;
   public static final int over_banner = 2131364936;
   public static final int over_detail_view = 2131364938;
   public static final int overshoot = 2131364939;
   /**
    * packed, at 2131364940, is the top of this block. The following initialized fields start at
    * 2131365010, so the range from 2131364941 upward is covered only partly, by the first block at
    * the head of the file and the short block that starts at panel_root.
    */
   public static final int packed = 2131364940;
   public static final int point_loading_view;
   /**
    * Starts the 21313650xx block. pl_camera_load_view, pl_load_view and pl_view take three
    * consecutive numbers, 2131365010 to 2131365012. platform_ad_indicator then jumps to
    * 2131365016, and the platform_home_ad fields continue without gaps up to 2131365020.
    */
   public static final int pl_camera_load_view = 2131365010;
   public static final int pl_load_view = 2131365011;
   public static final int pl_view = 2131365012;
   public static final int platform_ad_indicator = 2131365016;
   public static final int platform_ad_special_ad_view = 2131365017;
   public static final int platform_home_ad_bottom_circle_container = 2131365018;
   public static final int platform_home_ad_container = 2131365019;
   public static final int platform_home_ad_viewpager = 2131365020;
   /**
    * The six platform_home_protocol fields hold consecutive values from 2131365027 (confirm) to
    * 2131365032 (title). Within this group the numbers rise in the same order as the name suffixes
    * sort: confirm, content, reject, review, scrollview, title.
    */
   public static final int platform_home_protocol_confirm = 2131365027;
   public static final int platform_home_protocol_content = 2131365028;
   public static final int platform_home_protocol_reject = 2131365029;
   public static final int platform_home_protocol_review = 2131365030;
   public static final int platform_home_protocol_scrollview = 2131365031;
   public static final int platform_home_protocol_title = 2131365032;
   public static final int platform_home_top_shadow = 2131365035;
   /**
    * The four platform_record_permission fields occupy 2131365070 to 2131365073, the largest
    * values in the table. They follow platform_home_top_shadow at 2131365035, leaving a gap of 34
    * numbers that no field here fills.
    */
   public static final int platform_record_permission_cancel = 2131365070;
   public static final int platform_record_permission_close = 2131365071;
   public static final int platform_record_permission_confirm = 2131365072;
   public static final int platform_record_permission_review = 2131365073;
   /**
    * These five fields fill holes left by the runs above rather than extend them. panel_root and
    * parallax (2131364952, 2131364953) sit between paltform_hav and parent. path (2131364975) sits
    * just below pathRelative. percent (2131364997) sits between payinfo_tv_realfee and the
    * 21313650xx block. pin (2131365009) sits one below pl_camera_load_view.
    */
   public static final int panel_root = 2131364952;
   public static final int parallax = 2131364953;
   public static final int path = 2131364975;
   public static final int percent = 2131364997;
   public static final int pin = 2131365009;
   /**
    * Begins the longest gap-free run in the table: 254 fields from myView at 2131364614 to
    * navigation_zoom_out at 2131364867, each exactly one above the field declared before it. The
    * value of the k-th field in the run is therefore 2131364613 + k. For example, navi_sdk_map is
    * the 125th field, so its value is 2131364613 + 125 = 2131364738, which matches its
    * declaration. Every initialized value in the table lies between 2131364614 and 2131365073,
    * well inside the int range, and none is zero or negative.
    */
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
   /**
    * navi_music_mode_1 and navi_music_mode_2 take 2131364628 and 2131364629, followed by the
    * caption, radio group and view at 2131364630 to 2131364632. Each is a separate constant, so
    * code that picks a mode field should refer to it by name rather than add an index to the
    * first.
    */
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
   /**
    * Names with a capital letter still fit the rising order because of where upper-case letters
    * sort. naviinfo_land_DisText_left follows navi_zoomout because the underscore sorts before the
    * letter i. DisText sorts before exit_left because capital D comes before lower-case e.
    */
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
   /**
    * The three night-mode choices take 2131364747 (auto), 2131364748 (day) and 2131364749 (night),
    * in the order their suffixes sort. This is not the order day, night, auto that a switch over
    * these ids might list.
    */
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
   /**
    * Each route_select tab owns four consecutive numbers: the tab itself, then its distance,
    * strategy and time fields. Tab N starts at 2131364787 + 4 × (N − 1). For tab 3 that gives
    * 2131364787 + 8 = 2131364795, and tab3_time is 2131364798. The spacing holds only for the
    * values declared here; each field stays an independent constant.
    */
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
   /**
    * The strategy_select tabs step by 3 instead: tab, image, text. Tab N is 2131364808 + 3 × (N −
    * 1), so tab4 is 2131364808 + 9 = 2131364817, and tab4_text is 2131364819. The complete field,
    * at 2131364807, sits just below tab1 because "complete" sorts before "tab".
    */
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
   /**
    * navigation_2d_north_radio_btn, at 2131364846, follows navi_whole_road_condition_tmc because
    * "navi_" sorts before "navig". The gap-free numbering therefore carries across the change of
    * name prefix without a break.
    */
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
   /**
    * negativeTextView, at 2131364870, ends the gap-free run: 2131364868 and 2131364869 belong to
    * no field here. nested_scroll_view and network_Info then continue by one each.
    */
   public static final int negativeTextView = 2131364870;
   public static final int nested_scroll_view = 2131364871;
   /**
    * network_Info, at 2131364872, is the last field in the file but not the largest value. Only
    * 2131364873 separates it from never, at 2131364874, so the never-to-packed block would follow
    * directly from here if the fields were ordered by number.
    */
   public static final int network_Info = 2131364872;
}
