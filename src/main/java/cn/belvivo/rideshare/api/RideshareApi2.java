/*
 * Static helpers that turn client-side arguments into rideshare server requests and hand back an
 * ApiCall for each. Every public method fetches the RideshareApi service through getApiService,
 * calls one of its methods and passes the result to the inherited wrapObservable. Along the way
 * some helpers reshape their input: they turn numbers into strings, send zero times as null, clamp
 * negative timestamps to 0, insert fixed values or reorder arguments. One helper reads the login
 * state from UserPrefs and may return null instead of an ApiCall, so its callers must check for
 * that.
 */
package cn.belvivo.rideshare.api;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.rideshare.api.dto.RecruitmentInfoDTO;
import cn.belvivo.rideshare.api.dto.RoleActivityInfoDTO;
import cn.belvivo.rideshare.cancel.entity.CancelInfo;
import cn.belvivo.rideshare.cancel.entity.CancelOrderResult;
import cn.belvivo.rideshare.cancel.entity.CancelResult;
import cn.belvivo.rideshare.cancel.entity.ReasonList;
import cn.belvivo.rideshare.home.entity.AutoOrderConfigEntity;
import cn.belvivo.rideshare.home.entity.AutomaticOrderStatus;
import cn.belvivo.rideshare.home.entity.CheckCityOpen;
import cn.belvivo.rideshare.home.entity.NearbyPassengerSimplifyInfo;
import cn.belvivo.rideshare.home.entity.PendTravelInfo;
import cn.belvivo.rideshare.home.entity.RecommendEndAddressEntity;
import cn.belvivo.rideshare.match.entity.InviteSubscribeRespDTO;
import cn.belvivo.rideshare.match.entity.driver.DriverMatchListResult;
import cn.belvivo.rideshare.match.entity.nearby.NearbyResult;
import cn.belvivo.rideshare.match.entity.passenger.PassengerInviteListResult;
import cn.belvivo.rideshare.match.entity.passenger.PassengerMatchListResult;
import cn.belvivo.rideshare.order.detail.entity.CheckRechargeStatus;
import cn.belvivo.rideshare.order.detail.entity.CustomerBlackListAddDTO;
import cn.belvivo.rideshare.order.detail.entity.DriverConfirmCheck;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OperateAuthCheck;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.PassengerComplaintDTO;
import cn.belvivo.rideshare.order.detail.entity.PersonalLocationInfo;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.order.detail.entity.VendorDriverLocation;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateListEntity;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateRequest;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateResult;
import cn.belvivo.rideshare.order.list.entity.OrderListResult;
import cn.belvivo.rideshare.service.dialog.invite.entity.PassengerInviteInfo;
import cn.belvivo.rideshare.service.dialog.pause.PassengerPauseInfo;
import cn.belvivo.rideshare.service.dialog.republish.CancelOrderNotice;
import cn.belvivo.rideshare.service.entity.ConfigSchemeInfoDTO;
import cn.belvivo.rideshare.service.entity.RideNearByConfig;
import cn.belvivo.rideshare.trip.entity.CheckCityResult;
import cn.belvivo.rideshare.trip.entity.Coupon;
import cn.belvivo.rideshare.trip.entity.RouteFeeDetail;
import cn.belvivo.rideshare.trip.entity.RouteInfo;
import cn.belvivo.rideshare.trip.entity.RouteRemarkList;
import cn.belvivo.rideshare.trip.entity.RouteResult;
import cn.belvivo.rideshare.trip.entity.ServiceTimeResult;
import cn.belvivo.rideshare.trip.entity.SubmitResult;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;
import cn.belvivo.rideshare.user.entity.CreditScore;
import cn.belvivo.rideshare.user.entity.FreeCommisonStatDto;
import cn.belvivo.rideshare.user.entity.UserPageInfo;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;

/**
 * No fields are declared and every member is static. Each call looks the service up again through
 * getApiService, so nothing is cached here between requests.
 */
