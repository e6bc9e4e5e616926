/*
 * Gives a fixed int identifier to each drawable resource in one contiguous block, and nothing
 * else. There are no methods and no mutable state. Each field is a public static final int set
 * from a literal, so it is a compile-time constant. The values rise by exactly one per field in
 * declaration order, from 0x7f080acf to 0x7f080bc7, which gives 249 distinct identifiers. In
 * Android's resource ID layout, the top byte 0x7f is the package, the next byte 0x08 is the
 * resource type, and the low 16 bits are the entry index.
 */
package cn.belvivo.user;

/**
 * Generated drawable resource identifiers, held as public static final int constants.
 */
public final class R$drawable {
  /**
   * First identifier in the block. Removing the 0x7f08 prefix from 0x7f080acf leaves the entry
   * index 0x0acf, which is 2767. The initializer is a literal, so javac copies this number into
   * every class that reads the field. Changing it here does not affect those classes until they
   * are recompiled.
   */
  public static final int horus_4e08801ea258ed36721532eaaa8f050c=0x7f080acf;

  /**
   * Each field is exactly one above the one before it: 0x7f080acf + 1 = 0x7f080ad0. Any value is
   * therefore 0x7f080acf plus the field's position in the list, counting from zero. The block
   * depends on every value being unique. If two fields held the same number, both names would
   * resolve to the same drawable.
   */
  public static final int horus_4e604219e44016e12e51f333468f37ba=0x7f080ad0;

  /**
   * The top bit of 0x7f is clear, so every value here is a positive int well below
   * Integer.MAX_VALUE. Sorting, comparing, or using these values as map keys needs no unsigned
   * handling.
   */
  public static final int horus_4eb2981313a7a866d89ce3aaeead9cf5=0x7f080ad1;

  public static final int horus_4f96d34d6fb3298dfa3cedb595c1d954=0x7f080ad2;

  public static final int horus_4f99a885eee7c155509d097b521e8520=0x7f080ad3;

  public static final int horus_50e84b409feb86818f38427ca25f5a19=0x7f080ad4;

  public static final int horus_50fced87da57d1f6df527f0e79c76fc3=0x7f080ad5;

  public static final int horus_512c9b06914b8f31976ea75532653e08=0x7f080ad6;

  public static final int horus_514540e5b72d1acce5b7bf5490426b53=0x7f080ad7;

  public static final int horus_524ec94c3b2ef19335632dfa0e03a785=0x7f080ad8;

  public static final int horus_5260f0293cb75b69438dfd25d328be9d=0x7f080ad9;

  public static final int horus_52a745e0659695cc16a8361130615728=0x7f080ada;

  public static final int horus_52e94eb3ff2aa2a0c99c810226b51f42=0x7f080adb;

  public static final int horus_5378609cce43bbcc64aac3565887e7b9=0x7f080adc;

  public static final int horus_53933895caaea91f86b51261b3057e56=0x7f080add;

  public static final int horus_53d9b1725becafe63cc586ca64cd6293=0x7f080ade;

  public static final int horus_55d1e0b7d683dc592147df68fd5f9f11=0x7f080adf;

  public static final int horus_566bb48f7b2af92bfebb3e6e012be6ed=0x7f080ae0;

  public static final int horus_567704d227dad90771b4f782f20e6448=0x7f080ae1;

  public static final int horus_56fc5ef6b4e977e64b6cdb4247a96c07=0x7f080ae2;

  public static final int horus_5749aa360a07eb429190d658eab61976=0x7f080ae3;

  public static final int horus_58dda7c20ebc64d9f4f33421aefe2bfc=0x7f080ae4;

  public static final int horus_592b717c432d4e33953b909d8570c591=0x7f080ae5;

  public static final int horus_59e225996edd90971173af5ee94aa8a3=0x7f080ae6;

  public static final int horus_5bc92bae3a0389218f8ed2f3718ff936=0x7f080ae7;

  public static final int horus_5bfe2816c1736e9965c94a0f1744befd=0x7f080ae8;

