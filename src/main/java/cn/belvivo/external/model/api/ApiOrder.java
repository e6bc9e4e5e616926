/*
 * A flat bean of one partner order in service, filled through its setters, with the driver and car
 * fields kept beside the order's own rather than nested. getOrderInfo derives a small
 * OrderInfoBean holding only the raw status, and only when an order number is present. The bean is
 * a copy, so a later setOrderStatus does not change one already returned. The int, long and double
 * fields read 0 and the boolean false until set, and the code gives no way to tell these defaults
 * from real zeros.
 */
package cn.belvivo.external.model.api;

import cn.belvivo.common.travel.model.order.OderBubbleInfo;

/**
 * A partner order as aggrcall-order/queryOrderInfoInService answers it: the order's raw status,
 * the two ends, the partner's own order number, the driver and car, and how the in-trip page
 * draws the route.
 */
public class ApiOrder {
    /**
     * Also the presence test of getOrderInfo: while this stays null, no OrderInfoBean is made,
     * even if orderStatus has been set.
     */
    private String orderNo;
    private String outOrderNo;
    /**
     * Raw status as sent; getOrderInfo copies it unchanged, and no mapping to page states happens
     * in this class.
     */
    private int orderStatus;
    private int orderType;
    private String costCity;
    private String whoTel;
    private String startLoc;
    /**
     * The start and end are kept as four separate doubles rather than as ApiLatLng points; each
     * reads 0.0 until set, so a 0, 0 pair cannot be told apart from an unset end.
     */
    private double orderStartLt;
    private double orderStartLg;
    private String endLoc;
    private double orderEndLt;
    private double orderEndLg;
    private String endCityCode;
    /**
     * These three times are stored as longs exactly as given; no unit conversion or check is done
     * here.
     */
    private long arrivedSeconds;
    private long startBillTime;
    private long useTime;
    private String orderChannel;
    private String mainReminder;
    private String recommendAboardName;
    private String recommendAboardRouteUrl;
    /**
     * Reads false until set, so an answer without this field looks the same as an explicit false.
     */
    private boolean routeInfoOpen;
    private int driverPassengerShowStatus;
    /**
     * Kept as raw text; nothing here parses it.
     */
    private String dynamicProtocolDTO;
    /**
     * A bean of the shared travel model, null until set.
     */
    private OderBubbleInfo journeyBubbleInfoDTO;
    /**
     * The driver and car fields that follow are plain strings, null until set; ApiOverJourney, by
     * contrast, nests these in its DriverInfo and CarInfo.
     */
    private String driverNo;
    private String driverName;
    private String driverPhone;
    private String driverPhoto;
    private String driverTagImage;
    private String driverTagName;
    private String carNumber;
    private String carBrand;
    private String carType;
    private String carColor;
    private String carIcon;

    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getOutOrderNo() { return outOrderNo; }
    public void setOutOrderNo(String outOrderNo) { this.outOrderNo = outOrderNo; }
    public int getOrderStatus() { return orderStatus; }
    public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }
    public int getOrderType() { return orderType; }
    public void setOrderType(int orderType) { this.orderType = orderType; }
    public String getCostCity() { return costCity; }
    public void setCostCity(String costCity) { this.costCity = costCity; }
    public String getWhoTel() { return whoTel; }
    public void setWhoTel(String whoTel) { this.whoTel = whoTel; }
    public String getStartLoc() { return startLoc; }
    public void setStartLoc(String startLoc) { this.startLoc = startLoc; }
    public double getOrderStartLt() { return orderStartLt; }
    public void setOrderStartLt(double orderStartLt) { this.orderStartLt = orderStartLt; }
    public double getOrderStartLg() { return orderStartLg; }
    public void setOrderStartLg(double orderStartLg) { this.orderStartLg = orderStartLg; }
    public String getEndLoc() { return endLoc; }
    public void setEndLoc(String endLoc) { this.endLoc = endLoc; }
    public double getOrderEndLt() { return orderEndLt; }
    public void setOrderEndLt(double orderEndLt) { this.orderEndLt = orderEndLt; }
    public double getOrderEndLg() { return orderEndLg; }
    public void setOrderEndLg(double orderEndLg) { this.orderEndLg = orderEndLg; }
    public String getEndCityCode() { return endCityCode; }
    public void setEndCityCode(String endCityCode) { this.endCityCode = endCityCode; }
    public long getArrivedSeconds() { return arrivedSeconds; }
    public void setArrivedSeconds(long arrivedSeconds) { this.arrivedSeconds = arrivedSeconds; }
    public long getStartBillTime() { return startBillTime; }
    public void setStartBillTime(long startBillTime) { this.startBillTime = startBillTime; }
    public long getUseTime() { return useTime; }
    public void setUseTime(long useTime) { this.useTime = useTime; }
    public String getOrderChannel() { return orderChannel; }
    public void setOrderChannel(String orderChannel) { this.orderChannel = orderChannel; }
    public String getMainReminder() { return mainReminder; }
    public void setMainReminder(String mainReminder) { this.mainReminder = mainReminder; }
    public String getRecommendAboardName() { return recommendAboardName; }
    public void setRecommendAboardName(String recommendAboardName) { this.recommendAboardName = recommendAboardName; }
    public String getRecommendAboardRouteUrl() { return recommendAboardRouteUrl; }
    public void setRecommendAboardRouteUrl(String recommendAboardRouteUrl) { this.recommendAboardRouteUrl = recommendAboardRouteUrl; }
    public boolean isRouteInfoOpen() { return routeInfoOpen; }
    public void setRouteInfoOpen(boolean routeInfoOpen) { this.routeInfoOpen = routeInfoOpen; }
    public int getDriverPassengerShowStatus() { return driverPassengerShowStatus; }
    public void setDriverPassengerShowStatus(int driverPassengerShowStatus) { this.driverPassengerShowStatus = driverPassengerShowStatus; }
    public String getDynamicProtocolDTO() { return dynamicProtocolDTO; }
    public void setDynamicProtocolDTO(String dynamicProtocolDTO) { this.dynamicProtocolDTO = dynamicProtocolDTO; }
    public OderBubbleInfo getJourneyBubbleInfoDTO() { return journeyBubbleInfoDTO; }
    public void setJourneyBubbleInfoDTO(OderBubbleInfo journeyBubbleInfoDTO) { this.journeyBubbleInfoDTO = journeyBubbleInfoDTO; }
    public String getDriverNo() { return driverNo; }
    public void setDriverNo(String driverNo) { this.driverNo = driverNo; }
    public String getDriverName() { return driverName; }
    public void setDriverName(String driverName) { this.driverName = driverName; }
    public String getDriverPhone() { return driverPhone; }
    public void setDriverPhone(String driverPhone) { this.driverPhone = driverPhone; }
    public String getDriverPhoto() { return driverPhoto; }
    public void setDriverPhoto(String driverPhoto) { this.driverPhoto = driverPhoto; }
    public String getDriverTagImage() { return driverTagImage; }
    public void setDriverTagImage(String driverTagImage) { this.driverTagImage = driverTagImage; }
    public String getDriverTagName() { return driverTagName; }
    public void setDriverTagName(String driverTagName) { this.driverTagName = driverTagName; }
    public String getCarNumber() { return carNumber; }
    public void setCarNumber(String carNumber) { this.carNumber = carNumber; }
    public String getCarBrand() { return carBrand; }
    public void setCarBrand(String carBrand) { this.carBrand = carBrand; }
    public String getCarType() { return carType; }
    public void setCarType(String carType) { this.carType = carType; }
    public String getCarColor() { return carColor; }
    public void setCarColor(String carColor) { this.carColor = carColor; }
    public String getCarIcon() { return carIcon; }
    public void setCarIcon(String carIcon) { this.carIcon = carIcon; }

    /**
     * The order's own part of the answer (the detail root reads its raw status from it), or null
     * when the answer names no order.
     */
    public OrderInfoBean getOrderInfo() {
        // Only null counts as no order: an empty orderNo passes, so orderNo "" with orderStatus 3
        // still yields a bean whose status is 3.
        if (orderNo == null) {
            return null;
        }
        // A new bean is built on each call, so two calls return distinct objects holding the same
        // status.
        OrderInfoBean orderInfo = new OrderInfoBean();
        // The direct field write works because an enclosing class may reach its nested class's
        // private members; outside code has no way to set it.
        orderInfo.orderStatus = orderStatus;
        return orderInfo;
    }

    /**
     * Read-only from outside: it has a getter but no setter, and only getOrderInfo fills it.
     */
    public static class OrderInfoBean {
        private int orderStatus;

        public int getOrderStatus() { return orderStatus; }
    }
}
