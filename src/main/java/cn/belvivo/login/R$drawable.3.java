/*
 * Maps each drawable name to a fixed int id. There are no methods, no mutable state and no
 * required call order, so callers simply read a field by name, such as R$drawable.login_edit_bg.
 * Every field with an initializer is a static final int set from a literal, which makes it a
 * compile-time constant. javac copies such a constant into each class that reads it, so a changed
 * value reaches only callers that are recompiled, and the same property lets these fields serve as
 * case labels in a switch. All values share the high bits 0x7f08, and reading down the class they
 * rise as the field names rise in ASCII order.
 */
package cn.belvivo.login;

// Drawable resource ids.
public final class R$drawable {
    /**
     * Under the standard Android resource id layout, 0x7f080ca0 splits into a package byte 0x7f, a
     * type byte 0x08 and a 16-bit entry index 0x0ca0. Since every value in this class shares the
     * 0x7f08 prefix, only the low 16 bits tell one field from another.
     */
    public static final int iconresidalongwaysearchfillingstationdefaultbrandicon
    = 0x7f080ca0;

    /**
     * The value is one more than the field above, 0x7f080ca1 against 0x7f080ca0, but that unit
     * spacing holds only inside runs of this class. Code wanting a particular drawable should name
     * its field instead of adding an offset to a neighbour.
     */
    public static final int iconresidalongwaysearchgasstationdefaultbrandicon
    = 0x7f080ca1;

    public static final int iconresidalongwaysearchgasstationpetrochinabrandicon
    = 0x7f080ca2;

    public static final int iconresidalongwaysearchgasstationsinopecbrandicon
    = 0x7f080ca3;

    /**
     * All values are positive ints: 0x7f080ca4 is 2131233956, below Integer.MAX_VALUE of
     * 2147483647. They therefore keep their sign when stored as int keys, compared with < or >, or
     * widened to long.
     */
    public static final int iconresidalongwaysearchhotelicon
    = 0x7f080ca4;

    public static final int iconresidalongwaysearchredbackgroundfocusicon
    = 0x7f080ca5;

    public static final int iconresidalongwaysearchredbackgroundicon
    = 0x7f080ca6;

    public static final int iconresidalongwaysearchrepairpointdefaultbrandicon
    = 0x7f080ca7;

    /**
     * The fifteen iconresidalongwaysearch fields, from 0x7f080ca0 up to 0x7f080cae at the yellow
     * background pair below, form one unbroken run. A table indexed by position within this group
     * would have to subtract 0x7f080ca0 first, since the raw ids are far larger than any array.
     */
    public static final int iconresidalongwaysearchserviceareadefaultbrandicon
    = 0x7f080ca8;

    public static final int iconresidalongwaysearchserviceareagreenbackgroundfocusicon
    = 0x7f080ca9;

    public static final int iconresidalongwaysearchserviceareagreenbackgroundicon
    = 0x7f080caa;

    public static final int iconresidalongwaysearchstarbucksicon
    = 0x7f080cab;

    public static final int iconresidalongwaysearchtoiletdefaultbrandicon
    = 0x7f080cac;

    public static final int iconresidalongwaysearchyellowbackgroundfocusicon
    = 0x7f080cad;

    public static final int iconresidalongwaysearchyellowbackgroundicon
    = 0x7f080cae;

    /**
     * This field, at 0x7f080caf, is the only one between the iconresidalongwaysearch fields and
     * the dynamic bubble fields, and the run of ids stays unbroken across it into 0x7f080cb0.
     */
    public static final int iconresidblockedlinealterroute
    = 0x7f080caf;

    /**
     * Day and night variants of each corner sit as adjacent pairs with day first, 0x7f080cb0 then
     * 0x7f080cb1, because day sorts before night. The pairing is only a result of name order, so
     * switching themes still means choosing the field by name.
     */
    public static final int iconresiddynamicleftbottombubblebgday
    = 0x7f080cb0;

    public static final int iconresiddynamicleftbottombubblebgnight
    = 0x7f080cb1;

    public static final int iconresiddynamiclefttopbubblebgday
    = 0x7f080cb2;

    public static final int iconresiddynamiclefttopbubblebgnight
    = 0x7f080cb3;

