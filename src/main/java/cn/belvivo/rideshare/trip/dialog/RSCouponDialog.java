/*
 * A modal middle dialog that lists coupons, one inflated row per Coupon showing its title, usage
 * time and two discount texts. setCoupons copies the list, and onCreate finds the views and
 * positions the header. Each show rebuilds the rows from the copy and notifies RideshareServices.
 * The back key and outside taps are disabled, so the confirm button is the only way to close it.
 */
package cn.belvivo.rideshare.trip.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.rideshare.res.Ids;
import app.rideshare.res.Layouts;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.rideshare.service.RideshareServices;
import cn.belvivo.rideshare.trip.entity.Coupon;

import java.util.ArrayList;
import java.util.List;

public class RSCouponDialog extends UXMiddleDialog {

    private View headerImage;

    private TextView confirmButton;

    private TextView titleView;

    private LinearLayout container;

    /**
     * The dialog owns this copy, so later changes to the list passed to setCoupons do not reach
     * it.
     */
    private ArrayList<Coupon> coupons = new ArrayList<>();

    public RSCouponDialog(@NonNull Context context) {
        super(context);
    }

    public void setCoupons(List<Coupon> coupons) {
        // A null argument makes addAll throw NullPointerException, after clear has already emptied
        // the list.
        this.coupons.clear();
        this.coupons.addAll(coupons);

    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(Layouts.rs_dialog_coupon, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        headerImage = findViewById(Ids.rs_dialog_coupon_iv2);
        ConstraintLayout.LayoutParams headerLp = (ConstraintLayout.LayoutParams) headerImage.getLayoutParams();
        // The header offset scales with screen width at a 121/375 ratio. Multiplying first keeps
        // integer precision: a screen 1080 px wide gives 130680 / 375 = 348 px.
        headerLp.topMargin = DeviceUtil.getWidth() * 121 / 375;

        confirmButton = findViewById(Ids.rs_dialog_coupon_tv_button);
        titleView= findViewById(Ids.rs_dialog_coupon_tv_title);
        container = findViewById(Ids.rs_dialog_coupon_ll_container);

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
    public void show() {
        super.show();
        // The notification is sent on every show, even when the rows cannot be built.
        RideshareServices.onCouponDialogShown();
        // Dialog.show runs onCreate on first display, so container is normally set by this point;
        // the guard skips building rows if it is not.
        if(container == null){
            return;
        }
        // Old rows are removed first, so repeated shows do not list a coupon twice.
        container.removeAllViews();
        for (Coupon coupon : coupons) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the full width and is
            // as tall as its content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,-2);
            View couponView = LayoutInflater.from(getContext()).inflate(Layouts.rs_item_coupon_dialog, null);
            TextView tvTitle = couponView.findViewById(Ids.rs_item_coupon_tv_title);
            TextView tvDesc = couponView.findViewById(Ids.rs_item_coupon_tv_desc);
            TextView tvDiscount = couponView.findViewById(Ids.rs_item_coupon_tv_discount);
            TextView tvDiscountDesc = couponView.findViewById(Ids.rs_item_coupon_tv_discount_desc);

            tvTitle.setText(coupon.getTitle());
            tvDesc.setText(coupon.getUseTimeDesc());
            tvDiscount.setText(coupon.getTitleOne()  );
            tvDiscountDesc.setText(coupon.getTitleTwo());
            container.addView(couponView, layoutParams);
        }
    }
}
