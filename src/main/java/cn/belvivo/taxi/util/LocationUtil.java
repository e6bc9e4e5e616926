package cn.belvivo.taxi.util;

/**
 * Coordinates the backend sends as text (the driver's position); 0 when there is none.
 */
public final class LocationUtil {

    private LocationUtil() {
    }

    public static double parseCoordinate(String value) {
        if (value == null) return 0;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