    /**
     * Corners follow the order leftbottom, lefttop, rightbottom, righttop, again from name
     * sorting. The eight dynamic bubble fields therefore span 0x7f080cb0 through 0x7f080cb7, two
     * per corner.
     */
    public static final int iconresiddynamicrightbottombubblebgday
    = 0x7f080cb4;

    public static final int iconresiddynamicrightbottombubblebgnight
    = 0x7f080cb5;

    public static final int iconresiddynamicrighttopbubblebgday
    = 0x7f080cb6;

    public static final int iconresiddynamicrighttopbubblebgnight
    = 0x7f080cb7;

    /**
     * The leavehighway set of four comes before the plain set of four below because lea sorts
     * before lef. Together the two sets cover 0x7f080cb8 through 0x7f080cbf, and nothing in this
     * class ties a corner to its field, so any choice of corner stays with the caller.
     */
    public static final int iconresidnewenergyrecommendleavehighwayleftbottombubble
    = 0x7f080cb8;

    public static final int iconresidnewenergyrecommendleavehighwaylefttopbubble
    = 0x7f080cb9;

    public static final int iconresidnewenergyrecommendleavehighwayrightbottombubble
    = 0x7f080cba;

    public static final int iconresidnewenergyrecommendleavehighwayrighttopbubble
    = 0x7f080cbb;

    public static final int iconresidnewenergyrecommendleftbottombubble
    = 0x7f080cbc;

    public static final int iconresidnewenergyrecommendlefttopbubble
    = 0x7f080cbd;

    public static final int iconresidnewenergyrecommendrightbottombubble
    = 0x7f080cbe;

    public static final int iconresidnewenergyrecommendrighttopbubble
    = 0x7f080cbf;

    /**
     * The plain and focus forms are adjacent, 0x7f080cc0 and 0x7f080cc1, because d sorts before f
     * at the first character where the names differ.
     */
    public static final int iconresidnewenergyviadistancebackicon
    = 0x7f080cc0;

    public static final int iconresidnewenergyviafocusdistancebackicon
    = 0x7f080cc1;

    /**
     * The im_ fields start at 0x7f080cc2, right after the iconresid fields, and rise by one each
     * through im_sdk_svip_crown at 0x7f080cd0, fifteen ids in all.
     */
    public static final int im_customer_img_avatar_default
    = 0x7f080cc2;

    public static final int im_driver_order_item_bg
    = 0x7f080cc3;

    public static final int im_driver_switch_icon
    = 0x7f080cc4;

    public static final int im_driver_time_icon
    = 0x7f080cc5;

    public static final int im_ic_time
    = 0x7f080cc6;

    public static final int im_icon_baocheyou
    = 0x7f080cc7;

    public static final int im_icon_more_black_small
    = 0x7f080cc8;

    public static final int im_icon_switch
    = 0x7f080cc9;

    public static final int im_item_end_circle
    = 0x7f080cca;

    /**
     * Each circle comes in a plain and a driver form. The plain form is first because its name is
     * a prefix of the longer one and sorts ahead of it, giving 0x7f080cca and 0x7f080ccb for the
     * end circle.
     */
    public static final int im_item_end_circle_driver
    = 0x7f080ccb;

    public static final int im_item_start_circle
    = 0x7f080ccc;

    public static final int im_item_start_circle_driver
    = 0x7f080ccd;

    public static final int im_order_biz_label_bg
    = 0x7f080cce;

    public static final int im_order_biz_label_driver_bg
    = 0x7f080ccf;

    public static final int im_sdk_svip_crown
    = 0x7f080cd0;

    /**
     * Here the sequence breaks: the value jumps from 0x7f080cd0 to 0x7f080cd3, and later fields
     * skip again (0x7f080cd5, then 0x7f080cdc after 0x7f080cd8). Subtracting a base id therefore
     * does not give a field's position in this list.
     */
    public static final int img_btn_voice_search
    = 0x7f080cd3;

    public static final int img_head_xiaocao
    = 0x7f080cd5;

    public static final int img_home_menu_title
    = 0x7f080cd6;

    public static final int img_home_menu_top_default_a
    = 0x7f080cd7;

    public static final int img_home_menu_top_default_b
    = 0x7f080cd8;

