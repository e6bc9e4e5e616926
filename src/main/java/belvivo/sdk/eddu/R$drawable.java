/*
 * Holds integer identifiers for drawable resources as public compile-time constants, one field per
 * drawable name, so other code can refer to a drawable by symbol instead of by a raw number. Every
 * value shares the high half 0x7f08, and the low half rises strictly in declaration order from
 * 0x0007 to 0x134c, so each id is unique within the class. There is no state or behaviour beyond
 * these constants: the class is final with a private constructor, and callers only read its fields
 * statically.
 */
package belvivo.sdk.eddu;

/**
 * Final, so no subclass can declare fields that hide these names, and it has no instance members,
 * so the constants are its whole contract.
 */
public final class R$drawable {

    /**
     * Each field is a static final int set from a literal, which makes it a compile-time constant:
     * the number is inlined into any code that uses it when that code is compiled, so changing a
     * value here does not reach callers that were already built until they are rebuilt. Such
     * fields are also valid as switch case labels. For scale, 0x7f080007 printed in decimal is
     * 2131230727.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

    /**
     * Adjacent values here differ by one (0x7f080007, then 0x7f080008), but the class does not
     * keep that step everywhere, so code must never compute one id by adding an offset to another;
     * always read the named field.
     */
    public static final int abc_action_bar_item_background_material = 0x7f080008;

    public static final int abc_btn_borderless_material = 0x7f080009;

    public static final int abc_btn_check_material = 0x7f08000a;

    public static final int abc_btn_check_material_anim = 0x7f08000b;

    /**
     * The numeric suffixes in these names do not follow the ids: _000 holds 0x7f08000c and _015
     * holds 0x7f08000d, one apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

    public static final int abc_btn_colored_material = 0x7f08000e;

    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

    public static final int abc_btn_radio_material = 0x7f080010;

    public static final int abc_btn_radio_material_anim = 0x7f080011;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

    /**
     * Likewise, _00001 and _00012 sit at the consecutive ids 0x7f080014 and 0x7f080015, so a
     * suffix cannot be turned into an id by arithmetic.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

    public static final int abc_cab_background_internal_bg = 0x7f080016;

    public static final int abc_cab_background_top_material = 0x7f080017;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

    public static final int abc_control_background_material = 0x7f080019;

    public static final int abc_dialog_material_background = 0x7f08001a;

    public static final int abc_edit_text_material = 0x7f08001b;

    public static final int abc_ic_ab_back_material = 0x7f08001c;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

    public static final int abc_ic_clear_material = 0x7f08001e;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

    public static final int abc_ic_go_search_api_material = 0x7f080020;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

    public static final int abc_ic_menu_overflow_material = 0x7f080023;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

    public static final int abc_ic_search_api_material = 0x7f080027;

    public static final int abc_ic_star_black_16dp = 0x7f080028;

    public static final int abc_ic_star_black_36dp = 0x7f080029;

    public static final int abc_ic_star_black_48dp = 0x7f08002a;

    public static final int abc_ic_star_half_black_16dp = 0x7f08002b;

    public static final int abc_ic_star_half_black_36dp = 0x7f08002c;

    public static final int abc_ic_star_half_black_48dp = 0x7f08002d;

    public static final int abc_ic_voice_search_api_material = 0x7f08002e;

    public static final int abc_item_background_holo_dark = 0x7f08002f;

    public static final int abc_item_background_holo_light = 0x7f080030;

    public static final int abc_list_divider_material = 0x7f080031;

    public static final int abc_list_divider_mtrl_alpha = 0x7f080032;

    public static final int abc_list_focused_holo = 0x7f080033;

    public static final int abc_list_longpressed_holo = 0x7f080034;

    /**
     * Every constant in the class is positive and non-zero. The top byte 0x7f is below 0x80, so no
     * value wraps to a negative int, and a check such as id > 0 or id != 0 passes for each of
     * them.
     */
    public static final int abc_list_pressed_holo_dark = 0x7f080035;

    public static final int abc_list_pressed_holo_light = 0x7f080036;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;

    public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;

    public static final int abc_list_selector_holo_dark = 0x7f08003b;

    public static final int abc_list_selector_holo_light = 0x7f08003c;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;

    public static final int abc_popup_background_mtrl_mult = 0x7f08003e;

    public static final int abc_ratingbar_indicator_material = 0x7f08003f;

    public static final int abc_ratingbar_material = 0x7f080040;

