/*
 * Maps names to fixed int IDs through public static final fields on a final class with no methods,
 * constructors or mutable state, so there is no call order to follow and callers just read a field
 * by name. Values are distinct and rise strictly in the same order as the names are listed, mostly
 * by one per field, with jumps at some points. No field refers to another, so editing one value
 * never changes any other. The lowest value here is 0x7f080c19 and the highest is 0x7f080deb.
 */
package cn.belvivo.zy;

/**
 * Each field is a static final int set from a constant literal, so Java treats it as a
 * compile-time constant: code that reads it gets the number copied into its own class file and can
 * use it as a switch case label. Changing a value therefore only reaches callers once they are
 * recompiled. The class is final, so it cannot be subclassed.
 */
public final class R$drawable {

  /**
   * Opens a run of 64 horus_ fields. Each is named horus_ plus 32 characters from 0-9 and a-f, and
   * they are sorted by those characters. Their values climb by exactly one from 0x7f080c19 here to
   * 0x7f080c58 at the end of the run, so the sorted name order and the value order agree.
   */
  public static final int horus_e3cca42a050065b3eb40325dd6c1e445= 0x7f080c19;

  public static final int horus_e5942013974c27f653b26ef735d66820= 0x7f080c1a;

  public static final int horus_e5c25c684c9f25e1d9e51b8182413b80= 0x7f080c1b;

  public static final int horus_e5d72fa313c7a2c3f49409a5474a66da= 0x7f080c1c;

  public static final int horus_e623d545f0ad8611253ce2387c70a351= 0x7f080c1d;

  public static final int horus_e646b0b08279c12f5bfedcdc0980ad56= 0x7f080c1e;

  public static final int horus_e64ace02ff60890fdd98ff95fbeae45a= 0x7f080c1f;

  public static final int horus_e68dc52bd2efa6682714d6e947fa5629= 0x7f080c20;

  public static final int horus_e6e4f0f999b33ac3f828354dee6ad35f= 0x7f080c21;

  public static final int horus_e7352a4aeab411678a6dcc62992c249b= 0x7f080c22;

  public static final int horus_e790241a20c409e2c93a775c852924e8= 0x7f080c23;

  public static final int horus_e833bb5a39908e1040f212c9daa6a5bc= 0x7f080c24;

  public static final int horus_e943cc0960ad851a566070a0334b9578= 0x7f080c25;

  public static final int horus_ea341b949b090fdfec346f92434a6741= 0x7f080c26;

  public static final int horus_eaf4a9b23fd4908e1ff2ab337390d9cd= 0x7f080c27;

  public static final int horus_eb3aab1d56b009dd75bbb7e2a9a5d0e8= 0x7f080c28;

  public static final int horus_eb9142a1791bf08e7fecdc2f2261e561= 0x7f080c29;

  public static final int horus_eba9c3411b07455467ec8dcd85b0fd4c= 0x7f080c2a;

  public static final int horus_ec0bdfbd279d56115a75056a441082fd= 0x7f080c2b;

  public static final int horus_ec604a3683a1deaa79fab759041db72e= 0x7f080c2c;

  public static final int horus_ec801d2e2a48d10f7b6873e4c3faea67= 0x7f080c2d;

  public static final int horus_eca349bc4f1d752cbae122fa68e161fa= 0x7f080c2e;

  public static final int horus_ecf53753b733c1038a61b69bad304e4f= 0x7f080c2f;

  public static final int horus_ed09c458b07211ddd044c9c8915ff9e1= 0x7f080c30;

  public static final int horus_edac95d141ded19dd323b28135cd242d= 0x7f080c31;

  public static final int horus_edee6c288be358cf8661227862692be1= 0x7f080c32;

  public static final int horus_ee8b428c744d3668f2aab007e7cfbbd5= 0x7f080c33;

  public static final int horus_eeb8a4179e7e1b7c0ccdf15e4e718f8f= 0x7f080c34;

  public static final int horus_eedd58e1fef6f894fe46e9acf5754812= 0x7f080c35;

