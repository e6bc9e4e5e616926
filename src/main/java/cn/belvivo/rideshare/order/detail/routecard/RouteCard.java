package cn.belvivo.rideshare.order.detail.routecard;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;

/**
 * The passenger's card while the driver comes and waits (route statuses 31 to 41, or when the
 * server asks for it): the car to board (brand, colour, plate), shown once per order.
 */
public class RouteCard {

    private String shownOrderId;

    public void handle(Activity activity, OrderTravelInfo travelInfo) {
        if (activity == null || activity.isFinishing() || travelInfo == null
                || TextUtils.equals(shownOrderId, travelInfo.getOrderId())) {
            return;
        }
        shownOrderId = travelInfo.getOrderId();
        String car = travelInfo.getCarBrand() + " " + travelInfo.getCarColor() + " " + travelInfo.getCarPlate();
        DialogUtil.showSingle(activity, activity.getString(R.string.rs_route_card_car_title), car,
                activity.getString(R.string.rs_route_card_confirm), null);
    }
}
