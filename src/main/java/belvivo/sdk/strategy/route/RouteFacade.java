/*
 * Static entry points that create a fresh RouteFactory on each call and return either a new route
 * planner or the polyline uploader it builds.
 */
package belvivo.sdk.strategy.route;

import belvivo.sdk.strategy.base.route.CaocaoRoute;
import belvivo.sdk.strategy.factory.RouteFactory;
import belvivo.sdk.strategy.route.upload.PolylineUploadListener;

/**
 * 对外的门面模式类
 */
public class RouteFacade {
    /**
     * 创建规划对象
     */
    public static CaocaoRoute createRoute() {
        return new RouteFactory().newRoute();
    }

    /**
     * 获取后台上报高德路线的接口
     */
    public static PolylineUploadListener createPathUploader(){
        return new RouteFactory().newResultCallback();
    }
}
