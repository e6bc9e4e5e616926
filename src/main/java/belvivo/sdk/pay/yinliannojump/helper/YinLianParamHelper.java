/*
 * Builds the form map for a pay request. It starts with fixed device, sub-channel and pay-way
 * values, then adds the token, bill, user and channel read from YinLianPayUtil.sParam, then each
 * optional argument. sParam must be set before this is called.
 */
package belvivo.sdk.pay.yinliannojump.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来配置一些支付时要用的参数
 */
public class YinLianParamHelper {

    public static final String TAG = "YinLianParamHelper";

    public static Map<String,String> createPayParamMap(@Nullable String unionPayNo, @Nullable String bankCardNo
            , @Nullable String unionPayToken, @Nullable String smsCode){
        Map<String,String> map = new HashMap<>();
        map.put("deviceType","1");
        map.put("payToken", YinLianPayUtil.sParam.getPayToken());
        map.put("subChannelType","14");
        map.put("cashierBillNo",YinLianPayUtil.sParam.getBillNo());
        map.put("payWay","30");
        map.put("userNo",YinLianPayUtil.sParam.getUserNo());
        map.put("userType",YinLianPayUtil.sParam.getUserType());
        map.put("channelType",YinLianPayUtil.sParam.getChannelType());

        // Each optional value is added only when it is non-empty. For example, a null smsCode
        // yields no smsCode key at all.
        if(!TextUtils.isEmpty(unionPayNo)){
            map.put("unionPayNo",unionPayNo);
        }
        if(!TextUtils.isEmpty(bankCardNo)){
            map.put("bankCardNo",bankCardNo);
        }
        if(!TextUtils.isEmpty(unionPayToken)){
            map.put("unionPayToken",unionPayToken);
        }
        if(!TextUtils.isEmpty(smsCode)){
            map.put("smsCode",smsCode);
        }

        return map;
    }
}
