package cn.belvivo.common.event2;

/**
 * Asks the side menu to show the default avatar again, for example after the user's photo was
 * cleared.
 */
public class ResetAvatarEvent {
}
