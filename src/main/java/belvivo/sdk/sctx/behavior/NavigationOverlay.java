/*
 * Hosts a RouteController that follows the driver toward the current destination and feeds trip
 * time and mileage into an InfoWindow panel. init wires up the panel and the order data. The
 * controller itself is built lazily by the first call to setPickUp, setWaiting or setDriving. Each
 * of these setters stores the new state, refreshes the controller, tells the panel and then runs
 * update(). update() pulls the driver location, waypoints and destination from the config's event
 * listener and pushes them into the controller. Progress from the controller flows back through
 * navigationCallback into the panel and, when enabled, into the camera.
 */
package belvivo.sdk.sctx.behavior;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.route.component.OverlayFactory;
import belvivo.sdk.sctx.route.component.SctxHost;
import belvivo.sdk.sctx.route.plan.NavigationMapView;
import belvivo.sdk.sctx.infowindow.InfoWindow;
import belvivo.sdk.sctx.utils.InfoWindowFactory;
import belvivo.sdk.sctx.utils.RouteController;
import belvivo.sdk.sctx.utils.RouteController.ProgressListener;

import java.util.ArrayList;
import java.util.List;

public class NavigationOverlay implements SctxHost, NavigationMapView {
    private SctxConfig tripData;
    private InfoWindow infoPanel;
    private CaocaoMapFragment mapFragment;
    private RouteController navigator;
    // 当前保存的数据
    private RoutePoint destination;
    /**
     * 1 for pickup, 2 for waiting, 3 for driving, as set by the state setters; 0 until the first
     * of them runs.
     */
    private int orderState;
    private OrderInfo2 order;
    private List<RoutePoint> wayPoints;

    // 当前界面要显示的数据
    private float mileage;
    private long elapsedTime;

    private Context context;

    /**
     * Caches the latest progress so getElapsedMillis can report it, forwards it to the panel, and
     * refits the camera on every tick if zooming is enabled.
     */
    private final ProgressListener navigationCallback = new ProgressListener() {
        @Override
        public void onProgress(long elapsedTime, float mileage) {
            NavigationOverlay.this.elapsedTime = elapsedTime;
            NavigationOverlay.this.mileage = mileage;
            infoPanel.updateTimeAndMileage(elapsedTime, mileage);
            zoomWhenReady();
        }
    };

    private void refreshNavigator() {
        // Once the controller exists, only the polyline visibility follows the state: hidden while
        // waiting, shown otherwise. Its destination is then moved by the update() that each setter
        // runs afterwards.
        boolean isWaiting = orderState == 2;
        if (navigator != null) {
            if (isWaiting) {
                navigator.hidePolyline();
            } else {
                navigator.showPolyline();
            }
            return;
        }
        // Waypoints of the order as map coordinates
        List<CaocaoLatLng> caochaoWps = null;
        if (wayPoints != null && wayPoints.size() > 0) {
            caochaoWps = new ArrayList<>(wayPoints.size());
            for (RoutePoint wp : wayPoints) {
                caochaoWps.add(new CaocaoLatLng(wp.getLatitude(), wp.getLongitude()));
            }
        }
        // Before driving, the controller heads to the pickup point; once driving, it heads to the
        // order's end point. This choice is made only when the controller is first built.
        if (orderState != 3) {
            destination = order.getStartPoint();
        }else{
            destination = order.getEndPoint();
        }
        navigator = new RouteController.RouteControllerBuilder()
                .setContext(context)
                .setMap(mapFragment.getMap())
                .setWaypoints(caochaoWps)
                .setDestination(new CaocaoLatLng(destination.getLatitude(), destination.getLongitude()))
                .setInfoWindowAdapter(InfoWindowFactory.createInfoWindowAdapter(infoPanel, context))
                .setProgressListener(navigationCallback)
                .setTrafficEnabled(true)
                .setPolylineHidden(isWaiting)
                .setZIndex(60001)
                .setFixedDuration(10)
                .build();

        navigator.start();
    }

    private void zoomWhenReady() {
        // Camera refitting on progress is skipped unless the config reports that it is enabled.
        if (!tripData.isEnabled()) {
            return;
        }
        zoomToSpan();
    }

    @Override
    public InfoWindow getInfoWindow2() {
        return infoPanel;
    }

    @Override
    public void destroy() {
        if (navigator != null) {
            navigator.stop();
        }
    }


