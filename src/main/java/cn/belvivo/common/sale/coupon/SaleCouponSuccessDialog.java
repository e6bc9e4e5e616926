/*
 * Shows the coupons just bought after a successful payment. onCreate fills a first row from the
 * first coupon item and a second row from the second item, if there is one. It shows the days left
 * on the first item and sums the counts of all items into a total line, which appears only when
 * there are more than two items. Tapping the acknowledge button dismisses the dialog and then
 * calls the SaleSuccessListener set through setListener, which the pay dialog uses to start a
 * refresh.
 */
package cn.belvivo.common.sale.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.SaleCouponItemModel;
import cn.belvivo.common.travel.model.SaleCouponModel;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;

public class SaleCouponSuccessDialog extends UXMiddleDialog implements View.OnClickListener {

    private SaleCouponModel coupon;

    private List<SaleCouponItemModel> coupons;

    public SaleCouponSuccessDialog(@NonNull Context context, SaleCouponModel coupon) {
        super(context);
        this.coupons = coupon.getCoupons();
        this.coupon = coupon;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(CommonUtil.getContext())
            .inflate(R.layout.common_travel_sale_success_dialog, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvCouponTime = findViewById(R.id.tv_coupon_time);
        TextView tvFirstCoupon = findViewById(R.id.tv_first_coupon);
        TextView tvFirstCouponUnit = findViewById(R.id.tv_first_coupon_unit);
        TextView tvFirstCouponCount = findViewById(R.id.tv_first_coupon_count);
        TextView tvFirstCouponInfo = findViewById(R.id.tv_first_coupon_info);

        View rlSecondContainer = findViewById(R.id.rl_second_container);
        TextView tvSecondCoupon = findViewById(R.id.tv_second_coupon);
        TextView tvSecondCouponUnit = findViewById(R.id.tv_second_coupon_unit);
        TextView tvSecondCouponCount = findViewById(R.id.tv_second_coupon_count);
        TextView tvSecondCouponInfo = findViewById(R.id.tv_second_coupon_info);

        View flIKnow = findViewById(R.id.fl_i_know);
        TextView tvTotalCount = findViewById(R.id.tv_total_count);

        flIKnow.setOnClickListener(this);

        UXFontUtils.setCaocaoNumTypeface(tvCouponTime);
        UXFontUtils.setCaocaoNumTypeface(tvFirstCoupon);
        UXFontUtils.setCaocaoNumTypeface(tvFirstCouponCount);
        UXFontUtils.setCaocaoNumTypeface(tvSecondCoupon);
        UXFontUtils.setCaocaoNumTypeface(tvSecondCouponCount);

        long total = 0;
        // When the list is empty, no text is set and no show event is tracked; the views keep
        // their layout contents.
        if (!CollectionUtils.isEmpty(coupons)) {
            SaleCouponItemModel firstModel = coupons.get(0);
            SaleCouponItemModel secondModel = null;

            // Only the first two items get detail rows, and a single item hides the second row.
            if (coupons.size() == 1) {
                rlSecondContainer.setVisibility(View.GONE);
            } else {
                rlSecondContainer.setVisibility(View.VISIBLE);
                secondModel = coupons.get(1);
            }

            tvFirstCoupon.setText(firstModel.getCouponAmount());
            tvFirstCouponUnit.setText(firstModel.getUnit());
            // Numbers are turned into strings first, because TextView.setText(int) would treat the
            // value as a string resource id; the days text below is built the same way.
            tvFirstCouponCount.setText("" + firstModel.getNumber());
            tvFirstCouponInfo.setText(firstModel.getCouponLimit());
            if (secondModel != null) {
                tvSecondCoupon.setText(secondModel.getCouponAmount());
                tvSecondCouponUnit.setText(secondModel.getUnit());
                tvSecondCouponCount.setText("" + secondModel.getNumber());
                tvSecondCouponInfo.setText(secondModel.getCouponLimit());
            }
            tvCouponTime.setText("" + getRemainingDays());

            HashMap<String,String> props = new HashMap<>();
            props.put("param1",firstModel.getSkuNo());
            TrackUtil2.trackShow("F055420",null,props);

            // The counts of all items are summed, not just the two shown: items with 2, 3 and 1
            // coupons give 6, shown as - 共6张 -.
            for (SaleCouponItemModel item : coupons) {
                total += item.getNumber();
            }
            tvTotalCount.setText("- 共" + total + "张 -");
            // The total line appears only for three or more items, when the rows above cannot show
            // everything.
            tvTotalCount.setVisibility(coupons.size() > 2 ? View.VISIBLE : View.GONE);
        }
    }

    // Converts milliseconds to whole days, rounding up
    private int computeDays(long leftTime) {
        // One day is 86,400,000 ms, which fits in an int, so the product is exact before it is
        // widened to long.
        long DAY = 1000 * 60 * 60 * 24;
        // Dividing as double keeps the fraction for ceil: 90,000,000 ms gives about 1.04 and so 2
        // days, exactly 86,400,000 ms gives 1, and 0 gives 0.
        return (int) Math.ceil(leftTime / (double) DAY);
    }

    /**
     * Uses only the first item's leftTime and returns 0 for an empty list.
     */
    public int getRemainingDays() {
        if (CollectionUtils.isEmpty(coupons)) return 0;
        SaleCouponItemModel firstModel = coupons.get(0);
        return computeDays(firstModel.getLeftTime());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_i_know) {
            // The dialog is dismissed before the listener runs. The click is tracked only when
            // there is a coupon item to take the skuNo from.
            dismiss();
            SaleSuccessListener saleSuccessListener = this.listener;
            if (saleSuccessListener != null) {
                saleSuccessListener.onClick();
            }
            if (CollectionUtils.isEmpty(coupons)) return;
            SaleCouponItemModel firstModel = coupons.get(0);
            HashMap<String,String> props = new HashMap<>();
            props.put("param1",firstModel.getSkuNo());
            TrackUtil2.trackClick("F055421",null,props);
        }
    }

    public void setListener(SaleSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Set by the pay dialog; when it is null, the tap only dismisses.
     */
    public SaleSuccessListener listener;

    public interface SaleSuccessListener{
        void onClick();
    }
}
