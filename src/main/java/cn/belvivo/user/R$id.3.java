/*
 * Holds 380 named int constants, one per field, and nothing else: no method reads or changes them.
 * Field order follows case-sensitive character-code order of the names, and each value is exactly
 * one above the value before it. So the set runs without gaps from 0x7f0a15ec to 0x7f0a1767 and no
 * two fields share a value. Every field is static, final and set from a literal, which makes each
 * a compile-time constant. Java copies such constants into any class that reads them, so a class
 * compiled against an older value keeps that value until it is itself recompiled.
 */
package cn.belvivo.user;

/**
 * Final with a private constructor, so the type can be neither subclassed nor instantiated;
 * callers read the fields through the class name only.
 */
public final class R$id {
  /**
   * First and lowest value of the run. Any field's value is this number plus its zero-based
   * position, so the seventh field after this one is 0x7f0a15ec + 7 = 0x7f0a15f3.
   */
  public static final int v_second_five = 0x7f0a15ec;

  /**
   * "four" sorts after "five" because comparison goes character by character and 'i' (0x69) is
   * below 'o' (0x6F), not by the number the word names.
   */
  public static final int v_second_four = 0x7f0a15ed;

  public static final int v_second_line = 0x7f0a15ee;

  /**
   * The "v_second_*" names run five, four, line, one, six, three, two: the order of their spelled
   * words, not numeric order.
   */
  public static final int v_second_one = 0x7f0a15ef;

  public static final int v_second_six = 0x7f0a15f0;

  public static final int v_second_three = 0x7f0a15f1;

  public static final int v_second_two = 0x7f0a15f2;

  /**
   * Position 7 from the start, value 0x7f0a15ec + 7 = 0x7f0a15f3. "service" comes after "second"
   * because 'r' (0x72) is above 'c' (0x63) at the third letter.
   */
  public static final int v_service_gray_line = 0x7f0a15f3;

  public static final int v_seven_five = 0x7f0a15f4;

  public static final int v_seven_four = 0x7f0a15f5;

  public static final int v_seven_six = 0x7f0a15f6;

  public static final int v_seven_three = 0x7f0a15f7;

  public static final int v_seven_two = 0x7f0a15f8;

  /**
   * Position 13 (0x0d), giving 0x7f0a15ec + 0x0d = 0x7f0a15f9; the four "v_shadow_*" names sit
   * together because they share that prefix.
   */
  public static final int v_shadow_container = 0x7f0a15f9;

  public static final int v_shadow_left = 0x7f0a15fa;

  public static final int v_shadow_line = 0x7f0a15fb;

  public static final int v_shadow_right = 0x7f0a15fc;

  /**
   * "shard" follows "shadow" since 'r' (0x72) outranks 'd' (0x64) at the fourth letter, so this
   * entry lands after all four shadow entries.
   */
  public static final int v_shard_container = 0x7f0a15fd;

  /**
   * A name that is a prefix of others sorts before them, so the bare "v_six" takes 0x7f0a15fe and
   * "v_six_five" the next value, 0x7f0a15ff.
   */
  public static final int v_six = 0x7f0a15fe;

  public static final int v_six_five = 0x7f0a15ff;

  public static final int v_six_four = 0x7f0a1600;

  public static final int v_six_six = 0x7f0a1601;

  public static final int v_six_three = 0x7f0a1602;

  public static final int v_six_two = 0x7f0a1603;

  /**
   * Position 24 (0x18): 0x7f0a15ec + 0x18 = 0x7f0a1604. Adding a new name before this point would
   * push this and every later value up by one.
   */
  public static final int v_start_bottom_line = 0x7f0a1604;

  public static final int v_ten_five = 0x7f0a1605;

  public static final int v_ten_four = 0x7f0a1606;

  public static final int v_ten_six = 0x7f0a1607;

  public static final int v_ten_three = 0x7f0a1608;

  public static final int v_ten_two = 0x7f0a1609;

  public static final int v_third_five = 0x7f0a160a;

  public static final int v_third_four = 0x7f0a160b;

  public static final int v_third_six = 0x7f0a160c;

  public static final int v_third_three = 0x7f0a160d;

  public static final int v_third_two = 0x7f0a160e;

  /**
   * "three" sorts after "third" because 'r' (0x72) outranks 'i' (0x69) at the third letter; its
   * value 0x7f0a160f is position 35 (0x23).
   */
  public static final int v_three = 0x7f0a160f;

