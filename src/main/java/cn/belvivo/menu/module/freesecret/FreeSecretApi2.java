/*
 * Builds the Retrofit-backed FreeSecretApi service and exposes its agreement calls as RxJava
 * Observables for FreeSecretPresenter. Two service instances are created lazily against the same
 * base address from EnvHelper, and both are guarded by the class lock. The agreement-result query
 * goes through one built after setRetryCount(3), while signing, unbinding, listing and priority
 * calls go through the other. Each public method forwards its arguments in order to a single
 * FreeSecretApi call, filling in a few fixed values.
 */
package cn.belvivo.menu.module.freesecret;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.menu.module.freesecret.dto.AgreementInfo;
import cn.belvivo.menu.module.freesecret.dto.FreeSecretDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

public class FreeSecretApi2 {
    /**
     * Service for every call except the result query; api() creates it on first use.
     */
    private FreeSecretApi apiService;
    /**
     * Service used only by getFreeSecretResult2; payApi() creates it on first use with the retry
     * count set.
     */
    private FreeSecretApi payApiService;

    private FreeSecretApi api() {
        if (apiService == null) {
            synchronized (FreeSecretApi2.class) {
                // The second null check inside the lock stops two threads that both passed the
                // outer check from each building a service.
                if (apiService == null) {
                    apiService = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), FreeSecretApi.class);
                }
            }
        }
        return apiService;
    }

    private FreeSecretApi payApi() {
        if (payApiService == null) {
            synchronized (FreeSecretApi2.class) {
                if (payApiService == null) {
                    payApiService = RetrofitClient.getInstance().setRetryCount(3).create(EnvHelper.getBaseCap(), FreeSecretApi.class);
                }
            }
        }
        return payApiService;
    }

    public rx.Observable<BaseEntity<String>> bindAgreement(String templateNo, String signType, String channelType, String cityCode, String clientId, String returnUrl, String sceneCode, String userId, String payFrom, String authInfo) {
        return api().bindFreeSecret(templateNo, signType, channelType, cityCode, clientId, returnUrl, sceneCode, userId, payFrom, authInfo);
    }

    public rx.Observable<BaseEntity<AgreementInfo>> getFreeSecretResult2(String thirdCode, String partnerId) {
        // A null or empty partner id is sent as an empty string, so the request never carries null
        // here.
        String str = partnerId;
        if (TextUtils.isEmpty(partnerId)) {
            str = "";
        }
        // The third query argument is always sent empty.
        return payApi().getFreeSecretResult(thirdCode, str, "");
    }

    public rx.Observable<BaseEntity<FreeSecretDto>> getAgreementList(String templateNo, String channelType, String payFrom) {
        return api().queryAgreementList(templateNo, channelType, payFrom);
    }

    public rx.Observable<BaseEntity<String>> setPriorityChannel(String channelType, String userId) {
        // The first argument is fixed to "1"; only the channel and the user id vary.
        return api().saveWithholdConfig("1", channelType, userId);
    }

    public rx.Observable<BaseEntity<String>> unbindAgreement(String templateNo, String agreementNo, String signType, String channelType, String cityCode, String clientId, String returnUrl, String sceneCode, String userId, String payFrom) {
        return api().unBindFreeSecret(templateNo, agreementNo, signType, channelType, cityCode, clientId, returnUrl, sceneCode, userId, payFrom);
    }
}
