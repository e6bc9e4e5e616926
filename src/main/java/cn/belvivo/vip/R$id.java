/*
 * Declares a final class of public int constants that give named entries fixed numbers, so other
 * code can use the name instead of a raw literal. Every constant written out with a value is a
 * hexadecimal literal with the same upper half, 0x7f0a, and each of these values is larger than
 * the one before it in the file, so no two are equal. The class has no methods and no mutable
 * state, and callers only read the fields.
 */
package cn.belvivo.vip;

/**
 * Being final, the class cannot be subclassed. Every field is static, so no instance is needed to
 * read any constant.
 */
public final class R$id {
    /**
     * A static final int set from a literal is a compile-time constant, so Java copies its value
     * into every class that uses it when that class is compiled. If any value here changes,
     * callers compiled earlier keep the old number until they are rebuilt. The value here is
     * 0x7f000000 (2130706432) plus 0x000a0000 (655360) plus 0x1230 (4656), which is 2131366448.
     * This is below the int maximum of 2147483647, so the literal is a positive int.
     */
    public static final int tv_car_number1_new=0x7f0a1230;
    /**
     * This value is one more than the one above (0x1231 after 0x1230). Its neighbour below,
     * 0x1232, continues the same run.
     */
    public static final int tv_car_number2=0x7f0a1231;
    public static final int tv_car_number2_new=0x7f0a1232;
    public static final int tv_car_size;
    public static final int tv_car_type;
    public static final int tv_car_type_name;
    /**
     * The next written value after 0x1232 is 0x1238, a gap of 6. Declaration order and value order
     * still agree, so the fields stay sorted by value.
     */
    public static final int tv_carbon=0x7f0a1238;
    public static final int tv_carbon_info;
    /**
     * This value, 0x123a, is followed by 0x123b, 0x123c and 0x123d on the next three lines, one
     * step each.
     */
    public static final int tv_carbon_one=0x7f0a123a;
    public static final int tv_carbon_value=0x7f0a123b;
    public static final int tv_carbon_warn=0x7f0a123c;
    public static final int tv_card_error=0x7f0a123d;
    public static final int tv_card_estimate_tip;
    public static final int tv_card_sub_title=0x7f0a123f;
    public static final int tv_carpool_price;
    public static final int tv_carpool_price_info;
    /**
     * The value 0x1242 sits between 0x123f above and 0x1244 below. When a new valued field is
     * inserted, it should stay between its neighbours so the file remains in ascending order.
     */
    public static final int tv_center_text=0x7f0a1242;
    public static final int tv_center_title;
    public static final int tv_certification_status=0x7f0a1244;
    public static final int tv_change_info=0x7f0a1245;
    public static final int tv_change_order=0x7f0a1246;
    public static final int tv_channel_name;
    public static final int tv_check_car_name=0x7f0a1248;
    public static final int tv_check_car_status=0x7f0a1249;
    public static final int tv_checkbox_info;
    public static final int tv_child_name;
    public static final int tv_choose_driver_guide_info;
    public static final int tv_choose_title;
    /**
     * The next value, 0x1254 on tv_close, is 2 more than this one (0x1252). The number 0x1253 is
     * not assigned to any field shown.
     */
    public static final int tv_city=0x7f0a1252;
    /**
     * This starts a run of seven fields, down to tv_close_select_path_click, with consecutive
     * values from 0x1254 to 0x125a. The run ends at 0x125a: 0x125a minus 0x1254 is 6, which gives
     * seven numbers, one per field.
     */
    public static final int tv_close=0x7f0a1254;
    public static final int tv_close_item_line_1=0x7f0a1255;
    public static final int tv_close_item_line_2=0x7f0a1256;
    public static final int tv_close_item_time_1=0x7f0a1257;
    public static final int tv_close_item_time_2=0x7f0a1258;
    public static final int tv_close_item_time_3=0x7f0a1259;
    public static final int tv_close_select_path_click=0x7f0a125a;
    /**
     * The value 0x125b directly follows the 0x125a that ends the run above. After it, the next
     * written value is 0x125e, a gap of 3.
     */
    public static final int tv_co2=0x7f0a125b;
    public static final int tv_collect_route_title;
    public static final int tv_collect_route_warn;
    public static final int tv_collect_sub_title=0x7f0a125e;
    public static final int tv_collect_title=0x7f0a125f;
    public static final int tv_commute_info;
    public static final int tv_company_address;
    public static final int tv_company_info;
    /**
     * The value 0x1264 comes after 0x125f above, a gap of 5, and is followed by 0x1265 one line
     * down.
     */
    public static final int tv_company_pay=0x7f0a1264;
    public static final int tv_compensate=0x7f0a1265;
    public static final int tv_compensation_price;
    public static final int tv_complete=0x7f0a1267;
    public static final int tv_confirm;
    public static final int tv_confirm_cancel;
    public static final int tv_container_name;
    public static final int tv_content;
    public static final int tv_content_info;
    public static final int tv_content_left;
    public static final int tv_content_right;
    public static final int tv_content_value;
    public static final int tv_continue_dispatching;
    /**
     * These three fields, down to tv_control_title, take 0x1272, 0x1273 and 0x1274 in a row.
     * tv_cost_money then continues the run with 0x1275.
     */
    public static final int tv_control_new_tag=0x7f0a1272;
    public static final int tv_control_sub_title=0x7f0a1273;
    public static final int tv_control_title=0x7f0a1274;
    public static final int tv_cost_money=0x7f0a1275;
    public static final int tv_count;
    public static final int tv_count_down_time_c=0x7f0a1277;
    public static final int tv_count_info;
    public static final int tv_count_time;
    public static final int tv_country=0x7f0a127a;
    public static final int tv_country_info=0x7f0a127b;
    public static final int tv_coupon=0x7f0a127c;
    public static final int tv_coupon_amount;
    /**
     * These two fields take 0x127e and 0x127f. The next two lines go on to 0x1280 and 0x1281, so
     * the run crosses the 0x..7f to 0x..80 boundary without a gap.
     */
    public static final int tv_coupon_amount_requisite=0x7f0a127e;
    public static final int tv_coupon_amount_unit=0x7f0a127f;
    public static final int tv_coupon_biz=0x7f0a1280;
    public static final int tv_coupon_buy=0x7f0a1281;
    public static final int tv_coupon_count;
    public static final int tv_coupon_detail;
    public static final int tv_coupon_dialog_title=0x7f0a1285;
    public static final int tv_coupon_ext_info=0x7f0a1286;
    public static final int tv_coupon_info;
    public static final int tv_coupon_info_2=0x7f0a1288;
    public static final int tv_coupon_info_b=0x7f0a1289;
    public static final int tv_coupon_info_bottom;
    /**
     * This field and the next three, down to tv_coupon_info_unit, hold 0x128b to 0x128e, four
     * consecutive values.
     */
    public static final int tv_coupon_info_center_c=0x7f0a128b;
    public static final int tv_coupon_info_left_c=0x7f0a128c;
    public static final int tv_coupon_info_right_c=0x7f0a128d;
    public static final int tv_coupon_info_unit=0x7f0a128e;
    public static final int tv_coupon_money;
    public static final int tv_coupon_name=0x7f0a1290;
    /**
     * This value, 0x1292, is 2 above tv_coupon_name's 0x1290. The number 0x1291 is not used by any
     * field here.
     */
    public static final int tv_coupon_order_type_limit=0x7f0a1292;
    public static final int tv_coupon_price;
    public static final int tv_coupon_process=0x7f0a1294;
    public static final int tv_coupon_str=0x7f0a1295;
    public static final int tv_coupon_sub=0x7f0a1296;
    public static final int tv_coupon_sub_title;
    /**
     * The three numbered text fields take 0x1298, 0x1299 and 0x129a. Their trailing digits
     * increase with the suffix 1, 2, 3.
     */
    public static final int tv_coupon_text1=0x7f0a1298;
    public static final int tv_coupon_text2=0x7f0a1299;
    public static final int tv_coupon_text3=0x7f0a129a;
    public static final int tv_coupon_time;
    public static final int tv_coupon_time_limit=0x7f0a129c;
    public static final int tv_coupon_tips;
    public static final int tv_coupon_title;
    public static final int tv_coupon_try=0x7f0a129f;
    public static final int tv_coupon_unit;
    /**
     * After 0x129f above, this value jumps to 0x12a3, a gap of 4. The next two lines continue with
     * 0x12a4 and 0x12a5.
     */
    public static final int tv_coupon_use_limit=0x7f0a12a3;
    public static final int tv_coupon_value=0x7f0a12a4;
    public static final int tv_coupon_warn=0x7f0a12a5;
    public static final int tv_cur_car_type;
    public static final int tv_cur_estimate_tip;
    public static final int tv_cur_fee;
    public static final int tv_current_info=0x7f0a12ab;
    public static final int tv_current_warn=0x7f0a12ac;
    public static final int tv_custom_info;
    public static final int tv_custom_title;
    public static final int tv_customer_right;
    public static final int tv_customer_title;
    public static final int tv_data_try;
    /**
     * The value 0x12b3 is followed by 0x12b4 for tv_date_info. The next written value is 0x12b9 on
     * tv_desc.
     */
    public static final int tv_date=0x7f0a12b3;
    public static final int tv_date_info=0x7f0a12b4;
    public static final int tv_day;
    public static final int tv_del_price;
    public static final int tv_desc=0x7f0a12b9;
    public static final int tv_desc_info;
    public static final int tv_dest_name=0x7f0a12bb;
    public static final int tv_dialog_sub_title;
    /**
     * This value, 0x12c0, comes after 0x12bb on tv_dest_name, a gap of 5.
     */
    public static final int tv_dialog_title=0x7f0a12c0;
    public static final int tv_dispatch_cancel;
    public static final int tv_dispatch_info;
    public static final int tv_dispatch_result_time;
    public static final int tv_dispatch_subtitle;
    public static final int tv_dispatch_title;
    public static final int tv_dispatch_top_cancel;
    public static final int tv_dispatching_cancel_confirm;
    public static final int tv_distance;
    public static final int tv_distance_info;
    public static final int tv_distance_long_warn;
    /**
     * These three fields take 0x12cd, 0x12ce and 0x12cf in a row. The next written value, 0x12d2
     * on tv_driver_name_new, skips 3.
     */
    public static final int tv_driver_count=0x7f0a12cd;
    public static final int tv_driver_count_new=0x7f0a12ce;
    public static final int tv_driver_grade=0x7f0a12cf;
    public static final int tv_driver_name;
    public static final int tv_driver_name_new=0x7f0a12d2;
    /**
     * This starts three consecutive values, 0x12d4 to 0x12d6. After them comes 0x12d8 on
     * tv_melrevan_back, which skips 0x12d7.
     */
    public static final int tv_driving_desc_price=0x7f0a12d4;
    public static final int tv_driving_free=0x7f0a12d5;
    public static final int tv_driving_free_unit=0x7f0a12d6;
    /**
     * The value 0x12d8 starts a short run through 0x12da on tv_empty. The next written value is
     * 0x12dd on tv_end.
     */
    public static final int tv_melrevan_back=0x7f0a12d8;
    public static final int tv_emergency_person_contact_status=0x7f0a12d9;
    public static final int tv_empty=0x7f0a12da;
    public static final int tv_end=0x7f0a12dd;
    public static final int tv_end_address;
    public static final int tv_end_date=0x7f0a12df;
    /**
     * This value is 0x12e5, 6 above tv_end_date's 0x12df. The next three lines continue with
     * 0x12e6 to 0x12e8.
     */
    public static final int tv_end_tips=0x7f0a12e5;
    public static final int tv_end_two_address=0x7f0a12e6;
    public static final int tv_env_env_detail=0x7f0a12e7;
    public static final int tv_env_item=0x7f0a12e8;
    public static final int tv_equity_sub_title;
    public static final int tv_equity_title;
    public static final int tv_error_again;
    public static final int tv_error_info=0x7f0a12ec;
    public static final int tv_error_text;
    public static final int tv_error_warn;
    /**
     * The two valued estimate fields here take 0x12ef and 0x12f0, and later ones resume at 0x12f7.
     * So 0x12f1 through 0x12f6, six numbers, are not written on any field shown.
     */
    public static final int tv_estimate=0x7f0a12ef;
    public static final int tv_estimate_discount=0x7f0a12f0;
    public static final int tv_estimate_info;
    public static final int tv_estimate_price;
    public static final int tv_estimate_time;
    public static final int tv_estimate_tip;
    public static final int tv_estimate_tips;
    public static final int tv_estimate_title;
    /**
     * These two fields take 0x12f7 and 0x12f8. tv_evaluate_count follows with 0x12f9, making three
     * in a row.
     */
    public static final int tv_estimate_unit=0x7f0a12f7;
    public static final int tv_estimate_value=0x7f0a12f8;
    public static final int tv_evaluate_count=0x7f0a12f9;
    public static final int tv_exit=0x7f0a12fc;
    public static final int tv_experience_name=0x7f0a12fd;
    public static final int tv_faq_title;
    /**
     * The value 0x1302 comes 5 after tv_experience_name's 0x12fd. The next written value is 0x1308
     * on tv_fee_detail.
     */
    public static final int tv_fee_bill=0x7f0a1302;
    public static final int tv_fee_desc_content1;
    public static final int tv_fee_desc_content2;
    public static final int tv_fee_desc_content3;
    public static final int tv_fee_desc_content4;
    public static final int tv_fee_desc_title;
    public static final int tv_fee_detail=0x7f0a1308;
    public static final int tv_fee_details;
    /**
     * These six fields, down to tv_fetch, hold consecutive values from 0x130a to 0x130f. The span
     * is 0x130f minus 0x130a, which is 5, giving six numbers.
     */
    public static final int tv_fee_name=0x7f0a130a;
    public static final int tv_fee_tip=0x7f0a130b;
    public static final int tv_feed_back=0x7f0a130c;
    public static final int tv_feedback=0x7f0a130d;
    public static final int tv_feedback_warn=0x7f0a130e;
    public static final int tv_fetch=0x7f0a130f;
    public static final int tv_first_coupon;
    public static final int tv_first_coupon_count;
    public static final int tv_first_coupon_info=0x7f0a1312;
    public static final int tv_first_coupon_unit;
    public static final int tv_first_line=0x7f0a1314;
    public static final int tv_first_number;
    /**
     * These three fields, down to tv_flight_no, take 0x1316, 0x1317 and 0x1318.
     */
    public static final int tv_flash_time=0x7f0a1316;
    public static final int tv_flight_info=0x7f0a1317;
    public static final int tv_flight_no=0x7f0a1318;
    public static final int tv_flower_count;
    /**
     * The three flower fields take 0x131a to 0x131c. tv_fly_time follows at 0x131e.
     */
    public static final int tv_flower_give_pop_text=0x7f0a131a;
    public static final int tv_flower_give_title=0x7f0a131b;
    public static final int tv_flower_number=0x7f0a131c;
    public static final int tv_fly_info;
    public static final int tv_fly_time=0x7f0a131e;
    /**
     * The folder fields take 0x131f and 0x1320, so tv_folder_size is the first value on the list
     * whose last two hex digits are 0x20.
     */
    public static final int tv_folder_name=0x7f0a131f;
    public static final int tv_folder_size=0x7f0a1320;
    public static final int tv_free_tip;
    public static final int tv_full_chat=0x7f0a1324;
    public static final int tv_function_name=0x7f0a1326;
    public static final int tv_get_task_btn=0x7f0a1327;
    public static final int tv_go_company;
    public static final int tv_go_home;
    /**
     * The value 0x132a comes 3 after tv_get_task_btn's 0x1327. It is followed by 0x132c and 0x132d
     * on the next two valued lines.
     */
    public static final int tv_good_bad=0x7f0a132a;
    public static final int tv_goto_download=0x7f0a132c;
    public static final int tv_goto_melrevan=0x7f0a132d;
    public static final int tv_group_desc;
    public static final int tv_group_name;
    public static final int tv_guide_content=0x7f0a1331;
    public static final int tv_guide_name;
    public static final int tv_head=0x7f0a1335;
    public static final int tv_health_sub_title;
    public static final int tv_health_title;
    public static final int tv_hint=0x7f0a1338;
    public static final int tv_history=0x7f0a1339;
    public static final int tv_home_address;
    public static final int tv_home_info;
    /**
     * The horizontal pair takes 0x133e and 0x133f. The next written value is 0x1346 on
     * tv_im_Sensitive, 7 further on.
     */
    public static final int tv_horizontal_subtitle=0x7f0a133e;
    public static final int tv_horizontal_title=0x7f0a133f;
    public static final int tv_hour;
    public static final int tv_i_know;
    /**
     * This starts a run of nine fields, down to tv_indicator, with consecutive values 0x1346 to
     * 0x134e. The span is 0x134e minus 0x1346, which is 8, giving nine numbers. The capital S in
     * tv_im_Sensitive is part of the name and must be spelled exactly so in any reference.
     */
    public static final int tv_im_Sensitive=0x7f0a1346;
    public static final int tv_im_queue_hit_or=0x7f0a1347;
    public static final int tv_im_queue_num=0x7f0a1348;
    public static final int tv_im_queue_select=0x7f0a1349;
    public static final int tv_im_select_again=0x7f0a134a;
    public static final int tv_im_self_hit_or=0x7f0a134b;
    public static final int tv_im_self_select=0x7f0a134c;
    public static final int tv_index=0x7f0a134d;
    public static final int tv_indicator=0x7f0a134e;
    public static final int tv_info;
    public static final int tv_inside=0x7f0a1352;
    public static final int tv_intellij_bubble_tips=0x7f0a1355;
    public static final int tv_invalid_date=0x7f0a1357;
    public static final int tv_is_feed_backed=0x7f0a1358;
    public static final int tv_item;
    /**
     * This starts a run of ten fields, down to tv_jump_queue, at 0x135a to 0x1363. The span is
     * 0x1363 minus 0x135a, which is 9, so each field in the run has its own consecutive number.
     */
    public static final int tv_item_name=0x7f0a135a;
    public static final int tv_item_quick_content=0x7f0a135b;
    public static final int tv_item_quick_delete=0x7f0a135c;
    public static final int tv_item_text=0x7f0a135d;
    public static final int tv_item_title=0x7f0a135e;
    public static final int tv_item_title_unit=0x7f0a135f;
    public static final int tv_item_title_unit_flashing=0x7f0a1360;
    public static final int tv_item_title_unit_heat=0x7f0a1361;
    public static final int tv_jcv_image_tip=0x7f0a1362;
    public static final int tv_jump_queue=0x7f0a1363;
    public static final int tv_jump_queue_assets;
    public static final int tv_jump_queue_card_tip;
    public static final int tv_jump_queue_first_tip;
    public static final int tv_jump_queue_last_tip;
    public static final int tv_jump_queue_use;
    public static final int tv_kilometer=0x7f0a1369;
    public static final int tv_label;
    /**
     * The four numbered labels take 0x136c to 0x136f. Their last digit rises by one for each
     * suffix from 1 to 4.
     */
    public static final int tv_label1=0x7f0a136c;
    public static final int tv_label2=0x7f0a136d;
    public static final int tv_label3=0x7f0a136e;
    public static final int tv_label4=0x7f0a136f;
    /**
     * These five left-side fields take 0x1370 to 0x1374. tv_left_text then resumes at 0x1376.
     */
    public static final int tv_left_address=0x7f0a1370;
    public static final int tv_left_arrive_time=0x7f0a1371;
    public static final int tv_left_arrive_time_bottom=0x7f0a1372;
    public static final int tv_left_get_in_time=0x7f0a1373;
    public static final int tv_left_info=0x7f0a1374;
    public static final int tv_left_label;
    public static final int tv_left_text=0x7f0a1376;
    public static final int tv_level_info=0x7f0a1377;
    public static final int tv_level_msg;
    public static final int tv_level_msg_desc;
    public static final int tv_level_name=0x7f0a137a;
    public static final int tv_level_vip_name;
    public static final int tv_limit=0x7f0a137c;
    public static final int tv_list_custom_info;
    public static final int tv_load_error;
    public static final int tv_load_retry=0x7f0a1380;
    public static final int tv_locale;
    public static final int tv_login;
    public static final int tv_login_see;
    /**
     * The three lv fields take 0x1389, 0x138a and 0x138b. The value 0x1389 comes 9 after
     * tv_load_retry's 0x1380.
     */
    public static final int tv_lv_acc_confirm=0x7f0a1389;
    public static final int tv_lv_sub_title=0x7f0a138a;
    public static final int tv_lv_title=0x7f0a138b;
    public static final int tv_main_title;
    /**
     * This starts a run of eleven mali fields, down to tv_mali_warn, holding 0x138d to 0x1397. The
     * span is 0x1397 minus 0x138d, which is 10, giving eleven numbers. tv_mandarin then continues
     * the run with 0x1398.
     */
    public static final int tv_mali_button=0x7f0a138d;
    public static final int tv_mali_day=0x7f0a138e;
    public static final int tv_mali_detail=0x7f0a138f;
    public static final int tv_mali_hour=0x7f0a1390;
    public static final int tv_mali_info=0x7f0a1391;
    public static final int tv_mali_minute=0x7f0a1392;
    public static final int tv_mali_process=0x7f0a1393;
    public static final int tv_mali_second=0x7f0a1394;
    public static final int tv_mali_title=0x7f0a1395;
    public static final int tv_mali_value=0x7f0a1396;
    public static final int tv_mali_warn=0x7f0a1397;
    public static final int tv_mandarin=0x7f0a1398;
    public static final int tv_mark_driver_text=0x7f0a139a;
    public static final int tv_max_info=0x7f0a139b;
    /**
     * The value 0x13a1 comes 6 after tv_max_info's 0x139b. The next three valued fields take
     * 0x13a3, 0x13a4 and 0x13a5.
     */
    public static final int tv_menu_label=0x7f0a13a1;
    public static final int tv_menu_name;
    public static final int tv_menu_pop_text=0x7f0a13a3;
    public static final int tv_menu_subtitle=0x7f0a13a4;
    public static final int tv_menu_title=0x7f0a13a5;
    /**
     * These four fields, down to tv_mile_unit, take 0x13aa to 0x13ad in a row.
     */
    public static final int tv_message_read=0x7f0a13aa;
    public static final int tv_meter_charge=0x7f0a13ab;
    public static final int tv_mile=0x7f0a13ac;
    public static final int tv_mile_unit=0x7f0a13ad;
    public static final int tv_min_cost_price;
    public static final int tv_min_info=0x7f0a13af;
    public static final int tv_minute;
    public static final int tv_money;
    public static final int tv_money_info;
    public static final int tv_money_unit;
    public static final int tv_more=0x7f0a13b4;
    public static final int tv_more_info;
    public static final int tv_more_text=0x7f0a13b6;
    /**
     * The value 0x13b8 is 2 above tv_more_text's 0x13b6. tv_music_name follows with 0x13b9.
     */
    public static final int tv_multi_end=0x7f0a13b8;
    public static final int tv_music_name=0x7f0a13b9;
    public static final int tv_my_pay=0x7f0a13bb;
    public static final int tv_name;
    public static final int tv_net_info=0x7f0a13bd;
    public static final int tv_network_try;
    public static final int tv_new_customer;
    public static final int tv_new_message=0x7f0a13c0;
    public static final int tv_new_sub_title;
    public static final int tv_new_title;
    public static final int tv_new_user_sub_title;
    public static final int tv_new_user_title;
    public static final int tv_newborn_login;
    public static final int tv_newborn_title;
    /**
     * These seven fields, down to tv_normal_price, hold 0x13c7 to 0x13cd. The span is 0x13cd minus
     * 0x13c7, which is 6, giving seven numbers.
     */
    public static final int tv_next=0x7f0a13c7;
    public static final int tv_next_order_info=0x7f0a13c8;
    public static final int tv_no=0x7f0a13c9;
    public static final int tv_no_more=0x7f0a13ca;
    public static final int tv_normal_info=0x7f0a13cb;
    public static final int tv_normal_name=0x7f0a13cc;
    public static final int tv_normal_price=0x7f0a13cd;
    public static final int tv_not_cancel;
    public static final int tv_not_open;
    public static final int tv_not_up=0x7f0a13d0;
    public static final int tv_not_use;
    public static final int tv_not_use_coupon=0x7f0a13d2;
    public static final int tv_notice_content;
    public static final int tv_notice_day;
    public static final int tv_notice_hour;
    public static final int tv_notice_hour_confirm;
    public static final int tv_notice_minute;
    public static final int tv_notice_minute_confirm;
    public static final int tv_notice_more_text;
    public static final int tv_notice_more_text_confirm;
    public static final int tv_notice_msg;
    public static final int tv_notice_second;
    public static final int tv_notice_second_confirm;
    /**
     * The value 0x13de comes after 0x13d2 on tv_not_use_coupon, a gap of 12. None of the notice
     * fields between them carries a written value.
     */
    public static final int tv_notice_text=0x7f0a13de;
    public static final int tv_now_use_time=0x7f0a13e0;
    public static final int tv_number=0x7f0a13e1;
    public static final int tv_ok=0x7f0a13e6;
    public static final int tv_one_count;
    public static final int tv_open;
    /**
     * This starts a run of twenty fields, through tv_open_select_path_time_unit_3, holding 0x13e9
     * to 0x13fc. The span is 0x13fc minus 0x13e9, which is 19, giving exactly twenty consecutive
     * numbers. Within each kind, suffixes 1, 2 and 3 take three adjacent values; for example, the
     * desc fields are 0x13eb, 0x13ec and 0x13ed.
     */
    public static final int tv_open_select_path_cancel=0x7f0a13e9;
    public static final int tv_open_select_path_confirm=0x7f0a13ea;
    public static final int tv_open_select_path_desc_1=0x7f0a13eb;
    public static final int tv_open_select_path_desc_2=0x7f0a13ec;
    public static final int tv_open_select_path_desc_3=0x7f0a13ed;
    public static final int tv_open_select_path_discount_1=0x7f0a13ee;
    public static final int tv_open_select_path_discount_2=0x7f0a13ef;
    public static final int tv_open_select_path_discount_3=0x7f0a13f0;
    public static final int tv_open_select_path_distance_1=0x7f0a13f1;
    public static final int tv_open_select_path_distance_2=0x7f0a13f2;
    public static final int tv_open_select_path_distance_3=0x7f0a13f3;
    public static final int tv_open_select_path_label_1=0x7f0a13f4;
    public static final int tv_open_select_path_label_2=0x7f0a13f5;
    public static final int tv_open_select_path_label_3=0x7f0a13f6;
    public static final int tv_open_select_path_time_1=0x7f0a13f7;
    public static final int tv_open_select_path_time_2=0x7f0a13f8;
    public static final int tv_open_select_path_time_3=0x7f0a13f9;
    public static final int tv_open_select_path_time_unit_1=0x7f0a13fa;
    public static final int tv_open_select_path_time_unit_2=0x7f0a13fb;
    public static final int tv_open_select_path_time_unit_3=0x7f0a13fc;
    /**
     * The two order fields take 0x13fe and 0x13ff. The value 0x13fd, between them and the run
     * above, is not used by any field here.
     */
    public static final int tv_order_status=0x7f0a13fe;
    public static final int tv_order_time=0x7f0a13ff;
    public static final int tv_other_driver;
    public static final int tv_other_money=0x7f0a1402;
    public static final int tv_out_time=0x7f0a1403;
    /**
     * These three fields take 0x1408 to 0x140a. The two over_vip fields resume at 0x140c, skipping
     * 0x140b.
     */
    public static final int tv_over_day=0x7f0a1408;
    public static final int tv_over_invoice=0x7f0a1409;
    public static final int tv_over_rate_time=0x7f0a140a;
    public static final int tv_over_vip_button=0x7f0a140c;
    public static final int tv_over_vip_warn=0x7f0a140d;
    public static final int tv_panel_sub_title=0x7f0a140e;
    public static final int tv_passenger_data;
    /**
     * These five pay fields, down to tv_pay_price, hold consecutive values from 0x1415 to 0x1419.
     */
    public static final int tv_pay_info=0x7f0a1415;
    public static final int tv_pay_jump=0x7f0a1416;
    public static final int tv_pay_money=0x7f0a1417;
    public static final int tv_pay_money_unit=0x7f0a1418;
    public static final int tv_pay_price=0x7f0a1419;
    public static final int tv_phone;
    public static final int tv_photo_tips=0x7f0a141f;
    public static final int tv_point_name=0x7f0a1421;
    public static final int tv_point_tip_content;
    /**
     * The three power fields take 0x1426 to 0x1428. tv_power_warn then resumes at 0x142b, 3 later.
     */
    public static final int tv_power=0x7f0a1426;
    public static final int tv_power_day=0x7f0a1427;
    public static final int tv_power_day_info=0x7f0a1428;
    public static final int tv_power_name;
    public static final int tv_power_super_name;
    /**
     * This starts six consecutive values, from 0x142b through tv_price_details at 0x1430. The run
     * crosses from 0x142f to 0x1430 with no gap.
     */
    public static final int tv_power_warn=0x7f0a142b;
    public static final int tv_power_warn_layout=0x7f0a142c;
    public static final int tv_predict_info=0x7f0a142d;
    public static final int tv_prepay_tip=0x7f0a142e;
    public static final int tv_price_desc=0x7f0a142f;
    public static final int tv_price_details=0x7f0a1430;
    public static final int tv_price_type_tips=0x7f0a1432;
    public static final int tv_price_type_tips_new=0x7f0a1433;
    public static final int tv_priority_dispatch_info;
    public static final int tv_progress_value=0x7f0a1435;
    public static final int tv_prompt=0x7f0a1436;
    public static final int tv_protocol_name;
    public static final int tv_question=0x7f0a1438;
    public static final int tv_rank;
    /**
     * The three rate fields here take 0x143a to 0x143c. Those after them resume at 0x143e, so
     * 0x143d is not used.
     */
    public static final int tv_rate_count=0x7f0a143a;
    public static final int tv_rate_coupon=0x7f0a143b;
    public static final int tv_rate_details=0x7f0a143c;
    public static final int tv_rate_info=0x7f0a143e;
    public static final int tv_rate_name=0x7f0a143f;
    public static final int tv_rate_remark=0x7f0a1440;
    public static final int tv_rate_title=0x7f0a1441;
    public static final int tv_real_fee=0x7f0a1443;
    public static final int tv_real_money;
    /**
     * These five fields, down to tv_real_price, hold 0x1445 to 0x1449. tv_real_fee above sits 2
     * lower, at 0x1443.
     */
    public static final int tv_real_money_one=0x7f0a1445;
    public static final int tv_real_money_two=0x7f0a1446;
    public static final int tv_real_money_yuan=0x7f0a1447;
    public static final int tv_real_pay_money=0x7f0a1448;
    public static final int tv_real_price=0x7f0a1449;
    public static final int tv_reason_name=0x7f0a144b;
    public static final int tv_receive;
    public static final int tv_recommend_tag=0x7f0a144d;
    public static final int tv_recovery_float_alert_text=0x7f0a144e;
    public static final int tv_red_warn=0x7f0a144f;
    public static final int tv_remark;
    /**
     * These three fields, down to tv_reminder_tips_container, take 0x1452 to 0x1454.
     */
    public static final int tv_remark_dialog_close=0x7f0a1452;
    public static final int tv_remark_dialog_title=0x7f0a1453;
    public static final int tv_reminder_tips_container=0x7f0a1454;
    public static final int tv_rent_size;
    public static final int tv_result_tip=0x7f0a1458;
    public static final int tv_retry;
    /**
     * These four right-side fields take 0x145b to 0x145e. tv_right_text resumes at 0x1460.
     */
    public static final int tv_right=0x7f0a145b;
    public static final int tv_right_address=0x7f0a145c;
    public static final int tv_right_cancel=0x7f0a145d;
    public static final int tv_right_info=0x7f0a145e;
    public static final int tv_right_label;
    public static final int tv_right_text=0x7f0a1460;
    public static final int tv_route_cost=0x7f0a1461;
    public static final int tv_route_tag;
    public static final int tv_route_tip;
    public static final int tv_route_title=0x7f0a1464;
    public static final int tv_rp_name=0x7f0a1465;
    public static final int tv_rp_name_temp=0x7f0a1466;
    /**
     * The rs pair takes 0x1467 and 0x1468. The two safe fields after them continue with 0x1469 and
     * 0x146a, making four in a row.
     */
    public static final int tv_rs_right=0x7f0a1467;
    public static final int tv_rs_title=0x7f0a1468;
    public static final int tv_safe_exception=0x7f0a1469;
    public static final int tv_safe_function_title=0x7f0a146a;
    public static final int tv_safeguard;
    /**
     * These three sale fields take 0x146d to 0x146f. tv_sale_unit resumes at 0x1471.
     */
    public static final int tv_sale_count=0x7f0a146d;
    public static final int tv_sale_coupon=0x7f0a146e;
    public static final int tv_sale_diff=0x7f0a146f;
    public static final int tv_sale_money;
    /**
     * This starts seven consecutive values, from 0x1471 through tv_save_money_info at 0x1477.
     */
    public static final int tv_sale_unit=0x7f0a1471;
    public static final int tv_satisfied_info=0x7f0a1472;
    public static final int tv_satisfied_selected_info=0x7f0a1473;
    public static final int tv_save=0x7f0a1474;
    public static final int tv_save_info=0x7f0a1475;
    public static final int tv_save_money=0x7f0a1476;
    public static final int tv_save_money_info=0x7f0a1477;
    public static final int tv_schedule_loading;
    public static final int tv_schedule_price;
    public static final int tv_schedule_use;
    public static final int tv_search_address=0x7f0a147b;
    public static final int tv_search_collected=0x7f0a147c;
    /**
     * The value 0x1481 comes 5 after tv_search_collected's 0x147c. The next written value is
     * 0x1485.
     */
    public static final int tv_search_result=0x7f0a1481;
    public static final int tv_second;
    public static final int tv_second_coupon;
    public static final int tv_second_coupon_count;
    public static final int tv_second_coupon_info=0x7f0a1485;
    public static final int tv_second_coupon_unit;
    public static final int tv_see;
    /**
     * This is the largest value in the class, 0x7f0a1488. Its low half, 0x1488, minus 0x1230 from
     * the first field is 0x258, which is 600. So all written values fall in a band of 601 numbers.
     */
    public static final int tv_see_camera_btn=0x7f0a1488;
}
