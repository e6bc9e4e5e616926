/*
 * Static helpers that turn plain arguments into AutoDriveApi calls, each wrapped by the inherited
 * proxy helper into the ApiCall it returns. Many methods just forward their arguments. Others
 * build the form map themselves, filling fields from the signed-in user through UserHelper, the
 * device location or fallback city through AppSettings, and page flags from ConfirmPageRouter.
 * These values are read at the moment each method runs. The class keeps no fields, so methods can
 * be called independently and in any order.
 */
package cn.belvivo.autodrive.api;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.UserHelper;

import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.module.ad.entity.AutoAdv;
import cn.belvivo.autodrive.module.address.entity.AutoAddressInfo;
import cn.belvivo.autodrive.module.address.entity.HistoryAddressInfo;
import cn.belvivo.autodrive.module.address.entity.StationAddressItem;
import cn.belvivo.autodrive.module.base.BaseModel;
import cn.belvivo.autodrive.module.confirm.entity.UnFinishOrderV2;
import cn.belvivo.autodrive.module.home.entity.CityOpenConfig;
import cn.belvivo.autodrive.module.home.entity.ConfigContent;
import cn.belvivo.autodrive.module.home.entity.OperationTime;
import cn.belvivo.autodrive.module.order.entity.OrderVehicleLocation;
import cn.belvivo.autodrive.module.order.entity.line.OrderRoute;
import cn.belvivo.autodrive.module.order.entity.rate.EvaluateInfo;
import cn.belvivo.autodrive.module.share.entity.ShareEntity;
import cn.belvivo.autodrive.module.verify.entity.RecruitStatus;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;

import belvivo.sdk.log.Logger3;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every public method shown here is static and returns the ApiCall produced by proxy, never the
 * raw Observable.
 */
public class AutoDriveModel extends BaseModel {

    /**
     * 用户拉账单
     */
    public static ApiCall<BaseEntity<String>> pullBill(String orderNo, String couponNo, double customerLg, double customerLt) {
        // Only the order, coupon and customer coordinates come from the caller. gratuity, remark
        // and cmallOrderNo are sent as empty text and payType as 0. intimateCustomerNo is null, so
        // Retrofit leaves that field out entirely.
        return proxy(getApi().pullBill(orderNo, couponNo, "", "", null, 0, "", customerLg, customerLt));
    }

    @Deprecated
    public static ApiCall<BaseEntity<ConfigContent>> queryConfigByCityCode(String cityCode) {
        // Forwards the city code unchanged and returns the body mapped to ConfigContent.
        return proxy(getApi().queryConfigByCityCode(cityCode));
    }

    /**
     * The map is sent as is, so each key becomes one form field name.
     */
    public static ApiCall<BaseEntity<String>> commonMsgBar(HashMap<String, String> map) {
        return proxy(getApi().commonMsgBar(map));
    }

    /**
     * 车机位置查询
     */
    public static ApiCall<BaseEntity<OrderVehicleLocation>> getVehicleLocation(String orderNo) {
        // The caller's orderNo reaches the API parameter named orderId, which is still encoded as
        // the form field orderNo.
        return proxy(getApi().queryVehicleLocation(orderNo));
    }

    /**
     * The service behind every method here except getRecruitStatus.
     */
    private static AutoDriveApi getApi() {
        return server(AutoDriveApi.class);
    }

    /**
     * Used only by getRecruitStatus, which sends its request through the service built by
     * server3s.
     */
    private static AutoDriveApi getApi3s() {
        return server3s(AutoDriveApi.class);
    }

    public static ApiCall<BaseEntity<Boolean>> submitRecruitInfo(String userName, String userIdCard, String userMobile, String cityCode) {
        // source is fixed at 1 and is not exposed to callers.
        return proxy(getApi().submitRecruitInfo(userName, userIdCard, userMobile, cityCode, 1));
    }

    /**
     * 上传轨迹
     */
    public static ApiCall<BaseEntity<String>> uploadTrack(int biz,
                                                          String orderNo,
                                                          String customerNo,
                                                          String driverNo,
                                                          double lat,
                                                          double lng) {
        // Arguments are forwarded in the same order the API declares them, lat before lng.
        return proxy(getApi().uploadTrack(biz, orderNo, customerNo, driverNo, lat, lng));
    }


    /**
     * 无人车新增站点
     */
    public static ApiCall<BaseEntity<String>> saveRobotPoint(HashMap<String, String> params) {
        // The map is forwarded untouched, so the caller owns every field name.
        return proxy(getApi().saveRobotPoint(params));
    }


    /**
     * 更新销单原因
     */
    public static ApiCall<BaseEntity<JSONObject>> updateRevokeReason(HashMap<String, String> params) {
        // The map is forwarded untouched. The result is typed as a fastjson JSONObject rather than
        // a string.
        return proxy(getApi().updateRevokeReason(params));
    }

