/*
 * Registers the routes of the commonTravel group. loadInto writes one entry per route into the map
 * the caller passes in. Each entry is keyed by a mixed-case route string and holds a RouteMeta
 * that pairs a route type with the class serving that route. Most entries are PROVIDER services
 * with a null parameter map; five ACTIVITY entries carry a map from extra names to integer codes.
 * The class has no fields, so the caller's map is the only state touched, and every entry uses
 * group "commontravel" and the same trailing -1 and Integer.MIN_VALUE.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.common.travel.component.h5details.OrderDetailsActivity;
import cn.belvivo.common.travel.component.mapaddress.RecommendStartAddressActivity;
import cn.belvivo.common.travel.module.music.MusicH5Activity;
import cn.belvivo.common.travel.module.over.service.OverBillService;
import cn.belvivo.common.travel.module.over.service.OverButtonRetryService;
import cn.belvivo.common.travel.module.over.service.OverCallPhoneService;
import cn.belvivo.common.travel.module.over.service.OverCarbonService;
import cn.belvivo.common.travel.module.over.service.OverCustomerService;
import cn.belvivo.common.travel.module.over.service.OverFeedBackService;
import cn.belvivo.common.travel.module.over.service.OverLocationService;
import cn.belvivo.common.travel.module.over.service.OverRateDetailDialogService;
import cn.belvivo.common.travel.module.over.service.OverRateDialogService;
import cn.belvivo.common.travel.module.over.service.OverSafeCenterService;
import cn.belvivo.common.travel.module.over.service.OverSendMsgService;
import cn.belvivo.common.travel.module.over.service.OverShareService;
import cn.belvivo.common.travel.module.over.service.OverShowCertificationService;
import cn.belvivo.common.travel.module.pay.service.PayButtonClickService;
import cn.belvivo.common.travel.module.pay.service.PayButtonRetryService;
import cn.belvivo.common.travel.module.pay.service.PayCallPhoneService;
import cn.belvivo.common.travel.module.pay.service.PayChooseCouponService;
import cn.belvivo.common.travel.module.pay.service.PayCouponSelectService;
import cn.belvivo.common.travel.module.pay.service.PayFeedBackService;
import cn.belvivo.common.travel.module.pay.service.PayLocationService;
import cn.belvivo.common.travel.module.pay.service.PayRePullBillService;
import cn.belvivo.common.travel.module.pay.service.PaySafeCenterService;
import cn.belvivo.common.travel.module.pay.service.PaySendMessageService;
import cn.belvivo.common.travel.module.pay.service.PayShowCertificationService;
import cn.belvivo.common.travel.module.pay.service.PayShowTipService;
import cn.belvivo.common.travel.module.pay.service.PayWalletExpandClickService;
import cn.belvivo.common.travel.module.pay.service.PayWalletSelectedWayService;
import cn.belvivo.common.travel.module.provider.SwitchOrderService;
import cn.belvivo.common.travel.module.provider.dynamic.CancelCollectDriverService;
import cn.belvivo.common.travel.module.provider.dynamic.CancelConfirmService;
import cn.belvivo.common.travel.module.provider.dynamic.CancelRuleService;
import cn.belvivo.common.travel.module.provider.dynamic.ClickFlowerNumService;
import cn.belvivo.common.travel.module.provider.dynamic.CloseCurrentPageService;
import cn.belvivo.common.travel.module.provider.dynamic.CollectDriverService;
import cn.belvivo.common.travel.module.provider.dynamic.CollectDriverSuccessedService;
import cn.belvivo.common.travel.module.provider.dynamic.DriverCardMenuClickService;
import cn.belvivo.common.travel.module.provider.dynamic.FlowerCloseRemarkService;
import cn.belvivo.common.travel.module.provider.dynamic.GiveFlower4DriverService;
import cn.belvivo.common.travel.module.provider.dynamic.MemoryRedService;
import cn.belvivo.common.travel.module.provider.dynamic.NotCancelService;
import cn.belvivo.common.travel.module.provider.dynamic.PlayCashBackArrivedVoiceService;
import cn.belvivo.common.travel.module.provider.dynamic.SafeSpecialStationPreviewService;
import cn.belvivo.common.travel.module.provider.dynamic.SecurityMsgBarReloadService;
import cn.belvivo.common.travel.module.provider.dynamic.SecurityShareService;
import cn.belvivo.common.travel.module.provider.dynamic.SendRedFlowerService;
import cn.belvivo.common.travel.module.provider.dynamic.SendRedFlowerSuccessService;
import cn.belvivo.common.travel.module.provider.dynamic.ServiceRetryMenuService;
import cn.belvivo.common.travel.module.provider.dynamic.ShareImageService;
import cn.belvivo.common.travel.module.provider.dynamic.UseWaitAndDispatchService;
import cn.belvivo.common.travel.module.provider.dynamic.WaitAndDispatchDisappearService;
import cn.belvivo.common.travel.module.provider.dynamic.WaitAndDispatchRefreshService;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.common.travel.module.service.lock.CustomerServiceLockActivity;
import cn.belvivo.common.travel.module.service.lock.provider.CustomerServiceLockUnFinishOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IRouteGroup so the group can be loaded into whatever atlas map the caller owns.
 * loadInto calls put with the same fifty-seven distinct keys on every run, so running it again
 * replaces the earlier entries with freshly built RouteMeta objects rather than adding duplicates.
 * If another group put the same key into that map first, this group's value would replace it,
 * following the Map.put contract.
 */
