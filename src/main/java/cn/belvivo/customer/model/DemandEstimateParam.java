/*
 * Carries the inputs for a demand estimate: start and end city codes, use time, start and end
 * coordinates, origin, company payment data, thanks fee, distance and time estimates, an encrypt
 * code and the order type. It can be built empty and filled through setters, built in one call
 * with the full constructor, or converted from a DemandDetail by changeEstimateParam. The
 * conversion copies the call parameters and takes the order type from the first demand order. The
 * class implements Serializable, so every non-transient field added to it must be serializable
 * too.
 */
package cn.belvivo.customer.model;

import cn.belvivo.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class DemandEstimateParam implements Serializable {
    private String startCityCode;
    private String endCityCode;
    private long useTime;
    private double startLg;
    private double startLt;
    private double endLg;
    private double endLt;
    private int origin;
    private String companyNo;
    private boolean isCompanyPay;
    private String thanksFee;
    private String estimateKm;
    private String estimateTime;
    private String encryptCode;
    /*预估业务线*/
    private int orderType;

    public DemandEstimateParam() {
    }

    /**
     * Arguments are positional and several share a type. Swapping startLg and startLt, or
     * estimateKm and estimateTime, compiles but silently mixes up the values.
     */
    public DemandEstimateParam(String startCityCode, String endCityCode, long useTime, double startLg, double startLt, double endLg, double endLt, int origin, String companyNo, boolean isCompanyPay, String thanksFee, String estimateKm, String estimateTime, String encryptCode, int orderType) {
        this.startCityCode = startCityCode;
        this.endCityCode = endCityCode;
        this.useTime = useTime;
        this.startLg = startLg;
        this.startLt = startLt;
        this.endLg = endLg;
        this.endLt = endLt;
        this.origin = origin;
        this.companyNo = companyNo;
        this.isCompanyPay = isCompanyPay;
        this.thanksFee = thanksFee;
        this.estimateKm = estimateKm;
        this.estimateTime = estimateTime;
        this.encryptCode = encryptCode;
        this.orderType = orderType;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public double getStartLg() {
        return startLg;
    }

    public void setStartLg(double startLg) {
        this.startLg = startLg;
    }

    public double getStartLt() {
        return startLt;
    }

    public void setStartLt(double startLt) {
        this.startLt = startLt;
    }

    public double getEndLg() {
        return endLg;
    }

    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }

    public double getEndLt() {
        return endLt;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public boolean isCompanyPay() {
        return isCompanyPay;
    }

    public void setCompanyPay(boolean companyPay) {
        isCompanyPay = companyPay;
    }

    public String getThanksFee() {
        return thanksFee;
    }

    public void setThanksFee(String thanksFee) {
        this.thanksFee = thanksFee;
    }

    public String getEstimateKm() {
        return estimateKm;
    }

    public void setEstimateKm(String estimateKm) {
        this.estimateKm = estimateKm;
    }

    public String getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * detail and its call parameter must be non-null, because both are dereferenced without
     * checks.
     */
    public static DemandEstimateParam changeEstimateParam(DemandDetail detail) {
        DemandDetail.CallParam callParam = detail.getCallParam();
        // Stays 1 when CollectionUtils reports no demand orders or the first order is null.
        // Otherwise the first order's type is used and later orders are ignored.
        int orderType = 1;
        List<DemandDetail.DemandOrder> demandOrders = detail.getDemandOrders();
        if (!CollectionUtils.isEmpty(demandOrders)) {
            DemandDetail.DemandOrder demandOrder = demandOrders.get(0);
            if (demandOrder != null) {
                orderType = demandOrder.getOrderType();
            }
        }
        // isCompanyPay is true only for the value 1, so 0 and 2 both give false. Thanks fee,
        // distance and time are turned into text by concatenation; for example, a fee of 5 becomes
        // "5".
        return new DemandEstimateParam(callParam.getStartCityCode(), callParam.getEndCityCode(), callParam.getUseTime(), callParam.getOrderStartLg(), callParam.getOrderStartLt(), callParam.getOrderEndLg(), callParam.getOrderEndLt(), callParam.getOrigin(), callParam.getCompanyNo(), callParam.getIsCompanyPay() == 1, "" + callParam.getThanksFee(), "" + callParam.getEstimateKm(), "" + callParam.getEstimateTime(), callParam.getEncryptCode(), orderType);
    }
}
