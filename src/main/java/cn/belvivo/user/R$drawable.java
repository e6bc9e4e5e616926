/*
 * Holds a table of int constants, one for each named drawable, with no behaviour behind them. All
 * 363 values share the upper half 0x7f08, and their low halves run without a gap from 0x0007 to
 * 0x0171. Each field is one above the field before it, in the order the names sort as plain
 * strings, character by character. Because every field is static final with a constant
 * initializer, Java copies the value into any class that reads it when that class is compiled. A
 * caller built against an older copy of this table keeps the old number until it is recompiled.
 */
package cn.belvivo.user;

/**
 * The class is final and declares no constructor, so the compiler supplies a public no-argument
 * one, and an instance would carry no state; every member is meant to be read through the class
 * name. Each field is a compile-time constant, so any of them can serve as a case label in a
 * switch. No two values repeat, so a switch built from these labels never fails with a
 * duplicate-label error.
 */
public final class R$drawable {
  /**
   * This is the first and smallest value. 0x7f080007 is 2131230727 in decimal, which is the form
   * it takes when printed through Integer.toString or string concatenation. Logs show the decimal
   * form, so converting back to hex is the quickest way to match a logged number against this
   * table.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080007;

  public static final int abc_action_bar_item_background_material=0x7f080008;

  public static final int abc_btn_borderless_material=0x7f080009;

  public static final int abc_btn_check_material=0x7f08000a;

  public static final int abc_btn_check_material_anim=0x7f08000b;

  /**
   * The trailing digits are compared as characters, not as numbers, and the values follow that
   * order. "_000" sorts before "_015", so this field gets 0x7f08000c and the next one gets
   * 0x7f08000d.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000d;

  public static final int abc_btn_colored_material=0x7f08000e;

  public static final int abc_btn_default_mtrl_shape=0x7f08000f;

  public static final int abc_btn_radio_material=0x7f080010;

  public static final int abc_btn_radio_material_anim=0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080013;

  /**
   * The same string rule holds across names whose digit runs have equal length. "00001" precedes
   * "00012", giving 0x7f080014 and then 0x7f080015.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080015;

  public static final int abc_cab_background_internal_bg=0x7f080016;

  public static final int abc_cab_background_top_material=0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha=0x7f080018;

  public static final int abc_control_background_material=0x7f080019;

  public static final int abc_dialog_material_background=0x7f08001a;

  public static final int abc_edit_text_material=0x7f08001b;

  public static final int abc_ic_ab_back_material=0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001d;

  public static final int abc_ic_clear_material=0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001f;

  public static final int abc_ic_go_search_api_material=0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080022;

  public static final int abc_ic_menu_overflow_material=0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080026;

  public static final int abc_ic_search_api_material=0x7f080027;

  /**
   * The three black star sizes take 0x28, 0x29 and 0x2a in the low byte. The half variants then
   * start at 0x2b. They follow because "black" and "half" first differ at 'b' against 'h', not
   * because of the sizes in the names.
   */
  public static final int abc_ic_star_black_16dp=0x7f080028;

  public static final int abc_ic_star_black_36dp=0x7f080029;

  public static final int abc_ic_star_black_48dp=0x7f08002a;

  public static final int abc_ic_star_half_black_16dp=0x7f08002b;

  public static final int abc_ic_star_half_black_36dp=0x7f08002c;

  public static final int abc_ic_star_half_black_48dp=0x7f08002d;

  public static final int abc_ic_voice_search_api_material=0x7f08002e;

  public static final int abc_item_background_holo_dark=0x7f08002f;

  public static final int abc_item_background_holo_light=0x7f080030;

  public static final int abc_list_divider_material=0x7f080031;

  public static final int abc_list_divider_mtrl_alpha=0x7f080032;

  public static final int abc_list_focused_holo=0x7f080033;

  public static final int abc_list_longpressed_holo=0x7f080034;

  public static final int abc_list_pressed_holo_dark=0x7f080035;

  public static final int abc_list_pressed_holo_light=0x7f080036;

  /**
   * Both "background_transition" names (0x37 and 0x38) sort ahead of the "disabled" pair (0x39 and
   * 0x3a) and the plain "holo" pair (0x3b and 0x3c). The deciding characters are 'b' < 'd' < 'h'.
   * In decimal, 0x7f080037 is 2131230775.
   */
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080037;

  public static final int abc_list_selector_background_transition_holo_light=0x7f080038;

