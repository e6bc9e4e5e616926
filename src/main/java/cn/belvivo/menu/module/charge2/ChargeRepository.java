/*
 * Builds parameter maps for recharge-related server calls and passes each to a MenuApi that is
 * created once per repository. Every method returns the API's Observable directly, without adding
 * scheduling or error handling. Several values repeat across the maps: bizLine, userType and, in
 * all but createRechargeOrder, channelType are fixed at "1", and most maps carry the
 * participateScene 7 attachment. The optional pay sub-type is added only when it is non-empty and
 * is not the "setype_unkonw" marker.
 */
package cn.belvivo.menu.module.charge2;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.menu.Dto.AmountDoc;
import cn.belvivo.menu.Dto.ChargeInfo;
import cn.belvivo.menu.Dto.PageDynamicInfo;
import cn.belvivo.menu.MenuApi;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

public class ChargeRepository {

    private final MenuApi api;

    public ChargeRepository() {
        // The environment base address is read only here, so the API stays bound to the address
        // current at construction.
        api = RetrofitClient.getInstance().createApi(EnvHelper.getBaseCap(), MenuApi.class);
    }

    public Observable<BaseEntity<PageDynamicInfo>> getPageDynamicInfo(String pageId) {
        return api.acquirePageConfigDynamicContainer(pageId, "1");
    }

    /**
     * Unlike the other builders, channelType comes from the caller here instead of being fixed at
     * "1"; rechargeMoney is sent exactly as given.
     */
    public Observable<BaseEntity<String>> createRechargeOrder(String payType, String cusId,
                                                       String channelType, String cityCode, String rechargeMoney, String rechargePhone) {
        //充值
        HashMap<String, String> map = new HashMap<>();
        map.put("bizLine", "1");
        map.put("serviceCode", "100102");
        map.put("userNo", cusId);
        map.put("userType", "1");
        map.put("channelType", channelType);
        // The same pay sub-type is keyed subChannelType here, subPayChannelType in createPayOrder
        // and subPayType in getChargeInfo, so these keys must not be unified.
        if (!TextUtils.isEmpty(payType) && !"setype_unkonw".equals(payType)) {
            map.put("subChannelType", payType);
        }
        map.put("amount", rechargeMoney);
        map.put("terminalType", "1");
        map.put("cityCode", cityCode);
        map.put("deviceType", "1");
        // An empty phone leaves the key out entirely rather than sending a blank value.
        if (!TextUtils.isEmpty(rechargePhone)) {
            map.put("rechargePhone", rechargePhone);
        }
        return api.rechargeOnline(map);
    }

    /**
     * The int channelType becomes the string payChannelType, while the map's own channelType stays
     * "1"; tradeType is always "20".
     */
    public Observable<BaseEntity<String>> createPayOrder(String cusId, String cityCode, String rechargeMoney,
                                                  int channelType, String payType) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userNo", cusId);
        hashMap.put("userType", "1");
        hashMap.put("bizLine", "1");
        hashMap.put("cityCode", cityCode);
        // For example, channelType 2 is sent as "2".
        hashMap.put("payChannelType", "" + channelType);
        hashMap.put("tradeType", "20");
        hashMap.put("bizAttach", "{\"participateScene\":7}");
        hashMap.put("amount", rechargeMoney);
        if (!TextUtils.isEmpty(payType) && !"setype_unkonw".equals(payType)) {
            hashMap.put("subPayChannelType", payType);
        }
        hashMap.put("channelType", "1");
        return api.queryRechargeActivity(hashMap);
    }

    public Observable<BaseEntity<ChargeInfo>> getChargeInfo(String cusId, String cityCode, String payType, boolean isActivity) {
        //充值
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userNo", cusId);
        hashMap.put("userType", "1");
        hashMap.put("bizLine", "1");
        hashMap.put("cityCode", cityCode);
        hashMap.put("terminalType", "1");
        // The only switch in this map: an activity request uses tradeType "22", and any other
        // request uses "20", the value the other builders here use.
        if (isActivity) {
            hashMap.put("tradeType", "22");
        } else {
            hashMap.put("tradeType", "20");
        }
        hashMap.put("bizAttach", "{\"participateScene\":7}");
        hashMap.put("appType", "ANDROID_C");
        if (!TextUtils.isEmpty(payType) && !"setype_unkonw".equals(payType)) {
            hashMap.put("subPayType", payType);
        }
        hashMap.put("channelType", "1");
        return api.loadRechargeInfo(hashMap);
    }

    public Observable<BaseEntity<String>> queryPayStatus(String orderId, String cusId, String cityCode) {
        return api.queryChannelPayResult(orderId, cusId, cityCode);
    }

    /**
     * The int money is sent as its decimal string, for example 500 becomes "500".
     */
    public Observable<BaseEntity<AmountDoc>> getAmountDoc(int money, String cusId, String cityCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("amount", money + "");
        map.put("bizLine", "1");
        map.put("channelType", "1");
        map.put("cityCode", cityCode);
        map.put("tradeType", "20");
        map.put("bizAttach", "{\"participateScene\":7}");
        map.put("userNo", cusId);
        map.put("userType", "1");
        return api.queryRechargeDoc(map);
    }

}
