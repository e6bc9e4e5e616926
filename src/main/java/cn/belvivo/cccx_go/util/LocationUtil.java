/*
 * Reads a capture location stored inside a local picture or video file and turns it into a
 * CaocaoLatLng; each method returns null when the file has no location or cannot be read, so a
 * caller only checks for null.
 */
package cn.belvivo.cccx_go.util;

import android.media.MediaMetadataRetriever;

import androidx.exifinterface.media.ExifInterface;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Where a picture or video was taken, from the file itself (a picture's EXIF GPS, a video's
 * ISO-6709 location); null when the file holds none.
 */
public final class LocationUtil {

    /**
     * Two signed decimals back to back, as in "+37.4220-122.0841/": group 1 is the latitude, group
     * 2 the longitude, and Double.parseDouble accepts the leading plus sign.
     */
    private static final Pattern ISO_6709 = Pattern.compile("([+-]\\d+(?:\\.\\d+)?)([+-]\\d+(?:\\.\\d+)?)");

    private LocationUtil() {
    }

    public static CaocaoLatLng getImageLocation(String path) {
        try {
            double[] latLng = new ExifInterface(path).getLatLong();
            // getLatLong gives latitude then longitude, or null when the picture has no GPS tags.
            return latLng == null ? null : new CaocaoLatLng(latLng[0], latLng[1]);
        } catch (Exception e) {
            return null;
        }
    }

    public static CaocaoLatLng getVideoLocation(String path) {
        // A remote address is not read at all, so only files on the device can give a location.
        if (path == null || path.startsWith("http")) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String location = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
            if (location == null) {
                return null;
            }
            Matcher matcher = ISO_6709.matcher(location);
            return matcher.find()
                    ? new CaocaoLatLng(Double.parseDouble(matcher.group(1)), Double.parseDouble(matcher.group(2)))
                    : null;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }
}