  public static final int v_top_click = 0x7f0a1610;

  public static final int v_top_line = 0x7f0a1611;

  public static final int v_top_view = 0x7f0a1612;

  /**
   * Last of the "v_" group. The next group starts "vd_", and "v_" sorts first because '_' (0x5F)
   * is below 'd' (0x64).
   */
  public static final int v_two = 0x7f0a1613;

  /**
   * Position 40 (0x28), so 0x7f0a15ec + 0x28 = 0x7f0a1614. "vd_change_phone" comes before
   * "vd_changephone" because '_' (0x5F) sorts below 'p' (0x70).
   */
  public static final int vd_change_phone_dialog_fl_contacter = 0x7f0a1614;

  public static final int vd_changephone_iv_clear_name = 0x7f0a1615;

  public static final int vd_changephone_iv_clear_number = 0x7f0a1616;

  public static final int vd_confirm_btn_call = 0x7f0a1617;

  public static final int vd_confirm_cl_bottom = 0x7f0a1618;

  /**
   * "confirmloadingview" lies between "cl_bottom" and "iv_agree" because it is ordered by its full
   * spelling, with no word breaks taken into account.
   */
  public static final int vd_confirm_confirmloadingview = 0x7f0a1619;

  public static final int vd_confirm_iv_agree = 0x7f0a161a;

  public static final int vd_confirm_iv_gps = 0x7f0a161b;

  public static final int vd_confirm_ll_priceinfos = 0x7f0a161c;

  public static final int vd_confirm_ll_protocol = 0x7f0a161d;

  public static final int vd_confirm_recyclerview = 0x7f0a161e;

  public static final int vd_confirm_tv_agree = 0x7f0a161f;

  public static final int vd_confirm_tv_city_not_open = 0x7f0a1620;

  public static final int vd_confirm_tv_load_failed = 0x7f0a1621;

  public static final int vd_confirm_tv_priceinfo_title = 0x7f0a1622;

  public static final int vd_confirm_tv_protocol = 0x7f0a1623;

  /**
   * The trailing digit is part of the name, not an index into another field; the value follows the
   * same plus-one rule.
   */
  public static final int vd_confirm_v_divider2 = 0x7f0a1624;

  /**
   * Position 57 (0x39): 0x7f0a15ec + 0x39 = 0x7f0a1625. "button" sorts before "open" at the first
   * differing letter, so this single entry precedes the seven "open_fast_pay" ones.
   */
  public static final int vd_dialog_button_line = 0x7f0a1625;

  public static final int vd_dialog_open_fast_pay_iv_close = 0x7f0a1626;

  public static final int vd_dialog_open_fast_pay_iv_main = 0x7f0a1627;

  public static final int vd_dialog_open_fast_pay_rl_main = 0x7f0a1628;

  public static final int vd_dialog_open_fast_pay_tv_content = 0x7f0a1629;

  public static final int vd_dialog_open_fast_pay_tv_left = 0x7f0a162a;

  public static final int vd_dialog_open_fast_pay_tv_right = 0x7f0a162b;

  public static final int vd_dialog_open_fast_pay_v_divider = 0x7f0a162c;

  public static final int vd_dialog_ordercancel_iv_close = 0x7f0a162d;

  public static final int vd_dialog_ordercancel_tv_cancelrule = 0x7f0a162e;

  public static final int vd_dialog_ordercancel_tv_confirm_cancel = 0x7f0a162f;

  public static final int vd_dialog_ordercancel_tv_not_cancel = 0x7f0a1630;

  public static final int vd_dialog_ordercancel_tv_title = 0x7f0a1631;

  /**
   * The seven "paywarning" entries take the consecutive values 0x7f0a1632 through 0x7f0a1638;
   * "paywarning" follows "ordercancel" because 'p' is above 'o'.
   */
  public static final int vd_dialog_paywarning_cl_content = 0x7f0a1632;

  public static final int vd_dialog_paywarning_iv_checkbox = 0x7f0a1633;

  public static final int vd_dialog_paywarning_tv_content = 0x7f0a1634;

  public static final int vd_dialog_paywarning_tv_known = 0x7f0a1635;

  public static final int vd_dialog_paywarning_tv_not_ask = 0x7f0a1636;

  public static final int vd_dialog_paywarning_tv_title = 0x7f0a1637;

  public static final int vd_dialog_paywarning_v_divider = 0x7f0a1638;

