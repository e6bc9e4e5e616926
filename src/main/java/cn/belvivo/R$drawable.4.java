/*
 * Maps drawable names to fixed int identifiers so other code can refer to these images, shapes and
 * selectors by number. Each field declared in this part is a public static final int given its
 * value in its own declaration. A static initializer sets further identifiers for fields declared
 * elsewhere in the class. The class has no behaviour of its own: apart from the fields there is
 * only a private constructor, so every use goes through the static fields, and the values increase
 * down the listing with gaps between them.
 */
package cn.belvivo;

/**
 * Being final, the class cannot be subclassed. Since it has no instance state,
 * R$drawable.common_travel_icon_call and similar references are the only way its contents are
 * reached.
 */
public final class R$drawable {
  /**
   * A static final int with a constant initializer is a compile-time constant. Java copies its
   * value into each class that reads it, so changing the number here has no effect on callers
   * already compiled against the old value until they are rebuilt.
   */
  public static final int common_bubble_green_r12=2131231544;

  public static final int common_img_adpic_null=2131231606;

  /**
   * Identifiers are not contiguous: common_travel_ad_default_logo is 2131231731 and the next
   * field, common_travel_ad_load_fail, is 2131231733. The distance between two fields therefore
   * cannot be found by counting the declarations between them.
   */
  public static final int common_travel_ad_default_logo=2131231731;

  public static final int common_travel_ad_load_fail=2131231733;

  /**
   * The four mile_lg fields here run 2131231734 through 2131231737, one apart. The lg1 counterpart
   * is the differently prefixed common_travel_sdk_ad_mile_lg1 at 2131232409 further down, so a
   * numbered lookup built by adding an offset to lg2 cannot reach lg1.
   */
  public static final int common_travel_ad_mile_lg2=2131231734;

  public static final int common_travel_ad_mile_lg3=2131231735;

  public static final int common_travel_ad_mile_lg4=2131231736;

  public static final int common_travel_ad_mile_lg5=2131231737;

  public static final int common_travel_bad_icon_unselected=2131231746;

  public static final int common_travel_bg_caocao60_default_item=2131231755;

  public static final int common_travel_bg_car_control_defult=2131231757;

  public static final int common_travel_bg_card_shadow=2131231758;

  public static final int common_travel_bg_driver_card_gray_white_line=2131231766;

  public static final int common_travel_bg_end_address_input_icon=2131231770;

  /**
   * The five new_user_vip_bar variants run 2131231782 to 2131231786 in v1 to v5 order. For level n
   * in 1..5, v1 + (n - 1) gives the matching field, for example 2131231782 + 2 = 2131231784 for
   * v3, but only while the values stay consecutive.
   */
  public static final int common_travel_bg_gradient_new_user_vip_bar_v1=2131231782;

  public static final int common_travel_bg_gradient_new_user_vip_bar_v2=2131231783;

  public static final int common_travel_bg_gradient_new_user_vip_bar_v3=2131231784;

  public static final int common_travel_bg_gradient_new_user_vip_bar_v4=2131231785;

  public static final int common_travel_bg_gradient_new_user_vip_bar_v5=2131231786;

  /**
   * new_vip (2131231792) comes directly before v1 (2131231793), so in this group an offset of -1
   * from v1 lands on the new_vip background rather than on an invalid value.
   */
  public static final int common_travel_bg_gradient_user_vip_bar_new_vip=2131231792;

  public static final int common_travel_bg_gradient_user_vip_bar_v1=2131231793;

  public static final int common_travel_bg_gradient_user_vip_bar_v2=2131231794;

  public static final int common_travel_bg_gradient_user_vip_bar_v3=2131231795;

  public static final int common_travel_bg_gradient_user_vip_bar_v4=2131231796;

  public static final int common_travel_bg_gradient_user_vip_bar_v5=2131231797;

  /**
   * user_vip_v1..v5 (2131231798..2131231802) directly follow user_vip_bar_v5 (2131231797). An
   * offset running past v5 in the bar group silently yields a field from this group instead of
   * failing.
   */
  public static final int common_travel_bg_gradient_user_vip_v1=2131231798;

  public static final int common_travel_bg_gradient_user_vip_v2=2131231799;

  public static final int common_travel_bg_gradient_user_vip_v3=2131231800;

  public static final int common_travel_bg_gradient_user_vip_v4=2131231801;

  public static final int common_travel_bg_gradient_user_vip_v5=2131231802;

  public static final int common_travel_bg_list_pay=2131231809;

  public static final int common_travel_bg_map_head_card_60=2131231811;

