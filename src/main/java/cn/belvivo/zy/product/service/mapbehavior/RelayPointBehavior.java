/*
 * Draws a marker for each relay point the RelayProvider flags as shown, using a bubble layout that
 * faces away from the driver. The SDK manager calls update after init; update reads the driver
 * location and the relay points and rebuilds all the markers. setPickUp forces one extra update
 * when the stage first becomes 1. The visibility set through setVisible is remembered, so rebuilt
 * markers keep it.
 */
package cn.belvivo.zy.product.service.mapbehavior;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.driver.SctxEventListener;
import belvivo.sdk.sctx.route.component.SctxComponent;

import cn.belvivo.common.relay.api.RelayProvider;
import cn.belvivo.common.travel.model.RelayPoint;
import cn.belvivo.zy.R;

import java.util.ArrayList;
import java.util.List;

public class RelayPointBehavior implements SctxComponent {
    private RelayProvider relayProvider;

    private SctxEventListener driverInfo;
    /**
     * Only setPickUp writes this field; it starts at 0, so setPickUp triggers its extra update
     * just once.
     */
    private int stage;
    private List<CaocaoMarker> markers;
    private List<RelayPoint> relayPoints;
    private CaocaoMapFragment mapFragment;
    private Context context;
    private CaocaoLatLng driverPosition;
    private boolean visible = true;

    public RelayPointBehavior(RelayProvider relayProvider) {
        this.relayProvider = relayProvider;
    }

    @Override
    public void init(SctxManager manager) {
        driverInfo = manager.getProvider().getEventListener();
        mapFragment = manager.getMapFragment();
        this.context = manager.getContext();
    }

    @Override
    public void update() {
        // The driver location is required. Without it, or without relay points, the existing
        // markers are left in place rather than cleared.
        driverPosition = driverInfo.getDriverLocation();
        List<RelayPoint> points = relayProvider.getRelayPoints();
        relayPoints = points;

        if (driverPosition == null || points == null || points.size() == 0) {
            return;
        }
        rebuildMarkers();
    }

    @Override
    public void setDriving(long ms) {
    }

    @Override
    public void setPickUp() {
        if (stage != 1) {
            stage = 1;
            update();
        }
    }

    @Override
    public void setWaiting(long ms) {

    }

    @Override
    public void setComplete() {

    }

    @Override
    public void setVisible(boolean b) {
        visible = b;
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.setVisible(b);
            }
        }
    }

    @Override
    public void destroy() {
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
        }
    }

    private void rebuildMarkers() {
        ArrayList<CaocaoMarker> newList = null;
        // New markers are added before the old ones are removed. When there are no relay points,
        // markers ends up null.
        if (relayPoints != null && relayPoints.size() > 0) {
            newList = new ArrayList<>();
            for (RelayPoint relayPoint : relayPoints) {
                if (relayPoint.isShow()) {
                    // A driver east of the point (larger longitude) gets the left-facing layout;
                    // for example, a driver at lng 121.5 and a point at 121.4 give toLeft true.
                    boolean toLeft = driverPosition != null && driverPosition.getLng() > relayPoint.getLng();
                    View contentView = null;
                    if(toLeft){
                        contentView = LayoutInflater.from(context).inflate(R.layout.zy_infowndow_relay_point_left_bg, null);
                    }else{
                        contentView = LayoutInflater.from(context).inflate(R.layout.zy_infowndow_relay_point_right_bg, null);
                    }
                    CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromView(contentView);
                    CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
                    markerOptions.icon(descriptor)
                            .position(new CaocaoLatLng(relayPoint.getLat(), relayPoint.getLng()));
                    if(toLeft){
                        // Anchoring at the right-middle edge makes the bubble extend to the left
                        // of the point; the other layout anchors at the left-middle edge and
                        // extends to the right.
                        markerOptions.anchor(1, .5f);
                    }else{
                        markerOptions.anchor(0, .5f);
                    }
                    CaocaoMarker marker = mapFragment.getMap().addMarker(markerOptions);
                    // Applies the remembered visibility, so a rebuild done while hidden stays
                    // hidden.
                    marker.setVisible(visible);
                    marker.setZIndex(55001);
                    marker.setClickable(false);
                    newList.add(marker);
                }
            }
        }
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
        }
        markers = newList;
    }

}
