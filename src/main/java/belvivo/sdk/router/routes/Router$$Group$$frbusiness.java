/*
 * Registers the "frbusiness" group into the caller's map: twenty-three entries, two providers and
 * the rest activities. Fifteen of the activities carry a map from extra names to integer codes.
 * Every key here is identical to the path passed to RouteMeta, so key and path can be used
 * interchangeably for this group.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.rideshare.cancel.CancelDriverOrderActivity;
import cn.belvivo.rideshare.cancel.CancelDriverTripActivity;
import cn.belvivo.rideshare.cancel.CancelPassengerOrderActivity;
import cn.belvivo.rideshare.cancel.CancelPassengerTripActivity;
import cn.belvivo.rideshare.cancel.CancelReasonActivity;
import cn.belvivo.rideshare.home.RSHomeActivity;
import cn.belvivo.rideshare.home.invite.InviteListActivity;
import cn.belvivo.rideshare.match.NearByPassengerActivity;
import cn.belvivo.rideshare.match.list.FindPassengerActivity;
import cn.belvivo.rideshare.match.list.NotifyDriverPickActivity;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.order.list.OrderListActivity;
import cn.belvivo.rideshare.service.OrderDetailNotifyService;
import cn.belvivo.rideshare.service.PassengerPublishRouteService;
import cn.belvivo.rideshare.trip.CommonRouteActivity;
import cn.belvivo.rideshare.trip.DriverPublishRouteActivity;
import cn.belvivo.rideshare.trip.PassengerPublishRouteActivity;
import cn.belvivo.rideshare.user.MyUserPageActivity;
import cn.belvivo.rideshare.user.OtherUserPageActivity;
import cn.belvivo.rideshare.verify.VerifyDetailActivity;
import cn.belvivo.rideshare.verify.home.usualrouteaddress.content.UsualRouteAddressActivity;
import cn.belvivo.rideshare.verify.takephotoguide.CameraVerifyActivity;
import cn.belvivo.rideshare.verify.takephotoguide.CarAuditTakePhotoHintActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$frbusiness implements IRouteGroup {
  /**
   * loadInto returns nothing and works only through the map's put. Under the Map contract, a put
   * on a key that is already present replaces the earlier entry, so loading the group twice still
   * leaves one entry per path.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/frbusiness/camera_verify", RouteMeta.build(RouteType.ACTIVITY, CameraVerifyActivity.class, "/frbusiness/camera_verify", "frbusiness", null, -1, -2147483648));
    atlas.put("/frbusiness/car_photo_hint", RouteMeta.build(RouteType.ACTIVITY, CarAuditTakePhotoHintActivity.class, "/frbusiness/car_photo_hint", "frbusiness", null, -1, -2147483648));
    // "userType" is paired with 3 here, while the home route pairs it with 8. The same parameter
    // name can carry different codes on different routes, so read each route's map on its own.
    atlas.put("/frbusiness/common_route", RouteMeta.build(RouteType.ACTIVITY, CommonRouteActivity.class, "/frbusiness/common_route", "frbusiness", new HashMap<String, Integer>() {{put("routeId", 9); put("routeData", 9); put("userType", 3); }}, -1, -2147483648));
    atlas.put("/frbusiness/driver_nearby_passenger", RouteMeta.build(RouteType.ACTIVITY, NearByPassengerActivity.class, "/frbusiness/driver_nearby_passenger", "frbusiness", null, -1, -2147483648));
    // Takes five parameters. The passenger order cancel route takes the same names except
    // cancelType. The cancel reason route takes all five but pairs routeId with 4 instead of 8.
    atlas.put("/frbusiness/driver_order_cancel", RouteMeta.build(RouteType.ACTIVITY, CancelDriverOrderActivity.class, "/frbusiness/driver_order_cancel", "frbusiness", new HashMap<String, Integer>() {{put("routeId", 8); put("role", 3); put("orderId", 8); put("sourceType", 3); put("cancelType", 3); }}, -1, -2147483648));
    atlas.put("/frbusiness/driver_release_schedule", RouteMeta.build(RouteType.ACTIVITY, DriverPublishRouteActivity.class, "/frbusiness/driver_release_schedule", "frbusiness", new HashMap<String, Integer>() {{put("routeData", 9); put("ackType", 3); }}, -1, -2147483648));
    atlas.put("/frbusiness/driver_trip_cancel", RouteMeta.build(RouteType.ACTIVITY, CancelDriverTripActivity.class, "/frbusiness/driver_trip_cancel", "frbusiness", new HashMap<String, Integer>() {{put("routeId", 8); put("role", 3); }}, -1, -2147483648));
    // The group segment appears twice in this path. Key and path agree, so callers must include
    // both "frbusiness" segments to reach the order list.
    atlas.put("/frbusiness/frbusiness/order_list", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/frbusiness/frbusiness/order_list", "frbusiness", null, -1, -2147483648));
    atlas.put("/frbusiness/home", RouteMeta.build(RouteType.ACTIVITY, RSHomeActivity.class, "/frbusiness/home", "frbusiness", new HashMap<String, Integer>() {{put("userType", 8); }}, -1, -2147483648));
    atlas.put("/frbusiness/mine_user_info", RouteMeta.build(RouteType.ACTIVITY, MyUserPageActivity.class, "/frbusiness/mine_user_info", "frbusiness", null, -1, -2147483648));
    // Declares eight parameters, the largest map in this group. startTime and matchDelayTime share
    // code 4, the code routeId gets on the cancel reason route.
    atlas.put("/frbusiness/notify_driver_pick", RouteMeta.build(RouteType.ACTIVITY, NotifyDriverPickActivity.class, "/frbusiness/notify_driver_pick", "frbusiness", new HashMap<String, Integer>() {{put("routeId", 8); put("totalFee", 3); put("endAddr", 8); put("num", 3); put("startTime", 4); put("thankFee", 3); put("matchDelayTime", 4); put("startAddr", 8); }}, -1, -2147483648));
    // shareFlag is paired with 0, the only parameter in this group with that code.
    atlas.put("/frbusiness/notify_find_passenger", RouteMeta.build(RouteType.ACTIVITY, FindPassengerActivity.class, "/frbusiness/notify_find_passenger", "frbusiness", new HashMap<String, Integer>() {{put("routeId", 8); put("sourceType", 3); put("endAddr", 8); put("shareFlag", 0); put("startTime", 4); put("startAddr", 8); }}, -1, -2147483648));
    atlas.put("/frbusiness/order_cancel_reason", RouteMeta.build(RouteType.ACTIVITY, CancelReasonActivity.class, "/frbusiness/order_cancel_reason", "frbusiness", new HashMap<String, Integer>() {{put("routeId", 4); put("role", 3); put("orderId", 8); put("sourceType", 3); put("cancelType", 3); }}, -1, -2147483648));
    atlas.put("/frbusiness/other_user_info", RouteMeta.build(RouteType.ACTIVITY, OtherUserPageActivity.class, "/frbusiness/other_user_info", "frbusiness", new HashMap<String, Integer>() {{put("role", 3); put("userId", 8); }}, -1, -2147483648));
    // This activity route and the provider route below share the "passenager" spelling in both key
    // and path, so callers must use that exact spelling.
    atlas.put("/frbusiness/passenager_release_schedule", RouteMeta.build(RouteType.ACTIVITY, PassengerPublishRouteActivity.class, "/frbusiness/passenager_release_schedule", "frbusiness", new HashMap<String, Integer>() {{put("routeData", 9); put("ackType", 3); }}, -1, -2147483648));
    atlas.put("/frbusiness/passenager_route_publish", RouteMeta.build(RouteType.PROVIDER, PassengerPublishRouteService.class, "/frbusiness/passenager_route_publish", "frbusiness", null, -1, -2147483648));
    atlas.put("/frbusiness/passenger_invite_list", RouteMeta.build(RouteType.ACTIVITY, InviteListActivity.class, "/frbusiness/passenger_invite_list", "frbusiness", new HashMap<String, Integer>() {{put("routeId", 8); }}, -1, -2147483648));
    atlas.put("/frbusiness/passenger_order_cancel", RouteMeta.build(RouteType.ACTIVITY, CancelPassengerOrderActivity.class, "/frbusiness/passenger_order_cancel", "frbusiness", new HashMap<String, Integer>() {{put("routeId", 8); put("role", 3); put("orderId", 8); put("sourceType", 3); }}, -1, -2147483648));
    atlas.put("/frbusiness/passenger_trip_cancel", RouteMeta.build(RouteType.ACTIVITY, CancelPassengerTripActivity.class, "/frbusiness/passenger_trip_cancel", "frbusiness", new HashMap<String, Integer>() {{put("routeId", 8); put("role", 3); }}, -1, -2147483648));
    // All four parameters of the passenger trip detail activity use code 8.
    atlas.put("/frbusiness/passenger_trip_detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/frbusiness/passenger_trip_detail", "frbusiness", new HashMap<String, Integer>() {{put("groupOrderId", 8); put("messageType", 8); put("orderId", 8); put("templateId", 8); }}, -1, -2147483648));
    // This is a provider, not an activity, at "/frbusiness/trip_detail". It is separate from the
    // passenger_trip_detail activity route above.
    atlas.put("/frbusiness/trip_detail", RouteMeta.build(RouteType.PROVIDER, OrderDetailNotifyService.class, "/frbusiness/trip_detail", "frbusiness", null, -1, -2147483648));
    // Both entity parameters use code 9, the same code that routeData carries on the publish and
    // common route entries.
    atlas.put("/frbusiness/usual_route_address", RouteMeta.build(RouteType.ACTIVITY, UsualRouteAddressActivity.class, "/frbusiness/usual_route_address", "frbusiness", new HashMap<String, Integer>() {{put("company_entity", 9); put("home_entity", 9); }}, -1, -2147483648));
    // The card page's own @Route (mode, dto as extras)
    atlas.put("/frbusiness/verify_card", RouteMeta.build(RouteType.ACTIVITY, VerifyDetailActivity.class, "/frbusiness/verify_card", "frbusiness", null, -1, -2147483648));
  }
}
