package belvivo.sdk.map.adapter.map.adapter;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;

/**
 * 地图对象工厂：creates the map SDK's option objects, so callers stay independent of the SDK.
 */
public interface CaocaoMapAdapter {

    CaocaoBitmapDescriptorFactory createBitmapDescriptorFactoryOption();

    CaocaoMarkerOptions createMarkerOption();
}
