/*
 * Gives each drawable name a fixed positive int value, as public static final constants with no
 * other state or behaviour. Callers read a constant directly, and every value is a compile-time
 * constant, so the compiler copies the number into the calling class instead of loading this class
 * at run time. Entries are declared in plain string order of their names, and the values rise with
 * that order. The values are not consecutive, though, so no code should compute one identifier
 * from another. Nothing here needs to be called first, and there is nothing to set up or tear
 * down.
 */
package cn.belvivo.appwidget;

/**
 * Declared final and given only a private constructor, so the class can't be subclassed or
 * instantiated, and its only use is reading the static constants. Those constants are compile-time
 * constants, so reading one does not initialise this class; the value is already embedded at the
 * use site.
 */
public final class R$drawable {
    /**
     * Because this and every following field is a constant variable, javac inlines the literal
     * into any class that references it. Changing a number here changes nothing for classes
     * compiled earlier until they are rebuilt too, so a partial rebuild can leave two classes
     * disagreeing about the same name. The smallest value in the table is 2131230727, on this
     * line.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * Names that differ only in a numeric suffix are separate, unrelated constants. Here the value
     * for the 000 name is 2131230732 and for the 015 name is 2131230733, so the suffix number
     * cannot be used to work out an identifier.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * Values are not contiguous across entries. This one is 2131230812 and the next is 2131230815,
     * a step of 3 rather than 1. Code that adds 1 to one constant to reach its neighbour would get
     * a number that no field here declares.
     */
    public static final int abc_vector_test = 2131230812;
    public static final int ad_arrow_yellow = 2131230815;
    public static final int ad_icon_close_ad = 2131230861;
    public static final int ad_loading_gif = 2131230882;
    public static final int ad_svip_left_bubble = 2131230956;
    public static final int ad_svip_logo = 2131230957;
    public static final int ad_svip_right_bubble = 2131230958;
    public static final int ad_svipcard_bgpic_big = 2131230959;
    public static final int ad_svipcard_bgpic_small = 2131230960;
    public static final int ad_system_vip_bg_l1 = 2131230961;
    public static final int ad_system_vip_bg_l2 = 2131230962;
    public static final int ad_system_vip_bg_l3 = 2131230963;
    public static final int ad_system_vip_bg_l4 = 2131230964;
    public static final int ad_system_vip_bg_l5 = 2131230965;
    public static final int ad_system_vip_holder = 2131230966;
    public static final int ad_system_vip_logo_l1 = 2131230967;
    public static final int ad_system_vip_logo_l2 = 2131230968;
    public static final int ad_system_vip_logo_l3 = 2131230969;
    public static final int ad_system_vip_logo_l4 = 2131230970;
    public static final int ad_system_vip_logo_l5 = 2131230971;
    public static final int amap_default_navi_setting_motor_default_light_day = 2131230989;
    public static final int amap_default_navi_setting_motor_default_light_selected = 2131230990;
    public static final int amap_default_navi_setting_motor_default_night = 2131230991;
    public static final int amap_map3d_collapse = 2131230992;
    public static final int amap_map3d_divider_vertical_bright_opaque = 2131230993;
    public static final int amap_map3d_down = 2131230994;
    public static final int amap_map3d_downarrow = 2131230995;
    public static final int amap_map3d_expand = 2131230996;
    public static final int amap_map3d_group_collapse = 2131230997;
    public static final int amap_map3d_group_expand = 2131230998;
    public static final int amap_map3d_offline_common_bar_bg = 2131230999;
    public static final int amap_map3d_offlinearrow_start = 2131231000;
    public static final int amap_map3d_offlinearrow_stop = 2131231001;
    public static final int amap_map3d_rightarrow = 2131231002;
    public static final int amap_map3d_route_history_close = 2131231003;
    public static final int amap_map3d_shape = 2131231004;
    public static final int amap_map3d_sousuo = 2131231005;
    public static final int amap_map3d_title_back = 2131231006;
    public static final int amap_navi_above_shadow = 2131231007;
    /**
     * Order is by string, not by number. After the "0" entry (2131231008) comes "1" (2131231009),
     * then "10" through "14" (2131231010 to 2131231014), and only then "2" (2131231015). An
     * animation or lookup that needs frames in numeric order must list the constants explicitly
     * rather than take them in declaration order or step through values.
     */
    public static final int amap_navi_action0 = 2131231008;
    public static final int amap_navi_action1 = 2131231009;
    public static final int amap_navi_action10 = 2131231010;
    public static final int amap_navi_action11 = 2131231011;
    public static final int amap_navi_action12 = 2131231012;
    public static final int amap_navi_action13 = 2131231013;
    public static final int amap_navi_action14 = 2131231014;
    public static final int amap_navi_action2 = 2131231015;
    public static final int amap_navi_action3 = 2131231016;
    public static final int amap_navi_action4 = 2131231017;
    public static final int amap_navi_action5 = 2131231018;
    public static final int amap_navi_action6 = 2131231019;
    public static final int amap_navi_action7 = 2131231020;
    public static final int amap_navi_action8 = 2131231021;
    public static final int amap_navi_action9 = 2131231022;
    public static final int amap_navi_action_end = 2131231023;
    public static final int amap_navi_action_start = 2131231024;
    public static final int amap_navi_allview_normal = 2131231025;
    public static final int amap_navi_amap_lbs = 2131231026;
    public static final int amap_navi_amap_lbs_pressed = 2131231027;
    public static final int amap_navi_ap = 2131231028;
    public static final int amap_navi_autonavi_light_day = 2131231029;
    public static final int amap_navi_autonavi_roadname_drive_left_day = 2131231030;
    public static final int amap_navi_autonavi_roadname_drive_right_day = 2131231031;
    public static final int amap_navi_autonavi_zoomin_selector = 2131231032;
    public static final int amap_navi_autonavi_zoomout_selector = 2131231033;
    public static final int amap_navi_background_button = 2131231034;
    public static final int amap_navi_below_shadow = 2131231035;
    public static final int amap_navi_bg_button = 2131231036;
    public static final int amap_navi_black_click_selector = 2131231037;
    public static final int amap_navi_bubble_car_ferry = 2131231038;
    public static final int amap_navi_bubble_default_left_bottom = 2131231039;
    public static final int amap_navi_bubble_end = 2131231040;
    public static final int amap_navi_bubble_midd = 2131231041;
    public static final int amap_navi_bubble_midd1 = 2131231042;
    public static final int amap_navi_bubble_midd2 = 2131231043;
    public static final int amap_navi_bubble_midd3 = 2131231044;
    public static final int amap_navi_bubble_start = 2131231045;
    public static final int amap_navi_cameraicon = 2131231046;
    public static final int amap_navi_caricon = 2131231047;
    public static final int amap_navi_common_bar_bg = 2131231048;
    public static final int amap_navi_common_tital_bar_back = 2131231049;
    public static final int amap_navi_custtexture_aolr = 2131231050;
    public static final int amap_navi_default_icon_c27_normal = 2131231051;
    public static final int amap_navi_default_navi_notification_gpsweak = 2131231052;
    public static final int amap_navi_default_navi_notification_roadclosure_normal = 2131231053;
    public static final int amap_navi_default_navi_notification_success_normal = 2131231054;
    public static final int amap_navi_default_navi_notification_trafficcontrol_normal = 2131231055;
    public static final int amap_navi_default_navi_notification_trafficjam_normal = 2131231056;
    public static final int amap_navi_default_navi_notification_warning_normal = 2131231057;
    public static final int amap_navi_direction = 2131231058;
    public static final int amap_navi_direction_btn_bg_hl = 2131231059;
    public static final int amap_navi_down = 2131231060;
    public static final int amap_navi_drive_footer_bg = 2131231061;
    public static final int amap_navi_drive_footer_icon_close_day = 2131231062;
    public static final int amap_navi_drive_footer_icon_settings_day = 2131231063;
    public static final int amap_navi_drive_map_icon_speed = 2131231064;
    public static final int amap_navi_drive_map_icon_start_portrait_day = 2131231065;
    public static final int amap_navi_drive_map_icon_traffic_day = 2131231066;
    public static final int amap_navi_drive_map_icon_traffic_day_checked = 2131231067;
    public static final int amap_navi_drive_map_icon_zoomin_portrait_day = 2131231068;
    public static final int amap_navi_drive_map_icon_zoomin_portrait_day_disabled = 2131231069;
    public static final int amap_navi_drive_map_icon_zoomout_portrait_day = 2131231070;
    public static final int amap_navi_drive_map_icon_zoomout_portrait_day_disabled = 2131231071;
    public static final int amap_navi_edog_bus_lane_left = 2131231072;
    public static final int amap_navi_edog_bus_lane_right = 2131231073;
    public static final int amap_navi_edog_camera_left = 2131231074;
    public static final int amap_navi_edog_camera_right = 2131231075;
    public static final int amap_navi_edog_emergency_left = 2131231076;
    public static final int amap_navi_edog_emergency_right = 2131231077;
    public static final int amap_navi_edog_light_left = 2131231078;
    public static final int amap_navi_edog_light_right = 2131231079;
    public static final int amap_navi_edog_unknown_left = 2131231080;
    public static final int amap_navi_edog_unknown_right = 2131231081;
    public static final int amap_navi_end_point = 2131231082;
    public static final int amap_navi_foot_turnpoint = 2131231083;
    public static final int amap_navi_foot_turnpoint_cruises = 2131231084;
    public static final int amap_navi_footer_bg = 2131231085;
    public static final int amap_navi_hud_navi_distance = 2131231086;
    public static final int amap_navi_hud_navi_distancetime = 2131231087;
    public static final int amap_navi_hud_road_left = 2131231088;
    public static final int amap_navi_hud_road_right = 2131231089;
    /**
     * The same string ordering applies to this run. The entry ending "sou2" is 2131231100 and sits
     * between "sou19" (2131231099) and "sou20" (2131231101), so by value "sou2" is not next to
     * "sou3" (2131231102 comes after "sou20").
     */
    public static final int amap_navi_hud_sou10 = 2131231090;
    public static final int amap_navi_hud_sou11 = 2131231091;
    public static final int amap_navi_hud_sou12 = 2131231092;
    public static final int amap_navi_hud_sou13 = 2131231093;
    public static final int amap_navi_hud_sou14 = 2131231094;
    public static final int amap_navi_hud_sou15 = 2131231095;
    public static final int amap_navi_hud_sou16 = 2131231096;
    public static final int amap_navi_hud_sou17 = 2131231097;
    public static final int amap_navi_hud_sou18 = 2131231098;
    public static final int amap_navi_hud_sou19 = 2131231099;
    public static final int amap_navi_hud_sou2 = 2131231100;
    public static final int amap_navi_hud_sou20 = 2131231101;
    public static final int amap_navi_hud_sou3 = 2131231102;
    public static final int amap_navi_hud_sou4 = 2131231103;
    public static final int amap_navi_hud_sou5 = 2131231104;
    public static final int amap_navi_hud_sou6 = 2131231105;
    public static final int amap_navi_hud_sou7 = 2131231106;
    public static final int amap_navi_hud_sou8 = 2131231107;
    public static final int amap_navi_hud_sou9 = 2131231108;
    public static final int amap_navi_hud_speed_bg = 2131231109;
    public static final int amap_navi_icon_back = 2131231110;
    public static final int amap_navi_icon_back_black = 2131231111;
    public static final int amap_navi_icon_back_black_press = 2131231112;
    public static final int amap_navi_icon_back_press = 2131231113;
    public static final int amap_navi_icon_c_bg_mid = 2131231114;
    public static final int amap_navi_icon_search = 2131231115;
    public static final int amap_navi_lane_shape_bg_center = 2131231116;
    public static final int amap_navi_lane_shape_bg_left = 2131231117;
    public static final int amap_navi_lbs_custtexture = 2131231118;
    public static final int amap_navi_lbs_custtexture_bad = 2131231119;
    public static final int amap_navi_lbs_custtexture_bad_unselected = 2131231120;
    public static final int amap_navi_lbs_custtexture_dott_gray = 2131231121;
    public static final int amap_navi_lbs_custtexture_dott_gray_unselected = 2131231122;
    public static final int amap_navi_lbs_custtexture_grayred = 2131231123;
    public static final int amap_navi_lbs_custtexture_green = 2131231124;
    public static final int amap_navi_lbs_custtexture_green_unselected = 2131231125;
    public static final int amap_navi_lbs_custtexture_no_unselected = 2131231126;
    public static final int amap_navi_lbs_custtexture_serious_unselected = 2131231127;
    public static final int amap_navi_lbs_custtexture_slow = 2131231128;
    public static final int amap_navi_lbs_custtexture_slow_unselected = 2131231129;
    public static final int amap_navi_lbs_navi_car = 2131231130;
    public static final int amap_navi_lbs_navi_circle_bg = 2131231131;
    public static final int amap_navi_lbs_navi_map_zoomin_selector = 2131231132;
    public static final int amap_navi_lbs_navi_map_zoomout_selector = 2131231133;
    public static final int amap_navi_lbs_pass_custtexture = 2131231134;
    public static final int amap_navi_lbs_sou10 = 2131231135;
    public static final int amap_navi_lbs_sou11 = 2131231136;
    public static final int amap_navi_lbs_sou12 = 2131231137;
    public static final int amap_navi_lbs_sou13 = 2131231138;
    public static final int amap_navi_lbs_sou14 = 2131231139;
    public static final int amap_navi_lbs_sou15 = 2131231140;
    public static final int amap_navi_lbs_sou16 = 2131231141;
    public static final int amap_navi_lbs_sou17 = 2131231142;
    public static final int amap_navi_lbs_sou18 = 2131231143;
    public static final int amap_navi_lbs_sou2 = 2131231144;
    public static final int amap_navi_lbs_sou20 = 2131231145;
    public static final int amap_navi_lbs_sou3 = 2131231146;
    public static final int amap_navi_lbs_sou4 = 2131231147;
    public static final int amap_navi_lbs_sou5 = 2131231148;
    public static final int amap_navi_lbs_sou6 = 2131231149;
    public static final int amap_navi_lbs_sou7 = 2131231150;
    public static final int amap_navi_lbs_sou8 = 2131231151;
    public static final int amap_navi_lbs_sou9 = 2131231152;
    public static final int amap_navi_lbs_traffic_light_day = 2131231153;
    public static final int amap_navi_lbs_traffic_light_night = 2131231154;
    public static final int amap_navi_lbs_travel_29 = 2131231155;
    public static final int amap_navi_lbs_travel_30 = 2131231156;
    public static final int amap_navi_lbs_travel_31 = 2131231157;
    public static final int amap_navi_lbs_travel_32 = 2131231158;
    public static final int amap_navi_lbs_travel_33 = 2131231159;
    public static final int amap_navi_lbs_travel_34 = 2131231160;
    public static final int amap_navi_lbs_travel_35 = 2131231161;
    public static final int amap_navi_lbs_travel_36 = 2131231162;
    public static final int amap_navi_lbs_travel_37 = 2131231163;
    public static final int amap_navi_lbs_travel_38 = 2131231164;
    public static final int amap_navi_lbs_travel_39 = 2131231165;
    public static final int amap_navi_lbs_travel_40 = 2131231166;
    public static final int amap_navi_lbs_travel_41 = 2131231167;
    public static final int amap_navi_lbs_travel_42 = 2131231168;
    public static final int amap_navi_lbs_travel_43 = 2131231169;
    public static final int amap_navi_lbs_travel_44 = 2131231170;
    public static final int amap_navi_lbs_travel_45 = 2131231171;
    public static final int amap_navi_lbs_travel_46 = 2131231172;
    public static final int amap_navi_lbs_travel_47 = 2131231173;
    public static final int amap_navi_lbs_travel_48 = 2131231174;
    public static final int amap_navi_lbs_travel_49 = 2131231175;
    public static final int amap_navi_lbs_travel_50 = 2131231176;
    public static final int amap_navi_lbs_travel_51 = 2131231177;
    public static final int amap_navi_lbs_travel_52 = 2131231178;
    public static final int amap_navi_lbs_travel_65 = 2131231179;
    public static final int amap_navi_lbs_travel_66 = 2131231180;
    public static final int amap_navi_loading = 2131231181;
    public static final int amap_navi_loading_car = 2131231182;
    public static final int amap_navi_loading_logo_gray = 2131231183;
    public static final int amap_navi_loading_outside_gray = 2131231184;
    public static final int amap_navi_loading_refresh = 2131231185;
    public static final int amap_navi_loading_refresh_gray = 2131231186;
    public static final int amap_navi_loca_bar_icon = 2131231187;
    public static final int amap_navi_location = 2131231188;
    public static final int amap_navi_map_gps_locked = 2131231189;
    public static final int amap_navi_map_traffic = 2131231190;
    public static final int amap_navi_map_traffic_hl = 2131231191;
    public static final int amap_navi_multi_route_day_bubble_left_bottom = 2131231192;
    public static final int amap_navi_multi_route_day_bubble_left_top = 2131231193;
    public static final int amap_navi_multi_route_day_bubble_right_bottom = 2131231194;
    public static final int amap_navi_multi_route_day_bubble_right_top = 2131231195;
    public static final int amap_navi_multi_route_day_fast_toll_icon = 2131231196;
    public static final int amap_navi_multi_route_day_fast_traffic_lights_icon = 2131231197;
    public static final int amap_navi_multi_route_day_slow_toll_icon = 2131231198;
    public static final int amap_navi_multi_route_day_slow_traffic_lights_icon = 2131231199;
    public static final int amap_navi_navi_allview_light = 2131231200;
    public static final int amap_navi_navigation_close = 2131231201;
    public static final int amap_navi_navigation_close_black = 2131231202;
    public static final int amap_navi_navigation_close_hl = 2131231203;
    public static final int amap_navi_navigation_close_hl_black = 2131231204;
    public static final int amap_navi_navigation_down_line = 2131231205;
    public static final int amap_navi_navigation_down_line_black = 2131231206;
    public static final int amap_navi_navigation_light_bg = 2131231207;
    public static final int amap_navi_navigation_setting = 2131231208;
    public static final int amap_navi_navigation_setting_black = 2131231209;
    public static final int amap_navi_navigation_setting_hl = 2131231210;
    public static final int amap_navi_navigation_setting_hl_black = 2131231211;
    public static final int amap_navi_noinput_res_img = 2131231212;
    public static final int amap_navi_over_data_yaw_icon = 2131231213;
    public static final int amap_navi_pass_custtexture_no = 2131231214;
    public static final int amap_navi_popup = 2131231215;
    public static final int amap_navi_prefer_setting_btn_off = 2131231216;
    public static final int amap_navi_prefer_setting_btn_on = 2131231217;
    public static final int amap_navi_preference_avoid_fee = 2131231218;
    public static final int amap_navi_preference_avoid_fee_black = 2131231219;
    public static final int amap_navi_preference_avoid_fee_press = 2131231220;
    public static final int amap_navi_preference_avoid_fee_press_black = 2131231221;
    public static final int amap_navi_preference_avoid_fee_press_white = 2131231222;
    public static final int amap_navi_preference_avoid_fee_white = 2131231223;
    public static final int amap_navi_preference_avoid_highway = 2131231224;
    public static final int amap_navi_preference_avoid_highway_black = 2131231225;
    public static final int amap_navi_preference_avoid_highway_press = 2131231226;
    public static final int amap_navi_preference_avoid_highway_press_black = 2131231227;
    public static final int amap_navi_preference_avoid_highway_press_white = 2131231228;
    public static final int amap_navi_preference_avoid_highway_white = 2131231229;
    public static final int amap_navi_preference_avoid_jam = 2131231230;
    public static final int amap_navi_preference_avoid_jam_black = 2131231231;
    public static final int amap_navi_preference_avoid_jam_press = 2131231232;
    public static final int amap_navi_preference_avoid_jam_press_black = 2131231233;
    public static final int amap_navi_preference_avoid_jam_press_white = 2131231234;
    public static final int amap_navi_preference_avoid_jam_white = 2131231235;
    public static final int amap_navi_preference_highway_preferred = 2131231236;
    public static final int amap_navi_preference_highway_preferred_black = 2131231237;
    public static final int amap_navi_preference_highway_preferred_press = 2131231238;
    public static final int amap_navi_preference_highway_preferred_press_black = 2131231239;
    public static final int amap_navi_preference_highway_preferred_press_white = 2131231240;
    public static final int amap_navi_preference_highway_preferred_white = 2131231241;
    public static final int amap_navi_route_history_close = 2131231242;
    public static final int amap_navi_route_icon_input_add = 2131231243;
    public static final int amap_navi_route_icon_input_add_black = 2131231244;
    public static final int amap_navi_route_icon_input_add_black_press = 2131231245;
    public static final int amap_navi_route_icon_input_add_btn = 2131231246;
    public static final int amap_navi_route_icon_input_add_btn_black = 2131231247;
    public static final int amap_navi_route_icon_input_add_btn_white = 2131231248;
    public static final int amap_navi_route_icon_input_add_pressed = 2131231249;
    public static final int amap_navi_route_icon_input_back_btn = 2131231250;
    public static final int amap_navi_route_icon_input_back_btn_black = 2131231251;
    public static final int amap_navi_route_icon_input_back_btn_white = 2131231252;
    public static final int amap_navi_route_icon_input_delete = 2131231253;
    public static final int amap_navi_route_icon_input_delete_black = 2131231254;
    public static final int amap_navi_route_icon_input_delete_pressed = 2131231255;
    public static final int amap_navi_route_icon_input_exchange = 2131231256;
    public static final int amap_navi_route_icon_input_exchange_blue = 2131231257;
    public static final int amap_navi_route_icon_input_exchange_blue_press = 2131231258;
    public static final int amap_navi_route_icon_input_exchange_btn = 2131231259;
    public static final int amap_navi_route_icon_input_exchange_btn_black = 2131231260;
    public static final int amap_navi_route_icon_input_exchange_btn_white = 2131231261;
    public static final int amap_navi_route_icon_input_exchange_pressed = 2131231262;
    public static final int amap_navi_route_recalculate = 2131231263;
    public static final int amap_navi_route_select_tab_bg = 2131231264;
    public static final int amap_navi_route_select_tab_bg_black = 2131231265;
    public static final int amap_navi_route_select_tab_bg_pressed = 2131231266;
    public static final int amap_navi_route_select_tab_bg_pressed_black = 2131231267;
    public static final int amap_navi_route_select_tab_bg_pressed_white = 2131231268;
    public static final int amap_navi_route_select_tab_bg_white = 2131231269;
    public static final int amap_navi_route_strategy = 2131231270;
    public static final int amap_navi_selector_radio_broadcast_center = 2131231271;
    public static final int amap_navi_selector_radio_broadcast_center_black = 2131231272;
    public static final int amap_navi_selector_radio_broadcast_center_white = 2131231273;
    public static final int amap_navi_selector_radio_broadcast_left = 2131231274;
    public static final int amap_navi_selector_radio_broadcast_left_black = 2131231275;
    public static final int amap_navi_selector_radio_broadcast_left_white = 2131231276;
    public static final int amap_navi_selector_radio_broadcast_right = 2131231277;
    public static final int amap_navi_selector_radio_broadcast_right_black = 2131231278;
    public static final int amap_navi_selector_radio_broadcast_right_white = 2131231279;
    public static final int amap_navi_selector_radio_text_broadcast = 2131231280;
    public static final int amap_navi_selector_radio_text_broadcast_black = 2131231281;
    public static final int amap_navi_selector_radio_text_broadcast_white = 2131231282;
    public static final int amap_navi_shape = 2131231283;
    public static final int amap_navi_shape_bg_over = 2131231284;
    public static final int amap_navi_shape_bg_right = 2131231285;
    public static final int amap_navi_shape_button_dialog = 2131231286;
    public static final int amap_navi_shape_button_emulator_navi = 2131231287;
    public static final int amap_navi_shape_button_emulator_navi_black = 2131231288;
    public static final int amap_navi_shape_button_emulator_navi_white = 2131231289;
    public static final int amap_navi_shape_button_start_navi = 2131231290;
    public static final int amap_navi_shape_button_start_navi_black = 2131231291;
    public static final int amap_navi_shape_button_start_navi_white = 2131231292;
    public static final int amap_navi_shape_foot_bg = 2131231293;
    public static final int amap_navi_shape_road_bg = 2131231294;
    public static final int amap_navi_shape_road_bg_night = 2131231295;
    public static final int amap_navi_shape_route_select_white_bar = 2131231296;
    public static final int amap_navi_shape_textcursor = 2131231297;
    public static final int amap_navi_sou10 = 2131231298;
    public static final int amap_navi_sou11 = 2131231299;
    public static final int amap_navi_sou12 = 2131231300;
    public static final int amap_navi_sou13 = 2131231301;
    public static final int amap_navi_sou14 = 2131231302;
    public static final int amap_navi_sou15 = 2131231303;
    public static final int amap_navi_sou16 = 2131231304;
    public static final int amap_navi_sou17 = 2131231305;
    public static final int amap_navi_sou18 = 2131231306;
    public static final int amap_navi_sou19 = 2131231307;
    public static final int amap_navi_sou2 = 2131231308;
    public static final int amap_navi_sou3 = 2131231309;
    public static final int amap_navi_sou4 = 2131231310;
    public static final int amap_navi_sou5 = 2131231311;
    public static final int amap_navi_sou6 = 2131231312;
    public static final int amap_navi_sou7 = 2131231313;
    public static final int amap_navi_sou8 = 2131231314;
    public static final int amap_navi_sou9 = 2131231315;
    public static final int amap_navi_strategy_select_tab_bg_black = 2131231316;
    public static final int amap_navi_strategy_select_tab_bg_pressed = 2131231317;
    public static final int amap_navi_strategy_select_tab_bg_pressed_black = 2131231318;
    public static final int amap_navi_strategy_select_tab_bg_pressed_white = 2131231319;
    public static final int amap_navi_text_select_handle_left_mtrl_light = 2131231320;
    public static final int amap_navi_text_select_handle_middle_mtrl_light = 2131231321;
    public static final int amap_navi_text_select_handle_right_mtrl_light = 2131231322;
    public static final int amap_navi_tip_bg_blue = 2131231323;
    public static final int amap_navi_tip_bg_red = 2131231324;
    public static final int amap_navi_tip_bg_white = 2131231325;
    public static final int amap_navi_tip_bg_yellow = 2131231326;
    public static final int amap_navi_traffic_off = 2131231327;
    public static final int amap_navi_traffic_on = 2131231328;
    public static final int amap_navi_transparent = 2131231329;
    public static final int amap_navi_up = 2131231330;
    public static final int amap_navi_v4_com_btn_bg_selector = 2131231331;
    public static final int amap_navi_v4_fromto_prefer_checkbox_selector = 2131231332;
    public static final int amap_navi_v4_navi_close_btn_selector = 2131231333;
    public static final int amap_navi_v4_navi_close_btn_selector_black = 2131231334;
    public static final int amap_navi_v4_navi_seting_btn_selector = 2131231335;
    public static final int amap_navi_v4_navi_seting_btn_selector_black = 2131231336;
    public static final int amap_navi_vector3d_arrow_in = 2131231337;
    public static final int amap_navi_view_zoomin_light = 2131231338;
    public static final int amap_navi_view_zoomin_normal = 2131231339;
    public static final int amap_navi_view_zoomout_light = 2131231340;
    public static final int amap_navi_view_zoomout_normal = 2131231341;
    public static final int amap_navi_waypoint = 2131231342;
    public static final int aolr_sparse = 2131231343;
    public static final int aolr_sparse_3d = 2131231344;
    public static final int arrow_3d = 2131231345;
    public static final int arrow_line_inner = 2131231346;
    public static final int arrow_line_normal = 2131231347;
    public static final int arrow_line_outer = 2131231348;
    public static final int author_icon_transparent = 2131231349;
    public static final int author_loading = 2131231350;
    public static final int author_loading_bg = 2131231351;
    public static final int autonavi_corner = 2131231352;
    public static final int autonavi_corner_blue = 2131231353;
    public static final int autonavi_corner_light = 2131231354;
    public static final int autonavi_corner_small = 2131231355;
    public static final int autonavi_corner_small_blue = 2131231356;
    public static final int autonavi_corner_small_light = 2131231357;
    public static final int avd_hide_password = 2131231358;
    public static final int avd_show_password = 2131231359;
    public static final int aw_bg_1a21c654_r13 = 2131231360;
    public static final int aw_bg_1a21c654_r4 = 2131231361;
    public static final int aw_bg_green_r12 = 2131231362;
    public static final int aw_bg_green_r16 = 2131231363;
    public static final int aw_bg_green_r8 = 2131231364;
    public static final int aw_bg_quan = 2131231365;
    public static final int aw_bg_rain = 2131231366;
    public static final int aw_bg_rain_small = 2131231367;
    public static final int aw_bg_snow = 2131231368;
    public static final int aw_bg_snow_small = 2131231369;
    public static final int aw_bg_sun = 2131231370;
    public static final int aw_bg_sun_small = 2131231371;
    public static final int aw_bg_top_r16 = 2131231372;
    public static final int aw_bg_white_g = 2131231373;
    public static final int aw_bg_white_r16 = 2131231374;
    public static final int aw_guide_image = 2131231375;
    public static final int aw_icon_call = 2131231376;
    public static final int aw_icon_coupon = 2131231377;
    public static final int aw_location = 2131231378;
    public static final int aw_preview_big = 2131231379;
    public static final int aw_preview_home = 2131231380;
    public static final int aw_weather_cloudy = 2131231381;
    public static final int aw_weather_fog = 2131231382;
    public static final int aw_weather_high_t = 2131231383;
    public static final int aw_weather_mai = 2131231384;
    public static final int aw_weather_other = 2131231385;
    public static final int aw_weather_rain = 2131231386;
    public static final int aw_weather_rain_snow = 2131231387;
    public static final int aw_weather_sand = 2131231388;
    public static final int aw_weather_snow = 2131231389;
    public static final int aw_weather_sun = 2131231390;
    public static final int aw_weather_wind = 2131231391;
    /**
     * Another gap in the values: this entry is 2131231392 and the next is 2131231406, a difference
     * of 14. Any range check such as "id between first and last of a prefix group" must take the
     * actual bounds from these fields rather than assume a fixed count.
     */
    public static final int aw_widget_appicon = 2131231392;
    public static final int bg_safe_card_top = 2131231406;
    public static final int bg_safe_main_card_top = 2131231409;
    public static final int breath_blue = 2131231414;
    public static final int brvah_sample_footer_loading = 2131231415;
    public static final int brvah_sample_footer_loading_progress = 2131231416;
    public static final int btn_broadcast_concise_day = 2131231417;
    public static final int btn_broadcast_concise_day_selected = 2131231418;
    public static final int btn_broadcast_concise_night = 2131231419;
    public static final int btn_broadcast_concise_night_selected = 2131231420;
    public static final int btn_broadcast_detail_day = 2131231421;
    public static final int btn_broadcast_detail_day_selected = 2131231422;
    public static final int btn_broadcast_detail_night = 2131231423;
    public static final int btn_broadcast_detail_night_selected = 2131231424;
    public static final int btn_broadcast_silence_day = 2131231425;
    public static final int btn_broadcast_silence_night = 2131231426;
    public static final int btn_broadcast_silence_selected = 2131231427;
    public static final int btn_checkbox_checked_mtrl = 2131231428;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231429;
    public static final int btn_checkbox_unchecked_mtrl = 2131231430;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231431;
    public static final int btn_radio_off_mtrl = 2131231432;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231433;
    public static final int btn_radio_on_mtrl = 2131231434;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231435;
    public static final int bubble_img_defult_location = 2131231436;
    public static final int bubble_midd = 2131231437;
    public static final int bubble_midd1 = 2131231438;
    public static final int bubble_midd1_can_del = 2131231439;
    public static final int bubble_midd2 = 2131231440;
    public static final int bubble_midd2_can_del = 2131231441;
    public static final int bubble_midd3 = 2131231442;
    public static final int bubble_midd3_can_del = 2131231443;
    public static final int bubble_midd_can_del = 2131231444;
    public static final int camera_speed_shadow_left_top = 2131231446;
    public static final int camera_speed_shadow_night_left_top = 2131231447;
    public static final int camera_speed_shadow_night_right_top = 2131231448;
    public static final int camera_speed_shadow_right_top = 2131231449;
    public static final int car_around_search_lesstime = 2131231450;
    public static final int car_around_search_lesstime_hl = 2131231451;
    public static final int car_around_search_lesstime_hl_night = 2131231452;
    public static final int car_around_search_lesstime_night = 2131231453;
    public static final int car_navi_around_search_shadow = 2131231454;
    public static final int car_navi_nerid = 2131231455;
    public static final int cccx_ui_bg_dialog_selector = 2131231495;
    public static final int cccx_ui_bottom_selector_item_ripple = 2131231496;
    public static final int cccx_ui_btn_green_disable_shadow = 2131231497;
    public static final int cccx_ui_btn_green_normal_shadow = 2131231498;
    public static final int cccx_ui_datepicker_dialog_bg = 2131231499;
    public static final int cccx_ui_dialog_app_update_bg = 2131231500;
    public static final int cccx_ui_dialog_app_update_img = 2131231501;
    public static final int cccx_ui_dialog_app_update_small_green_circle = 2131231502;
    public static final int cccx_ui_dialog_bg_round_corner = 2131231503;
    public static final int cccx_ui_dialog_choose_num_circle_shape = 2131231504;
    public static final int cccx_ui_dialog_choose_num_phonenumber_select = 2131231505;
    public static final int cccx_ui_dialog_choose_num_top_circle_shape = 2131231506;
    public static final int cccx_ui_loading_btn_bg_selector = 2131231508;
    public static final int cccx_ui_loading_btn_shadow_selector = 2131231509;
    public static final int cccx_ui_progress = 2131231510;
    public static final int cccx_ui_progress_bg = 2131231511;
    public static final int cccx_ui_selector_item_ripple = 2131231512;
    public static final int cccx_ui_shape_popupview = 2131231513;
    public static final int cccx_ui_shape_round_corner_1 = 2131231514;
    public static final int cccx_ui_shape_toast_bg = 2131231515;
    public static final int cccx_ui_time_wheel_left_view_shape = 2131231516;
    public static final int cccx_ui_time_wheel_right_view_shape = 2131231517;
    public static final int cccx_ui_time_white_top_radius_shape = 2131231518;
    public static final int cccx_ui_update_cancel_item_ripple = 2131231520;
    public static final int cccx_ui_update_confirm_item_ripple = 2131231521;
    public static final int cccx_ui_wheel_val = 2131231522;
    public static final int common_add_icon_position_loading = 2131231524;
    public static final int common_animaiton_busy = 2131231525;
    public static final int common_animaiton_fail = 2131231526;
    public static final int common_animaiton_loading = 2131231527;
    public static final int common_animaiton_success = 2131231528;
    public static final int common_blank_img_err = 2131231535;
    public static final int common_blank_img_network = 2131231536;
    public static final int common_blank_img_null_result = 2131231537;
    public static final int common_blank_img_server_error = 2131231538;
    public static final int common_btn_bg_selector = 2131231539;
    public static final int common_btn_green_disable_shadow = 2131231540;
    public static final int common_btn_green_normal_shadow = 2131231541;
    public static final int common_btn_shadow_selector = 2131231542;
    public static final int common_bubble_green_bg = 2131231543;
    public static final int common_bubble_green_r12 = 2131231544;
    public static final int common_bubble_green_r8 = 2131231545;
    public static final int common_bubble_hit_cover = 2131231546;
    public static final int common_bubble_image_cover = 2131231547;
    public static final int common_bubble_image_tip_cover = 2131231548;
    public static final int common_bubble_image_tip_down = 2131231549;
    public static final int common_bubble_left_green_bg = 2131231550;
    public static final int common_bubble_right_white_bg = 2131231551;
    public static final int common_bubble_top_bg = 2131231552;
    public static final int common_bubble_top_white_r12 = 2131231553;
    public static final int common_bubble_white_bg = 2131231554;
    public static final int common_circle_green_r12 = 2131231556;
    public static final int common_circle_white_r6 = 2131231557;
    public static final int common_city_search_bg = 2131231558;
    public static final int common_code_edit_bg = 2131231559;
    public static final int common_edit_bg = 2131231560;
    public static final int common_edit_cursor = 2131231561;
    public static final int common_frg_search_cursor = 2131231562;
    public static final int common_home_ad_circle_bg = 2131231564;
    public static final int common_home_ad_icon_close = 2131231565;
    public static final int common_home_ad_loading_placehold = 2131231566;
    public static final int common_home_menu_divider_bg = 2131231568;
    public static final int common_ic_close = 2131231569;
    public static final int common_ic_home_menu_defalut = 2131231570;
    public static final int common_ic_home_menu_more = 2131231571;
    public static final int common_ic_home_menu_old = 2131231572;
    public static final int common_ic_home_menu_plane = 2131231573;
    public static final int common_ic_home_menu_rent = 2131231574;
    public static final int common_icon_accessory = 2131231577;
    public static final int common_icon_arrow = 2131231579;
    public static final int common_icon_city_select_clear = 2131231581;
    public static final int common_icon_close = 2131231582;
    public static final int common_icon_close_gray = 2131231583;
    public static final int common_icon_input_clear = 2131231584;
    public static final int common_icon_main_qipao_bangzi = 2131231586;
    public static final int common_icon_main_qipao_shadow = 2131231587;
    public static final int common_icon_more_black = 2131231588;
    public static final int common_icon_more_black_small = 2131231589;
    public static final int common_icon_more_black_small_right = 2131231591;
    public static final int common_icon_more_black_small_v6 = 2131231592;
    public static final int common_icon_notifaction_small = 2131231594;
    public static final int common_icon_radiobtn_select = 2131231595;
    public static final int common_icon_radiobtn_selected = 2131231596;
    public static final int common_icon_safe_center_call110 = 2131231597;
    public static final int common_icon_safe_center_emergency_person = 2131231598;
    public static final int common_icon_safe_center_help = 2131231599;
    public static final int common_icon_safe_center_phone = 2131231600;
    public static final int common_icon_safe_center_share = 2131231601;
    public static final int common_icon_safe_center_sound = 2131231602;
    public static final int common_icon_safe_center_traver = 2131231603;
    public static final int common_img_adpic_null = 2131231606;
    public static final int common_img_avatar_default = 2131231607;
    public static final int common_img_default_payment_failed = 2131231608;
    public static final int common_loading_gif = 2131231610;
    public static final int common_logo_bitmap = 2131231611;
    public static final int common_map_icon_location = 2131231613;
    public static final int common_map_location_marker = 2131231615;
    public static final int common_middle_big_oval = 2131231620;
    public static final int common_middle_bottom_shade = 2131231621;
    public static final int common_middle_bottom_shade_new = 2131231622;
    public static final int common_middle_bubble_right_arrow = 2131231623;
    public static final int common_middle_small_oval = 2131231624;
    public static final int common_middle_vertical_stick = 2131231625;
    public static final int common_middle_vertical_stick2 = 2131231626;
    public static final int common_navigation_img_projection = 2131231627;
    public static final int common_nvb_icon_back = 2131231628;
    public static final int common_nvb_icon_close = 2131231629;
    public static final int common_place_hold_pic = 2131231630;
    public static final int common_reason_select = 2131231631;
    public static final int common_record_icon_close_small = 2131231636;
    public static final int common_retry_bg = 2131231637;
    public static final int common_safe_center_main_icon_safe = 2131231640;
    public static final int common_safe_center_map_btn_bg = 2131231641;
    public static final int common_safe_center_sos_verify = 2131231642;
    public static final int common_safe_icon_light = 2131231643;
    public static final int common_safe_view_message_flag_bg = 2131231646;
    public static final int common_search_btn_bg_normal = 2131231647;
    public static final int common_search_btn_bg_press = 2131231648;
    public static final int common_search_btn_selector = 2131231649;
    public static final int common_search_dizhilan_bg = 2131231655;
    public static final int common_search_edit_icon = 2131231656;
    public static final int common_search_icon_history_small = 2131231658;
    public static final int common_search_img_dre_search_none = 2131231662;
    public static final int common_search_item_bg_selector = 2131231663;
    public static final int common_search_item_iv_all_conner_green_bg = 2131231671;
    public static final int common_search_item_iv_common_old_mode_green_bg = 2131231673;
    public static final int common_search_item_tag_two_corner_green_bg = 2131231675;
    public static final int common_search_notice_location_arrow = 2131231676;
    public static final int common_search_notice_location_close = 2131231677;
    public static final int common_search_notice_location_ring = 2131231678;
    public static final int common_search_sub_item_bg_selector = 2131231679;
    public static final int common_security_dialog_top_view = 2131231682;
    public static final int common_security_travel_bottom_btn_filing_bg = 2131231683;
    public static final int common_security_travel_bottom_img_projection = 2131231684;
    public static final int common_security_travel_dialog_big_bg = 2131231685;
    public static final int common_security_travel_dialog_static_ability_bg = 2131231687;
    public static final int common_security_travel_dialog_static_ability_unfinish_text_bg = 2131231688;
    public static final int common_security_travel_dialog_white_bg = 2131231689;
    public static final int common_security_travel_img_driver_default = 2131231691;
    public static final int common_security_travel_item_flag_selector = 2131231692;
    public static final int common_selector_radiobtn = 2131231693;
    public static final int common_shape_home_menu_indicator = 2131231695;
    public static final int common_shape_item_hot_city = 2131231696;
    public static final int common_shape_sos_dialog_bg = 2131231697;
    public static final int common_shape_sos_help_btn = 2131231698;
    public static final int common_shape_sos_phone_btn = 2131231699;
    public static final int common_sharow_card = 2131231700;
    public static final int common_sos_oval = 2131231701;
    public static final int common_sos_report_btn_selector = 2131231702;
    public static final int common_toast_arrowup_tip_left = 2131231704;
    public static final int common_travel_ad_black_shape = 2131231725;
    public static final int common_travel_ad_blue_shape = 2131231726;
    public static final int common_travel_ad_card_bg = 2131231727;
    public static final int common_travel_ad_card_clock_select = 2131231728;
    public static final int common_travel_ad_card_select = 2131231729;
    public static final int common_travel_ad_circle_bg = 2131231730;
    public static final int common_travel_ad_process_shape = 2131231738;
    public static final int common_travel_ad_super_shape = 2131231739;
    public static final int common_travel_bg_coupon_left_shadow = 2131231763;
    public static final int common_travel_bg_coupon_right_shadow = 2131231764;
    public static final int common_travel_bg_tips_arror = 2131231849;
    public static final int common_travel_bg_vip_card_main_big = 2131231860;
    public static final int common_travel_bg_vip_card_main_small = 2131231861;
    public static final int common_travel_bg_vip_card_tips = 2131231863;
    public static final int common_travel_bg_vip_card_tips_left = 2131231864;
    public static final int common_travel_card_process = 2131231902;
    public static final int common_travel_card_process_bar = 2131231903;
    /**
     * The jump from the previous entry (2131231903) to this one (2131231915) is 12. Within this
     * prefix group the steps vary, for example 2131232040 up to 2131232049 a few lines below. Only
     * the named constants are meaningful values.
     */
    public static final int common_travel_coupon_bg_main_plus_newman = 2131231915;
    public static final int common_travel_coupon_icon_common_help_16 = 2131231922;
    public static final int common_travel_coupon_img_newman_coupon1_up = 2131231923;
    public static final int common_travel_coupon_img_newman_coupon2_up = 2131231924;
    public static final int common_travel_coupon_img_newman_coupon3_down = 2131231925;
    public static final int common_travel_coupon_img_newman_coupon3_up = 2131231926;
    public static final int common_travel_coupon_img_newman_coupon_bg = 2131231927;
    public static final int common_travel_coupon_process = 2131231937;
    public static final int common_travel_coupon_red_shape = 2131231938;
    public static final int common_travel_gradient_mali = 2131232027;
    public static final int common_travel_gray_ad_shape = 2131232034;
    public static final int common_travel_group_process_bar = 2131232040;
    public static final int common_travel_icon1 = 2131232049;
    public static final int common_travel_icon2 = 2131232050;
    public static final int common_travel_icon_biaoqian = 2131232055;
    public static final int common_travel_icon_clock_disable = 2131232066;
    public static final int common_travel_icon_clock_enable = 2131232067;
    public static final int common_travel_icon_main_gold_small = 2131232088;
    public static final int common_travel_icon_main_list_done = 2131232091;
    public static final int common_travel_icon_main_list_none = 2131232092;
    public static final int common_travel_icon_main_vipcard_msg = 2131232097;
    public static final int common_travel_icon_more_white_small = 2131232108;
    public static final int common_travel_icon_tuozhanqu = 2131232147;
    public static final int common_travel_img_main_newman_light = 2131232205;
    public static final int common_travel_img_main_shadow = 2131232206;
    public static final int common_travel_img_vip_logo = 2131232223;
    public static final int common_travel_mali_process = 2131232260;
    public static final int common_travel_mali_process_bar = 2131232261;
    public static final int common_travel_mali_select = 2131232262;
    public static final int common_travel_new_coupon_select = 2131232321;
    public static final int common_travel_pic1 = 2131232366;
    public static final int common_ui_radiobtn_selected = 2131232556;
    public static final int common_user_protocol_bg = 2131232557;
    public static final int common_webview_icon_share_default = 2131232558;
    public static final int common_white_bg_shadow = 2131232559;
    public static final int comon_ic_home_menu_book = 2131232560;
    public static final int compass_car_256 = 2131232561;
    public static final int compass_car_256_gray = 2131232562;
    public static final int compass_car_opacity_126 = 2131232563;
    public static final int compass_car_opacity_126_gray = 2131232564;
    public static final int compass_car_steeringwheel_border = 2131232565;
    public static final int compass_car_steeringwheel_border_night = 2131232566;
    public static final int compass_car_steeringwheel_east = 2131232567;
    public static final int compass_car_steeringwheel_east_night = 2131232568;
    public static final int compass_car_steeringwheel_north = 2131232569;
    public static final int compass_car_steeringwheel_north_night = 2131232570;
    public static final int compass_car_steeringwheel_south = 2131232571;
    public static final int compass_car_steeringwheel_south_night = 2131232572;
    public static final int compass_car_steeringwheel_west = 2131232573;
    public static final int compass_car_steeringwheel_west_night = 2131232574;
    public static final int compass_east = 2131232575;
    public static final int compass_line = 2131232576;
    public static final int compass_north = 2131232577;
    public static final int compass_shadow_breathe_blue_256 = 2131232578;
    public static final int compass_south = 2131232579;
    public static final int compass_steeringwheel_north_28 = 2131232580;
    public static final int compass_steeringwheel_north_28_night = 2131232581;
    public static final int compass_west = 2131232582;
    public static final int compassiconrediddrivesmartposcircle = 2131232583;
    public static final int compassiconresiddriveplanposcararcgray = 2131232584;
    public static final int congestion_bubble_left_bottom = 2131232590;
    public static final int congestion_bubble_left_top = 2131232591;
    public static final int congestion_bubble_right_bottom = 2131232592;
    public static final int congestion_bubble_right_top = 2131232593;
    public static final int cr_common_navigation = 2131232594;
    public static final int cruise_accident_prone = 2131232595;
    public static final int cruise_around = 2131232596;
    public static final int cruise_around_left = 2131232597;
    public static final int cruise_around_right = 2131232598;
    public static final int cruise_both_sides_narrow = 2131232599;
    public static final int cruise_car_intersect_left = 2131232600;
    public static final int cruise_car_intersect_right = 2131232601;
    public static final int cruise_continue_detour = 2131232602;
    public static final int cruise_danger = 2131232603;
    public static final int cruise_donward_slope = 2131232604;
    public static final int cruise_ferry = 2131232605;
    public static final int cruise_ground_slippery = 2131232606;
    public static final int cruise_keeper_railway_crossing = 2131232607;
    public static final int cruise_mountain_danger_left = 2131232608;
    public static final int cruise_mountain_danger_right = 2131232609;
    public static final int cruise_narrow_bridge = 2131232610;
    public static final int cruise_narrow_left_side = 2131232611;
    public static final int cruise_narrow_right_side = 2131232612;
    public static final int cruise_no_passing = 2131232613;
    public static final int cruise_nokeeper_railway_crossing = 2131232614;
    public static final int cruise_reverse_detour = 2131232615;
    public static final int cruise_rock_fall_left = 2131232616;
    public static final int cruise_rock_fall_right = 2131232617;
    public static final int cruise_rough_road = 2131232618;
    public static final int cruise_sharp_turn_left = 2131232619;
    public static final int cruise_sharp_turn_right = 2131232620;
    public static final int cruise_slow_down = 2131232621;
    public static final int cruise_through_school = 2131232622;
    public static final int cruise_through_village = 2131232623;
    public static final int cruise_tunnel = 2131232624;
    public static final int cruise_upward_slope = 2131232625;
    public static final int cruise_water_road = 2131232626;
    public static final int cruise_wind_area = 2131232627;
    public static final int cursor_bg = 2131232628;
    public static final int cursor_white_bg = 2131232629;
    public static final int customer_common_blank_img_timeout = 2131232738;
    public static final int customer_content_shape = 2131232841;
    public static final int customer_retry_bg = 2131233004;
    public static final int default_carreport_bubble = 2131233076;
    public static final int default_common_carlocation_compass = 2131233077;
    public static final int default_common_carlocation_compass_east_day = 2131233078;
    public static final int default_common_carlocation_compass_east_night = 2131233079;
    public static final int default_common_carlocation_compass_night = 2131233080;
    public static final int default_common_carlocation_compass_nouth_day = 2131233081;
    public static final int default_common_carlocation_compass_nouth_night = 2131233082;
    public static final int default_common_carlocation_compass_south_day = 2131233083;
    public static final int default_common_carlocation_compass_south_night = 2131233084;
    public static final int default_common_carlocation_compass_west_day = 2131233085;
    public static final int default_common_carlocation_compass_west_night = 2131233086;
    public static final int default_common_route_foot_greenpoint = 2131233087;
    public static final int default_layer_texture_roadclose_normal = 2131233088;
    public static final int default_navi_atm_highlighted = 2131233089;
    public static final int default_navi_atm_normal = 2131233090;
    public static final int default_navi_electric_highlighted = 2131233091;
    public static final int default_navi_electric_normal = 2131233092;
    public static final int default_navi_gas_highlighted = 2131233093;
    public static final int default_navi_gas_normal = 2131233094;
    public static final int default_navi_layer_bus_0 = 2131233095;
    public static final int default_navi_layer_bus_1 = 2131233096;
    public static final int default_navi_layer_bus_2 = 2131233097;
    public static final int default_navi_layer_bus_4 = 2131233098;
    public static final int default_navi_layer_camera_0 = 2131233099;
    public static final int default_navi_layer_camera_1 = 2131233100;
    public static final int default_navi_layer_camera_2 = 2131233101;
    public static final int default_navi_layer_camera_4 = 2131233102;
    public static final int default_navi_layer_emergency_0 = 2131233103;
    public static final int default_navi_layer_emergency_1 = 2131233104;
    public static final int default_navi_layer_emergency_2 = 2131233105;
    public static final int default_navi_layer_emergency_4 = 2131233106;
    public static final int default_navi_layer_light_0 = 2131233107;
    public static final int default_navi_layer_light_1 = 2131233108;
    public static final int default_navi_layer_light_2 = 2131233109;
    public static final int default_navi_layer_light_4 = 2131233110;
    public static final int default_navi_layer_speed_additional = 2131233111;
    public static final int default_navi_layer_speed_left = 2131233112;
    public static final int default_navi_layer_speed_normal = 2131233113;
    public static final int default_navi_layer_speed_right = 2131233114;
    public static final int default_navi_layer_test_speed_0 = 2131233115;
    public static final int default_navi_layer_test_speed_1 = 2131233116;
    public static final int default_navi_layer_test_speed_2 = 2131233117;
    public static final int default_navi_layer_test_speed_4 = 2131233118;
    public static final int default_navi_layer_unemergency_0 = 2131233119;
    public static final int default_navi_layer_unemergency_1 = 2131233120;
    public static final int default_navi_layer_unemergency_2 = 2131233121;
    public static final int default_navi_layer_unemergency_4 = 2131233122;
    public static final int default_navi_new_location = 2131233123;
    public static final int default_navi_new_location_big = 2131233124;
    public static final int default_navi_oil_highlighted = 2131233125;
    public static final int default_navi_oil_normal = 2131233126;
    public static final int default_navi_oil_sh_highlighted = 2131233127;
    public static final int default_navi_oil_sh_normal = 2131233128;
    public static final int default_navi_oil_sy_highlighted = 2131233129;
    public static final int default_navi_oil_sy_normal = 2131233130;
    public static final int default_navi_repair_highlighted = 2131233131;
    public static final int default_navi_repair_normal = 2131233132;
    public static final int default_navi_restarea_highlighted = 2131233133;
    public static final int default_navi_restarea_normal = 2131233134;
    public static final int default_navi_route_brakes = 2131233135;
    public static final int default_navi_route_overspeed = 2131233136;
    public static final int default_navi_route_rush = 2131233137;
    public static final int default_navi_route_trafficlight = 2131233138;
    public static final int default_navi_route_trafficlight_night = 2131233139;
    public static final int default_navi_route_turn = 2131233140;
    public static final int default_navi_routedash_bg = 2131233141;
    public static final int default_navi_startpoint = 2131233142;
    public static final int default_navi_toilet_highlighted = 2131233143;
    public static final int default_navi_toilet_normal = 2131233144;
    public static final int default_navi_truck_limit_height = 2131233145;
    public static final int default_navi_truck_limit_width = 2131233146;
    public static final int default_path_layer_texture_accident_normal = 2131233147;
    public static final int default_path_layer_texture_announcement_bubble = 2131233148;
    public static final int default_path_layer_texture_announcement_normal = 2131233149;
    public static final int default_path_layer_texture_construct_normal = 2131233150;
    public static final int default_path_layer_texture_densefog_bubble = 2131233151;
    public static final int default_path_layer_texture_densefog_normal = 2131233152;
    public static final int default_path_layer_texture_fixed_normal = 2131233153;
    public static final int default_path_layer_texture_heavysnow_bubble = 2131233154;
    public static final int default_path_layer_texture_heavysnow_normal = 2131233155;
    public static final int default_path_layer_texture_obstacle_bubble = 2131233156;
    public static final int default_path_layer_texture_obstacle_normal = 2131233157;
    public static final int default_path_layer_texture_roadclose_bubble = 2131233158;
    public static final int default_path_layer_texture_slow_normal = 2131233159;
    public static final int default_path_layer_texture_trafficcontrol_bubble = 2131233160;
    public static final int default_path_layer_texture_trafficcontrol_normal = 2131233161;
    public static final int default_path_layer_texture_virtual_bubble = 2131233162;
    public static final int default_path_layer_texture_virtual_normal = 2131233163;
    public static final int default_path_layer_texture_warning_bubble = 2131233164;
    public static final int default_path_layer_texture_warning_normal = 2131233165;
    public static final int default_path_layer_texture_water_normal = 2131233166;
    public static final int default_path_map_forbidden_0 = 2131233167;
    public static final int default_path_map_forbidden_1 = 2131233168;
    public static final int default_path_map_forbidden_2 = 2131233169;
    public static final int default_path_map_forbidden_3 = 2131233170;
    public static final int default_path_map_forbidden_4 = 2131233171;
    public static final int default_path_map_roadfacility_81 = 2131233172;
    public static final int default_path_map_roadfacility_82 = 2131233173;
    public static final int default_search_homepage_history_bus = 2131233174;
    public static final int default_search_homepage_history_subway = 2131233175;
    public static final int design_bottom_navigation_item_background = 2131233176;
    public static final int design_fab_background = 2131233177;
    public static final int design_ic_visibility = 2131233178;
    public static final int design_ic_visibility_off = 2131233179;
    public static final int design_password_eye = 2131233180;
    public static final int design_snackbar_background = 2131233181;
    public static final int diagnose_common_bar_bg = 2131233182;
    public static final int diagnose_loading = 2131233183;
    public static final int diagnose_nvb_icon_back = 2131233184;
    public static final int dialog_bg = 2131233185;
    public static final int drive_icon_restrict = 2131233187;
    public static final int drive_icon_restrict_hl = 2131233188;
    public static final int drive_map_lr_feeroad = 2131233189;
    public static final int drive_map_lr_nofeeroad = 2131233190;
    public static final int drive_traffic_accident_accident = 2131233191;
    public static final int drive_traffic_construction = 2131233192;
    public static final int drive_traffic_police_law_enforce = 2131233193;
    public static final int drive_traffic_ponding = 2131233194;
    public static final int drive_traffic_road_slow = 2131233195;
    public static final int drive_traffic_suspected = 2131233196;
    public static final int dynamic_sdk_bg_debug = 2131233197;
    public static final int dynamic_sdk_bg_empty = 2131233198;
    public static final int dynamic_sdk_ic_close_circle_new = 2131233200;
    public static final int dynamic_sdk_ic_debug = 2131233201;
    public static final int dynamic_sdk_loading_bg = 2131233202;
    public static final int edog_cruise_car_flash = 2131233213;
    public static final int end_icon_confirm_input_edit = 2131233214;
    public static final int event_forbid_go_straight_hl = 2131233215;
    public static final int event_forbid_turn_hard_left_hl = 2131233216;
    public static final int event_forbid_turn_hard_right_hl = 2131233217;
    public static final int event_forbid_turn_left_hl = 2131233218;
    public static final int event_forbid_turn_right_hl = 2131233219;
    public static final int fa_common_icon_back_white = 2131233223;
    public static final int fa_common_nvb_icon_back = 2131233224;
    public static final int fa_common_selector_radiobtn = 2131233225;
    public static final int fa_confirm_icon_passenger = 2131233226;
    public static final int fa_confirm_icon_shenfenzheng = 2131233227;
    public static final int fa_icon_close = 2131233228;
    public static final int fa_input_course = 2131233230;
    public static final int fa_input_icon_clear = 2131233231;
    public static final int fa_navigation_img_projection = 2131233232;
    public static final int fa_nvb_icon_back = 2131233233;
    public static final int fa_retry_bg = 2131233234;
    public static final int fa_shape_gray_8 = 2131233235;
    public static final int fa_shape_white_r16 = 2131233236;
    public static final int fa_ui_load_fail = 2131233237;
    public static final int face_img_top_rengzheng = 2131233238;
    public static final int fragmentation_help = 2131233251;
    public static final int fragmentation_ic_expandable = 2131233252;
    public static final int fragmentation_ic_right = 2131233253;
    public static final int fragmentation_ic_stack = 2131233254;
    public static final int gdt_ic_back = 2131233255;
    public static final int gdt_ic_browse = 2131233256;
    public static final int gdt_ic_download = 2131233257;
    public static final int gdt_ic_enter_fullscreen = 2131233258;
    public static final int gdt_ic_exit_fullscreen = 2131233259;
    public static final int gdt_ic_express_back_to_port = 2131233260;
    public static final int gdt_ic_express_close = 2131233261;
    public static final int gdt_ic_express_enter_fullscreen = 2131233262;
    public static final int gdt_ic_express_pause = 2131233263;
    public static final int gdt_ic_express_play = 2131233264;
    public static final int gdt_ic_express_volume_off = 2131233265;
    public static final int gdt_ic_express_volume_on = 2131233266;
    public static final int gdt_ic_native_back = 2131233267;
    public static final int gdt_ic_native_download = 2131233268;
    public static final int gdt_ic_native_volume_off = 2131233269;
    public static final int gdt_ic_native_volume_on = 2131233270;
    public static final int gdt_ic_pause = 2131233271;
    public static final int gdt_ic_play = 2131233272;
    public static final int gdt_ic_progress_thumb_normal = 2131233273;
    public static final int gdt_ic_replay = 2131233274;
    public static final int gdt_ic_seekbar_background = 2131233275;
    public static final int gdt_ic_seekbar_progress = 2131233276;
    public static final int gdt_ic_video_detail_close = 2131233277;
    public static final int gdt_ic_volume_off = 2131233278;
    public static final int gdt_ic_volume_on = 2131233279;
    public static final int green_point = 2131233280;
    public static final int guide_board_bubble_day_left_bottom = 2131233281;
    public static final int guide_board_bubble_day_left_top = 2131233282;
    public static final int guide_board_bubble_day_right_bottom = 2131233283;
    public static final int guide_board_bubble_day_right_top = 2131233284;
    public static final int guide_board_bubble_night_left_bottom = 2131233285;
    public static final int guide_board_bubble_night_left_top = 2131233286;
    public static final int guide_board_bubble_night_right_bottom = 2131233287;
    public static final int guide_board_bubble_night_right_top = 2131233288;
    public static final int hc_navi_cross = 2131233289;
    /**
     * The largest gap near here is between the entry above (2131233289) and this one (2131233883),
     * a difference of 594. Neighbouring names in this file therefore say nothing about how close
     * their values are.
     */
    public static final int ic_launcher_background = 2131233883;
    public static final int ic_launcher_foreground = 2131233884;
    public static final int ic_mtrl_chip_checked_black = 2131233885;
    public static final int ic_mtrl_chip_checked_circle = 2131233886;
    public static final int ic_mtrl_chip_close_circle = 2131233887;
    public static final int ic_navi_lane_way_line_normal = 2131233888;
    public static final int ic_navi_over_speed_anim_bg = 2131233889;
    public static final int ic_navi_scaleline_kilometre_day = 2131233890;
    public static final int ic_navi_scaleline_kilometre_night = 2131233891;
    public static final int ic_navi_scaleline_logo_day = 2131233892;
    public static final int ic_navi_scaleline_logo_night = 2131233893;
    public static final int ic_navi_scaleline_meter_day = 2131233894;
    public static final int ic_navi_scaleline_meter_night = 2131233895;
    public static final int ic_navi_scaleline_number_day = 2131233896;
    public static final int ic_navi_scaleline_number_night = 2131233897;
    public static final int ic_navi_service_fee = 2131233898;
    public static final int ic_navi_speed_decimal_point = 2131233899;
    public static final int ic_navi_speed_km_h = 2131233900;
    public static final int ic_navi_speed_number = 2131233901;
    public static final int ic_navi_speed_remaining_meter_distance = 2131233902;
    public static final int ic_navi_speed_remaining_milemeter_distance = 2131233903;
    public static final int ic_navi_speed_segment = 2131233904;
    public static final int ic_navi_tmc_cursor = 2131233905;
    public static final int ic_navi_tmc_light_beam = 2131233906;
    public static final int ic_notification_icon = 2131233907;
    public static final int icon_safe_baoxian = 2131233928;
    public static final int icon_safe_contact_person = 2131233929;
    public static final int icon_safe_haomabaohu = 2131233930;
    public static final int icon_safe_list_light = 2131233931;
    public static final int icon_safe_list_normal = 2131233932;
    public static final int icon_safe_luyin = 2131233933;
    public static final int icon_safe_pass = 2131233934;
    public static final int icon_safe_share = 2131233935;
    public static final int icon_safe_shimin = 2131233936;
    public static final int icon_transparent_bg_selector = 2131233938;
    public static final int icon_voice = 2131233939;
    public static final int iconresidalongwaysearchatmdefaultbrandicon = 2131233940;
    public static final int iconresidalongwaysearchbluebackgroundfocusicon = 2131233941;
    public static final int iconresidalongwaysearchbluebackgroundicon = 2131233942;
    public static final int iconresidalongwaysearchchargingstationdefaultbrandicon = 2131233943;
    public static final int iconresidalongwaysearchchargingstationgreenbackgroundfocusicon = 2131233944;
    public static final int iconresidalongwaysearchchargingstationgreenbackgroundicon = 2131233945;
    public static final int iconresidalongwaysearchchargingstationnationalbrandicon = 2131233946;
    public static final int iconresidalongwaysearchchargingstationotherbrandicon = 2131233947;
    public static final int iconresidalongwaysearchchargingstationteslabrandicon = 2131233948;
    public static final int iconresidalongwaysearchdarkgreenbackgroundfocusicon = 2131233949;
    public static final int iconresidalongwaysearchdarkgreenbackgroundicon = 2131233950;
    public static final int iconresidalongwaysearchdelicacyicon = 2131233951;
    public static final int iconresidalongwaysearchfillingstationdefaultbrandicon = 2131233952;
    public static final int iconresidalongwaysearchgasstationdefaultbrandicon = 2131233953;
    public static final int iconresidalongwaysearchgasstationpetrochinabrandicon = 2131233954;
    public static final int iconresidalongwaysearchgasstationsinopecbrandicon = 2131233955;
    public static final int iconresidalongwaysearchhotelicon = 2131233956;
    public static final int iconresidalongwaysearchredbackgroundfocusicon = 2131233957;
    public static final int iconresidalongwaysearchredbackgroundicon = 2131233958;
    public static final int iconresidalongwaysearchrepairpointdefaultbrandicon = 2131233959;
    public static final int iconresidalongwaysearchserviceareadefaultbrandicon = 2131233960;
    public static final int iconresidalongwaysearchserviceareagreenbackgroundfocusicon = 2131233961;
    public static final int iconresidalongwaysearchserviceareagreenbackgroundicon = 2131233962;
    public static final int iconresidalongwaysearchstarbucksicon = 2131233963;
    public static final int iconresidalongwaysearchtoiletdefaultbrandicon = 2131233964;
    public static final int iconresidalongwaysearchyellowbackgroundfocusicon = 2131233965;
    public static final int iconresidalongwaysearchyellowbackgroundicon = 2131233966;
    public static final int iconresidblockedlinealterroute = 2131233967;
    public static final int iconresiddynamicleftbottombubblebgday = 2131233968;
    public static final int iconresiddynamicleftbottombubblebgnight = 2131233969;
    public static final int iconresiddynamiclefttopbubblebgday = 2131233970;
    public static final int iconresiddynamiclefttopbubblebgnight = 2131233971;
    public static final int iconresiddynamicrightbottombubblebgday = 2131233972;
    public static final int iconresiddynamicrightbottombubblebgnight = 2131233973;
    public static final int iconresiddynamicrighttopbubblebgday = 2131233974;
    public static final int iconresiddynamicrighttopbubblebgnight = 2131233975;
    public static final int iconresidnewenergyrecommendleavehighwayleftbottombubble = 2131233976;
    public static final int iconresidnewenergyrecommendleavehighwaylefttopbubble = 2131233977;
    public static final int iconresidnewenergyrecommendleavehighwayrightbottombubble = 2131233978;
    public static final int iconresidnewenergyrecommendleavehighwayrighttopbubble = 2131233979;
    public static final int iconresidnewenergyrecommendleftbottombubble = 2131233980;
    public static final int iconresidnewenergyrecommendlefttopbubble = 2131233981;
    public static final int iconresidnewenergyrecommendrightbottombubble = 2131233982;
    public static final int iconresidnewenergyrecommendrighttopbubble = 2131233983;
    public static final int iconresidnewenergyviadistancebackicon = 2131233984;
    public static final int iconresidnewenergyviafocusdistancebackicon = 2131233985;
    public static final int im_driver_order_item_bg = 2131233987;
    public static final int im_driver_switch_icon = 2131233988;
    public static final int im_driver_time_icon = 2131233989;
    public static final int im_ic_time = 2131233990;
    public static final int im_icon_baocheyou = 2131233991;
    public static final int im_icon_more_black_small = 2131233992;
    public static final int im_icon_switch = 2131233993;
    public static final int im_item_end_circle = 2131233994;
    public static final int im_item_end_circle_driver = 2131233995;
    public static final int im_item_start_circle = 2131233996;
    public static final int im_item_start_circle_driver = 2131233997;
    public static final int im_order_biz_label_bg = 2131233998;
    public static final int im_order_biz_label_driver_bg = 2131233999;
    public static final int im_sdk_svip_crown = 2131234000;
    public static final int img_pop_cover_snow_home_new = 2131234012;
    public static final int input_icon_clear = 2131234015;
    public static final int input_icon_clear_old_mode = 2131234016;
    public static final int interval_camera_day_left_bottom = 2131234017;
    public static final int interval_camera_day_left_top = 2131234018;
    public static final int interval_camera_day_right_bottom = 2131234019;
    public static final int interval_camera_day_right_top = 2131234020;
    public static final int interval_camera_night_left_bottom = 2131234021;
    public static final int interval_camera_night_left_top = 2131234022;
    public static final int interval_camera_night_right_bottom = 2131234023;
    public static final int interval_camera_night_right_top = 2131234024;
    public static final int jdpay_icon_back = 2131234025;
    public static final int jdpay_webview_progress_bg = 2131234026;
    /**
     * Within this run, digit suffixes sort before letter suffixes. "_9" is 2131234037 and "_a"
     * follows at 2131234038, so the fourteen letter entries continue the same rising sequence
     * directly after the ten digit entries.
     */
    public static final int landback_0 = 2131234028;
    public static final int landback_1 = 2131234029;
    public static final int landback_2 = 2131234030;
    public static final int landback_3 = 2131234031;
    public static final int landback_4 = 2131234032;
    public static final int landback_5 = 2131234033;
    public static final int landback_6 = 2131234034;
    public static final int landback_7 = 2131234035;
    public static final int landback_8 = 2131234036;
    public static final int landback_9 = 2131234037;
    public static final int landback_a = 2131234038;
    public static final int landback_b = 2131234039;
    public static final int landback_c = 2131234040;
    public static final int landback_d = 2131234041;
    public static final int landback_e = 2131234042;
    public static final int landback_f = 2131234043;
    public static final int landback_g = 2131234044;
    public static final int landback_h = 2131234045;
    public static final int landback_i = 2131234046;
    public static final int landback_j = 2131234047;
    public static final int landback_k = 2131234048;
    public static final int landback_l = 2131234049;
    public static final int landback_m = 2131234050;
    public static final int landback_n = 2131234051;
    /**
     * Here the suffixes are two-character strings sorted as text. For example "_c8" (2131234080)
     * is followed by "_cc" (2131234081), then "_d" (2131234082), then "_dd" (2131234083). A
     * shorter suffix sorts before any longer suffix that starts with it.
     */
    public static final int landfront_00 = 2131234052;
    public static final int landfront_11 = 2131234053;
    public static final int landfront_20 = 2131234054;
    public static final int landfront_21 = 2131234055;
    public static final int landfront_22 = 2131234056;
    public static final int landfront_33 = 2131234057;
    public static final int landfront_40 = 2131234058;
    public static final int landfront_43 = 2131234059;
    public static final int landfront_44 = 2131234060;
    public static final int landfront_55 = 2131234061;
    public static final int landfront_61 = 2131234062;
    public static final int landfront_63 = 2131234063;
    public static final int landfront_66 = 2131234064;
    public static final int landfront_70 = 2131234065;
    public static final int landfront_71 = 2131234066;
    public static final int landfront_73 = 2131234067;
    public static final int landfront_77 = 2131234068;
    public static final int landfront_88 = 2131234069;
    public static final int landfront_90 = 2131234070;
    public static final int landfront_95 = 2131234071;
    public static final int landfront_99 = 2131234072;
    public static final int landfront_a0 = 2131234073;
    public static final int landfront_a8 = 2131234074;
    public static final int landfront_aa = 2131234075;
    public static final int landfront_b1 = 2131234076;
    public static final int landfront_b5 = 2131234077;
    public static final int landfront_bb = 2131234078;
    public static final int landfront_c3 = 2131234079;
    public static final int landfront_c8 = 2131234080;
    public static final int landfront_cc = 2131234081;
    public static final int landfront_d = 2131234082;
    public static final int landfront_dd = 2131234083;
    public static final int landfront_e1 = 2131234084;
    public static final int landfront_e5 = 2131234085;
    public static final int landfront_ee = 2131234086;
    public static final int landfront_f0 = 2131234087;
    public static final int landfront_f1 = 2131234088;
    public static final int landfront_f5 = 2131234089;
    public static final int landfront_ff = 2131234090;
    public static final int landfront_g3 = 2131234091;
    public static final int landfront_g5 = 2131234092;
    public static final int landfront_gg = 2131234093;
    public static final int landfront_h1 = 2131234094;
    public static final int landfront_h3 = 2131234095;
    public static final int landfront_h5 = 2131234096;
    public static final int landfront_hh = 2131234097;
    public static final int landfront_i0 = 2131234098;
    public static final int landfront_i3 = 2131234099;
    public static final int landfront_i5 = 2131234100;
    public static final int landfront_ii = 2131234101;
    public static final int landfront_j1 = 2131234102;
    public static final int landfront_j8 = 2131234103;
    public static final int landfront_jj = 2131234104;
    public static final int landfront_kk = 2131234105;
    public static final int landfront_ll = 2131234106;
    public static final int landfront_mm = 2131234107;
    public static final int landfront_nn = 2131234108;
    public static final int line_in_cross = 2131234109;
    public static final int lineround = 2131234110;
    public static final int lineround_fill = 2131234111;
    public static final int map_bg_loaction_add = 2131234132;
    public static final int map_bg_tips_time = 2131234133;
    public static final int map_commute = 2131234134;
    public static final int map_frontlr = 2131234135;
    public static final int map_lr = 2131234138;
    public static final int mian_icon_input_delete = 2131234234;
    public static final int mtrl_snackbar_background = 2131234238;
    public static final int mtrl_tabs_default_indicator = 2131234239;
    public static final int multi_path_bubble_day_left_bottom = 2131234240;
    public static final int multi_path_bubble_day_left_top = 2131234241;
    public static final int multi_path_bubble_day_right_bottom = 2131234242;
    public static final int multi_path_bubble_day_right_top = 2131234243;
    public static final int multi_path_bubble_faster_night_left_bottom = 2131234244;
    public static final int multi_path_bubble_faster_night_left_top = 2131234245;
    public static final int multi_path_bubble_faster_night_right_bottom = 2131234246;
    public static final int multi_path_bubble_faster_night_right_top = 2131234247;
    public static final int multi_path_bubble_slower_night_left_bottom = 2131234248;
    public static final int multi_path_bubble_slower_night_left_top = 2131234249;
    public static final int multi_path_bubble_slower_night_right_bottom = 2131234250;
    public static final int multi_path_bubble_slower_night_right_top = 2131234251;
    public static final int multi_path_charge_faster_day_icon = 2131234252;
    public static final int multi_path_charge_faster_night_icon = 2131234253;
    public static final int multi_path_charge_slower_day_icon = 2131234254;
    public static final int multi_path_charge_slower_night_icon = 2131234255;
    public static final int multi_path_traffic_faster_day_icon = 2131234256;
    public static final int multi_path_traffic_faster_night_icon = 2131234257;
    public static final int multi_path_traffic_slower_day_icon = 2131234258;
    public static final int multi_path_traffic_slower_night_icon = 2131234259;
    public static final int n_s = 2131234260;
    public static final int nav_icon_white_normal = 2131234261;
    public static final int nav_icon_white_pressed = 2131234262;
    public static final int navi_car_circle_grey_preview = 2131234263;
    public static final int navi_car_cross_arrow_line_inner = 2131234264;
    public static final int navi_car_cross_arrow_line_outer = 2131234265;
    public static final int navi_car_cross_arrow_stereo = 2131234266;
    public static final int navi_car_cross_overlay_bg_day = 2131234267;
    public static final int navi_car_cross_overlay_bg_night = 2131234268;
    public static final int navi_car_cross_vector = 2131234269;
    public static final int navi_exit_num_bg = 2131234270;
    public static final int navi_header_bg_l = 2131234271;
    public static final int navi_icon_broadcast_concise_day_selector = 2131234272;
    public static final int navi_icon_broadcast_concise_night_selector = 2131234273;
    public static final int navi_icon_broadcast_detail_day_selector = 2131234274;
    public static final int navi_icon_broadcast_detail_night_selector = 2131234275;
    public static final int navi_icon_broadcast_silence_day_selector = 2131234276;
    public static final int navi_icon_broadcast_silence_night_selector = 2131234277;
    public static final int navi_icon_catering = 2131234278;
    public static final int navi_icon_common_bg_day = 2131234279;
    public static final int navi_icon_common_bg_day_pressed = 2131234280;
    public static final int navi_icon_common_bg_day_selector = 2131234281;
    public static final int navi_icon_common_bg_night = 2131234282;
    public static final int navi_icon_common_bg_night_pressed = 2131234283;
    public static final int navi_icon_common_bg_night_selector = 2131234284;
    public static final int navi_icon_common_corner_bg_day = 2131234285;
    public static final int navi_icon_common_corner_bg_night = 2131234286;
    public static final int navi_icon_common_corner_bg_pressed = 2131234287;
    public static final int navi_icon_elevate_switch_day_selector = 2131234288;
    public static final int navi_icon_elevate_switch_main_day = 2131234289;
    public static final int navi_icon_elevate_switch_main_night = 2131234290;
    public static final int navi_icon_elevate_switch_night_selector = 2131234291;
    public static final int navi_icon_elevate_switch_sub_day = 2131234292;
    public static final int navi_icon_elevate_switch_sub_night = 2131234293;
    public static final int navi_icon_hotel = 2131234294;
    public static final int navi_icon_navimode_2d_north_day = 2131234295;
    public static final int navi_icon_navimode_2d_north_night = 2131234296;
    public static final int navi_icon_navimode_2d_up_day = 2131234297;
    public static final int navi_icon_navimode_2d_up_night = 2131234298;
    public static final int navi_icon_navimode_3d_up_day = 2131234299;
    public static final int navi_icon_navimode_3d_up_night = 2131234300;
    public static final int navi_icon_navimode_day_selector = 2131234301;
    public static final int navi_icon_navimode_night_selector = 2131234302;
    public static final int navi_icon_petrol = 2131234303;
    public static final int navi_icon_preview_bg_day_selector = 2131234304;
    public static final int navi_icon_preview_bg_night_selector = 2131234305;
    public static final int navi_icon_preview_day = 2131234306;
    public static final int navi_icon_preview_day_checked = 2131234307;
    public static final int navi_icon_preview_night = 2131234308;
    public static final int navi_icon_preview_night_checked = 2131234309;
    public static final int navi_icon_refresh_day = 2131234310;
    public static final int navi_icon_refresh_night = 2131234311;
    public static final int navi_icon_repair = 2131234312;
    public static final int navi_icon_rest = 2131234313;
    public static final int navi_icon_road_switch_day_selector = 2131234314;
    public static final int navi_icon_road_switch_main_day = 2131234315;
    public static final int navi_icon_road_switch_main_night = 2131234316;
    public static final int navi_icon_road_switch_night_selector = 2131234317;
    public static final int navi_icon_road_switch_sub_day = 2131234318;
    public static final int navi_icon_road_switch_sub_night = 2131234319;
    public static final int navi_icon_shopping = 2131234320;
    public static final int navi_icon_toilet = 2131234321;
    public static final int navi_icon_traffic_day = 2131234322;
    public static final int navi_icon_traffic_day_checked = 2131234323;
    public static final int navi_icon_traffic_day_selector = 2131234324;
    public static final int navi_icon_traffic_night = 2131234325;
    public static final int navi_icon_traffic_night_checked = 2131234326;
    public static final int navi_icon_traffic_night_selector = 2131234327;
    public static final int navi_icon_voice_close_day = 2131234328;
    public static final int navi_icon_voice_close_night = 2131234329;
    public static final int navi_icon_voice_day_selector = 2131234330;
    public static final int navi_icon_voice_night_selector = 2131234331;
    public static final int navi_icon_voice_open_day = 2131234332;
    public static final int navi_icon_voice_open_night = 2131234333;
    public static final int navi_icon_zoomin_day = 2131234334;
    public static final int navi_icon_zoomin_day_disabled = 2131234335;
    public static final int navi_icon_zoomin_day_pressed = 2131234336;
    public static final int navi_icon_zoomin_day_selector = 2131234337;
    public static final int navi_icon_zoomin_night = 2131234338;
    public static final int navi_icon_zoomin_night_disabled = 2131234339;
    public static final int navi_icon_zoomin_night_pressed = 2131234340;
    public static final int navi_icon_zoomin_night_selector = 2131234341;
    public static final int navi_icon_zoomout_day = 2131234342;
    public static final int navi_icon_zoomout_day_disabled = 2131234343;
    public static final int navi_icon_zoomout_day_pressed = 2131234344;
    public static final int navi_icon_zoomout_day_selector = 2131234345;
    public static final int navi_icon_zoomout_night = 2131234346;
    public static final int navi_icon_zoomout_night_disabled = 2131234347;
    public static final int navi_icon_zoomout_night_pressed = 2131234348;
    public static final int navi_icon_zoomout_night_selector = 2131234349;
    public static final int navi_lane_shape_bg_center = 2131234350;
    public static final int navi_lane_shape_bg_left = 2131234351;
    public static final int navi_lane_shape_bg_over = 2131234352;
    public static final int navi_lane_shape_bg_right = 2131234353;
    public static final int navi_tmcbar_cursor = 2131234354;
    public static final int navi_whole_road_condition_eagle_day = 2131234355;
    public static final int navi_whole_road_condition_eagle_night = 2131234356;
    public static final int navi_whole_road_condition_tmc_day = 2131234357;
    public static final int navi_whole_road_condition_tmc_night = 2131234358;
    public static final int navi_whole_road_test = 2131234359;
    public static final int navicenterlogom = 2131234360;
    public static final int navicenterlogomgray = 2131234361;
    public static final int navicenterlogosmall = 2131234362;
    public static final int navigation_empty_icon = 2131234363;
    public static final int navigation_footer_bg = 2131234364;
    public static final int navigation_footer_night_bg = 2131234365;
    public static final int navigation_light_bg = 2131234366;
    public static final int node_facility_trafficlight = 2131234367;
    public static final int node_facility_trafficlight_night = 2131234368;
    public static final int notification_action_background = 2131234369;
    public static final int notification_bg = 2131234370;
    public static final int notification_bg_low = 2131234371;
    public static final int notification_bg_low_normal = 2131234372;
    public static final int notification_bg_low_pressed = 2131234373;
    public static final int notification_bg_normal = 2131234374;
    public static final int notification_bg_normal_pressed = 2131234375;
    public static final int notification_icon = 2131234376;
    public static final int notification_icon_background = 2131234377;
    public static final int notification_template_icon_bg = 2131234378;
    public static final int notification_template_icon_low_bg = 2131234379;
    public static final int notification_tile_bg = 2131234380;
    public static final int notify_panel_notification_icon_bg = 2131234381;
    public static final int ns_day_night_mode = 2131234382;
    public static final int ns_day_night_mode_night = 2131234383;
    public static final int ns_preference_avoid_fee_black = 2131234384;
    public static final int ns_preference_avoid_fee_gray = 2131234385;
    public static final int ns_preference_avoid_fee_selector_day = 2131234386;
    public static final int ns_preference_avoid_fee_selector_night = 2131234387;
    public static final int ns_preference_avoid_fee_white = 2131234388;
    public static final int ns_preference_avoid_highway_black = 2131234389;
    public static final int ns_preference_avoid_highway_gray = 2131234390;
    public static final int ns_preference_avoid_highway_selector_day = 2131234391;
    public static final int ns_preference_avoid_highway_selector_night = 2131234392;
    public static final int ns_preference_avoid_highway_white = 2131234393;
    public static final int ns_preference_congestion_day = 2131234394;
    public static final int ns_preference_congestion_night = 2131234395;
    public static final int ns_preference_congestion_selected = 2131234396;
    public static final int ns_preference_congestion_selector_day = 2131234397;
    public static final int ns_preference_congestion_selector_night = 2131234398;
    public static final int ns_preference_default_moto_selector_day = 2131234399;
    public static final int ns_preference_default_moto_selector_night = 2131234400;
    public static final int ns_preference_highway_preferred_black = 2131234401;
    public static final int ns_preference_highway_preferred_gray = 2131234402;
    public static final int ns_preference_highway_preferred_selector_day = 2131234403;
    public static final int ns_preference_highway_preferred_selector_night = 2131234404;
    public static final int ns_preference_highway_preferred_white = 2131234405;
    public static final int nvb_icon_back = 2131234406;
    public static final int overlay_breathe_white = 2131234425;
    public static final int overlay_car_gray = 2131234426;
    public static final int overlay_car_gray2 = 2131234427;
    public static final int overlay_car_gray3 = 2131234428;
    public static final int overlay_car_white = 2131234429;
    public static final int overlay_car_white2 = 2131234430;
    public static final int overlay_car_white3 = 2131234431;
    public static final int overlay_car_white_full = 2131234432;
    public static final int overlay_car_white_full_gray = 2131234433;
    public static final int overlay_point_end = 2131234434;
    public static final int pay_bg_actionbar_normal = 2131234435;
    public static final int pay_bg_actionbar_pressed = 2131234436;
    public static final int pay_icon_e_cny = 2131234437;
    public static final int pin_end_flag = 2131234453;
    public static final int pin_end_minimap_car = 2131234454;
    public static final int pin_mid_wayof_minimap_car = 2131234455;
    public static final int pin_start_minimap_car = 2131234456;
    public static final int prefer_setting_btn_off = 2131234530;
    public static final int prefer_setting_btn_off_night = 2131234531;
    public static final int prefer_setting_btn_on = 2131234532;
    public static final int prefer_setting_btn_on_night = 2131234533;
    public static final int rain_drip_pop_home = 2131234554;
    public static final int rain_pop_home_small = 2131234555;
    public static final int recycler_animated_load_more = 2131234567;
    public static final int recycler_blank_img_err = 2131234568;
    public static final int recycler_blank_img_network = 2131234569;
    public static final int recycler_bottom_loading = 2131234570;
    public static final int recycler_emptyview_retry = 2131234571;
    public static final int recycler_recycler_divider_shape = 2131234572;
    public static final int retry_btn_default = 2131234573;
    public static final int retry_btn_press = 2131234574;
    public static final int retry_btn_selector = 2131234575;
    public static final int rout_car_viacity = 2131234576;
    public static final int route_color_dash = 2131234577;
    public static final int route_color_flash_blue = 2131234578;
    public static final int route_map_gray = 2131234579;
    public static final int route_solid_fill = 2131234580;
    public static final int route_solid_stroke = 2131234581;
    public static final int route_texture_arrow = 2131234582;
    public static final int route_texture_arrow_3d = 2131234583;
    public static final int route_texture_carcross_background = 2131234584;
    public static final int route_texture_carcross_background_night = 2131234585;
    public static final int route_texture_carcross_turnarrow = 2131234588;
    public static final int route_texture_carcross_turnarrowborder = 2131234589;
    public static final int route_texture_carcross_turnarrowvector = 2131234590;
    public static final int route_texture_restrict = 2131234591;
    public static final int route_texture_restrict_checked = 2131234592;
    public static final int routing_preference_bg_day_selected = 2131234593;
    public static final int routing_preference_bg_normal_day = 2131234594;
    public static final int routing_preference_bg_normal_night = 2131234595;
    public static final int routing_preference_bg_selected = 2131234596;
    public static final int routing_preference_day_selector = 2131234597;
    public static final int routing_preference_night_selector = 2131234598;
    /**
     * Step of 242 from the previous entry (2131234598) to this one (2131234840). The constants
     * stay distinct and increasing, which is what lets several of them be used together as case
     * labels in a switch without a duplicate-label compile error.
     */
    public static final int safe_icon_msg_green = 2131234840;
    public static final int safe_icon_msg_red = 2131234842;
    public static final int safe_icon_msg_white = 2131234843;
    public static final int safe_icon_night = 2131234844;
    public static final int scale_auto_change = 2131234845;
    public static final int scale_auto_change_night = 2131234846;
    public static final int sdb_pay_ecny_icon = 2131234847;
    public static final int sdb_pay_ecny_sub_channel_icon = 2131234848;
    public static final int sdb_pay_ecny_sub_channel_none = 2131234849;
    public static final int sdk_ad_bg = 2131234850;
    public static final int sdk_ad_bg_round_corner15_green = 2131234851;
    public static final int sdk_ad_blank_img_err = 2131234852;
    public static final int sdk_ad_card_close = 2131234853;
    public static final int sdk_ad_confirm_icon_note = 2131234854;
    public static final int sdk_ad_coupon_biz_bg = 2131234855;
    public static final int sdk_ad_coupon_dot = 2131234856;
    public static final int sdk_ad_coupon_gray_line_bg = 2131234857;
    public static final int sdk_ad_coupon_line_bg = 2131234858;
    public static final int sdk_ad_coupon_list_dialog_shape = 2131234859;
    public static final int sdk_ad_coupon_used = 2131234860;
    public static final int sdk_ad_coupons_img = 2131234861;
    public static final int sdk_ad_coupons_img_disabled = 2131234862;
    public static final int sdk_ad_default_logo = 2131234863;
    public static final int sdk_ad_eight_white_button = 2131234864;
    public static final int sdk_ad_ext_bg = 2131234865;
    public static final int sdk_ad_friend_bg = 2131234866;
    public static final int sdk_ad_icon_more_black_small = 2131234867;
    public static final int sdk_ad_img_default_coupon = 2131234868;
    public static final int sdk_ad_mile_lg1 = 2131234869;
    public static final int sdk_ad_mile_lg2 = 2131234870;
    public static final int sdk_ad_mile_lg3 = 2131234871;
    public static final int sdk_ad_mile_lg4 = 2131234872;
    public static final int sdk_ad_mile_lg5 = 2131234873;
    public static final int sdk_ad_shadow_card_up = 2131234874;
    public static final int sdk_ad_shape_uni_ad_bg = 2131234875;
    public static final int sdk_ad_shard_card = 2131234876;
    public static final int sdk_ad_vip_allow = 2131234879;
    public static final int sdk_ad_vip_notice = 2131234880;
    public static final int sdk_ad_vip_notice_bg = 2131234881;
    public static final int sdk_ad_vip_tag_bg = 2131234885;
    public static final int sdk_complain_img_csbmp = 2131234886;
    public static final int sdk_im_anim_voice_play_left = 2131234887;
    public static final int sdk_im_anim_voice_play_left_vip = 2131234888;
    public static final int sdk_im_anim_voice_play_right = 2131234889;
    public static final int sdk_im_anim_voice_play_right_vip = 2131234890;
    public static final int sdk_im_bg_system_switch_query = 2131234891;
    public static final int sdk_im_camera = 2131234892;
    public static final int sdk_im_camera_disable = 2131234893;
    public static final int sdk_im_card_close = 2131234894;
    public static final int sdk_im_chat_left_bg = 2131234895;
    public static final int sdk_im_chat_left_svip_bg = 2131234896;
    public static final int sdk_im_chat_right_bg = 2131234897;
    public static final int sdk_im_chat_right_svip_bg = 2131234898;
    public static final int sdk_im_circle = 2131234899;
    public static final int sdk_im_common_blank_img_err = 2131234900;
    public static final int sdk_im_cursor = 2131234901;
    public static final int sdk_im_divider_h = 2131234902;
    public static final int sdk_im_divider_v = 2131234903;
    public static final int sdk_im_driver = 2131234904;
    public static final int sdk_im_icon_close = 2131234906;
    public static final int sdk_im_icon_edit = 2131234907;
    public static final int sdk_im_icon_errt = 2131234908;
    public static final int sdk_im_icon_evaluate_no_pleased = 2131234909;
    public static final int sdk_im_icon_evaluate_smile = 2131234910;
    public static final int sdk_im_icon_evaluate_useful_no_selected = 2131234911;
    public static final int sdk_im_icon_evaluate_useful_selected = 2131234912;
    public static final int sdk_im_icon_evaluate_useless_no_selected = 2131234913;
    public static final int sdk_im_icon_evaluate_useless_selected = 2131234914;
    public static final int sdk_im_icon_fast = 2131234915;
    public static final int sdk_im_icon_hint_close = 2131234917;
    public static final int sdk_im_icon_hint_remind = 2131234918;
    public static final int sdk_im_icon_images = 2131234919;
    public static final int sdk_im_icon_imgsbro = 2131234920;
    public static final int sdk_im_icon_leave_cancel = 2131234921;
    public static final int sdk_im_icon_microphone = 2131234922;
    public static final int sdk_im_icon_msg_err = 2131234923;
    public static final int sdk_im_icon_msg_loading = 2131234924;
    public static final int sdk_im_icon_noreply = 2131234925;
    public static final int sdk_im_icon_pan_loading = 2131234926;
    public static final int sdk_im_icon_reply = 2131234927;
    public static final int sdk_im_icon_select_business_type = 2131234928;
    public static final int sdk_im_icon_shot_screen_location = 2131234929;
    public static final int sdk_im_icon_shot_screen_location_id = 2131234930;
    public static final int sdk_im_icon_shot_screen_time = 2131234931;
    public static final int sdk_im_icon_type = 2131234932;
    public static final int sdk_im_icon_voice = 2131234933;
    public static final int sdk_im_icon_voice_1 = 2131234934;
    public static final int sdk_im_icon_voice_1_vip = 2131234935;
    public static final int sdk_im_icon_voice_2 = 2131234936;
    public static final int sdk_im_icon_voice_2_vip = 2131234937;
    public static final int sdk_im_icon_voice_3 = 2131234938;
    public static final int sdk_im_icon_voice_3_vip = 2131234939;
    public static final int sdk_im_icon_voice_disable = 2131234940;
    public static final int sdk_im_icon_voice_gray_1 = 2131234941;
    public static final int sdk_im_icon_voice_gray_1_vip = 2131234942;
    public static final int sdk_im_icon_voice_gray_2 = 2131234943;
    public static final int sdk_im_icon_voice_gray_2_vip = 2131234944;
    public static final int sdk_im_icon_voice_gray_3 = 2131234945;
    public static final int sdk_im_icon_voice_gray_3_vip = 2131234946;
    public static final int sdk_im_icon_voice_tap = 2131234947;
    public static final int sdk_im_icon_voicebtn = 2131234948;
    public static final int sdk_im_imbg = 2131234949;
    public static final int sdk_im_imbg_g = 2131234950;
    public static final int sdk_im_imbg_g_tap = 2131234951;
    public static final int sdk_im_imbg_tap = 2131234952;
    public static final int sdk_im_img_guide = 2131234953;
    public static final int sdk_im_img_imbg_g_right = 2131234954;
    public static final int sdk_im_img_scroll = 2131234955;
    public static final int sdk_im_img_sdk_svip_imbg_g = 2131234956;
    public static final int sdk_im_img_sdk_svip_imbg_g_right_tap = 2131234957;
    public static final int sdk_im_img_sdk_svip_imbg_g_tap = 2131234958;
    public static final int sdk_im_img_sdk_svip_imbg_right_g = 2131234959;
    public static final int sdk_im_img_tap = 2131234960;
    public static final int sdk_im_img_up = 2131234961;
    public static final int sdk_im_line_bg = 2131234962;
    public static final int sdk_im_nvb_icon_back = 2131234964;
    public static final int sdk_im_order_time_clock = 2131234965;
    public static final int sdk_im_passenger = 2131234966;
    public static final int sdk_im_portrait_human_service = 2131234967;
    public static final int sdk_im_portrait_smart_service = 2131234968;
    public static final int sdk_im_save = 2131234969;
    public static final int sdk_im_save_bg = 2131234970;
    public static final int sdk_im_select_image = 2131234971;
    public static final int sdk_im_select_input_type = 2131234972;
    public static final int sdk_im_select_voice = 2131234973;
    public static final int sdk_im_select_voice_bg = 2131234974;
    public static final int sdk_im_selector_evaluate_ed = 2131234975;
    public static final int sdk_im_selector_human_first_evaluate = 2131234976;
    public static final int sdk_im_selector_human_first_evaluate_tv = 2131234977;
    public static final int sdk_im_selector_shape_human_evaluator_submit = 2131234978;
    public static final int sdk_im_selector_shape_rect_green = 2131234979;
    public static final int sdk_im_selector_smart_evaluate_label = 2131234980;
    public static final int sdk_im_selector_smart_evaluate_useful = 2131234981;
    public static final int sdk_im_selector_smart_evaluate_useless = 2131234982;
    public static final int sdk_im_shape_1bb31b_r4 = 2131234983;
    public static final int sdk_im_shape_22c655_r16 = 2131234984;
    public static final int sdk_im_shape_22c655_r8 = 2131234985;
    public static final int sdk_im_shape_e6000000_r16 = 2131234986;
    public static final int sdk_im_shape_efeff3_top_r16 = 2131234987;
    public static final int sdk_im_shape_ffffff_r16 = 2131234988;
    public static final int sdk_im_shape_ffffff_r8 = 2131234989;
    public static final int sdk_im_shape_ffffff_s_e1e1e6_r8 = 2131234990;
    public static final int sdk_im_shape_multi_quick_reply_tv_bg = 2131234991;
    public static final int sdk_im_shape_record_selector_r8 = 2131234992;
    public static final int sdk_im_shape_rect = 2131234993;
    public static final int sdk_im_shape_rect_white = 2131234994;
    public static final int sdk_im_shape_retry = 2131234995;
    public static final int sdk_im_shape_select_business_type = 2131234996;
    public static final int sdk_im_shape_selected_second_evaluate_text = 2131234997;
    public static final int sdk_im_shape_selector_human_evaluate_submit_tv = 2131234998;
    public static final int sdk_im_shape_selector_human_evaluate_text = 2131234999;
    public static final int sdk_im_shape_serveice_line_menu_tag = 2131235000;
    public static final int sdk_im_shape_serveice_line_tag = 2131235001;
    public static final int sdk_im_shape_svip_round = 2131235002;
    public static final int sdk_im_shape_switch_query_no_tv = 2131235003;
    public static final int sdk_im_shape_voice_release_tip = 2131235004;
    public static final int sdk_im_shape_white_r16 = 2131235005;
    public static final int sdk_im_shape_white_r8 = 2131235006;
    public static final int sdk_im_shape_white_s_22c655_r8 = 2131235007;
    public static final int sdk_im_shape_white_s_622b0f_r8 = 2131235008;
    public static final int sdk_im_shape_white_top_r16 = 2131235009;
    public static final int sdk_im_shape_white_top_r8 = 2131235010;
    public static final int sdk_im_stop_service = 2131235011;
    public static final int sdk_im_svip_tag = 2131235012;
    public static final int sdk_im_user_level_v1 = 2131235013;
    public static final int sdk_im_user_level_v2 = 2131235014;
    public static final int sdk_im_user_level_v3 = 2131235015;
    public static final int sdk_im_user_level_v4 = 2131235016;
    public static final int sdk_im_user_level_v5 = 2131235017;
    public static final int sdk_msgui_bg_message_driver_special = 2131235018;
    public static final int sdk_msgui_fireworks = 2131235019;
    public static final int sdk_msgui_icon_driver = 2131235020;
    public static final int sdk_msgui_icon_notification = 2131235021;
    public static final int sdk_msgui_icon_passenger = 2131235022;
    public static final int sdk_msgui_shape_biz_bg = 2131235023;
    public static final int sdk_msgui_shape_card_bg = 2131235024;
    public static final int sdk_msgui_shape_im_bg = 2131235025;
    public static final int sdk_msgui_shape_im_rv_divider = 2131235026;
    public static final int sdk_pay_ecny_btn_bg_selector = 2131235034;
    public static final int sdk_pay_ecny_cursor_drawable = 2131235035;
    public static final int sdk_pay_ecny_edit_bg = 2131235036;
    public static final int sdk_pay_ecny_icon_bank_xingye = 2131235037;
    public static final int sdk_pay_ecny_icon_clear = 2131235038;
    public static final int sdk_pay_ecny_icon_close = 2131235039;
    public static final int sdk_pay_ecny_icon_had_selected = 2131235040;
    public static final int sdk_pay_ecny_icon_not_selected = 2131235041;
    public static final int sdk_pay_ecny_item_select_selector = 2131235042;
    public static final int sdk_pay_ecny_mask = 2131235043;
    public static final int sdk_pay_ecny_subchannel_gongshang = 2131235044;
    public static final int sdk_pay_ecny_subchannel_jianshe = 2131235045;
    public static final int sdk_pay_ecny_subchannel_jiaotong = 2131235046;
    public static final int sdk_pay_ecny_subchannel_nongye = 2131235047;
    public static final int sdk_pay_ecny_subchannel_wangshang = 2131235048;
    public static final int sdk_pay_ecny_subchannel_weizhong = 2131235049;
    public static final int sdk_pay_ecny_subchannel_youzheng = 2131235050;
    public static final int sdk_pay_ecny_subchannel_zhaoshang = 2131235051;
    public static final int sdk_pay_ecny_subchannel_zhongguo = 2131235052;
    public static final int sdk_pay_icon_alipay = 2131235053;
    public static final int sdk_pay_icon_bcm = 2131235054;
    public static final int sdk_pay_icon_cny = 2131235055;
    public static final int sdk_pay_icon_e_cny = 2131235057;
    public static final int sdk_pay_icon_gong_shang = 2131235058;
    public static final int sdk_pay_icon_huawei_pay = 2131235059;
    public static final int sdk_pay_icon_jdpay = 2131235060;
    public static final int sdk_pay_icon_jianhang = 2131235061;
    public static final int sdk_pay_icon_mi_pay = 2131235062;
    public static final int sdk_pay_icon_samsung_pay = 2131235063;
    public static final int sdk_pay_icon_unionpay = 2131235064;
    public static final int sdk_pay_icon_wechat = 2131235065;
    public static final int sdk_pay_icon_yun_shan_fu = 2131235066;
    public static final int sdk_pay_icon_zhaoshang = 2131235067;
    public static final int sdk_pay_img_blankpage_wifi = 2131235068;
    public static final int sdk_pay_navigation_img_projection = 2131235069;
    public static final int sdk_pay_nvb_icon_back = 2131235070;
    public static final int sdk_pay_nvb_icon_close = 2131235071;
    public static final int sdk_pay_progress_bg = 2131235072;
    public static final int sdk_pay_shap_bottom_whole_bg = 2131235073;
    public static final int sdk_pay_ui_btn_bg_selector = 2131235074;
    public static final int sdk_pay_ui_btn_bg_selector1 = 2131235075;
    public static final int sdk_pay_ui_confirm_icon_tips = 2131235076;
    public static final int sdk_pay_ui_icon_cannot_selected = 2131235077;
    public static final int sdk_pay_ui_icon_close = 2131235078;
    public static final int sdk_pay_ui_icon_company = 2131235079;
    public static final int sdk_pay_ui_icon_had_selected = 2131235080;
    public static final int sdk_pay_ui_icon_intimate = 2131235081;
    public static final int sdk_pay_ui_icon_intimate_inside = 2131235082;
    public static final int sdk_pay_ui_icon_not_selected = 2131235083;
    public static final int sdk_pay_ui_icon_translate = 2131235084;
    public static final int sdk_pay_ui_icon_unionpay = 2131235085;
    public static final int sdk_pay_ui_icon_wallet = 2131235086;
    public static final int sdk_pay_ui_load_fail_click_again_bg = 2131235087;
    public static final int sdk_pay_ui_query_ask_pay_bg = 2131235088;
    public static final int sdk_pay_ui_query_overtime_bg = 2131235089;
    public static final int sdk_pay_ui_query_pay_fail_bg = 2131235090;
    public static final int sdk_pay_ui_right_arrow = 2131235091;
    public static final int sdk_pay_ui_select_level_list = 2131235092;
    public static final int sdk_pay_ui_select_selector = 2131235093;
    public static final int sdk_pay_ui_shap_bottom_whole_bg = 2131235094;
    public static final int sdk_pay_ui_shap_channel_marketing = 2131235095;
    public static final int sdk_pay_ui_shap_rv_line = 2131235096;
    public static final int sdk_pay_ui_shape_pay_again_tv_bg = 2131235097;
    public static final int sdk_pay_ui_shape_query_tv_bg = 2131235098;
    public static final int sdk_pay_ui_shape_shadow_bg = 2131235099;
    public static final int sdk_pay_ui_wxpayflag = 2131235100;
    public static final int sdk_popplayer_loading_bg = 2131235101;
    public static final int sdk_pre_ui_shape_rv_line = 2131235102;
    public static final int sdk_prepay_arrow = 2131235103;
    public static final int sdk_prepay_arrow_old_mode = 2131235104;
    public static final int sdk_prepay_card_bg = 2131235109;
    public static final int sdk_prepay_channel_select_selector = 2131235110;
    public static final int sdk_prepay_channel_select_selector_old_mode = 2131235111;
    public static final int sdk_prepay_close = 2131235112;
    public static final int sdk_prepay_icon_popup_close = 2131235113;
    public static final int sdk_prepay_icon_radiobtn_select = 2131235114;
    public static final int sdk_prepay_icon_radiobtn_selected = 2131235115;
    public static final int sdk_prepay_pay_channel_mask = 2131235116;
    public static final int sdk_prepay_selector_radiobtn = 2131235118;
    public static final int sdk_prepay_shape_query_tv_bg = 2131235119;
    public static final int sdk_prepay_ui_icon_had_selected = 2131235120;
    public static final int sdk_prepay_ui_icon_had_selected_old_mode = 2131235121;
    public static final int sdk_prepay_ui_icon_not_selected = 2131235122;
    public static final int sdk_prepay_ui_icon_not_selected_old_mode = 2131235123;
    public static final int sdk_prepay_ui_load_fail_click_again_bg = 2131235124;
    public static final int sdk_prepay_ui_query_ask_pay_bg = 2131235125;
    public static final int sdk_prepay_ui_query_overtime_bg = 2131235126;
    public static final int sdk_prepay_ui_query_pay_fail_bg = 2131235127;
    public static final int sdk_prepay_ui_shap_rv_line = 2131235128;
    public static final int sdk_recomend_point_fence_left_bg = 2131235130;
    public static final int sdk_recomend_point_fence_right_bg = 2131235131;
    public static final int sdk_recomend_point_limit_label_bg = 2131235132;
    public static final int sdk_recomend_point_mall_dialog_gradient_bg = 2131235133;
    public static final int sdk_recomend_point_mall_item_bg = 2131235134;
    public static final int sdk_recomend_point_mall_item_btn_bg = 2131235135;
    public static final int sdk_recomend_point_mall_item_label_bg = 2131235136;
    public static final int sdk_recomend_point_mall_item_select_bg = 2131235137;
    public static final int sdk_recomend_point_white_shape = 2131235138;
    public static final int sdk_sctx_info_window_emotion_bg = 2131235141;
    public static final int sdk_sctx_map_address_point = 2131235142;
    public static final int sdk_sctx_map_emoji_pop_trip_rain = 2131235143;
    public static final int sdk_sctx_map_emoji_pop_trip_snow = 2131235144;
    public static final int sdk_sctx_map_icon_loction_none = 2131235145;
    public static final int sdk_sctx_map_img_pop_cover_snow_trip_new = 2131235146;
    public static final int sdk_sctx_map_line_blue = 2131235147;
    public static final int sdk_sctx_map_line_blue_notslected = 2131235148;
    public static final int sdk_sctx_map_line_gray = 2131235149;
    public static final int sdk_sctx_map_line_green = 2131235150;
    public static final int sdk_sctx_map_line_green_notslected = 2131235151;
    public static final int sdk_sctx_map_line_orange = 2131235152;
    public static final int sdk_sctx_map_line_orange_notslected = 2131235153;
    public static final int sdk_sctx_map_line_red = 2131235154;
    public static final int sdk_sctx_map_line_red_notslected = 2131235155;
    public static final int sdk_sctx_map_line_walk = 2131235156;
    public static final int sdk_sctx_map_line_yellow = 2131235157;
    public static final int sdk_sctx_map_line_yellow_notslected = 2131235158;
    public static final int sdk_sctx_map_rain_pop_trip_small = 2131235159;
    public static final int sdk_sctx_map_window_common_bg = 2131235160;
    public static final int sdk_sctx_new_map_window_common_bg = 2131235161;
    public static final int sdk_sctx_shape_left_green_bg = 2131235162;
    public static final int sdk_toolbox_share_icon_download = 2131235165;
    public static final int sdk_toolbox_share_icon_face2face = 2131235166;
    public static final int sdk_toolbox_share_icon_gengduo = 2131235167;
    public static final int sdk_toolbox_share_icon_lianjie = 2131235168;
    public static final int sdk_toolbox_share_icon_liulanqi = 2131235169;
    public static final int sdk_toolbox_share_icon_pengyouquan = 2131235170;
    public static final int sdk_toolbox_share_icon_playbill = 2131235171;
    public static final int sdk_toolbox_share_icon_shuaxin = 2131235172;
    public static final int sdk_toolbox_share_icon_weibo = 2131235173;
    public static final int sdk_toolbox_share_icon_weixin = 2131235174;
    public static final int sdk_toolbox_share_icon_zhifubao = 2131235175;
    public static final int sdk_webview_drawable_navigation_back_selector = 2131235176;
    public static final int sdk_webview_drawable_navigation_close_selector = 2131235177;
    public static final int sdk_webview_drawable_navigation_tools_selector = 2131235178;
    public static final int sdk_webview_navigation_img_projection = 2131235179;
    public static final int sdk_webview_progress_bg = 2131235180;
    public static final int sdk_webview_retry_bg = 2131235181;
    public static final int sdk_webview_shape_white_corner_small = 2131235183;
    public static final int sdk_webview_share_icon_moment = 2131235185;
    public static final int sdk_webview_share_icon_qq = 2131235186;
    public static final int sdk_webview_share_icon_wechat = 2131235187;
    public static final int sdk_webview_share_icon_weibo = 2131235188;
    public static final int sdk_webview_share_menu_bg = 2131235189;
    public static final int sdk_webview_share_menu_cancel_bg = 2131235190;
    public static final int sdk_yinlian_nojump_btn_big = 2131235191;
    public static final int sdk_yinlian_nojump_btn_big_disable = 2131235192;
    public static final int sdk_yinlian_nojump_btn_big_tap = 2131235193;
    public static final int sdk_yinlian_nojump_content_img_projection = 2131235194;
    public static final int sdk_yinlian_nojump_cursor_bg = 2131235195;
    public static final int sdk_yinlian_nojump_driver_down_img_projection = 2131235196;
    public static final int sdk_yinlian_nojump_f04_icon_ok = 2131235197;
    public static final int sdk_yinlian_nojump_icon_emptied = 2131235198;
    public static final int sdk_yinlian_nojump_icon_rd_big_normal = 2131235199;
    public static final int sdk_yinlian_nojump_icon_rd_big_selected = 2131235200;
    public static final int sdk_yinlian_nojump_line_dash = 2131235201;
    public static final int sdk_yinlian_nojump_line_top = 2131235202;
    public static final int sdk_yinlian_nojump_nvb_icon_back = 2131235203;
    public static final int sdk_yinlian_nojump_pay_navigation_img_projection = 2131235204;
    public static final int sdk_yinlian_nojump_pay_progress_bg = 2131235205;
    public static final int sdk_yinlian_nojump_selector_btn_newcard = 2131235206;
    public static final int sdk_yinlian_nojump_shape_bankcard_grey = 2131235207;
    public static final int sdk_yinlian_nojump_shape_bankcard_orange = 2131235208;
    public static final int sdk_yinlian_nojump_shape_main_button = 2131235209;
    public static final int sdk_yinlian_nojump_shape_payinfo = 2131235210;
    public static final int search_icon_dizhilan_add = 2131235211;
    public static final int search_icon_list_common_old_mode = 2131235212;
    public static final int search_icon_list_edit = 2131235213;
    public static final int search_icon_list_history = 2131235214;
    public static final int search_icon_list_history_old_mode = 2131235215;
    public static final int search_icon_list_location_fail = 2131235216;
    public static final int search_icon_list_loction = 2131235217;
    public static final int search_icon_list_loction_old_mode = 2131235218;
    public static final int search_icon_list_map_select = 2131235219;
    public static final int security_dialog_tv_status_bg = 2131235223;
    public static final int security_safe_shadow_bg = 2131235225;
    public static final int security_safe_view_button_green_bg = 2131235226;
    public static final int security_safe_view_button_white_bg = 2131235228;
    public static final int security_safe_view_default_bg = 2131235230;
    public static final int security_view_icon_bg = 2131235238;
    public static final int security_view_message_bg = 2131235239;
    public static final int setting_more_radio_group_bg_day = 2131235242;
    public static final int setting_more_radio_group_bg_night = 2131235243;
    public static final int setting_more_radio_item_bg_day = 2131235244;
    public static final int setting_more_radio_item_bg_night = 2131235245;
    public static final int setting_more_radio_item_selector_day = 2131235246;
    public static final int setting_more_radio_item_selector_night = 2131235247;
    public static final int setting_navi_checked_day = 2131235248;
    public static final int setting_navi_checked_night = 2131235249;
    public static final int setting_radio_image_mark_bg_day = 2131235250;
    public static final int setting_radio_image_mark_bg_night = 2131235251;
    public static final int setting_radio_image_select_bg_day = 2131235252;
    public static final int setting_radio_image_select_bg_night = 2131235253;
    public static final int setting_radio_image_selector_day = 2131235254;
    public static final int setting_radio_image_selector_night = 2131235255;
    public static final int setting_radio_item_select_bg_day = 2131235256;
    public static final int setting_radio_item_select_bg_night = 2131235257;
    public static final int setting_radio_item_selector_day = 2131235258;
    public static final int setting_radio_item_selector_night = 2131235259;
    public static final int setting_radio_item_unselect_bg_day = 2131235260;
    public static final int setting_radio_item_unselect_bg_night = 2131235261;
    /**
     * Step of 139 from the previous entry (2131235261) to this one (2131235400). As elsewhere, the
     * value carries no meaning apart from being the one paired with this name.
     */
    public static final int shape_white_corner_small = 2131235400;
    public static final int status_bar_battery_bg_day = 2131235401;
    public static final int status_bar_battery_bg_night = 2131235402;
    public static final int status_bar_battery_charging_day = 2131235403;
    public static final int status_bar_battery_charging_night = 2131235404;
    public static final int status_bar_battery_cutout_bg_day = 2131235405;
    public static final int status_bar_battery_cutout_bg_night = 2131235406;
    public static final int status_bar_battery_cutout_charging_bg_day = 2131235407;
    public static final int status_bar_battery_cutout_charging_bg_night = 2131235408;
    public static final int status_bar_battery_cutout_percent_day = 2131235409;
    public static final int status_bar_battery_cutout_percent_night = 2131235410;
    public static final int status_bar_bluetooth_day = 2131235411;
    public static final int status_bar_bluetooth_night = 2131235412;
    public static final int status_bar_gps_network = 2131235413;
    public static final int status_bar_gps_strong = 2131235414;
    public static final int status_bar_gps_weak = 2131235415;
    public static final int status_bar_volume_cutout_day = 2131235416;
    public static final int status_bar_volume_cutout_night = 2131235417;
    public static final int status_bar_volume_day = 2131235418;
    public static final int status_bar_volume_night = 2131235419;
    public static final int symbol_lane_front_mm = 2131235422;
    public static final int symbol_lane_front_nn = 2131235423;
    public static final int symbol_minimap_background_circle_512 = 2131235424;
    public static final int symbol_minimap_background_circle_512_night = 2131235425;
    public static final int tag_label_tmc_lightbeam = 2131235426;
    public static final int toast_frame = 2131235429;
    public static final int toast_icon_bluetooth = 2131235430;
    public static final int toast_icon_voice_low = 2131235431;
    public static final int toast_icon_voice_silence = 2131235432;
    public static final int tooltip_frame_dark = 2131235434;
    public static final int tooltip_frame_light = 2131235435;
    public static final int ux_navi_bg_message = 2131235451;
    public static final int ux_shape_stroke_d5d5d5_radius_8dp = 2131235452;
    public static final int ux_share_item_browser = 2131235453;
    public static final int ux_share_item_link = 2131235454;
    public static final int ux_share_item_more = 2131235455;
    public static final int ux_share_item_qq = 2131235456;
    public static final int ux_share_item_refresh = 2131235457;
    public static final int ux_share_item_sina = 2131235458;
    public static final int ux_share_item_wechat_friend = 2131235459;
    public static final int ux_share_item_wechat_moment = 2131235460;
    public static final int ux_toast_bg = 2131235461;
    public static final int ux_toast_middle_bg = 2131235462;
    public static final int ux_ui_loading = 2131235463;
    public static final int uxui_ad_circle_bg = 2131235464;
    public static final int uxui_bg_card_shardow = 2131235465;
    public static final int uxui_blank_img_bill = 2131235466;
    public static final int uxui_bottom_selector_item_ripple = 2131235467;
    public static final int uxui_button_border_gray_selector = 2131235468;
    public static final int uxui_button_border_green_selector = 2131235469;
    public static final int uxui_button_green_disable_shadow = 2131235470;
    public static final int uxui_button_green_normal_shadow = 2131235471;
    public static final int uxui_button_green_selector = 2131235472;
    public static final int uxui_button_shadow_selector = 2131235473;
    public static final int uxui_button_shadw_selector = 2131235474;
    public static final int uxui_button_six_radius_border_gray_selector = 2131235475;
    public static final int uxui_button_six_radius_border_green_selector = 2131235476;
    public static final int uxui_button_six_radius_green_selector = 2131235477;
    public static final int uxui_common_dialogs_bg = 2131235478;
    public static final int uxui_common_icon_close_small = 2131235479;
    public static final int uxui_dialog_bg_round_corner = 2131235480;
    public static final int uxui_dialog_center_press_shape = 2131235481;
    public static final int uxui_dialog_left_press_shape = 2131235482;
    public static final int uxui_dialog_much_character = 2131235483;
    public static final int uxui_dialog_much_character_press_shape = 2131235484;
    public static final int uxui_dialog_right_press_shape = 2131235485;
    public static final int uxui_dialogicon_loading = 2131235486;
    public static final int uxui_icon_close_large = 2131235487;
    public static final int uxui_icon_more_black = 2131235488;
    public static final int uxui_img_adpic_null = 2131235489;
    public static final int uxui_logo = 2131235490;
    public static final int uxui_nav_icon_back = 2131235491;
    public static final int uxui_platform_ad_icon_close = 2131235492;
    public static final int uxui_selector_button_enable = 2131235493;
    public static final int uxui_selector_item_ripple = 2131235494;
    public static final int uxui_selector_limit_num_edittext = 2131235495;
    public static final int uxui_shape_confirm_bg = 2131235496;
    public static final int uxui_shape_confirm_bg_unable = 2131235497;
    public static final int uxui_shape_cursor = 2131235498;
    public static final int uxui_shape_limit_num_normal = 2131235499;
    public static final int uxui_shape_limit_num_selected = 2131235500;
    public static final int uxui_shape_photo_select = 2131235501;
    public static final int uxui_shape_place_holder = 2131235502;
    public static final int uxui_shape_round_corner_1 = 2131235503;
    public static final int uxui_share_icon_browser_normal = 2131235504;
    public static final int uxui_share_icon_browser_pressed = 2131235505;
    public static final int uxui_share_icon_link_normal = 2131235506;
    public static final int uxui_share_icon_link_pressed = 2131235507;
    public static final int uxui_share_icon_moment_normal = 2131235508;
    public static final int uxui_share_icon_moment_pressed = 2131235509;
    public static final int uxui_share_icon_more_normal = 2131235510;
    public static final int uxui_share_icon_more_pressed = 2131235511;
    public static final int uxui_share_icon_qq_normal = 2131235512;
    public static final int uxui_share_icon_qq_pressed = 2131235513;
    public static final int uxui_share_icon_refresh_normal = 2131235514;
    public static final int uxui_share_icon_refresh_pressed = 2131235515;
    public static final int uxui_share_icon_wechat_normal = 2131235516;
    public static final int uxui_share_icon_wechat_pressed = 2131235517;
    public static final int uxui_share_icon_weibo_normal = 2131235518;
    public static final int uxui_share_icon_weibo_pressed = 2131235519;
    public static final int v4_fromto_prefer_checkbox_selector = 2131235520;
    public static final int v4_fromto_prefer_checkbox_selector_night = 2131235521;
    public static final int v4_navi_start_btn_selector = 2131235522;
    /**
     * Step of 57 from the previous entry (2131235522) to this one (2131235579).
     */
    public static final int voice_dest_station_icon = 2131235579;
    public static final int wbcf_checkbox_style_b = 2131235611;
    public static final int wbcf_custom_auth_btn_checked = 2131235612;
    public static final int wbcf_custom_auth_btn_unchecked = 2131235613;
    public static final int wbcf_custom_long_tip_bg = 2131235614;
    public static final int wbcf_customer_long_tip_bg = 2131235615;
    public static final int wbcf_customer_long_tip_bg_white = 2131235616;
    public static final int wbcf_network_retry_tip_bg = 2131235617;
    public static final int wbcf_permission_tip_bg = 2131235623;
    public static final int wbcf_protocol_btn_checked = 2131235624;
    public static final int wbcf_protocol_btn_unchecked = 2131235625;
    public static final int wbcf_protocol_text_bg = 2131235626;
    public static final int wbcf_protocol_text_bg_white = 2131235627;
    public static final int wbcf_round = 2131235628;
    public static final int wbcf_round_corner_dialog_bg = 2131235629;
    public static final int wbcf_round_corner_protocol_pop_bg = 2131235630;
    public static final int weather_ic_rain = 2131235632;
    public static final int weather_ic_snow_1 = 2131235633;
    public static final int weather_ic_snow_2 = 2131235634;
    public static final int weather_ic_snow_3 = 2131235635;
    public static final int webview_progressbar_drawable = 2131235636;
    public static final int weibosdk_common_shadow_top = 2131235637;
    public static final int weibosdk_empty_failed = 2131235638;
    public static final int yw_1222_0335 = 2131235639;
    public static final int yxui_nav_icon_close_normal = 2131235640;
    public static final int yxui_selector_check_box = 2131235641;
    public static final int yxux_actionbar_btn_fold = 2131235642;
    public static final int yxux_actionbar_btn_unfold = 2131235643;
    public static final int yxux_checkbox_black_normal = 2131235644;
    public static final int yxux_checkbox_diable = 2131235645;
    public static final int yxux_checkbox_normal = 2131235646;
    public static final int yxux_checkbox_selected = 2131235647;
    public static final int yxux_checkbox_small_black_normal = 2131235648;
    public static final int yxux_checkbox_small_diable = 2131235649;
    public static final int yxux_checkbox_small_normal = 2131235650;
    public static final int yxux_checkbox_small_selected = 2131235651;
    public static final int yxux_photo_checkbox_normal = 2131235652;
    public static final int yxux_photo_checkbox_normal2 = 2131235653;
    public static final int yxux_photo_icon_gallery_none = 2131235654;
    public static final int yxux_photo_icon_gif = 2131235655;
    public static final int yxux_photo_icon_live = 2131235656;
    public static final int yxux_photo_icon_takephoto_normal = 2131235657;
    public static final int yxux_photo_icon_takephoto_press = 2131235658;
    public static final int yxux_photo_icon_video = 2131235659;
    /**
     * This is the last and largest value, 2131235660. It is still 16247987 below the int maximum
     * of 2147483647, so every value here fits a signed int and is positive and nonzero. A caller
     * that uses 0 or a negative number to mean "no drawable" cannot mistake it for any constant in
     * this table.
     */
    public static final int yxux_radiobtn_selected = 2131235660;

    /**
     * The private, empty constructor stops other classes from creating instances with new, so the
     * only way in is through the static constants above.
     */
    private R$drawable() {
    }
}
