/*
 * Shows relay points from a RelayProvider as non-clickable markers on the map, with each label
 * flipped left or right relative to the driver's position. init must run before update, because it
 * supplies the map fragment, the context and the driver-location source. Each update adds the new
 * markers first and then removes the previous set. The visible flag is remembered, so markers
 * created later follow the last setVisible call.
 */
package cn.belvivo.common.travel.module.service.lock.marker;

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
import belvivo.sdk.sctx.driver.OrderInfo2;
import belvivo.sdk.sctx.route.component.SctxComponent;

import cn.belvivo.R;
import cn.belvivo.common.relay.api.RelayProvider;
import cn.belvivo.common.travel.model.RelayPoint;

import java.util.ArrayList;
import java.util.List;

public class RelayPointOverlay implements SctxComponent {

    private List<RelayPoint> relayPoints;

    private List<CaocaoMarker> markers;

    private Context context;

    private CaocaoMapFragment mapFragment;

    private RelayProvider callback;

    /**
     * pickUpState stays 0 until setPickUp moves it to 1; only that first change triggers an
     * update, and later calls do nothing.
     */
    private int pickUpState;

    private CaocaoLatLng driverLocation;

    private OrderInfo2 driverProvider;

    private boolean visible = true;

    public RelayPointOverlay(RelayProvider provider) {
        this.callback = provider;
    }

    @Override
    public void init(final SctxManager sctxManager) {
        driverProvider = sctxManager.getProvider().getEventListener();
        mapFragment = sctxManager.getMapFragment();
        context = sctxManager.getContext();
    }

    @Override
    public void setPickUp() {
        if (pickUpState != 1) {
            pickUpState = 1;
            update();
        }
    }

    @Override
    public void setComplete() {

    }

    @Override
    public void setWaiting(long startMillis) {

    }

    @Override
    public void setDriving(long startMillis) {

    }

    @Override
    public void update() {
        // An empty or null point list clears the previously drawn markers from the map.
        driverLocation = driverProvider.getDriverLocation();
        relayPoints = callback.getRelayPoints();
        if (relayPoints == null || relayPoints.size() == 0) {
            drawRelayPoints();
            return;
        }
        drawRelayPoints();
    }

    private void drawRelayPoints() {

        List<CaocaoMarker> markerList = null;
        if (relayPoints != null && relayPoints.size() > 0) {
            markerList = new ArrayList<>();
            View view;
            for (RelayPoint point : relayPoints) {
                // Points whose isShow is false get no marker.
                if (point.isShow()) {
                    // flag is true when the driver lies east of the point; for example, driver lng
                    // 120.3 and point lng 120.2 give the left layout anchored at (1, 0.5), so the
                    // label extends west. With no driver location the right layout is used.
                    boolean flag = driverLocation != null && driverLocation.getLng() > point.getLng();
                    if (flag) {
                        view = LayoutInflater.from(context).inflate(R.layout.common_travel_infowndow_relay_point_left_bg, null);
                    } else {
                        view = LayoutInflater.from(context).inflate(R.layout.common_travel_infowndow_relay_point_right_bg, null);
                    }
                    CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromView(view);
                    CaocaoMarkerOptions markerOption = CCMap.getInstance().createMarkerOption();
                    markerOption.icon(descriptor).position(new CaocaoLatLng(point.getLat(), point.getLng()));
                    if (flag) {
                        markerOption.anchor(1, 0.5f);
                    } else {
                        markerOption.anchor(0, 0.5f);
                    }
                    final CaocaoMarker marker = mapFragment.getMap().addMarker(markerOption);
                    marker.setVisible(visible);
                    // Z-index 55001 keeps relay markers above the address markers drawn at 50001.
                    marker.setZIndex(55001.0F);
                    marker.setClickable(false);
                    markerList.add(marker);
                }
            }
        }

        // The previous markers are removed only after the new ones are added; when there are no
        // points, markerList stays null and markers becomes null.
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
        }
        markers = markerList;
    }

    @Override
    public void setVisible(boolean visible) {
        // The flag is stored as well as applied, because drawRelayPoints reads it for every marker
        // it creates later.
        this.visible = visible;
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.setVisible(visible);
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
}
