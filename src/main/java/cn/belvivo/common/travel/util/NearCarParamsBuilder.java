/*
 * Builds the parameter map of the nearby-cars query from a NearCarRequest: seven values are always
 * put as the getters return them, seven texts only when non-empty, and the request's own map is
 * copied in last.
 */
package cn.belvivo.common.travel.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import cn.belvivo.common.travel.model.NearCarRequest;

/**
 * The form parameters of the nearby-cars query, named as the request's fields; empty texts are
 * left out and the order parameters (requestMap) are added as they are.
 */
public final class NearCarParamsBuilder {

    private NearCarParamsBuilder() {
    }

    /**
     * request must not be null, since its getters are called directly.
     */
    public static Map<String, Object> build(NearCarRequest request) {
        Map<String, Object> params = new HashMap<>();
        params.put("biz", request.getBiz());
        params.put("falg", request.getFalg());
        params.put("lg", request.getLg());
        params.put("lt", request.getLt());
        params.put("scene", request.getScene());
        params.put("useScene", request.getUseScene());
        params.put("orderType", request.getOrderType());
        putText(params, "cityCode", request.getCityCode());
        putText(params, "orderNo", request.getOrderNo());
        putText(params, "bizs", request.getBizs());
        putText(params, "callScenes", request.getCallScenes());
        putText(params, "sceneOrigins", request.getSceneOrigins());
        putText(params, "bizServiceType", request.getBizServiceType());
        putText(params, "orderFeatures", request.getOrderFeatures());
        if (request.getRequestMap() != null) {
            // Copied last, so an entry of requestMap replaces a value put above under the same
            // name; for example, a "biz" key there overrides request.getBiz(). Keys become text
            // through String.valueOf, so a null key becomes "null".
            for (Object key : request.getRequestMap().keySet()) {
                params.put(String.valueOf(key), request.getRequestMap().get(key));
            }
        }
        return params;
    }

    private static void putText(Map<String, Object> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
