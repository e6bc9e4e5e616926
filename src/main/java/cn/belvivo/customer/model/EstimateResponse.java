/*
 * Wraps an estimate result: an estimate ID, a company pay rule ID, and three lists holding
 * Estimate, OrderedEstimateInfo and RouteResult entries. The setters keep the list reference they
 * receive and the getters hand out that same reference. Changes a caller makes to a list therefore
 * show up here, and a list that was never set reads back as null.
 */
package cn.belvivo.customer.model;

import cn.belvivo.customer.confirm.common.route.RouteResult;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every list element, so each element type must be Serializable when an
 * instance is serialized.
 */
public class EstimateResponse implements  Serializable{
    private String busiEstimateId;
    private String companyPayRuleId;
    private List<Estimate> customerPriceEstimateResponses;
    private List<OrderedEstimateInfo> orderedEstimateInfo;
    private List<RouteResult> routeResults;

    public String getBusiEstimateId() {
        return busiEstimateId;
    }

    public String getCompanyPayRuleId() {
        return companyPayRuleId;
    }

    public List<Estimate> getCustomerPriceEstimateResponses() {
        return customerPriceEstimateResponses;
    }

    public List<OrderedEstimateInfo> getOrderedEstimateInfo() {
        return orderedEstimateInfo;
    }

    public List<RouteResult> getRouteResults() {
        return routeResults;
    }

    public void setBusiEstimateId(String busiEstimateId) {
        this.busiEstimateId = busiEstimateId;
    }

    public void setCompanyPayRuleId(String companyPayRuleId) {
        this.companyPayRuleId = companyPayRuleId;
    }

    public void setCustomerPriceEstimateResponses(List<Estimate> customerPriceEstimateResponses) {
        this.customerPriceEstimateResponses = customerPriceEstimateResponses;
    }

    public void setOrderedEstimateInfo(List<OrderedEstimateInfo> orderedEstimateInfo) {
        this.orderedEstimateInfo = orderedEstimateInfo;
    }

    public void setRouteResults(List<RouteResult> routeResults) {
        this.routeResults = routeResults;
    }
}
