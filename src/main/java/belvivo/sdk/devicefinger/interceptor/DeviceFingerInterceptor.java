/*
 * OkHttp interceptor that adds a deviceFinger header with the cached device ID from
 * UXDefaultDeviceFingerManager. Nothing is added while that ID is empty, and a deviceFinger header
 * the request already carries is left unchanged.
 */
package belvivo.sdk.devicefinger.interceptor;

import android.text.TextUtils;

import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 已取得设备指纹时以请求头deviceFinger带上
 */
public class DeviceFingerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String finger = UXDefaultDeviceFingerManager.getDeviceFinger();
        if (!TextUtils.isEmpty(finger) && request.header("deviceFinger") == null) {
            request = request.newBuilder().header("deviceFinger", finger).build();
        }
        return chain.proceed(request);
    }
}