    public static final int img_pop_cover_snow_home_new
    = 0x7f080cdc;

    /**
     * The clear icon and its old_mode form are adjacent, 0x7f080cdf and 0x7f080ce0, with the
     * shorter name first. A caller switching modes picks between these two fields by name.
     */
    public static final int input_icon_clear
    = 0x7f080cdf;

    public static final int input_icon_clear_old_mode
    = 0x7f080ce0;

    /**
     * The eight interval_camera fields, 0x7f080ce1 to 0x7f080ce8, hold all day corners before any
     * night corner. The day or night word comes before the corner in these names, the reverse of
     * the dynamic bubble fields above.
     */
    public static final int interval_camera_day_left_bottom
    = 0x7f080ce1;

    public static final int interval_camera_day_left_top
    = 0x7f080ce2;

    public static final int interval_camera_day_right_bottom
    = 0x7f080ce3;

    public static final int interval_camera_day_right_top
    = 0x7f080ce4;

    public static final int interval_camera_night_left_bottom
    = 0x7f080ce5;

    public static final int interval_camera_night_left_top
    = 0x7f080ce6;

    public static final int interval_camera_night_right_bottom
    = 0x7f080ce7;

    public static final int interval_camera_night_right_top
    = 0x7f080ce8;

    public static final int jdpay_icon_back
    = 0x7f080ce9;

    public static final int jdpay_webview_progress_bg
    = 0x7f080cea;

    /**
     * landback_0 to landback_9 and landback_a to landback_n form 24 unbroken ids, 0x7f080cec to
     * 0x7f080d03, with digits first because ASCII puts them before letters. Inside this run only,
     * landback_k equals landback_0 plus 20, since 0x7f080d00 minus 0x7f080cec is 0x14.
     */
    public static final int landback_0
    = 0x7f080cec;

    public static final int landback_1
    = 0x7f080ced;

    public static final int landback_2
    = 0x7f080cee;

    public static final int landback_3
    = 0x7f080cef;

    public static final int landback_4
    = 0x7f080cf0;

    public static final int landback_5
    = 0x7f080cf1;

    public static final int landback_6
    = 0x7f080cf2;

    public static final int landback_7
    = 0x7f080cf3;

    public static final int landback_8
    = 0x7f080cf4;

    public static final int landback_9
    = 0x7f080cf5;

    public static final int landback_a
    = 0x7f080cf6;

    public static final int landback_b
    = 0x7f080cf7;

    public static final int landback_c
    = 0x7f080cf8;

    public static final int landback_d
    = 0x7f080cf9;

    public static final int landback_e
    = 0x7f080cfa;

    public static final int landback_f
    = 0x7f080cfb;

    public static final int landback_g
    = 0x7f080cfc;

    public static final int landback_h
    = 0x7f080cfd;

    public static final int landback_i
    = 0x7f080cfe;

    public static final int landback_j
    = 0x7f080cff;

    public static final int landback_k
    = 0x7f080d00;

    public static final int landback_l
    = 0x7f080d01;

    public static final int landback_m
    = 0x7f080d02;

    public static final int landback_n
    = 0x7f080d03;

    /**
     * The landfront fields carry on with no gap from landback_n: landfront_00 is 0x7f080d04 and
     * landfront_nn is 0x7f080d3c, 57 consecutive ids. Their suffixes skip irregularly (00, 11, 20,
     * 21, ...), so a suffix cannot be turned into an id by arithmetic.
     */
    public static final int landfront_00
    = 0x7f080d04;

    public static final int landfront_11
    = 0x7f080d05;

    public static final int landfront_20
    = 0x7f080d06;

    public static final int landfront_21
    = 0x7f080d07;

    public static final int landfront_22
    = 0x7f080d08;

    public static final int landfront_33
    = 0x7f080d09;

    public static final int landfront_40
    = 0x7f080d0a;

    public static final int landfront_43
    = 0x7f080d0b;

    public static final int landfront_44
    = 0x7f080d0c;

    public static final int landfront_55
    = 0x7f080d0d;

    public static final int landfront_61
    = 0x7f080d0e;

    public static final int landfront_63
    = 0x7f080d0f;

    public static final int landfront_66
    = 0x7f080d10;

