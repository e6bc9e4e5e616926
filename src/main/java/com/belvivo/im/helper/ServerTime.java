/*
 * Estimates the server clock in milliseconds as local time plus the timeDiff offset kept in
 * RetrofitManager's config.
 */
package com.belvivo.im.helper;

import com.belvivo.rxretrofit.RetrofitManager;

public class ServerTime {

    /**
     * 服务器时间（毫秒）
     */
    public static long currentServerTime() {
        return System.currentTimeMillis() + RetrofitManager.getInstance().getConfig().getServerTimeInfo().timeDiff;
    }
}