  /**
   * "dispatching" follows every "dialog" name because 's' (0x73) outranks 'a' (0x61) at the third
   * letter of that segment.
   */
  public static final int vd_dispatching_tv_cancel = 0x7f0a1639;

  public static final int vd_dispatching_tv_searching = 0x7f0a163a;

  public static final int vd_dispatching_tv_waited = 0x7f0a163b;

  /**
   * Position 80 (0x50), value 0x7f0a163c. The "driverinfo" block of six runs to 0x7f0a1641 without
   * gaps.
   */
  public static final int vd_driverinfo_iv_driver_photo = 0x7f0a163c;

  public static final int vd_driverinfo_tv_description = 0x7f0a163d;

  public static final int vd_driverinfo_tv_driver_id = 0x7f0a163e;

  public static final int vd_driverinfo_tv_driver_score = 0x7f0a163f;

  public static final int vd_driverinfo_tv_face_auth = 0x7f0a1640;

  public static final int vd_driverinfo_v_divider = 0x7f0a1641;

  /**
   * "new" entries come before the plain "tv" ones under the same prefix because 'n' (0x6E) is
   * below 't' (0x74).
   */
  public static final int vd_dynamicfee_new_recyclerview = 0x7f0a1642;

  public static final int vd_dynamicfee_new_tv_agree = 0x7f0a1643;

  public static final int vd_dynamicfee_new_tv_desc = 0x7f0a1644;

  public static final int vd_dynamicfee_new_tv_title = 0x7f0a1645;

  public static final int vd_dynamicfee_new_tv_wait = 0x7f0a1646;

  public static final int vd_dynamicfee_tv_agree = 0x7f0a1647;

  public static final int vd_dynamicfee_tv_desc = 0x7f0a1648;

  public static final int vd_dynamicfee_tv_fee = 0x7f0a1649;

  public static final int vd_dynamicfee_tv_fee_hint = 0x7f0a164a;

  public static final int vd_dynamicfee_tv_fee_pre = 0x7f0a164b;

  public static final int vd_dynamicfee_tv_fee_suffix = 0x7f0a164c;

  public static final int vd_dynamicfee_tv_title = 0x7f0a164d;

  public static final int vd_dynamicfee_tv_wait = 0x7f0a164e;

  public static final int vd_edit_mode = 0x7f0a164f;

  public static final int vd_history_user = 0x7f0a1650;

  /**
   * Position 101 (0x65): 0x7f0a15ec + 0x65 = 0x7f0a1651. The order is case-sensitive:
   * "adBannerView" precedes "ad_topview" because 'B' (0x42) is below '_' (0x5F).
   */
  public static final int vd_home_adBannerView = 0x7f0a1651;

  public static final int vd_home_ad_topview = 0x7f0a1652;

  public static final int vd_home_bubble = 0x7f0a1653;

  public static final int vd_home_centerpoint = 0x7f0a1654;

  public static final int vd_home_cl_address = 0x7f0a1655;

  public static final int vd_home_dragscrollview = 0x7f0a1656;

  public static final int vd_home_iv_end = 0x7f0a1657;

  public static final int vd_home_iv_gps = 0x7f0a1658;

  public static final int vd_home_iv_police = 0x7f0a1659;

  public static final int vd_home_iv_start = 0x7f0a165a;

  public static final int vd_home_ll_start = 0x7f0a165b;

  public static final int vd_home_shadow = 0x7f0a165c;

  public static final int vd_home_space_bottom = 0x7f0a165d;

  public static final int vd_home_space_left = 0x7f0a165e;

  public static final int vd_home_space_right = 0x7f0a165f;

  public static final int vd_home_tv_end_hint = 0x7f0a1660;

  public static final int vd_home_tv_start = 0x7f0a1661;

  public static final int vd_home_tv_start_warning = 0x7f0a1662;

  /**
   * Position 119 (0x77), value 0x7f0a1663. This block of thirteen names ends at 0x7f0a166f.
   */
  public static final int vd_item_priceinfo_iv_checkbox = 0x7f0a1663;

  public static final int vd_item_priceinfo_iv_pricenote = 0x7f0a1664;

  public static final int vd_item_priceinfo_ll_price = 0x7f0a1665;

  public static final int vd_item_priceinfo_ll_price_discount = 0x7f0a1666;

  public static final int vd_item_priceinfo_tv_discount1 = 0x7f0a1667;

