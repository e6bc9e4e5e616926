/*
 * Registers the routes of the "special" group by filling a map that the caller supplies, keyed by
 * route path string, with RouteMeta values. Each entry binds one path to a target class and a
 * kind: ACTIVITY for screens, FRAGMENT for embeddable pages and PROVIDER for service classes. It
 * also records the group name and, for some activities, a map from expected extra names to integer
 * type codes. Nothing is cached here, so every effect lands in the map passed to loadInto.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.customer.cancel.CancelDialogActivity;
import cn.belvivo.customer.product.commute.CommuteSetActivity;
import cn.belvivo.customer.product.confirm.ConfirmFragment;
import cn.belvivo.customer.product.confirm.service.BlueTipSelectService;
import cn.belvivo.customer.product.confirm.service.ChooseCarService;
import cn.belvivo.customer.product.confirm.service.ChooseCouponService;
import cn.belvivo.customer.product.confirm.service.ConfirmLocationService;
import cn.belvivo.customer.product.confirm.service.ConfirmPreferenceService;
import cn.belvivo.customer.product.confirm.service.ConfirmPriceDetailService;
import cn.belvivo.customer.product.confirm.service.ConfirmRefreshService;
import cn.belvivo.customer.product.confirm.service.ConfirmShowSpecialDialogService;
import cn.belvivo.customer.product.confirm.service.ExchangeMaliService;
import cn.belvivo.customer.product.confirm.service.NoPhoneService;
import cn.belvivo.customer.product.confirm.service.OpenCouponDialogService;
import cn.belvivo.customer.product.confirm.service.OtherPriceDetailService;
import cn.belvivo.customer.product.confirm.service.SaleDialogNoParamsService;
import cn.belvivo.customer.product.confirm.service.SaleDialogService;
import cn.belvivo.customer.product.confirm.service.SaveCallParamsService;
import cn.belvivo.customer.product.confirm.service.ShareMoreService;
import cn.belvivo.customer.product.confirm.service.SharePowerService;
import cn.belvivo.customer.product.confirm.service.UpgradeService;
import cn.belvivo.customer.product.confirm.service.UsePowerDialogService;
import cn.belvivo.customer.product.confirm.service.UsePowerService;
import cn.belvivo.customer.product.confirm.service.WomanChooseCarService;
import cn.belvivo.customer.product.dispatch.predict.service.AcceptMoreService;
import cn.belvivo.customer.product.dispatch.service.CallMoreChooseCarService;
import cn.belvivo.customer.product.dispatch.service.CancelCarNowService;
import cn.belvivo.customer.product.dispatch.service.CancelCarService;
import cn.belvivo.customer.product.dispatch.service.JumpRentDispatchService;
import cn.belvivo.customer.product.dispatch.service.PushMsgService;
import cn.belvivo.customer.product.dispatch.service.RefreshEstimateService;
import cn.belvivo.customer.product.dispatch.service.RefreshVipPrivilgeServiceTwo;
import cn.belvivo.customer.product.dispatch.service.SafeCenterService;
import cn.belvivo.customer.product.dispatch.service.ScheduleService;
import cn.belvivo.customer.product.dispatch.service.ShowMemberAnimationService;
import cn.belvivo.customer.product.dispatch.service.UseEquityService;
import cn.belvivo.customer.product.home.cfo.CFOHomeActivity;
import cn.belvivo.customer.product.home.limao.LimaoHomeActivity;
import cn.belvivo.customer.product.home.mother.MotherHomeActivity;
import cn.belvivo.customer.product.home.predict.CustomerAirportActivity;
import cn.belvivo.customer.product.home.predict.CustomerPredictActivity;
import cn.belvivo.customer.product.home.predict.CustomerRentActivity;
import cn.belvivo.customer.product.home.woman.CommonHomeActivity;
import cn.belvivo.customer.product.home.woman.MessageRefreshService;
import cn.belvivo.customer.product.instantride.InstantRideService;
import cn.belvivo.customer.product.over.OverTransferActivity;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import cn.belvivo.customer.provider.CancelCommonService;
import cn.belvivo.customer.provider.ConfirmJumpService;
import cn.belvivo.customer.provider.DispatchJumpService;
import cn.belvivo.customer.provider.OtherOrderJumpService;
import cn.belvivo.customer.provider.UnFinishOrderService;
import cn.belvivo.customer.provider.dynamic.DiscountPopViewClickService;
import cn.belvivo.customer.provider.dynamic.DispatchMemberReassignVibrateService;
import cn.belvivo.customer.provider.dynamic.MapLocationService;
import cn.belvivo.customer.provider.dynamic.NoticeViewReloadService;
import cn.belvivo.vip.main.DetailService;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IRouteGroup without state: it declares no fields and no constructor, so the default
 * constructor is enough and all of its work happens in loadInto.
 */
