/*
 * Groups an order number with a list of CallOrderResult entries. Both are plain fields with
 * getters and setters, and both stay null until set.
 */
package cn.belvivo.poly.model;

import java.util.ArrayList;

public class UnFinishOrderInfo {

    private String demandNo;
    private ArrayList<CallOrderResult> orderInfoList;

    public String getDemandNo() {
        return demandNo;
    }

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
