/*
 * Holds 320 int constants that give each named drawable a fixed numeric id, for other code to pass
 * wherever a drawable id is expected instead of writing the raw number. Every value shares the
 * upper sixteen bits 0x7f08. The low sixteen bits run from 0x0379 at the first field to 0x04b8 at
 * the last, and each value is exactly one above the field before it. Fields appear in ascending
 * ASCII order of their names, so the ids follow that order too. Every member is a static final int
 * set from a literal, so the class holds no state and needs no instance or call order before use.
 */
package cn.belvivo.zy;

/**
 * Drawable resource id constants.
 */
public final class R$drawable {
  /**
   * The lowest id in the class. It is 0x7f080379, which is 2131231609 in decimal, a useful form
   * when a log prints the id as a plain int. Because the initializer is a literal, this is a Java
   * constant variable, and javac copies the number into every class that reads it, so a changed
   * value only reaches callers after they are recompiled.
   */
  public static final int common_item_abroad_city_bg=0x7f080379;

  public static final int common_loading_gif=0x7f08037a;

  public static final int common_logo_bitmap=0x7f08037b;

  /**
   * Ids step by one per field, so a value can be checked by counting. This field is six below the
   * first: 0x7f080379 + 3 = 0x7f08037c, because each intervening field adds one, giving 0x37a and
   * 0x37b before it.
   */
  public static final int common_main_btn_top_back=0x7f08037c;

  public static final int common_map_icon_location=0x7f08037d;

  public static final int common_map_loaction_start=0x7f08037e;

  public static final int common_map_location_marker=0x7f08037f;

  public static final int common_menu_icon_black_abroad=0x7f080380;

  public static final int common_menu_icon_black_region=0x7f080381;

  public static final int common_menu_icon_normal_abroad=0x7f080382;

  public static final int common_menu_icon_normal_region=0x7f080383;

  /**
   * The two oval fields sit four apart, at 0x7f080384 and 0x7f080388, only because three names
   * fall between them in ASCII order. Their nearness in value carries no relation beyond that sort
   * position.
   */
  public static final int common_middle_big_oval=0x7f080384;

  public static final int common_middle_bottom_shade=0x7f080385;

  public static final int common_middle_bottom_shade_new=0x7f080386;

  public static final int common_middle_bubble_right_arrow=0x7f080387;

  public static final int common_middle_small_oval=0x7f080388;

  public static final int common_middle_vertical_stick=0x7f080389;

  public static final int common_middle_vertical_stick2=0x7f08038a;

  public static final int common_navigation_img_projection=0x7f08038b;

  public static final int common_nvb_icon_back=0x7f08038c;

  public static final int common_nvb_icon_close=0x7f08038d;

  public static final int common_place_hold_pic=0x7f08038e;

  public static final int common_reason_select=0x7f08038f;

  public static final int common_recomend_point_mall_item_bg=0x7f080390;

  public static final int common_recomend_point_mall_item_btn_bg=0x7f080391;

  public static final int common_recomend_point_mall_item_label_bg=0x7f080392;

  public static final int common_recomend_point_mall_item_select_bg=0x7f080393;

  public static final int common_record_icon_close_small=0x7f080394;

  public static final int common_retry_bg=0x7f080395;

  public static final int common_rule_img_dot=0x7f080396;

  public static final int common_rule_img_dot_select=0x7f080397;

  public static final int common_safe_center_main_icon_safe=0x7f080398;

  public static final int common_safe_center_map_btn_bg=0x7f080399;

  public static final int common_safe_center_sos_verify=0x7f08039a;

  public static final int common_safe_icon_light=0x7f08039b;

  public static final int common_safe_icon_msg_bigimg=0x7f08039c;

  public static final int common_safe_light_slide=0x7f08039d;

  public static final int common_safe_view_message_flag_bg=0x7f08039e;

  /**
   * The three common_search_btn_bg fields take consecutive ids 0x7f08039f, 0x7f0803a0 and
   * 0x7f0803a1, since normal, press and selector already sort in that order. The low byte carries
   * over from 0x9f to 0xa0 like any other increment.
   */
  public static final int common_search_btn_bg_normal=0x7f08039f;

  public static final int common_search_btn_bg_press=0x7f0803a0;

