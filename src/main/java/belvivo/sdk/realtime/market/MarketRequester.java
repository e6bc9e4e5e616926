/*
 * Builds the parameter map for the market endpoint and returns the observable from
 * MarketApi.callMarket. Both queries send the same config fields (bizLine, channelType,
 * participateScene, userType) plus the device id, user number, city code and coordinates. The
 * scene query takes classTwo from the scene instead of the config, and also adds extend and
 * activityId. A missing user or city returns the shared never-emitting observable, so no request
 * is sent.
 */
package belvivo.sdk.realtime.market;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.realtime.Dto.MarketConfig;
import belvivo.sdk.realtime.Dto.Scene;
import belvivo.sdk.realtime.api.MarketApi;
import belvivo.sdk.realtime.fallback.FallbackObservable;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

public class MarketRequester {
    private final MarketApi api;
    private final MarketConfig config;

    public MarketRequester(MarketConfig config) {
        this.config = config;
        // The API is created once, against the base address the config holds at construction. A
        // later change to that address in the config is not picked up.
        this.api = RetrofitClient.getInstance().create(config.getBaseCap(), MarketApi.class);
    }

    public Observable<BaseEntity<String>> queryMarket(String userId, String cityCode, double lat, double lng) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(cityCode)) {
            return FallbackObservable.getFallback();
        }
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns each config value into text, so a null getter
        // result is sent as the string "null" rather than being left out.
        params.put("bizLine", "" + config.getBizLine());
        params.put("channelType", "" + config.getChannelType());
        params.put("cityCode", cityCode);
        params.put("classTwo", "" + config.getClassTwo());
        params.put("deviceId", "" + DeviceUtil.getDeviceId());
        params.put("participateScene", "" + config.getParticipateScene());
        params.put("userNo", userId);
        params.put("userType", "" + config.getUserType());
        // Coordinates are sent in Java's default double form, for example 31.25 becomes "31.25".
        params.put("latitude", lat + "");
        params.put("longitude", lng + "");
        return api.callMarket(params);
    }

    public Observable<BaseEntity<String>> queryMarketByScene(Scene scene, String userId, String cityCode, double lat, double lng) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(cityCode)) {
            return FallbackObservable.getFallback();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("bizLine", "" + config.getBizLine());
        params.put("channelType", "" + config.getChannelType());
        params.put("cityCode", cityCode);
        params.put("classTwo", "" + scene.getClassTwo());
        params.put("deviceId", "" + DeviceUtil.getDeviceId());
        params.put("participateScene", "" + config.getParticipateScene());
        params.put("userNo", userId);
        params.put("userType", "" + config.getUserType());
        // The scene's other content is sent as JSON text. activityId is put as it is, and HashMap
        // also accepts a null value.
        params.put("extend", "" + JSON.toJSONString(scene.getOtherContent()));
        params.put("activityId", scene.getActivityId());
        params.put("latitude", lat + "");
        params.put("longitude", lng + "");
        return api.callMarket(params);
    }

}
