package cn.belvivo.taxi.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The taxi pay page's coupon choice for an order: the best coupon the backend picks (coupon id 0,
 * see PayContract.calculateFee) or none (-1). The choice goes to the listener; the page then asks
 * for the fee with it.
 */
public class CouponSelectDialog {

    public interface OnCouponSelectedListener {
        void onCouponSelected(long couponId, int couponTotalCount);
    }

    private static final long BEST_COUPON = 0;
    private static final long NO_COUPON = -1;

    private final AlertDialog dialog;

    public CouponSelectDialog(Context context, long couponId, String orderNo, OnCouponSelectedListener listener) {
        String[] choices = {"使用优惠券", "不使用优惠券"};
        int checked = couponId == NO_COUPON ? 1 : 0;
        dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(choices, checked, (d, which) -> {
                    d.dismiss();
                    listener.onCouponSelected(which == 0 ? BEST_COUPON : NO_COUPON, 0);
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
