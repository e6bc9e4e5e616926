/*
 * Puts the mall group's routes into the atlas: one fragment, one activity with four declared
 * extras and three provider routes, all with priority -1 and Integer.MIN_VALUE.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.mall.comm.MallInitServices;
import cn.belvivo.mall.comm.MallLoginCancelService;
import cn.belvivo.mall.comm.MallLogoutServices;
import cn.belvivo.mall.module.home.MallHomeFragment;
import cn.belvivo.mall.module.webview.MallWebviewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the "mall" group: the mall tab's fragment, the shop's page and the three shop services.
 */
public class Router$$Group$$mall implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mall/main", RouteMeta.build(RouteType.FRAGMENT, MallHomeFragment.class, "/mall/main", "mall", null, -1, Integer.MIN_VALUE));
    // Declares url and pending_start_action with code 8, and page_style and statusbar_style with
    // code 3; a caller must use these exact names.
    atlas.put("/mall/webview", RouteMeta.build(RouteType.ACTIVITY, MallWebviewActivity.class, "/mall/webview", "mall", new HashMap<String, Integer>() {{put("url", 8); put("page_style", 3); put("statusbar_style", 3); put("pending_start_action", 8); }}, -1, Integer.MIN_VALUE));
    // For these three providers the key is camel case but the stored path is lower-cased. For
    // example, the key /mall/service/initYouzanSDK is stored with the path
    // /mall/service/inityouzansdk, so the key and the meta's path differ.
    atlas.put("/mall/service/initYouzanSDK", RouteMeta.build(RouteType.PROVIDER, MallInitServices.class, "/mall/service/inityouzansdk", "mall", null, -1, Integer.MIN_VALUE));
    atlas.put("/mall/service/logoutYouzanSDK", RouteMeta.build(RouteType.PROVIDER, MallLogoutServices.class, "/mall/service/logoutyouzansdk", "mall", null, -1, Integer.MIN_VALUE));
    atlas.put("/mall/service/loginCancel", RouteMeta.build(RouteType.PROVIDER, MallLoginCancelService.class, "/mall/service/logincancel", "mall", null, -1, Integer.MIN_VALUE));
  }
}
