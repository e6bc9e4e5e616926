/*
 * Wraps a list of EstimatePrice entries. The getter returns the stored list as is, so it is null
 * until set.
 */
package cn.belvivo.business.dto.response;

import java.util.ArrayList;

public class EstimatePriceList{
    private ArrayList<EstimatePrice> estimatePriceList;

    public ArrayList<EstimatePrice> getEstimatePriceList() {
        return estimatePriceList;
    }

    public void setEstimatePriceList(ArrayList<EstimatePrice> estimatePriceList) {
        this.estimatePriceList = estimatePriceList;
    }
}
