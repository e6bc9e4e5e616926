package cn.belvivo.security.event;

/**
 * Posted on the EventBus when the backend answers a help request with a status that ends it at
 * once (4, 5 or 6): the SOS state is already cleared.
 */
public class UrgentStatusEvent {
}