  public static final int common_search_btn_selector=0x7f0803a1;

  public static final int common_search_collect_address_empty_address=0x7f0803a2;

  public static final int common_search_collect_selector=0x7f0803a3;

  public static final int common_search_collect_shape=0x7f0803a4;

  public static final int common_search_collected_icon=0x7f0803a5;

  public static final int common_search_common_address=0x7f0803a6;

  public static final int common_search_dizhilan_bg=0x7f0803a7;

  public static final int common_search_edit_icon=0x7f0803a8;

  public static final int common_search_end_recommend_icon=0x7f0803a9;

  public static final int common_search_icon_history_small=0x7f0803aa;

  public static final int common_search_icon_list_history=0x7f0803ab;

  public static final int common_search_icon_list_loction=0x7f0803ac;

  public static final int common_search_icon_title_history=0x7f0803ad;

  public static final int common_search_img_dre_search_none=0x7f0803ae;

  public static final int common_search_item_bg_selector=0x7f0803af;

  public static final int common_search_item_gray_bottom_bg_shape=0x7f0803b0;

  public static final int common_search_item_gray_middle_bg_shape=0x7f0803b1;

  public static final int common_search_item_gray_single_bg_shape=0x7f0803b2;

  /**
   * The names ending gray_top and green_bottom are adjacent because "gra" sorts before "gre" ('a'
   * < 'e'). The ids are 0x7f0803b3 and 0x7f0803b4, which shows that the ASCII order of the whole
   * name decides the id, not any grouping by colour or position.
   */
  public static final int common_search_item_gray_top_bg_shape=0x7f0803b3;

  public static final int common_search_item_green_bottom_bg_shape=0x7f0803b4;

  public static final int common_search_item_green_middle_bg_shape=0x7f0803b5;

  public static final int common_search_item_history_point_bg_shape=0x7f0803b6;

  public static final int common_search_item_iv_all_conner_green_bg=0x7f0803b7;

  public static final int common_search_item_iv_all_conner_green_blue=0x7f0803b8;

  public static final int common_search_item_iv_common_old_mode_green_bg=0x7f0803b9;

  public static final int common_search_item_near_point_bg_shape=0x7f0803ba;

  public static final int common_search_item_tag_two_corner_green_bg=0x7f0803bb;

  public static final int common_search_notice_location_arrow=0x7f0803bc;

  public static final int common_search_notice_location_close=0x7f0803bd;

  public static final int common_search_notice_location_ring=0x7f0803be;

  public static final int common_search_sub_item_bg_selector=0x7f0803bf;

  public static final int common_search_un_collect_icon=0x7f0803c0;

  public static final int common_security_car_label_bg=0x7f0803c1;

  public static final int common_security_dialog_top_view=0x7f0803c2;

  public static final int common_security_travel_bottom_btn_filing_bg=0x7f0803c3;

  public static final int common_security_travel_bottom_img_projection=0x7f0803c4;

  public static final int common_security_travel_dialog_big_bg=0x7f0803c5;

  public static final int common_security_travel_dialog_ext_ability_bg=0x7f0803c6;

  public static final int common_security_travel_dialog_static_ability_bg=0x7f0803c7;

  public static final int common_security_travel_dialog_static_ability_unfinish_text_bg=0x7f0803c8;

  public static final int common_security_travel_dialog_white_bg=0x7f0803c9;

  public static final int common_security_travel_dialog_white_bg_top=0x7f0803ca;

  public static final int common_security_travel_img_driver_default=0x7f0803cb;

  public static final int common_security_travel_item_flag_selector=0x7f0803cc;

  /**
   * Every value is distinct because each one is one more than the previous. So any of these fields
   * can serve as a case label in the same switch statement, and the compiler rejects duplicate
   * labels only if two constants are equal. This field, for example, is 0x7f0803cd and has no
   * twin.
   */
  public static final int common_selector_radiobtn=0x7f0803cd;

  public static final int common_shadow_card_up=0x7f0803ce;

  public static final int common_shape_home_menu_indicator=0x7f0803cf;

  public static final int common_shape_item_hot_city=0x7f0803d0;

  public static final int common_shape_sos_dialog_bg=0x7f0803d1;

