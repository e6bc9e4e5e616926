/*
 * Builds a new list holding the non-null coupons from the input in their original order, so
 * callers get a list even when the input is null.
 */
package cn.belvivo.external.model.adapter;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A partner order's coupons as the coupon list shows them (empty entries dropped).
 */
public class CouponAdapter implements ModelAdapter<List<BaseNewCouponInfo>, List<BaseNewCouponInfo>> {

    @Override
    public List<BaseNewCouponInfo> convert(List<BaseNewCouponInfo> data) {
        // A fresh list is created on every call, so a null input yields an empty list and the
        // caller's list is never changed.
        List<BaseNewCouponInfo> list = new ArrayList<>();
        if (data != null) {
            for (BaseNewCouponInfo coupon : data) {
                if (coupon != null) {
                    list.add(coupon);
                }
            }
        }
        return list;
    }
}
