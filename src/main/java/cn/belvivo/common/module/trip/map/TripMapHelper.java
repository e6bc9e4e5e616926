/*
 * Keeps the markers it adds to the fragment's map in a list. drawEndpoints uses the list to remove
 * the previous pair before adding a new one, and fitBoundsToMarkers frames whatever the list
 * holds. Both methods do nothing while the fragment or its map is missing; call drawEndpoints
 * first, since fitting with no markers is skipped.
 */
package cn.belvivo.common.module.trip.map;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Map of a finished trip: the start and end markers, and a camera that keeps both above the
 * bottom panel.
 */
public class TripMapHelper {

    private final CaocaoMapFragment mapFragment;
    private final Context context;
    /**
     * Holds only the markers the map actually returned; drawEndpoints removes each from the map
     * before clearing the list.
     */
    private final List<CaocaoMarker> markers = new ArrayList<>();

    public TripMapHelper(CaocaoMapFragment mapFragment, Context context) {
        this.mapFragment = mapFragment;
        this.context = context;
    }

    /**
     * Replaces the markers drawn before by the start and end of the trip.
     */
    public void drawEndpoints(CaocaoLatLng start, CaocaoLatLng end) {
        // Without a map the old markers stay as they were.
        if (mapFragment == null || mapFragment.getMap() == null) {
            return;
        }
        for (CaocaoMarker marker : markers) {
            marker.remove();
        }
        markers.clear();
        addMarker(start, R.mipmap.sdk_sctx_trip_icon_start);
        addMarker(end, R.mipmap.sdk_sctx_trip_icon_end);
    }

    private void addMarker(CaocaoLatLng position, int iconRes) {
        // A null end is skipped, so one marker or none may be drawn.
        if (position == null) {
            return;
        }
        CaocaoMapAdapter map = CCMap.getInstance();
        CaocaoMarkerOptions options = map.createMarkerOption();
        // Anchor (0.5, 1.0) puts the icon's bottom centre on the point, so the pin's tip marks the
        // place.
        options.position(position).anchor(0.5f, 1.0f);
        options.icon(map.createBitmapDescriptorFactoryOption().fromResource(iconRes));
        CaocaoMarker marker = mapFragment.getMap().addMarker(options);
        if (marker != null) {
            markers.add(marker);
        }
    }

    /**
     * Moves the camera so every marker shows, with bottomPadding kept free for the panel.
     */
    public void fitBoundsToMarkers(int bottomPadding) {
        if (markers.isEmpty() || mapFragment == null || mapFragment.getMap() == null) {
            return;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (CaocaoMarker marker : markers) {
            builder.include(marker.getPosition());
        }
        // The same 60dp margin goes on every side, and the last value adds the panel's height to
        // it: if 60dp comes to 180px, a bottomPadding of 300 gives 480.
        int side = SizeUtil.dpToPx(60);
        mapFragment.getMap().animateCamera(new ACameraUpdateFactory().newLatLngBoundsRect(builder.build(),
                side, side, side, bottomPadding + side));
    }
}