    public static final int landfront_70
    = 0x7f080d11;

    public static final int landfront_71
    = 0x7f080d12;

    public static final int landfront_73
    = 0x7f080d13;

    public static final int landfront_77
    = 0x7f080d14;

    public static final int landfront_88
    = 0x7f080d15;

    public static final int landfront_90
    = 0x7f080d16;

    public static final int landfront_95
    = 0x7f080d17;

    public static final int landfront_99
    = 0x7f080d18;

    /**
     * Suffixes that begin with a letter follow all those that begin with a digit, so landfront_99
     * at 0x7f080d18 is directly followed by landfront_a0 at 0x7f080d19.
     */
    public static final int landfront_a0
    = 0x7f080d19;

    public static final int landfront_a8
    = 0x7f080d1a;

    public static final int landfront_aa
    = 0x7f080d1b;

    public static final int landfront_b1
    = 0x7f080d1c;

    public static final int landfront_b5
    = 0x7f080d1d;

    public static final int landfront_bb
    = 0x7f080d1e;

    public static final int landfront_c3
    = 0x7f080d1f;

    public static final int landfront_c8
    = 0x7f080d20;

    public static final int landfront_cc
    = 0x7f080d21;

    /**
     * landfront_d is the only single-character suffix in the series. It sits at 0x7f080d22,
     * between landfront_cc and landfront_dd, because d sorts after cc and before dd.
     */
    public static final int landfront_d
    = 0x7f080d22;

    public static final int landfront_dd
    = 0x7f080d23;

    public static final int landfront_e1
    = 0x7f080d24;

    public static final int landfront_e5
    = 0x7f080d25;

    public static final int landfront_ee
    = 0x7f080d26;

    public static final int landfront_f0
    = 0x7f080d27;

    public static final int landfront_f1
    = 0x7f080d28;

    public static final int landfront_f5
    = 0x7f080d29;

    public static final int landfront_ff
    = 0x7f080d2a;

    public static final int landfront_g3
    = 0x7f080d2b;

    public static final int landfront_g5
    = 0x7f080d2c;

    public static final int landfront_gg
    = 0x7f080d2d;

    public static final int landfront_h1
    = 0x7f080d2e;

    public static final int landfront_h3
    = 0x7f080d2f;

    public static final int landfront_h5
    = 0x7f080d30;

    public static final int landfront_hh
    = 0x7f080d31;

    public static final int landfront_i0
    = 0x7f080d32;

    public static final int landfront_i3
    = 0x7f080d33;

    public static final int landfront_i5
    = 0x7f080d34;

    public static final int landfront_ii
    = 0x7f080d35;

    public static final int landfront_j1
    = 0x7f080d36;

    public static final int landfront_j8
    = 0x7f080d37;

    public static final int landfront_jj
    = 0x7f080d38;

    public static final int landfront_kk
    = 0x7f080d39;

    public static final int landfront_ll
    = 0x7f080d3a;

    public static final int landfront_mm
    = 0x7f080d3b;

    public static final int landfront_nn
    = 0x7f080d3c;

    /**
     * The line fields continue the run at 0x7f080d3d, 0x7f080d3e and 0x7f080d3f. lineround comes
     * after line_in_cross because the underscore, ASCII 95, sorts below r.
     */
    public static final int line_in_cross
    = 0x7f080d3d;

    public static final int lineround
    = 0x7f080d3e;

    public static final int lineround_fill
    = 0x7f080d3f;

    public static final int login_brand_load_holder;

    /**
     * From here the login fields run without gaps from 0x7f080d45 to 0x7f080d51, thirteen ids
     * ending with login_white_bg.
     */
    public static final int login_curso_drawable
    = 0x7f080d45;

    public static final int login_dialog_close
    = 0x7f080d46;

    public static final int login_dialog_defult_img
    = 0x7f080d47;

    public static final int login_dialog_login_bg
    = 0x7f080d48;

    public static final int login_edit_bg
    = 0x7f080d49;

    public static final int login_icon_alipay
    = 0x7f080d4a;

    public static final int login_icon_loding_edit
    = 0x7f080d4b;

    public static final int login_icon_phone
    = 0x7f080d4c;

    public static final int login_icon_wechat
    = 0x7f080d4d;

