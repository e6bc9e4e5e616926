package cn.belvivo.zy;

/**
 * Holds only public static final int fields, each read through the class name, as in R$id.rv_menu.
 * The class is final, so no subclass can add a field or shadow one. The fields that have
 * initializers rise strictly in declaration order, from 2131365077 up to 2131365964. So no two of
 * those fields share a value, and a number found at run time maps back to exactly one of these
 * names.
 */
public final class R$id {
	
	public static final int rl_loading_container;
	
	public static final int rv_list;

	
	
    /**
     * Each initializer here is a constant expression, which makes each initialized field a
     * compile-time constant. A class that reads pop_view_share_id gets the literal 2131365077
     * copied into its own bytecode. Changing the number in this file does not reach that class
     * until it is recompiled as well. Because they are constants, these fields can also serve as
     * case labels in a switch over an int.
     */
    public static final int pop_view_share_id=2131365077;

    
    /**
     * popupview_loading_iv, popupview_loading_tv and position take 2131365078, 2131365079 and
     * 2131365080, each one above the last. That adjacency holds here but is not a rule of the
     * file, so code should name each field rather than add 1 to a neighbour's value.
     */
    public static final int popupview_loading_iv=2131365078;

    
    public static final int popupview_loading_tv=2131365079;

    
    public static final int position=2131365080;

    
    public static final int positiveTextView=2131365081;

    
    public static final int postLayout=2131365082;

   
    /**
     * The sequence jumps from postLayout at 2131365082 to progress_circular at 2131365090, a gap
     * of 8. A range test such as value >= 2131365082 && value <= 2131365090 would therefore accept
     * seven numbers that no field here carries, as well as the two named ones.
     */
    public static final int progress_circular=2131365090;

    
    public static final int progress_horizontal=2131365091;

    
    /**
     * progress_horizontal is 2131365091 and progressbar_internal is 2131365093, so 2131365092 is
     * skipped. The near-identical names differ only by an underscore, yet they hold different
     * numbers, and choosing the wrong one still compiles.
     */
    public static final int progressbar_internal=2131365093;

    
    public static final int promptBtn=2131365094;

    
    public static final int promptContentTv=2131365095;

    
    public static final int promptContentVr=2131365096;

    
    /**
     * question_view follows promptContentVr with a jump of 14, from 2131365096 to 2131365110.
     * radio then skips one more number to land on 2131365112.
     */
    public static final int question_view=2131365110;

    
    public static final int radio=2131365112;

    
    /**
     * rate_bad, rate_button, rate_good and rate_info take 2131365113 through 2131365116 without a
     * gap, in the same alphabetical order as their names.
     */
    public static final int rate_bad=2131365113;

    
    public static final int rate_button=2131365114;

    
    public static final int rate_good=2131365115;

    
    public static final int rate_info=2131365116;

    
    /**
     * The rc_ fields run from rc_back at 2131365118 to rc_tv_update at 2131365133. That span
     * covers 16 numbers but holds only 13 fields, so 2131365119, 2131365120 and 2131365124 belong
     * to none of them.
     */
    public static final int rc_back=2131365118;

    
    public static final int rc_img_status=2131365121;

    
    public static final int rc_layout_process=2131365122;

    
    public static final int rc_layout_status=2131365123;

    
    public static final int rc_process=2131365125;

    
    public static final int rc_process_info=2131365126;

    
    public static final int rc_process_text=2131365127;

    
    public static final int rc_root=2131365128;

    
    public static final int rc_tv_other=2131365129;

    
    public static final int rc_tv_recovery=2131365130;

    
    public static final int rc_tv_status_subTitle=2131365131;

    
    public static final int rc_tv_status_title=2131365132;

    
    public static final int rc_tv_update=2131365133;

    
    /**
     * recommendDestinationView is 2131365135 and rectangles is 2131365137, so 2131365136 is left
     * out between them.
     */
    public static final int recommendDestinationView=2131365135;
    
