/*
 * Adds two entries, "frbusiness" and "frbusinessdriver"; they are distinct keys, so both classes
 * stay in the map even though one name is a prefix of the other.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$rideshare implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("frbusiness", Router$$Group$$frbusiness.class);
    routes.put("frbusinessdriver", Router$$Group$$frbusinessdriver.class);
  }
}
