package cn.belvivo.pay.freesecret;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 免密支付
 */


interface FreeSecretAPI {

    /**
     * 绑定
     */
    @FormUrlEncoded
    @Headers("e:1")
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
     * 解绑
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST(" /pay-cashier/disagreeApply/1.0")
    Observable<BaseEntity<String>> unBindFreeSecret(@Field("agreeTemplateNo") String agreeTemplateNo,
                                                    @Field("agreementNo") String agreementNo,
                                                    @Field("bizLine") String bizLine,
                                                    @Field("channelType") String channelType,
                                                    @Field("cityCode") String cityCode,
                                                    @Field("remark") String remark,
                                                    @Field("returnUrl") String returnUrl,
                                                    @Field("serviceCode") String serviceCode,
                                                    @Field("userNo") String userNo,
                                                    @Field("userType") String userType);

    /**
     * 获取免密支付状态
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("/pay-cashier/queryAgreementResult/1.0")
    Observable<BaseEntity<FreeSecretResult>> getFreeSecretResult(@Field("agreementNo") String agreementNo,
                                                                 @Field("thirdCode") String thirdCode,
                                                                 @Field("thirdMsg") String thirdMsg);

}
