package cn.belvivo.common.event2;

/**
 * Posted when the home layout's skin changed, so the home views reload their colours and images.
 */
public class HomeLayoutSkinChangeEvent {
}
