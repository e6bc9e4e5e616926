/*
 * Holds a reservation demand's dispatch detail as plain fields plus three static nested holders.
 * CallProgress wraps a list of CallCar entries, each just a display name. DemandOrder gives one
 * created order's number, business type and state. Lists and nested objects are stored and
 * returned as the same references, and unset fields keep the defaults of 0, false or null.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a reservation (predict) demand while it is dispatched: its state (3 dispatching,
 * 4 dispatched, 5 cancelled), its times, the call parameters as a JSON string, the cars being
 * called and the orders created for it.
 */
public class PredictDemandDetail implements Serializable {
    private int demandState;
    /**
     * A long, like useTime and refundDelayTime, and this class fixes no unit for any of the three.
     */
    private long disPatcherCancelTime;
    private long useTime;
    /**
     * Left as raw text, so a reader must parse it and also cope with null when the value was never
     * set.
     */
    private String callParam;
    /**
     * false until setPrePayDemand runs.
     */
    private boolean prePayDemand;
    private long refundDelayTime;
    /**
     * Null when never set, so reading the calling list takes two null checks: one on this holder
     * and one on its list.
     */
    private CallProgress callProgress;
    /**
     * Stored and returned by reference, not copied, and null when absent.
     */
    private List<DemandOrder> demandOrders;

    public int getDemandState() {
        return demandState;
    }

    public void setDemandState(int demandState) {
        this.demandState = demandState;
    }

    public long getDisPatcherCancelTime() {
        return disPatcherCancelTime;
    }

    public void setDisPatcherCancelTime(long disPatcherCancelTime) {
        this.disPatcherCancelTime = disPatcherCancelTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getCallParam() {
        return callParam;
    }

    public void setCallParam(String callParam) {
        this.callParam = callParam;
    }

    public boolean isPrePayDemand() {
        return prePayDemand;
    }

    public void setPrePayDemand(boolean prePayDemand) {
        this.prePayDemand = prePayDemand;
    }

    public long getRefundDelayTime() {
        return refundDelayTime;
    }

    public void setRefundDelayTime(long refundDelayTime) {
        this.refundDelayTime = refundDelayTime;
    }

    public CallProgress getCallProgress() {
        return callProgress;
    }

    public void setCallProgress(CallProgress callProgress) {
        this.callProgress = callProgress;
    }

    public List<DemandOrder> getDemandOrders() {
        return demandOrders;
    }

    public void setDemandOrders(List<DemandOrder> demandOrders) {
        this.demandOrders = demandOrders;
    }

    /** The cars called so far for the demand. */
    public static class CallProgress implements Serializable {
        private List<CallCar> callingList;

        public List<CallCar> getCallingList() {
            return callingList;
        }

        public void setCallingList(List<CallCar> callingList) {
            this.callingList = callingList;
        }
    }

    public static class CallCar implements Serializable {
        private String carShowName;

        public String getCarShowName() {
            return carShowName;
        }

        public void setCarShowName(String carShowName) {
            this.carShowName = carShowName;
        }
    }

    /** An order created for the demand; state 4 means a driver took it. */
    public static class DemandOrder implements Serializable {
        /**
         * A long, like the order number in the multi-provider call results, so large numbers fit.
         */
        private long orderNo;
        private int bizType;
        /**
         * 0 until set, distinct from the value 4 named in the class comment.
         */
        private int state;

        public long getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
