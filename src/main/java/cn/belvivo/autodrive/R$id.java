/*
 * Declares named int constants for view ids, so Java code can pass a name such as iv_close to
 * calls like findViewById or View.setId instead of a bare number. The class has no methods, no
 * constructor logic and no mutable state. Each field given a hex initializer is a compile-time
 * constant, and javac copies its value into every class that reads it. Code elsewhere therefore
 * uses these numbers as fixed at its own compile time, not by reading this class at run time.
 */
package cn.belvivo.autodrive;

/**
 * Each field names one view id, and layouts and lookup calls such as findViewById resolve views by
 * these int values alone. A value must therefore equal the id that the app's compiled resource
 * table assigns to the same name. Every value also has to stay distinct within this class, or two
 * names would find the same view. Declaration order carries no meaning; entries are neither sorted
 * by name nor by value.
 *
 * Holds the integer IDs of the view resources named in the app's layouts, one static final int per
 * name. An ID is 0xPPTTEEEE: package byte, type byte, then a 16-bit entry index. Every value shown
 * starts with 0x7f0a, so all of them share one package and one resource type.
 */
public final class R$id {

    /**
     * Splitting 0x7f0a0444 by the layout described above gives package 0x7f, type 0x0a and entry
     * 0x0444, which is 1092 in decimal. As a Java int the whole value is 2131362884. It is
     * positive because the top byte 0x7f is below 0x80, so the sign bit is clear and an int holds
     * it with no cast.
     */
    public static final int et_tips_free = 0x7f0a0444;

    /**
     * This is a constant variable, so a class that reads error_fail_try_agin_tv stores 0x7f0a0433
     * in its own bytecode when compiled. If this number is edited and those readers are not
     * recompiled, they keep looking up the old id and find whichever view, if any, carries that
     * old number.
     */
    public static final int error_fail_try_agin_tv = 0x7f0a0433;

    /**
     * et_complaint_content (entry 0x0435) and et_content (0x0436) have neighbouring numbers, but
     * that says nothing about how their views relate. Lookups compare the whole int for equality,
     * so adding 1 to one id is not a way to reach a related view.
     */
    public static final int et_complaint_content = 0x7f0a0435;

    public static final int et_content = 0x7f0a0436;

    /**
     * et_realtime_passanger_name takes entry 0x0441, and et_realtime_passanger_phone_number,
     * declared much further down, takes 0x0442. A field's position in the class has no bearing on
     * its value, so fields can be moved or regrouped as long as each keeps its number.
     */
    public static final int et_realtime_passanger_name = 0x7f0a0441;

    public static final int et_id_no;

    /**
     * et_fly_no (0x0439) and et_flight (0x0438) are two separate ids. A view tagged with one is
     * found only through that same constant. A lookup with the other compares unequal at every
     * view and returns null, so code and layout must use the exact same name.
     */
    public static final int et_fly_no = 0x7f0a0439;
    /**
     * et_user_num holds entry 0x0449 and et_user_phone holds 0x044a. If a new field reused either
     * number, two names would share one id. findViewById with either name would then return the
     * first view carrying that id in its depth-first walk of the tree.
     */
    public static final int et_user_num = 0x7f0a0449;

    public static final int et_search_key;
    public static final int et_id_name;
    public static final int et_user_mobile;
    public static final int et_user_name;

    public static final int et_user_idcard;

    /**
     * exit_navigation_portrait (0x0451), exit_navigation_sim (0x0452) and exit_navigation_land
     * (0x0450) are three distinct ids. Code that handles more than one of these must look up the
     * constant that matches the hierarchy actually inflated. Asking for one the current tree lacks
     * returns null, so such results need a null check before use.
     */
    public static final int exit_navigation_portrait = 0x7f0a0451;

    public static final int exit_navigation_sim = 0x7f0a0452;
    public static final int exit_navigation_land = 0x7f0a0450;

    /**
     * exit_navi_tv, exit and exit_layout hold entries 0x044f, 0x044c and 0x044e. A short name such
     * as exit is still a full name, matched exactly and case-sensitively. The three values differ,
     * so no lookup for exit can ever return a view tagged exit_layout.
     */
    public static final int exit_navi_tv = 0x7f0a044f;
    public static final int exit = 0x7f0a044c;
    public static final int exit_layout = 0x7f0a044e;
    /**
     * In this group the entry numbers rise with alphabetical name order: expand_activities_button
     * 0x0453, expanded 0x0454, expanded_menu 0x0455. The declarations list expanded_menu before
     * expanded, which has no effect, because javac only requires each name to be declared once in
     * the class.
     */
    public static final int expand_activities_button = 0x7f0a0453;
    public static final int expanded_menu = 0x7f0a0455;
    public static final int expanded = 0x7f0a0454;
    /**
     * expect_info_portrait (0x0457) and expect_date_portrait (0x0456) differ by just 1. Typing one
     * name in place of the other still compiles, and the lookup silently targets the other view.
     * Mistakes of this kind show up only at run time.
     */
    public static final int expect_info_portrait = 0x7f0a0457;
    public static final int expect_date_portrait = 0x7f0a0456;
    /**
     * Each field with a constant initializer can serve as a case label, so a click handler can
     * switch on view.getId() with case R$id.fl_card_container (0x04b3) beside case
     * R$id.fl_card_background (0x04b2). javac rejects two case labels with the same value, which
     * catches a duplicated id at compile time.
     */
    public static final int fl_card_container = 0x7f0a04b3;
    public static final int fl_card_background = 0x7f0a04b2;
    /**
     * The fa_ names span entries 0x045a (fa_dialog_id_close) to 0x047a (fa_ui_status_bar), which
     * is 1114 to 1146 in decimal. They are scattered through the declarations, so the whole group
     * is found by searching for the prefix, not by looking in one place.
     */
    public static final int fa_fetch_layout = 0x7f0a046f;
    public static final int fa_dialog_name_input = 0x7f0a0461;
    public static final int fa_fa_input_name_hit = 0x7f0a0467;
    public static final int fa_dialog_name_close = 0x7f0a045f;
    public static final int fa_fa_layout_agreement_sure = 0x7f0a0469;
    /**
     * fill is 0x048f, fillView is 0x0490 and filled is 0x0493, the last two declared much later.
     * The three names differ only in their endings, and each is a separate id with nothing shared
     * between their lookups.
     */
    public static final int fill = 0x7f0a048f;

    /**
     * faceIdModeLl (0x047b), faceVerifyLight (0x047c) and faqDynamicView (0x047d) use camel case,
     * while most names here use underscores. Java needs only a legal identifier, but the resource
     * name on the layout side must match the field name character for character, including case.
     */
    public static final int faceIdModeLl = 0x7f0a047b;
    public static final int fa_fa_agreement_check_id = 0x7f0a0464;
    public static final int fa_fa_agreement_check = 0x7f0a0463;
    public static final int fa_fa_agreement_info = 0x7f0a0465;
    public static final int fa_dialog_info_layout = 0x7f0a045d;

    /**
     * A lookup with any of these ids, such as fa_dialog_id_input (0x045c), searches only the
     * subtree below the view or window it is called on. A view with that id inside a separately
     * inflated hierarchy cannot be found from outside that hierarchy.
     */
    public static final int fa_fa_name_hit = 0x7f0a046d;
    public static final int fa_dialog_id_input = 0x7f0a045c;
    public static final int fa_info_retry = 0x7f0a0474;
    public static final int fa_dialog_name_image = 0x7f0a0460;
    public static final int fa_fa_layout_help_text = 0x7f0a046b;
    public static final int fa_info_layout = 0x7f0a0472;
    public static final int faqDynamicView = 0x7f0a047d;
    public static final int fa_dialog_id_close = 0x7f0a045a;
    /**
     * fee_detail_fee is 0x0483 and fast is 0x0481, yet fast is declared after fee_detail_fee.
     * Declaring the same field name twice fails compilation, which prevents one name from taking
     * two values. The compiler does not stop two names from taking one value.
     */
    public static final int fee_detail_fee = 0x7f0a0483;
    public static final int fast = 0x7f0a0481;
    public static final int fa_fa_layout_help = 0x7f0a046a;
    public static final int fa_fa_layout_agreement = 0x7f0a0468;
    public static final int fa_dialog_id_image = 0x7f0a045b;

    public static final int faceVerifyLight = 0x7f0a047c;
    public static final int fa_dialog_loading_layout = 0x7f0a045e;
    public static final int fa_info_error = 0x7f0a0470;

    public static final int fa_input_id_layout = 0x7f0a0475;
    public static final int fa_iv_back = 0x7f0a0477;
    public static final int fa_fa_input_close = 0x7f0a0466;
    public static final int fa_dialog_ui_loading = 0x7f0a0462;
    public static final int fa_info_id = 0x7f0a0471;

    public static final int fa_input_name_layout = 0x7f0a0476;
    public static final int fa_ui_status_bar = 0x7f0a047a;

