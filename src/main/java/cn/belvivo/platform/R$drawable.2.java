/*
 * Holds integer handles for drawable resources, one public static final int per drawable, to be
 * passed to Android calls that take a drawable resource ID. No code runs here; each member is a
 * compile-time constant, so the Java compiler copies its value into every class that reads it
 * instead of loading it from this class at run time. Values rise in declaration order, and
 * declarations are sorted by name, but the numbers have gaps. Callers should name the constant
 * they need and never reach one handle by adding an offset to another.
 */
package cn.belvivo.platform;

/**
 * The class is final and holds only static fields, so code uses it by naming a field, for example
 * R$drawable.icon_voice; an instance would carry no data. Because every field is a constant,
 * changing a value here does not change classes compiled against the old value until they are
 * recompiled as well. The same property lets these fields serve as case labels in a switch over
 * drawable IDs.
 */
public final class R$drawable {
  /**
   * Each value follows the Android resource ID layout 0xPPTTEEEE. This one splits into package
   * byte 0x7f, type byte 0x08 and a 16-bit entry index 0x0bc4. The package byte is below 0x80, so
   * the sign bit is clear and every value in the class is a positive int. None of them is 0, the
   * value Android treats as "no resource", so 0 stays free as an empty marker in code that stores
   * one of these handles.
   */
  public static final int horus_b76eb989ef8ebe5162d23fb79c26fdde=0x7f080bc4;

  /**
   * This value is one above the previous field (0x7f080bc4, then 0x7f080bc5), and many neighbours
   * in this class also differ by one. That holds only for these particular numbers, not as a rule
   * callers may rely on.
   */
  public static final int horus_b7c1b1348a10ab841cc8b916d3a5ab8c=0x7f080bc5;

  public static final int horus_b7f112d815cb2df7e4d72e1d907d025d=0x7f080bc6;

  public static final int horus_b8006d21e8d5b8516428b9937b82cacc=0x7f080bc7;

  public static final int horus_b80a7cf2aab7a4f816635efd10bbf5cc=0x7f080bc8;

  public static final int horus_b868af8e479bdfb581936ea0d0a35f51=0x7f080bc9;

  public static final int horus_b8fc14030bc2a38a0da8796805a1da1f=0x7f080bca;

  public static final int horus_b9760ba1bd7dd4e33fcd135bbb77d57e=0x7f080bcb;

  public static final int horus_b99c0b9fed01103d899f1df3f54e676c=0x7f080bcc;

  public static final int horus_ba1437855edf5b24647f543669a9afcc=0x7f080bcd;

  public static final int horus_bb2bf598dc58cbf5b60e987e987c093d=0x7f080bce;

  public static final int horus_bb6d91170ddee009d5437fdafd58f40e=0x7f080bcf;

  public static final int horus_bc806306c5201640897e77f936df7798=0x7f080bd0;

  public static final int horus_bcd4194b4268e2b81373421cd3d04c5c=0x7f080bd1;

  public static final int horus_bd29380115783e69c9b8fbe0240384c2=0x7f080bd2;

  public static final int horus_bd3acb4578778c434fe3529891c79ab2=0x7f080bd3;

  public static final int horus_be076eee347515467a5b14c25b3d2112=0x7f080bd4;

  public static final int horus_be0f6695a8bfb4cf60c14f7307b4a44e=0x7f080bd5;

  public static final int horus_be25ba12eff8306fda8cb26861750584=0x7f080bd6;

  public static final int horus_be3ba3a695bc7185bc217bc36a03898d=0x7f080bd7;

  public static final int horus_be6ba1d7e112df4e2491dd8f9412b3fe=0x7f080bd8;

  public static final int horus_bf2dc1e12cc21ad56d92ae49479be4cb=0x7f080bd9;

  public static final int horus_bf5f7accc47c6f9dd63ee18603312fa2=0x7f080bda;

  public static final int horus_bfca2d48a7ab3e25dc4a51761d8ac4db=0x7f080bdb;

  public static final int horus_c1bec4050ca12990476dc2e48fa61737=0x7f080bdc;

