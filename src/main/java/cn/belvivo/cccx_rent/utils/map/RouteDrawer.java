package cn.belvivo.cccx_rent.utils.map;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * The rental's map helpers.
 */
public final class RouteDrawer {
    /** The room kept around the places fitted on the map (px). */
    private static final int PADDING = 150;

    private RouteDrawer() {
    }

    /** Moves the map's camera so both places are seen, with room around them. */
    public static void fitPoints(CaocaoMapFragment mapFragment, AddressInfo start, AddressInfo end) {
        if (mapFragment == null || mapFragment.getMap() == null || start == null || end == null) {
            return;
        }
        CCMap map = CCMap.getInstance();
        mapFragment.getMap().animateCamera(map.createCameraUpdateFactoryOption().newLatLngBounds(
                map.createLatLngBoundsBuilder()
                        .include(new CaocaoLatLng(start.getLat(), start.getLng()))
                        .include(new CaocaoLatLng(end.getLat(), end.getLng()))
                        .build(), PADDING));
    }
}