    public static final int fa_fa_name_close = 0x7f0a046c;
    public static final int fa_ui_layout_bottom = 0x7f0a0478;
    public static final int fa_fa_name_input = 0x7f0a046e;
    /**
     * feeckback_line_v is 0x0484, one above fee_detail_fee. Lookups use only the int, so renaming
     * a field here while keeping its value still finds the same view. Changing the value while
     * keeping the name makes the lookup look for a different id.
     */
    public static final int feeckback_line_v = 0x7f0a0484;
    public static final int fa_ui_layout_top = 0x7f0a0479;

    public static final int fa_info_name = 0x7f0a0473;
    /**
     * ghost_view (0x056c) and gone (0x0573) lie in the span 0x056b to 0x0584, where every value
     * shown carries a name starting with g. A field here does not prove that any view in a given
     * screen carries the id. A lookup that misses returns null.
     */
    public static final int ghost_view = 0x7f0a056c;
    public static final int gone = 0x7f0a0573;
    public static final int gps_icon = 0x7f0a0575;
    public static final int gps_txt = 0x7f0a0576;

    public static final int gaiax_rv_touch = 0x7f0a056b;
    public static final int guideline_bottom = 0x7f0a057f;
    public static final int guideline_right = 0x7f0a0581;

    /**
     * gx_loading_view (0x0584) and gx_load_error_view (0x0583) are adjacent entries for two
     * different views. Code that shows one and hides the other needs both constants, because
     * neither id leads to the other.
     */
    public static final int gx_loading_view = 0x7f0a0584;

    public static final int fl_bg = 0x7f0a04a6;

    /**
     * horizontal_service_tag_tv (0x05a7) sits between horizontal_only (0x05a6) and
     * horizontal_slide_tag_rv (0x05a8). A shared prefix groups names only for readers; lookups
     * compare whole ints and never match by prefix.
     */
    public static final int horizontal_service_tag_tv = 0x7f0a05a7;
    public static final int gv_loading;
    public static final int gx_load_error_view = 0x7f0a0583;
    public static final int global_notice_content_view = 0x7f0a0571;

    /**
     * fl_bottom_right_container (0x04ab) pairs by name with fl_bottom_left_container (0x04aa), as
     * the center and top corner ids do. Each view needs its own lookup, because no id can be
     * derived from its partner.
     */
    public static final int fl_bottom_right_container = 0x7f0a04ab;

    public static final int fl_110;
    public static final int fl_bottom_station_container;
    public static final int fl_confirm;
    /**
     * fl_coupon_bg (0x04c5), fl_coupon_container (0x04c6) and fl_coupon_container_bg (0x04c7) take
     * three consecutive entries, each a separate id. Swapping any two constants in calling code
     * still compiles, and the lookup then reaches the neighbouring view.
     */
    public static final int fl_coupon_bg = 0x7f0a04c5;
    public static final int fl_coupon_container_bg = 0x7f0a04c7;
    public static final int fl_line_container = 0x7f0a04f4;
    /**
     * The fl_dynamic_ ids run from center_bottom 0x04ce through left_bottom 0x04cf, left_center
     * 0x04d0, left_top 0x04d1, right_bottom 0x04d2 and right_center 0x04d3 to right_top 0x04d4.
     * The numbers follow name order, not screen position, so no arithmetic between them can pick a
     * slot; callers must name the slot they want.
     */
    public static final int fl_dynamic_center_bottom_container = 0x7f0a04ce;
    public static final int fl_dynamic_right_center_container = 0x7f0a04d3;

    public static final int fl_center_right_container = 0x7f0a04b6;
    public static final int fl_gray_line = 0x7f0a04e5;
    public static final int fl_photo_tips = 0x7f0a0517;
    public static final int fl_flower_give_container = 0x7f0a04df;
    public static final int fl_location_container = 0x7f0a04f9;
    public static final int fl_lv_container = 0x7f0a04fa;
    public static final int fl_local_car_container = 0x7f0a04f8;

    /**
     * fl_reason_list (0x0520) and rv_reason_list (0x0f72) share the words reason_list but are
     * unrelated ints. Code must use the prefix that matches the view as the layout declares it.
     */
    public static final int fl_reason_list = 0x7f0a0520;
    public static final int fl_rate_info_container;

    public static final int fl_extra = 0x7f0a04dc;
    public static final int fl_map_view;
    public static final int fl_dynamic_right_bottom_container = 0x7f0a04d2;

    public static final int fl_free_container;
    public static final int fl_flower_number_container = 0x7f0a04e1;

    public static final int fl_cancel_container = 0x7f0a04b0;

    /**
     * fl_menu_pop_container is 0x0501 and fl_menu_help is 0x0500. Because these are plain ints,
     * comparing view.getId() against one of them with == is an exact test and needs no equals
     * call.
     */
    public static final int fl_menu_pop_container = 0x7f0a0501;
    public static final int fl_content_view;

    public static final int fl_search_view = 0x7f0a0529;

    public static final int fl_pay_container = 0x7f0a0515;

    /**
     * fl_warn_container (0x054d) and fl_walk_container (0x054c) differ by one letter and one
     * entry. As with other near-identical pairs, a wrong name compiles and fails only when the
     * lookup returns the other view or null.
     */
    public static final int fl_warn_container = 0x7f0a054d;
    public static final int fl_walk_container = 0x7f0a054c;

    public static final int fl_loading_container = 0x7f0a04f7;

    public static final int fl_message_container = 0x7f0a0503;

    public static final int fl_fee_container = 0x7f0a04dd;

    /**
     * fl_level_bg (0x04f2), fl_level_vip_container (0x04f3) and fl_line_container (0x04f4) follow
     * each other in value. Their nearness in value does not make them siblings in any layout.
     */
    public static final int fl_level_bg = 0x7f0a04f2;
    public static final int fl_level_vip_container = 0x7f0a04f3;
    public static final int fl_dynamic_right_top_container = 0x7f0a04d4;

    public static final int fl_end_session = 0x7f0a04d5;
    public static final int fl_content_height = 0x7f0a04c1;
    public static final int fl_bottom = 0x7f0a04a7;
    public static final int fl_i_know = 0x7f0a04eb;
    public static final int fl_bottom_container = 0x7f0a04a8;
    public static final int fl_error_view = 0x7f0a04d8;

    public static final int fl_button_container;
    public static final int fl_dynamic_left_center_container = 0x7f0a04d0;

    public static final int fl_lean_more;

    public static final int fl_dynamic_left_bottom_container = 0x7f0a04cf;
    public static final int fl_dynamic_left_top_container = 0x7f0a04d1;
    /**
     * Several ids here share the content or container stem: fl_container 0x04bd, fl_container_view
     * 0x04be, fl_content 0x04bf, fl_content_container 0x04c0 and fl_content_height 0x04c1. Each
     * matches only a view tagged with its own exact name.
     */
    public static final int fl_content_container = 0x7f0a04c0;

    public static final int fl_cost_container = 0x7f0a04c4;

    public static final int fl_map_view_confirm;
    public static final int fr_fee_check;
    /**
     * fl_map_container (0x04fc), fl_mapView (0x04fb) and search_fl_map_view (0x1055) are three
     * separate ids. A lookup written for one of these map holders never returns a view tagged with
     * another.
     */
    public static final int fl_map_container = 0x7f0a04fc;

    public static final int fl_coupon_container = 0x7f0a04c6;

    public static final int fl_close_view = 0x7f0a04b9;
    public static final int fl_bottom_left_container = 0x7f0a04aa;

    public static final int fl_flower_give_pop_container = 0x7f0a04e0;
    public static final int fl_open_door_success_container;

    public static final int fl_root_container;
    public static final int fl_top_container;
    /**
     * fl_top_left_container is 0x0544, fl_top_right_container 0x0545 and fl_top_shadow_container
     * 0x0546. Declaration order here puts right before left, which has no effect on the values.
     */
    public static final int fl_top_right_container = 0x7f0a0545;

    public static final int fl_top_left_container = 0x7f0a0544;
    public static final int fl_super_container_up = 0x7f0a0536;
    public static final int fl_task_container = 0x7f0a053a;
    public static final int fl_top_shadow_container = 0x7f0a0546;
    public static final int fl_eta_container = 0x7f0a04da;
    public static final int fl_select_path_dynamic_container = 0x7f0a052d;
    public static final int fl_container = 0x7f0a04bd;
    public static final int fl_select_path_container = 0x7f0a052c;
    public static final int fl_ext_container = 0x7f0a04db;
    public static final int fl_container_view = 0x7f0a04be;
    public static final int fl_start_end_change = 0x7f0a0534;

    /**
     * fl_camera_real_img_container (0x04af) and iv_camera_real_img (0x0668) share a stem but not a
     * value. Finding the container does not give the image view; that needs its own lookup with
     * its own constant.
     */
    public static final int fl_camera_real_img_container = 0x7f0a04af;
    public static final int fl_jcv_image_container = 0x7f0a04f0;
    public static final int fl_foreground = 0x7f0a04e2;
    public static final int fl_moduleView = 0x7f0a0505;
    public static final int fl_image_container = 0x7f0a04ed;
    public static final int fl_driver_container = 0x7f0a04cc;
    public static final int fl_title_container = 0x7f0a053c;
    public static final int fl_video_control = 0x7f0a0549;
    public static final int fl_title = 0x7f0a053b;

