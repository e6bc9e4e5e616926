/*
 * Maps drawable resource names to the integer ids that Android code passes to resource lookups
 * such as getDrawable or setImageResource, one public static final int per resource. Each value
 * follows the standard resource id layout: the top byte is 0x7f, the next byte is 0x08, and the
 * low 16 bits hold an entry index. Every field here shares the 0x7f08 prefix. The fields hold no
 * state and need no call order; callers read them directly wherever a drawable is named. Checked
 * field by field, the ids rise strictly with the alphabetical order of the names, not with any
 * meaning the names carry.
 */
package cn.belvivo.valet;

/**
 * Holds only constants and no methods, so it has no setup to run before use. Every field is a
 * static final int set from a literal, which makes each one a compile-time constant under Java
 * rules. A class that reads a field copies the number into its own bytecode, so a changed value
 * here reaches other classes only after they are recompiled. The fields may also serve as case
 * labels in a switch.
 */
public final class R$drawable {
  /**
   * Frames 00077 through 00084 of the dissatisfied evaluation sequence take eight consecutive ids,
   * 0x7f0804f6 to 0x7f0804fd: 0x4fd minus 0x4f6 is 7, plus one for the first frame. Name order and
   * id order agree here, so sorting these fields by id gives the frames in sequence.
   */
  public static final int common_travel_evaluate_animation_dissatisfied_00077 = 0x7f0804f6;

  public static final int common_travel_evaluate_animation_dissatisfied_00078 = 0x7f0804f7;

  public static final int common_travel_evaluate_animation_dissatisfied_00079 = 0x7f0804f8;

  public static final int common_travel_evaluate_animation_dissatisfied_00080 = 0x7f0804f9;

  public static final int common_travel_evaluate_animation_dissatisfied_00081 = 0x7f0804fa;

  public static final int common_travel_evaluate_animation_dissatisfied_00082 = 0x7f0804fb;

  public static final int common_travel_evaluate_animation_dissatisfied_00083 = 0x7f0804fc;

  public static final int common_travel_evaluate_animation_dissatisfied_00084 = 0x7f0804fd;

  /**
   * Satisfied frames 00068 to 00085 take ids 0x7f0804fe to 0x7f08050f, eighteen values in a row.
   * The dissatisfied block ends just below at 0x7f0804fd, so the two sequences share no id.
   */
  public static final int common_travel_evaluate_animation_satisfied_00068 = 0x7f0804fe;

  public static final int common_travel_evaluate_animation_satisfied_00069 = 0x7f0804ff;

  public static final int common_travel_evaluate_animation_satisfied_00070 = 0x7f080500;

  public static final int common_travel_evaluate_animation_satisfied_00071 = 0x7f080501;

  public static final int common_travel_evaluate_animation_satisfied_00072 = 0x7f080502;

  public static final int common_travel_evaluate_animation_satisfied_00073 = 0x7f080503;

  public static final int common_travel_evaluate_animation_satisfied_00074 = 0x7f080504;

  public static final int common_travel_evaluate_animation_satisfied_00075 = 0x7f080505;

  public static final int common_travel_evaluate_animation_satisfied_00076 = 0x7f080506;

  public static final int common_travel_evaluate_animation_satisfied_00077 = 0x7f080507;

  public static final int common_travel_evaluate_animation_satisfied_00078 = 0x7f080508;

  public static final int common_travel_evaluate_animation_satisfied_00079 = 0x7f080509;

  public static final int common_travel_evaluate_animation_satisfied_00080 = 0x7f08050a;

  public static final int common_travel_evaluate_animation_satisfied_00081 = 0x7f08050b;

  public static final int common_travel_evaluate_animation_satisfied_00082 = 0x7f08050c;

  public static final int common_travel_evaluate_animation_satisfied_00083 = 0x7f08050d;

  public static final int common_travel_evaluate_animation_satisfied_00084 = 0x7f08050e;

  public static final int common_travel_evaluate_animation_satisfied_00085 = 0x7f08050f;

