package belvivo.sdk.strategy.base.route;

import android.content.Context;

/**
 * @Description: 策略SDK路线计算入口类
 */

public interface CaocaoRoute {
    /**
     * 计算路线，在该方法中执行策略行为
     */
    void calculateDriveRoute(Context context, String baseUrl, CaocaoStrategyQuery strategyQuery, OnCaocaoRouteListener listener);
}
