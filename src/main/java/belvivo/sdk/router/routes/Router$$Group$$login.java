/*
 * Registers five login-group providers under "/login/service/", none declaring parameters. Keys
 * keep camel case while the path passed to RouteMeta is lowercased, for example "getUserInfo"
 * against "getuserinfo". The "aggregation" entry is the only one where key and path already match.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.login.comm.LoginCommService;
import cn.belvivo.login.comm.LoginTrackExtraService;
import cn.belvivo.login.comm.UserCommService;
import cn.belvivo.login.comm.UserTokenExpireService;
import cn.belvivo.login.service.LoginQueryService;

import java.util.Map;

public class Router$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/service/aggregation", RouteMeta.build(RouteType.PROVIDER, LoginQueryService.class, "/login/service/aggregation", "login", null, -1, -2147483648));
    // Class names don't follow the path names here: getUserInfo resolves to UserCommService and
    // openLogin to LoginCommService, so find a provider by its key.
    atlas.put("/login/service/getUserInfo", RouteMeta.build(RouteType.PROVIDER, UserCommService.class, "/login/service/getuserinfo", "login", null, -1, -2147483648));
    atlas.put("/login/service/openLogin", RouteMeta.build(RouteType.PROVIDER, LoginCommService.class, "/login/service/openlogin", "login", null, -1, -2147483648));
    atlas.put("/login/service/setTrackExtra", RouteMeta.build(RouteType.PROVIDER, LoginTrackExtraService.class, "/login/service/settrackextra", "login", null, -1, -2147483648));
    atlas.put("/login/service/tokenExpire", RouteMeta.build(RouteType.PROVIDER, UserTokenExpireService.class, "/login/service/tokenexpire", "login", null, -1, -2147483648));
  }
}
