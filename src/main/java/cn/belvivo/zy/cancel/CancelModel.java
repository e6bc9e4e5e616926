package cn.belvivo.zy.cancel;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.zy.api.OrderApi;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Map;

/**
 * The zy cancel requests over OrderApi at the base cap host: the grouped cancel reasons and the
 * submit of the chosen one.
 */
public class CancelModel {

    private final OrderApi api;

    public CancelModel() {
        api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), OrderApi.class);
    }

    public ApiCall<BaseEntity<String>> getCancelReasons() {
        return ApiCall.create(api.queryRevokeReasonDetail());
    }

    public ApiCall<BaseEntity<JSONObject>> submitCancelReason(Map<String, String> params) {
        return ApiCall.create(api.updateRevokeReason(params));
    }
}
