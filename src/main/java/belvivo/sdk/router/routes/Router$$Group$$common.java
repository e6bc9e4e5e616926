/*
 * Registers eight routes in the "common" group: three PROVIDER services for announcements and the
 * VIP logo, four ACTIVITY screens for city and address choice, and the AddressSearchFragment
 * fragment. Routes that take input declare name-to-code maps, and the rest pass null. The Common
 * group also stores its complaint routes under the group "common", but its keys start with
 * "/Common/" while these start with "/common/", so the two sets of keys differ by case.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.common.comm.AnnouncementService;
import cn.belvivo.common.comm.ChangeVipIconService;
import cn.belvivo.common.comm.RemoveAnouncementService;
import cn.belvivo.common.module.commonCity.CommonCityActivity;
import cn.belvivo.common.module.search.AddressSearchFragment;
import cn.belvivo.common.module.search.RecommendAddressActivity;
import cn.belvivo.common.module.search.SecondConfirmEndPointActivity;
import cn.belvivo.common.module.search.poiconfirm.PoiConfirmEndPointActivity;

import java.util.Map;

public class Router$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/common/announcement", RouteMeta.build(RouteType.PROVIDER, AnnouncementService.class, "/common/announcement", "common", null, -1, -2147483648));
    atlas.put("/common/changeToVipLogo", RouteMeta.build(RouteType.PROVIDER, ChangeVipIconService.class, "/common/changetoviplogo", "common", null, -1, -2147483648));
    atlas.put("/common/commonCity", RouteMeta.build(RouteType.ACTIVITY, CommonCityActivity.class, "/common/commoncity", "common", new java.util.HashMap<String, Integer>(){{put("biz", 3); }}, -1, -2147483648));
    // confirmEnd and recommendAddress share the parameters mapAddressOrderInfo and addressInfo,
    // both with code 9, and confirmEnd adds cityModel.
    atlas.put("/common/confirmEnd", RouteMeta.build(RouteType.ACTIVITY, SecondConfirmEndPointActivity.class, "/common/confirmend", "common", new java.util.HashMap<String, Integer>(){{put("mapAddressOrderInfo", 9); put("addressInfo", 9); put("cityModel", 9); }}, -1, -2147483648));
    // poiConfirmEnd mixes codes: orderType uses 3, as the Common group's complaint route does, and
    // addressInfoList uses 9.
    atlas.put("/common/poiConfirmEnd", RouteMeta.build(RouteType.ACTIVITY, PoiConfirmEndPointActivity.class, "/common/poiconfirmend", "common", new java.util.HashMap<String, Integer>(){{put("orderType", 3); put("addressInfoList", 9); }}, -1, -2147483648));
    atlas.put("/common/recommendAddress", RouteMeta.build(RouteType.ACTIVITY, RecommendAddressActivity.class, "/common/recommendaddress", "common", new java.util.HashMap<String, Integer>(){{put("mapAddressOrderInfo", 9); put("addressInfo", 9); }}, -1, -2147483648));
    // The address search page SearchActivity hosts (declared on the older copy SearchFragment).
    atlas.put("/common/search", RouteMeta.build(RouteType.FRAGMENT, AddressSearchFragment.class, "/common/search", "common", null, -1, -2147483648));
    // Pairs with the announcement provider above; both are services with no parameters.
    atlas.put("/common/removeAnouncement", RouteMeta.build(RouteType.PROVIDER, RemoveAnouncementService.class, "/common/removeanouncement", "common", null, -1, -2147483648));
  }
}