  public static final int common_travel_bg_map_head_card_zhuanche=2131231812;

  public static final int common_travel_bg_round_corner8_gray=2131231834;

  public static final int common_travel_bg_round_corner8_white=2131231835;

  public static final int common_travel_bg_sale_card_msg=2131231840;

  public static final int common_travel_bg_text_bth_vip=2131231847;

  public static final int common_travel_bg_top_round_corner=2131231851;

  public static final int common_travel_bg_top_round_corner_glay=2131231852;

  public static final int common_travel_bg_vip_card_msg=2131231862;

  public static final int common_travel_box_radio_selector=2131231872;

  public static final int common_travel_btn_bg_selector=2131231873;

  public static final int common_travel_bubble_yellow_r12=2131231887;

  public static final int common_travel_choose_user=2131231904;

  public static final int common_travel_coupon_gray_line_bg=2131231920;

  public static final int common_travel_coupon_line_bg=2131231928;

  public static final int common_travel_coupon_mall_biz_bg=2131231930;

  public static final int common_travel_coupon_mall_car=2131231931;

  public static final int common_travel_coupon_mall_select_bg=2131231932;

  public static final int common_travel_coupon_mall_selected_bg=2131231933;

  public static final int common_travel_coupon_selected_bg=2131231939;

  public static final int common_travel_coupon_user_biz_bg=2131231941;

  public static final int common_travel_coupon_user_car=2131231942;

  public static final int common_travel_coupon_user_disable_biz_bg=2131231943;

  public static final int common_travel_coupon_user_selected_bg=2131231944;

  /**
   * The coupons_img group mixes enabled and _disabled variants in one alphabetical run, so an
   * enabled image and its disabled counterpart do not sit at a fixed distance apart. Pairs must be
   * matched by name, not by arithmetic.
   */
  public static final int common_travel_coupons_choose=2131231945;

  public static final int common_travel_coupons_img_aide=2131231946;

  public static final int common_travel_coupons_img_bangmang_disabled=2131231947;

  public static final int common_travel_coupons_img_baocheyou_disabled=2131231948;

  public static final int common_travel_coupons_img_chuzuche_disabled=2131231949;

  public static final int common_travel_coupons_img_daijia_disabled=2131231950;

  public static final int common_travel_coupons_img_rent=2131231951;

  public static final int common_travel_coupons_img_ride=2131231952;

  public static final int common_travel_coupons_img_shunfengche_disabled=2131231953;

  public static final int common_travel_coupons_img_taxi=2131231954;

  public static final int common_travel_coupons_img_travel=2131231955;

  public static final int common_travel_coupons_img_valet=2131231956;

  public static final int common_travel_coupons_img_vip=2131231957;

  public static final int common_travel_coupons_img_zhuanche_disabled=2131231958;

  public static final int common_travel_coupons_img_zuche_disabled=2131231959;

  public static final int common_travel_coupons_mall_choose=2131231960;

  /**
   * No two fields in this part share a value, because the values strictly increase. A lookup from
   * an identifier back to a name can therefore expect at most one match here.
   */
  public static final int common_travel_default_logo=2131231964;

  public static final int common_travel_drawer_img_driver_default=2131231966;

  public static final int common_travel_end_input_guide=2131231972;

  public static final int common_travel_frame_loading_bad_driver=2131232022;

  public static final int common_travel_frame_loading_good_driver=2131232023;

  public static final int common_travel_good_icon_unselected=2131232025;

  public static final int common_travel_home_green_shape=2131232041;

  public static final int common_travel_icon_alarm=2131232052;

  public static final int common_travel_icon_call=2131232058;

  public static final int common_travel_icon_cancel=2131232059;

  public static final int common_travel_icon_caocaocaixuan=2131232061;

  public static final int common_travel_icon_charge=2131232064;

  public static final int common_travel_icon_check_gold=2131232065;

  public static final int common_travel_icon_coupon=2131232072;

  public static final int common_travel_icon_driver=2131232073;

  public static final int common_travel_icon_end_disable=2131232075;

  public static final int common_travel_icon_end_normal=2131232078;

  /**
   * The yxux fields jump to 2131235659 after the common_travel values, which end this section at
   * 2131232078. The ranges of the two prefixes do not interleave in this part.
   */
  public static final int yxux_photo_icon_video=2131235659;

  public static final int yxux_radiobtn_selected=2131235660;