  public static final int horus_c1cca8f6ee8482cbecdb137083c5b047=0x7f080bdd;

  public static final int horus_c28ed5df1bc433c1d958c88b34fe0a76=0x7f080bde;

  public static final int horus_c2e00eca842939d61ada20ff26eac4ce=0x7f080bdf;

  public static final int horus_c35e2ffd87742222b05462c946a34b18=0x7f080be0;

  public static final int horus_c37f1d504e81f827706ce95fe568de16=0x7f080be1;

  public static final int horus_c3c914dba10f797ac7d0a4bf7cc677ca=0x7f080be2;

  public static final int horus_c55dfe73073f723dce55347789080818=0x7f080be3;

  public static final int horus_c60a74563b622216f8d0a4c02e008a1d=0x7f080be4;

  public static final int horus_c60e1c3a4d41d910d0b1ed33577bd627=0x7f080be5;

  public static final int horus_c641886320d60b7376778327e55ee9c7=0x7f080be6;

  public static final int horus_c658e2e3bd8a70ea2123d4b402e6e4a3=0x7f080be7;

  public static final int horus_c8b0adb41d7074b7ee8409ba1804765f=0x7f080be8;

  public static final int horus_c950888d4437fb0280a9aa19f2f82fd2=0x7f080be9;

  public static final int horus_ca0af3cc5c3b13c69ae83e7649234b6f=0x7f080bea;

  public static final int horus_ca622d3849384ad2b128fe31cebb1da8=0x7f080beb;

  public static final int horus_cb8348b946ee603ff057b63a8f7aa876=0x7f080bec;

  public static final int horus_cc15ec258f82cbd22c3d16a1c0d9f5b0=0x7f080bed;

  public static final int horus_cc4932973481494bbb8fa051f5d37b49=0x7f080bee;

  public static final int horus_cc84f650646e7bd4bea5ead90c3ad8a5=0x7f080bef;

  public static final int horus_cc922285552a7acdf2e60b8f43d14480=0x7f080bf0;

  public static final int horus_cc9fde3cdef2061176cd5741a6087685=0x7f080bf1;

  public static final int horus_cdc4cad8d219571aa8ffcf7f6417a874=0x7f080bf2;

  public static final int horus_ce0751a4ed430b4c9944c495bf167102=0x7f080bf3;

  public static final int horus_ceb5612e42be0c66f4af717365bad49f=0x7f080bf4;

  public static final int horus_cecc89573126da56aec9deb93ae44682=0x7f080bf5;

  public static final int horus_cfd3bcc6f1c65aaaa6db028e4104ee85=0x7f080bf6;

  public static final int horus_d007cccc4b83a0e5b8ba4bc1275a89de=0x7f080bf7;

  public static final int horus_d1181790d56184ba7ae21dc395026d5f=0x7f080bf8;

  public static final int horus_d1cac138116f46f847232bf981bc2e7e=0x7f080bf9;

  public static final int horus_d1d138adcb61fec08596314eebc0e7e5=0x7f080bfa;

  public static final int horus_d2522e040f8c413db2755fb1192896e2=0x7f080bfb;

  public static final int horus_d3ce5d3afba1bd41edbaef89afb4c6a2=0x7f080bfc;

  public static final int horus_d7311195f6cf9d0227d5adbdef02bb5e=0x7f080bfd;

  public static final int horus_d7cef758b8aebc6ecbbc1d9ad1e552cc=0x7f080bfe;

  public static final int horus_d8870335986a26b370c6b11ea8bc6c96=0x7f080bff;

  /**
   * The entry index is a single 16-bit number that carries into the next hex digit, so 0x0bff + 1
   * gives 0x0c00. Sorting or comparing these values as plain ints keeps their declaration order
   * across that step.
   */
  public static final int horus_d8a25617405251aa9d7b08e46ab3a87e=0x7f080c00;

  public static final int horus_d8c52e3ed1bfefee621238c97cb398fb=0x7f080c01;

  public static final int horus_d8ce951ace7311087579e5bb374f4b3b=0x7f080c02;

  public static final int horus_d95799e7380dfbf1a03bdb499a5bd151=0x7f080c03;

