package cn.belvivo.cccx_rent.model.track.order;

import android.content.Context;

import belvivo.sdk.track.StatTracker;

/**
 * The order pages' click tracking (the callers get it by getInstance or get): each click is
 * tracked under its name, as no event code for it stands in the tree.
 */
public final class OrderTrackHelper {
    private static final OrderTrackHelper INSTANCE = new OrderTrackHelper();

    private OrderTrackHelper() {
    }

    public static OrderTrackHelper getInstance(Context context) {
        return INSTANCE;
    }

    public static OrderTrackHelper get(Context context) {
        return INSTANCE;
    }

    public void onDepositDetailClick() {
        StatTracker.onClick("rent_order_deposit_detail", null);
    }

    public void trackOrderDetailClick() {
        StatTracker.onClick("rent_order_detail", null);
    }

    public void trackContactServiceClick() {
        StatTracker.onClick("rent_order_contact_service", null);
    }

    public void trackBasicDetailClick() {
        StatTracker.onClick("rent_order_basic_detail", null);
    }

    public void trackSafeguardDetailClick() {
        StatTracker.onClick("rent_order_safeguard_detail", null);
    }

    public void trackNavigation() {
        StatTracker.onClick("rent_order_navigation", null);
    }

    public void trackContact() {
        StatTracker.onClick("rent_order_contact_store", null);
    }

    public void trackCityLimitRuleClick() {
        StatTracker.onClick("rent_order_city_limit_rule", null);
    }

    public void trackPickLocationClick() {
        StatTracker.onClick("rent_order_pick_location", null);
    }
}