  /**
   * The frame suffix jumps from 00085 to 00089 while the id rises by only one, from 0x7f08050f to
   * 0x7f080510. The frame number in a name therefore can't be computed from the id, nor the id
   * from it. Stepping through frames by adding one to an id lands on 00089 where 00086 would be
   * expected.
   */
  public static final int common_travel_evaluate_animation_satisfied_00089 = 0x7f080510;

  public static final int common_travel_evaluate_animation_satisfied_00090 = 0x7f080511;

  /**
   * The bad and good evaluation icons come as gray and green pairs, each on adjacent ids: 0x512
   * with 0x513, and 0x514 with 0x515. These fields only supply the two ids; which one is drawn is
   * decided by the code that reads them.
   */
  public static final int common_travel_evaluate_bad_gray = 0x7f080512;

  public static final int common_travel_evaluate_bad_green = 0x7f080513;

  public static final int common_travel_evaluate_good_gray = 0x7f080514;

  public static final int common_travel_evaluate_good_green = 0x7f080515;

  /**
   * The two loading frames differ only in the bad or good word and sit next to each other at
   * 0x7f080516 and 0x7f080517. The walk frame follows at 0x7f080518 because its name sorts after
   * both.
   */
  public static final int common_travel_frame_loading_bad_driver = 0x7f080516;

  public static final int common_travel_frame_loading_good_driver = 0x7f080517;

  public static final int common_travel_frame_walk_anim = 0x7f080518;

  public static final int common_travel_good_icon_unselected = 0x7f080519;

  public static final int common_travel_gradient_horizontal_white = 0x7f08051a;

  public static final int common_travel_gradient_mali = 0x7f08051b;

  public static final int common_travel_gradient_mask_foreground = 0x7f08051c;

  public static final int common_travel_gradient_mask_reverse_foreground = 0x7f08051d;

  public static final int common_travel_gradient_vertical_gray = 0x7f08051e;

  public static final int common_travel_gradient_vertical_white = 0x7f08051f;

  /**
   * The _26 suffix makes this a separate entry from common_travel_gradient_vertical_white, one id
   * below. Using one field in place of the other draws a different drawable even though the names
   * share a prefix.
   */
  public static final int common_travel_gradient_vertical_white_26 = 0x7f080520;

  public static final int common_travel_gray_12_radius_shape = 0x7f080521;

  public static final int common_travel_gray_ad_shape = 0x7f080522;

  public static final int common_travel_gray_select = 0x7f080523;

  public static final int common_travel_gray_shape = 0x7f080524;

  public static final int common_travel_gray_three_shape = 0x7f080525;

  public static final int common_travel_green_button = 0x7f080526;

  public static final int common_travel_green_shape = 0x7f080527;

  public static final int common_travel_group_process_bar = 0x7f080528;

  public static final int common_travel_home_green_shape = 0x7f080529;

  public static final int common_travel_home_temp_white_bg = 0x7f08052a;

  /**
   * Between common_travel_home_temp_white_bg at 0x7f08052a and this field at 0x7f08052f the low
   * index skips four values. Another skip of one follows before common_travel_icon1 at 0x7f080531.
   * Ids in this class are therefore not a dense range, so a loop from one id to another won't hit
   * a declared field at each step.
   */
  public static final int common_travel_ic_carpool_progress = 0x7f08052f;

  /**
   * icon1 and icon2 sort ahead of icon_accessory because digit characters order before the
   * underscore. That is why their ids, 0x531 and 0x532, come before 0x533.
   */
  public static final int common_travel_icon1 = 0x7f080531;

  public static final int common_travel_icon2 = 0x7f080532;

  public static final int common_travel_icon_accessory = 0x7f080533;

  public static final int common_travel_icon_alarm = 0x7f080534;

  public static final int common_travel_icon_ali_pay = 0x7f080535;

  public static final int common_travel_icon_assets = 0x7f080536;

  public static final int common_travel_icon_biaoqian = 0x7f080537;

  public static final int common_travel_icon_bottom_popup_close_white = 0x7f080538;

  public static final int common_travel_icon_button_mark = 0x7f080539;

  public static final int common_travel_icon_call = 0x7f08053a;

  public static final int common_travel_icon_cancel = 0x7f08053b;

