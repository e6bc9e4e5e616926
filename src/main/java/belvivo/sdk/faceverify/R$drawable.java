/*
 * Maps drawable resource names to the int IDs that the Android runtime uses to look them up. Code
 * refers to a constant such as R$drawable.fa_icon_close and passes it to Resources or view methods
 * that take a drawable ID. The class holds no state and has no methods, and every member is a
 * static final int, so reading one needs no set-up and no order of calls. Every value shares the
 * high half 0x7f08. In Android's resource ID layout that is the app package byte 0x7f followed by
 * the resource type byte 0x08, and the low 16 bits pick the entry within that type.
 */
package belvivo.sdk.faceverify;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated and serves only as a namespace for the constants. Each field is a constant
 * expression, so Java copies its value into any class that reads it. Changing a number here
 * therefore does not reach callers that were built against the old value until they are rebuilt.
 */
public final class R$drawable {
  /**
   * Names and values rise together through the whole list, alphabetically by name and numerically
   * by ID. Keeping that order when editing makes a misplaced or repeated ID easy to spot.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  public static final int abc_btn_colored_material = 0x7f08000e;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  public static final int abc_btn_radio_material = 0x7f080010;
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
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
   * Worked example of the ID layout: 0x7f08005c splits into package byte 0x7f, type byte 0x08 and
   * entry 0x005c, which is 92 in decimal.
   */
  public static final int abc_vector_test = 0x7f08005c;
  /**
   * The entry index jumps from 0x005c to 0x02c4 here, so IDs are not consecutive. One constant's
   * value cannot be found by adding an offset to another's, so always refer to the named field.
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
   * Every value in the class is distinct, because the list is strictly increasing. Two names
   * sharing one ID would resolve to the same drawable, so any new entry must keep its number
   * unique within this type.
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
  /**
   * The step from 0x0312 on the line above to 0x0314 here shows that even neighbours within one
   * name group can skip a number.
   */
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
  public static final int cccx_ui_update_cancel_item_ripple = 0x7f080320;
  public static final int cccx_ui_update_confirm_item_ripple = 0x7f080321;
  public static final int cccx_ui_wheel_val = 0x7f080322;
  public static final int common_animaiton_loading = 0x7f080327;
  /**
   * The entry index rises to 0x09c9 for the fa_ group, which runs to 0x09d4 in small steps, for
   * example 0x09cc to 0x09ce for this line's neighbours further down.
   */
  public static final int fa_common_selector_radiobtn = 0x7f0809c9;
  public static final int fa_confirm_icon_passenger = 0x7f0809ca;
  public static final int fa_confirm_icon_shenfenzheng = 0x7f0809cb;
  public static final int fa_icon_close = 0x7f0809cc;
  public static final int fa_input_course = 0x7f0809ce;
  public static final int fa_input_icon_clear = 0x7f0809cf;
  public static final int fa_navigation_img_projection = 0x7f0809d0;
  public static final int fa_nvb_icon_back = 0x7f0809d1;
  public static final int fa_shape_gray_8 = 0x7f0809d3;
  public static final int fa_shape_white_r16 = 0x7f0809d4;
  /**
   * The notification_ names take entries 0x0e41 through 0x0e4d. A lookup with one of these numbers
   * returns whatever drawable is bound to that exact ID, so the value and the resource must change
   * together.
   */
  public static final int notification_action_background = 0x7f080e41;
  public static final int notification_bg = 0x7f080e42;
  public static final int notification_bg_low = 0x7f080e43;
  public static final int notification_bg_low_normal = 0x7f080e44;
  public static final int notification_bg_low_pressed = 0x7f080e45;
  public static final int notification_bg_normal = 0x7f080e46;
  public static final int notification_bg_normal_pressed = 0x7f080e47;
  public static final int notification_icon_background = 0x7f080e49;
  public static final int notification_template_icon_bg = 0x7f080e4a;
  public static final int notification_template_icon_low_bg = 0x7f080e4b;
  public static final int notification_tile_bg = 0x7f080e4c;
  public static final int notify_panel_notification_icon_bg = 0x7f080e4d;
  /**
   * The two tooltip frames sit on adjacent entries, 0x126a and 0x126b.
   */
  public static final int tooltip_frame_dark = 0x7f08126a;
  public static final int tooltip_frame_light = 0x7f08126b;
  /**
   * The wbcf_ group is the last and highest block, running from entry 0x131b to 0x132f.
   */
  public static final int wbcf_checkbox_style_b = 0x7f08131b;
  public static final int wbcf_custom_auth_btn_checked = 0x7f08131c;
  public static final int wbcf_custom_auth_btn_unchecked = 0x7f08131d;
  public static final int wbcf_custom_long_tip_bg = 0x7f08131e;
  public static final int wbcf_customer_long_tip_bg = 0x7f08131f;
  public static final int wbcf_customer_long_tip_bg_white = 0x7f081320;
  public static final int wbcf_network_retry_tip_bg = 0x7f081321;
  /**
   * This value is 0x1327 while the line above holds 0x1321, another gap inside a single group.
   * Code that matches IDs should compare against the named fields rather than rely on position.
   */
  public static final int wbcf_permission_tip_bg = 0x7f081327;
  public static final int wbcf_protocol_btn_checked = 0x7f081328;
  public static final int wbcf_protocol_btn_unchecked = 0x7f081329;
  public static final int wbcf_protocol_text_bg = 0x7f08132a;
  public static final int wbcf_protocol_text_bg_white = 0x7f08132b;
  public static final int wbcf_round = 0x7f08132c;
  public static final int wbcf_round_corner_dialog_bg = 0x7f08132d;
  public static final int wbcf_round_corner_protocol_pop_bg = 0x7f08132e;
  /**
   * This is the highest value in the class, 0x7f08132f, whose entry 0x132f is 4911 in decimal.
   * That is well within the 16-bit entry field, which tops out at 0xffff.
   */
  public static final int wbcf_round_corner_tip_bg = 0x7f08132f;

  /**
   * The constructor is empty and private, so no instance can be created from outside the class.
   * The constants are reached only through the class name.
   */
  private R$drawable() {}
}
