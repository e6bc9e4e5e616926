/*
 * Serializable holder for a customized car's display data. It has an icon URL, label list, tip
 * text and three priority-call values of different types: an int default, a String display value
 * and a nullable Boolean user action. Accessors store and return values unchanged.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;
import java.util.List;

public class CustomizedCarInfo implements Serializable {

    private String customizedCarIconUrl;
    /**
     * An int defaulting to 0, while showPriorityCall below is a String; the two are not converted
     * or linked.
     */
    private int defaultPriorityCall;
    /**
     * Stored by reference, so later changes to the caller's list show through getLabels.
     */
    private List<String> labels;
    private String showPriorityCall;
    private String tips;
    /**
     * A Boolean wrapper, so it has three states: null when unset, true or false. Unboxing a null
     * result into a boolean throws NullPointerException.
     */
    private Boolean userActionCall;

    public String getCustomizedCarIconUrl() {
        return this.customizedCarIconUrl;
    }

    public int getDefaultPriorityCall() {
        return this.defaultPriorityCall;
    }

    public List<String> getLabels() {
        return this.labels;
    }

    public String getShowPriorityCall() {
        return this.showPriorityCall;
    }

    public String getTips() {
        return this.tips;
    }

    public Boolean getUserActionCall() {
        return this.userActionCall;
    }

    public void setCustomizedCarIconUrl(String customizedCarIconUrl) {
        this.customizedCarIconUrl = customizedCarIconUrl;
    }

    public void setDefaultPriorityCall(int defaultPriorityCall) {
        this.defaultPriorityCall = defaultPriorityCall;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setShowPriorityCall(String showPriorityCall) {
        this.showPriorityCall = showPriorityCall;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUserActionCall(Boolean userActionCall) {
        this.userActionCall = userActionCall;
    }
}
