package belvivo.sdk.map.cmap.map;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.utils.CaocaoMapUtils;
import belvivo.sdk.map.amap.map.AMapFragment;
import belvivo.sdk.map.amap.map.model.ABitmapDescriptorFactory;
import belvivo.sdk.map.amap.map.model.ALatLngBounds;
import belvivo.sdk.map.amap.map.model.AMarkerOptions;
import belvivo.sdk.map.amap.map.model.APolylineOptions;
import belvivo.sdk.map.amap.map.utils.AMapUtil;

/**
 * 地图入口：创建地图覆盖物参数和工具。AMap (Gaode) is the only map SDK the app carries, so
 * every map type gets the AMap implementation.
 */
public class CCMap {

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

    public CaocaoBitmapDescriptorFactory createBitmapDescriptorFactoryOption() {
        return new ABitmapDescriptorFactory();
    }

    public CaocaoMapFragment createMapFragment() {
        return new AMapFragment();
    }

    public CaocaoMarkerOptions createMarkerOption() {
        return new AMarkerOptions();
    }

    public CaocaoPolylineOptions createPolylineOption() {
        return new APolylineOptions();
    }

    public CaocaoLatLngBounds.Builder createLatLngBoundsBuilder() {
        return new ALatLngBounds.ABuilder();
    }

    public CaocaoMapUtils createMapUtils() {
        return new AMapUtil();
    }
}
