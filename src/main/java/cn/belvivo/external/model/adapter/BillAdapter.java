/*
 * Converts an ApiBillInfo into the shared BasePayBillInfo by copying each field one to one, with
 * no unit or value changes.
 */
package cn.belvivo.external.model.adapter;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BasePayBillInfo;
import cn.belvivo.external.model.api.ApiBillInfo;

/**
 * A partner order's bill as the pay page shows it.
 */
public class BillAdapter implements ModelAdapter<ApiBillInfo, BasePayBillInfo> {

    @Override
    public BasePayBillInfo convert(ApiBillInfo data) {
        // A null bill yields null rather than an empty BasePayBillInfo, so callers must check the
        // result.
        if (data == null) {
            return null;
        }
        BasePayBillInfo info = new BasePayBillInfo();
        info.setOrderNo(data.getOrderNo());
        info.setOrderStatus(data.getOrderStatus());
        // The fees are copied without the coupon being subtracted: the real fee and the coupon
        // amount travel separately, as the server gave them.
        info.setTotalFee(data.getTotalFee());
        info.setRealFee(data.getRealFee());
        info.setCouponMoney(data.getCouponMoney());
        info.setCouponNo(data.getCouponNo());
        info.setAutoPaymentTips(data.getAutoPaymentTips());
        info.setRealStartLt(data.getRealStartLt());
        info.setRealStartLg(data.getRealStartLg());
        info.setRealEndLt(data.getRealEndLt());
        info.setRealEndLg(data.getRealEndLg());
        return info;
    }
}