  public static final int common_shape_sos_help_btn=0x7f0803d2;

  public static final int common_shape_sos_phone_btn=0x7f0803d3;

  public static final int common_sharow_card=0x7f0803d4;

  public static final int common_sos_oval=0x7f0803d5;

  public static final int common_sos_report_btn_selector=0x7f0803d6;

  public static final int common_tab_indicator_selector=0x7f0803d7;

  public static final int common_toast_arrowup_tip_left=0x7f0803d8;

  public static final int common_toast_busy=0x7f0803d9;

  public static final int common_toast_fail=0x7f0803da;

  public static final int common_toast_success=0x7f0803db;

  /**
   * The group of names that start common_travel followed by a digit sorts by character, not by
   * number. So 11, 12, 14, 15, 16 and 20 come before 2 and 4, and 4 comes before 6 and 8. This
   * first one gets 0x7f0803dc.
   */
  public static final int common_travel_11_green_shape=0x7f0803dc;

  public static final int common_travel_12_radius_3322c655_shape=0x7f0803dd;

  public static final int common_travel_14_radius_white_shape=0x7f0803de;

  public static final int common_travel_14_red_shape=0x7f0803df;

  public static final int common_travel_15_green_shape=0x7f0803e0;

  public static final int common_travel_16_top_left_right_radius_transparent_shape=0x7f0803e1;

  public static final int common_travel_20_black_shape=0x7f0803e2;

  /**
   * "20_transparent" takes 0x7f0803e3, and the next field, "2_radius", takes 0x7f0803e4. That is
   * because '0' (0x30) sorts below '_' (0x5F) in ASCII. Anyone who expects the number 2 to precede
   * 20 will guess the wrong id.
   */
  public static final int common_travel_20_transparent_shape=0x7f0803e3;

  public static final int common_travel_2_radius_orange_shape_30_alpha=0x7f0803e4;

  public static final int common_travel_4_radius_3322c655_shape=0x7f0803e5;

  public static final int common_travel_4_radius_white_shape=0x7f0803e6;

  public static final int common_travel_4_radius_yellow_shape=0x7f0803e7;

  public static final int common_travel_6_green_shape=0x7f0803e8;

  public static final int common_travel_8_green_shape=0x7f0803e9;

  public static final int common_travel_8_red_shape=0x7f0803ea;

  public static final int common_travel_8_white_shape=0x7f0803eb;

  /**
   * Names with a letter after common_travel_ follow every digit-led name, since ASCII digits sort
   * below lowercase letters. So common_travel_8_white_shape at 0x7f0803eb comes directly before
   * this field at 0x7f0803ec.
   */
  public static final int common_travel_ad_bg=0x7f0803ec;

  public static final int common_travel_ad_black_shape=0x7f0803ed;

  public static final int common_travel_ad_blue_shape=0x7f0803ee;

  public static final int common_travel_ad_card_bg=0x7f0803ef;

  public static final int common_travel_ad_card_clock_select=0x7f0803f0;

  public static final int common_travel_ad_card_select=0x7f0803f1;

  public static final int common_travel_ad_circle_bg=0x7f0803f2;

  public static final int common_travel_ad_default_logo=0x7f0803f3;

  public static final int common_travel_ad_gray_shape=0x7f0803f4;

  public static final int common_travel_ad_load_fail=0x7f0803f5;

  /**
   * The four mile_lg fields take 0x7f0803f6 through 0x7f0803f9, one apart in the order 2, 3, 4, 5.
   * The spacing is a side effect of sorting, so each id should be read from its own field rather
   * than worked out from the lg2 value.
   */
  public static final int common_travel_ad_mile_lg2=0x7f0803f6;

  public static final int common_travel_ad_mile_lg3=0x7f0803f7;

  public static final int common_travel_ad_mile_lg4=0x7f0803f8;

  public static final int common_travel_ad_mile_lg5=0x7f0803f9;

  public static final int common_travel_ad_process_shape=0x7f0803fa;

  public static final int common_travel_ad_super_shape=0x7f0803fb;

  public static final int common_travel_add_address_add=0x7f0803fc;

  public static final int common_travel_address_coupon_gradient=0x7f0803fd;