  public static final int horus_5c1ffa1ab8e63c4996a7316f01093fc8=0x7f080ae9;

  public static final int horus_5c3d7d447a2681d0abccb198ac0433e6=0x7f080aea;

  public static final int horus_5d3d876fff31ff227b16504368115c9d=0x7f080aeb;

  public static final int horus_5dd2ef8359139596eb4fc46766209886=0x7f080aec;

  public static final int horus_5e731b275341c6d3ff285d8ea10393ac=0x7f080aed;

  public static final int horus_5ea9665941b640fedc827173a93ce9a0=0x7f080aee;

  public static final int horus_5f24eaa385c471e3970f18ca646d6cb8=0x7f080aef;

  public static final int horus_5fd4afb50ddeb75c755f7ea453924996=0x7f080af0;

  public static final int horus_5fd793c030f0be5f48a6763653dae44c=0x7f080af1;

  public static final int horus_6025d172f320c4f141e04dd9bdaaf9d8=0x7f080af2;

  public static final int horus_6098558e8a537a0bef83776c68cdac03=0x7f080af3;

  public static final int horus_60af243421d6b03dce20a20026a7199b=0x7f080af4;

  public static final int horus_60c2a960a78c714d9d5c61bb1ec2951d=0x7f080af5;

  public static final int horus_612471c43e1ce383515afd5a13f4a015=0x7f080af6;

  public static final int horus_614c795756e5a617374fc6b977e809a0=0x7f080af7;

  public static final int horus_61aa6966406ffbf708cb84285f1ae9b3=0x7f080af8;

  public static final int horus_621a22d903b924825d554f75fdc6b504=0x7f080af9;

  public static final int horus_6259666eb414aa26c3aa67c33335f98b=0x7f080afa;

  public static final int horus_62ac3e36d4dbe178154f28fcac3efa49=0x7f080afb;

  public static final int horus_63aca18fa73a3f0625a542ec5f58dd56=0x7f080afc;

  public static final int horus_63be9069b1d51627588fd438f73cf852=0x7f080afd;

  public static final int horus_645013db8cfb4a650c6bdb8261d9c67f=0x7f080afe;

  public static final int horus_6462e589441382eb9c3f8799c5199b19=0x7f080aff;

  /**
   * The value before this one, 0x7f080aff, has a full low byte. Adding one carries into the next
   * byte and gives 0x7f080b00. The carry is ordinary addition, and the block has no gap here: the
   * entry index goes from 2815 to 2816.
   */
  public static final int horus_649c2878679ac3b10d44188716426b86=0x7f080b00;

  public static final int horus_65388e39261e8646342e8829aa750b99=0x7f080b01;

  public static final int horus_66548fc9b4b09e36b847797a3528e72c=0x7f080b02;

  public static final int horus_674396bac066c9fff951dcca0a45a115=0x7f080b03;

  public static final int horus_67b353716a8d3e102c0d1c6c3512730e=0x7f080b04;

  public static final int horus_67bea5ec4b559992cd38153718977443=0x7f080b05;

  public static final int horus_67c823b3003d9cace5160a85fb78e735=0x7f080b06;

  public static final int horus_6803f08a8404db6343d3f384a6d8c45c=0x7f080b07;

  public static final int horus_6814da58836e1b48b16275ad6d7645ea=0x7f080b08;

  public static final int horus_686195cd39b2db223756f1db9fdf0b58=0x7f080b09;

  public static final int horus_68b779fbed7fc379ad7ddc1933cdfc37=0x7f080b0a;

  public static final int horus_69822ea9b08ade8d26bbc8d35259c743=0x7f080b0b;

  public static final int horus_69f28caa9100da53a25067298edce7a0=0x7f080b0c;

  public static final int horus_6a08b33266b33b5f2ee0e3740e2b2100=0x7f080b0d;

  public static final int horus_6ac6e89d06fbcec60a613bf854bdd4b7=0x7f080b0e;

  public static final int horus_6bb36b38f824828b6128e804aa8c281f=0x7f080b0f;

