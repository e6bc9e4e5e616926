package cn.belvivo.common.utils;

import android.text.TextUtils;

/**
 * City names as the app shows them.
 */
public class CityNameUtils {

    /**
     * Drops a trailing "市" ("杭州市" gives "杭州"); null and empty names come back as they are.
     */
    public static String stripCitySuffix(String cityName) {
        if (TextUtils.isEmpty(cityName) || !cityName.endsWith("市")) {
            return cityName;
        }
        return cityName.substring(0, cityName.length() - 1);
    }

    public static String format(String cityName) {
        return stripCitySuffix(cityName);
    }
}
