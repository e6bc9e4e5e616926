/*
 * Gives each drawable resource a named int identifier that Android resource APIs accept, such as a
 * call that loads a drawable or sets an image resource. Code can then write R$drawable.gdt_ic_play
 * instead of 0x7f0809f8. The class holds only public static final int fields, so there is no state
 * to share and no call order to follow. Every value has the same upper sixteen bits, 0x7f08, and
 * the lower sixteen bits rise from each field to the next, which keeps all identifiers in this
 * table distinct.
 */
package cn.belvivo.login;

/**
 * Java copies a static final int with a constant initialiser into each class that reads it.
 * Editing a value here therefore changes what a caller uses only once that caller is compiled
 * again. A caller built earlier keeps the old number, and at run time it may load a different
 * drawable or not find one at all.
 */
public final class R$drawable {
  /**
   * Android resource identifiers pack package, type and entry as 0xPPTTEEEE. For 0x7f0809af that
   * gives package 0x7f, type 0x08 and entry 0x09af. Every field here starts with 0x7f08, so only
   * the entry part tells them apart. Printed as a plain int, this value reads 2131233199.
   */
  public static final int dynamic_sdk_default_logo=0x7f0809af;

  public static final int dynamic_sdk_ic_close_circle_new=0x7f0809b0;

  public static final int dynamic_sdk_ic_debug=0x7f0809b1;

  public static final int dynamic_sdk_loading_bg=0x7f0809b2;

  /**
   * The ten melrevan_ entries take 0x7f0809b3 through 0x7f0809bc with no index skipped, directly
   * after the four dynamic_sdk_ entries at 0x7f0809af through 0x7f0809b2. Callers should read the
   * field rather than copy the literal, because these numbers come from the resource build and
   * nothing in this class fixes them.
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

  public static final int edog_cruise_car_flash=0x7f0809bd;

  public static final int end_icon_confirm_input_edit=0x7f0809be;

  /**
   * The five event_forbid_ fields run 0x7f0809bf to 0x7f0809c3 in steps of one. The last of them
   * is the final value before the first jump in this table.
   */
  public static final int event_forbid_go_straight_hl=0x7f0809bf;

  public static final int event_forbid_turn_hard_left_hl=0x7f0809c0;

  public static final int event_forbid_turn_hard_right_hl=0x7f0809c1;

  public static final int event_forbid_turn_left_hl=0x7f0809c2;

  public static final int event_forbid_turn_right_hl=0x7f0809c3;

  /**
   * Here the sequence jumps from 0x7f0809c3 to 0x7f0809c7 and passes over c4, c5 and c6, so the
   * table is ascending but not contiguous. An identifier must not be worked out by adding an
   * offset to a neighbouring field: across such a jump the result would be a value that no field
   * here holds.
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
   * A wider jump: face_img_top_rengzheng holds 0x7f0809d6 and this field holds 0x7f0809e3, so the
   * twelve values 0x7f0809d7 to 0x7f0809e2 belong to no field in this class. A loop over the ids
   * between two fields would therefore meet numbers this class cannot name.
   */
  public static final int fragmentation_help=0x7f0809e3;

  public static final int fragmentation_ic_expandable=0x7f0809e4;

  public static final int fragmentation_ic_right=0x7f0809e5;

  public static final int fragmentation_ic_stack=0x7f0809e6;

  /**
   * The gdt_ block spans 0x7f0809e7 to 0x7f0809ff, twenty-five contiguous entries. The plain,
   * express_ and native_ variants of the volume on and off icons are six separate ids, and none of
   * them shares a value with another.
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
   * green_point follows gdt_ic_volume_on at 0x7f0809ff and takes 0x7f080a00. The entry 0x09ff plus
   * one carries into 0x0a00, which shows that the low sixteen bits count as one number and not as
   * two independent bytes.
   */
  public static final int green_point=0x7f080a00;