  public static final int horus_6bde3780d8e7bc82a8c4f5faabdbfef6=0x7f080b10;

  public static final int horus_6c635cf7b4b8fb970e94b6324199ab48=0x7f080b11;

  public static final int horus_6cd85a353978634f86cc6e3828c8b494=0x7f080b12;

  public static final int horus_6d8409abdbced6864059b97026fd5cad=0x7f080b13;

  public static final int horus_6e5718c20ce3bb6d727bcef483f2d2d8=0x7f080b14;

  public static final int horus_6e9b44275c566c3ca9924ba5b87a79ac=0x7f080b15;

  /**
   * Position 71 in the list gives 2767 + 71 = 2838, which is 0x0b16, matching the literal
   * 0x7f080b16. Declaration order, the order of the text after the prefix, and numeric order all
   * agree along the block, so a field's place among its neighbours shows where its value falls.
   */
  public static final int horus_6ec0f1d6529240a9d5ac57e12b7295cd=0x7f080b16;

  public static final int horus_70a4ac45fc03e925d297cc3a0c3108e1=0x7f080b17;

  public static final int horus_70ec7ea840b750d120f276c63477ac62=0x7f080b18;

  public static final int horus_71ec70c54a4cf739445fca38480fa960=0x7f080b19;

  public static final int horus_7243441a99160f5e50500c9010d111bd=0x7f080b1a;

  public static final int horus_7281e5e5f99c736502a20d9349aba5e9=0x7f080b1b;

  public static final int horus_72aa7a214b6607113972764cbdf9cf4c=0x7f080b1c;

  public static final int horus_73df2bee158428e8460f43abb3095a9d=0x7f080b1d;

  public static final int horus_741661f723f5dd40709e301058a87ca1=0x7f080b1e;

  public static final int horus_75390ab6de9fabf73877f74f94c7b786=0x7f080b1f;

  public static final int horus_75a6edecd34b71deaa30b03bc67d5efb=0x7f080b20;

  public static final int horus_75a77c6e9b656676986eabb3123ecc98=0x7f080b21;

  public static final int horus_76cedb11d57855bcaf631e43dc161258=0x7f080b22;

  public static final int horus_77593f775bfee2a25208395d0f6c2171=0x7f080b23;

  public static final int horus_77759ec5ef107cf9c98f30021198d47f=0x7f080b24;

  public static final int horus_77bb877dcca7edcca1f64442b522e408=0x7f080b25;

  public static final int horus_77c7cf623f41d9d009f042899a3e6182=0x7f080b26;

  public static final int horus_77d96d07f533c068ed56e96e763c2ede=0x7f080b27;

  public static final int horus_78eee33626a68d57bec7b6ba8fd87361=0x7f080b28;

  public static final int horus_78f7e43339aef1f08327b68c3adfa00b=0x7f080b29;

  public static final int horus_79143554e93abe41ee4edaf98ba97b84=0x7f080b2a;

  public static final int horus_7a0325fb77eb98334b9a7a0ccfcf4ade=0x7f080b2b;

  public static final int horus_7a395051d356d22fb29118d02907f0d1=0x7f080b2c;

  public static final int horus_7a6c97cb0c3e2d1ca87deddd6b0003ab=0x7f080b2d;

  public static final int horus_7a77a7227c14eda31d510b3fc43f3a2d=0x7f080b2e;

  /**
   * Compile-time constants like this one can be used as case labels in a switch over a resource
   * id. Their uniqueness matters there too: two fields with the same value in one switch would be
   * a duplicate-label compile error. Here the value is 2767 + 96 = 2863, which is 0x0b2f.
   */
  public static final int horus_7a8399723e8e3319087526abca1a7aab=0x7f080b2f;

  public static final int horus_7ad8b01261052647d71b64a5437643cf=0x7f080b30;

  public static final int horus_7ae7c8e5d16b7515b71d97abb1e9e80f=0x7f080b31;

  public static final int horus_7afe4dbe646ac6afb910589f719f58a8=0x7f080b32;

