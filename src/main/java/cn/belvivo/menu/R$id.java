/*
 * Holds integer identifiers as public static final int fields of one final class that cannot be
 * instantiated, for other code to read by name. The fields come in two kinds that behave
 * differently. Those from btn_sure through men_rv_extra_vr are declared without a value and get it
 * in the static initializer. Those from view_transition onward carry their value in the
 * declaration. Callers only read these fields; nothing here takes input, changes state or needs
 * calls in a set order. No two fields share a value, and within each kind the values rise in
 * declaration order, apart from men_rv_extra_vr.
 */
package cn.belvivo.menu;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * created; every member is static and is reached as R$id.name. A dollar sign is legal in a Java
 * identifier, so this is an ordinary top-level class, and references must use this exact spelling.
 */
public final class R$id {
  /**
   * A blank final field: with no initializer here, Java requires exactly one assignment in the
   * static block, which gives it 2131362186. Such a field is not a constant variable. Code reading
   * it therefore loads the value at run time, and that read first triggers initialization of this
   * class. It also cannot be a case label in a switch, because a case label needs a constant
   * expression.
   */
  public static final int btn_sure;

  /**
   * The three cb_dev_ fields receive 2131362251, 2131362252 and 2131362253 in declaration order,
   * and cb_stress_testing gets 2131362255. Nothing in this class relies on the values being
   * consecutive, since each is only stored and then read.
   */
  public static final int cb_dev_aotu_drive;

  public static final int cb_dev_fragment;

  public static final int cb_dev_gaode;

  public static final int cb_stress_testing;

  public static final int collect_container;

  public static final int common_item_iv_set_type;

  public static final int common_item_tv_set_address;

  /**
   * confirmPay is camel case, unlike its neighbours. Java resolves fields by their exact spelling
   * at compile time, so every reference must match it character for character; changing the case
   * here breaks each caller's compile.
   */
  public static final int confirmPay;

  public static final int content;

  /**
   * dy_top_user_menu, dynamic_view and dynamic_view_top get 2131362822, 2131362835 and 2131362840.
   * As with every blank final here, the number appears only in the static block, so changing an
   * identifier means editing its assignment there, not this declaration.
   */
  public static final int dy_top_user_menu;

  public static final int dynamic_view;

  public static final int dynamic_view_top;

  public static final int env_jump;

  public static final int et_url;

  public static final int fl_attached_container;

  public static final int fl_attached_container_content;

  public static final int fl_container;

  public static final int fl_top_container;

  public static final int free_secret_line;

  public static final int iv_attached_icon;

  public static final int iv_close;

  public static final int iv_del_icon;

  public static final int iv_user_arrow;

  /**
   * The menu_ fields start here and form the densest run of values, from 2131364294 upward, mostly
   * in steps of one. men_rv_extra_vr sorts just before this run, because an underscore comes
   * before the letter u. It is declared and assigned elsewhere with 2131364293, one below this
   * field.
   */
  public static final int menu_address_setting_iv_arrow_back;

  public static final int menu_app_icon_back;

  public static final int menu_app_icon_confirm;

  public static final int menu_app_rv_list;

  public static final int menu_card_action_button;

  public static final int menu_card_container;

  public static final int menu_card_content_desc;

  public static final int menu_card_guide_icon;

  public static final int menu_card_malizhi_title;

  public static final int menu_card_malizhi_value;

  public static final int menu_card_member;

  public static final int menu_card_vip_bottom;

  public static final int menu_cb_select;

  public static final int menu_charge_ad_flag;

  public static final int menu_charge_ad_flag_for_other;

  public static final int menu_charge_ad_for_other_ll;

  public static final int menu_charge_ad_ll;

  public static final int menu_charge_big_title;

  public static final int menu_charge_bottom_shadow;

  public static final int menu_charge_charge_confirm;

  public static final int menu_charge_charge_protocol;

  public static final int menu_charge_confirm_back;

  public static final int menu_charge_confirm_error_container;

  public static final int menu_charge_confirm_error_img;

  public static final int menu_charge_confirm_error_info;

  /**
   * The five retry fields starting here take 2131364323, 2131364324, 2131364325, 2131364327 and
   * 2131364328, skipping 2131364326. Neighbouring names can therefore have non-adjacent values,
   * and code that loops over or range-checks these identifiers cannot assume a fixed step.
   */
  public static final int menu_charge_confirm_error_retry;

