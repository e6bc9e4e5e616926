/*
 * Filters end points through AdsorbPointUtils with its flag set to true, then caps the result by
 * goNumber. A goNumber of -1 means no cap, and 0 means an empty list.
 */
package map.point.limit;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;

import java.util.ArrayList;
import java.util.List;

import sdk.recommend.map.util.AdsorbPointUtils;

public class CountPointLimiter implements PointLimiter {

    @Override
    public List<AEndPoint> limitPoints(List<AEndPoint> points, int goNumber, CaocaoMap map) {
        // Null or empty input is returned as is, without filtering.
        if (points == null||points.size() == 0) return points;
        List<AEndPoint> limitedPoints;
        limitedPoints = AdsorbPointUtils.filterAdsorbPoints(points, map, true);
        if (goNumber == -1) {
            return limitedPoints;
        } else if (goNumber == 0) {
            return new ArrayList<>();
        } else if (limitedPoints.size() > goNumber) {
            // subList gives a view of the first goNumber filtered points; for example, 5 points
            // with goNumber 3 leave the first 3.
            limitedPoints = limitedPoints.subList(0, goNumber);
        }
        return limitedPoints;
    }


}
