/*
 * Wraps the list of unfinished orders, each with an order number and a status code. Every setter
 * returns its receiver, so calls can be chained.
 */
package cn.belvivo.valet.model.api;

import java.util.ArrayList;

/**
 * 未完成的行程
 */

public class ApiUndoneStroke {
    private ArrayList<UnFinishedOrder> undoneOrderList;

    /**
     * Returns the stored list as is, so it is null until setUndoneOrderList is called.
     */
    public ArrayList<UnFinishedOrder> getUndoneOrderList() {
        return undoneOrderList;
    }

    public ApiUndoneStroke setUndoneOrderList(
            ArrayList<UnFinishedOrder> undoneOrderList) {
        this.undoneOrderList = undoneOrderList;
        return this;
    }

    public static class UnFinishedOrder {
        private String orderNo;
        private int orderStatus;

        public String getOrderNo() {
            // A missing order number is returned as an empty string, so this getter never returns
            // null.
            return orderNo == null ? "" : orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public UnFinishedOrder setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public UnFinishedOrder setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
            return this;
        }
    }
}
