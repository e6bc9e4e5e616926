/*
 * Holds the integer view identifiers for this package as static fields of a class that is never
 * instantiated, so other code reads them as R$id.name. The fields come in two groups that behave
 * differently at compile time. The fields initialised in their declarations are compile-time
 * constants, and the compiler copies their values into each class that reads them. The remaining
 * fields are blank finals filled in by the static initializer when the class is first initialised,
 * so readers fetch them at runtime. Nothing changes after initialisation, and the class has no
 * methods.
 */
package cn.belvivo.valet;

/**
 * Only static members live here. Being final with a private constructor, the class can be neither
 * extended nor created from other classes, so it serves purely as a namespace for ids.
 */
public final class R$id {
  /**
   * Every field declared this way with a literal is a constant variable. Code in other classes
   * gets the number compiled in, not a reference to this field, so changing a value here has no
   * effect on those classes until they are recompiled as well.
   */
  public static final int aide_item_ad_coupon_cl_content = 2131361980;

  public static final int aide_item_ad_coupon_tv_description = 2131361981;

  public static final int aide_item_ad_coupon_tv_name = 2131361982;

  public static final int aide_item_ad_coupon_tv_price = 2131361983;

  public static final int aide_item_ad_coupon_tv_time = 2131361984;

  public static final int aide_item_ad_coupon_tv_unit = 2131361985;

  /**
   * backView and back_view differ only in spelling but are separate ids (2131362102 versus
   * 2131362104). Looking up one where the other was meant finds a different view or none, so match
   * the exact name.
   */
  public static final int backView = 2131362102;

  public static final int back_view = 2131362104;

  public static final int bottom_layout = 2131362145;

  /**
   * Values carry no meaning beyond identity. Code should compare them only for equality and not do
   * arithmetic on them, because the sequence has gaps: bottom_layout is 2131362145, and the next
   * field jumps to 2131362156.
   */
  public static final int breathView = 2131362156;

  public static final int cancel_rule = 2131362213;

  public static final int common_error_confirm = 2131362398;

  public static final int common_error_container = 2131362399;

  public static final int country_code = 2131362680;

  public static final int country_name = 2131362681;

  public static final int dialog_ad_coupon_iv_banner = 2131362746;

  public static final int dialog_ad_coupon_iv_close = 2131362747;

  public static final int dialog_ad_coupon_ll_content = 2131362748;

  /**
   * driverMenuView (2131362785) and driver_menu_view (2131362795) are also distinct ids, as are
   * driverView and driver_view below. Each pair is two entries, not aliases.
   */
  public static final int driverMenuView = 2131362785;

  public static final int driverView = 2131362786;

  public static final int driver_menu_view = 2131362795;

  public static final int driver_view = 2131362800;

  public static final int external_giv_home_loading = 2131362905;

  public static final int fast = 2131362945;

  public static final int fl_bottom = 2131362983;

  public static final int fl_button_container = 2131362989;

  public static final int fl_content = 2131363007;

  public static final int fl_content_view = 2131363010;

  /**
   * The fl_ block increases with the names but is not dense. fl_fra_container is 2131363043 and
   * fl_header_container is 2131363047, so a neighbour's id cannot be found by adding one.
   */
  public static final int fl_fra_container = 2131363043;

  public static final int fl_header_container = 2131363047;

  public static final int fl_home_container = 2131363048;

  public static final int fl_map_container = 2131363068;

  public static final int fl_map_view = 2131363069;

  public static final int fl_navi_container = 2131363079;

  public static final int fl_root_container = 2131363109;

  public static final int iv_arrow_back = 2131363401;

  public static final int iv_back = 2131363405;

  public static final int iv_left_icon = 2131363552;

  public static final int iv_reason_select_icon = 2131363621;

  public static final int iv_right_icon = 2131363629;

  public static final int iv_shadow_arrow = 2131363673;

  public static final int iv_share_img = 2131363676;

  public static final int linear_item = 2131363792;

  public static final int ll_big_driver_container = 2131363829;

