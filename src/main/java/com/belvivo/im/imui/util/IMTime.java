/*
 * Gives the current time in milliseconds, shifted by the client's stored server time offset.
 */
package com.belvivo.im.imui.util;

import com.belvivo.rxretrofit.RetrofitClient;

public class IMTime {
    // 本地时间加上与服务端的时间差
    public static long getTime(){
        return System.currentTimeMillis()+ RetrofitClient.getInstance().getConfig().getTimeSync().timeOffset;
    }
}