  public static final int abc_list_selector_disabled_holo_dark=0x7f080039;

  public static final int abc_list_selector_disabled_holo_light=0x7f08003a;

  public static final int abc_list_selector_holo_dark=0x7f08003b;

  public static final int abc_list_selector_holo_light=0x7f08003c;

  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003d;

  public static final int abc_popup_background_mtrl_mult=0x7f08003e;

  public static final int abc_ratingbar_indicator_material=0x7f08003f;

  public static final int abc_ratingbar_material=0x7f080040;

  public static final int abc_ratingbar_small_material=0x7f080041;

  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080042;

  /**
   * "control_off" precedes "control_to_pressed" because 'o' < 't'. All the "scrubber_control"
   * names come before "scrubber_primary" since 'c' < 'p'. That gives the run 0x42, 0x43, 0x44,
   * 0x45.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080044;

  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080045;

  public static final int abc_scrubber_track_mtrl_alpha=0x7f080046;

  public static final int abc_seekbar_thumb_material=0x7f080047;

  public static final int abc_seekbar_tick_mark_material=0x7f080048;

  public static final int abc_seekbar_track_material=0x7f080049;

  public static final int abc_spinner_mtrl_am_alpha=0x7f08004a;

  public static final int abc_spinner_textfield_background_material=0x7f08004b;

  public static final int abc_switch_thumb_material=0x7f08004c;

  public static final int abc_switch_track_mtrl_alpha=0x7f08004d;

  public static final int abc_tab_indicator_material=0x7f08004e;

  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004f;

  public static final int abc_text_cursor_material=0x7f080050;

  public static final int abc_text_select_handle_left_mtrl_dark=0x7f080051;

  public static final int abc_text_select_handle_left_mtrl_light=0x7f080052;

  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_light=0x7f080054;

  public static final int abc_text_select_handle_right_mtrl_dark=0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_light=0x7f080056;

  /**
   * abc_textfield_activated_mtrl_alpha (0x57) comes after every abc_text_select_handle name, even
   * though "text" is the start of both. At the fifth character of that part, '_' (0x5F) sorts
   * below 'f' (0x66).
   */
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080057;

  public static final int abc_textfield_default_mtrl_alpha=0x7f080058;

  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080059;

  public static final int abc_textfield_search_default_mtrl_alpha=0x7f08005a;

  public static final int abc_textfield_search_material=0x7f08005b;

  /**
   * This is the last abc_ value, 0x7f08005c (decimal 2131230812), which closes a run of 86 fields.
   * The next field takes 0x5d directly, so a prefix owns no reserved range and the groups sit back
   * to back.
   */
  public static final int abc_vector_test=0x7f08005c;

  /**
   * ad_a_common_icon_car sorts before ad_animated_load_more because the character after "ad_a" is
   * '_' (0x5F), which is lower than 'n' (0x6E). It therefore opens the ad_ run at 0x7f08005d,
   * decimal 2131230813.
   */
  public static final int ad_a_common_icon_car=0x7f08005d;

  public static final int ad_animated_load_more=0x7f08005e;

  public static final int ad_arrow_yellow=0x7f08005f;

  public static final int ad_bg_flow_top=0x7f080060;

  public static final int ad_bg_home_robotaxi=0x7f080061;

  public static final int ad_bg_price=0x7f080062;

  public static final int ad_border_gradient_white=0x7f080063;

  public static final int ad_bottom_fade_down_mask=0x7f080064;

  public static final int ad_bottom_loading=0x7f080065;

  public static final int ad_bt_slide=0x7f080066;

  public static final int ad_bt_slide_bg=0x7f080067;

  public static final int ad_cancel_button_gradient=0x7f080068;

  public static final int ad_card_shadow1=0x7f080069;

  public static final int ad_card_shadow2=0x7f08006a;

  public static final int ad_center_four=0x7f08006b;

  public static final int ad_checkbox_bg=0x7f08006c;

  public static final int ad_city_not_open=0x7f08006d;

  /**
   * The ad_common_ names fill 0x6e through 0x74. ad_commonui_radiobtn_selected follows at 0x75,
   * after all of them, because after "ad_common" the '_' compares below 'u'.
   */
  public static final int ad_common_banner_placeholder=0x7f08006e;

  public static final int ad_common_blank_img_network=0x7f08006f;

  public static final int ad_common_icon_1=0x7f080070;