  public static final int menu_charge_confirm_error_retry_cancel;

  public static final int menu_charge_confirm_error_retry_container;

  public static final int menu_charge_confirm_error_retry_letter;

  public static final int menu_charge_confirm_error_retry_try_another;

  public static final int menu_charge_confirm_ll;

  public static final int menu_charge_confirm_loading_container;

  public static final int menu_charge_confirm_loading_gif;

  public static final int menu_charge_confirm_success_container;

  public static final int menu_charge_confirm_success_finish;

  public static final int menu_charge_confirm_success_info;

  public static final int menu_charge_contact_iv;

  public static final int menu_charge_content;

  public static final int menu_charge_for_other_entry_tv;

  public static final int menu_charge_for_other_phone_edt;

  public static final int menu_charge_for_other_phone_rl;

  public static final int menu_charge_for_redeem_code_tv;

  public static final int menu_charge_history1_ll;

  public static final int menu_charge_history2_ll;

  public static final int menu_charge_history_anchor;

  public static final int menu_charge_iv_arrow_back;

  /**
   * The six menu_charge_ll_charge_ fields follow the alphabetical order of their names, not the
   * counting order the words suggest. So _five is 2131364351, _one is 2131364353, _six is
   * 2131364354 and _two is 2131364356. Any code that wants them in counting order must list the
   * fields itself rather than sort by value.
   */
  public static final int menu_charge_ll_charge_five;

  public static final int menu_charge_ll_charge_four;

  public static final int menu_charge_ll_charge_one;

  public static final int menu_charge_ll_charge_six;

  public static final int menu_charge_ll_charge_three;

  public static final int menu_charge_ll_charge_two;

  public static final int menu_charge_ll_online;

  public static final int menu_charge_pay_channel_container;

  public static final int menu_charge_phone_clear_iv;

  public static final int menu_charge_phone_error_tip_tv;

  public static final int menu_charge_scrollview;

  public static final int menu_charge_swipe_refresh_layout;

  public static final int menu_charge_top_ad;

  public static final int menu_charge_top_ad_for_other;

  public static final int menu_charge_tv_available_balance;

  public static final int menu_charge_type_iv_icon;

  public static final int menu_charge_type_iv_select;

  public static final int menu_charge_type_iv_union_pay_back;

  public static final int menu_charge_type_ll_discount_desc;

  /**
   * The discount fields follow the same alphabetical rule. For the descriptions, four is
   * 2131364377, one 2131364378, three 2131364379 and two 2131364380. For the tags, one is
   * 2131364381, three 2131364382 and two 2131364383.
   */
  public static final int menu_charge_type_tv_discount_desc_four;

  public static final int menu_charge_type_tv_discount_desc_one;

  public static final int menu_charge_type_tv_discount_desc_three;

  public static final int menu_charge_type_tv_discount_desc_two;

  public static final int menu_charge_type_tv_discount_tag_one;

  public static final int menu_charge_type_tv_discount_tag_three;

  public static final int menu_charge_type_tv_discount_tag_two;

  public static final int menu_charge_type_tv_title;

  public static final int menu_development_iv_arrow_back;

  public static final int menu_development_rl_web;

  public static final int menu_first_chuxingcard_seq_config_vr;

  public static final int menu_free_secret_error_iv;

  public static final int menu_free_secret_error_ll;

  public static final int menu_free_secret_error_tv;

  public static final int menu_free_secret_iv_arrow_back;

  public static final int menu_free_secret_loading_container;

  public static final int menu_free_secret_loading_gif;

  public static final int menu_free_secret_retry_btn;

  public static final int menu_free_secret_rv;

  public static final int menu_free_secret_tips_ll;

  public static final int menu_item_free_secret_icon_iv;

  public static final int menu_item_free_secret_open_close_vr;

  public static final int menu_item_free_secret_status_tv;

  public static final int menu_item_free_secret_triangle_img;

  public static final int menu_item_free_secret_tv;

  public static final int menu_item_free_secret_upgrade_btn_vr;

  public static final int menu_item_free_secret_upgrade_title;

  public static final int menu_item_free_secret_upgrade_vr;

  public static final int menu_iv_icon;

  public static final int menu_main_item_icon;

  public static final int menu_main_item_menu_name;

  public static final int menu_main_item_tv_label;

  public static final int menu_main_iv_ad;

  public static final int menu_main_iv_icon;