    public static final int abc_ratingbar_small_material = 0x7f080041;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;

    public static final int abc_seekbar_thumb_material = 0x7f080047;

    public static final int abc_seekbar_tick_mark_material = 0x7f080048;

    public static final int abc_seekbar_track_material = 0x7f080049;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;

    public static final int abc_spinner_textfield_background_material = 0x7f08004b;

    public static final int abc_switch_thumb_material = 0x7f08004c;

    public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;

    public static final int abc_tab_indicator_material = 0x7f08004e;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

    public static final int abc_text_cursor_material = 0x7f080050;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

    public static final int abc_textfield_search_material = 0x7f08005b;

    /**
     * The opening run, from 0x7f080007 to 0x7f08005c, is contiguous: 86 fields take 86 consecutive
     * values, the last being 2131230812 in decimal.
     */
    public static final int abc_vector_test = 0x7f08005c;

    /**
     * The sequence jumps here from 0x7f08005c to 0x7f08027e, a step of 0x222 (546), the first
     * place where neighbouring fields are not one apart.
     */
    public static final int avd_hide_password = 0x7f08027e;

    public static final int avd_show_password = 0x7f08027f;

    /**
     * These eight run from 0x7f0802c4 to 0x7f0802cb without a break, one value per name.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0802c4;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802c5;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f0802c6;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802c7;

    public static final int btn_radio_off_mtrl = 0x7f0802c8;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802c9;

    public static final int btn_radio_on_mtrl = 0x7f0802ca;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802cb;

    public static final int cccx_ui_bg_dialog_selector = 0x7f080307;

    public static final int cccx_ui_bottom_selector_item_ripple = 0x7f080308;

    public static final int cccx_ui_btn_green_disable_shadow = 0x7f080309;

    public static final int cccx_ui_btn_green_normal_shadow = 0x7f08030a;

    public static final int cccx_ui_datepicker_dialog_bg = 0x7f08030b;

    /**
     * Here the run breaks: 0x7f08030b is followed by 0x7f08030f, so a range check that assumes ids
     * inside one name prefix are consecutive would fail at this step.
     */
    public static final int cccx_ui_dialog_bg_round_corner = 0x7f08030f;

    public static final int cccx_ui_dialog_choose_num_circle_shape = 0x7f080310;

    public static final int cccx_ui_dialog_choose_num_phonenumber_select = 0x7f080311;

    public static final int cccx_ui_dialog_choose_num_top_circle_shape = 0x7f080312;

    public static final int cccx_ui_loading_btn_bg_selector = 0x7f080314;

    public static final int cccx_ui_loading_btn_shadow_selector = 0x7f080315;

    public static final int cccx_ui_progress = 0x7f080316;

    public static final int cccx_ui_progress_bg = 0x7f080317;

    public static final int cccx_ui_selector_item_ripple = 0x7f080318;

    public static final int cccx_ui_shape_popupview = 0x7f080319;

    /**
     * Has the same tail as uxui_shape_round_corner_1 further down but a different id, 0x7f08031a
     * against 0x7f0812af; the prefix decides which drawable is meant.
     */
    public static final int cccx_ui_shape_round_corner_1 = 0x7f08031a;

    public static final int cccx_ui_shape_toast_bg = 0x7f08031b;

    public static final int cccx_ui_time_wheel_left_view_shape = 0x7f08031c;

    public static final int cccx_ui_time_wheel_right_view_shape = 0x7f08031d;

    public static final int cccx_ui_time_white_top_radius_shape = 0x7f08031e;

    public static final int cccx_ui_update_cancel_item_ripple = 0x7f080320;

    public static final int cccx_ui_update_confirm_item_ripple = 0x7f080321;

    public static final int cccx_ui_wheel_val = 0x7f080322;

    /**
     * These four take the consecutive values 0x7f080325 through 0x7f080328.
     */
    public static final int common_animaiton_busy = 0x7f080325;

    public static final int common_animaiton_fail = 0x7f080326;

    public static final int common_animaiton_loading = 0x7f080327;

    public static final int common_animaiton_success = 0x7f080328;

    /**
     * This is the largest step between neighbours in the class: 0x7f080328 to 0x7f080752 is 0x42a
     * (1066).
     */
    public static final int cr_common_navigation = 0x7f080752;

    public static final int design_bottom_navigation_item_background = 0x7f080998;

    public static final int design_fab_background = 0x7f080999;

