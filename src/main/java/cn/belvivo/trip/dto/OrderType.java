/*
 * Mutable holder that pairs an int bizNo with an int queriedCount; both stay 0 until set.
 */
package cn.belvivo.trip.dto;

public class OrderType {
    private int bizNo;
    private int queriedCount;

    public int getBizNo() {
        return this.bizNo;
    }

    public int getQueriedCount() {
        return this.queriedCount;
    }

    public void setBizNo(int bizNo) {
        this.bizNo = bizNo;
    }

    public void setQueriedCount(int queriedCount) {
        this.queriedCount = queriedCount;
    }
}
