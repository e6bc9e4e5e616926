/*
 * Dialog that lists the rental coupons usable for an order and preselects the one whose id matches
 * the base dialog's selectedValue. The coupons come from a query built from the order's city,
 * model, store, times and amount. setOrderData must be called before the list is requested, since
 * requestCoupons reads param and orderAmount. Each coupon becomes a BaseNewCouponInfo carrying its
 * id and its formatted amount in yuan.
 */
package cn.belvivo.cccx_rent.pages.confirm.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.dto.CouponInfoBean;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.common.coupon.ui.adapter.BaseCouponAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponListAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectDialog;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;

/** The user's rental coupons usable for the order (its city, model, store, time and amount), to pick one. */
public class CouponDialog extends CouponSelectDialog<BaseNewCouponInfo> {
    /**
     * Null until setOrderData is called; requestCoupons dereferences it.
     */
    private OrderCarParam param;
    /**
     * The amount the coupons are queried for. ConfirmParamConverter.toCouponParam gives the
     * order's cost before discounts in fen.
     */
    private long orderAmount;

    public CouponDialog(Context context, String selectedCouponId, String initialValue) {
        super(context, selectedCouponId, initialValue);
    }

    /**
     * Only stores the values. Calling it after the list has been requested has no effect on that
     * request.
     */
    public void setOrderData(OrderCarParam param, long orderAmount) {
        this.param = param;
        this.orderAmount = orderAmount;
    }

    @Override
    protected BaseCouponAdapter<BaseNewCouponInfo, ?> createAdapter() {
        return new CouponListAdapter();
    }

    @Override
    protected void requestCoupons(String initialValue) {
        AuthInfoApi.queryOrderCoupons(param.getCityCode(), param.getCarModelCode(), param.getStoreCode(),
                param.getRentStartTime(), param.getRentEndTime(), orderAmount)
                .subscribe(new BizSubscriber<List<CouponInfoBean>>(false) {
                    @Override
                    protected void onCCSuccess(List<CouponInfoBean> coupons) {
                        // Built fresh on each request, so old coupons never remain.
                        List<BaseNewCouponInfo> list = new ArrayList<>();
                        // Stays 0 when no coupon matches, so the first row is passed as the
                        // selection, including when the list is empty.
                        int selected = 0;
                        // A null coupon list is treated as empty, so the dialog shows an empty
                        // list instead of failing.
                        for (CouponInfoBean coupon : coupons == null ? new ArrayList<CouponInfoBean>() : coupons) {
                            BaseNewCouponInfo info = new BaseNewCouponInfo();
                            // The coupon id is used as the row's number, and selectedValue is
                            // matched against that id.
                            info.setCouponNo(coupon.getCouponId());
                            info.setAmount(MoneyUtil.formatPrice(coupon.getPreferentialAmount()));
                            info.setAmountUnit("元");
                            if (coupon.getCouponId() != null && coupon.getCouponId().equals(selectedValue)) {
                                // This is the index the coupon is about to take. Example: coupons
                                // A, B, C with selectedValue "B" give selected 1. If an id appears
                                // twice, the last match wins.
                                selected = list.size();
                            }
                            list.add(info);
                        }
                        showList(list, selected);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // A failed query shows the base dialog's error state, not an empty list.
                        showError();
                    }
                });
    }
}
