package belvivo.sdk.payui.event;

/**
 * 支付页底部弹起动画结束: posted by SlideInAnimator when the spring stops, so the cashier page can
 * draw the channel data it may already hold.
 */
public class PayStatusEvent {
}
