package cn.belvivo.aide.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import cn.belvivo.aide.socket.entity.OrderBillEntity;
import cn.belvivo.aide.utils.MoneyFormat;
import cn.belvivo.common.travel.module.pay.view.dialog.CouponPickerDialog;

/**
 * The coupons of an errand's estimate or bill: a row for no coupon, then each coupon with its
 * amount, the selected one marked and the unusable ones (disable != 0) greyed; a tap on a usable row
 * hands its number and amount to the listener and closes the dialog. The coupons come with the
 * estimate or bill, so the order number (null before the call) is not needed to list them.
 */
public class CouponSelectDialog extends UXMiddleDialog {

    private final String selectedCouponNo;
    private final List<OrderBillEntity.CouponVO> coupons;
    private CouponPickerDialog.OnSelectCouponListener listener;

    public CouponSelectDialog(@NonNull Context context, String selectedCouponNo, String orderNo,
                              List<OrderBillEntity.CouponVO> coupons) {
        super(context);
        this.selectedCouponNo = selectedCouponNo;
        this.coupons = coupons;
    }

    public void setOnSelectCouponListener(CouponPickerDialog.OnSelectCouponListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(createRow("不使用优惠券", "", 0, TextUtils.isEmpty(selectedCouponNo)
                || "0".equals(selectedCouponNo) || "-1".equals(selectedCouponNo), true));
        if (coupons != null) {
            for (OrderBillEntity.CouponVO coupon : coupons) {
                String couponNo = String.valueOf(coupon.couponNo);
                String title = TextUtils.isEmpty(coupon.title) ? "优惠券" : coupon.title;
                content.addView(createRow(title + "  " + MoneyFormat.formatAmount(coupon.money) + "元", couponNo,
                        coupon.money, couponNo.equals(selectedCouponNo), coupon.disable == 0));
            }
        }
        return content;
    }

    private View createRow(String text, final String couponNo, final int money, boolean selected, boolean usable) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, SizeUtil.dpToPx(12), 0, SizeUtil.dpToPx(12));
        row.setTextColor(!usable ? Color.parseColor("#CCCCCC")
                : selected ? Color.parseColor("#2DBB55") : Color.parseColor("#333333"));
        if (usable) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onSelectCoupon(couponNo, money);
                    }
                }
            });
        }
        return row;
    }
}
