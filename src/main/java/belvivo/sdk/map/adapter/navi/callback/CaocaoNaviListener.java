package belvivo.sdk.map.adapter.navi.callback;

import belvivo.sdk.map.adapter.navi.model.CaocaoNaviCalcRouteResult;

/**
 * 导航算路结果回调
 */
public interface CaocaoNaviListener {

    /** 算路成功，result 里有本次算出的路线 id */
    void onCalculateRouteSuccess(CaocaoNaviCalcRouteResult result);

    /** 算路失败，result 里有错误码 */
    void onCalculateRouteFailure(CaocaoNaviCalcRouteResult result);
}
