/*
 * Exposes one static wrapper per FaceAuthApi endpoint: each gets the shared proxy through getApi,
 * calls the matching endpoint and wraps the returned Observable in an ApiCall for the caller to
 * run. The proxy comes from ApiProvider's single cached service, so setAuthToken must run before
 * the first request; a token set later does not rebuild it.
 */
package belvivo.sdk.faceverify.service;

import belvivo.sdk.faceverify.api.dto.FaceAuthElement;
import belvivo.sdk.faceverify.api.dto.FaceAuthInfo;
import belvivo.sdk.faceverify.api.dto.FaceAuthResult;
import belvivo.sdk.faceverify.api.dto.NotifyResult;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import rx.Observable;

/**
 * 人脸识别接口服务
 */
public class FaceAuthService extends ApiProvider {

    /**
     * Passed to getService as its base URL argument; only the value present at the first getApi
     * call takes effect.
     */
    private static String authToken;

    /**
     * 获取人脸识别要素
     *
     * @param name    姓名
     * @param idNo    身份证
     * @param uid     用户ID
     * @param appType 应用类型
     * @param bizLine 业务线
     * @return 人脸识别要素
     */
    public static ApiCall<BaseEntity<FaceAuthElement>> getFaceAuthElement(String name, String idNo, String uid, String appType, String bizLine) {
        Observable<BaseEntity<FaceAuthElement>> observable = getApi().fetchFaceAuthElement(name, idNo, uid, appType, bizLine);
        return ApiCall.create(observable);
    }

    public static ApiCall<BaseEntity<FaceAuthInfo>> getFaceAuthInfo(String uid) {
        Observable<BaseEntity<FaceAuthInfo>> observable = getApi().fetchFaceAuthInfo(uid);
        return ApiCall.create(observable);
    }

    public static ApiCall<BaseEntity<FaceAuthResult>> getFaceAuthResult(String faceRequestId) {
        Observable<BaseEntity<FaceAuthResult>> observable = getApi().fetchFaceAuthResult(faceRequestId);
        return ApiCall.create(observable);
    }

    public static void setAuthToken(String token) {
        authToken = token;
    }

    public static ApiCall<BaseEntity<NotifyResult>> getNotifyResult(String faceRequestId) {
        Observable<BaseEntity<NotifyResult>> observable = getApi().fetchNotifyResult(faceRequestId);
        return ApiCall.create(observable);
    }

    /**
     * The unchecked cast in getService assumes the cached service was created for FaceAuthApi.
     */
    public static FaceAuthApi getApi() {
        return getService(authToken, FaceAuthApi.class);
    }
}
