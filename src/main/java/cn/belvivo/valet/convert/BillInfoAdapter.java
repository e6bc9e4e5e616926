/*
 * Converts a bill from the API into the pay screen's bill model, copying fee, coupon and notice
 * fields and returning null for null input.
 */
package cn.belvivo.valet.convert;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.valet.model.api.ApiBillInfo;
import cn.belvivo.valet.model.ui.PayBillInfo;

public class BillInfoAdapter implements ModelAdapter<ApiBillInfo, PayBillInfo> {
    @Override
    public PayBillInfo convert(ApiBillInfo data) {
        if (data == null) {
            return null;
        }

        PayBillInfo payBillInfo = new PayBillInfo();

        // The API's total fee becomes the real fee, and the original total becomes the displayed
        // total.
        payBillInfo.setRealFee(data.getTotalFee());
        payBillInfo.setTotalFee(data.getOriginalTotalFee());
        payBillInfo.setCouponMoney(data.getCouponDiscountAmount());
        // A coupon id of "0" is shown as an empty coupon number, and any other id, null included,
        // is passed through.
        payBillInfo.setCouponNo("0".equals(data.getCouponId()) ? "" : data.getCouponId());
        payBillInfo.setCouponNum(data.getCouponNum());
        payBillInfo.setRefundOrExtraPayNotice(data.getRefundOrExtraPayNotice());
        return payBillInfo;
    }
}
