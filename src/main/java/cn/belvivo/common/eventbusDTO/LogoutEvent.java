package cn.belvivo.common.eventbusDTO;

/**
 * The user has logged out: the business pages that listen drop what they hold of the user.
 */
public class LogoutEvent {
}