    public static final int design_ic_visibility = 0x7f08099a;

    public static final int design_ic_visibility_off = 0x7f08099b;

    public static final int design_password_eye = 0x7f08099c;

    public static final int design_snackbar_background = 0x7f08099d;

    public static final int dynamic_sdk_bg_debug = 0x7f0809ad;

    public static final int dynamic_sdk_bg_empty = 0x7f0809ae;

    public static final int dynamic_sdk_ic_close_circle_new = 0x7f0809b0;

    public static final int dynamic_sdk_ic_debug = 0x7f0809b1;

    public static final int dynamic_sdk_loading_bg = 0x7f0809b2;

    /**
     * Follows 0x7f0809b2 with a step of 0x2ab (683); the three values that start here are
     * consecutive again.
     */
    public static final int ic_mtrl_chip_checked_black = 0x7f080c5d;

    public static final int ic_mtrl_chip_checked_circle = 0x7f080c5e;

    public static final int ic_mtrl_chip_close_circle = 0x7f080c5f;

    public static final int mtrl_snackbar_background = 0x7f080dbe;

    public static final int mtrl_tabs_default_indicator = 0x7f080dbf;

    public static final int nav_icon_white_normal = 0x7f080dd5;

    public static final int nav_icon_white_pressed = 0x7f080dd6;

    /**
     * Names in the class appear in ascending character order, with '_' sorting before letters, so
     * nav_icon_white_pressed precedes navigation_empty_icon. Ids rise in the same order, so a list
     * of these fields in declaration order is sorted by both name and id.
     */
    public static final int navigation_empty_icon = 0x7f080e3b;

    public static final int notification_action_background = 0x7f080e41;

    public static final int notification_bg = 0x7f080e42;

    public static final int notification_bg_low = 0x7f080e43;

    public static final int notification_bg_low_normal = 0x7f080e44;

    public static final int notification_bg_low_pressed = 0x7f080e45;

    public static final int notification_bg_normal = 0x7f080e46;

    public static final int notification_bg_normal_pressed = 0x7f080e47;

    /**
     * The run from 0x7f080e41 to 0x7f080e47 ends just above, and this entry skips to 0x7f080e49.
     */
    public static final int notification_icon_background = 0x7f080e49;

    public static final int notification_template_icon_bg = 0x7f080e4a;

    public static final int notification_template_icon_low_bg = 0x7f080e4b;

    public static final int notification_tile_bg = 0x7f080e4c;

    public static final int notify_panel_notification_icon_bg = 0x7f080e4d;

    public static final int retry_btn_default = 0x7f080f0d;

    public static final int retry_btn_press = 0x7f080f0e;

    public static final int retry_btn_selector = 0x7f080f0f;

    /**
     * This is the first value above 0x7f080fff: 0x7f08111d is 2131235101 in decimal, still well
     * inside the positive int range.
     */
    public static final int sdk_popplayer_loading_bg = 0x7f08111d;

    public static final int sdk_toolbox_share_icon_download = 0x7f08115d;

    public static final int sdk_toolbox_share_icon_face2face = 0x7f08115e;

    public static final int sdk_toolbox_share_icon_gengduo = 0x7f08115f;

    public static final int sdk_toolbox_share_icon_lianjie = 0x7f081160;

    public static final int sdk_toolbox_share_icon_liulanqi = 0x7f081161;

    public static final int sdk_toolbox_share_icon_pengyouquan = 0x7f081162;

    public static final int sdk_toolbox_share_icon_playbill = 0x7f081163;

    public static final int sdk_toolbox_share_icon_shuaxin = 0x7f081164;

    public static final int sdk_toolbox_share_icon_weibo = 0x7f081165;

    public static final int sdk_toolbox_share_icon_weixin = 0x7f081166;

    public static final int sdk_toolbox_share_icon_zhifubao = 0x7f081167;

    public static final int sdk_webview_drawable_navigation_back_selector = 0x7f081168;

    public static final int sdk_webview_drawable_navigation_close_selector = 0x7f081169;

    public static final int sdk_webview_drawable_navigation_tools_selector = 0x7f08116a;

    public static final int sdk_webview_navigation_img_projection = 0x7f08116b;

    public static final int sdk_webview_progress_bg = 0x7f08116c;

    public static final int sdk_webview_retry_bg = 0x7f08116d;

