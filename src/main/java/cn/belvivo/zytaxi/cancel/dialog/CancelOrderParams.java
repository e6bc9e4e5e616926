/*
 * Plain holder for the order values the cancel dialog reads; each field stays zero or null until
 * its setter is called.
 */
package cn.belvivo.zytaxi.cancel.dialog;

/**
 * 取消订单所需参数实体
 */
public class CancelOrderParams {
    private String orderKey;
    private int serviceType;
    private String orderNo;
    private int orderStatus;
    /**
     * The dialog treats value 1 as an immediate order.
     */
    private int orderType;
    /**
     * Zero makes the dialog show the generic wait title; above 2000 the distance is left out of
     * the title.
     */
    private float distanceMeters;
    /**
     * Zero is displayed as one minute.
     */
    private long durationMinutes;
    /**
     * Value 89 makes the confirm price the sum of the fee details instead of the revoke fee.
     */
    private int feeType;

    public float getDistanceMeters() {
        return distanceMeters;
    }

    public long getDurationMinutes() {
        return durationMinutes;
    }

    public int getFeeType() {
        return feeType;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setDistanceMeters(float distanceMeters) {
        this.distanceMeters = distanceMeters;
    }

    public void setDurationMinutes(long durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