    public static final int login_new_brand_holder
    = 0x7f080d4e;

    public static final int login_new_people_holder
    = 0x7f080d4f;

    public static final int login_user_protocol_bg
    = 0x7f080d50;

    public static final int login_white_bg
    = 0x7f080d51;

    /**
     * The map fields are not contiguous: 0x7f080d54 through 0x7f080d57 come in a row, then map_lr
     * jumps to 0x7f080d5a.
     */
    public static final int map_bg_loaction_add
    = 0x7f080d54;

    public static final int map_bg_tips_time
    = 0x7f080d55;

    public static final int map_commute
    = 0x7f080d56;

    public static final int map_frontlr
    = 0x7f080d57;

    public static final int map_lr
    = 0x7f080d5a;

    /**
     * This value, 0x7f080dba, is 0x60 (96) above map_lr's 0x7f080d5a, the widest step between
     * neighbouring valued fields in this class. Name order still holds, since mian sorts after
     * map.
     */
    public static final int mian_icon_input_delete
    = 0x7f080dba;

    public static final int mtrl_snackbar_background
    = 0x7f080dbe;

    public static final int mtrl_tabs_default_indicator
    = 0x7f080dbf;

    /**
     * Day bubbles come in one set of four corners at 0x7f080dc0 to 0x7f080dc3. Night bubbles split
     * into faster and slower sets of four each, so there are twelve bubble fields in all and no
     * single night field per corner.
     */
    public static final int multi_path_bubble_day_left_bottom
    = 0x7f080dc0;

    public static final int multi_path_bubble_day_left_top
    = 0x7f080dc1;

    public static final int multi_path_bubble_day_right_bottom
    = 0x7f080dc2;

    public static final int multi_path_bubble_day_right_top
    = 0x7f080dc3;

    public static final int multi_path_bubble_faster_night_left_bottom
    = 0x7f080dc4;

    public static final int multi_path_bubble_faster_night_left_top
    = 0x7f080dc5;

    public static final int multi_path_bubble_faster_night_right_bottom
    = 0x7f080dc6;

    public static final int multi_path_bubble_faster_night_right_top
    = 0x7f080dc7;

    public static final int multi_path_bubble_slower_night_left_bottom
    = 0x7f080dc8;

    public static final int multi_path_bubble_slower_night_left_top
    = 0x7f080dc9;

    public static final int multi_path_bubble_slower_night_right_bottom
    = 0x7f080dca;

    public static final int multi_path_bubble_slower_night_right_top
    = 0x7f080dcb;

    /**
     * Charge and traffic icons each come in faster and slower forms for day and night, eight
     * fields from 0x7f080dcc to 0x7f080dd3. As the names sort, charge precedes traffic and faster
     * precedes slower.
     */
    public static final int multi_path_charge_faster_day_icon
    = 0x7f080dcc;

    public static final int multi_path_charge_faster_night_icon
    = 0x7f080dcd;

    public static final int multi_path_charge_slower_day_icon
    = 0x7f080dce;

    public static final int multi_path_charge_slower_night_icon
    = 0x7f080dcf;

    public static final int multi_path_traffic_faster_day_icon
    = 0x7f080dd0;

    public static final int multi_path_traffic_faster_night_icon
    = 0x7f080dd1;

    public static final int multi_path_traffic_slower_day_icon
    = 0x7f080dd2;

    public static final int multi_path_traffic_slower_night_icon
    = 0x7f080dd3;

    public static final int n_s
    = 0x7f080dd4;

    public static final int nav_icon_white_normal
    = 0x7f080dd5;

    public static final int nav_icon_white_pressed
    = 0x7f080dd6;

    public static final int navi_car_circle_grey_preview
    = 0x7f080dd7;

    public static final int navi_car_cross_arrow_line_inner
    = 0x7f080dd8;

    public static final int navi_car_cross_arrow_line_outer
    = 0x7f080dd9;

    public static final int navi_car_cross_arrow_stereo
    = 0x7f080dda;

    public static final int navi_car_cross_overlay_bg_day
    = 0x7f080ddb;

    public static final int navi_car_cross_overlay_bg_night
    = 0x7f080ddc;

