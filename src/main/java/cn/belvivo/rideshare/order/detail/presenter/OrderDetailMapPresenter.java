/*
 * Keeps the map in step with an order: the show methods build an OrderRouteInfo from server data,
 * store it as orderRoute and hand it to RideRouteManager to draw, while the update methods write
 * the latest passenger or driver position into that route and pass it on. The own-location marker
 * comes from AddressHolder events on the default EventBus, registered in the constructor, so
 * destroy must be called to unregister and release the manager.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.map.MapUtils;
import cn.belvivo.rideshare.map.route.OrderRouteInfo;
import cn.belvivo.rideshare.map.route.RideRouteManager;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.PersonalLocationInfo;
import cn.belvivo.rideshare.order.detail.entity.VendorDriverLocation;
import cn.belvivo.rideshare.service.entity.AddressHolder;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailMapPresenter extends OrderDetailBase {

    private CaocaoMapFragment mapFragment;

    /**
     * Set to null by destroy; the show, update, setBottomOffset and refreshMap methods use it
     * without a check, so they must not run after destroy.
     */
    private RideRouteManager mapManager;

    /**
     * Route last drawn by a show method; location updates write into it and getCenterLocation
     * reads from it.
     */
    private OrderRouteInfo orderRoute;
    private CaocaoAddressInfo myLocation;
    /**
     * Set only through enableMyLocation; while false, location events are stored but no marker is
     * drawn.
     */
    private boolean myLocationEnabled;

    public OrderDetailMapPresenter(Context context, CaocaoMapFragment mapFragment) {
        this.mapFragment = mapFragment;
        this.mapManager = RideRouteManager.create(context, mapFragment);

        EventBus.getDefault().register(this);
    }

    /**
     * Draws only when enabled, once a location has arrived and while the fragment is still set.
     */
    private void updateMyLocationMarker() {
        if (!myLocationEnabled) return;
        if (myLocation == null) return;
        if (mapFragment == null) return;
        mapFragment.showMyLocationMarker(new CaocaoLatLng(myLocation.getLat(), myLocation.getLng()), myLocation.getDirection());
    }

    public void stopLocation() {
        if (mapManager == null) {
            return;
        }
        mapManager.resetRoutes();
    }

    public void destroy() {

        EventBus.getDefault().unregister(this);

        if (mapManager != null) {
            mapManager.destroy();
            mapManager = null;
        }
        mapFragment = null;
        orderRoute = null;
    }

    public float getBearing() {
        return orderRoute == null ? 0 : orderRoute.getDistance();
    }

    /**
     * The last position the location service reported; (0, 0) before the first one.
     */
    public CaocaoLatLng getMyLocation() {
        if (myLocation == null) {
            return new CaocaoLatLng();
        }
        return new CaocaoLatLng(myLocation.getLat(), myLocation.getLng());
    }

    public CaocaoLatLng getCenterLocation() {
        return orderRoute == null ? new CaocaoLatLng() : orderRoute.getCurrentLatLng();
    }

    /**
     * Does nothing before any route is shown; otherwise moves the manager to routeType's node and
     * drops the passenger location from the route.
     */
    public void clearRoute(int routeType) {
        if (orderRoute != null) {
            mapManager.setCurrentNode(routeType);
            orderRoute.setPersonalLocation(null);
        }
    }

    public void showRoute(OrderTravelInfo orderTravelInfo, List<CaocaoLatLng> caocaoLatLngs) {
        OrderRouteInfo routeInfo = new OrderRouteInfo();
        routeInfo.loadOrder(orderTravelInfo);

        orderRoute = routeInfo;
        mapManager.drawPolyline(routeInfo, caocaoLatLngs);
    }

    public void showDriverRoute(String customerId, String groupOrderId, int orderType, DriverRouteDetailDTO travelInfo) {
        if (travelInfo == null) {
            return;
        }
        OrderTravelInfo orderTravelInfo = RideshareUtils.toTravelInfo(travelInfo);
        OrderRouteInfo routeInfo = new OrderRouteInfo();
        routeInfo.setShareFlag(travelInfo.shareFlag);
        routeInfo.loadOrder(orderTravelInfo);
        // Raises the status to 6 when travelInfo.allSubOrdersDriverAckArrived is set: status 4
        // becomes 6, while status 7 stays 7.
        if (routeInfo.getStatus() < 6 && travelInfo.allSubOrdersDriverAckArrived) {
            routeInfo.setStatus(6);
        }
        routeInfo.setNodes(travelInfo.nodes);
        routeInfo.setNode(travelInfo.nextNode);
        routeInfo.setGroupOrderId(travelInfo.groupOrderId);

        orderRoute = routeInfo;
        mapManager.drawRoute(routeInfo);
    }


    public void showTravelInfo(String customerId, String groupOrderId, int oderType, OrderTravelInfo travelInfo) {
        if (travelInfo == null) {
            return;
        }
        OrderRouteInfo routeInfo = new OrderRouteInfo();
        routeInfo.loadOrder(travelInfo);

        orderRoute = routeInfo;
        // A vendor above 1 disables the route: vendor 1 stays enabled, vendor 2 is disabled.
        routeInfo.setDisabled(travelInfo.getVendor() > 1);
        mapManager.drawUpdate(routeInfo);
    }

    public void enableMyLocation(boolean enable) {
        // Returns before storing the flag when the fragment is gone.
        if (mapFragment == null) return;

        myLocationEnabled = enable;
        mapFragment.setMyLocationEnable(enable);
        if (enable) {
            mapFragment.startOritationSensor(true);
            // Each heading change rewrites the direction on the last received location and
            // redraws; changes before the first location event are ignored.
            mapFragment.setOnOritationChangeListener(new CaocaoMapFragment.OrientationChangeListener() {
                @Override
                public void onOrientationChange(float v) {
                    if (myLocation == null) return;
                    myLocation.setDirection(v);
                    updateMyLocationMarker();
                }
            });
            updateMyLocationMarker();
        } else {
            mapFragment.setOnOritationChangeListener(null);
        }
    }

    /**
     * 设置地图padding
     */
    public void setBottomOffset(int height) {
        // Route padding is 30 dp plus height and the logo margin 12 dp plus height; at density 2
        // and a height of 200 px these are 260 px and 224 px.
        mapManager.setRouteStyle(DensityUtil.dpToPx(30.0F) + height);

        if (mapFragment != null) {
            MapUtils.setLogoMargin(mapFragment, height + DensityUtil.dpToPx(12.0F));
        }

        refreshMap();
    }

    public void updateTravelState(boolean valid, PersonalLocationInfo personalLocationInfo, CaocaoLatLng lastCaocaoLatLng, String customerId, int orderType) {
        if (orderRoute != null) {
            // An invalid update removes the passenger location from the route, but the manager is
            // told either way, even before any route exists.
            if (valid) {
                orderRoute.setPersonalLocation(personalLocationInfo);
            } else {
                orderRoute.setPersonalLocation(null);
            }
        }

        mapManager.showDriverLocation(valid, personalLocationInfo, lastCaocaoLatLng, customerId, orderType);
    }

    public void updateDriverLocation(VendorDriverLocation lastLocation, VendorDriverLocation location) {
        if (orderRoute != null) {
            // The route keeps only the newest position; the manager also gets the previous one.
            orderRoute.setVendorDriverLocation(location);
        }
        mapManager.updateVendorLocation(lastLocation, location);
    }

    /**
     * Runs on the main thread for each AddressHolder posted on the default EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressHolder event) {
        myLocation = event.address;

        updateMyLocationMarker();
    }

    public void refreshMap() {
        mapManager.refreshRoute();
    }

}
