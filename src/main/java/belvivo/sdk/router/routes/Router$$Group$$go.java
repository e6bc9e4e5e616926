/*
 * Fills the atlas with the go group's routes. Each entry is keyed by the same path it stores and
 * uses group "go" and priority -1. Each also passes -2147483648 as the last argument, which equals
 * the Integer.MIN_VALUE that other groups write. A non-null map names the extras a route declares,
 * each mapped to a numeric code, and null means the route declares none. Only /go/main is a
 * fragment; the rest are activities.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.cccx_go.pages.banklist.GoRankActivity;
import cn.belvivo.cccx_go.pages.banklist.allrank.AllRankActivity;
import cn.belvivo.cccx_go.pages.myplace.MyPlaceActivity;
import cn.belvivo.cccx_go.pages.wallet.GoWalletActivity;
import cn.belvivo.cccx_go.pages.wallet.bind.BindAlipayActivity;
import cn.belvivo.cccx_go.pages.wallet.charge.ChargeIntoWalletActivity;
import cn.belvivo.cccx_go.pages.wallet.result.ChargeOrWithdrawResultActivity;
import cn.belvivo.cccx_go.pages.wallet.withdraw.WithdrawActivity;
import cn.belvivo.cccx_go.pages.publish.auditfailed.AuditFailedActivity;
import cn.belvivo.cccx_go.pages.record.PublishRouterActivity;
import cn.belvivo.cccx_go.pages.recommendationdetail.RecommendationDetailActivity;
import cn.belvivo.cccx_go.pages.topiclist.TopicListActivity;
import cn.belvivo.cccx_go.pages.merchant.MerchantListActivity;
import cn.belvivo.cccx_go.pages.merchant.search.MerchantSearchActivity;
import cn.belvivo.cccx_go.pages.merchant.search.result.MerchantSearchResultActivity;
import cn.belvivo.cccx_go.pages.search.before.SearchBeforeActivity;
import cn.belvivo.cccx_go.pages.main.recommendation.GoRecommendationActivity;
import cn.belvivo.cccx_go.pages.main.folllow.FollowActivity;
import cn.belvivo.cccx_go.pages.main.GoMainFragment;
import cn.belvivo.cccx_go.pages.personal.PersonalDetailActivity;
import cn.belvivo.cccx_go.pages.main.myrecommend.MyRecommendActivity;

import java.util.Map;

/**
 * Registers the "go" group: the Go pages' @Route paths, each once its page is in the build.
 */
