package cn.belvivo.common.travel.module.pay.view.dialog;

/**
 * The pay pages' coupon picker: its callers (the errand's and the customer's pay pages) take only
 * its listener, which the coupon dialogs they show hand the chosen coupon to.
 */
public class CouponPickerDialog {

    public interface OnSelectCouponListener {
        /**
         * @param couponId the chosen coupon's number, empty when the rider chose no coupon
         * @param value    the chosen coupon's amount in fen (0 with no coupon)
         */
        void onSelectCoupon(String couponId, int value);
    }
}