  public static final int vd_item_priceinfo_tv_discount2 = 0x7f0a1668;

  /**
   * Follows "discount2" because the digit '2' (0x32) sorts below '_' (0x5F).
   */
  public static final int vd_item_priceinfo_tv_discount_divider = 0x7f0a1669;

  public static final int vd_item_priceinfo_tv_name = 0x7f0a166a;

  public static final int vd_item_priceinfo_tv_price = 0x7f0a166b;

  public static final int vd_item_priceinfo_tv_price_pre = 0x7f0a166c;

  public static final int vd_item_priceinfo_tv_price_suff = 0x7f0a166d;

  public static final int vd_item_priceinfo_uxiv_flag = 0x7f0a166e;

  public static final int vd_item_priceinfo_uxiv_logo = 0x7f0a166f;

  public static final int vd_main_ll_bottom = 0x7f0a1670;

  public static final int vd_orderconfirm_backview = 0x7f0a1671;

  public static final int vd_orderconfirm_iv_police = 0x7f0a1672;

  public static final int vd_orderconfirm_space_bottom = 0x7f0a1673;

  public static final int vd_orderconfirm_space_left = 0x7f0a1674;

  public static final int vd_orderconfirm_space_right = 0x7f0a1675;

  /**
   * Position 138 (0x8a): 0x7f0a15ec + 0x8a = 0x7f0a1676. Eight "pre_pay" entries follow, up to
   * 0x7f0a167d.
   */
  public static final int vd_pre_pay_agree_check = 0x7f0a1676;

  public static final int vd_pre_pay_amount = 0x7f0a1677;

  public static final int vd_pre_pay_check_container = 0x7f0a1678;

  public static final int vd_pre_pay_confirm = 0x7f0a1679;

  public static final int vd_pre_pay_main_title = 0x7f0a167a;

  public static final int vd_pre_pay_rules_link_1 = 0x7f0a167b;

  public static final int vd_pre_pay_rules_link_2 = 0x7f0a167c;

  public static final int vd_pre_pay_sub_title = 0x7f0a167d;

  /**
   * "editor" sorts before "iv" and "tv", so both editor entries come ahead of the clear-icon and
   * name entries.
   */
  public static final int vd_recent_contacter_editor_iv_edit = 0x7f0a167e;

  public static final int vd_recent_contacter_editor_tv_confirm = 0x7f0a167f;

  public static final int vd_recent_contacter_iv_clear = 0x7f0a1680;

  public static final int vd_recent_contacter_tv_name = 0x7f0a1681;

  /**
   * Position 150 (0x96), value 0x7f0a1682. Upper-case 'C' (0x43) and 'D' (0x44) come before '_'
   * (0x5F), so both camel-case names precede "vehicle_back...".
   */
  public static final int vehicleControlView = 0x7f0a1682;

  public static final int vehicleDynamicControlView = 0x7f0a1683;

  public static final int vehicle_backFullRoundImageView = 0x7f0a1684;

  public static final int vehicle_frontFullRoundImageView = 0x7f0a1685;

  /**
   * "ver_" precedes "verification" because '_' (0x5F) is below 'i' (0x69) at the fourth character.
   */
  public static final int ver_vip_banner = 0x7f0a1686;

  public static final int verificationCodeInput = 0x7f0a1687;

  public static final int vertical = 0x7f0a1688;

  public static final int vertical_line = 0x7f0a1689;

  public static final int vertical_only = 0x7f0a168a;

  public static final int video = 0x7f0a168b;

  public static final int video_view = 0x7f0a168c;

  /**
   * Position 161 (0xa1): 0x7f0a15ec + 0xa1 = 0x7f0a168d. Being a prefix of every later "view*"
   * name, it sorts first among them.
   */
  public static final int view = 0x7f0a168d;

  /**
   * Precedes "view_anim" because 'S' (0x53) is below '_' (0x5F); a lower-case 's' here would have
   * moved it after every "view_" name.
   */
  public static final int viewSwitcher = 0x7f0a168e;

  public static final int view_anim = 0x7f0a168f;

  public static final int view_background = 0x7f0a1690;

  public static final int view_bg = 0x7f0a1691;

  public static final int view_bottom = 0x7f0a1692;

  public static final int view_bottom_height = 0x7f0a1693;

  public static final int view_bottom_line = 0x7f0a1694;

