package belvivo.sdk.payui.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 支付页接口
 */
public interface PayApi {

    /**
     * 支付活动预估
     */
    @POST("cp-order/payActivityEstimate/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<String>> payActivityEstimate(@Field("subPayType") String subPayType, @Field("tradeAmount") int tradeAmount, @Field("appType") String appType,
                                                   @Field("appVersion") String appVersion, @Field("channelType") String channelType, @Field("cityCode") String cityCode,
                                                   @Field("deviceId") String deviceId, @Field("mobileType") String mobileType, @Field("orderNo") String orderNo,
                                                   @Field("payChannel") String payChannel);

    /**
     * 获取支付渠道列表
     */
    @POST("pay-cashier/getPayChannels/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<String>> getPayChannels(@FieldMap Map<String, String> paramMap);

    /**
     * 主动查询渠道支付结果
     */
    @POST("pay-cashier/queryChannelPayResult/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<String>> queryChannelPayResult(@Field("cashierNo") String cashierBillNo, @Field("channelType") int channelType, @Field("tradeType") int tradeType);

    /**
     * 支付活动预估（bps）
     */
    @POST("bps/payActivityEstimate/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<String>> bpsPayActivityEstimate(@Field("subPayType") String subPayType, @Field("tradeAmount") int tradeAmount, @Field("appType") String appType,
                                                      @Field("appVersion") String appVersion, @Field("channelType") String channelType, @Field("cityCode") String cityCode,
                                                      @Field("deviceId") String deviceId, @Field("mobileType") String mobileType, @Field("orderNo") String orderNo,
                                                      @Field("payChannel") String payChannel);
}