  public static final int horus_d97a7f04b70fe5297bc7bedeb0ead9cc=0x7f080c04;

  public static final int horus_d9fe1f561a3063929a8a98ddb555c3d5=0x7f080c05;

  public static final int horus_da6b672c6bf20855439a8062addc3158=0x7f080c06;

  public static final int horus_da8fb28a429477c64174c24ce844da8c=0x7f080c07;

  public static final int horus_dad27c38d41bc5a5ac4f01132ccf0d5c=0x7f080c08;

  public static final int horus_db09becff59298d758742757802ad02c=0x7f080c09;

  public static final int horus_db7a0c9a055a5199920e47b9b921139f=0x7f080c0a;

  public static final int horus_dc2a8eb1e53311d1abfc7e4ba40fa51b=0x7f080c0b;

  public static final int horus_dd0fa105b13a3e6f4bc01f39e95c8ebd=0x7f080c0c;

  public static final int horus_dd796e59a9a70a4fc40c29c571bfceff=0x7f080c0d;

  public static final int horus_dd8a627a449c93d3fbe6e71fd302e5c2=0x7f080c0e;

  public static final int horus_de22dd0818049868925285f926fc298a=0x7f080c0f;

  public static final int horus_df0015c04954bf2b0e05469d9619d5a9=0x7f080c10;

  public static final int horus_df67eeeaa695d22546da6f7909a477db=0x7f080c11;

  public static final int horus_e00fbb57db9a2f67b7b53ae0c6e6b1c8=0x7f080c12;

  public static final int horus_e072730f59ecac2c3d9614e2f7c6815f=0x7f080c13;

  public static final int horus_e1f02b215b9bc80ead6771750a51c2ab=0x7f080c14;

  public static final int horus_e2594565da2eb0a3f0460eca281d62dc=0x7f080c15;

  public static final int horus_e3544197b9a086a7b82000b622672657=0x7f080c16;

  public static final int horus_e3644d2320d51ed9e31f95e957d4d4b3=0x7f080c17;

  public static final int horus_e3a120428ca15738655158de84465772=0x7f080c18;

  public static final int horus_e3cca42a050065b3eb40325dd6c1e445=0x7f080c19;

  public static final int horus_e5942013974c27f653b26ef735d66820=0x7f080c1a;

  public static final int horus_e5c25c684c9f25e1d9e51b8182413b80=0x7f080c1b;

  public static final int horus_e5d72fa313c7a2c3f49409a5474a66da=0x7f080c1c;

  public static final int horus_e623d545f0ad8611253ce2387c70a351=0x7f080c1d;

  public static final int horus_e646b0b08279c12f5bfedcdc0980ad56=0x7f080c1e;

  public static final int horus_e64ace02ff60890fdd98ff95fbeae45a=0x7f080c1f;

  public static final int horus_e68dc52bd2efa6682714d6e947fa5629=0x7f080c20;

  public static final int horus_e6e4f0f999b33ac3f828354dee6ad35f=0x7f080c21;

  public static final int horus_e7352a4aeab411678a6dcc62992c249b=0x7f080c22;

  public static final int horus_e790241a20c409e2c93a775c852924e8=0x7f080c23;

  public static final int horus_e833bb5a39908e1040f212c9daa6a5bc=0x7f080c24;

  public static final int horus_e943cc0960ad851a566070a0334b9578=0x7f080c25;

  public static final int horus_ea341b949b090fdfec346f92434a6741=0x7f080c26;

  public static final int horus_eaf4a9b23fd4908e1ff2ab337390d9cd=0x7f080c27;

  public static final int horus_eb3aab1d56b009dd75bbb7e2a9a5d0e8=0x7f080c28;

  public static final int horus_eb9142a1791bf08e7fecdc2f2261e561=0x7f080c29;

  public static final int horus_eba9c3411b07455467ec8dcd85b0fd4c=0x7f080c2a;

  public static final int horus_ec0bdfbd279d56115a75056a441082fd=0x7f080c2b;

  public static final int horus_ec604a3683a1deaa79fab759041db72e=0x7f080c2c;

