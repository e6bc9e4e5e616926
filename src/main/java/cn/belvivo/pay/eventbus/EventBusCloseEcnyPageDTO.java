package cn.belvivo.pay.eventbus;

/**
 * Posted when the digital RMB wallet app returns, so the verification page closes itself.
 */
public class EventBusCloseEcnyPageDTO {
}
