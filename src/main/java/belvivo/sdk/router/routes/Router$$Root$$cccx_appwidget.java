/*
 * Binds the single group name "appwidget" to its IRouteGroup class in the map handed to loadInto,
 * and makes no other change to it.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$cccx_appwidget implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("appwidget", Router$$Group$$appwidget.class);
  }
}
