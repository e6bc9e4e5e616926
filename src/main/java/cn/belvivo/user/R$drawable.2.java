/*
 * Gives each drawable resource a fixed int value that other code can pass wherever an int drawable
 * reference is expected. There are no methods and no mutable state. Every field is a public static
 * final int with a constant initializer, so any class that reads one gets the literal compiled in,
 * and changing a value here takes effect only after those classes are recompiled. The names are
 * listed in ascending character order, and each value is exactly one more than the value above it.
 * That lets a field's value be worked out from its position alone.
 */
package cn.belvivo.user;

/**
 * Generated drawable resource identifiers for the common travel icons, images and shapes.
 */
public final class R$drawable {
  /**
   * First and lowest value in the class: 0x7f080584, which is 2131232132 in decimal. It is
   * positive because the high bit is clear, and every later field adds one to it. A field n places
   * further down therefore holds 0x7f080584 + n. For example, common_travel_icon_service, three
   * places down, holds 0x7f080587.
   */
  public static final int common_travel_icon_select_path_disable = 0x7f080584;

  /**
   * This field and the _selected field after it differ only by their suffix. They hold adjacent
   * values, 0x7f080585 and 0x7f080586, because "select" sorts directly before "selected".
   */
  public static final int common_travel_icon_select_small_select = 0x7f080585;

  public static final int common_travel_icon_select_small_selected = 0x7f080586;

  /**
   * Because these are constant variables, they can serve as case labels in a switch over an int.
   * All values here are distinct because they strictly increase, so no two fields can collide in
   * one switch.
   */
  public static final int common_travel_icon_service = 0x7f080587;

  public static final int common_travel_icon_share = 0x7f080588;

  /**
   * The _disable and _normal variants of the star icon sit next to each other, 0x7f080589 then
   * 0x7f08058a. Code choosing between them by a flag must name each field directly, since nothing
   * here links the two.
   */
  public static final int common_travel_icon_star_disable = 0x7f080589;

  public static final int common_travel_icon_star_normal = 0x7f08058a;

  public static final int common_travel_icon_tag_newman = 0x7f08058b;

  public static final int common_travel_icon_tips = 0x7f08058c;

  /**
   * The _close variant follows its base name directly. The extra suffix makes the name sort after
   * common_travel_icon_tips, so its value is that field's value plus one.
   */
  public static final int common_travel_icon_tips_close = 0x7f08058d;

  public static final int common_travel_icon_top_notic = 0x7f08058e;

  public static final int common_travel_icon_top_notic_bg = 0x7f08058f;

  public static final int common_travel_icon_top_small = 0x7f080590;

  /**
   * Alphabetical order puts _close before _open, so the closed state gets the lower value here:
   * 0x7f080591 against 0x7f080592. The same holds for the walk pair further down. Code must not
   * assume that an "on" or "open" state always has the larger number.
   */
  public static final int common_travel_icon_traffic_close = 0x7f080591;

  public static final int common_travel_icon_traffic_open = 0x7f080592;

  public static final int common_travel_icon_tuozhanqu = 0x7f080593;

  public static final int common_travel_icon_unfold_more = 0x7f080594;

  public static final int common_travel_icon_unlock = 0x7f080595;

  public static final int common_travel_icon_update_loc = 0x7f080596;

  public static final int common_travel_icon_update_loc_disable = 0x7f080597;

  /**
   * The six video fields are contiguous, from 0x7f080598 to 0x7f08059d. Within the voice pair,
   * _off sorts before _on, so voice_off is 0x7f08059c and voice_on is 0x7f08059d.
   */
  public static final int common_travel_icon_video_full_screen = 0x7f080598;

  public static final int common_travel_icon_video_play = 0x7f080599;

  public static final int common_travel_icon_video_small_play = 0x7f08059a;

  public static final int common_travel_icon_video_small_stop = 0x7f08059b;

  public static final int common_travel_icon_video_voice_off = 0x7f08059c;

  public static final int common_travel_icon_video_voice_on = 0x7f08059d;

  /**
   * Base of a six-field run. The unsuffixed name comes first, and the _v1 to _v5 variants follow
   * at base + 1 to base + 5. For example, _v3 is 0x7f08059e + 3 = 0x7f0805a1, as declared below.
   * The same pattern repeats for the priority, reward and up runs that follow.
   */
  public static final int common_travel_icon_vip_lv_jiejia = 0x7f08059e;

