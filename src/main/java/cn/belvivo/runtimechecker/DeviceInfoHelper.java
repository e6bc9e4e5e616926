/*
 * Static entry point that forwards to the DeviceInfoCollector singleton and returns its JSON
 * device description for the given context and the caller's user app count.
 */
package cn.belvivo.runtimechecker;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import cn.belvivo.runtimechecker.util.DeviceInfoCollector;

public class DeviceInfoHelper {

    public static JSONObject collectDeviceInfo(Context context, int actualUserAppsCount){
        return DeviceInfoCollector.getInstance().buildInfo(context, actualUserAppsCount);
    }

}
