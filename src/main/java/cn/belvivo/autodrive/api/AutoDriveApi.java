/*
 * Declares the HTTP contract from which Retrofit builds a runtime proxy. Each method maps one
 * backend path to its form fields and to the body type expected back. Fields come either from
 * single @Field parameters or from @FieldMap maps. With @Field, Retrofit renders primitives and
 * strings as text and leaves out a null value. With @FieldMap, every entry becomes one form field,
 * and a null key or value makes Retrofit reject the call. AutoDriveModel obtains the service and
 * calls these methods. No method keeps state, so calls need no particular order.
 */
package cn.belvivo.autodrive.api;

import cn.belvivo.autodrive.module.ad.entity.AutoAdv;
import cn.belvivo.autodrive.module.address.entity.AutoAddressInfo;
import cn.belvivo.autodrive.module.address.entity.HistoryAddressInfo;
import cn.belvivo.autodrive.module.confirm.entity.UnFinishOrderV2;
import cn.belvivo.autodrive.module.home.entity.CityOpenConfig;
import cn.belvivo.autodrive.module.home.entity.ConfigContent;
import cn.belvivo.autodrive.module.home.entity.OperationTime;
import cn.belvivo.autodrive.module.order.entity.OrderVehicleLocation;
import cn.belvivo.autodrive.module.order.entity.line.OrderRoute;
import cn.belvivo.autodrive.module.order.entity.rate.EvaluateInfo;
import cn.belvivo.autodrive.module.share.entity.ShareEntity;
import cn.belvivo.autodrive.module.verify.entity.RecruitStatus;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit service for the autonomous-ride backend. Every call is a POST tagged with the "e:1"
 * header, and every call except queryRevokeReason is form-encoded. Responses arrive as BaseEntity
 * wrappers inside rx.Observable. Many payloads are typed as String, so callers parse those bodies
 * themselves.
 */