  public static final int ll_cancel_container = 2131363851;

  public static final int ll_co2_container = 2131363879;

  public static final int ll_end_left_time = 2131363934;

  public static final int ll_end_right_time = 2131363935;

  public static final int ll_left_time_content = 2131363991;

  public static final int ll_loading_and_error_view = 2131364001;

  public static final int ll_loading_container = 2131364002;

  public static final int ll_normal_view = 2131364028;

  public static final int ll_right_time_content = 2131364078;

  public static final int ll_share_container = 2131364107;

  public static final int ll_start_left_time = 2131364121;

  public static final int ll_start_right_time = 2131364122;

  public static final int location_view = 2131364221;

  public static final int pay_fee_view = 2131364981;

  public static final int point_loading_view = 2131365075;

  public static final int pre_pay_close = 2131365083;

  public static final int rate_info = 2131365116;

  public static final int recycler = 2131365140;

  public static final int retry_btn = 2131365159;

  /**
   * The rl_*_container ids follow the alphabetical order of their names, not the number word in
   * them. rl_two_container (2131365277) is larger than rl_three_container (2131365268), so a value
   * says nothing about position on screen.
   */
  public static final int rl_eight_container = 2131365210;

  public static final int rl_five_container = 2131365218;

  public static final int rl_four_container = 2131365220;

  public static final int rl_loading_container = 2131365231;

  public static final int rl_nine_container = 2131365236;

  public static final int rl_seven_container = 2131365259;

  public static final int rl_six_container = 2131365260;

  public static final int rl_ten_container = 2131365267;

  public static final int rl_three_container = 2131365268;

  public static final int rl_two_container = 2131365277;

  public static final int rl_v_statusbar = 2131365278;

  public static final int root_container = 2131365284;

  public static final int rv_reason_list = 2131365746;

  public static final int safeCenterView = 2131365750;

  public static final int serviceAdBannerView = 2131366018;

  public static final int serviceCardInfoView = 2131366020;

  public static final int serviceDescribeView = 2131366021;

  public static final int serviceNoticeView = 2131366025;

  public static final int serviceReassignView = 2131366026;

  public static final int serviceRightMenuView = 2131366028;

  public static final int slideBannerLayout = 2131366081;

  public static final int status_hint = 2131366155;

  public static final int status_icon = 2131366156;

  /**
   * Through this point each constant is larger than the one declared before it. That ordering is a
   * property of the listing and offers no lookup guarantee, so code should not binary-search these
   * values or assume they are sorted.
   */
  public static final int tripover_safe_center_view = 2131366289;

  public static final int tv_cancel_info = 2131366424;

  public static final int tv_center_text = 2131366466;

  public static final int tv_center_title = 2131366467;

  public static final int tv_co2 = 2131366491;

  public static final int tv_end_left = 2131366624;

  public static final int tv_end_left_time = 2131366625;

  public static final int tv_end_right = 2131366626;

  public static final int tv_end_right_time = 2131366627;

  public static final int tv_not_cancel = 2131366862;

  public static final int tv_reason_name = 2131366987;

  public static final int tv_refund_tips = 2131366992;

  public static final int tv_start_left_info = 2131367088;

  public static final int tv_start_left_no_car = 2131367089;

  public static final int tv_start_left_time = 2131367090;

  public static final int tv_start_right_info = 2131367092;

  public static final int tv_start_right_no_car = 2131367093;

  public static final int tv_start_right_time = 2131367094;

  public static final int tv_time = 2131367142;

  public static final int tv_warn_info = 2131367252;

  /**
   * In the v_ family, word order in the name does not match numeric order. v_eight_five is
   * 2131367359, below v_eight_two at 2131367363, because names sort alphabetically.
   */
  public static final int v_eight_five = 2131367359;

  public static final int v_eight_four = 2131367360;

  public static final int v_eight_six = 2131367361;

  public static final int v_eight_three = 2131367362;

  public static final int v_eight_two = 2131367363;

