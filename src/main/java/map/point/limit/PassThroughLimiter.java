/*
 * Filters end points through AdsorbPointUtils with its flag set to false and applies no count cap,
 * so goNumber is ignored. Null or empty input comes back unchanged.
 */
package map.point.limit;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;

import java.util.List;

import sdk.recommend.map.util.AdsorbPointUtils;

public class PassThroughLimiter implements PointLimiter {

    @Override
    public List<AEndPoint> limitPoints(List<AEndPoint> points, int goNumber, CaocaoMap map) {
        if (points == null||points.size() == 0) return points;
        List<AEndPoint> limitedPoints;
        limitedPoints = AdsorbPointUtils.filterAdsorbPoints(points, map, false);
        return limitedPoints;
    }

}