public class RideshareApi2 extends ServiceLocator {
    public static ApiCall<BaseEntity<ConfigSchemeInfoDTO>> getConfigSchemeInfo() {
        // The request parameters are built by RideshareUtils.getConfigSchemeParam, so callers pass
        // nothing. Any change to what is sent belongs there.
        return wrapObservable(getApiService().getConfigSchemeInfo(RideshareUtils.getConfigSchemeParam()));
    }

    public static ApiCall<BaseEntity<CreditScore>> getCreditScore(String userNo) {
        return wrapObservable(getApiService().getUserCreditScore(userNo));
    }

    /**
     * Arguments pass straight to matchDriverList in the same order. pageNo and pageSize are ints,
     * so swapping them would not be caught by the compiler.
     */
    public static ApiCall<BaseEntity<DriverMatchListResult>> getDriverMatchList(int pageNo, String routeNo, int pageSize, String userNo, int matchType) {
        return wrapObservable(getApiService().matchDriverList(pageNo, routeNo, pageSize, userNo, matchType));
    }

    public static ApiCall<BaseEntity<InviteSubscribeRespDTO>> getInviteSubscribe(String routeNo) {
        return wrapObservable(getApiService().weChatInviteSubscribe(routeNo));
    }

    public static ApiCall<BaseEntity<OrderListResult>> getOrderList(String userNo, int pageNo) {
        // Calls getDriverRouteList, while getUserRouteList below calls the endpoint of the same
        // name. Both return an OrderListResult page for a user number and page index.
        return wrapObservable(getApiService().getDriverRouteList(userNo, pageNo));
    }

    /**
     * All seven values are forwarded unchanged. role, source and scene are plain ints, so their
     * order must match getDriverRouteDetail exactly.
     */
    public static ApiCall<BaseEntity<DriverRouteDetailDTO>> getDriverRouteDetail(String orderNo, String routeNo, String userNo, String driverNo, int role, int source, int scene) {
        return wrapObservable(getApiService().getDriverRouteDetail(orderNo, routeNo, userNo, driverNo, role, source, scene));
    }

    public static ApiCall<BaseEntity<List<PendTravelInfo>>> getPendTravelList(String userNo) {
        // Uses the driver pending endpoint. getPendingTravelList below takes the same user number
        // and returns the same list type from getPassengerPendingList.
        return wrapObservable(getApiService().getDriverPendingList(userNo));
    }

    public static ApiCall<BaseEntity<DriverRouteDetailDTO>> getDriverRouteDetailByOrder(String orderId, String routeNo) {
        // A lookup keyed only by order id and route number, without the user, role or source
        // values that getDriverRouteDetail sends.
        return wrapObservable(getApiService().getDriverRouteDetailByOrderId(orderId, routeNo));
    }

    public static ApiCall<BaseEntity<List<UsualTravelInfo>>> getUsualTravelList(String userNo) {
        // The leading 2 is fixed by this method. getUsualTravelListByType passes 1 in the same
        // position, so the two methods differ only by that value.
        return wrapObservable(getApiService().getCommonRoutes(2, userNo));
    }

    public static ApiCall<BaseEntity<EvaluateResult>> getEvaluateResult(String orderNo, String userNo, int role) {
        return wrapObservable(getApiService().getEvaluateTagsDetail(orderNo, userNo, role));
    }

    public static ApiCall<BaseEntity<EvaluateListEntity>> getEvaluateList(int role, String userNo) {
        return wrapObservable(getApiService().getEvaluateTags(role, userNo));
    }

    public static ApiCall<BaseEntity<FreeCommisonStatDto>> getFreeCommisionStat(String userNo) {
        return wrapObservable(getApiService().getFreeCommissionInfo(userNo));
    }

    public static ApiCall<BaseEntity<RideNearByConfig>> getNearbyConfig(String userNo) {
        return wrapObservable(getApiService().getNearbyConfig(userNo));
    }

    public static ApiCall<BaseEntity<NearbyResult>> getNearbyResult(String userNo, String lat, String lng, int dValue, int radius, String memo, int pageNo) {
        // dValue and radius are turned into text before sending. For example, dValue 5 and radius
        // 3000 go out as "5" and "3000", while pageNo stays an int.
        return wrapObservable(getApiService().getNearbyPassengers(userNo, lat, lng, String.valueOf(dValue), String.valueOf(radius), memo, pageNo));
    }

