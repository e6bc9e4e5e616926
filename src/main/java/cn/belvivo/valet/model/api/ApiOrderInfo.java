/*
 * Holds the order section of a valet order detail as a mutable bean with one getter and setter
 * pair per field and no logic or validation. Every field starts at Java's default (0, 0.0 or null)
 * until a setter runs, so an absent value cannot be told apart from a real zero. Money and time
 * come in mixed units: fen for amounts, minutes for the free periods, seconds for timeOut and
 * milliseconds for dispatchTime, so callers must convert before combining them.
 */
package cn.belvivo.valet.model.api;

/**
 * The order part of a valet order (driving-order/getOrderDetail): its number, status, places,
 * fees and the dispatch times. Amounts are in fen, free times in minutes.
 */
public class ApiOrderInfo {

    private String orderNo;
    /**
     * A raw status code; the class defines no constants or checks for its values.
     */
    private int orderStatus;
    private int orderType;
    private long arrivedSeconds;
    private String cityCode;
    private String creatorPhone;
    /**
     * Coordinates are kept as separate longitude and latitude doubles, longitude first; APIs
     * taking (latitude, longitude) need them swapped, and 0.0 is also what an unset point reads
     * as.
     */
    private double startLongitude;
    private double startLatitude;
    private double endLongitude;
    private double endLatitude;
    private String startName;
    private String endName;
    private String vPassengerPhone;
    private String tips;
    /**
     * Free periods are whole minutes, e.g. waitFreeMinute 5 is 300 seconds.
     */
    private int waitFreeMinute;
    private int cancelFeeFreeMinute;
    /**
     * Both amounts are int fen, e.g. 1250 is 12.50 yuan; int caps them at 2147483647 fen.
     */
    private int realPayAmount;
    private int totalAmount;
    private int revokeType;
    private int evaluateType;
    private String cancelRefundPrepayNotice;
    /** Seconds the dispatch waits for a driver. */
    private int timeOut;
    /** When the dispatch began (ms). */
    private long dispatchTime;
    /**
     * A String here while ApiCoupon.Coupon.couponId is a long, so matching the two needs a
     * conversion such as Long.parseLong, which throws on null or non-numeric text.
     */
    private String couponId;
    /** 0: no coupon may be used on the order. */
    private int useCoupon;

    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public int getOrderStatus() { return orderStatus; }
    public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }
    public int getOrderType() { return orderType; }
    public void setOrderType(int orderType) { this.orderType = orderType; }
    public long getArrivedSeconds() { return arrivedSeconds; }
    public void setArrivedSeconds(long arrivedSeconds) { this.arrivedSeconds = arrivedSeconds; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getCreatorPhone() { return creatorPhone; }
    public void setCreatorPhone(String creatorPhone) { this.creatorPhone = creatorPhone; }
    public double getStartLongitude() { return startLongitude; }
    public void setStartLongitude(double startLongitude) { this.startLongitude = startLongitude; }
    public double getStartLatitude() { return startLatitude; }
    public void setStartLatitude(double startLatitude) { this.startLatitude = startLatitude; }
    public double getEndLongitude() { return endLongitude; }
    public void setEndLongitude(double endLongitude) { this.endLongitude = endLongitude; }
    public double getEndLatitude() { return endLatitude; }
    public void setEndLatitude(double endLatitude) { this.endLatitude = endLatitude; }
    public String getStartName() { return startName; }
    public void setStartName(String startName) { this.startName = startName; }
    public String getEndName() { return endName; }
    public void setEndName(String endName) { this.endName = endName; }
    public String getvPassengerPhone() { return vPassengerPhone; }
    public void setvPassengerPhone(String vPassengerPhone) { this.vPassengerPhone = vPassengerPhone; }
    public String getTips() { return tips; }
    public void setTips(String tips) { this.tips = tips; }
    public int getWaitFreeMinute() { return waitFreeMinute; }
    public void setWaitFreeMinute(int waitFreeMinute) { this.waitFreeMinute = waitFreeMinute; }
    public int getCancelFeeFreeMinute() { return cancelFeeFreeMinute; }
    public void setCancelFeeFreeMinute(int cancelFeeFreeMinute) { this.cancelFeeFreeMinute = cancelFeeFreeMinute; }
    public int getRealPayAmount() { return realPayAmount; }
    public void setRealPayAmount(int realPayAmount) { this.realPayAmount = realPayAmount; }
    public int getTotalAmount() { return totalAmount; }
    public void setTotalAmount(int totalAmount) { this.totalAmount = totalAmount; }
    public int getRevokeType() { return revokeType; }
    public void setRevokeType(int revokeType) { this.revokeType = revokeType; }
    public int getEvaluateType() { return evaluateType; }
    public void setEvaluateType(int evaluateType) { this.evaluateType = evaluateType; }
    public String getCancelRefundPrepayNotice() { return cancelRefundPrepayNotice; }
    public void setCancelRefundPrepayNotice(String cancelRefundPrepayNotice) { this.cancelRefundPrepayNotice = cancelRefundPrepayNotice; }
    /**
     * The dispatch deadline in milliseconds is getDispatchTime() + getTimeOut() * 1000L; e.g.
     * dispatchTime 1700000 and timeOut 90 give 1790000, and the long literal keeps the product
     * from overflowing int.
     */
    public int getTimeOut() { return timeOut; }
    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
    public long getDispatchTime() { return dispatchTime; }
    public void setDispatchTime(long dispatchTime) { this.dispatchTime = dispatchTime; }
    public String getCouponId() { return couponId; }
    public void setCouponId(String couponId) { this.couponId = couponId; }
    /**
     * A new instance returns 0, which by the field's own rule means no coupon may be used, so an
     * unset value blocks coupons.
     */
    public int getUseCoupon() { return useCoupon; }
    public void setUseCoupon(int useCoupon) { this.useCoupon = useCoupon; }
}
