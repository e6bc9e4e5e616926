/*
 * Registers the router's own three providers. Each is keyed by the fully qualified name of an
 * interface in the facade service package and backed by an implementation class from the core or
 * ux package.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.core.AutowiredServiceImpl;
import belvivo.sdk.router.core.InterceptorServiceImpl;
import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IProviderGroup;
import belvivo.sdk.router.ux.PathReplaceServiceImpl;

import java.util.Map;

public class Router$$Providers$$routerapi implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // All three entries share group "router", use paths under "/router/service/" and have no
    // parameter map. Their map keys are the interface names, not these paths.
    providers.put("belvivo.sdk.router.facade.service.AutowiredService", RouteMeta.build(RouteType.PROVIDER, AutowiredServiceImpl.class, "/router/service/autowired", "router", null, -1, Integer.MIN_VALUE));
    providers.put("belvivo.sdk.router.facade.service.InterceptorService", RouteMeta.build(RouteType.PROVIDER, InterceptorServiceImpl.class, "/router/service/interceptor", "router", null, -1, Integer.MIN_VALUE));
    providers.put("belvivo.sdk.router.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/router/service/path", "router", null, -1, Integer.MIN_VALUE));
  }
}
