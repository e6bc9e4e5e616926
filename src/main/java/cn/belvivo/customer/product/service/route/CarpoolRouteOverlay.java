/*
 * Places one map marker for each carpool route-plan point that a CarpoolRouteProvider supplies, as
 * an SctxComponent. init stores the map from the manager's map fragment and draws the markers,
 * update redraws them from fresh provider data, setVisible toggles them and destroy removes them.
 * init must run before update, because drawing adds markers to the stored map.
 */
package cn.belvivo.customer.product.service.route;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.route.component.SctxComponent;

import cn.belvivo.common.travel.model.order.CarpoolRoutePlan;
import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼车路线规划点标注
 *
 */
public class CarpoolRouteOverlay implements SctxComponent {

    /**
     * Markers drawn by the last addMarkers call; null before the first non-empty draw and after
     * destroy.
     */
    private List<CaocaoMarker> carpoolMarkers;
    private CaocaoMap map;
    private CarpoolRouteProvider provider;

    public CarpoolRouteOverlay(CarpoolRouteProvider provider) {
        this.provider = provider;
    }

    /**
     * Asked for the plan points on every draw, so init and each update read its current list.
     */
    public interface CarpoolRouteProvider {
        List<CarpoolRoutePlan> getRoutePlans();
    }

    /**
     * Removes the previous markers before asking the provider again, so repeated update calls
     * replace markers instead of stacking them. When the provider returns null or an empty list,
     * nothing new is added.
     */
    private void addMarkers() {

        if (carpoolMarkers != null) {
            for (CaocaoMarker marker : carpoolMarkers) {
                marker.remove();
            }
        }
        List<CarpoolRoutePlan> xy = provider.getRoutePlans();
        if (xy != null && xy.size() > 0) {
            carpoolMarkers = new ArrayList<>(xy.size());

            for (CarpoolRoutePlan cr : xy) {
                // Every marker uses the same drawable, and anchor (0.5, 0.5) centres it on the
                // plan point.
                CaocaoBitmapDescriptor bitmapDescriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.customer_map_icon_carpool_route);
                CaocaoMarkerOptions caocaoMarkerOptions = CCMap.getInstance().createMarkerOption();
                caocaoMarkerOptions.icon(bitmapDescriptor).position(new CaocaoLatLng(cr.getLocation().getLt(), cr.getLocation().getLg()));
                caocaoMarkerOptions.anchor(0.5f, 0.5f);
                CaocaoMarker marker = map.addMarker(caocaoMarkerOptions);
                // Z-index 55001 matches the relay marker in PassengerRouteOverlay and sits below
                // the 60001 used for the driver trail marker.
                marker.setZIndex(55001.0F);
                carpoolMarkers.add(marker);
            }
        }
    }

    @Override
    public void destroy() {
        if (carpoolMarkers != null) {
            for (CaocaoMarker marker : carpoolMarkers) {
                marker.remove();
            }
            carpoolMarkers = null;
        }
    }

    @Override
    public void init(SctxManager manager) {
        map = manager.getMapFragment().getMap();
        addMarkers();
    }

    @Override
    public void setComplete() {

    }

    @Override
    public void setDriving(long drivingTime) {

    }

    @Override
    public void setPickUp() {

    }

    @Override
    public void setWaiting(long seconds) {

    }

    @Override
    public void setVisible(boolean visible) {
        if (carpoolMarkers != null) {
            for (CaocaoMarker marker : carpoolMarkers) {
                marker.setVisible(visible);
            }
        }
    }

    @Override
    public void update() {
        addMarkers();
    }
}
