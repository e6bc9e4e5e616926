package cn.belvivo.vip;

/*
 * Drawable resource identifier constants.
 */
public final class R$drawable {
    /**
     * Each value follows the Android resource id layout. The top byte 0x7f marks the application's
     * own package, and the next byte 0x08 is the resource type, the same for every constant in
     * this class. The low 16 bits are the entry index. For this first constant the entry is
     * 0x0a4d, which is 2637.
     */
    public static final int horus_1be21103e8f7fee3ac2ed18d9656fcf3 = 0x7f080a4d;
    /**
     * Entries go up by exactly one per line, and the names run in ascending order of their suffix.
     * So the order of the lines and the order of the ids match, with no gaps and no repeats. Two
     * names must never share a value, or lookups by either name return the same drawable.
     */
    public static final int horus_1c2b4d11de7a5dcdbcadc51ae98298bc = 0x7f080a4e;
    public static final int horus_1c428464a9964665d2ec8d1b14d81c0e = 0x7f080a4f;
    public static final int horus_1c42b168c43b7dce2b32e0c6489493a8 = 0x7f080a50;
    public static final int horus_1ca6653004e6839fab91bc35ab9976b0 = 0x7f080a51;
    public static final int horus_1e44f305ccbd3ca047393e01cd2ae365 = 0x7f080a52;
    public static final int horus_1f0477c7aa139d99816e7ab07dd4fa60 = 0x7f080a53;
    public static final int horus_1fc3f1d14d1b24ba706c4e2311bf19d8 = 0x7f080a54;
    public static final int horus_20371dd5051c6e7f6cb2f71de96c0c6a = 0x7f080a55;
    public static final int horus_20485e5347136a184421b4fc03fce4cf = 0x7f080a56;
    public static final int horus_20e080796622db17d90056821acf7f48 = 0x7f080a57;
    public static final int horus_21656018544d3886116be63863ef2817 = 0x7f080a58;
    public static final int horus_22747f34eed23ac4f269f44d9d1a2ea5 = 0x7f080a59;
    public static final int horus_227dc579dbbade0bd0100b4e2eae3fa9 = 0x7f080a5a;
    public static final int horus_22900c397cbd099a9f8e3b5026d738a5 = 0x7f080a5b;
    public static final int horus_22fdb585b4fa2a7e869be0e5d24c7c5b = 0x7f080a5c;
    public static final int horus_23e60d52bd85de596c1cb5b346b22052 = 0x7f080a5d;
    public static final int horus_24d9b14be942dcef31393b9b6c0a6426 = 0x7f080a5e;
    public static final int horus_24eec37393234be160503a6db3c6d36a = 0x7f080a5f;
    public static final int horus_25026168bd0740af7ed6a3aeaa36d3dd = 0x7f080a60;
    public static final int horus_25360e162e9b1965b49d2b4a7edd6ff7 = 0x7f080a61;
    public static final int horus_253b4ea273ba6d7c861de15acb8ccdf3 = 0x7f080a62;
    public static final int horus_2560ee737f038bc21d3aeecb77876481 = 0x7f080a63;
    public static final int horus_258f69f16ecdba4623c48a0daa384ab9 = 0x7f080a64;
    public static final int horus_25b4b06c4d19b76ce4c294b5aa66e609 = 0x7f080a65;
    public static final int horus_269c9f9334aacc685480c5a8c422f2a2 = 0x7f080a66;
    public static final int horus_26a3a0e2b82c34729fb930761f60ed53 = 0x7f080a67;
    public static final int horus_26b0553c575ad66167c10f9f756b6742 = 0x7f080a68;
    public static final int horus_26c616c2e5ae625a63502b17b25f634d = 0x7f080a69;
    public static final int horus_26ec149ca3308ecbaad14bd1ad9e44f5 = 0x7f080a6a;
    public static final int horus_27585475e3384a586034ac4f0b825231 = 0x7f080a6b;
    public static final int horus_276af6af5625ac6a090fcbdb41a931b1 = 0x7f080a6c;
    public static final int horus_27d2a6a25d7683d7704f47a864af0c74 = 0x7f080a6d;
    public static final int horus_27e2813f5cd9dbdd6d9738776f54d9c2 = 0x7f080a6e;
    public static final int horus_281f3564a1195cf8bbb7e056f175ee1a = 0x7f080a6f;
    public static final int horus_284d32a43a70f3156048e6e31c86ddf7 = 0x7f080a70;
    public static final int horus_28d88269d756152c39ce2954a5cf6765 = 0x7f080a71;
    public static final int horus_290122181d741a5bf54df95c01b57948 = 0x7f080a72;
    public static final int horus_291f8ad820624b26e45150a49ed80abe = 0x7f080a73;
    public static final int horus_29592e458a59531a0f364110527417fd = 0x7f080a74;
    /**
     * All values start with 0x7f, so each one is a positive Java int. A top byte of 0x80 or higher
     * would turn the value negative. Zero never appears: the Resources API uses 0 to mean "no
     * resource", for example as the result of a failed getIdentifier lookup.
     */
    public static final int horus_296bca3a8cfae9bd6830c6963c0eda3d = 0x7f080a75;
    public static final int horus_2a4f7653dea55b195ba1a0be3acfaeb0 = 0x7f080a76;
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
    /**
     * This is the last id before the entry crosses 0x0aff. The next line, at 0x0b00, carries into
     * the third hex digit. That carry stays inside the low 16 bits, so the package byte 0x7f and
     * type byte 0x08 do not change.
     */
    public static final int horus_6462e589441382eb9c3f8799c5199b19 = 0x7f080aff;
    /**
     * 0x0b00 is 2816, which is 2816 - 2637 = 179 entries after the first constant. That matches
     * this line being the 180th constant.
     */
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
     * The last entry is 0x0b3c, which is 2876. The range 2637 to 2876 inclusive holds 240 ids, one
     * for each constant from the first line to this one. Adding a name without assigning the next
     * free value would break that one-to-one count.
     */
    public static final int horus_7e2c5f24d4b264b7cf82a67447ae89e1 = 0x7f080b3c;
}
