/*
 * Registers two routes under the "/Common/" key prefix in the caller's atlas, both stored with
 * group "common": an ACTIVITY route to ComplaintActivity that declares seven named parameters, and
 * a PROVIDER route to ComplaintService with no parameter map.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.complaint.complaint.ComplaintActivity;
import cn.belvivo.complaint.provider.ComplaintService;

import java.util.Map;

public class Router$$Group$$Common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The atlas key keeps the capital C, while the RouteMeta path and group are the same words in
    // lowercase.
    atlas.put("/Common/Complaint", RouteMeta.build(RouteType.ACTIVITY, ComplaintActivity.class, "/common/complaint", "common", new java.util.HashMap<String, Integer>(){{put("orderType", 3); put("baseUrl", 8); put("bizNo", 3); put("orderNo", 8); put("extraContent", 8); put("uType", 8); put("orderStatus", 3); }}, -1, -2147483648));
    atlas.put("/Common/ComplaintStatus", RouteMeta.build(RouteType.PROVIDER, ComplaintService.class, "/common/complaintstatus", "common", null, -1, -2147483648));
  }
}
