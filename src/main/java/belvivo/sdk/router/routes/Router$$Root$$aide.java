package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root for the errands (aide) module, registering only the aide group.
 */
public class Router$$Root$$aide implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("aide", Router$$Group$$aide.class);
  }
}
