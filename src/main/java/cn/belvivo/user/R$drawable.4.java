/*
 * Maps drawable resource names to fixed int IDs, so other code can name a drawable by a
 * compile-time constant rather than by a string. The class holds only static final int fields and
 * a private constructor. It keeps no mutable state and needs no call order; callers simply read
 * the fields. The fields run in ascending character-code order of their names, and the IDs rise by
 * one per field, from 0x7f081283 to 0x7f0813ea, which makes 360 entries.
 */
package cn.belvivo.user;

/**
 * Drawable resource IDs.
 */
public final class R$drawable {
  /**
   * All values share the high half 0x7f08 and differ only in the low half. A field's value is
   * 0x7f081283 plus its zero-based position in this list. For example, uxui_ad_circle_bg is sixth,
   * at position 5, so its value is 0x7f081283 + 5 = 0x7f081288.
   */
  public static final int ux_share_item_wechat_friend=0x7f081283;
  public static final int ux_share_item_wechat_moment=0x7f081284;
  /**
   * Each field is a static final int initialised with a literal, which makes it a constant
   * expression that javac copies into every class that reads it. Editing a value here therefore
   * changes nothing for an already compiled caller until that caller is recompiled.
   */
  public static final int ux_toast_bg=0x7f081285;
  public static final int ux_toast_middle_bg=0x7f081286;
  public static final int ux_ui_loading=0x7f081287;
  /**
   * The uxui_ block follows the ux_ block because names are compared character by character, and
   * the underscore, code 95, sorts before the letter u, code 117. Prefixes that look related to a
   * reader can therefore be split apart by this ordering.
   */
  public static final int uxui_ad_circle_bg=0x7f081288;
  public static final int uxui_bg_card_shardow=0x7f081289;
  public static final int uxui_blank_img_bill=0x7f08128a;
  public static final int uxui_bottom_selector_item_ripple=0x7f08128b;
  public static final int uxui_button_border_gray_selector=0x7f08128c;
  public static final int uxui_button_border_green_selector=0x7f08128d;
  public static final int uxui_button_green_disable_shadow=0x7f08128e;
  public static final int uxui_button_green_normal_shadow=0x7f08128f;
  public static final int uxui_button_green_selector=0x7f081290;
  /**
   * This field and the one below it have nearly the same names but separate values, 0x7f081291 and
   * 0x7f081292. Swapping one name for the other in code yields a different int.
   */
  public static final int uxui_button_shadow_selector=0x7f081291;
  public static final int uxui_button_shadw_selector=0x7f081292;
  public static final int uxui_button_six_radius_border_gray_selector=0x7f081293;
  public static final int uxui_button_six_radius_border_green_selector=0x7f081294;
  public static final int uxui_button_six_radius_green_selector=0x7f081295;
  public static final int uxui_common_dialogs_bg=0x7f081296;
  public static final int uxui_common_icon_close_small=0x7f081297;
  public static final int uxui_dialog_bg_round_corner=0x7f081298;
  public static final int uxui_dialog_center_press_shape=0x7f081299;
  public static final int uxui_dialog_left_press_shape=0x7f08129a;
  /**
   * A name that is a prefix of another sorts first, so uxui_dialog_much_character takes 0x7f08129b
   * and its _press_shape variant takes the next ID, 0x7f08129c.
   */
  public static final int uxui_dialog_much_character=0x7f08129b;
  public static final int uxui_dialog_much_character_press_shape=0x7f08129c;
  public static final int uxui_dialog_right_press_shape=0x7f08129d;
  public static final int uxui_dialogicon_loading=0x7f08129e;
  public static final int uxui_icon_close_large=0x7f08129f;
  public static final int uxui_icon_more_black=0x7f0812a0;
  public static final int uxui_img_adpic_null=0x7f0812a1;
  public static final int uxui_logo=0x7f0812a2;
  public static final int uxui_nav_icon_back=0x7f0812a3;
  public static final int uxui_platform_ad_icon_close=0x7f0812a4;
  /**
   * Every value in the class is distinct and a compile-time constant, so these fields can serve as
   * case labels in a single switch on an int without a duplicate-label error.
   */
  public static final int uxui_selector_button_enable=0x7f0812a5;
  public static final int uxui_selector_item_ripple=0x7f0812a6;
  public static final int uxui_selector_limit_num_edittext=0x7f0812a7;
  public static final int uxui_shape_confirm_bg=0x7f0812a8;
  public static final int uxui_shape_confirm_bg_unable=0x7f0812a9;
  public static final int uxui_shape_cursor=0x7f0812aa;
  public static final int uxui_shape_limit_num_normal=0x7f0812ab;
  public static final int uxui_shape_limit_num_selected=0x7f0812ac;
  public static final int uxui_shape_photo_select=0x7f0812ad;
  public static final int uxui_shape_place_holder=0x7f0812ae;
  public static final int uxui_shape_round_corner_1=0x7f0812af;
  /**
   * The share icons come in _normal and _pressed pairs whose IDs differ by exactly one, with
   * _normal first because n sorts before p. For example, the browser pair is 0x7f0812b0 and
   * 0x7f0812b1.
   */
  public static final int uxui_share_icon_browser_normal=0x7f0812b0;
  public static final int uxui_share_icon_browser_pressed=0x7f0812b1;
  public static final int uxui_share_icon_link_normal=0x7f0812b2;
  public static final int uxui_share_icon_link_pressed=0x7f0812b3;
  public static final int uxui_share_icon_moment_normal=0x7f0812b4;
  public static final int uxui_share_icon_moment_pressed=0x7f0812b5;
  public static final int uxui_share_icon_more_normal=0x7f0812b6;
  public static final int uxui_share_icon_more_pressed=0x7f0812b7;
  public static final int uxui_share_icon_qq_normal=0x7f0812b8;
  public static final int uxui_share_icon_qq_pressed=0x7f0812b9;
  public static final int uxui_share_icon_refresh_normal=0x7f0812ba;
  public static final int uxui_share_icon_refresh_pressed=0x7f0812bb;
  public static final int uxui_share_icon_wechat_normal=0x7f0812bc;
  public static final int uxui_share_icon_wechat_pressed=0x7f0812bd;
  public static final int uxui_share_icon_weibo_normal=0x7f0812be;
  public static final int uxui_share_icon_weibo_pressed=0x7f0812bf;
  /**
   * The v4_ names come before the vd_ names because the digit 4, code 52, sorts before any
   * lowercase letter. That puts this field at 0x7f0812c0, directly after
   * uxui_share_icon_weibo_pressed at 0x7f0812bf.
   */
  public static final int v4_fromto_prefer_checkbox_selector=0x7f0812c0;
  public static final int v4_fromto_prefer_checkbox_selector_night=0x7f0812c1;
  public static final int v4_navi_start_btn_selector=0x7f0812c2;
  public static final int vd_animated_load_more=0x7f0812c3;
  public static final int vd_bg_card_shardow=0x7f0812c4;
  public static final int vd_bottom_loading=0x7f0812c5;
  public static final int vd_btn_safe_110=0x7f0812c6;
  public static final int vd_confirm_icon_note=0x7f0812c7;
  public static final int vd_contacter_editor_confirm=0x7f0812c8;
  public static final int vd_d0_radiobtn_select=0x7f0812c9;
  public static final int vd_d2_ic_passenger=0x7f0812ca;
  public static final int vd_d2_ic_phone=0x7f0812cb;
  public static final int vd_d2_ic_radiobtn_selected=0x7f0812cc;
  public static final int vd_icon_call=0x7f0812cd;
  public static final int vd_loading_gif=0x7f0812ce;
  public static final int vd_location_now=0x7f0812cf;
  public static final int vd_map_driver1=0x7f0812d0;
  public static final int vd_map_driver2=0x7f0812d1;
  public static final int vd_map_ic_end=0x7f0812d2;
  public static final int vd_map_ic_start=0x7f0812d3;
  public static final int vd_map_icon_confirm_loaction=0x7f0812d4;
  public static final int vd_selector_btn_main=0x7f0812d5;
  public static final int vd_selector_btn_pricedialog_cancel=0x7f0812d6;
  public static final int vd_selector_btn_pricedialog_confirm=0x7f0812d7;
  public static final int vd_selector_contacter_item=0x7f0812d8;
  public static final int vd_selector_radiobutton=0x7f0812d9;
  public static final int vd_shape_ad_coupon=0x7f0812da;
  public static final int vd_shape_bg_cancen_btn=0x7f0812db;
  public static final int vd_shape_bg_destination=0x7f0812dc;
  /**
   * Number suffixes are compared as text, not as numbers. So _12 and _16 come before _8 and take
   * 0x7f0812dd and 0x7f0812de, while _8 gets 0x7f0812df.
   */
  public static final int vd_shape_bg_radius_12=0x7f0812dd;
  public static final int vd_shape_bg_radius_16=0x7f0812de;
  public static final int vd_shape_bg_radius_8=0x7f0812df;
  public static final int vd_shape_bg_white_r8=0x7f0812e0;
  public static final int vd_shape_btn_primary_r8=0x7f0812e1;
  public static final int vd_shape_btn_radius_8=0x7f0812e2;
  public static final int vd_shape_dispatching_btn_cancel=0x7f0812e3;
  public static final int vd_shape_grey_radius4=0x7f0812e4;
  public static final int vd_shape_shadow_gradual=0x7f0812e5;
  public static final int vd_travel_coupon_cost_img_green_left=0x7f0812e6;
  public static final int vd_travel_coupon_cost_img_green_right=0x7f0812e7;
  public static final int vd_yxux_checkbox_normal=0x7f0812e8;
  public static final int vd_yxux_checkbox_selected=0x7f0812e9;
  /**
   * Within the vip_app_widget_ names, the 1_dp entries lead because the digit 1 sorts before c, h,
   * l and s. The two image_preview entries follow icon_search_simple, since "image" sorts after
   * "icon".
   */
  public static final int vip_app_widget_icon_1_dp_horizontal=0x7f0812ea;
  public static final int vip_app_widget_icon_1_dp_vertical=0x7f0812eb;
  public static final int vip_app_widget_icon_company=0x7f0812ec;
  public static final int vip_app_widget_icon_home=0x7f0812ed;
  public static final int vip_app_widget_icon_logo=0x7f0812ee;
  public static final int vip_app_widget_icon_search=0x7f0812ef;
  public static final int vip_app_widget_icon_search_simple=0x7f0812f0;
  public static final int vip_app_widget_image_preview_4_1=0x7f0812f1;
  public static final int vip_app_widget_image_preview_4_2=0x7f0812f2;
  public static final int vip_common_blank_img_err=0x7f0812f3;
  public static final int vip_common_blank_img_network=0x7f0812f4;
  public static final int vip_common_btn_btclose=0x7f0812f5;
  public static final int vip_common_icon_info=0x7f0812f6;
  public static final int vip_img_confirm_cancel_select_defult=0x7f0812f7;
  public static final int vip_loading_gif=0x7f0812f8;
  public static final int vip_nvb_icon_back=0x7f0812f9;
  public static final int vip_try_shape=0x7f0812fa;
  public static final int voice_dest_station_icon=0x7f0812fb;
  /**
   * Every wb_ name sits ahead of every wbcf_ name because the underscore, code 95, sorts before c,
   * code 99. The wb_ run therefore ends at 0x7f08131a and the wbcf_ run starts at 0x7f08131b.
   */
  public static final int wb_bank_ocr_flash_off=0x7f0812fc;
  public static final int wb_bank_ocr_flash_on=0x7f0812fd;
  public static final int wb_cloud_ocr_bank_card_protocol_pic=0x7f0812fe;
  public static final int wb_cloud_ocr_drivelicense_card_protocol_pic=0x7f0812ff;
  public static final int wb_cloud_ocr_protocol_triangel=0x7f081300;
  public static final int wb_cloud_ocr_round_corner_dialog_bg=0x7f081301;
  public static final int wb_cloud_ocr_round_corner_protocol_pop_bg=0x7f081302;
  public static final int wb_cloud_ocr_vehiclelicense_protocol_pic=0x7f081303;
  public static final int wb_nfc_round=0x7f081304;
  public static final int wb_ocr_auth_top_dialog_bg=0x7f081305;
  public static final int wb_ocr_camera_img=0x7f081306;
  public static final int wb_ocr_custom_dialog_bg=0x7f081307;
  public static final int wb_ocr_dialog_camera=0x7f081308;
  public static final int wb_ocr_down_id=0x7f081309;
  public static final int wb_ocr_edit_permission_close_dialog=0x7f08130a;
  public static final int wb_ocr_face_blue=0x7f08130b;
  public static final int wb_ocr_left_back=0x7f08130c;
  public static final int wb_ocr_left_back_bank=0x7f08130d;
  public static final int wb_ocr_left_exit=0x7f08130e;
  public static final int wb_ocr_mask=0x7f08130f;
  public static final int wb_ocr_mask_text=0x7f081310;
  public static final int wb_ocr_nation_blue=0x7f081311;
  public static final int wb_ocr_no_save_button=0x7f081312;
  public static final int wb_ocr_permission_custom_dialog_bg=0x7f081313;
  public static final int wb_ocr_protocal_image=0x7f081314;
  public static final int wb_ocr_save_bg=0x7f081315;
  public static final int wb_ocr_save_button=0x7f081316;
  public static final int wb_ocr_toast_bg=0x7f081317;
  public static final int wb_ocr_upper_id=0x7f081318;
  public static final int wb_ocr_vehicle_license_original=0x7f081319;
  public static final int wb_ocr_vehicle_license_transcript=0x7f08131a;
  /**
   * Names in this run that share a stem but end in _checked or _unchecked sit next to each other,
   * with _checked one ID lower. For example, wbcf_ocr_protocol_btn_checked is 0x7f081323 and
   * wbcf_ocr_protocol_btn_unchecked is 0x7f081324.
   */
  public static final int wbcf_checkbox_style_b=0x7f08131b;
  public static final int wbcf_custom_auth_btn_checked=0x7f08131c;
  public static final int wbcf_custom_auth_btn_unchecked=0x7f08131d;
  public static final int wbcf_custom_long_tip_bg=0x7f08131e;
  public static final int wbcf_customer_long_tip_bg=0x7f08131f;
  public static final int wbcf_customer_long_tip_bg_white=0x7f081320;
  public static final int wbcf_network_retry_tip_bg=0x7f081321;
  public static final int wbcf_ocr_checkbox_style=0x7f081322;
  public static final int wbcf_ocr_protocol_btn_checked=0x7f081323;
  public static final int wbcf_ocr_protocol_btn_unchecked=0x7f081324;
  public static final int wbcf_ocr_protocol_check=0x7f081325;
  public static final int wbcf_ocr_protocol_unchecked=0x7f081326;
  public static final int wbcf_permission_tip_bg=0x7f081327;
  public static final int wbcf_protocol_btn_checked=0x7f081328;
  public static final int wbcf_protocol_btn_unchecked=0x7f081329;
  public static final int wbcf_protocol_text_bg=0x7f08132a;
  public static final int wbcf_protocol_text_bg_white=0x7f08132b;
  public static final int wbcf_round=0x7f08132c;
  public static final int wbcf_round_corner_dialog_bg=0x7f08132d;
  public static final int wbcf_round_corner_protocol_pop_bg=0x7f08132e;
  public static final int wbcf_round_corner_tip_bg=0x7f08132f;
  public static final int weather_ic_rain=0x7f081330;
  /**
   * The three snow entries hold consecutive IDs, 0x7f081331 to 0x7f081333, and their single-digit
   * suffixes happen to sort in numeric order. So here, and only because there are fewer than ten
   * of them, suffix n maps to 0x7f081330 + n.
   */
  public static final int weather_ic_snow_1=0x7f081331;
  public static final int weather_ic_snow_2=0x7f081332;
  public static final int weather_ic_snow_3=0x7f081333;
  public static final int webview_progressbar_drawable=0x7f081334;
  public static final int weibosdk_common_shadow_top=0x7f081335;
  public static final int weibosdk_empty_failed=0x7f081336;
  /**
   * This name takes its slot purely by sort order. It falls between weibosdk_empty_failed and
   * yxui_nav_icon_close_normal, which gives it 0x7f081337.
   */
  public static final int yw_1222_0335=0x7f081337;
  public static final int yxui_nav_icon_close_normal=0x7f081338;
  public static final int yxui_selector_check_box=0x7f081339;
  public static final int yxux_actionbar_btn_fold=0x7f08133a;
  public static final int yxux_actionbar_btn_unfold=0x7f08133b;
  /**
   * The yxux_checkbox_ names interleave their plain and small_ forms by character order rather
   * than by size. All four plain states, black_normal through selected, come before all four
   * small_ states, because "small" sorts after "selected".
   */
  public static final int yxux_checkbox_black_normal=0x7f08133c;
  public static final int yxux_checkbox_diable=0x7f08133d;
  public static final int yxux_checkbox_normal=0x7f08133e;
  public static final int yxux_checkbox_selected=0x7f08133f;
  public static final int yxux_checkbox_small_black_normal=0x7f081340;
  public static final int yxux_checkbox_small_diable=0x7f081341;
  public static final int yxux_checkbox_small_normal=0x7f081342;
  public static final int yxux_checkbox_small_selected=0x7f081343;
  public static final int yxux_photo_checkbox_normal=0x7f081344;
  public static final int yxux_photo_checkbox_normal2=0x7f081345;
  public static final int yxux_photo_icon_gallery_none=0x7f081346;
  public static final int yxux_photo_icon_gif=0x7f081347;
  public static final int yxux_photo_icon_live=0x7f081348;
  public static final int yxux_photo_icon_takephoto_normal=0x7f081349;
  public static final int yxux_photo_icon_takephoto_press=0x7f08134a;
  public static final int yxux_photo_icon_video=0x7f08134b;
  public static final int yxux_radiobtn_selected=0x7f08134c;
  public static final int zy_bg_button_shape_8_color_22c655=0x7f08134d;
  public static final int zy_bg_confirm_path_tips_shape=0x7f08134e;
  public static final int zy_bg_gradient_reason=0x7f08134f;
  public static final int zy_bg_map_infowindow_top_cyan=0x7f081350;
  public static final int zy_bg_map_infowindow_top_extend=0x7f081351;
  public static final int zy_bg_map_infowindow_top_extend_btn=0x7f081352;
  public static final int zy_bg_orange_shape=0x7f081353;
  public static final int zy_bg_relay_call_button=0x7f081354;
  public static final int zy_bg_relay_wait_button=0x7f081355;
  public static final int zy_bg_roadline_tips_left=0x7f081356;
  public static final int zy_bg_roadline_tips_right=0x7f081357;
  public static final int zy_blank_img_err=0x7f081358;
  /**
   * The zy_car_accelerate_ run holds 96 frames numbered 1 to 96, but the IDs do not follow frame
   * number because suffixes sort as text. Frame 1 is 0x7f081359 and frame 10 is 0x7f08135a, while
   * frame 2 only arrives at 0x7f081364 after frame 19. Adding n - 1 to the ID of frame 1 does not
   * give frame n: for n = 2 the sum is 0x7f08135a, the ID of frame 10.
   */
  public static final int zy_car_accelerate_1=0x7f081359;
  public static final int zy_car_accelerate_10=0x7f08135a;
  public static final int zy_car_accelerate_11=0x7f08135b;
  public static final int zy_car_accelerate_12=0x7f08135c;
  public static final int zy_car_accelerate_13=0x7f08135d;
  public static final int zy_car_accelerate_14=0x7f08135e;
  public static final int zy_car_accelerate_15=0x7f08135f;
  public static final int zy_car_accelerate_16=0x7f081360;
  public static final int zy_car_accelerate_17=0x7f081361;
  public static final int zy_car_accelerate_18=0x7f081362;
  public static final int zy_car_accelerate_19=0x7f081363;
  /**
   * Frame 2 sits at 0x7f081364, right after frame 19, and frame 20 follows it at 0x7f081365. Every
   * single-digit frame from 2 up lands between frames ending in 9 and 0 of the preceding tens.
   */
  public static final int zy_car_accelerate_2=0x7f081364;
  public static final int zy_car_accelerate_20=0x7f081365;
  public static final int zy_car_accelerate_21=0x7f081366;
  public static final int zy_car_accelerate_22=0x7f081367;
  public static final int zy_car_accelerate_23=0x7f081368;
  public static final int zy_car_accelerate_24=0x7f081369;
  public static final int zy_car_accelerate_25=0x7f08136a;
  public static final int zy_car_accelerate_26=0x7f08136b;
  public static final int zy_car_accelerate_27=0x7f08136c;
  public static final int zy_car_accelerate_28=0x7f08136d;
  public static final int zy_car_accelerate_29=0x7f08136e;
  public static final int zy_car_accelerate_3=0x7f08136f;
  public static final int zy_car_accelerate_30=0x7f081370;
  public static final int zy_car_accelerate_31=0x7f081371;
  public static final int zy_car_accelerate_32=0x7f081372;
  public static final int zy_car_accelerate_33=0x7f081373;
  public static final int zy_car_accelerate_34=0x7f081374;
  public static final int zy_car_accelerate_35=0x7f081375;
  public static final int zy_car_accelerate_36=0x7f081376;
  public static final int zy_car_accelerate_37=0x7f081377;
  public static final int zy_car_accelerate_38=0x7f081378;
  public static final int zy_car_accelerate_39=0x7f081379;
  public static final int zy_car_accelerate_4=0x7f08137a;
  public static final int zy_car_accelerate_40=0x7f08137b;
  public static final int zy_car_accelerate_41=0x7f08137c;
  public static final int zy_car_accelerate_42=0x7f08137d;
  public static final int zy_car_accelerate_43=0x7f08137e;
  public static final int zy_car_accelerate_44=0x7f08137f;
  public static final int zy_car_accelerate_45=0x7f081380;
  public static final int zy_car_accelerate_46=0x7f081381;
  public static final int zy_car_accelerate_47=0x7f081382;
  public static final int zy_car_accelerate_48=0x7f081383;
  public static final int zy_car_accelerate_49=0x7f081384;
  public static final int zy_car_accelerate_5=0x7f081385;
  public static final int zy_car_accelerate_50=0x7f081386;
  public static final int zy_car_accelerate_51=0x7f081387;
  public static final int zy_car_accelerate_52=0x7f081388;
  public static final int zy_car_accelerate_53=0x7f081389;
  public static final int zy_car_accelerate_54=0x7f08138a;
  public static final int zy_car_accelerate_55=0x7f08138b;
  public static final int zy_car_accelerate_56=0x7f08138c;
  public static final int zy_car_accelerate_57=0x7f08138d;
  public static final int zy_car_accelerate_58=0x7f08138e;
  public static final int zy_car_accelerate_59=0x7f08138f;
  public static final int zy_car_accelerate_6=0x7f081390;
  public static final int zy_car_accelerate_60=0x7f081391;
  public static final int zy_car_accelerate_61=0x7f081392;
  public static final int zy_car_accelerate_62=0x7f081393;
  public static final int zy_car_accelerate_63=0x7f081394;
  public static final int zy_car_accelerate_64=0x7f081395;
  public static final int zy_car_accelerate_65=0x7f081396;
  public static final int zy_car_accelerate_66=0x7f081397;
  public static final int zy_car_accelerate_67=0x7f081398;
  public static final int zy_car_accelerate_68=0x7f081399;
  public static final int zy_car_accelerate_69=0x7f08139a;
  public static final int zy_car_accelerate_7=0x7f08139b;
  public static final int zy_car_accelerate_70=0x7f08139c;
  public static final int zy_car_accelerate_71=0x7f08139d;
  public static final int zy_car_accelerate_72=0x7f08139e;
  public static final int zy_car_accelerate_73=0x7f08139f;
  public static final int zy_car_accelerate_74=0x7f0813a0;
  public static final int zy_car_accelerate_75=0x7f0813a1;
  public static final int zy_car_accelerate_76=0x7f0813a2;
  public static final int zy_car_accelerate_77=0x7f0813a3;
  public static final int zy_car_accelerate_78=0x7f0813a4;
  public static final int zy_car_accelerate_79=0x7f0813a5;
  public static final int zy_car_accelerate_8=0x7f0813a6;
  public static final int zy_car_accelerate_80=0x7f0813a7;
  public static final int zy_car_accelerate_81=0x7f0813a8;
  public static final int zy_car_accelerate_82=0x7f0813a9;
  public static final int zy_car_accelerate_83=0x7f0813aa;
  public static final int zy_car_accelerate_84=0x7f0813ab;
  public static final int zy_car_accelerate_85=0x7f0813ac;
  public static final int zy_car_accelerate_86=0x7f0813ad;
  public static final int zy_car_accelerate_87=0x7f0813ae;
  public static final int zy_car_accelerate_88=0x7f0813af;
  public static final int zy_car_accelerate_89=0x7f0813b0;
  /**
   * Frame 9 lands after frame 89 and before frame 90, at 0x7f0813b1. This is the last single-digit
   * frame in the run.
   */
  public static final int zy_car_accelerate_9=0x7f0813b1;
  public static final int zy_car_accelerate_90=0x7f0813b2;
  public static final int zy_car_accelerate_91=0x7f0813b3;
  public static final int zy_car_accelerate_92=0x7f0813b4;
  public static final int zy_car_accelerate_93=0x7f0813b5;
  public static final int zy_car_accelerate_94=0x7f0813b6;
  public static final int zy_car_accelerate_95=0x7f0813b7;
  /**
   * Frame 96 closes the run at 0x7f0813b8. The span from 0x7f081359 is 0x5f, or 95 steps, which
   * matches 96 fields with no gaps.
   */
  public static final int zy_car_accelerate_96=0x7f0813b8;
  /**
   * This name follows the whole zy_car_accelerate_ run because "car_" sorts before "card": the
   * underscore, code 95, is lower than d, code 100.
   */
  public static final int zy_card_shadow_shijingtu=0x7f0813b9;
  public static final int zy_common_btn_btclose=0x7f0813ba;
  public static final int zy_common_green_button=0x7f0813bb;
  public static final int zy_common_icon_select_small_select=0x7f0813bc;
  public static final int zy_common_icon_select_small_selected=0x7f0813bd;
  public static final int zy_common_stroke_green_button=0x7f0813be;
  public static final int zy_confirm_bg_popup_left=0x7f0813bf;
  public static final int zy_confirm_bg_popup_right=0x7f0813c0;
  public static final int zy_confirm_icon_note=0x7f0813c1;
  public static final int zy_gradient_vertical_black=0x7f0813c2;
  public static final int zy_guide_update_start_item_bg=0x7f0813c3;
  public static final int zy_guide_update_start_item_label_bg=0x7f0813c4;
  public static final int zy_guide_update_start_item_select_bg=0x7f0813c5;
  public static final int zy_guide_update_start_top_bg=0x7f0813c6;
  public static final int zy_icon_cancel_secces=0x7f0813c7;
  public static final int zy_icon_edit_start_qipao=0x7f0813c8;
  public static final int zy_icon_end_add_normal=0x7f0813c9;
  public static final int zy_icon_more_green_disable=0x7f0813ca;
  public static final int zy_icon_more_green_normal=0x7f0813cb;
  public static final int zy_icon_more_green_normal2=0x7f0813cc;
  /**
   * The two select_selected entries sit one ID apart. The shorter name comes first under the
   * prefix rule, so the _disabled form takes 0x7f0813ce.
   */
  public static final int zy_icon_select_selected=0x7f0813cd;
  public static final int zy_icon_select_selected_disabled=0x7f0813ce;
  public static final int zy_img_label_drive_impossiable=0x7f0813cf;
  public static final int zy_img_label_drive_impossiable_right=0x7f0813d0;
  public static final int zy_img_pop_driver_time_change=0x7f0813d1;
  public static final int zy_infowindow_img_late_leftlight=0x7f0813d2;
  public static final int zy_loading_gif=0x7f0813d3;
  public static final int zy_map_icon_traffic_light=0x7f0813d4;
  public static final int zy_map_icon_traffic_light_big=0x7f0813d5;
  public static final int zy_map_img_car_1=0x7f0813d6;
  public static final int zy_map_loaction_start_disable=0x7f0813d7;
  /**
   * Each map traffic level pairs a _normal name with a _normal_chose name one ID above it; for
   * example, jam is 0x7f0813d8 and 0x7f0813d9. The levels are ordered alphabetically, jam, slow,
   * smooth, unknow, very_jam, not by any degree of traffic.
   */
  public static final int zy_map_traffic_jam_normal=0x7f0813d8;
  public static final int zy_map_traffic_jam_normal_chose=0x7f0813d9;
  public static final int zy_map_traffic_slow_normal=0x7f0813da;
  public static final int zy_map_traffic_slow_normal_chose=0x7f0813db;
  public static final int zy_map_traffic_smooth_normal=0x7f0813dc;
  public static final int zy_map_traffic_smooth_normal_chose=0x7f0813dd;
  public static final int zy_map_traffic_unknow_normal=0x7f0813de;
  public static final int zy_map_traffic_unknow_normal_chose=0x7f0813df;
  public static final int zy_map_traffic_very_jam_normal=0x7f0813e0;
  public static final int zy_map_traffic_very_jam_normal_chose=0x7f0813e1;
  public static final int zy_map_unable_start=0x7f0813e2;
  public static final int zy_retry_bg=0x7f0813e3;
  public static final int zy_selector_balck_driver=0x7f0813e4;
  public static final int zy_service_customer_service=0x7f0813e5;
  public static final int zy_service_icon_call=0x7f0813e6;
  public static final int zy_shadow_card_up=0x7f0813e7;
  public static final int zy_urge_line=0x7f0813e8;
  public static final int zy_urge_shake=0x7f0813e9;
  /**
   * This is the highest ID in the class, 0x7f0813ea, equal to 0x7f081283 + 359, the zero-based
   * position of this last field.
   */
  public static final int zy_white_22_radius_shape=0x7f0813ea;

  /**
   * The private constructor stops other classes from calling new R$drawable(), and the final
   * modifier stops them from extending it. The fields are used only through the class name, as
   * static constants.
   */
  private R$drawable() {}
}
