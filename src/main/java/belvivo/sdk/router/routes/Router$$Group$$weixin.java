/*
 * Puts a single provider route, "/weixin/program", into the supplied map, backed by
 * OpenWechatMiniProgramService and filed under group "weixin" with no parameter map.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.common.comm.OpenWechatMiniProgramService;

import java.util.Map;

public class Router$$Group$$weixin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/weixin/program", RouteMeta.build(RouteType.PROVIDER, OpenWechatMiniProgramService.class, "/weixin/program", "weixin", null, -1, Integer.MIN_VALUE));
  }
}
