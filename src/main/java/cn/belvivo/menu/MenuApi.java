/*
 * Retrofit declarations of menu-module endpoints. Every method POSTs to a relative path with the
 * header "e:1" and returns an RxJava 1 Observable that emits the response parsed into a BaseEntity
 * wrapper. Arguments reach the body either as named @Field parameters or as a whole @FieldMap;
 * Retrofit throws IllegalArgumentException for a null key or value in a field map. The shown calls
 * need no particular order.
 */
package cn.belvivo.menu;

import cn.belvivo.common.module.search.dto.CommonAddressResult;
import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;
import cn.belvivo.menu.Dto.AmountDoc;
import cn.belvivo.menu.Dto.ChargeInfo;
import cn.belvivo.menu.Dto.MenuData;
import cn.belvivo.menu.Dto.PageDynamicInfo;
import cn.belvivo.menu.Dto.SupVipBestEstimate;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface MenuApi {

    /**
     * 登出
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("passport/logout/1.0")
    Observable<BaseEntity<String>> logout(@FieldMap Map<String, String> params);

    /**
     * 取消常用地址
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("uic/cancelCollectAddress/1.0")
    Observable<BaseEntity<String>> cancelCollectAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("scrm-core/supVipBestEstimate/1.0")
    Observable<BaseEntity<SupVipBestEstimate>> querySupVipBestEstimate(@Field("uid") String uid,
            @Field("terminalType") String terminalType, @Field("cityCode") String cityCode,
            @Field("ext") String ext);

    /**
     * The boolean hasNoticed is written into the form as its string value, "true" or "false".
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryAddressIntegration/1.0")
    Observable<BaseEntity<CommonAddressResult>> queryAddressIntegration(
            @Field("customerNo") String customerNo, @Field("cityCode") String cityCode,
            @Field("type") String type, @Field("notice") String notice,
            @Field("hasNoticed") boolean hasNoticed);

    /**
     * Data comes back as a raw String, so any structured payload has to be parsed by the caller.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("pay-cashier/queryChannelPayResult/1.0")
    Observable<BaseEntity<String>> queryChannelPayResult(@Field("channelType") String channelType,
            @Field("cashierNo") String cashierNo, @Field("tradeType") String tradeType);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("uic/getCustomerCollectAddressList/1.0")
    Observable<BaseEntity<List<SearchKeywordsDTO>>> getCustomerCollectAddressList(
            @FieldMap Map<String, String> params);

    @Headers("e:1")
    @POST("bps/getCustomerPersonalInfo/1.0")
    Observable<BaseEntity<JSONObject>> getCustomerPersonalInfo();

    /**
     * The sidebar configuration is parsed into MenuData and selected by city and system.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/getSidebarConfig/1.0")
    Observable<BaseEntity<MenuData>> getSidebarConfig(@Field("city") String city,
            @Field("system") String system);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("pay-cashier/queryRechargeDoc/1.0")
    Observable<BaseEntity<AmountDoc>> queryRechargeDoc(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("pay-cashier/queryRechargeActivity/1.0")
    Observable<BaseEntity<String>> queryRechargeActivity(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("ump-activity/acquirePageConfigDynamicContainer/1.0")
    Observable<BaseEntity<PageDynamicInfo>> acquirePageConfigDynamicContainer(
            @Field("userNo") String userNo, @Field("sceneType") String sceneType);

    /**
     * The path begins with "/", so Retrofit resolves it from the host root and drops any path
     * segment of the base URL, unlike the other relative paths here.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("/bps/deleteCommonAddress/1.0")
    Observable<BaseEntity<String>> deleteCommonAddress(@Field("customerNo") String userNo,
            @Field("type") String sceneType);

    /**
     * Here userNo is sent under the key "uid", and the result is a Boolean.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("ump-uc/completeSubTask/1.0")
    Observable<BaseEntity<Boolean>> completeSubTask(@Field("uid") String userNo,
            @Field("type") String sceneType);

    /**
     * The BaseEntity<Void> type means only the envelope of the response is used, not any data
     * inside it.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("uic/cancelAuthorize/1.0")
    Observable<BaseEntity<Void>> cancelAuthorize(@Field("customerNo") String userNo,
            @Field("authType") String sceneType);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("pay-cashier/loadRechargeInfo/1.0")
    Observable<BaseEntity<ChargeInfo>> loadRechargeInfo(@FieldMap Map<String, String> params);

    /**
     * Paired with loadRechargeInfo on the same pay-cashier service; both take their parameters as
     * a free-form field map.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("pay-cashier/rechargeOnline/1.0")
    Observable<BaseEntity<String>> rechargeOnline(@FieldMap Map<String, String> params);

}