  /**
   * The eight guide_board_bubble_ ids run 0x7f080a01 to 0x7f080a08 without a gap. The day variants
   * come first and the night variants after, each in the order left_bottom, left_top,
   * right_bottom, right_top.
   */
  public static final int guide_board_bubble_day_left_bottom=0x7f080a01;

  public static final int guide_board_bubble_day_left_top=0x7f080a02;

  public static final int guide_board_bubble_day_right_bottom=0x7f080a03;

  public static final int guide_board_bubble_day_right_top=0x7f080a04;

  public static final int guide_board_bubble_night_left_bottom=0x7f080a05;

  public static final int guide_board_bubble_night_left_top=0x7f080a06;

  public static final int guide_board_bubble_night_right_bottom=0x7f080a07;

  public static final int guide_board_bubble_night_right_top=0x7f080a08;

  /**
   * hc_navi_cross holds 0x7f080a09 and the next field holds 0x7f080a0c, so 0x7f080a0a and
   * 0x7f080a0b are passed over. This is the last jump in the table.
   */
  public static final int hc_navi_cross=0x7f080a09;

  /**
   * The horus_ fields are referred to only by their names as written. They start at 0x7f080a0c and
   * rise by exactly one per field through 0x7f080aba at the end of the class, 175 ids in all with
   * no gap between them.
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

  /**
   * Between the previous field and this one the entry index rolls from 0x0a2f to 0x0a30 in plain
   * hexadecimal order. The top byte 0x7f keeps every value positive, so sorting these ints
   * numerically gives the same order in which the fields appear.
   */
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

  /**
   * Every value in this class lies between 2131233199 and 2131233466 in decimal. That span holds
   * 268 numbers: 251 are used by fields and the other 17 are the indices skipped at the three
   * jumps (3, 12 and 2).
   */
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

  public static final int horus_2dba9e582dd66dc63296b9917fe3b19b=0x7f080a81;

  public static final int horus_2e859189a75ff6945e52fbfeb7b725d3=0x7f080a82;

  public static final int horus_2f0040aac321ab4df19ba3031fbe8b67=0x7f080a83;

  public static final int horus_2fc554862b49d17ffb67fb8625a99ec3=0x7f080a84;

  public static final int horus_302e6c2f6ff4713607a5a9b65e0e9afa=0x7f080a85;

  /**
   * Deleting or renaming a field makes any source that names it fail to compile. Classes compiled
   * before the change still hold the inlined number and keep passing it at run time.
   */
  public static final int horus_30a7903a183000ad7d3ae8c3beecc44f=0x7f080a86;

  public static final int horus_3119d8ffd977885570bc229439a981e3=0x7f080a87;

  public static final int horus_315baf253f145091cf1ac1ee72054b74=0x7f080a88;

  public static final int horus_3202f9cb892a9055867b77a7383e1650=0x7f080a89;

  public static final int horus_3209441441d2a4f3827ca6f5e87488be=0x7f080a8a;

  public static final int horus_3269f41b8a8a86965e550dc0ec450825=0x7f080a8b;

  public static final int horus_32b641a3dd662e2024aeb711aac48b37=0x7f080a8c;

  public static final int horus_32ce6855303838db2243f7dd28d04e18=0x7f080a8d;

  public static final int horus_3343c14705a2afe02050298bc8643ba8=0x7f080a8e;

  public static final int horus_3376ceb9eee10f9f125cd6bb7b3cb425=0x7f080a8f;

  public static final int horus_33ee6bd6ab359381f203fb7274d7f65b=0x7f080a90;

  public static final int horus_33fb7234f5e7566e1a5287509106f28a=0x7f080a91;

  public static final int horus_3482aee8ccd72d014199844bc5d4fb75=0x7f080a92;

  public static final int horus_36055629860ea2cd999f77e528814515=0x7f080a93;

  public static final int horus_36347b82d7cd775069655a8a278ea8f2=0x7f080a94;

  public static final int horus_366424e216ae1b22daea5460702215aa=0x7f080a95;

