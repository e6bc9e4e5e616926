/*
 * Draws a textured straight walking line from the point passed to planRoute to a resolved
 * position: the StartPointProvider's current position, or else the order's start point. init
 * captures the map and the order info. planRoute replaces any existing line, and update redraws
 * from the same first point whenever the resolved position has changed since the last draw.
 * clearRoute and destroy remove the line.
 */
package cn.belvivo.zy.product.service.mapbehavior;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.route.component.SctxComponent;
import belvivo.sdk.sctx.route.plan.RoutePlanner;

import cn.belvivo.R;
import cn.belvivo.common.utils.DensityUtil;

public class WalkRouteBehavior implements SctxComponent, RoutePlanner {
    private CaocaoMap map;
    /**
     * First point from the last planRoute call; update reuses it when redrawing.
     */
    private CaocaoLatLng startPoint;
    private CaocaoPolyline polyline;
    private OrderInfo2 locator;
    /**
     * The resolved position used in the last draw; update compares against it to detect movement.
     */
    private CaocaoLatLng endPoint;
    private StartPointProvider provider;

    public WalkRouteBehavior(StartPointProvider provider) {
        this.provider = provider;
    }

    @Override
    public void init(SctxManager manager) {
        map = manager.getMapFragment().getMap();
        locator = manager.getAddressDisplay();
    }

    @Override
    public void update() {
        CaocaoLatLng currentPos = resolveStart();
        // Only a visible, already-drawn line is refreshed, so updates never redraw a hidden or
        // cleared line.
        if (polyline != null && polyline.isVisible()
            && startPoint != null && endPoint != null && currentPos != null) {
            // Exact coordinate comparison: any change, however small, triggers a redraw.
            if (currentPos.getLng() != endPoint.getLng()
                || currentPos.getLat() != endPoint.getLat()) {
                planRoute(startPoint);
            }
        }
    }

    @Override
    public void setVisible(boolean b) {
        if (polyline != null) {
            polyline.setVisible(b);
        }
    }

    @Override
    public int priority() {
        return 5;
    }

    @Override
    public void setDriving(long ms) {

    }

    @Override
    public void setPickUp() {

    }

    @Override
    public void setWaiting(long ms) {

    }

    @Override
    public void setComplete() {

    }

    @Override
    public void destroy() {
        clearRoute();
    }

    @Override
    public void planRoute(CaocaoLatLng latlng) {
        this.startPoint = latlng;
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        drawRoute(latlng);
    }

    @Override
    public void clearRoute() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    private void drawRoute(CaocaoLatLng startPoint) {
        CaocaoLatLng endPoint = resolveStart();
        // With no provider position and no order start point, nothing is drawn and polyline stays
        // null.
        if (endPoint == null) {
            return;
        }
        this.endPoint = endPoint;
        CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption();
        // 10 dp, converted to pixels for the current screen density.
        options.width(DensityUtil.dpToPx(10));
        options.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromResource(R.drawable.common_travel_map_line_walk));
        options.setUseTexture(true);
        options.add(startPoint, this.endPoint);
        polyline = map.addPolyline(options);
        polyline.setZIndex(1000);
    }

    private CaocaoLatLng resolveStart() {
        // The provider's position wins; the order start point is used only when the provider or
        // its position is missing.
        if (provider != null && provider.getCurrentPosition() != null) {
            return provider.getCurrentPosition();
        }
        if (locator != null && locator.getStartPoint() != null) {
            return new CaocaoLatLng(locator.getStartPoint().getLat(), locator.getStartPoint().getLng());
        }
        return null;
    }

    public interface StartPointProvider {
        CaocaoLatLng getCurrentPosition();
    }

}
