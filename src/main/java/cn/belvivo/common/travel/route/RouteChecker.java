package cn.belvivo.common.travel.route;

import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * Checks on a trip's two ends before it is called.
 */
public final class RouteChecker {

    private RouteChecker() {
    }

    /** Whether start and end lie on the same point (both set, same latitude and longitude). */
    public static boolean isOverlap(AddressInfo start, AddressInfo end) {
        if (start == null || end == null) {
            return false;
        }
        return start.getLat() == end.getLat() && start.getLng() == end.getLng();
    }
}
