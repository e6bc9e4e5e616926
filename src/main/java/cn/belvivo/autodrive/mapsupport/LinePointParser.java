package cn.belvivo.autodrive.mapsupport;

import belvivo.sdk.rp.util.GzipUtils;

/**
 * Reads the point strings the robotaxi backend sends (fences and routes as "lng,lat;..." lists).
 */
public class LinePointParser {

    /** Unzips a gzip-compressed point string; a string that is not gzip data comes back as it is. */
    public static String decompress(String str) {
        return GzipUtils.decompressGzip(str);
    }
}
