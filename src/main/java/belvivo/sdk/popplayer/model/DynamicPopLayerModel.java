/*
 * Serializable record tying a container id to a demand number and a numeric order number, read and
 * written only through its getters and setters.
 */
package belvivo.sdk.popplayer.model;

import java.io.Serializable;

public class DynamicPopLayerModel implements Serializable {
    private String containerId;
    private String demandNo;
    /**
     * A primitive long, so an unset order number reads as 0 rather than null, unlike the two
     * string fields.
     */
    private long orderNo;

    public DynamicPopLayerModel() {
    }

    public String getContainerId() {
        return this.containerId;
    }

    public String getDemandNo() {
        return this.demandNo;
    }

    public long getOrderNo() {
        return this.orderNo;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }
}