    public static final int fl_open_door_container;
    public static final int fl_right_view = 0x7f0a0524;
    /**
     * iv_clean (0x067b) is declared among fl_ names, and iv_clear (0x067c) appears far below.
     * Placement carries no meaning, but the two names differ by two letters, so a misread name
     * compiles and targets the wrong view.
     */
    public static final int iv_clean = 0x7f0a067b;
    public static final int fl_super_level_container = 0x7f0a0538;
    public static final int fl_pay_fee_container = 0x7f0a0516;
    public static final int fl_driver_menu_container = 0x7f0a04cd;
    public static final int fl_top_info = 0x7f0a0543;
    public static final int fl_center_left_container = 0x7f0a04b5;
    public static final int fl_top_bar = 0x7f0a0540;
    public static final int fl_order_view = 0x7f0a0514;
    public static final int fl_toolbar = 0x7f0a053e;
    public static final int fl_content = 0x7f0a04bf;
    public static final int fl_bottom_fee_container = 0x7f0a04a9;
    public static final int fl_super_vip_container = 0x7f0a0539;

    /**
     * fl_prepay_container (0x051c) is unrelated in value to the sdk_prepay_ ids, which start at
     * 0x0fdc. Names alike in wording can belong to quite different number ranges.
     */
    public static final int fl_prepay_container = 0x7f0a051c;

    public static final int fl_share_container = 0x7f0a0530;

    /**
     * guideline_left (0x0580) falls between guideline_bottom (0x057f) and guideline_right
     * (0x0581), again following name order rather than any spatial order.
     */
    public static final int guideline_left = 0x7f0a0580;
    public static final int hidden = 0x7f0a0588;
    public static final int holder = 0x7f0a058b;
    public static final int hsv_control_list = 0x7f0a05ab;
    public static final int icon_group = 0x7f0a05b8;
    public static final int img_dialog_rate = 0x7f0a060a;
    /**
     * iv is among the shortest names here, at 0x0634. A short name carries no special rule:
     * lookups treat it like any other id.
     */
    public static final int iv = 0x7f0a0634;
    public static final int iv_ad_icon = 0x7f0a063b;
    /**
     * The address icons take three consecutive entries: iv_add_address 0x0640, iv_address_close
     * 0x0641, iv_address_icon 0x0642. The declarations list them in the opposite order.
     */
    public static final int iv_address_icon = 0x7f0a0642;
    public static final int iv_address_close = 0x7f0a0641;
    public static final int iv_add_address = 0x7f0a0640;
    /**
     * iv_driver_icon (0x06a5), iv_driver_icon_new (0x06a6) and iv_driver_tag (0x06a7) are separate
     * ids. A suffix such as _new marks a different name with its own number, not a variant of the
     * same id.
     */
    public static final int iv_driver_tag = 0x7f0a06a7;
    public static final int iv_driver_icon_new = 0x7f0a06a6;
    public static final int iv_driver_icon = 0x7f0a06a5;
    public static final int isexpand = 0x7f0a061e;
    public static final int iv_expend = 0x7f0a06af;
    public static final int iv_empty;
    public static final int iv_end_icon = 0x7f0a06aa;
    public static final int iv_flower_give_icon = 0x7f0a06b6;
    public static final int iv_flower_click_arrow = 0x7f0a06b5;
    public static final int iv_get_icon = 0x7f0a06bb;
    /**
     * iv_good_icon (0x06be), iv_good_driver_new (0x06bd) and iv_good_driver (0x06bc) mirror
     * iv_bad_driver (0x064f) and iv_bad_icon (0x0650). The good and bad values lie far apart, so
     * no offset links a good id to its bad counterpart.
     */
    public static final int iv_good_icon = 0x7f0a06be;
    public static final int iv_good_driver_new = 0x7f0a06bd;
    public static final int iv_good_driver = 0x7f0a06bc;
    public static final int hardware = 0x7f0a0587;
    public static final int info_portrait = 0x7f0a0618;
    public static final int fillView = 0x7f0a0490;
    public static final int human_evaluate_view = 0x7f0a05b6;
    public static final int iv_dialog_close = 0x7f0a06a0;
    public static final int iv_animation_gif = 0x7f0a0647;

