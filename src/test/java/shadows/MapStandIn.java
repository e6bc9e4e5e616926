/*
 * Answers the AMap SDK's interface calls through three dynamic proxies: the fragment delegate the
 * map view drives, the IAMap that the SDK's AMap wraps, and the overlay layer that Marker,
 * Polyline and Polygon call back into. Each proxy routes a call by method name to one handler, and
 * all three share this object's camera, overlay map, listener map and info-window views. getMap
 * hands out the IAMap, and the first onResume posts the load to the main looper, so the map
 * reports loaded only after that looper runs. Camera changes all go through move, either at once
 * or from a delayed main-looper task, and each projection call reads the current camera.
 */
package shadows;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate;
import com.autonavi.amap.mapcore.interfaces.IProjection;
import com.autonavi.amap.mapcore.interfaces.IUiSettings;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for AMap's native map engine (the IAMap behind com.amap.api.maps.AMap and the overlay
 * layer behind its markers and lines). The map "loads" once its view resumes; it keeps the camera
 * (moves apply at once, animations after their duration), the overlays the app adds (the SDK's own
 * Marker, Polyline and Polygon objects, which keep their options), and the listeners; camera moves
 * are reported to the camera listener as the engine does. Nothing is drawn (but, for a view that
 * asks, a marker's shown info window: the info window adapter's view, laid over the map's view).
 * Screen points are the Web Mercator projection of the camera on a 1080x1920 view.
 */
final class MapStandIn {

    /**
     * Screen size in pixels for the projection; the camera target always maps to the centre pixel
     * (540, 960).
     */
    private static final int WIDTH = 1080;
    private static final int HEIGHT = 1920;

    /**
     * The map load and every animation are posted here, so they happen only when a test lets the
     * main looper run.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Keyed by listener interface, so a second listener of one type replaces the first;
     * add…Listener calls replace rather than append.
     */
    private final Map<Class<?>, Object> listeners = new HashMap<>();
    /**
     * Insertion-ordered and keyed by overlay id, so getMapScreenMarkers lists markers in the order
     * they were added.
     */
    private final Map<String, BaseOverlay> overlays = new LinkedHashMap<>();
    /**
     * Camera starts at zoom 10 with no tilt or bearing; each camera change replaces this object
     * rather than altering it.
     */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private boolean loaded;
    private boolean myLocationEnabled;
    /**
     * One counter for every overlay id, both those made in onMap and those the layer's createId
     * makes, so ids never repeat across kinds.
     */
    private int nextId;
    /**
     * The delayed task of the one animation in flight and its callback; both are null when nothing
     * is pending.
     */
    private Runnable pendingAnimation;
    private AMap.CancelableCallback pendingCallback;
    private UiSettings uiSettings;
    private Context context;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    private android.view.ViewGroup mapView;
    /**
     * Shown info-window views by marker id; showInfoWindow keeps at most one entry.
     */
    private final Map<String, View> infoWindows = new HashMap<>();

    /**
     * The handlers are method references bound to this instance and run only when the SDK calls
     * the proxy, reading the fields at that time.
     */
    private final IAMap map = proxy(IAMap.class, this::onMap);
    private final IGlOverlayLayer layer = proxy(IGlOverlayLayer.class, this::onLayer);
    private final IMapFragmentDelegate fragmentDelegate = proxy(IMapFragmentDelegate.class, this::onView);

    IMapFragmentDelegate fragmentDelegate() {
        return fragmentDelegate;
    }

    /** The map's view, over which a marker's info window then shows. */
    void showInfoWindowsIn(android.view.ViewGroup view) {
        mapView = view;
    }

    private interface Calls {
        Object call(String name, Object[] args);
    }

    /**
     * Null args become an empty array so handlers can index or test args.length. Object's methods
     * are answered here: equals compares proxy identity, hashCode is the identity hash, anything
     * else gets a label. A null result becomes the return type's zero, since a proxy returning
     * null for a primitive return type throws NullPointerException.
     */
    private static <T> T proxy(Class<T> type, Calls calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? p == args[0] : method.getName().equals("hashCode")
                        ? System.identityHashCode(p) : type.getSimpleName() + " stand-in";
            }
            Object result = calls.call(method.getName(), args == null ? new Object[0] : args);
            return result != null ? result : zero(method);
        }));
    }

    /**
     * For boolean, int, long, float and double returns gives false or 0; any other type, including
     * void, gets null.
     */
    private static Object zero(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        }
        return null;
    }

    /** The view's lifecycle: the map's (blank) surface is made on create; the map loads on the first resume. */
    private Object onView(String name, Object[] args) {
        // The context is kept for onCreateView, which builds the blank surface from it.
        if (name.equals("setContext")) {
            context = (Context) args[0];
        } else if (name.equals("onCreateView")) {
            return new View(context);
        } else if (name.equals("getMap")) {
            return map;
        } else if (name.equals("onResume") && !loaded) {
            main.post(() -> {
                loaded = true;
                // The listener is looked up when the task runs, so one registered after onResume
                // but before the looper idles is called.
                AMap.OnMapLoadedListener listener = listener(AMap.OnMapLoadedListener.class);
                if (listener != null) {
                    listener.onMapLoaded();
                }
            });
        } else if (name.equals("isReady")) {
            return loaded;
        }
        return null;
    }

    /**
     * Handles the IAMap calls the AMap wrapper makes; names not listed fall to the listener rule
     * in default or return zero.
     */
    private Object onMap(String name, Object[] args) {
        switch (name) {
            case "getCameraPosition":
                return camera;
            case "getMaxZoomLevel":
                return 20f;
            case "getMinZoomLevel":
                return 3f;
            case "isMaploaded":
                return loaded;
            case "moveCamera":
                // A move first cancels any pending animation, whose callback gets onCancel before
                // the camera moves.
                cancelAnimation();
                move((CameraUpdate) args[0]);
                return null;
            case "animateCamera":
                // Animations given no duration take 250 ms.
                animate((CameraUpdate) args[0], 250, null);
                return null;
            case "animateCameraWithCallback":
                animate((CameraUpdate) args[0], 250, (AMap.CancelableCallback) args[1]);
                return null;
            case "animateCameraWithDurationAndCallback":
                // The duration arrives boxed as a Long.
                animate((CameraUpdate) args[0], (Long) args[1], (AMap.CancelableCallback) args[2]);
                return null;
            case "stopAnimation":
                cancelAnimation();
                return null;
            case "addMarker":
                // The Marker is built on the shared layer with a fresh id such as Marker0 and
                // stored under getId; its later remove or showInfoWindow calls come back through
                // onLayer with that id.
                return add(new Marker(layer, (MarkerOptions) args[0], newId("Marker")), (Marker m) -> m.getId());
            case "addMarkers": {
                ArrayList<Marker> added = new ArrayList<>();
                for (Object options : (List<?>) args[0]) {
                    added.add(add(new Marker(layer, (MarkerOptions) options, newId("Marker")), (Marker m) -> m.getId()));
                }
                return added;
            }
            case "addPolyline":
                return add(new Polyline(layer, (PolylineOptions) args[0], newId("Polyline")), (Polyline l) -> l.getId());
            case "addPolygon":
                return add(new Polygon(layer, (PolygonOptions) args[0], newId("Polygon")), (Polygon g) -> g.getId());
            case "clear":
                // Clearing also takes any shown info-window view off the map view.
                hideInfoWindows();
                overlays.clear();
                return null;
            case "getMapScreenMarkers":
                return markers();
            case "setInfoWindowAdapter":
                // Only an InfoWindowAdapter or null is taken; any other argument leaves the
                // current adapter in place.
                if (args[0] == null || args[0] instanceof AMap.InfoWindowAdapter) {
                    infoWindowAdapter = (AMap.InfoWindowAdapter) args[0];
                }
                return null;
            case "isMyLocationEnabled":
                return myLocationEnabled;
            case "setMyLocationEnabled":
                myLocationEnabled = (Boolean) args[0];
                return null;
            case "getAMapUiSettings":
                // Made once and reused; its IUiSettings proxy ignores every call and returns null
                // or zero.
                if (uiSettings == null) {
                    uiSettings = new UiSettings(proxy(IUiSettings.class, (n, a) -> null));
                }
                return uiSettings;
            case "getAMapProjection":
                // A new Projection each call, but its proxy reads the current camera on every
                // call, so each one follows later moves.
                return new Projection(proxy(IProjection.class, this::onProjection));
            default:
                // Any other one-argument set…Listener or add…Listener call stores its argument
                // under the AMap nested interface named by the rest of the method name:
                // setOnMapClickListener keys it by AMap.OnMapClickListener. Names with no such
                // interface are dropped.
                if ((name.startsWith("set") || name.startsWith("add")) && name.endsWith("Listener") && args.length == 1) {
                    Class<?> type = listenerType(name);
                    if (type != null) {
                        listeners.put(type, args[0]);
                    }
                } else if (name.startsWith("remove") && name.endsWith("Listener") && args.length == 1) {
                    // Drops the given listener from whichever type it was stored under;
                    // Collection.remove takes out only the first matching entry.
                    listeners.values().remove(args[0]);
                }
                return null;
        }
    }

    /** The overlay layer the SDK's Marker, Polyline and Polygon report to. */
    private Object onLayer(String name, Object[] args) {
        switch (name) {
            case "removeOverlay":
                // The info window is hidden before the overlay leaves; the result tells the caller
                // whether an overlay with that id was held.
                hideInfoWindow((String) args[0]);
                return overlays.remove((String) args[0]) != null;
            case "showInfoWindow":
                showInfoWindow((String) args[0]);
                return null;
            case "hideInfoWindow":
                hideInfoWindow((String) args[0]);
                return null;
            case "createId":
                // Uses the same counter as onMap, so an id made here never equals one made there.
                return newId(String.valueOf(args[0]));
            case "getMapScreenMarkers":
                return markers();
            case "clear":
                overlays.clear();
                return null;
            default:
                return null;
        }
    }

    /**
     * Maps between LatLng and screen pixels by offsetting from the camera target's world pixel,
     * placed at the screen centre; bearing and tilt are not applied. Example: at zoom 10 the world
     * is 262144 px wide, so a point 1° of longitude east of the target lies about 728 px right, at
     * x = 540 + 728 = 1268.
     */
    private Object onProjection(String name, Object[] args) {
        if (name.equals("toScreenLocation")) {
            LatLng latLng = (LatLng) args[0];
            double[] at = world(latLng);
            double[] centre = world(camera.target);
            return new Point((int) Math.round(at[0] - centre[0] + WIDTH / 2.0), (int) Math.round(at[1] - centre[1] + HEIGHT / 2.0));
        } else if (name.equals("fromScreenLocation")) {
            Point point = (Point) args[0];
            double[] centre = world(camera.target);
            // The inverse of toScreenLocation: the centre pixel (540, 960) gives back the camera
            // target.
            return latLng(centre[0] + point.x - WIDTH / 2.0, centre[1] + point.y - HEIGHT / 2.0);
        }
        return null;
    }

    /** Shows the marker's info window (the only one shown, as the engine shows one at a time). */
    private void showInfoWindow(String id) {
        BaseOverlay overlay = overlays.get(id);
        // Nothing changes without a held Marker of that id, an adapter and a view to show in; a
        // window already up stays.
        if (!(overlay instanceof Marker) || infoWindowAdapter == null || mapView == null) {
            return;
        }
        // The adapter's full window wins; its contents view is the fallback.
        View view = infoWindowAdapter.getInfoWindow((Marker) overlay);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents((Marker) overlay);
        }
        // Other shown windows are removed first, even when the adapter then gives no view, so at
        // most one info window is up.
        hideInfoWindows();
        if (view == null) {
            return;
        }
        // A view the adapter reuses may still have a parent; it is detached first, since
        // ViewGroup.addView throws for a view that already has one.
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        mapView.addView(view, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        infoWindows.put(id, view);
    }

    private void hideInfoWindow(String id) {
        View view = infoWindows.remove(id);
        // The view is removed only if it still sits in the map view; either way its entry is
        // dropped.
        if (view != null && view.getParent() == mapView) {
            mapView.removeView(view);
        }
    }

    private void hideInfoWindows() {
        // Walks a copy of the keys because hideInfoWindow removes from the map being walked.
        for (String id : new ArrayList<>(infoWindows.keySet())) {
            hideInfoWindow(id);
        }
    }

    private <T> T listener(Class<T> type) {
        return type.cast(listeners.get(type));
    }

    private static Class<?> listenerType(String method) {
        // setOnMapLoadedListener becomes OnMapLoadedListener, then AMap's nested type of that name
        // is loaded; the Maploaded spelling is rewritten to MapLoaded so a method name spelt that
        // way still finds AMap.OnMapLoadedListener.
        String simple = method.replaceFirst("^(set|add)", "").replace("Maploaded", "MapLoaded");
        try {
            return Class.forName(AMap.class.getName() + "$" + simple);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private String newId(String prefix) {
        // Ids are the prefix plus the running count: Marker0, then Polyline1, then Marker2.
        return prefix + (nextId++);
    }

    /**
     * Stores the overlay under its own id; a repeated id would replace the earlier entry.
     */
    private <T extends BaseOverlay> T add(T overlay, java.util.function.Function<T, String> id) {
        overlays.put(id.apply(overlay), overlay);
        return overlay;
    }

    private List<Marker> markers() {
        List<Marker> markers = new ArrayList<>();
        for (BaseOverlay overlay : overlays.values()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    private void animate(CameraUpdate update, long duration, AMap.CancelableCallback callback) {
        // A new animation cancels the old one first, with its callback getting onCancel, so at
        // most one is pending.
        cancelAnimation();
        pendingCallback = callback;
        pendingAnimation = () -> {
            // Pending state is cleared before the move, so a stopAnimation from a camera listener
            // or the callback finds nothing to cancel and sends no onCancel.
            pendingAnimation = null;
            pendingCallback = null;
            move(update);
            if (callback != null) {
                callback.onFinish();
            }
        };
        // A negative duration runs with no delay.
        main.postDelayed(pendingAnimation, Math.max(duration, 0));
    }

    private void cancelAnimation() {
        if (pendingAnimation != null) {
            main.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
            AMap.CancelableCallback callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /** Applies the update to the camera and reports the change, then its end. */
    private void move(CameraUpdate update) {
        // The SDK's update message; nowType picks the case.
        AbstractCameraUpdateMessage m = update.getCameraUpdateFactoryDelegate();
        LatLng target = camera.target;
        float zoom = camera.zoom;
        float tilt = camera.tilt;
        float bearing = camera.bearing;
        switch (m.nowType) {
            case zoomIn:
                // zoomIn and zoomOut change the zoom by exactly one level before clamping.
                zoom += 1;
                break;
            case zoomOut:
                zoom -= 1;
                break;
            case zoomBy:
                zoom += m.amount;
                break;
            case scrollBy: {
                double[] centre = world(target);
                // Shifts the target by the pixel amounts at the current zoom: xPixel 256 at zoom
                // 10 moves the target east by 256/262144 of 360°, about 0.35°.
                target = latLng(centre[0] + m.xPixel, centre[1] + m.yPixel);
                break;
            }
            case newLatLngBounds:
            case newLatLngBoundsWithSize:
                // Bounds updates only centre the target on the midpoint of the corner latitudes
                // and longitudes; zoom stays as it was.
                target = new LatLng((m.bounds.southwest.latitude + m.bounds.northeast.latitude) / 2,
                        (m.bounds.southwest.longitude + m.bounds.northeast.longitude) / 2);
                break;
            default:
                if (m.geoPoint != null) {
                    // Other updates carry the target as a pixel point at level 20, turned back
                    // into degrees; the DPoint holds longitude in x and latitude in y.
                    DPoint geo = VirtualEarthProjection.pixelsToLatLong(m.geoPoint.x, m.geoPoint.y, 20);
                    target = new LatLng(geo.y, geo.x);
                }
                // NaN marks a field the update leaves unchanged.
                zoom = Float.isNaN(m.zoom) ? zoom : m.zoom;
                tilt = Float.isNaN(m.tilt) ? tilt : m.tilt;
                bearing = Float.isNaN(m.bearing) ? bearing : m.bearing;
                break;
        }
        // Zoom is clamped to 3..20, the bounds getMinZoomLevel and getMaxZoomLevel report: zoomBy
        // 15 from 10 lands on 20.
        camera = new CameraPosition(target, Math.max(3f, Math.min(20f, zoom)), tilt, bearing);
        AMap.OnCameraChangeListener listener = listener(AMap.OnCameraChangeListener.class);
        if (listener != null) {
            // Both callbacks fire at once with the same position, since each move is instant here.
            listener.onCameraChange(camera);
            listener.onCameraChangeFinish(camera);
        }
    }

    /** Web Mercator world pixels at the camera's zoom (256 px tiles). */
    private double[] world(LatLng latLng) {
        // World size doubles per zoom level: 256 px at zoom 0, 262144 px at zoom 10.
        double size = 256 * Math.pow(2, camera.zoom);
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        // x grows east from longitude -180; y grows south from the top edge, with the equator at
        // size / 2.
        return new double[]{(latLng.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private LatLng latLng(double x, double y) {
        double size = 256 * Math.pow(2, camera.zoom);
        double lng = x / size * 360 - 180;
        // Inverse Mercator: y = size / 2 gives latitude 0, and x = size / 2 gives longitude 0.
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }
}
