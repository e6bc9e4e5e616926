package cn.belvivo.common.travel.component.h5call;

import belvivo.sdk.router.ux.service.UXServiceResult;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared steps of the business lines' H5 call-page services: the H5 link's parameters as JSON, and
 * the service's answer carrying the call page's data.
 */
public final class H5CallHelper {

    /** Key of the call page's data in the answer's data map. */
    public static final String KEY_PAGE = "page";

    private H5CallHelper() {
    }

    /**
     * The request's parameters (the link's query values) as JSON; null when there are none.
     */
    public static JSONObject getParams(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        return new JSONObject(new HashMap<>(params));
    }

    /**
     * The answer with code and message; page, when not null, is handed on under KEY_PAGE.
     */
    public static UXServiceResult createResult(int code, String message, Object page) {
        UXServiceResult result = new UXServiceResult(code, message);
        if (page != null) {
            Map<String, Object> data = new HashMap<>();
            data.put(KEY_PAGE, page);
            result.setData(data);
        }
        return result;
    }
}