  public static final int view_bottom_radius_view = 0x7f0a1695;

  public static final int view_bottom_shadow = 0x7f0a1696;

  public static final int view_center_line = 0x7f0a1697;

  public static final int view_click = 0x7f0a1698;

  public static final int view_click_view = 0x7f0a1699;

  public static final int view_coupon_biz_line = 0x7f0a169a;

  public static final int view_default_margin_top = 0x7f0a169b;

  public static final int view_drag_bottom = 0x7f0a169c;

  public static final int view_empty = 0x7f0a169d;

  public static final int view_empty_bottom = 0x7f0a169e;

  public static final int view_faker = 0x7f0a169f;

  public static final int view_first_shape = 0x7f0a16a0;

  public static final int view_foreground = 0x7f0a16a1;

  public static final int view_layer = 0x7f0a16a2;

  public static final int view_light = 0x7f0a16a3;

  public static final int view_line = 0x7f0a16a4;

  public static final int view_line_bottom = 0x7f0a16a5;

  public static final int view_line_detail_three = 0x7f0a16a6;

  public static final int view_line_three = 0x7f0a16a7;

  public static final int view_line_two = 0x7f0a16a8;

  public static final int view_mask = 0x7f0a16a9;

  public static final int view_menu_red_point = 0x7f0a16aa;

  public static final int view_notice_background = 0x7f0a16ab;

  public static final int view_offset_helper = 0x7f0a16ac;

  public static final int view_pager = 0x7f0a16ad;

  public static final int view_red_warn = 0x7f0a16ae;

  public static final int view_second_shape = 0x7f0a16af;

  public static final int view_top = 0x7f0a16b0;

  public static final int view_top_view = 0x7f0a16b1;

  public static final int view_transition = 0x7f0a16b2;

  public static final int view_up = 0x7f0a16b3;

  public static final int view_used = 0x7f0a16b4;

  public static final int view_warn_line = 0x7f0a16b5;

  /**
   * Comes after "view_warn_line", the last "view_" name, because lower-case 'p' (0x70) outranks
   * '_' (0x5F). Position 202 (0xca), value 0x7f0a16b6.
   */
  public static final int viewpager = 0x7f0a16b6;

  public static final int vip_giv_home_loading = 0x7f0a16b7;

  public static final int vip_left_icon = 0x7f0a16b8;

  public static final int vip_level_mile = 0x7f0a16b9;

  public static final int vip_level_mile_one = 0x7f0a16ba;

  public static final int vip_level_mile_two = 0x7f0a16bb;

  public static final int vip_level_process = 0x7f0a16bc;

  public static final int vip_level_trumpet_icon = 0x7f0a16bd;

  public static final int vip_level_trumpet_layout = 0x7f0a16be;

  public static final int vip_level_trumpet_text = 0x7f0a16bf;

  public static final int vip_right_icon = 0x7f0a16c0;

  /**
   * Position 213 (0xd5), value 0x7f0a16c1, placed between the "vip_" and "vp_" names by its
   * letters alone.
   */
  public static final int visible = 0x7f0a16c1;

  public static final int vp_images = 0x7f0a16c2;

  public static final int vp_lv = 0x7f0a16c3;

  public static final int vp_super = 0x7f0a16c4;

  public static final int vs_super_title_container = 0x7f0a16c5;

  public static final int water_mask_back = 0x7f0a16c6;

  public static final int water_mask_front = 0x7f0a16c7;

  /**
   * Position 220 (0xdc): 0x7f0a15ec + 0xdc = 0x7f0a16c8. The "wb_" names precede "wbcf_" because
   * '_' (0x5F) is below 'c' (0x63).
   */
  public static final int wb_bank_ocr_fl = 0x7f0a16c8;

  public static final int wb_bank_ocr_rl = 0x7f0a16c9;

  public static final int wb_cloud_bank_ocr_flash = 0x7f0a16ca;

  public static final int wb_cloud_close_pic_bank = 0x7f0a16cb;

  public static final int wb_cloud_ocr_close_pic = 0x7f0a16cc;

  public static final int wb_cloud_ocr_protocol_pop_iv = 0x7f0a16cd;

  public static final int wb_cloud_ocr_protocol_pop_tv = 0x7f0a16ce;

  public static final int wb_ocr_edit_close_iv = 0x7f0a16cf;

  public static final int wb_ocr_edit_permission_bottom_rl = 0x7f0a16d0;