    /**
     * 校验二维码
     */
    public static ApiCall<BaseEntity<String>> verifyQrCode(String param) {
        // The whole scanned value travels as one field named param.
        return proxy(getApi().verifyQrCode(param));
    }

    /**
     * 开关门
     */
    public static ApiCall<BaseEntity<String>> actionDoor(HashMap<String, String> map) {
        // The caller's map goes out unchanged as the door command fields.
        return proxy(getApi().actionDoor(map));
    }

    /**
     * 通用呼服务接口
     */
    public static ApiCall<BaseEntity<String>> callGenericDemand(Map<String, Object> map) {
        // Maps to the genericCallDemand path, which is separate from callOrder's callDemand path.
        return proxy(getApi().genericCallDemand(map));

    }

    /**
     * 呼叫订单
     */
    public static ApiCall<BaseEntity<String>> callOrder(HashMap<String, Object> map) {
        // Logging is wrapped so that a failure while turning the map into JSON, even an Error,
        // only prints a trace. The order request below is still sent.
        try {
            Logger3.i("ModelApi", "callOrderV2 param:" + JSON.toJSONString(map));
        } catch (Throwable e){
            e.printStackTrace();
        }
        return proxy(getApi().callDemand(map));

    }

    /**
     * 检查是否可免费取消
     */
    public static ApiCall<BaseEntity<String>> canFreeRevoke(HashMap<String, String> map) {
        // The map is forwarded without change.
        return proxy(getApi().canFreeRevoke(map));

    }


    /**
     * 取消订单
     */
    public static ApiCall<BaseEntity<String>> cancelDemand(HashMap<String, String> map) {
        // The map is forwarded without change.
        return proxy(getApi().cancelDemand(map));

    }

    /**
     * 联系司机
     */
    public static ApiCall<BaseEntity<String>> contactDriver(HashMap<String, String> map) {
        // The map is forwarded without change.
        return proxy(getApi().contactDriver(map));

    }

    /**
     * 继续呼无人车服务
     */
    public static ApiCall<BaseEntity<Long>> continueCallDemand(String oldOrderNo) {
        // Passes only the earlier order number and returns the Long payload unchanged.
        return proxy(getApi().continueCallDemand(oldOrderNo));

    }

    /**
     * 估价
     */
    public static ApiCall<BaseEntity<String>> estimateOrder(HashMap<String, Object> map) {
        // Callers build the whole estimate map, unlike estimatePrice, which builds it from two
        // stations.
        return proxy(getApi().orderEstimate(map));

    }

    /**
     * 站点间估价
     */
    public static ApiCall<BaseEntity<String>> estimatePrice(String cityCode,
                                                            StationAddressItem startStation,
                                                            StationAddressItem endStation) {

        // Both stations must be non-null, because each one's id, coordinates and address are read
        // directly. Values are boxed as Objects and later rendered as text by Retrofit.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityCode", cityCode);

        map.put("startStationId", startStation.getStationId());
        map.put("endStationId", endStation.getStationId());

        map.put("startLg", startStation.getLng());
        map.put("startLt", startStation.getLat());
        map.put("startAddr", startStation.getAddress());
        map.put("endLg", endStation.getLng());
        map.put("endLt", endStation.getLat());
        map.put("endAddr", endStation.getAddress());

        // These default to 0 so the customer fields are always present. With no known location,
        // the request carries customerLg and customerLt as 0.0 and the only trace is the log line.
        double customerLg = 0;
        double customerLt = 0;
        LocationInfo currentLocation = AppSettings.getCurrentLocation();
        if (currentLocation != null) {
            customerLg = AppSettings.getCurrentLocation().getLng();
            customerLt = AppSettings.getCurrentLocation().getLat();
        } else {
            Logger3.i("ModelApi", "estimatePriceV2 getCurrentLocation is null");
        }
        map.put("customerLg", customerLg);
        map.put("customerLt", customerLt);

        // Shares the orderEstimate endpoint with estimateOrder; only the way the map is built
        // differs.
        return proxy(getApi().orderEstimate(map));

    }

    /**
     * 修改销单原因选择列表
     */
    public static ApiCall<BaseEntity<String>> queryRevokeReason() {
        // Takes no fields, which is why the matching API method is not form-encoded.
        return proxy(getApi().queryRevokeReason());
    }


    /**
     * 查询已途经点
     */
    public static ApiCall<BaseEntity<String>> queryOverMidPoints(String orderNo) {
        // The order number is forwarded as is.
        return proxy(getApi().queryOverMidPoints(orderNo));
    }


