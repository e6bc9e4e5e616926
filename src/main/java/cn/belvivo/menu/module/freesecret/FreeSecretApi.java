/*
 * Declares Retrofit endpoints for agreements: listing them, saving a channel order, applying to
 * sign, querying a sign result and cancelling. Every method is a form-url-encoded POST carrying
 * the header "e:1" and returns an RxJava 1 Observable wrapped in BaseEntity. Each parameter
 * becomes a form field named by its annotation. With Retrofit's Rx adapter, no request is sent
 * until the returned Observable is subscribed.
 */
package cn.belvivo.menu.module.freesecret;

import cn.belvivo.menu.module.freesecret.dto.AgreementInfo;
import cn.belvivo.menu.module.freesecret.dto.FreeSecretDto;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Package-private, so only code in this package can obtain an implementation through
 * Retrofit.create.
 */
interface FreeSecretApi {

    /**
     * 获取签约方式
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("/pay-cashier/queryAllAgreementListByUser/1.0")
    Observable<BaseEntity<FreeSecretDto>> queryAgreementList(@Field("bizLine") String bizLine,
                                                      @Field("userNo") String userNo,
                                                      @Field("userType") String userType);

    /**
     * 支持自定义签约方式排序列表
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("/pay-cashier/saveWithholdConfig/1.0")
    Observable<BaseEntity<String>> saveWithholdConfig(@Field("userType") String userType,
                                               @Field("withholdChannelOrder") String withholdChannelOrder,
                                               @Field("userNo") String userNo);

    /**
     * 免密支付签约连接
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("/pay-cashier/agreeApply/1.0")
    Observable<BaseEntity<String>> bindFreeSecret(@Field("agreeTemplateNo") String agreeTemplateNo,
                                           @Field("bizLine") String bizLine,
                                           @Field("channelType") String channelType,
                                           @Field("cityCode") String cityCode,
                                           @Field("remark") String remark,
                                           @Field("returnUrl") String returnUrl,
                                           @Field("serviceCode") String serviceCode,
                                           @Field("userNo") String userNo,
                                           @Field("userType") String userType,
                                           @Field("agreeMode") String agreeMode);

    /**
     * 获取签约状态
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("/pay-cashier/queryAgreementResult/1.0")
    Observable<BaseEntity<AgreementInfo>> getFreeSecretResult(@Field("agreementNo") String agreementNo,
                                                       @Field("thirdCode") String thirdCode,
                                                       @Field("thirdMsg") String thirdMsg);

    /**
     * 解约接口
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST(" /pay-cashier/disagreeApply/1.0")
    Observable<BaseEntity<String>> unBindFreeSecret(@Field("agreeTemplateNo") String agreeTemplateNo,
            @Field("agreementNo") String agreementNo, @Field("bizLine") String bizLine, @Field("channelType") String channelType,
            @Field("cityCode") String cityCode, @Field("remark") String remark, @Field("returnUrl") String returnUrl,
            @Field("serviceCode") String serviceCode, @Field("userNo") String userNo, @Field("userType") String userType);

}
