/*
 * Declares a provider group whose loadInto adds nothing and leaves the passed map exactly as it
 * was.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$caocaojsbridgelibrary implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
  }
}