  public static final int horus_ef4071460347910f74f19bf70b837d52= 0x7f080c36;

  public static final int horus_ef944883e9b173d7831f74622aa9bcca= 0x7f080c37;

  public static final int horus_efd8a8684ac69153a6b08bd7d370d4c4= 0x7f080c38;

  /**
   * The step from the last e-prefixed name (0x7f080c39) to the first f-prefixed one (0x7f080c3a)
   * is still one, so the run has no break where the leading character changes.
   */
  public static final int horus_eff82b28ba1cabe1dc7c79df840ec60e= 0x7f080c39;

  public static final int horus_f0545aa9335264b60bc836de3c88279f= 0x7f080c3a;

  public static final int horus_f081231675f6e9dba767b995e2f0a403= 0x7f080c3b;

  public static final int horus_f1af5a82a602733cdff3a245d68a17d8= 0x7f080c3c;

  public static final int horus_f1f4b6bf82a73a8650f8f7580bd2fea7= 0x7f080c3d;

  public static final int horus_f2353e96d162e91644f063d8fb3ee043= 0x7f080c3e;

  public static final int horus_f2a5460c6b5c110b328aeacd9770d696= 0x7f080c3f;

  public static final int horus_f4765c8edb61a59726000b57906cd7d8= 0x7f080c40;

  public static final int horus_f4791cfe9a8c3609666cc79f2f5f808a= 0x7f080c41;

  public static final int horus_f554a15f1517c0657c97df2fea9dd93e= 0x7f080c42;

  public static final int horus_f6c3ae511ee11ca3b0f9d0acb91a0e33= 0x7f080c43;

  public static final int horus_f6e3783a691cd4623901a7866fe3066e= 0x7f080c44;

  public static final int horus_f74342f719057bf95d328801fe0b4511= 0x7f080c45;

  public static final int horus_f79a95756358c82883ca62fa4d9df39e= 0x7f080c46;

  public static final int horus_f83f718998772469ad96f640e43266e6= 0x7f080c47;

  public static final int horus_f88e9bffd942a2e78f4fa99f172e95d8= 0x7f080c48;

  public static final int horus_f8fdae00ef5d9ec736ec42d980e7162f= 0x7f080c49;

  public static final int horus_f958a72a15fb1332a5cf23d9e19ccf9f= 0x7f080c4a;

  public static final int horus_f9d5402302b53114bb01ffab8140b6ea= 0x7f080c4b;

  public static final int horus_fa88b5faec06c1ead43ed4a2ee0431d3= 0x7f080c4c;

  public static final int horus_fb00fb4135e4a11c5aa5822c0ec61b94= 0x7f080c4d;

  public static final int horus_fc0c959d46cbfea88c77a4addce9614c= 0x7f080c4e;

  public static final int horus_fc1fbc4e3a71497936e481ab7707e761= 0x7f080c4f;

  public static final int horus_fc35253f63051ac991997641468f81f3= 0x7f080c50;

  public static final int horus_fc43cf389dd4a30d19d65a309d9bbb04= 0x7f080c51;

  public static final int horus_fce3c465eb202169d1530fe8ea5d14ed= 0x7f080c52;

  public static final int horus_fd1583cb811034be896e7841c6c8bcc3= 0x7f080c53;

  public static final int horus_fd89d70b71eaebbf2ff264e2ebf14004= 0x7f080c54;

  public static final int horus_fe751fbb24ef429394641e36ab8eb4f2= 0x7f080c55;

  public static final int horus_fedf6ffcb69e3f2c33f8883d9c0d0126= 0x7f080c56;

  public static final int horus_ff03a62bd71b83d9041b1251ba8ba24f= 0x7f080c57;

  /**
   * Last horus_ field and the top of that run at 0x7f080c58. The next field starts at 0x7f080c5b,
   * so nothing should assume that the value after any field belongs to the next name in the list.
   */
  public static final int horus_ff4f7eb6f7354f25a36c90942277e0f4= 0x7f080c58;

