/*
 * Maps "security" to its IRouteGroup class; this key is distinct from "securityopen", which the
 * common root in this package registers.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$security implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("security", Router$$Group$$security.class);
  }
}
