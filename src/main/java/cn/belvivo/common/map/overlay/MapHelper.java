/*
 * Static helpers for map points: placing an icon marker, measuring distance through the SDK's map
 * utilities, deciding whether two positions are the same place, and building bounds around
 * addresses or points. Each helper gets its own factory or builder from CCMap.getInstance(), so no
 * state is kept between calls.
 */
package cn.belvivo.common.map.overlay;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

/**
 * 涉及地图点工具类
 */
public class MapHelper {

    /**
     * 根据图标资源创建mark
     *
     * @param latLng      坐标
     */
    public static CaocaoMarker addMarker2(CaocaoMapFragment mapFragment, CaocaoLatLng latLng, int drawableId) {
        // Stays null when building the icon or adding the marker throws, e.g. when mapFragment is
        // null, so callers must handle a null marker.
        CaocaoMarker caocaoMarker = null;
        try {
            CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
            markerOptions.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(drawableId))
                    .position(latLng);
            // Anchor (0.5, 1) puts the bottom centre of the icon on latLng.
            markerOptions.anchor(0.5F, 1.0f);
            caocaoMarker = mapFragment.getMap().addMarker(markerOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return caocaoMarker;
    }

    public static float distance(CaocaoLatLng from, CaocaoLatLng to) {
        return CCMap.getInstance().createMapUtils().calculateLineDistance(from, to);
    }

    /**
     * A null on either side gives false. Equal coordinates match at once; otherwise the two count
     * as the same when calculateLineDistance gives less than 3.0, so 2.5 apart matches and 3.0
     * does not.
     */
    public static boolean isSameAddress(AddressInfo addressInfo1, AddressInfo addressInfo2) {
        if (null != addressInfo1 && null != addressInfo2) {
            if (addressInfo1.getLat() == addressInfo2.getLat() && addressInfo1.getLng() == addressInfo2.getLng()) {
                return true;
            }

            float distance = CCMap.getInstance().createMapUtils().calculateLineDistance(new CaocaoLatLng(addressInfo1.getLat(), addressInfo1.getLng()), new CaocaoLatLng(addressInfo2.getLat(), addressInfo2.getLng()));
            if (distance < 3.0F) {
                return true;
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Same rule as isSameAddress, read straight from the lat and lng fields.
     */
    public static boolean isSameLatLng(CaocaoLatLng latLng1, CaocaoLatLng latLng2) {
        if (null != latLng1 && null != latLng2) {
            if (latLng1.lat == latLng2.lat && latLng1.lng == latLng2.lng) {
                return true;
            }

            float distance = CCMap.getInstance().createMapUtils().calculateLineDistance(latLng1, latLng2);
            if (distance < 3.0F) {
                return true;
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * A null list gives null. An empty list is not checked here and reaches build() with no points
     * included, unlike boundsOfPoints, and a null element throws.
     */
    public static CaocaoLatLngBounds boundsOfAddresses(List<AddressInfo> addresses) {
        if (addresses == null) {
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();

        for (int i = 0; i < addresses.size(); ++i) {
            AddressInfo addressInfo = addresses.get(i);
            CaocaoLatLng latLng = new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng());
            builder.include(latLng);
        }

        return builder.build();
    }

    public static CaocaoLatLngBounds boundsOfTwoPoints(CaocaoLatLng from, CaocaoLatLng to) {
        if (from == null || to == null) {
            return null;
        }

        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        builder.include(from);
        builder.include(to);

        return builder.build();
    }

    public static CaocaoLatLngBounds boundsOfPoints(List<CaocaoLatLng> points) {
        if (points == null || points.size() == 0) {
            return null;
        }

        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int i = 0; i < points.size(); ++i) {
            // Each point is copied into a new CaocaoLatLng before it is included.
            CaocaoLatLng latLng = new CaocaoLatLng(points.get(i).getLat(), points.get(i).getLng());
            builder.include(latLng);
        }

        return builder.build();
    }


}
