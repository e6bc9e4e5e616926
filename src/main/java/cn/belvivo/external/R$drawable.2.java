/*
 * Declares Android resource identifiers as compile-time int constants, each packed as 0xPPTTEEEE
 * with package byte 0x7f, type byte 0x08 and a 16-bit entry index in the low half. The class has
 * no methods and no state beyond these values, so no call order applies. Field names run in
 * ascending ASCII order and every value is larger than the one before it, so each id follows from
 * its name's sort position. Most neighbours differ by one, but the entry index jumps ahead in a
 * few places further down.
 */
package cn.belvivo.external;

/**
 * Final and made only of static final ints, so no subclass can add or shadow constants and callers
 * read values only through the field names.
 */
public final class R$drawable {
  /**
   * Decoding the first value: 0x7f080632 splits into package 0x7f, type 0x08 and entry 0x0632,
   * which is 6*256 + 3*16 + 2 = 1586. Every field here shares the same 0x7f08 high half, so only
   * the low 16 bits tell them apart.
   */
  public static final int common_travel_msg_bar_bg_v3 = 0x7f080632;

  /**
   * Each field is a constant variable under Java rules, so javac copies the literal into any class
   * that reads it. Editing a value here does not change classes already compiled against the old
   * number until they are rebuilt too.
   */
  public static final int common_travel_msg_bar_bg_v4 = 0x7f080633;

  public static final int common_travel_msg_bar_bg_v5 = 0x7f080634;

  /**
   * This sorts after bg_v5 because "bg" comes before "vip", giving entry 0x635. The suffix style
   * "four" differs from the "v3".."v5" pattern above, so this name cannot be produced by
   * formatting a level number the way the others can.
   */
  public static final int common_travel_msg_bar_vip_four = 0x7f080635;

  /**
   * "msg_bg" sorts after every "msg_bar" name because 'a' (0x61) is below 'g' (0x67), so this
   * takes the next entry, 0x636.
   */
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

  /**
   * "no_anim" sorts before "normal_car" because '_' (0x5F) is below 'r' (0x72). That is why both
   * no_anim fields take 0x646 and 0x647, one step before normal_car at 0x648.
   */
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
   * The five over_banner_bg fields hold consecutive entries 0x64f through 0x653, so v3 equals v1 +
   * 2 (0x651). That arithmetic holds only while no other name sorts between them; naming each
   * field directly keeps lookups correct if the set changes.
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
   * The over_user_vip_bar set v1..v5 also runs without gaps, from 0x662 to 0x666. For example, v4
   * is 0x662 + 3 = 0x665.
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

  /**
   * "pic1" sorts before "pop" because 'i' comes before 'o', which places it at 0x66e, ahead of
   * every "pop" name.
   */
  public static final int common_travel_pic1 = 0x7f08066e;

  public static final int common_travel_pop_new_coin = 0x7f08066f;

  public static final int common_travel_pop_up_box_open_new = 0x7f080670;

  public static final int common_travel_popup_add = 0x7f080671;

  /**
   * The power_icon levels lv1..lv5 sit at 0x672..0x676, so level n maps to 0x671 + n in this
   * layout. For example, lv4 = 0x671 + 4 = 0x675.
   */
  public static final int common_travel_power_icon_lv1 = 0x7f080672;

  public static final int common_travel_power_icon_lv2 = 0x7f080673;

  public static final int common_travel_power_icon_lv3 = 0x7f080674;

  public static final int common_travel_power_icon_lv4 = 0x7f080675;

  public static final int common_travel_power_icon_lv5 = 0x7f080676;

  /**
   * "power_used" follows all of the "power_icon" names because 'u' sorts after 'i', so it takes
   * 0x677 right after lv5.
   */
  public static final int common_travel_power_used_icon_black = 0x7f080677;

  public static final int common_travel_predict_gray_shape = 0x7f080678;

  public static final int common_travel_prepay_cancel = 0x7f080679;

  public static final int common_travel_purse = 0x7f08067a;

  public static final int common_travel_purse_new = 0x7f08067b;

