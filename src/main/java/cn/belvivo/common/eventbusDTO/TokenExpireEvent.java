package cn.belvivo.common.eventbusDTO;

/**
 * The signed-in user's token is no longer valid: the business pages that listen drop what they
 * hold of the user.
 */
public class TokenExpireEvent {
}
