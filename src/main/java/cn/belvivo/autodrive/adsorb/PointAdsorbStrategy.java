/*
 * Snaps to the first nearby point whose isAdsorb flag is set and recentres the camera on it at the
 * current zoom, but only when the caller allows snapping.
 */
package cn.belvivo.autodrive.adsorb;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.autodrive.mapsupport.MapCameraUtils;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;

import java.util.List;

public class PointAdsorbStrategy implements AdsorbStrategy {

    @Override
    public APoint chooseAdsorbPoint(List<APoint> nearbyPoints, CaocaoMap map, boolean adsorbed) {
        // A refused call, or a null or empty list, returns null with the camera untouched.
        if (!adsorbed) {
            return null;
        }

        if (nearbyPoints == null || nearbyPoints.size() == 0) {
            return null;
        }

        // Only list order matters here; no distance is checked.
        for (APoint aPoint : nearbyPoints) {
            if (aPoint.isAdsorb()) {
                // 吸附点对正地图中心
                CaocaoLatLng latLng = new CaocaoLatLng(aPoint.getLatitude(), aPoint.getLongitude());
                MapCameraUtils.moveCameraToCurrentZoom(latLng, map);
                return aPoint;
            }
        }
        return null;
    }
}
