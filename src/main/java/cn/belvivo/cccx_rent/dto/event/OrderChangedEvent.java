package cn.belvivo.cccx_rent.dto.event;

/**
 * Posted when the order changed on the server, so the screens showing it load it again.
 */
public class OrderChangedEvent {
}