    /**
     * 查询用户评价信息
     */
    public static ApiCall<BaseEntity<EvaluateInfo>> queryEvaluateInfo(long orderNo) {
        // The long order number becomes text by concatenation, so 12345 is sent as 12345. bizType
        // comes from the current ConfirmPageRouter UI type, and uid from the signed-in user's id
        // at call time.
        HashMap<String, String> map = new HashMap<>();
        map.put("bizType", "" + ConfirmPageRouter.getUiType());
        map.put("orderNo", orderNo + "");
        map.put("uid", UserHelper.getUserInfo().getId());
        return proxy(getApi().queryEvaluateInfo(map));
    }

    /**
     * 推送账单（autopilot-front）
     */
    public static ApiCall<BaseEntity<String>> pushBillAutopilot(long orderNo) {
        // Builds the same two fields as pushBillBps, the order number as text and the user id as
        // customerNo. The two methods differ only in the endpoint they call.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo + "");
        map.put("customerNo", UserHelper.getUserInfo().getId());
        return proxy(getApi().pushBillAutopilot(map));
    }

    /**
     * 推送账单（bps）
     */
    public static ApiCall<BaseEntity<String>> pushBillBps(long orderNo) {
        // Identical map to pushBillAutopilot, sent to the bps path instead.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo + "");
        map.put("customerNo", UserHelper.getUserInfo().getId());
        return proxy(getApi().pushBill(map));
    }


    /**
     * 运营活动查询
     */
    public static ApiCall<BaseEntity<List<AutoAdv>>> queryAutoAdv(String carNum, int advertId, String cityCode, String orderNo) {
        // terminal is fixed at the string 9, so callers only supply the car, advert, city and
        // order.
        return proxy(getApi().queryAutoAdv("9", carNum, advertId, cityCode, orderNo));
    }

    /**
     * 查询开放区域围栏
     */
    public static ApiCall<BaseEntity<String>> getOpenRegionFence(HashMap<String, String> map) {
        // The map is forwarded without change.
        return proxy(getApi().getOpenRegionFence(map));
    }


    /**
     * 查询城市开通配置
     */
    public static ApiCall<BaseEntity<CityOpenConfig>> queryCityOpenConfig(int bizType, String cityCode) {
        // Forwards both arguments in the order the API declares them.
        return proxy(getApi().queryCityOpenConfig(bizType, cityCode));
    }

    /**
     * 开关门指令结果进度查询
     */
    public static ApiCall<BaseEntity<String>> queryDoorCommandResult(HashMap<String, String> map) {
        // The map is forwarded without change.
        return proxy(getApi().queryDoorCommandResult(map));
    }

    /**
     * 查询评价标签
     */
    public static ApiCall<BaseEntity<String>> queryEvaluateLabel(long orderNo) {
        // cityCode comes from AppSettings.getFallbackCityCode rather than from an argument.
        // clientType and termination are fixed strings, and the remaining fields mirror
        // queryEvaluateInfo.
        HashMap<String, String> map = new HashMap<>();
        map.put("bizType", "" + ConfirmPageRouter.getUiType());
        map.put("cityCode", AppSettings.getFallbackCityCode());
        map.put("orderNo", orderNo + "");
        map.put("uid", UserHelper.getUserInfo().getId());
        map.put("clientType", "2");
        map.put("termination", "1");

        return proxy(getApi().queryEvaluateLabel(map));
    }