    public static ApiCall<BaseEntity<OrderTravelInfo>> getOrderTravelInfo(String orderId, String routeNo, String userNo, int role, int orderStatus, int routeStatus, int source) {
        // Forwards the seven values in the same order to getRouteDetail. getOrderTravelByIds below
        // reaches a shorter variant keyed only by order and route.
        return wrapObservable(getApiService().getRouteDetail(orderId, routeNo, userNo, role, orderStatus, routeStatus, source));
    }

    public static ApiCall<BaseEntity<List<PassengerInviteInfo>>> getPassengerInviteList(String userNo) {
        return wrapObservable(getApiService().noticePassengerStatus(userNo));
    }

    public static ApiCall<BaseEntity<PersonalLocationInfo>> getPersonalLocation(@retrofit2.http.Field("passengerRouteId") String passengerId) {
        // Only the passenger route id is forwarded. The annotation on the parameter is carried on
        // this static helper, and the value goes to getPassengerLocation as an ordinary argument.
        return wrapObservable(getApiService().getPassengerLocation(passengerId));
    }

    public static ApiCall<BaseEntity<PassengerMatchListResult>> getPassengerMatchList(int pageNo, int pageSize, String routeNo, int role, String userNo, int sortType, int filterType) {
        // Same seven arguments as getPassengerMatchPage, but sent to matchPassengerList. The other
        // helper targets againMatchPassengerList with an identical argument order.
        return wrapObservable(getApiService().matchPassengerList(pageNo, pageSize, routeNo, role, userNo, sortType, filterType));
    }

    public static ApiCall<BaseEntity<PassengerMatchListResult>> getPassengerMatchPage(int pageNo, int pageSize, String routeNo, int role, String userNo, int sortType, int filterType) {
        // Identical in shape to getPassengerMatchList. Only the service method differs, so a
        // change to the shared argument list has to be made in both helpers.
        return wrapObservable(getApiService().againMatchPassengerList(pageNo, pageSize, routeNo, role, userNo, sortType, filterType));
    }

    public static ApiCall<BaseEntity<OrderListResult>> getUserRouteList(String userNo, int pageNo) {
        return wrapObservable(getApiService().getUserRouteList(userNo, pageNo));
    }

    public static ApiCall<BaseEntity<List<PendTravelInfo>>> getPendingTravelList(String userNo) {
        return wrapObservable(getApiService().getPassengerPendingList(userNo));
    }

    public static ApiCall<BaseEntity<List<UsualTravelInfo>>> getUsualTravelListByType(String userNo) {
        return wrapObservable(getApiService().getCommonRoutesList(1, userNo));
    }

    public static ApiCall<BaseEntity<Boolean>> checkStatus(String userNo) {
        // The boolean result comes from the getRedPoint endpoint for the given user.
        return wrapObservable(getApiService().getRedPoint(userNo));
    }

    public static ApiCall<BaseEntity<RecruitmentInfoDTO>> getRecruitmentInfo(String userNo) {
        return wrapObservable(getApiService().getRecruitmentInfo(userNo));
    }

    public static ApiCall<BaseEntity<RoleActivityInfoDTO>> getRoleActivityInfo(String uid, int role, String tripNo) {
        return wrapObservable(getApiService().getRoleActivityInfo(uid, role, tripNo));
    }

    public static ApiCall<BaseEntity<OrderTravelInfo>> getOrderTravelByIds(String orderId, String routeNo) {
        return wrapObservable(getApiService().getRouteDetailByOrderId(orderId, routeNo));
    }

    public static ApiCall<BaseEntity<List<CaocaoLatLng>>> getRouteLatLngs(String routeId, String driverid, int type) {
        // Forwards the route id, driver id and type to getRouteGrabWay. The reply is a list of map
        // points, so an empty list means no points came back.
        return wrapObservable(getApiService().getRouteGrabWay(routeId, driverid, type));
    }

