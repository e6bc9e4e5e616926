/*
 * Declares drawable resource IDs as public static final int constants with no methods, state or
 * call order, so code elsewhere refers to a drawable by field name instead of by number. Every
 * value starts with 0x7f08 in its high 16 bits and rises strictly from top to bottom, so no two
 * fields share an ID. Each initializer is a constant expression, so each field is a compile-time
 * constant: javac copies the number into every class that reads it, and reading one does not run
 * this class's initialization. Changing a value here therefore reaches callers only when they are
 * recompiled.
 */
package cn.belvivo.valet;

// This file is an excerpt of a larger class. It holds the drawable resource ID constants
// from the prefer_setting_btn_on entry through the sdk_prepay_ui_shap_rv_line entry.
public final class R$drawable
{
	/**
	 * The lowest ID here is 0x7f080ee4, and its _night twin on the next line is exactly one higher
	 * at 0x7f080ee5. Being compile-time constants, these two can serve as case labels in a switch
	 * or as annotation arguments. Code that compares a stored ID against one of them compares
	 * plain ints.
	 */
	public static final int prefer_setting_btn_on					= 0x7f080ee4;
	public static final int prefer_setting_btn_on_night				= 0x7f080ee5;
	/**
	 * The sequence jumps here from 0x7f080ee5 to 0x7f080efa, a step of 21, so no field in this
	 * class holds the 20 values in between. From here through routing_preference_night_selector
	 * the IDs climb by exactly one per line.
	 */
	public static final int rain_drip_pop_home						= 0x7f080efa;
	public static final int rain_pop_home_small						= 0x7f080efb;
	public static final int rate_ad_icon_close						= 0x7f080efc;
	/**
	 * The rc_ names run from 0x7f080efd to 0x7f080f06, ten consecutive IDs. Names such as
	 * rc_defult_error and rc_img_defult_check are used as they stand, and any lookup must spell
	 * them that way.
	 */
	public static final int rc_bg_r8								= 0x7f080efd;
	public static final int rc_bg_strok_r8							= 0x7f080efe;
	public static final int rc_defult_error							= 0x7f080eff;
	public static final int rc_icon_alert_normal					= 0x7f080f00;
	public static final int rc_icon_global_notice_close				= 0x7f080f01;
	public static final int rc_icon_global_notice_expand			= 0x7f080f02;
	public static final int rc_icon_global_notice_retract			= 0x7f080f03;
	/**
	 * rc_img_defult_check is 0x7f080f04, and rc_defult_error above it is 0x7f080eff. The shared
	 * misspelling does not link the two IDs.
	 */
	public static final int rc_img_defult_check						= 0x7f080f04;
	public static final int rc_notice_bg							= 0x7f080f05;
	public static final int rc_nvb_icon_back						= 0x7f080f06;
	/**
	 * The recycler_ names take 0x7f080f07 through 0x7f080f0c. recycler_recycler_divider_shape
	 * repeats the word in its name and still has its own single ID.
	 */
	public static final int recycler_animated_load_more				= 0x7f080f07;
	public static final int recycler_blank_img_err					= 0x7f080f08;
	public static final int recycler_blank_img_network				= 0x7f080f09;
	public static final int recycler_bottom_loading					= 0x7f080f0a;
	public static final int recycler_emptyview_retry				= 0x7f080f0b;
	public static final int recycler_recycler_divider_shape			= 0x7f080f0c;
	/**
	 * The three retry_btn entries have consecutive IDs 0x7f080f0d, 0x7f080f0e and 0x7f080f0f. The
	 * selector gets its own ID, separate from the default and press entries it sits beside.
	 */
	public static final int retry_btn_default						= 0x7f080f0d;
	public static final int retry_btn_press							= 0x7f080f0e;
	public static final int retry_btn_selector						= 0x7f080f0f;
	/**
	 * rout_car_viacity gets 0x7f080f10, lower than every route_ name below it. In character-code
	 * order '_' (0x5F) precedes 'e' (0x65), which matches where it sits, so the missing letter is
	 * part of the name and not a typo to correct in callers.
	 */
	public static final int rout_car_viacity						= 0x7f080f10;
	public static final int route_color_dash						= 0x7f080f11;
	public static final int route_color_flash_blue					= 0x7f080f12;
	public static final int route_map_gray							= 0x7f080f13;
	/**
	 * route_solid_fill (0x7f080f14) and route_solid_stroke (0x7f080f15) are separate IDs. A caller
	 * that needs both must reference both fields.
	 */
	public static final int route_solid_fill						= 0x7f080f14;
	public static final int route_solid_stroke						= 0x7f080f15;
	public static final int route_texture_arrow						= 0x7f080f16;
	public static final int route_texture_arrow_3d					= 0x7f080f17;
	public static final int route_texture_carcross_background		= 0x7f080f18;
	/**
	 * Each carcross background has a _night twin whose value is one higher: 0x7f080f18 and
	 * 0x7f080f19 here, then 0x7f080f1a and 0x7f080f1b for the port pair. The lines below keep this
	 * adjacency, but it holds only as shown and is not a rule the code enforces.
	 */
	public static final int route_texture_carcross_background_night = 0x7f080f19;
	public static final int route_texture_carcross_port_background  = 0x7f080f1a;
	public static final int route_texture_carcross_port_background_night = 0x7f080f1b;
	/**
	 * The three turnarrow entries (0x7f080f1c to 0x7f080f1e) are three distinct IDs. The border
	 * and vector forms cannot be reached by offsetting the base form's ID in general, even though
	 * here they happen to sit at +1 and +2.
	 */
	public static final int route_texture_carcross_turnarrow		 = 0x7f080f1c;
	public static final int route_texture_carcross_turnarrowborder   = 0x7f080f1d;
	public static final int route_texture_carcross_turnarrowvector   = 0x7f080f1e;
	/**
	 * route_texture_restrict is 0x7f080f1f and its _checked form is 0x7f080f20. Code that swaps
	 * between them on a state change must name both constants.
	 */
	public static final int route_texture_restrict					 = 0x7f080f1f;
	public static final int route_texture_restrict_checked			 = 0x7f080f20;
	/**
	 * The routing_preference entries mix word orders, day_selected versus normal_day, and the
	 * names must be used exactly as written. Their IDs run from 0x7f080f21 to 0x7f080f26, with the
	 * day and night selectors last at 0x7f080f25 and 0x7f080f26.
	 */
	public static final int routing_preference_bg_day_selected		 = 0x7f080f21;
	public static final int routing_preference_bg_normal_day		 = 0x7f080f22;
	public static final int routing_preference_bg_normal_night		 = 0x7f080f23;
	public static final int routing_preference_bg_selected			 = 0x7f080f24;
	public static final int routing_preference_day_selector			 = 0x7f080f25;
	public static final int routing_preference_night_selector		 = 0x7f080f26;
	/**
	 * The largest jump in this class happens here, from 0x7f080f26 to 0x7f081018, a difference of
	 * 0xF2 = 242. From safe_icon_msg_green on, the IDs again rise by one per line, up to
	 * sdk_im_driver at 0x7f081058.
	 */
	public static final int safe_icon_msg_green                      = 0x7f081018;
	public static final int safe_icon_msg_pink                       = 0x7f081019;
	public static final int safe_icon_msg_red                        = 0x7f08101a;
	public static final int safe_icon_msg_white                      = 0x7f08101b;
	/**
	 * safe_icon_night (0x7f08101c) follows the four safe_icon_msg colour entries directly, one
	 * above safe_icon_msg_white.
	 */
	public static final int safe_icon_night                          = 0x7f08101c;
	/**
	 * scale_auto_change and its _night form are 0x7f08101d and 0x7f08101e. As with the other
	 * _night pairs, the twin is a separate constant and not a flag applied to the base ID.
	 */
	public static final int scale_auto_change                        = 0x7f08101d;
	public static final int scale_auto_change_night                  = 0x7f08101e;
	/**
	 * The three sdb_pay_ecny names (0x7f08101f to 0x7f081021) start with sdb, not sdk, and sit
	 * before the sdk_ names for that reason. They are distinct from the sdk_pay_ecny entries
	 * further down.
	 */
	public static final int sdb_pay_ecny_icon                        = 0x7f08101f;
	public static final int sdb_pay_ecny_sub_channel_icon            = 0x7f081020;
	public static final int sdb_pay_ecny_sub_channel_none            = 0x7f081021;
	/**
	 * The sdk_ad_ group spans 0x7f081022 to 0x7f081045, which is 0x45 - 0x22 + 1 = 36 constants on
	 * 36 consecutive lines.
	 */
	public static final int sdk_ad_bg                                = 0x7f081022;
	public static final int sdk_ad_bg_round_corner15_green           = 0x7f081023;
	public static final int sdk_ad_blank_img_err                     = 0x7f081024;
	public static final int sdk_ad_card_close                        = 0x7f081025;
	public static final int sdk_ad_confirm_icon_note                 = 0x7f081026;
	public static final int sdk_ad_coupon_biz_bg                     = 0x7f081027;
	public static final int sdk_ad_coupon_dot                        = 0x7f081028;
	public static final int sdk_ad_coupon_gray_line_bg               = 0x7f081029;
	public static final int sdk_ad_coupon_line_bg                    = 0x7f08102a;
	public static final int sdk_ad_coupon_list_dialog_shape          = 0x7f08102b;
	public static final int sdk_ad_coupon_used                       = 0x7f08102c;
	public static final int sdk_ad_coupons_img                       = 0x7f08102d;
	/**
	 * sdk_ad_coupons_img (0x7f08102d) and sdk_ad_coupons_img_disabled (0x7f08102e) are two IDs. A
	 * view that shows the disabled look must be handed the second constant.
	 */
	public static final int sdk_ad_coupons_img_disabled              = 0x7f08102e;
	public static final int sdk_ad_default_logo                      = 0x7f08102f;
	public static final int sdk_ad_eight_white_button                = 0x7f081030;
	public static final int sdk_ad_ext_bg                            = 0x7f081031;
	public static final int sdk_ad_friend_bg                         = 0x7f081032;
	public static final int sdk_ad_icon_more_black_small             = 0x7f081033;
	public static final int sdk_ad_img_default_coupon                = 0x7f081034;
	/**
	 * The five sdk_ad_mile_lg entries hold 0x7f081035 to 0x7f081039. For n from 1 to 5, lgN equals
	 * 0x7f081034 + n, so lg3 is 0x7f081037. This arithmetic holds only for these five lines.
	 */
	public static final int sdk_ad_mile_lg1                          = 0x7f081035;
	public static final int sdk_ad_mile_lg2                          = 0x7f081036;
	public static final int sdk_ad_mile_lg3                          = 0x7f081037;
	public static final int sdk_ad_mile_lg4                          = 0x7f081038;
	public static final int sdk_ad_mile_lg5                          = 0x7f081039;
	public static final int sdk_ad_shadow_card_up                    = 0x7f08103a;
	public static final int sdk_ad_shape_uni_ad_bg                   = 0x7f08103b;
	public static final int sdk_ad_shard_card                        = 0x7f08103c;
	/**
	 * The dark and light user entries are 0x7f08103d and 0x7f08103e. The vip_notice group that
	 * follows has dark, green_dark and light forms at 0x7f081042, 0x7f081043 and 0x7f081044.
	 */
	public static final int sdk_ad_user_dark                         = 0x7f08103d;
	public static final int sdk_ad_user_light                        = 0x7f08103e;
	public static final int sdk_ad_vip_allow                         = 0x7f08103f;
	public static final int sdk_ad_vip_notice                        = 0x7f081040;
	public static final int sdk_ad_vip_notice_bg                     = 0x7f081041;
	public static final int sdk_ad_vip_notice_dark                   = 0x7f081042;
	public static final int sdk_ad_vip_notice_green_dark             = 0x7f081043;
	public static final int sdk_ad_vip_notice_light                  = 0x7f081044;
	public static final int sdk_ad_vip_tag_bg                        = 0x7f081045;
	/**
	 * sdk_complain_img_csbmp (0x7f081046) is the only sdk_complain_ name here and sits between the
	 * ad and im groups.
	 */
	public static final int sdk_complain_img_csbmp                   = 0x7f081046;
	/**
	 * The four voice-play animation IDs alternate plain and _vip: left 0x7f081047, left_vip
	 * 0x7f081048, right 0x7f081049, right_vip 0x7f08104a.
	 */
	public static final int sdk_im_anim_voice_play_left              = 0x7f081047;
	public static final int sdk_im_anim_voice_play_left_vip          = 0x7f081048;
	public static final int sdk_im_anim_voice_play_right             = 0x7f081049;
	public static final int sdk_im_anim_voice_play_right_vip         = 0x7f08104a;
	public static final int sdk_im_bg_system_switch_query            = 0x7f08104b;
	public static final int sdk_im_camera                            = 0x7f08104c;
	public static final int sdk_im_camera_disable                    = 0x7f08104d;
	public static final int sdk_im_card_close                        = 0x7f08104e;
	/**
	 * The chat bubble backgrounds come in left and right, each with an svip form, at 0x7f08104f to
	 * 0x7f081052. Picking a side and tier means picking one of four separate fields.
	 */
	public static final int sdk_im_chat_left_bg                      = 0x7f08104f;
	public static final int sdk_im_chat_left_svip_bg                 = 0x7f081050;
	public static final int sdk_im_chat_right_bg                     = 0x7f081051;
	public static final int sdk_im_chat_right_svip_bg                = 0x7f081052;
	public static final int sdk_im_circle                            = 0x7f081053;
	public static final int sdk_im_common_blank_img_err              = 0x7f081054;
	public static final int sdk_im_cursor                            = 0x7f081055;
	/**
	 * The horizontal and vertical divider entries are 0x7f081056 and 0x7f081057.
	 */
	public static final int sdk_im_divider_h                         = 0x7f081056;
	public static final int sdk_im_divider_v                         = 0x7f081057;
	/**
	 * sdk_im_driver is 0x7f081058, and the next field, sdk_im_icon_close, is 0x7f08105a. No
	 * constant here holds 0x7f081059, so neighbouring fields are not always one apart.
	 */
	public static final int sdk_im_driver                            = 0x7f081058;
	public static final int sdk_im_icon_close                        = 0x7f08105a;
	public static final int sdk_im_icon_edit                         = 0x7f08105b;
	public static final int sdk_im_icon_errt                         = 0x7f08105c;
	/**
	 * The evaluate icons pair each useful and useless state with a no_selected and a selected
	 * form, four IDs from 0x7f08105f to 0x7f081062, after the no_pleased and smile icons.
	 */
	public static final int sdk_im_icon_evaluate_no_pleased          = 0x7f08105d;
	public static final int sdk_im_icon_evaluate_smile               = 0x7f08105e;
	public static final int sdk_im_icon_evaluate_useful_no_selected  = 0x7f08105f;
	public static final int sdk_im_icon_evaluate_useful_selected     = 0x7f081060;
	public static final int sdk_im_icon_evaluate_useless_no_selected = 0x7f081061;
	public static final int sdk_im_icon_evaluate_useless_selected    = 0x7f081062;
	public static final int sdk_im_icon_fast                         = 0x7f081063;
	public static final int sdk_im_icon_full_screen                  = 0x7f081064;
	public static final int sdk_im_icon_hint_close                   = 0x7f081065;
	public static final int sdk_im_icon_hint_remind                  = 0x7f081066;
	public static final int sdk_im_icon_images                       = 0x7f081067;
	public static final int sdk_im_icon_imgsbro                      = 0x7f081068;
	public static final int sdk_im_icon_leave_cancel                 = 0x7f081069;
	public static final int sdk_im_icon_microphone                   = 0x7f08106a;
	/**
	 * sdk_im_icon_msg_err (0x7f08106b) and sdk_im_icon_msg_loading (0x7f08106c) are separate
	 * per-message status IDs.
	 */
	public static final int sdk_im_icon_msg_err                      = 0x7f08106b;
	public static final int sdk_im_icon_msg_loading                  = 0x7f08106c;
	public static final int sdk_im_icon_noreply                      = 0x7f08106d;
	public static final int sdk_im_icon_pan_loading                  = 0x7f08106e;
	public static final int sdk_im_icon_reply                        = 0x7f08106f;
	public static final int sdk_im_icon_select_business_type         = 0x7f081070;
	public static final int sdk_im_icon_shot_screen_location         = 0x7f081071;
	public static final int sdk_im_icon_shot_screen_location_id      = 0x7f081072;
	public static final int sdk_im_icon_shot_screen_time             = 0x7f081073;
	public static final int sdk_im_icon_type                         = 0x7f081074;
	public static final int sdk_im_icon_voice                        = 0x7f081075;
	/**
	 * The voice level icons interleave plain and _vip forms, so each level uses a stride of two.
	 * Level 2 is 0x7f081078 with its _vip form at 0x7f081079, and level 3 is 0x7f08107a.
	 */
	public static final int sdk_im_icon_voice_1                      = 0x7f081076;
	public static final int sdk_im_icon_voice_1_vip                  = 0x7f081077;
	public static final int sdk_im_icon_voice_2                      = 0x7f081078;
	public static final int sdk_im_icon_voice_2_vip                  = 0x7f081079;
	public static final int sdk_im_icon_voice_3                      = 0x7f08107a;
	public static final int sdk_im_icon_voice_3_vip                  = 0x7f08107b;
	/**
	 * sdk_im_icon_voice_disable (0x7f08107c) sits between the coloured and gray voice series.
	 */
	public static final int sdk_im_icon_voice_disable                = 0x7f08107c;
	/**
	 * The gray voice series repeats the interleaving, from 0x7f08107d (gray_1) to 0x7f081082
	 * (gray_3_vip), six IDs in all.
	 */
	public static final int sdk_im_icon_voice_gray_1                 = 0x7f08107d;
	public static final int sdk_im_icon_voice_gray_1_vip             = 0x7f08107e;
	public static final int sdk_im_icon_voice_gray_2                 = 0x7f08107f;
	public static final int sdk_im_icon_voice_gray_2_vip             = 0x7f081080;
	public static final int sdk_im_icon_voice_gray_3                 = 0x7f081081;
	public static final int sdk_im_icon_voice_gray_3_vip             = 0x7f081082;
	public static final int sdk_im_icon_voice_tap                    = 0x7f081083;
	public static final int sdk_im_icon_voicebtn                     = 0x7f081084;
	/**
	 * The imbg names pair a base form with a _tap form, but not on adjacent lines: sdk_im_imbg is
	 * 0x7f081085 and sdk_im_imbg_tap is 0x7f081088, with the _g pair in between.
	 */
	public static final int sdk_im_imbg                              = 0x7f081085;
	public static final int sdk_im_imbg_g                            = 0x7f081086;
	public static final int sdk_im_imbg_g_tap                        = 0x7f081087;
	public static final int sdk_im_imbg_tap                          = 0x7f081088;
	public static final int sdk_im_img_guide                         = 0x7f081089;
	public static final int sdk_im_img_imbg_g_right                  = 0x7f08108a;
	public static final int sdk_im_img_scroll                        = 0x7f08108b;
	/**
	 * The svip imbg entries take four consecutive IDs, 0x7f08108c to 0x7f08108f. Their suffixes
	 * differ in word order, g_right_tap versus right_g, and are used as written.
	 */
	public static final int sdk_im_img_sdk_svip_imbg_g               = 0x7f08108c;
	public static final int sdk_im_img_sdk_svip_imbg_g_right_tap     = 0x7f08108d;
	public static final int sdk_im_img_sdk_svip_imbg_g_tap           = 0x7f08108e;
	public static final int sdk_im_img_sdk_svip_imbg_right_g         = 0x7f08108f;
	public static final int sdk_im_img_tap                           = 0x7f081090;
	public static final int sdk_im_img_up                            = 0x7f081091;
	public static final int sdk_im_line_bg                           = 0x7f081092;
	public static final int sdk_im_main_bg_help_arrowdown_right      = 0x7f081093;
	public static final int sdk_im_nvb_icon_back                     = 0x7f081094;
	public static final int sdk_im_order_time_clock                  = 0x7f081095;
	public static final int sdk_im_passenger                         = 0x7f081096;
	/**
	 * The human and smart service portraits are 0x7f081097 and 0x7f081098.
	 */
	public static final int sdk_im_portrait_human_service            = 0x7f081097;
	public static final int sdk_im_portrait_smart_service            = 0x7f081098;
	public static final int sdk_im_save                              = 0x7f081099;
	public static final int sdk_im_save_bg                           = 0x7f08109a;
	public static final int sdk_im_select_image                      = 0x7f08109b;
	public static final int sdk_im_select_input_type                 = 0x7f08109c;
	public static final int sdk_im_select_voice                      = 0x7f08109d;
	public static final int sdk_im_select_voice_bg                   = 0x7f08109e;
	/**
	 * The sdk_im_selector_ names cover 0x7f08109f to 0x7f0810a6, eight IDs.
	 */
	public static final int sdk_im_selector_evaluate_ed              = 0x7f08109f;
	public static final int sdk_im_selector_human_first_evaluate     = 0x7f0810a0;
	public static final int sdk_im_selector_human_first_evaluate_tv  = 0x7f0810a1;
	public static final int sdk_im_selector_shape_human_evaluator_submit = 0x7f0810a2;
	public static final int sdk_im_selector_shape_rect_green         = 0x7f0810a3;
	public static final int sdk_im_selector_smart_evaluate_label     = 0x7f0810a4;
	public static final int sdk_im_selector_smart_evaluate_useful    = 0x7f0810a5;
	public static final int sdk_im_selector_smart_evaluate_useless   = 0x7f0810a6;
	/**
	 * The sdk_im_shape_ group runs from 0x7f0810a7 to 0x7f0810c2, 28 IDs. Names that differ only
	 * in a trailing radius token, such as r16 versus r8, are still separate drawables with
	 * separate IDs.
	 */
	public static final int sdk_im_shape_1bb31b_r4                   = 0x7f0810a7;
	public static final int sdk_im_shape_22c655_r16                  = 0x7f0810a8;
	public static final int sdk_im_shape_22c655_r8                   = 0x7f0810a9;
	public static final int sdk_im_shape_e6000000_r16                = 0x7f0810aa;
	public static final int sdk_im_shape_efeff3_top_r16              = 0x7f0810ab;
	public static final int sdk_im_shape_ffffff_r16                  = 0x7f0810ac;
	public static final int sdk_im_shape_ffffff_r8                   = 0x7f0810ad;
	public static final int sdk_im_shape_ffffff_s_e1e1e6_r8          = 0x7f0810ae;
	public static final int sdk_im_shape_multi_quick_reply_tv_bg     = 0x7f0810af;
	public static final int sdk_im_shape_record_selector_r8          = 0x7f0810b0;
	public static final int sdk_im_shape_rect                        = 0x7f0810b1;
	public static final int sdk_im_shape_rect_white                  = 0x7f0810b2;
	public static final int sdk_im_shape_retry                       = 0x7f0810b3;
	public static final int sdk_im_shape_select_business_type        = 0x7f0810b4;
	public static final int sdk_im_shape_selected_second_evaluate_text = 0x7f0810b5;
	public static final int sdk_im_shape_selector_human_evaluate_submit_tv = 0x7f0810b6;
	public static final int sdk_im_shape_selector_human_evaluate_text = 0x7f0810b7;
	/**
	 * The serveice spelling in these two names is part of each identifier. The menu_tag and tag
	 * forms have IDs 0x7f0810b8 and 0x7f0810b9.
	 */
	public static final int sdk_im_shape_serveice_line_menu_tag      = 0x7f0810b8;
	public static final int sdk_im_shape_serveice_line_tag           = 0x7f0810b9;
	public static final int sdk_im_shape_svip_round                  = 0x7f0810ba;
	public static final int sdk_im_shape_switch_query_no_tv          = 0x7f0810bb;
	public static final int sdk_im_shape_voice_release_tip           = 0x7f0810bc;
	public static final int sdk_im_shape_white_r16                   = 0x7f0810bd;
	public static final int sdk_im_shape_white_r8                    = 0x7f0810be;
	public static final int sdk_im_shape_white_s_22c655_r8           = 0x7f0810bf;
	public static final int sdk_im_shape_white_s_622b0f_r8           = 0x7f0810c0;
	public static final int sdk_im_shape_white_top_r16               = 0x7f0810c1;
	public static final int sdk_im_shape_white_top_r8                = 0x7f0810c2;
	public static final int sdk_im_stop_service                      = 0x7f0810c3;
	public static final int sdk_im_svip_tag                          = 0x7f0810c4;
	/**
	 * The five user_level entries hold 0x7f0810c5 to 0x7f0810c9, so level vN sits at 0x7f0810c4 +
	 * N. sdk_im_svip_tag is exactly that base, 0x7f0810c4, so an off-by-one in such arithmetic
	 * would return the svip tag.
	 */
	public static final int sdk_im_user_level_v1                     = 0x7f0810c5;
	public static final int sdk_im_user_level_v2                     = 0x7f0810c6;
	public static final int sdk_im_user_level_v3                     = 0x7f0810c7;
	public static final int sdk_im_user_level_v4                     = 0x7f0810c8;
	public static final int sdk_im_user_level_v5                     = 0x7f0810c9;
	/**
	 * The sdk_msgui_ group covers 0x7f0810ca to 0x7f0810d2, nine IDs. Its three shape names plus
	 * the divider end the run before the next gap.
	 */
	public static final int sdk_msgui_bg_message_driver_special      = 0x7f0810ca;
	public static final int sdk_msgui_fireworks                      = 0x7f0810cb;
	public static final int sdk_msgui_icon_driver                    = 0x7f0810cc;
	public static final int sdk_msgui_icon_notification              = 0x7f0810cd;
	public static final int sdk_msgui_icon_passenger                 = 0x7f0810ce;
	public static final int sdk_msgui_shape_biz_bg                   = 0x7f0810cf;
	public static final int sdk_msgui_shape_card_bg                  = 0x7f0810d0;
	public static final int sdk_msgui_shape_im_bg                    = 0x7f0810d1;
	public static final int sdk_msgui_shape_im_rv_divider            = 0x7f0810d2;
	/**
	 * The IDs jump here from 0x7f0810d2 to 0x7f0810da, a step of 8, and then climb by one per line
	 * again up to 0x7f081120.
	 */
	public static final int sdk_pay_ecny_btn_bg_selector             = 0x7f0810da;
	public static final int sdk_pay_ecny_cursor_drawable             = 0x7f0810db;
	public static final int sdk_pay_ecny_edit_bg                     = 0x7f0810dc;
	public static final int sdk_pay_ecny_icon_bank_xingye            = 0x7f0810dd;
	public static final int sdk_pay_ecny_icon_clear                  = 0x7f0810de;
	public static final int sdk_pay_ecny_icon_close                  = 0x7f0810df;
	/**
	 * The sdk_pay_ecny selection icons, had_selected 0x7f0810e0 and not_selected 0x7f0810e1, are
	 * distinct from the same-named sdk_pay_ui and sdk_prepay_ui icons further down.
	 */
	public static final int sdk_pay_ecny_icon_had_selected           = 0x7f0810e0;
	public static final int sdk_pay_ecny_icon_not_selected           = 0x7f0810e1;
	public static final int sdk_pay_ecny_item_select_selector        = 0x7f0810e2;
	public static final int sdk_pay_ecny_mask                        = 0x7f0810e3;
	/**
	 * The nine subchannel names are used as they stand and take consecutive IDs from 0x7f0810e4 to
	 * 0x7f0810ec.
	 */
	public static final int sdk_pay_ecny_subchannel_gongshang        = 0x7f0810e4;
	public static final int sdk_pay_ecny_subchannel_jianshe          = 0x7f0810e5;
	public static final int sdk_pay_ecny_subchannel_jiaotong         = 0x7f0810e6;
	public static final int sdk_pay_ecny_subchannel_nongye           = 0x7f0810e7;
	public static final int sdk_pay_ecny_subchannel_wangshang        = 0x7f0810e8;
	public static final int sdk_pay_ecny_subchannel_weizhong         = 0x7f0810e9;
	public static final int sdk_pay_ecny_subchannel_youzheng         = 0x7f0810ea;
	public static final int sdk_pay_ecny_subchannel_zhaoshang        = 0x7f0810eb;
	public static final int sdk_pay_ecny_subchannel_zhongguo         = 0x7f0810ec;
	/**
	 * The sdk_pay_icon_ entries run from 0x7f0810ed to 0x7f0810fb, 15 IDs.
	 */
	public static final int sdk_pay_icon_alipay                      = 0x7f0810ed;
	public static final int sdk_pay_icon_bcm                         = 0x7f0810ee;
	public static final int sdk_pay_icon_cny                         = 0x7f0810ef;
	/**
	 * sdk_pay_icon_melrevan is 0x7f0810f0, one above sdk_pay_icon_cny and one below
	 * sdk_pay_icon_e_cny. Its value follows its position in the list, not its spelling, so name
	 * order and value order differ at this spot.
	 */
	public static final int sdk_pay_icon_melrevan                       = 0x7f0810f0;
	public static final int sdk_pay_icon_e_cny                       = 0x7f0810f1;
	public static final int sdk_pay_icon_gong_shang                  = 0x7f0810f2;
	public static final int sdk_pay_icon_huawei_pay                  = 0x7f0810f3;
	public static final int sdk_pay_icon_jdpay                       = 0x7f0810f4;
	public static final int sdk_pay_icon_jianhang                    = 0x7f0810f5;
	public static final int sdk_pay_icon_mi_pay                      = 0x7f0810f6;
	public static final int sdk_pay_icon_samsung_pay                 = 0x7f0810f7;
	public static final int sdk_pay_icon_unionpay                    = 0x7f0810f8;
	public static final int sdk_pay_icon_wechat                      = 0x7f0810f9;
	public static final int sdk_pay_icon_yun_shan_fu                 = 0x7f0810fa;
	public static final int sdk_pay_icon_zhaoshang                   = 0x7f0810fb;
	public static final int sdk_pay_img_blankpage_wifi               = 0x7f0810fc;
	public static final int sdk_pay_navigation_img_projection        = 0x7f0810fd;
	public static final int sdk_pay_nvb_icon_back                    = 0x7f0810fe;
	public static final int sdk_pay_nvb_icon_close                   = 0x7f0810ff;
	public static final int sdk_pay_progress_bg                      = 0x7f081100;
	/**
	 * sdk_pay_shap_bottom_whole_bg (0x7f081101) and sdk_pay_ui_shap_bottom_whole_bg (0x7f081116)
	 * differ only by the ui token. They are different IDs and cannot stand in for each other.
	 */
	public static final int sdk_pay_shap_bottom_whole_bg             = 0x7f081101;
	public static final int sdk_pay_ui_btn_bg_selector               = 0x7f081102;
	/**
	 * sdk_pay_ui_btn_bg_selector1 is a separate constant (0x7f081103), one above
	 * sdk_pay_ui_btn_bg_selector. The trailing digit is part of the name.
	 */
	public static final int sdk_pay_ui_btn_bg_selector1              = 0x7f081103;
	public static final int sdk_pay_ui_confirm_icon_tips             = 0x7f081104;
	public static final int sdk_pay_ui_icon_cannot_selected          = 0x7f081105;
	public static final int sdk_pay_ui_icon_close                    = 0x7f081106;
	public static final int sdk_pay_ui_icon_company                  = 0x7f081107;
	public static final int sdk_pay_ui_icon_had_selected             = 0x7f081108;
	public static final int sdk_pay_ui_icon_intimate                 = 0x7f081109;
	public static final int sdk_pay_ui_icon_intimate_inside          = 0x7f08110a;
	public static final int sdk_pay_ui_icon_not_selected             = 0x7f08110b;
	public static final int sdk_pay_ui_icon_translate                = 0x7f08110c;
	public static final int sdk_pay_ui_icon_unionpay                 = 0x7f08110d;
	public static final int sdk_pay_ui_icon_wallet                   = 0x7f08110e;
	public static final int sdk_pay_ui_load_fail_click_again_bg      = 0x7f08110f;
	/**
	 * The three sdk_pay_ui_query_ backgrounds (0x7f081110 to 0x7f081112) share their suffixes with
	 * the sdk_prepay_ui_query_ entries at 0x7f081135 to 0x7f081137. Each prefix has its own IDs.
	 */
	public static final int sdk_pay_ui_query_ask_pay_bg              = 0x7f081110;
	public static final int sdk_pay_ui_query_overtime_bg             = 0x7f081111;
	public static final int sdk_pay_ui_query_pay_fail_bg             = 0x7f081112;
	public static final int sdk_pay_ui_right_arrow                   = 0x7f081113;
	public static final int sdk_pay_ui_select_level_list             = 0x7f081114;
	public static final int sdk_pay_ui_select_selector               = 0x7f081115;
	public static final int sdk_pay_ui_shap_bottom_whole_bg          = 0x7f081116;
	public static final int sdk_pay_ui_shap_channel_marketing        = 0x7f081117;
	/**
	 * Three similar divider names carry three IDs: sdk_pay_ui_shap_rv_line 0x7f081118,
	 * sdk_pre_ui_shape_rv_line 0x7f08111e and sdk_prepay_ui_shap_rv_line 0x7f081138. They differ
	 * in prefix and in shap versus shape.
	 */
	public static final int sdk_pay_ui_shap_rv_line                  = 0x7f081118;
	public static final int sdk_pay_ui_shape_pay_again_tv_bg         = 0x7f081119;
	public static final int sdk_pay_ui_shape_query_tv_bg             = 0x7f08111a;
	public static final int sdk_pay_ui_shape_shadow_bg               = 0x7f08111b;
	public static final int sdk_pay_ui_wxpayflag                     = 0x7f08111c;
	/**
	 * sdk_popplayer_loading_bg (0x7f08111d) is the only popplayer entry and sits between the pay
	 * and prepay groups.
	 */
	public static final int sdk_popplayer_loading_bg                 = 0x7f08111d;
	public static final int sdk_pre_ui_shape_rv_line                 = 0x7f08111e;
	public static final int sdk_prepay_arrow                         = 0x7f08111f;
	/**
	 * sdk_prepay_arrow_old_mode (0x7f081120) ends a run of consecutive IDs. The next field jumps
	 * to 0x7f081125, skipping four values.
	 */
	public static final int sdk_prepay_arrow_old_mode                = 0x7f081120;
	public static final int sdk_prepay_card_bg                       = 0x7f081125;
	public static final int sdk_prepay_channel_select_selector       = 0x7f081126;
	/**
	 * The _old_mode names in the prepay group each sit one above their base form. For example, the
	 * channel selector is 0x7f081126 and its old-mode form is 0x7f081127; likewise had_selected
	 * 0x7f081130 pairs with 0x7f081131.
	 */
	public static final int sdk_prepay_channel_select_selector_old_mode = 0x7f081127;
	public static final int sdk_prepay_close                         = 0x7f081128;
	public static final int sdk_prepay_icon_popup_close              = 0x7f081129;
	public static final int sdk_prepay_icon_radiobtn_select          = 0x7f08112a;
	public static final int sdk_prepay_icon_radiobtn_selected        = 0x7f08112b;
	public static final int sdk_prepay_pay_channel_mask              = 0x7f08112c;
	/**
	 * The IDs skip from sdk_prepay_pay_channel_mask at 0x7f08112c to 0x7f08112e here. No field
	 * holds 0x7f08112d.
	 */
	public static final int sdk_prepay_selector_radiobtn             = 0x7f08112e;
	public static final int sdk_prepay_shape_query_tv_bg             = 0x7f08112f;
	public static final int sdk_prepay_ui_icon_had_selected          = 0x7f081130;
	public static final int sdk_prepay_ui_icon_had_selected_old_mode = 0x7f081131;
	public static final int sdk_prepay_ui_icon_not_selected          = 0x7f081132;
	public static final int sdk_prepay_ui_icon_not_selected_old_mode = 0x7f081133;
	public static final int sdk_prepay_ui_load_fail_click_again_bg   = 0x7f081134;
	public static final int sdk_prepay_ui_query_ask_pay_bg           = 0x7f081135;
	public static final int sdk_prepay_ui_query_overtime_bg          = 0x7f081136;
	public static final int sdk_prepay_ui_query_pay_fail_bg          = 0x7f081137;
	/**
	 * This last field has the highest value, 0x7f081138. From the first ID, 0x7f080ee4, that is a
	 * span of 0x254 = 596, so 597 values in all. These 323 constants fill 323 of them, and the six
	 * skips (20 + 241 + 1 + 7 + 4 + 1 = 274 values) account for the rest.
	 */
	public static final int sdk_prepay_ui_shap_rv_line               = 0x7f081138;
}
