/*
 * Builds the home screen's network requests on one Retrofit service created against the
 * environment's base address. Each method only maps its arguments onto a service call and returns
 * the rx Observable unchanged. Subscribing, threading and error handling are left to the caller.
 */
package cn.belvivo.platform.module.home;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.platform.DTO.MsgBarContentDTO;
import cn.belvivo.platform.DTO.QueryBizPullAdvertDTO;
import cn.belvivo.platform.DTO.VipUpgrade;
import cn.belvivo.platform.api.PlatformApi;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Map;

public class HomeRepository {
    /**
     * Created once per repository instance, so every method of an instance shares the same
     * service.
     */
    private PlatformApi api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), PlatformApi.class);

    public rx.Observable<BaseEntity<String>> countUnReadMsg(String clientId) {
        // The message-type filter is a fixed JSON array asking for types 1 and 0 together.
        return api.countUnReadMsg(clientId, "[{\"messageType\":1},{\"messageType\":0}]");
    }

    public rx.Observable<BaseEntity<MsgBarContentDTO>> queryMsgBar(String position, String cityCode, String appName) {
        return api.commonMsgBar(position, cityCode, appName);
    }

    public rx.Observable<BaseEntity<String>> pullAdvert(QueryBizPullAdvertDTO params) {
        // Serialises the DTO to a JSON string with fastjson; pullAdvertJson takes an already-built
        // string for the same call. Both send the platform value "android".
        return api.queryBpsAggregation("android", JSON.toJSONString(params));
    }

    public rx.Observable<BaseEntity<String>> pullAdvertJson(String params) {
        return api.queryBpsAggregation("android", params);
    }

    public rx.Observable<BaseEntity<ArrayList<String>>> getAdvertList() {
        // Fixed request values are combined with the best known city code and the screen size as
        // decimal strings, e.g. "1080" and "2340".
        return api.pullAdvertMaterial("00", AppSettings.getBestCityCode(), "100", "1", "" + DeviceUtil.getWidth(), "" + DeviceUtil.getHeight());
    }

    public rx.Observable<BaseEntity<String>> postParams(Map<String, String> map) {
        return api.commonPopUpDynamic(map);
    }

    public rx.Observable<BaseEntity<String>> queryRedCount(String riderCode, String address) {
        return api.userIdentify(riderCode, address);
    }

    public rx.Observable<BaseEntity<VipUpgrade>> queryVipUpgrade(String clientId) {
        return api.queryMsgBoxInfo(clientId, "1");
    }
}
