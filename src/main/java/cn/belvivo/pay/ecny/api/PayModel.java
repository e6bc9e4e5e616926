/*
 * Wraps PayAPI's SMS-code request in an ApiCall, always sending appType "Digital:RMB", accountType
 * "phone" and authType "sms".
 */
package cn.belvivo.pay.ecny.api;

import cn.belvivo.pay.ecny.EcnyPayActivity;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

public class PayModel {

    private PayAPI mApi;

    public PayModel() {
        // The base URL is read from EcnyPayActivity.baseCap once, when the model is constructed.
        mApi = RetrofitClient.getInstance().createApi(EcnyPayActivity.baseCap, PayAPI.class);
    }

    public ApiCall<BaseEntity<String>> sendSMSCode() {
        Observable<BaseEntity<String>> observable = mApi.sendSMSCode("Digital:RMB", "phone", "sms");
        return ApiCall.create(observable);
    }
}
