package com.app.poly.util;

import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * Address checks of the aggregated-call pages.
 */
public final class AddressUtil {

    private AddressUtil() {
    }

    /** True when both addresses are given and lie on the same point. */
    public static boolean isSameLocation(AddressInfo start, AddressInfo end) {
        if (start == null || end == null) {
            return false;
        }
        return Double.compare(start.getLat(), end.getLat()) == 0
                && Double.compare(start.getLng(), end.getLng()) == 0;
    }
}
