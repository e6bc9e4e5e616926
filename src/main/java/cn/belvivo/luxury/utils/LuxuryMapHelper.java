package cn.belvivo.luxury.utils;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;

/**
 * The luxury home's use of the map's car elements.
 */
public final class LuxuryMapHelper {

    private LuxuryMapHelper() {
    }

    /** Starts the delegate with no cars on the map; the home then hands it the cars it loads. */
    public static void initElementDelegate(CaocaoMapElementDelegate delegate) {
        if (delegate != null) {
            delegate.clearAllElement();
        }
    }
}