  public static final int common_travel_question_bg_selected_shape = 0x7f08067c;

  public static final int common_travel_question_bg_shape = 0x7f08067d;

  /**
   * "radio_selector" sorts ahead of every "radiobtn" name because '_' (0x5F) is below 'b' (0x62),
   * so it holds 0x67e before the radiobtn run starts at 0x67f.
   */
  public static final int common_travel_radio_selector = 0x7f08067e;

  public static final int common_travel_radiobtn_diable = 0x7f08067f;

  public static final int common_travel_radiobtn_normal = 0x7f080680;

  public static final int common_travel_radiobtn_pay_normal = 0x7f080681;

  public static final int common_travel_radiobtn_selected = 0x7f080682;

  public static final int common_travel_radiobtn_small_normal = 0x7f080683;

  public static final int common_travel_radiobtn_small_selected = 0x7f080684;

  /**
   * "radius_8..." comes after all of the "radio" names because 'o' sorts before 'u' at the fifth
   * letter, so it takes 0x685.
   */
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

  /**
   * A name that extends another one sorts directly after it. That is why red_circle_shape (0x693)
   * follows red_circle (0x692) with no entry between them.
   */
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

  /**
   * The "selector_" names come after the "select_path" names because '_' (0x5F) is below 'o'
   * (0x6F) at the seventh character. This gives them the run that starts at 0x69d.
   */
  public static final int common_travel_selector_black_driver = 0x7f08069d;

  public static final int common_travel_selector_not_use_coupon = 0x7f08069e;

  public static final int common_travel_selector_rate_bad = 0x7f08069f;

  public static final int common_travel_selector_rate_good = 0x7f0806a0;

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

  /**
   * "shard" sits between the "shape" and "share" groups: 'p' sorts before 'r' at the fourth
   * letter, and 'd' sorts before 'e' at the fifth. That places it at 0x6b2.
   */
  public static final int common_travel_shard_card = 0x7f0806b2;

  public static final int common_travel_share_safe_ic_camera = 0x7f0806b3;

  public static final int common_travel_share_safe_ic_camera_night = 0x7f0806b4;

  public static final int common_travel_share_safe_ic_switch_bg = 0x7f0806b5;

  /**
   * The shengji numbers start at 2 and run without gaps, so number n maps to 0x6b4 + n. For
   * example, shengji2 = 0x6b6 and shengji5 = 0x6b9.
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
   * These four super_msg_dot names sort by their letters rather than by level. "high_lv" comes
   * before "high_select_level", and both come before the plain "lv" and "select_level" forms,
   * which gives 0x6c3..0x6c6.
   */
  public static final int common_travel_super_msg_dot_high_lv = 0x7f0806c3;

  public static final int common_travel_super_msg_dot_high_select_level = 0x7f0806c4;

  public static final int common_travel_super_msg_dot_lv = 0x7f0806c5;

  public static final int common_travel_super_msg_dot_select_level = 0x7f0806c6;

  public static final int common_travel_switch_thumb = 0x7f0806c7;

  public static final int common_travel_switch_track = 0x7f0806c8;

  public static final int common_travel_task_btn = 0x7f0806c9;

  public static final int common_travel_task_coupon_bright = 0x7f0806ca;

  public static final int common_travel_task_coupon_common = 0x7f0806cb;

  public static final int common_travel_task_coupon_icon = 0x7f0806cc;

  public static final int common_travel_task_coupon_taken = 0x7f0806cd;

  public static final int common_travel_task_time_bg = 0x7f0806ce;

  public static final int common_travel_tip_blue_shape = 0x7f0806cf;

  public static final int common_travel_tip_shape = 0x7f0806d0;

  /**
   * "tips_select" follows "tip_shape" because '_' is below 's', so the plural form takes 0x6d1.
   */
  public static final int common_travel_tips_select = 0x7f0806d1;

  public static final int common_travel_top_16_gray_radius_shape = 0x7f0806d2;

  public static final int common_travel_trip_icon_end = 0x7f0806d3;

  public static final int common_travel_trip_icon_start = 0x7f0806d4;

