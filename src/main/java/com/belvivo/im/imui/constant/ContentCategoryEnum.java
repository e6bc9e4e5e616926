package com.belvivo.im.imui.constant;

/**
 * The content category a chat message is sent under: driver-passenger chat, customer service,
 * ride-share chat.
 */
public enum ContentCategoryEnum {
    driver_passenger_0(0),
    customer_1(1),
    shun_feng_che_2(2);

    public final int value;

    ContentCategoryEnum(int value) {
        this.value = value;
    }
}
