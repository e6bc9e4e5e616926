package cn.belvivo.business.estimate;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes estimated on the confirm page, keyed by their start and end, so that a route asked
 * again without a forced refresh is not estimated twice. Cleared when an address is changed or the
 * page goes.
 */
public final class EstimateCache {

    private static final Map<String, float[]> ROUTES = new HashMap<>();

    private EstimateCache() {
    }

    /** The route's {minutes, kilometres}, or null when it was not estimated since the last clear. */
    static synchronized float[] get(String key) {
        return ROUTES.get(key);
    }

    static synchronized void put(String key, float[] minutesAndKm) {
        ROUTES.put(key, minutesAndKm);
    }

    public static synchronized void clear() {
        ROUTES.clear();
    }
}