  public static final int common_travel_unfinish_order_btn = 0x7f0806d5;

  public static final int common_travel_up_arrow = 0x7f0806d6;

  /**
   * "up_arrow" comes before "update" because '_' (0x5F) is below 'd' (0x64), which puts update at
   * 0x6d7.
   */
  public static final int common_travel_update_take_gray_shape = 0x7f0806d7;

  public static final int common_travel_urge_content_bg = 0x7f0806d8;

  public static final int common_travel_urge_driver_count_down = 0x7f0806d9;

  public static final int common_travel_urge_driver_normal = 0x7f0806da;

  public static final int common_travel_user_disable_car = 0x7f0806db;

  public static final int common_travel_user_equity_display_loading = 0x7f0806dc;

  public static final int common_travel_user_gray_shape = 0x7f0806dd;

  public static final int common_travel_user_layer_list_shape = 0x7f0806de;

  public static final int common_travel_user_marketing_task_progress_bar = 0x7f0806df;

  public static final int common_travel_user_marketing_task_progress_over = 0x7f0806e0;

  public static final int common_travel_user_power_bg = 0x7f0806e1;

  /**
   * Word-named levels sort alphabetically, not by number: five 0x6e2, four 0x6e3, one 0x6e4, three
   * 0x6e5, two 0x6e6. A level index therefore cannot be turned into an id by adding an offset;
   * each level needs its own explicit mapping.
   */
  public static final int common_travel_user_power_bg_img_five = 0x7f0806e2;

  public static final int common_travel_user_power_bg_img_four = 0x7f0806e3;

  public static final int common_travel_user_power_bg_one = 0x7f0806e4;

  public static final int common_travel_user_power_bg_three = 0x7f0806e5;

  public static final int common_travel_user_power_bg_two = 0x7f0806e6;

  public static final int common_travel_user_power_button_bg_five = 0x7f0806e7;

  public static final int common_travel_user_power_button_bg_four = 0x7f0806e8;

  /**
   * "new_vip" lands between "four" and "one" because 'n' falls between 'f' and 'o'. It takes 0x6e9
   * and pushes one, three and two to 0x6ea..0x6ec.
   */
  public static final int common_travel_user_power_button_bg_new_vip = 0x7f0806e9;

  public static final int common_travel_user_power_button_bg_one = 0x7f0806ea;

  public static final int common_travel_user_power_button_bg_three = 0x7f0806eb;

  public static final int common_travel_user_power_button_bg_two = 0x7f0806ec;

  /**
   * The dialog_bg set repeats the alphabetical level order seen in the bg set: five 0x6ed, four
   * 0x6ee, one 0x6ef, three 0x6f0, two 0x6f1.
   */
  public static final int common_travel_user_power_dialog_bg_five = 0x7f0806ed;

  public static final int common_travel_user_power_dialog_bg_four = 0x7f0806ee;

  public static final int common_travel_user_power_dialog_bg_one = 0x7f0806ef;

  public static final int common_travel_user_power_dialog_bg_three = 0x7f0806f0;

  public static final int common_travel_user_power_dialog_bg_two = 0x7f0806f1;

  public static final int common_travel_user_task_coupon_common = 0x7f0806f2;

  public static final int common_travel_user_task_coupon_wide = 0x7f0806f3;

  public static final int common_travel_user_task_icon_fold = 0x7f0806f4;

  public static final int common_travel_user_task_icon_mark = 0x7f0806f5;

  public static final int common_travel_user_up = 0x7f0806f6;

  public static final int common_travel_user_vip_arrow = 0x7f0806f7;

  public static final int common_travel_user_vip_arrow_gray = 0x7f0806f8;

  public static final int common_travel_user_vip_arrow_white = 0x7f0806f9;

  /**
   * "new_vip" sorts before "v1" because 'n' is below 'v', so it takes 0x6fa. The numbered bars
   * that follow fill 0x6fb..0x6ff.
   */
  public static final int common_travel_user_vip_bar_new_vip = 0x7f0806fa;