    /**
     * Mixes value types in one map: booleans, doubles and strings all become text through
     * Retrofit. areaId is stored as given, so it must be non-null; otherwise Retrofit rejects the
     * field map.
     */
    public static ApiCall<BaseEntity<HistoryAddressInfo>> queryNearPoint(String cityCode,
                                                                         double customerLng,
                                                                         double customerLat,
                                                                         boolean needHistory,
                                                                         String areaId,
                                                                         String pointType,
                                                                         String robotPointScene
    ) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityCode", cityCode);
        map.put("needHistory", needHistory);
        // TextUtils.equals tolerates null. needNearPoint is true only when pointType is exactly
        // the string 1; a null or any other value sends false.
        map.put("needNearPoint", TextUtils.equals("1", pointType));
        map.put("areaId", areaId);
        map.put("lng", customerLng);
        map.put("lat", customerLat);
        // Appending an empty string turns a null pointType or robotPointScene into the text null,
        // so these two fields are never null.
        map.put("pointType", pointType + "");
        map.put("robotPointScene", robotPointScene + "");
        // The point source is 4 when ConfirmPageRouter reports the Schumacher flag enabled, and 1
        // otherwise. It is sent as text.
        map.put("pointSource", String.valueOf(ConfirmPageRouter.getSchumacherEnabled() ? 4 : 1));
        return proxy(getApi().queryNearPoint(map));
    }

    /**
     * 关键字搜索
     */
    public static ApiCall<BaseEntity<AutoAddressInfo>> searchKeyWordsPoint(String cityCode,
                                                                           String keyword,
                                                                           double lng,
                                                                           double lat,
                                                                           String areaId,
                                                                           String pointType) {

        // Unlike queryNearPoint, keyword, areaId and pointType are stored without string
        // conversion, so each must be non-null for Retrofit to accept the map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("keyWord", keyword);
        params.put("areaId", areaId);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("pointType", pointType);
        // bizLine is taken from the same ConfirmPageRouter UI type that the evaluation calls send
        // as bizType.
        params.put("bizLine", ConfirmPageRouter.getUiType() + "");
        params.put("pointSource", ConfirmPageRouter.getSchumacherEnabled() ? "4" : "1");

        return proxy(getApi().queryKeyWordsPoint(params));
    }

    /**
     * 获取未完成订单
     */
    public static ApiCall<BaseEntity<ArrayList<UnFinishOrderV2>>> getUnfinishedOrders(String uid, Integer[] bizLines) {
        // fastjson serializes the array into one JSON string, so the values 1 and 3 become [1,3]
        // in the bizLines field.
        return proxy(getApi().queryUnfinishedOrder(uid, JSON.toJSONString(bizLines)));
    }

    /**
     * 获取分享内容
     */
    public static ApiCall<BaseEntity<ShareEntity>> getShareMessage(String uid) {
        // The uid is forwarded as is.
        return proxy(getApi().queryShareMessage(uid));
    }

    public static ApiCall<BaseEntity<String>> queryNearbyVehicleV2(String cityCode, String longitude, String latitude) {
        // Coordinates stay strings all the way to the request, so this method applies no
        // formatting.
        return proxy(getApi().queryNearbyVehicleV2(cityCode, longitude, latitude));
    }

    public static ApiCall<BaseEntity<String>> queryNearbyVehicleV3(String cityCode, String longitude, String latitude) {
        // Same arguments as queryNearbyVehicleV2, routed to the 3.0 path.
        return proxy(getApi().queryNearbyVehicleV3(cityCode, longitude, latitude));
    }

    /**
     * 查看配置的弹窗拦截内容
     */
    public static ApiCall<BaseEntity<String>> getPopupContent(HashMap<String, String> map) {
        // The map is forwarded without change.
        return proxy(getApi().queryPopupContent(map));
    }

    public static ApiCall<BaseEntity<String>> queryOrderStatus(String orderNo) {
        // The order number is forwarded as is.
        return proxy(getApi().queryOrderStatus(orderNo));
    }

    public static ApiCall<BaseEntity<String>> submitOrderEvaluate(String orderNo, int grade, String gradeIds, String remark, String gradeContent, int bizType, String driverNo, String leaseNo) {
        // grade and bizType become text by concatenation, so a grade of 5 is sent as 5. The other
        // string arguments go in as given and must be non-null for the field map to be accepted.
        // uid is read from the signed-in user, and clientType is fixed at 2.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("uid", UserHelper.getUserInfo().getId());
        map.put("grade", grade + "");
        map.put("gradeIds", gradeIds);
        map.put("remark", remark);
        map.put("gradeContent", gradeContent);
        map.put("clientType", "2");
        map.put("bizType", bizType + "");
        map.put("driverNo", driverNo);
        map.put("leaseNo", leaseNo);
        return proxy(getApi().orderEvaluate(map));
    }

    /**
     * 订单详情
     */
    public static ApiCall<BaseEntity<String>> getOrderDetail(String orderNo) {
        // terminal is fixed at the string 1 for every detail request.
        return proxy(getApi().queryOrderDetail(orderNo, "1"));
    }

    public static ApiCall<BaseEntity<OrderRoute>> getOrderRoute(String orderNo) {
        // The order number is forwarded as is, and the body is mapped to OrderRoute.
        return proxy(getApi().queryOrderRoute(orderNo));
    }

    public static ApiCall<BaseEntity<String>> getReserveUrl(String cityCode, String appVersion, String position) {
        // position is sent as the clientType field.
        return proxy(getApi().queryReserveUrl(cityCode, appVersion, position));
    }

    /**
     * 问卷详情
     */
    public static ApiCall<BaseEntity<JSONObject>> getQuestionnaireDetail(String orderNo) {
        // The body is returned as a fastjson JSONObject for the caller to read.
        return proxy(getApi().queryQuestionnaireDetail(orderNo));
    }

    public static ApiCall<BaseEntity<OperationTime>> queryOperationTime(String cityCode, String bizLine) {
        // Both strings are forwarded in the order the API declares them.
        return proxy(getApi().queryOperationTime(cityCode, bizLine));
    }

    /**
     * 招募状态查询
     */
    public static ApiCall<BaseEntity<RecruitStatus>> getRecruitStatus(String uid) {
        // Uses getApi3s, unlike every other method in this class.
        return proxy(getApi3s().queryRecruitStatus(uid));
    }


}
