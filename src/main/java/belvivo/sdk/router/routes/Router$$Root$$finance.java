/*
 * Stores the "finance" group class under the key "finance" in whatever map the caller passes to
 * loadInto.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$finance implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("finance", Router$$Group$$finance.class);
  }
}
