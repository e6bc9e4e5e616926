/*
 * Holds a fixed table of public int constants named for drawables, and nothing else: no method in
 * the class reads, writes or combines them. Every field is public static final with a literal
 * value, so each is a compile-time constant that Java copies into any class referencing it.
 * Changing a value here has no effect on those callers until they are recompiled too. The values
 * rise strictly from the top of the list to the bottom, in the same order as the names, so no two
 * fields share a value, but they are not contiguous.
 */
package belvivo.sdk.ui.dialog;

/**
 * The dollar sign is an ordinary character in this class's name, so source code must spell a
 * reference as R$drawable.abc_vector_test and the like.
 */
public final class R$drawable {
    /**
     * Because every value is a constant expression, these fields may serve as case labels in a
     * switch, and the strict rise down the list means such labels are always distinct. The first
     * value here, 2131230727, is also the smallest in the table.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * The values are not contiguous: abc_btn_check_material is 2131230730 while this field is
     * 2131230732. Adding 1 to an id to reach its neighbour would give 2131230731, which no field
     * here holds.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    /**
     * Another gap: 2131230737 is skipped between this field and abc_btn_radio_to_on_mtrl_000. Even
     * names sharing a prefix need not get consecutive values.
     */
    public static final int abc_btn_radio_material = 2131230736;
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
    /**
     * Here 2131230769 is skipped, so a name's position in the list gives no exact offset from the
     * first field.
     */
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
     * The abc_ run ends here at 2131230812, and the next field jumps to 2131231358, a gap of 546.
     */
    public static final int abc_vector_test = 2131230812;
    public static final int avd_hide_password = 2131231358;
    public static final int avd_show_password = 2131231359;
    /**
     * The four common_animaiton_ names keep that spelling and take consecutive values from
     * 2131231525 to 2131231528. A reference must match the name exactly, because Java resolves
     * fields by exact name.
     */
    public static final int common_animaiton_busy = 2131231525;
    public static final int common_animaiton_fail = 2131231526;
    public static final int common_animaiton_loading = 2131231527;
    public static final int common_animaiton_success = 2131231528;
    public static final int cr_common_navigation = 2131232594;
    /**
     * The design_ run is consecutive: six fields from 2131233176 to 2131233181 with no gap, unlike
     * the abc_ run above.
     */
    public static final int design_bottom_navigation_item_background = 2131233176;
    public static final int design_fab_background = 2131233177;
    public static final int design_ic_visibility = 2131233178;
    public static final int design_ic_visibility_off = 2131233179;
    public static final int design_password_eye = 2131233180;
    public static final int design_snackbar_background = 2131233181;
    /**
     * The normal and pressed variants sit one apart, at 2131234261 and 2131234262, yet nothing in
     * this class ties them together. Code must name each field rather than derive one from the
     * other.
     */
    public static final int nav_icon_white_normal = 2131234261;
    public static final int nav_icon_white_pressed = 2131234262;
    public static final int navigation_empty_icon = 2131234363;
    public static final int notification_action_background = 2131234369;
    public static final int notification_bg = 2131234370;
    public static final int notification_bg_low = 2131234371;
    public static final int notification_bg_low_normal = 2131234372;
    public static final int notification_bg_low_pressed = 2131234373;
    public static final int notification_bg_normal = 2131234374;
    public static final int notification_bg_normal_pressed = 2131234375;
    /**
     * 2131234376 is missing between notification_bg_normal_pressed and this field.
     */
    public static final int notification_icon_background = 2131234377;
    public static final int notification_template_icon_bg = 2131234378;
    public static final int notification_template_icon_low_bg = 2131234379;
    public static final int notification_tile_bg = 2131234380;
    public static final int notify_panel_notification_icon_bg = 2131234381;
    public static final int tooltip_frame_dark = 2131235434;
    public static final int tooltip_frame_light = 2131235435;
    /**
     * The ux_ run, 2131235451 through 2131235463, continues without a gap into the uxui_ run that
     * starts at 2131235464.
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
    /**
     * uxui_button_shadow_selector (2131235473) and the next field, uxui_button_shadw_selector
     * (2131235474), are separate fields with separate values. Renaming one to the other's spelling
     * would declare a duplicate field and fail to compile.
     */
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
     * The share icons come in eight normal/pressed pairs filling 2131235504 through 2131235519. In
     * each pair the pressed value is the normal value plus 1, but that holds only for the values
     * written here and is kept by nothing in the code.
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
     * A gap of 121 separates uxui_share_icon_weibo_pressed (2131235519) from this field
     * (2131235640).
     */
    public static final int yxui_nav_icon_close_normal = 2131235640;
    public static final int yxui_selector_check_box = 2131235641;
    public static final int yxux_actionbar_btn_fold = 2131235642;
    public static final int yxux_actionbar_btn_unfold = 2131235643;
    public static final int yxux_checkbox_black_normal = 2131235644;
    /**
     * yxux_checkbox_diable and yxux_checkbox_small_diable keep that spelling. No field in the
     * class uses another spelling, so a reference written differently will not compile.
     */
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
     * This field holds the largest value, 2131235660, which is 16247987 below Integer.MAX_VALUE
     * (2147483647). Adding more than that to it in int arithmetic would wrap to a negative number.
     */
    public static final int yxux_radiobtn_selected = 2131235660;

    /**
     * Private and empty, so no code outside the class can create an instance. Together with final,
     * this leaves the class usable only through its static fields, which need no instance.
     */
    private R$drawable() {
    }
}
