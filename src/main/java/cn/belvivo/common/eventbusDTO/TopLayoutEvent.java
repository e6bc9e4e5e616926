package cn.belvivo.common.eventbusDTO;

/** The app's top bar grew: the official-car home moves its top panel down under it. */
public class TopLayoutEvent {
}