  public static final int horus_7bf3b3c4d541eedf4e89b6fb175f882f=0x7f080b33;

  public static final int horus_7c3484a1423742d63eac8eeeb7b2e4d0=0x7f080b34;

  public static final int horus_7c4859f654882b423381bff6a2f70215=0x7f080b35;

  public static final int horus_7cb5d9ffd93f52b88c57601dd95b3467=0x7f080b36;

  public static final int horus_7cc3b73c2cd925031151089135910cf1=0x7f080b37;

  public static final int horus_7ce2cd71a0e7df4788f89e1eac3bb9b2=0x7f080b38;

  public static final int horus_7ce8d7a6bb420fd92abc46e9fb525d09=0x7f080b39;

  public static final int horus_7d7cdb616d46e81dab31bbd5a6acd481=0x7f080b3a;

  public static final int horus_7dc815ccccb592980bba4d8f9bbfcd0c=0x7f080b3b;

  public static final int horus_7e2c5f24d4b264b7cf82a67447ae89e1=0x7f080b3c;

  public static final int horus_7f53a4308520c09e2a5fce74e36307ff=0x7f080b3d;

  public static final int horus_7f87ba1e1ec465496e8f0ae721b6d209=0x7f080b3e;

  public static final int horus_7fb07505f958df974b5ae1bbd58ead2d=0x7f080b3f;

  public static final int horus_7fe76bae7c8335798a91b4a6c4f1b78a=0x7f080b40;

  public static final int horus_7ffb40a545a5016e214da19f032c3682=0x7f080b41;

  public static final int horus_80263ba8bf205d767826d1c573ef0f41=0x7f080b42;

  public static final int horus_802d8362f63cd85e83c666f96d256e7c=0x7f080b43;

  public static final int horus_80bac297aaee8bc951a5e1f9038c633b=0x7f080b44;

  public static final int horus_824141eac143f38f6624c33a4242dd3f=0x7f080b45;

  public static final int horus_82700a75f33ec3baf6a577e2242f21f9=0x7f080b46;

  public static final int horus_8288d41f67e6becf551d34dc8790c0c4=0x7f080b47;

  public static final int horus_831148b494bf99f77eb71969e490dfbc=0x7f080b48;

  public static final int horus_83a933b102d32f3e27b80608d929df2f=0x7f080b49;

  /**
   * Traced with the position rule: this field is 123 places after the first, so 2767 + 123 = 2890,
   * which is 0x0b4a. Prefixed with 0x7f08, that gives the 0x7f080b4a written here.
   */
  public static final int horus_83bcb8a59201df47e9ce50d969091904=0x7f080b4a;

  public static final int horus_84cc8b9c47d82dc5d099cf10a7ab31f5=0x7f080b4b;

  public static final int horus_84fb6062c7d90403e9052b6d8cd78b87=0x7f080b4c;

  public static final int horus_85241b1eb671aea17c13155142342d5c=0x7f080b4d;

  public static final int horus_85c96fbc2e73a33d3c8bcf6c61642751=0x7f080b4e;

  public static final int horus_8642e88ac86d5b11cf15404dc5b2e46b=0x7f080b4f;

  public static final int horus_864c0ef65b587a029a9ffb7a899bb450=0x7f080b50;

  public static final int horus_869eec010d44d521645fdc16e7b4bbda=0x7f080b51;

  public static final int horus_872c8dfcdde30d7f101922dda60df4bf=0x7f080b52;

  public static final int horus_898908cd580180cf9b182d95b6e409b4=0x7f080b53;

  public static final int horus_89d3f4196fefc6fb7187953e2b022408=0x7f080b54;

  public static final int horus_89e2f448d1cf6d5d9df81a7a893f4aa2=0x7f080b55;

  public static final int horus_8a14788052514b7f38f06f2e90d5e714=0x7f080b56;

  public static final int horus_8b620ba4e97000ad1ef915b3254057a2=0x7f080b57;

  public static final int horus_8ba1c373d9acb225912fc6b137b4f05d=0x7f080b58;

