package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.cccx_rent.pages.car.OrderCarActivity;
import cn.belvivo.cccx_rent.pages.car.list.OrderCarFragment;
import cn.belvivo.cccx_rent.pages.confirm.ConfirmOrderActivity;
import cn.belvivo.cccx_rent.pages.home.RentHomeFragment;
import cn.belvivo.cccx_rent.pages.home.subview.shortrent.RentShortRentFragment;
import cn.belvivo.cccx_rent.pages.home.subview.testdrive.RentTestDriveFragment;
import cn.belvivo.cccx_rent.pages.testdrive.TestDriveAllCarActivity;
import cn.belvivo.cccx_rent.pages.order.cancel_reason.CancleReasonActivity;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailActivity;
import cn.belvivo.cccx_rent.pages.order.map.WaitCarMapActivity;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailFragment;
import cn.belvivo.cccx_rent.pages.order.detail.reserve.OrderReserveFragment;
import cn.belvivo.cccx_rent.pages.order.detail.returned.OrderReturnFragment;
import cn.belvivo.cccx_rent.pages.order.detail.using.OrderUsingFragment;
import cn.belvivo.cccx_rent.pages.recommend.RecommendOrderActivity;
import cn.belvivo.cccx_rent.pages.city.RentSearchActivity;
import cn.belvivo.cccx_rent.pages.circle.calendar.PriceCalendarActivity;
import cn.belvivo.cccx_rent.pages.select_address.SelectAddressActivity;
import cn.belvivo.cccx_rent.pages.circle.SelectCircleActivity;
import cn.belvivo.cccx_rent.pages.select_address.search.AddressSearchActivity;
import cn.belvivo.cccx_rent.pages.user.RentUserCenterActivity;
import cn.belvivo.cccx_rent.pages.user.payment.detail.PaymentDetailActivity;
import cn.belvivo.cccx_rent.pages.user.payment.history.PaymentHistoryActivity;
import cn.belvivo.cccx_rent.pages.user.payment.main.PaymentMainActivity;
import cn.belvivo.cccx_rent.pages.user.violation.RentViolationListActivity;
import cn.belvivo.cccx_rent.pages.user.violation.detail.RentViolationDetailActivity;
import cn.belvivo.cccx_rent.pages.user.violation.download.RentViolationDataDownloadActivity;
import cn.belvivo.cccx_rent.pages.verify.RentAuthenticationActivity;
import cn.belvivo.cccx_rent.pages.verify.RentUserVerifyActivity;

import java.util.Map;

/**
 * Registers the "rent" group: the car rental's screens that are in the build.
 */
