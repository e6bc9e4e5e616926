package com.belvivo.im.imui.constant;

/**
 * The side a user takes in an IM chat (userType of the IM pages): passenger, driver or customer service.
 */
public enum UserIdentityTypeEnum {
    PASSENGER_1(1),
    DRIVER_2(2),
    SERVICE_3(3);

    public final int value;

    UserIdentityTypeEnum(int value) {
        this.value = value;
    }
}
