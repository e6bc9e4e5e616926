/*
 * Keeps one flag in private shared preferences for the walk card: shouldShow reads it, and
 * markClosed sets it for good.
 */
package cn.belvivo.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The home's walk card (the guide to the situations) shows until the user closes it once.
 */
public final class WalkCardUtil {

    private static final String PREFS = "business_walk_card";
    private static final String KEY_CLOSED = "closed";

    private WalkCardUtil() {
    }

    public static boolean shouldShow() {
        SharedPreferences prefs = prefs();
        // With no context the card is shown, as if it had never been closed.
        return prefs == null || !prefs.getBoolean(KEY_CLOSED, false);
    }

    public static void markClosed() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk in the background, but the next shouldShow already reads the
            // new value from memory.
            prefs.edit().putBoolean(KEY_CLOSED, true).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = BusinessUtils.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
