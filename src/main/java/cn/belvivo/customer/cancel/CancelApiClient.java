/*
 * Exposes the cancel endpoints as ApiCall objects: each method passes its parameter map to the
 * matching CancelApi call and wraps the result with wrapResponse from BaseCancelApi, adding
 * nothing else.
 */
package cn.belvivo.customer.cancel;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;

public class CancelApiClient extends BaseCancelApi{

    public ApiCall<BaseEntity<JSONObject>> queryCancelInfo(HashMap<String,String> params){
        return wrapResponse(CancelApi.queryCancelInfo(params));
    }
    public ApiCall<BaseEntity<String>> cancelOrder(HashMap<String,String> params){
        return wrapResponse(CancelApi.cancelOrder(params));
    }

    public ApiCall<BaseEntity<String>> confirmCancel(HashMap<String,String> params){
        return wrapResponse(CancelApi.confirmCancel(params));
    }

}