  public static final int horus_8bb362b25a1a5dba9eff3be7577fa999=0x7f080b59;

  public static final int horus_8c3f7b040dec04eab9be2df287b979ad=0x7f080b5a;

  public static final int horus_8d15b945275efe2db048100ffeadefbe=0x7f080b5b;

  public static final int horus_8d6a10e5deb837be5ec8e80a852d2c8d=0x7f080b5c;

  public static final int horus_8e56107188f30f8f6034748b806811fe=0x7f080b5d;

  public static final int horus_8fa51a7ff320b3a92e15adfa7dffb34a=0x7f080b5e;

  public static final int horus_8fb9927c0e8d919937fac3ab5d47c8f3=0x7f080b5f;

  public static final int horus_9025e5fc3d239e216e6474637a771c7b=0x7f080b60;

  /**
   * Position 146 gives 2767 + 146 = 2913, or 0x0b61. If a value ever differs from this rule, the
   * block is no longer contiguous, and a range check built from its two ends would take in a
   * number that belongs to no field.
   */
  public static final int horus_906db5183324c5e7c0d4aab374a1d9c7=0x7f080b61;

  public static final int horus_90a5e5d149950db2338c041e7a128260=0x7f080b62;

  public static final int horus_90fdeeb71ac86a856c537958b985f3a6=0x7f080b63;

  public static final int horus_910f2ad97c376011fd70883f6f5185d1=0x7f080b64;

  public static final int horus_915c849da5fedc04e8a875757e8edf25=0x7f080b65;

  public static final int horus_918bff9a06d1a44cb749896b00f549e4=0x7f080b66;

  public static final int horus_919182264e029b0d0573353c7abc61c7=0x7f080b67;

  public static final int horus_9258c358e7c21bf04ee0e4c24ef50659=0x7f080b68;

  public static final int horus_9333d548d31852e5a4d37f49149c9dcc=0x7f080b69;

  public static final int horus_936c749c9f0b63d04b24277809c19da0=0x7f080b6a;

  public static final int horus_93a51f67ba52f2d48967eb183291e0f9=0x7f080b6b;

  public static final int horus_93b46b3da2edb8e8cebd4a9ead4179df=0x7f080b6c;

  public static final int horus_93c2ba3fb33ab782a76031426c46fd81=0x7f080b6d;

  public static final int horus_94262bddb114f9d04770b996ad9be65d=0x7f080b6e;

  public static final int horus_9431f74ee143f290b54195b94f341c0b=0x7f080b6f;

  public static final int horus_9435ec0931cae6a50d06babc7a5b42b2=0x7f080b70;

  public static final int horus_9501fac5e0d166549bb6466ef8792926=0x7f080b71;

  public static final int horus_95316921753d8afcea0d2c984d762778=0x7f080b72;

  public static final int horus_96365ebc4a14c2d7f744f6dea90515b4=0x7f080b73;

  public static final int horus_9638f1dfe24ada201fbd0c74b4294894=0x7f080b74;

  public static final int horus_9642078df71da0c8d4ef362f2e6353a2=0x7f080b75;

  public static final int horus_965b9d85c6cd67fae41703ea96ebc78c=0x7f080b76;

  public static final int horus_968e3af112fabdfe07f362f33a9f6cd1=0x7f080b77;

  public static final int horus_972cc62f0ca4b08a0dbd48c64e483047=0x7f080b78;

  public static final int horus_97b82d2bd23f110bb5da21494b092acf=0x7f080b79;

  public static final int horus_985f49aa13fc0bd6b2b895ce6a2f13bc=0x7f080b7a;

  public static final int horus_98847532b7d9131cb7fd5fce63bbd2fe=0x7f080b7b;

  public static final int horus_98a2f8f6d7b3ab9e6261897352849fe3=0x7f080b7c;

  public static final int horus_98b5293d1af8588541724e51f1230d44=0x7f080b7d;

  public static final int horus_98b8fa7085f217378580261665b66ff4=0x7f080b7e;

  public static final int horus_9908b4466cef0fe4f0034f00e7a1cb04=0x7f080b7f;

