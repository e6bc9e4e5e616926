package cn.belvivo.common.event2;

/**
 * Posted when the special-car dispatch page becomes visible (again).
 */
public class DispatchVisibleEvent {
}
