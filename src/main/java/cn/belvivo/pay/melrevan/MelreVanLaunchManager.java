/*
 * Runs a MelreVan payment from a JSON order string and maps the outcome onto the caller's
 * callback. getMelreVanResultObservable builds the SDK payment map, sets the static app id, starts
 * the SDK pay call, and emits one result type. That result is FAIL for an empty result map or any
 * thrown exception. Both launch methods subscribe on an IO thread and deliver the result on the
 * main thread. The PayCallBack variant also clears the shared PayParamHelper state after each
 * outcome.
 */
package cn.belvivo.pay.melrevan;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.sdk.log.Logger3;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.utils.PayParamHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ss.android.melrevan.api.MelreVan;
import com.ss.android.melrevan.api.IMelreVanResultCallback;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MelreVanLaunchManager {
    private static final String TAG = "MelreVanLaunchManager";

    /**
     * Emits a single result type per subscription and never calls onCompleted or onError, so
     * failures arrive as FAIL values.
     */
    private Observable<MelreVanResultCodeType> getMelreVanResultObservable(final Activity activity, final String data) {
        return Observable.create(new Observable.OnSubscribe<MelreVanResultCodeType>() {
            @Override
            public void call(Subscriber<? super MelreVanResultCodeType> subscriber) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    Map<String, String> payInfoMap = new HashMap<>();
                    // Flattens the JSON into string values with String.valueOf. The key
                    // "packageType" is renamed to "package" for the SDK map; all other keys are
                    // copied as they are. For example, {"appid":"x","packageType":"p"} becomes
                    // {appid=x, package=p}.
                    for (Map.Entry<String, Object> entries : jsonObject.entrySet()) {
                        if (entries.getKey().equals("packageType")) {
                            payInfoMap.put("package", String.valueOf(entries.getValue()));
                        } else {
                            payInfoMap.put(entries.getKey(), String.valueOf(entries.getValue()));
                        }
                    }

                    String appId = payInfoMap.get("appid");
                    Logger3.log(TAG, "getAppId from data: " + appId);
                    // The app id is set statically from the "appid" field before the SDK instance
                    // is built; it may be null if the field is absent.
                    MelreVan.setAppId(appId);

                    Logger3.log(TAG, "payInfoMap: " + payInfoMap);
                    MelreVan melreVan = new MelreVan(activity);
                    melreVan.pay(payInfoMap, new IMelreVanResultCallback() {
                        @Override
                        public void onResult(@NonNull Map<String, String> map) {
                            // An empty result map gives nothing to parse, so it is emitted as
                            // FAIL.
                            if (map.isEmpty()) {
                                // 支付失败
                                subscriber.onNext(MelreVanResultCodeType.FAIL);
                                Logger3.e(TAG, "getMelreVanResultObservable error: map is empty");
                                return;
                            }
                            Logger3.log(TAG, "getMelreVanResultObservable: " + map);
                            String errMsg = map.get("errorMsg");
                            // An error message is only logged; the outcome is still decided by
                            // resultCode below.
                            if (!TextUtils.isEmpty(errMsg)) {
                                Logger3.e(TAG, "getMelreVanResultObservable errorMsg: " + errMsg);
                            }

                            String resultCode = map.get("resultCode");
                            // Converts the SDK code into SUCCESS, CANCEL or FAIL; a missing
                            // resultCode becomes FAIL.
                            MelreVanResultCodeType result = new MelreVanResultCodeManager().getResult(resultCode);
                            subscriber.onNext(result);
                            Logger3.i(TAG, "getMelreVanResultObservable success");
                        }
                    }, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.e(TAG, "getMelreVanResultObservable error: " + e.getMessage());
                    subscriber.onNext(MelreVanResultCodeType.FAIL);
                }
            }
        });
    }

    /**
     * Variant for PayResultCallBack. Success and cancel pass the channel label "melreVan", and
     * failure passes nothing.
     */
    public void launch(final Activity activity, final String data, final PayResultCallBack payResultCallBack) {
        getMelreVanResultObservable(activity, data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MelreVanResultCodeType>() {
                    @Override
                    public void call(MelreVanResultCodeType melreVanResultCodeType) {
                        Logger3.i(TAG, "launch-PayResultCallBack: " + melreVanResultCodeType.name());
                        // With no callback, the result is only logged.
                        if (payResultCallBack == null) {
                            return;
                        }
                        switch (melreVanResultCodeType) {
                            case SUCCESS:
                                payResultCallBack.onSucceed("melreVan");
                                break;
                            case CANCEL:
                                payResultCallBack.onCancel("melreVan");
                                break;
                            case FAIL:
                                payResultCallBack.onFail();
                                break;
                        }
                    }
                });
    }

    /**
     * Variant for PayCallBack. Each outcome passes the shared parameter map and the fixed code 8,
     * then clears PayParamHelper.
     */
    public void launch(final Activity activity, final String data, final PayCallBack payCallBack) {
        getMelreVanResultObservable(activity, data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MelreVanResultCodeType>() {
                    @Override
                    public void call(MelreVanResultCodeType melreVanResultCodeType) {
                        Logger3.i(TAG, "launch-PayCallBack: " + melreVanResultCodeType.name());
                        if (payCallBack == null) {
                            return;
                        }
                        switch (melreVanResultCodeType) {
                            case SUCCESS:
                                // The map is read from PayParamHelper before clear() runs;
                                // swapping the two calls would pass parameters that have already
                                // been cleared.
                                payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), 8);
                                PayParamHelper.clear();
                                break;
                            case CANCEL:
                                payCallBack.onPayCancle(PayParamHelper.param2CbMap(), 8);
                                PayParamHelper.clear();
                                break;
                            case FAIL:
                                payCallBack.onPayFailure(PayParamHelper.param2CbMap(), 8);
                                PayParamHelper.clear();
                                break;
                        }
                    }
                });
    }
}