  public static final int common_travel_icon_vip_lv_jiejia_v1 = 0x7f08059f;

  public static final int common_travel_icon_vip_lv_jiejia_v2 = 0x7f0805a0;

  public static final int common_travel_icon_vip_lv_jiejia_v3 = 0x7f0805a1;

  public static final int common_travel_icon_vip_lv_jiejia_v4 = 0x7f0805a2;

  public static final int common_travel_icon_vip_lv_jiejia_v5 = 0x7f0805a3;

  /**
   * Base of the priority run at 0x7f0805a4. It starts straight after jiejia_v5 at 0x7f0805a3, so
   * the four vip_lv runs together fill 24 consecutive values without a gap.
   */
  public static final int common_travel_icon_vip_lv_priority = 0x7f0805a4;

  public static final int common_travel_icon_vip_lv_priority_v1 = 0x7f0805a5;

  public static final int common_travel_icon_vip_lv_priority_v2 = 0x7f0805a6;

  public static final int common_travel_icon_vip_lv_priority_v3 = 0x7f0805a7;

  public static final int common_travel_icon_vip_lv_priority_v4 = 0x7f0805a8;

  public static final int common_travel_icon_vip_lv_priority_v5 = 0x7f0805a9;

  /**
   * Reward run: base 0x7f0805aa, then _v1 to _v5 at 0x7f0805ab to 0x7f0805af. The level digit n
   * maps to 0x7f0805aa + n.
   */
  public static final int common_travel_icon_vip_lv_reward = 0x7f0805aa;

  public static final int common_travel_icon_vip_lv_reward_v1 = 0x7f0805ab;

  public static final int common_travel_icon_vip_lv_reward_v2 = 0x7f0805ac;

  public static final int common_travel_icon_vip_lv_reward_v3 = 0x7f0805ad;

  public static final int common_travel_icon_vip_lv_reward_v4 = 0x7f0805ae;

  public static final int common_travel_icon_vip_lv_reward_v5 = 0x7f0805af;

  /**
   * Up run, the last of the four vip_lv families. _v5 lands on 0x7f0805b5, which is 0x7f0805b0 +
   * 5.
   */
  public static final int common_travel_icon_vip_lv_up = 0x7f0805b0;

  public static final int common_travel_icon_vip_lv_up_v1 = 0x7f0805b1;

  public static final int common_travel_icon_vip_lv_up_v2 = 0x7f0805b2;

  public static final int common_travel_icon_vip_lv_up_v3 = 0x7f0805b3;

  public static final int common_travel_icon_vip_lv_up_v4 = 0x7f0805b4;

  public static final int common_travel_icon_vip_lv_up_v5 = 0x7f0805b5;

  public static final int common_travel_icon_voice_home_input = 0x7f0805b6;

  /**
   * The _anim variant comes straight after the plain wait_flower name, so it is one higher:
   * 0x7f0805b8 against 0x7f0805b7.
   */
  public static final int common_travel_icon_wait_flower = 0x7f0805b7;

  public static final int common_travel_icon_wait_flower_anim = 0x7f0805b8;

  public static final int common_travel_icon_walk_close = 0x7f0805b9;

  public static final int common_travel_icon_walk_open = 0x7f0805ba;

  public static final int common_travel_icon_wechat_pay = 0x7f0805bb;

  public static final int common_travel_icon_weichat = 0x7f0805bc;

  public static final int common_travel_icon_weichat_quan = 0x7f0805bd;

  /**
   * The img_ fields begin here. In "80v" against "defult", the digit 8 sorts before the letter d,
   * which is why the 80v card takes the lower value, 0x7f0805be.
   */
  public static final int common_travel_img_car_card_80v = 0x7f0805be;

  public static final int common_travel_img_car_card_defult = 0x7f0805bf;

  public static final int common_travel_img_car_line_gray = 0x7f0805c0;

  public static final int common_travel_img_card_cancel_arrived = 0x7f0805c1;

  public static final int common_travel_img_card_cancel_wait = 0x7f0805c2;

  public static final int common_travel_img_card_cover_snow_big = 0x7f0805c3;

