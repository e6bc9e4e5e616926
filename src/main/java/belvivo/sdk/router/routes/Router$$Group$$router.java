/*
 * Registers three provider routes in group "router", pointing at AutowiredServiceImpl,
 * InterceptorServiceImpl and PathReplaceServiceImpl; the first two come from the core package and
 * the last from ux.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.core.AutowiredServiceImpl;
import belvivo.sdk.router.core.InterceptorServiceImpl;
import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.ux.PathReplaceServiceImpl;

import java.util.Map;

public class Router$$Group$$router implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All three paths sit under "/router/service/" and take no parameters, so each entry passes
    // null as its parameter map.
    atlas.put("/router/service/autowired", RouteMeta.build(RouteType.PROVIDER, AutowiredServiceImpl.class, "/router/service/autowired", "router", null, -1, Integer.MIN_VALUE));
    atlas.put("/router/service/interceptor", RouteMeta.build(RouteType.PROVIDER, InterceptorServiceImpl.class, "/router/service/interceptor", "router", null, -1, Integer.MIN_VALUE));
    atlas.put("/router/service/path", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/router/service/path", "router", null, -1, Integer.MIN_VALUE));
  }
}
