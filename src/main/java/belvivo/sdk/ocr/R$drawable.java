/*
 * Holds a fixed table of named int constants that identify the drawable resources of the ocr
 * package, so other code can refer to a drawable by field name instead of by a raw number. Every
 * field is public, static and final and is set from an int literal, so each is a compile-time
 * constant. Nothing is computed or changed at run time, and no call order applies. The class has
 * no instance state and cannot be instantiated, so the constants are its whole behaviour.
 */
package belvivo.sdk.ocr;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor created, and
 * all access goes through the static fields. Fields are listed in alphabetical order of name, and
 * their values rise strictly in that same order, from 2131230727 at the first to 2131235622 at the
 * last. That strict rise also proves that no two fields share a value.
 */
public final class R$drawable {
    /**
     * Because the value is a compile-time constant, a class compiled against this field holds
     * 2131230727 itself rather than reading this field, and editing the number here does not reach
     * that class until it is recompiled. The same holds for every field below. Being constant and
     * distinct, the fields are also legal as case labels together in one switch.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * Values are not always consecutive: abc_btn_check_material is 2131230730 and this field is
     * 2131230732, so 2131230731 belongs to no field in this class. Code must look up each drawable
     * by its own field and never derive one identifier from another by adding an offset. Gaps like
     * this one, and the ones after 2131230736 and 2131230768, would make such a result point at no
     * field here.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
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
    public static final int abc_vector_test = 2131230812;
    /**
     * The jump from 2131230812 to 2131231495 marks where the abc_ names end and the cccx_ui_ names
     * begin, and the numbering keeps rising across that boundary. Inside this group, 2131231500 to
     * 2131231502, 2131231507 and 2131231519 are skipped.
     */
    public static final int cccx_ui_bg_dialog_selector = 2131231495;
    public static final int cccx_ui_bottom_selector_item_ripple = 2131231496;
    public static final int cccx_ui_btn_green_disable_shadow = 2131231497;
    public static final int cccx_ui_btn_green_normal_shadow = 2131231498;
    public static final int cccx_ui_datepicker_dialog_bg = 2131231499;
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
    /**
     * This is the only field with the common_ prefix. A reference to it is resolved by its exact
     * name, so callers must use the name exactly as it is spelled here.
     */
    public static final int common_animaiton_loading = 2131231527;
    /**
     * The notification_ and notify_ fields run from 2131234369 to 2131234381 with 2131234376
     * absent, so the rule against offset arithmetic applies here too.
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
     * The ocr_ group fills 2131234407 to 2131234421 without a gap, fifteen consecutive values.
     * Even so, callers should rely on the field names rather than on this run being contiguous.
     */
    public static final int ocr_80000000_bottom_r8 = 2131234407;
    public static final int ocr_80000000_r8 = 2131234408;
    public static final int ocr_assist_driver_license = 2131234409;
    public static final int ocr_assist_driving_license = 2131234410;
    public static final int ocr_assist_driving_license_deputypage = 2131234411;
    public static final int ocr_assist_id_card = 2131234412;
    public static final int ocr_assist_id_card_back = 2131234413;
    public static final int ocr_camera = 2131234414;
    public static final int ocr_certification_thumbnail_icon_tautology = 2131234415;
    public static final int ocr_certification_thumbnail_icon_uploading = 2131234416;
    public static final int ocr_icon_nvb_white_back = 2131234417;
    public static final int ocr_navigation_img_projection = 2131234418;
    public static final int ocr_nvb_icon_back = 2131234419;
    public static final int ocr_upload_progress = 2131234420;
    public static final int ocr_uploading = 2131234421;
    /**
     * The two tooltip_ fields hold adjacent values, 2131235434 and 2131235435, and sit between the
     * ocr_ and wb_ groups in keeping with the alphabetical order.
     */
    public static final int tooltip_frame_dark = 2131235434;
    public static final int tooltip_frame_light = 2131235435;
    /**
     * The wb_ group runs without a gap from 2131235580 to 2131235610, thirty-one fields in all.
     */
    public static final int wb_bank_ocr_flash_off = 2131235580;
    public static final int wb_bank_ocr_flash_on = 2131235581;
    public static final int wb_cloud_ocr_bank_card_protocol_pic = 2131235582;
    public static final int wb_cloud_ocr_drivelicense_card_protocol_pic = 2131235583;
    public static final int wb_cloud_ocr_protocol_triangel = 2131235584;
    public static final int wb_cloud_ocr_round_corner_dialog_bg = 2131235585;
    public static final int wb_cloud_ocr_round_corner_protocol_pop_bg = 2131235586;
    public static final int wb_cloud_ocr_vehiclelicense_protocol_pic = 2131235587;
    public static final int wb_nfc_round = 2131235588;
    public static final int wb_ocr_auth_top_dialog_bg = 2131235589;
    public static final int wb_ocr_camera_img = 2131235590;
    public static final int wb_ocr_custom_dialog_bg = 2131235591;
    public static final int wb_ocr_dialog_camera = 2131235592;
    public static final int wb_ocr_down_id = 2131235593;
    public static final int wb_ocr_edit_permission_close_dialog = 2131235594;
    public static final int wb_ocr_face_blue = 2131235595;
    public static final int wb_ocr_left_back = 2131235596;
    public static final int wb_ocr_left_back_bank = 2131235597;
    public static final int wb_ocr_left_exit = 2131235598;
    public static final int wb_ocr_mask = 2131235599;
    public static final int wb_ocr_mask_text = 2131235600;
    public static final int wb_ocr_nation_blue = 2131235601;
    public static final int wb_ocr_no_save_button = 2131235602;
    public static final int wb_ocr_permission_custom_dialog_bg = 2131235603;
    public static final int wb_ocr_protocal_image = 2131235604;
    public static final int wb_ocr_save_bg = 2131235605;
    public static final int wb_ocr_save_button = 2131235606;
    public static final int wb_ocr_toast_bg = 2131235607;
    public static final int wb_ocr_upper_id = 2131235608;
    public static final int wb_ocr_vehicle_license_original = 2131235609;
    public static final int wb_ocr_vehicle_license_transcript = 2131235610;
    /**
     * The wbcf_ fields start at 2131235618, skipping the values between it and 2131235610, and
     * close the table.
     */
    public static final int wbcf_ocr_checkbox_style = 2131235618;
    public static final int wbcf_ocr_protocol_btn_checked = 2131235619;
    public static final int wbcf_ocr_protocol_btn_unchecked = 2131235620;
    public static final int wbcf_ocr_protocol_check = 2131235621;
    /**
     * This field holds the last and largest value. Every value in the class is positive and below
     * Integer.MAX_VALUE, so comparing an int against these fields never matches zero or a negative
     * value.
     */
    public static final int wbcf_ocr_protocol_unchecked = 2131235622;

    /**
     * The constructor is private and empty, so no instance can be made from another class, and
     * nothing here creates one. Since the class is also final, reading its static fields is its
     * only use.
     */
    private R$drawable() {
    }
}