    public static final int rectangles=2131365137;

    
    public static final int recy_quick=2131365138;

    
    /**
     * recycle_view, recycler, recycler_view and recyclerview are four separate fields with values
     * 2131365139, 2131365140, 2131365142 and 2131365143. They differ only in spelling, so a
     * mistyped name still compiles and yields another number.
     */
    public static final int recycle_view=2131365139;

    
    public static final int recycler=2131365140;

    
    public static final int recycler_view=2131365142;

    
    public static final int recyclerview=2131365143;

    
    public static final int refresh=2131365144;

    
    public static final int remaining_distance_portrait=2131365146;

    
    public static final int remaining_info_portrait=2131365147;

    
    /**
     * remaining_time_portrait jumps to 2131365150 from remaining_info_portrait at 2131365147, a
     * step of 3.
     */
    public static final int remaining_time_portrait=2131365150;

    
    public static final int remote_dy_container=2131365151;

    
    public static final int repeat=2131365152;

    
    /**
     * rest_front_info through restart occupy 2131365153 to 2131365157 in an unbroken run of five
     * fields. retry_btn then skips to 2131365159.
     */
    public static final int rest_front_info=2131365153;


    
    public static final int rest_front_info_inner=2131365154;

    
    public static final int rest_front_info_inner_more=2131365155;

    
    public static final int rest_front_info_more=2131365156;

    
    public static final int restart=2131365157;

    
    public static final int retry_btn=2131365159;
    
    public static final int reverse=2131365160;
    