public class Router$$Group$$commonTravel implements IRouteGroup {
  /**
   * Load routes to input
   *
   * @param atlas input
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry keeps the camel case of the route string as its key, passes the same path fully
    // lower-cased as the third argument, and passes the lower-cased first segment as the group.
    // For example, "/commonTravel/buttonRetry" becomes path "/commontravel/buttonretry" in group
    // "commontravel". String keys compare case-sensitively, so a lookup must use the camel-case
    // key, not the lowered path.
    atlas.put("/commonTravel/buttonRetry", RouteMeta.build(RouteType.PROVIDER, PayButtonRetryService.class, "/commontravel/buttonretry", "commontravel", null, -1, Integer.MIN_VALUE));
    // The unprefixed keys callPhone, feedBack, sendMsg, buttonRetry and showCertification resolve
    // to Pay classes. Their over-prefixed counterparts resolve to the Over classes. A caller
    // selects between the two implementations only through the string it looks up.
    atlas.put("/commonTravel/callPhone", RouteMeta.build(RouteType.PROVIDER, PayCallPhoneService.class, "/commontravel/callphone", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/cancelCollectDriver", RouteMeta.build(RouteType.PROVIDER, CancelCollectDriverService.class, "/commontravel/cancelcollectdriver", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/cancelConfirm", RouteMeta.build(RouteType.PROVIDER, CancelConfirmService.class, "/commontravel/cancelconfirm", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/cancelRule", RouteMeta.build(RouteType.PROVIDER, CancelRuleService.class, "/commontravel/cancelrule", "commontravel", null, -1, Integer.MIN_VALUE));
    // The key names the action, not the class: clickEvent resolves to DriverCardMenuClickService.
    // Looking for uses of that service means searching for the key string as well as the class.
    // The same applies to closeRemark, sendSucceed, stationPreview and webView below.
    atlas.put("/commonTravel/clickEvent", RouteMeta.build(RouteType.PROVIDER, DriverCardMenuClickService.class, "/commontravel/clickevent", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/clickFlowerNum", RouteMeta.build(RouteType.PROVIDER, ClickFlowerNumService.class, "/commontravel/clickflowernum", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/closeCurrentPage", RouteMeta.build(RouteType.PROVIDER, CloseCurrentPageService.class, "/commontravel/closecurrentpage", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/closeRemark", RouteMeta.build(RouteType.PROVIDER, FlowerCloseRemarkService.class, "/commontravel/closeremark", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/collectDriver", RouteMeta.build(RouteType.PROVIDER, CollectDriverService.class, "/commontravel/collectdriver", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/collectDriverSuccessed", RouteMeta.build(RouteType.PROVIDER, CollectDriverSuccessedService.class, "/commontravel/collectdriversuccessed", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/feedBack", RouteMeta.build(RouteType.PROVIDER, PayFeedBackService.class, "/commontravel/feedback", "commontravel", null, -1, Integer.MIN_VALUE));
    // The finish-prefixed keys, finishLocation, finishOpenJudge, finishOpenJudgeDetail and
    // finishOpenSafe, all resolve to Over services. payLocation and payOpenSafe further down
    // resolve to the Pay classes for the matching location and safe-center actions.
    atlas.put("/commonTravel/finishLocation", RouteMeta.build(RouteType.PROVIDER, OverLocationService.class, "/commontravel/finishlocation", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/finishOpenJudge", RouteMeta.build(RouteType.PROVIDER, OverRateDialogService.class, "/commontravel/finishopenjudge", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/finishOpenJudgeDetail", RouteMeta.build(RouteType.PROVIDER, OverRateDetailDialogService.class, "/commontravel/finishopenjudgedetail", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/finishOpenSafe", RouteMeta.build(RouteType.PROVIDER, OverSafeCenterService.class, "/commontravel/finishopensafe", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/giveFlower4Driver", RouteMeta.build(RouteType.PROVIDER, GiveFlower4DriverService.class, "/commontravel/giveflower4driver", "commontravel", null, -1, Integer.MIN_VALUE));
    // First ACTIVITY entry. Instead of null it passes a parameter map built by double-brace
    // initialization, an anonymous HashMap subclass whose instance initializer runs the put calls.
    // Here the single name orderInfo gets code 9, and a new map object is created on every
    // loadInto call.
    atlas.put("/commonTravel/lockOrderDetail", RouteMeta.build(RouteType.ACTIVITY, CustomerServiceLockActivity.class, "/commontravel/lockorderdetail", "commontravel", new HashMap<String, Integer>() {{put("orderInfo", 9); }}, -1, Integer.MIN_VALUE));
    // lockService reaches a PROVIDER class, while lockOrderDetail above reaches an activity, so
    // the two lock routes resolve to different kinds of target.
    atlas.put("/commonTravel/lockService", RouteMeta.build(RouteType.PROVIDER, CustomerServiceLockUnFinishOrder.class, "/commontravel/lockservice", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/memoryRedFlower", RouteMeta.build(RouteType.PROVIDER, MemoryRedService.class, "/commontravel/memoryredflower", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/notCancel", RouteMeta.build(RouteType.PROVIDER, NotCancelService.class, "/commontravel/notcancel", "commontravel", null, -1, Integer.MIN_VALUE));
    // bizNo gets code 3 and orderNo gets code 8. orderRootDetail on the next line keeps orderNo at
    // 8 but names its business field biz rather than bizNo, so extras must use the parameter names
    // of the route being opened.
    atlas.put("/commonTravel/orderDetail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailsActivity.class, "/commontravel/orderdetail", "commontravel", new HashMap<String, Integer>() {{put("bizNo", 3); put("orderNo", 8); }}, -1, Integer.MIN_VALUE));
    // The largest parameter map, with eight names. Codes repeat across names: biz and orderStatus
    // are both 3; orderNo, pageParamsKey, pagePath and extInfo are all 8; pageParamsValue and
    // orderJumpExt are both 9. A code therefore does not identify a name. Adding a parameter means
    // adding a put inside the initializer block, and a name put twice would keep only its last
    // code.
    atlas.put("/commonTravel/orderRootDetail", RouteMeta.build(RouteType.ACTIVITY, MapOrderRootActivity.class, "/commontravel/orderrootdetail", "commontravel", new HashMap<String, Integer>() {{put("biz", 3); put("orderNo", 8); put("pageParamsValue", 9); put("orderStatus", 3); put("orderJumpExt", 9); put("pageParamsKey", 8); put("pagePath", 8); put("extInfo", 8); }}, -1, Integer.MIN_VALUE));
    // The over-prefixed keys from here through overShare each resolve to a class from the over
    // service package, each with a null parameter map.
    atlas.put("/commonTravel/overBill", RouteMeta.build(RouteType.PROVIDER, OverBillService.class, "/commontravel/overbill", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/overButtonRetry", RouteMeta.build(RouteType.PROVIDER, OverButtonRetryService.class, "/commontravel/overbuttonretry", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/overCallPhone", RouteMeta.build(RouteType.PROVIDER, OverCallPhoneService.class, "/commontravel/overcallphone", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/overCarbon", RouteMeta.build(RouteType.PROVIDER, OverCarbonService.class, "/commontravel/overcarbon", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/overCustomerService", RouteMeta.build(RouteType.PROVIDER, OverCustomerService.class, "/commontravel/overcustomerservice", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/overFeedback", RouteMeta.build(RouteType.PROVIDER, OverFeedBackService.class, "/commontravel/overfeedback", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/overSendMsg", RouteMeta.build(RouteType.PROVIDER, OverSendMsgService.class, "/commontravel/oversendmsg", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/overShare", RouteMeta.build(RouteType.PROVIDER, OverShareService.class, "/commontravel/overshare", "commontravel", null, -1, Integer.MIN_VALUE));
    // payButtonClick, payCouponSelect and showCouponDialog resolve to three distinct classes:
    // PayButtonClickService, PayCouponSelectService and PayChooseCouponService. Each
    // coupon-related key reaches its own service rather than a shared one.
    atlas.put("/commonTravel/payButtonClick", RouteMeta.build(RouteType.PROVIDER, PayButtonClickService.class, "/commontravel/paybuttonclick", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/payCouponSelect", RouteMeta.build(RouteType.PROVIDER, PayCouponSelectService.class, "/commontravel/paycouponselect", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/payLocation", RouteMeta.build(RouteType.PROVIDER, PayLocationService.class, "/commontravel/paylocation", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/payOpenSafe", RouteMeta.build(RouteType.PROVIDER, PaySafeCenterService.class, "/commontravel/payopensafe", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/payRepullBill", RouteMeta.build(RouteType.PROVIDER, PayRePullBillService.class, "/commontravel/payrepullbill", "commontravel", null, -1, Integer.MIN_VALUE));
    // playCashBackArrivedVoice resolves to a class from the dynamic provider package, like most of
    // the non-Pay and non-Over providers in this group.
    atlas.put("/commonTravel/playCashBackArrivedVoice", RouteMeta.build(RouteType.PROVIDER, PlayCashBackArrivedVoiceService.class, "/commontravel/playcashbackarrivedvoice", "commontravel", null, -1, Integer.MIN_VALUE));
    // Two parameters, mapAddressOrderInfo and addressInfo, both with code 9, the same code that
    // orderInfo uses on the lock detail route.
    atlas.put("/commonTravel/recommendStart", RouteMeta.build(RouteType.ACTIVITY, RecommendStartAddressActivity.class, "/commontravel/recommendstart", "commontravel", new HashMap<String, Integer>() {{put("mapAddressOrderInfo", 9); put("addressInfo", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/retryMenu", RouteMeta.build(RouteType.PROVIDER, ServiceRetryMenuService.class, "/commontravel/retrymenu", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/securityMsgBarReload", RouteMeta.build(RouteType.PROVIDER, SecurityMsgBarReloadService.class, "/commontravel/securitymsgbarreload", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/securityShare", RouteMeta.build(RouteType.PROVIDER, SecurityShareService.class, "/commontravel/securityshare", "commontravel", null, -1, Integer.MIN_VALUE));
    // sendMsg resolves to PaySendMessageService while overSendMsg resolves to OverSendMsgService.
    // The key pair follows one naming form even though the two class names do not.
    atlas.put("/commonTravel/sendMsg", RouteMeta.build(RouteType.PROVIDER, PaySendMessageService.class, "/commontravel/sendmsg", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/sendRedFlower", RouteMeta.build(RouteType.PROVIDER, SendRedFlowerService.class, "/commontravel/sendredflower", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/sendSucceed", RouteMeta.build(RouteType.PROVIDER, SendRedFlowerSuccessService.class, "/commontravel/sendsucceed", "commontravel", null, -1, Integer.MIN_VALUE));
    // shareImageService keeps the word service in the route string itself, unlike the other keys;
    // the lowered path carries it through as "/commontravel/shareimageservice".
    atlas.put("/commonTravel/shareImageService", RouteMeta.build(RouteType.PROVIDER, ShareImageService.class, "/commontravel/shareimageservice", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/showCertification", RouteMeta.build(RouteType.PROVIDER, PayShowCertificationService.class, "/commontravel/showcertification", "commontravel", null, -1, Integer.MIN_VALUE));
    // showCouponDialog and showTipDialog name dialogs in their keys, but both entries are PROVIDER
    // routes with null parameter maps, the same as every other service here.
    atlas.put("/commonTravel/showCouponDialog", RouteMeta.build(RouteType.PROVIDER, PayChooseCouponService.class, "/commontravel/showcoupondialog", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/showOverCertification", RouteMeta.build(RouteType.PROVIDER, OverShowCertificationService.class, "/commontravel/showovercertification", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/showTipDialog", RouteMeta.build(RouteType.PROVIDER, PayShowTipService.class, "/commontravel/showtipdialog", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/stationPreview", RouteMeta.build(RouteType.PROVIDER, SafeSpecialStationPreviewService.class, "/commontravel/stationpreview", "commontravel", null, -1, Integer.MIN_VALUE));
    // switchOrder is the only entry whose class is imported from the provider package itself
    // rather than its dynamic subpackage.
    atlas.put("/commonTravel/switchOrder", RouteMeta.build(RouteType.PROVIDER, SwitchOrderService.class, "/commontravel/switchorder", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/useWaitAndDispatch", RouteMeta.build(RouteType.PROVIDER, UseWaitAndDispatchService.class, "/commontravel/usewaitanddispatch", "commontravel", null, -1, Integer.MIN_VALUE));
    // The keys are not derived from class names, so a lookup must use each string exactly as
    // written. useWaitAndDispatch and the two keys on these lines lead to three separate classes.
    atlas.put("/commonTravel/waitAndDispathDisappear", RouteMeta.build(RouteType.PROVIDER, WaitAndDispatchDisappearService.class, "/commontravel/waitanddispathdisappear", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/waitAndDispathRefresh", RouteMeta.build(RouteType.PROVIDER, WaitAndDispatchRefreshService.class, "/commontravel/waitanddispathrefresh", "commontravel", null, -1, Integer.MIN_VALUE));
    // walletExpandClick and walletSelectedWay resolve to two separate Pay wallet classes, each
    // with a null parameter map.
    atlas.put("/commonTravel/walletExpandClick", RouteMeta.build(RouteType.PROVIDER, PayWalletExpandClickService.class, "/commontravel/walletexpandclick", "commontravel", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonTravel/walletSelectedWay", RouteMeta.build(RouteType.PROVIDER, PayWalletSelectedWayService.class, "/commontravel/walletselectedway", "commontravel", null, -1, Integer.MIN_VALUE));
    // The last entry, webView, resolves to MusicH5Activity with one parameter, url, coded 8.
    // Entries are put in ascending key order, but a new route can be added anywhere, since put
    // order has no effect on lookup by key.
    atlas.put("/commonTravel/webView", RouteMeta.build(RouteType.ACTIVITY, MusicH5Activity.class, "/commontravel/webview", "commontravel", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
