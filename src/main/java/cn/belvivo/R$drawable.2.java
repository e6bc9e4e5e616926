/*
 * Maps each drawable resource name to the int handle that Android resource lookups expect, so code
 * can name an image or shape by a compile-time symbol instead of a path. Every member is a public
 * static final int with a literal initializer, which makes it a constant expression that javac
 * copies into each class reading it. Editing a value here therefore changes nothing in callers
 * until they are recompiled too. No method reads or writes these fields; callers pass a value to a
 * resource API such as getDrawable or setImageResource, and the platform resolves it at run time.
 * The values rise strictly in declaration order, with a few unused indices between groups.
 */
package cn.belvivo;

/**
 * Holds no instance state and declares no behaviour, only constants, so there is nothing to
 * construct or synchronize, and being final it cannot be subclassed to shadow or add entries.
 * Fields are read statically, for example as R$drawable.dialog_bg. Because each is a constant
 * expression, it may also serve as a case label in a switch over a resource id.
 */
public final class R$drawable {
    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: the top byte is the package,
     * the next byte is the resource type, and the low 16 bits are the entry index. Tracing
     * 0x7f080950 gives package 0x7f, type 0x08 and entry 0x0950, which is 2384 in decimal. Every
     * constant here shares the 0x7f08 prefix, so only the entry index tells them apart. The 0x7f
     * package byte keeps the sign bit clear, so each id is a positive int.
     */
    public static final int default_navi_layer_emergency_1=0x7f080950;
    public static final int default_navi_layer_emergency_2=0x7f080951;
    /**
     * The name jumps from _2 to _4 while the id advances by only one, from 0x951 to 0x952. The
     * numeric suffix in a name therefore says nothing about its entry index and cannot be used to
     * compute an id.
     */
    public static final int default_navi_layer_emergency_4=0x7f080952;
    public static final int default_navi_layer_light_0=0x7f080953;
    public static final int default_navi_layer_light_1=0x7f080954;
    public static final int default_navi_layer_light_2=0x7f080955;
    public static final int default_navi_layer_light_4=0x7f080956;
    /**
     * The four speed entries occupy 0x957 through 0x95a in a contiguous run. Nothing in the values
     * links them beyond adjacency, so code that needs one of them must name it directly rather
     * than add an offset to another.
     */
    public static final int default_navi_layer_speed_additional=0x7f080957;
    public static final int default_navi_layer_speed_left=0x7f080958;
    public static final int default_navi_layer_speed_normal=0x7f080959;
    public static final int default_navi_layer_speed_right=0x7f08095a;
    public static final int default_navi_layer_test_speed_0=0x7f08095b;
    public static final int default_navi_layer_test_speed_1=0x7f08095c;
    public static final int default_navi_layer_test_speed_2=0x7f08095d;
    public static final int default_navi_layer_test_speed_4=0x7f08095e;
    /**
     * The suffixes _0, _1, _2 and _4 repeat across the emergency, light, test_speed and
     * unemergency groups, yet each group gets its own ids. For instance, unemergency_0 is 0x95f
     * while test_speed_0 is 0x95b, so equal suffixes never imply equal or related values.
     */
    public static final int default_navi_layer_unemergency_0=0x7f08095f;
    public static final int default_navi_layer_unemergency_1=0x7f080960;
    public static final int default_navi_layer_unemergency_2=0x7f080961;
    public static final int default_navi_layer_unemergency_4=0x7f080962;
    /**
     * The plain and big location entries are separate ids, 0x963 and 0x964, so a size variant is
     * chosen by naming its constant, not by scaling or offsetting the other.
     */
    public static final int default_navi_new_location=0x7f080963;
    public static final int default_navi_new_location_big=0x7f080964;
    /**
     * Highlighted and normal variants sit on neighbouring ids, highlighted first: 0x965 then
     * 0x966, 0x967 then 0x968, and 0x969 then 0x96a. A caller switching between states must pick
     * the matching constant by name. Relying on the difference of one would break once entries are
     * added or reordered and the indices shift.
     */
    public static final int default_navi_oil_highlighted=0x7f080965;
    public static final int default_navi_oil_normal=0x7f080966;
    public static final int default_navi_oil_sh_highlighted=0x7f080967;
    public static final int default_navi_oil_sh_normal=0x7f080968;
    public static final int default_navi_oil_sy_highlighted=0x7f080969;
    public static final int default_navi_oil_sy_normal=0x7f08096a;
    public static final int default_navi_repair_highlighted=0x7f08096b;
    public static final int default_navi_repair_normal=0x7f08096c;
    public static final int default_navi_restarea_highlighted=0x7f08096d;
    public static final int default_navi_restarea_normal=0x7f08096e;
    /**
     * The route entries from 0x96f to 0x974 are mostly single-state; trafficlight is the only one
     * in this run paired with a night form.
     */
    public static final int default_navi_route_brakes=0x7f08096f;
    public static final int default_navi_route_overspeed=0x7f080970;
    public static final int default_navi_route_rush=0x7f080971;
    public static final int default_navi_route_trafficlight=0x7f080972;
    /**
     * Day and night appearances of the same element are distinct entries with distinct ids, 0x972
     * and 0x973 here. Choosing between them is the caller's decision; the id does not encode it.
     */
    public static final int default_navi_route_trafficlight_night=0x7f080973;
    public static final int default_navi_route_turn=0x7f080974;
    public static final int default_navi_routedash_bg=0x7f080975;
    public static final int default_navi_startpoint=0x7f080976;
    public static final int default_navi_toilet_highlighted=0x7f080977;
    public static final int default_navi_toilet_normal=0x7f080978;
    public static final int default_navi_truck_limit_height=0x7f080979;
    public static final int default_navi_truck_limit_width=0x7f08097a;
    /**
     * The path layer texture entries run from 0x97b to 0x98e, twenty ids. Many come as bubble and
     * normal pairs, but several have just one form, so the spacing between related entries is not
     * uniform across the run.
     */
    public static final int default_path_layer_texture_accident_normal=0x7f08097b;
    public static final int default_path_layer_texture_announcement_bubble=0x7f08097c;
    public static final int default_path_layer_texture_announcement_normal=0x7f08097d;
    public static final int default_path_layer_texture_construct_normal=0x7f08097e;
    public static final int default_path_layer_texture_densefog_bubble=0x7f08097f;
    public static final int default_path_layer_texture_densefog_normal=0x7f080980;
    public static final int default_path_layer_texture_fixed_normal=0x7f080981;
    public static final int default_path_layer_texture_heavysnow_bubble=0x7f080982;
    public static final int default_path_layer_texture_heavysnow_normal=0x7f080983;
    public static final int default_path_layer_texture_obstacle_bubble=0x7f080984;
    public static final int default_path_layer_texture_obstacle_normal=0x7f080985;
    public static final int default_path_layer_texture_roadclose_bubble=0x7f080986;
    public static final int default_path_layer_texture_slow_normal=0x7f080987;
    public static final int default_path_layer_texture_trafficcontrol_bubble=0x7f080988;
    public static final int default_path_layer_texture_trafficcontrol_normal=0x7f080989;
    public static final int default_path_layer_texture_virtual_bubble=0x7f08098a;
    public static final int default_path_layer_texture_virtual_normal=0x7f08098b;
    public static final int default_path_layer_texture_warning_bubble=0x7f08098c;
    public static final int default_path_layer_texture_warning_normal=0x7f08098d;
    public static final int default_path_layer_texture_water_normal=0x7f08098e;
    /**
     * forbidden_0 to forbidden_4 take 0x98f through 0x993, so here suffix n happens to equal 0x98f
     * plus n. That alignment comes only from adjacency in this run and is not a rule the ids
     * promise.
     */
    public static final int default_path_map_forbidden_0=0x7f08098f;
    public static final int default_path_map_forbidden_1=0x7f080990;
    public static final int default_path_map_forbidden_2=0x7f080991;
    public static final int default_path_map_forbidden_3=0x7f080992;
    public static final int default_path_map_forbidden_4=0x7f080993;
    public static final int default_path_map_roadfacility_81=0x7f080994;
    public static final int default_path_map_roadfacility_82=0x7f080995;
    public static final int default_search_homepage_history_bus=0x7f080996;
    public static final int default_search_homepage_history_subway=0x7f080997;
    public static final int design_bottom_navigation_item_background=0x7f080998;
    public static final int design_fab_background=0x7f080999;
    public static final int design_ic_visibility=0x7f08099a;
    public static final int design_ic_visibility_off=0x7f08099b;
    public static final int design_password_eye=0x7f08099c;
    public static final int design_snackbar_background=0x7f08099d;
    public static final int diagnose_common_bar_bg=0x7f08099e;
    public static final int diagnose_loading=0x7f08099f;
    public static final int diagnose_nvb_icon_back=0x7f0809a0;
    public static final int dialog_bg=0x7f0809a1;
    /**
     * Entry 0x9a2 has no constant here: dialog_bg ends at 0x9a1 and this one starts at 0x9a3. An
     * id falling in such a slot still carries the 0x7f08 prefix, so a check on the prefix alone
     * cannot prove that a value matches a field declared here.
     */
    public static final int drive_icon_restrict=0x7f0809a3;
    public static final int drive_icon_restrict_hl=0x7f0809a4;
    public static final int drive_map_lr_feeroad=0x7f0809a5;
    public static final int drive_map_lr_nofeeroad=0x7f0809a6;
    public static final int drive_traffic_accident_accident=0x7f0809a7;
    public static final int drive_traffic_construction=0x7f0809a8;
    public static final int drive_traffic_police_law_enforce=0x7f0809a9;
    public static final int drive_traffic_ponding=0x7f0809aa;
    public static final int drive_traffic_road_slow=0x7f0809ab;
    public static final int drive_traffic_suspected=0x7f0809ac;
    public static final int dynamic_sdk_bg_debug=0x7f0809ad;
    public static final int dynamic_sdk_bg_empty=0x7f0809ae;
    public static final int dynamic_sdk_default_logo=0x7f0809af;
    public static final int dynamic_sdk_ic_close_circle_new=0x7f0809b0;
    public static final int dynamic_sdk_ic_debug=0x7f0809b1;
    public static final int dynamic_sdk_loading_bg=0x7f0809b2;
    /**
     * The melrevan entries continue the ascending sequence from 0x9b3 to 0x9bc, directly after
     * dynamic_sdk. Ordering here follows the assigned indices, not the alphabetical order of the
     * names.
     */
    public static final int melrevan_bg_loading_view=0x7f0809b3;
    public static final int melrevan_bg_round_corner_btn=0x7f0809b4;
    public static final int melrevan_bg_stroke_corner_btn=0x7f0809b5;
    public static final int melrevan_icon_aweme=0x7f0809b6;
    public static final int melrevan_icon_loading_breathe_default=0x7f0809b7;
    public static final int melrevan_icon_loading_circle=0x7f0809b8;
    public static final int melrevan_icon_titlebar_left_arrow=0x7f0809b9;
    public static final int melrevan_loading_dot=0x7f0809ba;
    public static final int melrevan_loading_dot_white=0x7f0809bb;
    public static final int melrevan_scroll_thumb=0x7f0809bc;
    /**
     * edog_cruise_car_flash at 0x9bd resumes the run immediately after the melrevan block, with no
     * gap.
     */
    public static final int edog_cruise_car_flash=0x7f0809bd;
    public static final int end_icon_confirm_input_edit=0x7f0809be;
    public static final int event_forbid_go_straight_hl=0x7f0809bf;
    public static final int event_forbid_turn_hard_left_hl=0x7f0809c0;
    public static final int event_forbid_turn_hard_right_hl=0x7f0809c1;
    public static final int event_forbid_turn_left_hl=0x7f0809c2;
    public static final int event_forbid_turn_right_hl=0x7f0809c3;
    /**
     * A three-slot gap, 0x9c4 to 0x9c6, separates the last event entry at 0x9c3 from this one at
     * 0x9c7.
     */
    public static final int fa_common_icon_back_white=0x7f0809c7;
    public static final int fa_common_nvb_icon_back=0x7f0809c8;
    public static final int fa_common_selector_radiobtn=0x7f0809c9;
    public static final int fa_confirm_icon_passenger=0x7f0809ca;
    public static final int fa_confirm_icon_shenfenzheng=0x7f0809cb;
    public static final int fa_icon_close=0x7f0809cc;
    public static final int fa_icon_help=0x7f0809cd;
    public static final int fa_input_course=0x7f0809ce;
    public static final int fa_input_icon_clear=0x7f0809cf;
    public static final int fa_navigation_img_projection=0x7f0809d0;
    public static final int fa_nvb_icon_back=0x7f0809d1;
    public static final int fa_retry_bg=0x7f0809d2;
    public static final int fa_shape_gray_8=0x7f0809d3;
    public static final int fa_shape_white_r16=0x7f0809d4;
    public static final int fa_ui_load_fail=0x7f0809d5;
    public static final int face_img_top_rengzheng=0x7f0809d6;
    /**
     * Twelve entry indices, 0x9d7 through 0x9e2, lie between face_img_top_rengzheng and this
     * constant. Across the whole listing, 288 fields cover the span 0x950 to 0xa81, which holds
     * 306 indices, so eighteen indices in that span have no field here.
     */
    public static final int fragmentation_help=0x7f0809e3;
    public static final int fragmentation_ic_expandable=0x7f0809e4;
    public static final int fragmentation_ic_right=0x7f0809e5;
    public static final int fragmentation_ic_stack=0x7f0809e6;
    /**
     * The gdt entries fill 0x9e7 through 0x9ff, twenty-five consecutive ids with no gaps.
     */
    public static final int gdt_ic_back=0x7f0809e7;
    public static final int gdt_ic_browse=0x7f0809e8;
    public static final int gdt_ic_download=0x7f0809e9;
    public static final int gdt_ic_enter_fullscreen=0x7f0809ea;
    public static final int gdt_ic_exit_fullscreen=0x7f0809eb;
    public static final int gdt_ic_express_back_to_port=0x7f0809ec;
    public static final int gdt_ic_express_close=0x7f0809ed;
    public static final int gdt_ic_express_enter_fullscreen=0x7f0809ee;
    public static final int gdt_ic_express_pause=0x7f0809ef;
    public static final int gdt_ic_express_play=0x7f0809f0;
    public static final int gdt_ic_express_volume_off=0x7f0809f1;
    public static final int gdt_ic_express_volume_on=0x7f0809f2;
    public static final int gdt_ic_native_back=0x7f0809f3;
    public static final int gdt_ic_native_download=0x7f0809f4;
    public static final int gdt_ic_native_volume_off=0x7f0809f5;
    public static final int gdt_ic_native_volume_on=0x7f0809f6;
    public static final int gdt_ic_pause=0x7f0809f7;
    public static final int gdt_ic_play=0x7f0809f8;
    public static final int gdt_ic_progress_thumb_normal=0x7f0809f9;
    public static final int gdt_ic_replay=0x7f0809fa;
    public static final int gdt_ic_seekbar_background=0x7f0809fb;
    public static final int gdt_ic_seekbar_progress=0x7f0809fc;
    public static final int gdt_ic_video_detail_close=0x7f0809fd;
    public static final int gdt_ic_volume_off=0x7f0809fe;
    public static final int gdt_ic_volume_on=0x7f0809ff;
    /**
     * The entry index rolls over from 0x9ff to 0xa00 here. Since the index is an ordinary 16-bit
     * field, the carry into the third hex digit leaves the 0x7f08 prefix unchanged.
     */
    public static final int green_point=0x7f080a00;
    /**
     * Eight guide board bubble variants cover day and night for each of four corners, at 0xa01 to
     * 0xa08. Each combination is its own constant, so code must select by both time of day and
     * corner.
     */
    public static final int guide_board_bubble_day_left_bottom=0x7f080a01;
    public static final int guide_board_bubble_day_left_top=0x7f080a02;
    public static final int guide_board_bubble_day_right_bottom=0x7f080a03;
    public static final int guide_board_bubble_day_right_top=0x7f080a04;
    public static final int guide_board_bubble_night_left_bottom=0x7f080a05;
    public static final int guide_board_bubble_night_left_top=0x7f080a06;
    public static final int guide_board_bubble_night_right_bottom=0x7f080a07;
    public static final int guide_board_bubble_night_right_top=0x7f080a08;
    public static final int hc_navi_cross=0x7f080a09;
    /**
     * After a two-slot gap at 0xa0a and 0xa0b, the horus entries start and run to the last field.
     * Their names are long hex-like tokens that callers must spell exactly. Because these are
     * constant expressions, a mistyped name fails at compile time rather than resolving to a wrong
     * drawable.
     */
    public static final int horus_0010636093a5d4d07fcaf968d7d155cb=0x7f080a0c;
    public static final int horus_00511505a52a3d20e9a26b473e2a8858=0x7f080a0d;
    public static final int horus_0061d7fcbf0d74d87001d7539f8e3068=0x7f080a0e;
    public static final int horus_0074c99e49853d2d7aebc70280ac1a67=0x7f080a0f;
    public static final int horus_00e62f58cea77ddb81001b8b76393ed4=0x7f080a10;
    public static final int horus_00ff3097263b698e997c1e6d5ce39104=0x7f080a11;
    public static final int horus_0150c9aaf437d8d0926b9bdb58ddf026=0x7f080a12;
    public static final int horus_018942fb377bddcad7275e356ffe5b9a=0x7f080a13;
    public static final int horus_01e18e9b3551a3e39fa18f30ed578349=0x7f080a14;
    public static final int horus_02258b146843d98c789009f514aca96a=0x7f080a15;
    public static final int horus_027d25a2b24dc3c8f44efc5440ea3eb0=0x7f080a16;
    public static final int horus_028a8c213144c7603f5e2b971cbfd8d5=0x7f080a17;
    public static final int horus_02e030d22ab860261b9f27bd5eaaaebe=0x7f080a18;
    public static final int horus_04343d706f96a477c6ec6f79b82e35d4=0x7f080a19;
    public static final int horus_045d05ddc2fcf660b1b2983dc60e89f4=0x7f080a1a;
    public static final int horus_0517872bd9a830e2e006296fe011757d=0x7f080a1b;
    public static final int horus_055ae12b4672b23f6428b1be0ac37ad8=0x7f080a1c;
    public static final int horus_05fee6af1402f1e21e37dc7e1e6bde2f=0x7f080a1d;
    public static final int horus_07655950803c9452d996ce3a99ffc05a=0x7f080a1e;
    public static final int horus_07760669f65733ccb21d083cebf10015=0x7f080a1f;
    public static final int horus_077773a61efe6cb4e20abd4cf302dd04=0x7f080a20;
    public static final int horus_087b654548d8365253452d9ac102a61d=0x7f080a21;
    public static final int horus_08c894b329a86fce4180710af6db8b18=0x7f080a22;
    public static final int horus_090d908189e0e31ddccf937ce472688a=0x7f080a23;
    public static final int horus_09978ad2b2288eae691c650faa9d0363=0x7f080a24;
    public static final int horus_0abc969c428c41203c6779024fa21418=0x7f080a25;
    public static final int horus_0acad0ac37ffea35d7843e73cf3d15cc=0x7f080a26;
    public static final int horus_0ba76ed46ac5dd57d501708e690a2097=0x7f080a27;
    public static final int horus_0c05b7e01b5528d095ec3209cef85b89=0x7f080a28;
    public static final int horus_0c5d9dc05f7dab8cd9be57b63bd438aa=0x7f080a29;
    public static final int horus_0c778c73839e0d63eb5d5c590125b076=0x7f080a2a;
    public static final int horus_0c7f3bf1fc35ab8b2aa4d10637715cb7=0x7f080a2b;
    public static final int horus_0ca3305ff45f5e70e48a94ae88ba934d=0x7f080a2c;
    public static final int horus_0d2de15c7b7d19313a9f81b015acbcd2=0x7f080a2d;
    public static final int horus_0ecaed8de2d3d497a8776cb44170181c=0x7f080a2e;
    public static final int horus_0f73530254a52fba9132572ca486c6da=0x7f080a2f;
    public static final int horus_1030787cfa228464173cb38a4946eabc=0x7f080a30;
    public static final int horus_103c30e2596dc22fa8b7526aceb6be16=0x7f080a31;
    public static final int horus_10ad4988408dbd1a15a757b0ed5d195a=0x7f080a32;
    public static final int horus_11121a7da593cf7b5e34e85af27c49c9=0x7f080a33;
    public static final int horus_11339fd17cef8f3ad4103bc7ff15bbbb=0x7f080a34;
    public static final int horus_11c525db83cfcd59bf0706ba64895fa5=0x7f080a35;
    public static final int horus_127777d480526d35dedb89afdbd8bfc2=0x7f080a36;
    public static final int horus_129db31547bcf836dde4d87aa33cdeca=0x7f080a37;
    public static final int horus_144bc75bf968a3757ea9db8f4c2fe614=0x7f080a38;
    public static final int horus_14af8b8bc31df7a41c8a854a9c93d69f=0x7f080a39;
    public static final int horus_14f041ac7842b2d4fb6edf7abc53cbd6=0x7f080a3a;
    public static final int horus_15b511dad9f2917d0392c994750d96f6=0x7f080a3b;
    public static final int horus_15e2f202b37cc3a3fe014a51e183e55c=0x7f080a3c;
    public static final int horus_16776e5e85b41f8f0fa10e01015fbcfb=0x7f080a3d;
    public static final int horus_1680866e0ba53cda422a36c87b89d14b=0x7f080a3e;
    public static final int horus_16d474188cd65f89f018e3a56984b913=0x7f080a3f;
    public static final int horus_17736889a31f2585a7adb1d02ec81e81=0x7f080a40;
    public static final int horus_177a2e935dbfd7a16f50628558666534=0x7f080a41;
    public static final int horus_179bb23495c7deae023b9372c0ddff7e=0x7f080a42;
    public static final int horus_182aa732400bf50e0db206ec6da8221a=0x7f080a43;
    public static final int horus_187fbc5044424471bec6a6304209ebfb=0x7f080a44;
    public static final int horus_18f8ffbb0fa94a8da9fc0d57fe6f2004=0x7f080a45;
    public static final int horus_1939f579d4aad5f0de31d85dd0fb52a8=0x7f080a46;
    public static final int horus_1944bfe804bec266843da35d7ca1300e=0x7f080a47;
    public static final int horus_196bfbad8455ae17a4d82fb84a71337e=0x7f080a48;
    public static final int horus_198b5984fe82b67fd9c7958f55fb7ed0=0x7f080a49;
    public static final int horus_19e1665c3391a750d09691fc619eeb60=0x7f080a4a;
    public static final int horus_19fedb8088953b27998f936637eb275d=0x7f080a4b;
    public static final int horus_1a01b5f6d62e49925dc26e23e6694650=0x7f080a4c;
    public static final int horus_1be21103e8f7fee3ac2ed18d9656fcf3=0x7f080a4d;
    public static final int horus_1c2b4d11de7a5dcdbcadc51ae98298bc=0x7f080a4e;
    public static final int horus_1c428464a9964665d2ec8d1b14d81c0e=0x7f080a4f;
    public static final int horus_1c42b168c43b7dce2b32e0c6489493a8=0x7f080a50;
    public static final int horus_1ca6653004e6839fab91bc35ab9976b0=0x7f080a51;
    public static final int horus_1e44f305ccbd3ca047393e01cd2ae365=0x7f080a52;
    public static final int horus_1f0477c7aa139d99816e7ab07dd4fa60=0x7f080a53;
    public static final int horus_1fc3f1d14d1b24ba706c4e2311bf19d8=0x7f080a54;
    public static final int horus_20371dd5051c6e7f6cb2f71de96c0c6a=0x7f080a55;
    public static final int horus_20485e5347136a184421b4fc03fce4cf=0x7f080a56;
    public static final int horus_20e080796622db17d90056821acf7f48=0x7f080a57;
    public static final int horus_21656018544d3886116be63863ef2817=0x7f080a58;
    public static final int horus_22747f34eed23ac4f269f44d9d1a2ea5=0x7f080a59;
    public static final int horus_227dc579dbbade0bd0100b4e2eae3fa9=0x7f080a5a;
    public static final int horus_22900c397cbd099a9f8e3b5026d738a5=0x7f080a5b;
    public static final int horus_22fdb585b4fa2a7e869be0e5d24c7c5b=0x7f080a5c;
    public static final int horus_23e60d52bd85de596c1cb5b346b22052=0x7f080a5d;
    public static final int horus_24d9b14be942dcef31393b9b6c0a6426=0x7f080a5e;
    public static final int horus_24eec37393234be160503a6db3c6d36a=0x7f080a5f;
    public static final int horus_25026168bd0740af7ed6a3aeaa36d3dd=0x7f080a60;
    public static final int horus_25360e162e9b1965b49d2b4a7edd6ff7=0x7f080a61;
    public static final int horus_253b4ea273ba6d7c861de15acb8ccdf3=0x7f080a62;
    public static final int horus_2560ee737f038bc21d3aeecb77876481=0x7f080a63;
    public static final int horus_258f69f16ecdba4623c48a0daa384ab9=0x7f080a64;
    public static final int horus_25b4b06c4d19b76ce4c294b5aa66e609=0x7f080a65;
    public static final int horus_269c9f9334aacc685480c5a8c422f2a2=0x7f080a66;
    public static final int horus_26a3a0e2b82c34729fb930761f60ed53=0x7f080a67;
    public static final int horus_26b0553c575ad66167c10f9f756b6742=0x7f080a68;
    public static final int horus_26c616c2e5ae625a63502b17b25f634d=0x7f080a69;
    public static final int horus_26ec149ca3308ecbaad14bd1ad9e44f5=0x7f080a6a;
    public static final int horus_27585475e3384a586034ac4f0b825231=0x7f080a6b;
    public static final int horus_276af6af5625ac6a090fcbdb41a931b1=0x7f080a6c;
    public static final int horus_27d2a6a25d7683d7704f47a864af0c74=0x7f080a6d;
    public static final int horus_27e2813f5cd9dbdd6d9738776f54d9c2=0x7f080a6e;
    public static final int horus_281f3564a1195cf8bbb7e056f175ee1a=0x7f080a6f;
    public static final int horus_284d32a43a70f3156048e6e31c86ddf7=0x7f080a70;
    public static final int horus_28d88269d756152c39ce2954a5cf6765=0x7f080a71;
    public static final int horus_290122181d741a5bf54df95c01b57948=0x7f080a72;
    public static final int horus_291f8ad820624b26e45150a49ed80abe=0x7f080a73;
    public static final int horus_29592e458a59531a0f364110527417fd=0x7f080a74;
    public static final int horus_296bca3a8cfae9bd6830c6963c0eda3d=0x7f080a75;
    public static final int horus_2a4f7653dea55b195ba1a0be3acfaeb0=0x7f080a76;
    public static final int horus_2a54032aa68e062a31c054f763ed9a59=0x7f080a77;
    public static final int horus_2ad81d3ed281825ffb4ed8d8c6d37a6e=0x7f080a78;
    public static final int horus_2b838cbe135b907fb34159794b584c01=0x7f080a79;
    public static final int horus_2bcdb5093cdf198623b7efa7929fb521=0x7f080a7a;
    public static final int horus_2be25b7bf311ebd38210c6de292ff486=0x7f080a7b;
    public static final int horus_2c7cab3c1f67c21355856a5793a95a39=0x7f080a7c;
    public static final int horus_2c859ff0918e18a6f8e014bcd1ace9b9=0x7f080a7d;
    public static final int horus_2d1bc4db4522df134b0af39a34416b8c=0x7f080a7e;
    public static final int horus_2db3a88eab6183849bd619083cc8c4a6=0x7f080a7f;
    public static final int horus_2db458d5d04969b0f5eb80238fdbf035=0x7f080a80;
    /**
     * The last entry is 0x7f080a81, index 0xa81 or 2689, closing a run of 118 horus constants that
     * began at 0xa0c. Since values are inlined into callers, any reassignment of these ids must be
     * matched by recompiling every class that reads them. Otherwise stale numbers will fetch the
     * wrong resource or fail the lookup.
     */
    public static final int horus_2dba9e582dd66dc63296b9917fe3b19b=0x7f080a81;
}
