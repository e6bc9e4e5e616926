/*
 * Wraps the PayCommonAPI Retrofit service for one base url and returns each cashier call as an
 * Observable with the same threading applied through schedule. Nothing is sent until a caller
 * subscribes, and the model keeps no state beyond the service.
 */
package cn.belvivo.pay.http;

import cn.belvivo.pay.bean.AgreementInfoBean;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.bean.UpQpPayResultDto;
import cn.belvivo.pay.bean.UpQpRechargeResultDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Cashier requests for one base url. Each request runs on the io scheduler and delivers on the
 * main thread, because the subscribers show dialogs and start bank apps.
 */
public class PayCommonModel {

    private final PayCommonAPI mApi;

    /**
     * The service comes from RetrofitClient.createService for this base url, and each relative
     * path, such as a secondUrl, resolves against it.
     */
    public PayCommonModel(String baseUrl) {
        mApi = RetrofitClient.getInstance().createService(baseUrl, PayCommonAPI.class);
    }

    /**
     * unsubscribeOn is set as well as subscribeOn, so tearing a request down also happens off the
     * main thread. observeOn is applied last, so only the delivery to subscribers moves to the
     * main thread.
     */
    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseEntity<RechargeResultDto>> recharge(String secondUrl, Map<String, String> params) {
        return schedule(mApi.recharge(secondUrl, params));
    }

    public Observable<BaseEntity<PayResultDto>> bindAndPay(String secondUrl, Map<String, String> params) {
        return schedule(mApi.bindAndPay(secondUrl, params));
    }

    public Observable<BaseEntity<UpQpRechargeResultDto>> upRecharge(String secondUrl, Map<String, String> params) {
        return schedule(mApi.upRecharge(secondUrl, params));
    }

    public Observable<BaseEntity<UpQpPayResultDto>> upBindAndPay(String secondUrl, Map<String, String> params) {
        return schedule(mApi.upBindAndPay(secondUrl, params));
    }

    /**
     * These two calls take fixed paths from the interface, so they take no secondUrl and resolve
     * only against the model's base url.
     */
    public Observable<BaseEntity<String>> bindFreeSecret(Map<String, String> params) {
        return schedule(mApi.bindFreeSecret(params));
    }

    public Observable<BaseEntity<AgreementInfoBean>> getHuaZhiFreeSecretChannelDetail(Map<String, String> params) {
        return schedule(mApi.getHuaZhiFreeSecretChannelDetail(params));
    }
}
