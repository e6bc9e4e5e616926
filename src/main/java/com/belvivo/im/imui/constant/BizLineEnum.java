package com.belvivo.im.imui.constant;

/**
 * Business lines of the IM pages, as the codes the app's business lines send (bizNo / bizLine);
 * the codes are the same as the sound-record module's SoundBizLineEnum.
 */
public enum BizLineEnum {
    ZHUAN_CHE("1"),
    GREEN("2"),
    TAXI("3"),
    HELP("5"),
    CEEU("12"),
    ZHONG_YUE("13"),
    SHUN_FENG_CHE("16"),
    TAXI_NEW("23"),
    AGGREGATION("24"),
    AUTO_PILOT("77");

    public final String value;

    BizLineEnum(String value) {
        this.value = value;
    }
}
