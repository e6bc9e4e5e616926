/*
 * Abstract RecyclerView adapter that the coupon dialog uses to load coupons with a selected coupon
 * number, forward coupon clicks and supply row spacing.
 */
package cn.belvivo.common.coupon.dialog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseCouponAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void setCoupons(List<D> data, String selectCouponNo);

    public abstract void setOnCouponClickListener(OnCouponClickListener listener);

    public abstract RecyclerView.ItemDecoration createItemDecoration();
}
