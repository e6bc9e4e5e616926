package cn.belvivo.customer.product.confirm;

import belvivo.sdk.strategy.model.PathResult;

import java.util.List;

/**
 * 路径规划回调
 */
public interface RoutePathsCallback {
    /**
     * 路线规划加载成功
     *
     * @param pathResultList 规划结果路线
     */
    void onRoutePathsLoaded(List<PathResult> pathResultList);
}