  public static final int menu_main_iv_icon_stroke;

  public static final int menu_main_iv_more;

  public static final int menu_main_person_container;

  public static final int menu_main_rv_menu_content;

  public static final int menu_main_scl_content;

  public static final int menu_main_tv_person_name;

  public static final int menu_main_tv_person_vip_logo;

  /**
   * Names such as menu_permission_container_locatiton stay exactly as written. Renaming one means
   * changing every reference, because Java binds these fields by name at compile time. The
   * container fields run from 2131364448 to 2131364458, and the matching tv_ fields from
   * 2131364463 to 2131364467.
   */
  public static final int menu_permission_container_camera;

  public static final int menu_permission_container_locatiton;

  public static final int menu_permission_container_memory;

  public static final int menu_permission_container_mic;

  public static final int menu_permission_container_notification;

  public static final int menu_permission_container_record_return;

  public static final int menu_permission_container_record_return_line;

  public static final int menu_permission_container_record_video_return;

  public static final int menu_permission_container_record_video_return_line;

  public static final int menu_permission_container_return;

  public static final int menu_permission_container_third_return;

  public static final int menu_permission_iv_arrow_back;

  public static final int menu_permission_privacy_content;

  public static final int menu_permission_record_privacy_content;

  public static final int menu_permission_tv_camera;

  public static final int menu_permission_tv_locatiton;

  public static final int menu_permission_tv_memory;

  public static final int menu_permission_tv_mic;

  public static final int menu_permission_tv_notification;

  public static final int menu_recharge_rule_custom;

  public static final int menu_recharge_rule_custom_label;

  public static final int menu_rv_bottom_mask_view;

  public static final int menu_seq_func_desc_arrow;

  public static final int menu_seq_func_desc_tv;

  public static final int menu_seq_func_label_tv;

  public static final int menu_seq_func_lv;

  public static final int menu_seq_func_name_tv;

  public static final int menu_set_address_container;

  public static final int menu_set_address_title;

  /**
   * The menu_setting_ fields take 2131364523 to 2131364543 with one skip, after
   * menu_setting_iv_arrow_back at 2131364525, so menu_setting_rl_about gets 2131364527.
   */
  public static final int menu_setting_account_logout;

  public static final int menu_setting_check_update;

  public static final int menu_setting_iv_arrow_back;

  public static final int menu_setting_rl_about;

  public static final int menu_setting_rl_backlist;

  public static final int menu_setting_rl_commute;

  public static final int menu_setting_rl_company;

  public static final int menu_setting_rl_contact_us;

  public static final int menu_setting_rl_help;

  public static final int menu_setting_rl_login_out;

  public static final int menu_setting_rl_permission_manage;

  public static final int menu_setting_rl_person_info_notice;

  public static final int menu_setting_rl_personal_appwidget;

  public static final int menu_setting_rl_personal_recommend;

  public static final int menu_setting_rl_policy;

  public static final int menu_setting_rl_service;

  public static final int menu_setting_rl_super_icon;

  public static final int menu_setting_rl_third_share;

  public static final int menu_setting_set_address_rl;

  public static final int menu_setting_sos_help_rl;

  public static final int menu_tv_name;

  public static final int menu_vip_equity_icon;

  public static final int menu_vip_equity_name;

  public static final int menu_vip_level_bg;

  public static final int menu_vip_level_icon;

  public static final int menu_vip_level_layout;

  public static final int menu_vip_level_mile;

  public static final int menu_vip_level_more;

  public static final int menu_vip_level_recyclerview;

  public static final int menu_vip_level_rights;

  public static final int menu_vip_level_trumpet_icon;

  public static final int menu_vip_level_trumpet_layout;

  public static final int menu_vip_level_trumpet_right;

  public static final int menu_vip_level_trumpet_text;

  public static final int menu_vip_level_vip_layout;

  public static final int menu_vip_level_vip_layout_new;

  public static final int menu_vip_level_vip_main;

  public static final int menu_vip_level_vip_main_subtitle;

  public static final int menu_vip_level_vip_mali;

  public static final int menu_vip_level_vip_mali_subtitle;

  public static final int menu_vip_level_vip_mali_unread;

  public static final int menu_vip_level_vip_new;

  public static final int menu_vip_limited_time;

  public static final int menu_vip_mail_new;

