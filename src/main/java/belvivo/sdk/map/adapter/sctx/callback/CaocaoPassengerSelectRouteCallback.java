/*
 * Receives passenger route-selection events: an error with its request id, the route now in focus,
 * and the candidate routes to choose from, returning whether the caller handled the choice.
 */
package belvivo.sdk.map.adapter.sctx.callback;

import belvivo.sdk.map.adapter.sctx.model.CaocaoNaviPathInfo;

import java.util.List;

/**
 * 乘客选路回调
 */
public interface CaocaoPassengerSelectRouteCallback {

    void onError(int errorCode, String requestId);

    void onFocusRoute(CaocaoNaviPathInfo naviPathInfo);

    boolean onSelectRoute(List<CaocaoNaviPathInfo> paths);
}
