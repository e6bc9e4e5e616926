/*
 * Binds the key "oil" to its IRouteGroup class; the map key is shorter than the "oil_charge"
 * suffix in this class's name.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$oil_charge implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("oil", Router$$Group$$oil.class);
  }
}
