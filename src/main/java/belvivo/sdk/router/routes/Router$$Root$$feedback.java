/*
 * Adds a single entry, "feedback", mapping that group name to its IRouteGroup class in the given
 * map.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$feedback implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("feedback", Router$$Group$$feedback.class);
  }
}