public interface AutoDriveApi {
    /**
     * 用户拉账单接口
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/pullBill/1.0")
    rx.Observable<BaseEntity<String>> pullBill(@Field("orderNo") String orderNo,
                                        @Field("couponNo") String couponNo,
                                        @Field("gratuity") String gratuity,
                                        @Field("remark") String remark,
                                        @Field("intimateCustomerNo") String intimateCustomerNo,
                                        @Field("payType") int payType,
                                        @Field("cmallOrderNo") String cmallOrderNo,
                                        @Field("customerLg") double customerLg,
                                        @Field("customerLt") double customerLt
    );

    /**
     * Only the map entries are sent, so the caller chooses every field name. The values are
     * already strings and need no conversion. A null value in the map is refused before any
     * request is made.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/canFreeRevoke/1.0")
    rx.Observable<BaseEntity<String>> canFreeRevoke(@FieldMap Map<String, String> param);
    
    /**
     * Values are typed Object, so Retrofit converts each one to its string form before encoding. A
     * number put in the map as 12.5 is sent as the text 12.5. AutoDriveModel.callOrder logs this
     * map as JSON before the call goes out.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot-front/callDemand/1.0")
    rx.Observable<BaseEntity<String>> callDemand(@FieldMap Map<String, Object> param);

    /**
     * The matching progress query is queryDoorCommandResult further down. Both take string maps
     * that the caller builds, so the field names are fixed outside this interface.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot-front/actionDoor/1.0")
    rx.Observable<BaseEntity<String>> actionDoor(@FieldMap Map<String, String> param);

    /**
     * 通用呼叫服务
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("demand/genericCallDemand/1.0")
    rx.Observable<BaseEntity<String>> genericCallDemand(@FieldMap Map<String, Object> param);

    /**
     * The coordinates are encoded as decimal text under lat and lng, in that parameter order.
     * AutoDriveModel.uploadTrack passes its arguments through in the same order, so swapping
     * either signature would silently swap the coordinates.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/trackUpload/1.0")
    rx.Observable<BaseEntity<String>> uploadTrack(@Field("biz") int biz,
                                           @Field("orderNo") String orderNo,
                                           @Field("customerNo") String customerNo,
                                           @Field("driverNo") String driverNo,
                                           @Field("lat") double lat,
                                           @Field("lng") double lng);

    /**
     * 运营活动查询
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("trip-content/queryAutoAdv/1.0")
    rx.Observable<BaseEntity<List<AutoAdv>>> queryAutoAdv(@Field("terminal") String terminal,
                                                   @Field("carNum") String carNum,
                                                   @Field("advertId") int advertId,
                                                   @Field("cityCode") String cityCode,
                                                   @Field("orderNo") String orderNo
    );


    /**
     * 查询评价标签
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/queryEvaluateLabel/1.0")
    rx.Observable<BaseEntity<String>> queryEvaluateLabel(@FieldMap HashMap<String, String> bodyMap);

    /**
     * 车机位置查询
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot-front/queryVehicleLocation/1.0")
    rx.Observable<BaseEntity<OrderVehicleLocation>> queryVehicleLocation(@Field("orderNo") String orderId);

    //----------------------- 无人车 招聘接口 开始 -----------------------
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("robotaxi-profile/submitRecruitInfo/1.0")
    rx.Observable<BaseEntity<Boolean>> submitRecruitInfo(@Field("userName") String userName,
                                                  @Field("userIdCard") String userIdCard,
                                                  @Field("userMobile") String userMobile,
                                                  @Field("cityCode") String cityCode,
                                                  @Field("source") int source
    );
    //----------------------- 无人车 招聘接口 结束 -----------------------

    //----------------------- 无人车 站点 开始 -----------------------
    /**
     * 无人车新增站点
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("poi-center/saveRobotPoint/1.0")
    rx.Observable<BaseEntity<String>> saveRobotPoint(@FieldMap Map<String, String> params);
    //----------------------- 无人车 站点 结束 -----------------------

    /**
     * 城市配置查询
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("robotaxi-order/queryConfigByCityCode/1.0")
    rx.Observable<BaseEntity<ConfigContent>> queryConfigByCityCode(@Field("cityCode") String cityCode);

    /**
     * 推送账单（autopilot-front）
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot-front/pushBill/1.0")
    rx.Observable<BaseEntity<String>> pushBillAutopilot(@FieldMap HashMap<String, String> bodyMap);

    /**
     * Keyed only by the user id. Unlike most calls here, the body is mapped straight to
     * ShareEntity rather than left as raw text.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("robotaxi-profile/queryShareMessage/1.0")
    rx.Observable<BaseEntity<ShareEntity>> queryShareMessage(@Field("uid") String uid);
    
    /**
     * The payload comes back as a raw string for the caller to parse.
     * AutoDriveModel.getPopupContent forwards its map unchanged, so the caller supplies every
     * field name.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot-front/queryPopupContent/1.0")
    rx.Observable<BaseEntity<String>> queryPopupContent(@FieldMap Map<String, String> bodyMap);

    /**
     * All three values are strings. AutoDriveModel.getReserveUrl fills clientType from its own
     * argument named position, so the field name and the caller's name differ.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot/queryReserveUrl/1.0")
    rx.Observable<BaseEntity<String>> queryReserveUrl(@Field("cityCode") String cityCode,
                                               @Field("appVersion") String appVersion,
                                               @Field("clientType") String clientType
    );

    /**
     * 订单行程路线
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot-front/queryOrderRoute/2.0")
    rx.Observable<BaseEntity<OrderRoute>> queryOrderRoute(@Field("orderNo") String orderNo);


    //----------------------- 无人车 二维码 开始 -----------------------
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("robotaxi-order/verifyQRCode/1.0")
    rx.Observable<BaseEntity<String>> verifyQrCode(@Field("param") String param);
    //----------------------- 无人车 二维码 结束 -----------------------

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot-front/queryOrderDetail/3.0")
    rx.Observable<BaseEntity<String>> queryOrderDetail(@Field("orderNo") String orderNo, @Field("terminal") String terminal);

    /**
     * 开关门指令结果进度查询
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot-front/queryDoorCommandResult/1.0")
    rx.Observable<BaseEntity<String>> queryDoorCommandResult(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot-front/queryUnfinishedOrder/2.0")
    rx.Observable<BaseEntity<ArrayList<UnFinishOrderV2>>> queryUnfinishedOrder(@Field("uid") String uid, @Field("bizLines") String bizLines);

    /**
     * 查询销单原因
     */
    @Headers({"e:1"})
    @POST("bps/URevokeReason/1.0")
    rx.Observable<BaseEntity<String>> queryRevokeReason();


