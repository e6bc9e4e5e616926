/*
 * Holds one card as read from the server: name, end time, status code, remaining fare deduction
 * and benefit names, plus a follow-up link. Whether the card counts as open is worked out from the
 * status code on each call.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 超级卡
 */
public class AdCardInfo implements Serializable {

    private String nextUrl;
    private long endTime;
    private boolean isOpen;
    private String cardName;
    private long deductionAmount; // 剩余车费立减总额 单位元
    private int status;
    private ArrayList<String> equityNames;

    public String getCardName() {
        return cardName;
    }

    public long getDeductionAmount() {
        return deductionAmount;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object. It is
     * null until setEquityNames runs.
     */
    public ArrayList<String> getEquityNames() {
        return equityNames;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public int getStatus() {
        return status;
    }

    public boolean isOpen() {
        // Open only for status 2, 3, 4 or 6. The default 0 and any other code give false; for
        // example, status 5 returns false.
        return status == 2 || status == 3 || status == 4 || status == 6;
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