    /**
     * The et_ values declared from here to et_user_phone (0x0437 to 0x044a) share a range with the
     * et_ fields near the top of the class. Together they show that one range can be spread across
     * the whole class.
     */
    public static final int et_evaluate = 0x7f0a0437;
    public static final int et_flight = 0x7f0a0438;
    public static final int et_idNo = 0x7f0a043a;
    public static final int et_message = 0x7f0a043d;
    public static final int et_name = 0x7f0a043e;
    public static final int et_number = 0x7f0a043f;
    public static final int et_rate = 0x7f0a0440;
    public static final int et_realtime_passanger_phone_number = 0x7f0a0442;
    public static final int et_user_phone = 0x7f0a044a;
    public static final int filled = 0x7f0a0493;
    /**
     * fitBottomStart, fitCenter, fitEnd, fitStart and fitXY take five consecutive entries, 0x0494
     * to 0x0498. As ids they are plain numbers; nothing here ties them to any image scaling
     * behaviour.
     */
    public static final int fitBottomStart = 0x7f0a0494;
    public static final int fitCenter = 0x7f0a0495;
    public static final int fitEnd = 0x7f0a0496;
    public static final int fitStart = 0x7f0a0497;
    public static final int fitXY = 0x7f0a0498;
    public static final int fiv = 0x7f0a0499;
    public static final int fixed = 0x7f0a049a;
    /**
     * fl_acc_anim (0x049e) and iv_acc_confirm (0x0636) share the acc stem but are far apart in
     * value. Each is found only through its own constant.
     */
    public static final int fl_acc_anim = 0x7f0a049e;
    public static final int fl_auto_pay_info = 0x7f0a04a4;
    public static final int fl_content_view1;
    public static final int fl_home_location;
    public static final int fl_input_v2_container = 0x7f0a04ee;
    public static final int fl_loading = 0x7f0a04f6;
    public static final int fl_mapView = 0x7f0a04fb;
    public static final int fl_menu_help = 0x7f0a0500;
    public static final int fl_point_container = 0x7f0a051a;
    public static final int fl_question = 0x7f0a051e;
    public static final int fl_retry_button_container;
    public static final int fl_right_menus = 0x7f0a0523;
    public static final int fl_select_end_address = 0x7f0a052b;
    public static final int fl_vip_banner_container = 0x7f0a054a;
    /**
     * flip is 0x0551, flowlayout_rate 0x0553 and focusCrop 0x0557. The values rise with the names
     * here, though not by steps of one.
     */
    public static final int flip = 0x7f0a0551;
    public static final int flowlayout_rate = 0x7f0a0553;
    public static final int focusCrop = 0x7f0a0557;
    public static final int forever = 0x7f0a055a;
    public static final int fr_pay_price;
    public static final int fr_search_map_bottom;
    public static final int frost = 0x7f0a0569;
    public static final int fullScreenGuideTitleTv = 0x7f0a056a;
    public static final int global_notice_btn_close = 0x7f0a056e;
    public static final int global_notice_btn_expand = 0x7f0a056f;
    public static final int global_notice_btn_retract = 0x7f0a0570;
    public static final int global_notice_tv_content = 0x7f0a0572;
    public static final int good = 0x7f0a0574;
    public static final int group_divider = 0x7f0a0579;
    public static final int hierarchy = 0x7f0a0589;
    /**
     * home (0x058c) and homeAsUp (0x058d) are separate ids, one name being a prefix of the other.
     * Lookups match the whole int, so the shared start has no effect.
     */
    public static final int home = 0x7f0a058c;
    public static final int homeAsUp = 0x7f0a058d;
    public static final int home_recycler = 0x7f0a059e;
    public static final int home_recycler_top = 0x7f0a059f;
    public static final int home_scroll_bar = 0x7f0a05a0;
    public static final int honorRequest = 0x7f0a05a4;
    public static final int horizontal = 0x7f0a05a5;
    public static final int horizontal_only = 0x7f0a05a6;
    public static final int horizontal_slide_tag_rv = 0x7f0a05a8;
    public static final int horizontal_slide_tag_vr = 0x7f0a05a9;
    /**
     * The humanEvaluate ids take 0x05ac to 0x05b5 in camel case, and human_evaluate_view, at
     * 0x05b6, uses underscores. Both styles are legal and independent, and the field name must be
     * typed as the layout spells it.
     */
    public static final int humanEvaluateLabelTv = 0x7f0a05ac;
    public static final int humanEvaluateNokTv = 0x7f0a05ad;
    public static final int humanEvaluateNokVr = 0x7f0a05ae;
    public static final int humanEvaluateOkTv = 0x7f0a05af;
    public static final int humanEvaluateOkVr = 0x7f0a05b0;
    public static final int humanEvaluateSecondEvaluateVr = 0x7f0a05b1;
    public static final int humanEvaluateSecondRv = 0x7f0a05b2;
    public static final int humanEvaluateSubmitTv = 0x7f0a05b3;
    public static final int humanEvaluateThanksTv = 0x7f0a05b4;
    public static final int humanEvaluateTitleTv = 0x7f0a05b5;
    public static final int icon = 0x7f0a05b7;
    public static final int id_tv_loadingmsg = 0x7f0a05b9;
    public static final int ifRoom = 0x7f0a05bb;
    public static final int ignore = 0x7f0a05bc;
    public static final int ignoreRequest = 0x7f0a05bd;
    /**
     * The im ids span 0x05be (imAvatarIv) to 0x0604 (im_window_root), which is 1470 to 1540 in
     * decimal, mixing camel-case and underscore names in one ascending run.
     */
    public static final int imAvatarIv = 0x7f0a05be;
    public static final int imChatReplyOtherTv = 0x7f0a05bf;
    public static final int imChatServiceEndFirstLineTv = 0x7f0a05c0;
    public static final int imContentVr = 0x7f0a05c1;
    public static final int imEvaluateNoUseTv = 0x7f0a05c2;
    public static final int imEvaluateUseTv = 0x7f0a05c3;
    public static final int imLine = 0x7f0a05c4;
    public static final int imNameTv = 0x7f0a05c5;
    public static final int imQueueSelectView = 0x7f0a05c6;
    public static final int imQuickReplyRv = 0x7f0a05c7;
    public static final int imQuickReplyTv = 0x7f0a05c8;
    public static final int imStaffBusySelectView = 0x7f0a05c9;
    public static final int imStaffOfflineSelectView = 0x7f0a05ca;
    public static final int imTitleTv = 0x7f0a05cb;
    public static final int im_btn_close = 0x7f0a05cc;
    public static final int im_btn_known = 0x7f0a05cd;
    public static final int im_chat_error = 0x7f0a05ce;
    public static final int im_chat_keyboard_show_bottom_margin_view = 0x7f0a05cf;
    public static final int im_dialog_gallery_camera = 0x7f0a05d0;
    public static final int im_dialog_gallery_cancel = 0x7f0a05d1;
    public static final int im_dialog_gallery_gallery = 0x7f0a05d2;
    public static final int im_dialog_guide_2_text = 0x7f0a05d3;
    public static final int im_dialog_guide_3_text = 0x7f0a05d4;
    public static final int im_dialog_guide_text = 0x7f0a05d5;
    public static final int im_dialog_root = 0x7f0a05d6;
    public static final int im_divider_center = 0x7f0a05d7;
    public static final int im_divider_image = 0x7f0a05d8;
    public static final int im_edit_input = 0x7f0a05d9;
    /**
     * im_et (0x05da) and im_edit_input (0x05d9) are neighbouring ids for two named views. Either
     * constant reaches only its own view.
     */
    public static final int im_et = 0x7f0a05da;
    public static final int im_fr_index = 0x7f0a05db;
    public static final int im_fr_quick_add = 0x7f0a05dc;
    public static final int im_fr_quick_load = 0x7f0a05dd;
    public static final int im_fr_quick_load_tv = 0x7f0a05de;
    public static final int im_img_quick_select = 0x7f0a05df;
    public static final int im_img_voice = 0x7f0a05e0;
    public static final int im_item_chat_date_job_no = 0x7f0a05e1;
    public static final int im_item_image_failed = 0x7f0a05e2;
    public static final int im_item_walk_info = 0x7f0a05e3;
    public static final int im_iv_voice_record = 0x7f0a05e4;
    /**
     * im_photo_preview (0x05e5), im_photo_preview_error (0x05e6) and im_photo_preview_progress
     * (0x05e7) are three ids. Showing one while hiding the others takes three separate lookups.
     */
    public static final int im_photo_preview = 0x7f0a05e5;
    public static final int im_photo_preview_error = 0x7f0a05e6;
    public static final int im_photo_preview_progress = 0x7f0a05e7;
    public static final int im_queue_or_tv = 0x7f0a05e8;
    public static final int im_queue_select_smart_tv = 0x7f0a05e9;
    public static final int im_quick_detail = 0x7f0a05ea;
    public static final int im_quick_iv_load = 0x7f0a05eb;
    public static final int im_relyout_driver = 0x7f0a05ec;
    public static final int im_rl_gallery_bottom = 0x7f0a05ed;
    public static final int im_root_system_alert = 0x7f0a05ee;
    public static final int im_rv_header = 0x7f0a05ef;
    public static final int im_select_img = 0x7f0a05f0;
    public static final int im_talk_bottom = 0x7f0a05f1;
    public static final int im_talk_bottom_hit = 0x7f0a05f2;
    public static final int im_talk_info = 0x7f0a05f3;
    public static final int im_talk_rv = 0x7f0a05f4;
    public static final int im_toolbar = 0x7f0a05f5;
    public static final int im_tv_last_time = 0x7f0a05f6;
    public static final int im_tv_new_message = 0x7f0a05f7;
    public static final int im_tv_retry = 0x7f0a05f8;
    public static final int im_tv_route_complete = 0x7f0a05f9;
    public static final int im_tv_talk_bottom = 0x7f0a05fa;
    public static final int im_tv_title = 0x7f0a05fb;
    public static final int im_tv_voice = 0x7f0a05fc;
    /**
     * im_voice_release_cancel is 0x05fe and im_voice_short is 0x05ff. Entry numbers need not step
     * by one from field to field; only equality between ids matters.
     */
    public static final int im_voice_release_cancel = 0x7f0a05fe;
    public static final int im_voice_short = 0x7f0a05ff;
    public static final int im_voice_tv_release = 0x7f0a0600;
    public static final int im_voice_tv_short = 0x7f0a0601;
    public static final int im_voice_up_cancel = 0x7f0a0602;
    public static final int im_wd_recyle_item = 0x7f0a0603;
    public static final int im_window_root = 0x7f0a0604;
    /**
     * image (0x0605) and imageview (0x0607) are both separate from iv (0x0634). Words that look
     * alike never merge two ids.
     */
    public static final int image = 0x7f0a0605;
    public static final int image_scan_back;
    public static final int imageview = 0x7f0a0607;
    public static final int img_rs_right;
    public static final int immediateStop = 0x7f0a0610;
    public static final int immersion_navigation_bar_view = 0x7f0a0611;
    public static final int immersion_status_bar_view = 0x7f0a0612;
    public static final int included = 0x7f0a0614;
    public static final int indicator = 0x7f0a0615;
    public static final int indicator_line = 0x7f0a0616;
    public static final int info = 0x7f0a0617;
    public static final int invisible = 0x7f0a0619;
    public static final int italic = 0x7f0a061f;
    /**
     * The item_bankcard_ ids take six consecutive entries, 0x0620 to 0x0625, in the same order as
     * their declarations, which is a local pattern only.
     */
    public static final int item_bankcard_iv_status = 0x7f0a0620;
    public static final int item_bankcard_maincontent = 0x7f0a0621;
    public static final int item_bankcard_tv_bankname = 0x7f0a0622;
    public static final int item_bankcard_tv_cardnum = 0x7f0a0623;
    public static final int item_bankcard_tv_cardtype = 0x7f0a0624;
    public static final int item_bankcard_view_divider = 0x7f0a0625;
    public static final int item_group_view = 0x7f0a062b;
    public static final int item_image_content = 0x7f0a062c;
    public static final int item_image_progress = 0x7f0a062d;
    public static final int item_image_view = 0x7f0a062e;
    public static final int item_recycle_view;
    /**
     * item_touch_helper_previous_elevation (0x0632) has the same form as every other field. The
     * name alone says nothing about which code sets or reads a view with this id.
     */
    public static final int item_touch_helper_previous_elevation = 0x7f0a0632;
    /**
     * iv_110 is 0x0635. Digits are allowed in Java identifiers after the first character, so this
     * name needs no special handling.
     */
    public static final int iv_110 = 0x7f0a0635;
    public static final int iv_acc_confirm = 0x7f0a0636;
    public static final int iv_ad_arrow = 0x7f0a0637;
    public static final int iv_ad_five_one = 0x7f0a0638;
    public static final int iv_ad_five_two = 0x7f0a0639;
    public static final int iv_ad_four = 0x7f0a063a;
    public static final int iv_ad_one = 0x7f0a063c;
    public static final int iv_ad_scan_close;
    public static final int iv_ad_three = 0x7f0a063e;
    public static final int iv_ad_two = 0x7f0a063f;
    public static final int iv_agreement;
    public static final int iv_all_end1 = 0x7f0a0646;
    public static final int iv_arrow = 0x7f0a0648;
    public static final int iv_arrow_back = 0x7f0a0649;
    public static final int iv_back;
    public static final int iv_background = 0x7f0a064e;
    public static final int iv_bad_driver = 0x7f0a064f;
    public static final int iv_bad_icon = 0x7f0a0650;
    public static final int iv_balance_icon = 0x7f0a0651;
    public static final int iv_balance_selected = 0x7f0a0652;
    public static final int iv_banner_arrow = 0x7f0a0653;
    public static final int iv_banner_view = 0x7f0a0654;
    public static final int iv_bar_bg = 0x7f0a0655;
    public static final int iv_bar_icon = 0x7f0a0656;
    /**
     * iv_bg (0x0657) and iv_background (0x064e) mean nothing alike to lookups. Each finds only
     * views tagged with its own value.
     */
    public static final int iv_bg = 0x7f0a0657;
    public static final int iv_bind_free_icon = 0x7f0a0658;
    public static final int iv_brand_icon = 0x7f0a065d;
    public static final int iv_call_phone_close = 0x7f0a0664;
    public static final int iv_call_the_police;
    public static final int iv_camera = 0x7f0a0666;
    public static final int iv_camera_image = 0x7f0a0667;
    public static final int iv_camera_real_img = 0x7f0a0668;
    public static final int iv_cancel = 0x7f0a0669;
    public static final int iv_cancel_car_logo = 0x7f0a066a;
    public static final int iv_cancel_img = 0x7f0a066b;
    public static final int iv_capture = 0x7f0a066c;
    /**
     * iv_car_img (0x066f), iv_car_img_new (0x0670) and iv_car_introduce_new (0x0671) follow one
     * another in value, and each needs its own lookup.
     */
    public static final int iv_car_img = 0x7f0a066f;
    public static final int iv_car_img_new = 0x7f0a0670;
    public static final int iv_car_introduce_new = 0x7f0a0671;
    public static final int iv_card_weather_cover = 0x7f0a0672;
    public static final int iv_center = 0x7f0a0674;
    public static final int iv_center_img1 = 0x7f0a0675;
    public static final int iv_center_img2 = 0x7f0a0676;
    public static final int iv_check_car_icon = 0x7f0a0679;
    public static final int iv_clear = 0x7f0a067c;
    public static final int iv_clock = 0x7f0a067d;
    public static final int iv_close;
    public static final int iv_close_dialog;
    public static final int iv_common_travel_hot_label = 0x7f0a0682;
    public static final int iv_common_travel_load_left = 0x7f0a0683;
    public static final int iv_common_travel_load_right = 0x7f0a0684;
    public static final int iv_contact = 0x7f0a0687;
    public static final int iv_content_end_icon = 0x7f0a0688;
    public static final int iv_content_start_icon = 0x7f0a0689;
    public static final int iv_control_bg = 0x7f0a068a;
    public static final int iv_control_btn_bg = 0x7f0a068b;
    public static final int iv_control_icon = 0x7f0a068c;
    public static final int iv_control_music_icon = 0x7f0a068d;
    /**
     * The iv_coupon_ ids run from 0x068f to 0x0695. Their values do not step by one, and a missing
     * step has no meaning for callers.
     */
    public static final int iv_coupon_biz_car_bg = 0x7f0a068f;
    public static final int iv_coupon_disable = 0x7f0a0691;
    public static final int iv_coupon_help = 0x7f0a0692;
    public static final int iv_coupon_icon = 0x7f0a0693;
    public static final int iv_coupon_label_icon = 0x7f0a0695;
    public static final int iv_customer_back = 0x7f0a0698;
    public static final int iv_def_icon = 0x7f0a0699;
    public static final int iv_delete_one = 0x7f0a069c;
    public static final int iv_delete_two = 0x7f0a069d;
    public static final int iv_dest_icon = 0x7f0a069e;
    public static final int iv_down = 0x7f0a06a4;
    public static final int iv_edit_icon = 0x7f0a06a8;
    public static final int iv_end_tips = 0x7f0a06ac;
    public static final int iv_fee_check = 0x7f0a06b1;
    public static final int iv_flower_small_icon = 0x7f0a06b7;
    public static final int iv_free_secret = 0x7f0a06b8;
    public static final int iv_friend = 0x7f0a06b9;
    public static final int iv_full_screen = 0x7f0a06ba;
    public static final int iv_guide_arrow;