  public static final int ad_common_icon_2=0x7f080071;

  public static final int ad_common_icon_more_black_small=0x7f080072;

  public static final int ad_common_nvb_icon_back=0x7f080073;

  public static final int ad_common_nvb_icon_close=0x7f080074;

  public static final int ad_commonui_radiobtn_selected=0x7f080075;

  public static final int ad_confirm_shard_new=0x7f080076;

  /**
   * 0x7f080077 is 2131230839 in decimal. It is the 113th field, counted as 0x77 - 0x07 + 1.
   */
  public static final int ad_default_head=0x7f080077;

  public static final int ad_dialog_button_bg=0x7f080078;

  public static final int ad_dialog_over_bg26=0x7f080079;

  public static final int ad_dispatch_center_three=0x7f08007a;

  public static final int ad_divider_v_padding16=0x7f08007b;

  public static final int ad_emptyview_retry=0x7f08007c;

  public static final int ad_green_4_radius_shape=0x7f08007d;

  public static final int ad_green_6_radius_shape=0x7f08007e;

  public static final int ad_green_tag_4_radius_shape=0x7f08007f;

  public static final int ad_hold_head=0x7f080080;

  public static final int ad_home_bg_top_round_corner_gray=0x7f080081;

  public static final int ad_home_end_address_input=0x7f080082;

  public static final int ad_home_icon_input_start_new=0x7f080083;

  public static final int ad_home_msg_bg_shape=0x7f080084;

  public static final int ad_home_msg_selector=0x7f080085;

  public static final int ad_home_warn_icon=0x7f080086;

  public static final int ad_ic_coupon_more=0x7f080087;

  public static final int ad_ic_more=0x7f080088;

  public static final int ad_ic_recommend_bubble=0x7f080089;

  /**
   * ad_icon_110 (0x8a) precedes ad_icon_arrow (0x8b) because the digit '1' (0x31) sorts below
   * every lowercase letter. Names with digits right after a shared prefix therefore open their
   * group.
   */
  public static final int ad_icon_110=0x7f08008a;

  public static final int ad_icon_arrow=0x7f08008b;

  public static final int ad_icon_close=0x7f08008c;

  public static final int ad_icon_close_ad=0x7f08008d;

  public static final int ad_icon_driver=0x7f08008e;

  public static final int ad_icon_input_clear=0x7f08008f;

  public static final int ad_icon_main_map_loction=0x7f080090;

  public static final int ad_icon_main_map_warn=0x7f080091;

  public static final int ad_icon_map_search=0x7f080092;

  public static final int ad_icon_order=0x7f080093;

  public static final int ad_icon_position=0x7f080094;

  public static final int ad_icon_preserve=0x7f080095;

  public static final int ad_icon_remind=0x7f080096;

  public static final int ad_icon_title_success=0x7f080097;

  public static final int ad_icon_walk=0x7f080098;

  public static final int ad_img_bg_home_card=0x7f080099;

  public static final int ad_img_card_cancel=0x7f08009a;

  public static final int ad_img_default_empty=0x7f08009b;

  public static final int ad_img_dispatch_cancel_default=0x7f08009c;

  public static final int ad_img_free=0x7f08009d;

  public static final int ad_img_unmanned=0x7f08009e;

  public static final int ad_img_walk_nav=0x7f08009f;

  public static final int ad_input_cursor=0x7f0800a0;

  public static final int ad_loading_button_bg=0x7f0800a1;

  public static final int ad_loading_gif=0x7f0800a2;

  public static final int ad_location=0x7f0800a3;

  public static final int ad_map_line_walk=0x7f0800a4;

  public static final int ad_map_loaction_start=0x7f0800a5;

  /**
   * ad_mapoperation1 (0xa6) comes before the three ad_mian names (0xa7 to 0xa9), since at their
   * fifth characters 'a' < 'i'. The names are compared exactly as spelled, so a renamed field
   * would move to a different place in the run.
   */
  public static final int ad_mapoperation1=0x7f0800a6;

  public static final int ad_mian_icon_input_end=0x7f0800a7;

  public static final int ad_mian_icon_input_start=0x7f0800a8;

  public static final int ad_mian_icon_people=0x7f0800a9;

  public static final int ad_nav_icon_msg=0x7f0800aa;

  public static final int ad_nav_icon_msg_new=0x7f0800ab;

  public static final int ad_normal_car=0x7f0800ac;

