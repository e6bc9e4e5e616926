/*
 * Contract for an object that draws an order's route on the map: it is bound to an order, fed
 * driver and personal locations, given status, view mode and icon URL, asked to zoom the camera,
 * and destroyed. BaseRouteMapPresenter implements the level and view-mode parts.
 */
package cn.belvivo.rideshare.route.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.rideshare.map.route.OrderRouteInfo;
import cn.belvivo.rideshare.order.detail.entity.PersonalLocationInfo;
import cn.belvivo.rideshare.order.detail.entity.VendorDriverLocation;

public interface RouteDrawer {

    interface RouteRefreshCallback {
        void onOrderChanged(OrderRouteInfo orderRouteInfo);
    }

    void bindOrder(OrderRouteInfo orderRouteInfo);

    int getLevel();

    void onDestroy();

    void onVendorLocationChanged(VendorDriverLocation oldLocation, VendorDriverLocation newLocation);

    void setIconUrl(String iconUrl);

    void setLevel(int level);

    void setOrderStatus(int i);

    void setViewMode(int viewMode);

    void updatePersonalLocation(boolean z, PersonalLocationInfo personalLocationInfo, CaocaoLatLng caocaoLatLng, String str, int i);

    void zoomToRoute(int status, int bottomOffset);
}