  public static final int common_travel_address_coupon_gradient_bc=0x7f0803fe;

  public static final int common_travel_arrow_card_icon_small=0x7f0803ff;

  /**
   * The low sixteen bits pass from 0x03ff to 0x0400 here, a carry into the third hex digit. The
   * value is still just the previous id plus one, 0x7f0803ff + 1 = 0x7f080400, and the upper half
   * stays 0x7f08.
   */
  public static final int common_travel_arrow_darkgray=0x7f080400;

  public static final int common_travel_arrow_down_left_normal=0x7f080401;

  public static final int common_travel_bad_icon_unselected=0x7f080402;

  public static final int common_travel_bg=0x7f080403;

  public static final int common_travel_bg_ali_blue_shape=0x7f080404;

  public static final int common_travel_bg_banner_small=0x7f080405;

  public static final int common_travel_bg_black_shape_20=0x7f080406;

  public static final int common_travel_bg_btn_light_cover=0x7f080407;

  public static final int common_travel_bg_button_mark=0x7f080408;

  public static final int common_travel_bg_camera_image_shape=0x7f080409;

  public static final int common_travel_bg_camera_menu_btn=0x7f08040a;

  /**
   * The name is used exactly as written. Its id 0x7f08040b follows from its sort position between
   * bg_camera_menu_btn at 0x40a and bg_car_control at 0x40c.
   */
  public static final int common_travel_bg_caocao60_default_item=0x7f08040b;

  public static final int common_travel_bg_car_control=0x7f08040c;

  public static final int common_travel_bg_car_control_defult=0x7f08040d;

  public static final int common_travel_bg_card_shadow=0x7f08040e;

  public static final int common_travel_bg_card_shardow=0x7f08040f;

  public static final int common_travel_bg_corner12_white_stroke_green=0x7f080410;

  public static final int common_travel_bg_corner15_white=0x7f080411;

  public static final int common_travel_bg_corner20_white_stroke_green=0x7f080412;

  public static final int common_travel_bg_coupon_left_shadow=0x7f080413;

  public static final int common_travel_bg_coupon_right_shadow=0x7f080414;

  public static final int common_travel_bg_driver_car_brand=0x7f080415;

  public static final int common_travel_bg_driver_card_gray_white_line=0x7f080416;

  public static final int common_travel_bg_driver_menu=0x7f080417;

  public static final int common_travel_bg_end_address_input=0x7f080418;

  public static final int common_travel_bg_end_address_input_2_v2=0x7f080419;

  public static final int common_travel_bg_end_address_input_icon=0x7f08041a;

  public static final int common_travel_bg_end_address_input_v2=0x7f08041b;

  public static final int common_travel_bg_et_rate=0x7f08041c;

  public static final int common_travel_bg_flower_top_sucess=0x7f08041d;

  public static final int common_travel_bg_give_flower=0x7f08041e;

  public static final int common_travel_bg_give_flower_new=0x7f08041f;

  public static final int common_travel_bg_give_flower_new2=0x7f080420;

  public static final int common_travel_bg_gradient_coupon=0x7f080421;

  public static final int common_travel_bg_gradient_coupon_box=0x7f080422;

  public static final int common_travel_bg_gradient_end_bubble=0x7f080423;

  public static final int common_travel_bg_gradient_new_coupon=0x7f080424;

  public static final int common_travel_bg_gradient_new_coupon_bg=0x7f080425;

  /**
   * The five new_user_vip_bar versions run 0x7f080426 to 0x7f08042a in v1 to v5 order. The
   * user_vip_bar set sits at 0x431 to 0x435 and the user_vip set at 0x436 to 0x43a, so the three
   * families never interleave.
   */
  public static final int common_travel_bg_gradient_new_user_vip_bar_v1=0x7f080426;

  public static final int common_travel_bg_gradient_new_user_vip_bar_v2=0x7f080427;

  public static final int common_travel_bg_gradient_new_user_vip_bar_v3=0x7f080428;

  public static final int common_travel_bg_gradient_new_user_vip_bar_v4=0x7f080429;

  public static final int common_travel_bg_gradient_new_user_vip_bar_v5=0x7f08042a;

  public static final int common_travel_bg_gradient_rate=0x7f08042b;