  public static final int ad_nvb_icon_back=0x7f0800ad;

  public static final int ad_order_bg_call=0x7f0800ae;

  public static final int ad_order_bg_cc=0x7f0800af;

  public static final int ad_order_car_icon=0x7f0800b0;

  public static final int ad_order_ic_cancel=0x7f0800b1;

  /**
   * Four ad_order_ic names take consecutive values 0xb1 to 0xb4. As with every field here, a
   * caller must read the constant rather than assume an offset from a neighbour, since the
   * neighbours depend on which names exist.
   */
  public static final int ad_order_ic_service=0x7f0800b2;

  public static final int ad_order_ic_telephone=0x7f0800b3;

  public static final int ad_order_ic_withdraw=0x7f0800b4;

  public static final int ad_over_icon_note=0x7f0800b5;

  public static final int ad_over_service_bg16=0x7f0800b6;

  public static final int ad_pay_service_bg16=0x7f0800b7;

  public static final int ad_pay_shape_r8=0x7f0800b8;

  public static final int ad_pic_robot=0x7f0800b9;

  public static final int ad_qrcode_close=0x7f0800ba;

  public static final int ad_recruit_bg=0x7f0800bb;

  public static final int ad_recycler_divider_shape=0x7f0800bc;

  public static final int ad_road_bg=0x7f0800bd;

  public static final int ad_road_colse=0x7f0800be;

  public static final int ad_road_open=0x7f0800bf;

  public static final int ad_sdk_webview_blank_img_err=0x7f0800c0;

  public static final int ad_search_icon_list_history=0x7f0800c1;

  public static final int ad_search_icon_list_loction=0x7f0800c2;

  public static final int ad_search_icon_list_site=0x7f0800c3;

  public static final int ad_security=0x7f0800c4;

  public static final int ad_security_shadow=0x7f0800c5;

  public static final int ad_service_bg16=0x7f0800c6;

  public static final int ad_service_blue_label_bg=0x7f0800c7;

  public static final int ad_service_car_no_bg=0x7f0800c8;

  public static final int ad_service_green_label_bg=0x7f0800c9;

  public static final int ad_service_lock_bg26=0x7f0800ca;

  public static final int ad_service_open_door_success_bg26=0x7f0800cb;

  public static final int ad_shadow=0x7f0800cc;

  /**
   * In the ad_shape_ group this name comes first, at 0xcd, because its part after "ad_shape_"
   * starts with a digit. The group then continues through 0xe0.
   */
  public static final int ad_shape_0dffffff=0x7f0800cd;

  public static final int ad_shape_22c655_r8=0x7f0800ce;

  public static final int ad_shape_a8a8b3_half_r8=0x7f0800cf;

  public static final int ad_shape_bg_confirm_card=0x7f0800d0;

  public static final int ad_shape_drag_line=0x7f0800d1;

  public static final int ad_shape_e1e1e6_r8=0x7f0800d2;

  public static final int ad_shape_eb4747_round=0x7f0800d3;

  public static final int ad_shape_f1f2f5_r6=0x7f0800d4;

  public static final int ad_shape_f2f2f5_r12=0x7f0800d5;

  public static final int ad_shape_f2f2f5_r8=0x7f0800d6;

  public static final int ad_shape_gray_half_r16=0x7f0800d7;

  public static final int ad_shape_order_service=0x7f0800d8;

  public static final int ad_shape_stroke_22c655_r8=0x7f0800d9;

  public static final int ad_shape_stroke_ffffff_r8=0x7f0800da;

  public static final int ad_shape_white_half_r16=0x7f0800db;

  public static final int ad_shape_white_r12=0x7f0800dc;

  public static final int ad_shape_white_r4_s_e6e6e6=0x7f0800dd;

  public static final int ad_shape_white_r8=0x7f0800de;

  public static final int ad_shape_white_r8_s_00bb2c=0x7f0800df;

  public static final int ad_shape_white_s_e7e7e8=0x7f0800e0;

  /**
   * The ad_share_ names run from 0xe1 to 0xea in string order. The four qrcode variants are
   * adjacent at 0xe7 to 0xea because they share the prefix "ad_share_qrcode_".
   */
  public static final int ad_share_bg=0x7f0800e1;

  public static final int ad_share_bianhao=0x7f0800e2;

  public static final int ad_share_logo=0x7f0800e3;

  public static final int ad_share_pic_auto=0x7f0800e4;

