/*
 * Estimate result holding a protocol string and a list of OrderEstimateV2, built on
 * OriginDataAware.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import com.belvivo.rxretrofit.OriginDataAware;

import java.util.List;

public class EstimatePriceInfo extends OriginDataAware {
    private String dynamicProtocol;
    /**
     * Null until set. The getter returns the stored list itself, not a copy.
     */
    private List<OrderEstimateV2> orderedEstimateInfo;

    public String getDynamicProtocol() {
        return dynamicProtocol;
    }

    public List<OrderEstimateV2> getOrderedEstimateInfo() {
        return orderedEstimateInfo;
    }

    public void setDynamicProtocol(String dynamicProtocol) {
        this.dynamicProtocol = dynamicProtocol;
    }

    public void setOrderedEstimateInfo(List<OrderEstimateV2> orderedEstimateInfo) {
        this.orderedEstimateInfo = orderedEstimateInfo;
    }
}
