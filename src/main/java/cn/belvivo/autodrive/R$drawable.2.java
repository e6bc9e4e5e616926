/*
 * Maps drawable names to fixed 32-bit resource IDs using only public static final int fields, with
 * no methods and no state that changes at run time. Each value follows the usual Android packing:
 * a top byte of 0x7f, a second byte of 0x08 shared by every field here, and a low 16-bit entry
 * index, so 0x7f0805ee carries entry 0x05ee, which is 1518. Callers read a field and pass the int
 * to resource lookups. Each field is a compile-time constant, so javac copies the number into
 * every class that reads it, and those classes keep the old number until they are rebuilt.
 */
package cn.belvivo.autodrive;

// Drawable resource ID constants.
public final class R$drawable {
    /**
     * This is the lowest ID in the class. From here the entry indexes rise as the field names rise
     * in plain character order, where an underscore sorts before any lower-case letter. That is
     * why common_travel_radio_selector (0x7f08067e) sits just before common_travel_radiobtn_diable
     * (0x7f08067f).
     */
    public static final int common_travel_light_number_green=0x7f0805ee;
    public static final int common_travel_line_shape=0x7f0805ef;
    public static final int common_travel_live_activities_bg_android=0x7f0805f0;
    public static final int common_travel_live_activities_bg_card=0x7f0805f1;
    public static final int common_travel_live_activities_exception_bg_card=0x7f0805f2;
    public static final int common_travel_live_activities_icon_logo2=0x7f0805f3;
    public static final int common_travel_live_activities_icon_none=0x7f0805f4;
    public static final int common_travel_live_activities_icon_normal=0x7f0805f5;
    public static final int common_travel_live_activities_night_bg_card=0x7f0805f6;
    public static final int common_travel_loading_gif=0x7f0805f7;
    public static final int common_travel_loading_line_green=0x7f0805f8;
    /**
     * The lock text background comes in three states at consecutive IDs 0x7f0805f9, 0x7f0805fa and
     * 0x7f0805fb. They are independent constants placed side by side by name order, not by any
     * state order, so code that picks one per state should name the field it wants.
     */
    public static final int common_travel_lock_exception_theme_text_bg=0x7f0805f9;
    public static final int common_travel_lock_night_theme_text_bg=0x7f0805fa;
    public static final int common_travel_lock_theme_text_bg=0x7f0805fb;
    public static final int common_travel_main_bg_help_arrowdown_center=0x7f0805fc;
    public static final int common_travel_main_bg_help_arrowdown_left=0x7f0805fd;
    public static final int common_travel_main_bg_help_arrowdown_right=0x7f0805fe;
    public static final int common_travel_main_btn_page_down_normal=0x7f0805ff;
    public static final int common_travel_main_btn_top_back=0x7f080600;
    /**
     * This is distinct from common_travel_mian_icon_input_airport at 0x7f080622, and the date icon
     * differs the same way (0x7f080602 here against 0x7f080623 there). Swapping one spelling for
     * the other in a caller compiles cleanly but resolves a different drawable.
     */
    public static final int common_travel_main_icon_input_airport=0x7f080601;
    public static final int common_travel_main_icon_input_date=0x7f080602;
    public static final int common_travel_main_icon_safe=0x7f080603;
    public static final int common_travel_mali_process=0x7f080604;
    public static final int common_travel_mali_process_bar=0x7f080605;
    public static final int common_travel_mali_select=0x7f080606;
    public static final int common_travel_map_btn_bg=0x7f080607;
    /**
     * common_travel_map_btn_loction (0x7f080608) and common_travel_map_btn_loction1 (0x7f080609)
     * are two separate entries, and the trailing digit is part of the name, not an index into a
     * set.
     */
    public static final int common_travel_map_btn_loction=0x7f080608;
    public static final int common_travel_map_btn_loction1=0x7f080609;
    public static final int common_travel_map_icon_add=0x7f08060a;
    public static final int common_travel_map_icon_confirm_loaction=0x7f08060b;
    public static final int common_travel_map_icon_edit=0x7f08060c;
    public static final int common_travel_map_icon_loction_big_new=0x7f08060d;
    public static final int common_travel_map_icon_loction_small=0x7f08060e;
    public static final int common_travel_map_icon_loction_small_new=0x7f08060f;
    public static final int common_travel_map_line_walk=0x7f080610;
    /**
     * Most traffic states below come as a normal and press pair whose press ID is the normal ID
     * plus one, for example slow at 0x7f080617 and 0x7f080618, and very_jam at 0x7f08061d and
     * 0x7f08061e. The driven state has only a press field, and off, on and select are single
     * entries, so a plus-one rule cannot cover every state.
     */
    public static final int common_travel_map_traffic_driven_press=0x7f080611;
    public static final int common_travel_map_traffic_jam_normal=0x7f080612;
    public static final int common_travel_map_traffic_jam_press=0x7f080613;
    public static final int common_travel_map_traffic_off=0x7f080614;
    public static final int common_travel_map_traffic_on=0x7f080615;
    public static final int common_travel_map_traffic_select=0x7f080616;
    public static final int common_travel_map_traffic_slow_normal=0x7f080617;
    public static final int common_travel_map_traffic_slow_press=0x7f080618;
    public static final int common_travel_map_traffic_smooth_normal=0x7f080619;
    public static final int common_travel_map_traffic_smooth_press=0x7f08061a;
    public static final int common_travel_map_traffic_unknow_normal=0x7f08061b;
    public static final int common_travel_map_traffic_unknow_press=0x7f08061c;
    public static final int common_travel_map_traffic_very_jam_normal=0x7f08061d;
    public static final int common_travel_map_traffic_very_jam_press=0x7f08061e;
    public static final int common_travel_map_walk_select=0x7f08061f;
    public static final int common_travel_mask_card_left_r12=0x7f080620;
    public static final int common_travel_mask_card_right_r12=0x7f080621;
    public static final int common_travel_mian_icon_input_airport=0x7f080622;
    public static final int common_travel_mian_icon_input_date=0x7f080623;
    public static final int common_travel_mian_icon_input_delete=0x7f080624;
    public static final int common_travel_mian_icon_input_duration=0x7f080625;
    public static final int common_travel_mian_icon_input_end=0x7f080626;
    public static final int common_travel_mian_icon_input_end_new=0x7f080627;
    public static final int common_travel_mian_icon_input_loc=0x7f080628;
    public static final int common_travel_mian_icon_input_start=0x7f080629;
    public static final int common_travel_mian_icon_input_start_new=0x7f08062a;
    public static final int common_travel_mian_icon_list_company=0x7f08062b;
    public static final int common_travel_mian_icon_list_home=0x7f08062c;
    public static final int common_travel_mian_icon_list_mack=0x7f08062d;
    public static final int common_travel_modify_middle_address_icon=0x7f08062e;
    public static final int common_travel_modify_start_address_icon=0x7f08062f;
    /**
     * The five level backgrounds v1 to v5 run from 0x7f080630 to 0x7f080634, so a level L in 1..5
     * maps to 0x7f080630 + (L - 1), and level 3 gives 0x7f080632, the v3 field. The next ID,
     * 0x7f080635, is common_travel_msg_bar_vip_four rather than a sixth level. With that
     * arithmetic, level 6 lands on an unrelated drawable and level 0 lands on
     * common_travel_modify_start_address_icon.
     */
    public static final int common_travel_msg_bar_bg_v1=0x7f080630;
    public static final int common_travel_msg_bar_bg_v2=0x7f080631;
    public static final int common_travel_msg_bar_bg_v3=0x7f080632;
    public static final int common_travel_msg_bar_bg_v4=0x7f080633;
    public static final int common_travel_msg_bar_bg_v5=0x7f080634;
    public static final int common_travel_msg_bar_vip_four=0x7f080635;
    public static final int common_travel_msg_bg_laoyonghu=0x7f080636;
    public static final int common_travel_msg_dot=0x7f080637;
    public static final int common_travel_msg_dot_select=0x7f080638;
    public static final int common_travel_music_bg_normal=0x7f080639;
    public static final int common_travel_music_ic_kugou=0x7f08063a;
    public static final int common_travel_music_ic_logo=0x7f08063b;
    public static final int common_travel_music_ic_pause=0x7f08063c;
    public static final int common_travel_music_ic_play=0x7f08063d;
    public static final int common_travel_music_ic_play_last=0x7f08063e;
    public static final int common_travel_music_ic_play_next=0x7f08063f;
    public static final int common_travel_music_tag_vip=0x7f080640;
    public static final int common_travel_new_coupon_select=0x7f080641;
    public static final int common_travel_new_pingjia_bumanyi=0x7f080642;
    public static final int common_travel_new_pingjia_manyi=0x7f080643;
    public static final int common_travel_new_rate_button_select=0x7f080644;
    public static final int common_travel_new_user_tips=0x7f080645;
    public static final int common_travel_no_anim_bad=0x7f080646;
    public static final int common_travel_no_anim_good=0x7f080647;
    public static final int common_travel_normal_car=0x7f080648;
    public static final int common_travel_notic_icon_chagngui=0x7f080649;
    public static final int common_travel_notic_icon_digndan=0x7f08064a;
    public static final int common_travel_notic_icon_location=0x7f08064b;
    public static final int common_travel_notic_icon_more=0x7f08064c;
    public static final int common_travel_notic_icon_tishi=0x7f08064d;
    public static final int common_travel_oval_start_task=0x7f08064e;
    /**
     * The v1 to v5 banner backgrounds occupy 0x7f08064f through 0x7f080653, so v5 is 0x7f08064f +
     * 4 = 0x7f080653. The value after that belongs to common_travel_over_mali_banner_shape.
     */
    public static final int common_travel_over_banner_bg_v1=0x7f08064f;
    public static final int common_travel_over_banner_bg_v2=0x7f080650;
    public static final int common_travel_over_banner_bg_v3=0x7f080651;
    public static final int common_travel_over_banner_bg_v4=0x7f080652;
    public static final int common_travel_over_banner_bg_v5=0x7f080653;
    public static final int common_travel_over_mali_banner_shape=0x7f080654;
    public static final int common_travel_over_mali_button_shape=0x7f080655;
    public static final int common_travel_over_mali_shape=0x7f080656;
    public static final int common_travel_over_pay_info_shape=0x7f080657;
    public static final int common_travel_over_route_selector=0x7f080658;
    public static final int common_travel_over_select=0x7f080659;
    public static final int common_travel_over_task_dialog_white_shape=0x7f08065a;
    public static final int common_travel_over_task_popup_btn=0x7f08065b;
    public static final int common_travel_over_user_dark=0x7f08065c;
    public static final int common_travel_over_user_gray_shape=0x7f08065d;
    public static final int common_travel_over_user_light=0x7f08065e;
    public static final int common_travel_over_user_task_icon_sign=0x7f08065f;
    public static final int common_travel_over_user_task_pop_coupon_big=0x7f080660;
    public static final int common_travel_over_user_task_popup_bg=0x7f080661;
    /**
     * The vip bar levels v1 to v5 span 0x7f080662 to 0x7f080666, and 0x7f080667 is
     * common_travel_over_vip_gray_shape, so only levels 1 to 5 map onto this run.
     */
    public static final int common_travel_over_user_vip_bar_v1=0x7f080662;
    public static final int common_travel_over_user_vip_bar_v2=0x7f080663;
    public static final int common_travel_over_user_vip_bar_v3=0x7f080664;
    public static final int common_travel_over_user_vip_bar_v4=0x7f080665;
    public static final int common_travel_over_user_vip_bar_v5=0x7f080666;
    public static final int common_travel_over_vip_gray_shape=0x7f080667;
    public static final int common_travel_pay_coupon_bg=0x7f080668;
    public static final int common_travel_pay_coupon_box_coupon_item=0x7f080669;
    public static final int common_travel_pay_coupon_box_shadow=0x7f08066a;
    public static final int common_travel_pay_coupon_tag_bg_left=0x7f08066b;
    public static final int common_travel_pay_coupon_tag_bg_right=0x7f08066c;
    public static final int common_travel_pay_radio_selector=0x7f08066d;
    public static final int common_travel_pic1=0x7f08066e;
    public static final int common_travel_pop_new_coin=0x7f08066f;
    public static final int common_travel_pop_up_box_open_new=0x7f080670;
    public static final int common_travel_popup_add=0x7f080671;
    /**
     * The power icons lv1 to lv5 take 0x7f080672 to 0x7f080676, so lv4 is 0x7f080672 + 3 =
     * 0x7f080675. The next value, 0x7f080677, is common_travel_power_used_icon_black, not a sixth
     * level.
     */
    public static final int common_travel_power_icon_lv1=0x7f080672;
    public static final int common_travel_power_icon_lv2=0x7f080673;
    public static final int common_travel_power_icon_lv3=0x7f080674;
    public static final int common_travel_power_icon_lv4=0x7f080675;
    public static final int common_travel_power_icon_lv5=0x7f080676;
    public static final int common_travel_power_used_icon_black=0x7f080677;
    public static final int common_travel_predict_gray_shape=0x7f080678;
    public static final int common_travel_prepay_cancel=0x7f080679;
    public static final int common_travel_purse=0x7f08067a;
    public static final int common_travel_purse_new=0x7f08067b;
    public static final int common_travel_question_bg_selected_shape=0x7f08067c;
    public static final int common_travel_question_bg_shape=0x7f08067d;
    public static final int common_travel_radio_selector=0x7f08067e;
    public static final int common_travel_radiobtn_diable=0x7f08067f;
    public static final int common_travel_radiobtn_normal=0x7f080680;
    public static final int common_travel_radiobtn_pay_normal=0x7f080681;
    public static final int common_travel_radiobtn_selected=0x7f080682;
    public static final int common_travel_radiobtn_small_normal=0x7f080683;
    public static final int common_travel_radiobtn_small_selected=0x7f080684;
    public static final int common_travel_radius_8_border_1_color_e1e1e6=0x7f080685;
    public static final int common_travel_rate_ad_icon_close=0x7f080686;
    public static final int common_travel_rate_bumanyi=0x7f080687;
    public static final int common_travel_rate_button_select=0x7f080688;
    public static final int common_travel_rate_details_remark=0x7f080689;
    public static final int common_travel_rate_driver_geen_item=0x7f08068a;
    public static final int common_travel_rate_driver_red_item=0x7f08068b;
    public static final int common_travel_rate_gray_shape=0x7f08068c;
    public static final int common_travel_rate_item=0x7f08068d;
    public static final int common_travel_rate_manyi=0x7f08068e;
    public static final int common_travel_rate_warn_shape=0x7f08068f;
    public static final int common_travel_reason_select=0x7f080690;
    public static final int common_travel_red_arrow=0x7f080691;
    public static final int common_travel_red_circle=0x7f080692;
    public static final int common_travel_red_circle_shape=0x7f080693;
    public static final int common_travel_red_warn=0x7f080694;
    public static final int common_travel_red_x=0x7f080695;
    public static final int common_travel_rule_img_dot=0x7f080696;
    public static final int common_travel_rule_img_dot_select=0x7f080697;
    public static final int common_travel_scroll_top_foreground=0x7f080698;
    public static final int common_travel_sdk_ad_mile_lg1=0x7f080699;
    public static final int common_travel_select_path_confirm_icon_note=0x7f08069a;
    public static final int common_travel_select_path_icon_tips=0x7f08069b;
    public static final int common_travel_select_path_reminder_tips=0x7f08069c;
    public static final int common_travel_selector_black_driver=0x7f08069d;
    public static final int common_travel_selector_not_use_coupon=0x7f08069e;
    public static final int common_travel_selector_rate_bad=0x7f08069f;
    public static final int common_travel_selector_rate_good=0x7f0806a0;
    public static final int common_travel_shadow_card_down=0x7f0806a1;
    public static final int common_travel_shadow_card_up=0x7f0806a2;
    public static final int common_travel_shadow_card_up_qiang=0x7f0806a3;
    public static final int common_travel_shadow_card_up_ruo=0x7f0806a4;
    public static final int common_travel_shadow_driver_profile=0x7f0806a5;
    public static final int common_travel_shadow_video=0x7f0806a6;
    public static final int common_travel_shadow_video_blue=0x7f0806a7;
    public static final int common_travel_shape_carpool_line=0x7f0806a8;
    public static final int common_travel_shape_drag_bar=0x7f0806a9;
    public static final int common_travel_shape_drag_bar2=0x7f0806aa;
    public static final int common_travel_shape_driver_menu_bg=0x7f0806ab;
    public static final int common_travel_shape_select_route_checked=0x7f0806ac;
    public static final int common_travel_shape_select_route_def=0x7f0806ad;
    public static final int common_travel_shape_vehicle_control_dot=0x7f0806ae;
    public static final int common_travel_shape_vehicle_control_dot_select=0x7f0806af;
    public static final int common_travel_shape_vehicle_control_new_label=0x7f0806b0;
    public static final int common_travel_shape_white_top_r16=0x7f0806b1;
    public static final int common_travel_shard_card=0x7f0806b2;
    public static final int common_travel_share_safe_ic_camera=0x7f0806b3;
    public static final int common_travel_share_safe_ic_camera_night=0x7f0806b4;
    public static final int common_travel_share_safe_ic_switch_bg=0x7f0806b5;
    /**
     * This numbered run starts at 2, not 1: shengji2 is 0x7f0806b6 and shengji5 is 0x7f0806b9. A
     * number N in 2..5 therefore maps to 0x7f0806b6 + (N - 2), and N = 6 would reach
     * common_travel_silence_user_tips.
     */
    public static final int common_travel_shengji2=0x7f0806b6;
    public static final int common_travel_shengji3=0x7f0806b7;
    public static final int common_travel_shengji4=0x7f0806b8;
    public static final int common_travel_shengji5=0x7f0806b9;
    public static final int common_travel_silence_user_tips=0x7f0806ba;
    public static final int common_travel_small_radio_selector=0x7f0806bb;
    public static final int common_travel_special_car=0x7f0806bc;
    public static final int common_travel_special_introduce_bg_pop=0x7f0806bd;
    public static final int common_travel_special_introduce_bg_pop_new=0x7f0806be;
    public static final int common_travel_star_gray=0x7f0806bf;
    public static final int common_travel_star_light=0x7f0806c0;
    public static final int common_travel_stroke_gray_button=0x7f0806c1;
    public static final int common_travel_stroke_green_button=0x7f0806c2;
    /**
     * These are four dot drawables in two tiers, each with a plain and a select form. The high
     * tier sits at 0x7f0806c3 and 0x7f0806c4 and the other at 0x7f0806c5 and 0x7f0806c6, because
     * high sorts before lv.
     */
    public static final int common_travel_super_msg_dot_high_lv=0x7f0806c3;
    public static final int common_travel_super_msg_dot_high_select_level=0x7f0806c4;
    public static final int common_travel_super_msg_dot_lv=0x7f0806c5;
    public static final int common_travel_super_msg_dot_select_level=0x7f0806c6;
    public static final int common_travel_switch_thumb=0x7f0806c7;
    public static final int common_travel_switch_track=0x7f0806c8;
    public static final int common_travel_task_btn=0x7f0806c9;
    public static final int common_travel_task_coupon_bright=0x7f0806ca;
    public static final int common_travel_task_coupon_common=0x7f0806cb;
    public static final int common_travel_task_coupon_icon=0x7f0806cc;
    public static final int common_travel_task_coupon_taken=0x7f0806cd;
    public static final int common_travel_task_time_bg=0x7f0806ce;
    public static final int common_travel_tip_blue_shape=0x7f0806cf;
    public static final int common_travel_tip_shape=0x7f0806d0;
    public static final int common_travel_tips_select=0x7f0806d1;
    public static final int common_travel_top_16_gray_radius_shape=0x7f0806d2;
    public static final int common_travel_trip_icon_end=0x7f0806d3;
    public static final int common_travel_trip_icon_start=0x7f0806d4;
    public static final int common_travel_unfinish_order_btn=0x7f0806d5;
    public static final int common_travel_up_arrow=0x7f0806d6;
    public static final int common_travel_update_take_gray_shape=0x7f0806d7;
    public static final int common_travel_urge_content_bg=0x7f0806d8;
    public static final int common_travel_urge_driver_count_down=0x7f0806d9;
    public static final int common_travel_urge_driver_normal=0x7f0806da;
    public static final int common_travel_user_disable_car=0x7f0806db;
    public static final int common_travel_user_equity_display_loading=0x7f0806dc;
    public static final int common_travel_user_gray_shape=0x7f0806dd;
    public static final int common_travel_user_layer_list_shape=0x7f0806de;
    public static final int common_travel_user_marketing_task_progress_bar=0x7f0806df;
    public static final int common_travel_user_marketing_task_progress_over=0x7f0806e0;
    public static final int common_travel_user_power_bg=0x7f0806e1;
    /**
     * The power background images are ordered by spelled-out word, not by level: five 0x7f0806e2,
     * four 0x7f0806e3, one 0x7f0806e4, three 0x7f0806e5, two 0x7f0806e6. Only the five and four
     * entries carry the img segment in their names. Offsetting from the one field by level fails:
     * level 2 computed as 0x7f0806e4 + 1 yields the three image. Map each level to its named field
     * instead; the button and dialog sets below share this word order.
     */
    public static final int common_travel_user_power_bg_img_five=0x7f0806e2;
    public static final int common_travel_user_power_bg_img_four=0x7f0806e3;
    public static final int common_travel_user_power_bg_one=0x7f0806e4;
    public static final int common_travel_user_power_bg_three=0x7f0806e5;
    public static final int common_travel_user_power_bg_two=0x7f0806e6;
    public static final int common_travel_user_power_button_bg_five=0x7f0806e7;
    public static final int common_travel_user_power_button_bg_four=0x7f0806e8;
    /**
     * The new_vip button background sits at 0x7f0806e9, between four (0x7f0806e8) and one
     * (0x7f0806ea). So the six button backgrounds from 0x7f0806e7 to 0x7f0806ec are not five level
     * entries plus an extra at either end.
     */
    public static final int common_travel_user_power_button_bg_new_vip=0x7f0806e9;
    public static final int common_travel_user_power_button_bg_one=0x7f0806ea;
    public static final int common_travel_user_power_button_bg_three=0x7f0806eb;
    public static final int common_travel_user_power_button_bg_two=0x7f0806ec;
    /**
     * The dialog backgrounds run five, four, one, three, two from 0x7f0806ed to 0x7f0806f1. This
     * class declares no new_vip dialog entry, so this set has five fields against six in the
     * button set.
     */
    public static final int common_travel_user_power_dialog_bg_five=0x7f0806ed;
    public static final int common_travel_user_power_dialog_bg_four=0x7f0806ee;
    public static final int common_travel_user_power_dialog_bg_one=0x7f0806ef;
    public static final int common_travel_user_power_dialog_bg_three=0x7f0806f0;
    public static final int common_travel_user_power_dialog_bg_two=0x7f0806f1;
    public static final int common_travel_user_task_coupon_common=0x7f0806f2;
    public static final int common_travel_user_task_coupon_wide=0x7f0806f3;
    public static final int common_travel_user_task_icon_fold=0x7f0806f4;
    public static final int common_travel_user_task_icon_mark=0x7f0806f5;
    public static final int common_travel_user_up=0x7f0806f6;
    public static final int common_travel_user_vip_arrow=0x7f0806f7;
    public static final int common_travel_user_vip_arrow_gray=0x7f0806f8;
    public static final int common_travel_user_vip_arrow_white=0x7f0806f9;
    /**
     * common_travel_user_vip_bar_new_vip at 0x7f0806fa comes just before v1 at 0x7f0806fb, so
     * level L in 1..5 maps to 0x7f0806fb + (L - 1), with v5 at 0x7f0806ff. With that arithmetic,
     * level 0 picks the new_vip bar and level 6 picks common_travel_user_vip_light.
     */
    public static final int common_travel_user_vip_bar_new_vip=0x7f0806fa;
    public static final int common_travel_user_vip_bar_v1=0x7f0806fb;
    public static final int common_travel_user_vip_bar_v2=0x7f0806fc;
    public static final int common_travel_user_vip_bar_v3=0x7f0806fd;
    public static final int common_travel_user_vip_bar_v4=0x7f0806fe;
    public static final int common_travel_user_vip_bar_v5=0x7f0806ff;
    public static final int common_travel_user_vip_light=0x7f080700;
    public static final int common_travel_user_yellow_shape=0x7f080701;
    public static final int common_travel_verification_add=0x7f080702;
    public static final int common_travel_video_bar_bg=0x7f080703;
    public static final int common_travel_video_thumb=0x7f080704;
    /**
     * The vip logos v1 to v5 take 0x7f080705 to 0x7f080709, and the walk frames begin right after
     * at 0x7f08070a.
     */
    public static final int common_travel_vip_logo_v1=0x7f080705;
    public static final int common_travel_vip_logo_v2=0x7f080706;
    public static final int common_travel_vip_logo_v3=0x7f080707;
    public static final int common_travel_vip_logo_v4=0x7f080708;
    public static final int common_travel_vip_logo_v5=0x7f080709;
    /**
     * Twenty-two walk frames, numbered 00025 to 00046, fill the contiguous range 0x7f08070a to
     * 0x7f08071f, so frame n maps to 0x7f08070a + (n - 25); frame 46 gives 0x7f08070a + 21 =
     * 0x7f08071f. The zero padding makes character order match numeric order, which keeps the IDs
     * in frame order. Frame 24 would resolve to common_travel_vip_logo_v5 and frame 47 to
     * common_travel_walk_off.
     */
    public static final int common_travel_walk_00025=0x7f08070a;
    public static final int common_travel_walk_00026=0x7f08070b;
    public static final int common_travel_walk_00027=0x7f08070c;
    public static final int common_travel_walk_00028=0x7f08070d;
    public static final int common_travel_walk_00029=0x7f08070e;
    public static final int common_travel_walk_00030=0x7f08070f;
    public static final int common_travel_walk_00031=0x7f080710;
    public static final int common_travel_walk_00032=0x7f080711;
    public static final int common_travel_walk_00033=0x7f080712;
    public static final int common_travel_walk_00034=0x7f080713;
    public static final int common_travel_walk_00035=0x7f080714;
    public static final int common_travel_walk_00036=0x7f080715;
    public static final int common_travel_walk_00037=0x7f080716;
    public static final int common_travel_walk_00038=0x7f080717;
    public static final int common_travel_walk_00039=0x7f080718;
    public static final int common_travel_walk_00040=0x7f080719;
    public static final int common_travel_walk_00041=0x7f08071a;
    public static final int common_travel_walk_00042=0x7f08071b;
    public static final int common_travel_walk_00043=0x7f08071c;
    public static final int common_travel_walk_00044=0x7f08071d;
    public static final int common_travel_walk_00045=0x7f08071e;
    public static final int common_travel_walk_00046=0x7f08071f;
    /**
     * The off and on walk toggles are adjacent, off at 0x7f080720 and on at 0x7f080721, because
     * off sorts before on.
     */
    public static final int common_travel_walk_off=0x7f080720;
    public static final int common_travel_walk_on=0x7f080721;
    public static final int common_travel_way_point_add_icon=0x7f080722;
    public static final int common_travel_wheel_left_view_shape=0x7f080723;
    public static final int common_travel_wheel_right_view_shape=0x7f080724;
    public static final int common_travel_white_button=0x7f080725;
    public static final int common_travel_white_green_shape=0x7f080726;
    public static final int common_travel_white_shape=0x7f080727;
    public static final int common_travel_white_top_radius_shape=0x7f080728;
    public static final int common_travel_x=0x7f080729;
    public static final int common_travel_yellow_shape=0x7f08072a;
    public static final int common_travel_yiwaixian=0x7f08072b;
    /**
     * This is separate from common_travel_radiobtn_selected (0x7f080682): the two share a last
     * segment but have different prefixes and different IDs, so callers cannot use one in place of
     * the other.
     */
    public static final int common_ui_radiobtn_selected=0x7f08072c;
    public static final int common_user_protocol_bg=0x7f08072d;
    public static final int common_webview_icon_share_default=0x7f08072e;
    public static final int common_white_bg_shadow=0x7f08072f;
    /**
     * The comon prefix sorts after every common name and before compass, which places this ID at
     * 0x7f080730 between the two groups.
     */
    public static final int comon_ic_home_menu_book=0x7f080730;
    /**
     * Each car image pairs with a gray form at the next ID: 256 at 0x7f080731 and 0x7f080732, and
     * opacity 126 at 0x7f080733 and 0x7f080734.
     */
    public static final int compass_car_256=0x7f080731;
    public static final int compass_car_256_gray=0x7f080732;
    public static final int compass_car_opacity_126=0x7f080733;
    public static final int compass_car_opacity_126_gray=0x7f080734;
    /**
     * Each steering-wheel compass image has a night form one ID higher: border is 0x7f080735 and
     * 0x7f080736, then east, north, south and west follow in pairs up to 0x7f08073e. The sides
     * appear in alphabetical order, not around the dial, so code indexed by compass direction
     * needs its own table rather than an offset from the border ID.
     */
    public static final int compass_car_steeringwheel_border=0x7f080735;
    public static final int compass_car_steeringwheel_border_night=0x7f080736;
    public static final int compass_car_steeringwheel_east=0x7f080737;
    public static final int compass_car_steeringwheel_east_night=0x7f080738;
    public static final int compass_car_steeringwheel_north=0x7f080739;
    public static final int compass_car_steeringwheel_north_night=0x7f08073a;
    public static final int compass_car_steeringwheel_south=0x7f08073b;
    public static final int compass_car_steeringwheel_south_night=0x7f08073c;
    public static final int compass_car_steeringwheel_west=0x7f08073d;
    public static final int compass_car_steeringwheel_west_night=0x7f08073e;
    /**
     * The plain compass letters are not consecutive: compass_line, compass_shadow_breathe_blue_256
     * and the two steeringwheel_north_28 fields fall between them, so east is 0x7f08073f but west
     * is 0x7f080746.
     */
    public static final int compass_east=0x7f08073f;
    public static final int compass_line=0x7f080740;
    public static final int compass_north=0x7f080741;
    public static final int compass_shadow_breathe_blue_256=0x7f080742;
    public static final int compass_south=0x7f080743;
    /**
     * The day and night forms again differ by one, at 0x7f080744 and 0x7f080745.
     */
    public static final int compass_steeringwheel_north_28=0x7f080744;
    public static final int compass_steeringwheel_north_28_night=0x7f080745;
    public static final int compass_west=0x7f080746;
    /**
     * These two run-together names sort after compass_west because a lower-case i follows the
     * underscore in character order.
     */
    public static final int compassiconrediddrivesmartposcircle=0x7f080747;
    public static final int compassiconresiddriveplanposcararcgray=0x7f080748;
    /**
     * The IDs jump here from 0x7f080748 to 0x7f08074e, and the five values 0x7f080749 through
     * 0x7f08074d are held by no field in this class. Adding one to
     * compassiconresiddriveplanposcararcgray therefore does not give this field. This is the only
     * break between the first field and the last.
     */
    public static final int congestion_bubble_left_bottom=0x7f08074e;
    public static final int congestion_bubble_left_top=0x7f08074f;
    public static final int congestion_bubble_right_bottom=0x7f080750;
    /**
     * The four bubble corners take 0x7f08074e to 0x7f080751 in the order left_bottom, left_top,
     * right_bottom, right_top, which is name order, not an order that walks around the corners.
     */
    public static final int congestion_bubble_right_top=0x7f080751;
    public static final int cr_common_navigation=0x7f080752;
    public static final int cruise_accident_prone=0x7f080753;
    public static final int cruise_around=0x7f080754;
    public static final int cruise_around_left=0x7f080755;
    /**
     * This is the last and highest ID, entry 0x0756, which is 1878. The 356 fields here cover
     * entries 1518 to 1878, a span of 361 values, and the five unassigned values before
     * congestion_bubble_left_bottom make up the difference. Because every field is a constant, a
     * switch statement may use these names as case labels, and javac rejects two labels that share
     * one value.
     */
    public static final int cruise_around_right=0x7f080756;
}
