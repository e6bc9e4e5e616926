/*
 * Retrofit declarations for the pay-cashier endpoints used by this flow: card list, recharge, card
 * unbinding, SMS sending and pay. Each one is a form-encoded POST with an e:1 header and returns
 * an rx Observable of a BaseEntity wrapper. YinLianCommonModel creates the service against the
 * configured base URL and wraps each Observable in an ApiCall.
 */
package belvivo.sdk.pay.yinliannojump.helper;

import cn.belvivo.common.DTO.RechargeResultDTO;
import cn.belvivo.common.DTO.SendUnionPaySMSDTO;
import cn.belvivo.common.DTO.UserBankCardDTO;
import cn.belvivo.pay.bean.PayResultDto;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface YinLianCommonAPI {

    /**
     * The form fields here are bizLine, userNo and userType; the model's wrapper takes uid first
     * and passes it through as userNo.
     */
    @POST("pay-cashier/queryUserBankCardList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<ArrayList<UserBankCardDTO>>> getBankCardList(@Field("bizLine") int bizLine, @Field("userNo") String userNo, @Field("userType") int userType);

    /**
     * With FieldMap, the field names and which fields are present come entirely from the caller's
     * map.
     */
    @POST("pay-cashier/rechargeOnline/1.0")
    @Headers("e:1")
    @FormUrlEncoded
    Observable<BaseEntity<RechargeResultDTO>> recharge(@FieldMap Map<String,String> map);

    /**
     * The response is a raw BaseEntity, so no payload type is mapped.
     */
    @POST("pay-cashier/unbindToken/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity> unBindCard(@Field("unionPayToken") String unionPayToken, @Field("userNo") String userNo, @Field("userType") int userType);

    @POST("pay-cashier/sendUnionPaySMS/1.0")
    @Headers("e:1")
    @FormUrlEncoded
    Observable<BaseEntity<SendUnionPaySMSDTO>> sendUnionPaySms(@Field("userNo") String userNo, @Field("userType") int userType
            , @Field("amount") int amount, @Field("phoneNo") String phoneNo, @Field("unionPayToken") String unionPayToken
            , @Field("tradeType") int tradeType, @Field("bizType") int bizType, @Field("tradeNo") String tradeNo);

    @POST("pay-cashier/pay/1.0")
    @Headers("e:1")
    @FormUrlEncoded
    Observable<BaseEntity<PayResultDto>> bindAndPay(@FieldMap Map<String,String> map);

}