  public static final int common_travel_icon_cancel_exemption = 0x7f08053c;

  public static final int common_travel_icon_caocaocaixuan = 0x7f08053d;

  public static final int common_travel_icon_car_control_yaokong = 0x7f08053e;

  public static final int common_travel_icon_card_star = 0x7f08053f;

  public static final int common_travel_icon_charge = 0x7f080540;

  public static final int common_travel_icon_check_gold = 0x7f080541;

  /**
   * The disabled and enabled clock icons are a two-state pair on 0x542 and 0x543. A view that
   * switches on an enabled flag picks one of these two ids; disable comes first only because of
   * its spelling.
   */
  public static final int common_travel_icon_clock_disable = 0x7f080542;

  public static final int common_travel_icon_clock_enable = 0x7f080543;

  /**
   * The close icon and its two circle variants sit on three adjacent ids, 0x544 to 0x546. The
   * flashing one sorts last because its name extends the circle_new name.
   */
  public static final int common_travel_icon_close = 0x7f080544;

  public static final int common_travel_icon_close_circle_new = 0x7f080545;

  public static final int common_travel_icon_close_circle_new_flashing = 0x7f080546;

  public static final int common_travel_icon_comfirm_call_route_change_hint = 0x7f080547;

  public static final int common_travel_icon_coupon = 0x7f080548;

  public static final int common_travel_icon_driver = 0x7f080549;

  public static final int common_travel_icon_driver_service_normal_small = 0x7f08054a;

  public static final int common_travel_icon_end_disable = 0x7f08054b;

  public static final int common_travel_icon_end_down_more = 0x7f08054c;

  public static final int common_travel_icon_end_fapiao = 0x7f08054d;

  public static final int common_travel_icon_end_normal = 0x7f08054e;

  public static final int common_travel_icon_end_share = 0x7f08054f;

  public static final int common_travel_icon_end_share_money = 0x7f080550;

  public static final int common_travel_icon_end_tanzichan = 0x7f080551;

  public static final int common_travel_icon_feedback = 0x7f080552;

  public static final int common_travel_icon_flower_small = 0x7f080553;

  public static final int common_travel_icon_fold = 0x7f080554;

  public static final int common_travel_icon_fold_small = 0x7f080555;

  public static final int common_travel_icon_hourglass = 0x7f080556;

  public static final int common_travel_icon_invitation = 0x7f080557;

  public static final int common_travel_icon_main_gold_small = 0x7f080558;

  public static final int common_travel_icon_main_input_poi = 0x7f080559;

  public static final int common_travel_icon_main_input_poi_v2 = 0x7f08055a;

  public static final int common_travel_icon_main_list_done = 0x7f08055b;

  public static final int common_travel_icon_main_list_none = 0x7f08055c;

  public static final int common_travel_icon_main_map_history = 0x7f08055d;

  public static final int common_travel_icon_main_map_history_small = 0x7f08055e;

  public static final int common_travel_icon_main_map_loction = 0x7f08055f;

  public static final int common_travel_icon_main_msg_oldman = 0x7f080560;

  public static final int common_travel_icon_main_vipcard_msg = 0x7f080561;

  public static final int common_travel_icon_mali_def = 0x7f080562;

  public static final int common_travel_icon_map_add_edit = 0x7f080563;

  public static final int common_travel_icon_map_add_end = 0x7f080564;

  /**
   * The normal and pressed mark icons are separate drawables on 0x565 and 0x566. These constants
   * only name the two images; how they are combined depends on the code that reads them.
   */
  public static final int common_travel_icon_mark_normal = 0x7f080565;

  public static final int common_travel_icon_mark_press = 0x7f080566;

  public static final int common_travel_icon_menu_help = 0x7f080567;

  public static final int common_travel_icon_more_black = 0x7f080568;

  public static final int common_travel_icon_more_black_small = 0x7f080569;

  public static final int common_travel_icon_more_black_small_new = 0x7f08056a;

  public static final int common_travel_icon_more_white = 0x7f08056b;

  public static final int common_travel_icon_more_white_small = 0x7f08056c;

