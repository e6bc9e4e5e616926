package belvivo.sdk.faceverify.service;

import belvivo.sdk.faceverify.api.dto.FaceAuthElement;
import belvivo.sdk.faceverify.api.dto.FaceAuthInfo;
import belvivo.sdk.faceverify.api.dto.FaceAuthResult;
import belvivo.sdk.faceverify.api.dto.NotifyResult;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for the face-auth endpoints; every call is a form-encoded POST carrying the
 * "e:1" header, and the result is wrapped in BaseEntity so callers check its code before using the
 * payload.
 */
public interface FaceAuthApi {

    /**
     * 获取人脸识别结果
     *
     * @param faceRequestId 人脸识别请求ID
     * @return 人脸结果
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("uic/getFaceAuthResult/1.0")
    Observable<BaseEntity<FaceAuthResult>> fetchFaceAuthResult(@Field("faceRequestId") String faceRequestId);

    /**
     * 通知获取人脸识别结果
     *
     * @param faceRequestId 人脸识别请求ID
     * @return 调用结果
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("uic/noticeGetFaceAuthResult/1.0")
    Observable<BaseEntity<NotifyResult>> fetchNotifyResult(@Field("faceRequestId") String faceRequestId);

    /**
     * 获取人脸认证信息
     *
     * @param uid 用户ID
     * @return 认证信息
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("uic/getFaceAuthInfo/1.0")
    Observable<BaseEntity<FaceAuthInfo>> fetchFaceAuthInfo(@Field("uid") String uid);

    /**
     * 获取人脸识别要素
     *
     * @param name    姓名
     * @param idNo    身份证号
     * @param uid     用户ID
     * @param appType 应用类型
     * @param bizLine 业务线
     * @return 人脸要素信息
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("uic/getFaceAuthElement/1.0")
    Observable<BaseEntity<FaceAuthElement>> fetchFaceAuthElement(@Field("name") String name, @Field("idNo") String idNo, @Field("uid") String uid, @Field("appType") String appType, @Field("bizLine") String bizLine);
}
