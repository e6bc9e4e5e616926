/*
 * Puts an AMap TextureMapView inside a CaocaoMapFragment. onCreateView builds the view, wraps its
 * engine map, moves to the camera saved by newInstance, and registers two engine listeners that
 * relay to the fragment's own listener lists. Every camera, location and drawing call goes through
 * map.getReal() behind a null check, so before onCreateView, after onDestroyView or after a failed
 * start these calls do nothing. The location-layer choice is stored in a field and applied again
 * once the map loads. onDestroyView drops every object tied to the old map but keeps the listener
 * lists, so they fire again for the next view; the orientation sensor works without the map.
 */
package belvivo.sdk.map.amap.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMyLocationChangeListener;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图 Fragment: hosts an AMap TextureMapView and forwards the fragment's lifecycle to it.
 * When the AMap engine cannot start (its native library is missing on this host), the page gets an
 * empty container instead, getMap() stays null and the map-loaded listeners are never called.
 */
public class AMapFragment extends CaocaoMapFragment {

    private static final String TAG = "AMapFragment";

    private TextureMapView mapView;
    private AMap map;
    /**
     * Set by the engine's loaded callback and reset in onDestroyView; it lets
     * addOnMapLoadedListener call a late listener straight away.
     */
    private boolean mapLoaded;
    /**
     * The requested layer state, kept even while no map exists so applyMyLocation can apply it
     * later.
     */
    private boolean showMyLocation;
    /**
     * Both lists outlive onDestroyView, so listeners registered once keep receiving events from
     * each new view.
     */
    private final List<CaocaoOnMapLoadedListener> loadedListeners = new ArrayList<>();
    private final List<CaocaoOnMyLocationChangeListener> myLocationListeners = new ArrayList<>();

    /**
     * Argument key for a five-element double array holding lat, lng, zoom, tilt and bearing in
     * that order; applyStartCamera reads it back by these indexes.
     */
    private static final String ARG_CAMERA = "camera";