    public static final int navi_car_cross_vector
    = 0x7f080ddd;

    public static final int navi_exit_num_bg
    = 0x7f080dde;

    public static final int navi_header_bg_l
    = 0x7f080ddf;

    public static final int navi_icon_broadcast_concise_day_selector
    = 0x7f080de0;

    public static final int navi_icon_broadcast_concise_night_selector
    = 0x7f080de1;

    public static final int navi_icon_broadcast_detail_day_selector
    = 0x7f080de2;

    public static final int navi_icon_broadcast_detail_night_selector
    = 0x7f080de3;

    public static final int navi_icon_broadcast_silence_day_selector
    = 0x7f080de4;

    public static final int navi_icon_broadcast_silence_night_selector
    = 0x7f080de5;

    public static final int navi_icon_catering
    = 0x7f080de6;

    /**
     * For each theme the plain, pressed and selector fields are adjacent, for day 0x7f080de7,
     * 0x7f080de8 and 0x7f080de9, since they share a stem and differ only in the trailing word.
     */
    public static final int navi_icon_common_bg_day
    = 0x7f080de7;

    public static final int navi_icon_common_bg_day_pressed
    = 0x7f080de8;

    public static final int navi_icon_common_bg_day_selector
    = 0x7f080de9;

    public static final int navi_icon_common_bg_night
    = 0x7f080dea;

    public static final int navi_icon_common_bg_night_pressed
    = 0x7f080deb;

    public static final int navi_icon_common_bg_night_selector
    = 0x7f080dec;

    public static final int navi_icon_common_corner_bg_day
    = 0x7f080ded;

    public static final int navi_icon_common_corner_bg_night
    = 0x7f080dee;

    public static final int navi_icon_common_corner_bg_pressed
    = 0x7f080def;

    public static final int navi_icon_elevate_switch_day_selector
    = 0x7f080df0;

    public static final int navi_icon_elevate_switch_main_day
    = 0x7f080df1;

    public static final int navi_icon_elevate_switch_main_night
    = 0x7f080df2;

    public static final int navi_icon_elevate_switch_night_selector
    = 0x7f080df3;

    public static final int navi_icon_elevate_switch_sub_day
    = 0x7f080df4;

    public static final int navi_icon_elevate_switch_sub_night
    = 0x7f080df5;

    public static final int navi_icon_hotel
    = 0x7f080df6;

    /**
     * The navimode fields run 2d_north, 2d_up, 3d_up, each with day and night, and end with a day
     * and a night selector, eight ids from 0x7f080df7 to 0x7f080dfe.
     */
    public static final int navi_icon_navimode_2d_north_day
    = 0x7f080df7;

    public static final int navi_icon_navimode_2d_north_night
    = 0x7f080df8;

    public static final int navi_icon_navimode_2d_up_day
    = 0x7f080df9;

    public static final int navi_icon_navimode_2d_up_night
    = 0x7f080dfa;

    public static final int navi_icon_navimode_3d_up_day
    = 0x7f080dfb;

    public static final int navi_icon_navimode_3d_up_night
    = 0x7f080dfc;

    public static final int navi_icon_navimode_day_selector
    = 0x7f080dfd;

    public static final int navi_icon_navimode_night_selector
    = 0x7f080dfe;

    public static final int navi_icon_petrol
    = 0x7f080dff;

    public static final int navi_icon_preview_bg_day_selector
    = 0x7f080e00;

    public static final int navi_icon_preview_bg_night_selector
    = 0x7f080e01;

    public static final int navi_icon_preview_day
    = 0x7f080e02;

    public static final int navi_icon_preview_day_checked
    = 0x7f080e03;

    public static final int navi_icon_preview_night
    = 0x7f080e04;

    public static final int navi_icon_preview_night_checked
    = 0x7f080e05;

    public static final int navi_icon_refresh_day
    = 0x7f080e06;

    public static final int navi_icon_refresh_night
    = 0x7f080e07;

    public static final int navi_icon_repair
    = 0x7f080e08;

    public static final int navi_icon_rest
    = 0x7f080e09;

    public static final int navi_icon_road_switch_day_selector
    = 0x7f080e0a;

    public static final int navi_icon_road_switch_main_day
    = 0x7f080e0b;

