package cn.belvivo.common.eventbusDTO;

/**
 * Posted when a push tells the service pages to look again for the user's unfinished orders.
 */
public class EventServicePush {
}