  public static final int common_travel_img_card_rain_big = 0x7f0805c4;

  public static final int common_travel_img_default_coupon = 0x7f0805c5;

  public static final int common_travel_img_dialog_common_multi_mid = 0x7f0805c6;

  public static final int common_travel_img_flower_top_edit = 0x7f0805c7;

  public static final int common_travel_img_guide_bg = 0x7f0805c8;

  public static final int common_travel_img_guide_text = 0x7f0805c9;

  public static final int common_travel_img_illustration_cancel = 0x7f0805ca;

  public static final int common_travel_img_illustration_cost_certificate = 0x7f0805cb;

  public static final int common_travel_img_load_fail_logo = 0x7f0805cc;

  public static final int common_travel_img_main_newman_light = 0x7f0805cd;

  public static final int common_travel_img_main_shadow = 0x7f0805ce;

  public static final int common_travel_img_message_walk_guide = 0x7f0805cf;

  /**
   * Four related fields in a row. Each base name is followed by its _normal variant: bumanyi
   * 0x7f0805d0, bumanyi_normal 0x7f0805d1, manyi 0x7f0805d2 and manyi_normal 0x7f0805d3. Sorting
   * keeps each pair adjacent.
   */
  public static final int common_travel_img_pingjia_bumanyi = 0x7f0805d0;

  public static final int common_travel_img_pingjia_bumanyi_normal = 0x7f0805d1;

  public static final int common_travel_img_pingjia_manyi = 0x7f0805d2;

  public static final int common_travel_img_pingjia_manyi_normal = 0x7f0805d3;

  public static final int common_travel_img_pop_down_light = 0x7f0805d4;

  public static final int common_travel_img_pop_new_people = 0x7f0805d5;

  public static final int common_travel_img_popup_notic_lock = 0x7f0805d6;

  public static final int common_travel_img_rain_cover = 0x7f0805d7;

  /**
   * The rate_anim_ pair sorts before the plain rate_ pair because "anim" precedes "bumanyi" and
   * "manyi". So the animated values, 0x7f0805d8 and 0x7f0805d9, sit below the plain ones,
   * 0x7f0805da and 0x7f0805db.
   */
  public static final int common_travel_img_rate_anim_bumanyi = 0x7f0805d8;

  public static final int common_travel_img_rate_anim_manyi = 0x7f0805d9;

  public static final int common_travel_img_rate_bumanyi = 0x7f0805da;

  public static final int common_travel_img_rate_manyi = 0x7f0805db;

  public static final int common_travel_img_snow_cover = 0x7f0805dc;

  public static final int common_travel_img_text_pop_up_service = 0x7f0805dd;

  public static final int common_travel_img_text_pop_up_service_defult = 0x7f0805de;

  public static final int common_travel_img_vip_logo = 0x7f0805df;

  public static final int common_travel_input_edit = 0x7f0805e0;

  public static final int common_travel_intellij_bg = 0x7f0805e1;

  public static final int common_travel_item_coupon_bg = 0x7f0805e2;

  public static final int common_travel_item_message_bar_coupon = 0x7f0805e3;

  public static final int common_travel_item_rate = 0x7f0805e4;

  public static final int common_travel_jiantou_left = 0x7f0805e5;

  public static final int common_travel_jiantou_right = 0x7f0805e6;

  public static final int common_travel_king = 0x7f0805e7;

  /**
   * These five level fields are in alphabetical order, not numeric order: five 0x7f0805e8, four
   * 0x7f0805e9, one 0x7f0805ea, three 0x7f0805eb, two 0x7f0805ec. A level number cannot be turned
   * into its field by adding an offset. Code that maps 1 to 5 onto them needs an explicit table or
   * switch.
   */
  public static final int common_travel_level_five = 0x7f0805e8;

  public static final int common_travel_level_four = 0x7f0805e9;

  public static final int common_travel_level_one = 0x7f0805ea;

  public static final int common_travel_level_three = 0x7f0805eb;

  public static final int common_travel_level_two = 0x7f0805ec;

  public static final int common_travel_level_vip_hook = 0x7f0805ed;

  public static final int common_travel_light_number_green = 0x7f0805ee;

  public static final int common_travel_line_shape = 0x7f0805ef;

  public static final int common_travel_live_activities_bg_android = 0x7f0805f0;

