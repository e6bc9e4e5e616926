/*
 * Declares the Retrofit endpoints under passenger-help that OrderServer wraps into ApiCalls; each
 * is an HTTP POST returning an rx Observable of a BaseEntity around the answer type. Every method
 * sends the header e:1. Methods with parameters are form-encoded: single values go as @Field,
 * larger requests as @FieldMap maps that OrderServer fills by hand or builds from an entity's
 * non-null fields. Retrofit rejects a null value inside a @FieldMap, so each map value must be
 * non-null when the call is made. Several Java names differ from their paths, such as
 * getCancelReasons, loadAddresses, commitEvaluation and the two position polls.
 */
package cn.belvivo.aide.server;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import cn.belvivo.aide.entity.ActivityInfoEntity;
import cn.belvivo.aide.entity.PositionInServiceEntity;
import cn.belvivo.aide.entity.PositionTakingEntity;
import cn.belvivo.aide.entity.AideOpenRedPackageEntity;
import cn.belvivo.aide.entity.AideRedLocation;
import cn.belvivo.aide.entity.RedPacketEntity;
import cn.belvivo.aide.entity.BpsPayWayEntity;
import cn.belvivo.aide.socket.entity.OrderBillEntity;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.entity.DeleteAddressEntity;
import cn.belvivo.aide.entity.SmartRecognitionAddressEntity;
import cn.belvivo.aide.entity.CommonConfigEntity;
import cn.belvivo.aide.entity.NoticeListEntity;
import cn.belvivo.aide.entity.PopActivityEntity;
import cn.belvivo.aide.entity.ProtocolStatusEntity;
import cn.belvivo.aide.entity.ReservationConfigEntity;
import cn.belvivo.aide.entity.ScoreTags;
import cn.belvivo.aide.entity.UnFinishedOrderEntity;
import cn.belvivo.aide.entity.UserCompanyNoEntity;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.aide.entity.CallOrderResEntity;
import cn.belvivo.aide.entity.EstimatePriceEntity;
import cn.belvivo.aide.entity.InsuranceOrderEntity;
import cn.belvivo.aide.entity.RecentOrderEntity;
import cn.belvivo.aide.entity.NearbyDriversEntity;
import cn.belvivo.aide.entity.OrderCancelReasonEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The errands' order calls (service passenger-help), as OrderServer makes them.
 */
public interface AideService {

    /**
     * The map is an EstimateParam's non-null fields as strings, built by OrderServer.toFields.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/estimatePrice/1.0")
    rx.Observable<BaseEntity<EstimatePriceEntity>> estimatePrice(@FieldMap Map<String, String> params);

    /**
     * Built the same way from a CallOrderEntity; the answer type is shared with recallOrder.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/callOrder/1.0")
    rx.Observable<BaseEntity<CallOrderResEntity>> callOrder(@FieldMap Map<String, String> params);

    /**
     * Needs only the order number, and answers like callOrder.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/recallOrder/1.0")
    rx.Observable<BaseEntity<CallOrderResEntity>> recallOrder(@Field("orderNo") String orderNo);

    /**
     * OrderServer reaches this endpoint under two names, queryOrderDetail and getOrderDetail.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryOrderDetail/1.0")
    rx.Observable<BaseEntity<OrderDetailEntity>> queryOrderDetail(@Field("orderNo") String orderNo);

    /**
     * One endpoint serves both OrderServer.cancelOrder forms: the map holds orderNo alone, or
     * orderNo and reasonCode.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/cancelOrder/1.0")
    rx.Observable<BaseEntity<String>> cancelOrder(@FieldMap Map<String, String> params);

    /**
     * Java name getCancelReasons, path queryCancelReasons; the reasons are asked per order.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryCancelReasons/1.0")
    rx.Observable<BaseEntity<OrderCancelReasonEntity>> getCancelReasons(@Field("orderNo") String orderNo);

    /**
     * Retrofit sends lng and lat as the text of the double values.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryNearbyDrivers/1.0")
    rx.Observable<BaseEntity<NearbyDriversEntity>> queryNearbyDrivers(@Field("cityCode") String cityCode,
            @Field("lng") double lng, @Field("lat") double lat);

    @Headers({"e:1"})
    @POST("passenger-help/queryRecentOrders/1.0")
    rx.Observable<BaseEntity<RecentOrderEntity>> queryRecentOrders();

    /**
     * The answer is a bare list; InsuranceOrderFragment treats a null one as empty.
     */
    @Headers({"e:1"})
    @POST("passenger-help/queryInsuranceOrders/1.0")
    rx.Observable<BaseEntity<List<InsuranceOrderEntity>>> queryInsuranceOrders();

    // the home's loads: the city's banner activity, ads, notices, hours served, popup
    // activities and switches; the user's company and errands under way
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryActivityInfo/1.0")
    rx.Observable<BaseEntity<ActivityInfoEntity>> queryActivityInfo(@Field("cityCode") String cityCode);

