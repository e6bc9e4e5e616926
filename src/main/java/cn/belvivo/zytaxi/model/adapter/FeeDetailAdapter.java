/*
 * Builds the fee detail shown after a trip from the bill part of a TripOverInfo response. It
 * copies the amounts, score and remark, builds a relative detail URL, and reduces the bill's order
 * status to a single view status through getViewStatus.
 */
package cn.belvivo.zytaxi.model.adapter;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyFeeDetail;
import cn.belvivo.zytaxi.model.api.TripOverInfo;

public class FeeDetailAdapter implements ModelAdapter<TripOverInfo, BaseOverJourneyFeeDetail> {

    // maps the bill's order status to the fee detail view status
    private int getViewStatus(TripOverInfo.BillBean bill) {
        // Status 6 splits on evaluateType (0 gives 1, else 3), status 4 splits on whoCanceled (2
        // gives 5, else 4), 7 gives 2, 13 gives 6, and anything else falls back to 0. For example
        // orderStatus 4 with whoCanceled 1 gives 4.
        int type;
        if (bill.getOrderStatus() == 6) {
            if (bill.getEvaluateType() == 0) {
                type = 1;
            } else {
                type = 3;
            }
        } else if (bill.getOrderStatus() == 7) {
            type = 2;
        } else if (bill.getOrderStatus() == 4) {
            if (bill.getWhoCanceled() == 2) {
                type = 5;
            } else {
                type = 4;
            }
        } else if (bill.getOrderStatus() == 13) {
            type = 6;
        } else {
            type = 0;
        }

        return type;
    }

    @Override
    public BaseOverJourneyFeeDetail convert(TripOverInfo data) {
        if(data == null){
            return null;
        }

        // A response with no bill yields no fee detail.
        TripOverInfo.BillBean bill = data.getBill();
        if(bill == null){
            return null;
        }
        BaseOverJourneyFeeDetail detail = new BaseOverJourneyFeeDetail();
        // The URL is a relative path with the order number and a fixed biz parameter; order number
        // 123 gives "passenger-special/togetherFare?orderNo=123&biz=89".
        detail.setDetailUrl("passenger-special/togetherFare?orderNo=" + bill.getOrderNo() + "&biz=89");
        detail.setRealFee(bill.getRealFee());
        detail.setTotalFee(bill.getTotalFee());
        detail.setCustomerScore(bill.getCustomerScore());
        detail.setGradeContent(bill.getGradeContent());
        detail.setRemark(bill.getRemark());
        detail.setViewStatus(getViewStatus(bill));
        return detail;
    }
}