    public static final int navi_icon_road_switch_main_night
    = 0x7f080e0c;

    public static final int navi_icon_road_switch_night_selector
    = 0x7f080e0d;

    public static final int navi_icon_road_switch_sub_day
    = 0x7f080e0e;

    public static final int navi_icon_road_switch_sub_night
    = 0x7f080e0f;

    public static final int navi_icon_shopping
    = 0x7f080e10;

    public static final int navi_icon_toilet
    = 0x7f080e11;

    public static final int navi_icon_traffic_day
    = 0x7f080e12;

    public static final int navi_icon_traffic_day_checked
    = 0x7f080e13;

    public static final int navi_icon_traffic_day_selector
    = 0x7f080e14;

    public static final int navi_icon_traffic_night
    = 0x7f080e15;

    public static final int navi_icon_traffic_night_checked
    = 0x7f080e16;

    public static final int navi_icon_traffic_night_selector
    = 0x7f080e17;

    public static final int navi_icon_voice_close_day
    = 0x7f080e18;

    public static final int navi_icon_voice_close_night
    = 0x7f080e19;

    public static final int navi_icon_voice_day_selector
    = 0x7f080e1a;

    public static final int navi_icon_voice_night_selector
    = 0x7f080e1b;

    public static final int navi_icon_voice_open_day
    = 0x7f080e1c;

    public static final int navi_icon_voice_open_night
    = 0x7f080e1d;

    /**
     * Zoom-in and zoom-out each have four day and four night fields (plain, disabled, pressed,
     * selector). Together they cover sixteen ids, 0x7f080e1e to 0x7f080e2d.
     */
    public static final int navi_icon_zoomin_day
    = 0x7f080e1e;

    public static final int navi_icon_zoomin_day_disabled
    = 0x7f080e1f;

    public static final int navi_icon_zoomin_day_pressed
    = 0x7f080e20;

    public static final int navi_icon_zoomin_day_selector
    = 0x7f080e21;

    public static final int navi_icon_zoomin_night
    = 0x7f080e22;

    public static final int navi_icon_zoomin_night_disabled
    = 0x7f080e23;

    public static final int navi_icon_zoomin_night_pressed
    = 0x7f080e24;

    public static final int navi_icon_zoomin_night_selector
    = 0x7f080e25;

    public static final int navi_icon_zoomout_day
    = 0x7f080e26;

    public static final int navi_icon_zoomout_day_disabled
    = 0x7f080e27;

    public static final int navi_icon_zoomout_day_pressed
    = 0x7f080e28;

    public static final int navi_icon_zoomout_day_selector
    = 0x7f080e29;

    public static final int navi_icon_zoomout_night
    = 0x7f080e2a;

    public static final int navi_icon_zoomout_night_disabled
    = 0x7f080e2b;

    public static final int navi_icon_zoomout_night_pressed
    = 0x7f080e2c;

    public static final int navi_icon_zoomout_night_selector
    = 0x7f080e2d;

    public static final int navi_lane_shape_bg_center
    = 0x7f080e2e;

    public static final int navi_lane_shape_bg_left
    = 0x7f080e2f;

    public static final int navi_lane_shape_bg_over
    = 0x7f080e30;

    public static final int navi_lane_shape_bg_right
    = 0x7f080e31;

    public static final int navi_tmcbar_cursor
    = 0x7f080e32;

    public static final int navi_whole_road_condition_eagle_day
    = 0x7f080e33;

    public static final int navi_whole_road_condition_eagle_night
    = 0x7f080e34;

    public static final int navi_whole_road_condition_tmc_day
    = 0x7f080e35;

    public static final int navi_whole_road_condition_tmc_night
    = 0x7f080e36;

    public static final int navi_whole_road_test
    = 0x7f080e37;

    public static final int navicenterlogom
    = 0x7f080e38;

    public static final int navicenterlogomgray
    = 0x7f080e39;

    public static final int navicenterlogosmall
    = 0x7f080e3a;

    public static final int navigation_empty_icon
    = 0x7f080e3b;

    public static final int navigation_footer_bg
    = 0x7f080e3c;

    public static final int navigation_footer_night_bg
    = 0x7f080e3d;

    public static final int navigation_light_bg
    = 0x7f080e3e;

