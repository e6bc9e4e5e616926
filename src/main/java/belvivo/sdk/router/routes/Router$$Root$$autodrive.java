/*
 * Adds two entries to the caller's route map, keying the IRouteGroup classes for "auto" and
 * "ccRobotAuto" by those names.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$autodrive implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("auto", Router$$Group$$auto.class);
    routes.put("ccRobotAuto", Router$$Group$$ccRobotAuto.class);
  }
}
