/*
 * Pairs a demandNo string with the list of CallOrderResult entries under it; the list is typed as
 * ArrayList, so callers must pass that class, not any List.
 */
package cn.belvivo.customer.model;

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