  public static final int common_travel_icon_more_white_with_circle = 0x7f08056d;

  public static final int common_travel_icon_msg = 0x7f08056e;

  /**
   * The index steps from 0x56e for common_travel_icon_msg to 0x570 here. So icon_msg plus one is
   * not icon_new_close, and the field name is the only dependable key.
   */
  public static final int common_travel_icon_new_close = 0x7f080570;

  public static final int common_travel_icon_new_more = 0x7f080571;

  /**
   * common_travel_icon_no_parking comes before common_travel_icon_nofeedback because the
   * underscore sorts before the letter f. Such near-identical spellings give different, adjacent
   * ids, and mixing up the two names draws the wrong icon with no compile error.
   */
  public static final int common_travel_icon_no_parking = 0x7f080572;

  public static final int common_travel_icon_nofeedback = 0x7f080573;

  public static final int common_travel_icon_not_aboard = 0x7f080574;

  public static final int common_travel_icon_note = 0x7f080575;

  public static final int common_travel_icon_nps_secess = 0x7f080576;

  public static final int common_travel_icon_other_one = 0x7f080577;

  public static final int common_travel_icon_pay_coupon = 0x7f080578;

  public static final int common_travel_icon_phone = 0x7f080579;

  public static final int common_travel_icon_phone_number_edit = 0x7f08057a;

  public static final int common_travel_icon_pingjia_guoqi = 0x7f08057b;

  public static final int common_travel_icon_pingjia_hongbaoche_small = 0x7f08057c;

  public static final int common_travel_icon_pop_car_light = 0x7f08057d;

  public static final int common_travel_icon_pop_shake_phone = 0x7f08057e;

  public static final int common_travel_icon_recommend_white = 0x7f08057f;

  public static final int common_travel_icon_refresh = 0x7f080580;

  public static final int common_travel_icon_refresh_image = 0x7f080581;

  public static final int common_travel_icon_rp_spot_arrow = 0x7f080582;

  public static final int common_travel_icon_select_path = 0x7f080583;

  public static final int common_travel_icon_select_path_disable = 0x7f080584;

  public static final int common_travel_icon_select_small_select = 0x7f080585;

  public static final int common_travel_icon_select_small_selected = 0x7f080586;

  public static final int common_travel_icon_service = 0x7f080587;

  public static final int common_travel_icon_share = 0x7f080588;

  public static final int common_travel_icon_star_disable = 0x7f080589;

  public static final int common_travel_icon_star_normal = 0x7f08058a;

  public static final int common_travel_icon_tag_newman = 0x7f08058b;

  public static final int common_travel_icon_tips = 0x7f08058c;

  public static final int common_travel_icon_tips_close = 0x7f08058d;

  public static final int common_travel_icon_top_notic = 0x7f08058e;

  public static final int common_travel_icon_top_notic_bg = 0x7f08058f;

  public static final int common_travel_icon_top_small = 0x7f080590;

  public static final int common_travel_icon_traffic_close = 0x7f080591;

  /**
   * The traffic close and open icons form a pair on 0x591 and 0x592. The walk_close and walk_open
   * fields further down keep the same close-then-open order on 0x5b9 and 0x5ba.
   */
  public static final int common_travel_icon_traffic_open = 0x7f080592;

  public static final int common_travel_icon_tuozhanqu = 0x7f080593;

  public static final int common_travel_icon_unfold_more = 0x7f080594;

  public static final int common_travel_icon_unlock = 0x7f080595;

  public static final int common_travel_icon_update_loc = 0x7f080596;

  public static final int common_travel_icon_update_loc_disable = 0x7f080597;

  public static final int common_travel_icon_video_full_screen = 0x7f080598;

  public static final int common_travel_icon_video_play = 0x7f080599;

  /**
   * The small play and stop icons form a two-state pair on 0x59a and 0x59b, as do voice off and on
   * just below on 0x59c and 0x59d. A control built on either pair swaps between its two adjacent
   * ids.
   */
  public static final int common_travel_icon_video_small_play = 0x7f08059a;

  public static final int common_travel_icon_video_small_stop = 0x7f08059b;

