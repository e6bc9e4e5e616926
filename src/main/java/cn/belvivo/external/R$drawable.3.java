/*
 * Holds 238 int constants that the class comment calls drawable resource identifiers; there are no
 * methods, no mutable state and no call order to respect. Each value is the shared prefix
 * 0x7f080000 plus the four hex digits that end the constant's name, so the whole set is one
 * unbroken ascending run from 0x7f080a82 to 0x7f080b6f with no gaps and no duplicates.
 */
package cn.belvivo.external;

// Drawable resource identifier constants.
public final class R$drawable {
    /**
     * First entry of the run: the suffix 0a82 in the name matches the low four hex digits of the
     * value, 0x7f080000 + 0xa82 = 0x7f080a82. That pairing holds for every entry below, so a value
     * can be read straight from a name and the other way round. Because each field is static final
     * with a constant initializer, it is a compile-time constant that Java copies into any class
     * that reads it, so a changed value here reaches callers only after they are recompiled.
     */
    public static final int horus_drawable_0a82 = 0x7f080a82;
    /**
     * Entries rise by exactly one per line, so the count between two constants is the difference
     * of their suffixes plus one. For example, 0a82 through 0a8f is 0xa8f - 0xa82 + 1 = 14
     * constants.
     */
    public static final int horus_drawable_0a83 = 0x7f080a83;
    public static final int horus_drawable_0a84 = 0x7f080a84;
    public static final int horus_drawable_0a85 = 0x7f080a85;
    public static final int horus_drawable_0a86 = 0x7f080a86;
    public static final int horus_drawable_0a87 = 0x7f080a87;
    public static final int horus_drawable_0a88 = 0x7f080a88;
    public static final int horus_drawable_0a89 = 0x7f080a89;
    public static final int horus_drawable_0a8a = 0x7f080a8a;
    public static final int horus_drawable_0a8b = 0x7f080a8b;
    public static final int horus_drawable_0a8c = 0x7f080a8c;
    public static final int horus_drawable_0a8d = 0x7f080a8d;
    public static final int horus_drawable_0a8e = 0x7f080a8e;
    public static final int horus_drawable_0a8f = 0x7f080a8f;
    public static final int horus_drawable_0a90 = 0x7f080a90;
    public static final int horus_drawable_0a91 = 0x7f080a91;
    public static final int horus_drawable_0a92 = 0x7f080a92;
    public static final int horus_drawable_0a93 = 0x7f080a93;
    public static final int horus_drawable_0a94 = 0x7f080a94;
    public static final int horus_drawable_0a95 = 0x7f080a95;
    public static final int horus_drawable_0a96 = 0x7f080a96;
    public static final int horus_drawable_0a97 = 0x7f080a97;
    public static final int horus_drawable_0a98 = 0x7f080a98;
    public static final int horus_drawable_0a99 = 0x7f080a99;
    public static final int horus_drawable_0a9a = 0x7f080a9a;
    public static final int horus_drawable_0a9b = 0x7f080a9b;
    public static final int horus_drawable_0a9c = 0x7f080a9c;
    public static final int horus_drawable_0a9d = 0x7f080a9d;
    public static final int horus_drawable_0a9e = 0x7f080a9e;
    public static final int horus_drawable_0a9f = 0x7f080a9f;
    public static final int horus_drawable_0aa0 = 0x7f080aa0;
    public static final int horus_drawable_0aa1 = 0x7f080aa1;
    public static final int horus_drawable_0aa2 = 0x7f080aa2;
    public static final int horus_drawable_0aa3 = 0x7f080aa3;
    public static final int horus_drawable_0aa4 = 0x7f080aa4;
    public static final int horus_drawable_0aa5 = 0x7f080aa5;
    public static final int horus_drawable_0aa6 = 0x7f080aa6;
    public static final int horus_drawable_0aa7 = 0x7f080aa7;
    public static final int horus_drawable_0aa8 = 0x7f080aa8;
    public static final int horus_drawable_0aa9 = 0x7f080aa9;
    public static final int horus_drawable_0aaa = 0x7f080aaa;
    public static final int horus_drawable_0aab = 0x7f080aab;
    public static final int horus_drawable_0aac = 0x7f080aac;
    public static final int horus_drawable_0aad = 0x7f080aad;
    public static final int horus_drawable_0aae = 0x7f080aae;
    public static final int horus_drawable_0aaf = 0x7f080aaf;
    public static final int horus_drawable_0ab0 = 0x7f080ab0;
    public static final int horus_drawable_0ab1 = 0x7f080ab1;
    public static final int horus_drawable_0ab2 = 0x7f080ab2;
    public static final int horus_drawable_0ab3 = 0x7f080ab3;
    public static final int horus_drawable_0ab4 = 0x7f080ab4;
    public static final int horus_drawable_0ab5 = 0x7f080ab5;
    public static final int horus_drawable_0ab6 = 0x7f080ab6;
    public static final int horus_drawable_0ab7 = 0x7f080ab7;
    public static final int horus_drawable_0ab8 = 0x7f080ab8;
    public static final int horus_drawable_0ab9 = 0x7f080ab9;
    public static final int horus_drawable_0aba = 0x7f080aba;
    public static final int horus_drawable_0abb = 0x7f080abb;
    public static final int horus_drawable_0abc = 0x7f080abc;
    public static final int horus_drawable_0abd = 0x7f080abd;
    public static final int horus_drawable_0abe = 0x7f080abe;
    public static final int horus_drawable_0abf = 0x7f080abf;
    /**
     * Halfway point of the first block: 0x7f080ac0 - 0x7f080a82 = 0x3e, so this is the 63rd
     * constant. All values share the upper sixteen bits 0x7f08, and only the low part changes from
     * line to line.
     */
    public static final int horus_drawable_0ac0 = 0x7f080ac0;
    public static final int horus_drawable_0ac1 = 0x7f080ac1;
    public static final int horus_drawable_0ac2 = 0x7f080ac2;
    public static final int horus_drawable_0ac3 = 0x7f080ac3;
    public static final int horus_drawable_0ac4 = 0x7f080ac4;
    public static final int horus_drawable_0ac5 = 0x7f080ac5;
    public static final int horus_drawable_0ac6 = 0x7f080ac6;
    public static final int horus_drawable_0ac7 = 0x7f080ac7;
    public static final int horus_drawable_0ac8 = 0x7f080ac8;
    public static final int horus_drawable_0ac9 = 0x7f080ac9;
    public static final int horus_drawable_0aca = 0x7f080aca;
    public static final int horus_drawable_0acb = 0x7f080acb;
    public static final int horus_drawable_0acc = 0x7f080acc;
    public static final int horus_drawable_0acd = 0x7f080acd;
    public static final int horus_drawable_0ace = 0x7f080ace;
    public static final int horus_drawable_0acf = 0x7f080acf;
    public static final int horus_drawable_0ad0 = 0x7f080ad0;
    public static final int horus_drawable_0ad1 = 0x7f080ad1;
    public static final int horus_drawable_0ad2 = 0x7f080ad2;
    public static final int horus_drawable_0ad3 = 0x7f080ad3;
    public static final int horus_drawable_0ad4 = 0x7f080ad4;
    public static final int horus_drawable_0ad5 = 0x7f080ad5;
    public static final int horus_drawable_0ad6 = 0x7f080ad6;
    public static final int horus_drawable_0ad7 = 0x7f080ad7;
    public static final int horus_drawable_0ad8 = 0x7f080ad8;
    public static final int horus_drawable_0ad9 = 0x7f080ad9;
    public static final int horus_drawable_0ada = 0x7f080ada;
    public static final int horus_drawable_0adb = 0x7f080adb;
    public static final int horus_drawable_0adc = 0x7f080adc;
    public static final int horus_drawable_0add = 0x7f080add;
    public static final int horus_drawable_0ade = 0x7f080ade;
    public static final int horus_drawable_0adf = 0x7f080adf;
    public static final int horus_drawable_0ae0 = 0x7f080ae0;
    public static final int horus_drawable_0ae1 = 0x7f080ae1;
    public static final int horus_drawable_0ae2 = 0x7f080ae2;
    public static final int horus_drawable_0ae3 = 0x7f080ae3;
    public static final int horus_drawable_0ae4 = 0x7f080ae4;
    public static final int horus_drawable_0ae5 = 0x7f080ae5;
    public static final int horus_drawable_0ae6 = 0x7f080ae6;
    public static final int horus_drawable_0ae7 = 0x7f080ae7;
    public static final int horus_drawable_0ae8 = 0x7f080ae8;
    public static final int horus_drawable_0ae9 = 0x7f080ae9;
    public static final int horus_drawable_0aea = 0x7f080aea;
    public static final int horus_drawable_0aeb = 0x7f080aeb;
    public static final int horus_drawable_0aec = 0x7f080aec;
    public static final int horus_drawable_0aed = 0x7f080aed;
    public static final int horus_drawable_0aee = 0x7f080aee;
    public static final int horus_drawable_0aef = 0x7f080aef;
    public static final int horus_drawable_0af0 = 0x7f080af0;
    public static final int horus_drawable_0af1 = 0x7f080af1;
    public static final int horus_drawable_0af2 = 0x7f080af2;
    public static final int horus_drawable_0af3 = 0x7f080af3;
    public static final int horus_drawable_0af4 = 0x7f080af4;
    public static final int horus_drawable_0af5 = 0x7f080af5;
    public static final int horus_drawable_0af6 = 0x7f080af6;
    public static final int horus_drawable_0af7 = 0x7f080af7;
    public static final int horus_drawable_0af8 = 0x7f080af8;
    public static final int horus_drawable_0af9 = 0x7f080af9;
    public static final int horus_drawable_0afa = 0x7f080afa;
    public static final int horus_drawable_0afb = 0x7f080afb;
    public static final int horus_drawable_0afc = 0x7f080afc;
    public static final int horus_drawable_0afd = 0x7f080afd;
    public static final int horus_drawable_0afe = 0x7f080afe;
    /**
     * Last value before the third hex digit carries: 0x7f080aff + 1 = 0x7f080b00. The run
     * continues on the next line with no gap, even though the name prefix changes from 0a to 0b.
     */
    public static final int horus_drawable_0aff = 0x7f080aff;
    /**
     * First value with the carried digit: 0xb00 is 2816 in decimal, so this constant is 0x7f080000
     * + 2816. It is the 127th entry, since 0xb00 - 0xa82 + 1 = 127.
     */
    public static final int horus_drawable_0b00 = 0x7f080b00;
    public static final int horus_drawable_0b01 = 0x7f080b01;
    public static final int horus_drawable_0b02 = 0x7f080b02;
    public static final int horus_drawable_0b03 = 0x7f080b03;
    public static final int horus_drawable_0b04 = 0x7f080b04;
    public static final int horus_drawable_0b05 = 0x7f080b05;
    public static final int horus_drawable_0b06 = 0x7f080b06;
    public static final int horus_drawable_0b07 = 0x7f080b07;
    public static final int horus_drawable_0b08 = 0x7f080b08;
    public static final int horus_drawable_0b09 = 0x7f080b09;
    public static final int horus_drawable_0b0a = 0x7f080b0a;
    public static final int horus_drawable_0b0b = 0x7f080b0b;
    public static final int horus_drawable_0b0c = 0x7f080b0c;
    public static final int horus_drawable_0b0d = 0x7f080b0d;
    public static final int horus_drawable_0b0e = 0x7f080b0e;
    public static final int horus_drawable_0b0f = 0x7f080b0f;
    public static final int horus_drawable_0b10 = 0x7f080b10;
    public static final int horus_drawable_0b11 = 0x7f080b11;
    public static final int horus_drawable_0b12 = 0x7f080b12;
    public static final int horus_drawable_0b13 = 0x7f080b13;
    public static final int horus_drawable_0b14 = 0x7f080b14;
    public static final int horus_drawable_0b15 = 0x7f080b15;
    public static final int horus_drawable_0b16 = 0x7f080b16;
    public static final int horus_drawable_0b17 = 0x7f080b17;
    public static final int horus_drawable_0b18 = 0x7f080b18;
    public static final int horus_drawable_0b19 = 0x7f080b19;
    public static final int horus_drawable_0b1a = 0x7f080b1a;
    public static final int horus_drawable_0b1b = 0x7f080b1b;
    public static final int horus_drawable_0b1c = 0x7f080b1c;
    public static final int horus_drawable_0b1d = 0x7f080b1d;
    public static final int horus_drawable_0b1e = 0x7f080b1e;
    public static final int horus_drawable_0b1f = 0x7f080b1f;
    public static final int horus_drawable_0b20 = 0x7f080b20;
    public static final int horus_drawable_0b21 = 0x7f080b21;
    public static final int horus_drawable_0b22 = 0x7f080b22;
    public static final int horus_drawable_0b23 = 0x7f080b23;
    public static final int horus_drawable_0b24 = 0x7f080b24;
    public static final int horus_drawable_0b25 = 0x7f080b25;
    public static final int horus_drawable_0b26 = 0x7f080b26;
    public static final int horus_drawable_0b27 = 0x7f080b27;
    public static final int horus_drawable_0b28 = 0x7f080b28;
    public static final int horus_drawable_0b29 = 0x7f080b29;
    public static final int horus_drawable_0b2a = 0x7f080b2a;
    public static final int horus_drawable_0b2b = 0x7f080b2b;
    public static final int horus_drawable_0b2c = 0x7f080b2c;
    public static final int horus_drawable_0b2d = 0x7f080b2d;
    public static final int horus_drawable_0b2e = 0x7f080b2e;
    public static final int horus_drawable_0b2f = 0x7f080b2f;
    public static final int horus_drawable_0b30 = 0x7f080b30;
    public static final int horus_drawable_0b31 = 0x7f080b31;
    public static final int horus_drawable_0b32 = 0x7f080b32;
    public static final int horus_drawable_0b33 = 0x7f080b33;
    public static final int horus_drawable_0b34 = 0x7f080b34;
    public static final int horus_drawable_0b35 = 0x7f080b35;
    public static final int horus_drawable_0b36 = 0x7f080b36;
    public static final int horus_drawable_0b37 = 0x7f080b37;
    public static final int horus_drawable_0b38 = 0x7f080b38;
    public static final int horus_drawable_0b39 = 0x7f080b39;
    public static final int horus_drawable_0b3a = 0x7f080b3a;
    public static final int horus_drawable_0b3b = 0x7f080b3b;
    public static final int horus_drawable_0b3c = 0x7f080b3c;
    public static final int horus_drawable_0b3d = 0x7f080b3d;
    public static final int horus_drawable_0b3e = 0x7f080b3e;
    public static final int horus_drawable_0b3f = 0x7f080b3f;
    public static final int horus_drawable_0b40 = 0x7f080b40;
    public static final int horus_drawable_0b41 = 0x7f080b41;
    public static final int horus_drawable_0b42 = 0x7f080b42;
    public static final int horus_drawable_0b43 = 0x7f080b43;
    /**
     * Since these are int compile-time constants, any of them can serve as a case label in a
     * switch statement, and two labels from this class can never clash because no value repeats.
     */
    public static final int horus_drawable_0b44 = 0x7f080b44;
    public static final int horus_drawable_0b45 = 0x7f080b45;
    public static final int horus_drawable_0b46 = 0x7f080b46;
    public static final int horus_drawable_0b47 = 0x7f080b47;
    public static final int horus_drawable_0b48 = 0x7f080b48;
    public static final int horus_drawable_0b49 = 0x7f080b49;
    public static final int horus_drawable_0b4a = 0x7f080b4a;
    public static final int horus_drawable_0b4b = 0x7f080b4b;
    public static final int horus_drawable_0b4c = 0x7f080b4c;
    public static final int horus_drawable_0b4d = 0x7f080b4d;
    public static final int horus_drawable_0b4e = 0x7f080b4e;
    public static final int horus_drawable_0b4f = 0x7f080b4f;
    public static final int horus_drawable_0b50 = 0x7f080b50;
    public static final int horus_drawable_0b51 = 0x7f080b51;
    public static final int horus_drawable_0b52 = 0x7f080b52;
    public static final int horus_drawable_0b53 = 0x7f080b53;
    public static final int horus_drawable_0b54 = 0x7f080b54;
    public static final int horus_drawable_0b55 = 0x7f080b55;
    public static final int horus_drawable_0b56 = 0x7f080b56;
    public static final int horus_drawable_0b57 = 0x7f080b57;
    public static final int horus_drawable_0b58 = 0x7f080b58;
    public static final int horus_drawable_0b59 = 0x7f080b59;
    public static final int horus_drawable_0b5a = 0x7f080b5a;
    public static final int horus_drawable_0b5b = 0x7f080b5b;
    public static final int horus_drawable_0b5c = 0x7f080b5c;
    public static final int horus_drawable_0b5d = 0x7f080b5d;
    public static final int horus_drawable_0b5e = 0x7f080b5e;
    public static final int horus_drawable_0b5f = 0x7f080b5f;
    public static final int horus_drawable_0b60 = 0x7f080b60;
    public static final int horus_drawable_0b61 = 0x7f080b61;
    public static final int horus_drawable_0b62 = 0x7f080b62;
    public static final int horus_drawable_0b63 = 0x7f080b63;
    public static final int horus_drawable_0b64 = 0x7f080b64;
    public static final int horus_drawable_0b65 = 0x7f080b65;
    public static final int horus_drawable_0b66 = 0x7f080b66;
    public static final int horus_drawable_0b67 = 0x7f080b67;
    public static final int horus_drawable_0b68 = 0x7f080b68;
    public static final int horus_drawable_0b69 = 0x7f080b69;
    public static final int horus_drawable_0b6a = 0x7f080b6a;
    public static final int horus_drawable_0b6b = 0x7f080b6b;
    public static final int horus_drawable_0b6c = 0x7f080b6c;
    public static final int horus_drawable_0b6d = 0x7f080b6d;
    public static final int horus_drawable_0b6e = 0x7f080b6e;
    /**
     * Final entry of the run. 0xb6f - 0xa82 + 1 = 238 constants in all, which matches the number
     * of fields declared in this class.
     */
    public static final int horus_drawable_0b6f = 0x7f080b6f;
}
