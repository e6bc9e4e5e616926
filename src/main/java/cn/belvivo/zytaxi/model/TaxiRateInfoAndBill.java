/*
 * Pairs two BaseEntity results, a String rate-info response and a TaxiBillDetail response, in one
 * holder so both travel together. The constructor stores both references as given, without null
 * checks, and each setter replaces one independently.
 */
package cn.belvivo.zytaxi.model;

import com.belvivo.rxretrofit.BaseEntity;

public class TaxiRateInfoAndBill {
    private BaseEntity<String> rateInfo;
    private BaseEntity<TaxiBillDetail> billDetail;

    public TaxiRateInfoAndBill(BaseEntity<String> rateInfo, BaseEntity<TaxiBillDetail> billDetail) {
        this.rateInfo = rateInfo;
        this.billDetail = billDetail;
    }

    public BaseEntity<TaxiBillDetail> getBillDetail() {
        return billDetail;
    }

    public BaseEntity<String> getRateInfo() {
        return rateInfo;
    }

    public void setBillDetail(BaseEntity<TaxiBillDetail> billDetail) {
        this.billDetail = billDetail;
    }

    public void setRateInfo(BaseEntity<String> rateInfo) {
        this.rateInfo = rateInfo;
    }
}