  public static final int common_travel_bg_gradient_rule_guide=0x7f08042c;

  public static final int common_travel_bg_gradient_start_bubble=0x7f08042d;

  public static final int common_travel_bg_gradient_user_marketing_task=0x7f08042e;

  public static final int common_travel_bg_gradient_user_marketing_task_bottom=0x7f08042f;

  public static final int common_travel_bg_gradient_user_vip_bar_new_vip=0x7f080430;

  public static final int common_travel_bg_gradient_user_vip_bar_v1=0x7f080431;

  public static final int common_travel_bg_gradient_user_vip_bar_v2=0x7f080432;

  public static final int common_travel_bg_gradient_user_vip_bar_v3=0x7f080433;

  public static final int common_travel_bg_gradient_user_vip_bar_v4=0x7f080434;

  public static final int common_travel_bg_gradient_user_vip_bar_v5=0x7f080435;

  /**
   * This value is 0x7f080436, one past user_vip_bar_v5 at 0x435. That is because "user_vip_bar"
   * sorts before "user_vip_v" ('b' < 'v'), even though the shorter family name might be expected
   * to come first.
   */
  public static final int common_travel_bg_gradient_user_vip_v1=0x7f080436;

  public static final int common_travel_bg_gradient_user_vip_v2=0x7f080437;

  public static final int common_travel_bg_gradient_user_vip_v3=0x7f080438;

  public static final int common_travel_bg_gradient_user_vip_v4=0x7f080439;

  public static final int common_travel_bg_gradient_user_vip_v5=0x7f08043a;

  public static final int common_travel_bg_green_alpha_shape_2=0x7f08043b;

  public static final int common_travel_bg_green_shape_2=0x7f08043c;

  public static final int common_travel_bg_input=0x7f08043d;

  public static final int common_travel_bg_input_sale_down=0x7f08043e;

  public static final int common_travel_bg_input_sale_left=0x7f08043f;

  public static final int common_travel_bg_jcv_img=0x7f080440;

  public static final int common_travel_bg_list_pay=0x7f080441;

  public static final int common_travel_bg_main_msg_bg2=0x7f080442;

  public static final int common_travel_bg_map_head_card_60=0x7f080443;

  public static final int common_travel_bg_map_head_card_zhuanche=0x7f080444;

  public static final int common_travel_bg_map_lock=0x7f080445;

  public static final int common_travel_bg_map_lock_card=0x7f080446;

  public static final int common_travel_bg_message_bar_new_higher=0x7f080447;

  public static final int common_travel_bg_normal_card_msg=0x7f080448;

  public static final int common_travel_bg_pay_shape=0x7f080449;

  public static final int common_travel_bg_pop=0x7f08044a;

  public static final int common_travel_bg_pop_new_end_time_go=0x7f08044b;

  public static final int common_travel_bg_pop_new_user=0x7f08044c;

  public static final int common_travel_bg_pop_title_total_money=0x7f08044d;

  public static final int common_travel_bg_qipao_new=0x7f08044e;

  public static final int common_travel_bg_radius_flashing_btn=0x7f08044f;

  public static final int common_travel_bg_red_shape_2=0x7f080450;

  public static final int common_travel_bg_roadline_tips_left=0x7f080451;

  public static final int common_travel_bg_roadline_tips_right=0x7f080452;

  /**
   * The round_corner names show that a shorter name sorts before any longer name it prefixes.
   * corner16_white is 0x7f080455, then corner16_white2 is 0x456 and corner16_white3 is 0x457.
   * corner4_gray comes after all of them at 0x458 because '4' > '1'.
   */
  public static final int common_travel_bg_round_corner12_white=0x7f080453;

  public static final int common_travel_bg_round_corner15_green=0x7f080454;

  public static final int common_travel_bg_round_corner16_white=0x7f080455;

  public static final int common_travel_bg_round_corner16_white2=0x7f080456;

  public static final int common_travel_bg_round_corner16_white3=0x7f080457;

  public static final int common_travel_bg_round_corner4_gray=0x7f080458;

  public static final int common_travel_bg_round_corner6_white=0x7f080459;

  public static final int common_travel_bg_round_corner8_gray=0x7f08045a;

