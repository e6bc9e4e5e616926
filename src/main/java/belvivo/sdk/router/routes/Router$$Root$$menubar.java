/*
 * Registers two group names, "cc" and "menu", each mapped to its own IRouteGroup class in the
 * supplied map.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$menubar implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("cc", Router$$Group$$cc.class);
    routes.put("menu", Router$$Group$$menu.class);
  }
}
