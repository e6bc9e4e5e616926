/*
 * Maps drawable names to the integer IDs that the platform's resource lookups take in place of
 * names; the class has no methods and no mutable state, so nothing needs calling first and any
 * field can be read directly as R$drawable.name. The fields form three runs that share one
 * numbering: the horus_ run counts up in hex from 0x7f080a4d, the DRAWABLE_ run picks up in
 * decimal one past where that run stops, and the descriptively named run restarts at 0x7f0810d0.
 * Every value, in either notation, lies between 0x7f080000 and 0x7f08ffff, so all of them share
 * one package byte and one type byte.
 */
package cn.belvivo.vip;

/*
 * Drawable resource identifier constants.
 */
public final class R$drawable {
    /**
     * Android resource IDs use the layout 0xPPTTEEEE: package byte, type byte, then a 16-bit entry
     * index. Here the package byte is 0x7f, the type byte is 0x08 and the entry is 0x0a4d, which
     * is 2637. Each later line in this run raises only the entry index. The package and type bytes
     * stay fixed.
     */
    public static final int horus_1be21103e8f7fee3ac2ed18d9656fcf3 = 0x7f080a4d;
    /**
     * Each field is public static final and set from a literal, so it is a compile-time constant.
     * javac copies the number into every class that reads it. After a value here changes, every
     * class that uses the field must be recompiled, or it keeps loading the old ID without any
     * error.
     */
    public static final int horus_1c2b4d11de7a5dcdbcadc51ae98298bc = 0x7f080a4e;
    /**
     * Name order and value order agree throughout this run. Suffix 1be2… gets 0xa4d, 1c2b… gets
     * 0xa4e and 1c42… gets 0xa4f. Sorting the names as text therefore also sorts their IDs, which
     * holds for all 240 lines of the run.
     */
    public static final int horus_1c428464a9964665d2ec8d1b14d81c0e = 0x7f080a4f;
    public static final int horus_1c42b168c43b7dce2b32e0c6489493a8 = 0x7f080a50;
    /**
     * An entry's value is 0x7f080a4d plus the number of horus_ lines above it. This is the fifth
     * line, with four entries before it, so its value is 0x7f080a4d + 4 = 0x7f080a51. That matches
     * the literal.
     */
    public static final int horus_1ca6653004e6839fab91bc35ab9976b0 = 0x7f080a51;
    public static final int horus_1e44f305ccbd3ca047393e01cd2ae365 = 0x7f080a52;
    public static final int horus_1f0477c7aa139d99816e7ab07dd4fa60 = 0x7f080a53;
    /**
     * A field reference is checked at compile time, so a misspelt suffix fails the build. A lookup
     * by name through Resources.getIdentifier only fails at runtime, and it returns 0 rather than
     * an ID when no drawable has that name. No field in this class is 0, so 0 never matches any of
     * them.
     */
    public static final int horus_1fc3f1d14d1b24ba706c4e2311bf19d8 = 0x7f080a54;
    public static final int horus_20371dd5051c6e7f6cb2f71de96c0c6a = 0x7f080a55;
    public static final int horus_20485e5347136a184421b4fc03fce4cf = 0x7f080a56;
    public static final int horus_20e080796622db17d90056821acf7f48 = 0x7f080a57;
    public static final int horus_21656018544d3886116be63863ef2817 = 0x7f080a58;
    /**
     * Read as a signed Java int, 0x7f080a59 is 2131233369. The top byte 0x7f is below 0x80, so
     * every ID in this class is positive. Comparisons such as id > 0, and sorting IDs as plain
     * ints, behave as the hex suggests, with no sign flip.
     */
    public static final int horus_22747f34eed23ac4f269f44d9d1a2ea5 = 0x7f080a59;
    public static final int horus_227dc579dbbade0bd0100b4e2eae3fa9 = 0x7f080a5a;
    public static final int horus_22900c397cbd099a9f8e3b5026d738a5 = 0x7f080a5b;
    public static final int horus_22fdb585b4fa2a7e869be0e5d24c7c5b = 0x7f080a5c;
    public static final int horus_23e60d52bd85de596c1cb5b346b22052 = 0x7f080a5d;
    /**
     * No two fields in this class share a value. The horus_ run covers 0xa4d–0xb3c, the DRAWABLE_
     * run covers 0xb3d–0xc29, and the named run covers 0x10d0–0x12b4, rising strictly line by
     * line. A reverse map from ID to field name therefore finds at most one name for each value.
     */
    public static final int horus_24d9b14be942dcef31393b9b6c0a6426 = 0x7f080a5e;
    public static final int horus_24eec37393234be160503a6db3c6d36a = 0x7f080a5f;
    public static final int horus_25026168bd0740af7ed6a3aeaa36d3dd = 0x7f080a60;
    public static final int horus_25360e162e9b1965b49d2b4a7edd6ff7 = 0x7f080a61;
    public static final int horus_253b4ea273ba6d7c861de15acb8ccdf3 = 0x7f080a62;
    /**
     * Checking the position rule again: 0xa63 − 0xa4d = 0x16 = 22, and exactly 22 horus_ lines
     * precede this one. If a line were inserted into the run without renumbering, the lines after
     * it would stop fitting this rule.
     */
    public static final int horus_2560ee737f038bc21d3aeecb77876481 = 0x7f080a63;
    public static final int horus_258f69f16ecdba4623c48a0daa384ab9 = 0x7f080a64;
    public static final int horus_25b4b06c4d19b76ce4c294b5aa66e609 = 0x7f080a65;
    public static final int horus_269c9f9334aacc685480c5a8c422f2a2 = 0x7f080a66;
    public static final int horus_26a3a0e2b82c34729fb930761f60ed53 = 0x7f080a67;
    /**
     * Because these are constant expressions, they can be used as case labels in a switch over an
     * int ID. Two labels with the same value would not compile. The uniqueness across all three
     * runs keeps any switch over these fields valid.
     */
    public static final int horus_26b0553c575ad66167c10f9f756b6742 = 0x7f080a68;
    public static final int horus_26c616c2e5ae625a63502b17b25f634d = 0x7f080a69;
    public static final int horus_26ec149ca3308ecbaad14bd1ad9e44f5 = 0x7f080a6a;
    public static final int horus_27585475e3384a586034ac4f0b825231 = 0x7f080a6b;
    public static final int horus_276af6af5625ac6a090fcbdb41a931b1 = 0x7f080a6c;
    /**
     * The type of every field is plain int. Passing a drawable ID where a string, layout or colour
     * ID is expected still compiles. The mismatch shows up only at runtime, as the wrong resource
     * or as Resources.NotFoundException if the resource table has no entry of the expected type at
     * that index.
     */
    public static final int horus_27d2a6a25d7683d7704f47a864af0c74 = 0x7f080a6d;
    public static final int horus_27e2813f5cd9dbdd6d9738776f54d9c2 = 0x7f080a6e;
    public static final int horus_281f3564a1195cf8bbb7e056f175ee1a = 0x7f080a6f;
    public static final int horus_284d32a43a70f3156048e6e31c86ddf7 = 0x7f080a70;
    public static final int horus_28d88269d756152c39ce2954a5cf6765 = 0x7f080a71;
    public static final int horus_290122181d741a5bf54df95c01b57948 = 0x7f080a72;
    public static final int horus_291f8ad820624b26e45150a49ed80abe = 0x7f080a73;
    public static final int horus_29592e458a59531a0f364110527417fd = 0x7f080a74;
    public static final int horus_296bca3a8cfae9bd6830c6963c0eda3d = 0x7f080a75;
    public static final int horus_2a4f7653dea55b195ba1a0be3acfaeb0 = 0x7f080a76;
    /**
     * The run holds 0xb3c − 0xa4d + 1 = 240 values, one for each line from the first horus_ entry
     * to the last. A loop from 0x7f080a4d to 0x7f080b3c inclusive visits exactly these IDs in
     * declaration order.
     */
    public static final int horus_2a54032aa68e062a31c054f763ed9a59 = 0x7f080a77;
    public static final int horus_2ad81d3ed281825ffb4ed8d8c6d37a6e = 0x7f080a78;
    public static final int horus_2b838cbe135b907fb34159794b584c01 = 0x7f080a79;
    public static final int horus_2bcdb5093cdf198623b7efa7929fb521 = 0x7f080a7a;
    public static final int horus_2be25b7bf311ebd38210c6de292ff486 = 0x7f080a7b;
    public static final int horus_2c7cab3c1f67c21355856a5793a95a39 = 0x7f080a7c;
    public static final int horus_2c859ff0918e18a6f8e014bcd1ace9b9 = 0x7f080a7d;
    public static final int horus_2d1bc4db4522df134b0af39a34416b8c = 0x7f080a7e;
    public static final int horus_2db3a88eab6183849bd619083cc8c4a6 = 0x7f080a7f;
    public static final int horus_2db458d5d04969b0f5eb80238fdbf035 = 0x7f080a80;
    /**
     * Midway through the run the rule still holds: 0xa81 − 0xa4d = 0x34 = 52, and 52 lines precede
     * this one. The suffix after horus_ is used only as an identifier. No code in this class reads
     * or parses it.
     */
    public static final int horus_2dba9e582dd66dc63296b9917fe3b19b = 0x7f080a81;
    public static final int horus_2e859189a75ff6945e52fbfeb7b725d3 = 0x7f080a82;
    public static final int horus_2f0040aac321ab4df19ba3031fbe8b67 = 0x7f080a83;
    public static final int horus_2fc554862b49d17ffb67fb8625a99ec3 = 0x7f080a84;
    public static final int horus_302e6c2f6ff4713607a5a9b65e0e9afa = 0x7f080a85;
    public static final int horus_30a7903a183000ad7d3ae8c3beecc44f = 0x7f080a86;
    public static final int horus_3119d8ffd977885570bc229439a981e3 = 0x7f080a87;
    public static final int horus_315baf253f145091cf1ac1ee72054b74 = 0x7f080a88;
    public static final int horus_3202f9cb892a9055867b77a7383e1650 = 0x7f080a89;
    public static final int horus_3209441441d2a4f3827ca6f5e87488be = 0x7f080a8a;
    public static final int horus_3269f41b8a8a86965e550dc0ec450825 = 0x7f080a8b;
    public static final int horus_32b641a3dd662e2024aeb711aac48b37 = 0x7f080a8c;
    public static final int horus_32ce6855303838db2243f7dd28d04e18 = 0x7f080a8d;
    public static final int horus_3343c14705a2afe02050298bc8643ba8 = 0x7f080a8e;
    public static final int horus_3376ceb9eee10f9f125cd6bb7b3cb425 = 0x7f080a8f;
    public static final int horus_33ee6bd6ab359381f203fb7274d7f65b = 0x7f080a90;
    public static final int horus_33fb7234f5e7566e1a5287509106f28a = 0x7f080a91;
    public static final int horus_3482aee8ccd72d014199844bc5d4fb75 = 0x7f080a92;
    public static final int horus_36055629860ea2cd999f77e528814515 = 0x7f080a93;
    public static final int horus_36347b82d7cd775069655a8a278ea8f2 = 0x7f080a94;
    /**
     * The value 0x7f080a96 has entry index 0xa96 = 2710, which is 73 past the first entry's 2637.
     * That equals the number of earlier horus_ lines, so the offset from the start of the run can
     * be read straight off the index.
     */
    public static final int horus_366424e216ae1b22daea5460702215aa = 0x7f080a95;
    public static final int horus_368077ed49e37772ad5c99a04cd7e326 = 0x7f080a96;
    public static final int horus_36b37bfa19e8e1d0892e5af0b9ec533a = 0x7f080a97;
    public static final int horus_3772dbb8967c3822595e72cb34daf96e = 0x7f080a98;
    public static final int horus_37e92280c23e79d5e2f914c159584434 = 0x7f080a99;
    public static final int horus_381ed7c4ce0dc38bdb5f995b2e488b6a = 0x7f080a9a;
    public static final int horus_3841e75f5d14c7f7e8c5fb952c849b75 = 0x7f080a9b;
    public static final int horus_391fac611f1843c8f34ccdf44b668e31 = 0x7f080a9c;
    public static final int horus_391fc0389fc66310ca3b8af9a87847d6 = 0x7f080a9d;
    public static final int horus_392a970ae75eb5d17a1bf2ca25872d65 = 0x7f080a9e;
    public static final int horus_399ee4d55df24457d396d757ac8511b5 = 0x7f080a9f;
    public static final int horus_39a28e1aec0e62aa335aa9f578f94149 = 0x7f080aa0;
    public static final int horus_39f46f286301fbce1df1ed084bf89fff = 0x7f080aa1;
    public static final int horus_3a5b085362c05b7732f5d5877bbbd99f = 0x7f080aa2;
    public static final int horus_3a875593fdd5200f80a6f8cb699358ab = 0x7f080aa3;
    public static final int horus_3b394937edb3db25b28e3aae352f87f9 = 0x7f080aa4;
    public static final int horus_3b68cfe726a0d41fdd620c3d8103c204 = 0x7f080aa5;
    public static final int horus_3be33e02216c988ebd3c2fa69def9ffa = 0x7f080aa6;
    public static final int horus_3c5638e7b8d2e62e7cad095fecb4bf8d = 0x7f080aa7;
    public static final int horus_3cf1afbdcc6f52204ea5b91f9e51004a = 0x7f080aa8;
    /**
     * Here 0xaa9 − 0xa4d = 0x5c = 92, again equal to the number of earlier horus_ lines. Hex
     * suffixes in the names jump unevenly, from 3cf1… to 3d7f…, but the values still step by
     * exactly one.
     */
    public static final int horus_3d7f80a3308009c951bde717573012d8 = 0x7f080aa9;
    public static final int horus_3f04be201052860aa0035b8792c3c77f = 0x7f080aaa;
    public static final int horus_3f44d147fa8a9ae20d4d335aa6dfb186 = 0x7f080aab;
    public static final int horus_3f6fbc81b967e0cf1256d0ece75dfc45 = 0x7f080aac;
    public static final int horus_3fc9f3de3dc8a7972b16d15293949d00 = 0x7f080aad;
    public static final int horus_3fd48cfa30e75a022558d801956ec10d = 0x7f080aae;
    public static final int horus_3fe9c48fc33a0659429744be7e2b1658 = 0x7f080aaf;
    public static final int horus_40ddc18acf28ab33ecd8a9006a84590b = 0x7f080ab0;
    public static final int horus_40e2d7c2feea70beeb34946784c4b0e1 = 0x7f080ab1;
    public static final int horus_410cd1d7480ff4d6f03a31464d2d418f = 0x7f080ab2;
    public static final int horus_4154df6704c21143e65eda4d7105d6d8 = 0x7f080ab3;
    public static final int horus_41884422e73f35a101cc13c93eeb353c = 0x7f080ab4;
    public static final int horus_41a37e915f7bc340955b696fd7b73cc6 = 0x7f080ab5;
    public static final int horus_423b95f5466bf84ede59d10467067339 = 0x7f080ab6;
    public static final int horus_42bbd2a6928037b149fe1a1925b34678 = 0x7f080ab7;
    public static final int horus_430c8c01e5a7fcb14eb627ee36251775 = 0x7f080ab8;
    public static final int horus_439d6014edf841ff60ef1328360d6aae = 0x7f080ab9;
    public static final int horus_43e3ff8cd4a10543301d0160a8b4501d = 0x7f080aba;
    public static final int horus_451df8f5d65bbf1a433bf8a96c2bbcbe = 0x7f080abb;
    public static final int horus_455772e40d5bb22e676ab38425c5051f = 0x7f080abc;
    public static final int horus_4563371b9f1be1309aad73850a9737be = 0x7f080abd;
    public static final int horus_45e6f758a16f2666bb78223275221bad = 0x7f080abe;
    public static final int horus_46035ffd6e754de9ebce17f776aa7bfe = 0x7f080abf;
    public static final int horus_461b63ed34fb15e632a904ddc9584ee1 = 0x7f080ac0;
    public static final int horus_46a56f7c48b29af93b4a789ac480f319 = 0x7f080ac1;
    public static final int horus_46b875d6af052c42bceee39b4327739e = 0x7f080ac2;
    public static final int horus_47f67afe757f70b54c18e3839add280a = 0x7f080ac3;
    public static final int horus_482fc5b95d4b191cd45327e0c0225b8f = 0x7f080ac4;
    public static final int horus_48f760982e4576973dfc9962f3a840c6 = 0x7f080ac5;
    public static final int horus_493270a97569941c9f590dced09fba8f = 0x7f080ac6;
    public static final int horus_4968661787f623f8c1884cff6f184685 = 0x7f080ac7;
    public static final int horus_49c37e9c39513ed0d38fce6f8a994ed5 = 0x7f080ac8;
    public static final int horus_4b3ec8e56a4eea0bbe0dd9838dbf6b5d = 0x7f080ac9;
    public static final int horus_4ca81109bbf360be1401d2168485295f = 0x7f080aca;
    public static final int horus_4cbb657f919a2a7d23476da05cbfe4e5 = 0x7f080acb;
    public static final int horus_4ccbfd0209fdc01f2b9978b789419d55 = 0x7f080acc;
    public static final int horus_4d0406a7077c1ab54a0ab51530763ff8 = 0x7f080acd;
    public static final int horus_4d71840210dd86f5139eb7e54c965eb9 = 0x7f080ace;
    public static final int horus_4e08801ea258ed36721532eaaa8f050c = 0x7f080acf;
    public static final int horus_4e604219e44016e12e51f333468f37ba = 0x7f080ad0;
    public static final int horus_4eb2981313a7a866d89ce3aaeead9cf5 = 0x7f080ad1;
    public static final int horus_4f96d34d6fb3298dfa3cedb595c1d954 = 0x7f080ad2;
    public static final int horus_4f99a885eee7c155509d097b521e8520 = 0x7f080ad3;
    public static final int horus_50e84b409feb86818f38427ca25f5a19 = 0x7f080ad4;
    public static final int horus_50fced87da57d1f6df527f0e79c76fc3 = 0x7f080ad5;
    public static final int horus_512c9b06914b8f31976ea75532653e08 = 0x7f080ad6;
    public static final int horus_514540e5b72d1acce5b7bf5490426b53 = 0x7f080ad7;
    public static final int horus_524ec94c3b2ef19335632dfa0e03a785 = 0x7f080ad8;
    public static final int horus_5260f0293cb75b69438dfd25d328be9d = 0x7f080ad9;
    public static final int horus_52a745e0659695cc16a8361130615728 = 0x7f080ada;
    /**
     * Here 0xadb − 0xa4d = 0x8e = 142. The step of one per line has no breaks anywhere in this
     * run. This is unlike the named run further down, where the values skip.
     */
    public static final int horus_52e94eb3ff2aa2a0c99c810226b51f42 = 0x7f080adb;
    public static final int horus_5378609cce43bbcc64aac3565887e7b9 = 0x7f080adc;
    public static final int horus_53933895caaea91f86b51261b3057e56 = 0x7f080add;
    public static final int horus_53d9b1725becafe63cc586ca64cd6293 = 0x7f080ade;
    public static final int horus_55d1e0b7d683dc592147df68fd5f9f11 = 0x7f080adf;
    public static final int horus_566bb48f7b2af92bfebb3e6e012be6ed = 0x7f080ae0;
    public static final int horus_567704d227dad90771b4f782f20e6448 = 0x7f080ae1;
    public static final int horus_56fc5ef6b4e977e64b6cdb4247a96c07 = 0x7f080ae2;
    public static final int horus_5749aa360a07eb429190d658eab61976 = 0x7f080ae3;
    public static final int horus_58dda7c20ebc64d9f4f33421aefe2bfc = 0x7f080ae4;
    public static final int horus_592b717c432d4e33953b909d8570c591 = 0x7f080ae5;
    public static final int horus_59e225996edd90971173af5ee94aa8a3 = 0x7f080ae6;
    public static final int horus_5bc92bae3a0389218f8ed2f3718ff936 = 0x7f080ae7;
    public static final int horus_5bfe2816c1736e9965c94a0f1744befd = 0x7f080ae8;
    public static final int horus_5c1ffa1ab8e63c4996a7316f01093fc8 = 0x7f080ae9;
    public static final int horus_5c3d7d447a2681d0abccb198ac0433e6 = 0x7f080aea;
    public static final int horus_5d3d876fff31ff227b16504368115c9d = 0x7f080aeb;
    public static final int horus_5dd2ef8359139596eb4fc46766209886 = 0x7f080aec;
    public static final int horus_5e731b275341c6d3ff285d8ea10393ac = 0x7f080aed;
    public static final int horus_5ea9665941b640fedc827173a93ce9a0 = 0x7f080aee;
    public static final int horus_5f24eaa385c471e3970f18ca646d6cb8 = 0x7f080aef;
    public static final int horus_5fd4afb50ddeb75c755f7ea453924996 = 0x7f080af0;
    public static final int horus_5fd793c030f0be5f48a6763653dae44c = 0x7f080af1;
    public static final int horus_6025d172f320c4f141e04dd9bdaaf9d8 = 0x7f080af2;
    public static final int horus_6098558e8a537a0bef83776c68cdac03 = 0x7f080af3;
    public static final int horus_60af243421d6b03dce20a20026a7199b = 0x7f080af4;
    public static final int horus_60c2a960a78c714d9d5c61bb1ec2951d = 0x7f080af5;
    public static final int horus_612471c43e1ce383515afd5a13f4a015 = 0x7f080af6;
    public static final int horus_614c795756e5a617374fc6b977e809a0 = 0x7f080af7;
    public static final int horus_61aa6966406ffbf708cb84285f1ae9b3 = 0x7f080af8;
    public static final int horus_621a22d903b924825d554f75fdc6b504 = 0x7f080af9;
    public static final int horus_6259666eb414aa26c3aa67c33335f98b = 0x7f080afa;
    public static final int horus_62ac3e36d4dbe178154f28fcac3efa49 = 0x7f080afb;
    public static final int horus_63aca18fa73a3f0625a542ec5f58dd56 = 0x7f080afc;
    public static final int horus_63be9069b1d51627588fd438f73cf852 = 0x7f080afd;
    public static final int horus_645013db8cfb4a650c6bdb8261d9c67f = 0x7f080afe;
    public static final int horus_6462e589441382eb9c3f8799c5199b19 = 0x7f080aff;
    public static final int horus_649c2878679ac3b10d44188716426b86 = 0x7f080b00;
    public static final int horus_65388e39261e8646342e8829aa750b99 = 0x7f080b01;
    public static final int horus_66548fc9b4b09e36b847797a3528e72c = 0x7f080b02;
    public static final int horus_674396bac066c9fff951dcca0a45a115 = 0x7f080b03;
    public static final int horus_67b353716a8d3e102c0d1c6c3512730e = 0x7f080b04;
    public static final int horus_67bea5ec4b559992cd38153718977443 = 0x7f080b05;
    public static final int horus_67c823b3003d9cace5160a85fb78e735 = 0x7f080b06;
    public static final int horus_6803f08a8404db6343d3f384a6d8c45c = 0x7f080b07;
    public static final int horus_6814da58836e1b48b16275ad6d7645ea = 0x7f080b08;
    public static final int horus_686195cd39b2db223756f1db9fdf0b58 = 0x7f080b09;
    public static final int horus_68b779fbed7fc379ad7ddc1933cdfc37 = 0x7f080b0a;
    public static final int horus_69822ea9b08ade8d26bbc8d35259c743 = 0x7f080b0b;
    public static final int horus_69f28caa9100da53a25067298edce7a0 = 0x7f080b0c;
    /**
     * Here 0xb0d − 0xa4d = 0xc0 = 192. Crossing from 0x7f080aff to 0x7f080b00 a few lines above
     * only carries into the third hex digit. The package and type bytes are unchanged, so the ID
     * format still holds.
     */
    public static final int horus_6a08b33266b33b5f2ee0e3740e2b2100 = 0x7f080b0d;
    public static final int horus_6ac6e89d06fbcec60a613bf854bdd4b7 = 0x7f080b0e;
    public static final int horus_6bb36b38f824828b6128e804aa8c281f = 0x7f080b0f;
    public static final int horus_6bde3780d8e7bc82a8c4f5faabdbfef6 = 0x7f080b10;
    public static final int horus_6c635cf7b4b8fb970e94b6324199ab48 = 0x7f080b11;
    public static final int horus_6cd85a353978634f86cc6e3828c8b494 = 0x7f080b12;
    public static final int horus_6d8409abdbced6864059b97026fd5cad = 0x7f080b13;
    public static final int horus_6e5718c20ce3bb6d727bcef483f2d2d8 = 0x7f080b14;
    public static final int horus_6e9b44275c566c3ca9924ba5b87a79ac = 0x7f080b15;
    public static final int horus_6ec0f1d6529240a9d5ac57e12b7295cd = 0x7f080b16;
    public static final int horus_70a4ac45fc03e925d297cc3a0c3108e1 = 0x7f080b17;
    public static final int horus_70ec7ea840b750d120f276c63477ac62 = 0x7f080b18;
    public static final int horus_71ec70c54a4cf739445fca38480fa960 = 0x7f080b19;
    public static final int horus_7243441a99160f5e50500c9010d111bd = 0x7f080b1a;
    public static final int horus_7281e5e5f99c736502a20d9349aba5e9 = 0x7f080b1b;
    public static final int horus_72aa7a214b6607113972764cbdf9cf4c = 0x7f080b1c;
    public static final int horus_73df2bee158428e8460f43abb3095a9d = 0x7f080b1d;
    public static final int horus_741661f723f5dd40709e301058a87ca1 = 0x7f080b1e;
    public static final int horus_75390ab6de9fabf73877f74f94c7b786 = 0x7f080b1f;
    public static final int horus_75a6edecd34b71deaa30b03bc67d5efb = 0x7f080b20;
    public static final int horus_75a77c6e9b656676986eabb3123ecc98 = 0x7f080b21;
    public static final int horus_76cedb11d57855bcaf631e43dc161258 = 0x7f080b22;
    public static final int horus_77593f775bfee2a25208395d0f6c2171 = 0x7f080b23;
    public static final int horus_77759ec5ef107cf9c98f30021198d47f = 0x7f080b24;
    public static final int horus_77bb877dcca7edcca1f64442b522e408 = 0x7f080b25;
    public static final int horus_77c7cf623f41d9d009f042899a3e6182 = 0x7f080b26;
    public static final int horus_77d96d07f533c068ed56e96e763c2ede = 0x7f080b27;
    public static final int horus_78eee33626a68d57bec7b6ba8fd87361 = 0x7f080b28;
    public static final int horus_78f7e43339aef1f08327b68c3adfa00b = 0x7f080b29;
    public static final int horus_79143554e93abe41ee4edaf98ba97b84 = 0x7f080b2a;
    public static final int horus_7a0325fb77eb98334b9a7a0ccfcf4ade = 0x7f080b2b;
    public static final int horus_7a395051d356d22fb29118d02907f0d1 = 0x7f080b2c;
    public static final int horus_7a6c97cb0c3e2d1ca87deddd6b0003ab = 0x7f080b2d;
    public static final int horus_7a77a7227c14eda31d510b3fc43f3a2d = 0x7f080b2e;
    public static final int horus_7a8399723e8e3319087526abca1a7aab = 0x7f080b2f;
    public static final int horus_7ad8b01261052647d71b64a5437643cf = 0x7f080b30;
    public static final int horus_7ae7c8e5d16b7515b71d97abb1e9e80f = 0x7f080b31;
    public static final int horus_7afe4dbe646ac6afb910589f719f58a8 = 0x7f080b32;
    public static final int horus_7bf3b3c4d541eedf4e89b6fb175f882f = 0x7f080b33;
    public static final int horus_7c3484a1423742d63eac8eeeb7b2e4d0 = 0x7f080b34;
    public static final int horus_7c4859f654882b423381bff6a2f70215 = 0x7f080b35;
    public static final int horus_7cb5d9ffd93f52b88c57601dd95b3467 = 0x7f080b36;
    public static final int horus_7cc3b73c2cd925031151089135910cf1 = 0x7f080b37;
    public static final int horus_7ce2cd71a0e7df4788f89e1eac3bb9b2 = 0x7f080b38;
    public static final int horus_7ce8d7a6bb420fd92abc46e9fb525d09 = 0x7f080b39;
    public static final int horus_7d7cdb616d46e81dab31bbd5a6acd481 = 0x7f080b3a;
    public static final int horus_7dc815ccccb592980bba4d8f9bbfcd0c = 0x7f080b3b;
    /**
     * Last entry of the horus_ run, 0x7f080b3c, which is 2131233596 in decimal. The DRAWABLE_ run
     * that follows starts one above this value.
     */
    public static final int horus_7e2c5f24d4b264b7cf82a67447ae89e1 = 0x7f080b3c;
    /**
     * Decimal and hex literals give the same int type, so mixing notations changes nothing for
     * javac. The value 2131233597 is 0x7f080b3d, one past the last horus_ value. In general
     * DRAWABLE_N equals 2131233596 + N, for every N from 1 to 237.
     */
    public static final int DRAWABLE_1 = 2131233597;
    /**
     * Names in this run are sorted as text, not by number, so DRAWABLE_10 follows DRAWABLE_1, and
     * DRAWABLE_100 follows that. Values therefore jump along the lines, from 2131233597 to
     * 2131233606 to 2131233696. Use the formula 2131233596 + N, not the line position, to find a
     * value.
     */
    public static final int DRAWABLE_10 = 2131233606;
    /**
     * Tracing the formula: 2131233596 + 100 = 2131233696. In hex that is 0x7f080b3c + 0x64 =
     * 0x7f080ba0. The 100-series entries then rise by one per line through DRAWABLE_109.
     */
    public static final int DRAWABLE_100 = 2131233696;
    public static final int DRAWABLE_101 = 2131233697;
    public static final int DRAWABLE_102 = 2131233698;
    public static final int DRAWABLE_103 = 2131233699;
    public static final int DRAWABLE_104 = 2131233700;
    public static final int DRAWABLE_105 = 2131233701;
    public static final int DRAWABLE_106 = 2131233702;
    public static final int DRAWABLE_107 = 2131233703;
    public static final int DRAWABLE_108 = 2131233704;
    public static final int DRAWABLE_109 = 2131233705;
    public static final int DRAWABLE_11 = 2131233607;
    public static final int DRAWABLE_110 = 2131233706;
    public static final int DRAWABLE_111 = 2131233707;
    public static final int DRAWABLE_112 = 2131233708;
    public static final int DRAWABLE_113 = 2131233709;
    public static final int DRAWABLE_114 = 2131233710;
    public static final int DRAWABLE_115 = 2131233711;
    public static final int DRAWABLE_116 = 2131233712;
    public static final int DRAWABLE_117 = 2131233713;
    public static final int DRAWABLE_118 = 2131233714;
    public static final int DRAWABLE_119 = 2131233715;
    /**
     * DRAWABLE_12 follows DRAWABLE_119 because "12" sorts after "119" as text. Its value
     * 2131233608 drops back below the 2131233715 on the line above. The values are out of order
     * here, even though each one still fits the formula.
     */
    public static final int DRAWABLE_12 = 2131233608;
    public static final int DRAWABLE_120 = 2131233716;
    public static final int DRAWABLE_121 = 2131233717;
    public static final int DRAWABLE_122 = 2131233718;
    public static final int DRAWABLE_123 = 2131233719;
    public static final int DRAWABLE_124 = 2131233720;
    public static final int DRAWABLE_125 = 2131233721;
    public static final int DRAWABLE_126 = 2131233722;
    public static final int DRAWABLE_127 = 2131233723;
    public static final int DRAWABLE_128 = 2131233724;
    public static final int DRAWABLE_129 = 2131233725;
    public static final int DRAWABLE_13 = 2131233609;
    public static final int DRAWABLE_130 = 2131233726;
    public static final int DRAWABLE_131 = 2131233727;
    public static final int DRAWABLE_132 = 2131233728;
    public static final int DRAWABLE_133 = 2131233729;
    public static final int DRAWABLE_134 = 2131233730;
    public static final int DRAWABLE_135 = 2131233731;
    public static final int DRAWABLE_136 = 2131233732;
    public static final int DRAWABLE_137 = 2131233733;
    public static final int DRAWABLE_138 = 2131233734;
    public static final int DRAWABLE_139 = 2131233735;
    public static final int DRAWABLE_14 = 2131233610;
    public static final int DRAWABLE_140 = 2131233736;
    public static final int DRAWABLE_141 = 2131233737;
    public static final int DRAWABLE_142 = 2131233738;
    public static final int DRAWABLE_143 = 2131233739;
    public static final int DRAWABLE_144 = 2131233740;
    public static final int DRAWABLE_145 = 2131233741;
    /**
     * A worked conversion: DRAWABLE_146 = 2131233596 + 146 = 2131233742. Subtracting 0x7f080000
     * (2131230720) leaves 3022, or 0xbce, so the ID is 0x7f080bce. That lies inside the
     * 0xb3d–0xc29 span of this run.
     */
    public static final int DRAWABLE_146 = 2131233742;
    public static final int DRAWABLE_147 = 2131233743;
    public static final int DRAWABLE_148 = 2131233744;
    public static final int DRAWABLE_149 = 2131233745;
    public static final int DRAWABLE_15 = 2131233611;
    public static final int DRAWABLE_150 = 2131233746;
    public static final int DRAWABLE_151 = 2131233747;
    public static final int DRAWABLE_152 = 2131233748;
    public static final int DRAWABLE_153 = 2131233749;
    public static final int DRAWABLE_154 = 2131233750;
    public static final int DRAWABLE_155 = 2131233751;
    public static final int DRAWABLE_156 = 2131233752;
    public static final int DRAWABLE_157 = 2131233753;
    public static final int DRAWABLE_158 = 2131233754;
    public static final int DRAWABLE_159 = 2131233755;
    public static final int DRAWABLE_16 = 2131233612;
    public static final int DRAWABLE_160 = 2131233756;
    public static final int DRAWABLE_161 = 2131233757;
    public static final int DRAWABLE_162 = 2131233758;
    public static final int DRAWABLE_163 = 2131233759;
    public static final int DRAWABLE_164 = 2131233760;
    public static final int DRAWABLE_165 = 2131233761;
    public static final int DRAWABLE_166 = 2131233762;
    public static final int DRAWABLE_167 = 2131233763;
    public static final int DRAWABLE_168 = 2131233764;
    public static final int DRAWABLE_169 = 2131233765;
    public static final int DRAWABLE_17 = 2131233613;
    public static final int DRAWABLE_170 = 2131233766;
    public static final int DRAWABLE_171 = 2131233767;
    public static final int DRAWABLE_172 = 2131233768;
    public static final int DRAWABLE_173 = 2131233769;
    public static final int DRAWABLE_174 = 2131233770;
    public static final int DRAWABLE_175 = 2131233771;
    public static final int DRAWABLE_176 = 2131233772;
    public static final int DRAWABLE_177 = 2131233773;
    public static final int DRAWABLE_178 = 2131233774;
    public static final int DRAWABLE_179 = 2131233775;
    public static final int DRAWABLE_18 = 2131233614;
    public static final int DRAWABLE_180 = 2131233776;
    public static final int DRAWABLE_181 = 2131233777;
    public static final int DRAWABLE_182 = 2131233778;
    public static final int DRAWABLE_183 = 2131233779;
    public static final int DRAWABLE_184 = 2131233780;
    public static final int DRAWABLE_185 = 2131233781;
    public static final int DRAWABLE_186 = 2131233782;
    public static final int DRAWABLE_187 = 2131233783;
    public static final int DRAWABLE_188 = 2131233784;
    public static final int DRAWABLE_189 = 2131233785;
    public static final int DRAWABLE_19 = 2131233615;
    public static final int DRAWABLE_190 = 2131233786;
    public static final int DRAWABLE_191 = 2131233787;
    public static final int DRAWABLE_192 = 2131233788;
    public static final int DRAWABLE_193 = 2131233789;
    public static final int DRAWABLE_194 = 2131233790;
    public static final int DRAWABLE_195 = 2131233791;
    public static final int DRAWABLE_196 = 2131233792;
    public static final int DRAWABLE_197 = 2131233793;
    public static final int DRAWABLE_198 = 2131233794;
    public static final int DRAWABLE_199 = 2131233795;
    /**
     * DRAWABLE_2 comes only after all of the 1-prefixed names, from 1 through 199. Its value
     * 2131233598 is the second smallest in the run, yet it sits more than a hundred lines down.
     */
    public static final int DRAWABLE_2 = 2131233598;
    public static final int DRAWABLE_20 = 2131233616;
    public static final int DRAWABLE_200 = 2131233796;
    public static final int DRAWABLE_201 = 2131233797;
    public static final int DRAWABLE_202 = 2131233798;
    public static final int DRAWABLE_203 = 2131233799;
    public static final int DRAWABLE_204 = 2131233800;
    public static final int DRAWABLE_205 = 2131233801;
    public static final int DRAWABLE_206 = 2131233802;
    public static final int DRAWABLE_207 = 2131233803;
    public static final int DRAWABLE_208 = 2131233804;
    public static final int DRAWABLE_209 = 2131233805;
    public static final int DRAWABLE_21 = 2131233617;
    public static final int DRAWABLE_210 = 2131233806;
    public static final int DRAWABLE_211 = 2131233807;
    public static final int DRAWABLE_212 = 2131233808;
    public static final int DRAWABLE_213 = 2131233809;
    public static final int DRAWABLE_214 = 2131233810;
    public static final int DRAWABLE_215 = 2131233811;
    public static final int DRAWABLE_216 = 2131233812;
    public static final int DRAWABLE_217 = 2131233813;
    public static final int DRAWABLE_218 = 2131233814;
    public static final int DRAWABLE_219 = 2131233815;
    public static final int DRAWABLE_22 = 2131233618;
    public static final int DRAWABLE_220 = 2131233816;
    public static final int DRAWABLE_221 = 2131233817;
    public static final int DRAWABLE_222 = 2131233818;
    public static final int DRAWABLE_223 = 2131233819;
    public static final int DRAWABLE_224 = 2131233820;
    public static final int DRAWABLE_225 = 2131233821;
    public static final int DRAWABLE_226 = 2131233822;
    public static final int DRAWABLE_227 = 2131233823;
    public static final int DRAWABLE_228 = 2131233824;
    public static final int DRAWABLE_229 = 2131233825;
    public static final int DRAWABLE_23 = 2131233619;
    public static final int DRAWABLE_230 = 2131233826;
    public static final int DRAWABLE_231 = 2131233827;
    public static final int DRAWABLE_232 = 2131233828;
    public static final int DRAWABLE_233 = 2131233829;
    public static final int DRAWABLE_234 = 2131233830;
    public static final int DRAWABLE_235 = 2131233831;
    public static final int DRAWABLE_236 = 2131233832;
    public static final int DRAWABLE_237 = 2131233833;
    /**
     * The highest suffix in the run is 237, so DRAWABLE_24 follows DRAWABLE_237 directly, with no
     * 240-series in between. From DRAWABLE_24 to DRAWABLE_99 each single- or two-digit group
     * appears once, at its own place in text order.
     */
    public static final int DRAWABLE_24 = 2131233620;
    public static final int DRAWABLE_25 = 2131233621;
    public static final int DRAWABLE_26 = 2131233622;
    public static final int DRAWABLE_27 = 2131233623;
    public static final int DRAWABLE_28 = 2131233624;
    public static final int DRAWABLE_29 = 2131233625;
    /**
     * DRAWABLE_3 = 2131233596 + 3 = 2131233599. No 300-series names exist, so DRAWABLE_3 is
     * followed directly by DRAWABLE_30 through DRAWABLE_39.
     */
    public static final int DRAWABLE_3 = 2131233599;
    public static final int DRAWABLE_30 = 2131233626;
    public static final int DRAWABLE_31 = 2131233627;
    public static final int DRAWABLE_32 = 2131233628;
    public static final int DRAWABLE_33 = 2131233629;
    public static final int DRAWABLE_34 = 2131233630;
    public static final int DRAWABLE_35 = 2131233631;
    public static final int DRAWABLE_36 = 2131233632;
    public static final int DRAWABLE_37 = 2131233633;
    public static final int DRAWABLE_38 = 2131233634;
    public static final int DRAWABLE_39 = 2131233635;
    public static final int DRAWABLE_4 = 2131233600;
    public static final int DRAWABLE_40 = 2131233636;
    public static final int DRAWABLE_41 = 2131233637;
    public static final int DRAWABLE_42 = 2131233638;
    public static final int DRAWABLE_43 = 2131233639;
    public static final int DRAWABLE_44 = 2131233640;
    public static final int DRAWABLE_45 = 2131233641;
    public static final int DRAWABLE_46 = 2131233642;
    public static final int DRAWABLE_47 = 2131233643;
    public static final int DRAWABLE_48 = 2131233644;
    public static final int DRAWABLE_49 = 2131233645;
    /**
     * DRAWABLE_5 = 2131233601, or 0x7f080b41. The single-digit entries have the five lowest values
     * of this run after DRAWABLE_1 to DRAWABLE_4, despite being spread far apart in the listing.
     */
    public static final int DRAWABLE_5 = 2131233601;
    public static final int DRAWABLE_50 = 2131233646;
    public static final int DRAWABLE_51 = 2131233647;
    public static final int DRAWABLE_52 = 2131233648;
    public static final int DRAWABLE_53 = 2131233649;
    public static final int DRAWABLE_54 = 2131233650;
    public static final int DRAWABLE_55 = 2131233651;
    public static final int DRAWABLE_56 = 2131233652;
    public static final int DRAWABLE_57 = 2131233653;
    public static final int DRAWABLE_58 = 2131233654;
    public static final int DRAWABLE_59 = 2131233655;
    public static final int DRAWABLE_6 = 2131233602;
    public static final int DRAWABLE_60 = 2131233656;
    public static final int DRAWABLE_61 = 2131233657;
    public static final int DRAWABLE_62 = 2131233658;
    public static final int DRAWABLE_63 = 2131233659;
    public static final int DRAWABLE_64 = 2131233660;
    public static final int DRAWABLE_65 = 2131233661;
    public static final int DRAWABLE_66 = 2131233662;
    public static final int DRAWABLE_67 = 2131233663;
    public static final int DRAWABLE_68 = 2131233664;
    public static final int DRAWABLE_69 = 2131233665;
    public static final int DRAWABLE_7 = 2131233603;
    public static final int DRAWABLE_70 = 2131233666;
    public static final int DRAWABLE_71 = 2131233667;
    public static final int DRAWABLE_72 = 2131233668;
    public static final int DRAWABLE_73 = 2131233669;
    public static final int DRAWABLE_74 = 2131233670;
    public static final int DRAWABLE_75 = 2131233671;
    public static final int DRAWABLE_76 = 2131233672;
    public static final int DRAWABLE_77 = 2131233673;
    public static final int DRAWABLE_78 = 2131233674;
    public static final int DRAWABLE_79 = 2131233675;
    public static final int DRAWABLE_8 = 2131233604;
    public static final int DRAWABLE_80 = 2131233676;
    public static final int DRAWABLE_81 = 2131233677;
    public static final int DRAWABLE_82 = 2131233678;
    public static final int DRAWABLE_83 = 2131233679;
    public static final int DRAWABLE_84 = 2131233680;
    public static final int DRAWABLE_85 = 2131233681;
    public static final int DRAWABLE_86 = 2131233682;
    public static final int DRAWABLE_87 = 2131233683;
    public static final int DRAWABLE_88 = 2131233684;
    public static final int DRAWABLE_89 = 2131233685;
    /**
     * DRAWABLE_9 = 2131233605. The DRAWABLE_90 to DRAWABLE_99 lines below fill the remaining
     * 90-series values, 2131233686 to 2131233695.
     */
    public static final int DRAWABLE_9 = 2131233605;
    public static final int DRAWABLE_90 = 2131233686;
    public static final int DRAWABLE_91 = 2131233687;
    public static final int DRAWABLE_92 = 2131233688;
    public static final int DRAWABLE_93 = 2131233689;
    public static final int DRAWABLE_94 = 2131233690;
    public static final int DRAWABLE_95 = 2131233691;
    public static final int DRAWABLE_96 = 2131233692;
    public static final int DRAWABLE_97 = 2131233693;
    public static final int DRAWABLE_98 = 2131233694;
    /**
     * This is the last line of the run but not its largest value. The maximum is DRAWABLE_237 =
     * 2131233833 = 0x7f080c29, and the minimum is DRAWABLE_1 at 0x7f080b3d. Together they give
     * 0xc29 − 0xb3d + 1 = 237 values, one for each DRAWABLE_ field.
     */
    public static final int DRAWABLE_99 = 2131233695;
    /**
     * The named run restarts at entry index 0x10d0 = 4304, well above the 0xc29 = 3113 where the
     * DRAWABLE_ run stops. No fixed offset links this run to the two before it, so ID arithmetic
     * across runs gives numbers that are not fields of this class.
     */
    public static final int sdk_msgui_shape_card_bg = 0x7f0810d0;
    public static final int sdk_msgui_shape_im_bg = 0x7f0810d1;
    public static final int sdk_msgui_shape_im_rv_divider = 0x7f0810d2;
    public static final int sdk_nfn_bg_top_round_corner = 0x7f0810d3;
    public static final int sdk_nfn_call_phone_curso_drawable = 0x7f0810d4;
    public static final int sdk_nfn_icon_arrow = 0x7f0810d5;
    public static final int sdk_nfn_icon_input_clear = 0x7f0810d6;
    public static final int sdk_nfn_icon_new_close = 0x7f0810d7;
    public static final int sdk_nfn_icon_phone_number_edit = 0x7f0810d8;
    public static final int sdk_nfn_white_shape = 0x7f0810d9;
    /**
     * Inside the sdk_pay_ecny_ group the values rise by one per line, 0x10da through 0x10ec. Names
     * and values both follow declaration order, so the group spans 19 consecutive IDs.
     */
    public static final int sdk_pay_ecny_btn_bg_selector = 0x7f0810da;
    public static final int sdk_pay_ecny_cursor_drawable = 0x7f0810db;
    public static final int sdk_pay_ecny_edit_bg = 0x7f0810dc;
    public static final int sdk_pay_ecny_icon_bank_xingye = 0x7f0810dd;
    public static final int sdk_pay_ecny_icon_clear = 0x7f0810de;
    public static final int sdk_pay_ecny_icon_close = 0x7f0810df;
    public static final int sdk_pay_ecny_icon_had_selected = 0x7f0810e0;
    public static final int sdk_pay_ecny_icon_not_selected = 0x7f0810e1;
    public static final int sdk_pay_ecny_item_select_selector = 0x7f0810e2;
    public static final int sdk_pay_ecny_mask = 0x7f0810e3;
    public static final int sdk_pay_ecny_subchannel_gongshang = 0x7f0810e4;
    public static final int sdk_pay_ecny_subchannel_jianshe = 0x7f0810e5;
    public static final int sdk_pay_ecny_subchannel_jiaotong = 0x7f0810e6;
    public static final int sdk_pay_ecny_subchannel_nongye = 0x7f0810e7;
    public static final int sdk_pay_ecny_subchannel_wangshang = 0x7f0810e8;
    public static final int sdk_pay_ecny_subchannel_weizhong = 0x7f0810e9;
    public static final int sdk_pay_ecny_subchannel_youzheng = 0x7f0810ea;
    public static final int sdk_pay_ecny_subchannel_zhaoshang = 0x7f0810eb;
    public static final int sdk_pay_ecny_subchannel_zhongguo = 0x7f0810ec;
    public static final int sdk_pay_icon_alipay = 0x7f0810ed;
    public static final int sdk_pay_icon_bcm = 0x7f0810ee;
    public static final int sdk_pay_icon_cny = 0x7f0810ef;
    /**
     * Values follow declaration order even where names do not sort as text. This field is 0x10f0,
     * which places it between ..._cny at 0x10ef and ..._e_cny at 0x10f1. Code should not assume
     * the IDs sort the way the names do.
     */
    public static final int sdk_pay_icon_melrevan = 0x7f0810f0;
    public static final int sdk_pay_icon_e_cny = 0x7f0810f1;
    public static final int sdk_pay_icon_gong_shang = 0x7f0810f2;
    public static final int sdk_pay_icon_huawei_pay = 0x7f0810f3;
    public static final int sdk_pay_icon_jdpay = 0x7f0810f4;
    public static final int sdk_pay_icon_jianhang = 0x7f0810f5;
    public static final int sdk_pay_icon_mi_pay = 0x7f0810f6;
    public static final int sdk_pay_icon_samsung_pay = 0x7f0810f7;
    public static final int sdk_pay_icon_unionpay = 0x7f0810f8;
    public static final int sdk_pay_icon_wechat = 0x7f0810f9;
    public static final int sdk_pay_icon_yun_shan_fu = 0x7f0810fa;
    public static final int sdk_pay_icon_zhaoshang = 0x7f0810fb;
    public static final int sdk_pay_img_blankpage_wifi = 0x7f0810fc;
    public static final int sdk_pay_navigation_img_projection = 0x7f0810fd;
    public static final int sdk_pay_nvb_icon_back = 0x7f0810fe;
    public static final int sdk_pay_nvb_icon_close = 0x7f0810ff;
    public static final int sdk_pay_progress_bg = 0x7f081100;
    public static final int sdk_pay_shap_bottom_whole_bg = 0x7f081101;
    public static final int sdk_pay_ui_btn_bg_selector = 0x7f081102;
    /**
     * The names differ only by a trailing 1, but these are two distinct fields with consecutive
     * values, 0x1102 and 0x1103. Referring to one in place of the other still compiles and loads
     * the other drawable.
     */
    public static final int sdk_pay_ui_btn_bg_selector1 = 0x7f081103;
    public static final int sdk_pay_ui_confirm_icon_tips = 0x7f081104;
    public static final int sdk_pay_ui_icon_cannot_selected = 0x7f081105;
    public static final int sdk_pay_ui_icon_close = 0x7f081106;
    public static final int sdk_pay_ui_icon_company = 0x7f081107;
    public static final int sdk_pay_ui_icon_had_selected = 0x7f081108;
    public static final int sdk_pay_ui_icon_intimate = 0x7f081109;
    public static final int sdk_pay_ui_icon_intimate_inside = 0x7f08110a;
    public static final int sdk_pay_ui_icon_not_selected = 0x7f08110b;
    public static final int sdk_pay_ui_icon_translate = 0x7f08110c;
    public static final int sdk_pay_ui_icon_unionpay = 0x7f08110d;
    public static final int sdk_pay_ui_icon_wallet = 0x7f08110e;
    public static final int sdk_pay_ui_load_fail_click_again_bg = 0x7f08110f;
    public static final int sdk_pay_ui_query_ask_pay_bg = 0x7f081110;
    public static final int sdk_pay_ui_query_overtime_bg = 0x7f081111;
    public static final int sdk_pay_ui_query_pay_fail_bg = 0x7f081112;
    public static final int sdk_pay_ui_right_arrow = 0x7f081113;
    public static final int sdk_pay_ui_select_level_list = 0x7f081114;
    public static final int sdk_pay_ui_select_selector = 0x7f081115;
    public static final int sdk_pay_ui_shap_bottom_whole_bg = 0x7f081116;
    public static final int sdk_pay_ui_shap_channel_marketing = 0x7f081117;
    public static final int sdk_pay_ui_shap_rv_line = 0x7f081118;
    public static final int sdk_pay_ui_shape_pay_again_tv_bg = 0x7f081119;
    public static final int sdk_pay_ui_shape_query_tv_bg = 0x7f08111a;
    public static final int sdk_pay_ui_shape_shadow_bg = 0x7f08111b;
    public static final int sdk_pay_ui_wxpayflag = 0x7f08111c;
    public static final int sdk_popplayer_loading_bg = 0x7f08111d;
    public static final int sdk_pre_ui_shape_rv_line = 0x7f08111e;
    public static final int sdk_prepay_arrow = 0x7f08111f;
    /**
     * Each _old_mode entry sits directly after its counterpart without that suffix, one ID higher:
     * 0x111f and 0x1120 here. Other pairs follow the same pattern, 0x1126/0x1127 and
     * 0x1130/0x1131. Nothing in the class ties the two members of a pair together beyond this
     * adjacency.
     */
    public static final int sdk_prepay_arrow_old_mode = 0x7f081120;
    public static final int sdk_prepay_bind_free_bg_ali = 0x7f081121;
    public static final int sdk_prepay_bind_free_bg_wx = 0x7f081122;
    public static final int sdk_prepay_bind_free_icon_ali = 0x7f081123;
    public static final int sdk_prepay_bind_free_icon_wx = 0x7f081124;
    public static final int sdk_prepay_card_bg = 0x7f081125;
    public static final int sdk_prepay_channel_select_selector = 0x7f081126;
    public static final int sdk_prepay_channel_select_selector_old_mode = 0x7f081127;
    public static final int sdk_prepay_close = 0x7f081128;
    public static final int sdk_prepay_icon_popup_close = 0x7f081129;
    public static final int sdk_prepay_icon_radiobtn_select = 0x7f08112a;
    public static final int sdk_prepay_icon_radiobtn_selected = 0x7f08112b;
    public static final int sdk_prepay_pay_channel_mask = 0x7f08112c;
    public static final int sdk_prepay_recommand_labels = 0x7f08112d;
    public static final int sdk_prepay_selector_radiobtn = 0x7f08112e;
    public static final int sdk_prepay_shape_query_tv_bg = 0x7f08112f;
    public static final int sdk_prepay_ui_icon_had_selected = 0x7f081130;
    public static final int sdk_prepay_ui_icon_had_selected_old_mode = 0x7f081131;
    public static final int sdk_prepay_ui_icon_not_selected = 0x7f081132;
    public static final int sdk_prepay_ui_icon_not_selected_old_mode = 0x7f081133;
    public static final int sdk_prepay_ui_load_fail_click_again_bg = 0x7f081134;
    public static final int sdk_prepay_ui_query_ask_pay_bg = 0x7f081135;
    public static final int sdk_prepay_ui_query_overtime_bg = 0x7f081136;
    public static final int sdk_prepay_ui_query_pay_fail_bg = 0x7f081137;
    public static final int sdk_prepay_ui_shap_rv_line = 0x7f081138;
    public static final int sdk_prepay_ui_shap_rv_line_v2 = 0x7f081139;
    public static final int sdk_recomend_point_fence_left_bg = 0x7f08113a;
    public static final int sdk_recomend_point_fence_right_bg = 0x7f08113b;
    public static final int sdk_recomend_point_limit_label_bg = 0x7f08113c;
    public static final int sdk_recomend_point_mall_dialog_gradient_bg = 0x7f08113d;
    public static final int sdk_recomend_point_mall_item_bg = 0x7f08113e;
    public static final int sdk_recomend_point_mall_item_btn_bg = 0x7f08113f;
    public static final int sdk_recomend_point_mall_item_label_bg = 0x7f081140;
    public static final int sdk_recomend_point_mall_item_select_bg = 0x7f081141;
    public static final int sdk_recomend_point_white_shape = 0x7f081142;
    /**
     * The values step from 0x7f081142 on the line above to 0x7f081145 here, skipping two indices.
     * Stepping from one ID to the next by adding one is not reliable in this run.
     */
    public static final int sdk_sctx_info_window_emotion_bg = 0x7f081145;
    public static final int sdk_sctx_map_address_point = 0x7f081146;
    public static final int sdk_sctx_map_emoji_pop_trip_rain = 0x7f081147;
    public static final int sdk_sctx_map_emoji_pop_trip_snow = 0x7f081148;
    public static final int sdk_sctx_map_icon_loction_none = 0x7f081149;
    public static final int sdk_sctx_map_img_pop_cover_snow_trip_new = 0x7f08114a;
    public static final int sdk_sctx_map_line_blue = 0x7f08114b;
    public static final int sdk_sctx_map_line_blue_notslected = 0x7f08114c;
    public static final int sdk_sctx_map_line_gray = 0x7f08114d;
    public static final int sdk_sctx_map_line_green = 0x7f08114e;
    public static final int sdk_sctx_map_line_green_notslected = 0x7f08114f;
    public static final int sdk_sctx_map_line_orange = 0x7f081150;
    public static final int sdk_sctx_map_line_orange_notslected = 0x7f081151;
    public static final int sdk_sctx_map_line_red = 0x7f081152;
    public static final int sdk_sctx_map_line_red_notslected = 0x7f081153;
    public static final int sdk_sctx_map_line_walk = 0x7f081154;
    public static final int sdk_sctx_map_line_yellow = 0x7f081155;
    public static final int sdk_sctx_map_line_yellow_notslected = 0x7f081156;
    public static final int sdk_sctx_map_rain_pop_trip_small = 0x7f081157;
    public static final int sdk_sctx_map_window_common_bg = 0x7f081158;
    public static final int sdk_sctx_new_map_window_common_bg = 0x7f081159;
    public static final int sdk_sctx_shape_left_green_bg = 0x7f08115a;
    public static final int sdk_toolbox_share_icon_copy_command = 0x7f08115b;
    public static final int sdk_toolbox_share_icon_copy_command_pressed = 0x7f08115c;
    public static final int sdk_toolbox_share_icon_download = 0x7f08115d;
    public static final int sdk_toolbox_share_icon_face2face = 0x7f08115e;
    public static final int sdk_toolbox_share_icon_gengduo = 0x7f08115f;
    public static final int sdk_toolbox_share_icon_lianjie = 0x7f081160;
    public static final int sdk_toolbox_share_icon_liulanqi = 0x7f081161;
    public static final int sdk_toolbox_share_icon_pengyouquan = 0x7f081162;
    public static final int sdk_toolbox_share_icon_playbill = 0x7f081163;
    public static final int sdk_toolbox_share_icon_shuaxin = 0x7f081164;
    public static final int sdk_toolbox_share_icon_weibo = 0x7f081165;
    public static final int sdk_toolbox_share_icon_weixin = 0x7f081166;
    public static final int sdk_toolbox_share_icon_zhifubao = 0x7f081167;
    public static final int sdk_webview_drawable_navigation_back_selector = 0x7f081168;
    public static final int sdk_webview_drawable_navigation_close_selector = 0x7f081169;
    public static final int sdk_webview_drawable_navigation_tools_selector = 0x7f08116a;
    public static final int sdk_webview_navigation_img_projection = 0x7f08116b;
    public static final int sdk_webview_progress_bg = 0x7f08116c;
    public static final int sdk_webview_retry_bg = 0x7f08116d;
    public static final int sdk_webview_shape_outside_org = 0x7f08116e;
    public static final int sdk_webview_shape_white_corner_small = 0x7f08116f;
    public static final int sdk_webview_share_icon_copy_command = 0x7f081170;
    public static final int sdk_webview_share_icon_moment = 0x7f081171;
    public static final int sdk_webview_share_icon_qq = 0x7f081172;
    public static final int sdk_webview_share_icon_wechat = 0x7f081173;
    public static final int sdk_webview_share_icon_weibo = 0x7f081174;
    public static final int sdk_webview_share_menu_bg = 0x7f081175;
    public static final int sdk_webview_share_menu_cancel_bg = 0x7f081176;
    public static final int sdk_yinlian_nojump_btn_big = 0x7f081177;
    public static final int sdk_yinlian_nojump_btn_big_disable = 0x7f081178;
    public static final int sdk_yinlian_nojump_btn_big_tap = 0x7f081179;
    public static final int sdk_yinlian_nojump_content_img_projection = 0x7f08117a;
    public static final int sdk_yinlian_nojump_cursor_bg = 0x7f08117b;
    public static final int sdk_yinlian_nojump_driver_down_img_projection = 0x7f08117c;
    public static final int sdk_yinlian_nojump_f04_icon_ok = 0x7f08117d;
    public static final int sdk_yinlian_nojump_icon_emptied = 0x7f08117e;
    public static final int sdk_yinlian_nojump_icon_rd_big_normal = 0x7f08117f;
    public static final int sdk_yinlian_nojump_icon_rd_big_selected = 0x7f081180;
    public static final int sdk_yinlian_nojump_line_dash = 0x7f081181;
    public static final int sdk_yinlian_nojump_line_top = 0x7f081182;
    public static final int sdk_yinlian_nojump_nvb_icon_back = 0x7f081183;
    public static final int sdk_yinlian_nojump_pay_navigation_img_projection = 0x7f081184;
    public static final int sdk_yinlian_nojump_pay_progress_bg = 0x7f081185;
    public static final int sdk_yinlian_nojump_selector_btn_newcard = 0x7f081186;
    public static final int sdk_yinlian_nojump_shape_bankcard_grey = 0x7f081187;
    public static final int sdk_yinlian_nojump_shape_bankcard_orange = 0x7f081188;
    public static final int sdk_yinlian_nojump_shape_main_button = 0x7f081189;
    public static final int sdk_yinlian_nojump_shape_payinfo = 0x7f08118a;
    /**
     * The search_ group carries straight on from the sdk_yinlian_nojump_ group: 0x118a on the line
     * above, 0x118b here. It ends at 0x1193, and the value sequence skips after that.
     */
    public static final int search_icon_dizhilan_add = 0x7f08118b;
    public static final int search_icon_list_common_old_mode = 0x7f08118c;
    public static final int search_icon_list_edit = 0x7f08118d;
    public static final int search_icon_list_history = 0x7f08118e;
    public static final int search_icon_list_history_old_mode = 0x7f08118f;
    public static final int search_icon_list_location_fail = 0x7f081190;
    public static final int search_icon_list_loction = 0x7f081191;
    public static final int search_icon_list_loction_old_mode = 0x7f081192;
    public static final int search_icon_list_map_select = 0x7f081193;
    /**
     * The values jump from 0x1193 to 0x1197, and then from 0x1197 to 0x1199 on the next line. The
     * security_ group is therefore not one continuous range, and a range check over it would cover
     * indices that no field here holds.
     */
    public static final int security_dialog_tv_status_bg = 0x7f081197;
    public static final int security_safe_shadow_bg = 0x7f081199;
    public static final int security_safe_view_button_green_bg = 0x7f08119a;
    public static final int security_safe_view_button_pink_bg = 0x7f08119b;
    public static final int security_safe_view_button_white_bg = 0x7f08119c;
    public static final int security_safe_view_button_white_safe_bg = 0x7f08119d;
    public static final int security_safe_view_default_bg = 0x7f08119e;
    /**
     * Another jump, from 0x119e to 0x11a6, skipping seven indices. The next line steps by one, and
     * selector_balck_driver then skips to 0x11a9.
     */
    public static final int security_view_icon_bg = 0x7f0811a6;
    public static final int security_view_message_bg = 0x7f0811a7;
    public static final int selector_balck_driver = 0x7f0811a9;
    /**
     * From here each _day entry comes directly before its _night partner, one ID higher: 0x11aa
     * and 0x11ab, then 0x11ac and 0x11ad, continuing through 0x11bc/0x11bd. The pairing exists
     * only in the names and this adjacency. Choose between the two by field name.
     */
    public static final int setting_more_radio_group_bg_day = 0x7f0811aa;
    public static final int setting_more_radio_group_bg_night = 0x7f0811ab;
    public static final int setting_more_radio_item_bg_day = 0x7f0811ac;
    public static final int setting_more_radio_item_bg_night = 0x7f0811ad;
    public static final int setting_more_radio_item_selector_day = 0x7f0811ae;
    public static final int setting_more_radio_item_selector_night = 0x7f0811af;
    public static final int setting_navi_checked_day = 0x7f0811b0;
    public static final int setting_navi_checked_night = 0x7f0811b1;
    public static final int setting_radio_image_mark_bg_day = 0x7f0811b2;
    public static final int setting_radio_image_mark_bg_night = 0x7f0811b3;
    public static final int setting_radio_image_select_bg_day = 0x7f0811b4;
    public static final int setting_radio_image_select_bg_night = 0x7f0811b5;
    public static final int setting_radio_image_selector_day = 0x7f0811b6;
    public static final int setting_radio_image_selector_night = 0x7f0811b7;
    public static final int setting_radio_item_select_bg_day = 0x7f0811b8;
    public static final int setting_radio_item_select_bg_night = 0x7f0811b9;
    public static final int setting_radio_item_selector_day = 0x7f0811ba;
    public static final int setting_radio_item_selector_night = 0x7f0811bb;
    public static final int setting_radio_item_unselect_bg_day = 0x7f0811bc;
    public static final int setting_radio_item_unselect_bg_night = 0x7f0811bd;
    /**
     * The largest jump in the file: 0x11bd on the line above to 0x1240 here, a step of 0x83, which
     * is 131. The next line jumps again, from 0x1240 to 0x1245.
     */
    public static final int shape_background_ffebea_radius_8dp = 0x7f081240;
    public static final int shape_vip_app_widget_one_line = 0x7f081245;
    public static final int shape_vip_app_widget_two_line_bottom = 0x7f081246;
    public static final int shape_vip_app_widget_two_line_top = 0x7f081247;
    public static final int shape_white_corner_small = 0x7f081248;
    /**
     * The status_bar_ group keeps the day-then-night pairing, from 0x1249/0x124a through
     * 0x125a/0x125b. The three gps entries at 0x1255–0x1257 have no such pair and take one value
     * each.
     */
    public static final int status_bar_battery_bg_day = 0x7f081249;
    public static final int status_bar_battery_bg_night = 0x7f08124a;
    public static final int status_bar_battery_charging_day = 0x7f08124b;
    public static final int status_bar_battery_charging_night = 0x7f08124c;
    public static final int status_bar_battery_cutout_bg_day = 0x7f08124d;
    public static final int status_bar_battery_cutout_bg_night = 0x7f08124e;
    public static final int status_bar_battery_cutout_charging_bg_day = 0x7f08124f;
    public static final int status_bar_battery_cutout_charging_bg_night = 0x7f081250;
    public static final int status_bar_battery_cutout_percent_day = 0x7f081251;
    public static final int status_bar_battery_cutout_percent_night = 0x7f081252;
    public static final int status_bar_bluetooth_day = 0x7f081253;
    public static final int status_bar_bluetooth_night = 0x7f081254;
    public static final int status_bar_gps_network = 0x7f081255;
    public static final int status_bar_gps_strong = 0x7f081256;
    public static final int status_bar_gps_weak = 0x7f081257;
    public static final int status_bar_volume_cutout_day = 0x7f081258;
    public static final int status_bar_volume_cutout_night = 0x7f081259;
    public static final int status_bar_volume_day = 0x7f08125a;
    public static final int status_bar_volume_night = 0x7f08125b;
    /**
     * The values jump from 0x125b to 0x125e here, and later from 0x1262 to 0x1265 at toast_frame.
     * The symbol_minimap_ pair at 0x1260/0x1261 follows the same base-then-_night adjacency.
     */
    public static final int symbol_lane_front_mm = 0x7f08125e;
    public static final int symbol_lane_front_nn = 0x7f08125f;
    public static final int symbol_minimap_background_circle_512 = 0x7f081260;
    public static final int symbol_minimap_background_circle_512_night = 0x7f081261;
    public static final int tag_label_tmc_lightbeam = 0x7f081262;
    public static final int toast_frame = 0x7f081265;
    public static final int toast_icon_bluetooth = 0x7f081266;
    public static final int toast_icon_voice_low = 0x7f081267;
    public static final int toast_icon_voice_silence = 0x7f081268;
    /**
     * The values step from 0x1268 to 0x126a, then by one to tooltip_frame_light at 0x126b. After
     * that comes a 16-index jump to 0x127b at ux_navi_bg_message.
     */
    public static final int tooltip_frame_dark = 0x7f08126a;
    public static final int tooltip_frame_light = 0x7f08126b;
    public static final int ux_navi_bg_message = 0x7f08127b;
    public static final int ux_shape_stroke_d5d5d5_radius_8dp = 0x7f08127c;
    public static final int ux_share_item_browser = 0x7f08127d;
    public static final int ux_share_item_link = 0x7f08127e;
    public static final int ux_share_item_more = 0x7f08127f;
    public static final int ux_share_item_qq = 0x7f081280;
    public static final int ux_share_item_refresh = 0x7f081281;
    public static final int ux_share_item_sina = 0x7f081282;
    public static final int ux_share_item_wechat_friend = 0x7f081283;
    public static final int ux_share_item_wechat_moment = 0x7f081284;
    public static final int ux_toast_bg = 0x7f081285;
    public static final int ux_toast_middle_bg = 0x7f081286;
    public static final int ux_ui_loading = 0x7f081287;
    /**
     * The uxui_ group runs without skips from 0x1288 to the last field. Each line adds one, so its
     * 45 entries span 0x1288 through 0x12b4.
     */
    public static final int uxui_ad_circle_bg = 0x7f081288;
    public static final int uxui_bg_card_shardow = 0x7f081289;
    public static final int uxui_blank_img_bill = 0x7f08128a;
    public static final int uxui_bottom_selector_item_ripple = 0x7f08128b;
    public static final int uxui_button_border_gray_selector = 0x7f08128c;
    public static final int uxui_button_border_green_selector = 0x7f08128d;
    public static final int uxui_button_green_disable_shadow = 0x7f08128e;
    public static final int uxui_button_green_normal_shadow = 0x7f08128f;
    public static final int uxui_button_green_selector = 0x7f081290;
    public static final int uxui_button_shadow_selector = 0x7f081291;
    public static final int uxui_button_shadw_selector = 0x7f081292;
    public static final int uxui_button_six_radius_border_gray_selector = 0x7f081293;
    public static final int uxui_button_six_radius_border_green_selector = 0x7f081294;
    public static final int uxui_button_six_radius_green_selector = 0x7f081295;
    public static final int uxui_common_dialogs_bg = 0x7f081296;
    public static final int uxui_common_icon_close_small = 0x7f081297;
    public static final int uxui_dialog_bg_round_corner = 0x7f081298;
    public static final int uxui_dialog_center_press_shape = 0x7f081299;
    public static final int uxui_dialog_left_press_shape = 0x7f08129a;
    public static final int uxui_dialog_much_character = 0x7f08129b;
    public static final int uxui_dialog_much_character_press_shape = 0x7f08129c;
    public static final int uxui_dialog_right_press_shape = 0x7f08129d;
    public static final int uxui_dialogicon_loading = 0x7f08129e;
    public static final int uxui_icon_close_large = 0x7f08129f;
    public static final int uxui_icon_more_black = 0x7f0812a0;
    public static final int uxui_img_adpic_null = 0x7f0812a1;
    public static final int uxui_logo = 0x7f0812a2;
    public static final int uxui_nav_icon_back = 0x7f0812a3;
    public static final int uxui_platform_ad_icon_close = 0x7f0812a4;
    public static final int uxui_selector_button_enable = 0x7f0812a5;
    public static final int uxui_selector_item_ripple = 0x7f0812a6;
    public static final int uxui_selector_limit_num_edittext = 0x7f0812a7;
    public static final int uxui_shape_confirm_bg = 0x7f0812a8;
    public static final int uxui_shape_confirm_bg_unable = 0x7f0812a9;
    public static final int uxui_shape_cursor = 0x7f0812aa;
    public static final int uxui_shape_limit_num_normal = 0x7f0812ab;
    public static final int uxui_shape_limit_num_selected = 0x7f0812ac;
    public static final int uxui_shape_photo_select = 0x7f0812ad;
    public static final int uxui_shape_place_holder = 0x7f0812ae;
    public static final int uxui_shape_round_corner_1 = 0x7f0812af;
    /**
     * The share-icon entries come in _normal/_pressed pairs one ID apart: 0x12b0/0x12b1,
     * 0x12b2/0x12b3, then 0x12b4. As with the day/night pairs, nothing beyond the names and the
     * adjacency links the two states.
     */
    public static final int uxui_share_icon_browser_normal = 0x7f0812b0;
    public static final int uxui_share_icon_browser_pressed = 0x7f0812b1;
    public static final int uxui_share_icon_link_normal = 0x7f0812b2;
    public static final int uxui_share_icon_link_pressed = 0x7f0812b3;
    /**
     * The last and highest value in the class, 0x7f0812b4, with entry index 0x12b4 = 4788. As a
     * signed int it is 2131235508, still well inside the positive range.
     */
    public static final int uxui_share_icon_moment_normal = 0x7f0812b4;
}
