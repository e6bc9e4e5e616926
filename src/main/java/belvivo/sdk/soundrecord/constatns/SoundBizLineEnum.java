/*
 * Seven biz line constants, each with a fixed integer code in value; the codes skip numbers and
 * don't follow declaration order.
 */
package belvivo.sdk.soundrecord.constatns;

public enum SoundBizLineEnum {

    ZHUAN_CHE(1),
    TAXI(3),
    GREEN(2),
    HELP(5),
    CEEU(12),
    ZHONG_YUE(13),
    SHUN_FENG_CHE(16),
    ;

    public final int value;

    SoundBizLineEnum(int value) {
        this.value = value;
    }
}