public class Router$$Group$$rent implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/rent/shortrent", RouteMeta.build(RouteType.FRAGMENT, RentShortRentFragment.class, "/rent/shortrent", "rent", null, -1, -2147483648));
    atlas.put("/rent/order/list", RouteMeta.build(RouteType.FRAGMENT, OrderCarFragment.class, "/rent/order/list", "rent", null, -1, -2147483648));
    // Called by the rental home and its cards; no screen declares these paths: the car list pages
    // that host the rental's car list serve them.
    atlas.put("/rent/select_car", RouteMeta.build(RouteType.ACTIVITY, OrderCarActivity.class, "/rent/select_car", "rent", null, -1, -2147483648));
    atlas.put("/rent/recommend/order", RouteMeta.build(RouteType.ACTIVITY, RecommendOrderActivity.class, "/rent/recommend/order", "rent", null, -1, -2147483648));
    atlas.put("/rent/authentication/name", RouteMeta.build(RouteType.ACTIVITY, RentUserVerifyActivity.class, "/rent/authentication/name", "rent", new java.util.HashMap<String, Integer>(){{put("key_relation_code", 8); put("key_add_user", 0); }}, -1, -2147483648));
    atlas.put("/rent/violation/list", RouteMeta.build(RouteType.ACTIVITY, RentViolationListActivity.class, "/rent/violation/list", "rent", null, -1, -2147483648));
    // Called by the rental home's 我的 tab; no screen declares it: the user center hosting the
    // user's entries (RentHomeMenuView) serves it.
    atlas.put("/rent/ucenter", RouteMeta.build(RouteType.ACTIVITY, RentUserCenterActivity.class, "/rent/ucenter", "rent", null, -1, -2147483648));
    atlas.put("/rent/confirm_order", RouteMeta.build(RouteType.ACTIVITY, ConfirmOrderActivity.class, "/rent/confirm_order", "rent", null, -1, -2147483648));
    atlas.put("/rent/order/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/rent/order/detail", "rent", new java.util.HashMap<String, Integer>(){{put("order_code", 8); }}, -1, -2147483648));
    // Called by the confirm page and the home's order cards; no screen declares it: the order page
    // (/rent/order/detail) serves it.
    atlas.put("/rent/order/orderDetail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/rent/order/orderDetail", "rent", new java.util.HashMap<String, Integer>(){{put("order_code", 8); }}, -1, -2147483648));
    atlas.put("/rent/orderTask/detail", RouteMeta.build(RouteType.FRAGMENT, OrderDetailFragment.class, "/rent/orderTask/detail", "rent", new java.util.HashMap<String, Integer>(){{put("order_detail_data", 9); }}, -1, -2147483648));
    atlas.put("/rent/auth/status", RouteMeta.build(RouteType.ACTIVITY, RentAuthenticationActivity.class, "/rent/auth/status", "rent", new java.util.HashMap<String, Integer>(){{put("key_id_card_data", 10); put("key_driver_data", 10); put("key_auth_relation_code", 8); put("order_setting_param", 9); put("pickCarStore", 9); put("recommendCircleDTO", 9); }}, -1, -2147483648));
    atlas.put("/rent/main", RouteMeta.build(RouteType.FRAGMENT, RentHomeFragment.class, "/rent/main", "rent", null, -1, -2147483648));
    // The bills, the payment history, a bill's payment detail and a violation's detail
    atlas.put("/rent/payment/list", RouteMeta.build(RouteType.ACTIVITY, PaymentMainActivity.class, "/rent/payment/list", "rent", null, -1, -2147483648));
    atlas.put("/rent/payment/history", RouteMeta.build(RouteType.ACTIVITY, PaymentHistoryActivity.class, "/rent/payment/history", "rent", null, -1, -2147483648));
    atlas.put("/rent/payment/detail", RouteMeta.build(RouteType.ACTIVITY, PaymentDetailActivity.class, "/rent/payment/detail", "rent", new java.util.HashMap<String, Integer>(){{put("orderCode", 8); put("billCode", 8); put("feeType", 3); }}, -1, -2147483648));
    atlas.put("/rent/violation/detail", RouteMeta.build(RouteType.ACTIVITY, RentViolationDetailActivity.class, "/rent/violation/detail", "rent", new java.util.HashMap<String, Integer>(){{put("orderCode", 8); put("workFlowCode", 8); }}, -1, -2147483648));
    // The violation papers' download page
    atlas.put("/rent/violation/download", RouteMeta.build(RouteType.ACTIVITY, RentViolationDataDownloadActivity.class, "/rent/violation/download", "rent", null, -1, -2147483648));
    // The order's return task
    atlas.put("/rent/orderTask/revert", RouteMeta.build(RouteType.FRAGMENT, OrderReturnFragment.class, "/rent/orderTask/revert", "rent", new java.util.HashMap<String, Integer>(){{put("data_order_detail", 9); }}, -1, -2147483648));
    // The order's reserve and using tasks
    atlas.put("/rent/orderTask/reserve", RouteMeta.build(RouteType.FRAGMENT, OrderReserveFragment.class, "/rent/orderTask/reserve", "rent", new java.util.HashMap<String, Integer>(){{put("data_order_detail", 9); put("data_order_status", 9); }}, -1, -2147483648));
    atlas.put("/rent/orderTask/using", RouteMeta.build(RouteType.FRAGMENT, OrderUsingFragment.class, "/rent/orderTask/using", "rent", new java.util.HashMap<String, Integer>(){{put("data_order_detail", 9); put("data_order_status", 9); }}, -1, -2147483648));
    // The order's cancel-reason page
    atlas.put("/rent/order/cancelReason", RouteMeta.build(RouteType.ACTIVITY, CancleReasonActivity.class, "/rent/order/cancelReason", "rent", new java.util.HashMap<String, Integer>(){{put("orderNo", 8); }}, -1, -2147483648));
    // The address search the home's pick-up place opens
    atlas.put("/rent/sear_address", RouteMeta.build(RouteType.ACTIVITY, AddressSearchActivity.class, "/rent/sear_address", "rent", new java.util.HashMap<String, Integer>(){{put("choose_type", 3); put("key_city_code", 8); put("key_city_name", 8); }}, -1, -2147483648));
    // The car brought to the user's door, opened by the reserve task's address view
    atlas.put("/rent/car/location", RouteMeta.build(RouteType.ACTIVITY, WaitCarMapActivity.class, "/rent/car/location", "rent", new java.util.HashMap<String, Integer>(){{put("orderCode", 8); put("workFlowCode", 8); put("orderStatus", 3); }}, -1, -2147483648));
    // The city search the home's city row opens
    atlas.put("/rent/searchcity", RouteMeta.build(RouteType.ACTIVITY, RentSearchActivity.class, "/rent/searchcity", "rent", null, -1, -2147483648));
    // The store's price calendar the car list's calendar button opens
    atlas.put("/rent/price_calendar", RouteMeta.build(RouteType.ACTIVITY, PriceCalendarActivity.class, "/rent/price_calendar", "rent", new java.util.HashMap<String, Integer>(){{put("key_request_param", 10); }}, -1, -2147483648));
    // The test-drive tab, a city's home tab when the backend names it, and its 全部 page
    atlas.put("/rent/testdrive", RouteMeta.build(RouteType.FRAGMENT, RentTestDriveFragment.class, "/rent/testdrive", "rent", null, -1, -2147483648));
    atlas.put("/rent/testdrive/allcar", RouteMeta.build(RouteType.ACTIVITY, TestDriveAllCarActivity.class, "/rent/testdrive/allcar", "rent", null, -1, -2147483648));
    // The address (chooseType 1) and store (2) picker, opened by its route link; the store-and-time page
    atlas.put("/rent/select_address", RouteMeta.build(RouteType.ACTIVITY, SelectAddressActivity.class, "/rent/select_address", "rent", new java.util.HashMap<String, Integer>(){{put("chooseType", 3); put("pick_or_return", 3); put("carModelCode", 8); put("estimatePickTime", 4); put("estimateReturnTime", 4); }}, -1, -2147483648));
    atlas.put("/rent/select_circle", RouteMeta.build(RouteType.ACTIVITY, SelectCircleActivity.class, "/rent/select_circle", "rent", new java.util.HashMap<String, Integer>(){{put("pickType", 3); put("returnType", 3); put("rentStartTime", 9); put("rentEndTime", 9); put("defaultPickCarTime", 9); put("lastServiceTime", 9); put("pickCarAddress", 9); put("pickCarStore", 10); put("returnCarAddress", 9); put("returnCarStore", 10); }}, -1, -2147483648));
    // routes the rental calls that no screen declared; no page in the tree
    // serves them, so each is a page written in the rental from its callers' extras
    atlas.put("/rent/authentication/id_card", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.cccx_rent.pages.verify.RentIdCardActivity.class, "/rent/authentication/id_card", "rent", null, -1, -2147483648));
    atlas.put("/rent/authentication/driver_card", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.cccx_rent.pages.verify.RentDriverCardActivity.class, "/rent/authentication/driver_card", "rent", null, -1, -2147483648));
    atlas.put("/rent/order/navigation", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.cccx_rent.pages.order.navigation.RentNavigationActivity.class, "/rent/order/navigation", "rent", null, -1, -2147483648));
    atlas.put("/rent/photo/preview", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.cccx_rent.pages.photo.RentPhotoPreviewActivity.class, "/rent/photo/preview", "rent", null, -1, -2147483648));
  }
}
