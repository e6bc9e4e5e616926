package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root for the tuanyou library, registering only the appCenter group.
 */
public class Router$$Root$$tuanyou implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("appCenter", Router$$Group$$appCenter.class);
  }
}
