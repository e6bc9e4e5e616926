package cn.belvivo.common.event2;

/**
 * Posted when the long connection has bound the user (the server answered the bind with code 0).
 */
public class BindSuccessEvent {
}
