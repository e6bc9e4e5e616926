package cn.belvivo.poly.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One service type of an aggregated call: the chosen platforms' estimates of that type, sent as a
 * JSON list with the call.
 */
public class PolyCallParams implements Serializable {

    private int serviceType;
    private String serviceTypeName;
    private ArrayList<CallServiceTypes> orderChannelEstimates;

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public ArrayList<CallServiceTypes> getOrderChannelEstimates() {
        return orderChannelEstimates;
    }

    public void setOrderChannelEstimates(ArrayList<CallServiceTypes> orderChannelEstimates) {
        this.orderChannelEstimates = orderChannelEstimates;
    }
}