    public static ApiCall<BaseEntity<String>> getStringValue(int role, String userNo, int type) {
        // Delivers the server's string reply from getUserPhone for the given role, user and type,
        // without parsing it.
        return wrapObservable(getApiService().getUserPhone(role, userNo, type));
    }

    public static ApiCall<BaseEntity<VendorDriverLocation>> getVendorDriverLocation(String orderNo) {
        return wrapObservable(getApiService().getVendorDrivingTrackPoint(orderNo));
    }

    public static ApiCall<BaseEntity<PassengerInviteListResult>> getPassengerInviteListResult(String routeNo) {
        return wrapObservable(getApiService().getInvitePassengerList(routeNo));
    }

    public static ApiCall<BaseEntity<List<String>>> getOptionList(String scene) {
        // The scene text goes to getInvitePassengerRouteIdList, and the reply is a list of
        // strings.
        return wrapObservable(getApiService().getInvitePassengerRouteIdList(scene));
    }

    public static ApiCall<BaseEntity<TravelStatusChangeResult>> changeTravelStatus(String orderNo, String routeNo, int role, String userNo, int status, String reason) {
        // status and reason go through unchanged to ackAndChangeState. Any validation of the
        // status value happens outside this helper.
        return wrapObservable(getApiService().ackAndChangeState(orderNo, routeNo, role, userNo, status, reason));
    }

    public static ApiCall<BaseEntity<String>> getAppVersionInfo(String userNo) {
        // Only the user number comes from the caller. The version name is read at call time
        // through VersionUtils from CommonUtil.getContext(), and the fixed values 1 and "app"
        // follow it.
        return wrapObservable(getApiService().isVersionForceUpdate(userNo, VersionUtils.getVersionName(CommonUtil.getContext()), 1, "app"));
    }

    public static ApiCall<BaseEntity<String>> addCustomerBlacklist(CustomerBlackListAddDTO customerBlackListAddDTO) {
        // Every field except the two customer numbers is sent as text by concatenation with the
        // empty string. A type of 1 becomes "1". A field holding a null reference would become the
        // four-letter text "null" rather than an absent value.
        return wrapObservable(getApiService().addBlackList(customerBlackListAddDTO.firstCustomerNo, "" + customerBlackListAddDTO.firstCustomerType, customerBlackListAddDTO.secondCustomerNo, "" + customerBlackListAddDTO.secondCustomerType, "" + customerBlackListAddDTO.orderNo, "" + customerBlackListAddDTO.bizType, "" + customerBlackListAddDTO.source));
    }

    public static ApiCall<BaseEntity<NearbyPassengerSimplifyInfo>> getNearbyPassengerSimple(String userNo, String lat, String lng, String routeNo) {
        return wrapObservable(getApiService().getNearbyPassengerSimplifyInfo(userNo, lat, lng, routeNo));
    }

    public static ApiCall<BaseEntity<RouteResult>> planRoute(double startLat, double startLng, String startAddress, String startCity, String startDirection, double endLat, double endLng, String endAddress, String endCity, String endDirection, String userNo, String departureTime, int seatCount, int role, int tripType, String orderNo, String memo) {
        // Coordinates are sent as text through string concatenation, which uses Double.toString.
        // For example, 30.25 becomes "30.25" and 120.0 becomes "120.0". seatCount, role and
        // tripType stay ints.
        return wrapObservable(getApiService().addCommonRoute("" + startLat, "" + startLng, startAddress, startCity, startDirection, "" + endLat, "" + endLng, endAddress, endCity, endDirection, userNo, departureTime, seatCount, role, tripType, orderNo, memo));
    }

    public static ApiCall<BaseEntity<OperateAuthCheck>> checkOperateAuth(int role, String userNo, String orderNo) {
        return wrapObservable(getApiService().operateAuthCheck(role, userNo, orderNo));
    }

