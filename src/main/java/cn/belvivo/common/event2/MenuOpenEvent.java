package cn.belvivo.common.event2;

/**
 * Posted when the side menu is being opened.
 */
public class MenuOpenEvent {
}