  public static final int wb_ocr_edit_permission_bottom_tips = 0x7f0a16d1;

  public static final int wb_ocr_edit_permission_item1 = 0x7f0a16d2;

  public static final int wb_ocr_edit_permission_item2 = 0x7f0a16d3;

  public static final int wb_ocr_edit_permission_item3 = 0x7f0a16d4;

  public static final int wb_ocr_edit_permission_title = 0x7f0a16d5;

  /**
   * "protocal" and "protocol" are different spellings and sort as such: 'a' is below 'o', so the
   * two do not interleave.
   */
  public static final int wb_ocr_edit_protocal_btn = 0x7f0a16d6;

  public static final int wb_ocr_edit_protocal_cb = 0x7f0a16d7;

  public static final int wb_ocr_guide_permission_bottom_tips = 0x7f0a16d8;

  public static final int wb_ocr_guide_permission_item1 = 0x7f0a16d9;

  public static final int wb_ocr_guide_permission_item2 = 0x7f0a16da;

  public static final int wb_ocr_guide_permission_item3 = 0x7f0a16db;

  public static final int wb_ocr_guide_permission_title = 0x7f0a16dc;

  public static final int wb_ocr_size_percent = 0x7f0a16dd;

  public static final int wb_ocr_toast_text = 0x7f0a16de;

  public static final int wb_ocr_toast_tip = 0x7f0a16df;

  /**
   * Position 244 (0xf4), value 0x7f0a16e0. The "wbcf_" block is the largest here, 87 entries
   * running through 0x7f0a1736.
   */
  public static final int wbcf_auth_loading = 0x7f0a16e0;

  public static final int wbcf_back_rl = 0x7f0a16e1;

  public static final int wbcf_button_left = 0x7f0a16e2;

  public static final int wbcf_button_right = 0x7f0a16e3;

  public static final int wbcf_change_cam_facing = 0x7f0a16e4;

  public static final int wbcf_command_height = 0x7f0a16e5;

  public static final int wbcf_contain = 0x7f0a16e6;

  /**
   * "customer_long_tip" and its "_bg" variant come before "customer_tip" because 'l' (0x6C) is
   * below 't' (0x74).
   */
  public static final int wbcf_customer_long_tip = 0x7f0a16e7;

  public static final int wbcf_customer_long_tip_bg = 0x7f0a16e8;

  public static final int wbcf_customer_tip = 0x7f0a16e9;

  public static final int wbcf_demo_black_btn = 0x7f0a16ea;

  public static final int wbcf_demo_color_choose_rg = 0x7f0a16eb;

  public static final int wbcf_demo_color_ll = 0x7f0a16ec;

  public static final int wbcf_demo_custom_btn = 0x7f0a16ed;

  public static final int wbcf_demo_id_src_btn = 0x7f0a16ee;

  public static final int wbcf_demo_none_src_btn = 0x7f0a16ef;

  public static final int wbcf_demo_play_voice_btn = 0x7f0a16f0;

  public static final int wbcf_demo_record_btn = 0x7f0a16f1;

  public static final int wbcf_demo_result_rl = 0x7f0a16f2;

  public static final int wbcf_demo_setting = 0x7f0a16f3;

  public static final int wbcf_demo_setting_back = 0x7f0a16f4;

  public static final int wbcf_demo_setting_list = 0x7f0a16f5;

  public static final int wbcf_demo_show_fail_slip_btn = 0x7f0a16f6;

  public static final int wbcf_demo_show_success_slip_btn = 0x7f0a16f7;

  public static final int wbcf_demo_src_choose_rg = 0x7f0a16f8;

  public static final int wbcf_demo_title_bar = 0x7f0a16f9;

  public static final int wbcf_demo_white_btn = 0x7f0a16fa;

  public static final int wbcf_dialog_tip = 0x7f0a16fb;

  public static final int wbcf_dialog_title = 0x7f0a16fc;

  public static final int wbcf_face_live_root = 0x7f0a16fd;

  public static final int wbcf_face_will_container = 0x7f0a16fe;

  public static final int wbcf_fragment_container = 0x7f0a16ff;

  /**
   * Position 276 (0x114): 0x7f0a15ec + 0x114 = 0x7f0a1700, where the fourth hex digit rolls over
   * from 6 to 7.
   */
  public static final int wbcf_light_height = 0x7f0a1700;

  public static final int wbcf_light_percent_tv = 0x7f0a1701;

