/*
 * Fits the map camera around the trip's start point, first waypoint and end point, inset by four
 * margins. init reads the map and the trip info once from the SctxManager, so it must run before
 * zoomToSpan or setNavigationLineMargin. Setting new margins re-runs the fit at once. The other
 * lifecycle callbacks do nothing.
 */
package cn.belvivo.zy.product.service.mapbehavior;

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

public class NavigationZoomBehavior implements SctxComponent, NavigationMapView {
    /**
     * Set by init; zoomToSpan animates this map's camera.
     */
    private CaocaoMap map;

    /**
     * Trip points read from the manager's getAddressDisplay; zoomToSpan dereferences it without a
     * null check.
     */
    private OrderInfo2 tripInfo;
    /**
     * The four margins are passed as insets to the bounds camera update, and each defaults to 120.
     */
    private int marginLeft = 120;
    private int marginTop = 120;
    private int marginRight = 120;
    private int marginBottom = 120;

    @Override
    public void setComplete() {
    }

    @Override
    public void setPickUp() {

    }

    @Override
    public void setDriving(long orderId) {

    }

    @Override
    public void setWaiting(long orderId) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void init(SctxManager sctxManager) {
        map = sctxManager.getMapFragment().getMap();
        tripInfo = sctxManager.getAddressDisplay();
    }

    @Override
    public int priority() {
        return 1;
    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginRight = top;
        this.marginTop = right;
        this.marginBottom = bottom;
        // Refits right away, so the new margins take effect without waiting for another zoom
        // request.
        zoomToSpan();
    }

    @Override
    public void zoomToSpan() {
        // Points that are null are skipped. Only the first waypoint is used, so later stops are
        // not part of the fitted bounds.
        List<CaocaoLatLng> routeList = new ArrayList<>();
        if (tripInfo.getStartPoint() != null) {
            routeList.add(new CaocaoLatLng(tripInfo.getStartPoint().getLatitude(), tripInfo.getStartPoint().getLongitude()));
        }
        if (tripInfo.getWaypoints()!=null && tripInfo.getWaypoints().size()>0) {
            routeList.add(new CaocaoLatLng(tripInfo.getWaypoints().get(0).getLatitude(), tripInfo.getWaypoints().get(0).getLongitude()));
        }
        if (tripInfo.getEndPoint() != null) {
            routeList.add(new CaocaoLatLng(tripInfo.getEndPoint().getLatitude(), tripInfo.getEndPoint().getLongitude()));
        }
        // The bounds are built from the collected points, then inset by the margins so the route
        // is not drawn under screen edges.
        CaocaoCameraUpdate cameraUpdate = new ACameraUpdateFactory().newLatLngBoundsRect(MapOverlayUtils.buildBounds(routeList), marginLeft, marginTop, marginRight, marginBottom);
        map.animateCamera(cameraUpdate);
    }

    @Override
    public void update() {

    }
}