  /**
   * The ic_launcher_ pair takes 0x7f080c5b and 0x7f080c5c, right after the jump of three from the
   * horus_ run.
   */
  public static final int ic_launcher_background= 0x7f080c5b;

  public static final int ic_launcher_foreground= 0x7f080c5c;

  /**
   * The three ic_mtrl_chip_ fields run without a gap from 0x7f080c5d to 0x7f080c5f, in
   * alphabetical order of their last word.
   */
  public static final int ic_mtrl_chip_checked_black= 0x7f080c5d;

  public static final int ic_mtrl_chip_checked_circle= 0x7f080c5e;

  public static final int ic_mtrl_chip_close_circle= 0x7f080c5f;

  /**
   * Starts the ic_navi_ run of 19 fields, from 0x7f080c60 to 0x7f080c72, with every value one
   * above the one before.
   */
  public static final int ic_navi_lane_way_line_normal= 0x7f080c60;

  public static final int ic_navi_over_speed_anim_bg= 0x7f080c61;

  /**
   * The scaleline names come in _day/_night pairs with separate IDs, for example kilometre_day
   * 0x7f080c62 and kilometre_night 0x7f080c63. In these four pairs the night value happens to be
   * one above the day value, but a caller choosing by mode should name the field it wants rather
   * than add one to the day ID, because nothing in the class guarantees that offset.
   */
  public static final int ic_navi_scaleline_kilometre_day= 0x7f080c62;

  public static final int ic_navi_scaleline_kilometre_night= 0x7f080c63;

  public static final int ic_navi_scaleline_logo_day= 0x7f080c64;

  public static final int ic_navi_scaleline_logo_night= 0x7f080c65;

  public static final int ic_navi_scaleline_meter_day= 0x7f080c66;

  public static final int ic_navi_scaleline_meter_night= 0x7f080c67;

  public static final int ic_navi_scaleline_number_day= 0x7f080c68;

  public static final int ic_navi_scaleline_number_night= 0x7f080c69;

  public static final int ic_navi_service_fee= 0x7f080c6a;

  public static final int ic_navi_speed_decimal_point= 0x7f080c6b;

  public static final int ic_navi_speed_km_h= 0x7f080c6c;

  public static final int ic_navi_speed_number= 0x7f080c6d;

  public static final int ic_navi_speed_remaining_meter_distance= 0x7f080c6e;

  public static final int ic_navi_speed_remaining_milemeter_distance= 0x7f080c6f;

  public static final int ic_navi_speed_segment= 0x7f080c70;

  public static final int ic_navi_tmc_cursor= 0x7f080c71;

  public static final int ic_navi_tmc_light_beam= 0x7f080c72;

  /**
   * ic_notification_icon holds 0x7f080c73. The next field jumps to 0x7f080c88, so 20 values in
   * between are used by no field here.
   */
  public static final int ic_notification_icon= 0x7f080c73;

  /**
   * The icon_safe_ run takes 0x7f080c88 to 0x7f080c90 for nine fields, sorted by the word after
   * icon_safe_.
   */
  public static final int icon_safe_baoxian= 0x7f080c88;

  public static final int icon_safe_contact_person= 0x7f080c89;

  public static final int icon_safe_haomabaohu= 0x7f080c8a;

  public static final int icon_safe_list_light= 0x7f080c8b;

  public static final int icon_safe_list_normal= 0x7f080c8c;

  public static final int icon_safe_luyin= 0x7f080c8d;

  public static final int icon_safe_pass= 0x7f080c8e;

  public static final int icon_safe_share= 0x7f080c8f;

  public static final int icon_safe_shimin= 0x7f080c90;

  /**
   * Sits at 0x7f080c92, one past a skipped 0x7f080c91, and icon_voice follows at 0x7f080c93.
   */
  public static final int icon_transparent_bg_selector= 0x7f080c92;

  public static final int icon_voice= 0x7f080c93;

