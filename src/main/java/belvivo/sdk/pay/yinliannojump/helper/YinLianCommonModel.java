/*
 * Turns YinLianCommonAPI calls into ApiCall objects and adds the fixed form fields that some
 * endpoints need. The constructor builds the service from YinLianPayUtil.sParam's base URL, so
 * sParam must be set first, as YinLianPayUtil.pay does, before a model is created.
 */
package belvivo.sdk.pay.yinliannojump.helper;

import android.text.TextUtils;

import cn.belvivo.common.DTO.RechargeResultDTO;
import cn.belvivo.common.DTO.SendUnionPaySMSDTO;
import cn.belvivo.common.DTO.UserBankCardDTO;
import cn.belvivo.pay.bean.PayResultDto;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YinLianCommonModel {

    private static final int PAYTYPE_YINLIAN = 18;


    private final YinLianCommonAPI mAPI;

    public YinLianCommonModel() {
        mAPI = RetrofitClient.getInstance().createService(YinLianPayUtil.sParam.getBaseUrl(), YinLianCommonAPI.class);
    }

    public ApiCall<BaseEntity<ArrayList<UserBankCardDTO>>> getBankCardList(String uid, int bizLine, int userType){
        // Reorders the arguments to match the API's bizLine, userNo, userType field order.
        return ApiCall.wrap(mAPI.getBankCardList(bizLine,uid,userType));
    }

    //充值接口
    public ApiCall<BaseEntity<RechargeResultDTO>> recharge(String userNo, String bankCardNo, int rechargeAmount, String cityCode,
                                                           String smsCode, String unionPayToken, String unionPayNo,String rechargePhone) {
        //channelType 4银联
        //userType 1乘客 2司机
        //terminalType = 1
        //deviceType = 1

        Map<String, String> map = new HashMap<>();
        // Only rechargePhone is optional. The other caller values, smsCode and the tokens
        // included, are put even when null. Every other field is a constant the caller cannot
        // change, so this method always sends bizLine 1 and userType 1.
        map.put("userNo",userNo);
        map.put("channelType", "4");
        map.put("cityCode", cityCode);
        // The amount goes out as a decimal string, e.g. 500 becomes "500".
        map.put("amount", rechargeAmount + "");
        map.put("bankCardNo", bankCardNo);
        map.put("smsCode", smsCode);
        map.put("unionPayToken", unionPayToken);
        map.put("unionPayNo", unionPayNo);
        map.put("bizLine","1");
        map.put("serviceCode","100102");
        map.put("userType","1");
        map.put("terminalType","1");
        map.put("deviceType","1");
        // An empty or null phone is left out of the form rather than sent blank.
        if(!TextUtils.isEmpty(rechargePhone)){
            map.put("rechargePhone",rechargePhone);
        }

        return ApiCall.wrap(mAPI.recharge(map));
    }

    public ApiCall<BaseEntity> unBindCard(String userNo,String unionPayToken,int userType) {
        // The caller passes userNo first, but the API takes unionPayToken first; the arguments are
        // swapped here.
        return ApiCall.wrap(mAPI.unBindCard(unionPayToken,userNo,userType));
    }

    public ApiCall<BaseEntity<SendUnionPaySMSDTO>> sendUnionPaySms(String userNo, int userType, int rechargeAmount, String phoneNo,
                                                                   String unionPayToken, int onlineType, int payType,String tradeNo) {
        // onlineType is sent as the tradeType field and payType as bizType.
        return ApiCall.wrap(mAPI.sendUnionPaySms(userNo,userType,rechargeAmount,phoneNo,unionPayToken
                ,onlineType,payType,tradeNo));
    }


    //预下单接口
    public ApiCall<BaseEntity<RechargeResultDTO>> prePay(Map<String,String> map){
        // Uses the same recharge endpoint but sends only the caller's map, with none of the fixed
        // fields that recharge adds.
        return ApiCall.wrap(mAPI.recharge(map));
    }

    public ApiCall<BaseEntity<PayResultDto>> bindAndPay(Map<String,String> map){
        return  ApiCall.wrap(mAPI.bindAndPay(map));
    }

}