  public static final int ad_share_pic_bottom=0x7f0800e5;

  public static final int ad_share_qr_code=0x7f0800e6;

  public static final int ad_share_qrcode_ceshi=0x7f0800e7;

  public static final int ad_share_qrcode_kaifa=0x7f0800e8;

  public static final int ad_share_qrcode_stable=0x7f0800e9;

  public static final int ad_share_qrcode_xianshang=0x7f0800ea;

  public static final int ad_stroke_green_button=0x7f0800eb;

  public static final int ad_svip_left_bubble=0x7f0800ec;

  public static final int ad_svip_logo=0x7f0800ed;

  public static final int ad_svip_right_bubble=0x7f0800ee;

  public static final int ad_svipcard_bgpic_big=0x7f0800ef;

  public static final int ad_svipcard_bgpic_small=0x7f0800f0;

  /**
   * The five bg names take 0xf1 to 0xf5. ad_system_vip_holder sits at 0xf6, between the two
   * numbered runs, because 'h' falls between 'b' and 'l'. The logo names continue at 0xf7 to 0xfb.
   */
  public static final int ad_system_vip_bg_l1=0x7f0800f1;

  public static final int ad_system_vip_bg_l2=0x7f0800f2;

  public static final int ad_system_vip_bg_l3=0x7f0800f3;

  public static final int ad_system_vip_bg_l4=0x7f0800f4;

  public static final int ad_system_vip_bg_l5=0x7f0800f5;

  public static final int ad_system_vip_holder=0x7f0800f6;

  public static final int ad_system_vip_logo_l1=0x7f0800f7;

  public static final int ad_system_vip_logo_l2=0x7f0800f8;

  public static final int ad_system_vip_logo_l3=0x7f0800f9;

  public static final int ad_system_vip_logo_l4=0x7f0800fa;

  public static final int ad_system_vip_logo_l5=0x7f0800fb;

  public static final int ad_together_shape=0x7f0800fc;

  public static final int ad_top_icon_back=0x7f0800fd;

  public static final int ad_trip_icon_end=0x7f0800fe;

  /**
   * This is the last value whose low byte fits in 0xff. It is decimal 2131230975 and the 249th
   * field.
   */
  public static final int ad_trip_icon_start=0x7f0800ff;

  /**
   * The count passes 0xff here, so the low half becomes 0x0100 (decimal 2131230976). The value is
   * still one above the field before it, because the low 16 bits are one counter and not a
   * separate byte.
   */
  public static final int ad_ui_loading_btn_bg_selector=0x7f080100;

  public static final int ad_vehicle_bg=0x7f080101;

  public static final int ad_vehicle_bg2=0x7f080102;

  public static final int ad_walk_bg=0x7f080103;

  public static final int ad_walk_close=0x7f080104;

  public static final int ad_walk_open=0x7f080105;

  public static final int ad_white_20_shape=0x7f080106;

  public static final int ad_white_r12_top=0x7f080107;

  public static final int ad_white_r16_top=0x7f080108;

  public static final int ad_white_top_radius_shape=0x7f080109;

  /**
   * The two checkbox names are the last ad_ fields, at 0x10a and 0x10b, closing a run of 175.
   * Starting the prefix with "yx" puts them after "ad_white" because 'y' > 'w'.
   */
  public static final int ad_yxux_checkbox_small_normal=0x7f08010a;

  public static final int ad_yxux_checkbox_small_selected=0x7f08010b;

  /**
   * adk_nfn_icon_arrow sorts after every ad_ name because 'k' (0x6B) is above '_' (0x5F). It also
   * sorts before every amap_ name because 'd' < 'm'. It is the only field with this prefix, at
   * 0x10c.
   */
  public static final int adk_nfn_icon_arrow=0x7f08010c;

  /**
   * The amap_ run begins here at 0x7f08010d (decimal 2131230989) and continues to the end of the
   * table, 101 fields in all.
   */
  public static final int amap_default_navi_setting_motor_default_light_day=0x7f08010d;

  public static final int amap_default_navi_setting_motor_default_light_selected=0x7f08010e;

  public static final int amap_default_navi_setting_motor_default_night=0x7f08010f;

  /**
   * The amap_map3d_ names (0x110 to 0x11e) all precede the amap_navi_ names because 'm' < 'n' at
   * the sixth character.
   */
  public static final int amap_map3d_collapse=0x7f080110;

