/*
 * An event object carrying a passenger name and an in-service flag, both set only through the
 * constructor.
 */
package cn.belvivo.rideshare.order.detail.entity;

public class RouteCancelledWhenNaviEvent {
    public boolean inServer;// 是否在服务中

    public String passengerName;

    public RouteCancelledWhenNaviEvent(String passengerName, boolean inServer) {
        this.passengerName = passengerName;
        this.inServer = inServer;
    }
}