  public static final int common_travel_live_activities_bg_card = 0x7f0805f1;

  public static final int common_travel_live_activities_exception_bg_card = 0x7f0805f2;

  public static final int common_travel_live_activities_icon_logo2 = 0x7f0805f3;

  public static final int common_travel_live_activities_icon_none = 0x7f0805f4;

  public static final int common_travel_live_activities_icon_normal = 0x7f0805f5;

  public static final int common_travel_live_activities_night_bg_card = 0x7f0805f6;

  public static final int common_travel_loading_gif = 0x7f0805f7;

  public static final int common_travel_loading_line_green = 0x7f0805f8;

  /**
   * The three lock theme text backgrounds are ordered exception, night, then the plain one. The
   * plain name sorts last because "theme" follows "exception" and "night".
   */
  public static final int common_travel_lock_exception_theme_text_bg = 0x7f0805f9;

  public static final int common_travel_lock_night_theme_text_bg = 0x7f0805fa;

  public static final int common_travel_lock_theme_text_bg = 0x7f0805fb;

  /**
   * The center, left and right arrow-down fields occupy 0x7f0805fc to 0x7f0805fe, in alphabetical
   * order of the final word.
   */
  public static final int common_travel_main_bg_help_arrowdown_center = 0x7f0805fc;

  public static final int common_travel_main_bg_help_arrowdown_left = 0x7f0805fd;

  public static final int common_travel_main_bg_help_arrowdown_right = 0x7f0805fe;

  public static final int common_travel_main_btn_page_down_normal = 0x7f0805ff;

  /**
   * The value here is 0x7f080600, exactly 124 above the first field. Declared 124 places below
   * common_travel_icon_select_path_disable, it matches the one-per-field rule.
   */
  public static final int common_travel_main_btn_top_back = 0x7f080600;

  public static final int common_travel_main_icon_input_airport = 0x7f080601;

  public static final int common_travel_main_icon_input_date = 0x7f080602;

  public static final int common_travel_main_icon_safe = 0x7f080603;

  public static final int common_travel_mali_process = 0x7f080604;

  public static final int common_travel_mali_process_bar = 0x7f080605;

  public static final int common_travel_mali_select = 0x7f080606;

  public static final int common_travel_map_btn_bg = 0x7f080607;

  public static final int common_travel_map_btn_loction = 0x7f080608;

  /**
   * The trailing digit makes this name sort directly after common_travel_map_btn_loction, so the
   * two hold 0x7f080608 and 0x7f080609 and are separate resources.
   */
  public static final int common_travel_map_btn_loction1 = 0x7f080609;

  public static final int common_travel_map_icon_add = 0x7f08060a;

  public static final int common_travel_map_icon_confirm_loaction = 0x7f08060b;

  public static final int common_travel_map_icon_edit = 0x7f08060c;

  public static final int common_travel_map_icon_loction_big_new = 0x7f08060d;

  public static final int common_travel_map_icon_loction_small = 0x7f08060e;

  public static final int common_travel_map_icon_loction_small_new = 0x7f08060f;

  public static final int common_travel_map_line_walk = 0x7f080610;

  /**
   * The traffic state fields come in _normal and _press pairs, with _press always one above its
   * _normal: jam 0x7f080612 and 0x7f080613, slow 0x7f080617 and 0x7f080618, smooth 0x7f080619 and
   * 0x7f08061a, unknow 0x7f08061b and 0x7f08061c, very_jam 0x7f08061d and 0x7f08061e.
   */
  public static final int common_travel_map_traffic_driven_press = 0x7f080611;

  public static final int common_travel_map_traffic_jam_normal = 0x7f080612;

  public static final int common_travel_map_traffic_jam_press = 0x7f080613;

  /**
   * The off and on fields sit at 0x7f080614 and 0x7f080615. As with the icon traffic pair, the
   * "off" name gets the lower value.
   */
  public static final int common_travel_map_traffic_off = 0x7f080614;

  public static final int common_travel_map_traffic_on = 0x7f080615;

  public static final int common_travel_map_traffic_select = 0x7f080616;

  public static final int common_travel_map_traffic_slow_normal = 0x7f080617;

  public static final int common_travel_map_traffic_slow_press = 0x7f080618;