    public static ApiCall<BaseEntity<List<Coupon>>> getAvailableCoupons(double startLat, double startLng, double endLat, double endLng, String userNo, int seatCount, String cityCode, Long startTime, Long endTime) {
        // A zero time is sent as absent
        if (startTime == 0) {
            startTime = null;
        }
        if (endTime == 0) {
            endTime = null;
        }
        // Coordinates become text as in planRoute, and the Long times may now be null.
        return wrapObservable(getApiService().getAvailableCoupons("" + startLat, "" + startLng, "" + endLat, "" + endLng, userNo, seatCount, cityCode, startTime, endTime));
    }

    public static ApiCall<BaseEntity<DriverConfirmCheck>> checkDriverConfirm(String id1, long lastConfirmTime, String id2, String id3, String id4, String id5, Long startTime, Long endTime) {
        // Same zero-to-null rule as getAvailableCoupons. Both Long parameters are unboxed here, so
        // callers must pass non-null values.
        if (startTime == 0) {
            startTime = null;
        }
        if (endTime == 0) {
            endTime = null;
        }
        // The five id values go out in the order id1 to id5, followed by the two possibly-null
        // times, to precheckPassengerFaceVerify.
        return wrapObservable(getApiService().precheckPassengerFaceVerify(id1, id2, id3, id4, id5, startTime, endTime));
    }

    public static ApiCall<BaseEntity<Object>> callVoidAction(String routeNo) {
        // Forwards only the route number to cancelAutoAckOrderConfig. The reply body type is
        // Object, so callers receive no typed data.
        return wrapObservable(getApiService().cancelAutoAckOrderConfig(routeNo));
    }

    public static ApiCall<BaseEntity<TravelStatusChangeResult>> updateTravelStatus(String orderNo, String routeNo, String userNo, int role, int status) {
        // Forwards the order, route, user, role and status to the invitePassenger endpoint, and
        // the reply is a TravelStatusChangeResult.
        return wrapObservable(getApiService().invitePassenger(orderNo, routeNo, userNo, role, status));
    }

    public static ApiCall<BaseEntity<Boolean>> checkAvailability(String userNo, String routeNo, String orderNo) {
        // Sends the user and route numbers to cancelDriverRoute and returns its boolean result.
        return wrapObservable(getApiService().cancelDriverRoute(userNo, routeNo));
    }

    public static ApiCall<BaseEntity<RouteResult>> planRouteDetailed(double startLat, double startLng, String startAddress, String startCity, String startDirection, double endLat, double endLng, String endAddress, String endCity, String endDirection, int vehicleType, long timestamp, int type, String orderNo, int status, String userNo, double lat, double lng, String direction, int pageNum, int pageSize, int channelId, String tripNo, String memo, int serviceType, Long startTime, Long endTime) {
        // A negative timestamp is clamped to 0 before sending. For example, -1 is sent as 0, while
        // any value of 0 or above is sent unchanged.
        if (timestamp < 0) {
            timestamp = 0L;
        }
        // Zero start and end times become null, as in the coupon query. Both Long arguments must
        // be non-null for the comparisons to run.
        if (startTime == 0) {
            startTime = null;
        }
        if (endTime == 0) {
            endTime = null;
        }
        // Besides the caller's values, passengerPublish receives two fixed 1 values: one right
        // after userNo and one right after channelId. Coordinates become text through
        // concatenation.
        return wrapObservable(getApiService().passengerPublish("" + startLat, "" + startLng, startAddress, startCity, startDirection, "" + endLat, "" + endLng, endAddress, endCity, endDirection, vehicleType, timestamp, type, orderNo, status, userNo, 1, "" + lat, "" + lng, direction, pageNum, pageSize, channelId, 1, tripNo, memo, serviceType, startTime, endTime));
    }

    public static ApiCall<BaseEntity<CancelOrderResult>> cancelOrder(String orderNo, String routeNo, String userNo, String reasonCode, int role, String reason, String remark, int cancelType, int source) {
        // The service expects reasonCode, remark, userNo, source, reason, cancelType and role in
        // that order, which differs from this method's own parameter order. reason and remark are
        // both String, so a misplaced swap would still compile.
        return wrapObservable(getApiService().cancelOrder(orderNo, routeNo, reasonCode, remark, userNo, source, reason, cancelType, role));
    }

