/*
 * Keeps one process-wide context whose configuration carries the chosen locale, so localized
 * strings come from that locale rather than the system one. init builds the context, and
 * getLocalContext returns the cached one or builds it on first use.
 */
package com.belvivo.im.imui.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivo.im.websocket.BasicInfoManager;

import java.util.Locale;

/**
 * 国际化工具类：
 *
 * <p>在LocaleUtil内维护按 Locale 创建的 ResourceContext, 与语言有关的资源通过 {@link #getLocalContext(Context)} 获取。
 */
public class LocaleUtil {

    private static Context sLocaleContext = null;

    /**
     * 国际化 初始化, 根据 locale 创建 ResourceContext; locale 为空时依次使用 BasicInfoManager 的 locale 和系统默认 locale
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void init(@NonNull Context context, Locale locale) {
        final Configuration configuration = context.getResources().getConfiguration();
        // Locale fallback order is the argument, then BasicInfoManager's locale, then the system
        // default.
        if (locale == null) {
            locale = BasicInfoManager.getInstance().getLocale();
        }
        configuration.setLocale(locale != null ? locale : Locale.getDefault());
        sLocaleContext = context.createConfigurationContext(configuration);
    }

    /**
     * 供外部业务获取到初始化的ResourceContext, 未初始化时先初始化
     *
     * @return android.content.Context
     */
    public static Context getLocalContext(@Nullable Context context) {
        // After the first initialization the argument is ignored; switching to a different locale
        // requires calling init again.
        if (sLocaleContext != null) {
            return sLocaleContext;
        } else {
            init(context, BasicInfoManager.getInstance().getLocale());
            return sLocaleContext;
        }
    }
}
