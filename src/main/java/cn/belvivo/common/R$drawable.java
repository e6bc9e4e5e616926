/*
 * Maps each drawable name to a public static final int id, so other code can refer to an image,
 * shape or selector by field instead of by raw number. The class holds only these constants: it
 * has no methods, no mutable state and no call order to respect, and it is final. Because every
 * value is a compile-time constant, javac copies the number into each class that reads it, so a
 * caller compiled against these values keeps them until it is itself recompiled. Ids rise strictly
 * with field order from the first field to the last.
 */
package cn.belvivo.common;

// Drawable resource ids.
public final class R$drawable {
	/**
	 * Every id in this class shares the upper 16 bits 0x7f08, matching the Android
	 * package/type/entry id layout, so only the low 16 bits pick the entry; here that is 0x1039,
	 * or 4153. The numbers must agree with the resource table built alongside this code. If they
	 * drift apart, a lookup either returns a different drawable or throws the resource-not-found
	 * exception that Android raises for unknown ids.
	 */
	public static final int sdk_ad_mile_lg5 = 0x7f081039;
	public static final int sdk_ad_shadow_card_up = 0x7f08103a;
	public static final int sdk_ad_shape_uni_ad_bg = 0x7f08103b;
	public static final int sdk_ad_shard_card = 0x7f08103c;
	/**
	 * The dark and light variants here sit on neighbouring ids, 0x7f08103d and 0x7f08103e. Nothing
	 * in this class promises that they stay adjacent, so a caller switching theme should name the
	 * field it wants rather than add one to the other.
	 */
	public static final int sdk_ad_user_dark = 0x7f08103d;
	public static final int sdk_ad_user_light = 0x7f08103e;
	public static final int sdk_ad_vip_allow = 0x7f08103f;
	public static final int sdk_ad_vip_notice = 0x7f081040;
	public static final int sdk_ad_vip_notice_bg = 0x7f081041;
	public static final int sdk_ad_vip_notice_dark = 0x7f081042;
	public static final int sdk_ad_vip_notice_green_dark = 0x7f081043;
	public static final int sdk_ad_vip_notice_light = 0x7f081044;
	public static final int sdk_ad_vip_tag_bg = 0x7f081045;
	public static final int sdk_complain_img_csbmp = 0x7f081046;
	/**
	 * The left and right voice-play ids each have a _vip twin directly after them, so the four
	 * values 0x7f081047 to 0x7f08104a alternate plain, vip, plain, vip. Stepping by one from a
	 * left id lands on its vip twin, not on the right-side id.
	 */
	public static final int sdk_im_anim_voice_play_left = 0x7f081047;
	public static final int sdk_im_anim_voice_play_left_vip = 0x7f081048;
	public static final int sdk_im_anim_voice_play_right = 0x7f081049;
	public static final int sdk_im_anim_voice_play_right_vip = 0x7f08104a;
	public static final int sdk_im_bg_system_switch_query = 0x7f08104b;
	public static final int sdk_im_camera = 0x7f08104c;
	public static final int sdk_im_camera_disable = 0x7f08104d;
	public static final int sdk_im_card_close = 0x7f08104e;
	/**
	 * The chat background ids come in the same alternating pattern: left, left svip, right, right
	 * svip. Treat each of the four as a separate value, and pick the side and tier by field name.
	 */
	public static final int sdk_im_chat_left_bg = 0x7f08104f;
	public static final int sdk_im_chat_left_svip_bg = 0x7f081050;
	public static final int sdk_im_chat_right_bg = 0x7f081051;
	public static final int sdk_im_chat_right_svip_bg = 0x7f081052;
	public static final int sdk_im_circle = 0x7f081053;
	public static final int sdk_im_common_blank_img_err = 0x7f081054;
	public static final int sdk_im_cursor = 0x7f081055;
	public static final int sdk_im_divider_h = 0x7f081056;
	public static final int sdk_im_divider_v = 0x7f081057;
	public static final int sdk_im_driver = 0x7f081058;
	public static final int sdk_im_half_screen_web_progress_bg = 0x7f081059;
	public static final int sdk_im_icon_close = 0x7f08105a;
	public static final int sdk_im_icon_edit = 0x7f08105b;
	public static final int sdk_im_icon_errt = 0x7f08105c;
	public static final int sdk_im_icon_evaluate_no_pleased = 0x7f08105d;
	public static final int sdk_im_icon_evaluate_smile = 0x7f08105e;
	public static final int sdk_im_icon_evaluate_useful_no_selected = 0x7f08105f;
	public static final int sdk_im_icon_evaluate_useful_selected = 0x7f081060;
	public static final int sdk_im_icon_evaluate_useless_no_selected = 0x7f081061;
	public static final int sdk_im_icon_evaluate_useless_selected = 0x7f081062;
	public static final int sdk_im_icon_fast = 0x7f081063;
	public static final int sdk_im_icon_full_screen = 0x7f081064;
	public static final int sdk_im_icon_hint_close = 0x7f081065;
	public static final int sdk_im_icon_hint_remind = 0x7f081066;
	public static final int sdk_im_icon_images = 0x7f081067;
	public static final int sdk_im_icon_imgsbro = 0x7f081068;
	public static final int sdk_im_icon_leave_cancel = 0x7f081069;
	public static final int sdk_im_icon_microphone = 0x7f08106a;
	public static final int sdk_im_icon_msg_err = 0x7f08106b;
	public static final int sdk_im_icon_msg_loading = 0x7f08106c;
	public static final int sdk_im_icon_noreply = 0x7f08106d;
	public static final int sdk_im_icon_pan_loading = 0x7f08106e;
	public static final int sdk_im_icon_reply = 0x7f08106f;
	public static final int sdk_im_icon_select_business_type = 0x7f081070;
	public static final int sdk_im_icon_shot_screen_location = 0x7f081071;
	public static final int sdk_im_icon_shot_screen_location_id = 0x7f081072;
	public static final int sdk_im_icon_shot_screen_time = 0x7f081073;
	public static final int sdk_im_icon_type = 0x7f081074;
	public static final int sdk_im_icon_voice = 0x7f081075;
	/**
	 * Voice frames 1 to 3 are not consecutive, because each has a _vip id slotted in after it.
	 * Worked example: sdk_im_icon_voice_1 is 0x7f081076, and adding one gives 0x7f081077, which is
	 * sdk_im_icon_voice_1_vip. Frame 2 is two steps on, at 0x7f081078, so stepping through frames
	 * by arithmetic would mix plain and vip images.
	 */
	public static final int sdk_im_icon_voice_1 = 0x7f081076;
	public static final int sdk_im_icon_voice_1_vip = 0x7f081077;
	public static final int sdk_im_icon_voice_2 = 0x7f081078;
	public static final int sdk_im_icon_voice_2_vip = 0x7f081079;
	public static final int sdk_im_icon_voice_3 = 0x7f08107a;
	public static final int sdk_im_icon_voice_3_vip = 0x7f08107b;
	public static final int sdk_im_icon_voice_disable = 0x7f08107c;
	/**
	 * The gray frames repeat that layout, with plain and _vip interleaved from 0x7f08107d to
	 * 0x7f081082. Frame 3 plain is 0x7f081081, not 0x7f08107f, so an animation that indexes frames
	 * has to use the field names.
	 */
	public static final int sdk_im_icon_voice_gray_1 = 0x7f08107d;
	public static final int sdk_im_icon_voice_gray_1_vip = 0x7f08107e;
	public static final int sdk_im_icon_voice_gray_2 = 0x7f08107f;
	public static final int sdk_im_icon_voice_gray_2_vip = 0x7f081080;
	public static final int sdk_im_icon_voice_gray_3 = 0x7f081081;
	public static final int sdk_im_icon_voice_gray_3_vip = 0x7f081082;
	public static final int sdk_im_icon_voice_tap = 0x7f081083;
	public static final int sdk_im_icon_voicebtn = 0x7f081084;
	public static final int sdk_im_imbg = 0x7f081085;
	public static final int sdk_im_imbg_g = 0x7f081086;
	public static final int sdk_im_imbg_g_tap = 0x7f081087;
	public static final int sdk_im_imbg_tap = 0x7f081088;
	public static final int sdk_im_img_guide = 0x7f081089;
	public static final int sdk_im_img_imbg_g_right = 0x7f08108a;
	public static final int sdk_im_img_scroll = 0x7f08108b;
	/**
	 * The four svip background ids from 0x7f08108c to 0x7f08108f are not in plain/tap pairs like
	 * sdk_im_imbg_g and sdk_im_imbg_g_tap above. Their order follows the field names, so the right
	 * and tap variants are spread among them rather than paired.
	 */
	public static final int sdk_im_img_sdk_svip_imbg_g = 0x7f08108c;
	public static final int sdk_im_img_sdk_svip_imbg_g_right_tap = 0x7f08108d;
	public static final int sdk_im_img_sdk_svip_imbg_g_tap = 0x7f08108e;
	public static final int sdk_im_img_sdk_svip_imbg_right_g = 0x7f08108f;
	public static final int sdk_im_img_tap = 0x7f081090;
	public static final int sdk_im_img_up = 0x7f081091;
	public static final int sdk_im_line_bg = 0x7f081092;
	public static final int sdk_im_main_bg_help_arrowdown_right = 0x7f081093;
	public static final int sdk_im_nvb_icon_back = 0x7f081094;
	public static final int sdk_im_order_time_clock = 0x7f081095;
	public static final int sdk_im_passenger = 0x7f081096;
	public static final int sdk_im_portrait_human_service = 0x7f081097;
	public static final int sdk_im_portrait_smart_service = 0x7f081098;
	public static final int sdk_im_save = 0x7f081099;
	public static final int sdk_im_save_bg = 0x7f08109a;
	public static final int sdk_im_select_image = 0x7f08109b;
	public static final int sdk_im_select_input_type = 0x7f08109c;
	public static final int sdk_im_select_voice = 0x7f08109d;
	public static final int sdk_im_select_voice_bg = 0x7f08109e;
	public static final int sdk_im_selector_evaluate_ed = 0x7f08109f;
	public static final int sdk_im_selector_human_first_evaluate = 0x7f0810a0;
	public static final int sdk_im_selector_human_first_evaluate_tv = 0x7f0810a1;
	public static final int sdk_im_selector_shape_human_evaluator_submit = 0x7f0810a2;
	public static final int sdk_im_selector_shape_rect_green = 0x7f0810a3;
	public static final int sdk_im_selector_smart_evaluate_label = 0x7f0810a4;
	public static final int sdk_im_selector_smart_evaluate_useful = 0x7f0810a5;
	public static final int sdk_im_selector_smart_evaluate_useless = 0x7f0810a6;
	public static final int sdk_im_shape_1bb31b_r4 = 0x7f0810a7;
	public static final int sdk_im_shape_22c655_r16 = 0x7f0810a8;
	public static final int sdk_im_shape_22c655_r8 = 0x7f0810a9;
	public static final int sdk_im_shape_e6000000_r16 = 0x7f0810aa;
	public static final int sdk_im_shape_efeff3_top_r16 = 0x7f0810ab;
	public static final int sdk_im_shape_ffffff_r16 = 0x7f0810ac;
	public static final int sdk_im_shape_ffffff_r8 = 0x7f0810ad;
	public static final int sdk_im_shape_ffffff_s_e1e1e6_r8 = 0x7f0810ae;
	public static final int sdk_im_shape_multi_quick_reply_tv_bg = 0x7f0810af;
	public static final int sdk_im_shape_record_selector_r8 = 0x7f0810b0;
	public static final int sdk_im_shape_rect = 0x7f0810b1;
	public static final int sdk_im_shape_rect_white = 0x7f0810b2;
	public static final int sdk_im_shape_retry = 0x7f0810b3;
	public static final int sdk_im_shape_select_business_type = 0x7f0810b4;
	public static final int sdk_im_shape_selected_second_evaluate_text = 0x7f0810b5;
	public static final int sdk_im_shape_selector_human_evaluate_submit_tv = 0x7f0810b6;
	public static final int sdk_im_shape_selector_human_evaluate_text = 0x7f0810b7;
	public static final int sdk_im_shape_serveice_line_menu_tag = 0x7f0810b8;
	public static final int sdk_im_shape_serveice_line_tag = 0x7f0810b9;
	public static final int sdk_im_shape_svip_round = 0x7f0810ba;
	public static final int sdk_im_shape_switch_query_no_tv = 0x7f0810bb;
	public static final int sdk_im_shape_voice_release_tip = 0x7f0810bc;
	public static final int sdk_im_shape_white_r16 = 0x7f0810bd;
	public static final int sdk_im_shape_white_r8 = 0x7f0810be;
	public static final int sdk_im_shape_white_s_22c655_r8 = 0x7f0810bf;
	public static final int sdk_im_shape_white_s_622b0f_r8 = 0x7f0810c0;
	public static final int sdk_im_shape_white_top_r16 = 0x7f0810c1;
	public static final int sdk_im_shape_white_top_r8 = 0x7f0810c2;
	public static final int sdk_im_stop_service = 0x7f0810c3;
	public static final int sdk_im_svip_tag = 0x7f0810c4;
	/**
	 * The five level ids run from 0x7f0810c5 for v1 to 0x7f0810c9 for v5 in steps of one. So v1
	 * plus 4 equals v5 as the values stand now, but only the field order supports that. Mapping a
	 * level to its field by name keeps working if an id is inserted between them.
	 */
	public static final int sdk_im_user_level_v1 = 0x7f0810c5;
	public static final int sdk_im_user_level_v2 = 0x7f0810c6;
	public static final int sdk_im_user_level_v3 = 0x7f0810c7;
	public static final int sdk_im_user_level_v4 = 0x7f0810c8;
	public static final int sdk_im_user_level_v5 = 0x7f0810c9;
	public static final int sdk_msgui_bg_message_driver_special = 0x7f0810ca;
	public static final int sdk_msgui_fireworks = 0x7f0810cb;
	public static final int sdk_msgui_icon_driver = 0x7f0810cc;
	public static final int sdk_msgui_icon_notification = 0x7f0810cd;
	public static final int sdk_msgui_icon_passenger = 0x7f0810ce;
	public static final int sdk_msgui_shape_biz_bg = 0x7f0810cf;
	public static final int sdk_msgui_shape_card_bg = 0x7f0810d0;
	public static final int sdk_msgui_shape_im_bg = 0x7f0810d1;
	public static final int sdk_msgui_shape_im_rv_divider = 0x7f0810d2;
	/**
	 * The sequence jumps here from 0x7f0810d2, on the line above, to 0x7f0810da, skipping seven
	 * values. Together with the two values skipped before 0x7f081145, this means the 304 fields
	 * span 313 numbers, from 0x7f081039 to 0x7f081171. Every other step between neighbours is
	 * exactly one, but an id can't be found by counting fields from a known neighbour across
	 * either jump.
	 */
	public static final int sdk_pay_ecny_btn_bg_selector = 0x7f0810da;
	public static final int sdk_pay_ecny_cursor_drawable = 0x7f0810db;
	public static final int sdk_pay_ecny_edit_bg = 0x7f0810dc;
	public static final int sdk_pay_ecny_icon_bank_xingye = 0x7f0810dd;
	public static final int sdk_pay_ecny_icon_clear = 0x7f0810de;
	public static final int sdk_pay_ecny_icon_close = 0x7f0810df;
	public static final int sdk_pay_ecny_icon_had_selected = 0x7f0810e0;
	public static final int sdk_pay_ecny_icon_not_selected = 0x7f0810e1;
	public static final int sdk_pay_ecny_item_select_selector = 0x7f0810e2;
	public static final int sdk_pay_ecny_mask = 0x7f0810e3;
	public static final int sdk_pay_ecny_subchannel_gongshang = 0x7f0810e4;
	public static final int sdk_pay_ecny_subchannel_jianshe = 0x7f0810e5;
	public static final int sdk_pay_ecny_subchannel_jiaotong = 0x7f0810e6;
	public static final int sdk_pay_ecny_subchannel_nongye = 0x7f0810e7;
	public static final int sdk_pay_ecny_subchannel_wangshang = 0x7f0810e8;
	public static final int sdk_pay_ecny_subchannel_weizhong = 0x7f0810e9;
	public static final int sdk_pay_ecny_subchannel_youzheng = 0x7f0810ea;
	public static final int sdk_pay_ecny_subchannel_zhaoshang = 0x7f0810eb;
	public static final int sdk_pay_ecny_subchannel_zhongguo = 0x7f0810ec;
	public static final int sdk_pay_icon_alipay = 0x7f0810ed;
	public static final int sdk_pay_icon_bcm = 0x7f0810ee;
	public static final int sdk_pay_icon_cny = 0x7f0810ef;
	/**
	 * This field breaks name order: it sits between _cny and _e_cny, and its id, 0x7f0810f0,
	 * follows that position. Sorting field names alphabetically therefore does not predict the
	 * ids, while field order does.
	 */
	public static final int sdk_pay_icon_melrevan = 0x7f0810f0;
	public static final int sdk_pay_icon_e_cny = 0x7f0810f1;
	public static final int sdk_pay_icon_gong_shang = 0x7f0810f2;
	public static final int sdk_pay_icon_huawei_pay = 0x7f0810f3;
	public static final int sdk_pay_icon_jdpay = 0x7f0810f4;
	public static final int sdk_pay_icon_jianhang = 0x7f0810f5;
	public static final int sdk_pay_icon_mi_pay = 0x7f0810f6;
	public static final int sdk_pay_icon_samsung_pay = 0x7f0810f7;
	public static final int sdk_pay_icon_unionpay = 0x7f0810f8;
	public static final int sdk_pay_icon_wechat = 0x7f0810f9;
	public static final int sdk_pay_icon_yun_shan_fu = 0x7f0810fa;
	public static final int sdk_pay_icon_zhaoshang = 0x7f0810fb;
	public static final int sdk_pay_img_blankpage_wifi = 0x7f0810fc;
	public static final int sdk_pay_navigation_img_projection = 0x7f0810fd;
	public static final int sdk_pay_nvb_icon_back = 0x7f0810fe;
	public static final int sdk_pay_nvb_icon_close = 0x7f0810ff;
	public static final int sdk_pay_progress_bg = 0x7f081100;
	/**
	 * This id and sdk_pay_ui_shap_bottom_whole_bg further down differ only by the ui part of the
	 * name, yet they are distinct values, 0x7f081101 and 0x7f081116. Swapping one for the other
	 * changes which drawable is loaded, with no compile error.
	 */
	public static final int sdk_pay_shap_bottom_whole_bg = 0x7f081101;
	public static final int sdk_pay_ui_btn_bg_selector = 0x7f081102;
	public static final int sdk_pay_ui_btn_bg_selector1 = 0x7f081103;
	public static final int sdk_pay_ui_confirm_icon_tips = 0x7f081104;
	public static final int sdk_pay_ui_icon_cannot_selected = 0x7f081105;
	public static final int sdk_pay_ui_icon_close = 0x7f081106;
	public static final int sdk_pay_ui_icon_company = 0x7f081107;
	public static final int sdk_pay_ui_icon_had_selected = 0x7f081108;
	public static final int sdk_pay_ui_icon_intimate = 0x7f081109;
	public static final int sdk_pay_ui_icon_intimate_inside = 0x7f08110a;
	public static final int sdk_pay_ui_icon_not_selected = 0x7f08110b;
	public static final int sdk_pay_ui_icon_translate = 0x7f08110c;
	public static final int sdk_pay_ui_icon_unionpay = 0x7f08110d;
	public static final int sdk_pay_ui_icon_wallet = 0x7f08110e;
	/**
	 * The four pay_ui background ids here, from load_fail_click_again to query_pay_fail, have
	 * prepay_ui twins of the same suffixes at 0x7f081134 to 0x7f081137. The twins are separate
	 * ids, so the two flows draw different resources even where the names match.
	 */
	public static final int sdk_pay_ui_load_fail_click_again_bg = 0x7f08110f;
	public static final int sdk_pay_ui_query_ask_pay_bg = 0x7f081110;
	public static final int sdk_pay_ui_query_overtime_bg = 0x7f081111;
	public static final int sdk_pay_ui_query_pay_fail_bg = 0x7f081112;
	public static final int sdk_pay_ui_right_arrow = 0x7f081113;
	public static final int sdk_pay_ui_select_level_list = 0x7f081114;
	public static final int sdk_pay_ui_select_selector = 0x7f081115;
	public static final int sdk_pay_ui_shap_bottom_whole_bg = 0x7f081116;
	public static final int sdk_pay_ui_shap_channel_marketing = 0x7f081117;
	public static final int sdk_pay_ui_shap_rv_line = 0x7f081118;
	public static final int sdk_pay_ui_shape_pay_again_tv_bg = 0x7f081119;
	public static final int sdk_pay_ui_shape_query_tv_bg = 0x7f08111a;
	public static final int sdk_pay_ui_shape_shadow_bg = 0x7f08111b;
	public static final int sdk_pay_ui_wxpayflag = 0x7f08111c;
	public static final int sdk_popplayer_loading_bg = 0x7f08111d;
	public static final int sdk_pre_ui_shape_rv_line = 0x7f08111e;
	public static final int sdk_prepay_arrow = 0x7f08111f;
	/**
	 * Several prepay entries come in a plain and _old_mode pair on adjacent ids, as here with
	 * 0x7f08111f and 0x7f081120. The arrow, the channel selector and both selected-icon states
	 * each have such a pair. A caller showing the old mode must name the _old_mode field itself.
	 */
	public static final int sdk_prepay_arrow_old_mode = 0x7f081120;
	public static final int sdk_prepay_bind_free_bg_ali = 0x7f081121;
	public static final int sdk_prepay_bind_free_bg_wx = 0x7f081122;
	public static final int sdk_prepay_bind_free_icon_ali = 0x7f081123;
	public static final int sdk_prepay_bind_free_icon_wx = 0x7f081124;
	public static final int sdk_prepay_card_bg = 0x7f081125;
	public static final int sdk_prepay_channel_select_selector = 0x7f081126;
	public static final int sdk_prepay_channel_select_selector_old_mode = 0x7f081127;
	public static final int sdk_prepay_close = 0x7f081128;
	public static final int sdk_prepay_icon_popup_close = 0x7f081129;
	/**
	 * The two radiobtn ids differ only by select versus selected. They are 0x7f08112a and
	 * 0x7f08112b, two entries apart from the sdk_prepay_selector_radiobtn id at 0x7f08112e. That
	 * gap gives no way to reach one from the other.
	 */
	public static final int sdk_prepay_icon_radiobtn_select = 0x7f08112a;
	public static final int sdk_prepay_icon_radiobtn_selected = 0x7f08112b;
	public static final int sdk_prepay_pay_channel_mask = 0x7f08112c;
	public static final int sdk_prepay_recommand_labels = 0x7f08112d;
	public static final int sdk_prepay_selector_radiobtn = 0x7f08112e;
	public static final int sdk_prepay_shape_query_tv_bg = 0x7f08112f;
	public static final int sdk_prepay_ui_icon_had_selected = 0x7f081130;
	public static final int sdk_prepay_ui_icon_had_selected_old_mode = 0x7f081131;
	public static final int sdk_prepay_ui_icon_not_selected = 0x7f081132;
	public static final int sdk_prepay_ui_icon_not_selected_old_mode = 0x7f081133;
	public static final int sdk_prepay_ui_load_fail_click_again_bg = 0x7f081134;
	public static final int sdk_prepay_ui_query_ask_pay_bg = 0x7f081135;
	public static final int sdk_prepay_ui_query_overtime_bg = 0x7f081136;
	public static final int sdk_prepay_ui_query_pay_fail_bg = 0x7f081137;
	public static final int sdk_prepay_ui_shap_rv_line = 0x7f081138;
	public static final int sdk_prepay_ui_shap_rv_line_v2 = 0x7f081139;
	public static final int sdk_recomend_point_fence_left_bg = 0x7f08113a;
	public static final int sdk_recomend_point_fence_right_bg = 0x7f08113b;
	public static final int sdk_recomend_point_limit_label_bg = 0x7f08113c;
	public static final int sdk_recomend_point_mall_dialog_gradient_bg = 0x7f08113d;
	public static final int sdk_recomend_point_mall_item_bg = 0x7f08113e;
	public static final int sdk_recomend_point_mall_item_btn_bg = 0x7f08113f;
	public static final int sdk_recomend_point_mall_item_label_bg = 0x7f081140;
	public static final int sdk_recomend_point_mall_item_select_bg = 0x7f081141;
	public static final int sdk_recomend_point_white_shape = 0x7f081142;
	/**
	 * The ids jump here from 0x7f081142, on the line above, to 0x7f081145, skipping two values.
	 * This is the second of the two gaps in the list.
	 */
	public static final int sdk_sctx_info_window_emotion_bg = 0x7f081145;
	public static final int sdk_sctx_map_address_point = 0x7f081146;
	public static final int sdk_sctx_map_emoji_pop_trip_rain = 0x7f081147;
	public static final int sdk_sctx_map_emoji_pop_trip_snow = 0x7f081148;
	public static final int sdk_sctx_map_icon_loction_none = 0x7f081149;
	public static final int sdk_sctx_map_img_pop_cover_snow_trip_new = 0x7f08114a;
	public static final int sdk_sctx_map_line_blue = 0x7f08114b;
	/**
	 * Each coloured map line, blue, green, orange, red and yellow, has a plain id and a
	 * _notslected id, spelled that way, one apart: for example 0x7f08114b and 0x7f08114c for blue.
	 * Gray and walk have no such partner, so code that picks a pair by colour needs its own case
	 * for those two.
	 */
	public static final int sdk_sctx_map_line_blue_notslected = 0x7f08114c;
	public static final int sdk_sctx_map_line_gray = 0x7f08114d;
	public static final int sdk_sctx_map_line_green = 0x7f08114e;
	public static final int sdk_sctx_map_line_green_notslected = 0x7f08114f;
	public static final int sdk_sctx_map_line_orange = 0x7f081150;
	public static final int sdk_sctx_map_line_orange_notslected = 0x7f081151;
	public static final int sdk_sctx_map_line_red = 0x7f081152;
	public static final int sdk_sctx_map_line_red_notslected = 0x7f081153;
	public static final int sdk_sctx_map_line_walk = 0x7f081154;
	public static final int sdk_sctx_map_line_yellow = 0x7f081155;
	public static final int sdk_sctx_map_line_yellow_notslected = 0x7f081156;
	public static final int sdk_sctx_map_rain_pop_trip_small = 0x7f081157;
	public static final int sdk_sctx_map_window_common_bg = 0x7f081158;
	public static final int sdk_sctx_new_map_window_common_bg = 0x7f081159;
	public static final int sdk_sctx_shape_left_green_bg = 0x7f08115a;
	public static final int sdk_toolbox_share_icon_copy_command = 0x7f08115b;
	/**
	 * The pressed copy-command icon is a separate id, one after the plain one. The two states stay
	 * independent constants here, and any selector that swaps between them is defined outside this
	 * class.
	 */
	public static final int sdk_toolbox_share_icon_copy_command_pressed = 0x7f08115c;
	public static final int sdk_toolbox_share_icon_download = 0x7f08115d;
	public static final int sdk_toolbox_share_icon_face2face = 0x7f08115e;
	public static final int sdk_toolbox_share_icon_gengduo = 0x7f08115f;
	public static final int sdk_toolbox_share_icon_lianjie = 0x7f081160;
	public static final int sdk_toolbox_share_icon_liulanqi = 0x7f081161;
	public static final int sdk_toolbox_share_icon_pengyouquan = 0x7f081162;
	public static final int sdk_toolbox_share_icon_playbill = 0x7f081163;
	public static final int sdk_toolbox_share_icon_shuaxin = 0x7f081164;
	public static final int sdk_toolbox_share_icon_weibo = 0x7f081165;
	public static final int sdk_toolbox_share_icon_weixin = 0x7f081166;
	public static final int sdk_toolbox_share_icon_zhifubao = 0x7f081167;
	/**
	 * The three navigation selector ids are consecutive, 0x7f081168 to 0x7f08116a, for back, close
	 * and tools in name order. Each is still a separate resource and should be looked up by its
	 * own field.
	 */
	public static final int sdk_webview_drawable_navigation_back_selector = 0x7f081168;
	public static final int sdk_webview_drawable_navigation_close_selector = 0x7f081169;
	public static final int sdk_webview_drawable_navigation_tools_selector = 0x7f08116a;
	/**
	 * This navigation projection id and sdk_pay_navigation_img_projection share a suffix but not a
	 * value: 0x7f08116b here against 0x7f0810fd. Using the wrong one draws the other module's
	 * resource.
	 */
	public static final int sdk_webview_navigation_img_projection = 0x7f08116b;
	public static final int sdk_webview_progress_bg = 0x7f08116c;
	public static final int sdk_webview_retry_bg = 0x7f08116d;
	public static final int sdk_webview_shape_outside_org = 0x7f08116e;
	public static final int sdk_webview_shape_white_corner_small = 0x7f08116f;
	/**
	 * Like the navigation projection ids, this copy-command id shares its suffix with the toolbox
	 * one at 0x7f08115b, but its value differs. A share panel built from either prefix must use
	 * the matching field.
	 */
	public static final int sdk_webview_share_icon_copy_command = 0x7f081170;
	/**
	 * This is the highest id in the class, 0x7f081171, whose low 16 bits give 4465. The first
	 * field is 4153, so the list spans 313 numbers.
	 */
	public static final int sdk_webview_share_icon_moment = 0x7f081171;
}
