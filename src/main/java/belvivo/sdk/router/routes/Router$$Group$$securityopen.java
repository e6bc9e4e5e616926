/*
 * Registers the one route of group "securityopen": OpenSosDialogService as a provider at
 * "/securityopen/sosdialog", with no parameters.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.common.comm.OpenSosDialogService;

import java.util.Map;

public class Router$$Group$$securityopen implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Its group string is "securityopen", distinct from the "security" group, although both names
    // share a prefix.
    atlas.put("/securityopen/sosdialog", RouteMeta.build(RouteType.PROVIDER, OpenSosDialogService.class, "/securityopen/sosdialog", "securityopen", null, -1, Integer.MIN_VALUE));
  }
}
