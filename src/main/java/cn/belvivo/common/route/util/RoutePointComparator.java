package cn.belvivo.common.route.util;

import cn.belvivo.common.route.model.RoutePoint;

import java.util.Comparator;

/**
 * Orders points by ascending type; points of equal type compare as equal.
 */
public class RoutePointComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        RoutePoint point1 = (RoutePoint) o1;
        RoutePoint point2 = (RoutePoint) o2;
        if(point1.getType() > point2.getType()) {
            return 1;
        }
        if(point1.getType() < point2.getType()) {
            return -1;
        }
        // Equal types compare as equal, so compare(a, b) and compare(b, a) have opposite signs.
        return 0;
    }
}
