/*
 * Serializable holder of one order type's estimate, kept as a list of per-channel estimates.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The estimate of one order type, priced per order channel.
 */
public class EstimateInfo implements Serializable {

    /**
     * Null until set; the getter hands out the list itself, so changes made through it change this
     * object.
     */
    private List<OrderedEstimatesOfOrderChannel> orderedEstimatesOfOrderChannel;

    public List<OrderedEstimatesOfOrderChannel> getOrderedEstimatesOfOrderChannel() {
        return orderedEstimatesOfOrderChannel;
    }

    public void setOrderedEstimatesOfOrderChannel(List<OrderedEstimatesOfOrderChannel> orderedEstimatesOfOrderChannel) {
        this.orderedEstimatesOfOrderChannel = orderedEstimatesOfOrderChannel;
    }
}
