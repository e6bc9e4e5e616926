/*
 * Puts an errand order's markers on the map and sets up the delegate that animates the nearby
 * cars. Each marker method reads its points from the OrderDetailEntity and goes through one
 * private helper that builds the options (icon, bottom-centre anchor) and adds the marker. When
 * the fragment or its map is missing, that helper returns null and nothing is drawn. The class
 * holds no fields, so it keeps no reference to the markers it returns. Several public methods are
 * other names for the same call.
 */
package cn.belvivo.aide.utils;

import java.util.ArrayList;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.OrderDetailEntity;

/**
 * An errand order's points on the map: the sender's (start) marker, a marker at each receiver's
 * address, the car at the last receiver; and the delegate that moves the cars near the start.
 */
public final class MarkerUtil {

    private MarkerUtil() {
    }

    public static CaocaoMapElementDelegate createElementDelegate(CaocaoMapFragment mapFragment) {
        // The settings below are applied only when the fragment gives a delegate; a null delegate
        // is returned as it is.
        CaocaoMapElementDelegate delegate = mapFragment.getMapDelegate();
        if (delegate != null) {
            delegate.setDefaultElementImage(R.mipmap.sdk_sctx_img_car);
            // A car's add animation is set to 300 and its move between position updates to 3000,
            // in the delegate's unit, and its removal is animated too.
            delegate.setAddAnimationDuration(300L);
            delegate.setTranslationAnimationDuration(3000L);
            delegate.setRemoveAnimationEnable(true);
        }
        return delegate;
    }

    /** Same as createElementDelegate. */
    public static CaocaoMapElementDelegate createDelegate(CaocaoMapFragment mapFragment) {
        return createElementDelegate(mapFragment);
    }

    private static CaocaoMarker add(CaocaoMapFragment mapFragment, double lat, double lng, int icon) {
        CaocaoMap map = mapFragment == null ? null : mapFragment.getMap();
        // With no fragment or no map yet this returns null, so every public marker method can
        // return null and addMarkers leaves such results out.
        if (map == null) {
            return null;
        }
        CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption();
        // The anchor (0.5, 1) sets the icon's bottom centre on the point, so the tip of the pin
        // marks the address.
        options.position(new CaocaoLatLng(lat, lng)).anchor(0.5f, 1f);
        options.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(icon));
        return map.addMarker(options);
    }

    /** The sender's address (the order's start). */
    public static CaocaoMarker addStartMarker(OrderDetailEntity detail, CaocaoMapFragment mapFragment) {
        // A null detail gives null before the map is looked at.
        if (detail == null) {
            return null;
        }
        return add(mapFragment, detail.startLat, detail.startLng, R.mipmap.sdk_sctx_trip_icon_start);
    }

    /** Same as addStartMarker (the pages' other names for it). */
    public static CaocaoMarker addMarker(OrderDetailEntity detail, CaocaoMapFragment mapFragment) {
        return addStartMarker(detail, mapFragment);
    }

    public static CaocaoMarker addPickupMarker(OrderDetailEntity detail, CaocaoMapFragment mapFragment) {
        return addStartMarker(detail, mapFragment);
    }

    public static CaocaoMarker createPickupMarker(OrderDetailEntity detail, CaocaoMapFragment mapFragment) {
        return addStartMarker(detail, mapFragment);
    }

    /** A marker at each receiver's address that has a point. */
    public static ArrayList<CaocaoMarker> addMarkers(OrderDetailEntity detail, CaocaoMapFragment mapFragment) {
        ArrayList<CaocaoMarker> markers = new ArrayList<>();
        // A null detail or receiver list gives an empty list rather than null, so callers can loop
        // over the result.
        if (detail == null || detail.destinations == null) {
            return markers;
        }
        for (OrderDetailEntity.Destination destination : detail.destinations) {
            // endLat and endLng are boxed and may be null. A receiver missing either one is
            // skipped, so the list can be shorter than destinations and its indexes need not match
            // them.
            if (destination != null && destination.endLat != null && destination.endLng != null) {
                CaocaoMarker marker = add(mapFragment, destination.endLat, destination.endLng, R.mipmap.sdk_sctx_trip_icon_end);
                // A null from add means there is no map, so that entry is dropped rather than
                // stored.
                if (marker != null) {
                    markers.add(marker);
                }
            }
        }
        return markers;
    }

    /** Same as addMarkers. */
    public static ArrayList<CaocaoMarker> addRouteMarkers(OrderDetailEntity detail, CaocaoMapFragment mapFragment) {
        return addMarkers(detail, mapFragment);
    }

    public static ArrayList<CaocaoMarker> createRouteMarkers(OrderDetailEntity detail, CaocaoMapFragment mapFragment) {
        return addMarkers(detail, mapFragment);
    }

    /** The car at the last receiver's address (where a finished errand ended). */
    public static CaocaoMarker addDriverMarker(OrderDetailEntity detail, CaocaoMapFragment mapFragment) {
        // With no receivers there is no car marker.
        if (detail == null || detail.destinations == null || detail.destinations.isEmpty()) {
            return null;
        }
        // Only the last entry is used. If it has no point the method returns null rather than
        // trying an earlier receiver; for example, three receivers with the third lacking endLng
        // give null.
        OrderDetailEntity.Destination last = detail.destinations.get(detail.destinations.size() - 1);
        if (last == null || last.endLat == null || last.endLng == null) {
            return null;
        }
        return add(mapFragment, last.endLat, last.endLng, R.mipmap.sdk_sctx_img_car);
    }
}