  public static final int common_travel_user_vip_bar_v1 = 0x7f0806fb;

  public static final int common_travel_user_vip_bar_v2 = 0x7f0806fc;

  public static final int common_travel_user_vip_bar_v3 = 0x7f0806fd;

  public static final int common_travel_user_vip_bar_v4 = 0x7f0806fe;

  public static final int common_travel_user_vip_bar_v5 = 0x7f0806ff;

  public static final int common_travel_user_vip_light = 0x7f080700;

  public static final int common_travel_user_yellow_shape = 0x7f080701;

  public static final int common_travel_verification_add = 0x7f080702;

  public static final int common_travel_video_bar_bg = 0x7f080703;

  public static final int common_travel_video_thumb = 0x7f080704;

  /**
   * The vip_logo v1..v5 fields are consecutive, 0x705..0x709, so in this layout level n maps to
   * 0x704 + n.
   */
  public static final int common_travel_vip_logo_v1 = 0x7f080705;

  public static final int common_travel_vip_logo_v2 = 0x7f080706;

  public static final int common_travel_vip_logo_v3 = 0x7f080707;

  public static final int common_travel_vip_logo_v4 = 0x7f080708;

  public static final int common_travel_vip_logo_v5 = 0x7f080709;

  /**
   * The numbered walk fields run from 00025 to 00046, which is 22 fields at 0x70a..0x71f with no
   * gaps. Number n maps to 0x70a + (n - 25); for example, 00030 gives 0x70a + 5 = 0x70f.
   */
  public static final int common_travel_walk_00025 = 0x7f08070a;

  public static final int common_travel_walk_00026 = 0x7f08070b;

  public static final int common_travel_walk_00027 = 0x7f08070c;

  public static final int common_travel_walk_00028 = 0x7f08070d;

  public static final int common_travel_walk_00029 = 0x7f08070e;

  public static final int common_travel_walk_00030 = 0x7f08070f;

  public static final int common_travel_walk_00031 = 0x7f080710;

  public static final int common_travel_walk_00032 = 0x7f080711;

  public static final int common_travel_walk_00033 = 0x7f080712;

  public static final int common_travel_walk_00034 = 0x7f080713;

  public static final int common_travel_walk_00035 = 0x7f080714;

  public static final int common_travel_walk_00036 = 0x7f080715;

  public static final int common_travel_walk_00037 = 0x7f080716;

  public static final int common_travel_walk_00038 = 0x7f080717;

  public static final int common_travel_walk_00039 = 0x7f080718;

  public static final int common_travel_walk_00040 = 0x7f080719;

  public static final int common_travel_walk_00041 = 0x7f08071a;

  public static final int common_travel_walk_00042 = 0x7f08071b;

  public static final int common_travel_walk_00043 = 0x7f08071c;

  public static final int common_travel_walk_00044 = 0x7f08071d;

  public static final int common_travel_walk_00045 = 0x7f08071e;

  public static final int common_travel_walk_00046 = 0x7f08071f;

  /**
   * "walk_off" and "walk_on" follow every numbered walk field because digits sort below letters.
   * Within the pair, "of" comes before "on".
   */
  public static final int common_travel_walk_off = 0x7f080720;

  public static final int common_travel_walk_on = 0x7f080721;

  public static final int common_travel_way_point_add_icon = 0x7f080722;

  public static final int common_travel_wheel_left_view_shape = 0x7f080723;

  public static final int common_travel_wheel_right_view_shape = 0x7f080724;

  public static final int common_travel_white_button = 0x7f080725;

  public static final int common_travel_white_green_shape = 0x7f080726;

  public static final int common_travel_white_shape = 0x7f080727;

  public static final int common_travel_white_top_radius_shape = 0x7f080728;

  public static final int common_travel_x = 0x7f080729;

  public static final int common_travel_yellow_shape = 0x7f08072a;

  public static final int common_travel_yiwaixian = 0x7f08072b;

