/*
 * Pairs an order's rating text with its BillDetail so both travel as one value; the constructor
 * sets both, and the setters can replace either one later.
 */
package cn.belvivo.common.travel.model;

public class RateInfoAndBill {

    //评价信息
    private String rateInfo;

    //费用详情
    private BillDetail billDetail;

    public RateInfoAndBill(String rateInfo, BillDetail billDetail) {
        this.rateInfo = rateInfo;
        this.billDetail = billDetail;
    }

    public BillDetail getBillDetail() {
        return billDetail;
    }

    public String getRateInfo() {
        return rateInfo;
    }

    public void setBillDetail(BillDetail billDetail) {
        this.billDetail = billDetail;
    }

    public void setRateInfo(String rateInfo) {
        this.rateInfo = rateInfo;
    }
}
