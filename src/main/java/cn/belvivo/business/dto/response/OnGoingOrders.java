/*
 * Holds the list of orders still in progress. Each is a MultiOrderItemVOsBean with order number,
 * status code and text, order type, owner, two time counts, situation id, use time in raw and text
 * form, start place with coordinates, end place and cost city. The outer getter never returns
 * null, so callers can iterate without a check. But while nothing is set, it hands out a new empty
 * list that is not kept.
 */
package cn.belvivo.business.dto.response;

import java.util.ArrayList;

public class OnGoingOrders {

    private ArrayList<MultiOrderItemVOsBean> multiOrderItemVOs;

    public ArrayList<MultiOrderItemVOsBean> getMultiOrderItemVOs() {
        // While the field is null, each call builds another empty list. Items added to it are
        // lost, and the field stays null until setMultiOrderItemVOs is called.
        return multiOrderItemVOs == null ? new ArrayList<OnGoingOrders.MultiOrderItemVOsBean>() : multiOrderItemVOs;
    }

    public void setMultiOrderItemVOs(ArrayList<MultiOrderItemVOsBean> multiOrderItemVOs) {
        this.multiOrderItemVOs = multiOrderItemVOs;
    }

    /**
     * Static nested class, so instances need no OnGoingOrders around them.
     */
    public static class MultiOrderItemVOsBean {

        /**
         * Kept as a String here, while CallCarDTO holds an order number as long. Moving between
         * them needs parsing.
         */
        private String orderNo;
        private int orderStatus;
        private String orderStatusDesc;
        private int orderType;
        private int owner;
        /**
         * remainTime and totalTime are independent ints. Nothing keeps remainTime within
         * totalTime.
         */
        private int remainTime;
        private int situationId;
        private int totalTime;
        /**
         * useTime and useTimeDesc are set separately, and nothing keeps the raw value and its text
         * in step.
         */
        private long useTime;
        private String useTimeDesc;
        private String startLoc;
        /**
         * These coordinates default to 0.0 when absent, which cannot be told apart from a real
         * 0.0. The end place has only the text endLoc.
         */
        private double startLg;
        private double startLt;
        private String endLoc;
        private String costCity;

        public String getCostCity() {
            return costCity;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public double getStartLg() {
            return startLg;
        }

        public void setStartLg(double startLg) {
            this.startLg = startLg;
        }

        public double getStartLt() {
            return startLt;
        }

        public void setStartLt(double startLt) {
            this.startLt = startLt;
        }

        public String getEndLoc() {
            return endLoc;
        }

        public void setEndLoc(String endLoc) {
            this.endLoc = endLoc;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
            this.orderStatusDesc = orderStatusDesc;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getOwner() {
            return owner;
        }

        public void setOwner(int owner) {
            this.owner = owner;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }

        public int getSituationId() {
            return situationId;
        }

        public void setSituationId(int situationId) {
            this.situationId = situationId;
        }

        public String getStartLoc(){return startLoc;}

        public void setStartLoc(String startLoc){this.startLoc = startLoc;}

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public String getUseTimeDesc() {
            return useTimeDesc;
        }

        public void setUseTimeDesc(String useTimeDesc) {
            this.useTimeDesc = useTimeDesc;
        }
    }
}
