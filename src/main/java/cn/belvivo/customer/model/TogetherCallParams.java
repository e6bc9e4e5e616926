/*
 * Bundles a list of CallServiceTypes with an estimate id, estimated kilometres and time, an order
 * channel and a sequence number. It is a plain holder with getters and setters and no checks;
 * unset numbers read as 0 and unset references as null.
 */
package cn.belvivo.customer.model;

import java.util.List;

public class TogetherCallParams {

    /**
     * The getter hands back this same list, so edits made through it change what this object
     * holds.
     */
    private List<CallServiceTypes> callServiceTypes;
    private String estimateId;
    private double estimateKm;
    private long estimateTime;
    private String orderChannel;
    private int sequence;

    public List<CallServiceTypes> getCallServiceTypes() {
        return callServiceTypes;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public double getEstimateKm() {
        return estimateKm;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public int getSequence() {
        return sequence;
    }

    public void setCallServiceTypes(List<CallServiceTypes> callServiceTypes) {
        this.callServiceTypes = callServiceTypes;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
