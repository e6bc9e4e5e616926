package cn.belvivo.trip.eventbus;

/**
 * 更新坐标信息
 */
public class EventBusLocationUpdate {
}
