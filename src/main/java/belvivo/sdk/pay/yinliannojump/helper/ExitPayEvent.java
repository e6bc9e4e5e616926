package belvivo.sdk.pay.yinliannojump.helper;

/**
 * Posted by YinLianPayUtil.exitPay when the UnionPay flow ends; its pages close themselves on it.
 */
public class ExitPayEvent {
}
