package belvivo.sdk.map.adapter.location;

import android.content.Context;

import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;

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

    /**
     * 单次定位，立即开始；得到一次结果（成功或失败）后回调并销毁客户端。
     *
     * @param needAddress        是否返回地址信息
     * @param gpsFirst           是否优先返回 GPS 定位结果
     * @param sensorEnable       是否使用设备传感器
     * @param onceLocationLatest 是否取 3 秒内精度最高的一次结果
     * @param cacheEnable        是否允许使用定位缓存
     * @param httpTimeOut        网络定位请求超时，毫秒
     * @return 已开始的定位客户端，调用方可提前停止
     */
    CaocaoLocationClient startLocationOnceSelfControl2(Context context, boolean needAddress, boolean gpsFirst, boolean sensorEnable,
                                                       boolean onceLocationLatest, boolean cacheEnable, long httpTimeOut,
                                                       CaocaoLocationListener2 listener);

    /**
     * 单次定位：只回调第一次结果，之后释放定位客户端
     */
    void startLocationOnce(Context context, boolean needAddress, boolean gpsFirst, boolean sensorEnable,
                           boolean onceLocationLatest, boolean cacheEnable, long httpTimeOut, CaocaoLocationListener listener);

    /**
     * 单次定位，网络超时 30 秒
     */
    default void startLocationOnce(Context context, boolean needAddress, boolean gpsFirst, boolean sensorEnable,
                                   boolean onceLocationLatest, boolean cacheEnable, CaocaoLocationListener listener) {
        startLocationOnce(context, needAddress, gpsFirst, sensorEnable, onceLocationLatest, cacheEnable, 30000L, listener);
    }

    /**
     * 连续定位，立即开始，直到 stopLocation；同一个管理对象上再次调用会先停掉上一次的定位。
     *
     * @param interval 定位间隔，毫秒
     */
    void startLocationInterval(Context context, long interval, boolean needAddress, boolean gpsFirst,
                               boolean sensorEnable, CaocaoLocationListener listener);

    /**
     * 停止 startLocationInterval 开始的定位并释放客户端；没有在定位时什么都不做。
     */
    void stopLocation(Context context);
}
