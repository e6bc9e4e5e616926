/*
 * Shows traffic-light markers along the pickup route and enlarges the light the driver has been
 * waiting near. The constructor reads its settings from the traffic_light_config JSON, and init
 * registers this object with the TrafficHost for location updates. update redraws all markers from
 * the host's route points and replays the last location. onLocationChanged finds the first light
 * within lightDistance. Once the driver has stayed within driverMoveDistance of one spot for
 * lightTime seconds, a Handler task swaps that light's marker for a big one. Leaving the range of
 * every light cancels the task and redraws all lights small.
 */
package cn.belvivo.zy.product.service.mapbehavior;

import android.os.Handler;

import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.route.component.SctxComponent;
import belvivo.sdk.sctx.utils.MapOverlayUtils;

import cn.belvivo.common.travel.model.PickNaviPathInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zy.R;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TrafficLightBehavior implements SctxComponent, LocationListener2 {
    private CaocaoMap map;
    private List<CaocaoMarker> markers;
    private List<PickNaviPathInfo.Point> routePoints;

    /**
     * Index into routePoints and markers of the light currently in range, or -1 when none is in
     * range.
     */
    private int highlightIndex = -1;
    private int lightDistance = 50;
    private int driverMoveDistance = 20;
    private int lightTime = 8;
    private boolean enabled = false;

    /**
     * The big marker, if any; update uses only its position to redraw the matching point big.
     */
    private CaocaoMarker highlightedMarker;
    private Handler handler;
    /**
     * Runs on the Handler created in the constructor, which is bound to the looper of the
     * constructing thread.
     */
    private Runnable highlightTask = new Runnable() {
        @Override
        public void run() {
            refreshMarkers(true);
        }
    };
    /**
     * lastLocation is the spot the wait timer was last started from; currentLocation is the newest
     * fix, kept so update can apply it again.
     */
    private CaocaoLatLng lastLocation, currentLocation;

    private TrafficHost host;
    private boolean destroyed;

    public TrafficLightBehavior(TrafficHost host) {
        this.host = host;
        handler = new Handler();
        JSONObject json = ConfigManager.getJsonConfig("traffic_light_config");
        // fastjson's getIntValue returns 0 for a missing key, so the field defaults are
        // overwritten even when the config lacks a key. A lightDistance of 0 means no light is
        // ever in range.
        lightDistance = json.getIntValue("trafficLightDistance");
        driverMoveDistance = json.getIntValue("trafficDriverMoveDistance");
        lightTime = json.getIntValue("trafficLightTime");
        enabled = json.getIntValue("isOpen") == 1;
    }

    @Override
    public void init(SctxManager manager) {
        map = manager.getMapFragment().getMap();
        host.registerListener(this);
    }

    @Override
    public void update() {
        if (!enabled) {
            return;
        }
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
        }
        routePoints = host.getTrafficRoutePoints();
        if (CollectionUtils.isEmpty(routePoints)) {
            return;
        }

        markers = new ArrayList<>(routePoints.size());
        for (int i = 0; i < routePoints.size(); i++) {
            PickNaviPathInfo.Point point = routePoints.get(i);
            boolean big = false;
            // Keeps a light that was big before the redraw big, matched by position.
            if (highlightedMarker != null && highlightedMarker.getPosition() != null) {
                big = MapOverlayUtils.isSamePoint(new CaocaoLatLng(highlightedMarker.getPosition().getLat(), highlightedMarker.getPosition().getLng()),
                        new CaocaoLatLng(point.getLatitude(), point.getLongitude()));
            }
            CaocaoMarker marker = createLightMarker(point.getLatitude(), point.getLongitude(), big);
            markers.add(marker);
        }
        // Re-runs the proximity check against the new markers, which may restart or cancel the
        // wait timer.
        if (currentLocation != null) {
            onLocationChanged(currentLocation);
        }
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
    public void setVisible(boolean b) {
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
            markers = null;
        }
        // Cancelling the pending task and setting destroyed keep later host location callbacks
        // from touching the removed markers.
        handler.removeCallbacks(highlightTask);
        destroyed = true;
    }

    @Override
    public void onLocationChanged(CaocaoLatLng location) {
        // Stored even when the fix is ignored, so update can apply it later.
        currentLocation = location;
        if (destroyed) {
            return;
        }
        if (routePoints == null || routePoints.size() == 0) {
            return;
        }
        if (!enabled) {
            return;
        }
        highlightIndex = -1;
        for (int i = 0; i < routePoints.size(); i++) {
            PickNaviPathInfo.Point point = routePoints.get(i);
            CaocaoLatLng lightLatLng = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
            float distance = MapOverlayUtils.calculateDistance(lightLatLng, location);
            // Only the first light in range, in route order, counts; the loop stops there.
            if (distance < lightDistance) {
                highlightIndex = i;

                float driverDistance = -1;
                if (lastLocation != null) {
                    driverDistance = MapOverlayUtils.calculateDistance(
                            new CaocaoLatLng(this.lastLocation.getLat(), this.lastLocation.getLng()), location);
                }

                // The timer starts on the first fix in range and restarts whenever the driver
                // moves more than driverMoveDistance from the spot it last started at; smaller
                // moves leave it running. For example, with 20 and 8 s, fixes 5 apart keep the
                // original timer and the light enlarges after 8 s, while a jump of 25 restarts the
                // 8 s.
                if (driverDistance == -1 || driverDistance > driverMoveDistance) {
                    lastLocation = location;

                    if (highlightTask != null) {
                        handler.removeCallbacks(highlightTask);
                    }
                    //1s=1000ms
                    handler.postDelayed(highlightTask, lightTime * 1000);
                }

                break;
            }
        }

        // Out of range of every light: the wait is cancelled and all lights are redrawn small,
        // which also drops the highlight. This full rebuild happens on each such fix.
        if (highlightIndex == -1) {
            if (highlightTask != null) {
                handler.removeCallbacks(highlightTask);
            }
            lastLocation = null;
            refreshMarkers(false);
        }

    }

    /**
     * With highlight false, every marker is rebuilt small. With true, only the marker at
     * highlightIndex is replaced by a big one at the same position, and the old marker is removed
     * after the list holds the new one.
     */
    private void refreshMarkers(boolean highlight) {
        if (!highlight) {
            if (routePoints != null) {
                if (markers != null) {
                    for (CaocaoMarker marker : markers) {
                        marker.remove();
                    }
                }
                markers = new ArrayList<>(routePoints.size());
                for (int i = 0; i < routePoints.size(); i++) {
                    PickNaviPathInfo.Point point = routePoints.get(i);
                    CaocaoMarker marker = createLightMarker(point.getLatitude(), point.getLongitude(), false);
                    markers.add(marker);
                }
            }
            highlightedMarker = null;
        } else if (markers != null && highlightIndex < markers.size()) {
            CaocaoMarker highlightMarker = markers.get(highlightIndex);
            if (highlightMarker != null && highlightMarker.getPosition() != null) {
                CaocaoMarker marker = createLightMarker(highlightMarker.getPosition().getLat(),
                        highlightMarker.getPosition().getLng(), true);
                highlightedMarker = marker;
                markers.set(highlightIndex, marker);
                highlightMarker.remove();
            }
        }
    }

    private CaocaoMarker createLightMarker(double lat, double lng, boolean big) {
        CaocaoMarkerOptions markerOptions;
        // Big icons are anchored at the bottom centre, so they stand above the point, and are
        // raised to z 80000; small icons are centred and keep the default z-index.
        if (big) {
            CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.zy_map_icon_traffic_light_big);
            markerOptions = CCMap.getInstance().createMarkerOption();
            markerOptions.icon(descriptor).anchor(.5F, 1).position(new CaocaoLatLng(lat, lng));
        } else {
            CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.zy_map_icon_traffic_light);
            markerOptions = CCMap.getInstance().createMarkerOption();
            markerOptions.icon(descriptor).anchor(.5F, .5F).position(new CaocaoLatLng(lat, lng));
        }
        CaocaoMarker marker = map.addMarker(markerOptions);
        if (big) {
            marker.setZIndex(80000);
        }
        return marker;
    }

    public interface TrafficHost {
        void registerListener(LocationListener2 listener);

        List<PickNaviPathInfo.Point> getTrafficRoutePoints();
    }
}
