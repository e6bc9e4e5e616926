/*
 * Snaps to the nearby point closest to the screen centre, measured in screen coordinates after
 * projecting each point, but only when that distance is under that point's own adsorb distance.
 * Nothing happens unless the caller allows snapping.
 */
package cn.belvivo.autodrive.adsorb;

import android.graphics.Point;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.autodrive.mapsupport.MapCameraUtils;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;

import java.util.List;

public class NearestAdsorbStrategy implements AdsorbStrategy {
    @Override
    public APoint chooseAdsorbPoint(List<APoint> nearbyPoints, CaocaoMap map, boolean adsorbed) {
        // Checked before the list, so a refused call never touches the map.
        if (!adsorbed) {
            return null;
        }
        if (nearbyPoints == null || nearbyPoints.size() == 0) {
            return null;
        }

        // Starting at Double.MAX_VALUE lets the first finite distance replace it.
        double distance = Double.MAX_VALUE;
        //屏幕中心点
        CaocaoLatLng latLng = map.getCameraPosition().getTarget();
        Point mapCenter = map.getProjection().toScreenLocation(latLng);

        // Seeded with the first element so nearestPoint is never null after the loop.
        APoint nearestPoint = nearbyPoints.get(0);
        for (APoint aPoint : nearbyPoints) {
            //屏幕距离
            double myDistance = MapCameraUtils.screenDistance(mapCenter,
                    map.getProjection().toScreenLocation(new CaocaoLatLng(aPoint.getLatitude(), aPoint.getLongitude())));
            // Strict comparison keeps the earlier point on ties.
            if (distance > myDistance) {
                distance = myDistance;
                nearestPoint = aPoint;
            }
        }

        // The threshold belongs to each point: a nearest point 30 away with adsorb distance 40 is
        // centred and returned, while one 50 away gives null.
        if (distance < nearestPoint.getAdsorbDistance()) {
            focusOnPoint(nearestPoint, map);
            return nearestPoint;
        }

        return null;
    }

    /**
     * 吸附点对正地图中心
     */
    private void focusOnPoint(APoint point, CaocaoMap map) {
        // Recentres without changing the zoom.
        CaocaoLatLng latLng = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
        MapCameraUtils.moveCameraToCurrentZoom(latLng, map);
    }
}