  public static final int common_travel_bg_round_corner8_white=0x7f08045b;

  public static final int common_travel_bg_round_fee_gray=0x7f08045c;

  public static final int common_travel_bg_round_fee_white=0x7f08045d;

  public static final int common_travel_bg_route_guide=0x7f08045e;

  public static final int common_travel_bg_rule_guide_close_btn=0x7f08045f;

  public static final int common_travel_bg_sale_card_msg=0x7f080460;

  public static final int common_travel_bg_select_path_label=0x7f080461;

  public static final int common_travel_bg_select_path_root=0x7f080462;

  public static final int common_travel_bg_select_path_selected_item=0x7f080463;

  public static final int common_travel_bg_select_path_selected_label=0x7f080464;

  public static final int common_travel_bg_share_whole=0x7f080465;

  public static final int common_travel_bg_tab_press=0x7f080466;

  public static final int common_travel_bg_text_bth_vip=0x7f080467;

  public static final int common_travel_bg_text_circle=0x7f080468;

  public static final int common_travel_bg_tips_arror=0x7f080469;

  public static final int common_travel_bg_toast_with_closed=0x7f08046a;

  /**
   * This five-field run goes from 0x7f08046b to 0x7f08046f. The bare top_round_corner comes first
   * as a prefix, then its suffixes glay, gray and white in letter order, and top_round_gray_corner
   * comes last because "gray_" follows "corner" ('g' > 'c').
   */
  public static final int common_travel_bg_top_round_corner=0x7f08046b;

  public static final int common_travel_bg_top_round_corner_glay=0x7f08046c;

  public static final int common_travel_bg_top_round_corner_gray=0x7f08046d;

  public static final int common_travel_bg_top_round_corner_white=0x7f08046e;

  public static final int common_travel_bg_top_round_gray_corner=0x7f08046f;

  public static final int common_travel_bg_triangle_tip_up=0x7f080470;

  public static final int common_travel_bg_user_equity_display_btn=0x7f080471;

  public static final int common_travel_bg_vehicle_control=0x7f080472;

  public static final int common_travel_bg_verification=0x7f080473;

  public static final int common_travel_bg_vip_card_main_big=0x7f080474;

  public static final int common_travel_bg_vip_card_main_small=0x7f080475;

  public static final int common_travel_bg_vip_card_msg=0x7f080476;

  public static final int common_travel_bg_vip_card_tips=0x7f080477;

  public static final int common_travel_bg_vip_card_tips_left=0x7f080478;

  public static final int common_travel_bg_wechat_green_shape=0x7f080479;

  public static final int common_travel_bg_white_shape_12=0x7f08047a;

  public static final int common_travel_bg_white_shape_20=0x7f08047b;

  public static final int common_travel_bg_yellow_shape_2=0x7f08047c;

  public static final int common_travel_blank_img_blacklist=0x7f08047d;

  /**
   * Its position is found by counting from the start: (0x7f08047e − 0x7f080379) = 0x105 = 261. So
   * this is the 262nd field, and the ids skip no values in between.
   */
  public static final int common_travel_blue_shape=0x7f08047e;

  public static final int common_travel_box_normal_radio=0x7f08047f;

  public static final int common_travel_box_radio_selector=0x7f080480;

  public static final int common_travel_btn_bg_selector=0x7f080481;

  public static final int common_travel_btn_black_bg_selector=0x7f080482;

  /**
   * These values are far below Integer.MAX_VALUE (0x7fffffff) and have a clear top bit. So every
   * id here is a positive int, and none equals 0, which means a caller's 0 cannot be mistaken for
   * any of these drawables.
   */
  public static final int common_travel_btn_coupon=0x7f080483;

  public static final int common_travel_btn_flower_botton_normal=0x7f080484;

  public static final int common_travel_btn_flower_botton_press=0x7f080485;

  public static final int common_travel_btn_pop_remind_me=0x7f080486;

  public static final int common_travel_btn_select_path_left=0x7f080487;

  public static final int common_travel_btn_select_path_right=0x7f080488;

  public static final int common_travel_btn_select_path_right_disable=0x7f080489;

  public static final int common_travel_btn_vip_pop_jingxiquanyi=0x7f08048a;

