package cn.belvivo.taxi.map;

import android.content.Context;

import java.util.List;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.taxi.R;

/**
 * The taxi confirm page's overlay on the shared map: the start and end markers, the line between
 * them (through the midpoints), and the camera fitted to them inside the page's padding. The start
 * marker carries the nearest taxi's minutes (or -1/-2/-3 when the city, the service or the booking
 * gives none).
 */
public final class MapOverlayManager {

    private static MapOverlayManager instance;

    private final CaocaoMapFragment mapFragment;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private AddressInfo start;
    private AddressInfo end;
    private List<AddressInfo> midPoints;
    private int startMinutes;
    private CaocaoMarker startMarker;
    private CaocaoMarker endMarker;
    private CaocaoPolyline routeLine;

    private MapOverlayManager(CaocaoMapFragment mapFragment, Context context) {
        this.mapFragment = mapFragment;
    }

    /** The overlay of this map; a new one when the map changed since the last call. */
    public static synchronized MapOverlayManager getInstance(CaocaoMapFragment mapFragment, Context context) {
        if (instance == null || instance.mapFragment != mapFragment) {
            instance = new MapOverlayManager(mapFragment, context);
        }
        return instance;
    }

    /** Clears the overlay and drops it. */
    public static synchronized void release() {
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }

    public MapOverlayManager setPaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    public MapOverlayManager setPaddingTop(int padding) {
        paddingTop = padding;
        return this;
    }

    public MapOverlayManager setPaddingRight(int padding) {
        paddingRight = padding;
        return this;
    }

    public MapOverlayManager setPaddingBottom(int padding) {
        paddingBottom = padding;
        return this;
    }

    /**
     * The route to draw next: start, end, the midpoints (may be null), its type, the start's minutes
     * and whether to draw at once.
     */
    public MapOverlayManager setRoute(AddressInfo start, AddressInfo end, List<AddressInfo> midPoints, int type, int startMinutes, boolean drawNow) {
        this.start = start;
        this.end = end;
        this.midPoints = midPoints;
        this.startMinutes = startMinutes;
        if (drawNow) {
            draw();
        }
        return this;
    }

    /** The minutes shown at the start; redraws the start marker. */
    public void updateStartMarker(AddressInfo start, int minutes) {
        this.start = start;
        this.startMinutes = minutes;
        CaocaoMap map = map();
        if (map == null || start == null) {
            return;
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        startMarker = addMarker(map, start, R.mipmap.taxi_trip_icon_start);
        startMarker.putExtra("minutes", minutes);
    }

    /** Draws the markers and the line and fits the camera to them. */
    public void draw() {
        CaocaoMap map = map();
        if (map == null || start == null) {
            return;
        }
        removeOverlays();
        updateStartMarker(start, startMinutes);
        if (end == null) {
            return;
        }
        endMarker = addMarker(map, end, R.mipmap.taxi_trip_icon_end);
        CaocaoPolylineOptions line = CCMap.getInstance().createPolylineOption().width(12).add(latLng(start));
        CaocaoLatLngBounds.Builder bounds = CCMap.getInstance().createLatLngBoundsBuilder().include(latLng(start));
        if (midPoints != null) {
            for (AddressInfo mid : midPoints) {
                line.add(latLng(mid));
                bounds.include(latLng(mid));
            }
        }
        line.add(latLng(end));
        bounds.include(latLng(end));
        routeLine = map.addPolyline(line);
        map.animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption()
                .newLatLngBoundsRect(bounds.build(), paddingLeft, paddingRight, paddingTop, paddingBottom));
    }

    /** Removes the markers and the line. */
    public void clear() {
        removeOverlays();
    }

    private void removeOverlays() {
        if (startMarker != null) startMarker.remove();
        if (endMarker != null) endMarker.remove();
        if (routeLine != null) routeLine.remove();
        startMarker = null;
        endMarker = null;
        routeLine = null;
    }

    private CaocaoMap map() {
        return mapFragment == null ? null : mapFragment.getMap();
    }

    private static CaocaoMarker addMarker(CaocaoMap map, AddressInfo address, int icon) {
        return map.addMarker(CCMap.getInstance().createMarkerOption()
                .icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(icon))
                .position(latLng(address)));
    }

    private static CaocaoLatLng latLng(AddressInfo address) {
        return new CaocaoLatLng(address.getLat(), address.getLng());
    }
}
