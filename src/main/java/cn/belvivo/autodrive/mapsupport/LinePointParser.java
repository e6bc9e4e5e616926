package cn.belvivo.autodrive.mapsupport;

import android.text.TextUtils;

import belvivo.sdk.rp.util.GzipUtils;

import cn.belvivo.autodrive.module.order.entity.line.MidPoint;

import java.util.ArrayList;

/**
 * Reads the point strings the robotaxi backend sends (fences and routes as "lng,lat;..." lists).
 */
public class LinePointParser {

    /** Unzips a gzip-compressed point string; a string that is not gzip data comes back as it is. */
    public static String decompress(String str) {
        return GzipUtils.decompressGzip(str);
    }

    /** The order route's mid points as the trip pages decode them: the same unzip as decompress. */
    public static String decodeMidPointString(String str) {
        return decompress(str);
    }

    /** "lng,lat;lng,lat" as route points; malformed entries are skipped, an empty string gives none. */
    public static ArrayList<MidPoint> parsePoints(String lngLats) {
        ArrayList<MidPoint> points = new ArrayList<>();
        if (TextUtils.isEmpty(lngLats)) {
            return points;
        }
        for (String point : lngLats.split(";")) {
            String[] pair = point.split(",");
            if (pair.length == 2) {
                try {
                    MidPoint midPoint = new MidPoint();
                    midPoint.setLg(Double.parseDouble(pair[0].trim()));
                    midPoint.setLt(Double.parseDouble(pair[1].trim()));
                    points.add(midPoint);
                } catch (NumberFormatException ignored) {
                    // skipped, as the fence parser does
                }
            }
        }
        return points;
    }

    /** The same points under the name LineCarMoveHelper calls. */
    public static ArrayList<MidPoint> toMidPoints(String lngLats) {
        return parsePoints(lngLats);
    }
}
