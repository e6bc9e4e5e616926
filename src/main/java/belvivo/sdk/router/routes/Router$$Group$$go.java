package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.cccx_go.pages.recommendationdetail.RecommendationDetailActivity;

import java.util.Map;

/**
 * Registers the "go" group: the Go pages' @Route paths, each once its page is in the build.
 */
public class Router$$Group$$go implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // the home, feed and detail pages (issue 25, jobs 59, 60)
    atlas.put("/go/player", RouteMeta.build(RouteType.ACTIVITY, RecommendationDetailActivity.class, "/go/player", "go", new java.util.HashMap<String, Integer>(){{put("contentCode", 8); put("forwardCode", 8); }}, -1, Integer.MIN_VALUE));

    // the publish, search, merchant, wallet and personal pages (issue 25, jobs 61 to 63)

  }
}