    public static ApiCall<BaseEntity<List<RouteFeeDetail>>> getRouteFeeDetails(double startLat, double startLng, String cityCode, double endLat, double endLng, int seatCount, long departureTime, int role, int tripType, int carpoolType, Long startTime, Long endTime) {
        // Zero start and end times become null before the request is built, and both must be
        // non-null to be compared.
        if (startTime == 0) {
            startTime = null;
        }
        if (endTime == 0) {
            endTime = null;
        }
        // departureTime is clamped inline rather than nulled. For example, -500 is sent as 0, and
        // 0 is also sent as 0, unlike the start and end times, which become null at 0.
        return wrapObservable(getApiService().predictFee("" + startLat, "" + startLng, cityCode, "" + endLat, "" + endLng, seatCount, departureTime < 0 ? 0 : departureTime, role, tripType, carpoolType, startTime, endTime));
    }

    public static ApiCall<BaseEntity<List<CancelOrderNotice>>> getCancelNotices(String userNo, int role, String routeNo) {
        return wrapObservable(getApiService().getCancelOrderNotice(userNo, role, routeNo));
    }

    public static ApiCall<BaseEntity<AutoOrderConfigEntity>> getAutoOrderConfig(String userNo, String routeNo) {
        return wrapObservable(getApiService().getAutoAckOrderConfigDetail(userNo, routeNo));
    }

    public static ApiCall<BaseEntity<CancelResult>> getCancelResult(String orderNo, String userNo, String reason) {
        // Forwards the order number and user number to cancelPassengerRoute.
        return wrapObservable(getApiService().cancelPassengerRoute(orderNo, userNo));
    }

    public static ApiCall<BaseEntity<AutomaticOrderStatus>> getAutoOrderStatus(String userNo) {
        return wrapObservable(getApiService().getAutoAckOrderConfigStatus(userNo));
    }

    public static ApiCall<BaseEntity<CheckCityResult>> checkCityResult(String cityCode, String userNo) {
        return wrapObservable(getApiService().checkCity(cityCode, userNo));
    }

    public static ApiCall<BaseEntity<List<Coupon>>> getCouponList(String userNo, String orderNo, String cityCode) {
        // Coupon lookup by user, order and city, unlike getAvailableCoupons, which takes
        // coordinates, seats and a time window.
        return wrapObservable(getApiService().queryCoupons(userNo, orderNo, cityCode));
    }

    public static ApiCall<BaseEntity<String>> requestString(String userNo, String orderNo, String scene) {
        // Returns the raw string body of getOrderRechargeResult for the user, order and scene.
        return wrapObservable(getApiService().getOrderRechargeResult(userNo, orderNo, scene));
    }

    public static ApiCall<BaseEntity<UserPageInfo>> getUserPage(String userNo, int role) {
        // Fetches another user's home page by user number and role through getOtherHomePageInfo.
        // getUserProfile below uses the owner endpoint with the user number only.
        return wrapObservable(getApiService().getOtherHomePageInfo(userNo, role));
    }

    public static ApiCall<BaseEntity<RouteInfo>> getRouteInfo(String routeNo, int role, String uid) {
        return wrapObservable(getApiService().getRouteInfo(routeNo, role, uid));
    }

    public static ApiCall<BaseEntity<CheckCityOpen>> checkCityOpen(String cityCode, String userNo) {
        return wrapObservable(getApiService().checkPassengerOpenCity(cityCode, userNo));
    }

    public static ApiCall<BaseEntity<CheckCityOpen>> checkCityOpenByPoint(String lat, String lng, String cityCode) {
        // Checks by coordinate text and city code through checkPassengerOpenCityV2. checkCityOpen
        // above sends a city code and user number instead, and both return CheckCityOpen.
        return wrapObservable(getApiService().checkPassengerOpenCityV2(lat, lng, cityCode));
    }

    public static ApiCall<BaseEntity<UserPageInfo>> getUserProfile(String userNo) {
        return wrapObservable(getApiService().getOwnerHomePageInfo(userNo));
    }