  // Fields declared in the other parts of this class
  static {
    // These assignments run once, when the class is initialized. A field given its value here
    // rather than in its declaration is not a compile-time constant, so readers fetch it at run
    // time instead of having it copied into their own code.
    common_travel_icon_end_share=2131232079;
    common_travel_icon_end_share_money=2131232080;
    common_travel_icon_feedback=2131232082;
    common_travel_icon_hourglass=2131232086;
    common_travel_icon_invitation=2131232087;
    common_travel_icon_main_map_loction=2131232095;
    common_travel_icon_mali_def=2131232098;
    common_travel_icon_map_add_edit=2131232099;
    common_travel_icon_map_add_end=2131232100;
    common_travel_icon_msg=2131232110;
    common_travel_icon_no_parking=2131232114;
    common_travel_icon_nofeedback=2131232115;
    common_travel_icon_not_aboard=2131232116;
    common_travel_icon_select_path=2131232131;
    common_travel_icon_select_path_disable=2131232132;
    common_travel_icon_service=2131232135;
    common_travel_icon_share=2131232136;
    common_travel_icon_tag_newman=2131232139;
    common_travel_icon_traffic_close=2131232145;
    common_travel_icon_traffic_open=2131232146;
    common_travel_icon_update_loc=2131232150;
    common_travel_icon_update_loc_disable=2131232151;
    common_travel_icon_video_small_play=2131232154;
    common_travel_icon_video_small_stop=2131232155;
    common_travel_icon_video_voice_off=2131232156;
    common_travel_icon_video_voice_on=2131232157;
    common_travel_icon_vip_lv_jiejia=2131232158;
    // The jiejia v1..v5 identifiers are 2131232159..2131232163, with the unsuffixed jiejia one
    // below at 2131232158. The unsuffixed field therefore acts like a level 0 if v1 + (n - 1)
    // indexing is used.
    common_travel_icon_vip_lv_jiejia_v1=2131232159;
    common_travel_icon_vip_lv_jiejia_v2=2131232160;
    common_travel_icon_vip_lv_jiejia_v3=2131232161;
    common_travel_icon_vip_lv_jiejia_v4=2131232162;
    common_travel_icon_vip_lv_jiejia_v5=2131232163;
    // lv_up and lv_up_v1..v5 occupy 2131232176..2131232181, one apart, mirroring the jiejia group
    // above. The gap between the two groups (2131232163 to 2131232176) means the groups cannot be
    // stepped across with a single offset.
    common_travel_icon_vip_lv_up=2131232176;
    common_travel_icon_vip_lv_up_v1=2131232177;
    common_travel_icon_vip_lv_up_v2=2131232178;
    common_travel_icon_vip_lv_up_v3=2131232179;
    common_travel_icon_vip_lv_up_v4=2131232180;
    common_travel_icon_vip_lv_up_v5=2131232181;
    common_travel_icon_voice_home_input=2131232182;
    common_travel_icon_walk_close=2131232185;
    common_travel_icon_walk_open=2131232186;
    common_travel_img_car_card_defult=2131232191;
    common_travel_img_card_cover_snow_big=2131232195;
    common_travel_img_card_rain_big=2131232196;
    common_travel_img_guide_bg=2131232200;
    common_travel_img_guide_text=2131232201;
    common_travel_img_load_fail_logo=2131232204;
    common_travel_img_pingjia_bumanyi=2131232208;
    common_travel_img_pingjia_manyi=2131232210;
    common_travel_img_rate_anim_bumanyi=2131232216;
    common_travel_img_rate_anim_manyi=2131232217;
    common_travel_img_rate_bumanyi=2131232218;
    common_travel_img_rate_manyi=2131232219;
    common_travel_img_snow_cover=2131232220;
    common_travel_img_text_pop_up_service=2131232221;
    common_travel_img_text_pop_up_service_defult=2131232222;
    common_travel_jiantou_left=2131232229;
    common_travel_jiantou_right=2131232230;
    // These are ordered by spelled-out name, not by level. level_five is 2131232232, level_four
    // 2131232233, level_one 2131232234, level_three 2131232235 and level_two 2131232236, so
    // level_one + 1 is level_three, not level_two, and a level must be mapped to its field
    // explicitly.
    common_travel_level_five=2131232232;
    common_travel_level_four=2131232233;
    common_travel_level_one=2131232234;
    common_travel_level_three=2131232235;
    common_travel_level_two=2131232236;
    common_travel_level_vip_hook=2131232237;
    common_travel_live_activities_bg_card=2131232241;
    common_travel_live_activities_exception_bg_card=2131232242;
    common_travel_live_activities_icon_normal=2131232245;
    common_travel_live_activities_night_bg_card=2131232246;
    common_travel_loading_gif=2131232247;
    common_travel_lock_night_theme_text_bg=2131232250;
    common_travel_lock_theme_text_bg=2131232251;
    common_travel_main_bg_help_arrowdown_center=2131232252;
    common_travel_main_bg_help_arrowdown_left=2131232253;
    common_travel_main_bg_help_arrowdown_right=2131232254;
    common_travel_main_btn_top_back=2131232256;
    common_travel_map_line_walk=2131232272;
    common_travel_mian_icon_input_end_new=2131232295;
    common_travel_mian_icon_input_start_new=2131232298;
    common_travel_mian_icon_list_company=2131232299;
    common_travel_mian_icon_list_home=2131232300;
    common_travel_mian_icon_list_mack=2131232301;
    common_travel_modify_middle_address_icon=2131232302;
    // msg_bar_bg_v1..v5 are consecutive, 2131232304..2131232308, so the v1 + (n - 1) form works
    // for n from 1 to 5. n = 6 would give 2131232309, which is not assigned anywhere in this part.
    common_travel_msg_bar_bg_v1=2131232304;
    common_travel_msg_bar_bg_v2=2131232305;
    common_travel_msg_bar_bg_v3=2131232306;
    common_travel_msg_bar_bg_v4=2131232307;
    common_travel_msg_bar_bg_v5=2131232308;
    common_travel_music_ic_logo=2131232315;
    common_travel_new_pingjia_bumanyi=2131232322;
    common_travel_new_pingjia_manyi=2131232323;
    common_travel_new_user_tips=2131232325;
    common_travel_no_anim_bad=2131232326;
    common_travel_no_anim_good=2131232327;
    common_travel_notic_icon_chagngui=2131232329;
    common_travel_notic_icon_tishi=2131232333;
    common_travel_over_banner_bg_v1=2131232335;
    common_travel_over_banner_bg_v2=2131232336;
    common_travel_over_banner_bg_v3=2131232337;
    common_travel_over_banner_bg_v4=2131232338;
    common_travel_over_banner_bg_v5=2131232339;
    common_travel_over_mali_button_shape=2131232341;
    common_travel_over_mali_shape=2131232342;
    common_travel_over_user_dark=2131232348;
    common_travel_over_user_light=2131232350;
    common_travel_over_user_vip_bar_v1=2131232354;
    common_travel_over_user_vip_bar_v2=2131232355;
    common_travel_over_user_vip_bar_v3=2131232356;
    common_travel_over_user_vip_bar_v4=2131232357;
    common_travel_over_user_vip_bar_v5=2131232358;
    common_travel_pay_radio_selector=2131232365;
    common_travel_pop_new_coin=2131232367;
    common_travel_pop_up_box_open_new=2131232368;
    // power_icon_lv1..lv5 run 2131232370..2131232374. For example, lv3 = lv1 + 2 = 2131232372.
    // power_used_icon_black follows at 2131232375, so lv1 + 5 returns that icon rather than a
    // sixth level.
    common_travel_power_icon_lv1=2131232370;
    common_travel_power_icon_lv2=2131232371;
    common_travel_power_icon_lv3=2131232372;
    common_travel_power_icon_lv4=2131232373;
    common_travel_power_icon_lv5=2131232374;
    common_travel_power_used_icon_black=2131232375;
    common_travel_purse=2131232378;
    common_travel_purse_new=2131232379;
    common_travel_radiobtn_normal=2131232384;
    common_travel_radiobtn_pay_normal=2131232385;
    common_travel_rate_bumanyi=2131232391;
    common_travel_rate_driver_geen_item=2131232394;
    common_travel_rate_driver_red_item=2131232395;
    common_travel_rate_manyi=2131232398;
    common_travel_rule_img_dot=2131232406;
    common_travel_rule_img_dot_select=2131232407;
    // This lg1 identifier sits far from the lg2..lg5 group declared near the top of the class,
    // about 675 values higher.
    common_travel_sdk_ad_mile_lg1=2131232409;
    common_travel_selector_rate_bad=2131232415;
    common_travel_selector_rate_good=2131232416;
    common_travel_shadow_card_up=2131232418;
    common_travel_shadow_card_up_ruo=2131232420;
    common_travel_shape_select_route_checked=2131232428;
    common_travel_shape_select_route_def=2131232429;
    common_travel_share_safe_ic_camera_night=2131232436;
    common_travel_share_safe_ic_switch_bg=2131232437;
    common_travel_shengji2=2131232438;
    common_travel_shengji3=2131232439;
    common_travel_shengji4=2131232440;
    common_travel_shengji5=2131232441;
    common_travel_silence_user_tips=2131232442;
    common_travel_star_gray=2131232447;
    common_travel_star_light=2131232448;
    common_travel_super_msg_dot_high_lv=2131232451;
    common_travel_super_msg_dot_high_select_level=2131232452;
    common_travel_super_msg_dot_lv=2131232453;
    common_travel_super_msg_dot_select_level=2131232454;
    common_travel_task_coupon_bright=2131232458;
    common_travel_task_coupon_common=2131232459;
    common_travel_task_coupon_taken=2131232461;
    common_travel_urge_driver_count_down=2131232473;
    common_travel_urge_driver_normal=2131232474;
    common_travel_user_disable_car=2131232475;
    common_travel_user_equity_display_loading=2131232476;
    common_travel_user_gray_shape=2131232477;
    common_travel_user_layer_list_shape=2131232478;
    common_travel_user_marketing_task_progress_bar=2131232479;
    common_travel_user_marketing_task_progress_over=2131232480;
    // The button backgrounds are ordered alphabetically by word: five 2131232487, four 2131232488,
    // new_vip 2131232489, one 2131232490, three 2131232491, two 2131232492. new_vip falls between
    // four and one, so no arithmetic on these values follows the levels.
    common_travel_user_power_button_bg_five=2131232487;
    common_travel_user_power_button_bg_four=2131232488;
    common_travel_user_power_button_bg_new_vip=2131232489;
    common_travel_user_power_button_bg_one=2131232490;
    common_travel_user_power_button_bg_three=2131232491;
    common_travel_user_power_button_bg_two=2131232492;
    // The dialog backgrounds use the same word order as the button group but have no new_vip
    // entry. five..two run 2131232493..2131232497, so the distance from a button field to its
    // dialog field is 6 for five and four, but 5 for one, three and two.
    common_travel_user_power_dialog_bg_five=2131232493;
    common_travel_user_power_dialog_bg_four=2131232494;
    common_travel_user_power_dialog_bg_one=2131232495;
    common_travel_user_power_dialog_bg_three=2131232496;
    common_travel_user_power_dialog_bg_two=2131232497;
    // user_vip_bar_new_vip at 2131232506 again directly precedes v1..v5 (2131232507..2131232511),
    // repeating the layout of the gradient vip bar group near the top.
    common_travel_user_vip_bar_new_vip=2131232506;
    common_travel_user_vip_bar_v1=2131232507;
    common_travel_user_vip_bar_v2=2131232508;
    common_travel_user_vip_bar_v3=2131232509;
    common_travel_user_vip_bar_v4=2131232510;
    common_travel_user_vip_bar_v5=2131232511;
    common_travel_vip_logo_v1=2131232517;
    common_travel_vip_logo_v2=2131232518;
    common_travel_vip_logo_v3=2131232519;
    common_travel_vip_logo_v4=2131232520;
    common_travel_vip_logo_v5=2131232521;
    common_travel_yiwaixian=2131232555;
    // customer_input_end_bg is the only customer-prefixed identifier shown, assigned 2131232962,
    // well past the last common_travel value of 2131232555.
    customer_input_end_bg=2131232962;
    sdk_sctx_map_address_point=2131235142;
    // Each colour here except gray has a pair of fields, a plain one and a _notslected one that is
    // one higher: blue 2131235147/2131235148, green 2131235150/2131235151, orange
    // 2131235152/2131235153, red 2131235154/2131235155.
    sdk_sctx_map_line_blue=2131235147;
    sdk_sctx_map_line_blue_notslected=2131235148;
    sdk_sctx_map_line_gray=2131235149;
    sdk_sctx_map_line_green=2131235150;
    sdk_sctx_map_line_green_notslected=2131235151;
    sdk_sctx_map_line_orange=2131235152;
    sdk_sctx_map_line_orange_notslected=2131235153;
    sdk_sctx_map_line_red=2131235154;
    sdk_sctx_map_line_red_notslected=2131235155;
    // The yellow pair starts at 2131235157, skipping 2131235156, so the not-selected form is still
    // plain + 1 within each pair, but the colours are not spaced evenly.
    sdk_sctx_map_line_yellow=2131235157;
    sdk_sctx_map_line_yellow_notslected=2131235158;
  }

  /**
   * The private constructor stops other classes from creating instances. Together with the final
   * class, this leaves the static fields as the only way to use the type.
   */
  private R$drawable() {}
}