  /**
   * From person_content onward, the remaining blank finals take widely spaced values, from
   * 2131364998 up to 2131367572 for view_bottom_line. Each is still set exactly once in the static
   * block.
   */
  public static final int person_content;

  public static final int recycle_view;

  public static final int recycler_top_menu;

  public static final int tv_amount;

  public static final int tv_attached_text;

  public static final int tv_cancel;

  public static final int tv_clear;

  public static final int tv_collect_sub_title;

  public static final int tv_collect_title;

  public static final int tv_current;

  public static final int tv_http;

  public static final int tv_https;

  public static final int tv_subtitle;

  public static final int tv_title;

  public static final int view_bottom_line;

  /**
   * Declared after view_bottom_line, out of name order, yet it holds the smallest blank-final
   * value, 2131364293. Its assignment sits between menu_free_secret_rv and
   * menu_free_secret_tips_ll. Where it sits does not matter, because no assignment in the block
   * reads another field.
   */
  public static final int men_rv_extra_vr;

  /**
   * The first constant variable: its initializer is a constant expression, so it is fixed at
   * compile time. Unlike btn_sure, it can be a switch case label, and reading it from another
   * class does not trigger initialization of this class. Its value 2131367602 sits 30 above the
   * largest blank-final value, 2131367572, so the two kinds never overlap.
   */
  public static final int view_transition = 2131367602;

  public static final int view_used = 2131367604;

  public static final int viewpager = 2131367606;

  public static final int vip_left_icon = 2131367608;

  public static final int vip_right_icon = 2131367616;

  public static final int visible = 2131367617;

  public static final int vp_images = 2131367618;

  /**
   * The wbcf_ fields form the longest run of initialized constants, 2131367648 to 2131367734. Each
   * is a constant variable, so its number is copied into any class that reads it when that class
   * is compiled. Changing a value here without recompiling those readers leaves them holding the
   * old number.
   */
  public static final int wbcf_auth_loading = 2131367648;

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

  /**
   * Values keep rising across gaps such as 2131367688 to 2131367695. The code shows only that the
   * values differ and rise; it gives no meaning to the size of a gap.
   */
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
   * The wbcf_protocol_pop and popup fields take 2131367710 to 2131367712, continuing the ascent
   * after wbcf_protocol_left_button at 2131367704.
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

  public static final int wbcf_will_nod_iv = 2131367731;

  public static final int wbcf_will_nod_tip_rl = 2131367732;

  public static final int wbcf_will_nod_tip_tv = 2131367733;

  public static final int wbcf_will_tip = 2131367734;

  /**
   * web_fragment_container, web_show and webview_both_side_bg take 2131367740, 2131367741 and
   * 2131367742. These are fixed at compile time like the wbcf_ fields above, so editing one has
   * the same need to recompile readers.
   */
  public static final int web_fragment_container = 2131367740;

  public static final int web_show = 2131367741;

  public static final int webview_both_side_bg = 2131367742;

  public static final int west = 2131367744;

  public static final int wheel_view_area = 2131367746;

  public static final int wheel_view_fence = 2131367747;

  public static final int withText = 2131367752;

  /**
   * wl_day, wl_hour and wl_minute take 2131367753, 2131367756 and 2131367758. They share a prefix
   * but not a fixed step, so no field here can be computed from another by adding an offset.
   */
  public static final int wl_day = 2131367753;

  public static final int wl_hour = 2131367756;

  public static final int wl_minute = 2131367758;

  /**
   * wrap, wrap_content and wrap_content_constrained are consecutive, 2131367761 to 2131367763.
   * Each is its own constant, so a reader comparing against one must name that exact field.
   */
  public static final int wrap = 2131367761;

  public static final int wrap_content = 2131367762;

  public static final int wrap_content_constrained = 2131367763;

  /**
   * The wv_ fields take 2131367765 to 2131367768 in name order: day, month, webview_content, then
   * year. Numeric order among them therefore does not match calendar order.
   */
  public static final int wv_day = 2131367765;

  public static final int wv_month = 2131367766;

  public static final int wv_webview_content = 2131367767;

  public static final int wv_year = 2131367768;

  public static final int x_left = 2131367769;

  public static final int x_right = 2131367770;

  /**
   * The yinlianpay_ fields run 2131367772 to 2131367780 in steps of one. Like the rest of the
   * initialized block, each can appear in switch case labels.
   */
  public static final int yinlianpay_ed_dummy = 2131367772;

