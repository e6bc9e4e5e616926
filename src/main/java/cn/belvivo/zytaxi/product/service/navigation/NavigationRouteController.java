/*
 * Draws a taxi driver's drive route on the map to the order's start point, passing through a
 * provider-supplied list of relay points, along with the moving car marker, its info window and
 * labelled relay-point markers. init must run first, because it pulls the settings, event
 * listener, map fragment, order info and info window from the SctxManager that every other method
 * relies on. setPickUp sets the order state and calls update. update reads the driver location and
 * relay points, starts an asynchronous route search and moves the car element.
 * onDriveRouteSearched then draws the polyline, rebuilds the relay markers, fits the camera and
 * reports time and mileage. The shared visible flag and routePath link these steps, and destroy
 * clears the map objects.
 */
package cn.belvivo.zytaxi.product.service.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.driver.SctxEventListener;
import belvivo.sdk.sctx.infowindow.InfoWindow;
import belvivo.sdk.sctx.route.component.OverlayFactory;
import belvivo.sdk.sctx.route.component.SctxHost;
import belvivo.sdk.sctx.route.plan.NavigationMapView;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.sctx.utils.MapOverlayUtils;
import belvivo.sdk.sctx.utils.MarkerIconLoader;

import cn.belvivo.zytaxi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the sctx host, as the route-search listener that receives the result of the query built
 * in searchRoute, and as the navigation map view driven by the SDK's order lifecycle.
 */
public class NavigationRouteController implements SctxHost, CaocaoRouteListener, NavigationMapView {

    private RelayPointProvider pointProvider;
    private CaocaoLatLng driverLocation;
    /**
     * Last list read from the provider, stored even when update returns early, so
     * refreshRelayMarkers and searchRoute always see the latest list.
     */
    private List<RelayPoint2> relayPoints;
    private List<CaocaoMarker> relayMarkers;

    /**
     * Last drawn route; zoomToSpan does nothing while this is null, that is, until the first route
     * result arrives.
     */
    private CaocaoDriveRoutePath routePath;

    private CaocaoMapElementDelegate mapElementDelegate;

    /**
     * Starts at 0; setPickUp moves it to 1 once and ignores later calls.
     */
    private int orderState;
    private CaocaoMapFragment mapFragment;
    private CaocaoPolyline routePolyline;
    private String iconUrl;
    private OrderInfo2 locationProvider;

    private Handler mainHandler;
    private SctxConfig settings;
    private SctxEventListener driverProvider;

    /**
     * The marker whose info window shows time and mileage; it is set both from updateTargetTrail
     * and from the info window adapter, and may be null before either runs.
     */
    private CaocaoMarker infoMarker;

    private Context context;

    private MarkerIconLoader imageLoader;

    /**
     * Camera padding used when fitting the route; 120 on each side until setNavigationLineMargin
     * replaces it.
     */
    private int marginLeft = 120;
    private int marginTop = 120;
    private int marginRight = 120;
    private int marginBottom = 120;

    /**
     * Cleared by destroy and by setVisible(false), so route results that arrive afterwards are not
     * drawn.
     */
    private boolean visible;

    private InfoWindow infoWindowHolder;

    public NavigationRouteController(RelayPointProvider pointProvider) {
        this.pointProvider = pointProvider;
    }

    @Override public int priority() {
        return 10;
    }

    @Override public void init(SctxManager manager) {
        settings = manager.getProvider();
        driverProvider = manager.getProvider().getEventListener();
        mapFragment = manager.getMapFragment();
        context = manager.getContext();

        locationProvider = manager.getAddressDisplay();
        infoWindowHolder = manager.getProvider().getNavigator();
        infoWindowHolder.init(context, this, settings);

        mainHandler = new Handler(Looper.getMainLooper());

        imageLoader = new MarkerIconLoader();

        visible = true;
    }

    @Override public void onWalkRouteSearched(CaocaoWalkRoutePath walkRouteResult, int i) {

    }

