/*
 * Thin gateway that maps three calls to CancelApi endpoints, passing each through wrapResponse
 * from BaseCancelApi so callers get an ApiCall they can bind to a lifecycle and subscribe to.
 */
package cn.belvivo.customer.cancel;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class CancelRepository extends BaseCancelApi {

    @Override
    public ApiCall<BaseEntity<String>> requestWithParams(Map<String, String> params) {
        // The base-class entry point, used to query the revoke info.
        return wrapResponse(CancelApi.queryRevokeInfo(params));
    }

    public ApiCall<BaseEntity<String>> fetchRevokeResult(HashMap<String, String> params) {
        return wrapResponse(CancelApi.revokeOrder(params));
    }

    public ApiCall<BaseEntity<JSONObject>> submitRevoke(HashMap<String, String> params) {
        return wrapResponse(CancelApi.submitRevokeReason(params));
    }
}
