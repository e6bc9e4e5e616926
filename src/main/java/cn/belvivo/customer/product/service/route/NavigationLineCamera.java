/*
 * Frames the order's route on the map. `init` takes the map and the order's address data from the
 * manager. `zoomToSpan` then collects the start point, the first waypoint and the end point,
 * builds a bounding box over them and animates the camera to fit that box inside the current
 * padding. Setting new margins re-runs the fit at once, so the new padding shows immediately. The
 * order-stage, visibility, update and destroy callbacks do nothing here, and the component reports
 * priority 1.
 */
package cn.belvivo.customer.product.service.route;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.utils.MapOverlayUtils;
import belvivo.sdk.sctx.route.component.SctxComponent;
import belvivo.sdk.sctx.route.plan.NavigationMapView;

import java.util.ArrayList;
import java.util.List;

public class NavigationLineCamera implements SctxComponent, NavigationMapView {
    /**
     * Both `map` and `navigationData` stay null until `init` runs, and `zoomToSpan` dereferences
     * both, so `zoomToSpan` (directly or through `setNavigationLineMargin`) must not be called
     * before `init`.
     */
    private CaocaoMap map;
    private OrderInfo2 navigationData;
    /**
     * The padding kept between the fitted bounds and each edge of the map. All four sides start at
     * 120 and are replaced together by `setNavigationLineMargin`.
     */
    private int paddingLeft = 120;
    private int paddingTop = 120;
    private int paddingRight = 120;
    private int paddingBottom = 120;

    @Override
    public void init(SctxManager manager) {
        map = manager.getMapFragment().getMap();
        navigationData = manager.getAddressDisplay();
    }

    @Override
    public void setNavigationLineMargin(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        zoomToSpan();
    }

    @Override
    public void zoomToSpan() {
        // A missing start or end point is skipped rather than failing. Only the first waypoint
        // counts: for waypoints A, B and C, the box covers the start, A and the end.
        List<CaocaoLatLng> latLngList = new ArrayList<>();
        if (navigationData.getStartPoint() != null) {
            CaocaoLatLng latLng = new CaocaoLatLng(navigationData.getStartPoint().getLatitude(), navigationData.getStartPoint().getLongitude());
            latLngList.add(latLng);
        }

        if (navigationData.getWaypoints() != null && navigationData.getWaypoints().size() > 0) {
            latLngList.add(new CaocaoLatLng(navigationData.getWaypoints().get(0).getLatitude(), navigationData.getWaypoints().get(0).getLongitude()));
        }

        if (navigationData.getEndPoint() != null) {
            CaocaoLatLng latLng = new CaocaoLatLng(navigationData.getEndPoint().getLatitude(), navigationData.getEndPoint().getLongitude());
            latLngList.add(latLng);
        }

        // The box from `buildBounds` is shrunk inward by the four padding values before the camera
        // animates to it.
        CaocaoCameraUpdate caocaoCameraUpdate = new ACameraUpdateFactory().newLatLngBoundsRect(MapOverlayUtils.buildBounds(latLngList), paddingLeft, paddingTop, paddingRight, paddingBottom);
        map.animateCamera(caocaoCameraUpdate);
    }


    @Override
    public void setPickUp() {

    }

    @Override
    public void setWaiting(long time) {

    }

    @Override
    public void setDriving(long time) {

    }

    @Override
    public void setComplete() {

    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void update() {

    }

    @Override
    public void destroy() {

    }


    @Override
    public int priority() {
        return 1;
    }
}
