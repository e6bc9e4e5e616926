/*
 * Chooses an end point in one of two ways fixed at construction: the point nearest the map camera
 * target, or the first point marked fence-adsorbent. When adsorbing is disabled, every search
 * returns null. pickAdsorbPoint wraps the search, animates the camera only when asked, and returns
 * the found point either way.
 */
package map.point.adsorb;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

import belvivo.sdk.rp.util.MapGeoUtils;

public class NearestAdsorber implements PointAdsorber {

    /**
     * When true, the fence flag on the points decides the result instead of distance to the camera
     * target.
     */
    private boolean useFence;
    /**
     * When false, findAdsorbPoint always returns null whatever the list holds.
     */
    private boolean enabled;

    //adsorbEnabled false:不吸附最近终点
    //useFence false:吸附距离地图中心最近的点; true 围栏点即为吸附点
    public NearestAdsorber(boolean useFence, boolean adsorbEnabled) {
        this.useFence = useFence;
        this.enabled = adsorbEnabled;
    }


    @Override
    public AEndPoint pickAdsorbPoint(List<AEndPoint> points, CaocaoMap map, boolean isNeedMoveCamera) {
        AEndPoint adsorbPoint = findAdsorbPoint(points, map);
        if (adsorbPoint != null) {
            CaocaoLatLng latLng = new CaocaoLatLng(adsorbPoint.getLatitude(), adsorbPoint.getLongitude());
            if (isNeedMoveCamera) {
                MapGeoUtils.animateToLatLng(latLng, map);
            }
            return adsorbPoint;
        } else {
            return null;
        }
    }

    @Override
    public AEndPoint findAdsorbPoint(List<AEndPoint> points, CaocaoMap map) {
        AEndPoint adsorbPoint = null;
        if (points != null&&points.size()!=0) {
            if (enabled) {
                if (!useFence) {
                    // t holds the best distance so far, and -1 means nothing has been measured
                    // yet, so the first measured point always wins.
                    float t = -1;
                    for (AEndPoint point : points) {
                        // With no camera position or target, every point overwrites the result, so
                        // the last point in the list is returned.
                        if (map.getCameraPosition() == null || map.getCameraPosition().getTarget() == null) {
                            adsorbPoint = point;
                        } else {
                            float distance = MapGeoUtils.lineDistance(map.getCameraPosition().getTarget(), new CaocaoLatLng(point.getLatitude(), point.getLongitude()));
                            // The strict less-than keeps the earliest of equally distant points.
                            // For example, with distances 40, 25 and 25 the second point is kept.
                            if (t == -1 || distance < t) {
                                t = distance;
                                adsorbPoint = point;
                            }
                        }
                    }
                } else {
                    // Fence mode returns the first fence-adsorbent point in list order, or null if
                    // none is marked.
                    for (AEndPoint point : points) {
                        if (point.isFenceAdsorbent()) return point;
                    }
                }
            }
        }
        return adsorbPoint;
    }

}
