package cn.belvivo.autodrive.mapsupport;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * When each pick-up point path (by its timestamp id) was last drawn. Kept in insertion order, so
 * its callers drop the oldest entries first.
 */
public class LongPairCache {

    public static final Map<Long, Long> cache = new LinkedHashMap<>();
}