  public static final int horus_368077ed49e37772ad5c99a04cd7e326=0x7f080a96;

  public static final int horus_36b37bfa19e8e1d0892e5af0b9ec533a=0x7f080a97;

  public static final int horus_3772dbb8967c3822595e72cb34daf96e=0x7f080a98;

  public static final int horus_37e92280c23e79d5e2f914c159584434=0x7f080a99;

  public static final int horus_381ed7c4ce0dc38bdb5f995b2e488b6a=0x7f080a9a;

  public static final int horus_3841e75f5d14c7f7e8c5fb952c849b75=0x7f080a9b;

  public static final int horus_391fac611f1843c8f34ccdf44b668e31=0x7f080a9c;

  public static final int horus_391fc0389fc66310ca3b8af9a87847d6=0x7f080a9d;

  public static final int horus_392a970ae75eb5d17a1bf2ca25872d65=0x7f080a9e;

  public static final int horus_399ee4d55df24457d396d757ac8511b5=0x7f080a9f;

  public static final int horus_39a28e1aec0e62aa335aa9f578f94149=0x7f080aa0;

  public static final int horus_39f46f286301fbce1df1ed084bf89fff=0x7f080aa1;

  public static final int horus_3a5b085362c05b7732f5d5877bbbd99f=0x7f080aa2;

  public static final int horus_3a875593fdd5200f80a6f8cb699358ab=0x7f080aa3;

  public static final int horus_3b394937edb3db25b28e3aae352f87f9=0x7f080aa4;

  public static final int horus_3b68cfe726a0d41fdd620c3d8103c204=0x7f080aa5;

  public static final int horus_3be33e02216c988ebd3c2fa69def9ffa=0x7f080aa6;

  public static final int horus_3c5638e7b8d2e62e7cad095fecb4bf8d=0x7f080aa7;

  public static final int horus_3cf1afbdcc6f52204ea5b91f9e51004a=0x7f080aa8;

  public static final int horus_3d7f80a3308009c951bde717573012d8=0x7f080aa9;

  public static final int horus_3f04be201052860aa0035b8792c3c77f=0x7f080aaa;

  public static final int horus_3f44d147fa8a9ae20d4d335aa6dfb186=0x7f080aab;

  public static final int horus_3f6fbc81b967e0cf1256d0ece75dfc45=0x7f080aac;

  public static final int horus_3fc9f3de3dc8a7972b16d15293949d00=0x7f080aad;

  public static final int horus_3fd48cfa30e75a022558d801956ec10d=0x7f080aae;

  public static final int horus_3fe9c48fc33a0659429744be7e2b1658=0x7f080aaf;

  public static final int horus_40ddc18acf28ab33ecd8a9006a84590b=0x7f080ab0;

  public static final int horus_40e2d7c2feea70beeb34946784c4b0e1=0x7f080ab1;

  public static final int horus_410cd1d7480ff4d6f03a31464d2d418f=0x7f080ab2;

  public static final int horus_4154df6704c21143e65eda4d7105d6d8=0x7f080ab3;

  public static final int horus_41884422e73f35a101cc13c93eeb353c=0x7f080ab4;

  public static final int horus_41a37e915f7bc340955b696fd7b73cc6=0x7f080ab5;

  public static final int horus_423b95f5466bf84ede59d10467067339=0x7f080ab6;

  public static final int horus_42bbd2a6928037b149fe1a1925b34678=0x7f080ab7;

  public static final int horus_430c8c01e5a7fcb14eb627ee36251775=0x7f080ab8;

  public static final int horus_439d6014edf841ff60ef1328360d6aae=0x7f080ab9;

  /**
   * 0x7f080aba, decimal 2131233466, is the highest id here. No two fields share a value, so a map
   * from id back to field name built over this class has one entry per field, 251 in total.
   */
  public static final int horus_43e3ff8cd4a10543301d0160a8b4501d=0x7f080aba;
}
