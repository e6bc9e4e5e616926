package cn.belvivo.external.model.ui;

import cn.belvivo.common.travel.model.ui.BaseOrderInfo;

/**
 * A partner order as the pages show it: the common order fields plus the partner's own order
 * number, the end's city, the card's reminder and how the route is drawn.
 */
public class OrderInfo extends BaseOrderInfo<DriverInfo> {
    private String outOrderNo;
    private String endCityCode;
    private String mainReminder;
    private boolean routeInfoOpen;
    private int driverPassengerShowStatus;
    private long useTime;
    private String orderChannel;

    public String getOutOrderNo() { return outOrderNo; }
    public void setOutOrderNo(String outOrderNo) { this.outOrderNo = outOrderNo; }
    public String getEndCityCode() { return endCityCode; }
    public void setEndCityCode(String endCityCode) { this.endCityCode = endCityCode; }
    public String getMainReminder() { return mainReminder; }
    public void setMainReminder(String mainReminder) { this.mainReminder = mainReminder; }
    public boolean isRouteInfoOpen() { return routeInfoOpen; }
    public void setRouteInfoOpen(boolean routeInfoOpen) { this.routeInfoOpen = routeInfoOpen; }
    public int getDriverPassengerShowStatus() { return driverPassengerShowStatus; }
    public void setDriverPassengerShowStatus(int driverPassengerShowStatus) { this.driverPassengerShowStatus = driverPassengerShowStatus; }
    public long getUseTime() { return useTime; }
    public void setUseTime(long useTime) { this.useTime = useTime; }
    public String getOrderChannel() { return orderChannel; }
    public void setOrderChannel(String orderChannel) { this.orderChannel = orderChannel; }
}