  /**
   * Opens 27 iconresidalongwaysearch fields with no gaps, from 0x7f080c94 to 0x7f080cae, in the
   * same order as their names.
   */
  public static final int iconresidalongwaysearchatmdefaultbrandicon= 0x7f080c94;

  public static final int iconresidalongwaysearchbluebackgroundfocusicon= 0x7f080c95;

  public static final int iconresidalongwaysearchbluebackgroundicon= 0x7f080c96;

  public static final int iconresidalongwaysearchchargingstationdefaultbrandicon= 0x7f080c97;

  /**
   * Because ...focusicon sorts before ...icon, each focus variant is one below its plain partner:
   * greenbackgroundfocusicon is 0x7f080c98 and greenbackgroundicon is 0x7f080c99. Code that moves
   * between the two forms should name both fields rather than rely on that offset.
   */
  public static final int iconresidalongwaysearchchargingstationgreenbackgroundfocusicon= 0x7f080c98;

  public static final int iconresidalongwaysearchchargingstationgreenbackgroundicon= 0x7f080c99;

  public static final int iconresidalongwaysearchchargingstationnationalbrandicon= 0x7f080c9a;

  public static final int iconresidalongwaysearchchargingstationotherbrandicon= 0x7f080c9b;

  public static final int iconresidalongwaysearchchargingstationteslabrandicon= 0x7f080c9c;

  public static final int iconresidalongwaysearchdarkgreenbackgroundfocusicon= 0x7f080c9d;

  public static final int iconresidalongwaysearchdarkgreenbackgroundicon= 0x7f080c9e;

  public static final int iconresidalongwaysearchdelicacyicon= 0x7f080c9f;

  public static final int iconresidalongwaysearchfillingstationdefaultbrandicon= 0x7f080ca0;

  public static final int iconresidalongwaysearchgasstationdefaultbrandicon= 0x7f080ca1;

  public static final int iconresidalongwaysearchgasstationpetrochinabrandicon= 0x7f080ca2;

  public static final int iconresidalongwaysearchgasstationsinopecbrandicon= 0x7f080ca3;

  public static final int iconresidalongwaysearchhotelicon= 0x7f080ca4;

  public static final int iconresidalongwaysearchredbackgroundfocusicon= 0x7f080ca5;

  public static final int iconresidalongwaysearchredbackgroundicon= 0x7f080ca6;

  public static final int iconresidalongwaysearchrepairpointdefaultbrandicon= 0x7f080ca7;

  public static final int iconresidalongwaysearchserviceareadefaultbrandicon= 0x7f080ca8;

  public static final int iconresidalongwaysearchserviceareagreenbackgroundfocusicon= 0x7f080ca9;

  public static final int iconresidalongwaysearchserviceareagreenbackgroundicon= 0x7f080caa;

  public static final int iconresidalongwaysearchstarbucksicon= 0x7f080cab;

  public static final int iconresidalongwaysearchtoiletdefaultbrandicon= 0x7f080cac;

  public static final int iconresidalongwaysearchyellowbackgroundfocusicon= 0x7f080cad;

  public static final int iconresidalongwaysearchyellowbackgroundicon= 0x7f080cae;

  /**
   * iconresidblockedlinealterroute takes 0x7f080caf, closing the gap between the search run and
   * the dynamic bubble fields that start at 0x7f080cb0.
   */
  public static final int iconresidblockedlinealterroute= 0x7f080caf;

  /**
   * Eight dynamic bubble fields, 0x7f080cb0 to 0x7f080cb7, cover four corner names, each in a day
   * and a night form, with day one below night in every pair.
   */
  public static final int iconresiddynamicleftbottombubblebgday= 0x7f080cb0;

  public static final int iconresiddynamicleftbottombubblebgnight= 0x7f080cb1;

  public static final int iconresiddynamiclefttopbubblebgday= 0x7f080cb2;

  public static final int iconresiddynamiclefttopbubblebgnight= 0x7f080cb3;

  public static final int iconresiddynamicrightbottombubblebgday= 0x7f080cb4;

