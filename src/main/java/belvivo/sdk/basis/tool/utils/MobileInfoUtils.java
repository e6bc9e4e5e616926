/*
 * Reports the device model, brand, OS release and system language tag from Build and Locale.
 */
package belvivo.sdk.basis.tool.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * 手机型号、厂商、系统版本、语言
 */
public final class MobileInfoUtils {

    private MobileInfoUtils() {
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getMobileBrand() {
        return Build.BRAND;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 系统语言，如 "zh-CN"
     */
    public static String getLanguage(Context context) {
        Locale locale;
        // Reading the configuration's locales needs API 24 and a context; otherwise the JVM
        // default locale is used.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String country = locale.getCountry();
        // Example: Chinese in China gives "zh-CN", and a locale without a country gives only the
        // language, such as "en".
        return country == null || country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