  public static final int horus_ec801d2e2a48d10f7b6873e4c3faea67=0x7f080c2d;

  public static final int horus_eca349bc4f1d752cbae122fa68e161fa=0x7f080c2e;

  public static final int horus_ecf53753b733c1038a61b69bad304e4f=0x7f080c2f;

  public static final int horus_ed09c458b07211ddd044c9c8915ff9e1=0x7f080c30;

  public static final int horus_edac95d141ded19dd323b28135cd242d=0x7f080c31;

  public static final int horus_edee6c288be358cf8661227862692be1=0x7f080c32;

  public static final int horus_ee8b428c744d3668f2aab007e7cfbbd5=0x7f080c33;

  public static final int horus_eeb8a4179e7e1b7c0ccdf15e4e718f8f=0x7f080c34;

  public static final int horus_eedd58e1fef6f894fe46e9acf5754812=0x7f080c35;

  public static final int horus_ef4071460347910f74f19bf70b837d52=0x7f080c36;

  public static final int horus_ef944883e9b173d7831f74622aa9bcca=0x7f080c37;

  public static final int horus_efd8a8684ac69153a6b08bd7d370d4c4=0x7f080c38;

  public static final int horus_eff82b28ba1cabe1dc7c79df840ec60e=0x7f080c39;

  public static final int horus_f0545aa9335264b60bc836de3c88279f=0x7f080c3a;

  public static final int horus_f081231675f6e9dba767b995e2f0a403=0x7f080c3b;

  public static final int horus_f1af5a82a602733cdff3a245d68a17d8=0x7f080c3c;

  public static final int horus_f1f4b6bf82a73a8650f8f7580bd2fea7=0x7f080c3d;

  public static final int horus_f2353e96d162e91644f063d8fb3ee043=0x7f080c3e;

  public static final int horus_f2a5460c6b5c110b328aeacd9770d696=0x7f080c3f;

  public static final int horus_f4765c8edb61a59726000b57906cd7d8=0x7f080c40;

  public static final int horus_f4791cfe9a8c3609666cc79f2f5f808a=0x7f080c41;

  public static final int horus_f554a15f1517c0657c97df2fea9dd93e=0x7f080c42;

  public static final int horus_f6c3ae511ee11ca3b0f9d0acb91a0e33=0x7f080c43;

  public static final int horus_f6e3783a691cd4623901a7866fe3066e=0x7f080c44;

  public static final int horus_f74342f719057bf95d328801fe0b4511=0x7f080c45;

  public static final int horus_f79a95756358c82883ca62fa4d9df39e=0x7f080c46;

  public static final int horus_f83f718998772469ad96f640e43266e6=0x7f080c47;

  public static final int horus_f88e9bffd942a2e78f4fa99f172e95d8=0x7f080c48;

  public static final int horus_f8fdae00ef5d9ec736ec42d980e7162f=0x7f080c49;

  public static final int horus_f958a72a15fb1332a5cf23d9e19ccf9f=0x7f080c4a;

  public static final int horus_f9d5402302b53114bb01ffab8140b6ea=0x7f080c4b;

  public static final int horus_fa88b5faec06c1ead43ed4a2ee0431d3=0x7f080c4c;

  public static final int horus_fb00fb4135e4a11c5aa5822c0ec61b94=0x7f080c4d;

  public static final int horus_fc0c959d46cbfea88c77a4addce9614c=0x7f080c4e;

  public static final int horus_fc1fbc4e3a71497936e481ab7707e761=0x7f080c4f;

  public static final int horus_fc35253f63051ac991997641468f81f3=0x7f080c50;

  public static final int horus_fc43cf389dd4a30d19d65a309d9bbb04=0x7f080c51;

  public static final int horus_fce3c465eb202169d1530fe8ea5d14ed=0x7f080c52;

  public static final int horus_fd1583cb811034be896e7841c6c8bcc3=0x7f080c53;

  public static final int horus_fd89d70b71eaebbf2ff264e2ebf14004=0x7f080c54;

  public static final int horus_fe751fbb24ef429394641e36ab8eb4f2=0x7f080c55;