  public static final int iconresiddynamicrightbottombubblebgnight= 0x7f080cb5;

  public static final int iconresiddynamicrighttopbubblebgday= 0x7f080cb6;

  public static final int iconresiddynamicrighttopbubblebgnight= 0x7f080cb7;

  /**
   * The newenergyrecommend bubble fields take 0x7f080cb8 to 0x7f080cbf: four corners with
   * leavehighway in the name, then four without. The two via distance icons that follow continue
   * at 0x7f080cc0 and 0x7f080cc1.
   */
  public static final int iconresidnewenergyrecommendleavehighwayleftbottombubble= 0x7f080cb8;

  public static final int iconresidnewenergyrecommendleavehighwaylefttopbubble= 0x7f080cb9;

  public static final int iconresidnewenergyrecommendleavehighwayrightbottombubble= 0x7f080cba;

  public static final int iconresidnewenergyrecommendleavehighwayrighttopbubble= 0x7f080cbb;

  public static final int iconresidnewenergyrecommendleftbottombubble= 0x7f080cbc;

  public static final int iconresidnewenergyrecommendlefttopbubble= 0x7f080cbd;

  public static final int iconresidnewenergyrecommendrightbottombubble= 0x7f080cbe;

  public static final int iconresidnewenergyrecommendrighttopbubble= 0x7f080cbf;

  public static final int iconresidnewenergyviadistancebackicon= 0x7f080cc0;

  public static final int iconresidnewenergyviafocusdistancebackicon= 0x7f080cc1;

  /**
   * Starts the im_ run of 15 fields, from 0x7f080cc2 to 0x7f080cd0. It continues straight on from
   * the iconresid values, with no gap.
   */
  public static final int im_customer_img_avatar_default= 0x7f080cc2;

  public static final int im_driver_order_item_bg= 0x7f080cc3;

  public static final int im_driver_switch_icon= 0x7f080cc4;

  public static final int im_driver_time_icon= 0x7f080cc5;

  public static final int im_ic_time= 0x7f080cc6;

  public static final int im_icon_baocheyou= 0x7f080cc7;

  public static final int im_icon_more_black_small= 0x7f080cc8;

  public static final int im_icon_switch= 0x7f080cc9;

  public static final int im_item_end_circle= 0x7f080cca;

  public static final int im_item_end_circle_driver= 0x7f080ccb;

  public static final int im_item_start_circle= 0x7f080ccc;

  public static final int im_item_start_circle_driver= 0x7f080ccd;

  public static final int im_order_biz_label_bg= 0x7f080cce;

  public static final int im_order_biz_label_driver_bg= 0x7f080ccf;

  public static final int im_sdk_svip_crown= 0x7f080cd0;

  /**
   * The img_ fields are not contiguous: 0x7f080cd3, then 0x7f080cd5 to 0x7f080cd8, then
   * 0x7f080cdc. Neighbouring names here can differ by more than one.
   */
  public static final int img_btn_voice_search= 0x7f080cd3;

  public static final int img_head_xiaocao= 0x7f080cd5;

  public static final int img_home_menu_title= 0x7f080cd6;

  public static final int img_home_menu_top_default_a= 0x7f080cd7;

  public static final int img_home_menu_top_default_b= 0x7f080cd8;

  /**
   * Stands four above img_home_menu_top_default_b (0x7f080cd8), the largest jump inside the img_
   * names.
   */
  public static final int img_pop_cover_snow_home_new= 0x7f080cdc;

  /**
   * The two input_icon_clear fields take 0x7f080cdf and 0x7f080ce0. The _old_mode variant comes
   * second because the longer name sorts after the shorter one.
   */
  public static final int input_icon_clear= 0x7f080cdf;

  public static final int input_icon_clear_old_mode= 0x7f080ce0;

  /**
   * The interval_camera_ fields run from 0x7f080ce1 to 0x7f080ce8: the four day corners first,
   * then the four night corners, each in the order left_bottom, left_top, right_bottom, right_top.
   */
  public static final int interval_camera_day_left_bottom= 0x7f080ce1;

