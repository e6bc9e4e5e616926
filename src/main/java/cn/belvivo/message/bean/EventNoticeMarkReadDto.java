package cn.belvivo.message.bean;

/**
 * EventBus event posted after notices were marked read, so screens showing an unread count reload it.
 */
public class EventNoticeMarkReadDto {
}