  /**
   * v_five (2131367372) and v_four (2131367379) show the same effect. v_four is not v_five minus
   * one, and not even smaller than it, so indexing views by counting from these ids would select
   * the wrong view.
   */
  public static final int v_five = 2131367372;

  public static final int v_five_five = 2131367373;

  public static final int v_five_four = 2131367374;

  public static final int v_five_six = 2131367375;

  public static final int v_five_three = 2131367376;

  public static final int v_five_two = 2131367377;

  public static final int v_four = 2131367379;

  public static final int v_nine_five = 2131367397;

  public static final int v_nine_four = 2131367398;

  public static final int v_nine_six = 2131367399;

  public static final int v_nine_three = 2131367400;

  public static final int v_nine_two = 2131367401;

  /**
   * v_one (2131367402) sits among the nine and second groups, not at the start of the v_ series.
   * Its place follows the spelling "one".
   */
  public static final int v_one = 2131367402;

  public static final int v_second_five = 2131367404;

  public static final int v_second_four = 2131367405;

  public static final int v_second_six = 2131367408;

  public static final int v_second_three = 2131367409;

  public static final int v_second_two = 2131367410;

  public static final int v_seven_five = 2131367412;

  public static final int v_seven_four = 2131367413;

  public static final int v_seven_six = 2131367414;

  public static final int v_seven_three = 2131367415;

  public static final int v_seven_two = 2131367416;

  public static final int v_six = 2131367422;

  public static final int v_six_five = 2131367423;

  public static final int v_six_four = 2131367424;

  public static final int v_six_six = 2131367425;

  public static final int v_six_three = 2131367426;

  public static final int v_six_two = 2131367427;

  public static final int v_ten_five = 2131367429;

  public static final int v_ten_four = 2131367430;

  public static final int v_ten_six = 2131367431;

  /**
   * v_ten_three (2131367432) is the last constant before a jump to 2131367596. Every field
   * assigned in the static block below takes a value inside that gap (2131367433 to 2131367549),
   * so none of them matches a constant here.
   */
  public static final int v_ten_three = 2131367432;

  public static final int view_offset_helper = 2131367596;

  /**
   * view_pager (2131367597) and viewpager (2131367606) are different ids, so the underscore
   * matters.
   */
  public static final int view_pager = 2131367597;

  public static final int view_red_warn = 2131367598;

  public static final int view_top_view = 2131367601;

  public static final int view_transition = 2131367602;

  public static final int view_used = 2131367604;

  public static final int view_warn_line = 2131367605;

  public static final int viewpager = 2131367606;

  public static final int vip_giv_home_loading = 2131367607;

  public static final int vip_level_mile = 2131367609;

  public static final int vip_level_mile_one = 2131367610;

  public static final int vip_level_mile_two = 2131367611;

  public static final int vip_level_process = 2131367612;

  public static final int vip_level_trumpet_icon = 2131367613;

  public static final int vip_level_trumpet_layout = 2131367614;

  public static final int vip_level_trumpet_text = 2131367615;

  /**
   * visible is a view id with value 2131367617. It is not a visibility state, and passing it to
   * View.setVisibility in place of View.VISIBLE (which is 0) would supply an unrelated number.
   */
  public static final int visible = 2131367617;

  public static final int vp_images = 2131367618;

  public static final int vp_lv = 2131367619;

  public static final int vs_super_title_container = 2131367621;

  /**
   * The wbcf_ ids run from 2131367649 up to 2131367734 but skip values. wbcf_network_retry_tip is
   * 2131367688 and wbcf_permission_reason is 2131367695, so the names alone do not tell which
   * numbers are missing.
   */
  public static final int wbcf_back_rl = 2131367649;

  public static final int wbcf_button_left = 2131367650;

  public static final int wbcf_button_right = 2131367651;

  public static final int wbcf_change_cam_facing = 2131367652;

  public static final int wbcf_command_height = 2131367653;

  public static final int wbcf_contain = 2131367654;

  public static final int wbcf_customer_long_tip = 2131367655;

  public static final int wbcf_customer_long_tip_bg = 2131367656;