  public static final int horus_9928e4e60b6bcf84a24b89c733cf8a20=0x7f080b80;

  public static final int horus_99805526ac3fba60462c0d4fe5617860=0x7f080b81;

  public static final int horus_99b36385205cf7fc0c3d78925b316d43=0x7f080b82;

  public static final int horus_9a0341b7338c149cc74c97f6011f50bd=0x7f080b83;

  public static final int horus_9a5592f15f18a449bee291d59fe10d0d=0x7f080b84;

  public static final int horus_9a864b02b1af716d311f3236fb07840e=0x7f080b85;

  public static final int horus_9ab17a88e02905474e069acb55fda96e=0x7f080b86;

  public static final int horus_9b3736480655335f3eb727eb237fc43d=0x7f080b87;

  public static final int horus_9b66307e72b7bc23ca126816d98d9a32=0x7f080b88;

  public static final int horus_9bfd7086086395320a80a29492df33e7=0x7f080b89;

  public static final int horus_9c0443f7cf85c812a9ed94c6d068be06=0x7f080b8a;

  public static final int horus_9c2ad81b09c539ba471cdba769782ae3=0x7f080b8b;

  public static final int horus_9c5eaa0653469a8967859f323dd8084a=0x7f080b8c;

  public static final int horus_9c97984259b44d2b3c61fe02af932fcd=0x7f080b8d;

  public static final int horus_9ce4b5953e0c2fdafa6547bd525f72a3=0x7f080b8e;

  public static final int horus_9cf7eda05ecb383c39534feddc42fe05=0x7f080b8f;

  public static final int horus_9d5f8949240b7a1adb5a355783bba672=0x7f080b90;

  public static final int horus_9daf2b8666ffce740437b686fc8b7b59=0x7f080b91;

  public static final int horus_9eacd285eaa3807567ccec12eb1b5f3f=0x7f080b92;

  public static final int horus_9ecd653a8fac7f932cbd0c57dc262b60=0x7f080b93;

  public static final int horus_9ee2b4413fed3ccc18267158bce1b5e1=0x7f080b94;

  /**
   * Position 198 gives 2767 + 198 = 2965, which is 0x0b95. The low 16 bits, 0x0b95, stay well
   * inside the 0x0000 to 0xffff entry range, so the block can move up through further entries
   * without reaching the type byte.
   */
  public static final int horus_a02c86aff977e164276e4a4b6ab56766=0x7f080b95;

  public static final int horus_a05b613b81fcd7bb72060d8b2a36cbfd=0x7f080b96;

  public static final int horus_a0e9a427a8a8adc83bdd9f1fae3887b8=0x7f080b97;

  public static final int horus_a113c26f3f96a1efe227ca04f2f5a29d=0x7f080b98;

  public static final int horus_a11d5543bddced048566291579acd9b4=0x7f080b99;

  public static final int horus_a267ddbfc96602f0fff318ddd6f67522=0x7f080b9a;

  public static final int horus_a3c32e751ccfa13d1c94bdf83b01b523=0x7f080b9b;

  public static final int horus_a3de686af361b8a605671852ea5e8e29=0x7f080b9c;

  public static final int horus_a4d621e2dfbad243f8dddb24a7974298=0x7f080b9d;

  public static final int horus_a54ddd56ab7af2b74be792448e9302d3=0x7f080b9e;

  public static final int horus_a5826af993c9bfcfbce4c747c4a05b34=0x7f080b9f;

  public static final int horus_a659bf7fa7eea226545cdd75fa4da1a3=0x7f080ba0;

  public static final int horus_a65f29fc406a834886a63738b9b6e2d8=0x7f080ba1;

  public static final int horus_a71245423569cef6b611e61c5a07de53=0x7f080ba2;

  public static final int horus_a75d6b4d23029b4a6c17bd8f058f859e=0x7f080ba3;

  public static final int horus_a801c8e071b214e0b0420f57490bca40=0x7f080ba4;

