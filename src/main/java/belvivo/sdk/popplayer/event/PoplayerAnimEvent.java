package belvivo.sdk.popplayer.event;

/**
 * EventBus 事件：新人弹窗缩小动画后隐藏（/poplayer/retract）
 */
public class PoplayerAnimEvent {
}
