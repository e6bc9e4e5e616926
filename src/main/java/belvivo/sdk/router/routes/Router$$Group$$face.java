/*
 * Registers the two face-group activities into the given route map, each with a map from parameter
 * names to integer codes.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.faceui.AuthenticationInfoActivity;
import belvivo.sdk.faceui.FaceAuthenticationActivity;
import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$face implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both parameter maps are anonymous HashMap subclasses filled in an instance initializer, so
    // they keep no insertion order. "uid" is declared on both routes.
    atlas.put("/face/authInfo", RouteMeta.build(RouteType.ACTIVITY, AuthenticationInfoActivity.class, "/face/authinfo", "face", new HashMap<String, Integer>() {{put("faceRequestId", 8); put("uid", 8); }}, -1, -2147483648));
    atlas.put("/face/authentication", RouteMeta.build(RouteType.ACTIVITY, FaceAuthenticationActivity.class, "/face/authentication", "face", new HashMap<String, Integer>() {{put("uid", 8); put("appType", 8); put("client", 8); put("bizLine", 8); }}, -1, -2147483648));
  }
}
