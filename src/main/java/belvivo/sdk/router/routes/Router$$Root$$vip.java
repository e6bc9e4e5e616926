/*
 * Fills the caller's map with nine group names, each keyed to its IRouteGroup class; since all
 * nine keys differ, the order of the puts does not change the resulting mappings.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$vip implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // String keys are case-sensitive, so "SepcialCar" here and "specialCar" below are separate
    // entries with separate group classes.
    routes.put("SepcialCar", Router$$Group$$SepcialCar.class);
    routes.put("articleLose", Router$$Group$$articleLose.class);
    routes.put("banner", Router$$Group$$banner.class);
    routes.put("connectSpecialCar", Router$$Group$$connectSpecialCar.class);
    routes.put("customer", Router$$Group$$customer.class);
    routes.put("home", Router$$Group$$home.class);
    routes.put("special", Router$$Group$$special.class);
    routes.put("specialCar", Router$$Group$$specialCar.class);
    routes.put("vip", Router$$Group$$vip.class);
  }
}