  public static final int horus_a83988bf88d9a0f9b1485632993c3fca=0x7f080ba5;

  public static final int horus_a896e977ba0243ffb3c958cb0ad566e7=0x7f080ba6;

  public static final int horus_a90ea51f5310ded50259fc2142ecdfb5=0x7f080ba7;

  public static final int horus_a96a85a0933d64133d0df8b29a7bdd8e=0x7f080ba8;

  public static final int horus_aa46c5d3dcfc2ade03fb072f3f2a9959=0x7f080ba9;

  public static final int horus_aad5b85ee72d117b7035a08af82e43a3=0x7f080baa;

  public static final int horus_aae085bf63fb8e37ab395d82b8850425=0x7f080bab;

  public static final int horus_ab5e1bee10c8807b79afb3481d816200=0x7f080bac;

  public static final int horus_abcfeaf3288685eac3e5d97b6103a3dc=0x7f080bad;

  public static final int horus_ac1394283490023185d8719f9cdf9bbb=0x7f080bae;

  public static final int horus_ad4b4620e0d97b9550bd65ce50803806=0x7f080baf;

  public static final int horus_ad4c97f04099d110ca938bf03134b4fb=0x7f080bb0;

  /**
   * Position 226 gives 2767 + 226 = 2993, which is 0x0bb1, as written. Names that differ only in
   * their hexadecimal-looking text are told apart only by the compiler. A name copied wrongly is a
   * compile error, not a silent mix-up of values.
   */
  public static final int horus_ae0e0bb421a8b77aa6066f2a33b691fc=0x7f080bb1;

  public static final int horus_ae12da3849f333d71376ae4e3b6b491b=0x7f080bb2;

  public static final int horus_afe6e85983ea31d4e366ef9347e1dd32=0x7f080bb3;

  public static final int horus_b12a69d5f219151fc8799c4c5af2affa=0x7f080bb4;

  public static final int horus_b1ef724e8e7357d6683ee3d1d5c11687=0x7f080bb5;

  public static final int horus_b21a58eb8556cfcd267423e13b23aa74=0x7f080bb6;

  public static final int horus_b23958ce01d7c2fcf9be2cd7c2af1645=0x7f080bb7;

  public static final int horus_b262270029ba6f8dae25fec2b129410e=0x7f080bb8;

  public static final int horus_b28d800387ba469b5dfa52fa567c1ab0=0x7f080bb9;

  public static final int horus_b32cbdcec4286449ee11c792ba0079ec=0x7f080bba;

  public static final int horus_b3892c9e6dc7bc88a3875ab0d8522755=0x7f080bbb;

  public static final int horus_b3f4815368f3d7dc9b0421a4f5f15622=0x7f080bbc;

  public static final int horus_b465ae7c6477d2788eace93fdd35e1c7=0x7f080bbd;

  public static final int horus_b4a90aa6dca51439ec038fad9d13a668=0x7f080bbe;

  public static final int horus_b4df151f79b842b59e4bf6c80099de53=0x7f080bbf;

  public static final int horus_b623f4642dea9077eccdcc570568808e=0x7f080bc0;

  public static final int horus_b656f01c445263097e83730196914b59=0x7f080bc1;

  public static final int horus_b6ce38bd658cf5bd328fd823f2438e6b=0x7f080bc2;

  public static final int horus_b748da5efe54bdad7605be2fc216bf18=0x7f080bc3;

  public static final int horus_b76eb989ef8ebe5162d23fb79c26fdde=0x7f080bc4;

  public static final int horus_b7c1b1348a10ab841cc8b916d3a5ab8c=0x7f080bc5;

  public static final int horus_b7f112d815cb2df7e4d72e1d907d025d=0x7f080bc6;

  /**
   * Last identifier in the block: 0x7f080bc7 has entry index 3015, which is 248 past the first
   * (3015 - 2767). Counting both ends gives 249 constants, one for each field declared above. The
   * next free value after this block would be 0x7f080bc8.
   */
  public static final int horus_b8006d21e8d5b8516428b9937b82cacc=0x7f080bc7;
}
