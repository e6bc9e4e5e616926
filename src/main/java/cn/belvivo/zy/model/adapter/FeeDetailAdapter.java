/*
 * Builds the end-of-trip fee detail model from a finished trip's bill. It copies fees, rating and
 * remark, forms a relative detail URL from the order number, and maps the order status and its
 * side fields to a view status that the screen uses.
 */
package cn.belvivo.zy.model.adapter;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyFeeDetail;
import cn.belvivo.zy.model.api.TripOverInfo;

public class FeeDetailAdapter implements ModelAdapter<TripOverInfo, BaseOverJourneyFeeDetail> {
    @Override
    public BaseOverJourneyFeeDetail convert(TripOverInfo tripOverInfo) {
        if (tripOverInfo == null) {
            return null;
        }
        // A trip without a bill yields no fee detail.
        TripOverInfo.BillBean billBean = tripOverInfo.getBill();
        if (billBean == null) {
            return null;
        }

        BaseOverJourneyFeeDetail detail = new BaseOverJourneyFeeDetail();
        // The URL is relative and carries the order number plus a fixed biz=13 parameter, e.g.
        // order 123 gives passenger-special/togetherFare?orderNo=123&biz=13.
        detail.setDetailUrl("passenger-special/togetherFare?orderNo=" + billBean.getOrderNo() + "&biz=13");
        detail.setRealFee(billBean.getRealFee());
        detail.setTotalFee(billBean.getTotalFee());
        detail.setCustomerScore(billBean.getCustomerScore());
        detail.setGradeContent(billBean.getGradeContent());
        detail.setRemark(billBean.getRemark());
        detail.setViewStatus(getViewStatus(billBean));
        return detail;
    }


    //账单状态
    private int getViewStatus(TripOverInfo.BillBean billBean) {
        int viewStatus;
        int orderStatus = billBean.getOrderStatus();

        // Mapping from order status to view status: 13 gives 6; 6 gives 1 when evaluate type is 0,
        // else 3; 7 gives 2; 4 gives 5 when whoCanceled is 2, else 4; any other status gives 0.
        // For example, status 6 with evaluate type 1 yields 3.
        if (orderStatus == 13) {
            viewStatus = 6;

        } else if (orderStatus == 6) {
            if (billBean.getEvaluateType() == 0) {
                viewStatus = 1;
            } else {
                viewStatus = 3;
            }
        } else if (orderStatus == 7) {
            viewStatus = 2;

        } else if (orderStatus == 4) {
            if (billBean.getWhoCanceled() == 2) {
                viewStatus = 5;
            } else {
                viewStatus = 4;
            }

        } else {
            viewStatus = 0;
        }
        return viewStatus;
    }
}
