/*
 * Holds the figures and ids of a prepayment: a demand number, a recharge number, a display title,
 * extra business text, and three money amounts kept as long values.
 */
package cn.belvivo.care.model;

/**
 * 预付情况
 */
public class CarePrePayInfo {


    /**
     * 业务附加信息
     */
    private String bizAttach;

    /**
     * 需求单号
     */
    private String demandNo;

    /**
     * 主标题
     */
    private String mainTitle;
    /**
     * 账户可用余额
     */
    private long preAccountAvailableMoney;
    /**
     * 预估最大金额
     */
    private long preEstimateMaxMoney;
    /**
     * 预付款总金额
     */

    private long prepayMoney;
    /**
     * 预付单号
     */
    private String rechargeNo;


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

    /**
     * The available balance, maximum estimate and prepay total are separate fields; prepayMoney is
     * not computed from the other two here, and this class sets no unit for them.
     */
    public long getPrepayMoney() {
        return prepayMoney;
    }

    public String getRechargeNo() {
        return rechargeNo;
    }

    /**
     * bizAttach is opaque text to this class and is stored without parsing.
     */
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

    /**
     * Replaces the recharge number without checking it against demandNo.
     */
    public void setRechargeNo(String rechargeNo) {
        this.rechargeNo = rechargeNo;
    }
}
