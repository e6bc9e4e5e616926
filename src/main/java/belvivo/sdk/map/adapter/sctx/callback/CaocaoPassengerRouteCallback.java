package belvivo.sdk.map.adapter.sctx.callback;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 乘客端司乘同显回调
 */
public interface CaocaoPassengerRouteCallback {

    /**
     * 状态码回调，0 为正常
     */
    void onError(int errorCode, String errorDescription);

    /**
     * 路线状态变化
     *
     * @param dispatchState     订单状态
     * @param curStepDistance   当前段剩余距离，米
     * @param curStepTime       当前段剩余时间，秒
     * @param remainingDistance 全程剩余距离，米
     * @param remainingTime     全程剩余时间，秒
     */
    void onRouteStatusChange(int dispatchState, float curStepDistance, long curStepTime, float remainingDistance, long remainingTime);

    void onDriverPositionChange(CaocaoLatLng latLng);
}
