/*
 * Registers the "poplayer" group: a provider at "/poplayer/retract" and an activity at
 * "/poplayer/translateWebview" that declares toastMessage and url as parameters.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.popplayer.internal.TranslateWebViewActivity;
import belvivo.sdk.popplayer.service.PoplayerAnimService;
import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$poplayer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/poplayer/retract", RouteMeta.build(RouteType.PROVIDER, PoplayerAnimService.class, "/poplayer/retract", "poplayer", null, -1, Integer.MIN_VALUE));
    // Both parameters share the same integer code. The key is camel case, while the stored path is
    // lower case.
    atlas.put("/poplayer/translateWebview", RouteMeta.build(RouteType.ACTIVITY, TranslateWebViewActivity.class, "/poplayer/translatewebview", "poplayer", new HashMap<String, Integer>() {{put("toastMessage", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
