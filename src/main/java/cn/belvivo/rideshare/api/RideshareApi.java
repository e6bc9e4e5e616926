/*
 * Declares the client's HTTP contract with the ride-sharing backend. It covers publishing and
 * cancelling driver and passenger routes, matching and inviting, accepting orders and changing
 * their state, fees, coupons, identity checks, evaluations, and profile or config lookups. Each
 * method turns its arguments into named form fields and yields an observable of a BaseEntity
 * envelope, so callers subscribe and read the typed payload from that envelope. The methods share
 * no state. They are linked only through the identifiers they pass, such as uid, routeId,
 * driverRouteId, passengerRouteId and orderId. Paths are grouped under the service prefixes
 * hotwheel-route, hotwheel-agg, hotwheel-auth and csc-cs, with an API version as the last segment.
 */
package cn.belvivo.rideshare.api;

import belvivo.sdk.map.base.model.CaocaoLatLng;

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
import cn.belvivo.rideshare.order.detail.entity.DriverConfirmCheck;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OperateAuthCheck;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.PassengerComplaintDTO;
import cn.belvivo.rideshare.order.detail.entity.PersonalLocationInfo;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.order.detail.entity.VendorDriverLocation;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateListEntity;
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

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit service interface for the rideshare backend. Every call is a form-encoded POST carrying
 * the same "e:1" header, and each returns a BaseEntity envelope wrapped in rx.Observable. A request is
 * sent only when the returned object is consumed, not when the method is called. Paths that start
 * with "/" resolve against the host root of the Retrofit base URL, so any path segment in the base
 * URL is dropped for them.
 */
