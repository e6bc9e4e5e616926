package com.belvivo.im.imui.constant;

/**
 * The app the IM SDK runs in (appType of the socket's online request).
 */
public enum AppTypeEnum {
    ZHUAN_CHE_PASSENGER("1"),
    ZHONG_YUE_DRIVER("2");

    public final String value;

    AppTypeEnum(String value) {
        this.value = value;
    }
}