  public static final int common_travel_map_traffic_smooth_normal = 0x7f080619;

  public static final int common_travel_map_traffic_smooth_press = 0x7f08061a;

  public static final int common_travel_map_traffic_unknow_normal = 0x7f08061b;

  public static final int common_travel_map_traffic_unknow_press = 0x7f08061c;

  public static final int common_travel_map_traffic_very_jam_normal = 0x7f08061d;

  public static final int common_travel_map_traffic_very_jam_press = 0x7f08061e;

  public static final int common_travel_map_walk_select = 0x7f08061f;

  public static final int common_travel_mask_card_left_r12 = 0x7f080620;

  public static final int common_travel_mask_card_right_r12 = 0x7f080621;

  /**
   * The mian_icon_input_ names are separate fields from the main_icon_input_ ones above. For
   * example, common_travel_main_icon_input_airport is 0x7f080601, while this one is 0x7f080622.
   * Referencing one where the other is meant still compiles.
   */
  public static final int common_travel_mian_icon_input_airport = 0x7f080622;

  public static final int common_travel_mian_icon_input_date = 0x7f080623;

  public static final int common_travel_mian_icon_input_delete = 0x7f080624;

  public static final int common_travel_mian_icon_input_duration = 0x7f080625;

  public static final int common_travel_mian_icon_input_end = 0x7f080626;

  /**
   * Each _new variant follows its base name: end 0x7f080626 then end_new 0x7f080627, and start
   * 0x7f080629 then start_new 0x7f08062a.
   */
  public static final int common_travel_mian_icon_input_end_new = 0x7f080627;

  public static final int common_travel_mian_icon_input_loc = 0x7f080628;

  public static final int common_travel_mian_icon_input_start = 0x7f080629;

  public static final int common_travel_mian_icon_input_start_new = 0x7f08062a;

  public static final int common_travel_mian_icon_list_company = 0x7f08062b;

  public static final int common_travel_mian_icon_list_home = 0x7f08062c;

  public static final int common_travel_mian_icon_list_mack = 0x7f08062d;

  public static final int common_travel_modify_middle_address_icon = 0x7f08062e;

  public static final int common_travel_modify_start_address_icon = 0x7f08062f;

  /**
   * Five background fields run from _v1 to _v5. Variant n maps to 0x7f08062f + n, so _v1 is
   * 0x7f080630 and _v5 is 0x7f080634.
   */
  public static final int common_travel_msg_bar_bg_v1 = 0x7f080630;

  public static final int common_travel_msg_bar_bg_v2 = 0x7f080631;

  public static final int common_travel_msg_bar_bg_v3 = 0x7f080632;

  public static final int common_travel_msg_bar_bg_v4 = 0x7f080633;

  public static final int common_travel_msg_bar_bg_v5 = 0x7f080634;

  public static final int common_travel_msg_bar_vip_four = 0x7f080635;

  public static final int common_travel_msg_bg_laoyonghu = 0x7f080636;

  public static final int common_travel_msg_dot = 0x7f080637;

  public static final int common_travel_msg_dot_select = 0x7f080638;

  public static final int common_travel_music_bg_normal = 0x7f080639;

  public static final int common_travel_music_ic_kugou = 0x7f08063a;

  public static final int common_travel_music_ic_logo = 0x7f08063b;

  public static final int common_travel_music_ic_pause = 0x7f08063c;

  public static final int common_travel_music_ic_play = 0x7f08063d;

  public static final int common_travel_music_ic_play_last = 0x7f08063e;

  public static final int common_travel_music_ic_play_next = 0x7f08063f;

  public static final int common_travel_music_tag_vip = 0x7f080640;

  public static final int common_travel_new_coupon_select = 0x7f080641;

  public static final int common_travel_new_pingjia_bumanyi = 0x7f080642;

  public static final int common_travel_new_pingjia_manyi = 0x7f080643;

  public static final int common_travel_new_rate_button_select = 0x7f080644;

  public static final int common_travel_new_user_tips = 0x7f080645;

  public static final int common_travel_no_anim_bad = 0x7f080646;

  public static final int common_travel_no_anim_good = 0x7f080647;

  public static final int common_travel_normal_car = 0x7f080648;

  public static final int common_travel_notic_icon_chagngui = 0x7f080649;

