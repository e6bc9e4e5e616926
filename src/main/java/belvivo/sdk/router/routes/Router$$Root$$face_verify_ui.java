/*
 * Maps the key "face" to its IRouteGroup class; the key differs from the "face_verify_ui" suffix
 * in this class's name.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$face_verify_ui implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("face", Router$$Group$$face.class);
  }
}
