/*
 * Binds SaleCouponItemModel rows into the same views as the newer package adapter. The difference
 * is that the expiry is appended exactly as getEffectiveEnd returns it, without date formatting.
 */
package cn.belvivo.common.sale.coupon;

import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.utils.UXFontUtils;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.SaleCouponItemModel;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.util.List;

public class SaleCouponAdapter extends BaseQuickAdapter<SaleCouponItemModel, BaseViewHolder> {
    public SaleCouponAdapter(int layoutResId, @Nullable List<SaleCouponItemModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleCouponItemModel item) {
        TextView tvCoupon = helper.getView(R.id.tv_coupon);
        TextView tvCouponUnit = helper.getView(R.id.tv_coupon_unit);
        TextView tvCouponCount = helper.getView(R.id.tv_coupon_count);
        TextView tvCouponInfo = helper.getView(R.id.tv_coupon_info);
        TextView tvCarInfo = helper.getView(R.id.tv_car_info);
        TextView tvCouponExtInfo = helper.getView(R.id.tv_coupon_ext_info);

        UXFontUtils.setCaocaoNumTypeface(tvCoupon);
        UXFontUtils.setCaocaoNumTypeface(tvCouponCount);

        tvCoupon.setText(item.getCouponAmount());
        tvCouponUnit.setText(item.getUnit());
        // Appending "" makes the count a String, so setText does not treat the int as a resource
        // id.
        tvCouponCount.setText(item.getNumber() + "");
        tvCouponInfo.setText(item.getCouponLimit());
        tvCarInfo.setText(item.getCarTypes());
        // The result has the form weeks / times / 有效期至: end, where end is the model value
        // converted straight to text.
        tvCouponExtInfo.setText(item.getWeeksBuckets() + " / " + item.getTimeBuckets() + " / 有效期至: " + item.getEffectiveEnd());
    }
}
