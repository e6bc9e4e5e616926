package cn.belvivo.rideshare.entity.event;

/**
 * The user has read the personal messages: the homes hide their unread mark. Only its class
 * identifies it.
 */
public class PersonalMsgReadEvent {
}
