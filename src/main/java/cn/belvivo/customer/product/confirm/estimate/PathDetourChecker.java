/*
 * Decides whether a route polyline loops back close to itself. hasDetour parses the
 * semicolon-separated "lng,lat" string into a list of points with duplicates removed. For each
 * interior point that forms a sharp bend, it finds the closest other point on the path. If that
 * point is also a bend more than four positions later, it tests whether the segment leaving the
 * current point crosses the segment arriving at the nearest point. Only a crossing within 100 of
 * the current point counts. The crossing test projects both segments to Web Mercator, intersects
 * them there and converts the result back.
 */
package cn.belvivo.customer.product.confirm.estimate;

import android.graphics.PointF;
import android.text.TextUtils;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import cn.belvivo.common.map.overlay.MapHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 路径绕路判断
 */
public class PathDetourChecker {
    /**
     * 路径是否绕路
     *
     * @return true绕路 false不绕路
     */
    public boolean hasDetour(String geoPath) {
        // Null or empty input has no points and cannot detour.
        if (TextUtils.isEmpty(geoPath)) {
            return false;
        }

        List<CaocaoLatLng> stack = new ArrayList<>();

        Set<String> duplicated = new HashSet<>();
        String[] points = geoPath.split(";");
        for (String point : points) {
            String[] latLng = point.split(",");
            // Entries without exactly two comma-separated parts are skipped.
            if (latLng.length != 2) {
                continue;
            }
            // The key only serves de-duplication: a repeated coordinate pair is dropped even when
            // the two copies are not adjacent.
            String latLngStr = latLng[1] + "," + latLng[0] + ";";
            if (duplicated.contains(latLngStr)) {
                continue;
            }
            duplicated.add(latLngStr);
            try {
                // The first field is longitude and the second latitude; an unparseable pair is
                // skipped without error.
                double lng = Double.parseDouble(latLng[0]);
                double lat = Double.parseDouble(latLng[1]);
                stack.add(new CaocaoLatLng(lat, lng));
            } catch (NumberFormatException e) {
            }
        }

        // Only interior points have two neighbours, so a list of fewer than three points returns
        // false.
        for (int i = 1; i < stack.size() - 1; i++) {
            CaocaoLatLng current = stack.get(i);

            CaocaoLatLng before = stack.get(i - 1);

            CaocaoLatLng after = stack.get(i + 1);

            // A point is a bend when the path through it is more than 5 longer than the direct hop
            // between its neighbours. For example, 10 + 10 against 12 gives 20 > 17, a bend;
            // straight stretches are skipped.
            if ((distance(current, before) + distance(current, after)) <= (distance(before, after) + 5.0D)) {
                continue;
            }

            // The closest other point anywhere in the list, which may lie before or after i.
            CaocaoLatLng nearest = nearestPoint(current, stack);

            int nearestIndex = stack.indexOf(nearest);

            // indexOf gives -1 when no nearest point exists, and the first or last point lacks a
            // neighbour, so these cases are skipped.
            if (nearestIndex <= 0 || nearestIndex == stack.size() - 1) {
                continue;
            }

            CaocaoLatLng nearestBefore = stack.get(nearestIndex - 1);

            CaocaoLatLng nearestAfter = stack.get(nearestIndex + 1);

            if ((distance(nearest, nearestBefore) + distance(nearest, nearestAfter))
                    <= (distance(nearestBefore, nearestAfter) + 5.0D)) {
                continue;
            }

            // The nearest point must lie at i + 5 or later, so close neighbours on the same
            // stretch do not count.
            if (nearestIndex <= i + 4) {
                continue;
            }

            // Crosses the segment leaving the current point with the segment arriving at the
            // nearest point.
            CaocaoLatLng intersection = intersectionOf(current, after, nearestBefore, nearest);
            if (intersection != null && distance(intersection, current) < 100) {
                return true;
            }
        }

        return false;
    }

    private double distance(CaocaoLatLng latLng1, CaocaoLatLng latLng2) {
        return MapHelper.distance(latLng1, latLng2);
    }

    private CaocaoLatLng intersectionOf(CaocaoLatLng line1Latlng1, CaocaoLatLng line1Latlng2,
                                        CaocaoLatLng line2Latlng1, CaocaoLatLng line2Latlng2) {
        PointF line1Screen1 = toMercator(line1Latlng1);
        PointF line1Screen2 = toMercator(line1Latlng2);
        PointF line2Screen1 = toMercator(line2Latlng1);
        PointF line2Screen2 = toMercator(line2Latlng2);

        PointF intersection = segmentIntersection(line1Screen1, line1Screen2, line2Screen1, line2Screen2);
        if (intersection == null) {
            return null;
        }

        return toLatLng(intersection);
    }

    private CaocaoLatLng toLatLng(PointF pointF) {
        // Inverse of toMercator. 20037508.34 is the half-width of the spherical Web Mercator
        // plane, so x = 20037508.34 maps back to longitude 180.
        double lng = pointF.x * 180 / 20037508.34;
        double lat = 90 - Math.atan(Math.exp(-pointF.y * Math.PI / 20037508.34)) * 360 / Math.PI;
        return new CaocaoLatLng(lat, lng);
    }

    private PointF toMercator(CaocaoLatLng latLng) {
        // Forward Web Mercator: longitude scales linearly, and latitude goes through ln(tan(45 +
        // lat/2)) in degrees; both are then scaled to plane metres.
        float x = (float) (latLng.lng * 20037508.34 / 180);
        float y = (float) (Math.log(Math.tan((90 + latLng.lat) * Math.PI / 360)) /
                (Math.PI / 180));
        y = y * 20037508.34f / 180;

        return new PointF(x, y);
    }

    private CaocaoLatLng nearestPoint(CaocaoLatLng point, List<CaocaoLatLng> nearbyPoints) {
        CaocaoLatLng nearest = null;
        double distance = Double.MAX_VALUE;
        for (CaocaoLatLng nearbyPoint : nearbyPoints) {
            // Points with the same coordinates as the query point, including itself, are skipped;
            // because of <=, a tie goes to the later point.
            if (nearbyPoint.lat == point.lat && nearbyPoint.lng == point.lng) {
                continue;
            }
            double nearbyDistance = distance(point, nearbyPoint);
            if (nearbyDistance <= distance) {
                distance = nearbyDistance;
                nearest = nearbyPoint;
            }
        }
        return nearest;
    }

    private PointF segmentIntersection(PointF p1, PointF p2, PointF p3, PointF p4) {
        // delta is the cross product of the two direction vectors; near zero the segments are
        // parallel and have no single crossing.
        float delta = (p4.y - p3.y) * (p2.x - p1.x) - (p4.x - p3.x) * (p2.y - p1.y);
        if (Math.abs(delta) < 1.0e-4f) {
            return null;
        }

        float ua = ((p4.x - p3.x) * (p1.y - p3.y) - (p4.y - p3.y) * (p1.x - p3.x)) / delta;
        float ub = ((p2.x - p1.x) * (p1.y - p3.y) - (p2.y - p1.y) * (p1.x - p3.x)) / delta;
        // ua and ub are positions along each segment; outside 0..1 the lines meet beyond an
        // endpoint, so there is no crossing.
        if (ua < 0 || ua > 1 || ub < 0 || ub > 1) {
            return null;
        }

        float x = p1.x + ua * (p2.x - p1.x);
        float y = p1.y + ua * (p2.y - p1.y);
        return new PointF(x, y);
    }
}
