package cn.belvivo.common.event2;

/**
 * Posted after the user logged out, so pages drop the data they hold for that user.
 */
public class UserClearEvent {
}
