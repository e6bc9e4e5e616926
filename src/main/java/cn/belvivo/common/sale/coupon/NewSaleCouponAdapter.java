/*
 * Binds each package item of a coupon sale into a list row: amount, unit, count, usage limit, car
 * types, and one line joining week buckets, time buckets and the expiry. getEffectiveEnd is passed
 * to new Date, so it is read as epoch milliseconds. It is printed as year-month-day hour:minute in
 * GMT+8.
 */
package cn.belvivo.common.sale.coupon;

import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.utils.UXFontUtils;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.NewSaleCouponItemModel;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NewSaleCouponAdapter extends BaseQuickAdapter<NewSaleCouponItemModel, BaseViewHolder> {

    /**
     * Each adapter has one formatter, and formatDate sets its time zone on every call.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");    //  2017-08-25 10:30

    public NewSaleCouponAdapter(int layoutResId, @Nullable List<NewSaleCouponItemModel> data) {
        super(layoutResId, data);
    }

    /**
     * Changes the given formatter in place and returns that same object.
     */
    public static SimpleDateFormat applyChinaTimeZone(SimpleDateFormat dateFormat) {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return dateFormat;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSaleCouponItemModel item) {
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
        // Appending "" turns the count into a String, so setText does not read the int as a
        // resource id.
        tvCouponCount.setText(item.getNumber() + "");
        tvCouponInfo.setText(item.getCouponLimit());
        tvCarInfo.setText(item.getCarTypes());
        // The line reads weeks / times / 有效期至: date. For example, an effectiveEnd of 0 shows
        // 1970-01-01 08:00 because of the GMT+8 zone.
        tvCouponExtInfo.setText(item.getWeeksBuckets() + " / " + item.getTimeBuckets() + " / 有效期至: " + formatDate(new Date(item.getEffectiveEnd())));
    }

    public String formatDate(Date date) {
        return applyChinaTimeZone(dateTimeFormat).format(date);
    }
}