    public static ApiCall<BaseEntity<PassengerPauseInfo>> getPassengerPauseInfo(String routeNo) {
        return wrapObservable(getApiService().checkPassengerPauseStatus(routeNo));
    }

    public static ApiCall<BaseEntity<RecommendEndAddressEntity>> getRecommendEndAddress(String userNo, int role) {
        return wrapObservable(getApiService().getRecommendEndAddress(userNo, role));
    }

    public static ApiCall<BaseEntity<CheckRechargeStatus>> getRechargeStatus(String userNo, String cityCode, double lat, double lng) {
        // The two coordinates are sent as text, for example 31.5 becomes "31.5". The user number
        // and city code pass through.
        return wrapObservable(getApiService().checkRechargeStatus(userNo, cityCode, "" + lat, "" + lng));
    }

    public static ApiCall<BaseEntity<RouteRemarkList>> getRouteRemarks(String routeNo, int role) {
        return wrapObservable(getApiService().getRouteMsgNotifyList(routeNo, role));
    }

    public static ApiCall<BaseEntity<PassengerComplaintDTO>> submitPassengerComplaint(String content, String orderNo, String entryId) {
        // No request is built when no one is logged in or UserPrefs has no user. The helper
        // returns null, so callers must check before subscribing.
        if (!UserPrefs.isLogin() || UserPrefs.getUser() == null) {
            return null;
        }
        // getUser is called a second time here, after the null check above.
        String userNo = UserPrefs.getUser().getId();
        // An empty or null user id also yields null instead of an ApiCall.
        if (TextUtils.isEmpty(userNo)) {
            return null;
        }
        // The user id comes from UserPrefs rather than from the caller, and the fixed value "16"
        // is sent between orderNo and entryId.
        return wrapObservable(getApiService().customerComplaint(userNo, content, orderNo, "16", entryId));
    }

    public static ApiCall<BaseEntity<Object>> postRecordAction(String userId, int role, int status) {
        // Sends userId, role and status to submitAutoAckOrderConfig. The reply body is an untyped
        // Object.
        return wrapObservable(getApiService().submitAutoAckOrderConfig(userId, role, status));
    }

    public static ApiCall<BaseEntity<Boolean>> queryCustomerFlag(String userNo) {
        // Sends only the user number to deleteCommonRoute and returns its boolean result.
        return wrapObservable(getApiService().deleteCommonRoute(userNo));
    }

    private static RideshareApi getApiService() {
        // The only access point to the service interface in this class. Each call asks
        // ServiceLocator.getService for RideshareApi, and every public helper goes through here.
        return ServiceLocator.getService(RideshareApi.class);
    }

    public static ApiCall<BaseEntity<TravelStatusChangeResult>> updateTravelStatusByInfo(String orderNo, String routeId, String uid, String driverid, String app, int role, String appChannel, int payProcess, int tripNo, long timestamp) {
        // A fixed 1 is inserted between tripNo and timestamp before ackSameRoute is called. The
        // remaining nine values keep the caller's order.
        return wrapObservable(getApiService().ackSameRoute(orderNo, routeId, uid, driverid, app, role, appChannel, payProcess, tripNo, 1, timestamp));
    }

    public static ApiCall<BaseEntity<ServiceTimeResult>> getServiceTime(String cityCode, String userNo, String routeNo) {
        return wrapObservable(getApiService().getServiceTime(cityCode, userNo, routeNo));
    }

    public static ApiCall<BaseEntity<DriverConfirmCheck>> checkDriverConfirmByRoute(String orderId, String routeNo, int role, String uid) {
        // Forwards order id, route number, role and user id to precheckAck. The reply type is
        // DriverConfirmCheck, the same type returned by checkDriverConfirm and
        // checkDriverConfirmStatus.
        return wrapObservable(getApiService().precheckAck(orderId, routeNo, role, uid));
    }

    public static ApiCall<BaseEntity<Boolean>> checkRouteOpen(String routeNo, int role, String uid) {
        // Sends the route number, role and user id to setThankFee and returns its boolean reply.
        return wrapObservable(getApiService().setThankFee(routeNo, role, uid));
    }

