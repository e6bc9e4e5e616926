/*
 * Asks the driver to confirm the passenger's pick-up address in a two-button dialog and reports
 * the outcome through RouteCardCallback. When there is no usable activity or no address,
 * onCheckSkipped runs at once and no dialog appears. Otherwise onCheckResult runs when a button is
 * tapped: false for the left (cancel) button, true for the right (confirm) button.
 */
package cn.belvivo.rideshare.order.detail.routecard;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;

/**
 * The driver's check before telling the passenger "arrived": the passenger's pick-up point is shown
 * to confirm; without one the check is skipped.
 */
public class RouteCardController {

    public interface RouteCardCallback {
        void onCheckResult(boolean confirmed);

        void onCheckSkipped();
    }

    /**
     * callback must be non-null, since both the skip path and the dialog buttons call it without a
     * check.
     */
    public void checkRoute(Activity activity, OrderTravelInfo travelInfo, final RouteCardCallback callback) {
        String pickUp = travelInfo == null ? null : travelInfo.getPassengerStartAddress();
        // A finishing activity is treated like a missing address, so the caller continues as if no
        // check was needed.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(pickUp)) {
            callback.onCheckSkipped();
            return;
        }
        DialogUtil.show(activity, activity.getString(R.string.rs_route_card_check_title), pickUp,
                activity.getString(R.string.rs_route_card_cancel), activity.getString(R.string.rs_route_card_confirm),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        // The left button carries the cancel label, so its tap reports false; the
                        // right button's confirm label reports true.
                        callback.onCheckResult(false);
                    }

                    @Override
                    public void onRightClicked() {
                        callback.onCheckResult(true);
                    }
                });
    }
}
