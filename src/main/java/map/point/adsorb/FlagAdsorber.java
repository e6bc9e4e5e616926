/*
 * Picks the first end point whose isAdsorb flag is set, and animates the map camera to it only
 * when a camera move is requested. findAdsorbPoint does the search, and pickAdsorbPoint adds the
 * camera step on top of it.
 */
package map.point.adsorb;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

import belvivo.sdk.rp.util.MapGeoUtils;

public class FlagAdsorber implements PointAdsorber {

    @Override
    public AEndPoint pickAdsorbPoint(List<AEndPoint> points, CaocaoMap map, boolean isNeedMoveCamera) {
        // When no camera move is asked for, this returns null without searching, whereas
        // NearestAdsorber still returns a point in that case.
        if (!isNeedMoveCamera)return null;
        AEndPoint adsorbPoint = findAdsorbPoint(points, map);
        if (adsorbPoint != null) {
            CaocaoLatLng latLng = new CaocaoLatLng(adsorbPoint.getLatitude(), adsorbPoint.getLongitude());
            MapGeoUtils.animateToLatLng(latLng, map);
            return adsorbPoint;
        } else {
            return null;
        }
    }

    @Override
    public AEndPoint findAdsorbPoint(List<AEndPoint> points, CaocaoMap map) {
        AEndPoint adsorbPoint = null;
        // A null or empty list gives null, and list order decides which flagged point wins.
        if (points != null&&points.size()!=0) {
            for (AEndPoint point : points) {
                if (point.isAdsorb()) {
                    return point;
                }
            }
        }
        return adsorbPoint;
    }

}
