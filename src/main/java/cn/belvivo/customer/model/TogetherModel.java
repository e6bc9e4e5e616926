/*
 * Holds one group from changeDoubleList: an orderChannelName and the models that carry it, in
 * input order. setModels keeps the given list itself, so later changes to that list show through
 * getModels.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;
import java.util.List;

public class TogetherModel implements Serializable {

    private List<TogetherEstimateModel> models;
    private String orderChannelName;

    public List<TogetherEstimateModel> getModels() {
        return models;
    }

    public String getOrderChannelName() {
        return orderChannelName;
    }

    public void setModels(List<TogetherEstimateModel> models) {
        this.models = models;
    }

    public void setOrderChannelName(String orderChannelName) {
        this.orderChannelName = orderChannelName;
    }

}
