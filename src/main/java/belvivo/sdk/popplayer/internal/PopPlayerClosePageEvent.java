package belvivo.sdk.popplayer.internal;

/**
 * EventBus 事件：页面请求关闭 pop（closeTranslateWebView）
 */
public class PopPlayerClosePageEvent {
}
