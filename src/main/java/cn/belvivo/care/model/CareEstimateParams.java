/*
 * Holds the inputs for a price estimate: start and end city codes and coordinates, use time,
 * company billing settings, an added fee, estimated distance and duration, order type, passenger
 * count, an outside order number, the rider's phone, a multi-destination flag and an end-area
 * code. Values come in through one all-argument constructor or through the setters. Two getters
 * fill in defaults when read rather than storing them.
 */
package cn.belvivo.care.model;

import java.io.Serializable;

public class CareEstimateParams implements Serializable {
    private String startCityCode;

    private String endCityCode;

    private long useTime;

    private double startLg;

    private double startLt;

    private double endLg;

    private double endLt;

    private String companyNo; //企业code

    /**
     * The field names isCompanyPay, isNeedFilter and hasMoreEndAddress differ from their accessor
     * names, so the JavaBeans properties are companyPay, needFilter and moreEndAddress; anything
     * that maps by property name sees those names, not the field names.
     */
    private boolean isCompanyPay;

    private int thanksFee;

    private float estimateKm; //里程

    private int estimateTime;//时间 s

    /**
     * Not a constructor parameter, so it stays false unless setNeedFilter is called.
     */
    private boolean isNeedFilter;

    private String encryptCode;

    private int orderType; //订单类型

    private int countPerson;

    private String outOrderNo;

    private String whoTel;//用车人手机号

    private boolean hasMoreEndAddress;//是否选过多个目的地

    private String adCode; //终点区域code

    public String getAdCode() {        return adCode;    }

    public String getCompanyNo() {
        return companyNo;
    }

    public int getCountPerson() {
        // A stored 0, the int default, reads as 1, so an unset count still yields one person;
        // negative values are returned as they are.
        return countPerson == 0 ? 1 : countPerson;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public double getEndLg() {
        return endLg;
    }

    public double getEndLt() {
        return endLt;
    }

    public float getEstimateKm() {
        return estimateKm;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public double getStartLg() {
        return startLg;
    }

    public double getStartLt() {
        return startLt;
    }

    public int getThanksFee() {
        return thanksFee;
    }

    public long getUseTime() {
        // Zero means no time was given and reads as the current clock, so two calls on the same
        // object can return different values while the field itself stays 0. Any nonzero value is
        // returned unchanged.
        return useTime == 0 ? System.currentTimeMillis() : useTime;
    }

    public String getWhoTel() {        return whoTel;    }

    public boolean isCompanyPay() {
        return isCompanyPay;
    }

    public boolean isMoreEndAddress() {        return hasMoreEndAddress;    }

    public boolean isNeedFilter() {
        return isNeedFilter;
    }

    public void setAdCode(String adCode) { this.adCode = adCode;    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCompanyPay(boolean companyPay) {
        isCompanyPay = companyPay;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }

    public void setEstimateKm(float estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setMoreEndAddress(boolean moreEndAddress) { this.hasMoreEndAddress = moreEndAddress;    }

    public void setNeedFilter(boolean needFilter) {
        isNeedFilter = needFilter;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setStartLg(double startLg) {
        this.startLg = startLg;
    }

    public void setStartLt(double startLt) {
        this.startLt = startLt;
    }

    public void setThanksFee(int thanksFee) {
        this.thanksFee = thanksFee;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setWhoTel(String whoTel) {        this.whoTel = whoTel;    }

    /**
     * No no-argument constructor is declared, so Java code must supply all nineteen values here;
     * countPerson and useTime can be passed as 0 to get the defaults above.
     */
    public CareEstimateParams(String startCityCode, String endCityCode, long useTime, double startLg, double startLt,
                               double endLg, double endLt, String companyNo, boolean isCompanyPay, int thanksFee,
                               float estimateKm,int estimateTime, String encryptCode, int orderType, int countPerson,
                               String outOrderNo, String whoTel,boolean hasMoreEndAddress,String adCode) {
        this.startCityCode = startCityCode;
        this.endCityCode = endCityCode;
        this.useTime = useTime;
        this.startLg = startLg;
        this.startLt = startLt;
        this.endLg = endLg;
        this.endLt = endLt;
        this.companyNo = companyNo;
        this.isCompanyPay = isCompanyPay;
        this.thanksFee = thanksFee;
        // estimateKm is a float, so a caller holding a double must narrow it explicitly before
        // passing it in.
        this.estimateKm=estimateKm;
        this.estimateTime=estimateTime;
        this.encryptCode = encryptCode;
        this.orderType = orderType;
        this.countPerson = countPerson;
        this.outOrderNo = outOrderNo;
        this.whoTel = whoTel;
        this.hasMoreEndAddress=hasMoreEndAddress;
        this.adCode=adCode;

    }

}