  public static final int horus_fedf6ffcb69e3f2c33f8883d9c0d0126=0x7f080c56;

  public static final int horus_ff03a62bd71b83d9041b1251ba8ba24f=0x7f080c57;

  /**
   * This is the last of the horus_ fields, ending at entry 0x0c58. Their entries run without a gap
   * from 0x0bc4 through 0x0c58, which is 149 consecutive values for 149 fields.
   */
  public static final int horus_ff4f7eb6f7354f25a36c90942277e0f4=0x7f080c58;

  /**
   * The value jumps here from 0x7f080c58 to 0x7f080c5b, a step of three. Walking the field list by
   * arithmetic would therefore land on numbers that no field in this class holds.
   */
  public static final int ic_launcher_background=0x7f080c5b;

  public static final int ic_launcher_foreground=0x7f080c5c;

  public static final int ic_mtrl_chip_checked_black=0x7f080c5d;

  public static final int ic_mtrl_chip_checked_circle=0x7f080c5e;

  public static final int ic_mtrl_chip_close_circle=0x7f080c5f;

  public static final int ic_navi_lane_way_line_normal=0x7f080c60;

  public static final int ic_navi_over_speed_anim_bg=0x7f080c61;

  /**
   * The _day and _night variants of this image sit on adjacent values (0x7f080c62 and 0x7f080c63).
   * Code that switches theme should still name both constants. Adding 1 to the day value only
   * works while the build keeps this exact numbering.
   */
  public static final int ic_navi_scaleline_kilometre_day=0x7f080c62;

  public static final int ic_navi_scaleline_kilometre_night=0x7f080c63;

  public static final int ic_navi_scaleline_logo_day=0x7f080c64;

  public static final int ic_navi_scaleline_logo_night=0x7f080c65;

  public static final int ic_navi_scaleline_meter_day=0x7f080c66;

  public static final int ic_navi_scaleline_meter_night=0x7f080c67;

  public static final int ic_navi_scaleline_number_day=0x7f080c68;

  public static final int ic_navi_scaleline_number_night=0x7f080c69;

  public static final int ic_navi_service_fee=0x7f080c6a;

  public static final int ic_navi_speed_decimal_point=0x7f080c6b;

  public static final int ic_navi_speed_km_h=0x7f080c6c;

  public static final int ic_navi_speed_number=0x7f080c6d;

  public static final int ic_navi_speed_remaining_meter_distance=0x7f080c6e;

  public static final int ic_navi_speed_remaining_milemeter_distance=0x7f080c6f;

  public static final int ic_navi_speed_segment=0x7f080c70;

  public static final int ic_navi_tmc_cursor=0x7f080c71;

  public static final int ic_navi_tmc_light_beam=0x7f080c72;

  /**
   * The next field jumps from 0x7f080c73 to 0x7f080c88, a gap of 0x15, which is 21. This is the
   * widest step in the class, so any table indexed by (value minus first value) would have large
   * empty runs.
   */
  public static final int ic_notification_icon=0x7f080c73;

  public static final int icon_safe_baoxian=0x7f080c88;

  public static final int icon_safe_contact_person=0x7f080c89;

  public static final int icon_safe_haomabaohu=0x7f080c8a;

  public static final int icon_safe_list_light=0x7f080c8b;

  public static final int icon_safe_list_normal=0x7f080c8c;

  public static final int icon_safe_luyin=0x7f080c8d;

  public static final int icon_safe_pass=0x7f080c8e;

  public static final int icon_safe_share=0x7f080c8f;

  public static final int icon_safe_shimin=0x7f080c90;

  /**
   * This value skips one number after 0x7f080c90, so the icon_safe_ fields and this one are not
   * one continuous block.
   */
  public static final int icon_transparent_bg_selector=0x7f080c92;

  public static final int icon_voice=0x7f080c93;

  /**
   * The iconresid fields below keep their names exactly as declared. A Java reference must match a
   * field name character for character, and names differing only in a word such as focus, for
   * example the ...focusicon and ...icon pairs, hold different values.
   */
  public static final int iconresidalongwaysearchatmdefaultbrandicon=0x7f080c94;