public class Router$$Group$$go implements IRouteGroup {
  /**
   * The atlas is shared by every loaded group, so Map.put replaces any route an earlier group
   * stored under the same key; within this method no key repeats.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // the home, feed and detail pages
    atlas.put("/go/player", RouteMeta.build(RouteType.ACTIVITY, RecommendationDetailActivity.class, "/go/player", "go", new java.util.HashMap<String, Integer>(){{put("contentCode", 8); put("forwardCode", 8); }}, -1, Integer.MIN_VALUE));
    // Extras are named per route: tagCode and tagName are separate keys a caller must set under
    // exactly these names.
    atlas.put("/go/tagContentList", RouteMeta.build(RouteType.ACTIVITY, GoRecommendationActivity.class, "/go/tagContentList", "go", new java.util.HashMap<String, Integer>(){{put("tagCode", 8); put("tagName", 8); }}, -1, Integer.MIN_VALUE));
    // follow_type is declared with a different code (3) from user_id (8), so the extras of one
    // route need not share a code.
    atlas.put("/go/follow", RouteMeta.build(RouteType.ACTIVITY, FollowActivity.class, "/go/follow", "go", new java.util.HashMap<String, Integer>(){{put("user_id", 8); put("follow_type", 3); }}, -1, Integer.MIN_VALUE));

    // the publish, search, merchant, wallet and personal pages
    atlas.put("/go/wallet", RouteMeta.build(RouteType.ACTIVITY, GoWalletActivity.class, "/go/wallet", "go", new java.util.HashMap<String, Integer>(){{put("pageStyle", 3); put("statusBarStyle", 3); put("url", 8); }}, -1, -2147483648));
    // Declares the same three extras with the same codes as /go/wallet, so one set of extras fits
    // either page.
    atlas.put("/go/wallet/result", RouteMeta.build(RouteType.ACTIVITY, ChargeOrWithdrawResultActivity.class, "/go/wallet/result", "go", new java.util.HashMap<String, Integer>(){{put("pageStyle", 3); put("statusBarStyle", 3); put("url", 8); }}, -1, -2147483648));
    // type is also declared by /go/personal with the same code 8; each route keeps its own map.
    atlas.put("/go/mine/footMark", RouteMeta.build(RouteType.ACTIVITY, MyPlaceActivity.class, "/go/mine/footMark", "go", new java.util.HashMap<String, Integer>(){{put("type", 8); }}, -1, -2147483648));
    // account_info uses code 10, which no other route in this group uses.
    atlas.put("/go/wallet/bindAlipay", RouteMeta.build(RouteType.ACTIVITY, BindAlipayActivity.class, "/go/wallet/bindAlipay", "go", new java.util.HashMap<String, Integer>(){{put("account_info", 10); }}, -1, -2147483648));
    // The ranking, topic and nearby routes each declare only moduleName, with code 8.
    atlas.put("/go/merchant/goRankingList", RouteMeta.build(RouteType.ACTIVITY, GoRankActivity.class, "/go/merchant/goRankingList", "go", new java.util.HashMap<String, Integer>(){{put("moduleName", 8); }}, -1, -2147483648));
    atlas.put("/go/merchant/allRankingList", RouteMeta.build(RouteType.ACTIVITY, AllRankActivity.class, "/go/merchant/allRankingList", "go", new java.util.HashMap<String, Integer>(){{put("moduleName", 8); }}, -1, -2147483648));
    // Declares nine extras, all with code 8; names such as fistTagCode must be matched exactly as
    // spelled.
    atlas.put("/go/merchant/merchantList", RouteMeta.build(RouteType.ACTIVITY, MerchantListActivity.class, "/go/merchant/merchantList", "go", new java.util.HashMap<String, Integer>(){{put("business_tag_code", 8); put("distance_tag_code", 8); put("district_tag_code", 8); put("fistTagCode", 8); put("secondTagCode", 8); put("price_tag_code", 8); put("sort_tag_code", 8); put("fistTagName", 8); put("secondTagName", 8); }}, -1, -2147483648));
    atlas.put("/go/topic/topicList", RouteMeta.build(RouteType.ACTIVITY, TopicListActivity.class, "/go/topic/topicList", "go", new java.util.HashMap<String, Integer>(){{put("moduleName", 8); }}, -1, -2147483648));
    // null rather than an empty map: this route declares no extras.
    atlas.put("/go/search", RouteMeta.build(RouteType.ACTIVITY, SearchBeforeActivity.class, "/go/search", "go", null, -1, -2147483648));
    // result_for_merchant is declared with code 0, which this group otherwise uses only for the
    // two key_recommend flags of /go/detailWebViewController.
    atlas.put("/go/search/merchantSearch", RouteMeta.build(RouteType.ACTIVITY, MerchantSearchActivity.class, "/go/search/merchantSearch", "go", new java.util.HashMap<String, Integer>(){{put("result_for_merchant", 0); }}, -1, -2147483648));
    atlas.put("/go/merchant/merchantSearchList", RouteMeta.build(RouteType.ACTIVITY, MerchantSearchResultActivity.class, "/go/merchant/merchantSearchList", "go", new java.util.HashMap<String, Integer>(){{put("searchKey", 8); }}, -1, -2147483648));
    atlas.put("/go/wallet/recharge", RouteMeta.build(RouteType.ACTIVITY, ChargeIntoWalletActivity.class, "/go/wallet/recharge", "go", null, -1, -2147483648));
    // withdrawCash declares billingCode and requestNo, while /go/wallet/recharge declares no
    // extras.
    atlas.put("/go/wallet/withdrawCash", RouteMeta.build(RouteType.ACTIVITY, WithdrawActivity.class, "/go/wallet/withdrawCash", "go", new java.util.HashMap<String, Integer>(){{put("billingCode", 8); put("requestNo", 8); }}, -1, -2147483648));
    atlas.put("/go/auditFailed", RouteMeta.build(RouteType.ACTIVITY, AuditFailedActivity.class, "/go/auditFailed", "go", null, -1, -2147483648));
    atlas.put("/go/record", RouteMeta.build(RouteType.ACTIVITY, PublishRouterActivity.class, "/go/record", "go", null, -1, -2147483648));
    // From here on, some classes are named fully qualified instead of imported; the route entry is
    // the same either way. These three routes declare no extras.
    atlas.put("/go/travel_around_list", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.cccx_go.pages.addressdetail.TravelAroundListActivity.class, "/go/travel_around_list", "go", null, -1, -2147483648));
    atlas.put("/go/nearContent", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.cccx_go.pages.addressdetail.ContentAroundListActivity.class, "/go/nearContent", "go", null, -1, -2147483648));
    atlas.put("/go/merchant_content_list", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.cccx_go.pages.addressdetail.MerchantContentListActivity.class, "/go/merchant_content_list", "go", null, -1, -2147483648));
    atlas.put("/go/indexNearContent", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.cccx_go.pages.near.GoNearbyActivity.class, "/go/indexNearContent", "go", new java.util.HashMap<String, Integer>(){{put("moduleName", 8); }}, -1, -2147483648));
    // Declares eight extras; contentCode and forwardCode repeat those of /go/player, so both pages
    // take the same two values under the same names.
    atlas.put("/go/detailWebViewController", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.cccx_go.pages.main.recommend.detail.RecommendDetailActivity.class, "/go/detailWebViewController", "go", new java.util.HashMap<String, Integer>(){{put("KEY_RECOMMEND_URL", 8); put("contentCode", 8); put("forwardCode", 8); put("key_recommend_has_collect", 0); put("key_recommend_is_half_native", 0); put("key_recommend_page_style", 3); put("key_recommend_statusbar_style", 3); put("key_recommend_action", 8); }}, -1, -2147483648));
    // The only FRAGMENT route of this group; the other groups' tab fragments use the same
    // /<group>/main pattern.
    atlas.put("/go/main", RouteMeta.build(RouteType.FRAGMENT, GoMainFragment.class, "/go/main", "go", null, -1, -2147483648));
    // selectcity is all lower case, and String keys compare case-sensitively, so a lookup of
    // /go/selectCity misses this entry.
    atlas.put("/go/selectcity", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.cccx_go.pages.main.city.SelectCityActivity.class, "/go/selectcity", "go", null, -1, -2147483648));
    // /go/personal, which no @Route declares, joined to the personal page (it shows the logged-in user)
    atlas.put("/go/personal", RouteMeta.build(RouteType.ACTIVITY, PersonalDetailActivity.class, "/go/personal", "go", new java.util.HashMap<String, Integer>(){{put("userId", 8); put("type", 8); }}, -1, -2147483648));
    // Uses user_id like /go/follow, whereas /go/personal declares userId; the spelling differs per
    // route.
    atlas.put("/go/my_recommend", RouteMeta.build(RouteType.ACTIVITY, MyRecommendActivity.class, "/go/my_recommend", "go", new java.util.HashMap<String, Integer>(){{put("user_id", 8); }}, -1, -2147483648));
    atlas.put("/go/shareWebview", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.cccx_go.pages.activityAd.ActivityAdActivity.class, "/go/shareWebview", "go", new java.util.HashMap<String, Integer>(){{put("activityCode", 8); put("detailCode", 8); put("gotoUrl", 8); }}, -1, -2147483648));

    // keywords and tab_position carry different codes, 8 and 3.
    atlas.put("/go/searchresult", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.cccx_go.pages.search.result.SearchResultActivity.class, "/go/searchresult", "go", new java.util.HashMap<String, Integer>(){{put("keywords", 8); put("tab_position", 3); }}, -1, -2147483648));
  }
}