    public static final int node_facility_trafficlight
    = 0x7f080e3f;

    public static final int node_facility_trafficlight_night
    = 0x7f080e40;

    /**
     * The notification fields run from 0x7f080e41 to 0x7f080e4c without a gap.
     * notify_panel_notification_icon_bg follows at 0x7f080e4d because the i in notifi sorts below
     * the y in notify.
     */
    public static final int notification_action_background
    = 0x7f080e41;

    public static final int notification_bg
    = 0x7f080e42;

    public static final int notification_bg_low
    = 0x7f080e43;

    public static final int notification_bg_low_normal
    = 0x7f080e44;

    public static final int notification_bg_low_pressed
    = 0x7f080e45;

    public static final int notification_bg_normal
    = 0x7f080e46;

    public static final int notification_bg_normal_pressed
    = 0x7f080e47;

    public static final int notification_icon
    = 0x7f080e48;

    public static final int notification_icon_background
    = 0x7f080e49;

    public static final int notification_template_icon_bg
    = 0x7f080e4a;

    public static final int notification_template_icon_low_bg
    = 0x7f080e4b;

    public static final int notification_tile_bg
    = 0x7f080e4c;

    public static final int notify_panel_notification_icon_bg
    = 0x7f080e4d;

    /**
     * The ns_ fields span 0x7f080e4e to 0x7f080e65. avoid_fee, avoid_highway and highway_preferred
     * each hold black, gray, selector_day, selector_night and white in that order, while
     * congestion and default_moto use other sets of suffixes.
     */
    public static final int ns_day_night_mode
    = 0x7f080e4e;

    public static final int ns_day_night_mode_night
    = 0x7f080e4f;

    public static final int ns_preference_avoid_fee_black
    = 0x7f080e50;

    public static final int ns_preference_avoid_fee_gray
    = 0x7f080e51;

    public static final int ns_preference_avoid_fee_selector_day
    = 0x7f080e52;

    public static final int ns_preference_avoid_fee_selector_night
    = 0x7f080e53;

    public static final int ns_preference_avoid_fee_white
    = 0x7f080e54;

    public static final int ns_preference_avoid_highway_black
    = 0x7f080e55;

    public static final int ns_preference_avoid_highway_gray
    = 0x7f080e56;

    public static final int ns_preference_avoid_highway_selector_day
    = 0x7f080e57;

    public static final int ns_preference_avoid_highway_selector_night
    = 0x7f080e58;

    public static final int ns_preference_avoid_highway_white
    = 0x7f080e59;

    public static final int ns_preference_congestion_day
    = 0x7f080e5a;

    public static final int ns_preference_congestion_night
    = 0x7f080e5b;

    public static final int ns_preference_congestion_selected
    = 0x7f080e5c;

    public static final int ns_preference_congestion_selector_day
    = 0x7f080e5d;

    public static final int ns_preference_congestion_selector_night
    = 0x7f080e5e;

    public static final int ns_preference_default_moto_selector_day
    = 0x7f080e5f;

    public static final int ns_preference_default_moto_selector_night
    = 0x7f080e60;

    public static final int ns_preference_highway_preferred_black
    = 0x7f080e61;

    public static final int ns_preference_highway_preferred_gray
    = 0x7f080e62;

    public static final int ns_preference_highway_preferred_selector_day
    = 0x7f080e63;

    public static final int ns_preference_highway_preferred_selector_night
    = 0x7f080e64;

    public static final int ns_preference_highway_preferred_white
    = 0x7f080e65;

    /**
     * After nvb_icon_back at 0x7f080e66 the next value is 0x7f080e79, a step of 0x13 (19).
     */
    public static final int nvb_icon_back
    = 0x7f080e66;

    public static final int overlay_breathe_white
    = 0x7f080e79;

    /**
     * The unsuffixed overlay_car_gray sorts before gray2 and gray3, giving 0x7f080e7a, 0x7f080e7b
     * and 0x7f080e7c. The last of these is the highest id in this class.
     */
    public static final int overlay_car_gray
    = 0x7f080e7a;

    public static final int overlay_car_gray2
    = 0x7f080e7b;

    public static final int overlay_car_gray3
    = 0x7f080e7c;

}