  public static final int wbcf_light_pyr_tv = 0x7f0a1702;

  public static final int wbcf_live_back = 0x7f0a1703;

  public static final int wbcf_live_preview_bottom = 0x7f0a1704;

  public static final int wbcf_live_preview_layout = 0x7f0a1705;

  public static final int wbcf_live_preview_mask = 0x7f0a1706;

  public static final int wbcf_live_tip_tv = 0x7f0a1707;

  public static final int wbcf_network_retry_tip = 0x7f0a1708;

  public static final int wbcf_ocr_protocal_btn = 0x7f0a1709;

  public static final int wbcf_ocr_protocal_cb = 0x7f0a170a;

  public static final int wbcf_ocr_protocal_iv = 0x7f0a170b;

  public static final int wbcf_ocr_protocal_title_bar = 0x7f0a170c;

  public static final int wbcf_ocr_protocol_back = 0x7f0a170d;

  public static final int wbcf_ocr_protocol_left_button = 0x7f0a170e;

  public static final int wbcf_permission_reason = 0x7f0a170f;

  public static final int wbcf_permission_tip = 0x7f0a1710;

  public static final int wbcf_permission_tip_rl = 0x7f0a1711;

  public static final int wbcf_protocal_btn = 0x7f0a1712;

  public static final int wbcf_protocal_title_bar = 0x7f0a1713;

  public static final int wbcf_protocol_back = 0x7f0a1714;

  public static final int wbcf_protocol_cb_b = 0x7f0a1715;

  public static final int wbcf_protocol_confirm_b = 0x7f0a1716;

  public static final int wbcf_protocol_detail_ll_b = 0x7f0a1717;

  public static final int wbcf_protocol_left_button = 0x7f0a1718;

  /**
   * The double underscore is part of the name as declared. A second '_' (0x5F) sorts below 'l'
   * (0x6C), so this entry precedes "ocr_left_button".
   */
  public static final int wbcf_protocol_ocr__title_bar = 0x7f0a1719;

  public static final int wbcf_protocol_ocr_left_button = 0x7f0a171a;

  public static final int wbcf_protocol_ocr_ll = 0x7f0a171b;

  public static final int wbcf_protocol_ocr_title = 0x7f0a171c;

  public static final int wbcf_protocol_ocr_webview = 0x7f0a171d;

  /**
   * "pop_iv" and "pop_tv" precede "popup_rl" because '_' (0x5F) is below 'u' (0x75).
   */
  public static final int wbcf_protocol_pop_iv = 0x7f0a171e;

  public static final int wbcf_protocol_pop_tv = 0x7f0a171f;

  public static final int wbcf_protocol_popup_rl = 0x7f0a1720;

  public static final int wbcf_protocol_title_b = 0x7f0a1721;

  public static final int wbcf_protocol_title_img = 0x7f0a1722;

  public static final int wbcf_protocol_title_text = 0x7f0a1723;

  public static final int wbcf_protocol_title_text1 = 0x7f0a1724;

  public static final int wbcf_protocol_title_text1_ll = 0x7f0a1725;

  public static final int wbcf_protocol_title_text2 = 0x7f0a1726;

  public static final int wbcf_protocol_title_text2_ll = 0x7f0a1727;

  public static final int wbcf_protocol_title_text3 = 0x7f0a1728;

  public static final int wbcf_protocol_title_text3_ll = 0x7f0a1729;

  /**
   * Sorts after all "title_text" names that have digits, since the digits '1' to '3' (0x31 to
   * 0x33) are below '_' (0x5F).
   */
  public static final int wbcf_protocol_title_text_ll = 0x7f0a172a;

  public static final int wbcf_protocol_webview = 0x7f0a172b;

  public static final int wbcf_root_view = 0x7f0a172c;

  public static final int wbcf_statusbar_view = 0x7f0a172d;

  public static final int wbcf_toast_height = 0x7f0a172e;

  public static final int wbcf_translucent_view = 0x7f0a172f;

  public static final int wbcf_will_answer_fail_tv = 0x7f0a1730;

  public static final int wbcf_will_answer_tip_bg = 0x7f0a1731;

  public static final int wbcf_will_network_tip = 0x7f0a1732;

  public static final int wbcf_will_nod_iv = 0x7f0a1733;

  public static final int wbcf_will_nod_tip_rl = 0x7f0a1734;

