/*
 * Holds the core record of one ride order. It keeps identifying numbers for the order, passenger,
 * customer company and driver, the use time, the pricing city, and int codes for status, type,
 * ownership, service, business, origin, SMS handling, line and payment. Its getters and setters
 * assign and return fields without checks. Unset numeric fields read 0 and the two string fields
 * read null. Compared with OrderDetails, it uses int rather than byte codes and a long rather than
 * a Date for use time, so moving data between them needs explicit conversion.
 */
package cn.belvivo.business.dto.response;

import java.io.Serializable;

/**
 * @ClassName: OsOrder
 * @Description: 独立的用车订单实体
 */
public class OsOrder implements Serializable {
    private long orderNo; // 订单号

    private long customerNo; // 乘客编号

    /**
     * companyNo has no counterpart in OrderDetails, which keeps only companyName as text.
     */
    private long companyNo; // 客户编号

    private String customerDeviceId; // 乘客终端ID

    private long driverNo; // 司机编号

    /**
     * A raw long. OrderDetails exposes use time as a Date, so copying across needs a conversion
     * such as new Date(useTime), which only fits if the value is epoch milliseconds.
     */
    private long useTime; // 用车时间

    /**
     * An int code. Copying it into OrderDetails.setOrderStatus needs a byte cast, so a code of 300
     * becomes 44.
     */
    private int orderStatus; // 订单状态

    private int orderType; // 订单类型

    private String costCity; // 计费城市编号 (即选用哪个城市的计费方案)

    private int owner; // 订单归属

    private int countPerson; // 乘车人数

    private int serviceType; // 服务类型（快车/专车/套餐...）

    private int realServiceType; // 实际服务类型

    /**
     * Starts at 0 before any setter runs, the same value an unset int would have.
     */
    private int smsNotify = 0; // 短信通知

    /**
     * biz and orderType are separate ints. Setting one leaves the other unchanged.
     */
    private int biz; // 业务类型

    private int origin; // 订单来源

    private int smsPolicy; // 短信策略

    private int specialLine; // 指定线路

    /**
     * Any int is accepted. No set of payment codes is defined or checked here.
     */
    private int payType; // 支付方式

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public long getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(long customerNo) {
        this.customerNo = customerNo;
    }

    public long getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(long companyNo) {
        this.companyNo = companyNo;
    }

    public String getCustomerDeviceId() {
        return customerDeviceId;
    }

    public void setCustomerDeviceId(String customerDeviceId) {
        this.customerDeviceId = customerDeviceId;
    }

    public long getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getCostCity() {
        return costCity;
    }

    public void setCostCity(String costCity) {
        this.costCity = costCity;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getCountPerson() {
        return countPerson;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getRealServiceType() {
        return realServiceType;
    }

    public void setRealServiceType(int realServiceType) {
        this.realServiceType = realServiceType;
    }

    public int getSmsNotify() {
        return smsNotify;
    }

    public void setSmsNotify(int smsNotify) {
        this.smsNotify = smsNotify;
    }

    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public int getSmsPolicy() {
        return smsPolicy;
    }

    public void setSmsPolicy(int smsPolicy) {
        this.smsPolicy = smsPolicy;
    }

    public int getSpecialLine() {
        return specialLine;
    }

    public void setSpecialLine(int specialLine) {
        this.specialLine = specialLine;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
