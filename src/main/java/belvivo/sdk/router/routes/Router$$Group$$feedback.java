/*
 * Adds the single feedback-group fragment route to the map passed in, passing null rather than an
 * empty map for its parameters.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.feedback.feedback.FeedbackFragment;

import java.util.Map;

public class Router$$Group$$feedback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/feedback/feedback", RouteMeta.build(RouteType.FRAGMENT, FeedbackFragment.class, "/feedback/feedback", "feedback", null, -1, -2147483648));
  }
}
