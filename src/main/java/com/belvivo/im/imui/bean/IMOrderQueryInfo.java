/*
 * Holds the same business number and query count as IMOrderQueryBiz, plus a long lastIndexTime;
 * every field defaults to zero and the setters do no checking.
 */
package com.belvivo.im.imui.bean;

import androidx.annotation.Keep;

@Keep
public class IMOrderQueryInfo {
    private int bizNo;
    private int queriedCount;
    private long lastIndexTime;

    public int getBizNo() {
        return bizNo;
    }

    public void setBizNo(int bizNo) {
        this.bizNo = bizNo;
    }

    public int getQueriedCount() {
        return queriedCount;
    }

    public void setQueriedCount(int queriedCount) {
        this.queriedCount = queriedCount;
    }

    public long getLastIndexTime() {
        return lastIndexTime;
    }

    public void setLastIndexTime(long lastIndexTime) {
        this.lastIndexTime = lastIndexTime;
    }
}
