package belvivo.sdk.map.adapter.location;

import android.content.Context;

import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;

/**
 * 定位管理：创建定位客户端。
 */
public interface CaocaoLocationManager {

    /**
     * 创建一个连续定位的客户端，由调用方自己控制开始和停止。
     *
     * @param context     上下文
     * @param interval    定位间隔，毫秒
     * @param needAddress 是否返回地址信息
     * @param gpsFirst    是否优先返回 GPS 定位结果
     * @param sensorEnable 是否使用设备传感器（方向、速度）
     * @param httpTimeOut 网络定位请求超时，毫秒
     * @param listener    定位结果回调
     * @return 定位客户端，调用 startLocation 后开始定位
     */
    CaocaoLocationClient startLocationIntervalSelfControl(Context context, long interval, boolean needAddress, boolean gpsFirst,
                                                          boolean sensorEnable, long httpTimeOut, CaocaoLocationListener listener);
}
