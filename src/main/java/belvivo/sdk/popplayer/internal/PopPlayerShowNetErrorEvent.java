package belvivo.sdk.popplayer.internal;

/**
 * EventBus 事件：pop 页面请求展示网络异常（showNetworkErrorPopLayer）
 */
public class PopPlayerShowNetErrorEvent {
}
