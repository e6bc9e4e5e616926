/*
 * Builds the request parameters for the charge-info and channel-tips calls and returns the
 * Observables from a PrepayApi made once in the constructor for the given base URL. Most
 * parameters are fixed values; the optional subPayType comes from the shared PrepayManager.seType.
 */
package belvivo.sdk.prepay.ui;

import android.text.TextUtils;

import belvivo.sdk.prepay.Dto.ChargeInfo;
import belvivo.sdk.prepay.PrepayManager;
import belvivo.sdk.prepay.api.PrepayApi;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

public class ChargeInfoRepository {
    private final PrepayApi api;

    public ChargeInfoRepository(String baseUrl) {
        api = RetrofitClient.getInstance().create(baseUrl, PrepayApi.class);
    }

    public Observable<BaseEntity<ChargeInfo>> getChargeInfo(String userNo, String cityCode, String bizAttach) {
        //请求参数
        HashMap<String, String> params = new HashMap<>();
        params.put("userNo", userNo);
        params.put("userType", "1");
        params.put("bizLine", "82");
        params.put("cityCode", cityCode);
        params.put("terminalType", "1");
        params.put("tradeType", "24");
        params.put("appType", "ANDROID_C");
        params.put("channelType", "1");
        params.put("bizAttach", bizAttach);
        // seType is read on each call, so a value set after construction still applies.
        // TextUtils.isEmpty also covers null, so null, "" or "setype_unkonw" leave subPayType out,
        // while "25" sends subPayType=25.
        String seType = PrepayManager.seType;
        if(!TextUtils.isEmpty(seType) && !"setype_unkonw".equals(seType)){
            params.put("subPayType", seType);
        }
        return api.loadRechargeInfo(params);
    }

    public Observable<BaseEntity<String>> getChannelTips(String userNo, String cityCode) {
        // "24" here is the same value getChargeInfo sends as tradeType.
        return api.queryChannelPayResult(userNo, cityCode, "24");
    }
}