public class Router$$Group$$special implements IRouteGroup {
  /**
   * Adds the entries with Map.put, so a key already in atlas is overwritten and other keys are
   * left alone; nothing is read back or returned. Calling it again replaces each entry with a
   * freshly built RouteMeta and freshly built extras maps. A null atlas throws
   * NullPointerException on the first put, before any entry is written.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes the kind, the target class, the path, the group "special" and an
    // extras map, which is null when the route declares none. It then takes -1 and
    // Integer.MIN_VALUE, which are the same in every entry here. The map key keeps its mixed case
    // ("/special/UserPowerDialog") while the path stored in the RouteMeta is lowercased
    // ("/special/userpowerdialog"). String keys are case-sensitive, so a lookup in atlas has to
    // use the key spelling. The key spelling is independent of the class name: this key reaches
    // UsePowerDialogService.
    atlas.put("/special/UserPowerDialog", RouteMeta.build(RouteType.PROVIDER, UsePowerDialogService.class, "/special/userpowerdialog", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/airport", RouteMeta.build(RouteType.ACTIVITY, CustomerAirportActivity.class, "/special/airport", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/blueTipSelect", RouteMeta.build(RouteType.PROVIDER, BlueTipSelectService.class, "/special/bluetipselect", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/call4Other", RouteMeta.build(RouteType.ACTIVITY, CFOHomeActivity.class, "/special/call4other", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/callOtherDriver", RouteMeta.build(RouteType.PROVIDER, AcceptMoreService.class, "/special/callotherdriver", "special", null, -1, Integer.MIN_VALUE));
    // Routes with extras pass a new HashMap filled by an instance-initializer block, which creates
    // an anonymous HashMap subclass holding extra names as keys and integer codes as values. Here
    // only "content" is declared, with code 8. The meaning of each code belongs to the router
    // library, not to this class.
    atlas.put("/special/canceDialog", RouteMeta.build(RouteType.ACTIVITY, CancelDialogActivity.class, "/special/cancedialog", "special", new HashMap<String, Integer>() {{put("content", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/special/cancelCar", RouteMeta.build(RouteType.PROVIDER, CancelCarService.class, "/special/cancelcar", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/cancelCarNow", RouteMeta.build(RouteType.PROVIDER, CancelCarNowService.class, "/special/cancelcarnow", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/cancelTheCar", RouteMeta.build(RouteType.PROVIDER, CancelCommonService.class, "/special/cancelthecar", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/chooseCouponService", RouteMeta.build(RouteType.PROVIDER, ChooseCouponService.class, "/special/choosecouponservice", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/chooseServiceType", RouteMeta.build(RouteType.PROVIDER, ChooseCarService.class, "/special/chooseservicetype", "special", null, -1, Integer.MIN_VALUE));
    // "skinName" with code 8 is declared in the same way for the three home activities under
    // "/special/commonHome", "/special/limao" and "/special/motherHome", so those three routes
    // carry identical extras maps.
    atlas.put("/special/commonHome", RouteMeta.build(RouteType.ACTIVITY, CommonHomeActivity.class, "/special/commonhome", "special", new HashMap<String, Integer>() {{put("skinName", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/special/commute", RouteMeta.build(RouteType.ACTIVITY, CommuteSetActivity.class, "/special/commute", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/confirmJump", RouteMeta.build(RouteType.PROVIDER, ConfirmJumpService.class, "/special/confirmjump", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/confirmLocation", RouteMeta.build(RouteType.PROVIDER, ConfirmLocationService.class, "/special/confirmlocation", "special", null, -1, Integer.MIN_VALUE));
    // ConfirmFragment here and CustomerServiceFragment under "/special/servicePage" are the only
    // FRAGMENT routes in this group; every other entry is an ACTIVITY or a PROVIDER.
    atlas.put("/special/confirmPage", RouteMeta.build(RouteType.FRAGMENT, ConfirmFragment.class, "/special/confirmpage", "special", null, -1, Integer.MIN_VALUE));
    // Route keys do not always echo the target class. "/special/confirmProtocol" resolves to
    // ConfirmRefreshService, "/special/gapSaleCouple" to SaleDialogNoParamsService and
    // "/special/unknowBiz" to OtherOrderJumpService. The class behind a route has to be read from
    // this table rather than inferred from the path.
    atlas.put("/special/confirmProtocol", RouteMeta.build(RouteType.PROVIDER, ConfirmRefreshService.class, "/special/confirmprotocol", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/detailService", RouteMeta.build(RouteType.PROVIDER, DetailService.class, "/special/detailservice", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/discoutpopview", RouteMeta.build(RouteType.PROVIDER, DiscountPopViewClickService.class, "/special/discoutpopview", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/dispatchJump", RouteMeta.build(RouteType.PROVIDER, DispatchJumpService.class, "/special/dispatchjump", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/exchangeMali", RouteMeta.build(RouteType.PROVIDER, ExchangeMaliService.class, "/special/exchangemali", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/gapSaleCouple", RouteMeta.build(RouteType.PROVIDER, SaleDialogNoParamsService.class, "/special/gapsalecouple", "special", null, -1, Integer.MIN_VALUE));
    // "/special/home" is a PROVIDER route to UnFinishOrderService, not a screen. The home
    // activities of this group sit under "/special/commonHome", "/special/limao",
    // "/special/motherHome" and "/special/call4Other".
    atlas.put("/special/home", RouteMeta.build(RouteType.PROVIDER, UnFinishOrderService.class, "/special/home", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/homeCallCar", RouteMeta.build(RouteType.PROVIDER, InstantRideService.class, "/special/homecallcar", "special", null, -1, Integer.MIN_VALUE));
    // Declares two extras, "orderNo" with code 4 and "bizType" with code 3. Codes are set per
    // route: "/valet_driver/main" declares "orderNo" with code 8, so the same extra name can carry
    // a different code on another route.
    atlas.put("/special/judgeFinished", RouteMeta.build(RouteType.ACTIVITY, OverTransferActivity.class, "/special/judgefinished", "special", new HashMap<String, Integer>() {{put("orderNo", 4); put("bizType", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/special/jumpRentDispatch", RouteMeta.build(RouteType.PROVIDER, JumpRentDispatchService.class, "/special/jumprentdispatch", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/limao", RouteMeta.build(RouteType.ACTIVITY, LimaoHomeActivity.class, "/special/limao", "special", new HashMap<String, Integer>() {{put("skinName", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/special/location", RouteMeta.build(RouteType.PROVIDER, MapLocationService.class, "/special/location", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/moreChooseServiceType", RouteMeta.build(RouteType.PROVIDER, CallMoreChooseCarService.class, "/special/morechooseservicetype", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/motherHome", RouteMeta.build(RouteType.ACTIVITY, MotherHomeActivity.class, "/special/motherhome", "special", new HashMap<String, Integer>() {{put("skinName", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/special/newPriceDetail", RouteMeta.build(RouteType.PROVIDER, OtherPriceDetailService.class, "/special/newpricedetail", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/openCouponDialogService", RouteMeta.build(RouteType.PROVIDER, OpenCouponDialogService.class, "/special/opencoupondialogservice", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/openNoPhone", RouteMeta.build(RouteType.PROVIDER, NoPhoneService.class, "/special/opennophone", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/openSafeCenter", RouteMeta.build(RouteType.PROVIDER, SafeCenterService.class, "/special/opensafecenter", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/predict", RouteMeta.build(RouteType.ACTIVITY, CustomerPredictActivity.class, "/special/predict", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/priceDetail", RouteMeta.build(RouteType.PROVIDER, ConfirmPriceDetailService.class, "/special/pricedetail", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/pushMsg", RouteMeta.build(RouteType.PROVIDER, PushMsgService.class, "/special/pushmsg", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/refreshCallMore", RouteMeta.build(RouteType.PROVIDER, RefreshEstimateService.class, "/special/refreshcallmore", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/refreshMsg", RouteMeta.build(RouteType.PROVIDER, MessageRefreshService.class, "/special/refreshmsg", "special", null, -1, Integer.MIN_VALUE));
    // Registers RefreshVipPrivilgeServiceTwo. The similarly named RefreshVipPrivilgeService is a
    // separate class, registered under "/specialCar/refreshVipPrivilge" in the specialCar group,
    // so the two paths reach different classes.
    atlas.put("/special/refreshPrivilge", RouteMeta.build(RouteType.PROVIDER, RefreshVipPrivilgeServiceTwo.class, "/special/refreshprivilge", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/reloadtopad", RouteMeta.build(RouteType.PROVIDER, NoticeViewReloadService.class, "/special/reloadtopad", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/rent", RouteMeta.build(RouteType.ACTIVITY, CustomerRentActivity.class, "/special/rent", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/saleCouple", RouteMeta.build(RouteType.PROVIDER, SaleDialogService.class, "/special/salecouple", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/saveCallParams", RouteMeta.build(RouteType.PROVIDER, SaveCallParamsService.class, "/special/savecallparams", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/selectedPreference", RouteMeta.build(RouteType.PROVIDER, ConfirmPreferenceService.class, "/special/selectedpreference", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/servicePage", RouteMeta.build(RouteType.FRAGMENT, CustomerServiceFragment.class, "/special/servicepage", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/shareMore", RouteMeta.build(RouteType.PROVIDER, ShareMoreService.class, "/special/sharemore", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/sharePower", RouteMeta.build(RouteType.PROVIDER, SharePowerService.class, "/special/sharepower", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/showMemberLongAnimation", RouteMeta.build(RouteType.PROVIDER, ShowMemberAnimationService.class, "/special/showmemberlonganimation", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/showSpecialDialog", RouteMeta.build(RouteType.PROVIDER, ConfirmShowSpecialDialogService.class, "/special/showspecialdialog", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/unknowBiz", RouteMeta.build(RouteType.PROVIDER, OtherOrderJumpService.class, "/special/unknowbiz", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/useEquityService", RouteMeta.build(RouteType.PROVIDER, UseEquityService.class, "/special/useequityservice", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/useSchedulePower", RouteMeta.build(RouteType.PROVIDER, ScheduleService.class, "/special/useschedulepower", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/useUserPower", RouteMeta.build(RouteType.PROVIDER, UsePowerService.class, "/special/useuserpower", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/userUpgrade", RouteMeta.build(RouteType.PROVIDER, UpgradeService.class, "/special/userupgrade", "special", null, -1, Integer.MIN_VALUE));
    atlas.put("/special/vibration", RouteMeta.build(RouteType.PROVIDER, DispatchMemberReassignVibrateService.class, "/special/vibration", "special", null, -1, Integer.MIN_VALUE));
    // Keys are written in ascending string order with uppercase before lowercase, which is why
    // "/special/UserPowerDialog" comes before "/special/airport". No key repeats here; if one did,
    // the later put would replace the earlier entry. With a hash-based map the order has no effect
    // on lookups.
    atlas.put("/special/womenCarSelected", RouteMeta.build(RouteType.PROVIDER, WomanChooseCarService.class, "/special/womencarselected", "special", null, -1, Integer.MIN_VALUE));
  }
}