  public static final int wbcf_customer_tip = 2131367657;

  public static final int wbcf_demo_black_btn = 2131367658;

  public static final int wbcf_demo_color_choose_rg = 2131367659;

  public static final int wbcf_demo_color_ll = 2131367660;

  public static final int wbcf_demo_custom_btn = 2131367661;

  public static final int wbcf_demo_id_src_btn = 2131367662;

  public static final int wbcf_demo_none_src_btn = 2131367663;

  public static final int wbcf_demo_play_voice_btn = 2131367664;

  public static final int wbcf_demo_record_btn = 2131367665;

  public static final int wbcf_demo_result_rl = 2131367666;

  public static final int wbcf_demo_setting = 2131367667;

  public static final int wbcf_demo_setting_back = 2131367668;

  public static final int wbcf_demo_setting_list = 2131367669;

  public static final int wbcf_demo_show_fail_slip_btn = 2131367670;

  public static final int wbcf_demo_show_success_slip_btn = 2131367671;

  public static final int wbcf_demo_src_choose_rg = 2131367672;

  public static final int wbcf_demo_title_bar = 2131367673;

  public static final int wbcf_demo_white_btn = 2131367674;

  public static final int wbcf_dialog_tip = 2131367675;

  public static final int wbcf_dialog_title = 2131367676;

  public static final int wbcf_face_live_root = 2131367677;

  public static final int wbcf_face_will_container = 2131367678;

  public static final int wbcf_fragment_container = 2131367679;

  public static final int wbcf_light_height = 2131367680;

  public static final int wbcf_light_percent_tv = 2131367681;

  public static final int wbcf_light_pyr_tv = 2131367682;

  public static final int wbcf_live_back = 2131367683;

  public static final int wbcf_live_preview_bottom = 2131367684;

  public static final int wbcf_live_preview_layout = 2131367685;

  public static final int wbcf_live_preview_mask = 2131367686;

  public static final int wbcf_live_tip_tv = 2131367687;

  public static final int wbcf_network_retry_tip = 2131367688;

  public static final int wbcf_permission_reason = 2131367695;

  public static final int wbcf_permission_tip = 2131367696;

  public static final int wbcf_permission_tip_rl = 2131367697;

  public static final int wbcf_protocal_btn = 2131367698;

  public static final int wbcf_protocal_title_bar = 2131367699;

  public static final int wbcf_protocol_back = 2131367700;

  public static final int wbcf_protocol_cb_b = 2131367701;

  public static final int wbcf_protocol_confirm_b = 2131367702;

  public static final int wbcf_protocol_detail_ll_b = 2131367703;

  public static final int wbcf_protocol_left_button = 2131367704;

  /**
   * Another gap falls here: wbcf_protocol_left_button is 2131367704 and wbcf_protocol_pop_iv is
   * 2131367710, so ids 2131367705 to 2131367709 belong to no field in this class.
   */
  public static final int wbcf_protocol_pop_iv = 2131367710;

  public static final int wbcf_protocol_pop_tv = 2131367711;

  public static final int wbcf_protocol_popup_rl = 2131367712;

  public static final int wbcf_protocol_title_b = 2131367713;

  public static final int wbcf_protocol_title_img = 2131367714;

  public static final int wbcf_protocol_title_text = 2131367715;

  public static final int wbcf_protocol_title_text1 = 2131367716;

  public static final int wbcf_protocol_title_text1_ll = 2131367717;

  public static final int wbcf_protocol_title_text2 = 2131367718;

  public static final int wbcf_protocol_title_text2_ll = 2131367719;

  public static final int wbcf_protocol_title_text3 = 2131367720;

  public static final int wbcf_protocol_title_text3_ll = 2131367721;

  public static final int wbcf_protocol_title_text_ll = 2131367722;

  public static final int wbcf_protocol_webview = 2131367723;

  public static final int wbcf_root_view = 2131367724;

  public static final int wbcf_statusbar_view = 2131367725;

  public static final int wbcf_toast_height = 2131367726;

