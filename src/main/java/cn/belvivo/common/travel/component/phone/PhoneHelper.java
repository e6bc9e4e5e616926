package cn.belvivo.common.travel.component.phone;

/**
 * Helper for the rider's phone on the travel pages. The confirm page holds a reference to one but
 * calls nothing on it yet.
 */
public class PhoneHelper {
}
