/*
 * Factory for the map layer. Each method returns a new AMap-backed implementation behind the app's
 * own Caocao interfaces: the fragment, marker, polyline, polygon, bounds builder, bitmap and
 * camera factories, and map utilities. Camera position and map options come back as plain Caocao
 * models instead. The singleton keeps no state, so the objects it returns are not shared between
 * callers.
 */
package belvivo.sdk.map.cmap.map;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdateFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.adapter.map.utils.CaocaoMapUtils;
import belvivo.sdk.map.amap.map.AMapFragment;
import belvivo.sdk.map.amap.map.model.ABitmapDescriptorFactory;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.amap.map.model.ALatLngBounds;
import belvivo.sdk.map.amap.map.model.AMarkerOptions;
import belvivo.sdk.map.amap.map.model.APolylineOptions;
import belvivo.sdk.map.amap.map.model.APolygonOptions;
import belvivo.sdk.map.amap.map.utils.AMapUtil;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 地图入口：创建地图覆盖物参数和工具。AMap (Gaode) is the only map SDK the app carries, so
 * every map type gets the AMap implementation.
 */
public class CCMap implements CaocaoMapAdapter {

    /**
     * volatile, so a thread that reads a non-null value under the double-checked lock in
     * getInstance sees a fully built instance.
     */
    private static volatile CCMap sInstance;

    private CCMap() {
    }

    public static CCMap getInstance() {
        if (sInstance == null) {
            synchronized (CCMap.class) {
                if (sInstance == null) {
                    sInstance = new CCMap();
                }
            }
        }
        return sInstance;
    }

    @Override
    public CaocaoBitmapDescriptorFactory createBitmapDescriptorFactoryOption() {
        return new ABitmapDescriptorFactory();
    }

    /** The camera moves of the map SDK. */
    public CaocaoCameraUpdateFactory createCameraUpdateFactoryOption() {
        return new ACameraUpdateFactory();
    }

    public CaocaoMapFragment createMapFragment() {
        return new AMapFragment();
    }

    /** A map that opens on the options' camera. */
    public CaocaoMapFragment createMapFragment(CaocaoMapOptions options) {
        // Unlike the no-argument variant, this goes through the fragment's newInstance so that the
        // options reach the fragment.
        return AMapFragment.newInstance(options);
    }

    /**
     * @param tilt    倾斜角（度）
     * @param bearing 旋转角（度，0 为正北）
     */
    public CaocaoCameraPosition createCameraPosition(CaocaoLatLng target, float zoom, float tilt, float bearing) {
        // Passes the arguments to the constructor as target, zoom, bearing, tilt, which is not
        // this method's own order. A change to either signature must keep the two orders paired.
        return new CaocaoCameraPosition(target, zoom, bearing, tilt);
    }

    public CaocaoMapOptions createMapOption(CaocaoCameraPosition camera) {
        return new CaocaoMapOptions(camera);
    }

    @Override
    public CaocaoMarkerOptions createMarkerOption() {
        return new AMarkerOptions();
    }

    public CaocaoPolylineOptions createPolylineOption() {
        return new APolylineOptions();
    }

    public CaocaoPolygonOptions createPolygonOptions2() {
        return new APolygonOptions();
    }

    public CaocaoLatLngBounds.Builder createLatLngBoundsBuilder() {
        // Returns a new builder on each call, so separate bounds never share the points they
        // collect.
        return new ALatLngBounds.Builder();
    }

    public CaocaoMapUtils createMapUtils() {
        return new AMapUtil();
    }

    @Override
    public CaocaoLatLngBounds createLatLngBounds(CaocaoLatLng southwest, CaocaoLatLng northeast) {
        // Goes through a new builder, so the result is whatever box the builder forms around the
        // two points. It is not a box taken as given from the argument names.
        return createLatLngBoundsBuilder().include(southwest).include(northeast).build();
    }
}
