package belvivo.sdk.map.adapter.map.adapter;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdateFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.utils.CaocaoMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 地图对象工厂：creates the map SDK's option objects, so callers stay independent of the SDK.
 */
public interface CaocaoMapAdapter {

    CaocaoBitmapDescriptorFactory createBitmapDescriptorFactoryOption();

    CaocaoMarkerOptions createMarkerOption();

    CaocaoCameraUpdateFactory createCameraUpdateFactoryOption();

    CaocaoMapUtils createMapUtils();

    /** The bounds from the south-west to the north-east corner. */
    CaocaoLatLngBounds createLatLngBounds(CaocaoLatLng southwest, CaocaoLatLng northeast);
}