public interface RideshareApi {
    /**
     * Unlike every other path in this interface, this one has no leading slash. Retrofit therefore
     * resolves it relative to the full base URL and keeps any path segments the base URL carries,
     * which needs a base URL ending in a slash. uid and the numeric role select whose recommended
     * destinations are returned.
     */
    @POST("hotwheel-route/recommendEndAddress/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<RecommendEndAddressEntity>> getRecommendEndAddress(@Field("uid") String uid, @Field("role") int role);

    /**
     * Version 1.0 of the open-city check, keyed only by cityCode and apiVersion.
     * checkPassengerOpenCityV2 calls version 2.0 of the same path and adds uid, and both decode
     * into CheckCityOpen.
     */
    @POST("/hotwheel-route/checkPassengerOpenCity/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<CheckCityOpen>> checkPassengerOpenCity(@Field("cityCode") String cityCode, @Field("apiVersion") String apiVersion);

    /**
     * Reads the auto-accept status for uid. It belongs to the autoAckOrderConfig path family
     * together with submitAutoAckOrderConfig, getAutoAckOrderConfigDetail and
     * cancelAutoAckOrderConfig. These calls pass nothing to each other directly; they meet only
     * through the server.
     */
    @POST("/hotwheel-agg/autoAckOrderConfigStatus/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<AutomaticOrderStatus>> getAutoAckOrderConfigStatus(@Field("uid") String uid);

    /**
     * 乘客邀请司机接单
     *
     * @param driverRouteId    司机出行单id
     * @param passengerRouteId 乘客端出行单id
     */
    @POST("/hotwheel-route/passengerInviteV2/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<TravelStatusChangeResult>> invitePassenger(@Field("driverRouteId") String driverRouteId, @Field("passengerRouteId") String passengerRouteId, @Field("uid") String uid, @Field("matchPercent") int matchPercent, @Field("vendor") int vendor);

    /**
     * Saves a frequent route. Coordinates and both times are sent as the caller's own text, only
     * form-encoded, so formatting them is the caller's job. seatCapacity, belongType and tagType
     * are primitives and are always sent, even as 0. updateCommonRoute takes the same fields plus
     * routeId, but has no endTime.
     */
    @POST("/hotwheel-route/addCommonRouteV5/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<RouteResult>> addCommonRoute(@Field("startLat") String startLat,
                                                   @Field("startLon") String startLon,
                                                   @Field("startAddress") String startAddress,
                                                   @Field("startCityName") String startCityName,
                                                   @Field("startCityCode") String startCityCode,
                                                   @Field("endLat") String endLat,
                                                   @Field("endLon") String endLon,
                                                   @Field("endAddress") String endAddress,
                                                   @Field("endCityName") String endCityName,
                                                   @Field("endCityCode") String endCityCode,
                                                   @Field("startTime") String startTime,
                                                   @Field("endTime") String endTime,
                                                   @Field("seatCapacity") int seatCapacity,
                                                   @Field("belongType") int belongType,
                                                   @Field("tagType") int tagType,
                                                   @Field("tagName") String tagName,
                                                   @Field("uid") String uid);

    @POST("/hotwheel-route/serviceTime/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<ServiceTimeResult>> getServiceTime(@Field("uid") String uid, @Field("cityCodeStart") String cityCodeStart, @Field("cityCodeEnd") String cityCodeEnd);

    /**
     * Adds a block-list entry that links two customers, each given as a number plus a type,
     * together with orderNo, bizType and source. Every parameter is a String, so any null argument
     * is simply dropped from the body.
     */
    @POST("/hotwheel-auth/addBlackList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<String>> addBlackList(@Field("firstCustomerNo") String firstCustomerNo, @Field("firstCustomerType") String firstCustomerType, @Field("secondCustomerNo") String secondCustomerNo, @Field("secondCustomerType") String secondCustomerType, @Field("orderNo") String orderNo, @Field("bizType") String bizType, @Field("source") String source);

    /**
     * Checks a city pair by start and end code. getServiceTime takes the same two codes plus uid.
     */
    @POST("/hotwheel-route/checkCity/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<CheckCityResult>> checkCity(@Field("cityCodeStart") String cityCodeStart, @Field("cityCodeEnd") String cityCodeEnd);

    /**
     * Fetches the vendor driver's track point for orderId into VendorDriverLocation; orderId is
     * the only field sent.
     */
    @POST("/hotwheel-agg/getVendorDrivingTrackPoint/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<VendorDriverLocation>> getVendorDrivingTrackPoint(@Field("orderId") String orderId);

    /**
     * Looks up the passenger pause state for uid and decodes it into PassengerPauseInfo from the
     * pause dialog package.
     */
    @POST("/hotwheel-route/checkPassengerPauseStatus/1.0 ")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<PassengerPauseInfo>> checkPassengerPauseStatus(@Field("uid") String uid);

    /**
     * Face-verify precheck for a trip. chooseStartTime and chooseEndTime are boxed Long, so
     * passing null omits them from the body, while a primitive field would always be sent.
     * predictFee, getAvailableCoupons and passengerPublish use the same nullable time-window pair.
     */
    @POST("/hotwheel-route/passengerFaceVerifyPreCheck/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<DriverConfirmCheck>> precheckPassengerFaceVerify(@Field("cityCode") String cityCode, @Field("startLat") String startLat, @Field("startLon") String startLon, @Field("endLat") String endLat, @Field("endLon") String endLon,
                                                                       @Field("chooseStartTime") Long chooseStartTime, @Field("chooseEndTime") Long chooseEndTime);

    /**
     * Asks for the outcome of the recharge payment cashierPayNo on routeId. The payload is a bare
     * String that the caller must interpret. checkRechargeStatus is the separate check that uses
     * routeId, city and current location.
     */
    @POST("/hotwheel-route/getOrderRechargeResult/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<String>> getOrderRechargeResult(@Field("cashierPayNo") String cashierPayNo, @Field("uid") String uid, @Field("routeId") String routeId);

    /**
     * Deletes a frequent route by routeId alone. Unlike addCommonRoute and updateCommonRoute, no
     * uid field is sent, and the Boolean payload carries the server's answer.
     */
    @POST("/hotwheel-route/deleteCommonRoute/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<Boolean>> deleteCommonRoute(@Field("routeId") String routeId);

    /**
     * Pages the user's route list. page is a primitive int, so it is always sent.
     * getDriverRouteList has the same fields and result type on a different path.
     */
    @POST("/hotwheel-route/getUserRouteList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<OrderListResult>> getUserRouteList(@Field("uid") String uid, @Field("page") int page);

    /**
     * 自动接单
     */
    @POST("/hotwheel-agg/submitAutoAckOrderConfig/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<Object>> submitAutoAckOrderConfig(@Field("uid") String uid, @Field("matchRoutePercent") int matchRoutePercent, @Field("matchTimeRange") int matchTimeRange);

    /**
     * 查询邀请乘客订单列表
     *
     * @param driverRouteId 司机出行单ID
     */
    @POST("/hotwheel-agg/invitePassengerRouteIdList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<List<String>>> getInvitePassengerRouteIdList(@Field("driverRouteId") String driverRouteId);

    /**
     * 受理 & 更新状态
     */
    @POST("/hotwheel-route/ackAndChangeState/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<TravelStatusChangeResult>> ackAndChangeState(@Field("currentLat") String currentLat, @Field("currentLon") String currentLon, @Field("operateStatus") int operateStatus, @Field("orderId") String orderId, @Field("userRole") int userRole,
                                                                   @Field("uid") String uid);

    /**
     * 取消订单操作
     */
    @POST("/hotwheel-route/cancelOrder/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<CancelOrderResult>> cancelOrder(@Field("currentLat") String currentLat, @Field("currentLon") String currentLon, @Field("reason") String reason, @Field("uid") String uid,
                                                      @Field("otherRemarks") String otherRemarks, @Field("userType") int userType, @Field("orderId") String orderId, @Field("cancelType") int cancelType,
                                                      @Field("reasonCode") int reasonCode);

    /**
     * 获取常用行程
     */
    @POST("/hotwheel-agg/commonRoutesV4/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<List<UsualTravelInfo>>> getCommonRoutes(@Field("role") int role, @Field("uid") String uid);

    /**
     * Lists pending trips for a passenger uid. getDriverPendingList is the driver counterpart and
     * returns the same PendTravelInfo list payload.
     */
    @POST("/hotwheel-route/passengerPending/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<List<PendTravelInfo>>> getPassengerPendingList(@Field("uid") String uid);

    /**
     * Checks recharge status for routeId, sending the city code and current coordinates as strings
     * alongside it.
     */
    @POST("/hotwheel-route/checkRechargeStatus/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<CheckRechargeStatus>> checkRechargeStatus(@Field("routeId") String routeId, @Field("cityCode") String cityCode, @Field("currentLat") String currentLat, @Field("currentLon") String currentLon);

    /**
     * Sets thankFee on an existing routeId; passengerPublish carries a thankFee field of the same
     * int type at publish time. The Boolean payload is the server's reply.
     */
    @POST("/hotwheel-route/setThankFee/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<Boolean>> setThankFee(@Field("routeId") String routeId, @Field("thankFee") int thankFee, @Field("uid") String uid);

    /**
     * Fetches the route notification message list. What comes back depends on uid and the numeric
     * userType, and it decodes into RouteRemarkList.
     */
    @POST("/hotwheel-route/routeMsgNotifyList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<RouteRemarkList>> getRouteMsgNotifyList(@Field("uid") String uid, @Field("userType") int userType);

    /**
     * Accepts a matched pair of driver and passenger routes. parterOrderNo and creditType use the
     * same field names as passengerPublish, submitIdcardVerifyResult and faceCheckFail.
     * driverChooseArriveTime is a primitive long, so it is always sent, even as 0. precheckAck
     * takes the driverRouteId, passengerRouteId, totalFee and uid subset of these arguments.
     */
    @POST("/hotwheel-route/ackSameRoute/3.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<TravelStatusChangeResult>> ackSameRoute(@Field("currentLat") String currentLat, @Field("currentLon") String currentLon, @Field("driverRouteId") String driverRouteId, @Field("passengerRouteId") String passengerRouteId, @Field(
            "parterOrderNo") String parterOrderNo, @Field("totalFee") int totalFee, @Field("uid") String uid, @Field("ackType") int ackType, @Field("creditType") int creditType, @Field("sourceType") int sourceType, @Field("driverChooseArriveTime") long driverChooseArriveTime);

    /**
     * Publishes a driver route. passengerPublish sends a nullable chooseStartTime/chooseEndTime
     * window, but here the driver sends a single startTime as a primitive long that is always
     * present. seatCapacity, hasRelative, sourceType and ackType are likewise always sent.
     */
    @POST("/hotwheel-route/driverPublish/3.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<RouteResult>> driverPublish(@Field("startLat") String startLat, @Field("startLon") String startLon, @Field("startAddress") String startAddress, @Field("startCityName") String startCityName,
                                                  @Field("startCityCode") String startCityCode, @Field("endLat") String endLat, @Field("endLon") String endLon, @Field("endAddress") String endAddress,
                                                  @Field("endCityName") String endCityName, @Field("endCityCode") String endCityCode, @Field("msgNotify") String msgNotify,
                                                  @Field("startTime") long startTime, @Field("seatCapacity") int seatCapacity,
                                                  @Field("uid") String uid, @Field("hasRelative") int hasRelative, @Field("sourceType") int sourceType, @Field("ackType") int ackType);

    /**
     * @param orderNo  订单号
     * @param bizLine  业务线编码
     */
    @POST("/csc-cs/customerComplaintV2/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<PassengerComplaintDTO>> customerComplaint(@Field("uid") String uid,
                                                                @Field("orderNo") String orderNo,
                                                                @Field("reason") String reason,
                                                                @Field("bizLine") String bizLine,
                                                                @Field("utype") String utype);

    /**
     * Reads the auto-accept configuration detail for uid in cityCode. The status call on the same
     * path family takes uid alone.
     */
    @POST("/hotwheel-agg/autoAckOrderConfigDetail/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<AutoOrderConfigEntity>> getAutoAckOrderConfigDetail(@Field("uid") String uid, @Field("cityCode") String cityCode);

    /**
     * Returns only a Boolean for uid, so callers branch on that single flag from the envelope.
     */
    @POST("/hotwheel-auth/getRedPoint/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<Boolean>> getRedPoint(@Field("uid") String uid);

    /**
     * Fetches cancellation notices for uid in a given role, narrowed to routeId. The payload is a
     * list, so several notices can come back in one response.
     */
    @POST("/hotwheel-route/cancelOrderNotice/3.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<List<CancelOrderNotice>>> getCancelOrderNotice(@Field("uid") String uid, @Field("role") int role, @Field("routeId") String routeId);

    /**
     * Fetches the credit score object for uid; uid is the only field sent.
     */
    @POST("/hotwheel-agg/userCreditScore/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<CreditScore>> getUserCreditScore(@Field("uid") String uid);

    /**
     * Sends only uid to the invite-subscribe endpoint and decodes an InviteSubscribeRespDTO from
     * the match package.
     */
    @POST("/hotwheel-route/weChatInviteSubscribe/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<InviteSubscribeRespDTO>> weChatInviteSubscribe(@Field("uid") String uid);

    /**
     * Predicts fees for a trip and returns a list of RouteFeeDetail. couponId and couponKind are
     * primitive longs, so they are always sent. couponKind is long here but int in
     * passengerPublish; on the wire both become decimal text, so the two are identical for values
     * in int range. couponCalcTotalFee and originTotalFee are also always sent, while the time
     * window is omitted when null.
     */
    @POST("/hotwheel-route/predictFee/4.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<List<RouteFeeDetail>>> predictFee(@Field("startLat") String startLat, @Field("startLon") String startLon, @Field("startCityCode") String startCityCode, @Field("endLat") String endLat, @Field("endLon") String endLon, @Field("seatCapacity") int seatCapacity, @Field("couponId") long couponId, @Field("couponKind") long couponKind, @Field("couponCalcTotalFee") int couponCalcTotalFee, @Field("originTotalFee") int originTotalFee, @Field("chooseStartTime") Long chooseStartTime, @Field("chooseEndTime") Long chooseEndTime);

    /**
     * Submits an ID-card verification outcome. Its first six fields match faceCheckFail; this call
     * adds userType and senceType. senceType is a boxed Integer, so null leaves it out of the
     * body, whereas userType is always sent. The user goes out as userId rather than uid.
     */
    @POST("/hotwheel-route/submitIdcardVerifyResult/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<SubmitResult>> submitIdcardVerifyResult(@Field("creditType") int creditType, @Field("driverRouteId") String driverRouteId, @Field("parterOrderNo") String parterOrderNo, @Field("userId") String userId, @Field("resultCode") String resultCode, @Field(
            "remark") String remark, @Field("userType") int userType, @Field("senceType") Integer senceType);

    /**
     * 乘客端提交确认接单结果
     * <服务中同行乘客列表>
     */
    @POST("/hotwheel-route/noticePassengerStatus/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<List<PassengerInviteInfo>>> noticePassengerStatus(@Field("uid") String uid);

    /**
     * 有重复接口
     */
    @POST("/hotwheel-agg/commonRoutesV4/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<List<UsualTravelInfo>>> getCommonRoutesList(@Field("role") int role, @Field("uid") String uid);

    /**
     * Fetches a path as a list of the map SDK's lat-lng type for a sub-order within a group order,
     * seen from the numeric userType.
     */
    @POST("/hotwheel-agg/getRouteGrabWay/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<List<CaocaoLatLng>>> getRouteGrabWay(@Field("subOrderId") String subOrderId, @Field("groupOrderId") String groupOrderId, @Field("userType") int userType);

    /**
     * Reads free-commission statistics for uid into FreeCommisonStatDto.
     */
    @POST("/hotwheel-auth/getFreeCommissionInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<FreeCommisonStatDto>> getFreeCommissionInfo(@Field("uid") String uid);

    /**
     * Loads trip detail by route ids. The driver id is sent under the field name driverRouteIdStr,
     * whereas getDriverRouteDetail uses driverRouteId. matchPercent and vendor are the same field
     * names invitePassenger sends.
     */
    @POST("/hotwheel-route/getRouteDetail/4.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<OrderTravelInfo>> getRouteDetail(@Field("driverRouteIdStr") String driverRouteIdStr, @Field("passengerRouteId") String passengerRouteId, @Field("uid") String uid, @Field("userType") int userType, @Field("sourceType") int sourceType, @Field("matchPercent") int matchPercent, @Field("vendor") int vendor);

    /**
     * Lists cancellation reasons for a userType. cancelOrder separately takes both a reason text
     * and a reasonCode int.
     */
    @POST("/hotwheel-route/getCancelOrderReason/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<List<ReasonList>>> getCancelOrderReason(@Field("userType") int userType);

    /**
     * Sends authType, passengerRouteId and uid to the operate-auth check and decodes the answer
     * into OperateAuthCheck.
     */
    @POST("/hotwheel-route/operateAuthCheck/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<OperateAuthCheck>> operateAuthCheck(@Field("authType") int authType, @Field("passengerRouteId") String passengerRouteId, @Field("uid") String uid);

    /**
     * Lists coupons for uid in cityCode under the scene id scenceId. getAvailableCoupons instead
     * takes trip coordinates, totalFee and the time window.
     */
    @POST("/hotwheel-route/queryCoupons/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<List<Coupon>>> queryCoupons(@Field("uid") String uid, @Field("cityCode") String cityCode, @Field("scenceId") String scenceId);

    /**
     * Fetches role-specific activity info for uid, numeric role and cityCode.
     */
    @POST("/hotwheel-agg/roleActivityInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<RoleActivityInfoDTO>> getRoleActivityInfo(@Field("uid") String uid, @Field("role") int role, @Field("cityCode") String cityCode);

    /**
     * Loads the nearby-feature config for a city code into RideNearByConfig.
     */
    @POST("/hotwheel-route/getNearbyConfig/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<RideNearByConfig>> getNearbyConfig(@Field("cityCode") String cityCode);

    /**
     * 查询邀请乘客详情列表
     */
    @POST("/hotwheel-agg/invitePassengerList/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<PassengerInviteListResult>> getInvitePassengerList(@Field("driverRouteId") String driverRouteId);

    /**
     * 提交乘客身份证信息
     * @param idName 身份证姓名
     * @param idNumber 身份证号码
     */
    @POST("/hotwheel-route/submitPassengerIdcard/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<DriverConfirmCheck>> submitPassengerIdcard(@Field("idName") String idName, @Field("idNumber") String idNumber);

    /**
     * 接单预校验
     */
    @POST("/hotwheel-route/precheckAck/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<DriverConfirmCheck>> precheckAck(@Field("driverRouteId") String driverRouteId, @Field("passengerRouteId") String passengerRouteId, @Field("totalFee") int totalFee, @Field("uid") String uid);

    /**
     * 乘客刷脸失败，提交结果
     */
    @POST("/hotwheel-route/faceCheckFail/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<Boolean>> faceCheckFail(@Field("creditType") int creditType, @Field("driverRouteId") String driverRouteId, @Field("parterOrderNo") String parterOrderNo, @Field("userId") String userId, @Field("resultCode") String resultCode, @Field(
            "remark") String remark);

    /**
     * 获取乘客的实时位置
     */
    @POST("/hotwheel-agg/passengerLocation/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<PersonalLocationInfo>> getPassengerLocation(@Field("passengerRouteId") String passengerRouteId);

    /**
     * Pages matching passengers for routeId. dateFilter, sortType, refresh and sourceType are
     * primitive ints and always sent. againMatchPassengerList has exactly the same parameters and
     * result type on a different path.
     */
    @POST("/hotwheel-agg/matchPassengerList/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<PassengerMatchListResult>> matchPassengerList(@Field("dateFilter") int dateFilter, @Field("page") int page, @Field("routeId") String routeId, @Field("sortType") int sortType, @Field("uid") String uid, @Field("refresh") int refresh, @Field("sourceType") int sourceType);

    /**
     * Fetches recruitment info for a city code from the auth service.
     */
    @POST("/hotwheel-auth/getRecruitmentInfoRespV4/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<RecruitmentInfoDTO>> getRecruitmentInfo(@Field("cityCode") String cityCode);

    /**
     * Loads the trip by orderId instead of route ids and returns the same OrderTravelInfo type as
     * getRouteDetail. getDriverRouteDetailByOrderId does the same for DriverRouteDetailDTO.
     */
    @POST("/hotwheel-route/getRouteDetailByOrderId/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<OrderTravelInfo>> getRouteDetailByOrderId(@Field("orderId") String orderId, @Field("uid") String uid);

    /**
     * Fetches route info for routeId as seen by the numeric userRole of uid.
     */
    @POST("/hotwheel-route/routeInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<RouteInfo>> getRouteInfo(@Field("routeId") String routeId, @Field("userRole") int userRole, @Field("uid") String uid);

    /**
     * 重新询价匹配乘客列表
     */
    @POST("/hotwheel-agg/againMatchPassengerList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<PassengerMatchListResult>> againMatchPassengerList(@Field("dateFilter") int dateFilter, @Field("page") int page, @Field("routeId") String routeId, @Field("sortType") int sortType, @Field("uid") String uid, @Field("refresh") int refresh, @Field("sourceType") int sourceType);

    /**
     * Updates a frequent route. The routeId field names which route, and unlike addCommonRoute
     * there is no endTime field.
     */
    @POST("/hotwheel-route/updateCommonRouteV5/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<RouteResult>> updateCommonRoute(@Field("startLat") String startLat,
                                                      @Field("startLon") String startLon,
                                                      @Field("startAddress") String startAddress,
                                                      @Field("startCityName") String startCityName,
                                                      @Field("startCityCode") String startCityCode,
                                                      @Field("endLat") String endLat,
                                                      @Field("endLon") String endLon,
                                                      @Field("endAddress") String endAddress,
                                                      @Field("endCityName") String endCityName,
                                                      @Field("endCityCode") String endCityCode,
                                                      @Field("startTime") String startTime,
                                                      @Field("seatCapacity") int seatCapacity,
                                                      @Field("belongType") int belongType,
                                                      @Field("tagType") int tagType,
                                                      @Field("tagName") String tagName,
                                                      @Field("routeId") String routeId,
                                                      @Field("uid") String uid);

    /**
     * 检查城市是否开通
     */
    @POST("/hotwheel-route/checkPassengerOpenCity/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<CheckCityOpen>> checkPassengerOpenCityV2(@Field("uid") String uid, @Field("cityCode") String cityCode, @Field("apiVersion") String apiVersion);

    /**
     * Fetches the configuration scheme for uid into ConfigSchemeInfoDTO.
     */
    @POST("/hotwheel-agg/getConfigSchemeInfo/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<ConfigSchemeInfoDTO>> getConfigSchemeInfo(@Field("uid") String uid);

    /**
     * Driver counterpart of getUserRouteList, with the same uid and page fields and the same
     * OrderListResult payload.
     */
    @POST("/hotwheel-route/getDriverRouteList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<OrderListResult>> getDriverRouteList(@Field("uid") String uid, @Field("page") int page);

    /**
     * 获取取消行程弹窗
     */
    @POST("/hotwheel-route/blameCancelPopup/3.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<CancelInfo>> blameCancelPopup(@Field("uid") String uid, @Field("orderId") String orderId,@Field("cancelType") int cancelType,@Field("userType") int userType);

    @POST("/hotwheel-route/evaluate/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<Boolean>> evaluate(@FieldMap Map<String,String> map);

    /**
     * Fetches a compact summary of nearby passengers for uid at the current coordinates in
     * cityCode. getNearbyPassengers returns the paged list.
     */
    @POST("/hotwheel-agg/nearPassengerSimplifyInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<NearbyPassengerSimplifyInfo>> getNearbyPassengerSimplifyInfo(@Field("uid") String uid, @Field("currentLat") String currentLat, @Field("currentLon") String currentLon,
                                                                                   @Field("cityCode") String cityCode);


    /**
     * Lists usable coupons for a trip from its coordinates, start city code, primitive totalFee
     * and uid. The nullable time window is sent only when its values are non-null.
     */
    @POST("/hotwheel-route/availableCoupon/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<List<Coupon>>> getAvailableCoupons(@Field("startLat") String startLat, @Field("startLon") String startLon, @Field("endLat") String endLat, @Field("endLon") String endLon,
                                                         @Field("startCityCode") String startCityCode, @Field("totalFee") int totalFee, @Field("uid") String uid,
                                                         @Field("chooseStartTime") Long chooseStartTime, @Field("chooseEndTime") Long chooseEndTime);

    /**
     * 获取行程详情
     * @param driverRouteId   司机行程id
     * @param passengerRouteId 乘客出行id
     * @param groupOrderId      拼车id
     */
    @POST("/hotwheel-route/getDriverRouteDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<DriverRouteDetailDTO>> getDriverRouteDetail(@Field("driverRouteId") String driverRouteId, @Field("passengerRouteId") String passengerRouteId, @Field("groupOrderId") String groupOrderId, @Field("uid") String uid, @Field("userType") int userType, @Field("sourceType") int sourceType, @Field("matchPercent") int matchPercent);

    /**
     * Returns a bare String payload for userRole, orderId and vendor. The two ints are always
     * sent, and the caller reads the result from the String.
     */
    @POST("/hotwheel-route/getUserPhone/3.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<String>> getUserPhone(@Field("userRole") int userRole, @Field("orderId") String orderId, @Field("vendor") int vendor);

    /**
     * Clears the auto-accept configuration for uid. The payload is typed Object, so no structured
     * result is decoded.
     */
    @POST("/hotwheel-agg/cancelAutoAckOrderConfig/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<Object>> cancelAutoAckOrderConfig(@Field("uid") String uid);

    /**
     * Lists pending trips for a driver uid, using the same payload type as the passenger pending
     * list.
     */
    @POST("/hotwheel-route/driverPending/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<List<PendTravelInfo>>> getDriverPendingList(@Field("uid") String uid);

    /**
     * Pages nearby passengers. page and sortType are Strings here, unlike the int page used by the
     * other list calls, so a null page is omitted. refresh is a primitive int and is always sent.
     */
    @POST("/hotwheel-agg/nearbyPassengers/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<NearbyResult>> getNearbyPassengers(@Field("cityCode") String cityCode, @Field("currentLat") String currentLat, @Field("currentLon") String currentLon, @Field("page") String page,
                                                         @Field("sortType") String sortType, @Field("uid") String uid, @Field("refresh") int refresh);

    /**
     * Sends appId, clientVersion and channelCode as text, plus a numeric platformType that is
     * always sent. The answer arrives as a bare String that the caller must interpret.
     */
    @POST("/hotwheel-auth/isVersionForceUpdate/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<String>> isVersionForceUpdate(@Field("appId") String appId, @Field("clientVersion") String clientVersion, @Field("platformType") int platformType, @Field("channelCode") String channelCode);

    /**
     * 发单：乘客发布行程
     */
    @POST("/hotwheel-route/passengerPublish/5.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<RouteResult>> passengerPublish(@Field("startLat") String startLat,
                                                     @Field("startLon") String startLon,
                                                     @Field("startAddress") String startAddress,
                                                     @Field("startCityName") String startCityName,
                                                     @Field("startCityCode") String startCityCode,
                                                     @Field("endLat") String endLat,
                                                     @Field("endLon") String endLon,
                                                     @Field("endAddress") String endAddress,
                                                     @Field("endCityName") String endCityName,
                                                     @Field("endCityCode") String endCityCode,
                                                     @Field("seatCapacity") int seatCapacity,
                                                     @Field("couponId") long couponId,
                                                     @Field("couponKind") int couponKind,
                                                     @Field("msgNotify") String msgNotify,
                                                     @Field("thankFee") int thankFee,
                                                     @Field("uid") String uid,
                                                     @Field("agreeProtocol") int agreeProtocol,
                                                     @Field("currentLat") String currentLat,
                                                     @Field("currentLon") String currentLon,
                                                     @Field("parterOrderNo") String parterOrderNo,
                                                     @Field("creditType") int creditType,
                                                     @Field("shareFlag") int shareFlag,
                                                     @Field("shareFee") int shareFee,
                                                     @Field("sourceType") int sourceType,
                                                     @Field("startAdCode") String startAdCode,
                                                     @Field("endAdCode") String endAdCode,
                                                     @Field("ackType") int ackType,
                                                     @Field("chooseStartTime") Long chooseStartTime,
                                                     @Field("chooseEndTime") Long chooseEndTime
                                                     );

    /**
     * Cancels a passenger route and decodes a CancelResult, whereas cancelDriverRoute below
     * returns only a Boolean.
     */
    @POST("/hotwheel-route/cancelPassengerRoute/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<CancelResult>> cancelPassengerRoute(@Field("routeId") String routeId, @Field("uid") String uid);

    /**
     * Cancels a driver route by routeId and uid; the Boolean payload is the server's answer.
     */
    @POST("/hotwheel-route/cancelDriverRoute/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<Boolean>> cancelDriverRoute(@Field("routeId") String routeId, @Field("uid") String uid);

    /**
     * 获取评价标签
     */
    @POST("/hotwheel-route/getEvaluateTags/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<EvaluateListEntity>> getEvaluateTags(@Field("role") int userType, @Field("orderId") String orderId);

    /**
     * Pages matching drivers for routeId. Compared with matchPassengerList, it has no dateFilter
     * or sourceType field.
     */
    @POST("/hotwheel-agg/matchDriverList/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<DriverMatchListResult>> matchDriverList(@Field("page") int page, @Field("routeId") String routeId, @Field("sortType") int sortType, @Field("uid") String uid, @Field("refresh") int refresh);

    /**
     * Loads home page info for uid. getOtherHomePageInfo decodes into the same UserPageInfo type.
     */
    @POST("/hotwheel-agg/ownerHomePageInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<UserPageInfo>> getOwnerHomePageInfo(@Field("uid") String uid);

    /**
     * 根据订单号获取司机行程详情
     */
    @POST("/hotwheel-route/getDriverRouteDetailByOrderId/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<DriverRouteDetailDTO>> getDriverRouteDetailByOrderId(@Field("orderId") String orderId, @Field("uid") String uid);

    /**
     * Loads another user's page. That user is sent as otherUid with a numeric role, not as uid.
     */
    @POST("/hotwheel-agg/otherHomePageInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<UserPageInfo>> getOtherHomePageInfo(@Field("otherUid") String otherUid, @Field("role") int role);

    /**
     * 查看载客评价
     */
    @POST("/hotwheel-route/evaluateTagsDetail/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<EvaluateResult>> getEvaluateTagsDetail(@Field("orderId") String orderId, @Field("uid") String uid, @Field("userType") int userType);
}