    public static final int reverseSawtooth=2131365161;

    
    /**
     * right is 2131365162 and right_icon is 2131365168, a step of 6. right_side follows at
     * 2131365169.
     */
    public static final int right=2131365162;

    
    public static final int right_icon=2131365168;

    
    public static final int right_side=2131365169;

    
    /**
     * The rl_ fields with values start here at 2131365175 and end with rl_view at 2131365279. That
     * span covers 105 numbers but holds 50 fields, leaving 55 numbers inside the range unassigned
     * here. Any check on this group must therefore list the fields it wants rather than test the
     * range.
     */
    public static final int rl_base_card_container=2131365175;

    
    public static final int rl_bg_container=2131365176;

    
    public static final int rl_bottom=2131365177;

    
    public static final int rl_bottom_container=2131365178;

    
    public static final int rl_button_container=2131365181;

    
    public static final int rl_cancel_container=2131365183;

    
    public static final int rl_capture=2131365184;

    
    public static final int rl_card_container=2131365188;

    
    public static final int rl_channel_base_info_container=2131365190;

    
    public static final int rl_collect_container=2131365192;

    
    public static final int rl_collect_item_container=2131365193;

    
    /**
     * rl_confirm at 2131365197 and rl_container at 2131365198 differ by one letter group in the
     * name and by one in value. Swapping them still compiles.
     */
    public static final int rl_confirm=2131365197;

    
    public static final int rl_container=2131365198;

    
    public static final int rl_content_container=2131365199;

    
    public static final int rl_content_group=2131365200;

    
    public static final int rl_content_info=2131365201;

    
    public static final int rl_coupon=2131365202;

    
    public static final int rl_coupon_selected=2131365203;

    
    public static final int rl_driver_container=2131365208;

    
    public static final int rl_edit_layout=2131365209;

    
    public static final int rl_empty_address=2131365211;

    
    public static final int rl_end_left_container=2131365212;

    
    public static final int rl_fee_container=2131365216;

    
    /**
     * rl_image_container steps from rl_fee_container at 2131365216 to 2131365223, a gap of 7, the
     * widest jump inside this rl_ group.
     */
    public static final int rl_image_container=2131365223;

    
    public static final int rl_item_container=2131365226;

    
    public static final int rl_item_name=2131365227;

    
    public static final int rl_item_title_container=2131365228;

    
    public static final int rl_left_time_container=2131365230;

    
    public static final int rl_local_balance_container=2131365232;

    
    public static final int rl_menu_more=2131365233;

    
    public static final int rl_not_open_container=2131365238;

    
    public static final int rl_open_container=2131365240;

    
    public static final int rl_process_bar=2131365244;

    
    public static final int rl_rate_bad=2131365246;

    
    public static final int rl_rate_container=2131365247;

    
    public static final int rl_rate_good=2131365248;

    
    public static final int rl_rate_item=2131365249;

    
    /**
     * rl_root_view at 2131365252 is distinct from rootView, root_view and rootview further down.
     * Each of these names resolves to its own constant.
     */
    public static final int rl_root_view=2131365252;

    
    public static final int rl_save_money_container=2131365255;

    
    public static final int rl_search_container=2131365256;

    
    public static final int rl_second_container=2131365257;

    
    public static final int rl_select_end_address=2131365258;

    
    public static final int rl_slide_container=2131365261;

    
    public static final int rl_sub_container=2131365264;

    
    public static final int rl_tag=2131365265;

    
    public static final int rl_tag_container=2131365266;

    
    public static final int rl_top=2131365270;

    
    public static final int rl_top_bar=2131365272;

    
    public static final int rl_top_container=2131365275;

    
    public static final int rl_view=2131365279;

    
    public static final int road_name_container=2131365280;

    
    public static final int road_switches_layout=2131365281;

    
    /**
     * rootView is 2131365283, root_layout is 2131365285, root_sdk_recovery is 2131365286,
     * root_view is 2131365287 and rootview is 2131365288. The names differ only in case or
     * underscores, so the exact spelling picks the number.
     */
    public static final int rootView=2131365283;

    
    public static final int root_layout=2131365285;

    
    public static final int root_sdk_recovery=2131365286;

    
    public static final int root_view=2131365287;

    
    public static final int rootview=2131365288;

    
    public static final int route_view=2131365290;

    
    public static final int row=2131365291;

    
    public static final int row_reverse=2131365292;

    
    /**
     * rp_btn_cancel through rp_wheel_view take 2131365293 to 2131365297 with no gap.
     */
    public static final int rp_btn_cancel=2131365293;

    
    public static final int rp_btn_confirm=2131365294;

    
    public static final int rp_iv_close=2131365295;

    
    public static final int rp_tv_cancel=2131365296;

    
    public static final int rp_wheel_view=2131365297;

    
    /**
     * rs_toolbar_underline is 2131365700, a jump of 403 from rp_wheel_view at 2131365297, the
     * largest step in the file. rtl follows 34 higher at 2131365734.
     */
    public static final int rs_toolbar_underline=2131365700;

    
    public static final int rtl=2131365734;

    
    public static final int ruler_seek_bar=2131365735;

    
    /**
     * rv is 2131365736. Its rv_ neighbours with values, from rv_driver_menu at 2131365738 to
     * rv_select_order at 2131365748, are spread unevenly: rv_reason_list, rv_route_list and
     * rv_select_order are consecutive, but rv_menu sits six above rv_driver_menu.
     */
    public static final int rv=2131365736;

    
    public static final int rv_driver_menu=2131365738;

    
    public static final int rv_menu=2131365744;

    
    public static final int rv_reason_list=2131365746;

    
    public static final int rv_route_list=2131365747;

    
    public static final int rv_select_order=2131365748;

    
    /**
     * safeCenterView at 2131365750 and safe_center_view at 2131365754 are separate fields four
     * apart. The camel-case and underscore spellings are not interchangeable.
     */
    public static final int safeCenterView=2131365750;

    
    public static final int safeSpecialWaitingMsgBar=2131365751;

    
    public static final int safe_center_view=2131365754;

    
    public static final int safe_function_recyclerview=2131365755;

    
    public static final int save_image_matrix=2131365758;

    
    public static final int save_non_transition_alpha=2131365759;

    
    public static final int save_scale_type=2131365760;

    
    public static final int sawtooth=2131365761;

    
    public static final int scale_auto_change_cap=2131365762;

    
    public static final int scale_auto_change_layout=2131365763;

    
    public static final int screen=2131365765;

    
    /**
     * scrollIndicatorDown and scrollIndicatorUp are 2131365767 and 2131365768. scrollView at
     * 2131365769 is followed by a skip of 2131365770.
     */
    public static final int scrollIndicatorDown=2131365767;

    
    public static final int scrollIndicatorUp=2131365768;

    
    public static final int scrollView=2131365769;

    
    /**
     * From scroll_view at 2131365771 to the last field, sdk_webview_webview_top_right_message at
     * 2131365964, all 194 fields take every number in between with no gap. Inserting a field
     * anywhere in that run would break the one-apart pattern for the fields after it.
     */
    public static final int scroll_view=2131365771;

    
    public static final int scrollable=2131365772;

    
    public static final int scrollview=2131365773;

    
    /**
     * scrool_quick at 2131365774 and scrollview at 2131365773 are distinct fields. The spelling in
     * code must match this declaration exactly.
     */
    public static final int scrool_quick=2131365774;

    
    public static final int sdk_ad_tag=2131365775;

    
    public static final int sdk_btn_pay_ecny_phone_number_confirm=2131365776;

    
    public static final int sdk_btn_pay_ecny_sub_channel_confirm=2131365777;

    
    public static final int sdk_im_custom_server_hint_close_iv=2131365778;

    
    public static final int sdk_im_custom_server_hint_tv=2131365779;

    
    public static final int sdk_im_multi_left_tv=2131365780;

    
    public static final int sdk_im_multi_reply_tv=2131365781;

    
    public static final int sdk_im_multi_right_tv=2131365782;

    
    public static final int sdk_im_switch_confirm_title_tv=2131365783;

    
    public static final int sdk_pay_bottom_container=2131365784;

    
    public static final int sdk_pay_ecny_item_select_view=2131365785;

    
    public static final int sdk_pay_ecny_item_wallet_icon=2131365786;

    
    public static final int sdk_pay_ecny_item_wallet_name=2131365787;

    
    public static final int sdk_pay_ecny_pay_channel_container=2131365788;

    
    public static final int sdk_pay_ecny_pay_channel_second_container=2131365789;

    
    public static final int sdk_pay_ecny_phone_number_clear=2131365790;

    
    public static final int sdk_pay_ecny_phone_number_container=2131365791;

    
    public static final int sdk_pay_ecny_phone_number_title=2131365792;

    
    public static final int sdk_pay_ecny_phone_number_tv_count_down=2131365793;

    
    public static final int sdk_pay_ecny_price_tv=2131365794;

    
    public static final int sdk_pay_ecny_sub_channel_content=2131365795;

    
    public static final int sdk_pay_ecny_sub_channel_mask=2131365796;

    
    /**
     * The sdk_pay_ui_ group runs from 2131365797 to sdk_pay_ui_wx_free_secret at 2131365849. That
     * makes 53 consecutive values for 53 fields, so within this group value minus 2131365797
     * equals the field's position.
     */
    public static final int sdk_pay_ui_arrow_content_tv=2131365797;

    
    public static final int sdk_pay_ui_arrow_iv=2131365798;

    
    public static final int sdk_pay_ui_bottom_summary_1_tv=2131365799;

    
    public static final int sdk_pay_ui_bottom_summary_2_tv=2131365800;

    
    public static final int sdk_pay_ui_bottom_summary_empty_view=2131365801;

    
    public static final int sdk_pay_ui_cancel_tv=2131365802;

    
    /**
     * The names with channe_middle are used exactly as declared. A spelling that differs by one
     * letter would be a different identifier and fail to compile.
     */
    public static final int sdk_pay_ui_channe_middle_fail_load_fail_iv=2131365803;

    
    public static final int sdk_pay_ui_channe_middle_fail_load_fail_tv=2131365804;

    
    public static final int sdk_pay_ui_channe_middle_fail_loading_tv=2131365805;

    
    public static final int sdk_pay_ui_channe_middle_fail_point_loading_view=2131365806;

    
    public static final int sdk_pay_ui_channe_middle_fail_vr=2131365807;

    
    public static final int sdk_pay_ui_channe_middle_normal_vr=2131365808;

    
    public static final int sdk_pay_ui_channel_mask_iv=2131365809;

    
    public static final int sdk_pay_ui_company_widget=2131365810;

    
    public static final int sdk_pay_ui_confirm_pay_btn=2131365811;

    
    public static final int sdk_pay_ui_confirm_pay_btn_label=2131365812;

    
    public static final int sdk_pay_ui_confirm_pay_btn_vr=2131365813;

    
    public static final int sdk_pay_ui_image_ll=2131365814;

    
    public static final int sdk_pay_ui_intimate_back_iv=2131365815;

    
    public static final int sdk_pay_ui_intimate_rv=2131365816;

    
    public static final int sdk_pay_ui_intimate_top=2131365817;

    
    public static final int sdk_pay_ui_intimate_widget=2131365818;

    
    public static final int sdk_pay_ui_marketing_1_tv=2131365819;

    
    public static final int sdk_pay_ui_marketing_2_tv=2131365820;

    
    public static final int sdk_pay_ui_marketing_empty=2131365821;

    
    public static final int sdk_pay_ui_normal_title_tv=2131365822;

    
    public static final int sdk_pay_ui_pay_channel_rv=2131365823;

    
    public static final int sdk_pay_ui_price_tv=2131365824;

    
    public static final int sdk_pay_ui_price_yuan_tv=2131365825;

    
    public static final int sdk_pay_ui_price_yuan_vr=2131365826;

    
    public static final int sdk_pay_ui_query_already_pay_tv=2131365827;

    
    public static final int sdk_pay_ui_query_bg_iv=2131365828;

    
    public static final int sdk_pay_ui_query_bottom_btn_ll=2131365829;

    
    public static final int sdk_pay_ui_query_cancel_tv=2131365830;

    
    public static final int sdk_pay_ui_query_confirm_tv=2131365831;

    
    public static final int sdk_pay_ui_query_confirm_tv_vr=2131365832;

    
    public static final int sdk_pay_ui_query_info_tv=2131365833;

    
    public static final int sdk_pay_ui_query_not_pay_tv=2131365834;

    
    public static final int sdk_pay_ui_query_point_loading_view=2131365835;

    
    public static final int sdk_pay_ui_right_content_tv=2131365836;

    
    public static final int sdk_pay_ui_right_summary_tv=2131365837;

    
    public static final int sdk_pay_ui_select_iv=2131365838;

    
    public static final int sdk_pay_ui_specific_intimate_channel_widget=2131365839;

    
    public static final int sdk_pay_ui_summary_yinlian_iv=2131365840;

    
    public static final int sdk_pay_ui_third_widget=2131365841;

    
    public static final int sdk_pay_ui_title_icon_iv=2131365842;

    
    public static final int sdk_pay_ui_top_rl=2131365843;

    
    public static final int sdk_pay_ui_total_intimate_rl=2131365844;

    
    public static final int sdk_pay_ui_total_pay_channel_rl=2131365845;

    
    public static final int sdk_pay_ui_total_query_rl=2131365846;

    
    public static final int sdk_pay_ui_two_line_third_widget=2131365847;

    
    public static final int sdk_pay_ui_wallet_widget=2131365848;

    
    public static final int sdk_pay_ui_wx_free_secret=2131365849;

    
    public static final int sdk_popplayer_ui_info_progress_bar=2131365850;

    
    public static final int sdk_popplayer_ui_loading_textview=2131365851;

    
    /**
     * The sdk_prepay_ group starts at 2131365852 and ends with
     * sdk_prepay_second_page_title_container at 2131365910. That is 59 consecutive values for 59
     * fields, split into choose_channel, first_page, item, result_confirm and second_page sub-runs
     * that follow one another with no gap.
     */
    public static final int sdk_prepay_choose_channel_agree=2131365852;

    
    public static final int sdk_prepay_choose_channel_agree_checkbox=2131365853;

    
    public static final int sdk_prepay_choose_channel_amount=2131365854;

    
    public static final int sdk_prepay_choose_channel_close=2131365855;

    
    public static final int sdk_prepay_choose_channel_confirm_main_title=2131365856;

    
    public static final int sdk_prepay_choose_channel_confirm_pay=2131365857;

    
    public static final int sdk_prepay_choose_channel_confirm_sub_title=2131365858;

    
    public static final int sdk_prepay_choose_channel_container=2131365859;

    
    public static final int sdk_prepay_choose_channel_content=2131365860;

    
    public static final int sdk_prepay_choose_channel_content_container=2131365861;

    
    public static final int sdk_prepay_choose_channel_error_container=2131365862;

    
    public static final int sdk_prepay_choose_channel_error_retry=2131365863;

    
    public static final int sdk_prepay_choose_channel_loading=2131365864;

    
    public static final int sdk_prepay_choose_channel_mask=2131365865;

    
    public static final int sdk_prepay_choose_channel_reason=2131365866;

    
    public static final int sdk_prepay_choose_channel_success_container=2131365867;

    
    public static final int sdk_prepay_choose_channel_title=2131365868;

    
    public static final int sdk_prepay_first_page_agree=2131365869;

    
    public static final int sdk_prepay_first_page_agree_checkbox=2131365870;

    
    public static final int sdk_prepay_first_page_amount=2131365871;

    
    /**
     * sdk_prepay_first_page_arraw is 2131365872 and is referenced by exactly this spelling.
     */
    public static final int sdk_prepay_first_page_arraw=2131365872;

    
    public static final int sdk_prepay_first_page_channel_name=2131365873;

    
    public static final int sdk_prepay_first_page_close=2131365874;

    
    public static final int sdk_prepay_first_page_confirm_pay=2131365875;

    
    public static final int sdk_prepay_first_page_container=2131365876;

    
    public static final int sdk_prepay_first_page_content_line2=2131365877;

    
    public static final int sdk_prepay_first_page_error_container=2131365878;

    
    public static final int sdk_prepay_first_page_error_retry=2131365879;

    
    public static final int sdk_prepay_first_page_loading_view=2131365880;

    
    public static final int sdk_prepay_first_page_select_channel_container=2131365881;

    
    public static final int sdk_prepay_first_page_success_container=2131365882;

    
    public static final int sdk_prepay_first_page_title=2131365883;

    
    public static final int sdk_prepay_item_pay_channel_extra_icon=2131365884;

    
    public static final int sdk_prepay_item_pay_channel_icon=2131365885;

    
    public static final int sdk_prepay_item_pay_channel_name=2131365886;

    
    public static final int sdk_prepay_item_pay_channel_select_view=2131365887;

    
    public static final int sdk_prepay_result_confirm_container=2131365888;

    
    public static final int sdk_prepay_result_confirm_page_close=2131365889;

    
    public static final int sdk_prepay_result_confirm_page_failed_img=2131365890;

    
    public static final int sdk_prepay_result_confirm_page_failed_retry=2131365891;

    
    public static final int sdk_prepay_result_confirm_page_loading_container=2131365892;

    
    public static final int sdk_prepay_result_confirm_page_overload_container=2131365893;

    
    public static final int sdk_prepay_result_confirm_page_overtime_img=2131365894;

    
    public static final int sdk_prepay_result_confirm_page_overtime_retry=2131365895;

    
    public static final int sdk_prepay_result_confirm_page_pay_failed_container=2131365896;

    
    public static final int sdk_prepay_result_confirm_page_paying_container=2131365897;

    
    public static final int sdk_prepay_result_confirm_page_paying_img=2131365898;

    
    public static final int sdk_prepay_result_confirm_page_paying_pay=2131365899;

    
    public static final int sdk_prepay_result_confirm_page_paying_unpay=2131365900;

    
    public static final int sdk_prepay_second_page_agree=2131365901;

    
    public static final int sdk_prepay_second_page_agree_checkbox=2131365902;

    
    public static final int sdk_prepay_second_page_channel_container=2131365903;

    
    public static final int sdk_prepay_second_page_channel_content=2131365904;

    
    public static final int sdk_prepay_second_page_channel_mask=2131365905;

    
    public static final int sdk_prepay_second_page_close=2131365906;

    
    public static final int sdk_prepay_second_page_confirm=2131365907;

    
    public static final int sdk_prepay_second_page_container=2131365908;

    
    public static final int sdk_prepay_second_page_title=2131365909;

    
    public static final int sdk_prepay_second_page_title_container=2131365910;

    
    /**
     * The sdk_sctx_ fields take 2131365911 through 2131365929 in one unbroken run of 19. The
     * arrived, driving and waiting sub-runs sit back to back.
     */
    public static final int sdk_sctx_arrived_info_container=2131365911;

    
    public static final int sdk_sctx_arrived_info_content_and_emotion_container=2131365912;

    
    public static final int sdk_sctx_arrived_info_emotion_container=2131365913;

    
    public static final int sdk_sctx_arrived_info_emotion_head_img=2131365914;

    
    public static final int sdk_sctx_arrived_info_emotion_text=2131365915;

    
    public static final int sdk_sctx_arrived_info_emotion_text_scrollview=2131365916;

    
    public static final int sdk_sctx_arrived_info_rain_img=2131365917;

    
    public static final int sdk_sctx_arrived_info_snow_img=2131365918;

    
    public static final int sdk_sctx_arrived_info_text_container=2131365919;

    
    public static final int sdk_sctx_driving_info_rain_img=2131365920;

    
    public static final int sdk_sctx_driving_info_snow_img=2131365921;

    
    public static final int sdk_sctx_waiting_info_container=2131365922;

    
    public static final int sdk_sctx_waiting_info_content_and_emotion_container=2131365923;

    
    public static final int sdk_sctx_waiting_info_emotion_container=2131365924;

    
    public static final int sdk_sctx_waiting_info_emotion_head_img=2131365925;

    
    public static final int sdk_sctx_waiting_info_rain_img=2131365926;

    
    public static final int sdk_sctx_waiting_info_snow_img=2131365927;

    
    public static final int sdk_sctx_waiting_time_info_normal=2131365928;

    
    public static final int sdk_sctx_waiting_time_info_soon=2131365929;

    
    /**
     * The three sdk_toolbox_menu_item_ fields are 2131365930 to 2131365932, directly followed by
     * the sdk_webview_ run.
     */
    public static final int sdk_toolbox_menu_item_container=2131365930;

    
    public static final int sdk_toolbox_menu_item_image=2131365931;

    
    public static final int sdk_toolbox_menu_item_text_title=2131365932;

    
    /**
     * The sdk_webview_ group covers 2131365933 to 2131365964, 32 fields with 32 consecutive
     * values. So sdk_webview_activity_top_mantel plus 31 gives the last value, 2131365964.
     */
    public static final int sdk_webview_activity_top_mantel=2131365933;

    
    public static final int sdk_webview_default_error_page=2131365934;

    
    public static final int sdk_webview_dialog_toolbox_first_imageview=2131365935;

    
    public static final int sdk_webview_dialog_toolbox_first_line_container=2131365936;

    
    public static final int sdk_webview_dialog_toolbox_image_container=2131365937;

    
    public static final int sdk_webview_dialog_toolbox_image_round_container=2131365938;

    
    public static final int sdk_webview_dialog_toolbox_imageview=2131365939;

    
    public static final int sdk_webview_dialog_toolbox_second_line_container=2131365940;

    
    public static final int sdk_webview_dialog_toolbox_shadow_1=2131365941;

    
    public static final int sdk_webview_dialog_toolbox_shadow_2=2131365942;

    
    public static final int sdk_webview_outside_org_view=2131365943;

    
    public static final int sdk_webview_tv_outside_org_countdown=2131365944;

    
    public static final int sdk_webview_webview_content=2131365945;

    
    public static final int sdk_webview_webview_custom=2131365946;

    
    public static final int sdk_webview_webview_error_back_container=2131365947;

    
    public static final int sdk_webview_webview_error_back_view=2131365948;

    
    public static final int sdk_webview_webview_error_container=2131365949;

    
    public static final int sdk_webview_webview_error_retry=2131365950;

    
    public static final int sdk_webview_webview_error_tv=2131365951;

    
    public static final int sdk_webview_webview_iv_no_wifi=2131365952;

    
    public static final int sdk_webview_webview_layout=2131365953;

    
    public static final int sdk_webview_webview_navibar_bg=2131365954;

    
    public static final int sdk_webview_webview_navibar_shade=2131365955;

    
    public static final int sdk_webview_webview_normal_top_bar_container=2131365956;

    
    public static final int sdk_webview_webview_pb_webview_progress=2131365957;

    
    public static final int sdk_webview_webview_top_back=2131365958;

    
    public static final int sdk_webview_webview_top_back_hide=2131365959;


 
    /**
     * sdk_webview_webview_top_close is 2131365960, one above sdk_webview_webview_top_back_hide.
     * The top_ fields after it continue by single steps to the end.
     */
    public static final int sdk_webview_webview_top_close=2131365960;

    
    public static final int sdk_webview_webview_top_middle_title=2131365961;

  
    public static final int sdk_webview_webview_top_right_container=2131365962;

   
    public static final int sdk_webview_webview_top_right_img=2131365963;

  
    /**
     * This is the highest value in the class, 2131365964. A new field placed after it with a
     * larger number keeps the strictly rising order that the rest of the file follows.
     */
    public static final int sdk_webview_webview_top_right_message=2131365964;

}