  public static final int common_travel_bubble_address_pic=0x7f08048b;

  public static final int common_travel_bubble_gray_shape=0x7f08048c;

  public static final int common_travel_bubble_icon_more_black_small=0x7f08048d;

  public static final int common_travel_bubble_intelligence_guide=0x7f08048e;

  public static final int common_travel_bubble_yellow_r12=0x7f08048f;

  public static final int common_travel_button_leave_msg_selector=0x7f080490;

  public static final int common_travel_button_vip_end_msg=0x7f080491;

  public static final int common_travel_call_phone_curso_drawable=0x7f080492;

  public static final int common_travel_camera_icon_more_black=0x7f080493;

  public static final int common_travel_camera_icon_more_white=0x7f080494;

  public static final int common_travel_camera_icon_tips_close=0x7f080495;

  public static final int common_travel_camera_menu_icon_photo=0x7f080496;

  public static final int common_travel_camera_menu_mask_top=0x7f080497;

  public static final int common_travel_cancel=0x7f080498;

  public static final int common_travel_car_divider=0x7f080499;

  public static final int common_travel_car_intellij_more=0x7f08049a;

  public static final int common_travel_car_number_green=0x7f08049b;

  public static final int common_travel_carbon_over_warn=0x7f08049c;

  public static final int common_travel_card_close=0x7f08049d;

  public static final int common_travel_card_process=0x7f08049e;

  /**
   * card_process_bar at 0x7f08049f sorts after card_process at 0x49e because it is longer with the
   * same prefix. It then hands off to choose_user at 0x4a0, where the low byte rolls from 0x9f to
   * 0xa0.
   */
  public static final int common_travel_card_process_bar=0x7f08049f;

  public static final int common_travel_choose_user=0x7f0804a0;

  public static final int common_travel_common_error=0x7f0804a1;

  public static final int common_travel_confirm_bg_popup_left=0x7f0804a2;

  public static final int common_travel_confirm_bg_popup_right=0x7f0804a3;

  public static final int common_travel_confirm_dialog_share_bg=0x7f0804a4;

  public static final int common_travel_confirm_icon_contacts=0x7f0804a5;

  public static final int common_travel_confirm_icon_note=0x7f0804a6;

  public static final int common_travel_confirm_img_popup_cansel=0x7f0804a7;

  public static final int common_travel_confirm_img_popup_pay=0x7f0804a8;

  public static final int common_travel_cost_icon_details=0x7f0804a9;

  public static final int common_travel_cost_icon_time=0x7f0804aa;

  public static final int common_travel_coupon_bg_main_plus_newman=0x7f0804ab;

  public static final int common_travel_coupon_biz_bg=0x7f0804ac;

  public static final int common_travel_coupon_box_shape=0x7f0804ad;

  public static final int common_travel_coupon_bubble_tip=0x7f0804ae;

  public static final int common_travel_coupon_dot=0x7f0804af;

  public static final int common_travel_coupon_gray_line_bg=0x7f0804b0;

  public static final int common_travel_coupon_gray_shape=0x7f0804b1;

  public static final int common_travel_coupon_icon_common_help_16=0x7f0804b2;

  /**
   * In the newman_coupon images, coupon1_up is 0x4b3, coupon2_up is 0x4b4, coupon3_down is 0x4b5
   * and coupon3_up is 0x4b6. coupon_bg ends the run at 0x4b7 because digits sort below '_'.
   */
  public static final int common_travel_coupon_img_newman_coupon1_up=0x7f0804b3;

  public static final int common_travel_coupon_img_newman_coupon2_up=0x7f0804b4;

  public static final int common_travel_coupon_img_newman_coupon3_down=0x7f0804b5;

  public static final int common_travel_coupon_img_newman_coupon3_up=0x7f0804b6;

  public static final int common_travel_coupon_img_newman_coupon_bg=0x7f0804b7;

  /**
   * The highest id in the class, 0x7f0804b8. Together with the first value this gives 0x4b8 −
   * 0x379 + 1 = 0x140 = 320 fields, which matches one constant on every other line from the first
   * field to this one. Any added field shifts the count this check relies on.
   */
  public static final int common_travel_coupon_line_bg=0x7f0804b8;
}
