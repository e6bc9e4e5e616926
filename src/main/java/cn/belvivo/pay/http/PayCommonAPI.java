package cn.belvivo.pay.http;

import cn.belvivo.pay.bean.AgreementInfoBean;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.bean.UpQpPayResultDto;
import cn.belvivo.pay.bean.UpQpRechargeResultDto;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Cashier requests of the pay component. The path is the caller's second-level url
 * (PayRequestUrlParams.secondUrl), resolved against the model's base url.
 */
interface PayCommonAPI {

    /**
     * 充值
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<RechargeResultDto>> recharge(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 支付
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<PayResultDto>> bindAndPay(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 银联充值
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<UpQpRechargeResultDto>> upRecharge(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 银联支付
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<UpQpPayResultDto>> upBindAndPay(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 花呗/芝麻免密签约申请: answers the signing string for the Alipay app.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("pay-cashier/agreeApply/1.0")
    Observable<BaseEntity<String>> bindFreeSecret(@FieldMap Map<String, String> map);

    /**
     * 签约结果查询
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("pay-cashier/queryAgreementResult/1.0")
    Observable<BaseEntity<AgreementInfoBean>> getHuaZhiFreeSecretChannelDetail(@FieldMap Map<String, String> map);
}