  public static final int common_travel_icon_video_voice_off = 0x7f08059c;

  public static final int common_travel_icon_video_voice_on = 0x7f08059d;

  /**
   * Each of the four vip level series, jiejia, priority, reward and up, has a base field followed
   * by v1 to v5, six ids in a row. In every series shown, vN equals the base plus N: jiejia is
   * 0x7f08059e, and jiejia_v3 is 0x59e + 3 = 0x7f0805a1. That offset is a fact of these values,
   * not a rule of the type. Code that maps a level number to an icon stays correct when values
   * change only if it indexes an array of the named fields rather than adding to the base.
   */
  public static final int common_travel_icon_vip_lv_jiejia = 0x7f08059e;

  public static final int common_travel_icon_vip_lv_jiejia_v1 = 0x7f08059f;

  public static final int common_travel_icon_vip_lv_jiejia_v2 = 0x7f0805a0;

  public static final int common_travel_icon_vip_lv_jiejia_v3 = 0x7f0805a1;

  public static final int common_travel_icon_vip_lv_jiejia_v4 = 0x7f0805a2;

  public static final int common_travel_icon_vip_lv_jiejia_v5 = 0x7f0805a3;

  /**
   * priority starts at 0x7f0805a4, one past jiejia_v5 at 0x7f0805a3, and its v5 lands at
   * 0x7f0805a9, five above the base.
   */
  public static final int common_travel_icon_vip_lv_priority = 0x7f0805a4;

  public static final int common_travel_icon_vip_lv_priority_v1 = 0x7f0805a5;

  public static final int common_travel_icon_vip_lv_priority_v2 = 0x7f0805a6;

  public static final int common_travel_icon_vip_lv_priority_v3 = 0x7f0805a7;

  public static final int common_travel_icon_vip_lv_priority_v4 = 0x7f0805a8;

  public static final int common_travel_icon_vip_lv_priority_v5 = 0x7f0805a9;

  /**
   * reward spans 0x7f0805aa to 0x7f0805af. Subtracting the base from reward_v5 gives 5, matching
   * the suffix.
   */
  public static final int common_travel_icon_vip_lv_reward = 0x7f0805aa;

  public static final int common_travel_icon_vip_lv_reward_v1 = 0x7f0805ab;

  public static final int common_travel_icon_vip_lv_reward_v2 = 0x7f0805ac;

  public static final int common_travel_icon_vip_lv_reward_v3 = 0x7f0805ad;

  public static final int common_travel_icon_vip_lv_reward_v4 = 0x7f0805ae;

  public static final int common_travel_icon_vip_lv_reward_v5 = 0x7f0805af;

  /**
   * up spans 0x7f0805b0 to 0x7f0805b5, and the next field, common_travel_icon_wait_flower, sits at
   * 0x7f0805b7. Treating base plus 6 as a further level therefore reaches no field declared here.
   */
  public static final int common_travel_icon_vip_lv_up = 0x7f0805b0;

  public static final int common_travel_icon_vip_lv_up_v1 = 0x7f0805b1;

  public static final int common_travel_icon_vip_lv_up_v2 = 0x7f0805b2;

  public static final int common_travel_icon_vip_lv_up_v3 = 0x7f0805b3;

  public static final int common_travel_icon_vip_lv_up_v4 = 0x7f0805b4;

  public static final int common_travel_icon_vip_lv_up_v5 = 0x7f0805b5;

  /**
   * wait_flower and wait_flower_anim are separate ids, 0x5b7 and 0x5b8. The names differ only by
   * the _anim suffix, so a slip between them compiles and quietly shows the other drawable.
   */
  public static final int common_travel_icon_wait_flower = 0x7f0805b7;

  public static final int common_travel_icon_wait_flower_anim = 0x7f0805b8;

  public static final int common_travel_icon_walk_close = 0x7f0805b9;

  public static final int common_travel_icon_walk_open = 0x7f0805ba;

  public static final int common_travel_icon_wechat_pay = 0x7f0805bb;

