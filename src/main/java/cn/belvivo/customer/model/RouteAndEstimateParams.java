/*
 * Holds the inputs for a route-and-estimate request: start, end, center and carpool-start
 * addresses, business and order types, use time, origin, an outside order number, seat count, a
 * route-planning flag, company number, a company-pay flag, a fee, a phone string and a list of
 * carpool categories. Every setter stores its argument and returns this, so a whole request can be
 * built in one chained expression. Getters return the stored values unchanged. Implementing
 * Serializable lets instances go through Java serialization, which succeeds only if the
 * AddressInfo objects, the Date and the list they hold are serializable too.
 */
package cn.belvivo.customer.model;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RouteAndEstimateParams implements Serializable {
    /**
     * Int, long and boolean fields default to 0 or false, and object fields to null, when their
     * setter is never called.
     */
    private int bizType;
    private AddressInfo startAddress;
    private AddressInfo endAddress;
    private AddressInfo centerAddress;
    private int orderType;
    /**
     * The setter keeps the caller's Date reference, so later changes to that Date object show up
     * here.
     */
    private Date useTime;
    private int origin;
    private String outOrderNo;
    private AddressInfo startCarpoolAddress;

    private int seatCounts;

    /**
     * Its accessors are isNeedPlanRoute and setNeedPlanRoute, so bean tools that work from
     * accessors see a property called needPlanRoute.
     */
    private boolean isNeedPlanRoute;

    private String companyNo;

    private long thanksFee;

    private boolean isCompanyPay;

    private String whoTel;

    /**
     * 拼车分类
     */
    private List<Integer> carpoolServiceTypes;



    public int getBizType() {
        return bizType;
    }

    /**
     * Returning this allows chains such as new
     * RouteAndEstimateParams().setBizType(1).setSeatCounts(2).setNeedPlanRoute(true).
     */
    public RouteAndEstimateParams setBizType(int bizType) {
        this.bizType = bizType;
        return this;
    }

    public AddressInfo getStartAddress() {
        return startAddress;
    }

    public RouteAndEstimateParams setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
        return this;
    }

    public AddressInfo getEndAddress() {
        return endAddress;
    }

    public RouteAndEstimateParams setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
        return this;
    }

    public AddressInfo getCenterAddress() {
        return centerAddress;
    }

    public RouteAndEstimateParams setCenterAddress(AddressInfo centerAddress) {
        this.centerAddress = centerAddress;
        return this;
    }

    public int getOrderType() {
        return orderType;
    }

    public RouteAndEstimateParams setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public Date getUseTime() {
        return useTime;
    }

    public RouteAndEstimateParams setUseTime(Date useTime) {
        this.useTime = useTime;
        return this;
    }

    public int getOrigin() {
        return origin;
    }

    public RouteAndEstimateParams setOrigin(int origin) {
        this.origin = origin;
        return this;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public RouteAndEstimateParams setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
        return this;
    }

    public AddressInfo getStartCarpoolAddress() {
        return startCarpoolAddress;
    }

    public RouteAndEstimateParams setStartCarpoolAddress(AddressInfo startCarpoolAddress) {
        this.startCarpoolAddress = startCarpoolAddress;
        return this;
    }

    public int getSeatCounts() {
        return seatCounts;
    }

    public RouteAndEstimateParams setSeatCounts(int seatCounts) {
        this.seatCounts = seatCounts;
        return this;
    }

    public boolean isNeedPlanRoute() {
        return isNeedPlanRoute;
    }

    public RouteAndEstimateParams setNeedPlanRoute(boolean needPlanRoute) {
        isNeedPlanRoute = needPlanRoute;
        return this;
    }

    public List<Integer> getCarpoolServiceTypes() {
        return carpoolServiceTypes;
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to it are visible
     * here. Null means the list was never set.
     */
    public RouteAndEstimateParams setCarpoolServiceTypes(List<Integer> carpoolServiceTypes) {
        this.carpoolServiceTypes = carpoolServiceTypes;
        return this;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public RouteAndEstimateParams setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
        return this;
    }

    public long getThanksFee() {
        return thanksFee;
    }

    public RouteAndEstimateParams setThanksFee(long thanksFee) {
        this.thanksFee = thanksFee;
        return this;
    }

    public boolean isCompanyPay() {
        return isCompanyPay;
    }

    /**
     * As with isNeedPlanRoute, the accessors isCompanyPay and setCompanyPay make bean tools see a
     * property called companyPay.
     */
    public RouteAndEstimateParams setCompanyPay(boolean companyPay) {
        isCompanyPay = companyPay;
        return this;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public RouteAndEstimateParams setWhoTel(String whoTel) {
        this.whoTel = whoTel;
        return this;
    }
}
