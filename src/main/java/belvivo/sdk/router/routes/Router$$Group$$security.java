/*
 * Registers the five routes of the "security" group into the caller's atlas: three activities with
 * parameter maps and two parameterless providers. /security/alarm and /security/pre_sos declare
 * the same five parameter names, while /security/sos declares three of them.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.security.comm.IntervalUploadCommService;
import cn.belvivo.security.comm.SosProcessCommService;
import cn.belvivo.security.modules.alarm.CallPoliceActivity;
import cn.belvivo.security.modules.urgent.UrgentHelpActivity;
import cn.belvivo.security.modules.urgent.middlepage.UrgentMiddleActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$security implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every parameter in this group carries the same integer code, 8. Each activity gets its own
    // new map instance on every call.
    atlas.put("/security/alarm", RouteMeta.build(RouteType.ACTIVITY, CallPoliceActivity.class, "/security/alarm", "security", new HashMap<String, Integer>() {{put("driverInfo", 8); put("orderNo", 8); put("uType", 8); put("carInfo", 8); put("bizLine", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/security/pre_sos", RouteMeta.build(RouteType.ACTIVITY, UrgentMiddleActivity.class, "/security/pre_sos", "security", new HashMap<String, Integer>() {{put("driverInfo", 8); put("orderNo", 8); put("uType", 8); put("carInfo", 8); put("bizLine", 8); }}, -1, Integer.MIN_VALUE));
    // Drops driverInfo and carInfo, keeping orderNo, uType and bizLine.
    atlas.put("/security/sos", RouteMeta.build(RouteType.ACTIVITY, UrgentHelpActivity.class, "/security/sos", "security", new HashMap<String, Integer>() {{put("orderNo", 8); put("uType", 8); put("bizLine", 8); }}, -1, Integer.MIN_VALUE));
    // The provider keys reportHelp and sosStatus are camel case, but the paths given to build are
    // lower case.
    atlas.put("/security/service/reportHelp", RouteMeta.build(RouteType.PROVIDER, IntervalUploadCommService.class, "/security/service/reporthelp", "security", null, -1, Integer.MIN_VALUE));
    atlas.put("/security/service/sosStatus", RouteMeta.build(RouteType.PROVIDER, SosProcessCommService.class, "/security/service/sosstatus", "security", null, -1, Integer.MIN_VALUE));
  }
}
