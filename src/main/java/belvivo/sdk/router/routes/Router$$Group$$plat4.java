/*
 * Puts four parameterless RouteMeta entries for group "plat4" into the map the caller supplies,
 * keyed by path.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.platform.comm.GoHomeAndOpenTargetService;
import cn.belvivo.platform.module.biz.BizHeaderFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import cn.belvivo.platform.module.research.ResearchActivity;

import java.util.Map;

/**
 * Group "plat4" holds a fragment, a provider, the home activity and the survey activity.
 */
public class Router$$Group$$plat4 implements IRouteGroup {
  /**
   * Each call builds new RouteMeta objects and overwrites any entry already held under these four
   * keys.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Camel-case keys such as bizHeader and goHomeAndOpenTarget are stored with lower-case paths,
    // so the key and the RouteMeta path differ in case.
    atlas.put("/plat4/bizHeader", RouteMeta.build(RouteType.FRAGMENT, BizHeaderFragment.class, "/plat4/bizheader", "plat4", null, -1, Integer.MIN_VALUE));
    atlas.put("/plat4/goHomeAndOpenTarget", RouteMeta.build(RouteType.PROVIDER, GoHomeAndOpenTargetService.class, "/plat4/gohomeandopentarget", "plat4", null, -1, Integer.MIN_VALUE));
    // The home and research keys are already lower case, so their keys and paths match.
    atlas.put("/plat4/home", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/plat4/home", "plat4", null, -1, Integer.MIN_VALUE));
    atlas.put("/plat4/research", RouteMeta.build(RouteType.ACTIVITY, ResearchActivity.class, "/plat4/research", "plat4", null, -1, Integer.MIN_VALUE));
  }
}
