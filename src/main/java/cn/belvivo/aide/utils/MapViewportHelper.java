package cn.belvivo.aide.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * Shows an errand's sender and receivers on the map (a start marker, a marker per receiver) and
 * fits the camera to them above the page's bottom panel. The markers of the last show are taken
 * off first.
 */
public class MapViewportHelper {

    private static final List<CaocaoMarker> SHOWN = new ArrayList<>();

    private final Activity activity;
    private final int pointCount;
    private final int mode;

    private MapViewportHelper(Activity activity, int pointCount, int mode) {
        this.activity = activity;
        this.pointCount = pointCount;
        this.mode = mode;
    }

    public static MapViewportHelper create(Activity activity, int pointCount, int mode) {
        return new MapViewportHelper(activity, pointCount, mode);
    }

    /**
     * @param timeType      what the page shows as the time (not drawn on the map here)
     * @param bottomPadding the height the bottom panel covers, kept free of markers
     */
    public void show(CaocaoMapFragment mapFragment, AddressInfo start, ArrayList<AddressItemEntity> points, int timeType,
                     boolean updateEstimateTime, String timeText, boolean fitBounds, int bottomPadding) {
        CaocaoMap map = mapFragment == null ? null : mapFragment.getMap();
        if (map == null || start == null) {
            return;
        }
        for (CaocaoMarker marker : SHOWN) {
            marker.remove();
        }
        SHOWN.clear();
        CaocaoLatLngBounds.Builder bounds = CCMap.getInstance().createLatLngBoundsBuilder();
        CaocaoLatLng startPoint = new CaocaoLatLng(start.getLat(), start.getLng());
        SHOWN.add(map.addMarker(marker(startPoint, R.mipmap.sdk_sctx_trip_icon_start)));
        bounds.include(startPoint);
        if (points != null) {
            for (AddressItemEntity point : points) {
                CaocaoLatLng latLng = new CaocaoLatLng(point.lat, point.lng);
                SHOWN.add(map.addMarker(marker(latLng, R.mipmap.sdk_sctx_trip_icon_end)));
                bounds.include(latLng);
            }
        }
        if (fitBounds) {
            int padding = SizeUtil.dpToPx(60);
            map.animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption()
                    .newLatLngBoundsRect(bounds.build(), padding, padding, padding, bottomPadding + padding));
        }
    }

    private static CaocaoMarkerOptions marker(CaocaoLatLng position, int icon) {
        CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption();
        options.position(position).anchor(0.5f, 1f);
        options.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(icon));
        return options;
    }
}