    /**
     * After 0x7f08116d this goes to 0x7f08116f, and the next entries jump to 0x7f081175, two more
     * places where neighbouring ids are not one apart.
     */
    public static final int sdk_webview_shape_white_corner_small = 0x7f08116f;

    public static final int sdk_webview_share_menu_bg = 0x7f081175;

    public static final int sdk_webview_share_menu_cancel_bg = 0x7f081176;

    /**
     * Shares the tail shape_white_corner_small with sdk_webview_shape_white_corner_small above,
     * yet has its own id, 0x7f081248 against 0x7f08116f.
     */
    public static final int shape_white_corner_small = 0x7f081248;

    public static final int tooltip_frame_dark = 0x7f08126a;

    public static final int tooltip_frame_light = 0x7f08126b;

    /**
     * From here to uxui_share_icon_weibo_pressed the ids form one unbroken run of 69 values,
     * 0x7f08127b through 0x7f0812bf, crossing the change of prefix from ux_ to uxui_.
     */
    public static final int ux_navi_bg_message = 0x7f08127b;

    public static final int ux_shape_stroke_d5d5d5_radius_8dp = 0x7f08127c;

    public static final int ux_share_item_browser = 0x7f08127d;

    public static final int ux_share_item_link = 0x7f08127e;

    public static final int ux_share_item_more = 0x7f08127f;

    public static final int ux_share_item_qq = 0x7f081280;

    public static final int ux_share_item_refresh = 0x7f081281;

    public static final int ux_share_item_sina = 0x7f081282;

    public static final int ux_share_item_wechat_friend = 0x7f081283;

    public static final int ux_share_item_wechat_moment = 0x7f081284;

    public static final int ux_toast_bg = 0x7f081285;

    public static final int ux_toast_middle_bg = 0x7f081286;

    public static final int ux_ui_loading = 0x7f081287;

    public static final int uxui_ad_circle_bg = 0x7f081288;

    public static final int uxui_bg_card_shardow = 0x7f081289;

    public static final int uxui_blank_img_bill = 0x7f08128a;

    public static final int uxui_bottom_selector_item_ripple = 0x7f08128b;

    public static final int uxui_button_border_gray_selector = 0x7f08128c;

    public static final int uxui_button_border_green_selector = 0x7f08128d;

    public static final int uxui_button_green_disable_shadow = 0x7f08128e;

    public static final int uxui_button_green_normal_shadow = 0x7f08128f;

    public static final int uxui_button_green_selector = 0x7f081290;

    /**
     * This field and the next differ by one letter in their names and hold different ids,
     * 0x7f081291 and 0x7f081292, so each name resolves to its own drawable.
     */
    public static final int uxui_button_shadow_selector = 0x7f081291;

    public static final int uxui_button_shadw_selector = 0x7f081292;

    public static final int uxui_button_six_radius_border_gray_selector = 0x7f081293;

    public static final int uxui_button_six_radius_border_green_selector = 0x7f081294;

    public static final int uxui_button_six_radius_green_selector = 0x7f081295;

    public static final int uxui_common_dialogs_bg = 0x7f081296;

    public static final int uxui_common_icon_close_small = 0x7f081297;

    /**
     * Has the same tail as cccx_ui_dialog_bg_round_corner (0x7f08030f) but a separate id,
     * 0x7f081298.
     */
    public static final int uxui_dialog_bg_round_corner = 0x7f081298;

    public static final int uxui_dialog_center_press_shape = 0x7f081299;

    public static final int uxui_dialog_left_press_shape = 0x7f08129a;

    public static final int uxui_dialog_much_character = 0x7f08129b;

    public static final int uxui_dialog_much_character_press_shape = 0x7f08129c;

    public static final int uxui_dialog_right_press_shape = 0x7f08129d;

    public static final int uxui_dialogicon_loading = 0x7f08129e;

    public static final int uxui_icon_close_large = 0x7f08129f;

    public static final int uxui_icon_more_black = 0x7f0812a0;

    public static final int uxui_img_adpic_null = 0x7f0812a1;

    public static final int uxui_logo = 0x7f0812a2;

    public static final int uxui_nav_icon_back = 0x7f0812a3;

    public static final int uxui_platform_ad_icon_close = 0x7f0812a4;

    public static final int uxui_selector_button_enable = 0x7f0812a5;

    public static final int uxui_selector_item_ripple = 0x7f0812a6;

    public static final int uxui_selector_limit_num_edittext = 0x7f0812a7;

