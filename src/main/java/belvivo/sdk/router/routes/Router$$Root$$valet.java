/*
 * Registers the groups "ccd" and "valet_driver", storing each IRouteGroup class under its name in
 * the supplied map.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$valet implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ccd", Router$$Group$$ccd.class);
    routes.put("valet_driver", Router$$Group$$valet_driver.class);
  }
}
