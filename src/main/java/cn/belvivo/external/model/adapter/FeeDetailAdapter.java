package cn.belvivo.external.model.adapter;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyFeeDetail;
import cn.belvivo.external.model.api.ApiOverJourney;

/**
 * The fare and rating of a finished partner order, for the finished page's fee panel and its rating dialog.
 */
public class FeeDetailAdapter implements ModelAdapter<ApiOverJourney, BaseOverJourneyFeeDetail> {

    @Override
    public BaseOverJourneyFeeDetail convert(ApiOverJourney data) {
        if (data == null || data.getOrderInfo() == null) {
            return null;
        }
        ApiOverJourney.OrderInfo order = data.getOrderInfo();
        BaseOverJourneyFeeDetail detail = new BaseOverJourneyFeeDetail();
        detail.setTotalFee(order.getTotalFee());
        detail.setRealFee(order.getRealPayFee());
        detail.setCustomerScore(order.getCustomerScore());
        detail.setRemark(order.getRemark());
        detail.setGradeContent(order.getGradeContent());
        // rated or not yet, as the fee panel shows it
        detail.setViewStatus(order.getCustomerScore() > 0 ? BaseOverJourneyFeeDetail.VIEW_STATUS_COMPLETE
                : BaseOverJourneyFeeDetail.VIEW_STATUS_JUDE);
        return detail;
    }
}
