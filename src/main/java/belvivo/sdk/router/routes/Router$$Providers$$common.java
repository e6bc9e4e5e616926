/*
 * Registers one provider keyed by the fully qualified DegradeService interface name rather than by
 * a path. It is backed by CCCXDegradeServiceImpl and filed under group "app" instead of "common".
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IProviderGroup;

import cn.belvivo.common.route.CCCXDegradeServiceImpl;

import java.util.Map;

public class Router$$Providers$$common implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("belvivo.sdk.router.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, CCCXDegradeServiceImpl.class, "/app/cccx/degrade", "app", null, -1, Integer.MIN_VALUE));
  }
}
