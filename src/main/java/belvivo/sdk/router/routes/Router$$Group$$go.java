package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers the "go" group: the Go pages' @Route paths, each once its page is in the build.
 */
public class Router$$Group$$go implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // the home, feed and detail pages (issue 25, jobs 59, 60)

    // the publish, search, merchant, wallet and personal pages (issue 25, jobs 61 to 63)

  }
}
