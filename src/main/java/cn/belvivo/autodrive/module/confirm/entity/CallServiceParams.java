/*
 * Kept bean holding a list of CallServiceTypes with estimate id, distance, time and channel
 * strings, all set and read directly without checks.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CallServiceParams {
    /**
     * Null until set. The getter returns this same list, so changes made through it show up in
     * this object.
     */
    private List<CallServiceTypes> callServiceTypes;
    private String estimateId;
    /**
     * Distance and time are Strings here but a float and an int in EstimateRequest, so copying
     * between the two needs parsing.
     */
    private String estimateKm;
    private String estimateTime;
    private String orderChannel;

    public List<CallServiceTypes> getCallServiceTypes() {
        return callServiceTypes;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public String getEstimateKm() {
        return estimateKm;
    }

    public String getEstimateTime() {
        return estimateTime;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public void setCallServiceTypes(List<CallServiceTypes> callServiceTypes) {
        this.callServiceTypes = callServiceTypes;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public void setEstimateKm(String estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }
}
