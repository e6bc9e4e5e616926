package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.tuanyou.ui.TuanyouActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the "appCenter" group of the tuanyou library: its one activity and its String argument.
 */
public class Router$$Group$$appCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appCenter/tuanyou", RouteMeta.build(RouteType.ACTIVITY, TuanyouActivity.class, "/appcenter/tuanyou", "appcenter", new HashMap<String, Integer>() {{put("tuanyouUrl", 8); }}, -1, Integer.MIN_VALUE));
  }
}
