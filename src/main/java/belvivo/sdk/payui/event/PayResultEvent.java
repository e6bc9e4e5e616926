package belvivo.sdk.payui.event;

/**
 * 亲密付用户选择事件: posted by IntimateAdapter once a user is marked selected in
 * PayStateHolder.intimatePayWay; the cashier page goes back to the channel list and refreshes.
 */
public class PayResultEvent {
}
