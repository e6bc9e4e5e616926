/*
 * Converts a pulled bill response into the payment bill UI model by copying amounts, coupon and
 * order data from its nested Bill, with the order status mapped through OrderStatusUtils.
 */
package cn.belvivo.zy.model.adapter;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BasePayBillInfo;
import cn.belvivo.zy.model.api.PullBill;
import cn.belvivo.zy.utils.OrderStatusUtils;

public class BillAdapter implements ModelAdapter<PullBill, BasePayBillInfo> {
    @Override
    public BasePayBillInfo convert(PullBill bill) {
        // Returns null when either the response or its nested bill is absent, so callers must
        // handle a null result.
        if (null == bill || null == bill.getBill()) {
            return null;
        }
        PullBill.Bill billData = bill.getBill();

        BasePayBillInfo data = new BasePayBillInfo();
        data.setRealFee(billData.getRealPayAmount());
        data.setTotalFee(billData.getTotalFee());
        data.setCouponMoney(billData.getCouponDiscount());
        // A coupon number of 0 means no coupon and becomes an empty string; any other number, e.g.
        // 1234, becomes its decimal text "1234".
        data.setCouponNo(billData.getCouponNo() == 0 ? "" : String.valueOf(billData.getCouponNo()));
        data.setOrderNo(billData.getOrderNo());
        data.setOrderStatus(OrderStatusUtils.convertOrderStatus(billData.getOrderStatus()));
        //自动划款的提示语
        data.setAutoPaymentTips(billData.getAutoPaymentTips());
        return data;
    }
}
