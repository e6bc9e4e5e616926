package belvivo.sdk.popplayer.internal;

/**
 * EventBus 事件：pop 页面的活动加载完成（loadActivitySuccess）
 */
public class PopPlayerLoadActySuccEvent {
}
