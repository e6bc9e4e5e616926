/*
 * Coupon selection dialog that loads the coupons for an order and hands them to the base dialog
 * for display. requestCoupons fetches the order's coupon detail through PayApiModel. A non-null
 * reply is turned into BaseNewCouponInfo items, which go to showList with the available count. A
 * null reply or any failure shows the error state.
 */
package cn.belvivo.external.coupon;

import android.content.Context;

import androidx.annotation.NonNull;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.coupon.ui.adapter.BaseCouponAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponListAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectDialog;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;
import cn.belvivo.external.model.adapter.AdapterFactory;
import cn.belvivo.external.model.api.ApiCoupon;
import cn.belvivo.external.module.pay.newpay.PayApiModel;

import java.util.List;

public class CouponListPresenter extends CouponSelectDialog<BaseNewCouponInfo> {

    private PayApiModel couponApi = new PayApiModel();

    public CouponListPresenter(@NonNull Context context, String selectCid, String orderNo) {
        super(context, selectCid, orderNo);
    }

    @Override
    protected BaseCouponAdapter<BaseNewCouponInfo, ?> createAdapter() {
        // Supplies the list adapter the base dialog uses to render the items.
        return new CouponListAdapter();
    }

    @Override
    protected void requestCoupons(String orderNo) {
        couponApi.fetchCouponDetail(orderNo)
                .execute(new BaseBizSubscriber<ApiCoupon>() {
                    @Override
                    protected void onCCSuccess(ApiCoupon couponDetail) {
                        if (couponDetail != null) {
                            // The available-coupon count is passed alongside the list so the
                            // dialog can show it.
                            int exclusivePlanCount = couponDetail.getAbleCounts();
                            // The raw list cast lets the adapter factory output be used as
                            // BaseNewCouponInfo items.
                            List<BaseNewCouponInfo> data = (List) AdapterFactory.createCouponAdapter().convert(couponDetail.getUmpCouponDTOS());
                            showList(data, exclusivePlanCount);
                        } else {
                            showError();
                        }
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        // Base failure handling runs first, then the dialog switches to its error
                        // state.
                        super.onFailed(code, msg);
                        showError();
                    }
                });
    }
}
