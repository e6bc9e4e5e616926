/*
 * Serializable holder for a card advert in a list: card name, deduction amount, end time, benefit
 * names, a target URL and a status code. Getters and setters pass values through unchanged. The
 * one derived value is the open state, which isOpen computes from the status code alone.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 列表卡片广告信息
 */
public class AdCardInfo implements Serializable {

    /**
     * 次卡名称
     */
    private String cardName;
    /**
     * 抵扣值
     */
    private long deductionAmount;
    /**
     * 到期时间
     */
    private long endTime;
    /**
     * 权益列表
     */
    private ArrayList<String> equityNames;
    /**
     * Has no getter or setter of its own; the isOpen method reads status and not this field.
     */
    private boolean isOpen;
    /**
     * 跳转地址 - 开卡/续费页
     */
    private String nextUrl;
    /**
     * 状态
     */
    private int status;

    /**
     * 是否开卡
     */
    public boolean isOpen() {
        // Open only for status 2, 3, 4 or 6; for example status 5 or the default 0 returns false.
        return status == 2 || status == 3 || status == 4 || status == 6;
    }

    public String getCardName() {
        return cardName;
    }

    public long getDeductionAmount() {
        return deductionAmount;
    }

    public long getEndTime() {
        return endTime;
    }

    public ArrayList<String> getEquityNames() {
        // Returns the stored list itself, so callers that change it change this object; it is null
        // until set.
        return equityNames;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setDeductionAmount(long deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEquityNames(ArrayList<String> equityNames) {
        this.equityNames = equityNames;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
}
