/*
 * Requests upload credentials from the server and hands the outcome to an OssUploader. A reply
 * with code 0 and an object name goes to uploadObject; anything else goes to notifyFailure. The
 * two public builders fill a form map for scene-based or order-based recordings. Both then share
 * applyForSts, which attaches a subscriber to the call and returns its Observable.
 */
package belvivo.sdk.soundrecord.oss.api;

import android.text.TextUtils;

import belvivo.sdk.soundrecord.uploader.UploadManager;
import belvivo.sdk.soundrecord.uploader.callback.UploadCallback;
import belvivo.sdk.soundrecord.uploader.oss.OssUploader;
import belvivo.sdk.soundrecord.util.SoundLog;
import belvivo.sdk.soundrecord.upload.Dto.StsInfo;
import belvivo.sdk.soundrecord.upload.Dto.UploadAudioInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 申请 STS 上传凭证，结果交给 OssUploader 处理
 */
public class StsApplyModel {

    /**
     * Receives the result of each request; it is distinct from the UploadCallback given with each
     * request, which is handed on to it unchanged.
     */
    private OssUploader callback;
    private StsApi api;


    public StsApplyModel(OssUploader callback) {
        this.callback = callback;
        // The service is bound to the base address from UploadManager.getSecondDir(), read once at
        // construction.
        api = RetrofitClient.getInstance().createService( UploadManager.getSecondDir(), StsApi.class);
    }

    private static <T> ApiCall<T> wrapObservable(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    /**
     * Builds the call from the given form fields and installs the subscriber before returning the
     * Observable; info and callback are only carried through to the uploader.
     */
    private Observable<BaseEntity<StsInfo>> applyForSts(final UploadAudioInfo info, final UploadCallback callback, Map<String,String> parmas){
        ApiCall<BaseEntity<StsInfo>> apiCall = StsApplyModel.wrapObservable(api.applySts(parmas));
        apiCall.setSubscriber(new Subscriber<BaseEntity<StsInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable != null) {
                    SoundLog.error("OssModel", "apply onError() 返回错误 =" + throwable.toString());
                } else {
                    SoundLog.error("OssModel", "apply onError() 返回错误 " + String.valueOf(info));
                }

                // Transport or parsing failures report code 5000 with an empty message, whether or
                // not a throwable was given.
                StsApplyModel.this.callback.notifyFailure(info, callback, 5000, "");
            }

            @Override
            public void onNext(BaseEntity<StsInfo> stsInfoBaseEntity) {
                // Success needs all three: code 0, a data body and a non-empty object name; for
                // example, code 0 with a blank object name still fails with 6000.
                if (stsInfoBaseEntity.code == 0 && stsInfoBaseEntity.data != null && !TextUtils.isEmpty(stsInfoBaseEntity.data.getObjectName())) {
                    SoundLog.info("OssModel", "" + String.valueOf(stsInfoBaseEntity.data));
                    StsApplyModel.this.callback.uploadObject(info, callback, stsInfoBaseEntity.data);
                } else {
                    SoundLog.error("OssModel", "apply OnNext() 返回错误 code=" + stsInfoBaseEntity.code + "\t info=" + String.valueOf(info));
                    // Server-side rejections use code 6000 and forward the server's message, which
                    // keeps them apart from transport errors.
                    StsApplyModel.this.callback.notifyFailure(info, callback, 6000, stsInfoBaseEntity.message);
                }
            }
        });

        return apiCall.getObservable();
    }

    /**
     * Scene-based request: sends the scene, alarm id, record timestamp and a fixed clientCode of
     * 1; null arguments go into the HashMap as given.
     */
    public Observable<BaseEntity<StsInfo>> applySceneSts( UploadAudioInfo info, UploadCallback callback, String scene, String alarmId,String recordTimestamp, boolean moreSegment){
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        params.put("alarmId", alarmId);
        params.put("", moreSegment ? "" : "");
        params.put("clientCode","1");
        params.put("recordTimestamp", recordTimestamp);
        return applyForSts(info,callback,params);
    }


    /**
     * Order-based request adds uid, userType, recordType, businessLine and orderNo to the scene,
     * timestamp and clientCode fields also sent by applySceneSts.
     */
    public Observable<BaseEntity<StsInfo>> applyOrderSts( UploadAudioInfo info, UploadCallback callback, String uid, String scene, String userType, String recordType, String businessLine, String orderNo,String recordTimestamp,boolean moreSegment){
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("scene", scene);
        params.put("userType",userType);
        params.put("recordType", recordType);
        params.put("businessLine", businessLine);
        params.put("orderNo", orderNo);
        params.put("", moreSegment ? "" : "");
        params.put("clientCode", "1");
        params.put("recordTimestamp", recordTimestamp);
        return applyForSts(info,callback,params);
    }

}