  public static final int common_travel_notic_icon_digndan = 0x7f08064a;

  public static final int common_travel_notic_icon_location = 0x7f08064b;

  public static final int common_travel_notic_icon_more = 0x7f08064c;

  public static final int common_travel_notic_icon_tishi = 0x7f08064d;

  public static final int common_travel_oval_start_task = 0x7f08064e;

  /**
   * Same five-step layout as the msg_bar_bg fields. Variant n maps to 0x7f08064e + n, for example
   * _v4 at 0x7f080652.
   */
  public static final int common_travel_over_banner_bg_v1 = 0x7f08064f;

  public static final int common_travel_over_banner_bg_v2 = 0x7f080650;

  public static final int common_travel_over_banner_bg_v3 = 0x7f080651;

  public static final int common_travel_over_banner_bg_v4 = 0x7f080652;

  public static final int common_travel_over_banner_bg_v5 = 0x7f080653;

  public static final int common_travel_over_mali_banner_shape = 0x7f080654;

  public static final int common_travel_over_mali_button_shape = 0x7f080655;

  public static final int common_travel_over_mali_shape = 0x7f080656;

  public static final int common_travel_over_pay_info_shape = 0x7f080657;

  public static final int common_travel_over_route_selector = 0x7f080658;

  public static final int common_travel_over_select = 0x7f080659;

  public static final int common_travel_over_task_dialog_white_shape = 0x7f08065a;

  public static final int common_travel_over_task_popup_btn = 0x7f08065b;

  public static final int common_travel_over_user_dark = 0x7f08065c;

  public static final int common_travel_over_user_gray_shape = 0x7f08065d;

  public static final int common_travel_over_user_light = 0x7f08065e;

  public static final int common_travel_over_user_task_icon_sign = 0x7f08065f;

  public static final int common_travel_over_user_task_pop_coupon_big = 0x7f080660;

  public static final int common_travel_over_user_task_popup_bg = 0x7f080661;

  /**
   * Vip bar variants _v1 to _v5 at 0x7f080662 to 0x7f080666, so variant n maps to 0x7f080661 + n.
   */
  public static final int common_travel_over_user_vip_bar_v1 = 0x7f080662;

  public static final int common_travel_over_user_vip_bar_v2 = 0x7f080663;

  public static final int common_travel_over_user_vip_bar_v3 = 0x7f080664;

  public static final int common_travel_over_user_vip_bar_v4 = 0x7f080665;

  public static final int common_travel_over_user_vip_bar_v5 = 0x7f080666;

  public static final int common_travel_over_vip_gray_shape = 0x7f080667;

  public static final int common_travel_pay_coupon_bg = 0x7f080668;

  public static final int common_travel_pay_coupon_box_coupon_item = 0x7f080669;

  public static final int common_travel_pay_coupon_box_shadow = 0x7f08066a;

  public static final int common_travel_pay_coupon_tag_bg_left = 0x7f08066b;

  public static final int common_travel_pay_coupon_tag_bg_right = 0x7f08066c;

  public static final int common_travel_pay_radio_selector = 0x7f08066d;

  public static final int common_travel_pic1 = 0x7f08066e;

  public static final int common_travel_pop_new_coin = 0x7f08066f;

  public static final int common_travel_pop_up_box_open_new = 0x7f080670;

  public static final int common_travel_popup_add = 0x7f080671;

  /**
   * The digits in lv1 to lv5 sort in numeric order, unlike the spelled-out level fields. Level n
   * maps to 0x7f080671 + n; for instance lv5 gives 0x7f080676.
   */
  public static final int common_travel_power_icon_lv1 = 0x7f080672;

  public static final int common_travel_power_icon_lv2 = 0x7f080673;

  public static final int common_travel_power_icon_lv3 = 0x7f080674;

  public static final int common_travel_power_icon_lv4 = 0x7f080675;

  public static final int common_travel_power_icon_lv5 = 0x7f080676;

  public static final int common_travel_power_used_icon_black = 0x7f080677;

  public static final int common_travel_predict_gray_shape = 0x7f080678;

  public static final int common_travel_prepay_cancel = 0x7f080679;

  public static final int common_travel_purse = 0x7f08067a;

  public static final int common_travel_purse_new = 0x7f08067b;

  public static final int common_travel_question_bg_selected_shape = 0x7f08067c;