    /**
     * The ads come as a list of the shared AdInfo type, per city.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryAds/1.0")
    rx.Observable<BaseEntity<List<AdInfo>>> queryAds(@Field("cityCode") String cityCode);

    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryNotices/1.0")
    rx.Observable<BaseEntity<NoticeListEntity>> queryNotices(@Field("cityCode") String cityCode);

    /**
     * Per OrderServer, the city's errand service hours.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryReservationConfig/1.0")
    rx.Observable<BaseEntity<ReservationConfigEntity>> queryReservationConfig(@Field("cityCode") String cityCode);

    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryPopActivity/1.0")
    rx.Observable<BaseEntity<PopActivityEntity>> queryPopActivity(@Field("cityCode") String cityCode);

    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryCommonConfig/1.0")
    rx.Observable<BaseEntity<CommonConfigEntity>> queryCommonConfig(@Field("cityCode") String cityCode);

    /**
     * Takes nothing, like queryUnfinishedOrders; OrderServer documents both as answering for the
     * signed-in user.
     */
    @Headers({"e:1"})
    @POST("passenger-help/queryUserCompany/1.0")
    rx.Observable<BaseEntity<UserCompanyNoEntity>> queryUserCompany();

    @Headers({"e:1"})
    @POST("passenger-help/queryUnfinishedOrders/1.0")
    rx.Observable<BaseEntity<UnFinishedOrderEntity>> queryUnfinishedOrders();

    // the confirm page's route and agreement calls
    @Headers({"e:1"})
    @POST("passenger-help/queryRouteStrategy/1.0")
    rx.Observable<BaseEntity<String>> queryRouteStrategy();

    /**
     * The map holds the start and end coordinates, cityCode, bizType and the JSON list of map
     * routes; the answer is plain text, the polylineNo per OrderServer.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/selectPolyline/1.0")
    rx.Observable<BaseEntity<String>> selectPolyline(@FieldMap Map<String, String> params);

    /**
     * Unlike the user calls above, this one and agreeProtocol name the user by uid.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryProtocolStatus/1.0")
    rx.Observable<BaseEntity<ProtocolStatusEntity>> queryProtocolStatus(@Field("uid") String uid);

    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/agreeProtocol/1.0")
    rx.Observable<BaseEntity<String>> agreeProtocol(@Field("uid") String uid);

    // the address page's calls and the destination change
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/modifyDestination/1.0")
    rx.Observable<BaseEntity<String>> modifyDestination(@FieldMap Map<String, String> params);

    /**
     * The map is an AddressItemEntity's non-null fields, so unset values are left out rather than
     * sent.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/updateAddress/1.0")
    rx.Observable<BaseEntity<String>> updateAddress(@FieldMap Map<String, String> params);

    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/recognizeAddress/1.0")
    rx.Observable<BaseEntity<SmartRecognitionAddressEntity>> recognizeAddress(@Field("text") String text);

    /**
     * Path queryAddresses; addressType 1 or 2 selects receivers' or senders' addresses, and the
     * answer is an array.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryAddresses/1.0")
    rx.Observable<BaseEntity<AddressItemEntity[]>> loadAddresses(@Field("addressType") int addressType);

    /**
     * The address is named by its long id, the same kind of id updateAddress saves with.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/deleteAddress/1.0")
    rx.Observable<BaseEntity<DeleteAddressEntity>> deleteAddress(@Field("id") long id);

    // the rating page's calls
    @Headers({"e:1"})
    @POST("passenger-help/queryScoreTags/1.0")
    rx.Observable<BaseEntity<ScoreTags>> queryScoreTags();

    /**
     * The map holds grade, gradeItem (comma-separated tag codes), gradeAdvise and blacklist as "1"
     * or "0".
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/evaluate/1.0")
    rx.Observable<BaseEntity<String>> commitEvaluation(@FieldMap Map<String, String> params);

    // the pay page's calls
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryPayWays/1.0")
    rx.Observable<BaseEntity<List<BpsPayWayEntity>>> queryPayWays(@Field("orderNo") String orderNo);

    /**
     * couponNo 0 asks for the best coupon and -1 for none, per OrderServer.queryBill;
     * freezePayType picks the way of paying.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryBill/1.0")
    rx.Observable<BaseEntity<OrderBillEntity>> queryBill(@FieldMap Map<String, String> params);

    /**
     * OrderServer passes all four values through as given strings, so none may be null here.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/pay/1.0")
    rx.Observable<BaseEntity<String>> pay(@FieldMap Map<String, String> params);

    /**
     * The answer is text holding PayInfoEntity as JSON, which the caller parses.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/getPayInfo/1.0")
    rx.Observable<BaseEntity<String>> getPayInfo(@FieldMap Map<String, String> params);

    // the red packets of an errand's activity
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryRedPackets/1.0")
    rx.Observable<BaseEntity<RedPacketEntity[]>> queryRedPackets(@FieldMap Map<String, String> params);

    /**
     * Asked by order number only; per OrderServer, where the errand's trip went, used for opening
     * its red packet.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryRedLocation/1.0")
    rx.Observable<BaseEntity<AideRedLocation>> queryRedLocation(@Field("orderNo") String orderNo);

    /**
     * The map is passed straight from the caller, unlike queryRedPackets, whose empty values
     * OrderServer drops first.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/openRedPackage/1.0")
    rx.Observable<BaseEntity<AideOpenRedPackageEntity>> openRedPackage(@FieldMap Map<String, String> params);

    // the in-service page's driver position polls
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryServicePosition/1.0")
    rx.Observable<BaseEntity<PositionInServiceEntity>> getServicePosition(@Field("orderNo") String orderNo,
            @Field("lastTime") long lastTime);

    /**
     * Path queryTakingPosition, polled while the driver comes for the goods; getServicePosition
     * above polls during delivery and feeds each answer's currentTime back as the next lastTime.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryTakingPosition/1.0")
    rx.Observable<BaseEntity<PositionTakingEntity>> getTakingPosition(@Field("orderNo") String orderNo,
            @Field("driverNo") String driverNo);
}
