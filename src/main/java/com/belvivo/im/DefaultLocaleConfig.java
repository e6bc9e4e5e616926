package com.belvivo.im;

import java.util.Locale;

/**
 * The language and locale the IM pages are written in; others are translated (LocaleUtil).
 */
public final class DefaultLocaleConfig {

    public static final String defaultLanguage = "zh";
    public static final Locale defaultLocale = Locale.CHINA;

    private DefaultLocaleConfig() {
    }
}