    /**
     * 问卷详情
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("/robotaxi-profile/queryQuestionnaireDetail/1.0")
    rx.Observable<BaseEntity<JSONObject>> queryQuestionnaireDetail(@Field("orderNo") String orderNo);

    /**
     * 联系司机
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/contactDriver/1.0")
    rx.Observable<BaseEntity<String>> contactDriver(@FieldMap Map<String, String> bodyMap);

    /**
     * 订单估价
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot-front/orderEstimate/3.0")
    rx.Observable<BaseEntity<String>> orderEstimate(@FieldMap Map<String, Object> param);

    /**
     * 查询已途经点
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/queryOverMidPoints/1.0")
    rx.Observable<BaseEntity<String>> queryOverMidPoints(@Field("orderNo") String orderNo);

    /**
     * 运营时间查询
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot/queryOperationTime/2.0")
    rx.Observable<BaseEntity<OperationTime>> queryOperationTime(@Field("cityCode") String cityCode, @Field("bizLine") String bizLine);

    /**
     * 无人车评价
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/orderEvaluate/1.0")
    rx.Observable<BaseEntity<String>> orderEvaluate(@FieldMap HashMap<String, String> params);

    /**
     * 底部通用条接口
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/commonMsgBar/1.0")
    rx.Observable<BaseEntity<String>> commonMsgBar(@FieldMap Map<String, String> map);

    /**
     * 绑定虚拟电话接口
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/bindVirtualPhone/1.0")
    rx.Observable<BaseEntity<String>> bindVirtualPhone(@FieldMap Map<String, String> params);

    /**
     * 订单状态查询接口
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot-front/queryOrderStatus/1.0")
    rx.Observable<BaseEntity<String>> queryOrderStatus(@Field("orderNo") String orderNo);

    /**
     * Coordinates travel as strings under the short names lg and lt, so the caller controls their
     * number formatting. The body is an unparsed string.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot/queryNearbyVehicle/2.0")
    rx.Observable<BaseEntity<String>> queryNearbyVehicleV2(@Field("cityCode") String cityCode,
                                                    @Field("lg") String longitude,
                                                    @Field("lt") String latitude);

    /**
     * 修改销单原因
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/UpdateRevokeReason/1.0")
    rx.Observable<BaseEntity<JSONObject >> updateRevokeReason(@FieldMap Map<String, String> param);

    /**
     * Takes the same three fields as queryNearbyVehicleV2; only the path version differs. Both
     * return an unparsed string body, so callers must parse each version's format themselves.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot/queryNearbyVehicle/3.0")
    rx.Observable<BaseEntity<String>> queryNearbyVehicleV3(@Field("cityCode") String cityCode,
                                                    @Field("lg") String longitude,
                                                    @Field("lt") String latitude);

    /**
     * 推送账单（bps）
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/pushBill/1.0")
    rx.Observable<BaseEntity<String>> pushBill(@FieldMap HashMap<String, String> bodyMap);

    /**
     * 获取用户评价信息
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/queryEvaluateInfo/1.0")
    rx.Observable<BaseEntity<EvaluateInfo>> queryEvaluateInfo(@FieldMap HashMap<String, String> bodyMap);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot-front/cancelDemand/1.0")
    rx.Observable<BaseEntity<String>> cancelDemand(@FieldMap Map<String, String> map);

    /**
     * 查询城市围栏接口
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("barrier-fence/getOpenRegionFence/1.0")
    rx.Observable<BaseEntity<String>> getOpenRegionFence(@FieldMap Map<String, String> map);

    /**
     * 查询附近站点
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("poi-center/queryNearPoint/1.0")
    rx.Observable<BaseEntity<HistoryAddressInfo>> queryNearPoint(@FieldMap Map<String, Object> map);

    /**
     * 关键字搜索
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("poi-center/queryKeyWordsPoint/1.0")
    rx.Observable<BaseEntity<AutoAddressInfo>> queryKeyWordsPoint(@FieldMap Map<String, Object> map);

    /**
     * The only method that AutoDriveModel reaches through getApi3s rather than getApi. Its request
     * therefore goes through the service instance built by server3s.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("robotaxi-profile/queryRecruitStatus/1.0")
    rx.Observable<BaseEntity<RecruitStatus>> queryRecruitStatus(@Field("uid") String uid);

    /**
     * bizType is sent as integer text, so 2 becomes the field value 2. The body is mapped directly
     * to CityOpenConfig.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot/queryCityOpenConfig/1.0")
    rx.Observable<BaseEntity<CityOpenConfig>> queryCityOpenConfig(@Field("bizType") int bizType,
                                                           @Field("cityCode") String cityCode);

    /**
     * Takes the earlier order number under the field name oldOrderNo. The payload is a Long rather
     * than the string body most other calls return.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("autopilot/continueCallDemand/1.0")
    rx.Observable<BaseEntity<Long>> continueCallDemand(@Field("oldOrderNo") String oldOrderNo);
}