  public static final int wbcf_translucent_view = 2131367727;

  public static final int wbcf_will_answer_fail_tv = 2131367728;

  public static final int wbcf_will_answer_tip_bg = 2131367729;

  public static final int wbcf_will_network_tip = 2131367730;

  public static final int wbcf_will_tip = 2131367734;

  public static final int web_fragment_container = 2131367740;

  public static final int web_show = 2131367741;

  public static final int webview_both_side_bg = 2131367742;

  /**
   * west is spelled like a direction but is only a view id (2131367744), just as fast and visible
   * above are.
   */
  public static final int west = 2131367744;

  public static final int wheel_view = 2131367745;

  public static final int wheel_view_area = 2131367746;

  public static final int wheel_view_fence = 2131367747;

  public static final int withText = 2131367752;

  public static final int wl_day = 2131367753;

  public static final int wl_hour = 2131367756;

  public static final int wl_minute = 2131367758;

  /**
   * wrap, wrap_content and wrap_content_constrained are three view ids (2131367761 to 2131367763).
   * wrap_content is not a layout size, and ViewGroup.LayoutParams.WRAP_CONTENT is -2, not this
   * value.
   */
  public static final int wrap = 2131367761;

  public static final int wrap_content = 2131367762;

  public static final int wrap_content_constrained = 2131367763;

  public static final int wv_day = 2131367765;

  public static final int wv_month = 2131367766;

  public static final int wv_webview_content = 2131367767;

  public static final int wv_year = 2131367768;

  public static final int x_left = 2131367769;

  public static final int x_right = 2131367770;

  /**
   * The yinlianpay_ ids are consecutive, from 2131367772 through 2131367780. They are the last
   * compile-time constants, and the largest value in the class belongs to yinlianpay_tv_submit.
   */
  public static final int yinlianpay_ed_dummy = 2131367772;

  public static final int yinlianpay_til = 2131367773;

  public static final int yinlianpay_tv_cardname = 2131367774;

  public static final int yinlianpay_tv_cardnum = 2131367775;

  public static final int yinlianpay_tv_changecard = 2131367776;

  public static final int yinlianpay_tv_phonenum = 2131367777;

  public static final int yinlianpay_tv_sendsms = 2131367778;

  public static final int yinlianpay_tv_smscode = 2131367779;

  public static final int yinlianpay_tv_submit = 2131367780;

  // Fields declared here and assigned in the static block below.
  public static final int v_ten_two, v_third_five, v_third_four, v_third_six, v_third_three,
      v_third_two, v_three, v_two, vd_confirm_btn_call, vd_confirm_cl_bottom,
      vd_confirm_confirmloadingview, vd_confirm_iv_agree, vd_confirm_iv_gps, vd_confirm_ll_protocol,
      vd_confirm_recyclerview, vd_confirm_tv_agree, vd_confirm_tv_city_not_open,
      vd_confirm_tv_load_failed, vd_confirm_tv_priceinfo_title, vd_confirm_tv_protocol,
      vd_dialog_button_line, vd_dialog_open_fast_pay_iv_close, vd_dialog_open_fast_pay_rl_main,
      vd_dialog_open_fast_pay_tv_content, vd_dialog_open_fast_pay_tv_left,
      vd_dialog_open_fast_pay_tv_right, vd_dialog_ordercancel_iv_close,
      vd_dialog_ordercancel_tv_cancelrule, vd_dialog_ordercancel_tv_confirm_cancel,
      vd_dialog_ordercancel_tv_not_cancel, vd_dialog_ordercancel_tv_title,
      vd_dialog_paywarning_cl_content, vd_dialog_paywarning_iv_checkbox,
      vd_dialog_paywarning_tv_content, vd_dialog_paywarning_tv_known,
      vd_dialog_paywarning_tv_not_ask, vd_dispatching_tv_cancel, vd_driverinfo_iv_driver_photo,
      vd_driverinfo_tv_description, vd_driverinfo_tv_driver_id, vd_driverinfo_tv_driver_score,
      vd_driverinfo_tv_face_auth, vd_driverinfo_v_divider, vd_dynamicfee_new_recyclerview,
      vd_dynamicfee_new_tv_agree, vd_dynamicfee_new_tv_wait, vd_history_user,
      vd_home_adBannerView, vd_home_ad_topview, vd_home_bubble, vd_home_cl_address,
      vd_home_dragscrollview, vd_home_iv_gps, vd_home_iv_police, vd_home_shadow,
      vd_home_tv_end_hint, vd_home_tv_start, vd_home_tv_start_warning,
      vd_item_priceinfo_iv_checkbox, vd_item_priceinfo_iv_pricenote, vd_item_priceinfo_ll_price,
      vd_item_priceinfo_tv_discount1, vd_item_priceinfo_tv_discount2,
      vd_item_priceinfo_tv_discount_divider, vd_item_priceinfo_tv_name,
      vd_item_priceinfo_tv_price, vd_item_priceinfo_tv_price_pre,
      vd_item_priceinfo_tv_price_suff, vd_item_priceinfo_uxiv_flag, vd_item_priceinfo_uxiv_logo,
      vd_orderconfirm_backview, vd_orderconfirm_iv_police, vd_pre_pay_agree_check,
      vd_pre_pay_amount, vd_pre_pay_check_container, vd_pre_pay_confirm, vd_pre_pay_main_title,
      vd_pre_pay_rules_link_1, vd_pre_pay_rules_link_2, vd_pre_pay_sub_title;

