/*
 * Registers six main-group providers into the caller's map, all with null parameters. Keys keep
 * camel case while paths are lowercased, for example "/main/drawerControl" against
 * "/main/drawercontrol".
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.platform.comm.DrawerControlService;
import cn.belvivo.platform.comm.HomeImagePreDownloadService;
import cn.belvivo.platform.comm.HomeStartAdChangeService;
import cn.belvivo.platform.comm.HomeTopViewAnimService;
import cn.belvivo.platform.comm.UpdateModuleService;
import cn.belvivo.platform.comm.UserUpgradeService;

import java.util.Map;

public class Router$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/drawerControl", RouteMeta.build(RouteType.PROVIDER, DrawerControlService.class, "/main/drawercontrol", "main", null, -1, -2147483648));
    atlas.put("/main/homeTopAnim", RouteMeta.build(RouteType.PROVIDER, HomeTopViewAnimService.class, "/main/hometopanim", "main", null, -1, -2147483648));
    atlas.put("/main/preDownloadImage", RouteMeta.build(RouteType.PROVIDER, HomeImagePreDownloadService.class, "/main/predownloadimage", "main", null, -1, -2147483648));
    atlas.put("/main/updateModule", RouteMeta.build(RouteType.PROVIDER, UpdateModuleService.class, "/main/updatemodule", "main", null, -1, -2147483648));
    atlas.put("/main/vipUpgrade", RouteMeta.build(RouteType.PROVIDER, UserUpgradeService.class, "/main/vipupgrade", "main", null, -1, -2147483648));
    // Key and class differ here: weatherAdChange resolves to HomeStartAdChangeService, just as
    // vipUpgrade resolves to UserUpgradeService and preDownloadImage to
    // HomeImagePreDownloadService. Search by key rather than by class name.
    atlas.put("/main/weatherAdChange", RouteMeta.build(RouteType.PROVIDER, HomeStartAdChangeService.class, "/main/weatheradchange", "main", null, -1, -2147483648));
  }
}
