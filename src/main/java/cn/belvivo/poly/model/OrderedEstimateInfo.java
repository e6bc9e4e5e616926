/*
 * Serializable pair of lists, estimate entries and car-use protocol entries, stored and returned
 * by reference with no copying. Changes made through a returned list therefore show up in this
 * object, and either list is null until it is set.
 */
package cn.belvivo.poly.model;

import java.io.Serializable;
import java.util.List;

public class OrderedEstimateInfo implements Serializable{
    private List<EstimateInfo> orderedEstimateInfo;
    private List<UserCarProtocol> userCarProtocols;

    public List<EstimateInfo> getOrderedEstimateInfo() {
        return orderedEstimateInfo;
    }

    public List<UserCarProtocol> getUserCarProtocols() {
        return userCarProtocols;
    }

    public void setOrderedEstimateInfo(List<EstimateInfo> orderedEstimateInfo) {
        this.orderedEstimateInfo = orderedEstimateInfo;
    }

    public void setUserCarProtocols(List<UserCarProtocol> userCarProtocols) {
        this.userCarProtocols = userCarProtocols;
    }
}
