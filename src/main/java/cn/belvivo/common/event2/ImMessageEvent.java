package cn.belvivo.common.event2;

/**
 * Posted when a new IM message arrived, so pages refresh their unread counts.
 */
public class ImMessageEvent {
}
