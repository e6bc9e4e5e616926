/*
 * Pairs a demand number with the list of call-order results belonging to it.
 */
package cn.belvivo.autodrive.module.dispatch.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class UnFinishOrderInfo {


    private String demandNo;

    private ArrayList<CallOrderResult> orderInfoList;

    public String getDemandNo() {
        return demandNo;
    }

    /**
     * Returns the stored list itself, which is null until set, so a caller that changes it changes
     * this object.
     */
    public ArrayList<CallOrderResult> getOrderInfoList() {
        return orderInfoList;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setOrderInfoList(ArrayList<CallOrderResult> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }
}