  public static final int common_travel_question_bg_shape = 0x7f08067d;

  public static final int common_travel_radio_selector = 0x7f08067e;

  /**
   * Six radiobtn fields run from 0x7f08067f to 0x7f080684, ordered by suffix: diable, normal,
   * pay_normal, selected, small_normal, small_selected.
   */
  public static final int common_travel_radiobtn_diable = 0x7f08067f;

  public static final int common_travel_radiobtn_normal = 0x7f080680;

  public static final int common_travel_radiobtn_pay_normal = 0x7f080681;

  public static final int common_travel_radiobtn_selected = 0x7f080682;

  public static final int common_travel_radiobtn_small_normal = 0x7f080683;

  public static final int common_travel_radiobtn_small_selected = 0x7f080684;

  public static final int common_travel_radius_8_border_1_color_e1e1e6 = 0x7f080685;

  public static final int common_travel_rate_ad_icon_close = 0x7f080686;

  public static final int common_travel_rate_bumanyi = 0x7f080687;

  public static final int common_travel_rate_button_select = 0x7f080688;

  public static final int common_travel_rate_details_remark = 0x7f080689;

  public static final int common_travel_rate_driver_geen_item = 0x7f08068a;

  public static final int common_travel_rate_driver_red_item = 0x7f08068b;

  public static final int common_travel_rate_gray_shape = 0x7f08068c;

  public static final int common_travel_rate_item = 0x7f08068d;

  public static final int common_travel_rate_manyi = 0x7f08068e;

  public static final int common_travel_rate_warn_shape = 0x7f08068f;

  public static final int common_travel_reason_select = 0x7f080690;

  public static final int common_travel_red_arrow = 0x7f080691;

  public static final int common_travel_red_circle = 0x7f080692;

  public static final int common_travel_red_circle_shape = 0x7f080693;

  public static final int common_travel_red_warn = 0x7f080694;

  public static final int common_travel_red_x = 0x7f080695;

  public static final int common_travel_rule_img_dot = 0x7f080696;

  public static final int common_travel_rule_img_dot_select = 0x7f080697;

  public static final int common_travel_scroll_top_foreground = 0x7f080698;

  public static final int common_travel_sdk_ad_mile_lg1 = 0x7f080699;

  public static final int common_travel_select_path_confirm_icon_note = 0x7f08069a;

  public static final int common_travel_select_path_icon_tips = 0x7f08069b;

  public static final int common_travel_select_path_reminder_tips = 0x7f08069c;

  public static final int common_travel_selector_black_driver = 0x7f08069d;

  public static final int common_travel_selector_not_use_coupon = 0x7f08069e;

  public static final int common_travel_selector_rate_bad = 0x7f08069f;

  public static final int common_travel_selector_rate_good = 0x7f0806a0;

  /**
   * The four shadow_card fields are in sorted order: down, up, up_qiang, up_ruo. The plain _up
   * sorts before its longer variants, at 0x7f0806a2.
   */
  public static final int common_travel_shadow_card_down = 0x7f0806a1;

  public static final int common_travel_shadow_card_up = 0x7f0806a2;

  public static final int common_travel_shadow_card_up_qiang = 0x7f0806a3;

  public static final int common_travel_shadow_card_up_ruo = 0x7f0806a4;

  public static final int common_travel_shadow_driver_profile = 0x7f0806a5;

  public static final int common_travel_shadow_video = 0x7f0806a6;

  public static final int common_travel_shadow_video_blue = 0x7f0806a7;

  public static final int common_travel_shape_carpool_line = 0x7f0806a8;

  public static final int common_travel_shape_drag_bar = 0x7f0806a9;

  public static final int common_travel_shape_drag_bar2 = 0x7f0806aa;

  public static final int common_travel_shape_driver_menu_bg = 0x7f0806ab;

  public static final int common_travel_shape_select_route_checked = 0x7f0806ac;

  public static final int common_travel_shape_select_route_def = 0x7f0806ad;

  public static final int common_travel_shape_vehicle_control_dot = 0x7f0806ae;

  public static final int common_travel_shape_vehicle_control_dot_select = 0x7f0806af;

  public static final int common_travel_shape_vehicle_control_new_label = 0x7f0806b0;

