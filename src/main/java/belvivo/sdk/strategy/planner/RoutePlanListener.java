package belvivo.sdk.strategy.planner;

import belvivo.sdk.strategy.model.PathResult;

import java.util.List;

/**
 * 路线规划结果回调接口
 * 统一处理服务端规划、高德本地规划的结果回调
 */
public interface RoutePlanListener {

    /**
     * 路线规划成功
     * @param type 路线类型：1-服务端规划, 2-高德本地规划
     * @param pathResults 路线结果列表
     */
    void onRoutesReady(int type, List<PathResult> pathResults);

    /**
     * 路线规划失败
     * @param type 路线类型：1-服务端规划, 2-高德本地规划
     */
    void onPlanError(int type);

    /**
     * 服务端规划返回业务错误并处理完毕时回调
     */
    void onPlanFinished();
}
