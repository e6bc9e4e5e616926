/*
 * A routed service with two modes. A call with a params map stores its "code" and "data" and
 * returns an empty result. A call with null returns the last stored pair with status 200.
 */
package cn.belvivo.login.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.HashMap;
import java.util.Map;

@Route(name = "首页接口聚合数据服务", path = "/login/service/aggregation")
public class LoginQueryService extends UXService {
    /**
     * These fields keep their values between calls on the same instance; they stay null until a
     * store call arrives.
     */
    private String code;
    private String data;
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        if (params != null) {
            // Each cast throws ClassCastException if the map holds a non-String value under these
            // keys.
            code = (String) params.get("code");
            data = (String) params.get("data");
            return new ServiceResult();
        }
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("data", data);
        return new ServiceResult(200, "success", result);
    }
}
