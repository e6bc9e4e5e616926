/*
 * Serializable parameter bag for one prepay request, passed to the prepay screen as an Intent
 * extra and read back from the result Intent. Only bizAttach and advanceAmount are checked by the
 * manager classes, which refuse to launch when bizAttach is empty or advanceAmount is exactly 0;
 * every other field is passed through unchecked.
 */
package belvivo.sdk.prepay.Dto;

import java.io.Serializable;

/**
 * Implementing Serializable is what lets putExtra and getSerializableExtra carry this object, so
 * any field added here must itself be serializable or be marked transient.
 */
public class PrepayConfig implements Serializable {

    //------预支付必要参-------
    private String bizAttach;
    private String orderType;
    private String userNo;
    private String cityCode;
    //------必传 预支付金额------
    private long advanceAmount;

    //------行程单号------
    private String demandNo;

    private String baseH5;
    private String baseCapUrl;

    private String prepayTitle;

    private boolean oldMode;

    private boolean supportBindFree;

    /**
     * The deprecated amount fields still travel through serialization, so a value set here
     * survives the Intent transfer even though the managers read neither of them.
     */
    @Deprecated
    private long availableAmount;
    @Deprecated
    private long payAmount;

    public String getBizAttach() {
        return bizAttach;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Both manager classes compare this with 0 only, so a negative amount is not refused there.
     */
    public long getAdvanceAmount() {
        return advanceAmount;
    }

    public String getBaseH5() {
        return baseH5;
    }

    public String getBaseCapUrl() {
        return baseCapUrl;
    }

    public String getPrepayTitle() {
        return prepayTitle;
    }

    public void setBizAttach(String bizAttach) {
        this.bizAttach = bizAttach;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdvanceAmount(long advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public void setBaseH5(String baseH5) {
        this.baseH5 = baseH5;
    }

    public void setBaseCapUrl(String baseCapUrl) {
        this.baseCapUrl = baseCapUrl;
    }

    public void setPrepayTitle(String prepayTitle) {
        this.prepayTitle = prepayTitle;
    }

    @Deprecated
    public long getAvailableAmount() {
        return availableAmount;
    }

    @Deprecated
    public void setAvailableAmount(long availableAmount) {
        this.availableAmount = availableAmount;
    }

    @Deprecated
    public long getPayAmount() {
        return payAmount;
    }

    @Deprecated
    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public boolean isOldMode() {
        return oldMode;
    }

    public void setOldMode(boolean oldMode) {
        this.oldMode = oldMode;
    }

    public boolean isSupportBindFree() {
        return supportBindFree;
    }

    public void setSupportBindFree(boolean supportBindFree) {
        this.supportBindFree = supportBindFree;
    }

}
