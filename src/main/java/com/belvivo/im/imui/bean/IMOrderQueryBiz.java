/*
 * Holds a business number and a query count as plain mutable ints; both default to zero and the
 * setters accept any value.
 */
package com.belvivo.im.imui.bean;

import androidx.annotation.Keep;

@Keep
public class IMOrderQueryBiz {
    private int bizNo;
    private int queriedCount;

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


}
