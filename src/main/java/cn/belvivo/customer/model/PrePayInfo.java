/*
 * Carries prepayment data for a demand: three money amounts, the demand and recharge numbers, an
 * attachment string and a title. It only stores values; no method compares prepayMoney with the
 * available or maximum estimated amounts or checks that any amount is non-negative.
 */
package cn.belvivo.customer.model;

public class PrePayInfo {
    /**
     * All three amounts are long and default to 0 when unset, so a missing amount reads the same
     * as zero.
     */
    private long prepayMoney;
    private long preAccountAvailableMoney;
    private long preEstimateMaxMoney;
    private String demandNo;//需求单号
    private String rechargeNo;//充值流水
    /**
     * Passed through as an opaque string; the class neither parses nor validates it.
     */
    private String bizAttach;
    private String mainTitle;

    public String getBizAttach() {
        return bizAttach;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public long getPreAccountAvailableMoney() {
        return preAccountAvailableMoney;
    }

    public long getPreEstimateMaxMoney() {
        return preEstimateMaxMoney;
    }

    public long getPrepayMoney() {
        return prepayMoney;
    }

    public String getRechargeNo() {
        return rechargeNo;
    }

    public void setBizAttach(String bizAttach) {
        this.bizAttach = bizAttach;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setPreAccountAvailableMoney(long preAccountAvailableMoney) {
        this.preAccountAvailableMoney = preAccountAvailableMoney;
    }

    public void setPreEstimateMaxMoney(long preEstimateMaxMoney) {
        this.preEstimateMaxMoney = preEstimateMaxMoney;
    }

    public void setPrepayMoney(long prepayMoney) {
        this.prepayMoney = prepayMoney;
    }

    public void setRechargeNo(String rechargeNo) {
        this.rechargeNo = rechargeNo;
    }
}
