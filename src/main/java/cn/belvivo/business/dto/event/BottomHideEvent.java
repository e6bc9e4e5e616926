package cn.belvivo.business.dto.event;

/**
 * Posted when the rating is done, so that the order detail hides its bottom view.
 */
public class BottomHideEvent {
}
