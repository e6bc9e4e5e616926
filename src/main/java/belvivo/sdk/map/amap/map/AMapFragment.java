package belvivo.sdk.map.amap.map;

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
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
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
    private boolean mapLoaded;
    private boolean showMyLocation;
    private final List<CaocaoOnMapLoadedListener> loadedListeners = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        try {
            mapView = new TextureMapView(inflater.getContext());
            mapView.onCreate(savedInstanceState);
            map = new AMap().setReal(mapView.getMap());
            map.getReal().setOnMapLoadedListener(new com.amap.api.maps.AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    mapLoaded = true;
                    applyMyLocation();
                    for (CaocaoOnMapLoadedListener listener : new ArrayList<>(loadedListeners)) {
                        listener.onMapLoaded();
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
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        map = null;
        mapLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void addOnMapLoadedListener(CaocaoOnMapLoadedListener listener) {
        if (listener == null) {
            return;
        }
        loadedListeners.add(listener);
        if (mapLoaded) {
            listener.onMapLoaded();
        }
    }

    @Override
    public void animateTo(double lat, double lng) {
        if (map != null) {
            map.getReal().animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        }
    }

    /**
     * Remembered until the map exists, then applied: the blue location dot, without moving the
     * camera to it.
     */
    @Override
    public void showMyLocation(boolean show) {
        showMyLocation = show;
        applyMyLocation();
    }

    private void applyMyLocation() {
        if (map == null) {
            return;
        }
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
     * No element delegate is carried yet: null, like getMap() while the map is unavailable.
     */
    @Override
    public CaocaoMapElementDelegate getMapDelegate() {
        return null;
    }
}