  public static final int interval_camera_day_left_top= 0x7f080ce2;

  public static final int interval_camera_day_right_bottom= 0x7f080ce3;

  public static final int interval_camera_day_right_top= 0x7f080ce4;

  public static final int interval_camera_night_left_bottom= 0x7f080ce5;

  public static final int interval_camera_night_left_top= 0x7f080ce6;

  public static final int interval_camera_night_right_bottom= 0x7f080ce7;

  public static final int interval_camera_night_right_top= 0x7f080ce8;

  public static final int jdpay_icon_back= 0x7f080ce9;

  public static final int jdpay_webview_progress_bg= 0x7f080cea;

  /**
   * Opens 24 landback_ fields with no gaps, suffixes 0 to 9 then a to n, from 0x7f080cec to
   * 0x7f080d03. Within this run, suffix position gives the offset: landback_a is position 10, so
   * it sits at 0x7f080cec + 10 = 0x7f080cf6. Any lookup built on that offset only holds while the
   * run stays unbroken.
   */
  public static final int landback_0= 0x7f080cec;

  public static final int landback_1= 0x7f080ced;

  public static final int landback_2= 0x7f080cee;

  public static final int landback_3= 0x7f080cef;

  public static final int landback_4= 0x7f080cf0;

  public static final int landback_5= 0x7f080cf1;

  public static final int landback_6= 0x7f080cf2;

  public static final int landback_7= 0x7f080cf3;

  public static final int landback_8= 0x7f080cf4;

  public static final int landback_9= 0x7f080cf5;

  public static final int landback_a= 0x7f080cf6;

  public static final int landback_b= 0x7f080cf7;

  public static final int landback_c= 0x7f080cf8;

  public static final int landback_d= 0x7f080cf9;

  public static final int landback_e= 0x7f080cfa;

  public static final int landback_f= 0x7f080cfb;

  public static final int landback_g= 0x7f080cfc;

  public static final int landback_h= 0x7f080cfd;

  public static final int landback_i= 0x7f080cfe;

  public static final int landback_j= 0x7f080cff;

  public static final int landback_k= 0x7f080d00;

  public static final int landback_l= 0x7f080d01;

  public static final int landback_m= 0x7f080d02;

  public static final int landback_n= 0x7f080d03;

  /**
   * Opens 57 landfront_ fields from 0x7f080d04 to 0x7f080d3c. Unlike landback_, the suffixes are
   * not a full sequence (00, 11, 20, 21, 22, 33, ...), so no suffix maps to an offset. For
   * example, landfront_11 is 0x7f080d05, directly after landfront_00.
   */
  public static final int landfront_00= 0x7f080d04;

  public static final int landfront_11= 0x7f080d05;

  public static final int landfront_20= 0x7f080d06;

  public static final int landfront_21= 0x7f080d07;

  public static final int landfront_22= 0x7f080d08;

  public static final int landfront_33= 0x7f080d09;

  public static final int landfront_40= 0x7f080d0a;

  public static final int landfront_43= 0x7f080d0b;

  public static final int landfront_44= 0x7f080d0c;

  public static final int landfront_55= 0x7f080d0d;

  public static final int landfront_61= 0x7f080d0e;

  public static final int landfront_63= 0x7f080d0f;

  public static final int landfront_66= 0x7f080d10;

  public static final int landfront_70= 0x7f080d11;

  public static final int landfront_71= 0x7f080d12;

  public static final int landfront_73= 0x7f080d13;

  public static final int landfront_77= 0x7f080d14;

  public static final int landfront_88= 0x7f080d15;

  public static final int landfront_90= 0x7f080d16;

  public static final int landfront_95= 0x7f080d17;

  public static final int landfront_99= 0x7f080d18;

  public static final int landfront_a0= 0x7f080d19;

  public static final int landfront_a8= 0x7f080d1a;

  public static final int landfront_aa= 0x7f080d1b;

