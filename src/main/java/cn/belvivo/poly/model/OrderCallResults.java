package cn.belvivo.poly.model;

import java.io.Serializable;
import java.util.List;

/**
 * The call result of one service-type category of an aggregated demand (DemandState's
 * orderedAggregationCallV2Results): the category's name and the platforms (order channels) called.
 */
public class OrderCallResults implements Serializable {

    private String serviceTypeCategoryName;
    private List<CallOrders> callOrderChannels;

    public String getServiceTypeCategoryName() {
        return serviceTypeCategoryName;
    }

    public void setServiceTypeCategoryName(String serviceTypeCategoryName) {
        this.serviceTypeCategoryName = serviceTypeCategoryName;
    }

    public List<CallOrders> getCallOrderChannels() {
        return callOrderChannels;
    }

    public void setCallOrderChannels(List<CallOrders> callOrderChannels) {
        this.callOrderChannels = callOrderChannels;
    }
}
