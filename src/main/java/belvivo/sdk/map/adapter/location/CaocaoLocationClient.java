/*
 * Handle for one location request: start, stop, then destroy.
 */
package belvivo.sdk.map.adapter.location;

/**
 * 一个定位客户端：按创建时的参数开始、停止定位，不再使用时销毁。
 */
public interface CaocaoLocationClient {

    void startLocation();

    void stopLocation();

    void onDestroy();
}
