/*
 * Snaps to the first nearby point flagged as fence-adsorbent and centres the camera on it. The
 * zoom flag given at construction decides whether the camera also zooms or keeps its current zoom.
 */
package cn.belvivo.autodrive.adsorb;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.autodrive.mapsupport.MapCameraUtils;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;

import java.util.List;

public class FenceAdsorbStrategy implements AdsorbStrategy {
    /**
     * 吸附时是否同时缩放地图
     */
    private boolean zoomToAdsorb;

    /**
     * The flag is fixed for the life of the instance; RecommendController passes its adsorbed
     * state here.
     */
    public FenceAdsorbStrategy(boolean zoomToAdsorb) {
        this.zoomToAdsorb = zoomToAdsorb;
    }

    @Override
    public APoint chooseAdsorbPoint(List<APoint> nearbyPoints, CaocaoMap map, boolean adsorbed) {
        // Null or empty input yields null without moving the camera.
        if (nearbyPoints == null || nearbyPoints.size() == 0) {
            return null;
        }

        // List order decides: the first flagged point wins and later ones are ignored, even when
        // several are flagged.
        for (APoint aPoint : nearbyPoints) {
            if (aPoint.isFenceAdsorbent()) {
                focusOnPoint(aPoint, map);
                return aPoint;
            }
        }

        return null;
    }

    /**
     * 吸附点对正地图中心
     */
    private void focusOnPoint(APoint point, CaocaoMap map) {
        CaocaoLatLng latLng = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
        // With the flag on, the camera moves to zoom 17; otherwise it only recentres.
        if (zoomToAdsorb) {
            MapCameraUtils.moveCameraWithZoom(latLng, map, 17);
        } else {
            MapCameraUtils.moveCameraToCurrentZoom(latLng, map);
        }
    }
}