  public static final int landfront_b1= 0x7f080d1c;

  public static final int landfront_b5= 0x7f080d1d;

  public static final int landfront_bb= 0x7f080d1e;

  public static final int landfront_c3= 0x7f080d1f;

  public static final int landfront_c8= 0x7f080d20;

  public static final int landfront_cc= 0x7f080d21;

  /**
   * The one-character suffix d sorts between cc and dd, so landfront_d holds 0x7f080d22, between
   * landfront_cc (0x7f080d21) and landfront_dd (0x7f080d23).
   */
  public static final int landfront_d= 0x7f080d22;

  public static final int landfront_dd= 0x7f080d23;

  public static final int landfront_e1= 0x7f080d24;

  public static final int landfront_e5= 0x7f080d25;

  public static final int landfront_ee= 0x7f080d26;

  public static final int landfront_f0= 0x7f080d27;

  public static final int landfront_f1= 0x7f080d28;

  public static final int landfront_f5= 0x7f080d29;

  public static final int landfront_ff= 0x7f080d2a;

  public static final int landfront_g3= 0x7f080d2b;

  public static final int landfront_g5= 0x7f080d2c;

  public static final int landfront_gg= 0x7f080d2d;

  public static final int landfront_h1= 0x7f080d2e;

  public static final int landfront_h3= 0x7f080d2f;

  public static final int landfront_h5= 0x7f080d30;

  public static final int landfront_hh= 0x7f080d31;

  public static final int landfront_i0= 0x7f080d32;

  public static final int landfront_i3= 0x7f080d33;

  public static final int landfront_i5= 0x7f080d34;

  public static final int landfront_ii= 0x7f080d35;

  public static final int landfront_j1= 0x7f080d36;

  public static final int landfront_j8= 0x7f080d37;

  public static final int landfront_jj= 0x7f080d38;

  public static final int landfront_kk= 0x7f080d39;

  public static final int landfront_ll= 0x7f080d3a;

  public static final int landfront_mm= 0x7f080d3b;

  /**
   * landfront_nn closes the run at 0x7f080d3c. The three line fields that follow take 0x7f080d3d
   * to 0x7f080d3f.
   */
  public static final int landfront_nn= 0x7f080d3c;

  public static final int line_in_cross= 0x7f080d3d;

  public static final int lineround= 0x7f080d3e;

  public static final int lineround_fill= 0x7f080d3f;

  /**
   * The map_ fields start at 0x7f080d54, 21 above lineround_fill. map_frontlr (0x7f080d57) and
   * map_lr (0x7f080d5a) are also three apart.
   */
  public static final int map_bg_loaction_add= 0x7f080d54;

  public static final int map_bg_tips_time= 0x7f080d55;

  public static final int map_commute= 0x7f080d56;

  public static final int map_frontlr= 0x7f080d57;

  public static final int map_lr= 0x7f080d5a;

  /**
   * mian_icon_input_delete holds 0x7f080dba, 96 above map_lr, the widest jump between adjacent
   * fields here. The two mtrl_ fields follow at 0x7f080dbe and 0x7f080dbf.
   */
  public static final int mian_icon_input_delete= 0x7f080dba;

  public static final int mtrl_snackbar_background= 0x7f080dbe;

  public static final int mtrl_tabs_default_indicator= 0x7f080dbf;

  /**
   * Twelve multi_path_bubble_ fields from 0x7f080dc0 to 0x7f080dcb. The day group has no faster or
   * slower split, while night has four faster and four slower corner fields, so picking a bubble
   * at night needs one more choice than by day.
   */
  public static final int multi_path_bubble_day_left_bottom= 0x7f080dc0;

  public static final int multi_path_bubble_day_left_top= 0x7f080dc1;

  public static final int multi_path_bubble_day_right_bottom= 0x7f080dc2;

  public static final int multi_path_bubble_day_right_top= 0x7f080dc3;

  public static final int multi_path_bubble_faster_night_left_bottom= 0x7f080dc4;

