package cn.belvivo.taxi.map;

import cn.belvivo.common.base.AppConfig;

/**
 * The state of the shared map the taxi home keeps between its stages.
 */
public final class MapStateHelper {

    private MapStateHelper() {
    }

    /** Forgets that the user moved the map by hand, so location fixes move it again. */
    public static void reset() {
        AppConfig.setMapMoved(false);
    }
}
