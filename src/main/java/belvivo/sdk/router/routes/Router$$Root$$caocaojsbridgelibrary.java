package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root for the jsbridge library, registering the uxwebview group.
 */
public class Router$$Root$$caocaojsbridgelibrary implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("uxwebview", Router$$Group$$uxwebview.class);
  }
}