    /**
     * A map that opens on the options' camera (kept in the arguments, so a recreated fragment
     * opens there too).
     */
    public static AMapFragment newInstance(CaocaoMapOptions options) {
        AMapFragment fragment = new AMapFragment();
        CaocaoCameraPosition camera = options == null ? null : options.getCamera();
        // With no options, camera or target, no arguments are set and the map opens at the
        // engine's default camera.
        if (camera != null && camera.getTarget() != null) {
            Bundle args = new Bundle();
            // For example, a target of 39.9, 116.4 with zoom 15 and tilt and bearing 0 is stored
            // as {39.9, 116.4, 15, 0, 0}.
            args.putDoubleArray(ARG_CAMERA, new double[]{camera.getTarget().getLat(), camera.getTarget().getLng(),
                    camera.getZoom(), camera.getTilt(), camera.getBearing()});
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Called right after the map wrapper is created, so each new view, including one after
     * recreation, starts at the saved camera with no animation.
     */
    private void applyStartCamera() {
        double[] camera = getArguments() == null ? null : getArguments().getDoubleArray(ARG_CAMERA);
        if (camera == null || map == null) {
            return;
        }
        // The stored doubles are narrowed back to float; CameraPosition takes zoom, tilt and
        // bearing in that order, matching indexes 2, 3 and 4.
        map.getReal().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(camera[0], camera[1]), (float) camera[2], (float) camera[3], (float) camera[4])));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is returned even if map setup throws, so the fragment always has a view; the
        // map view is added only after every setup step succeeds.
        FrameLayout root = new FrameLayout(inflater.getContext());
        try {
            mapView = new TextureMapView(inflater.getContext());
            // Receives the state that onSaveInstanceState wrote into the same bundle.
            mapView.onCreate(savedInstanceState);
            map = new AMap().setReal(mapView.getMap()).setMapView(mapView);
            applyStartCamera();
            map.getReal().setOnMapLoadedListener(new com.amap.api.maps.AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // The flag is set before the listeners run, so one that registers another
                    // listener inside the callback gets called at once; applyMyLocation then
                    // applies the stored layer choice to the ready map.
                    mapLoaded = true;
                    applyMyLocation();
                    // Iterating a copy lets a listener add or remove listeners during the callback
                    // without a ConcurrentModificationException.
                    for (CaocaoOnMapLoadedListener listener : new ArrayList<>(loadedListeners)) {
                        listener.onMapLoaded();
                    }
                }
            });
            map.getReal().setOnMyLocationChangeListener(new com.amap.api.maps.AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(android.location.Location location) {
                    // A null fix is dropped rather than passed on.
                    if (location == null) {
                        return;
                    }
                    // Only latitude, longitude, accuracy and time are copied, and the one
                    // UXLocation instance is handed to every listener.
                    UXLocation uxLocation = new UXLocation();
                    uxLocation.setLat(location.getLatitude());
                    uxLocation.setLng(location.getLongitude());
                    uxLocation.setAccuracy(location.getAccuracy());
                    uxLocation.setTime(location.getTime());
                    for (CaocaoOnMyLocationChangeListener listener : new ArrayList<>(myLocationListeners)) {
                        listener.onMyLocationChange(uxLocation);
                    }
                }
            });
            root.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable t) {
            Logger3.i(TAG, "地图引擎不可用: " + t);
            mapView = null;
            map = null;
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle forwarding; skipped when the map view was never created or is already
        // destroyed.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The engine view is destroyed, and the element delegate and own marker are dropped
        // because they belong to the old map; getMapDelegate builds a fresh delegate for the next
        // view.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        map = null;
        elementDelegate = null;
        myLocationMarker = null;
        // Reset so listeners added from now on wait for the next view's load instead of firing at
        // once.
        mapLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void addOnMapLoadedListener(CaocaoOnMapLoadedListener listener) {
        if (listener == null) {
            return;
        }
        // There is no duplicate check here, so a listener added twice is called twice.
        loadedListeners.add(listener);
        // A late listener is called synchronously and is also kept for the next view's load.
        if (mapLoaded) {
            listener.onMapLoaded();
        }
    }

    @Override
    public void removeOnMapLoadedListener(CaocaoOnMapLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    @Override
    public void animateTo(double lat, double lng) {
        // Pans to the point while keeping the current zoom.
        if (map != null) {
            map.getReal().animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        }
    }

    @Override
    public void animateTo(CaocaoLatLng latLng) {
        if (map != null && latLng != null) {
            map.getReal().animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(latLng.getLat(), latLng.getLng())));
        }
    }

    @Override
    public void animateTo(CaocaoLatLng latLng, float zoom) {
        // Uses a 250 ms animation and no callback.
        animateTo(latLng, zoom, 250, null);
    }

    @Override
    public void animateTo(CaocaoLatLng latLng, float zoom, long duration, final CaocaoCameraUpdateCallback callback) {
        // With no map or no target the callback gets onCancel straight away, so a caller waiting
        // on it still gets an answer.
        if (map == null || latLng == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        // The engine callback is created only when the caller passed one and forwards finish and
        // cancel unchanged.
        map.getReal().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.getLat(), latLng.getLng()), zoom), duration,
                callback == null ? null : new com.amap.api.maps.AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                });
    }

    @Override
    public void animateTo(float zoom) {
        if (map != null) {
            // Changes only the zoom and keeps the centre.
            map.getReal().animateCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    /**
     * The AMap clear keeps the location layer when asked; the own location marker is dropped with
     * the rest either way.
     */
    @Override
    public void clear(boolean keepMyLocation) {
        if (map == null) {
            return;
        }
        map.getReal().clear(keepMyLocation);
        // Cleared so the next showMyLocationMarker adds a new marker instead of updating one the
        // clear removed.
        myLocationMarker = null;
    }

    @Override
    public void setMyLocationEnable(boolean enable) {
        // Same as showMyLocation.
        showMyLocation(enable);
    }

    /**
     * Remembered until the map exists, then applied: the blue location dot, without moving the
     * camera to it.
     */
    @Override
    public void showMyLocation(boolean show) {
        // Stored first so the choice survives while map is null.
        showMyLocation = show;
        applyMyLocation();
    }

    @Override
    public void addCaocaoOnMyLocationChangeListener(CaocaoOnMyLocationChangeListener listener) {
        // Null and duplicates are ignored, so each listener is called once per fix.
        if (listener != null && !myLocationListeners.contains(listener)) {
            myLocationListeners.add(listener);
        }
    }

    @Override
    public void removeCaocaoOnMyLocationChangeListener(CaocaoOnMyLocationChangeListener listener) {
        myLocationListeners.remove(listener);
    }

    /**
     * Called from showMyLocation and from the loaded callback; while map is null it returns and
     * the stored flag is applied on a later call.
     */
    private void applyMyLocation() {
        if (map == null) {
            return;
        }
        // The style is set only when turning the layer on; turning it off just disables it.
        if (showMyLocation) {
            MyLocationStyle style = new MyLocationStyle();
            style.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
            map.getReal().setMyLocationStyle(style);
        }
        map.getReal().setMyLocationEnabled(showMyLocation);
    }

    @Override
    public CaocaoMap getMap() {
        return map;
    }

    /**
     * The element delegate drawing on this fragment's map; null, like getMap(), while the map is
     * unavailable.
     */
    @Override
    public CaocaoMapElementDelegate getMapDelegate() {
        // Built lazily and cached until onDestroyView clears it, so callers get the same delegate
        // for the life of one view.
        if (elementDelegate == null && map != null) {
            elementDelegate = new AMapElementDelegate(map);
        }
        return elementDelegate;
    }

    private AMapElementDelegate elementDelegate;

    /**
     * The marker drawn by showMyLocationMarker; it is reused and moved rather than added again,
     * and cleared by clear and onDestroyView.
     */
    private Marker myLocationMarker;
    private OrientationChangeListener orientationListener;
    /**
     * The registered sensor listener, kept so a later call can unregister it.
     */
    private SensorEventListener orientationSensorListener;

    @Override
    public void moveTo(float zoom) {
        // Jumps to the zoom with no animation.
        if (map != null) {
            map.getReal().moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    @Override
    public void moveTo(double lat, double lng, float zoom) {
        if (map != null) {
            map.getReal().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        }
    }

    @Override
    public void showMyLocationMarker(CaocaoLatLng latLng, float bearing) {
        if (map == null || latLng == null) {
            return;
        }
        LatLng position = new LatLng(latLng.getLat(), latLng.getLng());
        // The first call adds a marker with the engine's default icon; later calls only move and
        // rotate it.
        if (myLocationMarker == null) {
            myLocationMarker = map.getReal().addMarker(new MarkerOptions().position(position).rotateAngle(bearing));
        } else {
            myLocationMarker.setPosition(position);
            myLocationMarker.setRotateAngle(bearing);
        }
    }

    @Override
    public void showMyLocationMarker(float bearing) {
        // Rotates only; until a position has been shown, nothing happens.
        if (myLocationMarker != null) {
            myLocationMarker.setRotateAngle(bearing);
        }
    }

    /**
     * The orientation sensor's azimuth goes to the listener; a device without that sensor reports
     * nothing.
     */
    @Override
    public void startOritationSensor(boolean start) {
        // Without an attached context the call returns before touching any registration.
        if (getContext() == null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        // Any earlier registration is removed first, so two start calls leave one listener and a
        // stop call only unregisters.
        if (orientationSensorListener != null) {
            sensorManager.unregisterListener(orientationSensorListener);
            orientationSensorListener = null;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (!start || sensor == null) {
            return;
        }
        orientationSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (orientationListener != null) {
                    // values[0] is the azimuth in degrees, 0 to 359 from north; the listener field
                    // is read at each event, so it can be swapped while the sensor runs.
                    orientationListener.onOrientationChange(event.values[0]);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }
        };
        // SENSOR_DELAY_UI gives an update rate suited to screen updates rather than the fastest
        // rate.
        sensorManager.registerListener(orientationSensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void setOnOritationChangeListener(OrientationChangeListener listener) {
        // May be set before or after starting; setting null stops forwarding but leaves the sensor
        // registered.
        this.orientationListener = listener;
    }
}