  public static final int multi_path_bubble_faster_night_left_top= 0x7f080dc5;

  public static final int multi_path_bubble_faster_night_right_bottom= 0x7f080dc6;

  public static final int multi_path_bubble_faster_night_right_top= 0x7f080dc7;

  public static final int multi_path_bubble_slower_night_left_bottom= 0x7f080dc8;

  public static final int multi_path_bubble_slower_night_left_top= 0x7f080dc9;

  public static final int multi_path_bubble_slower_night_right_bottom= 0x7f080dca;

  public static final int multi_path_bubble_slower_night_right_top= 0x7f080dcb;

  /**
   * Eight charge and traffic icons, 0x7f080dcc to 0x7f080dd3. Each pairs a faster or slower form
   * with a day or night form, and day sits one below night.
   */
  public static final int multi_path_charge_faster_day_icon= 0x7f080dcc;

  public static final int multi_path_charge_faster_night_icon= 0x7f080dcd;

  public static final int multi_path_charge_slower_day_icon= 0x7f080dce;

  public static final int multi_path_charge_slower_night_icon= 0x7f080dcf;

  public static final int multi_path_traffic_faster_day_icon= 0x7f080dd0;

  public static final int multi_path_traffic_faster_night_icon= 0x7f080dd1;

  public static final int multi_path_traffic_slower_day_icon= 0x7f080dd2;

  public static final int multi_path_traffic_slower_night_icon= 0x7f080dd3;

  public static final int n_s= 0x7f080dd4;

  /**
   * The pressed form is one above the normal form: 0x7f080dd5 and 0x7f080dd6.
   */
  public static final int nav_icon_white_normal= 0x7f080dd5;

  public static final int nav_icon_white_pressed= 0x7f080dd6;

  /**
   * Starts the navi_ run, which is contiguous from 0x7f080dd7 to the last field at 0x7f080deb.
   */
  public static final int navi_car_circle_grey_preview= 0x7f080dd7;

  public static final int navi_car_cross_arrow_line_inner= 0x7f080dd8;

  public static final int navi_car_cross_arrow_line_outer= 0x7f080dd9;

  public static final int navi_car_cross_arrow_stereo= 0x7f080dda;

  public static final int navi_car_cross_overlay_bg_day= 0x7f080ddb;

  public static final int navi_car_cross_overlay_bg_night= 0x7f080ddc;

  public static final int navi_car_cross_vector= 0x7f080ddd;

  public static final int navi_exit_num_bg= 0x7f080dde;

  public static final int navi_header_bg_l= 0x7f080ddf;

  /**
   * Six broadcast selector fields, 0x7f080de0 to 0x7f080de5, give each of concise, detail and
   * silence a day ID and a night ID, with day first.
   */
  public static final int navi_icon_broadcast_concise_day_selector= 0x7f080de0;

  public static final int navi_icon_broadcast_concise_night_selector= 0x7f080de1;

  public static final int navi_icon_broadcast_detail_day_selector= 0x7f080de2;

  public static final int navi_icon_broadcast_detail_night_selector= 0x7f080de3;

  public static final int navi_icon_broadcast_silence_day_selector= 0x7f080de4;

  public static final int navi_icon_broadcast_silence_night_selector= 0x7f080de5;

  public static final int navi_icon_catering= 0x7f080de6;

  /**
   * The common_bg fields keep a fixed order of plain, then _pressed, then _selector for day
   * (0x7f080de7 to 0x7f080de9), then the same for night starting at 0x7f080dea.
   */
  public static final int navi_icon_common_bg_day= 0x7f080de7;

  public static final int navi_icon_common_bg_day_pressed= 0x7f080de8;

  public static final int navi_icon_common_bg_day_selector= 0x7f080de9;

  public static final int navi_icon_common_bg_night= 0x7f080dea;

  /**
   * Last field and the largest value in the class, 0x7f080deb.
   */
  public static final int navi_icon_common_bg_night_pressed= 0x7f080deb;

}