  /**
   * Everything under "common_ui" and later sorts after the whole "common_travel" block, since 't'
   * is below 'u'. The travel block ends at 0x72b and this field takes 0x72c.
   */
  public static final int common_ui_radiobtn_selected = 0x7f08072c;

  public static final int common_user_protocol_bg = 0x7f08072d;

  public static final int common_webview_icon_share_default = 0x7f08072e;

  public static final int common_white_bg_shadow = 0x7f08072f;

  /**
   * With 'm' below 'o' at the fourth letter, "comon_ic..." sorts after every "common" name. It
   * still sorts before "compass" because 'o' is below 'p', so it takes 0x730.
   */
  public static final int comon_ic_home_menu_book = 0x7f080730;

  public static final int compass_car_256 = 0x7f080731;

  public static final int compass_car_256_gray = 0x7f080732;

  public static final int compass_car_opacity_126 = 0x7f080733;

  public static final int compass_car_opacity_126_gray = 0x7f080734;

  public static final int compass_car_steeringwheel_border = 0x7f080735;

  public static final int compass_car_steeringwheel_border_night = 0x7f080736;

  public static final int compass_car_steeringwheel_east = 0x7f080737;

  public static final int compass_car_steeringwheel_east_night = 0x7f080738;

  public static final int compass_car_steeringwheel_north = 0x7f080739;

  public static final int compass_car_steeringwheel_north_night = 0x7f08073a;

  public static final int compass_car_steeringwheel_south = 0x7f08073b;

  public static final int compass_car_steeringwheel_south_night = 0x7f08073c;

  public static final int compass_car_steeringwheel_west = 0x7f08073d;

  public static final int compass_car_steeringwheel_west_night = 0x7f08073e;

  public static final int compass_east = 0x7f08073f;

  public static final int compass_line = 0x7f080740;

  public static final int compass_north = 0x7f080741;

  public static final int compass_shadow_breathe_blue_256 = 0x7f080742;

  public static final int compass_south = 0x7f080743;

  public static final int compass_steeringwheel_north_28 = 0x7f080744;

  public static final int compass_steeringwheel_north_28_night = 0x7f080745;

  public static final int compass_west = 0x7f080746;

  /**
   * Both "compassicon..." names come after every "compass_" name because '_' (0x5F) is below 'i'
   * (0x69).
   */
  public static final int compassiconrediddrivesmartposcircle = 0x7f080747;

  public static final int compassiconresiddriveplanposcararcgray = 0x7f080748;

  /**
   * The value jumps from 0x748 on the field above to 0x74e here, so entries 0x749..0x74d have no
   * field in this class. Offset arithmetic across this point gives numbers that name no field
   * here.
   */
  public static final int congestion_bubble_left_bottom = 0x7f08074e;

  public static final int congestion_bubble_left_top = 0x7f08074f;

  public static final int congestion_bubble_right_bottom = 0x7f080750;

  public static final int congestion_bubble_right_top = 0x7f080751;

  public static final int cr_common_navigation = 0x7f080752;

  public static final int cruise_accident_prone = 0x7f080753;

  public static final int cruise_around = 0x7f080754;

  public static final int cruise_around_left = 0x7f080755;

  public static final int cruise_around_right = 0x7f080756;

  public static final int cruise_both_sides_narrow = 0x7f080757;

  public static final int cruise_car_intersect_left = 0x7f080758;

  public static final int cruise_car_intersect_right = 0x7f080759;

  public static final int cruise_continue_detour = 0x7f08075a;

  public static final int cruise_danger = 0x7f08075b;

  public static final int cruise_donward_slope = 0x7f08075c;

  public static final int cruise_ferry = 0x7f08075d;

  public static final int cruise_ground_slippery = 0x7f08075e;

  public static final int cruise_keeper_railway_crossing = 0x7f08075f;

  public static final int cruise_mountain_danger_left = 0x7f080760;

  public static final int cruise_mountain_danger_right = 0x7f080761;

  public static final int cruise_narrow_bridge = 0x7f080762;

  public static final int cruise_narrow_left_side = 0x7f080763;

  public static final int cruise_narrow_right_side = 0x7f080764;

