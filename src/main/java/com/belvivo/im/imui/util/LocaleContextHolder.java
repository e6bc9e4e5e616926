/*
 * Caches one Context whose configuration uses the session locale, so strings resolve in that
 * language. The first getLocalizedContext call builds it from the given context. Later calls
 * return the cached instance and ignore their argument, so only updateLocale rebuilds it.
 */
package com.belvivo.im.imui.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivo.im.ImSessionConfig;

import java.util.Locale;

public class LocaleContextHolder {
    private static Context localizedContext;

    public static Context getLocalizedContext(@Nullable Context context) {
        // Before the first build, context must be non-null, because updateLocale dereferences it.
        if (localizedContext != null) {
            return localizedContext;
        } else {
            updateLocale(context, ImSessionConfig.getLocale());
            return localizedContext;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void updateLocale(@NonNull Context base, Locale locale) {
        Configuration config = base.getResources().getConfiguration();
        // Fallback order is the given locale, then the session locale, then the device default.
        if (locale == null) {
            locale = ImSessionConfig.getLocale();
        }
        config.setLocale(locale == null ? Locale.getDefault() : locale);
        localizedContext = base.createConfigurationContext(config);
    }
}
