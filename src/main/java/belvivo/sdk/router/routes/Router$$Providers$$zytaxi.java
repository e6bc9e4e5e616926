/*
 * Registers nothing: loadInto leaves the given provider map exactly as it was passed in.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$zytaxi implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
  }
}