  /**
   * common_travel_icon_wechat_pay and common_travel_icon_weichat differ in spelling as well as
   * suffix. They are separate fields with ids 0x5bb and 0x5bc and must be referenced exactly as
   * spelled.
   */
  public static final int common_travel_icon_weichat = 0x7f0805bc;

  public static final int common_travel_icon_weichat_quan = 0x7f0805bd;

  public static final int common_travel_img_car_card_80v = 0x7f0805be;

  public static final int common_travel_img_car_card_defult = 0x7f0805bf;

  /**
   * img_car_line_gray at 0x5c0 sorts before img_card_cancel_arrived at 0x5c1 because the
   * underscore after car orders before the letter d. In the same way, car_card_80v sorts ahead of
   * car_card_defult because the digit comes before the letter.
   */
  public static final int common_travel_img_car_line_gray = 0x7f0805c0;

  public static final int common_travel_img_card_cancel_arrived = 0x7f0805c1;

  public static final int common_travel_img_card_cancel_wait = 0x7f0805c2;

  public static final int common_travel_img_card_cover_snow_big = 0x7f0805c3;

  public static final int common_travel_img_card_rain_big = 0x7f0805c4;

  public static final int common_travel_img_default_coupon = 0x7f0805c5;

  public static final int common_travel_img_dialog_common_multi_mid = 0x7f0805c6;

  public static final int common_travel_img_flower_top_edit = 0x7f0805c7;

  /**
   * The index jumps from 0x7f0805c7 for img_flower_top_edit to 0x7f0805ca here, a gap of two
   * between neighbouring fields.
   */
  public static final int common_travel_img_illustration_cancel = 0x7f0805ca;

  public static final int common_travel_img_illustration_cost_certificate = 0x7f0805cb;

  public static final int common_travel_img_load_fail_logo = 0x7f0805cc;

  public static final int common_travel_img_main_newman_light = 0x7f0805cd;

  public static final int common_travel_img_main_shadow = 0x7f0805ce;

  public static final int common_travel_img_message_walk_guide = 0x7f0805cf;

  /**
   * Each of the two rating images comes in a plain form and a _normal form on adjacent ids: 0x5d0
   * with 0x5d1, and 0x5d2 with 0x5d3. Which form a screen shows for a given state is decided by
   * the code that reads these fields.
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
   * The rate_anim pair and the rate pair are four distinct ids, 0x5d8 to 0x5db. The anim pair
   * comes first because anim sorts before bumanyi.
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
   * The level fields run five, four, one, three, two in id order, 0x7f0805e8 to 0x7f0805ec,
   * because ids follow spelling. Picking a level icon by id order would be wrong: level one sits
   * in the middle at 0x5ea, and level five is the lowest at 0x5e8. A table keyed by the named
   * fields keeps the mapping right.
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

  /**
   * The card backgrounds come in plain, exception and night variants at 0x5f1, 0x5f2 and 0x5f6.
   * The lock text backgrounds just below repeat that trio at 0x5f9 to 0x5fb, ordered by spelling
   * rather than by state.
   */
  public static final int common_travel_live_activities_night_bg_card = 0x7f0805f6;

  public static final int common_travel_loading_gif = 0x7f0805f7;

  public static final int common_travel_loading_line_green = 0x7f0805f8;

  public static final int common_travel_lock_exception_theme_text_bg = 0x7f0805f9;

  public static final int common_travel_lock_night_theme_text_bg = 0x7f0805fa;

  public static final int common_travel_lock_theme_text_bg = 0x7f0805fb;

  public static final int common_travel_main_bg_help_arrowdown_center = 0x7f0805fc;

  public static final int common_travel_main_bg_help_arrowdown_left = 0x7f0805fd;

  public static final int common_travel_main_bg_help_arrowdown_right = 0x7f0805fe;

  public static final int common_travel_main_btn_page_down_normal = 0x7f0805ff;

  public static final int common_travel_main_btn_top_back = 0x7f080600;

  public static final int common_travel_main_icon_input_airport = 0x7f080601;

  public static final int common_travel_main_icon_input_date = 0x7f080602;

  public static final int common_travel_main_icon_safe = 0x7f080603;

  public static final int common_travel_mali_process = 0x7f080604;

