/*
 * Holds drawable resource ids as int constants in one class that cannot be instantiated. Callers
 * read a field such as R$drawable.sdk_prepay_close and pass the int to a drawable or view API. The
 * class keeps no state and runs no code except a constructor that cannot be called. Every value
 * shares the high bits 0x7F08 and rises strictly from top to bottom, so no two names share an id.
 * The ids come in runs separated by gaps, so no id can be worked out from another by adding an
 * offset.
 */
package belvivo.sdk.prepay;

/**
 * Final and made only of static constants, so it serves purely as a namespace, and the private
 * constructor at the end stops instantiation. Each field is a static final int set from a literal,
 * so javac copies the value into every class that reads it. Editing a number here changes nothing
 * in those callers until they are recompiled.
 */
public final class R$drawable {
    /**
     * Starts an unbroken run: the 86 fields from here through abc_vector_test take every value
     * from 2131230727 to 2131230812 in steps of one. Worked example: 2131230727 minus 0x7F080000
     * (2131230720) leaves 7, so this id is 0x7F080007 and its low 16 bits hold entry 7.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * These two values differ by one (2131230740 and 2131230741), while the digits in their names
     * differ by eleven. Values follow declaration order, not any number inside a name, so an id
     * must never be computed from the digits of a field name.
     */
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
    /**
     * In this first block the entry equals the field's position, counted from
     * abc_ab_share_pack_mtrl_alpha, plus 6. This field is position 43, and 2131230769 minus
     * 2131230720 is 49. The relation holds only while the run stays unbroken and stops at
     * abc_vector_test.
     */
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
     * Ends the first run at 0x7F08005C, since 2131230812 minus 2131230720 is 92, or 0x5C. The next
     * field jumps to 2131231349, leaving 536 values between them with no field in this class. Code
     * that walks a range of ids would meet values that name nothing here.
     */
    public static final int abc_vector_test = 2131230812;
    /**
     * 2131231349 is 0x7F080275 (entry 629). The three author_ ids are consecutive, and after
     * 2131231351 the next field is 7 higher.
     */
    public static final int author_icon_transparent = 2131231349;
    public static final int author_loading = 2131231350;
    public static final int author_loading_bg = 2131231351;
    public static final int avd_hide_password = 2131231358;
    public static final int avd_show_password = 2131231359;
    /**
     * Eight consecutive ids, 2131231428 through 2131231435. The plain names and the _animation
     * names alternate, each with its own id, so swapping one for the other in a caller changes
     * which resource is loaded.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231428;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231429;
    public static final int btn_checkbox_unchecked_mtrl = 2131231430;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231431;
    public static final int btn_radio_off_mtrl = 2131231432;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231433;
    public static final int btn_radio_on_mtrl = 2131231434;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231435;
    /**
     * The cccx_ui_ group is 28 consecutive values, 2131231495 through 2131231522 (1522 minus 1495
     * plus 1 is 28). That matches the 28 fields declared, so no value in the span is skipped.
     */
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
    public static final int cccx_ui_dialog_middle_loading = 2131231507;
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
    public static final int cccx_ui_toast_bg_round_corner = 2131231519;
    public static final int cccx_ui_update_cancel_item_ripple = 2131231520;
    public static final int cccx_ui_update_confirm_item_ripple = 2131231521;
    public static final int cccx_ui_wheel_val = 2131231522;
    /**
     * Four consecutive ids, 2131231525 to 2131231528, start three past the previous run's end at
     * 2131231522. That leaves 2131231523 and 2131231524 without a field here.
     */
    public static final int common_animaiton_busy = 2131231525;
    public static final int common_animaiton_fail = 2131231526;
    public static final int common_animaiton_loading = 2131231527;
    public static final int common_animaiton_success = 2131231528;
    /**
     * Stands alone: 2131232594 is 1066 above the previous field and 582 below the next. As hex it
     * is 0x7F080752, since 2131232594 minus 2131230720 is 1874, or 0x752.
     */
    public static final int cr_common_navigation = 2131232594;
    /**
     * The design_ run covers 2131233176 to 2131233181 with no gaps. Its first entry is 2456
     * (0x998), which shows the entry needs more than a byte, so these ids must be held in a full
     * int and never narrowed.
     */
    public static final int design_bottom_navigation_item_background = 2131233176;
    public static final int design_fab_background = 2131233177;
    public static final int design_ic_visibility = 2131233178;
    public static final int design_ic_visibility_off = 2131233179;
    public static final int design_password_eye = 2131233180;
    public static final int design_snackbar_background = 2131233181;
    /**
     * Ten consecutive values from 2131233203 to 2131233212, starting 22 above
     * design_snackbar_background at 2131233181.
     */
    public static final int melrevan_bg_loading_view = 2131233203;
    public static final int melrevan_bg_round_corner_btn = 2131233204;
    public static final int melrevan_bg_stroke_corner_btn = 2131233205;
    public static final int melrevan_icon_aweme = 2131233206;
    public static final int melrevan_icon_loading_breathe_default = 2131233207;
    public static final int melrevan_icon_loading_circle = 2131233208;
    public static final int melrevan_icon_titlebar_left_arrow = 2131233209;
    public static final int melrevan_loading_dot = 2131233210;
    public static final int melrevan_loading_dot_white = 2131233211;
    public static final int melrevan_scroll_thumb = 2131233212;
    /**
     * Four consecutive ids, 2131233251 to 2131233254. Subtracting 2131230720 gives entries 2531 to
     * 2534, or 0x9E3 to 0x9E6.
     */
    public static final int fragmentation_help = 2131233251;
    public static final int fragmentation_ic_expandable = 2131233252;
    public static final int fragmentation_ic_right = 2131233253;
    public static final int fragmentation_ic_stack = 2131233254;
    /**
     * Three ids, 2131233885 to 2131233887, after a jump of 631 from the previous field.
     */
    public static final int ic_mtrl_chip_checked_black = 2131233885;
    public static final int ic_mtrl_chip_checked_circle = 2131233886;
    public static final int ic_mtrl_chip_close_circle = 2131233887;
    /**
     * 2131234025 is 0x7F080CE9 (entry 3305, since 0xC00 is 3072 and 0xE9 is 233). The pair ends at
     * 2131234026, and the next field is 212 higher.
     */
    public static final int jdpay_icon_back = 2131234025;
    public static final int jdpay_webview_progress_bg = 2131234026;
    public static final int mtrl_snackbar_background = 2131234238;
    public static final int mtrl_tabs_default_indicator = 2131234239;
    public static final int nav_icon_white_normal = 2131234261;
    public static final int nav_icon_white_pressed = 2131234262;
    /**
     * Sits apart at 2131234363: 101 above nav_icon_white_pressed and 6 below
     * notification_action_background.
     */
    public static final int navigation_empty_icon = 2131234363;
    /**
     * The notification_ names break once inside the group. Values run from 2131234369 to
     * 2131234375, skip 2131234376, and resume at 2131234377, so two neighbouring names in the list
     * can be two apart in value.
     */
    public static final int notification_action_background = 2131234369;
    public static final int notification_bg = 2131234370;
    public static final int notification_bg_low = 2131234371;
    public static final int notification_bg_low_normal = 2131234372;
    public static final int notification_bg_low_pressed = 2131234373;
    public static final int notification_bg_normal = 2131234374;
    public static final int notification_bg_normal_pressed = 2131234375;
    public static final int notification_icon_background = 2131234377;
    public static final int notification_template_icon_bg = 2131234378;
    public static final int notification_template_icon_low_bg = 2131234379;
    public static final int notification_tile_bg = 2131234380;
    public static final int notify_panel_notification_icon_bg = 2131234381;
    /**
     * Three consecutive ids, 2131234435 to 2131234437. Here 2131234435 minus 2131230720 is 3715,
     * or 0xE83, so the first is 0x7F080E83.
     */
    public static final int pay_bg_actionbar_normal = 2131234435;
    public static final int pay_bg_actionbar_pressed = 2131234436;
    public static final int pay_icon_e_cny = 2131234437;
    public static final int retry_btn_default = 2131234573;
    public static final int retry_btn_press = 2131234574;
    public static final int retry_btn_selector = 2131234575;
    /**
     * The three sdb_pay_ecny_ ids at 2131234847 to 2131234849 are 185 below the sdk_pay_ecny_ ids
     * that start at 2131235034. Similar prefixes do not mean neighbouring values.
     */
    public static final int sdb_pay_ecny_icon = 2131234847;
    public static final int sdb_pay_ecny_sub_channel_icon = 2131234848;
    public static final int sdb_pay_ecny_sub_channel_none = 2131234849;
    /**
     * Forty consecutive values, 2131235034 through 2131235073, cover every field from here to
     * sdk_pay_shap_bottom_whole_bg. 2131235034 is 0x7F0810DA, as entry 4314 is 0x10DA.
     */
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
    /**
     * The sdk_pay_icon_ names take 2131235053 to 2131235067: fifteen values for fifteen fields,
     * one each.
     */
    public static final int sdk_pay_icon_alipay = 2131235053;
    public static final int sdk_pay_icon_bcm = 2131235054;
    public static final int sdk_pay_icon_cny = 2131235055;
    public static final int sdk_pay_icon_melrevan = 2131235056;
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
    /**
     * A second unbroken run of 28 values starts here at 2131235102, 29 above 2131235073, and ends
     * at 2131235129.
     */
    public static final int sdk_pre_ui_shape_rv_line = 2131235102;
    public static final int sdk_prepay_arrow = 2131235103;
    /**
     * Each _old_mode field here is one above the field without that suffix: 2131235103 and
     * 2131235104, and likewise 5110/5111, 5120/5121 and 5122/5123 in the last four digits. That +1
     * comes only from declaration order and is not a rule the class keeps, so callers should name
     * each field rather than add 1.
     */
    public static final int sdk_prepay_arrow_old_mode = 2131235104;
    public static final int sdk_prepay_bind_free_bg_ali = 2131235105;
    public static final int sdk_prepay_bind_free_bg_wx = 2131235106;
    public static final int sdk_prepay_bind_free_icon_ali = 2131235107;
    public static final int sdk_prepay_bind_free_icon_wx = 2131235108;
    public static final int sdk_prepay_card_bg = 2131235109;
    public static final int sdk_prepay_channel_select_selector = 2131235110;
    public static final int sdk_prepay_channel_select_selector_old_mode = 2131235111;
    public static final int sdk_prepay_close = 2131235112;
    public static final int sdk_prepay_icon_popup_close = 2131235113;
    public static final int sdk_prepay_icon_radiobtn_select = 2131235114;
    public static final int sdk_prepay_icon_radiobtn_selected = 2131235115;
    public static final int sdk_prepay_pay_channel_mask = 2131235116;
    public static final int sdk_prepay_recommand_labels = 2131235117;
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
    public static final int sdk_prepay_ui_shap_rv_line_v2 = 2131235129;
    /**
     * The sdk_toolbox_share_icon_ ids run from 2131235165 to 2131235175, eleven values for eleven
     * fields. They continue without a break into the sdk_webview_ ids up to 2131235181.
     */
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
    /**
     * 2131235183 leaves 2131235182 with no field, and the next field jumps six more to 2131235189.
     * The sdk_webview_ names therefore fall into three separate runs.
     */
    public static final int sdk_webview_shape_white_corner_small = 2131235183;
    public static final int sdk_webview_share_menu_bg = 2131235189;
    public static final int sdk_webview_share_menu_cancel_bg = 2131235190;
    /**
     * The sdk_yinlian_nojump_ block is 20 consecutive ids from 2131235191 to 2131235210. It
     * follows the two sdk_webview_share_menu_ ids at 2131235189 and 2131235190 with no gap.
     */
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
    /**
     * 2131235400 differs from sdk_webview_shape_white_corner_small at 2131235183. The two are
     * separate resources despite the matching suffix, so one cannot stand in for the other.
     */
    public static final int shape_white_corner_small = 2131235400;
    public static final int tooltip_frame_dark = 2131235434;
    public static final int tooltip_frame_light = 2131235435;
    /**
     * A run of 69 consecutive values from 2131235451 (0x7F08127B, entry 4731) to 2131235519. It
     * spans the ux_ and uxui_ names down to uxui_share_icon_weibo_pressed.
     */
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
    /**
     * The _normal and _pressed names alternate, each _pressed one above its _normal: 2131235504
     * and 2131235505, through 2131235518 and 2131235519.
     */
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
    /**
     * Three ids, 2131235636 to 2131235638, after a gap of 117 from 2131235519.
     */
    public static final int webview_progressbar_drawable = 2131235636;
    public static final int weibosdk_common_shadow_top = 2131235637;
    public static final int weibosdk_empty_failed = 2131235638;
    /**
     * The last run, 2131235640 to 2131235660, has 21 values for the 21 fields down to
     * yxux_radiobtn_selected. 2131235639, between this run and the previous one, has no field.
     */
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
     * The largest id in the class. 2131235660 is 0x7F08134C (entry 4940), well under
     * Integer.MAX_VALUE (2147483647), so every id here is a positive int.
     */
    public static final int yxux_radiobtn_selected = 2131235660;

    /**
     * Private and empty so no instance can be made. Every member is static and is reached through
     * the class name alone.
     */
    private R$drawable() {
    }
}