  static {
    // This body runs once, when the class is initialised, and each blank final declared above must
    // be assigned here exactly once. Adding a name to that declaration without an assignment here,
    // or assigning one twice, fails to compile. These fields are not constant expressions, so they
    // cannot serve as switch case labels or annotation values, and readers pick up a new value
    // without being recompiled.
    v_ten_two = 2131367433;
    v_third_five = 2131367434;
    v_third_four = 2131367435;
    v_third_six = 2131367436;
    v_third_three = 2131367437;
    v_third_two = 2131367438;
    v_three = 2131367439;
    // v_two (2131367443) follows v_three (2131367439) with three unused values between them, which
    // is again ordering by name.
    v_two = 2131367443;
    // The vd_ ids start at 2131367447 and rise through the rest of the block to 2131367549, still
    // in alphabetical order of their names.
    vd_confirm_btn_call = 2131367447;
    vd_confirm_cl_bottom = 2131367448;
    vd_confirm_confirmloadingview = 2131367449;
    vd_confirm_iv_agree = 2131367450;
    vd_confirm_iv_gps = 2131367451;
    vd_confirm_ll_protocol = 2131367453;
    vd_confirm_recyclerview = 2131367454;
    vd_confirm_tv_agree = 2131367455;
    vd_confirm_tv_city_not_open = 2131367456;
    vd_confirm_tv_load_failed = 2131367457;
    vd_confirm_tv_priceinfo_title = 2131367458;
    vd_confirm_tv_protocol = 2131367459;
    // vd_dialog_button_line (2131367461) and vd_dialog_open_fast_pay_iv_close (2131367462) are
    // adjacent, yet vd_dialog_open_fast_pay_rl_main jumps to 2131367464. Adjacent values do not
    // mean adjacent views.
    vd_dialog_button_line = 2131367461;
    vd_dialog_open_fast_pay_iv_close = 2131367462;
    vd_dialog_open_fast_pay_rl_main = 2131367464;
    vd_dialog_open_fast_pay_tv_content = 2131367465;
    vd_dialog_open_fast_pay_tv_left = 2131367466;
    vd_dialog_open_fast_pay_tv_right = 2131367467;
    vd_dialog_ordercancel_iv_close = 2131367469;
    vd_dialog_ordercancel_tv_cancelrule = 2131367470;
    vd_dialog_ordercancel_tv_confirm_cancel = 2131367471;
    vd_dialog_ordercancel_tv_not_cancel = 2131367472;
    vd_dialog_ordercancel_tv_title = 2131367473;
    vd_dialog_paywarning_cl_content = 2131367474;
    vd_dialog_paywarning_iv_checkbox = 2131367475;
    vd_dialog_paywarning_tv_content = 2131367476;
    vd_dialog_paywarning_tv_known = 2131367477;
    vd_dialog_paywarning_tv_not_ask = 2131367478;
    // vd_dispatching_tv_cancel is 2131367481, three past the previous field at 2131367478, and
    // vd_driverinfo_iv_driver_photo jumps to 2131367484.
    vd_dispatching_tv_cancel = 2131367481;
    vd_driverinfo_iv_driver_photo = 2131367484;
    vd_driverinfo_tv_description = 2131367485;
    vd_driverinfo_tv_driver_id = 2131367486;
    vd_driverinfo_tv_driver_score = 2131367487;
    vd_driverinfo_tv_face_auth = 2131367488;
    vd_driverinfo_v_divider = 2131367489;
    vd_dynamicfee_new_recyclerview = 2131367490;
    vd_dynamicfee_new_tv_agree = 2131367491;
    vd_dynamicfee_new_tv_wait = 2131367494;
    // vd_history_user (2131367504) follows vd_dynamicfee_new_tv_wait (2131367494) after a gap of
    // ten, the widest inside this block.
    vd_history_user = 2131367504;
    vd_home_adBannerView = 2131367505;
    vd_home_ad_topview = 2131367506;
    vd_home_bubble = 2131367507;
    vd_home_cl_address = 2131367509;
    vd_home_dragscrollview = 2131367510;
    vd_home_iv_gps = 2131367512;
    vd_home_iv_police = 2131367513;
    vd_home_shadow = 2131367516;
    vd_home_tv_end_hint = 2131367520;
    vd_home_tv_start = 2131367521;
    vd_home_tv_start_warning = 2131367522;
    vd_item_priceinfo_iv_checkbox = 2131367523;
    vd_item_priceinfo_iv_pricenote = 2131367524;
    vd_item_priceinfo_ll_price = 2131367525;
    // vd_item_priceinfo_tv_discount1 is 2131367527, two above vd_item_priceinfo_ll_price at
    // 2131367525. Numbered names like discount1 and discount2 happen to be consecutive here
    // (2131367527 and 2131367528), but other numbered pairs in the class, such as the wbcf_ title
    // texts, are not guaranteed to be.
    vd_item_priceinfo_tv_discount1 = 2131367527;
    vd_item_priceinfo_tv_discount2 = 2131367528;
    vd_item_priceinfo_tv_discount_divider = 2131367529;
    vd_item_priceinfo_tv_name = 2131367530;
    vd_item_priceinfo_tv_price = 2131367531;
    vd_item_priceinfo_tv_price_pre = 2131367532;
    vd_item_priceinfo_tv_price_suff = 2131367533;
    vd_item_priceinfo_uxiv_flag = 2131367534;
    vd_item_priceinfo_uxiv_logo = 2131367535;
    vd_orderconfirm_backview = 2131367537;
    vd_orderconfirm_iv_police = 2131367538;
    vd_pre_pay_agree_check = 2131367542;
    vd_pre_pay_amount = 2131367543;
    vd_pre_pay_check_container = 2131367544;
    vd_pre_pay_confirm = 2131367545;
    vd_pre_pay_main_title = 2131367546;
    // vd_pre_pay_rules_link_1 and vd_pre_pay_rules_link_2 are 2131367547 and 2131367548. Code that
    // picks one by index should use the fields by name rather than adding the index to the first
    // id.
    vd_pre_pay_rules_link_1 = 2131367547;
    vd_pre_pay_rules_link_2 = 2131367548;
    // This is the last assignment and the largest value in the block. After this line the class is
    // fully initialised, and every field keeps its value for the life of the class.
    vd_pre_pay_sub_title = 2131367549;
  }

  /**
   * Being private, this constructor is the class's only one, so no other class can create an
   * instance or declare a subclass. All access goes through the static fields.
   */
  private R$id() {}
}
