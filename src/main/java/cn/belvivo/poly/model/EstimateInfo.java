package cn.belvivo.poly.model;

import java.io.Serializable;
import java.util.List;

/**
 * One service-type category of the aggregated estimate (as parsed from the estimate payload): its
 * name, its place in the list, and the estimates of the platforms (order channels) under it.
 */
public class EstimateInfo implements Serializable {

    private String serviceTypeCategoryName;
    private int sequence;
    private List<OrderedEstimatesOfOrderChannel> orderedEstimatesOfOrderChannel;

    public String getServiceTypeCategoryName() {
        return serviceTypeCategoryName;
    }

    public void setServiceTypeCategoryName(String serviceTypeCategoryName) {
        this.serviceTypeCategoryName = serviceTypeCategoryName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public List<OrderedEstimatesOfOrderChannel> getOrderedEstimatesOfOrderChannel() {
        return orderedEstimatesOfOrderChannel;
    }

    public void setOrderedEstimatesOfOrderChannel(List<OrderedEstimatesOfOrderChannel> orderedEstimatesOfOrderChannel) {
        this.orderedEstimatesOfOrderChannel = orderedEstimatesOfOrderChannel;
    }
}