  public static final int amap_map3d_divider_vertical_bright_opaque=0x7f080111;

  public static final int amap_map3d_down=0x7f080112;

  public static final int amap_map3d_downarrow=0x7f080113;

  public static final int amap_map3d_expand=0x7f080114;

  public static final int amap_map3d_group_collapse=0x7f080115;

  public static final int amap_map3d_group_expand=0x7f080116;

  public static final int amap_map3d_offline_common_bar_bg=0x7f080117;

  public static final int amap_map3d_offlinearrow_start=0x7f080118;

  public static final int amap_map3d_offlinearrow_stop=0x7f080119;

  public static final int amap_map3d_rightarrow=0x7f08011a;

  public static final int amap_map3d_route_history_close=0x7f08011b;

  public static final int amap_map3d_shape=0x7f08011c;

  public static final int amap_map3d_sousuo=0x7f08011d;

  public static final int amap_map3d_title_back=0x7f08011e;

  public static final int amap_navi_above_shadow=0x7f08011f;

  /**
   * action0 is 0x120 and action1 is 0x121, but action10 to action14 follow at 0x122 to 0x126,
   * before action2 at 0x127. A value therefore cannot be computed from the number in the name;
   * action9 ends up at 0x12e.
   */
  public static final int amap_navi_action0=0x7f080120;

  public static final int amap_navi_action1=0x7f080121;

  public static final int amap_navi_action10=0x7f080122;

  public static final int amap_navi_action11=0x7f080123;

  public static final int amap_navi_action12=0x7f080124;

  public static final int amap_navi_action13=0x7f080125;

  public static final int amap_navi_action14=0x7f080126;

  public static final int amap_navi_action2=0x7f080127;

  public static final int amap_navi_action3=0x7f080128;

  public static final int amap_navi_action4=0x7f080129;

  public static final int amap_navi_action5=0x7f08012a;

  public static final int amap_navi_action6=0x7f08012b;

  public static final int amap_navi_action7=0x7f08012c;

  public static final int amap_navi_action8=0x7f08012d;

  public static final int amap_navi_action9=0x7f08012e;

  /**
   * action_end (0x12f) and action_start (0x130) come after action9 because '_' (0x5F) is above
   * every digit, which run from 0x30 to 0x39.
   */
  public static final int amap_navi_action_end=0x7f08012f;

  public static final int amap_navi_action_start=0x7f080130;

  public static final int amap_navi_allview_normal=0x7f080131;

  /**
   * When one name is a prefix of another, the shorter sorts first. amap_navi_amap_lbs takes 0x132
   * and its "_pressed" form takes 0x133. amap_navi_ap follows at 0x134 because 'p' > 'm' at the
   * eleventh character.
   */
  public static final int amap_navi_amap_lbs=0x7f080132;

  public static final int amap_navi_amap_lbs_pressed=0x7f080133;

  public static final int amap_navi_ap=0x7f080134;

  /**
   * The four autonavi names take 0x135 through 0x139 in string order. "light" precedes "roadname",
   * which precedes the zoom names.
   */
  public static final int amap_navi_autonavi_light_day=0x7f080135;

  public static final int amap_navi_autonavi_roadname_drive_left_day=0x7f080136;

  public static final int amap_navi_autonavi_roadname_drive_right_day=0x7f080137;

  public static final int amap_navi_autonavi_zoomin_selector=0x7f080138;

  public static final int amap_navi_autonavi_zoomout_selector=0x7f080139;

  public static final int amap_navi_background_button=0x7f08013a;

  public static final int amap_navi_below_shadow=0x7f08013b;

  public static final int amap_navi_bg_button=0x7f08013c;

  public static final int amap_navi_black_click_selector=0x7f08013d;

  public static final int amap_navi_bubble_car_ferry=0x7f08013e;

  public static final int amap_navi_bubble_default_left_bottom=0x7f08013f;

  public static final int amap_navi_bubble_end=0x7f080140;

  public static final int amap_navi_bubble_midd=0x7f080141;

  public static final int amap_navi_bubble_midd1=0x7f080142;

  public static final int amap_navi_bubble_midd2=0x7f080143;

  public static final int amap_navi_bubble_midd3=0x7f080144;

  public static final int amap_navi_bubble_start=0x7f080145;

  public static final int amap_navi_cameraicon=0x7f080146;

  public static final int amap_navi_caricon=0x7f080147;