  public static final int common_travel_shape_white_top_r16 = 0x7f0806b1;

  public static final int common_travel_shard_card = 0x7f0806b2;

  public static final int common_travel_share_safe_ic_camera = 0x7f0806b3;

  public static final int common_travel_share_safe_ic_camera_night = 0x7f0806b4;

  public static final int common_travel_share_safe_ic_switch_bg = 0x7f0806b5;

  /**
   * The shengji fields begin at 2 and increase by one. Digit n maps to 0x7f0806b4 + n, so shengji2
   * is 0x7f0806b6 and shengji5 is 0x7f0806b9.
   */
  public static final int common_travel_shengji2 = 0x7f0806b6;

  public static final int common_travel_shengji3 = 0x7f0806b7;

  public static final int common_travel_shengji4 = 0x7f0806b8;

  public static final int common_travel_shengji5 = 0x7f0806b9;

  public static final int common_travel_silence_user_tips = 0x7f0806ba;

  public static final int common_travel_small_radio_selector = 0x7f0806bb;

  public static final int common_travel_special_car = 0x7f0806bc;

  public static final int common_travel_special_introduce_bg_pop = 0x7f0806bd;

  public static final int common_travel_special_introduce_bg_pop_new = 0x7f0806be;

  public static final int common_travel_star_gray = 0x7f0806bf;

  public static final int common_travel_star_light = 0x7f0806c0;

  public static final int common_travel_stroke_gray_button = 0x7f0806c1;

  public static final int common_travel_stroke_green_button = 0x7f0806c2;

  /**
   * Sorting on the next word puts both _high_ fields before the plain _lv and _select_level
   * fields. The four values run 0x7f0806c3 to 0x7f0806c6 as high_lv, high_select_level, lv,
   * select_level.
   */
  public static final int common_travel_super_msg_dot_high_lv = 0x7f0806c3;

  public static final int common_travel_super_msg_dot_high_select_level = 0x7f0806c4;

  public static final int common_travel_super_msg_dot_lv = 0x7f0806c5;

  public static final int common_travel_super_msg_dot_select_level = 0x7f0806c6;

  public static final int common_travel_switch_thumb = 0x7f0806c7;

  public static final int common_travel_switch_track = 0x7f0806c8;

  public static final int common_travel_task_btn = 0x7f0806c9;

  /**
   * The four task_coupon fields are ordered bright, common, icon, taken, at 0x7f0806ca to
   * 0x7f0806cd.
   */
  public static final int common_travel_task_coupon_bright = 0x7f0806ca;

  public static final int common_travel_task_coupon_common = 0x7f0806cb;

  public static final int common_travel_task_coupon_icon = 0x7f0806cc;

  public static final int common_travel_task_coupon_taken = 0x7f0806cd;

  public static final int common_travel_task_time_bg = 0x7f0806ce;

  public static final int common_travel_tip_blue_shape = 0x7f0806cf;

  public static final int common_travel_tip_shape = 0x7f0806d0;

  public static final int common_travel_tips_select = 0x7f0806d1;

  public static final int common_travel_top_16_gray_radius_shape = 0x7f0806d2;

  public static final int common_travel_trip_icon_end = 0x7f0806d3;

  public static final int common_travel_trip_icon_start = 0x7f0806d4;

  public static final int common_travel_unfinish_order_btn = 0x7f0806d5;

  public static final int common_travel_up_arrow = 0x7f0806d6;

  public static final int common_travel_update_take_gray_shape = 0x7f0806d7;

  public static final int common_travel_urge_content_bg = 0x7f0806d8;

  public static final int common_travel_urge_driver_count_down = 0x7f0806d9;

  public static final int common_travel_urge_driver_normal = 0x7f0806da;

  public static final int common_travel_user_disable_car = 0x7f0806db;

  public static final int common_travel_user_equity_display_loading = 0x7f0806dc;

  public static final int common_travel_user_gray_shape = 0x7f0806dd;

  public static final int common_travel_user_layer_list_shape = 0x7f0806de;

  /**
   * Last and highest value: 0x7f0806df, or 2131232479. That is 347 above the first field's
   * 0x7f080584, which matches the 348 fields declared in this class at one step each.
   */
  public static final int common_travel_user_marketing_task_progress_bar = 0x7f0806df;
}
