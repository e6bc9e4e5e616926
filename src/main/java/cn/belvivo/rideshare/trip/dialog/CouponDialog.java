/*
 * Shows a middle dialog that lists coupons, one inflated row per coupon with a title, use-time
 * text and two discount lines. setCoupons copies the coupons in. show records that the home coupon
 * notice was shown, then rebuilds the rows, so coupons set before show appear. The dialog cannot
 * be canceled by back or outside touch; its confirm button dismisses it.
 */
package cn.belvivo.rideshare.trip.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.service.RideShareSettings;
import cn.belvivo.rideshare.trip.entity.Coupon;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog extends UXMiddleDialog {

    private View topImage;
    private TextView confirmButton;
    private TextView titleView;
    private LinearLayout containerLayout;
    private ArrayList<Coupon> coupons = new ArrayList<>();

    public CouponDialog(@NonNull Context context) {
        super(context);
    }

    private void initViews() {
        topImage = findViewById(R.id.rs_dialog_coupon_iv2);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topImage.getLayoutParams();
        // Scales the top image's margin of 121 from a 375-wide design to the screen width; on a
        // 750px-wide screen this gives 121 * 750 / 375 = 242px. Multiplying before dividing keeps
        // integer precision.
        params.topMargin = 121 * DeviceUtil.getWidth() / 375;
        confirmButton = findViewById(R.id.rs_dialog_coupon_tv_button);
        titleView = findViewById(R.id.rs_dialog_coupon_tv_title);
        containerLayout = findViewById(R.id.rs_dialog_coupon_ll_container);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.rs_dialog_coupon, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // The shown mark is written on every show, before the container check, so it is recorded
        // even when the rows cannot be built.
        RideShareSettings.markPassengerHomeCouponShown();
        // containerLayout is set in onCreate through initViews; while it is null, no rows are
        // built.
        if (containerLayout == null) {
            return;
        }
        // Clearing first keeps repeated show calls from stacking duplicate rows.
        containerLayout.removeAllViews();
        for (Coupon coupon : coupons) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.rs_item_coupon_dialog, null);
            TextView title = view.findViewById(R.id.rs_item_coupon_tv_title);
            TextView desc = view.findViewById(R.id.rs_item_coupon_tv_desc);
            TextView discount = view.findViewById(R.id.rs_item_coupon_tv_discount);
            TextView discountDesc = view.findViewById(R.id.rs_item_coupon_tv_discount_desc);
            title.setText(coupon.getTitle());
            desc.setText(coupon.getUseTimeDesc());
            discount.setText(coupon.getTitleOne());
            discountDesc.setText(coupon.getTitleTwo());

            containerLayout.addView(view, layoutParams);
        }
    }

    /**
     * Copies into the dialog's own list, so later changes to the caller's list do not affect it;
     * couponList must not be null.
     */
    public void setCoupons(List<Coupon> couponList) {
        this.coupons.clear();
        this.coupons.addAll(couponList);
    }
}