  public static final int amap_navi_common_bar_bg=0x7f080148;

  public static final int amap_navi_common_tital_bar_back=0x7f080149;

  public static final int amap_navi_custtexture_aolr=0x7f08014a;

  /**
   * This value is 0x7f08014b, decimal 2131231051. It is the 325th field, counted as 0x14b - 0x07 +
   * 1.
   */
  public static final int amap_navi_default_icon_c27_normal=0x7f08014b;

  public static final int amap_navi_default_navi_notification_gpsweak=0x7f08014c;

  public static final int amap_navi_default_navi_notification_roadclosure_normal=0x7f08014d;

  public static final int amap_navi_default_navi_notification_success_normal=0x7f08014e;

  public static final int amap_navi_default_navi_notification_trafficcontrol_normal=0x7f08014f;

  public static final int amap_navi_default_navi_notification_trafficjam_normal=0x7f080150;

  public static final int amap_navi_default_navi_notification_warning_normal=0x7f080151;

  public static final int amap_navi_direction=0x7f080152;

  public static final int amap_navi_direction_btn_bg_hl=0x7f080153;

  public static final int amap_navi_down=0x7f080154;

  public static final int amap_navi_drive_footer_bg=0x7f080155;

  public static final int amap_navi_drive_footer_icon_close_day=0x7f080156;

  public static final int amap_navi_drive_footer_icon_settings_day=0x7f080157;

  public static final int amap_navi_drive_map_icon_speed=0x7f080158;

  public static final int amap_navi_drive_map_icon_start_portrait_day=0x7f080159;

  public static final int amap_navi_drive_map_icon_traffic_day=0x7f08015a;

  public static final int amap_navi_drive_map_icon_traffic_day_checked=0x7f08015b;

  /**
   * Each zoom icon is directly followed by its "_disabled" form: 0x15c then 0x15d, and 0x15e then
   * 0x15f. This follows from the shorter name sorting ahead of the longer one that extends it.
   */
  public static final int amap_navi_drive_map_icon_zoomin_portrait_day=0x7f08015c;

  public static final int amap_navi_drive_map_icon_zoomin_portrait_day_disabled=0x7f08015d;

  public static final int amap_navi_drive_map_icon_zoomout_portrait_day=0x7f08015e;

  public static final int amap_navi_drive_map_icon_zoomout_portrait_day_disabled=0x7f08015f;

  /**
   * The edog names alternate left and right in pairs from 0x160 to 0x169. Within a pair, "left"
   * precedes "right" because 'l' < 'r'.
   */
  public static final int amap_navi_edog_bus_lane_left=0x7f080160;

  public static final int amap_navi_edog_bus_lane_right=0x7f080161;

  public static final int amap_navi_edog_camera_left=0x7f080162;

  public static final int amap_navi_edog_camera_right=0x7f080163;

  public static final int amap_navi_edog_emergency_left=0x7f080164;

  public static final int amap_navi_edog_emergency_right=0x7f080165;

  public static final int amap_navi_edog_light_left=0x7f080166;

  public static final int amap_navi_edog_light_right=0x7f080167;

  public static final int amap_navi_edog_unknown_left=0x7f080168;

  public static final int amap_navi_edog_unknown_right=0x7f080169;

  /**
   * amap_navi_end_point (0x16a) comes before amap_navi_foot_turnpoint (0x16b) since 'e' < 'f'. The
   * two foot_turnpoint names stay adjacent, the shorter one first.
   */
  public static final int amap_navi_end_point=0x7f08016a;

  public static final int amap_navi_foot_turnpoint=0x7f08016b;

  public static final int amap_navi_foot_turnpoint_cruises=0x7f08016c;

  public static final int amap_navi_footer_bg=0x7f08016d;

  /**
   * amap_navi_hud_navi_distance (0x16e) precedes amap_navi_hud_navi_distancetime (0x16f), the same
   * prefix rule applied once more.
   */
  public static final int amap_navi_hud_navi_distance=0x7f08016e;

  public static final int amap_navi_hud_navi_distancetime=0x7f08016f;

  public static final int amap_navi_hud_road_left=0x7f080170;

  /**
   * This is the last and largest value: 0x7f080171, decimal 2131231089. 0x171 - 0x07 + 1 = 363
   * matches the number of fields, which shows the run has no gaps and no repeats.
   */
  public static final int amap_navi_hud_road_right=0x7f080171;
}
