/*
 * Declares a fixed table of named int constants, each tying one drawable name to a distinct
 * integer, with no methods, no shared state and no call order to respect. Every field is a public
 * static final int set from a literal, so each is a compile-time constant that javac copies into
 * any class that reads it; callers then hold the number itself, not a link to this field. Across
 * all fields shown, values rise in the same order as the names sorted by character code. The one
 * exception in source order is icon_voice, which is declared first but numbered among the icon_
 * names. Runs of consecutive values are broken by a few skipped numbers, noted where they occur.
 */
package cn.belvivo.trip;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, leaving only the
 * implicit default one, and it has no instance fields, so an instance gives access to nothing
 * beyond the static constants. Because every field is a constant, editing a value here does not
 * change classes already compiled against it. Those classes keep the old number until they are
 * recompiled together with this one.
 */
public final class R$drawable {
    /**
     * Declared first, yet its value 2131233939 lies between icon_transparent_bg_selector
     * (2131233938) and iconresidalongwaysearchatmdefaultbrandicon (2131233940). It fills the one
     * number that those groups skip, and it matches the name order, since "icon_v" sorts after
     * "icon_t" and before "iconr". Source order has no effect on values, so moving this line is
     * harmless. Changing its number could make it equal a neighbour.
     */
    public static final int icon_voice = 2131233939;
    /**
     * Opens a run of 186 horus_ names ending at horus_ff4f7eb6f7354f25a36c90942277e0f4, numbered
     * 2131233695 through 2131233880 with no gaps: 2131233880 − 2131233695 + 1 = 186. The suffixes
     * are sorted ascending and the values follow that order, so each entry is exactly one above
     * the entry before it.
     */
    public static final int horus_a5826af993c9bfcfbce4c747c4a05b34 = 2131233695;
    /**
     * Sorting shows between this entry and the previous one. The suffixes a5826… and a659b… first
     * differ at their second character, where '5' sorts before '6'. That puts this value,
     * 2131233696, one above 2131233695.
     */
    public static final int horus_a659bf7fa7eea226545cdd75fa4da1a3 = 2131233696;
    /**
     * a659b… and a65f… first differ at the fourth character. Digits have lower character codes
     * than lowercase letters, so '9' sorts before 'f', and this entry takes 2131233697, after
     * 2131233696.
     */
    public static final int horus_a65f29fc406a834886a63738b9b6e2d8 = 2131233697;
    public static final int horus_a71245423569cef6b611e61c5a07de53 = 2131233698;
    public static final int horus_a75d6b4d23029b4a6c17bd8f058f859e = 2131233699;
    public static final int horus_a801c8e071b214e0b0420f57490bca40 = 2131233700;
    public static final int horus_a83988bf88d9a0f9b1485632993c3fca = 2131233701;
    public static final int horus_a896e977ba0243ffb3c958cb0ad566e7 = 2131233702;
    public static final int horus_a90ea51f5310ded50259fc2142ecdfb5 = 2131233703;
    public static final int horus_a96a85a0933d64133d0df8b29a7bdd8e = 2131233704;
    public static final int horus_aa46c5d3dcfc2ade03fb072f3f2a9959 = 2131233705;
    public static final int horus_aad5b85ee72d117b7035a08af82e43a3 = 2131233706;
    public static final int horus_aae085bf63fb8e37ab395d82b8850425 = 2131233707;
    public static final int horus_ab5e1bee10c8807b79afb3481d816200 = 2131233708;
    public static final int horus_abcfeaf3288685eac3e5d97b6103a3dc = 2131233709;
    public static final int horus_ac1394283490023185d8719f9cdf9bbb = 2131233710;
    public static final int horus_ad4b4620e0d97b9550bd65ce50803806 = 2131233711;
    public static final int horus_ad4c97f04099d110ca938bf03134b4fb = 2131233712;
    public static final int horus_ae0e0bb421a8b77aa6066f2a33b691fc = 2131233713;
    public static final int horus_ae12da3849f333d71376ae4e3b6b491b = 2131233714;
    public static final int horus_afe6e85983ea31d4e366ef9347e1dd32 = 2131233715;
    public static final int horus_b12a69d5f219151fc8799c4c5af2affa = 2131233716;
    public static final int horus_b1ef724e8e7357d6683ee3d1d5c11687 = 2131233717;
    public static final int horus_b21a58eb8556cfcd267423e13b23aa74 = 2131233718;
    /**
     * Mid-run check: this is the 25th horus_ entry, and 2131233695 + 24 = 2131233719, which
     * matches its value. Any entry's value is therefore the run's first value plus its zero-based
     * position in the sorted run.
     */
    public static final int horus_b23958ce01d7c2fcf9be2cd7c2af1645 = 2131233719;
    public static final int horus_b262270029ba6f8dae25fec2b129410e = 2131233720;
    public static final int horus_b28d800387ba469b5dfa52fa567c1ab0 = 2131233721;
    public static final int horus_b32cbdcec4286449ee11c792ba0079ec = 2131233722;
    public static final int horus_b3892c9e6dc7bc88a3875ab0d8522755 = 2131233723;
    public static final int horus_b3f4815368f3d7dc9b0421a4f5f15622 = 2131233724;
    public static final int horus_b465ae7c6477d2788eace93fdd35e1c7 = 2131233725;
    public static final int horus_b4a90aa6dca51439ec038fad9d13a668 = 2131233726;
    public static final int horus_b4df151f79b842b59e4bf6c80099de53 = 2131233727;
    public static final int horus_b623f4642dea9077eccdcc570568808e = 2131233728;
    public static final int horus_b656f01c445263097e83730196914b59 = 2131233729;
    public static final int horus_b6ce38bd658cf5bd328fd823f2438e6b = 2131233730;
    public static final int horus_b748da5efe54bdad7605be2fc216bf18 = 2131233731;
    public static final int horus_b76eb989ef8ebe5162d23fb79c26fdde = 2131233732;
    public static final int horus_b7c1b1348a10ab841cc8b916d3a5ab8c = 2131233733;
    public static final int horus_b7f112d815cb2df7e4d72e1d907d025d = 2131233734;
    public static final int horus_b8006d21e8d5b8516428b9937b82cacc = 2131233735;
    public static final int horus_b80a7cf2aab7a4f816635efd10bbf5cc = 2131233736;
    public static final int horus_b868af8e479bdfb581936ea0d0a35f51 = 2131233737;
    public static final int horus_b8fc14030bc2a38a0da8796805a1da1f = 2131233738;
    public static final int horus_b9760ba1bd7dd4e33fcd135bbb77d57e = 2131233739;
    public static final int horus_b99c0b9fed01103d899f1df3f54e676c = 2131233740;
    public static final int horus_ba1437855edf5b24647f543669a9afcc = 2131233741;
    public static final int horus_bb2bf598dc58cbf5b60e987e987c093d = 2131233742;
    public static final int horus_bb6d91170ddee009d5437fdafd58f40e = 2131233743;
    public static final int horus_bc806306c5201640897e77f936df7798 = 2131233744;
    public static final int horus_bcd4194b4268e2b81373421cd3d04c5c = 2131233745;
    public static final int horus_bd29380115783e69c9b8fbe0240384c2 = 2131233746;
    public static final int horus_bd3acb4578778c434fe3529891c79ab2 = 2131233747;
    public static final int horus_be076eee347515467a5b14c25b3d2112 = 2131233748;
    public static final int horus_be0f6695a8bfb4cf60c14f7307b4a44e = 2131233749;
    public static final int horus_be25ba12eff8306fda8cb26861750584 = 2131233750;
    public static final int horus_be3ba3a695bc7185bc217bc36a03898d = 2131233751;
    public static final int horus_be6ba1d7e112df4e2491dd8f9412b3fe = 2131233752;
    public static final int horus_bf2dc1e12cc21ad56d92ae49479be4cb = 2131233753;
    public static final int horus_bf5f7accc47c6f9dd63ee18603312fa2 = 2131233754;
    public static final int horus_bfca2d48a7ab3e25dc4a51761d8ac4db = 2131233755;
    public static final int horus_c1bec4050ca12990476dc2e48fa61737 = 2131233756;
    public static final int horus_c1cca8f6ee8482cbecdb137083c5b047 = 2131233757;
    public static final int horus_c28ed5df1bc433c1d958c88b34fe0a76 = 2131233758;
    public static final int horus_c2e00eca842939d61ada20ff26eac4ce = 2131233759;
    public static final int horus_c35e2ffd87742222b05462c946a34b18 = 2131233760;
    public static final int horus_c37f1d504e81f827706ce95fe568de16 = 2131233761;
    public static final int horus_c3c914dba10f797ac7d0a4bf7cc677ca = 2131233762;
    public static final int horus_c55dfe73073f723dce55347789080818 = 2131233763;
    public static final int horus_c60a74563b622216f8d0a4c02e008a1d = 2131233764;
    public static final int horus_c60e1c3a4d41d910d0b1ed33577bd627 = 2131233765;
    public static final int horus_c641886320d60b7376778327e55ee9c7 = 2131233766;
    public static final int horus_c658e2e3bd8a70ea2123d4b402e6e4a3 = 2131233767;
    public static final int horus_c8b0adb41d7074b7ee8409ba1804765f = 2131233768;
    public static final int horus_c950888d4437fb0280a9aa19f2f82fd2 = 2131233769;
    public static final int horus_ca0af3cc5c3b13c69ae83e7649234b6f = 2131233770;
    public static final int horus_ca622d3849384ad2b128fe31cebb1da8 = 2131233771;
    public static final int horus_cb8348b946ee603ff057b63a8f7aa876 = 2131233772;
    public static final int horus_cc15ec258f82cbd22c3d16a1c0d9f5b0 = 2131233773;
    public static final int horus_cc4932973481494bbb8fa051f5d37b49 = 2131233774;
    public static final int horus_cc84f650646e7bd4bea5ead90c3ad8a5 = 2131233775;
    public static final int horus_cc922285552a7acdf2e60b8f43d14480 = 2131233776;
    public static final int horus_cc9fde3cdef2061176cd5741a6087685 = 2131233777;
    public static final int horus_cdc4cad8d219571aa8ffcf7f6417a874 = 2131233778;
    public static final int horus_ce0751a4ed430b4c9944c495bf167102 = 2131233779;
    public static final int horus_ceb5612e42be0c66f4af717365bad49f = 2131233780;
    public static final int horus_cecc89573126da56aec9deb93ae44682 = 2131233781;
    public static final int horus_cfd3bcc6f1c65aaaa6db028e4104ee85 = 2131233782;
    public static final int horus_d007cccc4b83a0e5b8ba4bc1275a89de = 2131233783;
    public static final int horus_d1181790d56184ba7ae21dc395026d5f = 2131233784;
    public static final int horus_d1cac138116f46f847232bf981bc2e7e = 2131233785;
    public static final int horus_d1d138adcb61fec08596314eebc0e7e5 = 2131233786;
    public static final int horus_d2522e040f8c413db2755fb1192896e2 = 2131233787;
    public static final int horus_d3ce5d3afba1bd41edbaef89afb4c6a2 = 2131233788;
    /**
     * Position check: this is the 95th horus_ entry, and 2131233695 + 94 = 2131233789, which
     * matches. No horus_ value is repeated, because each one is exactly one above its predecessor.
     */
    public static final int horus_d7311195f6cf9d0227d5adbdef02bb5e = 2131233789;
    public static final int horus_d7cef758b8aebc6ecbbc1d9ad1e552cc = 2131233790;
    public static final int horus_d8870335986a26b370c6b11ea8bc6c96 = 2131233791;
    public static final int horus_d8a25617405251aa9d7b08e46ab3a87e = 2131233792;
    public static final int horus_d8c52e3ed1bfefee621238c97cb398fb = 2131233793;
    public static final int horus_d8ce951ace7311087579e5bb374f4b3b = 2131233794;
    public static final int horus_d95799e7380dfbf1a03bdb499a5bd151 = 2131233795;
    public static final int horus_d97a7f04b70fe5297bc7bedeb0ead9cc = 2131233796;
    public static final int horus_d9fe1f561a3063929a8a98ddb555c3d5 = 2131233797;
    public static final int horus_da6b672c6bf20855439a8062addc3158 = 2131233798;
    public static final int horus_da8fb28a429477c64174c24ce844da8c = 2131233799;
    public static final int horus_dad27c38d41bc5a5ac4f01132ccf0d5c = 2131233800;
    public static final int horus_db09becff59298d758742757802ad02c = 2131233801;
    public static final int horus_db7a0c9a055a5199920e47b9b921139f = 2131233802;
    public static final int horus_dc2a8eb1e53311d1abfc7e4ba40fa51b = 2131233803;
    public static final int horus_dd0fa105b13a3e6f4bc01f39e95c8ebd = 2131233804;
    public static final int horus_dd796e59a9a70a4fc40c29c571bfceff = 2131233805;
    public static final int horus_dd8a627a449c93d3fbe6e71fd302e5c2 = 2131233806;
    public static final int horus_de22dd0818049868925285f926fc298a = 2131233807;
    public static final int horus_df0015c04954bf2b0e05469d9619d5a9 = 2131233808;
    public static final int horus_df67eeeaa695d22546da6f7909a477db = 2131233809;
    public static final int horus_e00fbb57db9a2f67b7b53ae0c6e6b1c8 = 2131233810;
    public static final int horus_e072730f59ecac2c3d9614e2f7c6815f = 2131233811;
    public static final int horus_e1f02b215b9bc80ead6771750a51c2ab = 2131233812;
    public static final int horus_e2594565da2eb0a3f0460eca281d62dc = 2131233813;
    public static final int horus_e3544197b9a086a7b82000b622672657 = 2131233814;
    public static final int horus_e3644d2320d51ed9e31f95e957d4d4b3 = 2131233815;
    public static final int horus_e3a120428ca15738655158de84465772 = 2131233816;
    public static final int horus_e3cca42a050065b3eb40325dd6c1e445 = 2131233817;
    public static final int horus_e5942013974c27f653b26ef735d66820 = 2131233818;
    public static final int horus_e5c25c684c9f25e1d9e51b8182413b80 = 2131233819;
    public static final int horus_e5d72fa313c7a2c3f49409a5474a66da = 2131233820;
    public static final int horus_e623d545f0ad8611253ce2387c70a351 = 2131233821;
    public static final int horus_e646b0b08279c12f5bfedcdc0980ad56 = 2131233822;
    public static final int horus_e64ace02ff60890fdd98ff95fbeae45a = 2131233823;
    public static final int horus_e68dc52bd2efa6682714d6e947fa5629 = 2131233824;
    public static final int horus_e6e4f0f999b33ac3f828354dee6ad35f = 2131233825;
    public static final int horus_e7352a4aeab411678a6dcc62992c249b = 2131233826;
    public static final int horus_e790241a20c409e2c93a775c852924e8 = 2131233827;
    public static final int horus_e833bb5a39908e1040f212c9daa6a5bc = 2131233828;
    public static final int horus_e943cc0960ad851a566070a0334b9578 = 2131233829;
    public static final int horus_ea341b949b090fdfec346f92434a6741 = 2131233830;
    public static final int horus_eaf4a9b23fd4908e1ff2ab337390d9cd = 2131233831;
    public static final int horus_eb3aab1d56b009dd75bbb7e2a9a5d0e8 = 2131233832;
    public static final int horus_eb9142a1791bf08e7fecdc2f2261e561 = 2131233833;
    public static final int horus_eba9c3411b07455467ec8dcd85b0fd4c = 2131233834;
    public static final int horus_ec0bdfbd279d56115a75056a441082fd = 2131233835;
    public static final int horus_ec604a3683a1deaa79fab759041db72e = 2131233836;
    public static final int horus_ec801d2e2a48d10f7b6873e4c3faea67 = 2131233837;
    public static final int horus_eca349bc4f1d752cbae122fa68e161fa = 2131233838;
    /**
     * Position check: this is the 145th horus_ entry, and 2131233695 + 144 = 2131233839. Inserting
     * a new name in sorted order at this point would shift every later value in the run by one.
     */
    public static final int horus_ecf53753b733c1038a61b69bad304e4f = 2131233839;
    public static final int horus_ed09c458b07211ddd044c9c8915ff9e1 = 2131233840;
    public static final int horus_edac95d141ded19dd323b28135cd242d = 2131233841;
    public static final int horus_edee6c288be358cf8661227862692be1 = 2131233842;
    public static final int horus_ee8b428c744d3668f2aab007e7cfbbd5 = 2131233843;
    public static final int horus_eeb8a4179e7e1b7c0ccdf15e4e718f8f = 2131233844;
    public static final int horus_eedd58e1fef6f894fe46e9acf5754812 = 2131233845;
    public static final int horus_ef4071460347910f74f19bf70b837d52 = 2131233846;
    public static final int horus_ef944883e9b173d7831f74622aa9bcca = 2131233847;
    public static final int horus_efd8a8684ac69153a6b08bd7d370d4c4 = 2131233848;
    public static final int horus_eff82b28ba1cabe1dc7c79df840ec60e = 2131233849;
    public static final int horus_f0545aa9335264b60bc836de3c88279f = 2131233850;
    public static final int horus_f081231675f6e9dba767b995e2f0a403 = 2131233851;
    public static final int horus_f1af5a82a602733cdff3a245d68a17d8 = 2131233852;
    public static final int horus_f1f4b6bf82a73a8650f8f7580bd2fea7 = 2131233853;
    public static final int horus_f2353e96d162e91644f063d8fb3ee043 = 2131233854;
    public static final int horus_f2a5460c6b5c110b328aeacd9770d696 = 2131233855;
    public static final int horus_f4765c8edb61a59726000b57906cd7d8 = 2131233856;
    public static final int horus_f4791cfe9a8c3609666cc79f2f5f808a = 2131233857;
    public static final int horus_f554a15f1517c0657c97df2fea9dd93e = 2131233858;
    public static final int horus_f6c3ae511ee11ca3b0f9d0acb91a0e33 = 2131233859;
    public static final int horus_f6e3783a691cd4623901a7866fe3066e = 2131233860;
    public static final int horus_f74342f719057bf95d328801fe0b4511 = 2131233861;
    public static final int horus_f79a95756358c82883ca62fa4d9df39e = 2131233862;
    public static final int horus_f83f718998772469ad96f640e43266e6 = 2131233863;
    public static final int horus_f88e9bffd942a2e78f4fa99f172e95d8 = 2131233864;
    public static final int horus_f8fdae00ef5d9ec736ec42d980e7162f = 2131233865;
    public static final int horus_f958a72a15fb1332a5cf23d9e19ccf9f = 2131233866;
    public static final int horus_f9d5402302b53114bb01ffab8140b6ea = 2131233867;
    public static final int horus_fa88b5faec06c1ead43ed4a2ee0431d3 = 2131233868;
    public static final int horus_fb00fb4135e4a11c5aa5822c0ec61b94 = 2131233869;
    public static final int horus_fc0c959d46cbfea88c77a4addce9614c = 2131233870;
    public static final int horus_fc1fbc4e3a71497936e481ab7707e761 = 2131233871;
    public static final int horus_fc35253f63051ac991997641468f81f3 = 2131233872;
    public static final int horus_fc43cf389dd4a30d19d65a309d9bbb04 = 2131233873;
    public static final int horus_fce3c465eb202169d1530fe8ea5d14ed = 2131233874;
    public static final int horus_fd1583cb811034be896e7841c6c8bcc3 = 2131233875;
    public static final int horus_fd89d70b71eaebbf2ff264e2ebf14004 = 2131233876;
    public static final int horus_fe751fbb24ef429394641e36ab8eb4f2 = 2131233877;
    public static final int horus_fedf6ffcb69e3f2c33f8883d9c0d0126 = 2131233878;
    public static final int horus_ff03a62bd71b83d9041b1251ba8ba24f = 2131233879;
    /**
     * Last horus_ entry, at 2131233880. Among the fields shown, the lowest and highest horus_
     * values are 2131233695 and this one.
     */
    public static final int horus_ff4f7eb6f7354f25a36c90942277e0f4 = 2131233880;
    /**
     * Values jump from 2131233880 to 2131233883, so 2131233881 and 2131233882 are not given to any
     * field here. Adding an offset to one constant to reach another is unreliable across this
     * boundary; name the constant instead.
     */
    public static final int ic_launcher_background = 2131233883;
    /**
     * Pairs with ic_launcher_background, one below it, because "background" sorts before
     * "foreground" ('b' before 'f').
     */
    public static final int ic_launcher_foreground = 2131233884;
    /**
     * Starts three ic_mtrl_chip_ entries, 2131233885 to 2131233887. Both checked_ names come
     * before close_circle because "checked" sorts before "close" ('h' before 'l').
     */
    public static final int ic_mtrl_chip_checked_black = 2131233885;
    public static final int ic_mtrl_chip_checked_circle = 2131233886;
    public static final int ic_mtrl_chip_close_circle = 2131233887;
    /**
     * Opens 19 ic_navi_ entries, 2131233888 through ic_navi_tmc_light_beam at 2131233906 (906 −
     * 888 + 1 = 19). Inside the run, lane, over, scaleline, service, speed and tmc follow in
     * sorted order.
     */
    public static final int ic_navi_lane_way_line_normal = 2131233888;
    public static final int ic_navi_over_speed_anim_bg = 2131233889;
    /**
     * In each scaleline pair, the _day value is one below its _night partner:
     * 2131233890/2131233891, then logo, meter and number up to 2131233896/2131233897. So every
     * _day value shown is even and every _night value is odd. This holds only because of the
     * literals written here; code should still name the constant it wants.
     */
    public static final int ic_navi_scaleline_kilometre_day = 2131233890;
    public static final int ic_navi_scaleline_kilometre_night = 2131233891;
    public static final int ic_navi_scaleline_logo_day = 2131233892;
    public static final int ic_navi_scaleline_logo_night = 2131233893;
    public static final int ic_navi_scaleline_meter_day = 2131233894;
    public static final int ic_navi_scaleline_meter_night = 2131233895;
    public static final int ic_navi_scaleline_number_day = 2131233896;
    public static final int ic_navi_scaleline_number_night = 2131233897;
    /**
     * Sits between the scaleline and speed groups because "service" sorts after "scaleline" ('e'
     * after 'c') and before "speed".
     */
    public static final int ic_navi_service_fee = 2131233898;
    public static final int ic_navi_speed_decimal_point = 2131233899;
    public static final int ic_navi_speed_km_h = 2131233900;
    public static final int ic_navi_speed_number = 2131233901;
    /**
     * remaining_meter_distance comes one below remaining_milemeter_distance because "me" sorts
     * before "mi". The two values are 2131233902 and 2131233903.
     */
    public static final int ic_navi_speed_remaining_meter_distance = 2131233902;
    public static final int ic_navi_speed_remaining_milemeter_distance = 2131233903;
    public static final int ic_navi_speed_segment = 2131233904;
    /**
     * tmc_cursor (2131233905) precedes tmc_light_beam (2131233906) by name order. The latter
     * closes the ic_navi_ run.
     */
    public static final int ic_navi_tmc_cursor = 2131233905;
    public static final int ic_navi_tmc_light_beam = 2131233906;
    /**
     * Ends a run of 25 consecutive values, 2131233883 through 2131233907. The "ic_" prefix sorts
     * before every "icon" name because '_' has a lower character code than 'o'.
     */
    public static final int ic_notification_icon = 2131233907;
    /**
     * Values jump from 2131233907 to 2131233928, so the 20 numbers 2131233908 through 2131233927
     * are not used by any field here. This opens nine icon_safe_ entries running to 2131233936.
     */
    public static final int icon_safe_baoxian = 2131233928;
    public static final int icon_safe_contact_person = 2131233929;
    public static final int icon_safe_haomabaohu = 2131233930;
    /**
     * list_light (2131233931) is one below list_normal (2131233932) because "light" sorts before
     * "normal". Both sit above haomabaohu and below luyin, since "li" sorts before "lu".
     */
    public static final int icon_safe_list_light = 2131233931;
    public static final int icon_safe_list_normal = 2131233932;
    public static final int icon_safe_luyin = 2131233933;
    public static final int icon_safe_pass = 2131233934;
    public static final int icon_safe_share = 2131233935;
    /**
     * Last icon_safe_ entry. "shimin" follows "share" because 'i' sorts after 'a' at their third
     * character.
     */
    public static final int icon_safe_shimin = 2131233936;
    /**
     * Takes 2131233938, so 2131233937 is not used by any field here. The next number, 2131233939,
     * belongs to icon_voice, declared at the top.
     */
    public static final int icon_transparent_bg_selector = 2131233938;
    /**
     * Opens 13 iconresidalongwaysearch entries, 2131233940 through 2131233952. They follow every
     * icon_ name because '_' sorts before 'r'.
     */
    public static final int iconresidalongwaysearchatmdefaultbrandicon = 2131233940;
    /**
     * Each focus variant is one below its plain counterpart because "focusicon" sorts before
     * "icon" ('f' before 'i'). The same holds for blue (2131233941/2131233942), chargingstation
     * green (2131233944/2131233945) and darkgreen (2131233949/2131233950).
     */
    public static final int iconresidalongwaysearchbluebackgroundfocusicon = 2131233941;
    public static final int iconresidalongwaysearchbluebackgroundicon = 2131233942;
    /**
     * The chargingstation brand entries take 2131233943, 2131233946, 2131233947 and 2131233948, in
     * the order default, national, other, then the last brand name. The green background pair sits
     * between default and national.
     */
    public static final int iconresidalongwaysearchchargingstationdefaultbrandicon = 2131233943;
    public static final int iconresidalongwaysearchchargingstationgreenbackgroundfocusicon = 2131233944;
    public static final int iconresidalongwaysearchchargingstationgreenbackgroundicon = 2131233945;
    public static final int iconresidalongwaysearchchargingstationnationalbrandicon = 2131233946;
    public static final int iconresidalongwaysearchchargingstationotherbrandicon = 2131233947;
    public static final int iconresidalongwaysearchchargingstationteslabrandicon = 2131233948;
    public static final int iconresidalongwaysearchdarkgreenbackgroundfocusicon = 2131233949;
    public static final int iconresidalongwaysearchdarkgreenbackgroundicon = 2131233950;
    /**
     * delicacy (2131233951) sits between the darkgreen pair and fillingstation because "de" sorts
     * after "da" and before "f".
     */
    public static final int iconresidalongwaysearchdelicacyicon = 2131233951;
    /**
     * Its value, 2131233952, is the largest in the class. Every value shown is distinct, because
     * the values strictly increase in name order.
     */
    public static final int iconresidalongwaysearchfillingstationdefaultbrandicon = 2131233952;
}
