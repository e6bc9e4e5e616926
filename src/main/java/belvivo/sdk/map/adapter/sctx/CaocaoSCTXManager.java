package belvivo.sdk.map.adapter.sctx;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.sctx.model.CaocaoDriverRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;

/**
 * 司乘同显（司机与乘客同时看到同一路线）入口
 */
public interface CaocaoSCTXManager {

    void setDriverDebugEnabled(boolean enable, boolean writeLog);

    void setPassengerDebugEnabled(boolean enable, boolean writeLog);

    /**
     * 路线覆盖物配置
     */
    CaocaoRouteOverlayOptions createRouteOverlayOptions();

    /**
     * 乘客端路线管理；the options must come from createRouteOverlayOptions of the same manager.
     */
    CaocaoPassengerRouteManager createPassengerRouteManager(Context context, CaocaoMap map, CaocaoRouteOverlayOptions options);

    /**
     * 司机端路线管理；the options must come from createRouteOverlayOptions of the same manager.
     */
    CaocaoDriverRouteManager createDriverRouteManager(Context context, CaocaoMap map, CaocaoRouteOverlayOptions options);
}