  public static final int cruise_no_passing = 0x7f080765;

  public static final int cruise_nokeeper_railway_crossing = 0x7f080766;

  public static final int cruise_reverse_detour = 0x7f080767;

  public static final int cruise_rock_fall_left = 0x7f080768;

  public static final int cruise_rock_fall_right = 0x7f080769;

  public static final int cruise_rough_road = 0x7f08076a;

  public static final int cruise_sharp_turn_left = 0x7f08076b;

  public static final int cruise_sharp_turn_right = 0x7f08076c;

  public static final int cruise_slow_down = 0x7f08076d;

  public static final int cruise_through_school = 0x7f08076e;

  public static final int cruise_through_village = 0x7f08076f;

  public static final int cruise_tunnel = 0x7f080770;

  public static final int cruise_upward_slope = 0x7f080771;

  public static final int cruise_water_road = 0x7f080772;

  public static final int cruise_wind_area = 0x7f080773;

  public static final int cursor_bg = 0x7f080774;

  public static final int cursor_white_bg = 0x7f080775;

  /**
   * Another jump: cursor_white_bg ends at 0x775 and this field sits at 0x7e2, a step of 0x6d
   * (109).
   */
  public static final int customer_common_blank_img_timeout = 0x7f0807e2;

  /**
   * The customer fields are spread apart. The steps are 0x7e2 to 0x849 (103), then to 0x8c2 (121),
   * then to 0x8ec (42), and then 0x934 for the next field (72).
   */
  public static final int customer_content_shape = 0x7f080849;

  public static final int customer_input_end_bg = 0x7f0808c2;

  public static final int customer_retry_bg = 0x7f0808ec;

  public static final int default_carreport_bubble = 0x7f080934;

  public static final int default_common_carlocation_compass = 0x7f080935;

  public static final int default_common_carlocation_compass_east_day = 0x7f080936;

  public static final int default_common_carlocation_compass_east_night = 0x7f080937;

  public static final int default_common_carlocation_compass_night = 0x7f080938;

  /**
   * Names are used as they stand. "compass_night" (0x938) sorts before "compass_nouth_day" (0x939)
   * because 'i' is below 'o'.
   */
  public static final int default_common_carlocation_compass_nouth_day = 0x7f080939;

  public static final int default_common_carlocation_compass_nouth_night = 0x7f08093a;

  public static final int default_common_carlocation_compass_south_day = 0x7f08093b;

  public static final int default_common_carlocation_compass_south_night = 0x7f08093c;

  public static final int default_common_carlocation_compass_west_day = 0x7f08093d;

  public static final int default_common_carlocation_compass_west_night = 0x7f08093e;

  public static final int default_common_route_foot_greenpoint = 0x7f08093f;

  public static final int default_layer_texture_roadclose_normal = 0x7f080940;

  public static final int default_navi_atm_highlighted = 0x7f080941;

  public static final int default_navi_atm_normal = 0x7f080942;

  public static final int default_navi_electric_highlighted = 0x7f080943;

  public static final int default_navi_electric_normal = 0x7f080944;

  public static final int default_navi_gas_highlighted = 0x7f080945;

  public static final int default_navi_gas_normal = 0x7f080946;

  public static final int default_navi_layer_bus_0 = 0x7f080947;

  public static final int default_navi_layer_bus_1 = 0x7f080948;

  public static final int default_navi_layer_bus_2 = 0x7f080949;

  /**
   * Although the names skip from bus_2 to bus_4, the values do not: bus_2 is 0x949 and bus_4 is
   * 0x94a. Reading the digit as an offset from bus_0 would give 0x947 + 4 = 0x94b, which is
   * camera_0.
   */
  public static final int default_navi_layer_bus_4 = 0x7f08094a;

  public static final int default_navi_layer_camera_0 = 0x7f08094b;

  /**
   * This is the last field and holds the largest entry index in the class, 0x94c. The id range
   * covered here therefore runs from 0x632 to 0x94c, with the gaps noted above.
   */
  public static final int default_navi_layer_camera_1 = 0x7f08094c;
}