    public static final int uxui_shape_confirm_bg = 0x7f0812a8;

    public static final int uxui_shape_confirm_bg_unable = 0x7f0812a9;

    public static final int uxui_shape_cursor = 0x7f0812aa;

    public static final int uxui_shape_limit_num_normal = 0x7f0812ab;

    public static final int uxui_shape_limit_num_selected = 0x7f0812ac;

    public static final int uxui_shape_photo_select = 0x7f0812ad;

    public static final int uxui_shape_place_holder = 0x7f0812ae;

    public static final int uxui_shape_round_corner_1 = 0x7f0812af;

    /**
     * In each of the eight normal and pressed pairs from here on, the pressed id is the normal id
     * plus one (0x7f0812b0 and 0x7f0812b1, for example). This holds only because of where the
     * pairs sit in the run, so read the pressed field rather than adding one.
     */
    public static final int uxui_share_icon_browser_normal = 0x7f0812b0;

    public static final int uxui_share_icon_browser_pressed = 0x7f0812b1;

    public static final int uxui_share_icon_link_normal = 0x7f0812b2;

    public static final int uxui_share_icon_link_pressed = 0x7f0812b3;

    public static final int uxui_share_icon_moment_normal = 0x7f0812b4;

    public static final int uxui_share_icon_moment_pressed = 0x7f0812b5;

    public static final int uxui_share_icon_more_normal = 0x7f0812b6;

    public static final int uxui_share_icon_more_pressed = 0x7f0812b7;

    public static final int uxui_share_icon_qq_normal = 0x7f0812b8;

    public static final int uxui_share_icon_qq_pressed = 0x7f0812b9;

    public static final int uxui_share_icon_refresh_normal = 0x7f0812ba;

    public static final int uxui_share_icon_refresh_pressed = 0x7f0812bb;

    public static final int uxui_share_icon_wechat_normal = 0x7f0812bc;

    public static final int uxui_share_icon_wechat_pressed = 0x7f0812bd;

    public static final int uxui_share_icon_weibo_normal = 0x7f0812be;

    public static final int uxui_share_icon_weibo_pressed = 0x7f0812bf;

    /**
     * The long run ends at 0x7f0812bf; this value is 0x7f081335, a step of 0x76 (118).
     */
    public static final int weibosdk_common_shadow_top = 0x7f081335;

    public static final int weibosdk_empty_failed = 0x7f081336;

    /**
     * The id 0x7f081336 is followed by 0x7f081338, skipping one value. From here to the end the
     * ids are consecutive again, 0x7f081338 through 0x7f08134c, 21 values.
     */
    public static final int yxui_nav_icon_close_normal = 0x7f081338;

    public static final int yxui_selector_check_box = 0x7f081339;

    public static final int yxux_actionbar_btn_fold = 0x7f08133a;

    public static final int yxux_actionbar_btn_unfold = 0x7f08133b;

    public static final int yxux_checkbox_black_normal = 0x7f08133c;

    public static final int yxux_checkbox_diable = 0x7f08133d;

    public static final int yxux_checkbox_normal = 0x7f08133e;

    public static final int yxux_checkbox_selected = 0x7f08133f;

    public static final int yxux_checkbox_small_black_normal = 0x7f081340;

    public static final int yxux_checkbox_small_diable = 0x7f081341;

    public static final int yxux_checkbox_small_normal = 0x7f081342;

    public static final int yxux_checkbox_small_selected = 0x7f081343;

    public static final int yxux_photo_checkbox_normal = 0x7f081344;

    public static final int yxux_photo_checkbox_normal2 = 0x7f081345;

    public static final int yxux_photo_icon_gallery_none = 0x7f081346;

    public static final int yxux_photo_icon_gif = 0x7f081347;

    public static final int yxux_photo_icon_live = 0x7f081348;

    public static final int yxux_photo_icon_takephoto_normal = 0x7f081349;

    public static final int yxux_photo_icon_takephoto_press = 0x7f08134a;

    public static final int yxux_photo_icon_video = 0x7f08134b;

    /**
     * This is the last and largest id in the class, 0x7f08134c, or 2131235660 in decimal; its low
     * half 0x134c (4940) fits easily in 16 bits.
     */
    public static final int yxux_radiobtn_selected = 0x7f08134c;

    /**
     * Private and empty, so the class cannot be instantiated from outside; its fields are reached
     * statically, as R$drawable.name.
     */
    private R$drawable() {
    }
}