  public static final int iconresidalongwaysearchbluebackgroundfocusicon=0x7f080c95;

  public static final int iconresidalongwaysearchbluebackgroundicon=0x7f080c96;

  public static final int iconresidalongwaysearchchargingstationdefaultbrandicon=0x7f080c97;

  public static final int iconresidalongwaysearchchargingstationgreenbackgroundfocusicon=0x7f080c98;

  public static final int iconresidalongwaysearchchargingstationgreenbackgroundicon=0x7f080c99;

  public static final int iconresidalongwaysearchchargingstationnationalbrandicon=0x7f080c9a;

  public static final int iconresidalongwaysearchchargingstationotherbrandicon=0x7f080c9b;

  public static final int iconresidalongwaysearchchargingstationteslabrandicon=0x7f080c9c;

  public static final int iconresidalongwaysearchdarkgreenbackgroundfocusicon=0x7f080c9d;

  public static final int iconresidalongwaysearchdarkgreenbackgroundicon=0x7f080c9e;

  public static final int iconresidalongwaysearchdelicacyicon=0x7f080c9f;

  public static final int iconresidalongwaysearchfillingstationdefaultbrandicon=0x7f080ca0;

  public static final int iconresidalongwaysearchgasstationdefaultbrandicon=0x7f080ca1;

  public static final int iconresidalongwaysearchgasstationpetrochinabrandicon=0x7f080ca2;

  public static final int iconresidalongwaysearchgasstationsinopecbrandicon=0x7f080ca3;

  public static final int iconresidalongwaysearchhotelicon=0x7f080ca4;

  public static final int iconresidalongwaysearchredbackgroundfocusicon=0x7f080ca5;

  public static final int iconresidalongwaysearchredbackgroundicon=0x7f080ca6;

  public static final int iconresidalongwaysearchrepairpointdefaultbrandicon=0x7f080ca7;

  public static final int iconresidalongwaysearchserviceareadefaultbrandicon=0x7f080ca8;

  public static final int iconresidalongwaysearchserviceareagreenbackgroundfocusicon=0x7f080ca9;

  public static final int iconresidalongwaysearchserviceareagreenbackgroundicon=0x7f080caa;

  public static final int iconresidalongwaysearchstarbucksicon=0x7f080cab;

  public static final int iconresidalongwaysearchtoiletdefaultbrandicon=0x7f080cac;

  public static final int iconresidalongwaysearchyellowbackgroundfocusicon=0x7f080cad;

  public static final int iconresidalongwaysearchyellowbackgroundicon=0x7f080cae;

  public static final int iconresidblockedlinealterroute=0x7f080caf;

  /**
   * The day and night bubble backgrounds alternate in pairs from here to 0x7f080cb7. Each corner's
   * day value is even and its night value is the next odd number. That pattern is a fact of this
   * numbering, not a rule to compute with.
   */
  public static final int iconresiddynamicleftbottombubblebgday=0x7f080cb0;

  public static final int iconresiddynamicleftbottombubblebgnight=0x7f080cb1;

  public static final int iconresiddynamiclefttopbubblebgday=0x7f080cb2;

  public static final int iconresiddynamiclefttopbubblebgnight=0x7f080cb3;

  public static final int iconresiddynamicrightbottombubblebgday=0x7f080cb4;

  public static final int iconresiddynamicrightbottombubblebgnight=0x7f080cb5;

  public static final int iconresiddynamicrighttopbubblebgday=0x7f080cb6;

  public static final int iconresiddynamicrighttopbubblebgnight=0x7f080cb7;

  /**
   * The four corner variants of each bubble family sit on four consecutive values in the name
   * order leftbottom, lefttop, rightbottom, righttop. That is alphabetical order, not screen
   * layout, so callers should pick the corner by name.
   */
  public static final int iconresidnewenergyrecommendleavehighwayleftbottombubble=0x7f080cb8;

  public static final int iconresidnewenergyrecommendleavehighwaylefttopbubble=0x7f080cb9;

  public static final int iconresidnewenergyrecommendleavehighwayrightbottombubble=0x7f080cba;

