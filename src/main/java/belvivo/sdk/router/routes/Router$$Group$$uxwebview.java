/*
 * Registers the two web view routes of the "uxwebview" group: a FRAGMENT route to
 * UXWebViewFragment with no extras and an ACTIVITY route to UXWebviewActivity with a larger extras
 * map.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.webview.ui.UXWebViewFragment;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$uxwebview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/uxwebview/fragment", RouteMeta.build(RouteType.FRAGMENT, UXWebViewFragment.class, "/uxwebview/fragment", "uxwebview", null, -1, Integer.MIN_VALUE));
    // The extras map declares both "pageStyle" and "page_style", and both "statusBarStyle" and
    // "statusbar_style", each as its own key with code 3, so either spelling has a declared code.
    atlas.put("/uxwebview/webview", RouteMeta.build(RouteType.ACTIVITY, UXWebviewActivity.class, "/uxwebview/webview", "uxwebview", new HashMap<String, Integer>() {{put("pageStyle", 3); put("page_style", 3); put("H5_code", 8); put("statusBarStyle", 3); put("finish_enterAnim", 3); put("finish_exitAnim", 3); put("url", 8); put("cameraType", 8); put("pending_start_action", 8); put("ccOutsideOrg", 3); put("statusbar_style", 3); put("isHiddenNavi", 3); put("isFull", 3); }}, -1, Integer.MIN_VALUE));
  }
}