	/**
	 * From remaining_distance_portrait to the last field, each value is larger than the one
	 * declared before it. The span runs from 0x7f0a0d1a to 0x7f0a108b.
	 */
	public static final int remaining_distance_portrait = 0x7f0a0d1a;
	public static final int remaining_info_portrait = 0x7f0a0d1b;
	public static final int remaining_time_portrait = 0x7f0a0d1e;
	public static final int remote_dy_container = 0x7f0a0d1f;
	public static final int repeat = 0x7f0a0d20;
	public static final int rest_front_info = 0x7f0a0d21;
	public static final int rest_front_info_inner = 0x7f0a0d22;
	public static final int rest_front_info_inner_more = 0x7f0a0d23;
	public static final int rest_front_info_more = 0x7f0a0d24;
	public static final int restart = 0x7f0a0d25;
	public static final int retry_btn = 0x7f0a0d27;
	public static final int reverse = 0x7f0a0d28;
	public static final int reverseSawtooth = 0x7f0a0d29;
	/**
	 * right (0x0d2a), right_icon (0x0d30) and right_side (0x0d31) show that a one-word name is an
	 * id like any other. It is compared as a whole int.
	 */
	public static final int right = 0x7f0a0d2a;
	public static final int right_icon = 0x7f0a0d30;
	public static final int right_side = 0x7f0a0d31;
	/**
	 * The rl_ ids fill 0x0d37 (rl_base_card_container) to 0x0d9f (rl_view), which is 3383 to 3487
	 * in decimal. Some share words with fl_ ids, such as rl_bottom_container (0x0d3a) and
	 * fl_bottom_container (0x04a8), but the values are unrelated.
	 */
	public static final int rl_base_card_container = 0x7f0a0d37;
	public static final int rl_bg_container = 0x7f0a0d38;
	public static final int rl_bottom = 0x7f0a0d39;
	public static final int rl_bottom_container = 0x7f0a0d3a;
	public static final int rl_button_container = 0x7f0a0d3d;
	public static final int rl_cancel_container = 0x7f0a0d3f;
	public static final int rl_capture = 0x7f0a0d40;
	public static final int rl_car_info_loading = 0x7f0a0d42;
	public static final int rl_card_container = 0x7f0a0d44;
	public static final int rl_center_container = 0x7f0a0d45;
	public static final int rl_channel_base_info_container = 0x7f0a0d46;
	public static final int rl_confirm = 0x7f0a0d4d;
	public static final int rl_container = 0x7f0a0d4e;
	public static final int rl_content_group = 0x7f0a0d50;
	public static final int rl_content_info = 0x7f0a0d51;
	public static final int rl_coupon = 0x7f0a0d52;
	public static final int rl_coupon_selected = 0x7f0a0d53;
	public static final int rl_dispatch_center_view = 0x7f0a0d56;
	public static final int rl_driver_container = 0x7f0a0d58;
	public static final int rl_edit_layout = 0x7f0a0d59;
	public static final int rl_end_left_container = 0x7f0a0d5c;
	public static final int rl_fee_container = 0x7f0a0d60;
	public static final int rl_image_container = 0x7f0a0d67;
	public static final int rl_item_container = 0x7f0a0d6a;
	public static final int rl_item_name = 0x7f0a0d6b;
	public static final int rl_item_title_container = 0x7f0a0d6c;
	public static final int rl_left_time_container = 0x7f0a0d6e;
	public static final int rl_loading_container = 0x7f0a0d6f;
	public static final int rl_local_balance_container = 0x7f0a0d70;
	public static final int rl_menu_more = 0x7f0a0d71;
	public static final int rl_not_open_container = 0x7f0a0d76;
	public static final int rl_open_container = 0x7f0a0d78;
	public static final int rl_process_bar = 0x7f0a0d7c;
	/**
	 * rl_rate_bad (0x0d7e), rl_rate_container (0x0d7f) and rl_rate_good (0x0d80) follow name
	 * order. The container's value falls between the two rate ids for that reason alone.
	 */
	public static final int rl_rate_bad = 0x7f0a0d7e;
	public static final int rl_rate_container = 0x7f0a0d7f;
	public static final int rl_rate_good = 0x7f0a0d80;
	public static final int rl_rate_item = 0x7f0a0d81;
	public static final int rl_root_container = 0x7f0a0d83;
	public static final int rl_root_view = 0x7f0a0d84;
	public static final int rl_save_money_container = 0x7f0a0d87;
	public static final int rl_second_container = 0x7f0a0d89;
	public static final int rl_select_end_address = 0x7f0a0d8a;
	public static final int rl_slide_container = 0x7f0a0d8d;
	public static final int rl_sub_container = 0x7f0a0d90;
	public static final int rl_tag = 0x7f0a0d91;
	public static final int rl_tag_container = 0x7f0a0d92;
	public static final int rl_top = 0x7f0a0d96;
	public static final int rl_top_bar = 0x7f0a0d98;
	public static final int rl_top_close = 0x7f0a0d9a;
	public static final int rl_top_container = 0x7f0a0d9b;
	public static final int rl_view = 0x7f0a0d9f;
	public static final int road_name_container = 0x7f0a0da0;
	public static final int road_switches_layout = 0x7f0a0da1;
	/**
	 * rootView (0x0da3), root_view (0x0da7) and rootview (0x0da8) are three different ids, as is
	 * rl_root_view (0x0d84). A lookup written with one spelling returns null for a view tagged
	 * with another.
	 */
	public static final int rootView = 0x7f0a0da3;
	public static final int root_layout = 0x7f0a0da5;
	public static final int root_sdk_recovery = 0x7f0a0da6;
	public static final int root_view = 0x7f0a0da7;
	public static final int rootview = 0x7f0a0da8;
	public static final int route_view = 0x7f0a0daa;
	/**
	 * The rp_ ids run from 0x0dad to 0x0db1: buttons, a close icon, a cancel text and a wheel
	 * view, each a separate target.
	 */
	public static final int rp_btn_cancel = 0x7f0a0dad;
	public static final int rp_btn_confirm = 0x7f0a0dae;
	public static final int rp_iv_close = 0x7f0a0daf;
	public static final int rp_tv_cancel = 0x7f0a0db0;
	public static final int rp_wheel_view = 0x7f0a0db1;
	public static final int rs_cancel_btn_cancel_layout = 0x7f0a0dba;
	public static final int rs_cancel_btn_shadow = 0x7f0a0dbc;
	public static final int rs_cancel_reason_root_view = 0x7f0a0dc3;
	/**
	 * rs_toolbar_underline is 0x0f44, while rs_cancel_reason_root_view just above it is 0x0dc3.
	 * They differ by 0x181, which is 385, yet they are still ordered correctly, since only
	 * distinct values matter.
	 */
	public static final int rs_toolbar_underline = 0x7f0a0f44;
	public static final int rtl = 0x7f0a0f66;
	public static final int ruler_seek_bar = 0x7f0a0f67;
	/**
	 * rv is 0x0f68. Like iv, a bare prefix used as a name is an id in its own right, with no link
	 * to rv_list (0x0f6f) or rv_menu (0x0f70).
	 */
	public static final int rv = 0x7f0a0f68;
	public static final int rv_driver_menu = 0x7f0a0f6a;
	public static final int rv_list = 0x7f0a0f6f;
	public static final int rv_menu = 0x7f0a0f70;
	public static final int rv_reason_list = 0x7f0a0f72;
	public static final int rv_route_list = 0x7f0a0f73;
	public static final int rv_select_order = 0x7f0a0f74;
	/**
	 * safeCenterView (0x0f76) and safe_center_view (0x0f7a) differ only in style, yet they are
	 * separate ids. A lookup must use the exact spelling the layout declares.
	 */
	public static final int safeCenterView = 0x7f0a0f76;
	public static final int safeSpecialWaitingMsgBar = 0x7f0a0f77;
	public static final int safeView = 0x7f0a0f78;
	public static final int safe_center_view = 0x7f0a0f7a;
	public static final int safe_function_recyclerview = 0x7f0a0f7b;
	/**
	 * save_image_matrix, save_non_transition_alpha and save_scale_type take 0x0f7e to 0x0f80.
	 * Nothing in this class gives them a use beyond being id values.
	 */
	public static final int save_image_matrix = 0x7f0a0f7e;
	public static final int save_non_transition_alpha = 0x7f0a0f7f;
	public static final int save_scale_type = 0x7f0a0f80;
	public static final int sawtooth = 0x7f0a0f81;
	public static final int scale_auto_change_cap = 0x7f0a0f82;
	public static final int scale_auto_change_layout = 0x7f0a0f83;
	public static final int screen = 0x7f0a0f85;
	public static final int scrollIndicatorDown = 0x7f0a0f87;
	public static final int scrollIndicatorUp = 0x7f0a0f88;
	/**
	 * scrollView (0x0f89), scroll_view (0x0f8b) and scrollview (0x0f8d) repeat the root-view
	 * pattern: three spellings, three values, and no lookup across them.
	 */
	public static final int scrollView = 0x7f0a0f89;
	public static final int scroll_view = 0x7f0a0f8b;
	public static final int scrollable = 0x7f0a0f8c;
	public static final int scrollview = 0x7f0a0f8d;
	public static final int scrool_quick = 0x7f0a0f8e;
	/**
	 * The sdk_ names begin at 0x0f8f (sdk_ad_tag) and run to 0x104d
	 * (sdk_webview_webview_top_status_divider). That is entries 3983 to 4173, the largest prefix
	 * group here.
	 */
	public static final int sdk_ad_tag = 0x7f0a0f8f;
	public static final int sdk_btn_pay_ecny_phone_number_confirm = 0x7f0a0f90;
	public static final int sdk_btn_pay_ecny_sub_channel_confirm = 0x7f0a0f91;
	public static final int sdk_im_custom_server_hint_close_iv = 0x7f0a0f92;
	public static final int sdk_im_custom_server_hint_tv = 0x7f0a0f93;
	public static final int sdk_im_multi_left_tv = 0x7f0a0f94;
	public static final int sdk_im_multi_reply_tv = 0x7f0a0f95;
	public static final int sdk_im_multi_right_tv = 0x7f0a0f96;
	public static final int sdk_im_switch_confirm_title_tv = 0x7f0a0f97;
	/**
	 * sdk_pay_bottom_container (0x0f98) opens the pay group, with ecny names at 0x0f99 to 0x0fa4
	 * and ui names at 0x0fa5 to 0x0fd9.
	 */
	public static final int sdk_pay_bottom_container = 0x7f0a0f98;
	public static final int sdk_pay_ecny_item_select_view = 0x7f0a0f99;
	public static final int sdk_pay_ecny_item_wallet_icon = 0x7f0a0f9a;
	public static final int sdk_pay_ecny_item_wallet_name = 0x7f0a0f9b;
	public static final int sdk_pay_ecny_pay_channel_container = 0x7f0a0f9c;
	public static final int sdk_pay_ecny_pay_channel_second_container = 0x7f0a0f9d;
	public static final int sdk_pay_ecny_phone_number_clear = 0x7f0a0f9e;
	public static final int sdk_pay_ecny_phone_number_container = 0x7f0a0f9f;
	public static final int sdk_pay_ecny_phone_number_title = 0x7f0a0fa0;
	public static final int sdk_pay_ecny_phone_number_tv_count_down = 0x7f0a0fa1;
	public static final int sdk_pay_ecny_price_tv = 0x7f0a0fa2;
	public static final int sdk_pay_ecny_sub_channel_content = 0x7f0a0fa3;
	public static final int sdk_pay_ecny_sub_channel_mask = 0x7f0a0fa4;
	public static final int sdk_pay_ui_arrow_content_tv = 0x7f0a0fa5;
	public static final int sdk_pay_ui_arrow_iv = 0x7f0a0fa6;
	public static final int sdk_pay_ui_bottom_summary_1_tv = 0x7f0a0fa7;
	public static final int sdk_pay_ui_bottom_summary_2_tv = 0x7f0a0fa8;
	public static final int sdk_pay_ui_bottom_summary_empty_view = 0x7f0a0fa9;
	public static final int sdk_pay_ui_cancel_tv = 0x7f0a0faa;
	public static final int sdk_pay_ui_channe_middle_fail_load_fail_iv = 0x7f0a0fab;
	public static final int sdk_pay_ui_channe_middle_fail_load_fail_tv = 0x7f0a0fac;
	public static final int sdk_pay_ui_channe_middle_fail_loading_tv = 0x7f0a0fad;
	public static final int sdk_pay_ui_channe_middle_fail_point_loading_view = 0x7f0a0fae;
	public static final int sdk_pay_ui_channe_middle_fail_vr = 0x7f0a0faf;
	public static final int sdk_pay_ui_channe_middle_normal_vr = 0x7f0a0fb0;
	public static final int sdk_pay_ui_channel_mask_iv = 0x7f0a0fb1;
	public static final int sdk_pay_ui_company_widget = 0x7f0a0fb2;
	/**
	 * sdk_pay_ui_confirm_pay_btn (0x0fb3), its _label (0x0fb4) and its _vr (0x0fb5) are three ids.
	 * Setting a listener on the button view does not reach the label view.
	 */
	public static final int sdk_pay_ui_confirm_pay_btn = 0x7f0a0fb3;
	public static final int sdk_pay_ui_confirm_pay_btn_label = 0x7f0a0fb4;
	public static final int sdk_pay_ui_confirm_pay_btn_vr = 0x7f0a0fb5;
	public static final int sdk_pay_ui_image_ll = 0x7f0a0fb6;
	public static final int sdk_pay_ui_intimate_back_iv = 0x7f0a0fb7;
	public static final int sdk_pay_ui_intimate_rv = 0x7f0a0fb8;
	public static final int sdk_pay_ui_intimate_top = 0x7f0a0fb9;
	public static final int sdk_pay_ui_intimate_widget = 0x7f0a0fba;
	public static final int sdk_pay_ui_marketing_1_tv = 0x7f0a0fbb;
	public static final int sdk_pay_ui_marketing_2_tv = 0x7f0a0fbc;
	public static final int sdk_pay_ui_marketing_empty = 0x7f0a0fbd;
	public static final int sdk_pay_ui_normal_title_tv = 0x7f0a0fbe;
	public static final int sdk_pay_ui_pay_channel_rv = 0x7f0a0fbf;
	public static final int sdk_pay_ui_price_tv = 0x7f0a0fc0;
	public static final int sdk_pay_ui_price_yuan_tv = 0x7f0a0fc1;
	public static final int sdk_pay_ui_price_yuan_vr = 0x7f0a0fc2;
	/**
	 * The sdk_pay_ui_query_ ids take 0x0fc3 to 0x0fcb, nine consecutive entries declared in the
	 * same order.
	 */
	public static final int sdk_pay_ui_query_already_pay_tv = 0x7f0a0fc3;
	public static final int sdk_pay_ui_query_bg_iv = 0x7f0a0fc4;
	public static final int sdk_pay_ui_query_bottom_btn_ll = 0x7f0a0fc5;
	public static final int sdk_pay_ui_query_cancel_tv = 0x7f0a0fc6;
	public static final int sdk_pay_ui_query_confirm_tv = 0x7f0a0fc7;
	public static final int sdk_pay_ui_query_confirm_tv_vr = 0x7f0a0fc8;
	public static final int sdk_pay_ui_query_info_tv = 0x7f0a0fc9;
	public static final int sdk_pay_ui_query_not_pay_tv = 0x7f0a0fca;
	public static final int sdk_pay_ui_query_point_loading_view = 0x7f0a0fcb;
	public static final int sdk_pay_ui_right_content_tv = 0x7f0a0fcc;
	public static final int sdk_pay_ui_right_summary_tv = 0x7f0a0fcd;
	public static final int sdk_pay_ui_select_iv = 0x7f0a0fce;
	public static final int sdk_pay_ui_specific_intimate_channel_widget = 0x7f0a0fcf;
	public static final int sdk_pay_ui_summary_yinlian_iv = 0x7f0a0fd0;
	public static final int sdk_pay_ui_third_widget = 0x7f0a0fd1;
	public static final int sdk_pay_ui_title_icon_iv = 0x7f0a0fd2;
	public static final int sdk_pay_ui_top_rl = 0x7f0a0fd3;
	public static final int sdk_pay_ui_total_intimate_rl = 0x7f0a0fd4;
	public static final int sdk_pay_ui_total_pay_channel_rl = 0x7f0a0fd5;
	public static final int sdk_pay_ui_total_query_rl = 0x7f0a0fd6;
	public static final int sdk_pay_ui_two_line_third_widget = 0x7f0a0fd7;
	public static final int sdk_pay_ui_wallet_widget = 0x7f0a0fd8;
	public static final int sdk_pay_ui_wx_free_secret = 0x7f0a0fd9;
	public static final int sdk_popplayer_ui_info_progress_bar = 0x7f0a0fda;
	public static final int sdk_popplayer_ui_loading_textview = 0x7f0a0fdb;
	/**
	 * sdk_prepay_choose_channel_ ids fill 0x0fdc to 0x0fec, seventeen consecutive values matching
	 * the seventeen declarations.
	 */
	public static final int sdk_prepay_choose_channel_agree = 0x7f0a0fdc;
	public static final int sdk_prepay_choose_channel_agree_checkbox = 0x7f0a0fdd;
	public static final int sdk_prepay_choose_channel_amount = 0x7f0a0fde;
	public static final int sdk_prepay_choose_channel_close = 0x7f0a0fdf;
	public static final int sdk_prepay_choose_channel_confirm_main_title = 0x7f0a0fe0;
	public static final int sdk_prepay_choose_channel_confirm_pay = 0x7f0a0fe1;
	public static final int sdk_prepay_choose_channel_confirm_sub_title = 0x7f0a0fe2;
	public static final int sdk_prepay_choose_channel_container = 0x7f0a0fe3;
	public static final int sdk_prepay_choose_channel_content = 0x7f0a0fe4;
	public static final int sdk_prepay_choose_channel_content_container = 0x7f0a0fe5;
	public static final int sdk_prepay_choose_channel_error_container = 0x7f0a0fe6;
	public static final int sdk_prepay_choose_channel_error_retry = 0x7f0a0fe7;
	public static final int sdk_prepay_choose_channel_loading = 0x7f0a0fe8;
	public static final int sdk_prepay_choose_channel_mask = 0x7f0a0fe9;
	public static final int sdk_prepay_choose_channel_reason = 0x7f0a0fea;
	public static final int sdk_prepay_choose_channel_success_container = 0x7f0a0feb;
	public static final int sdk_prepay_choose_channel_title = 0x7f0a0fec;
	/**
	 * The sdk_prepay_first_page_ ids follow directly, at 0x0fed to 0x0ffb, fifteen consecutive
	 * entries.
	 */
	public static final int sdk_prepay_first_page_agree = 0x7f0a0fed;
	public static final int sdk_prepay_first_page_agree_checkbox = 0x7f0a0fee;
	public static final int sdk_prepay_first_page_amount = 0x7f0a0fef;
	public static final int sdk_prepay_first_page_arraw = 0x7f0a0ff0;
	public static final int sdk_prepay_first_page_channel_name = 0x7f0a0ff1;
	public static final int sdk_prepay_first_page_close = 0x7f0a0ff2;
	public static final int sdk_prepay_first_page_confirm_pay = 0x7f0a0ff3;
	public static final int sdk_prepay_first_page_container = 0x7f0a0ff4;
	public static final int sdk_prepay_first_page_content_line2 = 0x7f0a0ff5;
	public static final int sdk_prepay_first_page_error_container = 0x7f0a0ff6;
	public static final int sdk_prepay_first_page_error_retry = 0x7f0a0ff7;
	public static final int sdk_prepay_first_page_loading_view = 0x7f0a0ff8;
	public static final int sdk_prepay_first_page_select_channel_container = 0x7f0a0ff9;
	public static final int sdk_prepay_first_page_success_container = 0x7f0a0ffa;
	public static final int sdk_prepay_first_page_title = 0x7f0a0ffb;
	public static final int sdk_prepay_item_pay_channel_extra_icon = 0x7f0a0ffc;
	public static final int sdk_prepay_item_pay_channel_icon = 0x7f0a0ffd;
	public static final int sdk_prepay_item_pay_channel_name = 0x7f0a0ffe;
	/**
	 * The entry index reaches 0x0fff here, and the next value is 0x7f0a1000. Adding 1 carries
	 * within the low 16 bits, so the package and type bytes stay 0x7f and 0x0a.
	 */
	public static final int sdk_prepay_item_pay_channel_select_view = 0x7f0a0fff;
	public static final int sdk_prepay_result_confirm_container = 0x7f0a1000;
	public static final int sdk_prepay_result_confirm_page_close = 0x7f0a1001;
	public static final int sdk_prepay_result_confirm_page_failed_img = 0x7f0a1002;
	public static final int sdk_prepay_result_confirm_page_failed_retry = 0x7f0a1003;
	public static final int sdk_prepay_result_confirm_page_loading_container = 0x7f0a1004;
	public static final int sdk_prepay_result_confirm_page_overload_container = 0x7f0a1005;
	public static final int sdk_prepay_result_confirm_page_overtime_img = 0x7f0a1006;
	public static final int sdk_prepay_result_confirm_page_overtime_retry = 0x7f0a1007;
	public static final int sdk_prepay_result_confirm_page_pay_failed_container = 0x7f0a1008;
	public static final int sdk_prepay_result_confirm_page_paying_container = 0x7f0a1009;
	public static final int sdk_prepay_result_confirm_page_paying_img = 0x7f0a100a;
	public static final int sdk_prepay_result_confirm_page_paying_pay = 0x7f0a100b;
	public static final int sdk_prepay_result_confirm_page_paying_unpay = 0x7f0a100c;
	/**
	 * The sdk_prepay_second_page_ ids take 0x100d to 0x1016. These are entries above 4096, well
	 * inside the 16-bit limit of 65535.
	 */
	public static final int sdk_prepay_second_page_agree = 0x7f0a100d;
	public static final int sdk_prepay_second_page_agree_checkbox = 0x7f0a100e;
	public static final int sdk_prepay_second_page_channel_container = 0x7f0a100f;
	public static final int sdk_prepay_second_page_channel_content = 0x7f0a1010;
	public static final int sdk_prepay_second_page_channel_mask = 0x7f0a1011;
	public static final int sdk_prepay_second_page_close = 0x7f0a1012;
	public static final int sdk_prepay_second_page_confirm = 0x7f0a1013;
	public static final int sdk_prepay_second_page_container = 0x7f0a1014;
	public static final int sdk_prepay_second_page_title = 0x7f0a1015;
	public static final int sdk_prepay_second_page_title_container = 0x7f0a1016;
	/**
	 * The sdk_sctx_ ids fill 0x1017 to 0x1029, nineteen values for nineteen declarations. Their
	 * names cover waiting and arrived variants that need separate lookups.
	 */
	public static final int sdk_sctx_arrived_info_container = 0x7f0a1017;
	public static final int sdk_sctx_arrived_info_content_and_emotion_container = 0x7f0a1018;
	public static final int sdk_sctx_arrived_info_emotion_container = 0x7f0a1019;
	public static final int sdk_sctx_arrived_info_emotion_head_img = 0x7f0a101a;
	public static final int sdk_sctx_arrived_info_emotion_text = 0x7f0a101b;
	public static final int sdk_sctx_arrived_info_emotion_text_scrollview = 0x7f0a101c;
	public static final int sdk_sctx_arrived_info_rain_img = 0x7f0a101d;
	public static final int sdk_sctx_arrived_info_snow_img = 0x7f0a101e;
	public static final int sdk_sctx_arrived_info_text_container = 0x7f0a101f;
	public static final int sdk_sctx_driving_info_rain_img = 0x7f0a1020;
	public static final int sdk_sctx_driving_info_snow_img = 0x7f0a1021;
	public static final int sdk_sctx_waiting_info_container = 0x7f0a1022;
	public static final int sdk_sctx_waiting_info_content_and_emotion_container = 0x7f0a1023;
	public static final int sdk_sctx_waiting_info_emotion_container = 0x7f0a1024;
	public static final int sdk_sctx_waiting_info_emotion_head_img = 0x7f0a1025;
	public static final int sdk_sctx_waiting_info_rain_img = 0x7f0a1026;
	public static final int sdk_sctx_waiting_info_snow_img = 0x7f0a1027;
	public static final int sdk_sctx_waiting_time_info_normal = 0x7f0a1028;
	public static final int sdk_sctx_waiting_time_info_soon = 0x7f0a1029;
	public static final int sdk_toolbox_menu_item_container = 0x7f0a102a;
	public static final int sdk_toolbox_menu_item_image = 0x7f0a102b;
	public static final int sdk_toolbox_menu_item_text_title = 0x7f0a102c;
	/**
	 * The sdk_webview_ ids run without a break from 0x102d to 0x104d: 0x20 plus one, so 33 values
	 * for the 33 declarations that follow.
	 */
	public static final int sdk_webview_activity_top_mantel = 0x7f0a102d;
	public static final int sdk_webview_default_error_page = 0x7f0a102e;
	public static final int sdk_webview_dialog_toolbox_first_imageview = 0x7f0a102f;
	public static final int sdk_webview_dialog_toolbox_first_line_container = 0x7f0a1030;
	public static final int sdk_webview_dialog_toolbox_image_container = 0x7f0a1031;
	public static final int sdk_webview_dialog_toolbox_image_round_container = 0x7f0a1032;
	public static final int sdk_webview_dialog_toolbox_imageview = 0x7f0a1033;
	public static final int sdk_webview_dialog_toolbox_second_line_container = 0x7f0a1034;
	public static final int sdk_webview_dialog_toolbox_shadow_1 = 0x7f0a1035;
	public static final int sdk_webview_dialog_toolbox_shadow_2 = 0x7f0a1036;
	public static final int sdk_webview_outside_org_view = 0x7f0a1037;
	public static final int sdk_webview_tv_outside_org_countdown = 0x7f0a1038;
	public static final int sdk_webview_webview_content = 0x7f0a1039;
	public static final int sdk_webview_webview_custom = 0x7f0a103a;
	public static final int sdk_webview_webview_error_back_container = 0x7f0a103b;
	public static final int sdk_webview_webview_error_back_view = 0x7f0a103c;
	public static final int sdk_webview_webview_error_container = 0x7f0a103d;
	public static final int sdk_webview_webview_error_retry = 0x7f0a103e;
	public static final int sdk_webview_webview_error_tv = 0x7f0a103f;
	public static final int sdk_webview_webview_iv_no_wifi = 0x7f0a1040;
	public static final int sdk_webview_webview_layout = 0x7f0a1041;
	public static final int sdk_webview_webview_navibar_bg = 0x7f0a1042;
	public static final int sdk_webview_webview_navibar_shade = 0x7f0a1043;
	public static final int sdk_webview_webview_normal_top_bar_container = 0x7f0a1044;
	public static final int sdk_webview_webview_pb_webview_progress = 0x7f0a1045;
	public static final int sdk_webview_webview_top_back = 0x7f0a1046;
	public static final int sdk_webview_webview_top_back_hide = 0x7f0a1047;
	public static final int sdk_webview_webview_top_close = 0x7f0a1048;
	public static final int sdk_webview_webview_top_middle_title = 0x7f0a1049;
	public static final int sdk_webview_webview_top_right_container = 0x7f0a104a;
	public static final int sdk_webview_webview_top_right_img = 0x7f0a104b;
	public static final int sdk_webview_webview_top_right_message = 0x7f0a104c;
	public static final int sdk_webview_webview_top_status_divider = 0x7f0a104d;
	/**
	 * The search_ ids take 0x104e to 0x105a, then search_src_text at 0x105b and search_voice_btn
	 * at 0x105c.
	 */
	public static final int search_badge = 0x7f0a104e;
	public static final int search_bar = 0x7f0a104f;
	public static final int search_bubble_close = 0x7f0a1050;
	public static final int search_bubble_text = 0x7f0a1051;
	public static final int search_button = 0x7f0a1052;
	public static final int search_close_btn = 0x7f0a1053;
	public static final int search_edit_frame = 0x7f0a1054;
	public static final int search_fl_map_view = 0x7f0a1055;
	public static final int search_go_btn = 0x7f0a1056;
	public static final int search_mag_icon = 0x7f0a1057;
	public static final int search_middle_bubble_view = 0x7f0a1058;
	public static final int search_plate = 0x7f0a1059;
	public static final int search_src_text = 0x7f0a105b;
	public static final int search_voice_btn = 0x7f0a105c;
	/**
	 * The security_ ids take 0x105d to 0x106b. Then security_view_message_bg jumps to 0x1076, and
	 * the order still holds because 0x1076 is above 0x106b.
	 */
	public static final int security_dialog_certification_tag = 0x7f0a105d;
	public static final int security_dialog_emergency_contact_tag = 0x7f0a105e;
	public static final int security_dialog_night_guard_status = 0x7f0a105f;
	public static final int security_dialog_night_guard_subtitle = 0x7f0a1060;
	public static final int security_dialog_night_guard_tag = 0x7f0a1061;
	public static final int security_dialog_night_guard_title = 0x7f0a1062;
	public static final int security_safe_view_button1 = 0x7f0a1063;
	public static final int security_safe_view_button2 = 0x7f0a1064;
	public static final int security_safe_view_content = 0x7f0a1065;
	public static final int security_safe_view_height_flag = 0x7f0a1066;
	public static final int security_safe_view_icon = 0x7f0a1067;
	public static final int security_safe_view_right_container = 0x7f0a1068;
	public static final int security_safe_view_switch = 0x7f0a1069;
	public static final int security_safe_view_title = 0x7f0a106a;
	public static final int security_travel_dialog_ability_night_guard_container = 0x7f0a106b;
	public static final int security_view_message_bg = 0x7f0a1076;
	public static final int security_view_message_root_view = 0x7f0a1077;
	/**
	 * seek_bar (0x1078) and ruler_seek_bar (0x0f67) share a word but not a value. A lookup for one
	 * never returns the other.
	 */
	public static final int seek_bar = 0x7f0a1078;
	public static final int selectBusTypeImg = 0x7f0a1079;
	public static final int selectBusTypeLL = 0x7f0a107a;
	public static final int selectBusTypeTv = 0x7f0a107b;
	public static final int selectBusinessTypeGridview = 0x7f0a107c;
	public static final int select_dialog_listview = 0x7f0a107d;
	public static final int selected = 0x7f0a107e;
	/**
	 * The digits in separator_100 (0x1080) and separator_700 (0x1081) are only part of the names.
	 * The values themselves differ by 1.
	 */
	public static final int separator_100 = 0x7f0a1080;
	public static final int separator_700 = 0x7f0a1081;
	/**
	 * The service ids run in camel case from 0x1082 to 0x108b, ten consecutive entries ending at
	 * the class's last field.
	 */
	public static final int serviceAdBannerView = 0x7f0a1082;
	public static final int serviceBarView = 0x7f0a1083;
	public static final int serviceCardInfoView = 0x7f0a1084;
	public static final int serviceDescribeView = 0x7f0a1085;
	public static final int serviceDynamicView = 0x7f0a1086;
	public static final int serviceMarketingTaskView = 0x7f0a1087;
	public static final int serviceNewUserView = 0x7f0a1088;
	public static final int serviceNoticeView = 0x7f0a1089;
	public static final int serviceReassignView = 0x7f0a108a;
	/**
	 * 0x7f0a108b is the highest value here. Its entry 0x108b is 4235, far below the 16-bit limit
	 * of 0xffff (65535), so there is room for more entries under the same package and type bytes.
	 */
	public static final int serviceRightDragAnimView = 0x7f0a108b;
}
