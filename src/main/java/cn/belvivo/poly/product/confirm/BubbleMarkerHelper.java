/*
 * Turns the trip's start and end addresses into map bubble markers, the start tagged 1 and the end
 * tagged 2, each with its coordinates and title.
 */
package cn.belvivo.poly.product.confirm;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.sqlDTO.AddressInfo;

import com.app.common.map.bubble.core.model.BubbleMarker;

import java.util.ArrayList;

/**
 * The confirm page's two points on the map: the start (address type 1) and the destination (2).
 */
final class BubbleMarkerHelper {

    private BubbleMarkerHelper() {
    }

    /**
     * A null address is skipped, so the list holds zero, one or two markers; when both are given
     * the start comes first.
     */
    static ArrayList<BubbleMarker> buildMarkers(AddressInfo start, AddressInfo end) {
        ArrayList<BubbleMarker> markers = new ArrayList<>();
        if (start != null) {
            markers.add(new BubbleMarker(new CaocaoLatLng(start.getLat(), start.getLng()), 0, 1, start.getTitle()));
        }
        if (end != null) {
            markers.add(new BubbleMarker(new CaocaoLatLng(end.getLat(), end.getLng()), 0, 2, end.getTitle()));
        }
        return markers;
    }
}
