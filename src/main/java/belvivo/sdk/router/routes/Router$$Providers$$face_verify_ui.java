/*
 * Implements the provider group contract with an empty loadInto, so the supplied map is left
 * unchanged.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$face_verify_ui implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
  }
}
