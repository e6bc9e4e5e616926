/*
 * Wraps one list of EstimateInfo results behind a getter and setter; the reference is stored and
 * returned as given, without copying, and stays null until set.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class OrderedEstimateInfo implements Serializable {
    private List<EstimateInfo> orderTypeEstimateResult;

    public List<EstimateInfo> getOrderTypeEstimateResult() {
        return this.orderTypeEstimateResult;
    }

    public void setOrderTypeEstimateResult(List<EstimateInfo> orderTypeEstimateResult) {
        this.orderTypeEstimateResult = orderTypeEstimateResult;
    }
}