  public static final int iconresidnewenergyrecommendleavehighwayrighttopbubble=0x7f080cbb;

  public static final int iconresidnewenergyrecommendleftbottombubble=0x7f080cbc;

  public static final int iconresidnewenergyrecommendlefttopbubble=0x7f080cbd;

  public static final int iconresidnewenergyrecommendrightbottombubble=0x7f080cbe;

  public static final int iconresidnewenergyrecommendrighttopbubble=0x7f080cbf;

  public static final int iconresidnewenergyviadistancebackicon=0x7f080cc0;

  public static final int iconresidnewenergyviafocusdistancebackicon=0x7f080cc1;

  public static final int im_customer_img_avatar_default=0x7f080cc2;

  public static final int im_driver_order_item_bg=0x7f080cc3;

  public static final int im_driver_switch_icon=0x7f080cc4;

  public static final int im_driver_time_icon=0x7f080cc5;

  public static final int im_ic_time=0x7f080cc6;

  public static final int im_icon_baocheyou=0x7f080cc7;

  public static final int im_icon_more_black_small=0x7f080cc8;

  public static final int im_icon_switch=0x7f080cc9;

  public static final int im_item_end_circle=0x7f080cca;

  public static final int im_item_end_circle_driver=0x7f080ccb;

  public static final int im_item_start_circle=0x7f080ccc;

  public static final int im_item_start_circle_driver=0x7f080ccd;

  public static final int im_order_biz_label_bg=0x7f080cce;

  public static final int im_order_biz_label_driver_bg=0x7f080ccf;

  public static final int im_sdk_svip_crown=0x7f080cd0;

  /**
   * The numbering steps from 0x7f080cd0 to 0x7f080cd3 between these neighbours. Code that assumes
   * the im_ and img_ groups follow each other without a gap would be off by two.
   */
  public static final int img_btn_voice_search=0x7f080cd3;

  /**
   * Another skip, from 0x7f080cd3 to 0x7f080cd5, so even adjacent fields in the same img_ group
   * are not guaranteed consecutive values.
   */
  public static final int img_head_xiaocao=0x7f080cd5;

  public static final int img_home_menu_title=0x7f080cd6;

  public static final int img_home_menu_top_default_a=0x7f080cd7;

  public static final int img_home_menu_top_default_b=0x7f080cd8;

  /**
   * The value jumps by four, from 0x7f080cd8 to 0x7f080cdc, after the two
   * img_home_menu_top_default_ fields.
   */
  public static final int img_pop_cover_snow_home_new=0x7f080cdc;

  /**
   * The step here is three, from 0x7f080cdc to 0x7f080cdf. The input_icon_clear pair that follows
   * is then consecutive again, at 0x7f080cdf and 0x7f080ce0.
   */
  public static final int input_icon_clear=0x7f080cdf;

  public static final int input_icon_clear_old_mode=0x7f080ce0;

  /**
   * The interval_camera_ fields run on consecutive values from 0x7f080ce1. The day variants come
   * first at ce1 to ce4, then the night variants at ce5 onwards, each set in the same corner
   * order.
   */
  public static final int interval_camera_day_left_bottom=0x7f080ce1;

  public static final int interval_camera_day_left_top=0x7f080ce2;

  public static final int interval_camera_day_right_bottom=0x7f080ce3;

  public static final int interval_camera_day_right_top=0x7f080ce4;

  public static final int interval_camera_night_left_bottom=0x7f080ce5;

  public static final int interval_camera_night_left_top=0x7f080ce6;

  /**
   * This is the largest value in the class. The fields span 0x7f080bc4 to 0x7f080ce7, which is
   * 0xce7 - 0xbc4 + 1 = 292 numbers, but only 261 fields are declared. The 31 numbers left over
   * are exactly the skipped steps above: 2 + 20 + 1 + 2 + 1 + 3 + 2. A value falling inside that
   * span is therefore not proof that it names one of these drawables. These handles are also
   * build-assigned numbers, so they should not be written to storage or sent elsewhere as lasting
   * identifiers; store the field's name or some other key instead.
   */
  public static final int interval_camera_night_right_bottom=0x7f080ce7;
}
