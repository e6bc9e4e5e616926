/*
 * Adds four group-name-to-class entries to the caller's route map; because Map.put replaces the
 * value on a repeated key, any other root that uses one of these names would overwrite these
 * entries or be overwritten.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$common implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", Router$$Group$$app.class);
    routes.put("common", Router$$Group$$common.class);
    routes.put("securityopen", Router$$Group$$securityopen.class);
    routes.put("weixin", Router$$Group$$weixin.class);
  }
}