    public static ApiCall<BaseEntity<RouteResult>> planRouteWithTime(double startLat, double startLng, String startAddress, String startCity, String startDirection, double endLat, double endLng, String endAddress, String endCity, String endDirection, String userNo, long timestamp, int tripNo, String orderNo, int expectFee, int status) {
        // driverPublish receives a fixed 1 between expectFee and status. Coordinates are sent as
        // text, and timestamp is passed without clamping, unlike in planRouteDetailed.
        return wrapObservable(getApiService().driverPublish("" + startLat, "" + startLng, startAddress, startCity, startDirection, "" + endLat, "" + endLng, endAddress, endCity, endDirection, userNo, timestamp, tripNo, orderNo, expectFee, 1, status));
    }

    public static ApiCall<BaseEntity<Boolean>> submitEvaluate(EvaluateRequest request) {
        // The form map is built fresh for each call. Its six keys must match the field names the
        // evaluate endpoint reads.
        HashMap<String, String> params = new HashMap<>();
        // Non-string values are converted with String.valueOf. For example, an evaluate value of 5
        // is stored as "5".
        params.put("evaluate", String.valueOf(request.getEvaluate()));
        params.put("orderId", request.getOrderId());
        params.put("uid", String.valueOf(request.getUid()));
        params.put("role", String.valueOf(request.getRole()));
        params.put("evaluateCode", request.getEvaluateCode());
        params.put("evaluateTagName", request.getEvaluateTagName());
        // The map is passed to evaluate after all six keys are set, so nothing else is added.
        return wrapObservable(getApiService().evaluate(params));
    }

    public static ApiCall<BaseEntity<Boolean>> verifyOrderFlag(int role, String userNo, String orderNo, String entryId, String ext1, String sign) {
        return wrapObservable(getApiService().faceCheckFail(role, userNo, orderNo, entryId, ext1, sign));
    }

    public static ApiCall<BaseEntity<SubmitResult>> submitOrder(int role, String userNo, String orderNo, String entryId, String ext1, String sign, int payProcess, int priceSpec) {
        // A price spec of 0 is sent as null, and any other value is boxed. For example, 3 is sent
        // as 3.
        Integer priceSpecInteger = priceSpec == 0 ? null : priceSpec;
        // payProcess is sent as given, and only priceSpec is nulled when it is 0.
        return wrapObservable(getApiService().submitIdcardVerifyResult(role, userNo, orderNo, entryId, ext1, sign, payProcess, priceSpecInteger));
    }

    public static ApiCall<BaseEntity<List<ReasonList>>> getCancelReasons(int role) {
        return wrapObservable(getApiService().getCancelOrderReason(role));
    }

    public static ApiCall<BaseEntity<DriverConfirmCheck>> checkDriverConfirmStatus(String routeId, String uid) {
        // Sends the route id and user id to submitPassengerIdcard and returns a
        // DriverConfirmCheck.
        return wrapObservable(getApiService().submitPassengerIdcard(routeId, uid));
    }

    public static ApiCall<BaseEntity<CancelInfo>> getCancelInfo(String orderNo, String userNo, int role, int cancelType) {
        // Forwards the order, user, role and cancel type to blameCancelPopup and returns a
        // CancelInfo.
        return wrapObservable(getApiService().blameCancelPopup(orderNo, userNo, role, cancelType));
    }

    public static ApiCall<BaseEntity<RouteResult>> planRouteByPoints(double startLat, double startLng, String startAddress, String startCity, String startDirection, double endLat, double endLng, String endAddress, String endCity, String endDirection, String userNo, int pageNum, int expectFee, int status, String orderNo, String orderType, String noticeCode) {
        // Coordinates are sent as text as in planRoute, and the remaining twelve values keep the
        // caller's order for updateCommonRoute.
        return wrapObservable(getApiService().updateCommonRoute("" + startLat, "" + startLng, startAddress, startCity, startDirection, "" + endLat, "" + endLng, endAddress, endCity, endDirection, userNo, pageNum, expectFee, status, orderNo, orderType, noticeCode));
    }
}
