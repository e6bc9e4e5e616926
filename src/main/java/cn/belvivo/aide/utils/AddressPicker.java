/*
 * Passes the activity, point count and mode to MapViewportHelper.create and returns that helper,
 * adding nothing of its own.
 */
package cn.belvivo.aide.utils;

import android.app.Activity;

/**
 * The modify page's name for MapViewportHelper.
 */
public final class AddressPicker {

    private AddressPicker() {
    }

    public static MapViewportHelper create(Activity activity, int pointCount, int mode) {
        return MapViewportHelper.create(activity, pointCount, mode);
    }
}
