package com.belvivo.im.imui.constant;

/**
 * The side a user chats from in the ride-share line (userSubtype of the IM pages); 0 when the chat
 * is not a ride-share one.
 */
public enum UserIdentitySubtypeEnum {
    ERROR_0(0),
    SHUN_FENG_CHE_PASSENGER(1),
    SHUN_FENG_CHE_OWNER(2);

    public final int value;

    UserIdentitySubtypeEnum(int value) {
        this.value = value;
    }
}