    @Override
    public long getElapsedMillis() {
        return elapsedTime;
    }

    @Override
    public void refreshView() {
        // Reopens the info window on the car marker so it shows the panel's current content.
        if (navigator != null && navigator.getCarMarker() != null) {
            navigator.getCarMarker().showInfoWindow();
        }
    }

    @Override
    public void setStatusText(String text) {
        if (navigator != null) {
            navigator.setCarIcon(text);
        }
    }

    @Override
    public void init(SctxManager service) {
        this.context = service.getContext();
        this.tripData = service.getProvider();
        this.mapFragment = service.getMapFragment();
        this.order = service.getAddressDisplay();
        this.wayPoints = order.getWaypoints();
        // The panel comes from the provider and is initialised here, so init must run before any
        // state setter, since each setter calls the panel.
        infoPanel = service.getProvider().getNavigator();
        infoPanel.init(service.getContext(), this, tripData);
    }

    @Override
    public float getMapZoom() {
        return mileage;
    }

    protected void updateDriverLocation() {
        if (tripData.getEventListener() != null) {
            // Nothing is passed on when no event listener is registered.
            CaocaoLatLng caocaoCenter = tripData.getEventListener().getDriverLocation();
            if (navigator != null) {
                navigator.updateCurrentLocation(caocaoCenter);
            }
        }
    }

    protected void updateEndAddress() {
        if (tripData.getEventListener() != null) {
            RoutePoint endAddress = null;
            // While driving, the destination comes from the event listener; in any other state it
            // is the order's start point. A null address leaves the current destination unchanged.
            if (orderState == 3) {
                endAddress = tripData.getEventListener().getEndAddress();
            } else {
                endAddress = order.getStartPoint();
            }
            if (endAddress != null) {
                destination = endAddress;
                if (navigator != null) {
                    navigator.updateDestination(new CaocaoLatLng(destination.getLatitude(), destination.getLongitude()));
                }
            }
        }
    }

    protected void updateWayPoints() {
        if (tripData.getEventListener() != null) {
            // The field is replaced with the listener's list, and a null or empty list reaches the
            // controller as null.
            wayPoints = tripData.getEventListener().getWayLocation();
            List<CaocaoLatLng> caochaoWps = null;
            if(wayPoints!=null&&wayPoints.size()>0){
                caochaoWps = new ArrayList<>(wayPoints.size());
                for (RoutePoint wp : wayPoints) {
                    caochaoWps.add(new CaocaoLatLng(wp.getLatitude(), wp.getLongitude()));
                }
            }
            if(navigator!=null){
                navigator.updateWaypoints(caochaoWps);
            }
        }
        
    }

    @Override
    public void setComplete() {
        
    }

    @Override
    public void setDriving(long orderStartTimestamp) {
        // A repeat call in the same state does nothing. The state must be stored before
        // refreshNavigator, which reads it to pick the destination and the polyline visibility.
        if (orderState != 3) {
            orderState = 3;
            refreshNavigator();
            infoPanel.updateOrderState(orderState);
            update();
        }
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (navigator != null) {
            // Passed straight to the controller, so it has effect only once the controller exists.
            navigator.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setPickUp() {
        if (orderState != 1) {
            orderState = 1;
            refreshNavigator();
            infoPanel.updateOrderState(orderState);
            update();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (navigator != null) {
            navigator.setVisible(visible);
        }
    }

    @Override
    public void setWaiting(long orderStopTimestamp) {
        if (orderState != 2) {
            orderState = 2;
            refreshNavigator();
            infoPanel.updateOrderState(orderState);
            // Waiting also hands the stop timestamp to the panel for its wait time.
            infoPanel.updateWaitTime(orderStopTimestamp);
            update();
        }
    }


    @Override
    public void zoomToSpan() {
        if (navigator!=null) {
            navigator.zoomToRoute();
        }
    }


    @Override
    public void setDrawPassedTrace(boolean drawAlpha) {
    }

    @Override
    public CaocaoBasePointOverlay getCarMarker() {
        return OverlayFactory.createOverlay(this);
    }

    @Override
    public CaocaoPassengerRouteManager getPassengerRouteManager() {
        return null;
    }

    @Override
    public int priority() {
        return 3;
    }

    @Override
    public void update() {
        updateDriverLocation();
        updateWayPoints();
        updateEndAddress();
        infoPanel.update();
    }
}
