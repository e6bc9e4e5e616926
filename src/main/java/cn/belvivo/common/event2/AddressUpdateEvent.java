package cn.belvivo.common.event2;

/**
 * Posted when the current address in AppSettings has changed.
 */
public class AddressUpdateEvent {
}