    @Override public void onDriveRouteSearched(final CaocaoDriveRoutePath driveRouteResult,
            int errorCode) {
        // Only result code 1000 with a non-null path is drawn, and only while visible. drawRoute
        // must come before zoomToSpanIfNeeded because it stores the routePath that the zoom reads.
        if (errorCode == 1000 && visible && driveRouteResult != null) {
            drawRoute(driveRouteResult);
            zoomToSpanIfNeeded();
            infoWindowHolder.updateTimeAndMileage(driveRouteResult.getDuration(),
                    driveRouteResult.getDistance());

            // Re-shows the bubble so it picks up the time and mileage just passed to the info
            // window.
            if (infoMarker != null) {
                infoMarker.showInfoWindow();
            }

            if (settings.getProgressCallback() != null) {
                // The progress callback is posted to the main looper rather than called directly
                // on the thread that delivered the search result.
                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        settings.getProgressCallback()
                                .onTimeAndMileage(driveRouteResult.getDuration(),
                                        driveRouteResult.getDistance());
                    }
                });
            }
        }
    }

    /**
     * Builds the new marker list before removing the old one. When there are no relay points, the
     * field becomes null and every old marker is removed.
     */
    private void refreshRelayMarkers() {

        List<CaocaoMarker> newRelayMarkers = null;
        if (relayPoints != null && relayPoints.size() > 0) {
            newRelayMarkers = new ArrayList<>();
            for (RelayPoint2 relayPoint : relayPoints) {
                // Only points flagged as shown get a marker, but searchRoute routes through every
                // point in the list.
                if (relayPoint.isShown()) {
                    //添加新的point
                    boolean pointRelaysOnLeft =
                            driverLocation != null && driverLocation.getLng() > relayPoint.getLng();

                    View infoWindowView;
                    // A point lying west of the driver gets the left-hand bubble. For example,
                    // with the driver at longitude 120.5 and the point at 120.3 the left layout is
                    // used. Without a driver location the right layout is used.
                    if (pointRelaysOnLeft) {
                        infoWindowView = LayoutInflater.from(context)
                                .inflate(R.layout.taxi_infowndow_relay_point_left_bg, null);
                    } else {
                        infoWindowView = LayoutInflater.from(context)
                                .inflate(R.layout.taxi_infowndow_relay_point_right_bg, null);
                    }
                    CaocaoBitmapDescriptor infoWindowBitmap =
                            CCMap.getInstance().createBitmapDescriptorFactoryOption()
                                    .fromView(infoWindowView);
                    CaocaoMarkerOptions markerOptions =
                            CCMap.getInstance().createMarkerOption();
                    markerOptions.icon(infoWindowBitmap)
                            .position(new CaocaoLatLng(relayPoint.getLat(), relayPoint.getLng()));
                    // Anchor x = 1 puts the bubble's right edge on the point so it extends left; x
                    // = 0 makes it extend right, matching the chosen layout.
                    if (pointRelaysOnLeft) {
                        markerOptions.anchor(1.f, 0.5f);
                    } else {
                        markerOptions.anchor(0.f, 0.5f);
                    }
                    CaocaoMarker marker = mapFragment.getMap().addMarker(markerOptions);

                    // Z-index 55001 keeps relay markers below the info marker, which the adapter
                    // raises to 60001.
                    marker.setZIndex(55001.0F);
                    marker.setClickable(false);
                    newRelayMarkers.add(marker);
                }
            }
        }

        if (relayMarkers != null) {
            for (CaocaoMarker relayMarker : relayMarkers) {
                relayMarker.remove();
            }
        }

        relayMarkers = newRelayMarkers;
    }

    /**
     * Joins the points of all steps into one textured green line and replaces any previous
     * polyline before rebuilding the relay markers.
     */
    private void drawRoute(CaocaoDriveRoutePath driveRouteResult) {
        routePath = driveRouteResult;
        CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption();
        options.width(DisplayUtils.dpToPx(8.0F));
        options.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromResource(belvivo.sdk.sctx.R.drawable.sdk_sctx_map_line_green));
        options.setUseTexture(true);

        for (CaocaoDriveStep step : driveRouteResult.getSteps()) {
            options.addAll(step.getPoint());
        }

        if (routePolyline != null) {
            routePolyline.remove();
        }
        routePolyline = mapFragment.getMap().addPolyline(options);
        refreshRelayMarkers();
    }

    /**
     * Requires relayPoints to be non-null, which update checks first. The route ends at the
     * order's start point and passes every relay point in list order; the result comes back
     * through onDriveRouteSearched.
     */
    private void searchRoute(CaocaoLatLng driverLocation) {
        CaocaoLatLng endPoint = new CaocaoLatLng(locationProvider.getStartPoint().getLat(),
                locationProvider.getStartPoint().getLng());
        List<CaocaoLatLng> passedPoints = new ArrayList<>(relayPoints.size());
        for (RelayPoint2 point : relayPoints) {
            passedPoints.add(new CaocaoLatLng(point.getLat(), point.getLng()));
        }

        CaocaoDriveRouteQuery query = new CaocaoDriveRouteQuery(driverLocation, endPoint);
        query.setPassedByPoints(passedPoints);
        CCSearch.getInstance()
                .createSearchManager()
                .calculateDriveRoute(context, query, 5, this);
    }

    @Override public void refreshView() {
        if (infoMarker != null) {
            infoMarker.showInfoWindow();
        }
    }

    @Override public long getElapsedMillis() {
        return 0;
    }

    @Override public void setWaiting(long waitingStart) {

    }

    @Override public void setDriving(long driveStart) {

    }

    /**
     * Camera fitting happens only while the settings report enabled; the public zoomToSpan skips
     * this check.
     */
    private void zoomToSpanIfNeeded() {
        if (!settings.isEnabled()) {
            return;
        }

        zoomToSpan();
    }

    @Override public float getMapZoom() {
        return 0;
    }

    @Override public CaocaoPassengerRouteManager getPassengerRouteManager() {
        return null;
    }

    @Override public CaocaoBasePointOverlay getCarMarker() {
        return OverlayFactory.createOverlay(this);
    }

    @Override public void setDrawPassedTrace(boolean drawPassedTrace) {

    }

    @Override public InfoWindow getInfoWindow2() {
        return infoWindowHolder;
    }

    /**
     * Sets visible to false before removing objects so a search still in flight is dropped when it
     * returns. The info window holder is destroyed before the info marker is removed.
     */
    @Override public void destroy() {
        visible = false;

        if (routePolyline != null) {
            routePolyline.remove();
        }

        infoWindowHolder.destroy();
        if (infoMarker != null) {
            infoMarker.remove();
        }

        if (relayMarkers != null) {
            for (CaocaoMarker relayMarker : relayMarkers) {
                relayMarker.remove();
            }
        }
    }

    @Override public void setComplete() {

    }

    /**
     * Stores the icon URL for the car element built in the next update and schedules the icon onto
     * the current info marker, which may still be null.
     */
    @Override public void setStatusText(String iconUrl) {
        this.iconUrl = iconUrl;

        if (imageLoader != null) {
            imageLoader.scheduleMarkerIcon(context, iconUrl, infoMarker);
        }
    }

    /**
     * Because a failed creation leaves the field null, the next update tries again.
     */
    protected void ensureMapElementDelegate() {
        if (mapElementDelegate == null) {
            mapElementDelegate = createMapElementDelegate();
        }
    }

    /**
     * Configures the map's element delegate to animate the car and trail it with a textured blue
     * line. Any exception is printed and null is returned, in which case update skips moving the
     * car.
     */
    protected CaocaoMapElementDelegate createMapElementDelegate() {
        try {
            CaocaoMapElementDelegate decoder = mapFragment.getMapDelegate();
            decoder.setAddAnimationDuration(300);
            decoder.setTranslationAnimationDuration(12000);
            decoder.setRemoveAnimationEnable(true);
            decoder.setDefaultElementImage(belvivo.sdk.sctx.R.mipmap.sdk_sctx_img_car);

            CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption();
            options.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(belvivo.sdk.sctx.R.drawable.sdk_sctx_map_line_blue));
            options.setUseTexture(true);
            options.width(DisplayUtils.dpToPx(8.0F)).visible(true);
            options.visible(true);
            decoder.setPolylineOptions(options);

            return decoder;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The parameters arrive as left, right, top, bottom, while zoomToSpan passes them as left,
     * top, right, bottom; each is assigned to the field of the same name.
     */
    @Override public void setNavigationLineMargin(int marginLeft, int marginRight, int marginTop,
            int marginBottom) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
    }

    @Override public void setPickUp() {
        if (orderState != 1) {
            orderState = 1;
            // Installs the info window adapter before update so that the marker returned by
            // updateTargetTrail renders the holder's view.
            mapFragment.getMap().setInfoWindowAdapter(infoWindowAdapter);
            infoWindowHolder.updateOrderState(orderState);
            update();
            zoomToSpanIfNeeded();
        }
    }

    /**
     * Applies the flag to the polyline, info window, info marker and relay markers. While false,
     * it also stops new route results from being drawn.
     */
    @Override public void setVisible(boolean isVisible) {
        if (routePolyline != null) {
            routePolyline.setVisible(isVisible);
        }

        visible = isVisible;
        infoWindowHolder.setVisible(isVisible);
        if (infoMarker != null) {
            infoMarker.setVisible(isVisible);
        }

        if (relayMarkers != null) {
            for (CaocaoMarker relayMarker : relayMarkers) {
                relayMarker.setVisible(isVisible);
            }
        }
    }

    /**
     * Whenever the map asks for a marker's info window, that marker becomes infoMarker and is
     * raised above the relay markers. The adapter returns the shared holder view, so
     * getInfoContents is not used.
     */
    private CaocaoImageInfoWindowAdapter
            infoWindowAdapter = new CaocaoImageInfoWindowAdapter() {
        @Override public View getInfoWindow(CaocaoMarker caocaoMarker) {
            infoMarker = caocaoMarker;
            infoMarker.setZIndex(60001.0F);
            return infoWindowHolder.getInfoWindowView();
        }

        @Override public long getInfoWindowUpdateTime() {
            return infoWindowHolder.getInfoWindowUpdateTime();
        }

        @Override public View getInfoContents(CaocaoMarker caocaoMarker) {
            return null;
        }
    };

    /**
     * Reads the driver location and relay points on each call. With no location or no relay points
     * it neither searches nor moves the car, though the stored list is still replaced.
     */
    @Override public void update() {
        driverLocation = driverProvider.getDriverLocation();

        List<RelayPoint2> relayPoints = pointProvider.getRelayPoints();

        this.relayPoints = relayPoints;
        if (driverLocation == null || relayPoints == null || relayPoints.size() == 0) {
            return;
        }

        searchRoute(driverLocation);

        ensureMapElementDelegate();

        if (mapElementDelegate != null) {
            List<CaocaoMapElement> targetsList = new ArrayList<>();
            // A single element at the driver's position, labelled with the order info's remark,
            // carries the icon URL when one has been set.
            CaocaoMapElement mapElement =
                    new CaocaoMapElement(locationProvider.getRemark(), driverLocation.lat,
                            driverLocation.lng);
            targetsList.add(mapElement);

            if (!TextUtils.isEmpty(iconUrl)) {
                mapElement.setIconUrl(iconUrl);
            }

            // The marker returned here replaces infoMarker, so the info window follows the car.
            infoMarker = mapElementDelegate.updateTargetTrail(targetsList, false);
        }
    }

    /**
     * Collects the points of every step of the last route and animates the camera to their bounds,
     * padded by the four margins.
     */
    @Override public void zoomToSpan() {
        if (routePath == null) {
            return;
        }

        List<CaocaoLatLng> allPoints = new ArrayList<>();

        for (CaocaoDriveStep step : routePath.getSteps()) {
            allPoints.addAll(step.getPoint());
        }

        CaocaoCameraUpdate cameraUpdate = new ACameraUpdateFactory().newLatLngBoundsRect(
                MapOverlayUtils.buildBounds(allPoints),
                marginLeft, marginTop, marginRight, marginBottom);

        mapFragment.getMap().animateCamera(cameraUpdate);
    }

    /**
     * A relay point's coordinates and whether it gets a marker; points with shown false are still
     * routed through.
     */
    public static class RelayPoint2 {
        private double lat;
        private double lng;
        private boolean shown;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public boolean isShown() {
            return shown;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setShown(boolean shown) {
            this.shown = shown;
        }
    }

    /**
     * Called on every update; a null or empty result stops that update before the search.
     */
    public interface RelayPointProvider {
        public List<RelayPoint2> getRelayPoints();
    }
}
