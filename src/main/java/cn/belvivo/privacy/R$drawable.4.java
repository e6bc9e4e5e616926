/*
 * Holds 247 compile-time int constants that identify drawable resources in Android's packed
 * resource-ID form, with no methods and no mutable state. Each value splits into a package byte
 * (0x7f), a type byte (0x08, shared by every constant here) and a 16-bit entry index. The entries
 * run without gaps from 0x0b2b to 0x0c21, and the names ascend in the same order as the values, so
 * position in the list and numeric value agree throughout. Because the fields are static final
 * ints with constant initializers, the Java compiler copies their values into any class that reads
 * them. Editing a value here therefore does not reach code compiled against the old value until
 * that code is rebuilt.
 */
package cn.belvivo.privacy;

// Constant drawable resource identifiers.
public final class R$drawable {
  /**
   * The first value, 0x7f080b2b, decodes to package 0x7f, type 0x08 and entry 0x0b2b, which is
   * 2859 in decimal. Each constant below adds exactly one to the entry and leaves the two upper
   * bytes unchanged.
   */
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
  public static final int horus_7e2c5f24d4b264b7cf82a67447ae89e1 = 0x7f080b3c;
  public static final int horus_7f53a4308520c09e2a5fce74e36307ff = 0x7f080b3d;
  public static final int horus_7f87ba1e1ec465496e8f0ae721b6d209 = 0x7f080b3e;
  public static final int horus_7fb07505f958df974b5ae1bbd58ead2d = 0x7f080b3f;
  public static final int horus_7fe76bae7c8335798a91b4a6c4f1b78a = 0x7f080b40;
  public static final int horus_7ffb40a545a5016e214da19f032c3682 = 0x7f080b41;
  public static final int horus_80263ba8bf205d767826d1c573ef0f41 = 0x7f080b42;
  public static final int horus_802d8362f63cd85e83c666f96d256e7c = 0x7f080b43;
  public static final int horus_80bac297aaee8bc951a5e1f9038c633b = 0x7f080b44;
  public static final int horus_824141eac143f38f6624c33a4242dd3f = 0x7f080b45;
  public static final int horus_82700a75f33ec3baf6a577e2242f21f9 = 0x7f080b46;
  public static final int horus_8288d41f67e6becf551d34dc8790c0c4 = 0x7f080b47;
  public static final int horus_831148b494bf99f77eb71969e490dfbc = 0x7f080b48;
  public static final int horus_83a933b102d32f3e27b80608d929df2f = 0x7f080b49;
  public static final int horus_83bcb8a59201df47e9ce50d969091904 = 0x7f080b4a;
  public static final int horus_84cc8b9c47d82dc5d099cf10a7ab31f5 = 0x7f080b4b;
  public static final int horus_84fb6062c7d90403e9052b6d8cd78b87 = 0x7f080b4c;
  public static final int horus_85241b1eb671aea17c13155142342d5c = 0x7f080b4d;
  public static final int horus_85c96fbc2e73a33d3c8bcf6c61642751 = 0x7f080b4e;
  public static final int horus_8642e88ac86d5b11cf15404dc5b2e46b = 0x7f080b4f;
  public static final int horus_864c0ef65b587a029a9ffb7a899bb450 = 0x7f080b50;
  public static final int horus_869eec010d44d521645fdc16e7b4bbda = 0x7f080b51;
  public static final int horus_872c8dfcdde30d7f101922dda60df4bf = 0x7f080b52;
  public static final int horus_898908cd580180cf9b182d95b6e409b4 = 0x7f080b53;
  public static final int horus_89d3f4196fefc6fb7187953e2b022408 = 0x7f080b54;
  public static final int horus_89e2f448d1cf6d5d9df81a7a893f4aa2 = 0x7f080b55;
  public static final int horus_8a14788052514b7f38f06f2e90d5e714 = 0x7f080b56;
  public static final int horus_8b620ba4e97000ad1ef915b3254057a2 = 0x7f080b57;
  public static final int horus_8ba1c373d9acb225912fc6b137b4f05d = 0x7f080b58;
  public static final int horus_8bb362b25a1a5dba9eff3be7577fa999 = 0x7f080b59;
  public static final int horus_8c3f7b040dec04eab9be2df287b979ad = 0x7f080b5a;
  public static final int horus_8d15b945275efe2db048100ffeadefbe = 0x7f080b5b;
  public static final int horus_8d6a10e5deb837be5ec8e80a852d2c8d = 0x7f080b5c;
  public static final int horus_8e56107188f30f8f6034748b806811fe = 0x7f080b5d;
  public static final int horus_8fa51a7ff320b3a92e15adfa7dffb34a = 0x7f080b5e;
  public static final int horus_8fb9927c0e8d919937fac3ab5d47c8f3 = 0x7f080b5f;
  public static final int horus_9025e5fc3d239e216e6474637a771c7b = 0x7f080b60;
  public static final int horus_906db5183324c5e7c0d4aab374a1d9c7 = 0x7f080b61;
  public static final int horus_90a5e5d149950db2338c041e7a128260 = 0x7f080b62;
  public static final int horus_90fdeeb71ac86a856c537958b985f3a6 = 0x7f080b63;
  public static final int horus_910f2ad97c376011fd70883f6f5185d1 = 0x7f080b64;
  public static final int horus_915c849da5fedc04e8a875757e8edf25 = 0x7f080b65;
  public static final int horus_918bff9a06d1a44cb749896b00f549e4 = 0x7f080b66;
  public static final int horus_919182264e029b0d0573353c7abc61c7 = 0x7f080b67;
  public static final int horus_9258c358e7c21bf04ee0e4c24ef50659 = 0x7f080b68;
  public static final int horus_9333d548d31852e5a4d37f49149c9dcc = 0x7f080b69;
  public static final int horus_936c749c9f0b63d04b24277809c19da0 = 0x7f080b6a;
  public static final int horus_93a51f67ba52f2d48967eb183291e0f9 = 0x7f080b6b;
  public static final int horus_93b46b3da2edb8e8cebd4a9ead4179df = 0x7f080b6c;
  public static final int horus_93c2ba3fb33ab782a76031426c46fd81 = 0x7f080b6d;
  public static final int horus_94262bddb114f9d04770b996ad9be65d = 0x7f080b6e;
  public static final int horus_9431f74ee143f290b54195b94f341c0b = 0x7f080b6f;
  public static final int horus_9435ec0931cae6a50d06babc7a5b42b2 = 0x7f080b70;
  public static final int horus_9501fac5e0d166549bb6466ef8792926 = 0x7f080b71;
  public static final int horus_95316921753d8afcea0d2c984d762778 = 0x7f080b72;
  public static final int horus_96365ebc4a14c2d7f744f6dea90515b4 = 0x7f080b73;
  public static final int horus_9638f1dfe24ada201fbd0c74b4294894 = 0x7f080b74;
  public static final int horus_9642078df71da0c8d4ef362f2e6353a2 = 0x7f080b75;
  public static final int horus_965b9d85c6cd67fae41703ea96ebc78c = 0x7f080b76;
  public static final int horus_968e3af112fabdfe07f362f33a9f6cd1 = 0x7f080b77;
  public static final int horus_972cc62f0ca4b08a0dbd48c64e483047 = 0x7f080b78;
  public static final int horus_97b82d2bd23f110bb5da21494b092acf = 0x7f080b79;
  public static final int horus_985f49aa13fc0bd6b2b895ce6a2f13bc = 0x7f080b7a;
  public static final int horus_98847532b7d9131cb7fd5fce63bbd2fe = 0x7f080b7b;
  public static final int horus_98a2f8f6d7b3ab9e6261897352849fe3 = 0x7f080b7c;
  public static final int horus_98b5293d1af8588541724e51f1230d44 = 0x7f080b7d;
  public static final int horus_98b8fa7085f217378580261665b66ff4 = 0x7f080b7e;
  public static final int horus_9908b4466cef0fe4f0034f00e7a1cb04 = 0x7f080b7f;
  public static final int horus_9928e4e60b6bcf84a24b89c733cf8a20 = 0x7f080b80;
  public static final int horus_99805526ac3fba60462c0d4fe5617860 = 0x7f080b81;
  public static final int horus_99b36385205cf7fc0c3d78925b316d43 = 0x7f080b82;
  public static final int horus_9a0341b7338c149cc74c97f6011f50bd = 0x7f080b83;
  public static final int horus_9a5592f15f18a449bee291d59fe10d0d = 0x7f080b84;
  public static final int horus_9a864b02b1af716d311f3236fb07840e = 0x7f080b85;
  public static final int horus_9ab17a88e02905474e069acb55fda96e = 0x7f080b86;
  public static final int horus_9b3736480655335f3eb727eb237fc43d = 0x7f080b87;
  public static final int horus_9b66307e72b7bc23ca126816d98d9a32 = 0x7f080b88;
  /**
   * This field sits 94 places after the first one. Its entry 0x0b89 is 2953, which is 2859 + 94,
   * confirming that the run has had no gap or repeat so far.
   */
  public static final int horus_9bfd7086086395320a80a29492df33e7 = 0x7f080b89;
  public static final int horus_9c0443f7cf85c812a9ed94c6d068be06 = 0x7f080b8a;
  public static final int horus_9c2ad81b09c539ba471cdba769782ae3 = 0x7f080b8b;
  public static final int horus_9c5eaa0653469a8967859f323dd8084a = 0x7f080b8c;
  public static final int horus_9c97984259b44d2b3c61fe02af932fcd = 0x7f080b8d;
  public static final int horus_9ce4b5953e0c2fdafa6547bd525f72a3 = 0x7f080b8e;
  public static final int horus_9cf7eda05ecb383c39534feddc42fe05 = 0x7f080b8f;
  public static final int horus_9d5f8949240b7a1adb5a355783bba672 = 0x7f080b90;
  public static final int horus_9daf2b8666ffce740437b686fc8b7b59 = 0x7f080b91;
  public static final int horus_9eacd285eaa3807567ccec12eb1b5f3f = 0x7f080b92;
  public static final int horus_9ecd653a8fac7f932cbd0c57dc262b60 = 0x7f080b93;
  public static final int horus_9ee2b4413fed3ccc18267158bce1b5e1 = 0x7f080b94;
  /**
   * The name prefixes move from 9 to a at this point, but the numbering does not break: 0x0b94 on
   * the previous field is followed directly by 0x0b95 here.
   */
  public static final int horus_a02c86aff977e164276e4a4b6ab56766 = 0x7f080b95;
  public static final int horus_a05b613b81fcd7bb72060d8b2a36cbfd = 0x7f080b96;
  public static final int horus_a0e9a427a8a8adc83bdd9f1fae3887b8 = 0x7f080b97;
  public static final int horus_a113c26f3f96a1efe227ca04f2f5a29d = 0x7f080b98;
  public static final int horus_a11d5543bddced048566291579acd9b4 = 0x7f080b99;
  public static final int horus_a267ddbfc96602f0fff318ddd6f67522 = 0x7f080b9a;
  public static final int horus_a3c32e751ccfa13d1c94bdf83b01b523 = 0x7f080b9b;
  public static final int horus_a3de686af361b8a605671852ea5e8e29 = 0x7f080b9c;
  public static final int horus_a4d621e2dfbad243f8dddb24a7974298 = 0x7f080b9d;
  public static final int horus_a54ddd56ab7af2b74be792448e9302d3 = 0x7f080b9e;
  public static final int horus_a5826af993c9bfcfbce4c747c4a05b34 = 0x7f080b9f;
  public static final int horus_a659bf7fa7eea226545cdd75fa4da1a3 = 0x7f080ba0;
  public static final int horus_a65f29fc406a834886a63738b9b6e2d8 = 0x7f080ba1;
  public static final int horus_a71245423569cef6b611e61c5a07de53 = 0x7f080ba2;
  public static final int horus_a75d6b4d23029b4a6c17bd8f058f859e = 0x7f080ba3;
  public static final int horus_a801c8e071b214e0b0420f57490bca40 = 0x7f080ba4;
  public static final int horus_a83988bf88d9a0f9b1485632993c3fca = 0x7f080ba5;
  public static final int horus_a896e977ba0243ffb3c958cb0ad566e7 = 0x7f080ba6;
  public static final int horus_a90ea51f5310ded50259fc2142ecdfb5 = 0x7f080ba7;
  public static final int horus_a96a85a0933d64133d0df8b29a7bdd8e = 0x7f080ba8;
  public static final int horus_aa46c5d3dcfc2ade03fb072f3f2a9959 = 0x7f080ba9;
  public static final int horus_aad5b85ee72d117b7035a08af82e43a3 = 0x7f080baa;
  public static final int horus_aae085bf63fb8e37ab395d82b8850425 = 0x7f080bab;
  public static final int horus_ab5e1bee10c8807b79afb3481d816200 = 0x7f080bac;
  public static final int horus_abcfeaf3288685eac3e5d97b6103a3dc = 0x7f080bad;
  public static final int horus_ac1394283490023185d8719f9cdf9bbb = 0x7f080bae;
  public static final int horus_ad4b4620e0d97b9550bd65ce50803806 = 0x7f080baf;
  public static final int horus_ad4c97f04099d110ca938bf03134b4fb = 0x7f080bb0;
  public static final int horus_ae0e0bb421a8b77aa6066f2a33b691fc = 0x7f080bb1;
  public static final int horus_ae12da3849f333d71376ae4e3b6b491b = 0x7f080bb2;
  public static final int horus_afe6e85983ea31d4e366ef9347e1dd32 = 0x7f080bb3;
  public static final int horus_b12a69d5f219151fc8799c4c5af2affa = 0x7f080bb4;
  public static final int horus_b1ef724e8e7357d6683ee3d1d5c11687 = 0x7f080bb5;
  public static final int horus_b21a58eb8556cfcd267423e13b23aa74 = 0x7f080bb6;
  public static final int horus_b23958ce01d7c2fcf9be2cd7c2af1645 = 0x7f080bb7;
  public static final int horus_b262270029ba6f8dae25fec2b129410e = 0x7f080bb8;
  public static final int horus_b28d800387ba469b5dfa52fa567c1ab0 = 0x7f080bb9;
  public static final int horus_b32cbdcec4286449ee11c792ba0079ec = 0x7f080bba;
  public static final int horus_b3892c9e6dc7bc88a3875ab0d8522755 = 0x7f080bbb;
  public static final int horus_b3f4815368f3d7dc9b0421a4f5f15622 = 0x7f080bbc;
  public static final int horus_b465ae7c6477d2788eace93fdd35e1c7 = 0x7f080bbd;
  public static final int horus_b4a90aa6dca51439ec038fad9d13a668 = 0x7f080bbe;
  public static final int horus_b4df151f79b842b59e4bf6c80099de53 = 0x7f080bbf;
  public static final int horus_b623f4642dea9077eccdcc570568808e = 0x7f080bc0;
  public static final int horus_b656f01c445263097e83730196914b59 = 0x7f080bc1;
  public static final int horus_b6ce38bd658cf5bd328fd823f2438e6b = 0x7f080bc2;
  public static final int horus_b748da5efe54bdad7605be2fc216bf18 = 0x7f080bc3;
  public static final int horus_b76eb989ef8ebe5162d23fb79c26fdde = 0x7f080bc4;
  public static final int horus_b7c1b1348a10ab841cc8b916d3a5ab8c = 0x7f080bc5;
  public static final int horus_b7f112d815cb2df7e4d72e1d907d025d = 0x7f080bc6;
  public static final int horus_b8006d21e8d5b8516428b9937b82cacc = 0x7f080bc7;
  public static final int horus_b80a7cf2aab7a4f816635efd10bbf5cc = 0x7f080bc8;
  public static final int horus_b868af8e479bdfb581936ea0d0a35f51 = 0x7f080bc9;
  public static final int horus_b8fc14030bc2a38a0da8796805a1da1f = 0x7f080bca;
  public static final int horus_b9760ba1bd7dd4e33fcd135bbb77d57e = 0x7f080bcb;
  public static final int horus_b99c0b9fed01103d899f1df3f54e676c = 0x7f080bcc;
  public static final int horus_ba1437855edf5b24647f543669a9afcc = 0x7f080bcd;
  public static final int horus_bb2bf598dc58cbf5b60e987e987c093d = 0x7f080bce;
  public static final int horus_bb6d91170ddee009d5437fdafd58f40e = 0x7f080bcf;
  public static final int horus_bc806306c5201640897e77f936df7798 = 0x7f080bd0;
  public static final int horus_bcd4194b4268e2b81373421cd3d04c5c = 0x7f080bd1;
  public static final int horus_bd29380115783e69c9b8fbe0240384c2 = 0x7f080bd2;
  public static final int horus_bd3acb4578778c434fe3529891c79ab2 = 0x7f080bd3;
  public static final int horus_be076eee347515467a5b14c25b3d2112 = 0x7f080bd4;
  public static final int horus_be0f6695a8bfb4cf60c14f7307b4a44e = 0x7f080bd5;
  public static final int horus_be25ba12eff8306fda8cb26861750584 = 0x7f080bd6;
  public static final int horus_be3ba3a695bc7185bc217bc36a03898d = 0x7f080bd7;
  public static final int horus_be6ba1d7e112df4e2491dd8f9412b3fe = 0x7f080bd8;
  public static final int horus_bf2dc1e12cc21ad56d92ae49479be4cb = 0x7f080bd9;
  public static final int horus_bf5f7accc47c6f9dd63ee18603312fa2 = 0x7f080bda;
  public static final int horus_bfca2d48a7ab3e25dc4a51761d8ac4db = 0x7f080bdb;
  /**
   * The name prefix skips from bfca to c1be between this field and the one above, yet the values
   * still step by one, from 0x0bdb to 0x0bdc. The numbering follows order in the sorted list, not
   * the size of the jump between names.
   */
  public static final int horus_c1bec4050ca12990476dc2e48fa61737 = 0x7f080bdc;
  public static final int horus_c1cca8f6ee8482cbecdb137083c5b047 = 0x7f080bdd;
  public static final int horus_c28ed5df1bc433c1d958c88b34fe0a76 = 0x7f080bde;
  public static final int horus_c2e00eca842939d61ada20ff26eac4ce = 0x7f080bdf;
  public static final int horus_c35e2ffd87742222b05462c946a34b18 = 0x7f080be0;
  public static final int horus_c37f1d504e81f827706ce95fe568de16 = 0x7f080be1;
  public static final int horus_c3c914dba10f797ac7d0a4bf7cc677ca = 0x7f080be2;
  public static final int horus_c55dfe73073f723dce55347789080818 = 0x7f080be3;
  public static final int horus_c60a74563b622216f8d0a4c02e008a1d = 0x7f080be4;
  public static final int horus_c60e1c3a4d41d910d0b1ed33577bd627 = 0x7f080be5;
  public static final int horus_c641886320d60b7376778327e55ee9c7 = 0x7f080be6;
  public static final int horus_c658e2e3bd8a70ea2123d4b402e6e4a3 = 0x7f080be7;
  public static final int horus_c8b0adb41d7074b7ee8409ba1804765f = 0x7f080be8;
  public static final int horus_c950888d4437fb0280a9aa19f2f82fd2 = 0x7f080be9;
  public static final int horus_ca0af3cc5c3b13c69ae83e7649234b6f = 0x7f080bea;
  public static final int horus_ca622d3849384ad2b128fe31cebb1da8 = 0x7f080beb;
  public static final int horus_cb8348b946ee603ff057b63a8f7aa876 = 0x7f080bec;
  public static final int horus_cc15ec258f82cbd22c3d16a1c0d9f5b0 = 0x7f080bed;
  public static final int horus_cc4932973481494bbb8fa051f5d37b49 = 0x7f080bee;
  public static final int horus_cc84f650646e7bd4bea5ead90c3ad8a5 = 0x7f080bef;
  public static final int horus_cc922285552a7acdf2e60b8f43d14480 = 0x7f080bf0;
  public static final int horus_cc9fde3cdef2061176cd5741a6087685 = 0x7f080bf1;
  public static final int horus_cdc4cad8d219571aa8ffcf7f6417a874 = 0x7f080bf2;
  public static final int horus_ce0751a4ed430b4c9944c495bf167102 = 0x7f080bf3;
  public static final int horus_ceb5612e42be0c66f4af717365bad49f = 0x7f080bf4;
  public static final int horus_cecc89573126da56aec9deb93ae44682 = 0x7f080bf5;
  public static final int horus_cfd3bcc6f1c65aaaa6db028e4104ee85 = 0x7f080bf6;
  public static final int horus_d007cccc4b83a0e5b8ba4bc1275a89de = 0x7f080bf7;
  public static final int horus_d1181790d56184ba7ae21dc395026d5f = 0x7f080bf8;
  public static final int horus_d1cac138116f46f847232bf981bc2e7e = 0x7f080bf9;
  public static final int horus_d1d138adcb61fec08596314eebc0e7e5 = 0x7f080bfa;
  public static final int horus_d2522e040f8c413db2755fb1192896e2 = 0x7f080bfb;
  public static final int horus_d3ce5d3afba1bd41edbaef89afb4c6a2 = 0x7f080bfc;
  public static final int horus_d7311195f6cf9d0227d5adbdef02bb5e = 0x7f080bfd;
  public static final int horus_d7cef758b8aebc6ecbbc1d9ad1e552cc = 0x7f080bfe;
  public static final int horus_d8870335986a26b370c6b11ea8bc6c96 = 0x7f080bff;
  /**
   * The entry rolls over from 0x0bff to 0x0c00 here. The carry stays inside the 16-bit entry
   * field, so the package byte remains 0x7f and the type byte remains 0x08.
   */
  public static final int horus_d8a25617405251aa9d7b08e46ab3a87e = 0x7f080c00;
  public static final int horus_d8c52e3ed1bfefee621238c97cb398fb = 0x7f080c01;
  public static final int horus_d8ce951ace7311087579e5bb374f4b3b = 0x7f080c02;
  public static final int horus_d95799e7380dfbf1a03bdb499a5bd151 = 0x7f080c03;
  public static final int horus_d97a7f04b70fe5297bc7bedeb0ead9cc = 0x7f080c04;
  public static final int horus_d9fe1f561a3063929a8a98ddb555c3d5 = 0x7f080c05;
  public static final int horus_da6b672c6bf20855439a8062addc3158 = 0x7f080c06;
  public static final int horus_da8fb28a429477c64174c24ce844da8c = 0x7f080c07;
  public static final int horus_dad27c38d41bc5a5ac4f01132ccf0d5c = 0x7f080c08;
  public static final int horus_db09becff59298d758742757802ad02c = 0x7f080c09;
  public static final int horus_db7a0c9a055a5199920e47b9b921139f = 0x7f080c0a;
  public static final int horus_dc2a8eb1e53311d1abfc7e4ba40fa51b = 0x7f080c0b;
  public static final int horus_dd0fa105b13a3e6f4bc01f39e95c8ebd = 0x7f080c0c;
  public static final int horus_dd796e59a9a70a4fc40c29c571bfceff = 0x7f080c0d;
  public static final int horus_dd8a627a449c93d3fbe6e71fd302e5c2 = 0x7f080c0e;
  public static final int horus_de22dd0818049868925285f926fc298a = 0x7f080c0f;
  public static final int horus_df0015c04954bf2b0e05469d9619d5a9 = 0x7f080c10;
  public static final int horus_df67eeeaa695d22546da6f7909a477db = 0x7f080c11;
  public static final int horus_e00fbb57db9a2f67b7b53ae0c6e6b1c8 = 0x7f080c12;
  public static final int horus_e072730f59ecac2c3d9614e2f7c6815f = 0x7f080c13;
  public static final int horus_e1f02b215b9bc80ead6771750a51c2ab = 0x7f080c14;
  public static final int horus_e2594565da2eb0a3f0460eca281d62dc = 0x7f080c15;
  public static final int horus_e3544197b9a086a7b82000b622672657 = 0x7f080c16;
  public static final int horus_e3644d2320d51ed9e31f95e957d4d4b3 = 0x7f080c17;
  public static final int horus_e3a120428ca15738655158de84465772 = 0x7f080c18;
  public static final int horus_e3cca42a050065b3eb40325dd6c1e445 = 0x7f080c19;
  public static final int horus_e5942013974c27f653b26ef735d66820 = 0x7f080c1a;
  public static final int horus_e5c25c684c9f25e1d9e51b8182413b80 = 0x7f080c1b;
  public static final int horus_e5d72fa313c7a2c3f49409a5474a66da = 0x7f080c1c;
  public static final int horus_e623d545f0ad8611253ce2387c70a351 = 0x7f080c1d;
  public static final int horus_e646b0b08279c12f5bfedcdc0980ad56 = 0x7f080c1e;
  public static final int horus_e64ace02ff60890fdd98ff95fbeae45a = 0x7f080c1f;
  public static final int horus_e68dc52bd2efa6682714d6e947fa5629 = 0x7f080c20;
  /**
   * The last entry, 0x0c21 (3105), minus the first, 0x0b2b (2859), gives 246. That matches the 247
   * fields in one unbroken run, with each value used exactly once.
   */
  public static final int horus_e6e4f0f999b33ac3f828354dee6ad35f = 0x7f080c21;
}
