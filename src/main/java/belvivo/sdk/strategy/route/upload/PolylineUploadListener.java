package belvivo.sdk.strategy.route.upload;

import belvivo.sdk.strategy.base.route.CaocaoRouteResult;

import java.util.List;

/**
 * 路径上报的接口
 */
public interface PolylineUploadListener {
    /**
     * 上报路径的接口
     * @param bizName 服务的目标业务名
     * @param type 路线的类型
     */
    void uploadPaths(String bizName,int type, List<CaocaoRouteResult> pathList);
}