  public static final int common_travel_mali_process_bar = 0x7f080605;

  public static final int common_travel_mali_select = 0x7f080606;

  public static final int common_travel_map_btn_bg = 0x7f080607;

  public static final int common_travel_map_btn_loction = 0x7f080608;

  public static final int common_travel_map_btn_loction1 = 0x7f080609;

  public static final int common_travel_map_icon_add = 0x7f08060a;

  public static final int common_travel_map_icon_confirm_loaction = 0x7f08060b;

  public static final int common_travel_map_icon_edit = 0x7f08060c;

  public static final int common_travel_map_icon_loction_big_new = 0x7f08060d;

  public static final int common_travel_map_icon_loction_small = 0x7f08060e;

  public static final int common_travel_map_icon_loction_small_new = 0x7f08060f;

  public static final int common_travel_map_line_walk = 0x7f080610;

  public static final int common_travel_map_traffic_driven_press = 0x7f080611;

  /**
   * The traffic state icons come as _normal and _press pairs for jam, slow, smooth, unknow and
   * very_jam. Each pair sits on consecutive ids with normal first, for example slow_normal at
   * 0x617 and slow_press at 0x618.
   */
  public static final int common_travel_map_traffic_jam_normal = 0x7f080612;

  public static final int common_travel_map_traffic_jam_press = 0x7f080613;

  /**
   * traffic_off and traffic_on sit on 0x614 and 0x615, far from the icon_traffic_close and
   * icon_traffic_open pair above. The two pairs are distinct fields with their own ids.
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
   * The mian_ prefix is a different spelling from the main_ fields above. So
   * common_travel_mian_icon_input_airport (0x622) and common_travel_main_icon_input_airport
   * (0x601) are two distinct ids, and the exact spelling decides which one code gets.
   */
  public static final int common_travel_mian_icon_input_airport = 0x7f080622;

  public static final int common_travel_mian_icon_input_date = 0x7f080623;

  public static final int common_travel_mian_icon_input_delete = 0x7f080624;

  public static final int common_travel_mian_icon_input_duration = 0x7f080625;

  public static final int common_travel_mian_icon_input_end = 0x7f080626;

  public static final int common_travel_mian_icon_input_end_new = 0x7f080627;

  public static final int common_travel_mian_icon_input_loc = 0x7f080628;

  public static final int common_travel_mian_icon_input_start = 0x7f080629;

  public static final int common_travel_mian_icon_input_start_new = 0x7f08062a;

  public static final int common_travel_mian_icon_list_company = 0x7f08062b;

  public static final int common_travel_mian_icon_list_home = 0x7f08062c;

  public static final int common_travel_mian_icon_list_mack = 0x7f08062d;

  /**
   * After common_travel_mian_icon_list_mack at 0x7f08062d the index resumes at 0x7f080635, a jump
   * of eight. This again rules out stepping between fields by arithmetic.
   */
  public static final int common_travel_msg_bar_vip_four = 0x7f080635;

  public static final int common_travel_msg_bg_laoyonghu = 0x7f080636;

  public static final int common_travel_msg_dot = 0x7f080637;

  public static final int common_travel_msg_dot_select = 0x7f080638;

  public static final int common_travel_music_bg_normal = 0x7f080639;

  public static final int common_travel_music_ic_kugou = 0x7f08063a;

  public static final int common_travel_music_ic_logo = 0x7f08063b;

  /**
   * Pause and play are separate drawables on 0x63c and 0x63d, followed by play_last and play_next.
   * A two-state control built on them swaps between the first two ids.
   */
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

  /**
   * no_anim_bad and no_anim_good, on 0x646 and 0x647, follow the same bad-then-good order as the
   * evaluation pairs above, since b sorts before g.
   */
  public static final int common_travel_no_anim_bad = 0x7f080646;

  public static final int common_travel_no_anim_good = 0x7f080647;

  public static final int common_travel_normal_car = 0x7f080648;

  /**
   * At 0x7f080649 this is the highest id in the class, and its name sorts last, consistent with
   * ids rising in name order throughout.
   */
  public static final int common_travel_notic_icon_chagngui = 0x7f080649;
}
