/*
 * Registers one route, "/message/message", mapping it to MessageActivity as an ACTIVITY in group
 * "message" with a single declared parameter, isShowNotice.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.message.module.mesage.MessageActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // isShowNotice carries code 0, unlike the code 8 used by the single-parameter routes of the
    // other groups.
    atlas.put("/message/message", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/message/message", "message", new HashMap<String, Integer>() {{put("isShowNotice", 0); }}, -1, Integer.MIN_VALUE));
  }
}