  public static final int yinlianpay_til = 2131367773;

  public static final int yinlianpay_tv_cardname = 2131367774;

  public static final int yinlianpay_tv_cardnum = 2131367775;

  public static final int yinlianpay_tv_changecard = 2131367776;

  public static final int yinlianpay_tv_phonenum = 2131367777;

  public static final int yinlianpay_tv_sendsms = 2131367778;

  public static final int yinlianpay_tv_smscode = 2131367779;

  /**
   * The largest value in the class, 2131367780. It fits in an int with 16115867 to spare below
   * Integer.MAX_VALUE, 2147483647. A literal beyond that limit would not compile as an int.
   */
  public static final int yinlianpay_tv_submit = 2131367780;

  static {
    // The static initializer runs once, when the class is first initialized. That happens before
    // any read of a blank final field returns, so a caller never sees such a field at its default
    // zero. The block only stores literal values, so it has no step that can throw.
    btn_sure = 2131362186;
    cb_dev_aotu_drive = 2131362251;
    cb_dev_fragment = 2131362252;
    cb_dev_gaode = 2131362253;
    cb_stress_testing = 2131362255;
    collect_container = 2131362347;
    common_item_iv_set_type = 2131362437;
    common_item_tv_set_address = 2131362441;
    confirmPay = 2131362654;
    content = 2131362672;
    dy_top_user_menu = 2131362822;
    dynamic_view = 2131362835;
    dynamic_view_top = 2131362840;
    env_jump = 2131362866;
    et_url = 2131362885;
    fl_attached_container = 2131362978;
    fl_attached_container_content = 2131362979;
    fl_container = 2131363005;
    fl_top_container = 2131363138;
    free_secret_line = 2131363171;
    iv_attached_icon = 2131363403;
    iv_close = 2131363454;
    iv_del_icon = 2131363482;
    iv_user_arrow = 2131363721;
    // Assignments follow declaration order, apart from men_rv_extra_vr, which keeps each value
    // next to its neighbours. The compiler does not require this order, only that each blank final
    // is assigned exactly once. A second assignment, or a missing one, is a compile error.
    menu_address_setting_iv_arrow_back = 2131364294;
    menu_app_icon_back = 2131364295;
    menu_app_icon_confirm = 2131364296;
    menu_app_rv_list = 2131364297;
    menu_card_action_button = 2131364298;
    menu_card_container = 2131364299;
    menu_card_content_desc = 2131364300;
    menu_card_guide_icon = 2131364301;
    menu_card_malizhi_title = 2131364304;
    menu_card_malizhi_value = 2131364305;
    menu_card_member = 2131364306;
    menu_card_vip_bottom = 2131364307;
    menu_cb_select = 2131364309;
    menu_charge_ad_flag = 2131364310;
    menu_charge_ad_flag_for_other = 2131364311;
    menu_charge_ad_for_other_ll = 2131364312;
    menu_charge_ad_ll = 2131364313;
    menu_charge_big_title = 2131364314;
    menu_charge_bottom_shadow = 2131364315;
    menu_charge_charge_confirm = 2131364316;
    menu_charge_charge_protocol = 2131364317;
    menu_charge_confirm_back = 2131364319;
    menu_charge_confirm_error_container = 2131364320;
    menu_charge_confirm_error_img = 2131364321;
    menu_charge_confirm_error_info = 2131364322;
    menu_charge_confirm_error_retry = 2131364323;
    menu_charge_confirm_error_retry_cancel = 2131364324;
    menu_charge_confirm_error_retry_container = 2131364325;
    menu_charge_confirm_error_retry_letter = 2131364327;
    menu_charge_confirm_error_retry_try_another = 2131364328;
    menu_charge_confirm_ll = 2131364329;
    menu_charge_confirm_loading_container = 2131364330;
    menu_charge_confirm_loading_gif = 2131364331;
    menu_charge_confirm_success_container = 2131364333;
    menu_charge_confirm_success_finish = 2131364334;
    menu_charge_confirm_success_info = 2131364336;
    menu_charge_contact_iv = 2131364338;
    menu_charge_content = 2131364339;
    menu_charge_for_other_entry_tv = 2131364340;
    menu_charge_for_other_phone_edt = 2131364341;
    menu_charge_for_other_phone_rl = 2131364342;
    menu_charge_for_redeem_code_tv = 2131364343;
    menu_charge_history1_ll = 2131364344;
    menu_charge_history2_ll = 2131364345;
    menu_charge_history_anchor = 2131364346;
    menu_charge_iv_arrow_back = 2131364350;
    menu_charge_ll_charge_five = 2131364351;
    menu_charge_ll_charge_four = 2131364352;
    menu_charge_ll_charge_one = 2131364353;
    menu_charge_ll_charge_six = 2131364354;
    menu_charge_ll_charge_three = 2131364355;
    menu_charge_ll_charge_two = 2131364356;
    menu_charge_ll_online = 2131364357;
    menu_charge_pay_channel_container = 2131364358;
    menu_charge_phone_clear_iv = 2131364359;
    // Values here rise one at a time, 2131364358 to 2131364365, through
    // menu_charge_tv_available_balance. The next field, menu_charge_type_iv_icon, jumps to
    // 2131364372.
    menu_charge_phone_error_tip_tv = 2131364360;
    menu_charge_scrollview = 2131364361;
    menu_charge_swipe_refresh_layout = 2131364362;
    menu_charge_top_ad = 2131364363;
    menu_charge_top_ad_for_other = 2131364364;
    menu_charge_tv_available_balance = 2131364365;
    menu_charge_type_iv_icon = 2131364372;
    menu_charge_type_iv_select = 2131364373;
    menu_charge_type_iv_union_pay_back = 2131364374;
    menu_charge_type_ll_discount_desc = 2131364375;
    menu_charge_type_tv_discount_desc_four = 2131364377;
    menu_charge_type_tv_discount_desc_one = 2131364378;
    menu_charge_type_tv_discount_desc_three = 2131364379;
    menu_charge_type_tv_discount_desc_two = 2131364380;
    menu_charge_type_tv_discount_tag_one = 2131364381;
    menu_charge_type_tv_discount_tag_three = 2131364382;
    menu_charge_type_tv_discount_tag_two = 2131364383;
    menu_charge_type_tv_title = 2131364384;
    menu_development_iv_arrow_back = 2131364385;
    menu_development_rl_web = 2131364386;
    menu_first_chuxingcard_seq_config_vr = 2131364406;
    menu_free_secret_error_iv = 2131364407;
    menu_free_secret_error_ll = 2131364408;
    menu_free_secret_error_tv = 2131364409;
    menu_free_secret_iv_arrow_back = 2131364410;
    menu_free_secret_loading_container = 2131364411;
    menu_free_secret_loading_gif = 2131364412;
    menu_free_secret_retry_btn = 2131364413;
    menu_free_secret_rv = 2131364414;
    // Assigned here, between two menu_free_secret_ fields, although declared last. Its 2131364293
    // is one below menu_address_setting_iv_arrow_back and breaks the otherwise rising order of
    // assignments in this block.
    men_rv_extra_vr = 2131364293;
    menu_free_secret_tips_ll = 2131364415;
    menu_item_free_secret_icon_iv = 2131364418;
    menu_item_free_secret_open_close_vr = 2131364419;
    menu_item_free_secret_status_tv = 2131364420;
    menu_item_free_secret_triangle_img = 2131364421;
    menu_item_free_secret_tv = 2131364422;
    menu_item_free_secret_upgrade_btn_vr = 2131364423;
    menu_item_free_secret_upgrade_title = 2131364424;
    menu_item_free_secret_upgrade_vr = 2131364425;
    menu_iv_icon = 2131364427;
    menu_main_item_icon = 2131364429;
    menu_main_item_menu_name = 2131364430;
    menu_main_item_tv_label = 2131364431;
    menu_main_iv_ad = 2131364432;
    menu_main_iv_icon = 2131364433;
    menu_main_iv_icon_stroke = 2131364434;
    menu_main_iv_more = 2131364435;
    menu_main_person_container = 2131364436;
    menu_main_rv_menu_content = 2131364437;
    menu_main_scl_content = 2131364438;
    menu_main_tv_person_name = 2131364439;
    menu_main_tv_person_vip_logo = 2131364441;
    menu_permission_container_camera = 2131364448;
    menu_permission_container_locatiton = 2131364449;
    menu_permission_container_memory = 2131364450;
    menu_permission_container_mic = 2131364451;
    menu_permission_container_notification = 2131364452;
    menu_permission_container_record_return = 2131364453;
    menu_permission_container_record_return_line = 2131364454;
    menu_permission_container_record_video_return = 2131364455;
    menu_permission_container_record_video_return_line = 2131364456;
    menu_permission_container_return = 2131364457;
    menu_permission_container_third_return = 2131364458;
    menu_permission_iv_arrow_back = 2131364459;
    menu_permission_privacy_content = 2131364460;
    menu_permission_record_privacy_content = 2131364461;
    menu_permission_tv_camera = 2131364463;
    menu_permission_tv_locatiton = 2131364464;
    menu_permission_tv_memory = 2131364465;
    menu_permission_tv_mic = 2131364466;
    menu_permission_tv_notification = 2131364467;
    menu_recharge_rule_custom = 2131364501;
    menu_recharge_rule_custom_label = 2131364502;
    menu_rv_bottom_mask_view = 2131364515;
    menu_seq_func_desc_arrow = 2131364516;
    menu_seq_func_desc_tv = 2131364517;
    menu_seq_func_label_tv = 2131364518;
    menu_seq_func_lv = 2131364519;
    menu_seq_func_name_tv = 2131364520;
    menu_set_address_container = 2131364521;
    menu_set_address_title = 2131364522;
    menu_setting_account_logout = 2131364523;
    menu_setting_check_update = 2131364524;
    menu_setting_iv_arrow_back = 2131364525;
    menu_setting_rl_about = 2131364527;
    menu_setting_rl_backlist = 2131364528;
    menu_setting_rl_commute = 2131364529;
    menu_setting_rl_company = 2131364530;
    menu_setting_rl_contact_us = 2131364531;
    menu_setting_rl_help = 2131364532;
    menu_setting_rl_login_out = 2131364533;
    menu_setting_rl_permission_manage = 2131364534;
    menu_setting_rl_person_info_notice = 2131364535;
    menu_setting_rl_personal_appwidget = 2131364536;
    menu_setting_rl_personal_recommend = 2131364537;
    menu_setting_rl_policy = 2131364538;
    menu_setting_rl_service = 2131364539;
    menu_setting_rl_super_icon = 2131364540;
    menu_setting_rl_third_share = 2131364541;
    menu_setting_set_address_rl = 2131364542;
    menu_setting_sos_help_rl = 2131364543;
    menu_tv_name = 2131364568;
    menu_vip_equity_icon = 2131364570;
    menu_vip_equity_name = 2131364571;
    menu_vip_level_bg = 2131364572;
    menu_vip_level_icon = 2131364573;
    menu_vip_level_layout = 2131364574;
    menu_vip_level_mile = 2131364575;
    menu_vip_level_more = 2131364576;
    menu_vip_level_recyclerview = 2131364577;
    menu_vip_level_rights = 2131364578;
    menu_vip_level_trumpet_icon = 2131364580;
    menu_vip_level_trumpet_layout = 2131364581;
    menu_vip_level_trumpet_right = 2131364582;
    menu_vip_level_trumpet_text = 2131364583;
    menu_vip_level_vip_layout = 2131364584;
    menu_vip_level_vip_layout_new = 2131364585;
    menu_vip_level_vip_main = 2131364586;
    menu_vip_level_vip_main_subtitle = 2131364587;
    menu_vip_level_vip_mali = 2131364589;
    menu_vip_level_vip_mali_subtitle = 2131364591;
    menu_vip_level_vip_mali_unread = 2131364592;
    menu_vip_level_vip_new = 2131364593;
    menu_vip_limited_time = 2131364594;
    menu_vip_mail_new = 2131364595;
    person_content = 2131364998;
    recycle_view = 2131365139;
    recycler_top_menu = 2131365141;
    tv_amount = 2131366350;
    tv_attached_text = 2131366359;
    tv_cancel = 2131366419;
    tv_clear = 2131366483;
    tv_collect_sub_title = 2131366494;
    tv_collect_title = 2131366495;
    tv_current = 2131366570;
    tv_http = 2131366721;
    tv_https = 2131366722;
    tv_subtitle = 2131367113;
    tv_title = 2131367159;
    // The last assignment, 2131367572. After this line every blank final holds its value and the
    // class is fully initialized, so any later read sees these numbers directly.
    view_bottom_line = 2131367572;
  }

  /**
   * The private constructor, with the final modifier, prevents any instance or subclass. Code
   * inside this class could still call it, but nothing here does, so the only way to use the class
   * is through its static fields.
   */
  private R$id() {}
}