  public static final int wbcf_will_nod_tip_tv = 0x7f0a1735;

  public static final int wbcf_will_tip = 0x7f0a1736;

  /**
   * Position 331 (0x14b), value 0x7f0a1737. "wbocr" follows every "wbcf" name because 'o' (0x6F)
   * outranks 'c' (0x63).
   */
  public static final int wbocr_button_no = 0x7f0a1737;

  public static final int wbocr_button_yes = 0x7f0a1738;

  public static final int wbocr_dialog_tip = 0x7f0a1739;

  public static final int wbocr_dialog_title = 0x7f0a173a;

  public static final int wbocr_root_view = 0x7f0a173b;

  public static final int web_fragment_container = 0x7f0a173c;

  /**
   * "web_show" comes before "webview_both_side_bg" because '_' (0x5F) is below 'v' (0x76).
   */
  public static final int web_show = 0x7f0a173d;

  public static final int webview_both_side_bg = 0x7f0a173e;

  public static final int wecamera_preview = 0x7f0a173f;

  public static final int west = 0x7f0a1740;

  public static final int wheel_view = 0x7f0a1741;

  public static final int wheel_view_area = 0x7f0a1742;

  public static final int wheel_view_fence = 0x7f0a1743;

  public static final int white_dynamic_view_share = 0x7f0a1744;

  public static final int white_iv_back = 0x7f0a1745;

  public static final int white_title_bar = 0x7f0a1746;

  public static final int white_tv_title = 0x7f0a1747;

  public static final int withText = 0x7f0a1748;

  /**
   * Position 349 (0x15d): 0x7f0a15ec + 0x15d = 0x7f0a1749. The "wl_" names sort by full spelling,
   * so "end_hour" and "end_minute" fall between "day" and "hour".
   */
  public static final int wl_day = 0x7f0a1749;

  public static final int wl_end_hour = 0x7f0a174a;

  public static final int wl_end_minute = 0x7f0a174b;

  public static final int wl_hour = 0x7f0a174c;

  public static final int wl_level_msg_container = 0x7f0a174d;

  public static final int wl_minute = 0x7f0a174e;

  public static final int wl_start_hour = 0x7f0a174f;

  public static final int wl_start_minute = 0x7f0a1750;

  /**
   * Position 357 (0x165), value 0x7f0a1751; as a prefix of the next three names it precedes them.
   */
  public static final int wrap = 0x7f0a1751;

  public static final int wrap_content = 0x7f0a1752;

  public static final int wrap_content_constrained = 0x7f0a1753;

  public static final int wrap_reverse = 0x7f0a1754;

  public static final int wv_day = 0x7f0a1755;

  public static final int wv_month = 0x7f0a1756;

  public static final int wv_webview_content = 0x7f0a1757;

  public static final int wv_year = 0x7f0a1758;

  public static final int x_left = 0x7f0a1759;

  public static final int x_right = 0x7f0a175a;

  public static final int xxx = 0x7f0a175b;

  /**
   * Position 368 (0x170): 0x7f0a15ec + 0x170 = 0x7f0a175c. Nine entries share this prefix and run
   * up to 0x7f0a1764.
   */
  public static final int yinlianpay_ed_dummy = 0x7f0a175c;

  public static final int yinlianpay_til = 0x7f0a175d;

  public static final int yinlianpay_tv_cardname = 0x7f0a175e;

  public static final int yinlianpay_tv_cardnum = 0x7f0a175f;

  public static final int yinlianpay_tv_changecard = 0x7f0a1760;

  public static final int yinlianpay_tv_phonenum = 0x7f0a1761;

  public static final int yinlianpay_tv_sendsms = 0x7f0a1762;

  public static final int yinlianpay_tv_smscode = 0x7f0a1763;

  public static final int yinlianpay_tv_submit = 0x7f0a1764;

  public static final int zoom = 0x7f0a1765;

  public static final int zy_item_iv_notice_icon = 0x7f0a1766;

  /**
   * Last and highest value, position 379: 0x7f0a15ec + 379 = 0x7f0a1767, so the 380 values span
   * exactly 380 integers. The top byte 0x7f is below 0x80, so every value here is a positive int.
   */
  public static final int zy_item_tv_notice_msg_cancel = 0x7f0a1767;

  /**
   * Empty and private: it keeps any other class from creating an instance, which would serve no
   * purpose since the type has no instance members.
   */
  private R$id() {
  }
}
