/*
 * Declares 233 public int constants, each named horus_ followed by 32 hex digits, whose values
 * together fill the range 2131233355 through 2131233587 with no gap and no repeat. Each value
 * equals 2131233355 plus the position its name would take if all 233 names were sorted by their
 * hex suffix, so name order and value order agree. The class holds no state and no methods, and
 * other code only reads these fields. Every field is static final and set from a literal, so Java
 * treats each one as a compile-time constant and copies the number into every class that reads it.
 */
package cn.belvivo.zy;

/**
 * Static integer constants for drawable resource identifiers.
 */
public final class R$drawable {
    /**
     * This is the first field of the sorted run that fills most of the class. Its suffix
     * 1c428464... sorts just after 1c2b4d11..., which is declared near the end and holds
     * 2131233358, so this field takes the next number, 2131233359. The value is copied into
     * classes compiled against it, so changing it here does not reach them. They keep the old
     * number until they are rebuilt as well.
     */
    public static final int horus_1c428464a9964665d2ec8d1b14d81c0e = 2131233359;
    /**
     * The suffixes 1c428464... and 1c42b168... match in their first four digits and differ only at
     * the fifth, 8 against b. That is enough to put this name second in sorted order and give it
     * 2131233360, one above the field before it. From here down the declarations run in ascending
     * suffix order, and each value is exactly one more than the one on the line above.
     */
    public static final int horus_1c42b168c43b7dce2b32e0c6489493a8 = 2131233360;
    public static final int horus_1ca6653004e6839fab91bc35ab9976b0 = 2131233361;
    public static final int horus_1e44f305ccbd3ca047393e01cd2ae365 = 2131233362;
    public static final int horus_1f0477c7aa139d99816e7ab07dd4fa60 = 2131233363;
    public static final int horus_1fc3f1d14d1b24ba706c4e2311bf19d8 = 2131233364;
    public static final int horus_20371dd5051c6e7f6cb2f71de96c0c6a = 2131233365;
    public static final int horus_20485e5347136a184421b4fc03fce4cf = 2131233366;
    public static final int horus_20e080796622db17d90056821acf7f48 = 2131233367;
    public static final int horus_21656018544d3886116be63863ef2817 = 2131233368;
    public static final int horus_22747f34eed23ac4f269f44d9d1a2ea5 = 2131233369;
    public static final int horus_227dc579dbbade0bd0100b4e2eae3fa9 = 2131233370;
    public static final int horus_22900c397cbd099a9f8e3b5026d738a5 = 2131233371;
    public static final int horus_22fdb585b4fa2a7e869be0e5d24c7c5b = 2131233372;
    public static final int horus_23e60d52bd85de596c1cb5b346b22052 = 2131233373;
    public static final int horus_24d9b14be942dcef31393b9b6c0a6426 = 2131233374;
    public static final int horus_24eec37393234be160503a6db3c6d36a = 2131233375;
    public static final int horus_25026168bd0740af7ed6a3aeaa36d3dd = 2131233376;
    public static final int horus_25360e162e9b1965b49d2b4a7edd6ff7 = 2131233377;
    public static final int horus_253b4ea273ba6d7c861de15acb8ccdf3 = 2131233378;
    public static final int horus_2560ee737f038bc21d3aeecb77876481 = 2131233379;
    public static final int horus_258f69f16ecdba4623c48a0daa384ab9 = 2131233380;
    public static final int horus_25b4b06c4d19b76ce4c294b5aa66e609 = 2131233381;
    public static final int horus_269c9f9334aacc685480c5a8c422f2a2 = 2131233382;
    public static final int horus_26a3a0e2b82c34729fb930761f60ed53 = 2131233383;
    public static final int horus_26b0553c575ad66167c10f9f756b6742 = 2131233384;
    public static final int horus_26c616c2e5ae625a63502b17b25f634d = 2131233385;
    public static final int horus_26ec149ca3308ecbaad14bd1ad9e44f5 = 2131233386;
    public static final int horus_27585475e3384a586034ac4f0b825231 = 2131233387;
    public static final int horus_276af6af5625ac6a090fcbdb41a931b1 = 2131233388;
    public static final int horus_27d2a6a25d7683d7704f47a864af0c74 = 2131233389;
    public static final int horus_27e2813f5cd9dbdd6d9738776f54d9c2 = 2131233390;
    public static final int horus_281f3564a1195cf8bbb7e056f175ee1a = 2131233391;
    public static final int horus_284d32a43a70f3156048e6e31c86ddf7 = 2131233392;
    public static final int horus_28d88269d756152c39ce2954a5cf6765 = 2131233393;
    public static final int horus_290122181d741a5bf54df95c01b57948 = 2131233394;
    public static final int horus_291f8ad820624b26e45150a49ed80abe = 2131233395;
    public static final int horus_29592e458a59531a0f364110527417fd = 2131233396;
    public static final int horus_296bca3a8cfae9bd6830c6963c0eda3d = 2131233397;
    public static final int horus_2a4f7653dea55b195ba1a0be3acfaeb0 = 2131233398;
    /**
     * Worked check of the numbering: this field holds 2131233399, which is 44 above the base
     * 2131233355. Exactly 44 names sort before suffix 2a54032a...: the four declared at the end of
     * the class and the forty declared above this one. An added name would have to be slotted into
     * this order, and the values after it shifted, to keep the rule that a value equals base plus
     * sorted position.
     */
    public static final int horus_2a54032aa68e062a31c054f763ed9a59 = 2131233399;
    public static final int horus_2ad81d3ed281825ffb4ed8d8c6d37a6e = 2131233400;
    public static final int horus_2b838cbe135b907fb34159794b584c01 = 2131233401;
    public static final int horus_2bcdb5093cdf198623b7efa7929fb521 = 2131233402;
    public static final int horus_2be25b7bf311ebd38210c6de292ff486 = 2131233403;
    public static final int horus_2c7cab3c1f67c21355856a5793a95a39 = 2131233404;
    public static final int horus_2c859ff0918e18a6f8e014bcd1ace9b9 = 2131233405;
    public static final int horus_2d1bc4db4522df134b0af39a34416b8c = 2131233406;
    public static final int horus_2db3a88eab6183849bd619083cc8c4a6 = 2131233407;
    public static final int horus_2db458d5d04969b0f5eb80238fdbf035 = 2131233408;
    public static final int horus_2dba9e582dd66dc63296b9917fe3b19b = 2131233409;
    public static final int horus_2e859189a75ff6945e52fbfeb7b725d3 = 2131233410;
    public static final int horus_2f0040aac321ab4df19ba3031fbe8b67 = 2131233411;
    public static final int horus_2fc554862b49d17ffb67fb8625a99ec3 = 2131233412;
    public static final int horus_302e6c2f6ff4713607a5a9b65e0e9afa = 2131233413;
    public static final int horus_30a7903a183000ad7d3ae8c3beecc44f = 2131233414;
    public static final int horus_3119d8ffd977885570bc229439a981e3 = 2131233415;
    public static final int horus_315baf253f145091cf1ac1ee72054b74 = 2131233416;
    public static final int horus_3202f9cb892a9055867b77a7383e1650 = 2131233417;
    public static final int horus_3209441441d2a4f3827ca6f5e87488be = 2131233418;
    public static final int horus_3269f41b8a8a86965e550dc0ec450825 = 2131233419;
    public static final int horus_32b641a3dd662e2024aeb711aac48b37 = 2131233420;
    public static final int horus_32ce6855303838db2243f7dd28d04e18 = 2131233421;
    public static final int horus_3343c14705a2afe02050298bc8643ba8 = 2131233422;
    public static final int horus_3376ceb9eee10f9f125cd6bb7b3cb425 = 2131233423;
    public static final int horus_33ee6bd6ab359381f203fb7274d7f65b = 2131233424;
    public static final int horus_33fb7234f5e7566e1a5287509106f28a = 2131233425;
    public static final int horus_3482aee8ccd72d014199844bc5d4fb75 = 2131233426;
    public static final int horus_36055629860ea2cd999f77e528814515 = 2131233427;
    public static final int horus_36347b82d7cd775069655a8a278ea8f2 = 2131233428;
    public static final int horus_366424e216ae1b22daea5460702215aa = 2131233429;
    public static final int horus_368077ed49e37772ad5c99a04cd7e326 = 2131233430;
    public static final int horus_36b37bfa19e8e1d0892e5af0b9ec533a = 2131233431;
    public static final int horus_3772dbb8967c3822595e72cb34daf96e = 2131233432;
    public static final int horus_37e92280c23e79d5e2f914c159584434 = 2131233433;
    public static final int horus_381ed7c4ce0dc38bdb5f995b2e488b6a = 2131233434;
    public static final int horus_3841e75f5d14c7f7e8c5fb952c849b75 = 2131233435;
    public static final int horus_391fac611f1843c8f34ccdf44b668e31 = 2131233436;
    public static final int horus_391fc0389fc66310ca3b8af9a87847d6 = 2131233437;
    public static final int horus_392a970ae75eb5d17a1bf2ca25872d65 = 2131233438;
    public static final int horus_399ee4d55df24457d396d757ac8511b5 = 2131233439;
    public static final int horus_39a28e1aec0e62aa335aa9f578f94149 = 2131233440;
    public static final int horus_39f46f286301fbce1df1ed084bf89fff = 2131233441;
    public static final int horus_3a5b085362c05b7732f5d5877bbbd99f = 2131233442;
    public static final int horus_3a875593fdd5200f80a6f8cb699358ab = 2131233443;
    public static final int horus_3b394937edb3db25b28e3aae352f87f9 = 2131233444;
    public static final int horus_3b68cfe726a0d41fdd620c3d8103c204 = 2131233445;
    public static final int horus_3be33e02216c988ebd3c2fa69def9ffa = 2131233446;
    public static final int horus_3c5638e7b8d2e62e7cad095fecb4bf8d = 2131233447;
    public static final int horus_3cf1afbdcc6f52204ea5b91f9e51004a = 2131233448;
    public static final int horus_3d7f80a3308009c951bde717573012d8 = 2131233449;
    public static final int horus_3f04be201052860aa0035b8792c3c77f = 2131233450;
    public static final int horus_3f44d147fa8a9ae20d4d335aa6dfb186 = 2131233451;
    public static final int horus_3f6fbc81b967e0cf1256d0ece75dfc45 = 2131233452;
    public static final int horus_3fc9f3de3dc8a7972b16d15293949d00 = 2131233453;
    public static final int horus_3fd48cfa30e75a022558d801956ec10d = 2131233454;
    public static final int horus_3fe9c48fc33a0659429744be7e2b1658 = 2131233455;
    public static final int horus_40ddc18acf28ab33ecd8a9006a84590b = 2131233456;
    public static final int horus_40e2d7c2feea70beeb34946784c4b0e1 = 2131233457;
    public static final int horus_410cd1d7480ff4d6f03a31464d2d418f = 2131233458;
    public static final int horus_4154df6704c21143e65eda4d7105d6d8 = 2131233459;
    public static final int horus_41884422e73f35a101cc13c93eeb353c = 2131233460;
    public static final int horus_41a37e915f7bc340955b696fd7b73cc6 = 2131233461;
    public static final int horus_423b95f5466bf84ede59d10467067339 = 2131233462;
    public static final int horus_42bbd2a6928037b149fe1a1925b34678 = 2131233463;
    public static final int horus_430c8c01e5a7fcb14eb627ee36251775 = 2131233464;
    public static final int horus_439d6014edf841ff60ef1328360d6aae = 2131233465;
    public static final int horus_43e3ff8cd4a10543301d0160a8b4501d = 2131233466;
    public static final int horus_451df8f5d65bbf1a433bf8a96c2bbcbe = 2131233467;
    public static final int horus_455772e40d5bb22e676ab38425c5051f = 2131233468;
    public static final int horus_4563371b9f1be1309aad73850a9737be = 2131233469;
    public static final int horus_45e6f758a16f2666bb78223275221bad = 2131233470;
    /**
     * These fields are compile-time constants, so code may use them as case labels in a switch. If
     * two of them shared a value, any switch that listed both would fail to compile, and that is
     * one reason the values must stay distinct. Here suffix 46035ffd... holds 2131233471, offset
     * 116 from the base, matching the 116 names that sort before it.
     */
    public static final int horus_46035ffd6e754de9ebce17f776aa7bfe = 2131233471;
    public static final int horus_461b63ed34fb15e632a904ddc9584ee1 = 2131233472;
    public static final int horus_46a56f7c48b29af93b4a789ac480f319 = 2131233473;
    public static final int horus_46b875d6af052c42bceee39b4327739e = 2131233474;
    public static final int horus_47f67afe757f70b54c18e3839add280a = 2131233475;
    public static final int horus_482fc5b95d4b191cd45327e0c0225b8f = 2131233476;
    public static final int horus_48f760982e4576973dfc9962f3a840c6 = 2131233477;
    public static final int horus_493270a97569941c9f590dced09fba8f = 2131233478;
    public static final int horus_4968661787f623f8c1884cff6f184685 = 2131233479;
    public static final int horus_49c37e9c39513ed0d38fce6f8a994ed5 = 2131233480;
    public static final int horus_4b3ec8e56a4eea0bbe0dd9838dbf6b5d = 2131233481;
    public static final int horus_4ca81109bbf360be1401d2168485295f = 2131233482;
    public static final int horus_4cbb657f919a2a7d23476da05cbfe4e5 = 2131233483;
    public static final int horus_4ccbfd0209fdc01f2b9978b789419d55 = 2131233484;
    public static final int horus_4d0406a7077c1ab54a0ab51530763ff8 = 2131233485;
    public static final int horus_4d71840210dd86f5139eb7e54c965eb9 = 2131233486;
    public static final int horus_4e08801ea258ed36721532eaaa8f050c = 2131233487;
    public static final int horus_4e604219e44016e12e51f333468f37ba = 2131233488;
    public static final int horus_4eb2981313a7a866d89ce3aaeead9cf5 = 2131233489;
    public static final int horus_4f96d34d6fb3298dfa3cedb595c1d954 = 2131233490;
    public static final int horus_4f99a885eee7c155509d097b521e8520 = 2131233491;
    public static final int horus_50e84b409feb86818f38427ca25f5a19 = 2131233492;
    public static final int horus_50fced87da57d1f6df527f0e79c76fc3 = 2131233493;
    public static final int horus_512c9b06914b8f31976ea75532653e08 = 2131233494;
    public static final int horus_514540e5b72d1acce5b7bf5490426b53 = 2131233495;
    public static final int horus_524ec94c3b2ef19335632dfa0e03a785 = 2131233496;
    public static final int horus_5260f0293cb75b69438dfd25d328be9d = 2131233497;
    public static final int horus_52a745e0659695cc16a8361130615728 = 2131233498;
    public static final int horus_52e94eb3ff2aa2a0c99c810226b51f42 = 2131233499;
    /**
     * Another point of the sequence: 2131233500 is 145 above the base 2131233355. That matches the
     * four end-of-class names plus the 141 names declared above this one in the run, all of which
     * sort before suffix 5378609c....
     */
    public static final int horus_5378609cce43bbcc64aac3565887e7b9 = 2131233500;
    public static final int horus_53933895caaea91f86b51261b3057e56 = 2131233501;
    public static final int horus_53d9b1725becafe63cc586ca64cd6293 = 2131233502;
    public static final int horus_55d1e0b7d683dc592147df68fd5f9f11 = 2131233503;
    public static final int horus_566bb48f7b2af92bfebb3e6e012be6ed = 2131233504;
    public static final int horus_567704d227dad90771b4f782f20e6448 = 2131233505;
    public static final int horus_56fc5ef6b4e977e64b6cdb4247a96c07 = 2131233506;
    public static final int horus_5749aa360a07eb429190d658eab61976 = 2131233507;
    public static final int horus_58dda7c20ebc64d9f4f33421aefe2bfc = 2131233508;
    public static final int horus_592b717c432d4e33953b909d8570c591 = 2131233509;
    public static final int horus_59e225996edd90971173af5ee94aa8a3 = 2131233510;
    /**
     * The step from suffix 59e22599... to 5bc92bae... skips a wide stretch of hex values, yet the
     * number goes up only from 2131233510 to 2131233511. Values count positions in the sorted list
     * of names, not the distance between suffixes. Gaps in the names therefore never leave gaps in
     * the numbers.
     */
    public static final int horus_5bc92bae3a0389218f8ed2f3718ff936 = 2131233511;
    public static final int horus_5bfe2816c1736e9965c94a0f1744befd = 2131233512;
    public static final int horus_5c1ffa1ab8e63c4996a7316f01093fc8 = 2131233513;
    public static final int horus_5c3d7d447a2681d0abccb198ac0433e6 = 2131233514;
    public static final int horus_5d3d876fff31ff227b16504368115c9d = 2131233515;
    public static final int horus_5dd2ef8359139596eb4fc46766209886 = 2131233516;
    public static final int horus_5e731b275341c6d3ff285d8ea10393ac = 2131233517;
    public static final int horus_5ea9665941b640fedc827173a93ce9a0 = 2131233518;
    public static final int horus_5f24eaa385c471e3970f18ca646d6cb8 = 2131233519;
    public static final int horus_5fd4afb50ddeb75c755f7ea453924996 = 2131233520;
    public static final int horus_5fd793c030f0be5f48a6763653dae44c = 2131233521;
    public static final int horus_6025d172f320c4f141e04dd9bdaaf9d8 = 2131233522;
    public static final int horus_6098558e8a537a0bef83776c68cdac03 = 2131233523;
    public static final int horus_60af243421d6b03dce20a20026a7199b = 2131233524;
    public static final int horus_60c2a960a78c714d9d5c61bb1ec2951d = 2131233525;
    public static final int horus_612471c43e1ce383515afd5a13f4a015 = 2131233526;
    public static final int horus_614c795756e5a617374fc6b977e809a0 = 2131233527;
    public static final int horus_61aa6966406ffbf708cb84285f1ae9b3 = 2131233528;
    public static final int horus_621a22d903b924825d554f75fdc6b504 = 2131233529;
    public static final int horus_6259666eb414aa26c3aa67c33335f98b = 2131233530;
    public static final int horus_62ac3e36d4dbe178154f28fcac3efa49 = 2131233531;
    public static final int horus_63aca18fa73a3f0625a542ec5f58dd56 = 2131233532;
    public static final int horus_63be9069b1d51627588fd438f73cf852 = 2131233533;
    public static final int horus_645013db8cfb4a650c6bdb8261d9c67f = 2131233534;
    public static final int horus_6462e589441382eb9c3f8799c5199b19 = 2131233535;
    public static final int horus_649c2878679ac3b10d44188716426b86 = 2131233536;
    public static final int horus_65388e39261e8646342e8829aa750b99 = 2131233537;
    public static final int horus_66548fc9b4b09e36b847797a3528e72c = 2131233538;
    public static final int horus_674396bac066c9fff951dcca0a45a115 = 2131233539;
    public static final int horus_67b353716a8d3e102c0d1c6c3512730e = 2131233540;
    public static final int horus_67bea5ec4b559992cd38153718977443 = 2131233541;
    public static final int horus_67c823b3003d9cace5160a85fb78e735 = 2131233542;
    public static final int horus_6803f08a8404db6343d3f384a6d8c45c = 2131233543;
    public static final int horus_6814da58836e1b48b16275ad6d7645ea = 2131233544;
    public static final int horus_686195cd39b2db223756f1db9fdf0b58 = 2131233545;
    public static final int horus_68b779fbed7fc379ad7ddc1933cdfc37 = 2131233546;
    public static final int horus_69822ea9b08ade8d26bbc8d35259c743 = 2131233547;
    public static final int horus_69f28caa9100da53a25067298edce7a0 = 2131233548;
    public static final int horus_6a08b33266b33b5f2ee0e3740e2b2100 = 2131233549;
    public static final int horus_6ac6e89d06fbcec60a613bf854bdd4b7 = 2131233550;
    /**
     * Suffix 6bb36b38... holds 2131233551, offset 196 from the base. That agrees with the four
     * names declared at the end plus the 192 declared above this one in the run.
     */
    public static final int horus_6bb36b38f824828b6128e804aa8c281f = 2131233551;
    public static final int horus_6bde3780d8e7bc82a8c4f5faabdbfef6 = 2131233552;
    public static final int horus_6c635cf7b4b8fb970e94b6324199ab48 = 2131233553;
    public static final int horus_6cd85a353978634f86cc6e3828c8b494 = 2131233554;
    public static final int horus_6d8409abdbced6864059b97026fd5cad = 2131233555;
    public static final int horus_6e5718c20ce3bb6d727bcef483f2d2d8 = 2131233556;
    public static final int horus_6e9b44275c566c3ca9924ba5b87a79ac = 2131233557;
    public static final int horus_6ec0f1d6529240a9d5ac57e12b7295cd = 2131233558;
    public static final int horus_70a4ac45fc03e925d297cc3a0c3108e1 = 2131233559;
    public static final int horus_70ec7ea840b750d120f276c63477ac62 = 2131233560;
    public static final int horus_71ec70c54a4cf739445fca38480fa960 = 2131233561;
    public static final int horus_7243441a99160f5e50500c9010d111bd = 2131233562;
    public static final int horus_7281e5e5f99c736502a20d9349aba5e9 = 2131233563;
    public static final int horus_72aa7a214b6607113972764cbdf9cf4c = 2131233564;
    public static final int horus_73df2bee158428e8460f43abb3095a9d = 2131233565;
    public static final int horus_741661f723f5dd40709e301058a87ca1 = 2131233566;
    public static final int horus_75390ab6de9fabf73877f74f94c7b786 = 2131233567;
    public static final int horus_75a6edecd34b71deaa30b03bc67d5efb = 2131233568;
    public static final int horus_75a77c6e9b656676986eabb3123ecc98 = 2131233569;
    public static final int horus_76cedb11d57855bcaf631e43dc161258 = 2131233570;
    public static final int horus_77593f775bfee2a25208395d0f6c2171 = 2131233571;
    public static final int horus_77759ec5ef107cf9c98f30021198d47f = 2131233572;
    public static final int horus_77bb877dcca7edcca1f64442b522e408 = 2131233573;
    public static final int horus_77c7cf623f41d9d009f042899a3e6182 = 2131233574;
    public static final int horus_77d96d07f533c068ed56e96e763c2ede = 2131233575;
    public static final int horus_78eee33626a68d57bec7b6ba8fd87361 = 2131233576;
    public static final int horus_78f7e43339aef1f08327b68c3adfa00b = 2131233577;
    public static final int horus_79143554e93abe41ee4edaf98ba97b84 = 2131233578;
    public static final int horus_7a0325fb77eb98334b9a7a0ccfcf4ade = 2131233579;
    public static final int horus_7a395051d356d22fb29118d02907f0d1 = 2131233580;
    public static final int horus_7a6c97cb0c3e2d1ca87deddd6b0003ab = 2131233581;
    public static final int horus_7a77a7227c14eda31d510b3fc43f3a2d = 2131233582;
    public static final int horus_7a8399723e8e3319087526abca1a7aab = 2131233583;
    public static final int horus_7ad8b01261052647d71b64a5437643cf = 2131233584;
    public static final int horus_7ae7c8e5d16b7515b71d97abb1e9e80f = 2131233585;
    public static final int horus_7afe4dbe646ac6afb910589f719f58a8 = 2131233586;
    /**
     * This is the highest value in the class, 2131233587, because 7bf3b3c4... sorts after every
     * other suffix. Continuing the one-step sequence would give 2131233588 next. The int limit
     * 2147483647 leaves 16250060 further values before overflow, so extending the range stays well
     * inside int.
     */
    public static final int horus_7bf3b3c4d541eedf4e89b6fb175f882f = 2131233587;
    /**
     * The last four declarations break the sorted layout. Their suffixes 1a01..., 1be2..., 1c2b...
     * and 19fe... all sort before 1c428..., and their values 2131233356, 2131233357, 2131233358
     * and 2131233355 fill the four numbers just below the run above. Because each value is a
     * literal, declaration order has no effect on any value. A reader looking for the lowest or
     * the first-sorted entry must therefore check here, not at the top. This one sits second in
     * sorted order and so holds base plus one.
     */
    public static final int horus_1a01b5f6d62e49925dc26e23e6694650 = 2131233356;
    /**
     * Suffix 1be21103... sorts between 1a01b5f6... and 1c2b4d11..., which puts it third in sorted
     * order, at offset 2 from the base, so it holds 2131233357.
     */
    public static final int horus_1be21103e8f7fee3ac2ed18d9656fcf3 = 2131233357;
    /**
     * Suffix 1c2b4d11... is the last name before 1c428464... in sorted order. Its value,
     * 2131233358, is therefore exactly one below the first field declared in the class, and that
     * joins the two blocks into one unbroken range of 233 numbers.
     */
    public static final int horus_1c2b4d11de7a5dcdbcadc51ae98298bc = 2131233358;
    /**
     * This is the lowest value in the class, 2131233355, because 19fedb80... sorts before every
     * other suffix. It is the base from which each field's offset in these comments is measured.
     * Although it is declared last, it is a compile-time constant, so it does not depend on the
     * initialization order of the fields above it, and none of them depends on it.
     */
    public static final int horus_19fedb8088953b27998f936637eb275d = 2131233355;
}
