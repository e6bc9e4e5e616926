/*
 * Answers the page with a map of device facts, serialised by JSBResponseEntity. Brand, model, the
 * fixed "android" and the OS release come from Build and are always present. App version and
 * screen size need a Context, so they are left out when none is available. The request parameters
 * are ignored.
 */
package belvivo.sdk.webview.handler;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息：回答页面本机的品牌、型号、系统版本、应用版本与屏幕尺寸
 */
public class NativeGetDeviceInfoHandler extends JSBHandler<JSBRequestParams> {
    public static final String METHOD_NAME = "nativeGetDeviceInfo";

    @Override
    protected void handle(JSBRequestParams params, CallBackFunction callBackFunction) {
        // May be null; the checks below then keep only the four Build-based keys.
        Context context = getContext();
        Map<String, Object> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("os", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        if (context != null) {
            try {
                // versionName of this app's own package; any failure, such as a missing package
                // entry, is reported as an empty string and does not fail the call.
                info.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (Exception e) {
                info.put("appVersion", "");
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Raw pixel sizes from the resources' display metrics, not density-independent units.
            info.put("screenWidth", metrics.widthPixels);
            info.put("screenHeight", metrics.heightPixels);
        }
        callBackFunction.onCallBack(new JSBResponseEntity<>(info).toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
