/*
 * Holds one bill for an order: the order, driver and passenger numbers, the total, and a breakdown
 * into individual charges. Each charge is stored next to the quantity it relates to. Distances are
 * doubles, while fees and minutes are ints. Getters and setters read and assign fields directly,
 * with no arithmetic or validation. Since no serialVersionUID is declared, Java derives one from
 * the class layout, so changing fields changes it and bills serialized earlier no longer
 * deserialize.
 */
package cn.belvivo.business.dto.response;

import java.io.Serializable;

/**
 * @ClassName: OsBillInfo
 * @Description: 帐单实体类
 */
public class OsBillInfo implements Serializable{
    private long orderNo;   //订单号
    private long driverNo;  //司机编号
    private long customerNo;    //乘客编号
    /**
     * The total is stored as given and never derived here. For example, setting startFee 1000 and
     * travelKmFee 500 leaves totalFee at whatever was last set, or 0 if never.
     */
    private int totalFee;   //账单总费用

    private int startFee;   //起步费

    /**
     * Distance is a double while its fee is an int, so any rounding from distance into the fee
     * happens outside this class.
     */
    private double travelKm;    //里程
    private int travelKmFee;    //里程费

    private int travelMinute;   //行程时长
    private int travelMinuteFee;    //行程时长费

    private int lowMinute;  //低速时长
    private int lowMinuteFee;   //低速时长费

    private double longKm;  //远途里程
    private int longKmFee;  //远途里程费

    /**
     * A second long-distance tier stored apart from longKm. The two tiers are neither added nor
     * compared here.
     */
    private double longKm2; //远途里程2
    private int longKm2Fee; //远途里程费2

    /**
     * The night values are time as an int, distance as a double, and two int fees. nightFee is not
     * computed from the other three.
     */
    private int nightTime;  //夜间时长
    private double nightKm; //夜间里程
    private int nightFix;   //夜间固定费用
    private int nightFee;   //夜间费用

    private int parkFee;    //停车费

    private int hightSpeedFee;  //高速费

    private int bridgeFee;  //大桥费

    private int extraFee;   //附加费

    /**
     * The only boxed field, so it can be null, which lets an absent other fee differ from 0. Left
     * unset, it reads null rather than 0.
     */
    private Integer otherFee;   //其他费用

    /**
     * A single int covering a cancellation by either side. Nothing here records which party it
     * came from.
     */
    private int cancelFee;  //取消费（司机或者乘客的取消费）

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public long getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

    public long getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(long customerNo) {
        this.customerNo = customerNo;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public int getStartFee() {
        return startFee;
    }

    public void setStartFee(int startFee) {
        this.startFee = startFee;
    }

    public double getTravelKm() {
        return travelKm;
    }

    public void setTravelKm(double travelKm) {
        this.travelKm = travelKm;
    }

    public int getTravelKmFee() {
        return travelKmFee;
    }

    public void setTravelKmFee(int travelKmFee) {
        this.travelKmFee = travelKmFee;
    }

    public int getTravelMinute() {
        return travelMinute;
    }

    public void setTravelMinute(int travelMinute) {
        this.travelMinute = travelMinute;
    }

    public int getTravelMinuteFee() {
        return travelMinuteFee;
    }

    public void setTravelMinuteFee(int travelMinuteFee) {
        this.travelMinuteFee = travelMinuteFee;
    }

    public int getLowMinute() {
        return lowMinute;
    }

    public void setLowMinute(int lowMinute) {
        this.lowMinute = lowMinute;
    }

    public int getLowMinuteFee() {
        return lowMinuteFee;
    }

    public void setLowMinuteFee(int lowMinuteFee) {
        this.lowMinuteFee = lowMinuteFee;
    }

    public double getLongKm() {
        return longKm;
    }

    public void setLongKm(double longKm) {
        this.longKm = longKm;
    }

    public int getLongKmFee() {
        return longKmFee;
    }

    public void setLongKmFee(int longKmFee) {
        this.longKmFee = longKmFee;
    }

    public double getLongKm2() {
        return longKm2;
    }

    public void setLongKm2(double longKm2) {
        this.longKm2 = longKm2;
    }

    public int getLongKm2Fee() {
        return longKm2Fee;
    }

    public void setLongKm2Fee(int longKm2Fee) {
        this.longKm2Fee = longKm2Fee;
    }

    public int getNightTime() {
        return nightTime;
    }

    public void setNightTime(int nightTime) {
        this.nightTime = nightTime;
    }

    public double getNightKm() {
        return nightKm;
    }

    public void setNightKm(double nightKm) {
        this.nightKm = nightKm;
    }

    public int getNightFix() {
        return nightFix;
    }

    public void setNightFix(int nightFix) {
        this.nightFix = nightFix;
    }

    public int getNightFee() {
        return nightFee;
    }

    public void setNightFee(int nightFee) {
        this.nightFee = nightFee;
    }

    public int getParkFee() {
        return parkFee;
    }

    public void setParkFee(int parkFee) {
        this.parkFee = parkFee;
    }

    public int getHightSpeedFee() {
        return hightSpeedFee;
    }

    public void setHightSpeedFee(int hightSpeedFee) {
        this.hightSpeedFee = hightSpeedFee;
    }

    public int getBridgeFee() {
        return bridgeFee;
    }

    public void setBridgeFee(int bridgeFee) {
        this.bridgeFee = bridgeFee;
    }

    public int getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(int extraFee) {
        this.extraFee = extraFee;
    }

    /**
     * May return null. Unboxing it into an int, e.g. int x = bill.getOtherFee(), then throws
     * NullPointerException.
     */
    public Integer getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(Integer otherFee) {
        this.otherFee = otherFee;
    }

    public int getCancelFee() {
        return cancelFee;
    }

    public void setCancelFee(int cancelFee) {
        this.cancelFee = cancelFee;
    }
}
