/*
 * Adapter contract for coupon lists: subclasses take a selection listener, bind coupons with the
 * id of the selected one, and supply the list's item decoration.
 */
package cn.belvivo.common.travel.module.pay.view.dialog;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.coupon.ui.adapter.CouponSelectListener;

import java.util.List;

public abstract class BaseCouponAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract void setOnCouponSelectListener(CouponSelectListener onCouponSelectListener);

    public abstract void bindCoupons(List<D> selectCoupons, String selectedId);

    public abstract RecyclerView.ItemDecoration createItemDecoration();
}
