package cn.belvivo.aide.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvivo.cccx.wrapper.base.state.EnvHelper;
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
import cn.belvivo.aide.entity.CallOrderEntity;
import cn.belvivo.aide.entity.CallOrderResEntity;
import cn.belvivo.aide.entity.EstimateParam;
import cn.belvivo.aide.entity.EstimatePriceEntity;
import cn.belvivo.aide.entity.InsuranceOrderEntity;
import cn.belvivo.aide.entity.RecentOrderEntity;
import cn.belvivo.aide.entity.NearbyDriversEntity;
import cn.belvivo.aide.entity.OrderCancelReasonEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;

/**
 * The errand pages' backend calls (AideService on the base host); each answers as an ApiCall the
 * page binds to its lifecycle.
 */
public final class OrderServer {

    private static AideService service;

    private OrderServer() {
    }

    private static synchronized AideService getService() {
        if (service == null) {
            service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), AideService.class);
        }
        return service;
    }

    /** The fields of a request entity as form fields; fields left null are not sent. */
    private static Map<String, String> toFields(Object entity) {
        Map<String, String> fields = new HashMap<>();
        JSONObject json = (JSONObject) JSON.toJSON(entity);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return fields;
    }

    public static ApiCall<BaseEntity<EstimatePriceEntity>> estimatePrice(EstimateParam param) {
        return ApiCall.create(getService().estimatePrice(toFields(param)));
    }

    public static ApiCall<BaseEntity<CallOrderResEntity>> callOrder(CallOrderEntity order) {
        return ApiCall.create(getService().callOrder(toFields(order)));
    }

    /** Calls again for an order whose dispatch ran out without a driver. */
    public static ApiCall<BaseEntity<CallOrderResEntity>> recallOrder(String orderNo) {
        return ApiCall.create(getService().recallOrder(orderNo));
    }

    public static ApiCall<BaseEntity<OrderDetailEntity>> queryOrderDetail(String orderNo) {
        return ApiCall.create(getService().queryOrderDetail(orderNo));
    }

    /** Same call as queryOrderDetail (the pay and service pages' name for it). */
    public static ApiCall<BaseEntity<OrderDetailEntity>> getOrderDetail(String orderNo) {
        return queryOrderDetail(orderNo);
    }

    /** Cancels an order no driver has taken yet: no reason is asked. */
    public static ApiCall<BaseEntity<String>> cancelOrder(String orderNo) {
        Map<String, String> fields = new HashMap<>();
        fields.put("orderNo", orderNo);
        return ApiCall.create(getService().cancelOrder(fields));
    }

    /** Cancels an order with the reason the user picked. */
    public static ApiCall<BaseEntity<String>> cancelOrder(String orderNo, String reasonCode) {
        Map<String, String> fields = new HashMap<>();
        fields.put("orderNo", orderNo);
        fields.put("reasonCode", reasonCode);
        return ApiCall.create(getService().cancelOrder(fields));
    }

    public static ApiCall<BaseEntity<OrderCancelReasonEntity>> getCancelReasons(String orderNo) {
        return ApiCall.create(getService().getCancelReasons(orderNo));
    }

    public static ApiCall<BaseEntity<NearbyDriversEntity>> queryNearbyDrivers(String cityCode, double lng, double lat) {
        return ApiCall.create(getService().queryNearbyDrivers(cityCode, lng, lat));
    }

    /** The user's errands under way and finished (the order list). */
    public static ApiCall<BaseEntity<RecentOrderEntity>> queryRecentOrders() {
        return ApiCall.create(getService().queryRecentOrders());
    }

    public static ApiCall<BaseEntity<List<InsuranceOrderEntity>>> queryInsuranceOrders() {
        return ApiCall.create(getService().queryInsuranceOrders());
    }

    public static ApiCall<BaseEntity<ActivityInfoEntity>> queryActivityInfo(String cityCode) {
        return ApiCall.create(getService().queryActivityInfo(cityCode));
    }

    public static ApiCall<BaseEntity<List<AdInfo>>> queryAds(String cityCode) {
        return ApiCall.create(getService().queryAds(cityCode));
    }

    public static ApiCall<BaseEntity<NoticeListEntity>> queryNotices(String cityCode) {
        return ApiCall.create(getService().queryNotices(cityCode));
    }

    /** The hours the city serves errands. */
    public static ApiCall<BaseEntity<ReservationConfigEntity>> queryReservationConfig(String cityCode) {
        return ApiCall.create(getService().queryReservationConfig(cityCode));
    }

    public static ApiCall<BaseEntity<PopActivityEntity>> queryPopActivity(String cityCode) {
        return ApiCall.create(getService().queryPopActivity(cityCode));
    }

    public static ApiCall<BaseEntity<CommonConfigEntity>> queryCommonConfig(String cityCode) {
        return ApiCall.create(getService().queryCommonConfig(cityCode));
    }

    /** The signed-in user's company number (empty: no company pays). */
    public static ApiCall<BaseEntity<UserCompanyNoEntity>> queryUserCompany() {
        return ApiCall.create(getService().queryUserCompany());
    }

    /** The signed-in user's errands not yet ended. */
    public static ApiCall<BaseEntity<UnFinishedOrderEntity>> queryUnfinishedOrders() {
        return ApiCall.create(getService().queryUnfinishedOrders());
    }

    /** How the city's routes are chosen (routeStrategyType 1: by the map's choice, else the shortest). */
    public static ApiCall<BaseEntity<String>> queryRouteStrategy() {
        return ApiCall.create(getService().queryRouteStrategy());
    }

    /**
     * Which of the routes the map found the backend prices (answer: polylineNo); paths is the
     * JSON list of PolyPath.
     */
    public static ApiCall<BaseEntity<String>> selectPolyline(double startLat, double startLng, double endLat, double endLng,
            String cityCode, String bizType, String paths) {
        Map<String, String> fields = new HashMap<>();
        fields.put("startLat", String.valueOf(startLat));
        fields.put("startLng", String.valueOf(startLng));
        fields.put("endLat", String.valueOf(endLat));
        fields.put("endLng", String.valueOf(endLng));
        fields.put("cityCode", cityCode);
        fields.put("bizType", bizType);
        fields.put("paths", paths);
        return ApiCall.create(getService().selectPolyline(fields));
    }

    /** The errand service agreement's text for the user. */
    public static ApiCall<BaseEntity<ProtocolStatusEntity>> queryProtocolStatus(String uid) {
        return ApiCall.create(getService().queryProtocolStatus(uid));
    }

    public static ApiCall<BaseEntity<String>> agreeProtocol(String uid) {
        return ApiCall.create(getService().agreeProtocol(uid));
    }

    /**
     * Changes the destination of an order under way (destinations: the JSON list of the new
     * address; estimateKm and estimateTime of the new route, 0 when only the contact changed).
     */
    public static ApiCall<BaseEntity<String>> modifyDestination(String orderNo, int status, double estimateKm,
            long estimateTime, String destinations) {
        Map<String, String> fields = new HashMap<>();
        fields.put("orderNo", orderNo);
        fields.put("status", String.valueOf(status));
        fields.put("estimateKm", String.valueOf(estimateKm));
        fields.put("estimateTime", String.valueOf(estimateTime));
        fields.put("destinations", destinations);
        return ApiCall.create(getService().modifyDestination(fields));
    }

    /** Saves the user's address (a new one when its id is 0). */
    public static ApiCall<BaseEntity<String>> updateAddress(AddressItemEntity address) {
        return ApiCall.create(getService().updateAddress(toFields(address)));
    }

    /** The address and contact found in a pasted text. */
    public static ApiCall<BaseEntity<SmartRecognitionAddressEntity>> recognizeAddress(String text) {
        return ApiCall.create(getService().recognizeAddress(text));
    }

    /** The user's saved addresses of a kind (1: receivers', 2: senders'). */
    public static ApiCall<BaseEntity<AddressItemEntity[]>> loadAddresses(int addressType) {
        return ApiCall.create(getService().loadAddresses(addressType));
    }

    public static ApiCall<BaseEntity<DeleteAddressEntity>> deleteAddress(long id) {
        return ApiCall.create(getService().deleteAddress(id));
    }

    /** The tags a rating may pick (good ones for 4 and 5 stars, bad ones below). */
    public static ApiCall<BaseEntity<ScoreTags>> queryScoreTags() {
        return ApiCall.create(getService().queryScoreTags());
    }

    /**
     * Rates a paid errand: stars 1 to 5, the picked tags' codes (comma separated), the remark, and
     * whether the driver is never to be sent again.
     */
    public static ApiCall<BaseEntity<String>> commitEvaluation(String orderNo, int grade, String tagCodes,
            String remark, boolean blacklist) {
        Map<String, String> fields = new HashMap<>();
        fields.put("orderNo", orderNo);
        fields.put("grade", String.valueOf(grade));
        fields.put("gradeItem", tagCodes);
        fields.put("gradeAdvise", remark);
        fields.put("blacklist", blacklist ? "1" : "0");
        return ApiCall.create(getService().commitEvaluation(fields));
    }

    /** The ways the user may pay the errand's bill (10001 personal, 20001 company balance, 30001 company). */
    public static ApiCall<BaseEntity<List<BpsPayWayEntity>>> queryPayWays(String orderNo) {
        return ApiCall.create(getService().queryPayWays(orderNo));
    }

    /** The bill with the coupon chosen (0: the best one, -1: none) for the way of paying. */
    public static ApiCall<BaseEntity<OrderBillEntity>> queryBill(String orderNo, long couponNo, int freezePayType) {
        Map<String, String> fields = new HashMap<>();
        fields.put("orderNo", orderNo);
        fields.put("couponNo", String.valueOf(couponNo));
        fields.put("freezePayType", String.valueOf(freezePayType));
        return ApiCall.create(getService().queryBill(fields));
    }

    /** Pays the bill from the balance or by the company (payExtra: the company's reason). */
    public static ApiCall<BaseEntity<String>> pay(String orderNo, String couponNo, String payExtra, String freezePayType) {
        Map<String, String> fields = new HashMap<>();
        fields.put("orderNo", orderNo);
        fields.put("couponNo", couponNo);
        fields.put("payExtra", payExtra);
        fields.put("freezePayType", freezePayType);
        return ApiCall.create(getService().pay(fields));
    }

    /** The parameters of a third-party payment of the bill (answer: PayInfoEntity as JSON). */
    public static ApiCall<BaseEntity<String>> getPayInfo(String orderNo, String couponNo, String payChannel, int useBalance) {
        Map<String, String> fields = new HashMap<>();
        fields.put("orderNo", orderNo);
        fields.put("couponNo", couponNo);
        fields.put("payChannel", payChannel);
        fields.put("useBalance", String.valueOf(useBalance));
        return ApiCall.create(getService().getPayInfo(fields));
    }

    /**
     * The red packets of the user's errand in its activity, with the place and device asked from
     * (the caller's values in this order; the ones it leaves empty are not sent).
     */
    public static ApiCall<BaseEntity<RedPacketEntity[]>> queryRedPackets(String uid, String activityId, String scene,
            String positionCode, String orderNo, String startAddress, String endAddress, String channel, String cityCode,
            String lng, String lat, String screenWidth, String screenHeight, String networkType, String brand) {
        String[] names = {"uid", "activityId", "scene", "positionCode", "orderNo", "startAddress", "endAddress", "channel",
                "cityCode", "lng", "lat", "screenWidth", "screenHeight", "networkType", "brand"};
        String[] values = {uid, activityId, scene, positionCode, orderNo, startAddress, endAddress, channel, cityCode, lng,
                lat, screenWidth, screenHeight, networkType, brand};
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            if (values[i] != null && !values[i].isEmpty()) {
                fields.put(names[i], values[i]);
            }
        }
        return ApiCall.create(getService().queryRedPackets(fields));
    }

    /** Where the errand's trip went (for opening its red packet). */
    public static ApiCall<BaseEntity<AideRedLocation>> queryRedLocation(String orderNo) {
        return ApiCall.create(getService().queryRedLocation(orderNo));
    }

    public static ApiCall<BaseEntity<AideOpenRedPackageEntity>> openRedPackage(Map<String, String> params) {
        return ApiCall.create(getService().openRedPackage(params));
    }

    /** The driver's trail since lastTime (the answer's currentTime), with the distance and minutes left, while the goods are carried. */
    public static ApiCall<BaseEntity<PositionInServiceEntity>> getServicePosition(String orderNo, long lastTime) {
        return ApiCall.create(getService().getServicePosition(orderNo, lastTime));
    }

    /** The driver's place, distance and minutes from the sender, while coming for the goods. */
    public static ApiCall<BaseEntity<PositionTakingEntity>> getTakingPosition(String orderNo, String driverNo) {
        return ApiCall.create(getService().getTakingPosition(orderNo, driverNo));
    }
}
