/*
 * Builds the request parameter maps for the recharge endpoints of MenuApi and returns each
 * endpoint's observable for callers to subscribe to. One MenuApi service, created in the
 * constructor from the base address given by EnvHelper.getBaseCap, is shared by every method. The
 * map builders fill fixed fields such as userType and bizLine with constant strings and add
 * optional fields only when given. queryPayStatus passes its arguments through unchanged.
 */
package cn.belvivo.menu.module.charge;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.menu.Dto.AmountDoc;
import cn.belvivo.menu.Dto.ChargeInfo;
import cn.belvivo.menu.MenuApi;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ChargeModel {

    private final MenuApi apiService;
    public ChargeModel() {

        // Created once per model, so every request from this instance goes through the same
        // service and base address.
        apiService = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(),MenuApi.class);

    }

    public Observable<BaseEntity<ChargeInfo>> getChargeInfo(String depositId, String cityCode, String subPayChannelType, boolean isCostomer) {
        // HashMap accepts null values, so a null depositId or cityCode is put in as-is rather than
        // left out.
        Map<String,String> params = new HashMap<>();
        params.put("userNo",depositId);
        params.put("userType","1");
        params.put("bizLine","1");
        params.put("cityCode",cityCode);
        params.put("terminalType","1");
        // isCostomer only decides tradeType: true sends "22", false sends "20".
        if(isCostomer){
            params.put("tradeType","22");
        }else{
            params.put("tradeType","20");
        }
        params.put("appType","ANDROID_C");
        // The sub pay type is sent only when it is non-empty and not the placeholder
        // "setype_unkonw". Here its key is subPayType, unlike the keys used by createPayOrder and
        // submitRecharge.
        if(!TextUtils.isEmpty(subPayChannelType) && !"setype_unkonw".equals(subPayChannelType)){
            params.put("subPayType",subPayChannelType);
        }
        params.put("channelType","1");
        return apiService.loadRechargeInfo(params);
    }

    /**
     *
     * @param amount 支付金额
     * @param userNo 用户编号
     * @param cityCode 城市编号
     * @param isCostomer 为 true 时 tradeType 为 22，否则为 20
     */
    public Observable<BaseEntity<AmountDoc>> getChargeAmount(int amount, String userNo, String cityCode, boolean isCostomer) {
        Map<String,String> params = new HashMap<>();
        // The int amount becomes its decimal string, e.g. 500 is sent as "500".
        params.put("amount",""+amount);
        params.put("bizLine","1");
        params.put("channelType","1");
        params.put("cityCode",cityCode);
        if(isCostomer){
            params.put("tradeType","22");
        }else{
            params.put("tradeType","20");
        }
        params.put("userNo",userNo);
        params.put("userType","1");
        return apiService.queryRechargeDoc(params);
    }

    /**
     * Sends the order through queryRechargeActivity; payChannelType goes out as its decimal text.
     */
    public Observable<BaseEntity<String>> createPayOrder(String depositId, String cityCode, String amount, int payChannelType, String subPayChannelType, boolean isCostumer) {
        Map<String, String> params = new HashMap<>();
        params.put("userNo",depositId);
        params.put("userType","1");
        params.put("bizLine","1");
        params.put("cityCode",cityCode);
        params.put("payChannelType",payChannelType+"");
        if(isCostumer){
            params.put("tradeType","22");
        }else{
            params.put("tradeType","20");
        }
        params.put("amount",amount);
        // Same placeholder filter as getChargeInfo, but the key here is subPayChannelType.
        if(!TextUtils.isEmpty(subPayChannelType) && !"setype_unkonw".equals(subPayChannelType)){
            params.put("subPayChannelType",subPayChannelType);
        }
        params.put("channelType","1");
        return apiService.queryRechargeActivity(params);
    }

    public Observable<BaseEntity<String>> submitRecharge(String subPayChannelType, String userNo, String payChannelType, String cityCode, String amount, String code) {
        Map<String,String> params = new HashMap<>();
        params.put("bizLine","1");
        params.put("serviceCode","100102");
        params.put("userNo",userNo);
        params.put("userType","1");
        // Unlike the other builders, channelType here carries the caller's payChannelType instead
        // of the constant "1". The sub type below uses the key subChannelType.
        params.put("channelType",payChannelType);
        if(!TextUtils.isEmpty(subPayChannelType) && !"setype_unkonw".equals(subPayChannelType)){
            params.put("subChannelType",subPayChannelType);
        }
        params.put("amount",amount);
        params.put("terminalType","1");
        params.put("cityCode",cityCode);
        params.put("deviceType","1");
        // rechargePhone is added only when code is non-empty.
        if(!TextUtils.isEmpty(code)){
            params.put("rechargePhone",code);
        }
        return apiService.rechargeOnline(params);
    }

    /**
     * Passes its three arguments straight to queryChannelPayResult without a map; ConfirmPresenter
     * polls through this.
     */
    public Observable<BaseEntity<String>> queryPayStatus(String channelType,String cashierNo, String tradeType) {
        return apiService.queryChannelPayResult(channelType,cashierNo,tradeType);
    }
}
