/*
 * Bundles five endpoint URL strings into one Serializable bean: call checking, estimating, order
 * details, distance and time queries, and address updates. Each setter stores its string as given
 * and each getter returns it, so every value is null until set.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

public class PathUrl implements Serializable {
    /**
     * No URL is validated or joined to a base here, so each string must already be in the form its
     * users expect.
     */
    private String checkCanCallUrl;
    private String estimateUrl;
    private String orderDetailUrl;
    private String queryDistanceAndTimeUrl;
    private String updateAddressUrl;

    public String getCheckCanCallUrl() {
        return checkCanCallUrl;
    }

    public String getEstimateUrl() {
        return estimateUrl;
    }

    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }

    public String getQueryDistanceAndTimeUrl() {
        return queryDistanceAndTimeUrl;
    }

    public String getUpdateAddressUrl() {
        return updateAddressUrl;
    }

    public void setCheckCanCallUrl(String checkCanCallUrl) {
        this.checkCanCallUrl = checkCanCallUrl;
    }

    public void setEstimateUrl(String estimateUrl) {
        this.estimateUrl = estimateUrl;
    }

    public void setOrderDetailUrl(String orderDetailUrl) {
        this.orderDetailUrl = orderDetailUrl;
    }

    public void setQueryDistanceAndTimeUrl(String queryDistanceAndTimeUrl) {
        this.queryDistanceAndTimeUrl = queryDistanceAndTimeUrl;
    }

    public void setUpdateAddressUrl(String updateAddressUrl) {
        this.updateAddressUrl = updateAddressUrl;
    }
}
