package belvivo.sdk.prepay.api;

import belvivo.sdk.prepay.Dto.ChargeInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Cashier requests of the prepay screen.
 */
public interface PrepayApi {

    /**
     * 预付充值信息：渠道列表与协议状态
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("pay-cashier/loadRechargeInfo/1.0")
    Observable<BaseEntity<ChargeInfo>> loadRechargeInfo(@FieldMap Map<String, String> params);

    /**
     * 主动查询渠道支付结果
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("pay-cashier/queryChannelPayResult/1.0")
    Observable<BaseEntity<String>> queryChannelPayResult(@Field("channelType") String channelType,
                                                         @Field("cashierNo") String cashierNo,
                                                         @Field("tradeType") String tradeType);
}
