/*
 * Stores one timestamp under the "input" key in QuickReplyCache's preferences. Saving opens the
 * preferences from the context if needed, and reading before they are opened returns 0.
 */
package com.belvivo.im.imui.util;

import android.content.Context;

/**
 * input 时间缓存帮助类
 */

public class InputTimeCache {
    private static final String INPUT_TIME_CACHE_KEY = "input";

    /**
     * 缓存 input 时间
     */
    public static void saveInputTime(Context context, long time) {
        QuickReplyCache.saveLongValue(context, INPUT_TIME_CACHE_KEY, time);
    }

    /**
     * 返回上次保存的 input 时间
     */
    public static long getInputTime() {
        return QuickReplyCache.getLongValue(INPUT_TIME_CACHE_KEY);
    }
}
