package cn.belvivo.common.event2;

/**
 * Posted when the saved start address changed, so the home page follows its city.
 */
public class ChangeStartAddressEvent {
}
